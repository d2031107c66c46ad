/*
 * Keeps the text and drawing state last written to a PDF page, so that each set call writes a PDF
 * operator only when the requested value differs from the cached one. A caller first hands over
 * the output with setPDF, then calls makeFont and the color, line and text-spacing setters before
 * drawing. Each of these compares its arguments with the cached fields, writes an operator through
 * the PDF object on a change, and then stores the new values. The setPDF* setters change only the
 * cache and write nothing, so the cache can be brought in line with state set elsewhere. Font
 * numbers map to face names through getFontName and font types to library styles through
 * getFontStyle, and getStringWidth uses the same mapping to measure text.
 */
package jp.co.dalvalio.pp.pdf;

import com.brainsellers.pdf.PDF;
import com.brainsellers.pdf.common.PDFFontObject;
import com.brainsellers.pdf.page.PDFCharacterSpacing;
import com.brainsellers.pdf.page.PDFColor;
import com.brainsellers.pdf.page.PDFFillColor;
import com.brainsellers.pdf.page.PDFHorizontalScaling;
import com.brainsellers.pdf.page.PDFLineCap;
import com.brainsellers.pdf.page.PDFLineDash;
import com.brainsellers.pdf.page.PDFStrokeColor;

class CPDFCommon {

// ##########################################################################
// Class Wariables Definition
// ##########################################################################
	private			PDF mm_pdf;							// 出力 PDFへの接点

	/**
	 * Font created by makeFont without a size and returned to callers; it stays null until the
	 * first makeFont call, which therefore always creates a font.
	 */
	private			PDFFontObject	m_PDFFont;			// PDFフォントオブジェクト(印刷フォントのフォントオブジェクトを格納する)

    /**
     * The font and text fields below hold the values last written to the page. makeFont and the
     * set methods compare against them, so they must match the real page state, or an operator
     * that is needed will be skipped.
     */
    private         short           m_sPDFFontNo;       // 印刷フォント番号
    private         byte            m_bPDFFontType;     // 印刷フォントタイプ
    private         byte            m_bPDFFontDirection;// 印刷フォントの書字種別(横書きor縦書き)
    private         double          m_dPDFFontSize;     // 印刷フォントのサイズ
	private			double			m_dPDFTextWide;		// 印刷文字の横変倍率
	private			double			m_dPDFCharPitch;	// 印刷文字のピッチ

	/**
	 * Stroke and fill are cached separately because setTextColor changes both at once, while
	 * setStrokeColor and setFillColor each change only one; a later call with the triple already
	 * cached writes nothing.
	 */
	private			int				m_iPDFStrokeColorR;	// 線・図形の格子の色(R)
	private			int				m_iPDFStrokeColorG;	// 線・図形の格子の色(G)
	private			int				m_iPDFStrokeColorB;	// 線・図形の格子の色(B)
	private			int				m_iPDFFillColorR;	// 図形に塗る色(R)
	private			int				m_iPDFFillColorG;	// 図形に塗る色(G)
	private			int				m_iPDFFillColorB;	// 図形に塗る色(B)

	/**
	 * Line type 1 means a solid line here: setLineWidth stores 1 and setLineDash maps 1 to dash
	 * style 0, so both paths agree on the cache.
	 */
	private			byte			m_bPDFLineType;		// 線・図形の引き方 異なっていたら値がセットされる
	private			byte			m_bPDFLineCap;		// 線・図形の頭出し方 異なっていたら値がセットされる
	private			double			m_dPDFLineWidth;	// 線・図形の線幅 異なっていたら値がセットされる

