/*
 * Parses one character-field definition of a form: its box, field number, font, colour, layout
 * flags, number formatting and barcode settings. setData reads a record of 155 bytes, or 225 for
 * version 4, where the head-mark string is UTF-16LE. The getters then decode bits of the stored
 * option bytes. The text to print is attached separately through setStr.
 */
package jp.co.dalvalio.pp.def;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import jp.co.dalvalio.pp.CMyUtil;

public class CPPDDV3FormObjCharData extends CPPDDV3FormObjDraw
{
	//const data
	private static final int SIZE_CHARDATA=155;		//文字データの格納サイズ (155)
	/**
	 * 225 is 155 plus 9 extra bytes for the UTF-16 head mark and 61 more reserved bytes (142
	 * instead of 81).
	 */
	private static final int SIZE_CHARDATA_Unicode=225;		//Unicode定義体の文字データの格納サイズ (225)

	//public data
	public int m_iRelFiNo;
	public int m_iNumDispKETA;
	public short m_sStartChar;
	public int m_iNumGrid;
	public short m_sDispFormat;
	public int m_iUseFontNo;
	public short m_sOrientation;
	public Color m_color;
	public boolean m_fBarcodeAsFix;
	public boolean m_fPrintAsFix;
	public boolean m_fCompositionAsFix;
	public short m_sCompositionType;
	public short m_sPosH;
	public short m_sPosV;
	public short m_sCharPitch;
	public short m_sLinePitch;
	public short m_sMultiLine;
	public boolean m_fJpnHyphenation;
	public boolean m_fWordWrap;
	public boolean m_fUseGrid;
	public boolean m_fUseCRLF;
	public boolean m_fItemize;
	public boolean m_fAdjustFontSize;
	public short m_sUseKANSUJI;
	public short m_sNumDecimals;
	public short m_sNumberOption;
	public short m_sMinusSignPos;
	public short m_sMinusSignLtr;
	public short m_sLastRound;
	public String m_szBuf;
	public short m_sBarType;
	public short m_sBarOption;
	public short m_sBarDensity;
	public short m_sBarWidthAdjust;
	public short m_sBarRateWideNarrow;
	public short m_sBarRateGapNarrow;
	public String m_szStr;

	//その他のフラグ解釈
	public boolean isPrintOffStaticDefinition(){ return ! m_fPrintAsFix; }

	//ZOrder
	public boolean isZOrderBottom(){ return ( ( m_sPrintPos2 & 4 ) > 0 ); }

	//数値整形関連
	public boolean getNumberOptionSetZero() { return ( ( m_sNumberOption & 2 ) > 0 ); }
	/**
	 * Bits 2, 4, 8, 16 and 32 each turn on one rule, so an option byte of 36 enables the comma
	 * grouping and the hide-if-zero rule.
	 */
	public boolean getNumberOptionSet3DigitsConma() { return ( ( m_sNumberOption & 4 ) > 0 ); }
	public boolean getNumberOptionRemoveDot() { return ( ( m_sNumberOption & 8 ) > 0 ); }
	public boolean getNumberOptionDontDisplayFractionalPartIfFractionalPartZero() { return ( ( m_sNumberOption & 16 ) > 0 ); }
	public boolean getNumberOptionDontDisplayIfZero() { return ( ( m_sNumberOption & 32 ) > 0 ); }
	/**
	 * Inverted: true when bit 64 is clear.
	 */
	public boolean getNumberOptionDontDisplayOmmitableFractionalZero() { return ! ( ( m_sNumberOption & 64 ) > 0 ); }
	public int getNumberOptionFactionalDigits() { return m_sNumDecimals; }
	public int getNumberOptionRoundMode() { return m_sLastRound; }
	public int getNumberOptionMinusSignPos(){ return m_sMinusSignPos; }
	public int getNumberOptionMinusSignLtr() { return m_sMinusSignLtr; }
	public String getNumberOptionHeadMark() { return m_szBuf; }

