package jp.co.dalvalio.pp;

/**
 * error thrown when a file is not found.
 */
class CPPExceptionFileNotFound extends CPPException {
	/**
	 * The class is package-private, so outside code can catch it only as CPPException.
	 */
	private final static String m_szDefaultMsg = "File is not found.";
	
	public CPPExceptionFileNotFound() {
		super(m_szDefaultMsg);
	}
	
	public CPPExceptionFileNotFound(String szMsg) {
		super(szMsg);
	}
}
