/*
 * Output parameters for text: a font, the string, a data type, a color and a text control option,
 * all placed in the inherited frame rectangle.
 */
package jp.co.dalvalio.pp.print;

import java.awt.Color;

/**
 *
 * 文字列情報
 *　==== CPPStdPrintSysOutParamサブクラス ====
 * 1. 第三段階の出力で使うデータそのもの。
 *
 */
public class CPPStdPrintSysJobOutParamText extends CPPStdPrintSysJobOutParam {
    CPPStdPrintSysDataFont m_font = new CPPStdPrintSysDataFont();
    String m_szStr;
    int m_iDataType;
    Color m_color;
    CPPStdPrintSysDataTextControlOption m_tco1 = new CPPStdPrintSysDataTextControlOption();
}
