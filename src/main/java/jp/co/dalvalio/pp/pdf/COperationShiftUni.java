/*
 * Counts a string's width: one unit per narrow character, two for all others.
 */
package jp.co.dalvalio.pp.pdf;

class COperationShiftUni {
	/**
	 * 
	 * @param tx String 処理文字
	 * @return iCount int byte数
	 */
	int sucount(String tx) {
		char[] txBox = tx.toCharArray(); //1文字ずつ配列に
		int iBoxCount=0;
		int iNumBox=0;
		int iCount =0;
		for (iBoxCount=0;iBoxCount< tx.length(); iBoxCount++) {
			iNumBox = txBox[iBoxCount];
			// 0x20–0x7F, 0xA0–0xDF, 0xFF61–0xFF9F and 0xF8F0 count 1; "Aア" gives 1+2=3.
			if( (iNumBox >=0x1f + 1 && iNumBox <= 0x7f)
				||(iNumBox >=0x9f + 1 && iNumBox <= 0xdf)
				||(iNumBox >= 0xff61 && iNumBox <= 0xff9f)
				|| iNumBox == 0xf8f0
			){
				iCount+=1;
			}else{
				iCount+=2;
			}
		}
		
		return iCount;
	}
}
