package jp.co.dalvalio.pp.print;

/**
 * <p>フォント情報構造体</p>
 */
public class CPPStdPrintSysDataFont {

	/** フォントサイズ */
	public int			iHeight;

	/** フォント幅 */
	public int			iWidth;

	/** フォント角度 1=1/10degree （未使用） */
	public int			iEscapement;

	/** 文字列角度 1=1/10degree （未使用） */
	public int			iOrientation;

	/** フォントウエイト 0.....999 （未使用） */
	public int			iWeight;

	/** イタリック 0 = 標準文字 , 0 以外=斜体 （未使用） */
	public short		sItalic;

	/** アンダーライン 0 = なし , 0 以外=下線付き （未使用） */
	public short		sUnderline;

	/** 打ち消し線 0 = なし , 0 以外=打ち消し線付き （未使用） */
	public short		sStrikeOut;

	/** キャラクタセット 「ANSI_CHARSET」固定 （未使用） */
	public short		sCharSet;

	/** 出力精度 「OUT_DEFAULT_PRECIS」固定 （未使用） */
	public short		sOutPrecision;

	/** クリップ精度 「CLIP_DEFAULT_PRECIS」固定 （未使用） */
	public short		sClipPrecision;

	/** 文字列品質 「DRAFT_QUALITY」固定 （未使用） */
	public short		sQuality;

	/** ピッチ及び系統（0：デフォルト、DEFAULT_PITCH、FIXED_PITCH、または、VARIABLE_PITCH） （未使用） */
	public short		sPitchAndFamily;

	/** フォント名 */
	public String		szFaceName;

	/**
	 * 合成フォントと1バイトフォントとの幅の比率<br>
	 * (例)<br>
	 * 比率が100だったら、描画時のフォント幅を2倍にする<br>
	 * 比率が9だったら、描画時のフォント幅を0.91倍にする（10倍して%丸めから10で割る）<br>
	 */
	public short		sWidthScale;

	/**
	 * コンストラクタ
	 */
	public CPPStdPrintSysDataFont() {}

	/**
	 * debug 用
	 */
	public void _dump() {}

}
//
// EOF
//
