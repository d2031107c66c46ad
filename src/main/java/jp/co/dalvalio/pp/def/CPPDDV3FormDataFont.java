/*
 * Decodes one font record from a definition into height, angles, weight, style flags, character
 * set, face name, width and horizontal scaling. Version 4 records are 86 bytes with a 64-byte
 * UTF-16LE face name, and other versions are 54 bytes with a 32-byte name decoded by
 * CMyUtil.toUnicodeStrFromNullTermShiftJisStr. The height is scaled by the font size magnification
 * from CPPDDV3NewFuncParams as it is read, and the width is read after the face name, not next to
 * the height.
 */
package jp.co.dalvalio.pp.def;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import jp.co.dalvalio.pp.CMyUtil;

/**
 * 定義データの「フォント」データを扱うクラス
 */
public class CPPDDV3FormDataFont {
    
    /** バイナリサイズ*/
    public long m_loBinSize;
    /** 幅*/
    public short m_sWidth;
    /** 高さ*/
    public short m_sHeight;
    /** エスケープメント*/
    public short m_sEscapement;
    /** 向き*/
    public short m_sOrientation;
    /** 文字の太さ*/
    public short m_sWeight;
    /** italic*/
    public short m_sItalic;
    /** 下線*/
    public short m_sUnderLine;
    /** 取り消し線*/
    public short m_sStrikeOut;
    /** 文字セット*/
    public short m_sCharSet;
    /** ピッチとファミリ*/
    public short m_sPitchAndFamily;
    /** フォント名*/
    public String m_szFaceName;
    /** 横拡大率*/
    public short m_sWidthPercent;
    
    private static final int SIZE = 54;
    private static final int SIZE_Unicode = 86;
    
    public static final String szChinaSimple = "Simplified Chinese";

    /**
     * コンストラクタ
     * @param byaSrc 定義データ
     */
    CPPDDV3FormDataFont( byte[] byaSrc, CPPDDV3NewFuncParams newFunc ) {
    	int iDefFileVersion = newFunc.getDefFileVersion();
        if( byaSrc == null ){ return; }
        // A null or short buffer leaves every field at its default, with m_szFaceName null and
        // m_loBinSize 0.
        if( byaSrc.length < getFormDataFontSize(iDefFileVersion) ){ return; }

        m_loBinSize = getFormDataFontSize(iDefFileVersion);
        ByteArrayInputStream daisSrc = new ByteArrayInputStream( byaSrc );
        DataInputStream disSrc = new DataInputStream( daisSrc );
        try {
            // データ
            byte[] bya = null;
            // バイナリサイズ
            disSrc.skipBytes( 4 );
            // 高さ
            m_sHeight = CMyUtil.swapEndian( disSrc.readShort() );
            // フォント拡大率による処理
            if (newFunc.getFontSizeMaginification() != 100 )
            {
                // The product is computed as an int before the cast, so a height of 40 at a
                // magnification of 150 becomes 40 * 150 / 100 = 60 with any fraction dropped; at
                // 100 the height stays as read.
                m_sHeight = (short)( m_sHeight * newFunc.getFontSizeMaginification() / 100 );
            }
            // エスケープメント
            m_sEscapement = CMyUtil.swapEndian( disSrc.readShort() );
            // 向き
            m_sOrientation = CMyUtil.swapEndian( disSrc.readShort() );
            // 文字の太さ
            m_sWeight = (short)( disSrc.readByte() & 0xFF );
            // イタリック
            m_sItalic = (short)( disSrc.readByte() & 0xFF );
            // 下線
            m_sUnderLine = (short)( disSrc.readByte() & 0xFF );
            // 打ち消し線
            m_sStrikeOut = (short)( disSrc.readByte() & 0xFF );
            // 文字セット
            m_sCharSet = (short)( disSrc.readByte() & 0xFF );
            // ピッチとファミリ
            m_sPitchAndFamily = (short)( disSrc.readByte() & 0xFF );
            // フォント名
            if (iDefFileVersion == 4) {
                bya = new byte[64];
                disSrc.read(bya);
                // For character set 134, the 64 name bytes are read but ignored, and m_szFaceName
                // is set to szChinaSimple.
                if( m_sCharSet == 134){
                    m_szFaceName = szChinaSimple;
                }
                else{
                    m_szFaceName = CMyUtil.toUnicodeStrFromNullTermUTF16( bya, "UTF-16LE" );
                }
            }
            else {
                bya = new byte[ 32 ];
                disSrc.read(bya);
                m_szFaceName = CMyUtil.toUnicodeStrFromNullTermShiftJisStr( bya );
            }
            // 幅
            m_sWidth = CMyUtil.swapEndian( disSrc.readShort() );
            // 横拡大率
            m_sWidthPercent = CMyUtil.swapEndian( disSrc.readShort() );
            // 余り
            disSrc.skipBytes( 4 );

            // オブジェクト内データ読み込み完了
            disSrc.close();
        }
        catch( IOException e_io ) {
            System.out.println( "" + this + "/" + e_io );
            e_io.printStackTrace();
            return;
        }
        
        // dump
        _dump();
        
    }
    
    void _dump() {
    }
    
    /**
     * フォントのバイナリサイズを返す。
     * @return	フォントのバイナリサイズ
     */
    static int getFormDataFontSize(int iDefFileVersion ) {
    	// Returns 86 bytes for version 4 and 54 for every other version; CPPDDV3FormData sizes
    	// each font buffer with this value.
    	return (iDefFileVersion == 4 ? SIZE_Unicode : SIZE);
    }
    
}
