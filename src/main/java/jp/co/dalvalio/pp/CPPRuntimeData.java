package jp.co.dalvalio.pp;

import java.io.CharArrayReader;
import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Holds parsed text records: m_vRecords is a Vector of records, and each record is a Vector of
 * String fields. Every set overload clears the records first, so a call that fails leaves no
 * records at all.
 */
public class CPPRuntimeData
{
	// ------------------------------------------------------------
	// CPPRuntimeDataクラスに関するパラメータ
	// ------------------------------------------------------------

	// 受け取るデータの形式
	public static final int DATATYPE_SJIS_CSV_TITLE			= 1;		//シフトJIS CSV 1行目有り文字列コード
	/**
	 * Codes must stay distinct because parseDataType switches on them and a duplicate case label
	 * does not compile. Each encoding family has its own range: SJIS 1-31, UTF-16BE 97-131,
	 * UTF-16LE 147-181, UTF-8 197-231.
	 */
	public static final int DATATYPE_SJIS_CSV_NOTITLE		= 2;		//シフトJIS CSV 1行目無し文字列コード
	public static final int DATATYPE_SJIS_TAB_TITLE			= 3;		//シフトJIS TAB 1行目有り文字列コード
	public static final int DATATYPE_SJIS_TAB_NOTITLE		= 4;		//シフトJIS TAB 1行目無し文字列コード

	/**
	 * Download, GZIP and CAB codes exist only in the no-title form. Within each pair the TAB code
	 * is even and the CSV code is odd.
	 */
	public static final int DATATYPE_SJIS_TAB_NOTITLE_DownLoad = 10;	//SJIS TAB 1行目無し 名前付きデータダウンロードのみ
	public static final int DATATYPE_SJIS_CSV_NOTITLE_DownLoad = 11;	//SJIS CSV 1行目無し 名前付きデータダウンロードのみ

	public static final int DATATYPE_SJIS_TAB_NOTITLE_GZIP	= 20;		//SJIS TAB 1行目無し GZip圧縮データ
	public static final int DATATYPE_SJIS_CSV_NOTITLE_GZIP	= 21;		//SJIS CSV 1行目無し GZip圧縮データ

	public static final int DATATYPE_SJIS_TAB_NOTITLE_CAB	= 30;		//SJIS TAB 1行目無し Cabinet圧縮データ
	public static final int DATATYPE_SJIS_CSV_NOTITLE_CAB	= 31;		//SJIS CSV 1行目無し Cabinet圧縮データ

	public static final int DATATYPE_UTF16BE_CSV_TITLE			= 97;		//UTF-16BE CSV 1行目有り
	public static final int DATATYPE_UTF16BE_CSV_NOTITLE		=  98;	//UTF-16BE CSV 1行目無し
	public static final int DATATYPE_UTF16BE_TAB_TITLE			= 99;		//UTF-16BE TAB 1行目有り
	public static final int DATATYPE_UTF16BE_TAB_NOTITLE		= 100;		//UTF-16BE TAB 1行目無し

	public static final int DATATYPE_UTF16BE_TAB_NOTITLE_DownLoad = 110;//UTF-16BE TAB 1行目無し 名前付きデータダウンロードのみ
	public static final int DATATYPE_UTF16BE_CSV_NOTITLE_DownLoad = 111;//UTF-16BE CSV 1行目無し 名前付きデータダウンロードのみ

	public static final int DATATYPE_UTF16BE_TAB_NOTITLE_GZIP	= 120;	//UTF-16BE TAB 1行目無し GZip圧縮データ
	public static final int DATATYPE_UTF16BE_CSV_NOTITLE_GZIP	= 121;	//UTF-16BE CSV 1行目無し GZip圧縮データ

	public static final int DATATYPE_UTF16BE_TAB_NOTITLE_CAB	= 130;	//UTF-16BE TAB 1行目無し Cabinet圧縮データ
	public static final int DATATYPE_UTF16BE_CSV_NOTITLE_CAB	= 131;	//UTF-16BE CSV 1行目無し Cabinet圧縮データ


	public static final int DATATYPE_UTF16LE_CSV_TITLE			= 147;	//UTF-16LE CSV 1行目有り
	public static final int DATATYPE_UTF16LE_CSV_NOTITLE		= 148;	//UTF-16LE CSV 1行目無し
	public static final int DATATYPE_UTF16LE_TAB_TITLE			= 149;	//UTF-16LE TAB 1行目有り
	public static final int DATATYPE_UTF16LE_TAB_NOTITLE		= 150;	//UTF-16LE TAB 1行目無し

