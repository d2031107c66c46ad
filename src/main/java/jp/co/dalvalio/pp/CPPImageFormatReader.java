/*
 * Identifies an image file's format by comparing its leading bytes with a table of signatures, and
 * reports pixel dimensions for the formats it can open. getType reads enough bytes for the longest
 * signature and returns the first matching TYPE constant; getPixels calls getType, builds a JPEG
 * or GIF reader object and asks it for width and height. getXPixels and getYPixels each call
 * getPixels, so each opens and parses the file again.
 */
package jp.co.dalvalio.pp;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/*
[タイプ識別]
JPEG	０−１バイトが、$FFD8
BMP		０−１バイトが、$424D (0x42 0x4D)
TIFF	０−１バイトが、$4D4D (0x4D 0x4D)	ビック・エンディアン
		０−１バイトが、$4949 (0x49 0x49)	リトル・エンディアン
GIF 	０−５バイトが、GIF87a
		０−５バイトが、GIF89a
*/

public class CPPImageFormatReader {


	public static final 		int 	TYPE_UNKNOWN  	= 0;
	public static final 		int 	TYPE_JPEG     	= 1;
	public static final 		int 	TYPE_BMP      	= 2;
	public static final 		int 	TYPE_TIFF_BE  	= 3;
	public static final 		int 	TYPE_TIFF_LE  	= 4;
	public static final 		int 	TYPE_GIF_87A  	= 5;
	public static final 		int 	TYPE_GIF_89A  	= 6;

	private static final 	byte[] 		HEADER_JPEG 	= {(byte)0xFF, (byte)0xD8};

	private static final 	byte[] 		HEADER_BMP     	= {(byte)0x42, (byte)0x4D};

	private static final 	byte[] 		HEADER_TIFF_BE 	= {(byte)0x4D, (byte)0x4D};
	private static final 	byte[] 		HEADER_TIFF_LE 	= {(byte)0x49, (byte)0x49};

	private static final 	byte[] 		HEADER_GIF_87A 	= {(byte)0x47, (byte)0x49, (byte)0x46, (byte)0x38,
														   (byte)0x37, (byte)0x61};
	private static final 	byte[] 		HEADER_GIF_89A 	= {(byte)0x47, (byte)0x49, (byte)0x46, (byte)0x38,
														   (byte)0x39, (byte)0x61};



	/**
	 * The order must follow the TYPE constants: the entry at index i maps to type i + 1, so JPEG
	 * at index 0 becomes TYPE_JPEG = 1.
	 */
	private static final 	byte[][] 	HEADERTABLE 	= {HEADER_JPEG,
														   HEADER_BMP,
														   HEADER_TIFF_BE,
														   HEADER_TIFF_LE,
														   HEADER_GIF_87A,
														   HEADER_GIF_89A};
	

//	========================================================
// 機能：	
//		指定したファイルから、タイプを取得する
//	引数：	
//		szCanonicalPath 取得したいファイル
//	戻値：	
//		ファイルのタイプ
//	========================================================
	public static int getType(String szCanonicalPath)
		throws CPPExceptionFileNotFound, 
				CPPExceptionProcessError {


		// A null path becomes the empty string, which FileInputStream cannot open, so the call
		// ends in CPPExceptionFileNotFound rather than a NullPointerException.
		if (szCanonicalPath == null) {
			szCanonicalPath = "";
		}

		int    iType = TYPE_UNKNOWN;
		int    iBufSize;
		byte[] byaBuf;


		//-- バッファ作成
		iBufSize = -1;
		// The buffer is sized to the longest signature, 6 bytes for the GIF ones.
		for (int i = 0; i < HEADERTABLE.length; i++) {

			if (iBufSize < HEADERTABLE[i].length) {
				iBufSize = HEADERTABLE[i].length;
			}
		}
		byaBuf = new byte[iBufSize];
		for (int i = 0; i < byaBuf.length; i++) {
			byaBuf[i] = 0;
		}



		try {
		FileInputStream fis = null;


			fis = new FileInputStream(szCanonicalPath);


			// If the file is shorter than the buffer, the remaining bytes stay zero, so a 2-byte
			// file can still match JPEG, BMP or TIFF but not GIF.
			fis.read(byaBuf);

			fis.close();

		} catch (FileNotFoundException e_fnf) {
			throw new CPPExceptionFileNotFound();

		} catch (IOException e_io) {
			throw new CPPExceptionProcessError();

		}



		boolean fMissmatch = false;

		// Each entry compares only as many bytes as its own signature; e.g. FF D8 followed by
		// anything matches JPEG. The flag is reset after each entry so one mismatch does not carry
		// into the next.
		for (int i = 0; i < HEADERTABLE.length; i++) {

			for (int j = 0; j < HEADERTABLE[i].length; j++) {
				if (byaBuf[j] != HEADERTABLE[i][j]) {
					fMissmatch = true;
					break;
				}
			}

			if (fMissmatch == false) {
				iType = i + 1;
				break;
			}

			fMissmatch = false;
		}



		return iType;
	}



//	========================================================
// 機能：	
//		指定したファイルから、ピクセル数(x, y)を取得する
//	引数：	
//		szCanonicalPath 取得したいファイル
//	戻値：	
//		ピクセル数(x, y)
//	========================================================
	public static int[] getPixels(String szCanonicalPath) 
		throws CPPExceptionFileNotFound, 
				CPPExceptionFileFormatError,
				CPPExceptionProcessError{

		int 				iType;

		CPPImageFormat 		image = null;



		iType = getType(szCanonicalPath);
		if (iType == TYPE_UNKNOWN) {
			throw new CPPExceptionFileFormatError();
		}
		
		// BMP and TIFF are recognised by getType but fall to default and raise
		// CPPExceptionFileFormatError.
		switch (iType) {
			case TYPE_JPEG:
				image = new CPPImageFormatJpeg(szCanonicalPath);
				break;
			case TYPE_GIF_87A:		
			case TYPE_GIF_89A:		
				image = new CPPImageFormatGif(szCanonicalPath);
				break;
			default:
				throw new CPPExceptionFileFormatError();
		}
		
		int[] ia = new int[2];
		ia[0] = image.getXPixels();
		ia[1] = image.getYPixels();

		return ia;
	}



//	========================================================
// 機能：	
//		指定したファイルから、ピクセル数(x)を取得する
//	引数：	
//		szCanonicalPath 取得したいファイル
//	戻値：	
//		ピクセル数(x)
//	========================================================
	public static long getXPixels(String szCanonicalPath) 
		throws CPPExceptionFileNotFound, 
				CPPExceptionFileFormatError,
				CPPExceptionProcessError{
			return getPixels(szCanonicalPath)[0];
		}

	


//	========================================================
// 機能：	
//		指定したファイルから、ピクセル数(y)を取得する
//	引数：	
//		szCanonicalPath 取得したいファイル
//	戻値：	
//		ピクセル数(y)
//	========================================================
	public static long getYPixels(String szCanonicalPath) 
		throws CPPExceptionFileNotFound, 
				CPPExceptionFileFormatError,
				CPPExceptionProcessError{
			return getPixels(szCanonicalPath)[1];
		}


	


}
