/*
 * Validates the runtime parameters of a PDF output request. checkPara calls one check per field in
 * a fixed order, and each check throws a CPPFPException with its own error code on an invalid
 * value, so only the first problem is reported. Some checks run only when a related field selects
 * them. Each check returns 0 when the value passes. The further checks for passwords and other
 * options follow the same throw-or-return-0 form.
 */
package jp.co.dalvalio.pp.pdf;

import java.io.ByteArrayOutputStream;
import java.io.File;

class CPPFPCheck{

// ##########################################################################
// -- constructor --
// ##########################################################################
	CPPFPCheck(){
	}

// ##########################################################################
// -- check method of runtime parameters --
// ##########################################################################

// 全体チェック
	static int checkPara( CPPFPRuntimeParams CPara )throws CPPFPException{

		// Dependent checks run only when their switch is set: the data file name when the data
		// type is not 0, the form link item when the form set mode is 1, the PDF file name when
		// the output style is 0, and the three signing files when VSign is 1.
		try{
			checkEncryptionLV( CPara.m_bEncryptionLV );
			checkPrintPermissioin( CPara.m_bPrintPermission );
			checkChangePermission( CPara.m_bChangePermission );
			checkCopyPermission( CPara.m_bCopyPermission );
			checkOutputStyle( CPara.m_bOutputStyle );
			checkDefFile( CPara.m_szDefFileName );
			// 定義ファイルの存在チェックだけ
			checkDataType( CPara.m_iDataType );
			if( CPara.m_iDataType != 0 ){
				checkDataFileName( CPara.m_szDataFileName );
			}
			checkSelectForm( CPara.m_iSelectForm );
			checkFormSetMode( CPara.m_iFormSetMode );
			if( CPara.m_iFormSetMode == 1 ){
				checkFormLinkItem( CPara.m_iFormLinkItem );
			}
			checkKeyBreak( CPara.m_iKeyBreak );
			checkAdjustX( CPara.m_dAdjustX );
			checkAdjustY( CPara.m_dAdjustY );
			checkMagnification( CPara.m_iMagnification );
			checkNumPage( CPara.m_iNumPage );
			checkStartLabel( CPara.m_iStartLabel );

			// 出力形式が0の時のみPDFファイル名をチェックする
			if( CPara.m_bOutputStyle == 0 ){
				checkPDFFileName( CPara.m_szPDFFileName );
			}
			// The byte output stream is checked whatever the output style, so a non-null stream is
			// needed even when a file name is given.
			checkBAOS( CPara.m_baos );

			// The storage path must exist, as a file or a directory, unlike the definition file,
			// which must be a regular file.
			checkDefDatStrage( CPara.m_DefDatStrage );
			checkVSign( CPara.m_bVSign );
			if( CPara.m_bVSign == 1 ){
				checkVSignPKCS12FileName( CPara.m_szVSignPKCS12FileName );
				checkVSignX509iFileName( CPara.m_szVSignX509iFileName );
				checkVSignX509FileName( CPara.m_szVSignX509FileName );
			}
			checkPDFLog( CPara.m_iPDFLog );
		}catch(CPPFPException e){
			throw e;
		}
		return 0;
	}

// 暗号化関連
	static int checkEncryptionLV( byte bValue )throws CPPFPException{
		// Encryption level accepts only 0, 1 or 2; anything else gives 800.
		if( bValue != 0
		&&  bValue != 1
		&&  bValue != 2 ){
			throw new CPPFPException( 800 );
		}
		return 0;
	}

	static int checkOwnerPassword( String szValue )throws CPPFPException{
		// An empty password passes. A password longer than 20 characters, or one with any
		// character outside ASCII 0-9, A-Z and a-z, gives 805; for example, "abc_1" fails at the
		// underscore.
		if( szValue.length() > 20 ){
			throw new CPPFPException( 805 );
		}
		// Password check char( 0-9 or A-Z or a-z)
		char[]	chaValue = szValue.toCharArray();
		for(int iCounter = 0; iCounter < szValue.length(); iCounter++){

			if( (chaValue[iCounter] >= 0x30 && chaValue[iCounter] <= 0x39)
			||  (chaValue[iCounter] >= 0x41 && chaValue[iCounter] <= 0x5a)
			||  (chaValue[iCounter] >= 0x61 && chaValue[iCounter] <= 0x7a) ){;
			}else{
				throw new CPPFPException( 805 );
			}
		}
		return 0;
	}

