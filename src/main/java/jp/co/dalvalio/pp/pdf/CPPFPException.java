/*
 * Exception carrying a numeric error code, as thrown by the parameter checks, which callers read
 * back through getErrorCode.
 */
package jp.co.dalvalio.pp.pdf;

/*
 *	例外処理(Public)
 */
 public class CPPFPException extends Exception{

// ##########################################################################
// Class Wariables Definition
// ##########################################################################
	private	static final String m_szExceptionMSG = "PPFP System Error [ppfp.jar]";// 例外メッセージ
	/**
	 * Stays 0 when the exception is built from a message alone, so 0 means no code was given.
	 */
	private int					iErrorCode = 0;// エラーコード

// ##########################################################################
// Constructor
// ##########################################################################
	/*
	 *	コンストラクタ(Public)
	 */
	public CPPFPException( String szMSG ){
		super( szMSG );
	}

	/*
	 *	コンストラクタ(Public)
	 */
	public CPPFPException( int iCode, String szMSG ){
		super( szMSG );
		iErrorCode = iCode;
	}
	/*
	 *	コンストラクタ(Public)
	 */
	public CPPFPException( int iCode ){
		// Code-only construction uses the fixed system error message, so only the code tells
		// errors apart.
		super( m_szExceptionMSG );
		iErrorCode = iCode;
	}
// ##########################################################################
// Real Method(No static method) 
// ##########################################################################
	/*
	 *	エラーコードを返す
	 */
	public int getErrorCode(){
		return iErrorCode;
	}
}

// ##########################################################################
// Program End
// ##########################################################################
