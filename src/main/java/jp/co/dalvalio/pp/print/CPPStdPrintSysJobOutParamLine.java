/*
 * Output parameters for a straight line: a pen plus arrow direction, angle, type and length, on
 * top of the inherited coordinates.
 */
package jp.co.dalvalio.pp.print;

/**
 * 直線情報
 */
public class CPPStdPrintSysJobOutParamLine extends CPPStdPrintSysJobOutParam {
    CPPStdPrintSysDataPen m_pendef = new CPPStdPrintSysDataPen();

    int m_iArrowDir;
    int m_iArrowAngle;
    int m_iArrowType;
    int m_iArrowLen;
}
