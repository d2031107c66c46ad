/*
 * Decodes the fixed-size header of a form definition: form and label geometry, position
 * adjustments, the count of each table and object kind, a base image file name with its resolution
 * and offsets, and a few print settings. Version 4 headers are 1018 bytes and others are 593; both
 * layouts hold the same fields in the same order but differ in leading bytes, padding and name
 * width. CPPDDV3FormData checks the source length against getFormDataHeaderSize before building
 * this object, then uses the counts to size and read every following section.
 */
package jp.co.dalvalio.pp.def;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import jp.co.dalvalio.pp.CMyUtil;

/**
 * 定義データのヘッダ部を扱うクラス
 */
public class CPPDDV3FormDataHeader {
    
    /** FORM固有番号*/
    int m_iFormType;
    /** フォーム幅*/
    int m_iFormWidth;
    /** フォーム高*/
    int m_iFormHeight;
    /** 横方向枚数*/
    short m_sLabelNumX;
    /** 縦方向枚数*/
    short m_sLabelNumY;
    /** 横方向ラベルピッチ*/
    int m_iLabelPitchLTL;
    /** 縦方向ラベルピッチ*/
    int m_iLabelPitchTTT;
    /** X方向位置補正*/
    short m_sAdjustX;
    /** Y方向位置補正*/
    short m_sAdjustY;
    /** フォント数*/
    int m_iNumFont;
    /** ペン数*/
    int m_iNumPen;
    /** ブラシ数*/
    int m_iNumBrush;
    /** 固定文字数*/
    int m_iNumObjCharData;
    /** 可変文字数*/
    int m_iNumObjItemArea;
    /** 図形数*/
    int m_iNumObjFigure;
    /** 埋め込み文字数*/
    int m_iNumObjCharDataEmb;
    /** 画像数*/
    int m_iNumObjImage;
    /** 合計数*/
    int m_iSumNumObj;
    /** ベース画像ファイル名*/
    String m_szBaseImageFileName;
    /** 画像の解像度*/
    int m_iBaseImageResolution;
    /** X方向ベース画像補正*/
    int m_iBaseAdjustX;
    /** Y方向ベース画像補正*/
    int m_iBaseAdjustY;
    /** アイテムエリア行数*/
    short m_sMaxLineItemArea;
    /** 印字モード*/
    short m_sPrintMode;
    /** エスケープ文字*/
    char m_chEscapeChar;
    /** ラウンドオーダー*/
    short m_sRoundOrder;
    
	private static final int SIZE = 593;	
	private static final int SIZE_Unicode = 1018;
    
    /** コンストラクタ*/
    CPPDDV3FormDataHeader( byte[] bya ,int iDefFileVersion ) {
        // The result of parse is dropped, so a header that fails keeps whatever fields were set
        // before the failure.
        parse( bya, iDefFileVersion );
    }
    
