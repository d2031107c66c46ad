/*
 * Reads the document-definition header in two steps. The constructor reads the 19-byte signature
 * and the 1-byte version, then setFormFileHeaderBody parses the rest, whose length and layout
 * depend on that version. Version 4 uses UTF-16LE strings and wider reserved areas, and any other
 * value uses Shift_JIS. Total-definition flags and heights are written into the shared m_total
 * object, and m_iBinSize is set only after the whole body parses.
 */
package jp.co.dalvalio.pp.def;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import jp.co.dalvalio.pp.CMyUtil;
import jp.co.dalvalio.pp.CPPDDV3Exception;

public class CPPDDV3FormFileHeader
{
	/**
	 * 19 signature bytes plus 1 version byte.
	 */
	public final static int SIZE_OF_IDandFormVrsion=20;
	//Strustured content size
	private final static int SIZE=1042;	//実質サイズ (1042byte)
	/**
	 * 1042 minus the 20-byte ID and version prefix.
	 */
	private final static int SIZE_NotInclude_IDandFormVersion=1022;	//ID とバージョンをコンテントに含まない (1022 byte)
	//(expanded in Unicode)
	private final static int SIZE_Def_Unicode=1239;	//Unicode定義体ファイルサイズ (1239byte)
	/**
	 * 1239 minus the same 20-byte prefix.
	 */
	private final static int SIZE_Def_Unicode_NotInclude_IDandFormVersion=1219;	//Unicode定義体ID とバージョンをコンテントに含まない (1219byte)

	//文書定義体ヘッダの項目定義
	int m_iBinSize;
	String m_szSignature;
	short m_sDataDefVersion;
	int m_iNumFieldDef;
	int m_iNumFormDef;
	byte[] m_byaStartParam = new byte[63];
	public CPPDDV3TotalSetting	m_total = new CPPDDV3TotalSetting();
	String m_szDLID;
	int m_iFormCheckMode;
	public short m_sAdjustX;
	public short m_sAdjustY;
	short m_sLastModFormNo;
	public short m_sFlNoForLienHeight;

