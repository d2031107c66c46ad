/*
 * Lays out and draws one text item on a PDF page. drawText copies the item's settings from
 * CDataText into fields, then calls splitToVector to cut the string into blocks, each typed by
 * checkChar and measured unscaled through CPDFCommon. It then moves the start point for rotation
 * angle, baseline and alignment mode. It walks the blocks: makeFont picks a font for each, doDraw
 * draws it, and the pen advances per layout mode. Finally the start and end points go to
 * drawUnStLine for underline and strike-out. setPDFHEAD must be called first, and all working
 * state is in fields rewritten per drawText call, so one instance must not draw two items at once.
 */
package jp.co.dalvalio.pp.pdf;

import com.brainsellers.pdf.PDF;
import com.brainsellers.pdf.common.PDFFontObject;
import com.brainsellers.pdf.page.PDFMatrix;
import com.brainsellers.pdf.page.PDFShowText;
import com.brainsellers.pdf.page.PDFTextMatrix;

import java.util.Vector;

/**
 * Keeps every setting of the item being drawn and the block vectors as fields, so helpers such as
 * splitToVector, getTotalStringLength and makeFont read them directly instead of taking them as
 * arguments.
 */
class CObjectText {
    /**
     * Reported by getClassVersion and not used in drawing.
     */
    private static final String Class_Version = "2.4.3";

    /* 変数 */
    private String m_szTextString; //データ
    private double m_dTextFontSize; //s_sFontSize フォントサイズ
    private short m_sTextColorR; //s_bFontColorR 　フォント色　赤
    private short m_sTextColorG; //s_bFontColorG 　フォント色　緑
    private short m_sTextColorB; //s_bFontColorB 　フォント色　青
    private short m_sTextFontNo; //s_sFontNo 　　　　　　　 フォントNo（詳細は PP11_Fontno.h参照）
    private byte m_bTextFontType; //フォントタイプ
    private byte m_bTextUnderLine; //s_cUnderLineMode 下線：0 0以外
    private byte m_bTextStrikeOut; //取り消し線：0 0以外
    private double m_dTextCharWide; //文字幅　100  % 0.1〜100.0
    private double m_dTextAsc; //ベースライン Ascender
    private double m_dTextBoxWide; //文字領域幅
    private double m_dTextBoxHeight; //文字領域高さ
    /**
     * For horizontal text only codes 0-4 and 10-12 are split into blocks by splitToVector; any
     * other code leaves the block vectors empty, so no glyph is drawn.
     */
    private byte m_bTextPos; //文字配置 0：左詰め 1：中央 2右詰め 3均等割付 4両端割付(+10固定ピッチ+20縮小表示)
    /**
     * Number of equal cells the box width is divided into for fixed-pitch layout; drawText divides
     * the box width by it, so zero gives an infinite cell width.
     */
    private int m_iTextKoteiPitch; //固定ピッチ数 1-32767 1-500
    /**
     * Extra gap after each character; drawText keeps it only for left, centre and right layout and
     * sets it to zero otherwise and when the text is shrunk to fit.
     */
    private double m_dTextCharSpace; //文字間隔　0.01mm 00.00-99.99 === 0-9999
    private byte m_bAdjustFontSize; //縮小表示 0：なし 1：あり
    /**
     * Zero leaves the text alone; a value n replaces every '-' with FUGO_TEXTMAP[n-1], so only 1
     * to 4 index the table and any other non-zero value throws inside drawText's try and surfaces
     * as CPPFPException 860.
     */
    private byte m_bTextFugoChange; //データ内のマイナス記号の置換指定 0はそのまま、1〜3は記号コードセット
    /**
     * Every placement switch handles only 0, 90, 180 and 270; any other value leaves the start
     * point unshifted and the pen never advances.
     */
    private int m_iTextAngle; //文字回転角度 0,90,180,270 決め打ち
    private double m_dTextPosX; //描画開始座標ｘ
    private double m_dTextPosY; //  　　　　　ｙ
    /**
     * The 270-degree branches treat 0 as horizontal and 1 as vertical, while splitToVector treats
     * any non-zero value as vertical.
     */
    private byte m_bTextDirection; //横書・縦書指定

    private PDF m_pdf;
    private CPDFCommon m_com;
    /**
     * Font number that makeFont substitutes for GAIJI and GAIJI_TATE blocks.
     */
    private short m_sExFontNo = 31;

    /* 文字角度クラス定義 */
    private static final int R_0 = 0;
    /**
     * Rotation values matched against m_iTextAngle and passed to doDraw for the glyph matrix.
     */
    private static final int R_90 = 90;
    private static final int R_180 = 180;
    private static final int R_270 = 270;

    /**
     * Values of m_com.m_iDefFileVersion; drawText returns 9001 for any other. Parts of drawText
     * compare with the literals 3 and 4 directly, so these constants and those literals must stay
     * equal.
     */
    private static final int DEF_VER_SJIS = 3;
    private static final int DEF_VER_UNICODE = 4;
    /**
     * Replacement characters for '-', indexed by m_bTextFugoChange - 1; checkChar uses the same
     * table to recognise them so they form FUGO_CHANGE blocks.
     */
    private static final char[] FUGO_TEXTMAP =
    { 0x25b3, 0x25b2, 0x25bd, 0x25bc };
    /* 文字配置クラス定義 */
    private static final byte TEXT_POS_LEFT = 0;
    /**
     * Layout codes for m_bTextPos; 10-12 are the fixed-pitch forms of left, centre and right.
     */
    private static final byte TEXT_POS_CENTER = 1;
    private static final byte TEXT_POS_RIGHT = 2;
    private static final byte TEXT_POS_EVENNESS = 3;
    private static final byte TEXT_POS_BOTHENDS = 4;
    private static final byte TEXT_POS_FIXEDPITCH_LEFT = 10;
    private static final byte TEXT_POS_FIXEDPITCH_CENTER = 11;
    private static final byte TEXT_POS_FIXEDPITCH_RIGHT = 12;
    private static final byte TEXT_POS_Adjust_LLeft = 20;
    private static final byte TEXT_POS_Adjust_CENTER = 21;
    private static final byte TEXT_POS_Adjust_Right = 22;
    private static final byte TEXT_POS_Adjust_EVENNESs = 23;
    private static final byte TEXT_POS_Adjust_BOTHENDS = 24;

    /**
     * Parallel vectors filled by splitToVector: index i holds a block's text, its type as Byte and
     * its width as Double before scaling by font size and width percentage. They must grow
     * together because drawText reads all three at the same index.
     */
    private Vector m_vBlock_Data;
    private Vector m_vBlock_Type;
    private Vector m_vBlock_Width;

    /* 文字ブロック種類クラス定義 */
    private static final byte BLOCK_TYPE_ZENKAKU = 0;
    /**
     * Block types from checkChar; the _TATE values are the vertical forms splitToVector maps them
     * to, and they decide font choice in makeFont and glyph offsets in the draw loop.
     */
    private static final byte BLOCK_TYPE_HANKAKU = 1;
    private static final byte BLOCK_TYPE_GAIJI = 2;
    private static final byte BLOCK_TYPE_FUGO_CHANGE = 3;
    private static final byte BLOCK_TYPE_ZENKAKU_TATE = 4;
    private static final byte BLOCK_TYPE_HANKAKU_TATE = 5;
    private static final byte BLOCK_TYPE_GAIJI_TATE = 6;
    private static final byte BLOCK_TYPE_FUGO_CHANGE_TATE = 7;
    private static final byte BLOCK_TYPE_ZENKAKU_TATE_VFONT = 8;
    private static final byte BLOCK_TYPE_HANKAKU_TATE_VFONT = 9;
    /**
     * Sentinel for next_bType meaning the current block is the last one; it selects the
     * end-of-string advance that leaves out trailing spacing or blanks.
     */
    private static final byte BLOCK_TYPE_NEXT_IS_NOT_EXIST = 99;

    /**
     * Denominator for version-3 both-ends layout: twice the total length minus the first and last
     * block widths, set in drawText before the draw loop divides by it.
     */
    private double m_dValue_For_BothEnds;
    /**
     * Scaled width of all blocks together; it drives shrinking, the alignment slack and each
     * block's share in evenness layout.
     */
    private double m_dStringTotalLength;

