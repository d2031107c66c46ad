/*
 * Holds one parsed field definition: its name, data type code, displayable digit count and buffer
 * string. It also supplies the per-version record size used to step through the field section.
 */
package jp.co.dalvalio.pp.def;

/**
 * DDV3フィールドのクラス。
 */
public class CPPDDV3Field{

	/**
	 * Byte length of one field record: 172 for the Shift_JIS versions and 321 for version 4,
	 * matching the layout that CPPDDV3Fields reads.
	 */
	private final static int SIZE = 172;
	private final static int SIZE_Unicode = 321;
	
	public static final short TYPE_STRING = 0x0000;
	public static final short TYPE_NUMBER = 0x0001;
	public static final short TYPE_DATE = 0x0002;
	public static final short TYPE_POSTALNUMBER = 0x0003;
	public static final short TYPE_TELNUMBER = 0x0004;
	public static final short TYPE_TOTAL = 0x0005;
	public static final short TYPE_OPERATION= 0x0006;
	public static final short TYPE_IMAGE = 0x0007;
	public static final short TYPE_BARCODE = 0x0008;
	public static final short TYPE_COPY = 0x0009;
	public static final short TYPE_CONTINUE = 0x000a;
	public static final short TYPE_TIME = 0x000b;
	public static final short TYPE_FIXSTR = 0x000c;
	
	// 定義体バージョン4はUnicode版
	static int getFieldSize(int iDefFileVersion) {
		// Only version 4 gets the larger size, and every other value, including unknown ones, gets
		// 172.
		return (iDefFileVersion == 4) ? SIZE_Unicode : SIZE;
			
	}

	/**
	 * フィールド名
	 */
	public String m_szFriendlyName;
	
	/**
	 * フィールドのデータタイプ
	 */
	public short m_sDataType;
	
	/**
	 * フィールドの表示可能領域の桁数
	 */
	public int m_iNumFigureForDisplay;

	/**
	 * フィールドバッファ
	 */
	public String m_szBuf;
}