	//文書定義体ヘッダ本体の読み込み
	void setFormFileHeaderBody( byte[] byaSrc ) throws CPPDDV3Exception
	{
		//文書定義体ヘッダ本体(IDとバージョンを除く位置)をパースするときのサイズ計算
		int iFormFileHeaderBodySize = getSizeOfNotInclucdeIDandFormVersion( m_sDataDefVersion );
		//引数の入力ミス
		if( byaSrc == null ){
				//例外
				throw new CPPDDV3Exception( "null pointer for cppddv3formfileheader constructor." );
		}
		// The expected body length comes from the version the constructor read: exactly 1022
		// bytes, or 1219 for version 4, otherwise CPPDDV3Exception is thrown.
		if( byaSrc.length != iFormFileHeaderBodySize ){
				//例外
				throw new CPPDDV3Exception( "data lenght is different for cppddv3formfileheader body constructor.(" + byaSrc.length + ")" );
		}

		//入力ストリームの設定
		DataInputStream disSrc = null;
		disSrc = new DataInputStream( new ByteArrayInputStream( byaSrc ) );

		//パース
		try{
			//implied byte
			disSrc.skipBytes( 4 );
			//数値類
			m_iNumFieldDef = CMyUtil.swapEndian( disSrc.readShort() ) & 0xffff;
			// Both counts are masked to 0..65535, so a stored 0xFFFF becomes 65535 rather than -1.
			m_iNumFormDef  = CMyUtil.swapEndian( disSrc.readShort() ) & 0xffff;
			disSrc.skipBytes( 466 );	//未定義項目

			//集計定義
			for( int i=0 ; i<m_total.m_totaldef.length ; i++ ){
				// Each total-definition entry takes 13 bytes: this flag byte, five shorts and 2
				// skipped bytes. In the flag byte, bit 1 is use, 2 is string cut, 4 is footer and
				// 32 is header, and 8, 16, 64 and 128 are the page-feed options around them.
				int iValue = disSrc.readByte() & 0xff;
				m_total.m_totaldef[i].fUse                = ( (iValue & 1) > 0 );
				m_total.m_totaldef[i].fStringCut          = ( (iValue & 2) > 0 );
				m_total.m_totaldef[i].fFooter             = ( (iValue & 4 ) > 0 );
				m_total.m_totaldef[i].fFFBeforeFooter     = ( (iValue & 8 ) > 0 );
				m_total.m_totaldef[i].fFFAfterFooter      = ( (iValue & 16) > 0 );
				m_total.m_totaldef[i].fHeader             = ( (iValue & 32) > 0 );
				m_total.m_totaldef[i].fFFBeforeHeader     = ( (iValue & 64) > 0 );
				m_total.m_totaldef[i].fFFAfterHeader      = ( (iValue & 128) > 0 );

				// The two heights are read unsigned, while the delimiter field number and the
				// string-cut figures keep their sign.
				m_total.m_totaldef[i].iFooterHeight       = CMyUtil.swapEndian( disSrc.readShort() ) & 0xffff;
				m_total.m_totaldef[i].iHeaderHeight       = CMyUtil.swapEndian( disSrc.readShort() ) & 0xffff;
				m_total.m_totaldef[i].sFlNoTotalDelimiter = CMyUtil.swapEndian( disSrc.readShort() );
				m_total.m_totaldef[i].iStringCutStartFigure = CMyUtil.swapEndian( disSrc.readShort() );
				m_total.m_totaldef[i].iStringCutNumFigure      = CMyUtil.swapEndian( disSrc.readShort() );
				disSrc.skipBytes( 2 );	//implied byte
			}
			//総合設定
			disSrc.skipBytes(63);	//未定義項目
			// Bits 1 through 64 of this byte map to the seven overall total settings, and bit 128
			// is not read.
			int iValue = disSrc.readByte() & 0xff;
			m_total.m_fNoItemPrint       = ( ( iValue & 1 ) > 0 );
			m_total.m_fNotNewPage        = ( ( iValue & 2 ) > 0 );
			m_total.m_fUseTotalFunc      = ( ( iValue & 4 ) > 0 );
			m_total.m_fUsePageTotal      = ( ( iValue & 8 ) > 0 );
			m_total.m_fTotal1HeaderPrint = ( ( iValue & 16) > 0 );
			m_total.m_fFooterPrint       = ( ( iValue & 32) > 0 );
			m_total.m_fUseDynLineHeight  = ( ( iValue & 64) > 0 );

		}catch(IOException e_io){
			//例外
			throw new CPPDDV3Exception( "IOException at process formfileheader." );
		}

		//DL_IDの取得
		try{
			// The DL ID area is 65 bytes in both layouts: version 4 decodes it as null-terminated
			// UTF-16LE, and other versions decode it as Shift_JIS.
			byte[] bya = new byte[65];
			disSrc.read( bya );
			if( m_sDataDefVersion == 4 ){
				m_szDLID = CMyUtil.toUnicodeStrFromNullTermUTF16( bya, "UTF-16LE" );
			}else{
				m_szDLID = CMyUtil.toUnicodeStrFromNullTermShiftJisStr( bya );
			}
			if( m_szSignature == null ){
				throw new IOException();
			}

		}catch(IOException ioe){
			//例外
			throw new CPPDDV3Exception( "IOException at process formfileheader." );
		}

		//項目のパース
		try{
			// The check mode is read unsigned, while the X and Y adjustments are signed shorts.
			m_iFormCheckMode = CMyUtil.swapEndian( disSrc.readShort() ) & 0xffff;
			m_sAdjustX = CMyUtil.swapEndian( disSrc.readShort() );
			m_sAdjustY = CMyUtil.swapEndian( disSrc.readShort() );

			//最終変更フォーム番号
			disSrc.skipBytes( 2 );
			m_sLastModFormNo = CMyUtil.swapEndian( disSrc.readShort() );

			//定義体バージョンにより読み飛ばすサイズが異なる
			if( m_sDataDefVersion != 4 ){
				// The reserved and barcode areas total 321 bytes here and 518 in version 4. The
				// 197-byte difference is exactly the gap between bodies of 1022 and 1219 bytes.
				disSrc.skipBytes( 63 );
				disSrc.skipBytes( 180 );
				//バーコード
				disSrc.skipBytes( 24 );
				disSrc.skipBytes( 54 );
			}else if( m_sDataDefVersion == 4 ){
				disSrc.skipBytes( 124 );	//Unicode用
				disSrc.skipBytes( 284 );	//Unicode用
				//バーコード
				disSrc.skipBytes( 24 );
				disSrc.skipBytes( 86 );	//Unicode用
			}
			//行高さ用フィールド番号の取得
			m_sFlNoForLienHeight = CMyUtil.swapEndian( disSrc.readShort() );
			disSrc.skipBytes( 8 );

			//ストリームのクローズ
			disSrc.close();
		}catch(IOException ioe){
			//例外
			throw new CPPDDV3Exception( "IOException at process formfileheader." );
		}

		//文書定義体ヘッダのバイナリサイズ
		m_iBinSize = getFormFileHeaderSize( m_sDataDefVersion );
	}