	static int checkUserPassword( String szValue )throws CPPFPException{
		// Same rule as the owner password, with code 810.
		if( szValue.length() > 20 ){
			throw new CPPFPException( 810 );
		}
		// Password check char( 0-9 or A-Z or a-z)
		char[]	chaValue = szValue.toCharArray();
		for(int iCounter = 0; iCounter < szValue.length(); iCounter++){

			if( (chaValue[iCounter] >= 0x30 && chaValue[iCounter] <= 0x39)
			||  (chaValue[iCounter] >= 0x41 && chaValue[iCounter] <= 0x5a)
			||  (chaValue[iCounter] >= 0x61 && chaValue[iCounter] <= 0x7a) ){;
			}else{
				throw new CPPFPException( 810 );
			}
		}
		return 0;
	}

	static int checkPrintPermissioin( byte bValue )throws CPPFPException{
		if( bValue != 0
		&&  bValue != 1){
			throw new CPPFPException( 815 );
		}
		return 0;
	}

	static int checkChangePermission( byte bValue )throws CPPFPException{
		if( bValue != 0
		&&  bValue != 1){
			throw new CPPFPException( 820 );
		}
		return 0;
	}

	static int checkCopyPermission( byte bValue )throws CPPFPException{
		if( bValue != 0
		&&  bValue != 1){
			throw new CPPFPException( 825 );
		}
		return 0;
	}

// 出力関連
	static int checkOutputStyle( byte bValue )throws CPPFPException{
		if( bValue != 0
		&&  bValue != 1 ){
			throw new CPPFPException( 830 );
		}
		return 0;	
	}

// 定義ファイル関連
	static int checkDefFile( String szValue )throws CPPFPException{
		// An empty name is rejected before the file lookup. Only a file passes, because an empty
		// name behind the folder names the folder itself.
		if( szValue.equals("") || !new File( szValue ).isFile() ){
			throw new CPPFPException( 200 );
		}
		return 0;
	}

	static int checkDataType( int iValue )throws CPPFPException{
		int	iCountDataType = 0;

		// Datatype support check 
		for( iCountDataType=0; iCountDataType < CPPFPValue.iSupportDataType.length; iCountDataType++){
			// Linear search of the supported list: a match stops the loop, and reaching the last
			// entry without a match throws 220. With a list of three entries and an unknown value,
			// the test at index 2 sees 2+1 == 3 and throws.
			if( iValue == CPPFPValue.iSupportDataType[iCountDataType] ){	// 指定されたDatatypeに合致
				break;
			}
			if( iCountDataType+1 == CPPFPValue.iSupportDataType.length ){	// ココまで来たらサポート外のIDがセットされている→エラーセット
				throw new CPPFPException( 220 );
			}
		}
		return 0;
	}

	static int checkDataFileName( String szValue )throws CPPFPException{
		// Same rule as the definition file: the name must be non-empty and denote a regular file,
		// or 210 is thrown.
		if( szValue.equals("") || !new File( szValue ).isFile() ){
			throw new CPPFPException( 210 );
		}
		return 0;
	}

// パラメータ関連
	static int checkSelectForm( int iValue )throws CPPFPException{
		if(iValue < 0){
			throw new CPPFPException( 410 );
		}
		return 0;
	}

	static int checkFormSetMode( int iValue )throws CPPFPException{
		// Mode 11 is accepted alongside 0 to 3; any other value gives 415.
		if( iValue != 0
		&&  iValue != 1
		&&  iValue != 2
		&&  iValue != 3
		&& iValue != 11 ){
			throw new CPPFPException( 415 );
		}
		return 0;
	}

	static int checkFormLinkItem( int iValue )throws CPPFPException{
		if( iValue < 0){
			throw new CPPFPException( 420 );
		}
		return 0;
	}

	static int checkKeyBreak( int iValue )throws CPPFPException{
		if( iValue < 0){
			throw new CPPFPException( 425 );
		}
		return 0;
	}

