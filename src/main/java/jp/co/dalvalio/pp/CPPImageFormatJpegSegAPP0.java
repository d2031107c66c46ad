package jp.co.dalvalio.pp;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

/**
 * Holds a JFIF APP0 payload. The byte array starts at the identifier, after the marker and length
 * fields listed above.
 */
class CPPImageFormatJpegSegAPP0 extends CPPImageFormatJpegSegAPPn {
	//	 オフセット　　　　項目名　　　　　サイズ(バイト)　値
	//0　　X'FF'　APP0 のマーカー　　　　　　2 　X'FFE0'
	//2　　Lp　APP0 のセグメントの長さ　　　2　3 この $00
	//4　　Xp　JFIF という識別子　　　　　　5 　$4A $46 $49 $46 $00 (JFIF00)
	//9　　Vers　バージョン番号　　　　　　 2　上位=$01 下位=$00-$02
	//11　 Units 画素密度の単位　　　	   　1 　$00=単位なし
	//                             　　　　　　　　　　　　$01=画素の縦横密度が X,Y に格納されている
	//                                  　　　　　　　　　　　　$02=画素の縦横密度がセンチメートル単位に
	//                                                            格納されている
	//12　  X　      画素の横密度   　　　　　　　　2    　$0001 以上$FFFF 以下
	//14	  Y	      画素の縦密度　　　　　　　　　2   　 $0001 以上$FFFF 以下
	//16    Xt 　　　サムネイルの横画素数　　　　1   　0（サムネイルなし）
	//17	  Yt      サムネイルの縦画素数　　　　1    0（サムネイルなし）
	//18    (RGBn) サムネイルのRGBビットマップ　 3(rgb)*Xt*Yt   サムネイルのピクセル数が 3Xt*Yt バイトで表される。順番は RGB の順

	int 			m_iLength;							 	// セグメントの長さ

	byte[] 			m_byaIdentifier = new byte[5];			// JFIF という識別子
	int 			m_iVersion;								// 上位＝メジャーバージョン, 下位＝マイナーバージョン
	int 			m_iDensityUnit;							// 縦横密度の単位 0x00=単位なし / 0x01=画素 / 0x02=センチメートル
	int 			m_iXdensity;							// 横密度
	int 			m_iYdensity;							// 縦密度
	int 			m_iXthumbnailPix;						// サムネイルの横画素数
	int 			m_iYthumbnailPix;						// サムネイルの縦画素数
	Color[] 		m_caRGB;								// サムネイル



// ============================================================
//
//                        スタティック
//
// ============================================================

	//	========================================================
	// 機能：	
	//		ファクトリー
	//	引数：	
	//		byaSrc ソースバイトアレイ
	//	戻値：	
	//		null = セグメントである自信がない
	//		!null = CPPImageFormatJpegSegAPP0 オブジェクト
	//	========================================================
	static CPPImageFormatJpegSegAPP0 create(byte[] byaSrc) {

		// 14 bytes is the fixed part: 5 + 2 + 1 + 2 + 2 + 1 + 1. Shorter input gives null, so
		// every fixed field below can be read.
		if ((byaSrc == null) || (byaSrc.length < 14)) {
			// セグメントではない
			return null;
		}



		CPPImageFormatJpegSegAPP0 app0 = new CPPImageFormatJpegSegAPP0();
		// This is the length of the payload array, not a value read from the stream.
		app0.m_iLength = byaSrc.length;



		ByteArrayInputStream bais    = null;
		DataInputStream 	 dis     = null;

		bais    = new ByteArrayInputStream(byaSrc);
		int 		iNumOfPix 	= 0;
		int         iR         	= 0;
		int         iG         	= 0;
		int         iB         	= 0;



		try {
			dis = new DataInputStream(bais);

			for (int i = 0; i < app0.m_byaIdentifier.length; i++) {
				app0.m_byaIdentifier[i] = dis.readByte();
			}


			//-- バージョン番号
			app0.m_iVersion              = 0x0000FFFF & dis.readShort(); 
																				// 上位8bit 下位8bit 二つに分離
																				// 00=上位バージョン / 01=下位バージョン
			//-- 画素密度単位
			app0.m_iDensityUnit          = 0x000000FF & dis.readByte(); 		// 00=単位なし

			//-- 横密度				
			app0.m_iXdensity             = 0x0000FFFF & dis.readShort();       	// $0001 ＜＝ app0.m_iXdensity ＜＝ $FFFF                                                      

			//-- 縦密度                                                                       
			app0.m_iYdensity             = 0x0000FFFF & dis.readShort();       	// $0001 ＜＝ app0.m_iYdensity ＜＝ $FFFF

			//-- 横画素数
			app0.m_iXthumbnailPix        = 0x000000FF & dis.readByte(); 		// サムネイルの横画素数

			//-- 縦画素数
			app0.m_iYthumbnailPix        = 0x000000FF & dis.readByte(); 		// サムネイルの縦画素数



			//-- サムネイル

			iNumOfPix = app0.m_iXthumbnailPix * app0.m_iYthumbnailPix;


			// There are at most 255 * 255 = 65025 pixels. Each needs 3 bytes; for example, a 2x3
			// thumbnail needs 18 bytes after the 14-byte header.
			app0.m_caRGB = new Color[iNumOfPix];

			iR = 0;
			iG = 0;
			iB = 0;

			for (int i = 0; i < iNumOfPix; i++) {
				// The 0xFF mask maps a signed byte to 0..255, the only range Color accepts.
				iR = 0x000000FF & dis.readByte();
				iG = 0x000000FF & dis.readByte();
				iB = 0x000000FF & dis.readByte();
			
				app0.m_caRGB[i] = new Color(iR, iG, iB);	
			}

			dis.close();



		} catch (EOFException e_eof) {
			//-- 途中で終端に達した場合は、そこまで読み込んだ内容を返す

		} catch (IOException e_io) {
			return null;
		}



		// On truncated thumbnail data, the object is still returned. Unread m_caRGB entries stay
		// null.
		return app0;


	}

}
