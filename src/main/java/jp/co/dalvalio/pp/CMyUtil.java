package jp.co.dalvalio.pp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.CharArrayWriter;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * ジェネラルユーティリティクラスです
 * 
 *
 */
public class CMyUtil {
	/**
	 * 整数をモトローラ形式（ビッグエンディアン）でOutputStreamに書き出します。<br>
	 * 
	 * @param os 書き込み先のOutputSteam
	 * @param iValue 書き込む整数
	 */
	public static void changeEndianAndWrite(OutputStream os, int iValue) {
		try {
			os.write((byte)((iValue >>> 24) & 0xFF));
			os.write((byte)((iValue >>> 16) & 0xFF));
			os.write((byte)((iValue >>>  8) & 0xFF));
			os.write((byte)((iValue >>>  0) & 0xFF));
		}
		catch(IOException e_io) {
			throw new RuntimeException("!!!!! IO ERRROR (9999)");
		}
	}
	
	/**
	 * 文字列の左右の空白を除去します。
	 * 
	 * @param szSrc 対象文字列
	 * @return 左右の空白を除去した後の文字列（nullが引数の場合はnullが返却されます）
	 */
	public static String removeBlanksBothSide(String szSrc) {
		if (null == szSrc) {
			System.out.println("空白除去に対してNUL参照がわたされました。");
			return null;
		}
		
		int iIndexFirst = -1;
		for(int i = 0; i < szSrc.length(); i++) {
			if (szSrc.charAt(i) != ' ') {
				iIndexFirst = i;
				break;
			}
		}
		if (iIndexFirst == -1) return "";
		
		int iIndexLast = -1;
		for(int i = szSrc.length() - 1; i >= 0; i--) {
			if (szSrc.charAt(i) != ' ') {
				iIndexLast = i;
				break;
			}
		}
		szSrc = szSrc.substring(iIndexFirst, iIndexLast + 1);
		
		return szSrc;
	}
	
	/**
	 * 文字列を指定領域に切りつめます。<br>
	 * 切りつめた結果、切れ目の文字が全角文字の場合はその文字をカットして半角の「?」に代替します。<br>
	 * また、例外処理を行わず異常に対しては空文字列(length = 0)を返します。
	 * 
	 * @param szSrc The string to be cut
	 * @param iStartByteIndex Starting index for cutting, bytes base
	 * @param iEndByteIndex End point of the cutting, bytes base
	 * @param iMode Reserved, no effect
	 * @return 切りつめた文字列
	 */
	public static String bringUpString(String szSrc, int iStartByteIndex, int iEndByteIndex, int iMode) {
		if (null == szSrc) return "";
		if (iStartByteIndex > iEndByteIndex) return "";
		if (iStartByteIndex > CMyUtil.getByteLenInMS932(szSrc) - 1) return "";//引数エラーの範囲チェック
		if (iStartByteIndex < 0) iStartByteIndex = 0;//負の開始位置は先頭からとする
		int iCutStartHankakuIndex = iStartByteIndex;	//マルチバイトの場合はカウントダウンしてiCutStartHankakuIndex < 0とする
		int iCutNumHankaku = iEndByteIndex - iStartByteIndex + 1;	//カットする最大バイト長
		int iStartIndex = szSrc.length();	//カットの開始index（例:"あid" iCutStartHankakuIndex = 3のとき2）
		char ch = 0;
		StringBuffer sbOut = new StringBuffer();
		
		for(int i = 0; i < szSrc.length(); i++) {
			if (0 >= iCutStartHankakuIndex) {
				iStartIndex = i;
				break;
			}
			else {
				ch = szSrc.charAt(i);
				if (isHankaku(ch)) {
					iCutStartHankakuIndex--;
				}
				else {
					if (0 >= --iCutStartHankakuIndex) {
						sbOut.append('?');
						iCutNumHankaku--;
					}
					iCutStartHankakuIndex--;
				}
			}
		}
		
		for(int i = iStartIndex; i < szSrc.length(); i++) {
			ch = szSrc.charAt(i);
			if (0 >= iCutNumHankaku) break;
			if (isHankaku(ch)) {
				iCutNumHankaku--;
				sbOut.append(ch);
			}
			else {
				if (0 >= --iCutNumHankaku) {
					sbOut.append('?');
					break;
				}
				else {
					iCutNumHankaku--;
					sbOut.append(ch);
				}
			}
		}
		
		return (new String(sbOut));	
	}

