/*
 * Parses the field definition section into an array of CPPDDV3Field, reading one fixed-size record
 * per field. It sets m_iBinSize so the caller can locate the next section.
 */
package jp.co.dalvalio.pp.def;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import jp.co.dalvalio.pp.CMyUtil;

/**
 * フィールド定義領域の定義体。
 */
public class CPPDDV3Fields {

	CPPDDV3Fields(byte[] byaSrc, int iNum, int iDefFileVersion) {
		// On null or too-short input the constructor returns early, leaving m_fields null and
		// m_iBinSize 0.
		if( byaSrc == null ) {
			return;	
		}
		if( byaSrc.length < CPPDDV3Field.getFieldSize(iDefFileVersion) * iNum ) {
			return;
		}
		
		DataInputStream disSrc = new DataInputStream(
		new ByteArrayInputStream(byaSrc));
		m_fields = new CPPDDV3Field[iNum];
		for (int i = 0; i < iNum; i++) {
			CPPDDV3Field fd = new CPPDDV3Field();			
			// The entry is stored before it is parsed, so a read error leaves it partly filled;
			// later entries are still read from their own offsets.
			m_fields[i] = fd;
			try {
				byte[] bya = null;
				// available() is the number of bytes still unread, so this skip moves the stream
				// to offset size × i. For example, with 172-byte records, if record 1 stopped
				// after 30 bytes the stream is at 202, and for i = 2 it skips 344 − 202 = 142
				// bytes.
				disSrc.skipBytes(disSrc.available() - (byaSrc.length - CPPDDV3Field.getFieldSize(iDefFileVersion) * i));
				 disSrc.skipBytes(4);

				// バージョン4はUTF-16LE、それ以外はShift_JIS
				if(iDefFileVersion == 4)
				{
					bya = new byte[42];
					disSrc.read(bya);
					fd.m_szFriendlyName = CMyUtil.toUnicodeStrFromNullTermUTF16(bya, "UTF-16LE");

				}
				else
				{
					bya = new byte[21];
					disSrc.read(bya);
					fd.m_szFriendlyName = CMyUtil.toUnicodeStrFromNullTermShiftJisStr(bya);
				}
				
				if ( fd.m_szFriendlyName == null ) throw (new IOException());

				// The type is one unsigned byte (0 to 255). The display digit count is a two-byte
				// value passed through CMyUtil.swapEndian and masked to 0 to 65535.
				fd.m_sDataType = (short) (disSrc.readByte() & 0xff);
				fd.m_iNumFigureForDisplay = 
				CMyUtil.swapEndian( disSrc.readShort() ) & 0xffff;

				if(iDefFileVersion == 4)
				{
					bya = new byte[256];
					disSrc.read(bya);
					fd.m_szBuf = CMyUtil.toUnicodeStrFromNullTermUTF16(bya, "UTF-16LE");
				}
				else
				{
					bya = new byte[128];
					disSrc.read(bya);
					fd.m_szBuf = CMyUtil.toUnicodeStrFromNullTermShiftJisStr(bya);				
				}
				if ( fd.m_szFriendlyName == null ) throw (new IOException());

				// The trailing 16 bytes complete the record: 4+21+1+2+128+16 = 172, or
				// 4+42+1+2+256+16 = 321 for version 4.
				disSrc.skipBytes(16);
			} catch (IOException ioe) {
				System.out.println("" + ioe + "が発生しました。");
			}
		}
		try {
			disSrc.close();
		} catch (IOException ioe) {
			System.out.println("例外" + ioe + "が発生しました。");
		}
		// Computed from the record size and count, not from the bytes actually read.
		m_iBinSize = CPPDDV3Field.getFieldSize(iDefFileVersion) * iNum; 
	}

	public int m_iBinSize;
	
	/**
	 * フィールド定義のリスト。
	 */
	public CPPDDV3Field[] m_fields;

	
}