    /**
     * Must be called before drawText, since every drawing step goes through the stored PDF and
     * CPDFCommon.
     */
    void setPDFHEAD(PDF pdf, CPDFCommon com)
    {
        m_pdf = pdf;
        m_com = com;
    }

    /**
     * Returns 0 when the item is drawn or the string is empty, and 9001 when
     * m_com.m_iDefFileVersion is neither 3 nor 4; any exception thrown while laying out or drawing
     * is replaced by CPPFPException 860.
     */
    int drawText(CDataText TData) throws CPPFPException
    {
        try {
            /*****************************************************************/
            /* PDFDATAの文字構造体からメンバー変数に */
            /*****************************************************************/
            m_szTextString = TData.getTextString();
            // Only the text field is updated on this early return, so the other fields keep the
            // previous item's values; it also guarantees splitToVector, which reads chData[0],
            // never gets an empty array.
            if (m_szTextString.length() == 0) {
                return (0);
            }
            m_dTextFontSize = TData.getTextFontSize();
            m_sTextColorR = TData.getTextColorR();
            m_sTextColorG = TData.getTextColorG();
            m_sTextColorB = TData.getTextColorB();
            m_sTextFontNo = TData.getTextFontNo();
            m_bTextFontType = TData.getTextFontType();
            m_bTextUnderLine = TData.getTextUnderLine();
            m_bTextStrikeOut = TData.getTextStrikeOut();
            m_dTextCharWide = TData.getTextCharWide();
            m_dTextAsc = TData.getTextAsc();
            m_dTextBoxWide = TData.getTextBoxWide();
            m_dTextBoxHeight = TData.getTextBoxHeight();
            m_bTextPos = TData.getTextPos();
            m_iTextKoteiPitch = TData.getTextKoteiPitch();
            m_dTextCharSpace = TData.getTextCharSpace();
            m_bAdjustFontSize = TData.getAdjustFontSize();
            m_bTextFugoChange = TData.getTextFugoChange();
            m_iTextAngle = TData.getTextAngle();
            m_dTextPosX = TData.getTextPosX();
            m_dTextPosY = TData.getTextPosY();
            m_bTextDirection = TData.getTextDirection();

            double dBox_Space, dOneBoxWide, dLineSX = 0.0,
                    dLineSY = 0.0, dLineGX, dLineGY;
            byte bPolarity, current_bType, next_bType;
            String current_szData, next_szData;

            int iTextStringNumCount, iCounter;

            /*****************************************************************/
            /* 文字位置計算 */
            /*****************************************************************/
            //固定ピッチ指定の時は縮小しない
            if (m_bTextPos == TEXT_POS_FIXEDPITCH_LEFT
                    || m_bTextPos == TEXT_POS_FIXEDPITCH_CENTER
                    || m_bTextPos == TEXT_POS_FIXEDPITCH_RIGHT) {
                // Fixed-pitch cells must keep their width, so shrinking to fit is switched off for
                // them even when the item asks for it.
                m_bAdjustFontSize = 0;
            }

            //2縦書で回転角度が270の時は100%で描く
            if (m_iTextAngle == R_270) {
                if (m_bTextDirection == 1) {
                    // Vertical text at 270 degrees is drawn at 100% width whatever width the item
                    // set.
                    m_dTextCharWide = 100.0;
                }
            }

            /*****************************************************************/

            m_com.setTextColor(m_sTextColorR, m_sTextColorG, m_sTextColorB);

            // Replacement happens before splitToVector so checkChar, given the same
            // m_bTextFugoChange, sees the replacement characters and puts them in FUGO_CHANGE
            // blocks, which the loop draws at half the width percentage.
            if (m_bTextFugoChange != 0
            ) {
                m_szTextString = m_szTextString.replace('-',
                        FUGO_TEXTMAP[m_bTextFugoChange - 1]);
            }

            //ベクタ作成
            m_vBlock_Data = new Vector();
            m_vBlock_Type = new Vector();
            m_vBlock_Width = new Vector();

            // Reset here because each is only set on some layout paths and must not carry a value
            // over from an earlier call.
            m_dValue_For_BothEnds = 0.0;
            m_dStringTotalLength = 0.0;

            char[] chData = m_szTextString.toCharArray();
            current_szData = "";
            current_bType = 0;
            double current_dWidth = 0.0;
            next_szData = "";
            next_bType = 0;
            double next_dWidth = 0.0;
            dOneBoxWide = 0.0;

            if (m_bTextPos == TEXT_POS_LEFT
                    || m_bTextPos == TEXT_POS_CENTER
                    || m_bTextPos == TEXT_POS_RIGHT)
            {
            }
            else
            {
                // Evenness, both-ends and fixed-pitch layouts derive their own spacing, so the
                // item's character spacing is dropped for them and for any other code.
                m_dTextCharSpace = 0.0;
            }

            //最初に文字列の分析をする
            splitToVector(chData, m_sTextFontNo, m_bTextFontType, m_dTextFontSize,
                    m_bTextPos, m_bTextDirection);

            //最初に文字数カウントをする〔サイズ充填JIS2文字分とする：JIS１：２
            iTextStringNumCount = 0;
            // The weighted count is only used for fixed-pitch centring. Under version 4 each
            // character counts 1, and evenness and both-ends skip counting since they never use
            // it; under version 3 full-width and GAIJI characters count 2, others 1, so "AB漢"
            // counts 1 + 1 + 2 = 4.
            if (m_com.m_iDefFileVersion == DEF_VER_UNICODE)
            {
                if (m_bTextPos == TEXT_POS_EVENNESS
                        || m_bTextPos == TEXT_POS_BOTHENDS)
                {
                }
                else
                {
                    iTextStringNumCount = countNo(m_vBlock_Data, m_vBlock_Type, 1,
                            1);
                }
            } else if (m_com.m_iDefFileVersion == DEF_VER_SJIS)
            {
                iTextStringNumCount = countNo(m_vBlock_Data, m_vBlock_Type, 2, 1);
            } else
            {
                // Any other definition-file version stops before anything is drawn and reports
                // 9001.
                return (9001);
            }
            // DefFileVersionNo：3 cp932, 4 UTF8
            // 9001は定義ファイルのバージョン違い

            //2プラスマイナス決定
            bPolarity = 1;
            // Polarity sets the running direction: at 180 and 270 the pen moves toward smaller X
            // or Y, so offsets along the text axis are multiplied by -1.
            switch (m_iTextAngle) {
            case R_0:
                bPolarity = 1;
                break;
            case R_90:
                bPolarity = 1;
                break;
            case R_180:
                bPolarity = -1;
                break;
            case R_270:
                bPolarity = -1;
                break;
            }

            // Unscaled widths summed, times font size, times the width percentage: widths adding
            // to 3.0 at size 10 and 80% give 24.
            m_dStringTotalLength = getTotalStringLength() * m_dTextFontSize
                    * (m_dTextCharWide / 100);

            //とりあえず枠内に収める(寸法変更仕様）
            if (m_bAdjustFontSize == 1) {
                double dAdjustHosei;
                double dNew_TextAsc;

                dAdjustHosei = m_dTextFontSize;
                // Shrinking only happens when the text plus its gaps overflows the box; the text
                // is then forced to centre layout with no spacing.
                if (m_dTextBoxWide < (m_dStringTotalLength + m_dTextCharSpace
                        * (m_szTextString.length() - 1))) {
                    //書込枠に文字が収まっていない場合
                    //(文字数-1)*文字間隔+m_dStringTotalLengthを
                    //充填文字枠で割って１ならOK

                    // フォントサイズ縮小を反復　文字間隔は無視⇒２章で考慮
                    m_bTextPos = TEXT_POS_CENTER;
                    m_dTextCharSpace = 0.0;
                    // Each pass scales the font by box over length with 0.001 taken off the box,
                    // so the new length ends just below it. Box 50, length 100 and size 10 give
                    // size 10 * 49.999 / 100 = 4.9999 and length 49.999, so the loop ends after
                    // one pass. The size check ends the loop when the box is 0.001 wide or less.
                    while (m_dTextBoxWide < m_dStringTotalLength) {
                        m_dTextFontSize = dAdjustHosei
                                * (m_dTextBoxWide - 0.001) / m_dStringTotalLength; //フォントサイズ縮小、0.001引く
                        m_dStringTotalLength = m_dStringTotalLength
                                * m_dTextFontSize / dAdjustHosei; //その時の文字列トータル長
                        if (m_dTextFontSize <= 0.0) {
                            break;
                        }
                    }
                    // Centres the shrunk line across the box height: the start moves in by half
                    // the space freed between box height and new font size, along Y for 0 and 180
                    // and along X for 90 and 270.
                    switch (m_iTextAngle) {
                    case R_0:
                    case R_180:
                        m_dTextPosY = m_dTextPosY
                                - (m_dTextBoxHeight - m_dTextFontSize) / 2;
                        break;
                    case R_90:
                    case R_270:
                        m_dTextPosX = m_dTextPosX
                                + (m_dTextBoxHeight - m_dTextFontSize) / 2;
                        break;
                    }
                    // 　縮小したフォントサイズでベースラインを考える
                    dNew_TextAsc = m_dTextAsc * m_dTextFontSize / dAdjustHosei;
                    m_dTextBoxHeight = m_dTextFontSize;
                    m_dTextAsc = dNew_TextAsc;
                }
            }

            // ２章　メインの座標決定
            // 方向と配置で場合わけ
            // 文字枠の高さを補正
            switch (m_iTextAngle) {
            case R_0:
                //ベースラインを枠の下にある前研のまま計算
                m_dTextPosY = m_dTextPosY - m_dTextAsc;
                break;
            case R_90:
                m_dTextPosX = m_dTextPosX + m_dTextAsc;
                // At 90 degrees the text runs toward larger Y, so it starts from the far end of
                // the box along Y.
                m_dTextPosY = m_dTextPosY - m_dTextBoxWide;
                break;
            case R_180:
                // At 180 degrees the text runs toward smaller X, so it starts from the right end
                // of the box.
                m_dTextPosX = m_dTextPosX + m_dTextBoxWide; // 文字枠を右にずらす
                m_dTextPosY = m_dTextPosY - (m_dTextFontSize - m_dTextAsc);
                break;
            case R_270:
                if (m_bTextDirection == 0) {
                    // 横書き
                    m_dTextPosX = m_dTextPosX
                            + (m_dTextFontSize - m_dTextAsc);
                }
                break;
            }

            // Shifts the start along the text axis for the layout mode; left layout needs no shift
            // here.
            switch (m_bTextPos) {
            case TEXT_POS_CENTER:
                switch (m_iTextAngle) {
                case R_0:
                    // Centre offset is half the slack left after the text and its gaps: box 100,
                    // length 60, spacing 2 and 6 characters give (100 - 60 - 2 * 5) / 2 = 15.
                    m_dTextPosX = m_dTextPosX
                            + (m_dTextBoxWide
                                    - m_dStringTotalLength
                                    - m_dTextCharSpace
                                    * (m_szTextString.length() - 1))
                                    / 2 * bPolarity;
                    break;
                case R_90:
                    m_dTextPosY = m_dTextPosY
                            + (m_dTextBoxWide
                                    - m_dStringTotalLength
                                    - m_dTextCharSpace
                                    * (m_szTextString.length() - 1))
                                    / 2 * bPolarity;
                    break;
                case R_180:
                    m_dTextPosX = m_dTextPosX
                            + (m_dTextBoxWide
                                    - m_dStringTotalLength
                                    - m_dTextCharSpace
                                    * (m_szTextString.length() - 1))
                                    / 2 * bPolarity;
                    break;
                case R_270:
                    // Vertical 270 text runs toward smaller Y, so the offset is subtracted
                    // directly instead of through polarity.
                    if (m_bTextDirection == 1) { //Vertical
                        m_dTextPosY = m_dTextPosY
                                - (m_dTextBoxWide
                                        - m_dStringTotalLength
                                        - m_dTextCharSpace
                                        * (m_szTextString.length() - 1))
                                        / 2;
                    } else {
                        m_dTextPosY = m_dTextPosY
                                + (m_dTextBoxWide
                                        - m_dStringTotalLength
                                        - m_dTextCharSpace
                                        * (m_szTextString.length() - 1))
                                        / 2 * bPolarity;
                    }
                    break;
                }
                break;

            case TEXT_POS_RIGHT:
                switch (m_iTextAngle) {
                case R_0:
                    // Right layout shifts by the whole slack; with the numbers above the start
                    // moves by 30.
                    m_dTextPosX = m_dTextPosX
                            + (m_dTextBoxWide
                                    - m_dStringTotalLength
                                    - m_dTextCharSpace
                                    * (m_szTextString.length() - 1))
                                    * bPolarity;
                    break;
                case R_90:
                    m_dTextPosY = m_dTextPosY
                            + (m_dTextBoxWide
                                    - m_dStringTotalLength
                                    - m_dTextCharSpace
                                    * (m_szTextString.length() - 1))
                                    * bPolarity;
                    break;
                case R_180:
                    m_dTextPosX = m_dTextPosX
                            + (m_dTextBoxWide
                                    - m_dStringTotalLength
                                    - m_dTextCharSpace
                                    * (m_szTextString.length() - 1))
                                    * bPolarity;
                    break;
                case R_270:
                    if (m_bTextDirection == 1) { //Vertical
                        m_dTextPosY = m_dTextPosY
                                - (m_dTextBoxWide
                                        - m_dStringTotalLength
                                        - m_dTextCharSpace
                                        * (m_szTextString.length() - 1));
                    } else {
                        m_dTextPosY = m_dTextPosY
                                + (m_dTextBoxWide
                                        - m_dStringTotalLength
                                        - m_dTextCharSpace
                                        * (m_szTextString.length() - 1))
                                        * bPolarity;
                    }
                    break;
                }
                break;

            case TEXT_POS_EVENNESS:
                // Evenness gives each block a share of the box proportional to its width and
                // centres the glyph in that share; only the first glyph's leading half of the
                // slack is applied here, and the loop adds the rest.
                current_szData = (String) m_vBlock_Data.get(0);
                current_bType = ((Byte) m_vBlock_Type.get(0)).byteValue();
                current_dWidth = ((Double) m_vBlock_Width.get(0)).doubleValue()
                        * m_dTextFontSize * (m_dTextCharWide / 100);

                // A single half-width or replaced character is left at the box start instead of
                // being centred.
                if (m_szTextString.length() == 1
                        && (current_bType == BLOCK_TYPE_HANKAKU
                        || current_bType == BLOCK_TYPE_FUGO_CHANGE))
                {
                }
                else
                {
                    // Box 100, total length 40 and first width 10 give a share of 25 and a shift
                    // of (25 - 10) / 2 = 7.5.
                    dOneBoxWide = m_dTextBoxWide * current_dWidth
                            / m_dStringTotalLength;

                    switch (m_iTextAngle) {
                    case R_0:
                        m_dTextPosX = m_dTextPosX
                                + (dOneBoxWide - current_dWidth)
                                        / 2.0 * bPolarity;
                        break;
                    case R_90:
                        m_dTextPosY = m_dTextPosY
                                + (dOneBoxWide - current_dWidth)
                                        / 2.0 * bPolarity;
                        break;
                    case R_180:
                        m_dTextPosX = m_dTextPosX
                                + (dOneBoxWide - current_dWidth)
                                        / 2.0 * bPolarity;
                        //　ここで係数を使って伸ばしてない
                        break;
                    case R_270:
                        //　ここで係数を使って伸ばしてない
                        m_dTextPosY = m_dTextPosY
                                + (dOneBoxWide - current_dWidth)
                                        / 2.0 * bPolarity;
                        break;
                    }
                }

                break;

            case TEXT_POS_BOTHENDS:
                // One character needs no gaps, and skipping also avoids dividing by length - 1 =
                // 0.
                if (m_szTextString.length() == 1) {
                    break;
                } else {
                    current_bType = ((Byte) m_vBlock_Type.get(0)).byteValue();
                    current_dWidth = ((Double) m_vBlock_Width.get(0)).doubleValue()
                            * m_dTextFontSize * (m_dTextCharWide / 100);
                    if (m_com.m_iDefFileVersion == 4) {
                        // Version 4 spreads the slack evenly over the gaps: box 100, length 70 and
                        // 4 characters give gaps of 10.
                        dOneBoxWide = ((m_dTextBoxWide - m_dStringTotalLength) / (m_szTextString.length() - 1));
                    } else {
                        //両端割付はタイプ別に分けると間隔が決まるが・・・
                        //action 間隔
                        m_dValue_For_BothEnds = (m_dStringTotalLength * 2)
                                - current_dWidth
                                - (((Double) m_vBlock_Width.get(m_vBlock_Width
                                        .size() - 1)).doubleValue()
                                        * m_dTextFontSize * (m_dTextCharWide / 100));
                        // Version 3 makes each gap proportional to the two widths around it: the
                        // loop adds this share for the current block and a share recomputed from
                        // the next, so gap i is slack * (w_i + w_i+1) / value. Over all gaps the
                        // numerator sums to 2 * total - first - last, which is the value, so the
                        // gaps fill the slack exactly.
                        dOneBoxWide = ((m_dTextBoxWide - m_dStringTotalLength)
                                * current_dWidth / m_dValue_For_BothEnds); //NBW/BW
                    }
                }
                break;

            case TEXT_POS_FIXEDPITCH_LEFT:
            case TEXT_POS_FIXEDPITCH_CENTER:
            case TEXT_POS_FIXEDPITCH_RIGHT:
                // Fixed pitch splits the box into m_iTextKoteiPitch equal cells; the first block
                // is read here so it can be centred in its cell.
                current_bType = ((Byte) m_vBlock_Type.get(0)).byteValue();
                current_szData = (String) m_vBlock_Data.get(0);
                current_dWidth = ((Double) m_vBlock_Width.get(0)).doubleValue()
                        * m_dTextFontSize * (m_dTextCharWide / 100);
                //ブロック長さを調べる

                dOneBoxWide = m_dTextBoxWide / m_iTextKoteiPitch;

                //軸方向の中央・右詰補正
                //左詰でなく、ピッチ数＞文字数の時に限る
                if (m_bTextPos != TEXT_POS_FIXEDPITCH_LEFT
                        && m_iTextKoteiPitch > iTextStringNumCount)
                {
                    // Centre and right fixed pitch shift the start by whole empty cells, and only
                    // when there are more cells than counted characters. The centre shift uses
                    // integer division: 10 cells and 5 characters move 5 / 2 = 2 cells, not 2.5.
                    switch (m_iTextAngle) {
                    case R_0:
                    case R_180:
                        if (m_bTextPos == TEXT_POS_FIXEDPITCH_CENTER)
                        {
                            m_dTextPosX = m_dTextPosX
                                    + dOneBoxWide
                                            * ((m_iTextKoteiPitch
                                                    - iTextStringNumCount) / 2)
                                    * bPolarity;
                        } else if (m_bTextPos == TEXT_POS_FIXEDPITCH_RIGHT)
                        {
                            m_dTextPosX = m_dTextPosX
                                    + dOneBoxWide
                                            * (m_iTextKoteiPitch
                                                    - iTextStringNumCount)
                                    * bPolarity;
                        }
                        break;
                    case R_90:
                    case R_270:
                        if (m_bTextPos == TEXT_POS_FIXEDPITCH_CENTER)
                        {
                            m_dTextPosY = m_dTextPosY
                                    + dOneBoxWide
                                            * ((m_iTextKoteiPitch
                                                    - iTextStringNumCount) / 2)
                                    * bPolarity;
                        } else if (m_bTextPos == TEXT_POS_FIXEDPITCH_RIGHT)
                        {
                            m_dTextPosY = m_dTextPosY
                                    + dOneBoxWide
                                            * (m_iTextKoteiPitch
                                                    - iTextStringNumCount)
                                    * bPolarity;
                        }
                        break;
                    }
                }

                // Centres the first glyph in its cell; under version 3 full-width and GAIJI glyphs
                // span two cells, matching the count of 2 they got in countNo.
                if (m_iTextAngle == R_0 || m_iTextAngle == R_180)
                {
                    //1半角以外の時のセンタリング補正
                    if (m_com.m_iDefFileVersion == 4) {
                        m_dTextPosX = m_dTextPosX
                                + (dOneBoxWide - current_dWidth) / 2
                                        * bPolarity;
                        // This break leaves the whole layout switch, skipping the per-type
                        // centring used for version 3.
                        break;
                    }
                    switch (current_bType)
                    {
                    case BLOCK_TYPE_ZENKAKU:
                    case BLOCK_TYPE_GAIJI:
                    case BLOCK_TYPE_ZENKAKU_TATE:
                    case BLOCK_TYPE_GAIJI_TATE:
                        m_dTextPosX = m_dTextPosX
                                + (dOneBoxWide * 2 - current_dWidth) / 2
                                        * bPolarity;
                        break;
                    case BLOCK_TYPE_HANKAKU:
                    case BLOCK_TYPE_FUGO_CHANGE:
                    case BLOCK_TYPE_HANKAKU_TATE:
                    case BLOCK_TYPE_FUGO_CHANGE_TATE:
                        m_dTextPosX = m_dTextPosX
                                + (dOneBoxWide - current_dWidth) / 2
                                        * bPolarity;
                        break;
                    }
                } else if (m_iTextAngle == R_90 || m_iTextAngle == R_270)
                {
                    //1半角以外の時のセンタリング補正
                    if (m_com.m_iDefFileVersion == 4) {
                        m_dTextPosY = m_dTextPosY
                                + (dOneBoxWide - current_dWidth) / 2
                                        * bPolarity;
                        break;
                    }
                    switch (current_bType)
                    {
                    case BLOCK_TYPE_ZENKAKU:
                    case BLOCK_TYPE_GAIJI:
                    case BLOCK_TYPE_ZENKAKU_TATE:
                    case BLOCK_TYPE_GAIJI_TATE:
                        m_dTextPosY = m_dTextPosY
                                + (dOneBoxWide * 2 - current_dWidth) / 2
                                        * bPolarity;
                        break;
                    case BLOCK_TYPE_HANKAKU:
                    case BLOCK_TYPE_FUGO_CHANGE:
                    case BLOCK_TYPE_HANKAKU_TATE:
                    case BLOCK_TYPE_FUGO_CHANGE_TATE:
                        m_dTextPosY = m_dTextPosY
                                + (dOneBoxWide - current_dWidth) / 2
                                        * bPolarity;
                        break;
                    }
                }

                break;

            default:
            }

            //３章　文字の配置
            //下線（＆取消線）の開始座標
            switch (m_iTextAngle) {
            // Underline start: for each angle it takes back the baseline shift across the text
            // axis while keeping the alignment offset along it, so the line helper gets the box
            // edge where the text begins.
            case R_0:
                dLineSX = m_dTextPosX;
                dLineSY = m_dTextPosY + m_dTextAsc			;
                break;
            case R_90:
                dLineSX = m_dTextPosX - m_dTextAsc;
                dLineSY = m_dTextPosY;
                break;
            case R_180:
                dLineSX = m_dTextPosX;
                dLineSY = m_dTextPosY + (m_dTextFontSize - m_dTextAsc);
                break;
            case R_270:
                // Vertical text had no baseline shift, so its X is used as is; a direction other
                // than 0 or 1 leaves the start X at 0.
                if (m_bTextDirection == 0) {
                    // 横書きはベースラインの反対側に下線が
                    dLineSX = m_dTextPosX - (m_dTextFontSize - m_dTextAsc);
                } else if (m_bTextDirection == 1) {
                    //縦書きはこの上に表示される
                    //文字枠は右上からなので
                    dLineSX = m_dTextPosX;
                }
                dLineSY = m_dTextPosY;
                break;
            default:
            }

            /*****************************************************************/
            /* 1.文字描画(データを描き終わるまで回帰) */
            /*****************************************************************/
            dBox_Space = 0.0;

            current_szData = "";
            current_bType = 0;
            current_dWidth = 0.0;

            next_bType = 0;
            next_dWidth = 0.0;

            // Each pass draws one block at the pen point and then advances the pen, so after the
            // last block the pen marks where the text ends for the underline.
            for (iCounter = 0; iCounter < m_vBlock_Data.size(); iCounter++) {
                dBox_Space = 0.0;

                current_szData = (String) m_vBlock_Data.get(iCounter);
                current_bType = ((Byte) m_vBlock_Type.get(iCounter)).byteValue();
                current_dWidth = ((Double) m_vBlock_Width.get(iCounter))
                        .doubleValue() * m_dTextFontSize * (m_dTextCharWide / 100);

                // The lookahead is needed because evenness, both-ends and fixed pitch place the
                // next glyph's leading blank before drawing it.
                if ((iCounter + 1) < m_vBlock_Data.size()) {
                    //最後は引っ掛かる
                    next_szData = (String) m_vBlock_Data.get(iCounter + 1);
                    next_bType = ((Byte) m_vBlock_Type.get(iCounter + 1))
                            .byteValue();
                    next_dWidth = ((Double) m_vBlock_Width
                            .get(iCounter + 1)).doubleValue()
                            * m_dTextFontSize * (m_dTextCharWide / 100);
                } else {
                    // Only the type marks the end; next_dWidth keeps the previous block's value,
                    // and what is computed from it is applied only where a next block exists.
                    next_bType = BLOCK_TYPE_NEXT_IS_NOT_EXIST;
                }

                // Called for every block because neighbouring blocks can need different fonts, as
                // when a GAIJI block switches to m_sExFontNo.
                makeFont(current_bType, m_sTextFontNo, m_bTextFontType,
                        m_dTextFontSize, m_bTextDirection);

                //****  実際に描画する 
                switch (current_bType)
                {
                case BLOCK_TYPE_ZENKAKU:
                case BLOCK_TYPE_HANKAKU:
                case BLOCK_TYPE_GAIJI:
                    doDraw(current_szData, m_dTextCharWide, m_dTextCharSpace,
                            m_iTextAngle, m_dTextPosX, m_dTextPosY);
                    break;
                // Replaced minus signs are drawn at half the width percentage.
                case BLOCK_TYPE_FUGO_CHANGE:
                    doDraw(current_szData, m_dTextCharWide / 2, m_dTextCharSpace,
                            m_iTextAngle, m_dTextPosX, m_dTextPosY);
                    break;
                // Vertical full-width glyphs are drawn unrotated, shifted half a font size across
                // the column.
                case BLOCK_TYPE_ZENKAKU_TATE:
                    doDraw(current_szData, m_dTextCharWide, m_dTextCharSpace,
                            R_0, m_dTextPosX + (m_dTextFontSize / 2),
                            m_dTextPosY);
                    break;
                // Vertical half-width glyphs are turned to 270 and shifted by font size minus
                // ascender, and makeFont gives them a horizontal font.
                case BLOCK_TYPE_HANKAKU_TATE:
                    doDraw(current_szData, m_dTextCharWide, m_dTextCharSpace,
                            R_270, m_dTextPosX + m_dTextFontSize - m_dTextAsc,
                            m_dTextPosY);
                    break;
                // Vertical GAIJI glyphs are drawn unrotated and lowered by the ascender.
                case BLOCK_TYPE_GAIJI_TATE:
                    doDraw(current_szData, m_dTextCharWide, m_dTextCharSpace,
                            R_0, m_dTextPosX, m_dTextPosY - m_dTextAsc);
                    break;
                case BLOCK_TYPE_FUGO_CHANGE_TATE:
                    doDraw(current_szData, m_dTextCharWide / 2, m_dTextCharSpace,
                            R_270,
                            m_dTextPosX + m_dTextFontSize - m_dTextAsc,
                            m_dTextPosY);
                    break;
                }

                //この時点で、現在のキャラクタ座標(n〜)にアイテムが描画された状態
                switch (m_bTextPos) {
                // For left, centre and right the pen moves by the block width plus one spacing per
                // character in the block: a 3-character block 30 wide with spacing 2 advances 36.
                case TEXT_POS_LEFT:
                case TEXT_POS_CENTER:
                case TEXT_POS_RIGHT:
                    if (next_bType != BLOCK_TYPE_NEXT_IS_NOT_EXIST) //次のフラグ チェック
                    {
                        switch (m_iTextAngle) {
                        case R_0:
                            m_dTextPosX = m_dTextPosX
                                    + (current_dWidth + m_dTextCharSpace
                                            * (current_szData
                                                    .length()))
                                            * bPolarity;
                            break;
                        case R_90:
                            m_dTextPosY = m_dTextPosY
                                    + (current_dWidth + m_dTextCharSpace
                                            * (current_szData
                                                    .length()))
                                            * bPolarity;
                            break;
                        case R_180:
                            m_dTextPosX = m_dTextPosX
                                    + (current_dWidth + m_dTextCharSpace
                                            * (current_szData
                                                    .length()))
                                            * bPolarity;
                            break;
                        case R_270:
                            // Vertical blocks hold one character, so one spacing is taken per
                            // block.
                            if (m_bTextDirection == 1) {
                                //Vertical
                                m_dTextPosY = m_dTextPosY - current_dWidth
                                        - m_dTextCharSpace;
                            } else {
                                m_dTextPosY = m_dTextPosY
                                        + (current_dWidth + m_dTextCharSpace
                                                * (current_szData
                                                        .length()))
                                                * bPolarity;
                            }
                            break;
                        }
                    } //  NEXTBLOCK がある
                    else if (next_bType == BLOCK_TYPE_NEXT_IS_NOT_EXIST) {
                        //最終文字を表示完了  NEXTBLOCK がない
                        switch (m_iTextAngle) {
                        case R_0:
                            // The last block adds one spacing fewer so the pen stops at the end of
                            // the final glyph: the block above would advance 34.
                            m_dTextPosX = m_dTextPosX
                                    + (current_dWidth + m_dTextCharSpace
                                            * (current_szData
                                                    .length() - 1))
                                            * bPolarity;
                            break;
                        case R_90:
                            m_dTextPosY = m_dTextPosY
                                    + (current_dWidth + m_dTextCharSpace
                                            * (current_szData
                                                    .length() - 1))
                                            * bPolarity;
                            break;
                        case R_180:
                            //最後は文字間隔を1つ少なくする　　文字数から-1
                            m_dTextPosX = m_dTextPosX
                                    + (current_dWidth + m_dTextCharSpace
                                            * (current_szData
                                                    .length() - 1))
                                            * bPolarity;
                            break;
                        case R_270:
                            if (m_bTextDirection == 1) {
                                //Vertical
                                m_dTextPosY = m_dTextPosY - current_dWidth;
                            } else {
                                m_dTextPosY = m_dTextPosY
                                        + (current_dWidth + m_dTextCharSpace
                                                * (current_szData.length() - 1))
                                                * bPolarity;
                            }
                            break;
                        }
                    }
                    break;

                case TEXT_POS_EVENNESS:
                    //3 均等
                    dBox_Space = (dOneBoxWide - current_dWidth) / 2;
                    // Evenness moves past the glyph and the trailing half of its share, then into
                    // the next share by half its slack, so each glyph sits centred in a share
                    // proportional to its width; the last glyph moves only by its own width.
                    if (next_bType != BLOCK_TYPE_NEXT_IS_NOT_EXIST) {
                        //前後ブランク込で嵩上げ

                        switch (m_iTextAngle) {
                        case R_0:
                            m_dTextPosX = m_dTextPosX
                                    + (current_dWidth + dBox_Space)
                                            * bPolarity;
                            break;
                        case R_90:
                            m_dTextPosY = m_dTextPosY
                                    + (current_dWidth + dBox_Space)
                                            * bPolarity;
                            break;
                        case R_180:
                            m_dTextPosX = m_dTextPosX
                                    + (current_dWidth + dBox_Space)
                                            * bPolarity;
                            break;
                        case R_270:
                            m_dTextPosY = m_dTextPosY
                                    + (current_dWidth + dBox_Space)
                                            * bPolarity;
                            break;
                        }
                    } // 最後の場合は揃えの必要なし
                    else if (next_bType == BLOCK_TYPE_NEXT_IS_NOT_EXIST)
                    {
                        switch (m_iTextAngle) {
                        case R_0:
                            m_dTextPosX = m_dTextPosX
                                    + current_dWidth * bPolarity;
                            break;
                        case R_90:
                            m_dTextPosY = m_dTextPosY
                                    + current_dWidth * bPolarity;
                            break;
                        case R_180:
                            m_dTextPosX = m_dTextPosX
                                    + current_dWidth * bPolarity;
                            break;
                        case R_270:
                            m_dTextPosY = m_dTextPosY
                                    + current_dWidth * bPolarity;
                            break;
                        }
                    }

                    //次の文字の座標へ dOneBoxWideと一致
                    dOneBoxWide = m_dTextBoxWide * next_dWidth
                            / (m_dStringTotalLength);
                    // Computed for the last block too, but applied only when a next block exists.
                    dBox_Space = (dOneBoxWide - next_dWidth) / 2;

                    if (next_bType != BLOCK_TYPE_NEXT_IS_NOT_EXIST) {
                        switch (m_iTextAngle) {
                        case R_0:
                            m_dTextPosX = m_dTextPosX + dBox_Space * bPolarity;
                            break;
                        case R_90:
                            m_dTextPosY = m_dTextPosY + dBox_Space * bPolarity;
                            break;
                        case R_180:
                            m_dTextPosX = m_dTextPosX + dBox_Space * bPolarity;
                            break;
                        case R_270:
                            m_dTextPosY = m_dTextPosY + dBox_Space * bPolarity;
                            break;
                        }
                    }

                    break;

                case TEXT_POS_BOTHENDS:
                    // Both-ends moves by the glyph width and then by the gap: version 4 adds the
                    // constant gap from before the loop, while version 3 adds the current block's
                    // share, recomputes it from the next width and adds that as well.
                    if (next_bType != BLOCK_TYPE_NEXT_IS_NOT_EXIST) {
                        //前後ブランク込で嵩上げ
                        //Currentはそのままの幅で完了
                        switch (m_iTextAngle) {
                        case R_0:
                            m_dTextPosX = m_dTextPosX + current_dWidth
                                    * bPolarity;
                            break;
                        case R_90:
                            m_dTextPosY = m_dTextPosY + current_dWidth
                                    * bPolarity;
                            break;
                        case R_180:
                            m_dTextPosX = m_dTextPosX + current_dWidth
                                    * bPolarity;
                            break;
                        case R_270:
                            m_dTextPosY = m_dTextPosY + current_dWidth
                                    * bPolarity;
                            break;
                        }
                        // m_dValue_For_BothEnds is set before the loop only on the version-3 path,
                        // which is the only path that divides by it.
                        if (m_com.m_iDefFileVersion == 3)
                        {
                            //SJISの場合のみ
                            switch (m_iTextAngle) {
                            case R_0:
                                m_dTextPosX = m_dTextPosX + dOneBoxWide
                                        * bPolarity;
                                break;
                            case R_90:
                                m_dTextPosY = m_dTextPosY + dOneBoxWide
                                        * bPolarity;
                                break;
                            case R_180:
                                m_dTextPosX = m_dTextPosX + dOneBoxWide
                                        * bPolarity;
                                break;
                            case R_270:
                                m_dTextPosY = m_dTextPosY + dOneBoxWide
                                        * bPolarity;
                                break;
                            }
                            // 次の記号を基準に計算
                            dOneBoxWide = (m_dTextBoxWide - m_dStringTotalLength)
                                    * next_dWidth / (m_dValue_For_BothEnds); //NBW/BW
                        }

                        //与えられたブランク分だけ座標移動
                        switch (m_iTextAngle) {
                        case R_0:
                            m_dTextPosX = m_dTextPosX + dOneBoxWide * bPolarity;
                            break;
                        case R_90:
                            m_dTextPosY = m_dTextPosY + dOneBoxWide * bPolarity;
                            break;
                        case R_180:
                            m_dTextPosX = m_dTextPosX + dOneBoxWide * bPolarity;
                            break;
                        case R_270:
                            m_dTextPosY = m_dTextPosY + dOneBoxWide * bPolarity;
                            break;
                        }
                    } else if (next_bType == BLOCK_TYPE_NEXT_IS_NOT_EXIST)
                    {
                        //最後の文字の移動
                        switch (m_iTextAngle) {
                        case R_0:
                            m_dTextPosX = m_dTextPosX + current_dWidth
                                    * bPolarity;
                            break;
                        case R_90:
                            m_dTextPosY = m_dTextPosY + current_dWidth
                                    * bPolarity;
                            break;
                        case R_180:
                            m_dTextPosX = m_dTextPosX + current_dWidth
                                    * bPolarity;
                            break;
                        case R_270:
                            m_dTextPosY = m_dTextPosY + current_dWidth
                                    * bPolarity;
                            break;
                        }
                    }

                    break;

                case TEXT_POS_FIXEDPITCH_LEFT:
                case TEXT_POS_FIXEDPITCH_CENTER:
                case TEXT_POS_FIXEDPITCH_RIGHT:
                    // Fixed pitch: half the unused part of the glyph's cell; under version 3
                    // full-width and GAIJI glyphs take two cells.
                    if (m_com.m_iDefFileVersion == 4) {
                        dBox_Space = (dOneBoxWide - current_dWidth) / 2;
                    } else {
                        switch (current_bType) {
                        case BLOCK_TYPE_ZENKAKU:
                        case BLOCK_TYPE_GAIJI:
                        case BLOCK_TYPE_ZENKAKU_TATE:
                        case BLOCK_TYPE_GAIJI_TATE:
                            dBox_Space = (dOneBoxWide * 2 - current_dWidth) / 2;
                            break;
                        case BLOCK_TYPE_HANKAKU:
                        case BLOCK_TYPE_FUGO_CHANGE:
                        case BLOCK_TYPE_HANKAKU_TATE:
                        case BLOCK_TYPE_FUGO_CHANGE_TATE:
                            dBox_Space = (dOneBoxWide - current_dWidth) / 2;
                            break;
                        }
                    }

                    //前後ブランク込で嵩上げ
                    if (next_bType != BLOCK_TYPE_NEXT_IS_NOT_EXIST) {
                        // Moving past the glyph and its trailing blank, then the next glyph's
                        // leading blank, keeps every glyph centred in its cell: with cells of 10
                        // and half-width glyphs 6 wide under version 3, the pen moves 6 + 2 and
                        // then 2, one cell per glyph.
                        switch (m_iTextAngle) {
                        case R_0:
                            m_dTextPosX = m_dTextPosX
                                    + (current_dWidth + dBox_Space)
                                            * bPolarity;
                            break;
                        case R_90:
                            m_dTextPosY = m_dTextPosY
                                    + (current_dWidth + dBox_Space)
                                            * bPolarity;
                            break;
                        case R_180:
                            m_dTextPosX = m_dTextPosX
                                    + (current_dWidth + dBox_Space)
                                            * bPolarity;
                            break;
                        case R_270:
                            m_dTextPosY = m_dTextPosY
                                    + (current_dWidth + dBox_Space)
                                            * bPolarity;
                            break;
                        }
                    } // 最後の場合は揃えの必要なし
                    else if (next_bType == BLOCK_TYPE_NEXT_IS_NOT_EXIST)
                    {
                        switch (m_iTextAngle) {
                        case R_0:
                            m_dTextPosX = m_dTextPosX
                                    + current_dWidth * bPolarity;
                            break;
                        case R_90:
                            m_dTextPosY = m_dTextPosY
                                    + current_dWidth * bPolarity;
                            break;
                        case R_180:
                            m_dTextPosX = m_dTextPosX
                                    + current_dWidth * bPolarity;
                            break;
                        case R_270:
                            m_dTextPosY = m_dTextPosY
                                    + current_dWidth * bPolarity;
                            break;
                        }
                    }

                    //次の文字の座標へ
                    if (m_com.m_iDefFileVersion == 4) {
                        // The next glyph's leading blank, applied below only when a next block
                        // exists.
                        dBox_Space = (dOneBoxWide - next_dWidth) / 2;
                    } else {
                        switch (next_bType) {
                        case BLOCK_TYPE_ZENKAKU:
                        case BLOCK_TYPE_GAIJI:
                        case BLOCK_TYPE_ZENKAKU_TATE:
                        case BLOCK_TYPE_GAIJI_TATE:
                            dBox_Space = (dOneBoxWide * 2 - next_dWidth) / 2;
                            break;
                        case BLOCK_TYPE_HANKAKU:
                        case BLOCK_TYPE_FUGO_CHANGE:
                        case BLOCK_TYPE_HANKAKU_TATE:
                        case BLOCK_TYPE_FUGO_CHANGE_TATE:
                            dBox_Space = (dOneBoxWide - next_dWidth) / 2;
                            break;
                        }
                    }

                    if (next_bType != BLOCK_TYPE_NEXT_IS_NOT_EXIST) {
                        switch (m_iTextAngle) {
                        case R_0:
                            m_dTextPosX = m_dTextPosX + dBox_Space * bPolarity;
                            break;
                        case R_90:
                            m_dTextPosY = m_dTextPosY + dBox_Space * bPolarity;
                            break;
                        case R_180:
                            m_dTextPosX = m_dTextPosX + dBox_Space * bPolarity;
                            break;
                        case R_270:
                            m_dTextPosY = m_dTextPosY + dBox_Space * bPolarity;
                            break;
                        }
                    }

                    break;
                }
            }

            /* ４.下線描き処理 */
            //ベタ書きです
            dLineGX = m_dTextPosX;
            // After the loop the pen stands at the end of the last glyph, which becomes the
            // underline end.
            dLineGY = m_dTextPosY;
            // Always called; it also sets line cap and width on m_com even when both flags are 0.
            drawUnStLine(m_dTextFontSize, m_bTextUnderLine, m_bTextStrikeOut,
                    m_iTextAngle, dLineSX, dLineSY, dLineGX, dLineGY);
        } catch (Exception e) {
            // The caught exception is not attached; only code 860 reaches the caller.
            throw new CPPFPException(860);
        }

        return (0);
    }

