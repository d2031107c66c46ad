/*
 * Declares what a print system offers the code that loads it. It accepts the definition's
 * new-function parameters and prints one job from a definition path and data bytes. The print call
 * takes form selection, page-break and page-range, position adjustment, scale, copies, label start
 * and table-file options. It also reports the definition file version.
 */
package jp.co.dalvalio.pp.print;

import jp.co.dalvalio.pp.def.CPPDDV3NewFuncParams;

/**
 * プリントシステムのインターフェースで、CPrintProJavaRooterがクラス名から読み込んで呼び出します。
 */
public interface IPPPrintSystem
{
	public int setNewFuncParams(CPPDDV3NewFuncParams out_newFunc);

	public int formPrintOutTbl(
		String				szJobName
	,	String				szDataDefPath
	,	int 				iDataType
	,	byte[]				byaData
	,	int 				iTargetFormID
	,	int 				iUseDefPrinter
	,	int 				iFormChangeMode
	,	int 				iFieldIDFormChange
	,	int 				iFieldIDPageBreak
	,	int 				iStartPageNumber
	,	int 				iEndPageNumber
	,	int 				iAdjustX
	,	int 				iAdjustY
	,	int 				iScale
	,	int 				iNumCopy
	,	int 				iLabelStartPos
	,	int					iUseTblFile
	,	String				szPrinterInstanceParam
	);

	public int getDefFileVersion();
}