	/**
	 * Font numbers known to both getFontName methods; any other number gets "No-Support" from the
	 * static one and a Gothic default from the instance one.
	 */
	public	static	final	short	FONT_NO_Arial				=	 1;	// 印刷フォント(Arial) 
	public	static	final	short	FONT_NO_CourieNew			=	 4;	// 印刷フォント(Courier New) 
	public	static	final	short	FONT_NO_Symbol				=	 8;	// 印刷フォント(Symbol) 
	public	static	final	short	FONT_NO_TimesNewRoman		=	10;	// 印刷フォント(Times New Roman) 
	public	static	final	short	FONT_NO_MSGothic			=	17;	// 印刷フォント(MSゴシック) 
	public	static	final	short	FONT_NO_MSMincho			=	18;	// 印刷フォント(MS明朝) 
	public	static	final	short	FONT_NO_MSPGothic			=	19;	// 印刷フォント(MSPゴシック) 
	public	static	final	short	FONT_NO_MSPMincho			=	20;	// 印刷フォント(MSP明朝) 
	public	static	final	short	FONT_NO_GAIJI_1				=	31;	// 外字1
	public	static	final	short	FONT_NO_GAIJI_2				=	32;	// 外字2
	public	static	final	short	FONT_NO_SimpleChine			=	47;	// 印刷フォント(STSongLight) 
	public	static	final	short	FONT_NO_VMSGothic			=	101;// 印刷フォント(Vertical MSゴシック) 
	public	static	final	short	FONT_NO_VMSMincho			=	102;// 印刷フォント(Vertical MS明朝) 
	public	static	final	short	FONT_NO_JBCC_OCRB			=	200;// 印刷フォント(JBCC OCRB) 

// ##########################################################################
// Class Wariables Definition(Move at outside )  
// ##########################################################################	
	int				m_iDefFileVersion;					// 定義ファイルのバージョン

// ##########################################################################
// Constructor
// ##########################################################################
	CPDFCommon(){

	}

// ##########################################################################
// Real Method(No static method) 
// ##########################################################################
	// ==========================================================================
	// Function 
	// Title      : setDefFileVersion 
	// Description: 定義ファイルのバージョンをCPDFCommonにセットする
	//				
	// ==========================================================================
	void setDefFileVersion(int iVersion){
		m_iDefFileVersion = iVersion;
	}

	// ==========================================================================
	// Function 
	// Title      : setPDF 
	// Description: PDF出力先をCPDFCommonにセットする
	//				
	// ==========================================================================
	void setPDF(PDF Out_PDF){
		// Every method that writes or measures goes through this object, so it must be set before
		// makeFont, getStringWidth or any set call that finds a changed value.
		mm_pdf = Out_PDF;
	}

	// ==========================================================================
	// Function 
	// Title      : setHorizonScale
	// Description: PDFに文字の横変倍率を設定する
	//				
	// ==========================================================================
	void	setHorizonScale( double dTextCharWide) {

		// Compares with the cached scale; on a difference it writes a horizontal scaling operator
		// and records the value, so repeated calls with the same scale add nothing to the page.
		if( m_dPDFTextWide != dTextCharWide ) {
			mm_pdf.setOperator( new PDFHorizontalScaling( dTextCharWide ) );

			m_dPDFTextWide = dTextCharWide;
		}
	}

	// ==========================================================================
	// Function 
	// Title      : setCharPitch
	// Description: PDFに文字のピッチを設定する
	//				
	// ==========================================================================
	void	setCharPitch( double dCharPitch ) {
		// Same change test as setHorizonScale, writing a character spacing operator only when the
		// pitch differs from the cached one.
		if( m_dPDFCharPitch != dCharPitch ) {
			mm_pdf.setOperator( new PDFCharacterSpacing( dCharPitch ) );
			m_dPDFCharPitch = dCharPitch;
		}
	}

	// ==========================================================================
	// Function 
	// Title      : makeFont
	// Description: 新たに変更があるフォントを作る
	//				
	// ==========================================================================
	PDFFontObject makeFont( short sTextFontNo, byte bTextFontType, byte bTextDirection, double dTextFontSize ) {

		// Starts from the cached font so that, when nothing changed, the caller gets the same
		// object back and the page is not touched.
		PDFFontObject	font = m_PDFFont;
	 	String  szFontName   = new String();
		byte			bFontStyle = 0;

		// A difference in any one of the four parameters, or no font yet, rebuilds the font; for
		// example, changing only the size from 10.5 to 12 still creates a new font and writes a
		// new font operator.
		if( m_PDFFont == null ||
			m_sPDFFontNo != sTextFontNo ||
			m_bPDFFontType != bTextFontType ||
			m_bPDFFontDirection != bTextDirection ||
			m_dPDFFontSize != dTextFontSize ) {
// 各フォント別で新たなフォントが指定されたら，変更出力

			// 印刷フォントをまず設定する
			szFontName = getFontName( sTextFontNo, bTextDirection );

			// フォントタイプからPDFのフォントスタイルへ変換
			bFontStyle = getFontStyle( bTextFontType );
			// Two font objects are created from the same name and style: this one, without a size,
			// is cached and returned, and the sized one below becomes the page's font operator.
			// The two-argument getFontName is used, so an unknown number falls back to the default
			// face for the direction instead of an unsupported name.
			font = mm_pdf.createFont( szFontName, bFontStyle );
			mm_pdf.setOperator( mm_pdf.createFont( szFontName, bFontStyle, dTextFontSize ) );

			// 作成したフォントを保管
			m_PDFFont = font;

			// 作成していたパラメータを保管
    		m_sPDFFontNo = sTextFontNo;
    		// All four parameters are stored only after the operator is written, so the next call
    		// compares against what the page actually uses.
    		m_bPDFFontType = bTextFontType;
    		m_dPDFFontSize = dTextFontSize;
			m_bPDFFontDirection = bTextDirection;
		}

		// Either the newly created font or, when nothing changed, the one cached by an earlier
		// call.
		return font;
	}