    /**
     * 定義データを解析し設定する。
     * @param byaSrc 定義データ
     * @return 成功時：1, 失敗時：0 
     */
    int parse( byte[] byaSrc, int iDefFileVersion ) {
        // チェック
        if( byaSrc == null ){ return 0; }

        // データ抜き出し準備(byte -> 各変数)
        ByteArrayInputStream baisSrc = new ByteArrayInputStream( byaSrc );
        // Multi-byte values are read as shorts and passed through CMyUtil.swapEndian; masking with
        // 0xFFFF turns counts, sizes and pitches into values from 0 to 65535, while m_sAdjustX,
        // m_sAdjustY and m_sMaxLineItemArea keep their sign.
        DataInputStream disSrc = new DataInputStream( baisSrc );
        try {
            // 先頭の読み飛ばし
            if( iDefFileVersion == 4 ) {		
                // 46 leading bytes are skipped for version 4 and 25 otherwise before the form type
                // is reached.
                disSrc.skipBytes( 46 );
            }
            else{
                disSrc.skipBytes( 25 );
            }
            // FORM固有番号
            m_iFormType = CMyUtil.swapEndian( disSrc.readShort() ) & 0xFFFF;
            // フォーム幅
            m_iFormWidth = CMyUtil.swapEndian( disSrc.readShort() ) & 0xFFFF;
            // フォーム高さ
            m_iFormHeight = CMyUtil.swapEndian( disSrc.readShort() ) & 0xFFFF;
            // 横方向枚数
            m_sLabelNumX = (short)( disSrc.readByte() & 0xFF );
            // 縦方向枚数
            m_sLabelNumY = (short)( disSrc.readByte() & 0xFF );
            // 横方向ラベルピッチ
            m_iLabelPitchLTL = CMyUtil.swapEndian( disSrc.readShort() ) & 0xFFFF;
            // 縦方向ラベルピッチ
            m_iLabelPitchTTT = CMyUtil.swapEndian( disSrc.readShort() ) & 0xFFFF;
            // X方向補正
            m_sAdjustX = CMyUtil.swapEndian( disSrc.readShort() );
            // Y方向補正
            m_sAdjustY = CMyUtil.swapEndian( disSrc.readShort() );
            // フォント数
            m_iNumFont = CMyUtil.swapEndian( disSrc.readShort() ) & 0xFFFF;
            // ペン数
            m_iNumPen = CMyUtil.swapEndian( disSrc.readShort() ) & 0xFFFF;
            // ブラシ数
            m_iNumBrush = CMyUtil.swapEndian( disSrc.readShort() ) & 0xFFFF;
            // アイテムエリア数
            m_iNumObjItemArea = CMyUtil.swapEndian( disSrc.readShort() ) & 0xFFFF;
            // USJIS固定長文字数
            m_iNumObjCharData = CMyUtil.swapEndian( disSrc.readShort() ) & 0xFFFF;
            // 図形数
            m_iNumObjFigure = CMyUtil.swapEndian( disSrc.readShort() ) & 0xFFFF;
            // 埋め込み文字数
            m_iNumObjCharDataEmb = CMyUtil.swapEndian( disSrc.readShort() ) & 0xFFFF;
            // 画像数
            m_iNumObjImage = CMyUtil.swapEndian( disSrc.readShort() ) & 0xFFFF;
            // 総数
            m_iSumNumObj = CMyUtil.swapEndian( disSrc.readShort() ) & 0xFFFF;
            // ベース画像ファイル名
            m_szBaseImageFileName = null;
            // The base image name field is 514 bytes in version 4 and 257 otherwise, exactly twice
            // as wide for the UTF-16LE form.
            if (iDefFileVersion == 4) {
                byte[] bya = new byte[514];
                disSrc.read(bya);
                m_szBaseImageFileName = CMyUtil.toUnicodeStrFromNullTermUTF16(bya, "UTF-16LE");
            } else {
                byte[] bya = new byte[257];
                disSrc.read(bya);
                m_szBaseImageFileName = CMyUtil.toUnicodeStrFromNullTermShiftJisStr(bya);
            }
            // 余り
            if (iDefFileVersion == 4) {
                // Padding after the name is 284 bytes for version 4 and 180 otherwise.
                disSrc.skipBytes( 284 );
            }
            else{
                disSrc.skipBytes( 180 );
            }
            // 画像解像度
            m_iBaseImageResolution = CMyUtil.swapEndian( disSrc.readShort() ) & 0xFFFF;
            // 画像X補正
            m_iBaseAdjustX = CMyUtil.swapEndian( disSrc.readShort() ) & 0xFFFF;
            // 画像Y補正
            m_iBaseAdjustY = CMyUtil.swapEndian( disSrc.readShort() ) & 0xFFFF;
            // アイテムエリア行数
            m_sMaxLineItemArea = CMyUtil.swapEndian( disSrc.readShort() );
            // 印字モード
            m_sPrintMode = (short)(disSrc.readByte() & 0xff);
            // 未使用
            disSrc.skipBytes( 2 );
            // エスケープ文字
            m_chEscapeChar = (char)( disSrc.readByte() & 0xff);
            
            // For the non-4 layout, 25 + 34 bytes of form fields and counts + 257 + 180 + 8 + 4
            // brings the position to 508 here, and 75 + 1 + 9 then makes 593; version 4 gives 46 +
            // 34 + 514 + 284 + 12 + 118 + 1 + 9 = 1018.
            if (iDefFileVersion == 4) {
                disSrc.skipBytes( 118 );
            }
            else{
                disSrc.skipBytes( 75 );
            }
            // ラウンドオーダー
            m_sRoundOrder = (short)( disSrc.readByte() & 0xFF );
            // 余り
            disSrc.skipBytes( 9 );

            // オブジェクト内データ読み込み完了
            disSrc.close();
        }
        catch( IOException e_io ) {
            e_io.printStackTrace();
            // A buffer that ends before a readShort or readByte throws EOFException, which ends up
            // here and returns 0.
            return 0;
        }
        
        return 1;
    }
    
    /**
     * ヘッダのバイナリサイズを返す。
     * @return	ヘッダのバイナリサイズ
     */
    static int getFormDataHeaderSize(int iDefFileVersion ) {
    	// Returns 1018 for version 4 and 593 otherwise; these must equal the byte sums that parse
    	// walks through.
    	return (iDefFileVersion == 4 ? SIZE_Unicode : SIZE);
    }
    
}