	//文書定義体ヘッダの全体格納サイズ取得
	static int getFormFileHeaderSize( int iDefFileVersion )
	{
		// Whole header size including the 20-byte prefix: 1239 for version 4, 1042 for any other
		// version.
		if( iDefFileVersion == 4 ){
			//Unicode
			return SIZE_Def_Unicode;
		}else{
			return SIZE;
		}
	}

	//文書定義本体ヘッダクラスのコンストラクタ
	CPPDDV3FormFileHeader( byte[] byaData ) throws CPPDDV3Exception
	{
		//入力ストリームの設定
		DataInputStream dis=null;
		// The signature occupies the first 19 bytes and the version the 20th, which together make
		// SIZE_OF_IDandFormVersion.
		byte[] m_byaSignature = new byte[19];
		try{
			dis = new DataInputStream( new ByteArrayInputStream( byaData ) );
			//ID の取得
			dis.read( m_byaSignature );
			//定義体バージョンの取得
			m_sDataDefVersion = (short)( dis.readByte() & 0xff );
			//ストリームのクローズ
			dis.close();
		}catch(IOException ioe){
			//例外
			throw new CPPDDV3Exception( "IOException at process formfileheader." );
		}
		// Both branches decode the signature as null-terminated Shift_JIS, so the version changes
		// only how the body is read.
		if( m_sDataDefVersion == 4 ){
			m_szSignature = CMyUtil.toUnicodeStrFromNullTermShiftJisStr( m_byaSignature );
		}else{
			m_szSignature = CMyUtil.toUnicodeStrFromNullTermShiftJisStr( m_byaSignature );
		}
		// A null decode result is the only check made on the signature, and its content is not
		// compared.
		if( m_szSignature == null ){
			//例外
			throw new CPPDDV3Exception( "signature for cppddv3formfileheader is wrong.(" + m_szSignature + ")" );
		}
	}

	//定義体バージョン
	short getFormFileVersion()
	{
		return m_sDataDefVersion;
	}

	//定義体ヘッダサイズ
	static int getSizeOfNotInclucdeIDandFormVersion( int iValue )
	{
		// Body size without the prefix: 1219 for version 4, 1022 for any other value.
		if( iValue == 4 ){
			return SIZE_Def_Unicode_NotInclude_IDandFormVersion;
		}else{
			return SIZE_NotInclude_IDandFormVersion;
		}
	}

}
