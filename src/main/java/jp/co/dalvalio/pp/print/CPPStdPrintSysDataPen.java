package jp.co.dalvalio.pp.print;

import java.awt.Color;

/**
 * <p>ペン構造体</p>
 */
public class CPPStdPrintSysDataPen {

	/** ペン種類 NULL */
	public static final int STYLE_NULL = 0;
	/** ペン種類 実線 */
	public static final int STYLE_SOLID = 1;
	/** ペン種類 ダッシュ線 */
	public static final int STYLE_DASH = 2;
	/** ペン種類 点線 */
	public static final int STYLE_DOT = 3;
	/** ペン種類 一点鎖線 */
	public static final int STYLE_DASHDOT = 4;
	/** ペン種類 二点鎖線 */
	public static final int STYLE_DASHDOTDOT = 5;

	/** ペンスタイル */
	public  int		m_iStyle;
	/** ペンの太さ クライアントデバイス座標系 (pixel) */
	public  int		m_iWidth;
	/** ペンの色(RGB値) */
	public  Color	m_color;

}
//
// EOF
//
