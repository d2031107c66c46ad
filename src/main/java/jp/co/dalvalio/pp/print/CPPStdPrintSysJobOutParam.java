package jp.co.dalvalio.pp.print;

/**
 *
 *　==== CPPStdPrintSysOutParamサブクラス ====
 * 1. 第三段階の出力で使うデータそのもの。
 *
 */
public class CPPStdPrintSysJobOutParam{
	// 枠は ( m_ix1, m_iy1 ), (m_ix2, m_iy2) 
	// の長方形である。
	int m_ix1;
	int m_iy1;
	int m_ix2;
	/**
	 * (m_ix1, m_iy1) and (m_ix2, m_iy2) are opposite corners of the frame that each subclass draws
	 * in.
	 */
	int m_iy2;
}