	/**
	 * 文字列を指定領域に切りつめます。<br>
	 * 切りつめた結果、切れ目の文字が全角文字の場合はその文字をカットして半角の<code>chFront</code>、<code>chBack</code> 
	 * に代替します。chFrontに0を指定した場合は何も追加されません。chBackも同様です。<br>
	 * また、例外処理を行わず異常に対しては空文字列(length = 0)を返します。<br>
	 * この関数は引数indexをチェックするので勝手なバイト数を指定しても桁溢れしない反面、何バイト目から始まったのかが判らないことがあります。
	 * 
	 * 
	 * @param szSrc 対象文字列
	 * @param iStartByteIndex カット開始のindex（バイト単位）
	 * @param iEndByteIndex カットの終了index（指定カットバイト長は[終了index-開始index+1]）
	 * @param chFront 先頭の切れ目の補正文字
	 * @param chBack 末尾の切れ目の補正文字
	 * @return 補正後の文字列
	 */
	public static String bringUpStringV2(String szSrc, int iStartByteIndex, int iEndByteIndex, char chFront, char chBack) {
		if (null == szSrc) return "";
		if (iStartByteIndex > CMyUtil.getByteLenInMS932(szSrc) - 1) return "";//引数エラーの範囲チェック
		if (iEndByteIndex > CMyUtil.getByteLenInMS932(szSrc) - 1) iEndByteIndex = CMyUtil.getByteLenInMS932(szSrc) - 1;//範囲外の終点は最大値に修正
		if (iStartByteIndex < 0) iStartByteIndex = 0;//負の開始位置は先頭からとする
		if (iEndByteIndex < 0) iEndByteIndex = CMyUtil.getByteLenInMS932(szSrc) - 1;//引数エラーに対してはバイト長全体を対象とする
		if (iStartByteIndex > iEndByteIndex) return "";
		int iCutStartHankakuIndex = iStartByteIndex;	//マルチバイトの場合はカウントダウンしてiCutStartHankakuIndex < 0とする
		int iCutNumHankaku = iEndByteIndex - iStartByteIndex + 1;	//カットする最大バイト長
		int iStartIndex = 0;	//カットの開始index（例:"あid" iCutStartHankakuIndex = 3のとき2）
		char ch = 0;
		StringBuffer sbOut = new StringBuffer();
		
		for(int i = 0; i < szSrc.length(); i++) {
			if (0 >= iCutStartHankakuIndex) {
				iStartIndex = i;
				break;
			}
			else {
				ch = szSrc.charAt(i);
				if (isHankaku(ch)) {
					iCutStartHankakuIndex--;
				}
				else {
					if (0 >= --iCutStartHankakuIndex) {
						if (0 != chFront) sbOut.append(chFront);
						iCutNumHankaku--;
					}
					iCutStartHankakuIndex--;
				}
			}
		}
		
		for(int i = iStartIndex; i < szSrc.length(); i++) {
			ch = szSrc.charAt(i);
			if (0 >= iCutNumHankaku) break;
			if (isHankaku(ch)) {
				iCutNumHankaku--;
				sbOut.append(ch);
			}
			else {
				if (0 >= --iCutNumHankaku) {
					if (0 != chBack) sbOut.append(chBack);
					break;
				}
				else {
					iCutNumHankaku--;
					sbOut.append(ch);
				}
			}
		}
		
		return (new String(sbOut));	
	}
	
	/**
	 * 文字列をMS932でエンコードした場合のバイト長を返却します（半角1バイト、それ以外2バイトとして計算）。<br> 
	 * 
	 * @param szSrc 対象文字列（nullは受け付けません）
	 * @return バイト長
	 */
	public static int getByteLenInMS932(String szSrc) {
		int iByteLen = 0;
		for(int i = 0; i < szSrc.length(); i++) {
			iByteLen += (isHankaku(szSrc.charAt(i)) ? 1 : 2);
		}
		return iByteLen;
	}