	// ==========================================================================
	// Function 
	// Title      : setLineCap
	// Description: PDFに線端の形状を設定する
	//				
	// ==========================================================================
	void setLineCap( byte bLineCap ){

		// 変更を加える場合
		if( m_bPDFLineCap != bLineCap ) {
			// Writes the cap value as given, with no range check here; the cache is updated only
			// after the operator is written.
			mm_pdf.setOperator( new PDFLineCap(bLineCap) );

			// 現在の線端の形状を設定
    		m_bPDFLineCap = bLineCap;
		}
	}

	// ==========================================================================
	// Function 
	// Title      : setLineWidth
	// Description: PDFに線の幅を設定する(実線)
	//				
	// ==========================================================================
	void setLineWidth( double dLineWidth ){

		// 変更を加える場合
		if( (m_bPDFLineType != 1) ||
			(m_dPDFLineWidth != dLineWidth) ) {
			// Setting a width also forces a solid line: dash style 0 is written even when only the
			// width changed, and the type is recorded as 1, so a following setLineDash(1, same
			// width) writes nothing. After setLineDash(3, 0.5), a call to setLineWidth(0.5) still
			// writes, because the cached type is 3.
			mm_pdf.setOperator( new PDFLineDash(0,dLineWidth) );

    		m_dPDFLineWidth = dLineWidth;
    		m_bPDFLineType = 1;
		}
	}

	// ==========================================================================
	// Function 
	// Title      : setLineDash
	// Description: PDFに線の引き方とラインの幅を設定する
	//				
	// ==========================================================================
	void setLineDash( byte bLineType, double dLineWidth ){

		// 変更を加える場合
		if( (m_bPDFLineType != bLineType) ||
			(m_dPDFLineWidth != dLineWidth) ) {
			// Maps line types 1 to 5 to the library's dash style; a type outside 1 to 5 keeps
			// style 0, the same as a solid line, while the cache still records the type as given.
			// For example, setLineDash(2, 0.5) writes PDFLineDash(10, 0.5) and caches type 2 and
			// width 0.5.
			byte	bLineStyle = 0;
			// 線種からPDFの破線スタイルへ変換
			switch( bLineType ) {
			case 1:
			    bLineStyle = 0;
			    break;
			case 2:
			    bLineStyle = 10;
			    break;
			case 3:
			    bLineStyle = 17;
			    break;
			case 4:
			    bLineStyle = 2;
			    break;
			case 5:
			    bLineStyle = 14;
			    break;
			}

			mm_pdf.setOperator( new PDFLineDash( bLineStyle, dLineWidth) );

    		// The cache gets the requested type, not the mapped style, because the next call
    		// compares line types.
    		m_dPDFLineWidth = dLineWidth;
    		m_bPDFLineType = bLineType;
		}
	}

	// ==========================================================================
	// Function 
	// Title      : setTextColor
	// Description: PDFに文字の色を設定する
	//				
	// ==========================================================================
	void setTextColor( int iTextColorR, int iTextColorG, int iTextColorB ) {

		// 変更を加える場合
		if( (m_iPDFStrokeColorR != iTextColorR) || (m_iPDFStrokeColorG != iTextColorG) || (m_iPDFStrokeColorB != iTextColorB) ||
			(m_iPDFFillColorR   != iTextColorR) || (m_iPDFFillColorG   != iTextColorG) || (m_iPDFFillColorB   != iTextColorB) ) {
			// One color operator is written for text, and both the stroke and the fill triples are
			// cached, so a later setStrokeColor or setFillColor with the same values writes
			// nothing. The test writes when either triple differs: after setStrokeColor(255,0,0),
			// a call to setTextColor(255,0,0) still writes unless the fill is already red.
			mm_pdf.setOperator( new PDFColor( iTextColorR, iTextColorG, iTextColorB ) );

			m_iPDFStrokeColorR = iTextColorR;
			m_iPDFStrokeColorG = iTextColorG;
			m_iPDFStrokeColorB = iTextColorB;

			m_iPDFFillColorR   = iTextColorR;
			m_iPDFFillColorG   = iTextColorG;
			m_iPDFFillColorB   = iTextColorB;
		}
	}

