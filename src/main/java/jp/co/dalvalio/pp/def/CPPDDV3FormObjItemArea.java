/*
 * Parses the 40-byte item-area record and turns it into row rectangles for laying out item lines.
 * The area box is repeated m_sNumConnect + 1 times at m_iConnectPitch spacing, downward or
 * rightward as option bit 0x40 chooses. Each copy is cut into m_sNumMaxLine rows along the
 * direction chosen by bit 0x80. getLineRects depends on setData and the inherited box fields
 * having been filled first.
 */
package jp.co.dalvalio.pp.def;

import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import jp.co.dalvalio.pp.CMyUtil;

/**
 * 項目領域オブジェクトの定義です。
 *
 */
public class CPPDDV3FormObjItemArea extends CPPDDV3FormObj {

	private static final int SIZE = 40;
	private static final int SIZE_Unicode = SIZE;

	long m_loBinSize;

	public short m_sNumRegObj;
	public short m_sNumMaxLine;
	public short m_sOption;
	public int m_iConnectPitch;
	public short m_sNumConnect;
	public short m_sNumUsePiece;

	/**
	 * 項目領域が連結されているか否かを返します。
	 * @return 連結されていればtrue、それ以外の場合false
	 */
	public boolean isConnected() {
		// This is bit 0x20 of m_sOption; getLineRects does not consult it and repeats the box by
		// m_sNumConnect alone.
		if ((this.m_sOption & 32) != 0) {
			return true;
		}

		return false;
	}

	// オプションのビット0x40から領域の連結方向を返す
	// 0: 縦方向に連結
	// 1: 横方向に連結
	public int getAreaDir() {
		if ((this.m_sOption & 64) == 0) {
			return 0;
		}
		return 1;
	}

	// オプションのビット0x80から行の並び方向を返す
	// 0: 縦方向に並ぶ
	// 1: 横方向に並ぶ
	public int getItemDir() {
		if ((this.m_sOption & 128) == 0) {
			return 0;
		}
		return 1;
	}

