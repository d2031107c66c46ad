/*
 * Output parameters for a rectangle: the inherited corners, the values m_iRX and m_iRY, the byte
 * m_byRoundPos, and pen and brush objects created with the object.
 */
package jp.co.dalvalio.pp.print;

/**
 *
 * 四角情報
 *　==== CPPStdPrintSysOutParamサブクラス ====
 * 1. 第三段階の出力で使うデータそのもの。
 *
 */
public class CPPStdPrintSysJobOutParamRectangle
extends CPPStdPrintSysJobOutParam{
	int m_iRX;
	int m_iRY;

	byte m_byRoundPos;

	CPPStdPrintSysDataPen m_pendef = new CPPStdPrintSysDataPen();
	CPPStdPrintSysDataBrush m_brushdef = new CPPStdPrintSysDataBrush();
}
