package jp.co.dalvalio.pp.pdf;

/**
 * PrintPro for PDFのVerion等を取得するためのクラス
 *
 */
public class CPrintProforPDFVersion {

	/**
	 * This is a separate literal from the one CPPFPVersion.getVersion returns; the two currently
	 * match, and updating only one makes the product line and the ppfp.jar line disagree.
	 */
	static final String szPPFPiVersion = "2.4.5";
	static final String szCopyrightHeader = "(C) Copyright ";
	static final String szCopyrightStartYear = "2003";
	static final String szCopyrightEndYear = "2009";
	static final String szCopyrightFooter = " All Rights Reserved.";
	static final String szCompanyName_J = " NORTHWIND SYSTEMS LTD.";
	static final String szCompanyName_A = " Contoso Labs Inc.";
	static final String szProductName = "PrintPro for PDF";
	static final String szCompCopyRight_J = szCopyrightHeader + szCopyrightStartYear + "-" + szCopyrightEndYear	+ szCompanyName_J	+ szCopyrightFooter;
	static final String szCompCopyRight_A = szCopyrightHeader + szCopyrightStartYear + "-" + szCopyrightEndYear	+ szCompanyName_A	+ szCopyrightFooter;

	public static void main(String[] args)
	{
		CPrintProforPDFVersion.showVersion();
	}

	/**
	 * このクラスのVersionを標準出力へ出力します。<br>
	 * <code>System.out.println</code>
	 * <hr><br>
	 * 製品名、各ファイルのVersion番号、CopyRIGHT文字列を出力します。<br>
	 */
	public static void showVersion(){
		System.out.println(szProductName+" Version "+CPrintProforPDFVersion.getVersion());
		System.out.println("");
		System.out.println("_/_/_/ File Version _/_/_/_/_/_/_/_/_/_/");

		// These lines and their order are repeated in CPrintProforPDFVersionDispWindow.paint, so a
		// change here needs the same change there.
		System.out.println("ppfp.jar   : "+CPPFPVersion.getVersion());
		System.out.println("pp.jar     : "+CPPVersion.getVersion());
		System.out.println("biz-Stream : "+CbizVersion.getVersion());
		System.out.println("_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/");

		System.out.println("");

		System.out.println(szCompCopyRight_J);
		System.out.println(szCompCopyRight_A);
		System.out.println("");
	}

	/**
	 * このクラスのVersionを出力します。<br>
	 * <code>return</code>
	 * <hr><br>
	 * このクラスに、Version番号を出力します。<br>
	 * @return Version
	 */
	public static String getVersion()
	{
		return szPPFPiVersion;
	}

	/**
	 * 製品名を取得します。<br>
	 * <code>return</code>
	 * <hr><br>
	 * このクラスに、ProductName(PrintPro for PDF)を出力します。<br>
	 * @return ProductName
	 */
	public static String getProductName()
	{
		return szProductName;
	}

	/**
	 * CopyRIGHT文字列(_J)を戻します。<br>
	 * <code>return</code>
	 * <hr><br>
	 * CopyRIGHT文字列を戻します。<br>
	 * 文字列を取得して、ユーザの任意の場所で使用できます。
	 * @return CopyRIGHT文字列
	 */
	public static String getCompCopyRight_J()
	{
		return szCompCopyRight_J;
	}

	/**
	 * CopyRIGHT文字列(_A)を戻します。<br>
	 * <code>return</code>
	 * <hr><br>
	 * CopyRIGHT文字列を戻します。<br>
	 * 文字列を取得して、ユーザの任意の場所で使用できます。
	 * @return CopyRIGHT文字列
	 */
	public static String getCompCopyRight_A()
	{
		return szCompCopyRight_A;
	}

}
