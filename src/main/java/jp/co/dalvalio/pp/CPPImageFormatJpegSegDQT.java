/*
 * Parses a quantization-table segment payload into one or more tables. create reads a header byte,
 * splits it into precision and table number, then reads 64 entries of 8 or 16 bits each, repeating
 * until the data runs out; the tables are gathered in a Vector and then copied into
 * m_dqcomponents. toString prints each table's precision, number and 64 values. An out-of-range
 * header, a table cut short or a payload with no table makes create return null.
 */
package jp.co.dalvalio.pp;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Vector;

class CPPImageFormatJpegSegDQT {

	/**
	 * One parsed table: precision flag, table number and 64 values in zigzag order, filled in by
	 * create.
	 */
	class CPPImageFormatJpegSegDQT_dqcomponent {
		//-- Pq	精度	

		int 			m_iPq;					// 0 = 8 bit / 1 = 16 bit

		//-- Tq	テーブル番号		

		int 			m_iTq;					// 0〜3

		//-- Qk 量子化テーブル ＝ 64の長さ m_iPq が0の場合 8bit, 1の場合16bitの値となる

		int[] 			m_iaQk = new int[64];	// 8bitの場合 Qk<=255, 16bitの場合 Qk<=65535
		//-- k はジグザクスキャンの順番。テーブルの横８＊縦８に置かれた各サンプルは、ジグザグスキャンの順に値が格納されている。
		//
		//			 横軸
		//		----------------->
		// 縦軸 |	0	1	5	6	14	15	27	28
		//		|	2	4	7	13	16	26	29	42
		//		|	3	8	12	17	25	30	41	43
		//		|	9	11	18	24	31	40	44	53
		//		|	10	19	23	32	39	45	52	54
		//		|	20	22	33	38	46	51	55	60
		//		|	21	34	37	47	50	56	59	61
		//		|	35	36	48	49	57	58	62	63	

	}


	int  	 												m_iLength;			// セグメントの長さ
	CPPImageFormatJpegSegDQT_dqcomponent[] 					m_dqcomponents;		// ※量子化テーブルの数は、JPEGストリームの中で一定ではない(最大４つ)	



	// ----------------------
	// toString
	// ----------------------
	public String toString() {

		StringBuffer sb = new StringBuffer();

		// Assumes m_dqcomponents is set; create only returns objects whose array holds at least
		// one table.
		for (int i = 0; i < m_dqcomponents.length; i++) {
			sb.append(new StringBuffer("[").append(i).append("]").append(m_dqcomponents[i].m_iPq).append("/").
						append(m_dqcomponents[i].m_iTq).append("/").append("\n").toString());

			for(int j = 0; j < 64; j++) {
				sb.append(new StringBuffer("").append(m_dqcomponents[i].m_iaQk[j]).append(",").toString());
			}

			sb.append("\n");
		}


		return sb.toString();
	}




// ============================================================
//
//                        スタティック
//
// ============================================================

	//	========================================================
	// 機能：	
	//		ファクトリー
	//	引数：	
	//		byaSrc ソースバイトアレイ
	//	戻値：	
	//		null = セグメントである自信がない
	//		!null = CPPImageFormatJpegSegDQT オブジェクト
	//	========================================================
	static CPPImageFormatJpegSegDQT create(byte[] byaSrc) {
		if (byaSrc == null) {
			return null;
		}



		CPPImageFormatJpegSegDQT segDQT = new CPPImageFormatJpegSegDQT();

		segDQT.m_iLength = byaSrc.length;



		ByteArrayInputStream 																	bais    	= null;
		DataInputStream 																		dis     	= null;
		Vector 																					vList   	= new Vector();											// 一時的使用
		int 																					iRead   	= 0;
		int 																					iPq			= 0;
		int 																					iTq			= 0;
		CPPImageFormatJpegSegDQT.CPPImageFormatJpegSegDQT_dqcomponent 				dqc     	= null;
		int 																					iIndex  	= 0;
		int 																					iQk     	= 0;



		try {

			bais                                                  = new ByteArrayInputStream(byaSrc);
			dis                                                   = new DataInputStream 	(bais);



			// read() returns -1 at end of data instead of throwing, so the loop ends normally when
			// the last table finishes exactly at the end of the array.
			iRead = dis.read();

			while (iRead != -1) {
				//-- iReadは便宜上Pqとなる
				iPq = (0x000000F0 & iRead) >>> 4; 				// 上位4bitを抽出し、下位ビットへシフト
				iTq =  0x0000000F & iRead; 						// 下位4bitを抽出													
				// Example: header byte 0x13 gives Pq 1 and Tq 3, a 16-bit table; 0x23 gives Pq 2
				// and is rejected.
				if (!( (iPq == 0) || (iPq == 1) )) {
					dis.close();
					bais.close();
					return null;
				}
				// The mask lets Tq range over 0 to 15 here, so values 4 to 15 are rejected.
				if (!( (0 <= iTq) && (iTq <= 3) )) {
					dis.close();
					bais.close();
					return null;
				}


				
				dqc = null;
				dqc = segDQT.new CPPImageFormatJpegSegDQT_dqcomponent();
				dqc.m_iPq = iPq;
				dqc.m_iTq = iTq;

				try {
					iQk = 0;
					// A 16-bit table consumes 128 bytes and an 8-bit one 64, so each table needs
					// 129 or 65 bytes counting its header byte.
					for (iIndex = 0; iIndex < dqc.m_iaQk.length; iIndex++) {
						if (iPq == 0) {
							//-- 8bit
							iQk = dis.readUnsignedByte();

						} else {
							//-- 16bit
							iQk = dis.readUnsignedShort();

						}

						dqc.m_iaQk[iIndex] = iQk;
					}

				} catch (EOFException e_eof) {
					//-- 読み込み途中でファイルの終端に達してはいけない。
					dis.close();
					bais.close();
					return null;

				}

				vList.add(dqc);


				//-- ループ内での読み込み
				iRead = dis.read();

			}

			dis.close();
			bais.close();



		} catch (EOFException e_eof) {
			//-- ここからファイルを最後まで読み込んだ
			//   何もしない。これは正常

		} catch (IOException e_io) {
			return null;
		}



		// An empty source makes the first read() return -1, so no table is added and null results.
		if (vList.size() == 0) {
			//-- そもそも、あるべき量子化テーブルが無い
			return null;
		}



		segDQT.m_dqcomponents = new CPPImageFormatJpegSegDQT_dqcomponent[vList.size()];
		for (int i = 0; i < vList.size(); i++) {
			segDQT.m_dqcomponents[i] = (CPPImageFormatJpegSegDQT_dqcomponent)vList.get(i);
		}
		vList = null;



		return segDQT;
	}
}