	// ==========================================================================
	// Function 
	// Title      : setStrokeColor
	// Description: PDFに線の色を設定する
	//				
	// ==========================================================================
	void setStrokeColor( int iStrokeColorR, int iStrokeColorG, int iStrokeColorB ) {

		// 変更を加える場合
		if( (m_iPDFStrokeColorR != iStrokeColorR) || (m_iPDFStrokeColorG != iStrokeColorG) || (m_iPDFStrokeColorB != iStrokeColorB) ) {
			// Only the stroke triple is compared and cached; the fill cache is left as it was.
			mm_pdf.setOperator( new PDFStrokeColor( iStrokeColorR, iStrokeColorG, iStrokeColorB ) );

			m_iPDFStrokeColorR = iStrokeColorR;
			m_iPDFStrokeColorG = iStrokeColorG;
			m_iPDFStrokeColorB = iStrokeColorB;
		}
	}

	// ==========================================================================
	// Function 
	// Title      : setFillColor
	// Description: PDFに塗りつぶしの色を設定する
	//				
	// ==========================================================================
	void setFillColor( int iFillColorR, int iFillColorG, int iFillColorB, byte bFillType ) {
		// Working copies, because pattern fill types replace each component before the comparison.
		int		iFillR = iFillColorR;
		int		iFillG = iFillColorG;
		int		iFillB = iFillColorB;

		// 塗りつぶし無しの場合は何もしない
		if(  bFillType == 0 ) {
			// Fill type 0 returns before any comparison, leaving the page and the cache unchanged.
			return;
		}

		// パターン塗りになってくる場合
		if( (2 <= bFillType) && ( bFillType <= 7 ) ) {
			// For types 2 to 7, each component is narrowed to short and passed with the type to
			// COperationCalculate.getFillColor, and the result is what is compared, written and
			// cached. Type 1 and any type outside 0 to 7 use the colors as given.
			iFillR = COperationCalculate.getFillColor( bFillType, (short)iFillR );
			iFillG = COperationCalculate.getFillColor( bFillType, (short)iFillG );
			iFillB = COperationCalculate.getFillColor( bFillType, (short)iFillB );
		}

		// 変更を加える場合
		if( (m_iPDFFillColorR != iFillR) || (m_iPDFFillColorG != iFillG) || (m_iPDFFillColorB != iFillB) ) {
			// Only the fill triple is written and cached, so the stroke color is unaffected.
			mm_pdf.setOperator( new PDFFillColor( iFillR, iFillG, iFillB ) );

			m_iPDFFillColorR = iFillR;
			m_iPDFFillColorG = iFillG;
			m_iPDFFillColorB = iFillB;
		}
	}

	// ============================================================================================
	// Method of No static
	// ============================================================================================
	// ==========================================================================
	// Function 
	// Title      : setPDFFontNo	
	// Description: PDFフォントNoを設定する
	//				
	// ==========================================================================
	void setPDFFontNo(short pDFFontNo) {
		// This and the other setPDF* setters write only the cache and emit no operator; after a
		// value is set here, the matching set call with that value writes nothing to the page.
		m_sPDFFontNo = pDFFontNo;
	}

	// ==========================================================================
	// Function 
	// Title      : setPDFFontType	
	// Description: PDFフォントタイプを設定する
	//				
	// ==========================================================================
	void setPDFFontType(byte pDFFontType) {
		m_bPDFFontType = pDFFontType;
	}

	// ==========================================================================
	// Function 
	// Title      : setPDFFontDirection	
	// Description: PDFフォントの書字種別を設定する
	//				
	// ==========================================================================
	void setPDFFontDirection(byte pDFFontDirection) {
		m_bPDFFontDirection = pDFFontDirection;
	}

	// ==========================================================================
	// Function 
	// Title      : setPDFFontSize
	// Description: PDFフォントタイプのPointサイズを設定する
	//				
	// ==========================================================================
	void setPDFFontSize(double pDFFontSize) {
		m_dPDFFontSize = pDFFontSize;
	}

	// ==========================================================================
	// Function 
	// Title      : setPDFTextWide
	// Description: PDFの文字の横変倍率を設定する
	//				
	// ==========================================================================
	void setPDFTextWide(double pDFTextWide) {
		m_dPDFTextWide = pDFTextWide;
	}