	/**
	 * 項目領域内の行領域をすべて返却します。
	 * @return 連結数と最大行数を掛けた数の行領域が返却されます。
	 */
	public Rectangle[] getLineRects() {
		// m_sNumConnect counts extra copies, so 0 yields one area; it is read as an unsigned byte,
		// giving 1 to 256 areas.
		int iNumConnect = m_sNumConnect + 1;
		Rectangle[] rcaAreas = new Rectangle[iNumConnect];

		// 縦方向に連結する場合
		if (this.getAreaDir() == 0) {
			int iBoxHeight = this.m_iBoxBottom - this.m_iBoxTop;
			for (int i = 0; i < iNumConnect; i++) {
				rcaAreas[i] = new Rectangle();
				rcaAreas[i].x = this.m_iBoxLeft;
				rcaAreas[i].width = this.m_iBoxRight - this.m_iBoxLeft;

				// The pitch offset is multiplied by 1440 and divided by 254 in long arithmetic,
				// truncating once; for a pitch of 100, area 2 starts 200 × 1440 / 254 = 1133 units
				// below the top.
				rcaAreas[i].y = this.m_iBoxTop + (int) (m_iConnectPitch * i * 1440L / 254L);
				// 縦の大きさはすべての長方形で同一
				rcaAreas[i].height = iBoxHeight;
			}
		}
		// 横方向に連結する場合
		else {
			int iBoxWidth = this.m_iBoxRight - this.m_iBoxLeft;

			for (int i = 0; i < iNumConnect; i++) {
				rcaAreas[i] = new Rectangle();
				rcaAreas[i].y = this.m_iBoxTop;
				rcaAreas[i].height = this.m_iBoxBottom - this.m_iBoxTop;

				// Same spacing along x; the box width and height are copied unchanged to every
				// area.
				rcaAreas[i].x = this.m_iBoxLeft + (int) (m_iConnectPitch * i * 1440L / 254L);
				// 横の大きさはすべての矩形で共通
				rcaAreas[i].width = iBoxWidth;
			}
		}

		//
		// 連結した各領域を最大行数で分割して行領域を算出する
		//

		Rectangle[] craLines = new Rectangle[m_sNumMaxLine * iNumConnect];

		// Rows are stored area by area at index i × m_sNumMaxLine + j, so with 2 areas and 3 rows
		// the second area's first row is index 3; if m_sNumMaxLine is 0 the result is an empty
		// array.
		if (this.getItemDir() == 0) {
			// 行が縦方向に並ぶ場合
			for (int i = 0; i < iNumConnect; i++) {
				Rectangle rcArea = rcaAreas[i];

				for (int j = 0; j < m_sNumMaxLine; j++) {
					craLines[i * m_sNumMaxLine + j] = new Rectangle();
					craLines[i * m_sNumMaxLine + j].x = rcArea.x;
					craLines[i * m_sNumMaxLine + j].width = rcArea.width;
					// Each row edge is computed from the area start instead of adding a fixed
					// height, so truncation leaves no gap; a height of 100 over 3 rows gives
					// offsets 0, 33, 66 and heights 33, 33, 34.
					craLines[i * m_sNumMaxLine + j].y = rcArea.y + (rcArea.height * j / m_sNumMaxLine);
					craLines[i * m_sNumMaxLine + j].height = (rcArea.height * (j + 1) / m_sNumMaxLine) - (rcArea.height * j / m_sNumMaxLine);
				}
			}
		} else {
			// 行が横方向に並ぶ場合
			for (int i = 0; i < iNumConnect; i++) {
				Rectangle rcArea = rcaAreas[i];

				for (int j = 0; j < m_sNumMaxLine; j++) {
					craLines[i * m_sNumMaxLine + j] = new Rectangle();
					craLines[i * m_sNumMaxLine + j].y = rcArea.y;
					craLines[i * m_sNumMaxLine + j].height = rcArea.height;
					// Same split along the width when the rows run side by side.
					craLines[i * m_sNumMaxLine + j].x = rcArea.x + (rcArea.width * j / m_sNumMaxLine);
					craLines[i * m_sNumMaxLine + j].width = (rcArea.width * (j + 1) / m_sNumMaxLine) - (rcArea.width * j / m_sNumMaxLine);
				}
			}
		}

		return craLines;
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

		// Layout: 4 skipped + 16 box + 3 single bytes + 4 pitch + 1 connect count + 2 used pieces
		// + 10 padding = 40 bytes.
		if (byaSrc.length < CPPDDV3FormObjItemArea.getFormObjItemAreaSize(iDefFIleVersion))
			return 0;

		this.m_loBinSize = CPPDDV3FormObjItemArea.getFormObjItemAreaSize(iDefFIleVersion);

		//// バイナリデータの設定
		ByteArrayInputStream baisSrc = new ByteArrayInputStream(byaSrc);
		DataInputStream disSrc = new DataInputStream(baisSrc);

		byte[] bya = null;

		try {

			// 総サイズは飛ばす
			disSrc.skipBytes(4); // 0,1 2,3

			// 位置・寸法
			bya = new byte[16];
			disSrc.read(bya);
			super.setBox(bya);

			// 登録帳票オブジェクト数
			this.m_sNumRegObj = (short) (disSrc.readByte() & 0x00FF);

			// 最大行数
			this.m_sNumMaxLine = (short) (disSrc.readByte() & 0x00FF);

			// オプション
			this.m_sOption = (short) (disSrc.readByte() & 0x00FF);

			// 連結間隔
			this.m_iConnectPitch = CMyUtil.swapEndian(disSrc.readInt());

			// 連結数
			this.m_sNumConnect = (short) (disSrc.readByte() & 0x00FF);

			// 使用領域数
			this.m_sNumUsePiece = CMyUtil.swapEndian(disSrc.readShort());

			// バイナリサイズ確保のため、ダミー飛ばし
			disSrc.skipBytes(10);

			disSrc.close();
			baisSrc.close();
		} catch (IOException e_io) {
			e_io.printStackTrace();
			return 0;
		}

		this._dump();

		return 1;
	}

	void _dump() {

	}

	/**
	 * Both constants are 40, so the version does not change the size.
	 */
	static int getFormObjItemAreaSize(int iDefFileVersion) {
		if (iDefFileVersion == 4) {
			return SIZE_Unicode;
		} else {
			return SIZE;
		}
	}

}