	/**
	 * 文字列の各文字に対して指定区切り文字が含まれているかを判断し、最初に見つかった要素のindexを返します。<br>
	 * 該当区切りがない場合、または引数が不正な場合は{-1, -1}を返します。<br>
	 *
	 * @param szSrc 対象文字列
	 * @param iStartIndex 検索開始index（検索文字列のszSrcに対するインデックス）
	 * @param chDels 区切り文字
	 * @return int[0] 発見位置、int[1] 見つかった区切り文字のchDelsに対するインデックス
	 */
	public static int[] indexOf(String szSrc, int iStartIndex, char[] chDels) {
		int[] iaRet = {-1, -1};	//[0]:発見位置[1]:chDelsのインデックス
		
		if (null == szSrc || null == chDels || 0 == chDels.length) return iaRet;

		if (iStartIndex < 0 || szSrc.length() <= iStartIndex) return iaRet;
		
		for(int i = 0; i < szSrc.length() - iStartIndex; i++) {
			for(int j = 0; j < chDels.length; j++) {
				if (szSrc.charAt(iStartIndex + i) == chDels[j]) {
					iaRet[0] = iStartIndex + i;
					iaRet[1] = j;
					break;
				}
			}
			if (-1 != iaRet[0]) break;
		}
		
		return iaRet;
	}
	
	/**
	 * 整数を表現する文字列をカンマ除去などによって整数表現の形式に整えます。(引数szValueは変更されません)<br>
	 * 前後のダブルクォーテーションを取り除きます。<br>
	 * ()や△、▲などといった表記に対してマイナス記号"-"への変換が行われます。<br>
	 * @param szValue 正規化対象の文字列
	 * @return 正規化後の文字列<br>
	 * 		"" (文字数0) ... 引数がnull、空文字列、またはダブルクォーテーションが閉じていない場合<br>
	 * 		null ... 括弧が閉じていない場合<br>
	 */
	public static String normalizeStrValue(String szValue) {
		if (null == szValue) return "";
		if (0 == szValue.length()) return "";
		StringBuffer sb = new StringBuffer(szValue);
		
		if (sb.charAt(0) == '\"') {
			if (sb.length() < 2) return ""; 
			if (sb.charAt(sb.length() - 1) != '\"') return ""; 
			sb.deleteCharAt(0);
			sb.deleteCharAt(sb.length() - 1);
			if (0 == sb.length()) return "";
		}

		if (sb.charAt(0) == '△' || sb.charAt(0) == '▲') sb.setCharAt(0, '-');
		if (sb.charAt(0) == '(') {
			if (sb.length() < 2) return null; 
			if (sb.charAt(sb.length() - 1) != ')') return null; 
			sb.setCharAt(0, '-');
			sb.deleteCharAt(sb.length() - 1);
		}

		for(int i = 0; i < sb.length(); ) {
			if (sb.charAt(i) == ',') sb.deleteCharAt(i);
			else i++;
		}

		if (0 == sb.length()) sb.append(""); 

		return sb.toString();
	}
	
