/*
 * Adds signed hour:minute strings. total converts each string to a signed minute count with
 * getMinutes, sums them in a long and renders the sum with formatFromMinutes; plus is total
 * applied to two strings.
 */
package jp.co.dalvalio.pp;

public class CPPOPCalcurateTime  {

	public static String plus(		String szFirst,
									String szSecond) {
		String[] sza = new String[2];
		sza[0] = szFirst;
		sza[1] = szSecond;
		return total(sza);
	}



	//---------------------------------------------------------------------------
	// 機能：
	//		時間合計
	// 補足：
	//		「マイナス」が連続して現れるとエラー
	//		ex.
	//			空文字　＝　足し算でいうと０という解釈
	//			" "		＝　時刻文字列じゃない
	//			"-1"		＝　-0:01
	//			"--1"		＝　Exception
	// 引数：
	//		時間文字列
	// 戻値：
	//		時間文字列(ex. -11:22)
	//---------------------------------------------------------------------------
	public static String total(		String[] szTime						) {

		if (szTime == null)
			throw new RuntimeException("CPPOPCalcurateTime::total::引数がNULLです。");

		if (szTime.length <= 0) 
			throw new RuntimeException("CPPOPCalcurateTime::total::文字列がありません。");



		long loMinTotal = 0;

		for (int i = 0; i < szTime.length; i++) {

			loMinTotal += getMinutes(szTime[i]);
		}



		return formatFromMinutes(loMinTotal);
	}



	//	 分数表現からフォーマットする
	public static String formatFromMinutes	(		long lo) {

		boolean fPlus;
		long 	loAbs;
		long 	loHour;
		long 	loMin;
		String 	szHour;
		String 	szMin;

		//-- 符号
		fPlus = (lo >= 0) ? true : false;
		// The sign is handled apart so the division works on the magnitude: -75 gives -1:15, not
		// -2:45.
		loAbs = Math.abs(lo);

		//-- 振り分け
		loHour = loAbs / 60;
		loMin = loAbs % 60;

		//-- 文字列化
			//時
		szHour = new StringBuffer("").append(loHour).toString();
			//分
		szMin = "";
		if (loMin < 10) {
			szMin = "0";
		}
		szMin += new StringBuffer("").append(loMin).toString();



		return new StringBuffer("").append((fPlus == true)?"":"-").append(szHour).append(":").
									append(szMin).toString();
	}



	//	 時間スキーマから、分数に変換する
	public static long 	getMinutes( 				String szSrc) {

		long     loMin = 0;



		// Without a colon the string is a bare minute count, e.g. "90" is 90 minutes and "" is 0.
		if (szSrc.indexOf(':') == -1) {
			//--- コロンなし
			if (szSrc.equals("")) {
				szSrc = "0";
			}

			loMin = Long.parseLong(szSrc);

		} else {
			//--- コロンあり
			String[] szTokens = CMyUtil.split(szSrc, ':');

			if (szTokens.length != 2) {
				throw new RuntimeException("時間計算できねー。");
			}

			boolean  fPlus = true;

			if (szTokens[0].equals("")) {
				szTokens[0] = "0";
			}
			// The sign comes from the hour text so that "-0:30" yields -30; parsing "-0" alone
			// gives 0 and would lose it. Example "-1:30": -60 - 30 = -90.
			fPlus = (szTokens[0].charAt(0) != '-');
			long lo = Long.parseLong(szTokens[0]);

			loMin = lo * 60;



			if (szTokens[1].equals("")) {
				szTokens[1] = "0";
			}
			lo = Long.parseLong(szTokens[1]);
			// Minutes must be 0 to 59; a negative minute field such as "1:-5" is rejected.
			if ((lo < 0) || (60 <= lo)) {
				throw new RuntimeException("分数表示が60進でない。");
			}

			loMin += fPlus ? lo : -lo;
		}



		return loMin;
	}
}
