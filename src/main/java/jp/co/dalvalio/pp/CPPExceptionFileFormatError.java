/*
 * Signals an unsupported, unknown or broken file as a CPPException; the no-argument constructor
 * falls back to a fixed default message.
 */
package jp.co.dalvalio.pp;

/**
 * ファイルの形式が不正であることを示す例外
 *
 */
public class CPPExceptionFileFormatError extends CPPException {
	private final static String m_szDefaultMsg = "Unsupported format, unknown format or a broken file.";
	
	public CPPExceptionFileFormatError() {
		super(m_szDefaultMsg);
	}
	
	public CPPExceptionFileFormatError(String szMsg) {
		super(szMsg);
	}
}