    /**
     * Places one string: sends a text matrix that moves to the point and, for a non-zero angle,
     * rotates, then sets horizontal scale and character pitch on m_com before the show-text
     * operator, so the string is drawn with those settings.
     */
    private void doDraw(String szString, double dCharWide, double dCharSpace,
            int iTextAngle, double dTextPosX, double dTextPosY) {
        PDFTextMatrix matrix = new PDFTextMatrix();
        matrix.translate(dTextPosX, dTextPosY);

        // Angle 0 skips the rotation, leaving the matrix a plain translation.
        if (iTextAngle != 0) {
            matrix.rotate(iTextAngle);
        }
        m_pdf.setOperator(matrix);

        // 描画行列セット
        m_com.setHorizonScale(dCharWide);
        // 横長さ割合
        m_com.setCharPitch(dCharSpace);
        // 文字ピッチ

        m_pdf.setOperator(new PDFShowText(szString));
        //描画
    }

    /**
     * Tests run in order, so 0xf8f0 counts as half-width even though it lies in the GAIJI range,
     * and characters below the space fall through to full-width. The FUGO test applies only when
     * bOption is non-zero.
     */
    private byte checkChar(char ch, byte bOption) {
        if ((' ' <= ch && ch <= (char) 127) || (0xa0 <= ch && ch <= 0xdf)
                || (0xff61 <= ch && ch <= 0xff9f) || ch == 0xf8f0) {
            return BLOCK_TYPE_HANKAKU;
        }

        if (0xe000 <= ch && ch <= 0xf8f2) {
            return BLOCK_TYPE_GAIJI;
        }

        if (bOption != 0)
        {
            if ((ch == FUGO_TEXTMAP[0]) //-> 0x25b3
                    || (ch == FUGO_TEXTMAP[1]) //-> 0x25b2
                    || (ch == FUGO_TEXTMAP[2]) //-> 0x25bd
                    || (ch == FUGO_TEXTMAP[3])) //-> 0x25bc
            {
                return BLOCK_TYPE_FUGO_CHANGE;
            }
        }

        return BLOCK_TYPE_ZENKAKU;
    }