	public static final int DATATYPE_UTF16LE_TAB_NOTITLE_DownLoad = 160;	//UTF-16LE TAB 1行目無し 名前付きデータダウンロードのみ
	public static final int DATATYPE_UTF16LE_CSV_NOTITLE_DownLoad = 161;	//UTF-16LE CSV 1行目無し 名前付きデータダウンロードのみ

	public static final int DATATYPE_UTF16LE_TAB_NOTITLE_GZIP	= 170;	//UTF-16LE TAB 1行目無し GZip圧縮データ
	public static final int DATATYPE_UTF16LE_CSV_NOTITLE_GZIP	= 171;	//UTF-16LE CSV 1行目無し GZip圧縮データ

	public static final int DATATYPE_UTF16LE_TAB_NOTITLE_CAB	= 180;	//UTF-16LE TAB 1行目無し Cabinet圧縮データ
	public static final int DATATYPE_UTF16LE_CSV_NOTITLE_CAB	= 181;	//UTF-16LE CSV 1行目無し Cabinet圧縮データ

	public static final int DATATYPE_UTF8_CSV_TITLE			= 197;		//UTF-8
	public static final int DATATYPE_UTF8_CSV_NOTITLE		=  198;	//UTF-8
	public static final int DATATYPE_UTF8_TAB_TITLE			= 199;		//UTF-8
	public static final int DATATYPE_UTF8_TAB_NOTITLE		= 200;		//UTF-8

	public static final int DATATYPE_UTF8_TAB_NOTITLE_DownLoad = 210;//UTF-8
	public static final int DATATYPE_UTF8_CSV_NOTITLE_DownLoad = 211;//UTF-8

	public static final int DATATYPE_UTF8_TAB_NOTITLE_GZIP	= 220;	//UTF-8
	public static final int DATATYPE_UTF8_CSV_NOTITLE_GZIP	= 221;	//UTF-8

	public static final int DATATYPE_UTF8_TAB_NOTITLE_CAB	= 230;	//UTF-8
	public static final int DATATYPE_UTF8_CSV_NOTITLE_CAB	= 231;	//UTF-8


