/*
 * Reads the fixed start of a frame-header payload: one byte of sample precision, two big-endian
 * bytes each for line count and samples per line, and one byte of component count, skipping the
 * per-component entries that follow. A null source, one shorter than 6 bytes, or a type outside 0
 * to 15 gives null.
 */
package jp.co.dalvalio.pp;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

class CPPImageFormatJpegSegSOFn {

	int 			m_iType;					// セグメント種別（0〜15）
	int 			m_iLength;					// セグメントの長さ
	int 			m_iSamplePrecision;			// サンプル精度							1バイト
	int  			m_iNumOfLines;				// ラインの数							2バイト
	int  			m_iNumOfSamplesPerLine;		// 一ラインあたりのサンプル数（画素数）	2バイト
	int  			m_iNumOfComponentsInFrame;	// フレームあたりのコンポーネント数		1バイト

	// 以下、ただしこれは、１コンポーネントあたりのデータ（3byte）の羅列から成る



// ============================================================
//
//                        スタティック
//
// ============================================================

	//	========================================================
	// 機能：	
	//		ファクトリー
	//	引数：	
	//		iType		セグメントの種別
	//		byaSrc 		ソースバイトアレイ
	//	戻値：	
	//		null = セグメントである自信がない
	//		!null = CPPImageFormatJpegSegSOFn オブジェクト
	//	========================================================
	static CPPImageFormatJpegSegSOFn create(int iType, byte[] byaSrc) {


		if ( (byaSrc == null) || (byaSrc.length < 6) ){
			return null;
		}
		
		if ( !((0 <= iType) && (iType <= 15)) ) {
			return null;
		}


		CPPImageFormatJpegSegSOFn 	sofn	= new CPPImageFormatJpegSegSOFn();
		ByteArrayInputStream 		bais    = null;
		DataInputStream 			dis     = null;

		bais = new ByteArrayInputStream(byaSrc);

		try {
			dis = new DataInputStream(bais);

			sofn.m_iType 					= iType;
			sofn.m_iLength 					= byaSrc.length;

			// Masking turns the signed reads into unsigned values; for example bytes 0xFF 0x00
			// read by readShort give -256, and the mask yields 65280.
			sofn.m_iSamplePrecision 		= 0x000000FF 	& dis.readByte();
			sofn.m_iNumOfLines 				= 0x0000FFFF 	& dis.readShort();
			sofn.m_iNumOfSamplesPerLine 	= 0x0000FFFF 	& dis.readShort();
			sofn.m_iNumOfComponentsInFrame 	= 0x000000FF 	& dis.readByte();

			dis.close();

		} catch (EOFException e_eof) {
			sofn = null;
		} catch (IOException e_io) {
			sofn = null;
		}

		return sofn;

	}
}