    /**
     * Returns the unscaled widths summed; callers multiply by font size and width percentage, and
     * splitToVector must have run first.
     */
    private double getTotalStringLength() {
        double dReturnValue = 0.0;
        for (int iCounter = 0; iCounter < m_vBlock_Data.size(); iCounter++) {
            dReturnValue = dReturnValue
                    + ((Double) m_vBlock_Width.get(iCounter)).doubleValue();
        }
        return dReturnValue;
    }

    /**
     * Chooses font number and direction by block type and asks m_com for the font. GAIJI types use
     * m_sExFontNo; vertical half-width and replaced-sign blocks get font 18 when the item's font
     * is 102 and 17 otherwise; vertical half-width, replaced and GAIJI blocks are forced to
     * horizontal direction. Other types keep the arguments.
     */
    private PDFFontObject makeFont(byte bBlock_Type, short sFontNo,
            byte bFontType, double dFontSize, byte bDirection)
    {
        switch (bBlock_Type) {
        case BLOCK_TYPE_GAIJI:
            sFontNo = m_sExFontNo;
            break;

        case BLOCK_TYPE_HANKAKU_TATE:
        case BLOCK_TYPE_FUGO_CHANGE_TATE:
            bDirection = 0; //横書き指定
            // Tests the field m_sTextFontNo rather than the sFontNo argument; drawText passes the
            // same value.
            if (m_sTextFontNo == 102)
            {
                sFontNo = 18; //CObjectPDFDATA.VFONT105;
            } else {
                sFontNo = 17; //CObjectPDFDATA.VFONT104;
            }
            break;

        case BLOCK_TYPE_GAIJI_TATE:
            sFontNo = m_sExFontNo;
            bDirection = 0; //横書き指定
            break;

        case BLOCK_TYPE_ZENKAKU:
        case BLOCK_TYPE_FUGO_CHANGE:
        case BLOCK_TYPE_ZENKAKU_TATE:
        case BLOCK_TYPE_HANKAKU:
            break;

        }

        return m_com.makeFont(sFontNo, bFontType, bDirection, dFontSize);

    }