	/**
	* dataTypeの値を以下の内容に分別して格納します
	* <br>エンコードコード：引数szaEncodeの第1要素に文字列定数で格納します。
	* <br>区切り文字：引数chaDelimiterの第1要素に文字定数で格納します。
	* <br>タイトル行存在フラグ：引数faTitleの第1要素にboolean値で格納します。
	* <ul>
	* <li>注意：	引数szaEncode, chaDelimiter, faTitleには、
	*			第1要素（"[0]"）に与える対象の情報を格納できるだけのlengthを持つ配列
	*			を渡すようにして下さい。それぞれの要素数は以下の通りです。
	*			<ul>
	*			<li>szaEncode：1</li>
	*			<li>chaDelimiter：1</li>
	*			<li>faTitle：1</li>
	*			</ul>
	*			それぞれの引数で、戻り値に不要な要素がある場合は、その引数にはnullを指定して下さい。
	* </ul>
	*
	* @param iDataType データタイプ
	* @param szaEncode エンコードコードを格納するString配列
	* @param chaDelimiter 区切り文字を格納するchar配列
	* @param faTitle タイトル行存在フラグを格納するboolean配列
	* @param iaCompression 使用しません
	* @return 常に1
	* @see #DATATYPE_SJIS_CSV_TITLE
	* @see #DATATYPE_UTF16BE_CSV_NOTITLE
	* @see #set
	*/
	public static int parseDataType(int iDataType, String szaEncode[], char chaDelimiter[], boolean faTitle[], int  iaCompression[])
	{
		// --------------------
		// エンコーディング文字コード
		// --------------------
		if( szaEncode!=null && 0 < szaEncode.length )
		{
			// A code not listed here leaves szaEncode[0] unchanged, so whatever the caller put
			// there acts as the fallback. The delimiter and title switches below behave the same
			// way.
			switch( iDataType )
			{
			case DATATYPE_SJIS_CSV_TITLE					:	//シフトJIS CSV 1行目有り文字列コード
			case DATATYPE_SJIS_CSV_NOTITLE					:	//シフトJIS CSV 1行目無し文字列コード
			case DATATYPE_SJIS_TAB_TITLE					:	//シフトJIS TAB 1行目有り文字列コード
			case DATATYPE_SJIS_TAB_NOTITLE					:	//シフトJIS TAB 1行目無し文字列コード
			case DATATYPE_SJIS_TAB_NOTITLE_DownLoad			:	//SJIS TAB 1行目無し 名前付きデータダウンロードのみ
			case DATATYPE_SJIS_CSV_NOTITLE_DownLoad			:	//SJIS CSV 1行目無し 名前付きデータダウンロードのみ
			case DATATYPE_SJIS_TAB_NOTITLE_GZIP			:	//SJIS TAB 1行目無し GZip圧縮データ
			case DATATYPE_SJIS_CSV_NOTITLE_GZIP			:	//SJIS CSV 1行目無し GZip圧縮データ
			case DATATYPE_SJIS_TAB_NOTITLE_CAB			:	//SJIS TAB 1行目無し Cabinet圧縮データ
			case DATATYPE_SJIS_CSV_NOTITLE_CAB			:	//SJIS CSV 1行目無し Cabinet圧縮データ
				{
					// These spellings must match the names that set(byte[],...) accepts, or that
					// method returns 0.
					szaEncode[0]	= "SJIS";
					break;
				}
			// Unicode(UTF-16BE,UTF-16LE,UTF-8)
			case DATATYPE_UTF16BE_CSV_TITLE			:
			case DATATYPE_UTF16BE_CSV_NOTITLE		:
			case DATATYPE_UTF16BE_TAB_TITLE			:
			case DATATYPE_UTF16BE_TAB_NOTITLE		:
			case DATATYPE_UTF16BE_TAB_NOTITLE_DownLoad	:
			case DATATYPE_UTF16BE_CSV_NOTITLE_DownLoad	:
			case DATATYPE_UTF16BE_TAB_NOTITLE_GZIP	:
			case DATATYPE_UTF16BE_CSV_NOTITLE_GZIP	:
			case DATATYPE_UTF16BE_TAB_NOTITLE_CAB	:
			case DATATYPE_UTF16BE_CSV_NOTITLE_CAB	:
				{
					szaEncode[0]	= "UTF-16BE";
					break;
				}
			case DATATYPE_UTF16LE_CSV_TITLE			:
			case DATATYPE_UTF16LE_CSV_NOTITLE		:
			case DATATYPE_UTF16LE_TAB_TITLE			:
			case DATATYPE_UTF16LE_TAB_NOTITLE		:

			case DATATYPE_UTF16LE_TAB_NOTITLE_DownLoad	:
			case DATATYPE_UTF16LE_CSV_NOTITLE_DownLoad	:

			case DATATYPE_UTF16LE_TAB_NOTITLE_GZIP	:
			case DATATYPE_UTF16LE_CSV_NOTITLE_GZIP	:

			case DATATYPE_UTF16LE_TAB_NOTITLE_CAB	:
			case DATATYPE_UTF16LE_CSV_NOTITLE_CAB	:
				{
					szaEncode[0]	= "UTF-16LE";
					break;
				}
			case DATATYPE_UTF8_CSV_TITLE		:
			case DATATYPE_UTF8_CSV_NOTITLE		:
			case DATATYPE_UTF8_TAB_TITLE		:
			case DATATYPE_UTF8_TAB_NOTITLE		:
			case DATATYPE_UTF8_TAB_NOTITLE_DownLoad	:
			case DATATYPE_UTF8_CSV_NOTITLE_DownLoad	:
			case DATATYPE_UTF8_TAB_NOTITLE_GZIP	:
			case DATATYPE_UTF8_CSV_NOTITLE_GZIP	:

			case DATATYPE_UTF8_TAB_NOTITLE_CAB	:
			case DATATYPE_UTF8_CSV_NOTITLE_CAB	:
				{
					szaEncode[0]	= "UTF-8";
					break;
				}
			}
		}

		// --------------------
		// 区切り文字
		// --------------------
		if( chaDelimiter!=null && 0 < chaDelimiter.length )
		{
			switch( iDataType )
			{
			case DATATYPE_SJIS_CSV_TITLE					:	//シフトJIS CSV 1行目有り文字列コード
			case DATATYPE_SJIS_CSV_NOTITLE					:	//シフトJIS CSV 1行目無し文字列コード
			case DATATYPE_SJIS_CSV_NOTITLE_DownLoad			:	//SJIS CSV 1行目無し 名前付きデータダウンロードのみ
			case DATATYPE_SJIS_CSV_NOTITLE_GZIP				:	//SJIS CSV 1行目無し GZip圧縮データ
			case DATATYPE_SJIS_CSV_NOTITLE_CAB				:	//SJIS CSV 1行目無し Cabinet圧縮データ
			case DATATYPE_UTF16BE_CSV_TITLE			:
			case DATATYPE_UTF16BE_CSV_NOTITLE		:
			case DATATYPE_UTF16BE_CSV_NOTITLE_DownLoad	:
			case DATATYPE_UTF16BE_CSV_NOTITLE_GZIP	:
			case DATATYPE_UTF16BE_CSV_NOTITLE_CAB	:
			case DATATYPE_UTF16LE_CSV_TITLE			:
			case DATATYPE_UTF16LE_CSV_NOTITLE		:
			case DATATYPE_UTF16LE_CSV_NOTITLE_DownLoad	:
			case DATATYPE_UTF16LE_CSV_NOTITLE_GZIP	:
			case DATATYPE_UTF16LE_CSV_NOTITLE_CAB	:
			case DATATYPE_UTF8_CSV_TITLE		:
			case DATATYPE_UTF8_CSV_NOTITLE		:
			case DATATYPE_UTF8_CSV_NOTITLE_DownLoad	:
			case DATATYPE_UTF8_CSV_NOTITLE_GZIP	:
			case DATATYPE_UTF8_CSV_NOTITLE_CAB	:
				{
					chaDelimiter[0] = ',';
					break;
				}

			case DATATYPE_SJIS_TAB_TITLE					:	//シフトJIS TAB 1行目有り文字列コード
			case DATATYPE_SJIS_TAB_NOTITLE					:	//シフトJIS TAB 1行目無し文字列コード
			case DATATYPE_SJIS_TAB_NOTITLE_DownLoad			:	//SJIS TAB 1行目無し 名前付きデータダウンロードのみ
			case DATATYPE_SJIS_TAB_NOTITLE_GZIP				:	//SJIS TAB 1行目無し GZip圧縮データ
			case DATATYPE_SJIS_TAB_NOTITLE_CAB				:	//SJIS TAB 1行目無し Cabinet圧縮データ
			case DATATYPE_UTF16BE_TAB_TITLE			:
			case DATATYPE_UTF16BE_TAB_NOTITLE		:
			case DATATYPE_UTF16BE_TAB_NOTITLE_DownLoad	:
			case DATATYPE_UTF16BE_TAB_NOTITLE_GZIP	:
			case DATATYPE_UTF16BE_TAB_NOTITLE_CAB	:
			case DATATYPE_UTF16LE_TAB_TITLE			:
			case DATATYPE_UTF16LE_TAB_NOTITLE		:
			case DATATYPE_UTF16LE_TAB_NOTITLE_DownLoad	:
			case DATATYPE_UTF16LE_TAB_NOTITLE_GZIP	:
			case DATATYPE_UTF16LE_TAB_NOTITLE_CAB	:
			case DATATYPE_UTF8_TAB_TITLE		:
			case DATATYPE_UTF8_TAB_NOTITLE		:
			case DATATYPE_UTF8_TAB_NOTITLE_DownLoad	:
			case DATATYPE_UTF8_TAB_NOTITLE_GZIP	:
			case DATATYPE_UTF8_TAB_NOTITLE_CAB	:
				{
					chaDelimiter[0] = '\t';
					break;
				}
			}
		}

		// --------------------
		// タイトル行の存在
		// --------------------
		if( faTitle!=null && 0<faTitle.length )
		{
			// Only the plain *_TITLE codes give true. Every download, GZIP and CAB code is treated
			// as having no title line.
			switch( iDataType )
			{
			case DATATYPE_SJIS_CSV_TITLE					:	//シフトJIS CSV 1行目有り文字列コード
			case DATATYPE_SJIS_TAB_TITLE					:	//シフトJIS TAB 1行目有り文字列コード
			case DATATYPE_UTF16BE_CSV_TITLE			:
			case DATATYPE_UTF16BE_TAB_TITLE			:
			case DATATYPE_UTF16LE_CSV_TITLE			:
			case DATATYPE_UTF16LE_TAB_TITLE			:
			case DATATYPE_UTF8_CSV_TITLE		:
			case DATATYPE_UTF8_TAB_TITLE		:
				{
					faTitle[0]	= true;
					break;
				}

			case DATATYPE_SJIS_CSV_NOTITLE					:	//シフトJIS CSV 1行目無し文字列コード
			case DATATYPE_SJIS_CSV_NOTITLE_DownLoad			:	//SJIS CSV 1行目無し 名前付きデータダウンロードのみ
			case DATATYPE_SJIS_CSV_NOTITLE_GZIP				:	//SJIS CSV 1行目無し GZip圧縮データ
			case DATATYPE_SJIS_CSV_NOTITLE_CAB				:	//SJIS CSV 1行目無し Cabinet圧縮データ

			case DATATYPE_SJIS_TAB_NOTITLE					:	//シフトJIS TAB 1行目無し文字列コード
			case DATATYPE_SJIS_TAB_NOTITLE_DownLoad			:	//SJIS TAB 1行目無し 名前付きデータダウンロードのみ
			case DATATYPE_SJIS_TAB_NOTITLE_GZIP				:	//SJIS TAB 1行目無し GZip圧縮データ
			case DATATYPE_SJIS_TAB_NOTITLE_CAB				:	//SJIS TAB 1行目無し Cabinet圧縮データ
			case DATATYPE_UTF16BE_CSV_NOTITLE		:
			case DATATYPE_UTF16BE_CSV_NOTITLE_DownLoad	:
			case DATATYPE_UTF16BE_CSV_NOTITLE_GZIP	:
			case DATATYPE_UTF16BE_CSV_NOTITLE_CAB	:

			case DATATYPE_UTF16BE_TAB_NOTITLE		:
			case DATATYPE_UTF16BE_TAB_NOTITLE_DownLoad	:
			case DATATYPE_UTF16BE_TAB_NOTITLE_GZIP	:
			case DATATYPE_UTF16BE_TAB_NOTITLE_CAB	:
			case DATATYPE_UTF16LE_CSV_NOTITLE		:
			case DATATYPE_UTF16LE_CSV_NOTITLE_DownLoad	:
			case DATATYPE_UTF16LE_CSV_NOTITLE_GZIP	:
			case DATATYPE_UTF16LE_CSV_NOTITLE_CAB	:

			case DATATYPE_UTF16LE_TAB_NOTITLE		:
			case DATATYPE_UTF16LE_TAB_NOTITLE_DownLoad	:
			case DATATYPE_UTF16LE_TAB_NOTITLE_GZIP	:
			case DATATYPE_UTF16LE_TAB_NOTITLE_CAB	:

			case DATATYPE_UTF8_CSV_NOTITLE		:
			case DATATYPE_UTF8_CSV_NOTITLE_DownLoad	:
			case DATATYPE_UTF8_CSV_NOTITLE_GZIP	:
			case DATATYPE_UTF8_CSV_NOTITLE_CAB	:

			case DATATYPE_UTF8_TAB_NOTITLE		:
			case DATATYPE_UTF8_TAB_NOTITLE_DownLoad	:
			case DATATYPE_UTF8_TAB_NOTITLE_GZIP	:
			case DATATYPE_UTF8_TAB_NOTITLE_CAB	:
				{
					faTitle[0]	= false;
					break;
				}
			}
		}

		// Returns 1 even for an unknown code, so the return value cannot reveal an unrecognised
		// type.
		return 1;
	}

