/*
 * Builds a lightweight record for an application segment of type 0 to 15, keeping only the type
 * and the byte count of the source array; a null source or an out-of-range type yields null
 * instead of an object.
 */
package jp.co.dalvalio.pp;

class CPPImageFormatJpegSegAPPn {

	int 			m_iType;					// セグメント種別（0〜15）
	int 			m_iLength;					// セグメントの長さ
	byte[] 			m_byaData;					// データ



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
	//		!null = CPPImageFormatJpegSegAPPn オブジェクト
	//	========================================================
	static CPPImageFormatJpegSegAPPn create(int iType, byte[] byaSrc) {

		if (byaSrc == null) {
			return null;
		}
		
		if (!( (0 <= iType) && (iType <= 15) )) {
			return null;
		}



		CPPImageFormatJpegSegAPPn appn = new CPPImageFormatJpegSegAPPn();

		appn.m_iType = iType;
		// This method leaves m_byaData unset, so the object carries only the type and the length,
		// not the bytes.
		appn.m_iLength = byaSrc.length;

		return appn;


	}

}