    /**
     * Counts characters over all blocks, weighting full-width and GAIJI types by iZen and all
     * others by iHan: with 2 and 1, blocks "AB" (half) and "漢" (full) give 2 + 2 = 4.
     */
    private int countNo(Vector vBlock_Data, Vector vBlock_Type,
            int iZen, int iHan) {
        int iReturnValue = 0;

        for (int iCounter = 0; iCounter < vBlock_Data.size(); iCounter++) {
            switch (((Byte) vBlock_Type.get(iCounter)).byteValue()) {
            case BLOCK_TYPE_ZENKAKU:
            case BLOCK_TYPE_GAIJI:
            case BLOCK_TYPE_ZENKAKU_TATE:
            case BLOCK_TYPE_GAIJI_TATE:
                iReturnValue = iReturnValue
                        + (((String) vBlock_Data.get(iCounter)).length())
                        * iZen;
                break;

            case BLOCK_TYPE_FUGO_CHANGE:
            case BLOCK_TYPE_FUGO_CHANGE_TATE:
            case BLOCK_TYPE_HANKAKU:
            case BLOCK_TYPE_HANKAKU_TATE:
            default:
                iReturnValue = iReturnValue
                        + (((String) vBlock_Data.get(iCounter)).length())
                        * iHan;
                break;

            }
        }

        return iReturnValue;
    }