	// ------------------------------------------------------------
	//
	//				メンバ変数の定義
	//
	// ------------------------------------------------------------
	public	Vector		m_vRecords = new Vector();



	// ------------------------------------------------------------
	//
	//				外部操作用メソッド
	//
	// ------------------------------------------------------------

	// 現在メモリ上にあるレコード群を差し替える
	public void	ReplaceDirect(Vector vNew)
	{
		// Stores the caller's Vector itself, not a copy. A later set call clears it, and that
		// clear is visible to the caller.
		m_vRecords		= vNew;
	}


	/**
	 * 指定したレコードを取得します。
	 * @param iIndex　取得したいレコードのレコード番号を指定します。第0レコードは"0"です。
	 * @return　Vectorオブジェクトを返します。これが１レコード分に当たります。
	 */
	public Vector getRecord(int iIndex)
	{
		// An out-of-range index returns null instead of throwing. The clone below is a new Vector,
		// so adding or removing fields in it does not alter the stored record.
		if(iIndex < 0) return null;
		// --- レコードがない、もしくは、iIndexがレコード群に含まれねば null
		if( m_vRecords.size()<=iIndex ) return null;

		// --- どこかでレコードを変更したらだめなのでクローンを返す
		return (Vector)((Vector)m_vRecords.get( iIndex )).clone();
	}


