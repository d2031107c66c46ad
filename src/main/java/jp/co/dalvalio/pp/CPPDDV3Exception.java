/*
 * Checked exception that carries only a message; it extends Exception directly, outside the
 * CPPException hierarchy.
 */
package jp.co.dalvalio.pp;

/**
 * DDV3データ生成に関するエラーを示す例外です。<br>
 */
public class CPPDDV3Exception extends Exception {
	public static final int REASON_FAIL_TO_MAKE_DDV3 = -100;
	
	public CPPDDV3Exception(String message) {
		super(message);
	}
}
