package jp.co.dalvalio.pp;

/**
 * Start-of-scan header fields. No parsing happens in this class; the fields are only declared.
 */
class CPPImageFormatJpegSegSOS {

	int  																				m_iLength;							// セグメント長			

	//
	//以下のm_iNumOfComponentsInScan数は、この後に、一コンポーネントずつ２パイトの情報が続く
	//

	int 																				m_iNumOfComponentsInScan;			// スキャン中のコンポーネント数

	/**
	 * Expected to hold m_iNumOfComponentsInScan entries, one per 2-byte component spec.
	 */
	CPPImageFormatJpegSegSOS_scancomponent[] 											m_scancomponent;					// CPPImageFormatJpegSegSOS_scancomponent型の配列
																																	// ルマ,クロミナなど

	int 																				m_iSs;								// スペクトル選択スタート								1バイト
	int 																				m_iSe;								// スペクトル選択エンド									1バイト
	int 																				m_iAh;								// Approximation, 上位4bit								1バイト
	/**
	 * m_iAh and m_iAl are the two nibbles of one byte.
	 */
	int 																				m_iAl;								// Approximation, 下位4bit

	class CPPImageFormatJpegSegSOS_scancomponent {
		int 																			m_iSelectorID_Scan;					// セレクタID、スキャン中					1バイト
		int 																			m_iSelectorID_DCEntropyTable;		// DCセレクションエントロピーコード		1バイト
		int 																			m_iSelectorID_ACEntropyTable;		// ACセレクションエントロピーコード		1バイト
		}
}