	/**
	 * 格納レコード数を取得します。
	 * @return　レコード数を返します。
	 */
	public int getNumOfRecords()
	{
		return m_vRecords.size();
	}



	/**
	 * ファイルを読み込みます。
	 * @param szIn　読み込むファイルを指定します。
	 * @param szEncode　使用する文字コードを指定します。
	 * @param chDelimiter　読み込むデータの区切り文字を指定します。
	 * @param bLoadTitleLine 1行目がタイトル行のときtrue（1行目は記録しません）。
	 * @return 1：ファイル読み込みの成功（データの書式エラーなどあっても、途中までなど読み込めるものはすべて読み込まれます）　0：ファイル読み込みの失敗（例えばそんなファイルは存在しない。ファイルなのにフォルダだった。）
	 */
	int set(File szIn,String szEncode,char chDelimiter,boolean bLoadTitleLine)
	{

		// レコード群消去
		m_vRecords.clear();
		

		// チェック
		if( szIn==null )
		{
			// The records are already cleared at this point, so a null file also discards the
			// previous data.
			return 0;
		}


		// -----------------------------------------------------------
		// ファイル読み込み
		// -----------------------------------------------------------

		int				iFileSize	= 0;
		// A Java array cannot hold more than Integer.MAX_VALUE bytes, so a larger file is rejected
		// here. After this check the int cast on the next line cannot overflow.
		if(szIn.length() > 2147483647L){ 
			return 0;
		}
		iFileSize	= (int)szIn.length();
		byte[] byaAll	= new byte[iFileSize];
		try
		{
			FileInputStream	isrIn		= new FileInputStream(szIn);
			
			isrIn.read(byaAll);
			isrIn.close();
		}
		catch( IOException e_io )
		{
			// An I/O error, such as a missing file or a directory path, is printed and reported as
			// 0.
			e_io.printStackTrace();
			return 0;
		}


		// --- 解析部分を共通にするため

			int iRet = set(byaAll,szEncode, chDelimiter,bLoadTitleLine);
			// The result comes from the byte-array overload, which returns 0 when the encoding is
			// missing or unsupported.
			return iRet;
	}