	// ==========================================================================
	// Function 
	// Title      : setPDFCharPitch
	// Description: PDFの文字のピッチを設定する
	//				
	// ==========================================================================
	void setPDFCharPitch(double pDFCharPitch) {
		m_dPDFCharPitch = pDFCharPitch;
	}

	// ==========================================================================
	// Function 
	// Title      : setPDFStrokeColorR
	// Description: PDF線の色Rの値を設定する
	//				
	// ==========================================================================
	void setPDFStrokeColorR(int pDFStrokeColorR) {
		m_iPDFStrokeColorR = pDFStrokeColorR;
	}

	// ==========================================================================
	// Function 
	// Title      : setPDFStrokeColorG
	// Description: PDF線の色Gの値を設定する
	//				
	// ==========================================================================
	void setPDFStrokeColorG(int pDFStrokeColorG) {
		m_iPDFStrokeColorG = pDFStrokeColorG;
	}

	// ==========================================================================
	// Function 
	// Title      : setPDFStrokeColorB
	// Description: PDF線の色Bの値を設定する
	//				
	// ==========================================================================
	void setPDFStrokeColorB(int pDFStrokeColorB) {
		m_iPDFStrokeColorB = pDFStrokeColorB;
	}

	// ==========================================================================
	// Function 
	// Title      : setPDFFillColorR
	// Description: PDF塗りつぶしの色Rの値を設定する
	//				
	// ==========================================================================
	void setPDFFillColorR(int pDFFillColorR) {
		m_iPDFFillColorR = pDFFillColorR;
	}

	// ==========================================================================
	// Function 
	// Title      : setPDFFillColorG
	// Description: PDF塗りつぶしの色Gの値を設定する
	//				
	// ==========================================================================
	void setPDFFillColorG(int pDFFillColorG) {
		m_iPDFFillColorG = pDFFillColorG;
	}

	// ==========================================================================
	// Function 
	// Title      : setPDFFillColorB
	// Description: PDF塗りつぶしの色Bの値を設定する
	//				
	// ==========================================================================
	void setPDFFillColorB(int pDFFillColorB) {
		m_iPDFFillColorB = pDFFillColorB;
	}

	// ==========================================================================
	// Function 
	// Title      : setPDFFont
	// Description: PDFフォントオブジェクトを設定する
	//				
	// ==========================================================================
	void setPDFFont(PDFFontObject pDFFont) {
		// Replaces the font that makeFont returns while its parameters are unchanged; passing null
		// makes the next makeFont call create a font again.
		m_PDFFont = pDFFont;
	}

	// ==========================================================================
	// Function 
	// Title      : setPDFLineCap
	// Description: PDF線端の形状を設定する
	//				
	// ==========================================================================
	void setPDFLineCap(byte pDFLineCap) {
		m_bPDFLineCap = pDFLineCap;
	}

	// ==========================================================================
	// Function 
	// Title      : setPDFLineType
	// Description: PDF線の引き方を設定する
	//				
	// ==========================================================================
	void setPDFLineType(byte pDFLineType) {
		// Setting the type to 1 here makes setLineWidth treat the line as already solid and
		// compare only the width.
		m_bPDFLineType = pDFLineType;
	}

	// ==========================================================================
	// Function 
	// Title      : setPDFLineWidth
	// Description: PDF線の幅を設定する
	//				
	// ==========================================================================
	void setPDFLineWidth(double pDFLineWidth) {
		m_dPDFLineWidth = pDFLineWidth;
	}

