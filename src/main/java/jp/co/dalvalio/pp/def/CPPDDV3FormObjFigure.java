/*
 * Parses the fixed 37-byte record of a line, ellipse or rectangle figure into public fields. It
 * also exposes flags from the second print-timing byte that say how the figure moves or stretches
 * with item-area lines. setData must succeed before any getter is used, since every field starts
 * at zero.
 */
package jp.co.dalvalio.pp.def;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import jp.co.dalvalio.pp.CMyUtil;

/**
 * 罫線オブジェクトのデータ構造です。
 * 罫線オブジェクトには複数の種類があり、このクラスでカバーしています。
 *
 */
public class CPPDDV3FormObjFigure extends CPPDDV3FormObjDraw {

	/**
	 * 罫線オブジェクトの説明に必要なバイナリ情報のサイズ
	 */
	private static final int SIZE = 37;
	private static final int SIZE_Unicode = SIZE;

	/**
	 * 線分が選択された場合のタイプを示します。
	 */
	public static final short TYPE_LINE = 0;

	/**
	 * 楕円を描画する場合に用いるタイプを示します。
	 */
	public static final short TYPE_ELLIPSE = 1;

	/**
	 * 矩形を描画する場合に用いるタイプを示します。
	 */
	public static final short TYPE_RECTANGLE = 2;

	public static final int LINETYPE_NORMAL = 0;
	public static final int LINETYPE_HV = 1;

	long m_loBinSize;
	/**
	 * 罫線オブジェクトのタイプを記述します。
	 */
	public short m_sType;
	public short m_sRadiusH;
	public short m_sRadiusV;

	/**
	 * 線の太さを指定する際のpen番号の設定です。
	 */
	public int m_iPenOrder;

	/**
	 * ブラシ順序の設定です。
	 */
	public int m_iBrushOrder;

	/**
	 * 表の構成要素か否かを示すフラグです。
	 */
	public short m_sIsTableFactor;


	/**
	 * 表の行数です。
	 */
	public short m_sRowCount;

	/**
	 * 表の列数です。
	 */
	public short m_sColumnCount;

	/**
	 * 角の形状を指定します。
	 */
	public short m_sRoundRect;

	/**
	 * Bit 0x10 of m_sPrintPos2 is for width and 0x20 for height; setData stores the byte as 0 to
	 * 255, so the > 0 test is the same as a non-zero test.
	 */
	public boolean movenfitIALineWidthWhenRectangle() {
		return ((this.m_sPrintPos2 & 0x0010) > 0) ? true : false;
	}
	public boolean movenfitIALineHeightWhenRectangle() {
		return ((this.m_sPrintPos2 & 0x0020) > 0) ? true : false;
	}

	/**
	 * Bits 0x04 and 0x08 of m_sPrintPos2 are read independently by these two methods, so both may
	 * be set at once.
	 */
	public boolean moveToIALineBorderWhenHVLine() {
		return ((this.m_sPrintPos2 & 0x0004) > 0) ? true : false;
	}

	public boolean fitToIALineBorderWhenHVLine() {
		return ((this.m_sPrintPos2 & 0x0008) > 0) ? true : false;
	}

	/**
	 * Returns m_sRadiusH unchanged, to be compared with LINETYPE_NORMAL (0) or LINETYPE_HV (1).
	 */
	public int getLineType() {
		// 線種は水平方向の角の半径の領域に格納されている
		return this.m_sRadiusH;
	}


	/**
	 * データを設定します。
	 * @param byaSrc オブジェクトのバイナリデータ
	 * @param iDefFIleVersion 定義ファイルのバージョン
	 * @return 設定に成功すれば1、それ以外の場合は0が返却されます。
	 */
	int setData(byte[] byaSrc, int iDefFIleVersion) {
		if (byaSrc == null)
			return 0;

		// Checked once up front so the fixed reads below cannot run past the array; the layout
		// adds up to 4 + 16 + 1 + 4 × 2 + 6 × 1 + 2 = 37 bytes.
		if (byaSrc.length < CPPDDV3FormObjFigure.getFormObjFigureSize( iDefFIleVersion))
			return 0;

		this.m_loBinSize = CPPDDV3FormObjFigure.getFormObjFigureSize( iDefFIleVersion);

		//// バイナリデータの設定
		ByteArrayInputStream baisSrc = new ByteArrayInputStream( byaSrc);
		DataInputStream disSrc = new DataInputStream( baisSrc);

		byte[] bya = null;

		// Single bytes are masked with 0xFF to give 0 to 255. Two-byte values pass through
		// CMyUtil.swapEndian and are masked with 0xFFFF, which keeps pen and brush order as 0 to
		// 65535 in their int fields. The radius fields are cast back to short, so values of 0x8000
		// and above read as negative.
		try {
			// 総サイズは飛ばす
			disSrc.skipBytes(4); // 0,1 2,3

			// 位置・寸法
			bya = new byte[16];
			disSrc.read( bya);
			super.setBox( bya);

			// タイプ
			this.m_sType = (short)(disSrc.readByte() & 0x00FF);

			// 角の半径：水平
			this.m_sRadiusH = (short)(CMyUtil.swapEndian( disSrc.readShort()) & 0xFFFF);

			// 角の半径：垂直
			this.m_sRadiusV = (short)(CMyUtil.swapEndian( disSrc.readShort()) & 0xFFFF);

			// ペン順序
			this.m_iPenOrder = CMyUtil.swapEndian( disSrc.readShort()) & 0xFFFF;

			// ブラシ順序
			this.m_iBrushOrder = CMyUtil.swapEndian( disSrc.readShort()) & 0xFFFF;

			// 表の構成要素フラグ
			this.m_sIsTableFactor = (short)(disSrc.readByte() & 0x00FF);

			// 行数
			this.m_sRowCount = (short)(disSrc.readByte() & 0x00FF);

			// 列数
			this.m_sColumnCount = (short)(disSrc.readByte() & 0x00FF);

			// 角の形状
			this.m_sRoundRect = (short)(disSrc.readByte() & 0x00FF);

			// 印字タイミング 1バイト目
			this.m_sPrintPos1 = (short)(disSrc.readByte() & 0x00FF);

			// 印字タイミング 2バイト目
			this.m_sPrintPos2 = (short)(disSrc.readByte() & 0x00FF);

			// バイナリサイズ確保のため、ダミー飛ばし
			disSrc.skipBytes(2);

			disSrc.close();
			baisSrc.close();
		}
		catch( IOException e_io){
			// A read failure returns 0 with the fields partly filled and m_loBinSize already set.
			e_io.printStackTrace();
			return 0;
		}

		this._dump();

		return 1;
	}

	void _dump(){

	}


	/**
	 * Both branches return 37, so the record size does not depend on the definition file version.
	 */
	static int getFormObjFigureSize( int iDefFileVersion){
		if( iDefFileVersion == 4){
			return SIZE;
		}else{
			return SIZE;
		}
	}

}