	/**
	 * 文字列をDataOutputStream.writeUTFの形式（先頭2バイトにバイト長を持つ修正UTF-8）のバイト配列に変換します。<br>
	 * 変換に失敗した場合（エンコード後の長さが65535バイトを超える場合など）はnullを返却します。
	 *  
	 * @param szUnicodeStr 対象文字列
	 * @return 変換後のバイト配列
	 */
	public static byte[] toPrefixUTF8(String szUnicodeStr) {
		byte[] byarUTF8 = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			dos.writeUTF(szUnicodeStr);
			dos.close();
			byarUTF8 = baos.toByteArray();
			baos.close();
		}
		catch(IOException e_io) {
			System.out.println("UTF8への変換でエラー。");
			e_io.printStackTrace();
		}
		return byarUTF8;
	}
	
	/**
	 * 整数をモトローラタイプ（ビッグエンディアン）のバイト配列表現に変換します。<br>
	 * 
	 * @param iValue 変換対象の整数値
	 * @return 変換後の4byteのバイト配列表現（エンディアン：Motorola）
	 */
	public static byte[] toByteArrayBE(int iValue) {
		byte[] byar = new byte[4];
		byar[0] = (byte)((iValue >>> 24) & 0xFF);
		byar[1] = (byte)((iValue >>> 16) & 0xFF);
		byar[2] = (byte)((iValue >>>  8) & 0xFF);
		byar[3] = (byte)((iValue >>>  0) & 0xFF);
		return byar;
	}
	
	/**
	 * 整数をモトローラタイプ（ビッグエンディアン）のバイト配列表現に変換します。<br>
	 * 
	 * @param sValue 変換対象の整数値
	 * @return 変換後の2byteのバイト配列表現（エンディアン：Motorola）
	 */
	public static byte[] toByteArrayBE(short sValue) {
		byte[] byar = new byte[2];
		byar[0] = (byte)((sValue >>>  8) & 0xFF);
		byar[1] = (byte)((sValue >>>  0) & 0xFF);
		return byar;
	}
	
	/**
	 * クラスのフルパッケージ名と、その後ろに'.'が続いた形で返します。<br>
	 * デフォルトパッケージの場合は空文字列を返します。<br>
	 * 
	 * @param obj パッケージ名を返却したいクラスのオブジェクト
	 * @return クラスのフルパッケージ名と'.'
	 */
	public static String getClassPackageNameDot(Object obj) {
		String szPackage = obj.getClass().getName();
		if (null == szPackage) return null;
		
		int iLastIndex = szPackage.lastIndexOf('.');
		if (-1 == iLastIndex) szPackage = "";
		else szPackage = szPackage.substring(0, iLastIndex + 1);

		return szPackage;
	}
	
	/**
	 * 半角文字（UnicodePointで0x0000〜0x007Fの文字及び0xFF61〜0xFF9F（半角カナ））かを判定します。<br>
	 *  
	 * @param chUnicode 対象文字
	 * @return 半角文字ならtrue、それ以外はfalse
	 */
	public static boolean isHankaku(char chUnicode) {
		if ('\u0000' <= chUnicode && chUnicode <= '\u007F') return true;
		if ('\uFF61' <= chUnicode && chUnicode <= '\uFF9F') return true;
		return false;
	}
	
	/**
	 * {@link java.io.ByteArrayInputStream ByteArrayInputStream}と{@link java.io.CharArrayWriter CharArrayWriter}
	 * と{@link java.io.InputStreamReader InputStreamReader}を使用してbyte配列からShift-JISエンコード
	 * （MS932エンコード）された文字列を返します。<br>
	 * 例外 {@link java.io.IOException IOException}が発生した場合、コンソールへの出力後nullを返します。<br>
	 * @see java.nio.charset.Charset Charset
	 * @param byaSrc ヌル終端されたShift-JIS文字列のバイト配列
	 * @return 変換後の文字列
	 */
	public static String toUnicodeStrFromNullTermShiftJisStr(byte[] byaSrc) {
		if (null == byaSrc) return null;
		String szRet = null;
		try {
			ByteArrayInputStream byais = new ByteArrayInputStream(byaSrc);
			InputStreamReader isr = new InputStreamReader(byais, "MS932");
			CharArrayWriter chw = new CharArrayWriter();
			int c = isr.read();
			while(c != -1 && c != 0) {
				chw.write(c);
				c = isr.read();
			}
			szRet = chw.toString();
			
			chw.close();
			isr.close();
			byais.close();
		}
		catch(IOException ioe) {
			System.out.println(ioe + "が発生しました。"); ioe.printStackTrace();
			return null;
		}
		return szRet;
	}
	
	/**
	 * {@link java.io.ByteArrayInputStream ByteArrayInputStream}と{@link java.io.CharArrayWriter CharArrayWriter}
	 * と{@link java.io.InputStreamReader InputStreamReader}を使用してnull終端を含むUTF-16エンコード
	 * された文字列を返します。<br>
	 * 例外 {@link java.io.IOException IOException}および{@link java.io.UnsupportedEncodingException UnsupportedEncodingException}が発生した場合、コンソールへの出力後nullを返します。<br>
	 * @see java.nio.charset.Charset Charset
	 * @param byaSrc UTF-16形式であり、ヌル終端されているバイト配列
	 * @param szEnc "UTF-16BE"または"UTF-16LE"を指定します（ヌルは受け付けません）
	 * @return 変換後の文字列
	 */
	public static String toUnicodeStrFromNullTermUTF16(byte[] byaSrc, String szEnc) {
		if (null == byaSrc) return null;
		String szRet = null;
		try {
			if (!szEnc.equals("UTF-16BE") && !szEnc.equals("UTF-16LE")) throw (new UnsupportedEncodingException());

			ByteArrayInputStream byais = new ByteArrayInputStream(byaSrc);
			InputStreamReader isr = new InputStreamReader(byais, szEnc);
			CharArrayWriter chw = new CharArrayWriter();
		
			int c = isr.read();
			while(c != -1 && c != 0) {
				chw.write(c);
				c = isr.read();
			}
		
			szRet = chw.toString();
			chw.close();
			isr.close();
			byais.close();
		}
		catch(UnsupportedEncodingException uee) {
			System.out.println(uee + "が発生しました。"); uee.printStackTrace();
			return null;
		}
		catch(IOException ioe) {
			System.out.println(ioe + "が発生しました。"); ioe.printStackTrace();
			return null;
		}
		return szRet;
	}

	/**
	 * 文字終端を含むバイト配列から、UTF16形式をそのままStringに変換します。<br>
	 * 対応外のエンコードが指定された場合はコンソールへの出力後nullを返します。<br>
	 * 文字終端を含まない場合は例外が発生します。
	 * 
	 * @param bya 文字終端を含むバイト配列（UTF16でのみ有効）
	 * @param szEncode "UTF-16BE"または"UTF-16LE"を指定します（ヌルは受け付けません）
	 * @return バイト配列から変換したStringインスタンス
	 */
	 static public String toUTF16StrFromFullNullUTF16ByteArray(byte[] bya, String szEncode) {
		String szRet = null;
		try {
			if (szEncode.equals("UTF-16BE") || szEncode.equals("UTF-16LE")) {
				//終端文字の位置の2倍を終端までのバイト長とする
				szRet = new String(bya, 0, (new String(bya, szEncode).indexOf((char)0)) * 2, szEncode);
			}
			else throw (new UnsupportedEncodingException());
		}
		catch(UnsupportedEncodingException e_uee) {
			System.out.println("UnsupportedEncodingException が発生しました。Nullを返します。");
			e_uee.printStackTrace();
		}

		return szRet;
	}

	/**
	 * 2バイトのバイトオーダーを入れ替えます。
	 * 
	 * @param sSrc 対象データ
	 * @return 変換後のデータ
	 */
	 static public short swapEndian(short sSrc) {
		short sRet = (short)(((sSrc & 0x00ff) << 8) | ((sSrc & 0xff00) >>> 8));
		return sRet;
	}
	
	/**
	 * 4バイトのバイトオーダーを入れ替えます。
	 * 
	 * @param iSrc 対象データ
	 * @return 変換後のデータ
	 */
	 static public int swapEndian(int iSrc) {
		int iRet = ((iSrc & 0x000000ff) << 24) | ((iSrc & 0x0000ff00) << 8) | ((iSrc & 0x00ff0000) >>> 8) | ((iSrc & 0xff000000) >>> 24);
		return iRet;
	}
	
	
	/**
	 * 区切り文字によって文字列を分けます。<br>
	 * 区切り文字が連続する場合、その間の要素は空文字列となります。<br>
	 * 
	 * @param szSrc 分割対象の文字列
	 * @param chDelimiter 区切り文字
	 * @return 区切られた文字列の配列（szSrcがnullの場合はnull）
	 */
	 static public String[] split(String szSrc, char chDelimiter) {
		int i = 0;
		int j = 0;
		if (null == szSrc) return null;

		int iNumDelimiter = 0;
		int iSrcLen = szSrc.length();
		for (i = 0; i < iSrcLen; i++) {
			if (szSrc.charAt(i) == chDelimiter) iNumDelimiter++;
		}
		
		
		String[] szArray = new String[iNumDelimiter + 1];
		char[] chaSrc = szSrc.toCharArray();
		int iNumChar = chaSrc.length;
		int iStartIndex = 0;
		for(i = 0, j = 0; i < iNumChar; i++) {
			if (chaSrc[i] == chDelimiter) {
				//区切り文字発見
				szArray[j] = String.copyValueOf(chaSrc, iStartIndex, i - iStartIndex); //区切りが連続するときは空文字列
				iStartIndex = i + 1;
				j++;
			}
		}
		szArray[j] = String.copyValueOf(chaSrc, iStartIndex, i - iStartIndex); //末尾が区切り文字のときは空文字列
		chaSrc = null;
		
		return szArray;
	}
}
