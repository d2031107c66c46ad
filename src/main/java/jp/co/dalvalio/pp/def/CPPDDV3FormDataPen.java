/*
 * Parses one 13-byte pen record into a style, a width and an RGB colour. The constructor does all
 * the parsing, and getFormDataPenSize tells callers how many bytes to give each record.
 */
package jp.co.dalvalio.pp.def;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import jp.co.dalvalio.pp.CMyUtil;

public class CPPDDV3FormDataPen
{
	/**
	 * One record is 4 skipped bytes, 1 style byte, a 2-byte width, 3 colour bytes, then 1 and 2
	 * skipped bytes: 4+1+2+3+1+2 = 13.
	 */
	private static final int SIZE=13;
	private static final int SIZE_Unicode=13;	// same with this.

	//ペンスタイル
	public static final int PS_INSIDEFRAME=6;
	public static final int PS_DASH=1;
	public static final int PS_DOT=2;
	public static final int PS_DASHDOT=3;
	public static final int PS_DASHDOTDOT=4;
	public static final int PS_NULL=5;

	//ファイナルデータを構成するデータのパース先
	//SIZE=13
	public short m_sStyle;
	public short m_sWidth;
	public Color m_color;

	//ファイナルデータを構成するデータの解析
	CPPDDV3FormDataPen( byte[] byaSrc )
	{
		//引数の入力ミス
		if( byaSrc == null ){
			// A null or short input returns before any read, so m_sStyle and m_sWidth stay 0 and
			// m_color stays null.
			return;
		}
		//バイナリが足りない
		if( byaSrc.length < SIZE ){
			return;
		}

		//解析用クラスの初期化
		ByteArrayInputStream baisSrc = new  ByteArrayInputStream( byaSrc );
		DataInputStream disSrc = new DataInputStream( baisSrc );

		//解析
		try{
			//構成タグ
			disSrc.skipBytes( 4 );	//implied byte

			//スタイル
			m_sStyle = (short)( disSrc.readByte() & 0xff );

			//太さ
			m_sWidth = CMyUtil.swapEndian( disSrc.readShort() );

			//色
			m_color = new Color( disSrc.readByte() & 0xff , disSrc.readByte() & 0xff , disSrc.readByte() & 0xff );
			disSrc.skipBytes( 1 );
			disSrc.skipBytes( 2 );	//non use

			//ストリームのクローズ
			disSrc.close();
		}catch(IOException e_io){
			// A read failure is only printed, and fields already read keep their values.
			e_io.printStackTrace();
		}
	}

	//ペンデータの格納サイズ (定義体バージョンによらず同じ)
	static int getFormDataPenSize( int iDefFileVersion )
	{
		// The version argument is ignored, so version 4 files and older files both use 13-byte pen
		// records.
		return SIZE_Unicode;
	}
}