	// *********************************************************************************
	// *********************************************************************************
	// *********************************************************************************
	// 内部メソッド（データ設定）

	int	set(String szUnicodeData,char chDelimiter,boolean bLoadTitleLine)
	{
		// レコード群消去
		m_vRecords.clear();
		

		if( szUnicodeData==null )
		{
			return 0;
		}

		// The text is already decoded, so no encoding step happens and parsing starts directly.
		return set( szUnicodeData.toCharArray(), chDelimiter, bLoadTitleLine );
	}



	/**
	 * データを設定します。
	 * @param byaSrc　ファイルデータ
	 * @param szEncode　使用する文字コードを指定します。
	 * @param chDelimiter　読み込むデータの区切り文字を指定します。
	 * @param bLoadTitleLine 1行目がタイトル行のときtrue（1行目は記録しません）。
	 * @return 1：データ設定の成功　0：文字コードが未指定または未対応の場合
	 */
	public int	set(byte[] byaSrc,String szEncode,char chDelimiter,boolean bLoadTitleLine)
	{
		// レコード群消去
		m_vRecords.clear();

		// The encoding is checked before the data, so a null or empty name fails even when there
		// are bytes to parse.
		if( szEncode==null || szEncode.equals("")  )
		{
			return 0;
		}

		if(byaSrc == null || byaSrc.length == 0)
		{
			// Empty input is replaced by one CRLF, which parses to one record holding a single
			// empty field. If bLoadTitleLine is true, that line counts as the title and no records
			// are stored.
			byaSrc = new byte[]{0x0d,0x0a}; // 1レコード分読み込むことになります
		}

		// 一時バッファを用意
		char chaUnicodeData[] = null;

		// ------------------------------------------------------------
		// バイト配列をUnicode文字列に
		// ------------------------------------------------------------
		try
		{
			// Only these exact spellings, all upper case or all lower case, are accepted. For
			// example, "Utf-8" or "Shift_JIS" reaches the else branch and returns 0.
			if(		szEncode.equals("SJIS")
				||	szEncode.equals("sjis")
				)
			{
				chaUnicodeData = CMyUtil.toUnicodeStrFromNullTermShiftJisStr( byaSrc ).toCharArray();
			}
			else if(	szEncode.equals("UTF-16BE")
					 ||	szEncode.equals("utf-16be")
					)
			{
				// String decoding replaces malformed byte sequences with replacement characters
				// rather than throwing.
				chaUnicodeData = (new String(byaSrc,"UTF-16BE")).toCharArray();
			}
			else if(	szEncode.equals("UTF-16LE")
					 ||	szEncode.equals("utf-16le")
					)
			{
				chaUnicodeData = (new String(byaSrc,"UTF-16LE")).toCharArray();
			}
			else if(	szEncode.equals("UTF-8") || szEncode.equals("utf-8"))
			{

				chaUnicodeData = (new String(byaSrc,"UTF-8")).toCharArray();
			}
			else
			{
				// An unsupported encoding name returns 0 with the records already cleared.
				return 0;
			}
		}
		catch( UnsupportedEncodingException e_unen )
		{
			e_unen.printStackTrace();
			return 0;
		}

		set(chaUnicodeData, chDelimiter, bLoadTitleLine);

		return 1;
	}



