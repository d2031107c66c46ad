package jp.co.dalvalio.pp.print;

/**
 * <p>系統出力オプション構造体　// 実ＤＬＬなし。内部データ構造体のみ。</p>
 */
public final class CPPStdPrintSysDataTextControlOption {

	/** アイテムエリア：横位置 */
	public short		sPosH;

	/** アイテムエリア：縦位置 */
	public short		sPosV;

	/** アイテムエリア：行数（０：繰り返し） */
	public short		sMultiLine;

	/** アイテムエリア：改行 使用／未使用 */
	public short		sUseCRLF;

	/** アイテムエリア：行の方向 水平／垂直 */
	public short		sOrientation;

	/** アイテムエリア：文字ピッチ(CPI) */
	public short		sCharPitch;

	/** アイテムエリア：行ピッチ(LPI) */
	public short		sLinePitch;

	/** アイテムエリア：文字配列のタイプ */
	public short		sItemize;

	/** アイテムエリア：項目ヘッダ */
	public String		szItemHeader;

	/** アイテムエリア：改ページの桁数 */
	public short		sNumGrid;

	/** アイテムエリア：マイナス処理 する／しない */
	public short		sUseMinus;

	/**
	 * バージョン取得<br>
	 * 
	 * @return 常に「1」
	 */
	public int	getVersion()
	{
		// The value is a constant 1 that does not depend on any field of this option object.
		return 1;
	}

}
//
// EOF
//
