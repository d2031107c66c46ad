/*
 * Supplies the fixed version string that getVersion returns.
 */
package jp.co.dalvalio.pp.pdf;

public class CPPVersion {
	public static String getVersion(){
		return "2.30";
	}
}
