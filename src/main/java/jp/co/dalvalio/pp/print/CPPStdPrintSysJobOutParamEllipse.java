/*
 * Output parameters for an ellipse: the inherited rectangle plus a pen and a brush, both created
 * with the object.
 */
package jp.co.dalvalio.pp.print;

/**
 *
 * 楕円情報
 *　==== CPPStdPrintSysOutParamサブクラス ====
 * 1. 第三段階の出力で使うデータそのもの。
 *
 */
public class CPPStdPrintSysJobOutParamEllipse
extends CPPStdPrintSysJobOutParam{
	CPPStdPrintSysDataPen m_pendef = new CPPStdPrintSysDataPen();
	CPPStdPrintSysDataBrush m_brushdef = new CPPStdPrintSysDataBrush();
}