	// ======================================================================================
	// Static Method
	// ======================================================================================
	// ==========================================================================
	// Function 
	// Title      : getFontName
	// Description: フォント種別から印刷フォント名を返す
	//				
	// ==========================================================================
	static String getFontName( short sValue ) {
	 	// Unknown numbers give this marker name instead of a default face; the instance
	 	// getFontName below uses the same table but falls back to a Gothic face.
	 	String	szName = "No-Support";	// 初期状態としてエラーを想定しておく.

		switch( sValue ){

// これは必ず対応していてほしいフォント.
		case FONT_NO_Arial:				// 1
			szName = "Arial";
			break;
		case FONT_NO_CourieNew:			// 4
			szName = "CourierNew";
			break;
		case FONT_NO_Symbol:			// 8
			szName = "Symbol";
			break;
		case FONT_NO_TimesNewRoman:		// 10
			szName = "TimesNewRoman";
			break;
		case FONT_NO_MSGothic:			// 17
			szName = "MSGothic";
			break;
		case FONT_NO_MSMincho:			// 18
			szName = "MSMincho";
			break;
		case FONT_NO_MSPGothic:			// 19
			szName = "MSPGothic";
			break;
		case FONT_NO_MSPMincho:			// 20
			szName = "MSPMincho";
			break;
		case FONT_NO_VMSGothic:			// 101
			szName = "VMSGothic";
			break;
		case FONT_NO_VMSMincho:			// 102
			szName = "VMSMincho";
			break;
		case FONT_NO_SimpleChine:		// 47  Unicode
			szName = "STSongLight";
			break;
		case FONT_NO_GAIJI_1:			// 31 
			szName = "gaiji1";
			break;
		case FONT_NO_GAIJI_2:			// 32 
			szName = "gaiji2";
			break;
		case FONT_NO_JBCC_OCRB:			// 200 
			szName = "jbccocrb";
			break;
		default:
			break;
		}
		return szName;
	}

	// ==========================================================================
	// フォントタイプ（1 斜体、2 太字）からPDFのフォントスタイル（1 太字、2 斜体）へ変換
	// ==========================================================================
	static byte getFontStyle( byte bTextFontType ) {
		// Types 1 and 2 are swapped, 3 is passed through, and 0 or any other value gives style 0.
		byte			bFontStyle = 0;

		switch( bTextFontType ) {
		case 0:

			bFontStyle = 0;
		    break;
		case 1:

			bFontStyle = 2;
		    break;
		case 2:

			bFontStyle = 1;
		    break;
		case 3:

			bFontStyle = 3;
		    break;
		default:

			bFontStyle = 0;
		    break;
		}
		return bFontStyle;
	}

	// ====================== 
	// 文字幅を取得する
	// ====================== 
    double getStringWidth( short sFontNo, byte bFontType, byte bDirection, String szData ) {
        // Creates a font object on every call and leaves the cached font and the page untouched.
        // Unknown numbers are measured with the direction's default face. The font type becomes
        // the style as in makeFont, so text is measured in the face it is drawn in.
        return mm_pdf.createFont(getFontName(sFontNo, bDirection ), getFontStyle( bFontType ) ).getWidth(szData);
	}


	// ==========================================================================
	// Function 
	// Title      : getFontName
	// Description: フォント種別から印刷フォント名を返す
	//				未対応の種別は書字種別に応じた基本フォントを返す
	// ==========================================================================
	String	getFontName(short sFontNo, byte bDirection){
	  	// Starts with a marker that no case sets, so after the switch it shows that the number was
	  	// not in the table.
	  	String	szName = "KanjiDefNo";

		switch( sFontNo ){

// これは必ず対応していてほしいフォント.
		case FONT_NO_Arial:				// 1
			szName = "Arial";
			break;
		case FONT_NO_CourieNew:			// 4
			szName = "CourierNew";
			break;
		case FONT_NO_Symbol:			// 8
			szName = "Symbol";
			break;
		case FONT_NO_TimesNewRoman:		// 10
			szName = "TimesNewRoman";
			break;
		case FONT_NO_MSGothic:			// 17
			szName = "MSGothic";
			break;
		case FONT_NO_MSMincho:			// 18
			szName = "MSMincho";
			break;
		case FONT_NO_MSPGothic:			// 19
			szName = "MSPGothic";
			break;
		case FONT_NO_MSPMincho:			// 20
			szName = "MSPMincho";
			break;
		case FONT_NO_SimpleChine:		// 47  Unicode
			szName = "STSongLight";
			break;
		case FONT_NO_VMSGothic:			// 101
			szName = "VMSGothic";
			break;
		case FONT_NO_VMSMincho:			// 102
			szName = "VMSMincho";
			break;
		case FONT_NO_GAIJI_1:			// 31 
			szName = "gaiji1";
			break;
		case FONT_NO_GAIJI_2:			// 32 
			szName = "gaiji2";
			break;
		case FONT_NO_JBCC_OCRB:			// 200 
			szName = "jbccocrb";
			break;
		default:
			break;
		}
// ベース言語(日本語)の基本フォントの設定.
		if(((szName.equals("KanjiDefNo")) && (bDirection == 1))) {
			szName = "VMSGothic";
		} else if(szName.equals("KanjiDefNo")) {
			szName = "MSGothic";
		}
		return szName;
	}

}