	/**
	 * Splits chaSrc into records. Quote handling applies only when the delimiter is ','; any other
	 * delimiter splits plainly. A record ends at its LF; characters after the last LF form one more
	 * record.
	 */
	int set(char[] chaSrc, char chDelimiter, boolean fHasTitleLine)
	{
		// レコード群消去
		m_vRecords.clear();

		if( chaSrc==null )
		{
			return 0;
		}

		try
		{
			// 対象データのReader
			CharArrayReader	carSrc	= new CharArrayReader(chaSrc);

			CharArrayWriter	cawDst	= new CharArrayWriter();

			// ------------------------------------------------------------
			// Readerから一文字一文字読み取り、多次元配列に格納
			// ------------------------------------------------------------
			Vector vRecord = new Vector();
			int			c		= carSrc.read();
			// The first completed line is dropped only when fHasTitleLine is true. After the first
			// LF, every later line is stored.
			boolean	fWriteFlag	= true;										// 1行目をm_vRecordsに記録
			if(fHasTitleLine ==true){
				fWriteFlag	= false;			// 1行目は記録しない状態からスタート
			}

			// bFirst is 1 while the current field has no character yet. bFirstDouble is 1 while
			// the current field is inside an opening quote.
			byte bFirstDouble = 0;
			byte bFirst = 1;

			if (chDelimiter == ',') // CSVのとき

			{
				for( ; c!=-1; c = carSrc.read() )
				{
					if(c == 0x22) // ダブルクオーテーションのとき
					{

						// A quote as the first character of a field opens quoted mode and is not
						// written to the field.
						if (bFirst ==1) // フィールドの先頭のダブルクオーテーションの時
						{
							bFirstDouble = 1;
							bFirst = 0;
							continue;
						}

						// A quote in the middle of an unquoted field is kept as a literal
						// character. For example, a"b stays a"b.
						if (bFirst == 0 && bFirstDouble ==0){
							cawDst.write(c);	// c = 0x22
							continue;
						}

						if (bFirstDouble == 1){ // フィールドの先頭のダブルクオーテーションで始まったフィールド内のダブルクオーテーション

							// Inside a quoted field, a quote triggers a one-character look-ahead.
							// A second quote ("") writes one quote, a comma closes the field, and
							// LF closes the record.
							c = carSrc.read();

							if (c == 0x22){
								cawDst.write(c);
								continue;
							}

							if (c == 0x2c){ // 閉じのダブルクオーテーションの後にフィールドの区切り文字(カンマ)

								char[] chaField	= cawDst.toCharArray();
								String szData	= new String(chaField);

								vRecord.add(szData);

								cawDst.reset();

								bFirstDouble = 0;
								bFirst = 1;

								continue;

							}

							// CR after a closing quote is skipped, so "x"CRLF ends the record in
							// the same way as "x"LF.
							if (c == 0x0d){	// 0x0dは読み飛ばす

								continue;
							}

							if (c == 0x0a){ // recordの終わりの場合

								char[] chaField	= cawDst.toCharArray();
								String szData	= new String(chaField);

								vRecord.add(szData);

								cawDst.reset();

								bFirstDouble = 0;
								bFirst = 1;


								// --- タイトル行でなければレコードを記録
								if( fWriteFlag )
								{
									m_vRecords.add( vRecord );
								}

								fWriteFlag	= true;			// 一度目以降の書込みはすべて行う
								vRecord = new Vector();

								continue;
							}

							// At end of data the pending field and record are stored after the loop.
							if(c == -1){ // データの末尾のとき
								break;
							}

							// The quote is dropped and the next character is kept, and the quoted
							// state toggles. For example, "ab"cd, produces the field abcd.
							cawDst.write(c);

							if (bFirstDouble == 0){
									bFirstDouble = 1;
							}else if(bFirstDouble == 1){
									bFirstDouble = 0;
							}

							continue;
						}
					}

					// A comma inside a quoted field fails this test and is written to the field as
					// text.
					if (bFirstDouble == 0 && c == 0x2c) // ここはCSV区切りカンマが来た時に発動するので、フィールドの途中みたいなときはダブルクオーテーションのところで制御される
					{
							char[] chaField	= cawDst.toCharArray();
							String szData	= new String(chaField);

							vRecord.add(szData);

							cawDst.reset();

							bFirstDouble = 0;
							bFirst = 1;

							continue;
					}

					if (c == 0x0d)// 0x0dは読み飛ばす
					{
						continue;
					}
					// LF ends the record even inside a quoted field, so quoted values cannot span
					// lines. The quote state is also reset here.
					if( c==0x0a )
					{
						char[] chaField	= cawDst.toCharArray();
						String szData	= new String(chaField);

						vRecord.add(szData);

						cawDst.reset();

						bFirstDouble = 0;
						bFirst = 1;

						if( fWriteFlag )
						{
							m_vRecords.add( vRecord );
						}
						fWriteFlag	= true;			// 一度目以降の書込みはすべて行う
						vRecord = new Vector();
						continue;
					}
					else
					{
						cawDst.write(c);

						// Once a field has a non-quote first character, any later quote in it is
						// treated as literal.
						if (bFirst ==1)
						{
							bFirst = 0;
						}
					}
				}

			}else{
				// There is no quoting in this branch: every delimiter splits and every CR is
				// dropped. For example, a TAB TAB b LF gives three fields: "a", "", "b".
				while( c!=-1 )
				{
					// ------------------------------------------------------------
					// 文字解析
					// ------------------------------------------------------------
					if( c==chDelimiter )
					{
						char[] chaField	= cawDst.toCharArray();
						cawDst.reset();

						vRecord.add(new String(chaField));
						c = carSrc.read();
					}
					else if( c==0x0d )	c	= carSrc.read();				// 0x0dはいらない
					else if( c==0x0a )
					{
						char[] chaField	= cawDst.toCharArray();
						cawDst.reset();

						vRecord.add(new String(chaField));

						// --- タイトル行でなければレコードを記録
						if( fWriteFlag )
						{
							m_vRecords.add( vRecord );
						}
						fWriteFlag	= true;			// 一度目以降の書込みはすべて行う
						vRecord = new Vector();
						c = carSrc.read();
					}
					else
					{
						cawDst.write(c);
						c = carSrc.read();
					}
				}
			}
			// 最終行に改行がなくても、そのレコードを記録
			if( chaSrc.length > 0 && chaSrc[chaSrc.length-1] != 0x0a )
			{
				vRecord.add(cawDst.toString());
				if( fWriteFlag )	m_vRecords.add( vRecord );
			}

			cawDst.close();	// ちゃんと閉じる
		}
		catch( IOException e_io )
		{
			e_io.printStackTrace();
			return 0;
		}

		return 1;
	}





	void _dump()
	{
	}

}
