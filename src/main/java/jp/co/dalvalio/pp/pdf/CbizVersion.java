package jp.co.dalvalio.pp.pdf;

/**
 * biz-StreamのVerionを取得するためのクラス。
 *
 */
public class CbizVersion {
	/**
	 * このクラスのVersionを出力します。<br>
	 * <code>return</code>
	 * <hr><br>
	 * このクラスに、Version番号を出力します。<br>
	 * @return Version
	 */
	public static String getVersion()
	{
		// The version display prints this value on its third file-version line.
		return "3.21C";
	}

}
