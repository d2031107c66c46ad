/*
 * Wraps a comment segment's payload: create copies every byte of the source array into a new array
 * owned by the object and records its length, returning null only when the source is null.
 */
package jp.co.dalvalio.pp;

class CPPImageFormatJpegSegCOM {

	int 			m_iLength;				// セグメントの長さ
	byte[]			m_byaCommentData;		// セグメントデータ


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
	//		!null = CPPImageFormatJpegSegCOM オブジェクト
	//	========================================================
	static CPPImageFormatJpegSegCOM create(byte[] byaSrc) {

		if (byaSrc == null) {
			return null;
		}


		CPPImageFormatJpegSegCOM segCOM = new CPPImageFormatJpegSegCOM();
		segCOM.m_iLength = byaSrc.length;

		// An empty source gives a zero-length copy and a length of 0, not null.
		segCOM.m_byaCommentData = new byte[byaSrc.length];
		for (int i = 0; i < byaSrc.length; i++) {
			segCOM.m_byaCommentData[i] = byaSrc[i];
		}


		return segCOM;

	}
}
