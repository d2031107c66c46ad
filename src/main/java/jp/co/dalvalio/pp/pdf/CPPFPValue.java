/*
 * Fixed input limits: a minimum form-structure version, minimum page and object counts, and lower
 * and upper bounds for page size and for text, line, circle, rectangle and image attributes. Most
 * attributes have a ...MIN and ...MAX pair, and a few fields have only a minimum. iSupportDataType
 * lists the accepted data-type codes. Every member is a static final value, with no methods or
 * mutable state, so the class only supplies numbers to compare input against. Changing a bound
 * changes the range for every reader of that field.
 */
package jp.co.dalvalio.pp.pdf;

/**
 * The bounds are linked by arithmetic worth keeping when editing. Page width and height run from
 * 63 to 56693. Every position bound runs from -56693, the negative of the page maximum, to 113386,
 * twice that maximum. Box, circle, rectangle and image sizes top out at 170079, three times it.
 * Colour channels run from 0 to 255 and are held as short, matching the short channel value that
 * CPPFPUtil.getFillColor takes. iSupportDataType holds 41 codes in ascending order and, unlike the
 * other fields, has no public modifier. The class itself is package-private, so no field is
 * reachable outside this package.
 */
class CPPFPValue{

/**
 * 本モジュールの製品名を指定します。
 */
	public static final String szID = "PrintPro for PDF";

/**
 * PrintProFor PDFが、対応しているフォーム構造転送情報のバージョン最低値を指定します。
 */
	public static final int iFormVersionMIN = 400;

/*　入力可能な最小ページ数が指定されています。 */
	public static final int iTotalPageMIN = 1;

/*　入力可能な最小オブジェクト数が指定されています。 */
	public static final int iTotalObjectMIN = 0;

/*　入力可能なPDF画像のページ幅の最小値が指定されています。 */
	public static final int iPageSizeXMIN = 63;
	
/*　入力可能なPDF画像のページ幅の最大値が指定されています。 */
	public static final int iPageSizeXMAX = 56693;

/*　入力可能なPDF画像のページ高さの最小値が指定されています。 */
	public static final int iPageSizeYMIN = 63;
	
/*　入力可能なPDF画像のページ高さの最大値が指定されています。 */
	public static final int iPageSizeYMAX = 56693;

/**
 * PrintProFor PDFが、対応しているデータタイプを指定します。
 */
	static final int[] iSupportDataType = {  0, 1, 2, 3, 4, 10, 11, 20, 21, 30, 31,
		97, 98, 99, 100, 110, 111, 120, 121, 130, 131,
		147, 148, 149, 150, 160, 161, 170, 171, 180, 181,
		197, 198, 199, 200, 210, 211, 220, 221, 230, 231 };
	
/*　入力可能な文字型オブジェクトのフォントサイズの最小値が指定されています。 */
	public static final int iTextFontSizeMIN = 1;

/*　入力可能な文字型オブジェクトのフォントサイズの最大値が指定されています。 */
	public static final int iTextFontSizeMAX = 1000;
	
/*　入力可能な文字型オブジェクトの文字色Redの最小値が指定されています。 */
	public static final short sTextColorRMIN = 0;

/*　入力可能な文字型オブジェクトの文字色Redの最大値が指定されています。 */
	public static final short sTextColorRMAX = 255;
	
/*　入力可能な文字型オブジェクトの文字色Greenの最小値が指定されています。 */
	public static final short sTextColorGMIN = 0;

/*　入力可能な文字型オブジェクトの文字色Greenの最大値が指定されています。 */
	public static final short sTextColorGMAX = 255;
	
/*　入力可能な文字型オブジェクトの文字色Blueの最小値が指定されています。 */
	public static final short sTextColorBMIN = 0;

/*　入力可能な文字型オブジェクトの文字色Blueの最大値が指定されています。 */
	public static final short sTextColorBMAX = 255;
	
/*　入力可能な文字型オブジェクトの半角文字の最大文字幅の最小値が指定されています。 */
	public static final int iTextCharWideMIN = 10;

/*　入力可能な文字型オブジェクトの半角文字の最大文字幅の最大値が指定されています。 */
	public static final int iTextCharWideMAX = 1000;
	
/*　入力可能な文字型オブジェクトの基準ラインの最小値が指定されています。 */
	public static final int iTextAscMIN = 1;

/*　入力可能な文字ボックス幅の最小値が指定されています。 */
	public static final int iTextBoxWideMIN = 1;
/*　入力可能な文字ボックス幅の最大値が指定されています。 */
	public static final int iTextBoxWideMAX = 170079;

/*　入力可能な文字ボックスの高さの最小値が指定されています。 */
	public static final int iTextBoxHeightMIN = 1;

/*　入力可能な文字ボックスの高さの最大値が指定されています。 */
	public static final int iTextBoxHeightMAX = 170079;

/*　入力可能な文字ボックスの固定ピッチの最小値が指定されています。 */
	public static final int iTextKoteiPitchMIN = 1;

/*　入力可能な文字ボックスの固定ピッチの最大値が指定されています。 */
	public static final int iTextKoteiPitchMAX = 255;
	
/*　入力可能な文字間値の最小値が指定されています。 */
	public static final int iTextCharSpaceMIN = -200;

/*　入力可能な文字間値の最大値が指定されています。 */
	public static final int iTextCharSpaceMAX = 200;
	
/*　入力可能な文字ボックス内指定の行ピッチの最小値が指定されています。 */
	public static final int iTextLinePitchMIN = -200;

/*　入力可能な文字ボックス内指定の行ピッチの最大値が指定されています。 */
	public static final int iTextLinePitchMAX = 200;
	
/*　入力可能な文字ボックスのX座標の最小値が指定されています。 */
	public static final int iTextPosXMIN = -56693;

/*　入力可能な文字ボックスのX座標の最大値が指定されています。 */
	public static final int iTextPosXMAX = 113386;

/*　入力可能な文字ボックスのY座標の最小値が指定されています。 */
	public static final int iTextPosYMIN = -56693;

/*　入力可能な文字ボックスのY座標の最大値が指定されています。 */
	public static final int iTextPosYMAX = 113386;
	
/*　入力可能な線の色Redの最小値が指定されています。 */
	public static final short sLineColorRMIN = 0;

/*　入力可能な線の色Redの最大値が指定されています。 */
	public static final short sLineColorRMAX = 255;
	
/*　入力可能な線の色Greenの最小値が指定されています。 */
	public static final short sLineColorGMIN = 0;

/*　入力可能な線の色Greenの最大値が指定されています。 */
	public static final short sLineColorGMAX = 255;
	
/*　入力可能な線の色Blueの最小値が指定されています。 */
	public static final short sLineColorBMIN = 0;

/*　入力可能な線の色Blueの最大値が指定されています。 */
	public static final short sLineColorBMAX = 255;
	
/*　入力可能な線描画の線幅の最小値が指定されています。 */
	public static final int iLineWidthMIN = 0;

/*　入力可能な線描画の線幅の最大値が指定されています。 */
	public static final int iLineWidthMAX = 4000;
	
/*　入力可能な線描画の矢印の角度の最小値が指定されています。 */
	public static final int iLineArrowAngleMIN = 0;

/*　入力可能な線描画の矢印の角度の最大値が指定されています。 */
	public static final int iLineArrowAngleMAX = 90;
	
/*　入力可能な線描画の矢印の長さの最小値が指定されています。 */
	public static final int iLineArrowLengthMIN = 0;

/*　入力可能な線描画の矢印の長さの最大値が指定されています。 */
	public static final int iLineArrowLengthMAX = 5669;
	
/*　入力可能な線描画の始点Ｘ座標の最小値が指定されています。 */
	public static final int iLineStartPosXMIN = -56693;

/*　入力可能な線描画の終点Ｘ座標の最小値が指定されています。 */
	public static final int iLineEndPosXMIN = -56693;

/*　入力可能な線描画の始点Ｘ座標の最大値が指定されています。 */
	public static final int iLineStartPosXMAX = 113386;

/*　入力可能な線描画の終点Ｘ座標の最大値が指定されています。 */
	public static final int iLineEndPosXMAX = 113386;

/*　入力可能な線描画の始点Ｙ座標の最小値が指定されています。 */
	public static final int iLineStartPosYMIN = -56693;
	
/*　入力可能な線描画の終点Ｙ座標の最小値が指定されています。 */
	public static final int iLineEndPosYMIN = -56693;
	
/*　入力可能な線描画の始点Ｙ座標の最大値が指定されています。 */
	public static final int iLineStartPosYMAX = 113386;
	
/*　入力可能な線描画の終点Ｙ座標の最大値が指定されています。 */
	public static final int iLineEndPosYMAX = 113386;
	
/*　入力可能な円描画の線の色Redの最小値が指定されています。 */
	public static final short sCircleLineColorRMIN = 0;

/*　入力可能な円描画の線の色Redの最大値が指定されています。 */
	public static final short sCircleLineColorRMAX = 255;
	
/*　入力可能な円描画の線の色Greenの最小値が指定されています。 */
	public static final short sCircleLineColorGMIN = 0;
	
/*　入力可能な円描画の線の色Greenの最大値が指定されています。 */
	public static final short sCircleLineColorGMAX = 255;
	
/*　入力可能な円描画の線の色Blueの最小値が指定されています。 */
	public static final short sCircleLineColorBMIN = 0;
	
/*　入力可能な円描画の線の色Blueの最大値が指定されています。 */
	public static final short sCircleLineColorBMAX = 255;
	
/*　入力可能な円描画の線幅の最小値が指定されています。 */
	public static final int iCircleLineWidthMIN = 0;

/*　入力可能な円描画の線幅の最大値が指定されています。 */
	public static final int iCircleLineWidthMAX = 4000;
	
/*　入力可能な円描画の塗りつぶしの色Redの最小値が指定されています。 */
	public static final short sCircleFillColorRMIN = 0;
	
/*　入力可能な円描画の塗りつぶしの色Redの最大値が指定されています。 */
	public static final short sCircleFillColorRMAX = 255;
	
/*　入力可能な円描画の塗りつぶしの色Greenの最小値が指定されています。 */
	public static final short sCircleFillColorGMIN = 0;
	
/*　入力可能な円描画の塗りつぶしの色Greenの最大値が指定されています。 */
	public static final short sCircleFillColorGMAX = 255;
	
/*　入力可能な円描画の塗りつぶしの色Blueの最小値が指定されています。 */
	public static final short sCircleFillColorBMIN = 0;
	
/*　入力可能な円描画の塗りつぶしの色Blueの最大値が指定されています。 */
	public static final short sCircleFillColorBMAX = 255;
	
/*　入力可能な円描画のＸ座標の最小値が指定されています。 */
	public static final int iCirclePosXMIN = -56693;
	
/*　入力可能な円描画のＸ座標の最大値が指定されています。 */
	public static final int iCirclePosXMAX = 113386;
	
/*　入力可能な円描画のＹ座標の最小値が指定されています。 */
	public static final int iCirclePosYMIN = -56693;
	
/*　入力可能な円描画のＹ座標の最大値が指定されています。 */
	public static final int iCirclePosYMAX = 113386;
	
/*　入力可能な円描画の幅の最小値が指定されています。 */
	public static final int iCircleWidthMIN = 0;

/*　入力可能な円描画の幅の最大値が指定されています。 */
	public static final int iCircleWidthMAX = 170079;
	
/*　入力可能な円描画の高さの最小値が指定されています。 */
	public static final int iCircleHeightMIN = 0;
	
/*　入力可能な円描画の高さの最大値が指定されています。 */
	public static final int iCircleHeightMAX = 170079;
	
/*　入力可能な四角描画の線の色Redの最小値が指定されています。 */
	public static final short sRectLineColorRMIN = 0;

/*　入力可能な四角描画の線の色Redの最大値が指定されています。 */
	public static final short sRectLineColorRMAX = 255;
	
/*　入力可能な四角描画の線の色Greenの最小値が指定されています。 */
	public static final short sRectLineColorGMIN = 0;
	
/*　入力可能な四角描画の線の色Greenの最大値が指定されています。 */
	public static final short sRectLineColorGMAX = 255;
	
/*　入力可能な四角描画の線の色Blueの最小値が指定されています。 */
	public static final short sRectLineColorBMIN = 0;
	
/*　入力可能な四角描画の線の色Blueの最大値が指定されています。 */
	public static final short sRectLineColorBMAX = 255;
	
/*　入力可能な四角描画の線幅の最小値が指定されています。 */
	public static final int iRectLineWidthMIN = 0;

/*　入力可能な四角描画の線幅の最大値が指定されています。 */
	public static final int iRectLineWidthMAX = 4000;
	
/*　入力可能な四角描画の塗りつぶしの色Redの最小値が指定されています。 */
	public static final short sRectFillColorRMIN = 0;
	
/*　入力可能な四角描画の塗りつぶしの色Redの最大値が指定されています。 */
	public static final short sRectFillColorRMAX = 255;
	
/*　入力可能な四角描画の塗りつぶしの色Greenの最小値が指定されています。 */
	public static final short sRectFillColorGMIN = 0;
	
/*　入力可能な四角描画の塗りつぶしの色Greenの最大値が指定されています。 */
	public static final short sRectFillColorGMAX = 255;
	
/*　入力可能な四角描画の塗りつぶしの色Blueの最小値が指定されています。 */
	public static final short sRectFillColorBMIN = 0;
	
/*　入力可能な四角描画の塗りつぶしの色Blueの最大値が指定されています。 */
	public static final short sRectFillColorBMAX = 255;
	
/*　入力可能な四角描画のＸ座標の最小値が指定されています。 */
	public static final int iRectPosXMIN = -56693;
	
/*　入力可能な四角描画のＸ座標の最大値が指定されています。 */
	public static final int iRectPosXMAX = 113386;
	
/*　入力可能な四角描画のＹ座標の最小値が指定されています。 */
	public static final int iRectPosYMIN = -56693;
	
/*　入力可能な四角描画のＹ座標の最大値が指定されています。 */
	public static final int iRectPosYMAX = 113386;
	
/*　入力可能な四角描画の幅の最小値が指定されています。 */
	public static final int iRectWidthMIN = 0;

/*　入力可能な四角描画の幅の最大値が指定されています。 */
	public static final int iRectWidthMAX = 170079;
	
/*　入力可能な四角描画の高さの最小値が指定されています。 */
	public static final int iRectHeightMIN = 0;
	
/*　入力可能な四角描画の高さの最大値が指定されています。 */
	public static final int iRectHeightMAX = 170079;
	
/*　入力可能な四角描画の円描画の最小値が指定されています。 */
	public static final int iRectCircleWidthMIN = 0;
	
/*　入力可能な四角描画の円描画の最大値が指定されています。 */
	public static final int iRectCircleWidthMAX = 5669;
	
/*　入力可能なイメージの幅の最小値が指定されています。 */
	public static final int iImageSizeXMIN = 0;
	
/*　入力可能なイメージの幅の最大値が指定されています。 */
	public static final int iImageSizeXMAX = 170079;
	
/*　入力可能なイメージの高さの最小値が指定されています。 */
	public static final int iImageSizeYMIN = 0;
	
/*　入力可能なイメージの高さの最大値が指定されています。 */
	public static final int iImageSizeYMAX = 170079;
	
/*　入力可能なイメージのＸ座標の最小値が指定されています。 */
	public static final int iImagePosXMIN = -56693;
	
/*　入力可能なイメージのＸ座標の最大値が指定されています。 */
	public static final int iImagePosXMAX = 113386;
	
/*　入力可能なイメージのＹ座標の最小値が指定されています。 */
	public static final int iImagePosYMIN = -56693;
	
/*　入力可能なイメージのＹ座標の最大値が指定されています。 */
	public static final int iImagePosYMAX = 113386;
}
