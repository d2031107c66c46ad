package jp.co.dalvalio.pp.pdf;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;

/**
* PrintProFor PDFユーティリティクラス
*  本クラスでは、PrintProFor PDF用にも使用する共通関数を規定します。
*/
class CPPFPUtil{

/**
 * Twipsをピクセルに変換する。
 * @param dValue 変換するTwipsサイズを指定します。
 * @return 変換されたピクセルサイズを返します。
 */
	static double TwtoPixel(double dValue){
		// Divides by 20 without rounding, so 1440 gives 72.0 and 30 gives 1.5.
		return dValue / 20;
	}
	
/** 文字数を単位を考慮して取得する
 * @param tx 文字数を数える文字列
 * @return 文字列の文字数
 */
	public static int countNum(String tx){
		// A null tx throws NullPointerException and an empty string returns 0.
		char[] txBox = tx.toCharArray();
		int iBoxCount = 0;                    // カウンタ用
		int iNumBox = 0;                      // コード格納用
		int iCharCount = 0;                   // カウンタ用
		for(iBoxCount = 0; iBoxCount < tx.length(); iBoxCount++ ){
			iNumBox = (int)txBox[iBoxCount];
			// Code values in these inclusive ranges count as 1 and all others as 2, so "Aあ" gives
			// 1 + 2 = 3. Each UTF-16 char is counted separately, so a surrogate pair counts 2 + 2
			// = 4.
			if( (iNumBox >= 32 && iNumBox <= 127) ||
			    (iNumBox >= 160 && iNumBox <= 223) ||
			    (iNumBox >= 65377 && iNumBox <= 65439) ||
			    (iNumBox == 63728) ){
				iCharCount = iCharCount + 1; // 半角文字
			}else{
				iCharCount = iCharCount + 2; // 半角文字以外
			}
		}
		return iCharCount;
	}


/**
 * 灰色率から塗りつぶしRGB色を取得する。
 * <p>
 * 灰色率から、塗りつぶし色パラメータを取得します。<br>
 *   2～7以外の灰色率が指定された場合は、0を返します。<br>
 * </p>
 * 
 * @param bGray 灰色率を指定します。
 * @param sRGB RGB色の単色値を指定します。
 * @return 計算された塗りつぶしRGBの内の単色値を返します。
 */
	static short getFillColor(byte bGray, short sRGB){
		short sReturnValue = 0;
		
		// Any bGray outside 2 to 7 returns 0. The cast truncates, so case 3 with sRGB 0 gives 255
		// - 76.5 = 178.5, which becomes 178, and case 5 with sRGB 55 gives 255 - 100 = 155.
		switch(bGray){
			case 2:
				sReturnValue = (short)(255 - (255-sRGB) * 0.2);
				break;
			case 3:
				sReturnValue = (short)(255 - (255-sRGB) * 0.3);
				break;
			case 4:
				sReturnValue = (short)(255 - (255-sRGB) * 0.4);
				break;
			case 5:
				sReturnValue = (short)(255 - (255-sRGB) * 0.5);
				break;
			case 6:
				sReturnValue = (short)(255 - (255-sRGB) * 0.6);
				break;
			case 7:
				sReturnValue = (short)(255 - (255-sRGB) * 0.8);
				break;
		}
		return sReturnValue;
	}
	
/**
 * ファイルの存在チェックを行う。
 * <p>
 * 指定されたファイルの存在チェックを行います。<br>
 *  　　指定されたファイルが存在しない場合は、メソッドから戻り時にFalseが返ります。<br>
 * </p>
 * 
 * @param szValue ファイルの絶対パス等を指定します。
 * @return ファイルが存在しない場合、falseを返します。
 */
	static boolean checkFileExist(String szValue) {
		File fCheckFile = new File(szValue);
		// File.exists is also true for a directory, so a directory path returns true.
		if (fCheckFile.exists() == false) {
			return false;
		} else {
			return true;
		}
	}

/**
 * ファイルの拡張子チェックを行う。
 * <p>
 * 指定されたファイル名の拡張子チェックを行います。<br>
 *  　　指定したファイル名に正しい拡張子が入っている場合は、そのまま戻します。<br>
 * 　　　また、正しい指定ではない場合については、拡張子を付随して戻します。<br>
 * </p>
 * 
 * @param szValue1 チェックするファイルパスや名前を指定します。
 * @param szValue2 チェックする拡張子を指定します。拡張子のみを指定し、「.」は不要です。
 * @return 正しく指定された場合は、szValue1をそのまま返します。間違えている場合は、拡張子を付けたszValue1を返します。
 */
	static String checkFileExtension(String szValue1,String szValue2) {
		// Only szValue1 is lowercased, so szValue2 is expected in lower case. For example, "a.PDF"
		// with "pdf" is returned unchanged. A null szValue1 throws.
		if(szValue1.toLowerCase().endsWith("."+szValue2) == false){
			szValue1 = szValue1 + "." + szValue2;
		}
		return szValue1;
	}

/**
 * ファイルのフルパス名を設定します。
 * <p>
 * 指定されたディレクトリ名とファイル名を / で連結して返します。<br>
 * </p>
 * 
 * @param szFile ファイル名を指定します。
 * @param szDir ディレクトリ名を指定します。
 * @return szDir "/" szFile の形で返します。
 */
	static String resetFileName(String szFile,String szDir) {
		// The separator is always "/", whatever the platform. A szDir that already ends in "/"
		// gives a doubled slash.
		return szDir + "/" + szFile;
	}

/**
 * ランダムの文字列を作成する。
 * <p>
 * システムの時刻から、ランダムな文字列を作成します。<br>
 *   本メソッドは、複雑な計算から作成されたものではありません。<br>
 *  　　単独でのランダム値使用は推奨しません。<br>
 * </p>
 * 
 * @return システムの時刻（ミリ秒まで）から、ランダム文字列を生成します。
 */
	static String makeRandomString() {
		String szReturn;
		Date dDateobj = new Date();
		// The value is 0 to 999 and is not zero-padded, so the string length varies. For example,
		// time 1234567890123 with 7 gives "12345678901237".
		int iRandom = (int) (Math.random() * 1000);
		StringBuffer sbRandom = new StringBuffer();
		sbRandom.append(dDateobj.getTime());
		sbRandom.append(iRandom);
		szReturn = sbRandom.toString();
		return szReturn;
	}

/**
 * テンポラリーファイル名を作成する。
 * <p>
 * システムの時刻から、テンポラリーファイル用の文字列を作成します。<br>
 *   本メソッドは、複雑な計算から作成されたものではありません。<br>
 *  　　単独でのランダム値使用は推奨しません。<br>
 * </p>
 * 
 * @param szValue 作業用ディレクトリが指定されます。
 * @return テンポラリデレクトリ/作られたランダムファイル名と拡張子を戻します。
 */
	static String makeMidFileName(String szValue) {

		// The random part holds only digits, so the extension check always appends ".dat" after
		// joining it under szValue.
		return checkFileExtension(resetFileName(makeRandomString(), szValue), "dat");
	}


/**
 * テンポラリーファイルを削除する。
 * <p>
 * 指定されたファイルを削除します。<br>
 * </p>
 * 
 * @param szValue 削除するファイル名を指定します。
 * @return 正常に削除された場合は、0が、エラーの場合は、21が返ります。
 */
	static int delFile(String szValue) {
		File szDel;
		boolean blValue = true;

		szDel = new File(szValue);
		// delete returns false for a missing file, a non-empty directory or a refused delete, and
		// each of these returns 21.
		blValue = szDel.delete();

		if (blValue == false) {
			szDel = null;
			return 21;
		} else {
			szDel = null;
			return 0;
		}
	}


/**
 * ファイルをバイト配列に読み込む。
 * <p>
 * 指定されたファイル名から、ファイルの内容を、バイト配列に読み込みます。<br>
 *  　　本メソッドにより、バイト配列に読み込まれる場合は、ファイルのサイズがByte型配列に入るサイズである必要があります。<br>
 * </p>
 * 
 * @param szValue 読み込むファイル名を指定します。
 * @return ファイルの内容を戻します。
 * @exception IOException 指定されたファイルが見つからない場合や、読み込みに失敗した場合に発生します。
 */
	static byte[] readFile(String szValue)
	throws IOException{
		FileInputStream fis = new FileInputStream(szValue);
		int iDataSize = fis.available();
		byte[] byaData = new byte[iDataSize];
		fis.read(byaData, 0, iDataSize);
		fis.close();
		return byaData;
	}


/**
 * 初期化時のログ出力メッセージを作成する。
 * <p>
 * 提供の情報から、画面に出力される文字を作成します。<br>
 * </p>
 * 
 * @param bTrial 試用版の場合は1を指定します。正式の場合は0を指定します。
 * @param szProductName 出力する製品名です。
 * @param szVer 出力するバージョン番号です。
 * @param szOption バージョンに付随して表示するオプションです。
 * @return 初期化出力メッセージを返します。
 */
	static String outLog(byte bTrial,String szProductName,String szVer,String szOption) {
		// Only a bTrial of exactly 1 adds the trial mark. Every other value gives the plain
		// message.
		if(bTrial == 1){
			return szProductName + " Version " + szVer + " " + szOption + " ■体験版■";
		}else{
			return szProductName + " Version " + szVer + " " + szOption;
		}

	}

}