    /**
     * Sets line cap 0 and a line width of 7.5% of the font size on m_com (size 10 gives 0.75),
     * measures the line along the text axis, then passes everything to CObjectUnStLine.
     */
    private void drawUnStLine(double dTextFontSize, byte bUnder,
            byte bStrike, int iTextAngle, double dLineSX, double dLineSY,
            double dLineGX, double dLineGY) {
        double dLineLength = 0.0;

        // A new line helper per call, given the same PDF and CPDFCommon as this object.
        CObjectUnStLine USLINE = new CObjectUnStLine();
        m_com.setLineCap((byte) 0);
        m_com.setLineWidth(dTextFontSize * 0.075);
        USLINE.setPDFHEAD(m_pdf, m_com);
        CDataUnStLine USDATA = new CDataUnStLine();
        // At 180 and 270 the pen moved toward smaller coordinates, so start minus end keeps the
        // length positive: at 180 a start X of 200 and end X of 150 give 50. Any other angle
        // leaves the length 0.
        switch (iTextAngle) {
            case R_0:
                dLineLength = dLineGX - dLineSX;
                break;
            case R_90:
                dLineLength = dLineGY - dLineSY;
                break;
            case R_180:
                dLineLength = dLineSX - dLineGX;
                break;
            case R_270:
                dLineLength = dLineSY - dLineGY;
                break;
            }

        USDATA.setTextSize(dTextFontSize);
        USDATA.setUnderLineCheck(bUnder);
        USDATA.setStrikeLineCheck(bStrike);
        USDATA.setTextX(dLineSX);
        USDATA.setTextY(dLineSY);
        USDATA.setTextWide(dLineLength);
        USDATA.setTextAngle(iTextAngle);
        USLINE.drawUSLine(USDATA);

    }