	static int checkAdjustX( double dValue )throws CPPFPException{
		// Both ends are inclusive, so -99.9 and 99.9 pass and 100.0 gives 430.
		if( dValue < -99.9 || dValue > 99.9 ){
			throw new CPPFPException( 430 );
		}
		return 0;
	}

	static int checkAdjustY( double dValue )throws CPPFPException{
		if( dValue < -99.9 || dValue > 99.9 ){
			throw new CPPFPException( 435 );
		}
		return 0;
	}

	static int checkMagnification( int iValue )throws CPPFPException{
		// Accepts 10 to 400 inclusive.
		if( iValue < 10 || iValue > 400){
			throw new CPPFPException( 440 );
		}
		return 0;
	}

	static int checkNumPage( int iValue )throws CPPFPException{
		// The page count here and the start label below must be at least 1, while the select form,
		// link item and key break checks above accept 0.
		if( iValue <= 0){
			throw new CPPFPException( 445 );
		}
		return 0;
	}

	static int checkStartLabel( int iValue )throws CPPFPException{
		if( iValue <= 0){
			throw new CPPFPException( 450 );
		}
		return 0;
	}

// PDF出力関連
	static int checkPDFFileName( String szValue )throws CPPFPException{
		// Only emptiness is checked; the path need not already exist.
		if( szValue.equals("") ){
			throw new CPPFPException( 31 );
		}
		return 0;
	}
//PDF内部保持関連
	static int checkBAOS( ByteArrayOutputStream baosValue )throws CPPFPException{
		if( baosValue == null ){
			throw new CPPFPException( 32 );
		}
		return 0;
	}

// 定義ファイル保管先関連
	static int checkDefDatStrage( String szValue )throws CPPFPException{
		if( !new File( szValue ).exists() ){
			throw new CPPFPException( 470 );
		}
		return 0;
	}

// 視認電子署名関連
	static int checkVSign( byte bValue )throws CPPFPException{
		if( bValue != 0
		&& bValue != 1){
			throw new CPPFPException( 960 );
		}
		return 0;	

	}

	static int checkVSignPKCS12FileName( String szValue )throws CPPFPException{
		// The three signing files are tested only for existence, so a directory of the same name
		// also passes.
		if( !new File(szValue).exists() ){
			throw new CPPFPException( 900 );
		}
		return 0;	
	}

	static int checkVSignX509iFileName( String szValue )throws CPPFPException{
		if( !new File(szValue).exists() ){
			throw new CPPFPException( 910 );
		}
		return 0;	
	}

	static int checkVSignX509FileName( String szValue )throws CPPFPException{
		if( !new File(szValue).exists() ){
			throw new CPPFPException( 920 );
		}
		return 0;	
	}

//PDF出力時のログ関連
	static int checkPDFLog( int iValue )throws CPPFPException{
		// Log level must be one of 0, 1, 99, 100, 101 or 199.
		if( iValue != 0
		&& iValue != 1
		&& iValue != 99
		&& iValue != 100
		&& iValue != 101
		&& iValue != 199){
			throw new CPPFPException( 845 );
		}
		return 0;
	}

//定義ファイル内部ランタイムパラメータ参照関連
	static int checkUseRuntimeParamsInDefFile( int iValue )throws CPPFPException{
		if( iValue != 0
		&& iValue != 1 ){
			throw new CPPFPException( 475 );
		}
		return 0;
	}

//フィールド名称対応のON/OFF関連
	static int checkFieldConversion( int iValue)throws CPPFPException{
		if( iValue != 0
		&& iValue != 1 ){
			throw new CPPFPException( 480 );
		}
		return 0;
	}

	//チャンクファイル(*.dat)の中間ファイル処理設定関連
	static int checkDatFileDelMode( int iValue)throws CPPFPException{
		if( iValue != 0
		&& iValue != 1 ){
			throw new CPPFPException( 481 );
		}
		return 0;
	}

	// フォント拡張機能関連
	static int checkFontSizeMagnification( int iValue)throws CPPFPException{
		// Inclusive range 80 to 120; for example, 79 or 121 gives 485.
		if( iValue < 80 ||  iValue > 120 ){
			throw new CPPFPException( 485 );
		}
		return 0;
	}
}

// ##########################################################################
// Program End
// ##########################################################################
