/*
 * Signals a general processing failure as a CPPException; the no-argument constructor uses a fixed
 * generic message, so callers should pass specific text.
 */
package jp.co.dalvalio.pp;

/**
 * 処理に対して一般的なエラーが発生したことを示す。
 * コンストラクタの際、なるべく具体的なエラーの内容を引数に指定すること。<br>
 */
public class CPPExceptionProcessError extends CPPException {
	private final static String m_szDefaultMsg = "Error has occured in proccess.";
	
	public CPPExceptionProcessError() {
		super(m_szDefaultMsg);
	}

	public CPPExceptionProcessError(String szMsg) {
		super(szMsg);
	}
}