    /*****************************************************************************/
    //［機 能 名］
    //    変数値表示 (テスト用)
    //［引　　数］ なし
    //［戻　値 ］ なし
    //   デバッグ用ツールです。保持している変数値を表示します。
    /*****************************************************************************/
    void showParams() {
        // Writes the current fields to standard output for debugging; they reflect the last
        // drawText, including changes it made such as a shrunk font size or a forced centre
        // layout.
        System.out.println("\u25a0CObjectText.showParams()\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0");
        //デバック用
        System.out.println("バーコード文字列？：");
        System.out.println("データ  ：" + m_szTextString);
        //デバック用
        System.out.print("文字配置：");
        switch (m_bTextPos) {
        case TEXT_POS_LEFT:
            System.out.println("左詰");
            break;
        case TEXT_POS_CENTER:
            System.out.println("中央");
            break;
        case TEXT_POS_RIGHT:
            System.out.println("右詰");
            break;
        case TEXT_POS_EVENNESS:
            System.out.println("均等");
            break;
        case TEXT_POS_BOTHENDS:
            System.out.println("両端");
            break;

        case TEXT_POS_FIXEDPITCH_LEFT:
            System.out.println("固定－左詰");
            break;
        case TEXT_POS_FIXEDPITCH_CENTER:
            System.out.println("固定－中央");
            break;
        case TEXT_POS_FIXEDPITCH_RIGHT:
            System.out.println("固定－右詰");
            break;
        default:
            System.out.println("サポートされない文字配置");

        }
        System.out.print("縮小表示：");
        // ○ is printed for 0 and ● for any other value, here and for underline and strike-out.
        if (m_bAdjustFontSize == 0) {
            System.out.println("○");
        } else {
            System.out.println("●");
        }
        //デバック用
        System.out.println("フォント　名：" + CPDFCommon.getFontName(m_sTextFontNo));
        System.out.println("フォント　サイズ：" + m_dTextFontSize);
        System.out.println("フォント　色　赤：" + m_sTextColorR);
        System.out.println("フォント　色　緑：" + m_sTextColorG);
        System.out.println("フォント　色　青：" + m_sTextColorB);
        System.out.println("フォント　タイプ：" + m_bTextFontType);
        //デバック用
        System.out.print("下線  :");
        if (m_bTextUnderLine == 0) {
            System.out.println("○");
        } else {
            System.out.println("●");
        }
        System.out.print("取消線：");
        if (m_bTextStrikeOut == 0) {
            System.out.println("○");
        } else {
            System.out.println("●");
        }
        System.out.println("文字幅：" + m_dTextCharWide + "%");
        //デバック用
        System.out.println("座標　Ｘ：" + m_dTextPosX);
        System.out.println("座標　Ｙ：" + m_dTextPosY);
        //デバック用
        System.out.println("\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0");

    }

