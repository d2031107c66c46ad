/*
 * Plain holder for one total definition: a use flag, header and footer flags, form-feed flags
 * around each, heights, a delimiter and a string-cut range, all public and defaulting to false or
 * 0.
 */
package jp.co.dalvalio.pp.def;

public class CPPDDV3TotalDef {

	/**
	 * 合計定義のバイナリサイズ
	 */
	static final int SIZE = 13;

	public boolean		fUse				;
	public boolean		fStringCut			;
	public boolean		fFooter				;
	public boolean		fFFBeforeFooter		;
	public boolean		fFFAfterFooter		;
	public boolean		fHeader				;
	public boolean		fFFBeforeHeader		;
	public boolean		fFFAfterHeader		;
	public int			iFooterHeight		;
	public int			iHeaderHeight		;
	public short		sFlNoTotalDelimiter	;
	public int			iStringCutStartFigure;
	public int			iStringCutNumFigure	;

}
