/*
 * Decodes one 12-byte brush record, which is the same size for every definition version, into a
 * style, an RGB color and a hatch value.
 */
package jp.co.dalvalio.pp.def;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * 定義データの「ブラシ」データを扱うクラス
 */
public class CPPDDV3FormDataBrush {
    
    /** バイナリサイズ*/
    public long m_loBinSize;
    /** スタイル*/
    public short m_sStyle;
    /** 色*/
    public Color m_color;
    /** ハッチ*/
    public short m_sHatch;
    
    private static final int SIZE = 12;
    private static final int SIZE_Unicode = 12;

    /**
     * コンストラクタ
     * @param byaSrc 定義データ
     */
    CPPDDV3FormDataBrush( byte[] byaSrc,int iDefFileVersion ) {
        // A null or short buffer leaves every field at its default, so m_color stays null and
        // m_loBinSize stays 0.
        if( byaSrc == null ){ return; }
        if( byaSrc.length < getFormDataBrushSize(iDefFileVersion) ){ return; }
        
        m_loBinSize = getFormDataBrushSize(iDefFileVersion);
        
        // 解析準備(byte -> 各変数)
        ByteArrayInputStream baisSrc = new ByteArrayInputStream( byaSrc );
        DataInputStream disSrc = new DataInputStream( baisSrc );
        // The layout is 4 skipped size bytes, style, red, green, blue, one skipped byte, hatch and
        // 2 trailing bytes, which adds up to 12; each byte is masked with 0xFF so its value runs
        // from 0 to 255.
        try {
            // バイナリサイズ
            disSrc.skipBytes( 4 );
            // スタイル
            m_sStyle = (short)(disSrc.readByte() & 0xFF);
            // 色
            m_color = new Color(
                    disSrc.readByte() & 0xFF,
                    disSrc.readByte() & 0xFF,
                    disSrc.readByte() & 0xFF
            );
            // 1バイト読み飛ばし
            disSrc.skipBytes(1);
            // ハッチ
            m_sHatch = (short)(disSrc.readByte() & 0xFF);
            // 余り
            disSrc.skipBytes( 2 );
        } catch( IOException e_io ) {
            e_io.printStackTrace();
            return;
        }
        
    }
    
    /**
     * ブラシのバイナリサイズを返す。
     * @return	ブラシのバイナリサイズ
     */
    static int getFormDataBrushSize(int iDefFileVersion ) {
    	// Both branches give 12, and CPPDDV3FormData sizes each brush buffer with this value.
    	return (iDefFileVersion == 4 ? SIZE_Unicode : SIZE);
    }
}