    /**
     * Fills the three block vectors from chData, which must be non-empty since the first character
     * is read before any length check. Vertical text and the one-per-character layouts get a block
     * per character; left, centre and right horizontal text get runs of one type. Widths come
     * unscaled from m_com.getStringWidth.
     */
    private void splitToVector(char[] chData, short sFontNo, byte bFontType,
            double dFontSize, byte bPosition, byte bDirection) {
        int iCounter, iStart;
        byte pre_bType = 0;
        byte current_bType = 0;
        iCounter = 0;
        String szBlockData = "";
        iStart = 0;

        // Any non-zero direction is treated as vertical, and each character becomes its own block
        // with the vertical form of its type.
        if (bDirection != 0) {//縦書き
            do {
                szBlockData = new String(chData, iCounter, 1); //一文字出す
                m_vBlock_Data.add(szBlockData);
                // checkChar returns only the four base types, so every character adds exactly one
                // Byte and the vectors stay aligned.
                current_bType = checkChar(chData[iCounter], m_bTextFugoChange);
                switch (current_bType) {
                case BLOCK_TYPE_ZENKAKU:
                    m_vBlock_Type.add(new Byte(BLOCK_TYPE_ZENKAKU_TATE));
                    break;
                case BLOCK_TYPE_HANKAKU:
                    m_vBlock_Type.add(new Byte(BLOCK_TYPE_HANKAKU_TATE));
                    break;
                case BLOCK_TYPE_GAIJI:
                    m_vBlock_Type.add(new Byte(BLOCK_TYPE_GAIJI_TATE));
                    break;
                case BLOCK_TYPE_FUGO_CHANGE:
                    m_vBlock_Type.add(new Byte(BLOCK_TYPE_FUGO_CHANGE_TATE));
                    break;
                }
                m_vBlock_Width.add(new Double(m_com.getStringWidth(sFontNo,
                        bFontType, bDirection, szBlockData)));
                //全体の幅を縦書き用のベクトルに対して取る
                // m_dTextFontSizeはここでは考せずに取っておく
                //マイナス文字は横向きなので半角幅
                //後からまとめて係数をかける

                if (iCounter == chData.length - 1) {
                    break;
                } else {
                    iCounter++;
                }
            } while (true);
            return; //縦書きはここで終わり
        }

        //ここから横
        switch (bPosition) {
        case TEXT_POS_LEFT:
        case TEXT_POS_CENTER:
        case TEXT_POS_RIGHT:

            do {
                current_bType = checkChar(chData[iCounter], m_bTextFugoChange);

                // A run ends when the type changes; it is stored with the previous type and the
                // new run starts here. "AB漢字1" yields "AB" half-width, "漢字" full-width and "1"
                // half-width.
                if ((pre_bType != current_bType) && (iCounter != 0)) {
                    szBlockData = new String(chData, iStart, iCounter - iStart); //同じ文字種のブロックを出す
                    m_vBlock_Data.add(szBlockData);
                    m_vBlock_Type.add(new Byte(pre_bType));
                    m_vBlock_Width.add(new Double(m_com.getStringWidth(sFontNo,
                            bFontType, bDirection, szBlockData)));
                    //全体の幅を取る
                    // m_dTextFontSizeはここでは考せずに取っておく
                    //後からまとめて係数をかける
                    iStart = iCounter; //新しい区間開始
                } else {
                    //同じ文字種の時か
                    //iCounter=0の初回か
                }

                // At the last character the remaining run is stored with the current type; this
                // runs after the change check, so a type change on the final character still
                // yields its own one-character block.
                if (iCounter == chData.length - 1) {
                    szBlockData = new String(chData, iStart, chData.length - iStart); //残りのブロックを出す
                    m_vBlock_Data.add(szBlockData);
                    m_vBlock_Type.add(new Byte(current_bType));
                    m_vBlock_Width.add(new Double(m_com.getStringWidth(sFontNo,
                            bFontType, bDirection, szBlockData)));
                    //全体の幅を取る
                    // m_dTextFontSizeはここでは考せずに取っておく
                    //後からまとめて係数をかける
                    break;
                }
                pre_bType = current_bType;

                iCounter++;
            } while (true);
            break;

        // These layouts place or space each character separately, so every character is its own
        // block.
        case TEXT_POS_EVENNESS:
        case TEXT_POS_BOTHENDS:
        case TEXT_POS_FIXEDPITCH_LEFT:
        case TEXT_POS_FIXEDPITCH_CENTER:
        case TEXT_POS_FIXEDPITCH_RIGHT:
            do {
                current_bType = checkChar(chData[iCounter], m_bTextFugoChange);
                szBlockData = new String(chData, iCounter, 1); //一文字出す
                m_vBlock_Data.add(szBlockData);
                m_vBlock_Type.add(new Byte(current_bType));
                m_vBlock_Width.add(new Double(m_com.getStringWidth(sFontNo,
                        bFontType, bDirection, szBlockData)));
                //全体の幅を横書き用のベクトルに対して取る
                // m_dTextFontSizeはここでは考せずに取っておく
                //後からまとめて係数をかける
                if (iCounter == chData.length - 1) {
                    break;
                } else {
                    iCounter++;
                }
            } while (true);
            break;
        }
    }

    /*****************************************************************************/
    //［機 能 名］
    //    クラスバージョン取得
    //［引　　数］ なし
    //［戻　値 ］ クラスバージョン
    //    String
    /*****************************************************************************/
    public static String getClassVersion() {
        // Static, so it needs no instance and no setPDFHEAD call.
        return (Class_Version);
    }

}