	//フォーム定義 文字データの解析
	int setData( byte[] byaSrc, int iDefFileVersion )
	{
		//引数の入力ミス
		if( byaSrc==null ){
			return 0;
		}
		// Records shorter than the version's full size are rejected, so every read below stays
		// within the buffer: 155 bytes, or 225 for version 4, are consumed exactly.
		if( byaSrc.length < getFieldSize( iDefFileVersion ) ){
			return 0;
		}

		//解析用クラスの初期化
		ByteArrayInputStream baisSrc = new  ByteArrayInputStream( byaSrc );
		DataInputStream disSrc = new  DataInputStream( baisSrc );

		//解析
		byte[] bya = null;
		byte   by = 0;
		try{
			//先頭 implied byte
			disSrc.skipBytes( 4 );	//implied byte

			//描画位置
			bya = new byte[16];
			disSrc.read( bya );
			// The 16 box bytes go through the inherited setBox, and its result is not checked.
			super.setBox( bya );

			//ファイナルフィールド番号(相対)
			m_iRelFiNo = CMyUtil.swapEndian( disSrc.readShort() ) & 0xffff;

			//表示桁数
			m_iNumDispKETA = CMyUtil.swapEndian( disSrc.readShort() ) & 0xffff;

			//始点文字
			m_sStartChar = CMyUtil.swapEndian( disSrc.readShort() );

			//グリッド数
			m_iNumGrid = CMyUtil.swapEndian( disSrc.readShort() ) & 0xffff;
			
			//表示書式
			m_sDispFormat = (short)( disSrc.readByte() & 0xff );

			//組み込みフォントナンバー
			m_iUseFontNo = CMyUtil.swapEndian( disSrc.readShort() ) & 0xffff;

			//文字の向き
			m_sOrientation = (short)( disSrc.readByte() & 0xff );

			//文字カラー
			m_color = new Color( disSrc.readByte() & 0xff , disSrc.readByte() & 0xff , disSrc.readByte() & 0xff );
			disSrc.skipBytes(1);	//予備

			//フラグ(他)
			by = disSrc.readByte();
			m_fBarcodeAsFix         = ( (by&1) > 0 );
			// Stored inverted: the field counts as printed-as-fixed when bit 2 is clear.
			m_fPrintAsFix           = ( (by&2) <=0 );
			m_fCompositionAsFix     = ( (by&4) > 0 );
			// Bits 8 and 16 form a two-bit type, so a byte of 0x18 yields 3 and 0x08 yields 1.
			m_sCompositionType      = (short)( ( by & 24 ) >> 3 );

			//文字表示ポジション (範囲外は 0 に補正)
			m_sPosH = (short)( disSrc.readByte() & 0xff );
			// The byte is read as 0 to 255, so only values above 4 are reset to 0; the vertical
			// position below follows the same rule.
			if( m_sPosH < 0 || 4 < m_sPosH ){
				m_sPosH = 0;
			}
			m_sPosV = (short)( disSrc.readByte() & 0xff );
			if( m_sPosV < 0 || 4 < m_sPosV ){
				m_sPosV = 0;
			}

			//文字ピッチ
			m_sCharPitch = CMyUtil.swapEndian( disSrc.readShort() );
			m_sLinePitch = CMyUtil.swapEndian( disSrc.readShort() );

			//フラグメント
			by = disSrc.readByte();
			// The low two bits give the multi-line mode, 0 to 3, and hyphenation and word wrap are
			// on when bits 64 and 128 are clear.
			m_sMultiLine      = (short)( by & 3 );
			m_fJpnHyphenation = ! ( ( by & 64 ) > 0 );
			m_fWordWrap       = ! ( ( by & 128) > 0 );

			by = disSrc.readByte();
			m_fUseGrid      = ( (by&1) > 0 );
			m_fUseCRLF      = ( (by&2) > 0 );
			m_fItemize      = ( (by&4) > 0 );
			m_fAdjustFontSize = ( (by&8) > 0 );

			//漢数字
			m_sUseKANSUJI = (short)( disSrc.readByte() & 0xff );

			//数字整形項目
			m_sNumDecimals   = (short)( disSrc.readByte() & 0xff );
			m_sNumberOption = (short)( disSrc.readByte() & 0xff );
			m_sMinusSignPos  = (short)( disSrc.readByte() & 0xff );
			m_sMinusSignLtr  = (short)( disSrc.readByte() & 0xff );
			m_sLastRound     = (short)( disSrc.readByte() & 0xff );

			//数値の先頭記号
			if( iDefFileVersion == 4 ){
				//Unicode
				bya=new byte[18];
				disSrc.read( bya );
				// The head mark takes 18 bytes of UTF-16LE in version 4 and 9 bytes of Shift_JIS
				// otherwise.
				m_szBuf = CMyUtil.toUnicodeStrFromNullTermUTF16( bya, "UTF-16LE" );
			}else{
				bya=new byte[9];
				disSrc.read( bya );
				m_szBuf = CMyUtil.toUnicodeStrFromNullTermShiftJisStr( bya );
			}

			//バーコード
			m_sBarType        = (short)( disSrc.readByte() & 0xff );
			m_sBarOption      = (short)( disSrc.readByte() & 0xff );
			m_sBarDensity     = CMyUtil.swapEndian( disSrc.readShort() );
			// This byte is not masked, so it is signed: 0xFE reads as -2.
			m_sBarWidthAdjust = (short)disSrc.readByte();
			m_sBarRateWideNarrow = (short)( disSrc.readByte() & 0xff );
			m_sBarRateGapNarrow  = (short)( disSrc.readByte() & 0xff );

			//印字位置
			m_sPrintPos1 = (short)( disSrc.readByte() & 0xff );
			m_sPrintPos2 = (short)( disSrc.readByte() & 0xff );

			//予備領域
			if( iDefFileVersion == 4 ){
				//Unicode
				disSrc.skipBytes( 142 );	
			}else{
				// The reserved area is 81 bytes, or 142 for version 4, and with the 5 bytes after
				// it the total comes to 155 or 225.
				disSrc.skipBytes( 81 );	
			}

			//予備
			disSrc.skipBytes( 5 );	

			//ストリームのクローズ
			disSrc.close();
			baisSrc.close();

			return 1;

		}catch( IOException e_io ){
			// On failure the method prints the object and returns 0, and fields read so far keep
			// their values.
			System.out.println( toString() + "/" + e_io );
			return 0;
		}
	}

	// str return
	public String getStr(){ return m_szStr; }
	// set string (setter)
	int setStr( String szSrc )
	{
		// Stores the given reference and returns 1.
		m_szStr = szSrc;
		return 1;
	}

	void _dump()
	{
	}

	/**
	 * Record size by version: 225 for version 4, 155 for any other version.
	 */
	static int getFieldSize( int iDefFileVersion )
	{
		if( iDefFileVersion == 4 ){
			//Unicode
			return SIZE_CHARDATA_Unicode;
		}else{
			return SIZE_CHARDATA;
		}
	}

}
