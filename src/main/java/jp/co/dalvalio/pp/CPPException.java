/*
 * Checked base exception; each subclass passes either its own default text or the caller's message
 * up to it.
 */
package jp.co.dalvalio.pp;

/**
 * 本パッケージの例外の基底クラス
 *
 */
public class CPPException extends Exception {
	public CPPException(String szMsg) {
		super(szMsg);
	}
}
