/*
 * Turns one binary form definition into object tables by reading it from front to back through a
 * single shared stream. The header supplies the counts, and after it come font, pen and brush
 * records, then a block of object index records. After that come item area, fixed character,
 * figure and embedded character records, then the embedded strings, image records and image bytes,
 * always in that order. Record sizes depend on the definition version taken from
 * CPPDDV3NewFuncParams, and version 4 uses wider records and UTF-16LE text. Once everything is
 * read, the index block is decoded again and each index is linked to the object it names; parse
 * returns 1 on success and 0 at the first failing step, keeping whatever it had already filled.
 */
package jp.co.dalvalio.pp.def;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import jp.co.dalvalio.pp.CMyUtil;

/**
 * 定義データを扱うクラス。
 * PowerPrintVer3用の定義データを扱う。
 */
public class CPPDDV3FormData {
    /** 定義ファイルヘッダ*/
    public CPPDDV3FormDataHeader m_header;
    /** フォントテーブル*/
    public CPPDDV3FormDataFont[] m_font;
    /** ペンテーブル*/
    public CPPDDV3FormDataPen[] m_pen;
    /** ブラシテーブル*/
    public CPPDDV3FormDataBrush[] m_brush;

    /** アイテムエリア*/
    public CPPDDV3FormObjItemArea[] m_foItemArea;
    /** usjis固定長文字*/
    public CPPDDV3FormObjCharData[] m_foCharData;
    /** 図形*/
    public CPPDDV3FormObjFigure[] m_foFigure;
    /** 埋め込み文字*/
    public CPPDDV3FormObjCharData[] m_foCharDataEmb;
    /** 画像*/
    public CPPDDV3FormObjImage[] m_foImage;

    /** オブジェクトインデックス*/
    public CPPDDV3FormObjIndex[] m_foIndexes;
    /** オブジェクトの定義グループ*/
    public Hashtable m_htObjIndexGroups = new Hashtable();
    /** 印字用配列*/
    public Vector m_vDrawObjs = new Vector();
    
    /** コンストラクタ*/
    public CPPDDV3FormData(){ }

