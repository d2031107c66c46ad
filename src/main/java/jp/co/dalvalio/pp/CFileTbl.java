package jp.co.dalvalio.pp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

/**
 * TBLファイルを読み込むクラスです
 *
 */
public class CFileTbl {
	/**
	 * TBLファイルのデータを格納したHashMapを返却します。<br>
	 * returning HashMap reserved data of the TBL file of designated as the file path.<br>
	 * 
	 * @param strPath TBLファイルのパス
	 * @return TBLファイルのデータが割り当てられたHashMap（数値が格納、エラー時にはnull参照が返却されます）
	 */
	public static HashMap GetTblMap(String strPath) {
		File fileTbl = new File(strPath);
		if (!fileTbl.exists()) {
			System.out.println("TBLファイルがありません。");
			return null;
		}
		// Files of zero or one byte give an empty map without being opened, since one byte cannot
		// hold a "key,value" line.
		if (1 >= fileTbl.length()) {
			return (new HashMap());
		}

		FileInputStream fis;
		try {
			fis = new FileInputStream(strPath);
		} catch (IOException ioe) {
			System.out.println("TBLファイルの解析中に" + ioe + "が発生しました。");
			return null;
		}
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		Vector vctLines = new Vector();
		int iOneByteData = 0;
		
/*1行読み込み */
		try {
			// LF or CRLF ends a line (a CR just before the LF is dropped), and a last line without
			// a line feed is kept too.
			do {
				iOneByteData = fis.read();
				if(iOneByteData == '\n' || (iOneByteData == -1 && baos.size() > 0)) {
					//1行分読み込み完了
					String strLine = baos.toString("MS932");
					if(strLine.endsWith("\r")) strLine = strLine.substring(0, strLine.length() - 1);
					vctLines.add(strLine);
					baos.reset();
				}
				else if(iOneByteData != -1) {
					baos.write(iOneByteData);
				}
			} while(iOneByteData != -1);
			
			fis.close();
		} catch (IOException ioe) {
			System.out.println("TBLファイルの解析中に" + ioe + "が発生しました。");
			return null;
		}

/*読み込みべクタ読み込み完了*/
		int iNumLines = vctLines.size();
		if (0 == iNumLines) return (new HashMap());

		String strLine = null;
		HashMap hmResult = new HashMap();
		String str1stOrg = null;
		String str1st = null;
		String str2ndOrg = null;
		String str2nd = null;
		int i = 0;
		for(int iLineIndex = 0; iLineIndex < iNumLines; iLineIndex++) {
			String strLineOrg = (String)vctLines.get(iLineIndex);
			strLine = CMyUtil.removeBlanksBothSide(strLineOrg);
			if (0 == strLine.length()) continue;
			// Lines starting with a semicolon are comments.
			if (';' == strLine.charAt(0)) continue;

			int iIndexOfConma = strLine.indexOf(',');
			// Only the first comma splits the line; a later comma lands in the value and fails the
			// digit check.
			if (-1 == iIndexOfConma || 0 == iIndexOfConma || strLine.length() - 1 == iIndexOfConma) {//カンマなし、行頭カンマ、行末カンマ
				System.out.println("TBLファイルの書式に誤りがあります。カンマが正しく含まれていない行があります。");
				return null;
			}
			else {//カンマが存在
				str1stOrg = strLine.substring(0, iIndexOfConma);
				str2ndOrg = strLine.substring(iIndexOfConma + 1);
				str1st = CMyUtil.removeBlanksBothSide(str1stOrg);
				str2nd = CMyUtil.removeBlanksBothSide(str2ndOrg);
				
/*カンマ前後確認*/
				if (0 == str1st.length() || 0 == str2nd.length()) {
					System.out.println("TBLファイルの書式に誤りがあります。カンマに対して左または右に有効なデータがありません。");
					return null;
				}
				// Digits only, so signs are rejected and both numbers are non-negative.
				for(i = 0; i < str1st.length(); i++) {
					if (str1st.charAt(i) < '0' || '9' < str1st.charAt(i)) {
						System.out.println("TBLファイルの書式に誤りがあります。数字が使われるべき場所で数字以外の文字が使用されています。");
						return null;
					}
				}
				for(i = 0; i < str2nd.length(); i++) {
					if (str2nd.charAt(i) < '0' || '9' < str2nd.charAt(i)) {
						System.out.println("TBLファイルの書式に誤りがあります。数字が使われるべき場所で数字以外の文字が使用されています。");
						return null;
					}
				}
				int i1st = Integer.parseInt(str1st); 
				int i2nd = Integer.parseInt(str2nd);
				// Keys must be 0 to 1500 and values at most 1500.
				if (i1st < 0 || 1500 < i1st || 1500 < i2nd) {
					System.out.println("TBLファイルの書式に誤りがあります。数字の指定が許容された範囲を超えています。");
					return null;
				}
				
				// A zero value is not stored, so "5,0" followed by "5,3" is accepted.
				if (0 == i2nd) continue;
				
				Integer itgr1st = new Integer(i1st);
				// A repeated key rejects the whole file; every error returns null, never a partial
				// map.
				if (null != hmResult.get(itgr1st)) {
					System.out.println("TBLファイルの書式に誤りがあります。同じ定義に対して複数のデータが割り当てられています。定義=" + itgr1st);
					return null;
				}
				else {
					hmResult.put(itgr1st, new Integer(i2nd));
					
				}
			}
		}
		
		return (hmResult);
	}

}
