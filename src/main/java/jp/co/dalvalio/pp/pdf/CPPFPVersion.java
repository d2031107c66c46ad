package jp.co.dalvalio.pp.pdf;

/**
 * PrintPro for PDFのVerionを取得するためのクラス。
 *
 */
public class CPPFPVersion {
	/**
	 * このクラスのVersionを出力します。<br>
	 * <code>return</code>
	 * <hr><br>
	 * このクラスに、Version番号を出力します。<br>
	 * @return Version
	 */
	public static String getVersion()
	{
		// The display classes print this value on the ppfp.jar line.
		return "2.4.5";
	}

}
