/*
 * Output parameters for an image: raw bytes with width, height and x/y adjustments, plus option
 * strings, an option number and a type code, on top of the inherited rectangle.
 */
package jp.co.dalvalio.pp.print;

/**
 *
 * 画像情報
 *　==== CPPStdPrintSysOutParamサブクラス ====
 * 1. 第三段階の出力で使うデータそのもの。
 *
 */
public class CPPStdPrintSysJobOutParamImage extends CPPStdPrintSysJobOutParam {
    byte[] m_byaData;
    int m_iWidth;
    int m_iHeight;
    int m_iAdjustX;
    int m_iAdjustY;

    String m_szOption;
    String m_szInternalOption;
    int m_iOption;
    int m_iType;
}