    /**
     * 定義データを解析し設定する。
     * @param byaSrc 定義データ
     * @param newFunc パラメータ
     * @return 成功時：1, 失敗時：0
     */
    int parse( byte[] byaSrc, CPPDDV3NewFuncParams newFunc ) {
    	// The version is taken first because every record size below depends on it, so a null
    	// newFunc throws NullPointerException before the empty-source check is reached.
    	int iDefFileVersion = newFunc.getDefFileVersion();
        // ----------
        // チェック
        // ----------
        // 空
        if( byaSrc == null || byaSrc.length == 0){ return 0;}
        
        // ----------
        // 解析準備(byte -> 各変数)
        // ----------
        ByteArrayInputStream bais = new ByteArrayInputStream( byaSrc );
        // This one DataInputStream is shared by every section below, so the sections must be read
        // in exactly this order; reading one out of turn would shift every later record.
        DataInputStream disSrc = new DataInputStream( bais );
        byte[] bya;
        int iProcessedBytes;
        // The header is 1018 bytes for version 4 and 593 otherwise, so a shorter source fails here
        // before any table is allocated.
        try {
            // 定義がデータサイズが小さいとき
            if (byaSrc.length < CPPDDV3FormDataHeader.getFormDataHeaderSize(iDefFileVersion)) {
                return 0;
            }

            // 定義データ抜き出し
            bya = new byte[ CPPDDV3FormDataHeader.getFormDataHeaderSize(iDefFileVersion) ];
            disSrc.read( bya );
            m_header = new CPPDDV3FormDataHeader( bya, iDefFileVersion );
            // Closing here does not end the reads that follow, because closing a
            // ByteArrayInputStream has no effect; disSrc keeps its position just after the header.
            disSrc.close();
            bais.close();
        }
        catch( IOException e_io ) {
            System.out.println( "" + this + "、エラー" + e_io );
            return 0;
        }

        // ----------
        // フォントテーブル
        // ----------
        m_font = new CPPDDV3FormDataFont[ m_header.m_iNumFont ];
        // Each font record is 86 bytes for version 4 and 54 otherwise, and newFunc is passed on so
        // the font can apply the font size magnification; a count of zero gives an empty array and
        // reads nothing.
        for( int i = 0 ; i < m_header.m_iNumFont ; i ++ ) {
            try {
                bya = new byte[ CPPDDV3FormDataFont.getFormDataFontSize( iDefFileVersion ) ];
                disSrc.read( bya );
                m_font[i] = new CPPDDV3FormDataFont( bya, newFunc );
            }
            catch( IOException e_io ) {
                System.out.println( "" + e_io + "/" + this );
                return 0;
            }
        }
        // ----------
        // ペンテーブル
        // ----------
        m_pen = new CPPDDV3FormDataPen[ m_header.m_iNumPen ];
        // Pen records follow the fonts directly, one fixed-size block per pen counted by
        // m_iNumPen.
        for(int i = 0 ; i < m_header.m_iNumPen ; i ++) {
            try {
                bya = new byte[ CPPDDV3FormDataPen.getFormDataPenSize( iDefFileVersion ) ];
                disSrc.read( bya );
                m_pen[i] = new CPPDDV3FormDataPen( bya );
            } catch( IOException e_io ) {
                System.out.println( "" + e_io + "/" + this );
                return 0;
            }
        }
        // ----------
        // ブラシテーブル
        // ----------
        m_brush = new CPPDDV3FormDataBrush[ m_header.m_iNumBrush ];
        // Brush records are 12 bytes in both layouts but still take the version so their size
        // stays in one place.
        for(int i = 0 ; i < m_header.m_iNumBrush ; i ++) {
            try {
                bya = new byte[ CPPDDV3FormDataBrush.getFormDataBrushSize( iDefFileVersion ) ];
                disSrc.read( bya );
                m_brush[i] = new CPPDDV3FormDataBrush( bya ,iDefFileVersion);
            } catch( IOException e_io ) {
                System.out.println( "" + e_io + "/" + this );
                return 0;
            }
        }
        // ----------
        // オブジェクトインデックス
        // 　まとめて読み込み、
        //   各オブジェクトを読む際に取り出す
        // ----------
        byte[] byaObjIndexs = null;
        // iProcessedBytes counts the index bytes claimed by the five per-object loops below, one
        // index record per object, in the same order as those loops.
        iProcessedBytes = 0;
        try {
            // All m_iSumNumObj index records sit together ahead of the objects, so they are read
            // as one block and decoded only at the end, once the arrays they point into exist; for
            // example, 5 objects with an index size of s need 5 * s bytes here.
            byaObjIndexs = new byte[ m_header.m_iSumNumObj * CPPDDV3FormObjIndex.getFormObjIndexSize( iDefFileVersion )  ];
            disSrc.read( byaObjIndexs );
        } catch( IOException e_io ) {
            System.out.println( "" + this + "/" + e_io );
            return 0;
        }

        // ----------
        // アイテムエリア
        // ----------
        m_foItemArea = new CPPDDV3FormObjItemArea[ m_header.m_iNumObjItemArea ];
        for(int i = 0 ; i < m_header.m_iNumObjItemArea ; i ++) {
            try {
                // オブジェクト
                m_foItemArea[i] = new CPPDDV3FormObjItemArea();
                // インデックス
                if( iProcessedBytes + CPPDDV3FormObjIndex.getFormObjIndexSize( iDefFileVersion ) > byaObjIndexs.length ) {
                    return 0;
                }
                bya = new byte[ CPPDDV3FormObjIndex.getFormObjIndexSize( iDefFileVersion ) ];
                System.arraycopy( byaObjIndexs, iProcessedBytes, bya, 0, CPPDDV3FormObjIndex.getFormObjIndexSize( iDefFileVersion ) );
                iProcessedBytes += CPPDDV3FormObjIndex.getFormObjIndexSize( iDefFileVersion );
                // オブジェクト
                bya = new byte[ CPPDDV3FormObjItemArea.getFormObjItemAreaSize( iDefFileVersion ) ];
                // The record itself comes from the main stream, right after the previous section,
                // and setData decodes it according to the version.
                disSrc.read( bya );
                m_foItemArea[i].setData( bya,iDefFileVersion );
            } catch( IOException e_io ) {
                System.out.println( "" + toString() + "/" + e_io );
                e_io.printStackTrace();
                return 0;
            }
        }
        // ----------
        // USJIS固定長文字オブジェクト
        // ----------
        m_foCharData = new CPPDDV3FormObjCharData[ m_header.m_iNumObjCharData ];
        // Fixed character records come after the item areas, use index records the same way, and
        // share the CPPDDV3FormObjCharData layout with the embedded character records further on.
        for(int i = 0 ; i < m_header.m_iNumObjCharData ; i ++) {
            try {
                // データ
                m_foCharData[i] = new CPPDDV3FormObjCharData();
                // インデックス
                if( iProcessedBytes + CPPDDV3FormObjIndex.getFormObjIndexSize( iDefFileVersion ) > byaObjIndexs.length ) {
                    return 0;
                }
                bya = new byte[ CPPDDV3FormObjCharData.getFieldSize(iDefFileVersion) ];
                System.arraycopy( byaObjIndexs, iProcessedBytes, bya, 0, CPPDDV3FormObjIndex.getFormObjIndexSize( iDefFileVersion ) );
                iProcessedBytes += CPPDDV3FormObjIndex.getFormObjIndexSize( iDefFileVersion );
                // オブジェクト
                bya = new byte[ CPPDDV3FormObjCharData.getFieldSize(iDefFileVersion) ];
                disSrc.read( bya );
                m_foCharData[i].setData( bya, iDefFileVersion );
            } catch( IOException e_io ) {
                System.out.println( "" + toString() + "/" + e_io );
                return 0;
            }
        }
        // ----------
        // 図形オブジェクト
        // ----------
        m_foFigure = new CPPDDV3FormObjFigure[ m_header.m_iNumObjFigure ];
        // Figure records come next in the stream; the three figure type codes handled at the end
        // all point into this one array.
        for(int i = 0 ; i < m_header.m_iNumObjFigure ; i ++) {
            try {
                // データ
                m_foFigure[i] = new CPPDDV3FormObjFigure();
                // インデックス
                if( iProcessedBytes + CPPDDV3FormObjIndex.getFormObjIndexSize( iDefFileVersion ) > byaObjIndexs.length ) {
                    return 0;
                }
                bya = new byte[ CPPDDV3FormObjIndex.getFormObjIndexSize(iDefFileVersion) ];
                System.arraycopy( byaObjIndexs, iProcessedBytes, bya, 0, CPPDDV3FormObjIndex.getFormObjIndexSize( iDefFileVersion ) );
                iProcessedBytes += CPPDDV3FormObjIndex.getFormObjIndexSize( iDefFileVersion );
                // オブジェクト
                bya = new byte[ CPPDDV3FormObjFigure.getFormObjFigureSize(iDefFileVersion) ];
                disSrc.read( bya );
                m_foFigure[i].setData( bya, iDefFileVersion );
            } catch( IOException e_io ) {
                System.out.println( "" + toString() + "/" + e_io );
                return 0;
            }
        }
        // ----------
        // 埋め込み文字オブジェクト
        // ----------
        m_foCharDataEmb = new CPPDDV3FormObjCharData[ m_header.m_iNumObjCharDataEmb ];
        // Only the fixed-size part of each embedded character record is read here; the text for
        // each record comes after the whole group of records.
        for(int i = 0 ; i < m_header.m_iNumObjCharDataEmb ; i ++) {
                try {
                // データ
                m_foCharDataEmb[i] = new CPPDDV3FormObjCharData();
                // インデックス
                if( iProcessedBytes + CPPDDV3FormObjIndex.getFormObjIndexSize( iDefFileVersion ) > byaObjIndexs.length ) {
                    return 0;
                }
                bya = new byte[ CPPDDV3FormObjIndex.getFormObjIndexSize(iDefFileVersion) ];
                System.arraycopy( byaObjIndexs, iProcessedBytes, bya, 0, CPPDDV3FormObjIndex.getFormObjIndexSize( iDefFileVersion ) );
                iProcessedBytes += CPPDDV3FormObjIndex.getFormObjIndexSize( iDefFileVersion );
                // オブジェクト
                bya = new byte[ CPPDDV3FormObjCharData.getFieldSize(iDefFileVersion) ];
                disSrc.read( bya );
                m_foCharDataEmb[i].setData(bya,iDefFileVersion);
            } catch( IOException e_io ) {
                System.out.println( "" + toString() + "/" + e_io );
                return 0;
            }
        }
        // 文字列データ読み込み
        {
            // The strings follow in the same order as the records, so the string for record k is
            // read only after the strings of records 0 to k-1.
            int iNumStrEmb = m_header.m_iNumObjCharDataEmb;
            {
                byte by;
                try {
                    // iNumStrEmb counts down while m_iNumObjCharDataEmb - iNumStrEmb counts up, so
                    // with 3 records the strings go to indexes 0, 1 and 2.
                    for (; iNumStrEmb > 0; iNumStrEmb--) {
                        // データ
                        byte[] byaChars;
                        int iByteLen;
                        // データの長さ取得
                        iByteLen =
                            m_foCharDataEmb[m_header.m_iNumObjCharDataEmb - iNumStrEmb].m_iNumDispKETA;
                        // The length comes from the record's m_iNumDispKETA and counts two bytes
                        // per unit for version 4; the long cast keeps that doubling from
                        // overflowing, and a negative length or one longer than the bytes left
                        // makes parse return 0.
                        if (iByteLen < 0
                                || (long) iByteLen * (iDefFileVersion == 4 ? 2 : 1) > bais.available()) {
                            return 0;
                        }
                        // For version 4, two bytes are read per unit and then two more are
                        // skipped, so an m_iNumDispKETA of 5 consumes 12 bytes that are decoded as
                        // UTF-16LE.
                        if (iDefFileVersion == 4) {
                            // UTF-16用のオブジェクトデータ読み込み
                            byaChars = new byte[iByteLen*2];
                            disSrc.read(byaChars);
                            // 2バイト読み飛ばし
                            disSrc.skip(2);
                            m_foCharDataEmb[m_header.m_iNumObjCharDataEmb - iNumStrEmb]
                                    .setStr(new String(byaChars, "UTF-16LE"));
                        } else {

                            // data
                            byaChars = new byte[iByteLen + 1];
                            // Other versions read the length plus one byte, so 6 bytes for a
                            // length of 5, and decode them with
                            // CMyUtil.toUnicodeStrFromNullTermShiftJisStr.
                            disSrc.read(byaChars); // 最初にデータ部読み込み
                            m_foCharDataEmb[m_header.m_iNumObjCharDataEmb - iNumStrEmb]
                                    .setStr(CMyUtil.toUnicodeStrFromNullTermShiftJisStr(byaChars));
                        }
                    }
                } catch (IOException ioexception) {
                    System.out.println("" + toString() + "/" + ioexception);
                    return 0;
                }
            }
        }
        // ----------
        // 画像オブジェクト
        // ----------
        m_foImage = new CPPDDV3FormObjImage[ m_header.m_iNumObjImage ];
        // Image records start where the last embedded string ended; their index records are the
        // last ones claimed from the block.
        for(int i = 0 ; i < m_header.m_iNumObjImage ; i ++) {
            try {
                // データ
                m_foImage[i] = new CPPDDV3FormObjImage();
                // インデックス
                if( iProcessedBytes + CPPDDV3FormObjIndex.getFormObjIndexSize( iDefFileVersion ) > byaObjIndexs.length ) {
                    return 0;
                }
                bya = new byte[ CPPDDV3FormObjIndex.getFormObjIndexSize(iDefFileVersion) ];
                System.arraycopy( byaObjIndexs, iProcessedBytes, bya, 0, CPPDDV3FormObjIndex.getFormObjIndexSize( iDefFileVersion ) );
                iProcessedBytes += CPPDDV3FormObjIndex.getFormObjIndexSize( iDefFileVersion );
                // オブジェクト
                bya = new byte[ CPPDDV3FormObjImage.getFormObjImageSize(iDefFileVersion) ];
                disSrc.read( bya );
                m_foImage[i].setData( bya, iDefFileVersion );
            } catch( IOException e_io ) {
                System.out.println( "" + toString() + "/" + e_io );
                return 0;
            }
        }
        // 画像本体設定
        try {
            // Image bytes follow all image records in the same order, and each record's
            // m_iImageDataSize says how many bytes belong to it; a negative size or one larger
            // than what remains makes parse return 0.
            for(int i = 0 ; i < m_header.m_iNumObjImage ; i ++) {
                // data
                if( m_foImage[i].m_iImageDataSize < 0 || m_foImage[i].m_iImageDataSize > bais.available() ) {
                    return 0;
                }
                bya = new byte[ m_foImage[i].m_iImageDataSize ];
                disSrc.read( bya );
                m_foImage[i].setImageData(bya);
            }
        } catch( IOException e_io ) {
            System.out.println( "" + toString() + "/" + e_io );
            return 0;
        }
        
        // オブジェクトインデックスの内容を解析
        try {
            // The kept index block is decoded through its own stream, so the main stream's
            // position is not affected.
            m_foIndexes = new CPPDDV3FormObjIndex[ m_header.m_iSumNumObj ];
            
            ByteArrayInputStream baisSrc = new ByteArrayInputStream( byaObjIndexs );
            CPPDDV3FormObjIndex foIndex;
            CPPDDV3FormObjDraw foDraw;
            bya = new byte[ CPPDDV3FormObjIndex.getFormObjIndexSize( iDefFileVersion ) ];
            for( int i = 0 ; i < m_header.m_iSumNumObj ; i ++ ) {
                baisSrc.read( bya );
                // m_foIndexes keeps every index record in block order, including records whose
                // type the switch does not handle.
                foIndex = new CPPDDV3FormObjIndex( bya, iDefFileVersion );
                m_foIndexes[i] = foIndex;
                foDraw = null;
                // オブジェクトタイプで処理を分岐
                switch( foIndex.m_sObjType ) {
                case 16:
                    if( !isIndexInRange( m_foCharData, foIndex.m_iObjNoInType ) ) { return 0; }
                    m_foCharData[ foIndex.m_iObjNoInType ].m_index = foIndex;
                    break;
                case 32:
                    if( !isIndexInRange( m_foCharDataEmb, foIndex.m_iObjNoInType ) ) { return 0; }
                    m_foCharDataEmb[ foIndex.m_iObjNoInType ].m_index = foIndex;
                    foDraw = m_foCharDataEmb[ foIndex.m_iObjNoInType ];
                    break;
                case 64:
                    if( !isIndexInRange( m_foItemArea, foIndex.m_iObjNoInType ) ) { return 0; }
                    m_foItemArea[ foIndex.m_iObjNoInType ].m_index = foIndex;
                    break;
                case 80:
                    if( !isIndexInRange( m_foFigure, foIndex.m_iObjNoInType ) ) { return 0; }
                    m_foFigure[ foIndex.m_iObjNoInType ].m_index = foIndex;
                    foDraw = m_foFigure[ foIndex.m_iObjNoInType ];
                    break;
                case 96:
                    if( !isIndexInRange( m_foFigure, foIndex.m_iObjNoInType ) ) { return 0; }
                    m_foFigure[ foIndex.m_iObjNoInType ].m_index = foIndex;
                    foDraw = m_foFigure[ foIndex.m_iObjNoInType ];
                    break;
                case 112:
                    if( !isIndexInRange( m_foFigure, foIndex.m_iObjNoInType ) ) { return 0; }
                    m_foFigure[ foIndex.m_iObjNoInType ].m_index = foIndex;
                    foDraw = m_foFigure[ foIndex.m_iObjNoInType ];
                    break;
                case 128:
                    if( !isIndexInRange( m_foImage, foIndex.m_iObjNoInType ) ) { return 0; }
                    m_foImage[ foIndex.m_iObjNoInType ].m_index = foIndex;
                    foDraw = m_foImage[ foIndex.m_iObjNoInType ];
                    break;
                }
                // 固定定義かつ条件が15の場合、印字位置フラグを立てる
                if( foDraw != null ) {
                    if( foDraw.isStaticDefinition() == true ) {
                        if(    foDraw.getCondition() == 15 ) {
                            foDraw.m_sPrintPos1 |= 3;
                        }
                    }
                }
            }
            baisSrc.close();
        } catch( IOException e ) {
        }
    
        // ----------
        // 最終処理
        // ----------
        try {
            // This is the last close of the shared streams; if it fails, the whole parse returns 0
            // even though every table has been filled.
            disSrc.close();
            bais.close();
        } catch( IOException e_io ) {
            System.out.println( "" + toString() + "/" + e_io );
            return 0;
        }
        // ----------
        // 完了
        // ----------
        return 1;
    }

    /**
     * 配列の添字が範囲内か判定する。
     * @param objs 配列
     * @param lIndex 添字
     * @return 範囲内のとき true
     */
    private static boolean isIndexInRange( Object[] objs, long lIndex ) {
        // Negative numbers and a null array both count as out of range, so the switch in parse
        // never indexes outside an array.
        return objs != null && lIndex >= 0 && lIndex < objs.length;
    }

}
