/*
 * Parses the 28-byte image record, taking the image byte count, the box and the print-timing
 * bytes, and later copies the image bytes themselves through setImageData. The two calls must run
 * in that order, because setImageData sizes its copy from m_iImageDataSize, which only setData
 * fills in.
 */
package jp.co.dalvalio.pp.def;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import jp.co.dalvalio.pp.CMyUtil;

/**
 * 帳票定義ver3の帳票オブジェクトのうち、画像を表す帳票オブジェクトです。
 * setDataで設定したバイナリデータに、setImageDataで画像のバイナリデータを設定することによって
 * INDEX部とBOX部以外の全オブジェクトが設定可能です。
 *
 */
public class CPPDDV3FormObjImage extends CPPDDV3FormObjDraw {

	/**
	 * 画像オブジェクトの説明に必要なバイナリ情報のサイズ
	 */
	private static final int SIZE = 28;

	private static final int SIZE_Unicode = SIZE;


	/**
	 * 画像データのタイプを示します。
	 */
	public	int		m_iImageType;

	/**
	 * 画像データのサイズを示します。
	 */
	public	int		m_iImageDataSize;


	/**
	 * 画像データそのものを示します。
	 * このバイナリデータは帳票定義バイナリ状態の時点では存在しません。
	 */
	public	byte[]	m_byaImageData;


	/**
	 * データを設定します。画像バイナリデータの設定は、setImageDataの実行によって為されます。
	 * @param byaSrc オブジェクトのバイナリデータ
	 * @param iDefFileVersion 定義ファイルのバージョン
	 * @return 設定に成功すれば1、それ以外の場合は0が返却されます。
	 */
	int setData( byte[] byaSrc, int iDefFileVersion){
		if( byaSrc == null){
			return 0;
		}

		// Layout: 4 skipped + 4 image size + 16 box + 2 timing bytes + 2 padding = 28 bytes.
		if( byaSrc.length < CPPDDV3FormObjImage.getFormObjImageSize( iDefFileVersion)){
			return 0;
		}

		//// バイナリデータの設定
		ByteArrayInputStream baisSrc = new ByteArrayInputStream( byaSrc);
		DataInputStream disSrc = new DataInputStream( baisSrc);

		byte[] bya = null;

		try {
			// データ長は飛ばす
			disSrc.skipBytes(4); // 0,1 2,3

			// 画像サイズ
			this.m_iImageDataSize = CMyUtil.swapEndian( disSrc.readInt());

			// 位置・寸法
			bya = new byte[16];
			disSrc.read( bya);
			super.setBox( bya);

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
			e_io.printStackTrace();
			return 0;
		}

		this._dump();

		return 1;
	}

	/**
	 * 画像データの設定メソッドです。
	 * @param byaSrc 画像のバイナリデータ
	 * @return 設定に成功すれば1、それ以外の場合は0が返却されます。
	 */
	int setImageData( byte[] byaSrc){
		if( byaSrc == null){
			return 0;
		}

		// Extra trailing bytes are allowed and ignored; only the first m_iImageDataSize bytes are
		// copied, so a 1000-byte source with size 800 keeps bytes 0 to 799.
		if( byaSrc.length < this.m_iImageDataSize){
			return 0;
		}

		// If setData has not run, the size is 0, so this stores an empty array and returns 1.
		this.m_byaImageData = new byte[this.m_iImageDataSize];
		System.arraycopy( byaSrc, 0, this.m_byaImageData, 0, this.m_iImageDataSize);

		return 1;
	}

	void _dump(){

	}


	/**
	 * Both constants equal 28, so version 4 makes no difference here.
	 */
	static int getFormObjImageSize( int iDefFileVersion){
		if( iDefFileVersion == 4){
			return SIZE_Unicode;
		}else{
			return SIZE;
		}
	}
}
