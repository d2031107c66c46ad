package jp.co.dalvalio.pp.print;

import java.awt.Color;

/**
 * <p>ペイントブラシ構造体</p>
 */
public class CPPStdPrintSysDataBrush {

	/** ペイントブラシの種類 NULL */
	public static final int STYLE_NULL = 0;
	/** ペイントブラシの種類 Solid Brush */
	public static final int STYLE_SOLID = 1;
	/** ペイントブラシの種類 5%ブラシ */
	public static final int STYLE_PTN_05 = 2;
	/** ペイントブラシの種類 10%ブラシ */
	public static final int STYLE_PTN_10 = 3;
	/** ペイントブラシの種類 20%ブラシ */
	public static final int STYLE_PTN_20 = 4;
	/** ペイントブラシの種類 40%ブラシ */
	public static final int STYLE_PTN_40 = 5;
	/** ペイントブラシの種類 60%ブラシ */
	public static final int STYLE_PTN_60 = 6;
	/** ペイントブラシの種類 80%ブラシ */
	public static final int STYLE_PTN_80 = 7;
	/** ペイントブラシの種類 ハッチ・水平ブラシ */
	public static final int STYLE_HATCH_HORIZONTAL = 8;
	/** ペイントブラシの種類 ハッチ・垂直ブラシ */
	public static final int STYLE_HATCH_VERTICAL = 9;
	/** ペイントブラシの種類 ハッチ・右下がり 45 度ブラシ */
	public static final int STYLE_HATCH_45DOWN_LTR = 10;
	/** ペイントブラシの種類 ハッチ・右上がり 45 度ブラシ */
	public static final int STYLE_HATCH_45UP_LTR = 11;
	/** ペイントブラシの種類 ハッチ・格子ブラシ */
	public static final int STYLE_HATCH_CROSS_90 = 12;
	/** ペイントブラシの種類 ハッチ・格子ブラシ(斜め) */
	public static final int STYLE_HATCH_CROSS_45 = 13;

	/** ペイントブラシのスタイル */
	public  short		m_sStyle;
	/** ブラシ色(RGB値) */
	public  Color		m_color;

}
//
// EOF
//
