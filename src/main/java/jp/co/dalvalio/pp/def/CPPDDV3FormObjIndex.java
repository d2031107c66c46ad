/*
 * Decodes the index part that goes with each form object: its type code, per-type number, table
 * and group numbers, type-dependent parameters, a condition and a statement string. The drawable
 * classes read m_sObjType and m_sParam from it to decide how to print. Version 4 files carry a
 * 141-byte record with a 122-byte UTF-16LE statement, and other versions an 80-byte record with a
 * 61-byte statement.
 */
package jp.co.dalvalio.pp.def;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import jp.co.dalvalio.pp.CMyUtil;

/**
 * 帳票オブジェクトのインデックス部に関する定義を格納します。
 *
 */
public class CPPDDV3FormObjIndex{

	/**
	 * 帳票オブジェクトのインデックス部のバイナリサイズです。
	 */
	private static final int SIZE = 80;

	/**
	 * Unicode版の定義ファイルでのインデックス部のバイナリサイズです。
	 */
	private static final int SIZE_Unicode = 141;

	/**
	 * オブジェクトのタイプの定義です。
	 */
	static final int	OBJTYPE_SDEF_IMAGE		= 0x0080; // 静的 画像
	/**
	 * These codes are compared with m_sObjType, which is read as an unsigned byte, so every code
	 * fits in 0 to 255.
	 */
	static final int	OBJTYPE_SDEF_RECTANGLE	= 0x0070; // 静的 矩形
	static final int	OBJTYPE_SDEF_ELLIPSE	= 0x0060; // 静的 楕円
	static final int	OBJTYPE_SDEF_LINE		= 0x0050; // 静的 線
	static final int	OBJTYPE_SDEF_CHARDATA	= 0x0020; // 静的 文字データ
	static final int	OBJTYPE_DDEF_CHARDATA	= 0x0010; // 動的 文字データ
	static final int	OBJTYPE_ITEMAREA		= 0x0040; // 項目領域

	/**
	 * オブジェクトのタイプです。CPPDDV3FormObjIndex.OBJTYPE_で参照してください。
	 */
	public short m_sObjType;

	/**
	 * 帳票オブジェクトに降られているタイプ内での採番です。
	 * たとえば、文字定義オブジェクトが13個あった場合、そこに至るNoとして0から12までの番号が降られていきます。
	 */
	public int m_iObjNoInType;

	////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// 以下オブジェクトタイプ毎の説明
	//
	////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * テーブル番号の設定です。
	 */
	public short m_sTableNo;
	public short m_sGroupNo;

	/**
	 * オブジェクトに関する設定値です。
	 */
	public short m_sParam;
	public int m_iParam;


	/**
	 * オブジェクトに関する条件情報の設定値です。
	 */
	public short m_sCondition;
	public short m_sConditionFieldNo;
	public short m_sConditionValue;



	/**
	 * 文字オブジェクトのステートメント文字列です。
	 */
	public String m_szStatement;

	/**
	 * インデックス部のバイナリデータのサイズを保持しておきます。
	 */
	public long m_loBinSize;

	/**
	 * コンストラクタ。バイナリ状態の帳票定義オブジェクト情報を必要とします。
	 * @param byaSrc インデックス部のバイナリデータ
	 * @param iDefFileVersion 定義ファイルのバージョン。4の場合は文字列をUTF-16LEとして読み込みます。
	 */
	CPPDDV3FormObjIndex(byte[] byaSrc, int iDefFileVersion) {

		// On null or short input the constructor returns without reading, so m_szStatement stays
		// null and m_sObjType is 0, which matches none of the type codes.
		if (byaSrc == null)
			return;

		if (byaSrc.length < CPPDDV3FormObjIndex.getFormObjIndexSize(iDefFileVersion))
			return;

		// バイナリデータの設定
		ByteArrayInputStream baisSrc = new ByteArrayInputStream(byaSrc);
		DataInputStream disSrc = new DataInputStream(baisSrc);

		byte[] bya = null;

		try {
			// データ長は飛ばす
			disSrc.skipBytes(4); // 0,1 2,3

			// タイプ
			this.m_sObjType = (short) (disSrc.readByte() & 0x00FF);

			// ID
			this.m_iObjNoInType = CMyUtil.swapEndian(disSrc.readShort()) & 0xFFFF;

			// TABLE
			this.m_sTableNo = (short) (disSrc.readByte() & 0x00FF);

			// GROUP
			this.m_sGroupNo = (short) (disSrc.readByte() & 0x00FF);

			//
			// 以下、オブジェクトタイプ毎に意味が異なる
			//

			this.m_sParam = (short) (disSrc.readByte() & 0x00FF);
			// m_iParam and m_iObjNoInType keep 0 to 65535 as int, while the short fields
			// m_sConditionFieldNo and m_sConditionValue read 0x8000 and above as negative.
			this.m_iParam = CMyUtil.swapEndian(disSrc.readShort()) & 0xFFFF;

			this.m_sCondition = (short) (disSrc.readByte() & 0x00FF);
			this.m_sConditionFieldNo = (short) (CMyUtil.swapEndian(disSrc.readShort()) & 0xFFFF);
			this.m_sConditionValue = (short) (CMyUtil.swapEndian(disSrc.readShort()) & 0xFFFF);

			// Both layouts share the first 17 bytes. Version 4 then takes 122 statement bytes, 17
			// + 122 + 2 = 141, and every other version takes 61, 17 + 61 + 2 = 80.
			if (iDefFileVersion == 4) {
				bya = new byte[122];
				disSrc.read(bya);
				this.m_szStatement = CMyUtil.toUnicodeStrFromNullTermUTF16( bya, "UTF-16LE");

			} else {
				// ステートメント文字列
				bya = new byte[61];
				disSrc.read(bya);
				this.m_szStatement = CMyUtil.toUnicodeStrFromNullTermShiftJisStr(bya);
			}

			// バイナリサイズ確保のため、ダミー飛ばし
			disSrc.skipBytes(2);

			disSrc.close();
			baisSrc.close();
		} catch (IOException e_io) {
			// On a read error the fields read so far stay set and the rest keep their defaults.
			e_io.printStackTrace();
			return;
		}
	}

	/**
	 * 引数で指定したフォーマットバージョン毎に変化するオブジェクトのサイズを返却します。
	 * @param iDefFileVersion 定義ファイルのバージョン
	 * @return 引数のフォーマットバージョンの場合に取得できるサイズ
	 */
	static int getFormObjIndexSize(int iDefFileVersion) {
		// Only version 4 gets the larger layout; any other value, including 0, uses 80 bytes.
		if (iDefFileVersion == 4) {
			return SIZE_Unicode;
		} else {
			return SIZE;
		}
	}

}
