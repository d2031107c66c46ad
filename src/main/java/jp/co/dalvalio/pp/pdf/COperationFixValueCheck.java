/*
 * Checks form header values and the settings of each drawn item against fixed sets of allowed
 * values and numeric ranges. Each static method takes one value or one item data object and tests
 * its fields from top to bottom. At the first field that fails, it throws a CPPFPException
 * carrying that field's code. If nothing fails, it returns 0, so the return value never carries
 * any information. The methods share no state and need no particular call order.
 */
package jp.co.dalvalio.pp.pdf;

/**
 * <p>
 * 項目の固定値チェッククラスです。
 * <br>
 * 
 * <p>
 * 各基本項目、テキスト項目、ライン項目、四角項目、円項目、画像項目の値をチェックします。
 * </p>
 */
public class COperationFixValueCheck {
    
    /**
     * <p>
     * フォーム作成機能IDが正しいかを調べます。
     * </p>
     * @param szID 機能ID
     * @return ステータス
     * 
     * <p><b>備考</b></p>
     *   szID=="PrintPro for PDF"
     */
    static int checkID(String szID) throws CPPFPException{
        
        // The match is exact and case-sensitive. A null szID throws NullPointerException from
        // equals before any CPPFPException can be raised.
        if(szID.equals("PrintPro for PDF") == false){
            throw new CPPFPException(9000);
        }
        return( 0 );
    }
    
    /**
     * <p>フォーム作成機能バージョンが正しいかを調べます。</p>
     * 
     * <p><b>備考</b></p>
     *   バージョンは400以上
     */
    static int checkFormVersion(int iFormVersion) throws CPPFPException{
        // Only a lower bound applies: 400 and anything above it pass, 399 throws 9001, and there
        // is no upper limit.
        if(iFormVersion < 400){
            throw new CPPFPException(9001);
        }
        return( 0 );
    }
    
    /**
     * <p>出力先PDFファイル名をチェックします。</p>
     */
    static int checkPDFFileName(String szPDFFileName){
        // No test is performed, so every argument, including null, returns 0.
        return( 0 );
    }
    
    /**
     * <p>総ページ数をチェックします。</p>
     * 
     * <p><b>備考</b></p>
     *   総ページ数は1以上
     */
    static int checkTotalPage(int iTotalPage) throws CPPFPException{
        // Zero or a negative page count throws 9003, and 1 is the smallest count accepted.
        if(iTotalPage < 1){
            throw new CPPFPException(9003);
        }
        return( 0 );
    }
    
    /**
     * <p>ページ用紙タイプをチェックします。</p>
     * 
     * <p><b>備考</b></p>
     * 0，1，2のいずれか
     */
    static int checkPageType(byte bPageType) throws CPPFPException{
        // Only the byte values 0, 1 and 2 pass; for example, 3 or -1 throws 9010.
        if(bPageType != 0 && bPageType != 1 && bPageType != 2){
            throw new CPPFPException(9010);
        }
        return( 0 );
    }
    
    /**
     * <p>総項目数をチェックします。</p>
     * 
     * <p><b>備考</b></p>
     *   総項目数は0以上
     */
    static int checkTotalObject(int iTotalObject) throws CPPFPException{
        // Zero items is accepted, so a form with no items passes, and only a negative count throws
        // 9011.
        if(iTotalObject < 0){
            throw new CPPFPException(9011);
        }
        return( 0 );
    }
    
    /**
     * <p>用紙サイズをチェックします。</p>
     */
    static int checkPageSize(double dPageX, double dPageY) throws CPPFPException{
        // Both bounds are inclusive, so 63 and 56693 pass and 62.9 fails. Width is tested before
        // height, so if both are out of range the code is 9012, never 9013.
        if(dPageX < 63 || dPageX > 56693){
            throw new CPPFPException(9012);
        }
        if(dPageY < 63 || dPageY > 56693){
            throw new CPPFPException(9013);
        }
        return( 0 );
    }
    
    /**
     * <p>データ項目IDが正しいかを調べます。</p>
     */
    static int checkObjectID(byte bObjectID) throws CPPFPException{
        // The accepted item IDs are 1, 2, 3, 4, 6 and 7, and any other byte, including 0 and 5,
        // throws 9090.
        if((bObjectID != 1) && (bObjectID != 2) && (bObjectID != 3) && (bObjectID != 4) && (bObjectID != 6) && (bObjectID != 7)){
            throw new CPPFPException(9090);
        }
        return( 0 );
    }
    
    /**
     * <p>テキスト項目データをチェックします。</p>
     */
    static int checkText(CDataText cdt) throws CPPFPException{
        // フォントのサイズ
        if(cdt.getTextFontSize() < 1 || cdt.getTextFontSize() > 1000){
            // Fields are checked in source order and only the first failure is reported. For
            // example, a font size of 0 combined with a red value of 300 throws 9101, and the
            // colour error is never seen.
            throw new CPPFPException(9101);
        }
        // フォントの色
        if(cdt.getTextColorR() < 0 || cdt.getTextColorR() > 255){
            // Each RGB channel is tested on its own, in R, G, B order, against the inclusive range
            // 0 to 255, and each channel has its own code.
            throw new CPPFPException(9102);
        }
        if(cdt.getTextColorG() < 0 || cdt.getTextColorG() > 255){
            throw new CPPFPException(9103);
        }
        if(cdt.getTextColorB() < 0 || cdt.getTextColorB() > 255){
            throw new CPPFPException(9104);
        }
        // フォントの種類
        if(!(cdt.getTextFontNo() == 1 || cdt.getTextFontNo() == 4 || cdt.getTextFontNo() == 8 ||
        cdt.getTextFontNo() == 10 || cdt.getTextFontNo() == 17 || cdt.getTextFontNo() == 18 ||
        cdt.getTextFontNo() == 19 || cdt.getTextFontNo() == 20 || cdt.getTextFontNo() == 31 ||
        cdt.getTextFontNo() == 32 || cdt.getTextFontNo() == 101 || cdt.getTextFontNo() == 102 ||
        cdt.getTextFontNo() == 200)){
            // The font number must equal one of the 13 listed values. A number lying between them,
            // such as 2, throws 9105.
            throw new CPPFPException(9105);
        }
        // フォントの種類の詳細
        if(cdt.getTextFontType() != 0 && cdt.getTextFontType() != 1 && cdt.getTextFontType() != 2 && cdt.getTextFontType() != 3){
            throw new CPPFPException(9106);
        }
        // テキストのアンダーライン
        if(cdt.getTextUnderLine() != 0 && cdt.getTextUnderLine() != 1){
            throw new CPPFPException(9107);
        }
        // テキストの取り消し線
        if(cdt.getTextStrikeOut() != 0 && cdt.getTextStrikeOut() != 1){
            throw new CPPFPException(9108);
        }
        // 文字の横幅
        if(cdt.getTextCharWide() < 10 || cdt.getTextCharWide() > 1000){
            // The character width range is inclusive from 10 to 1000, so 9 or 1001 fails.
            throw new CPPFPException(9109);
        }
        // アセント
        if(cdt.getTextAsc() < 1){
            // Only a lower bound is enforced, so any ascent of 1 or more passes.
            throw new CPPFPException(9110);
        }
        // テキストボックスの横幅
        if(cdt.getTextBoxWide() < 1 || cdt.getTextBoxWide() > 170079){
            // Both text box dimensions must lie within 1 to 170079, so a zero-sized box is
            // rejected here, unlike the circle, rectangle and image sizes below.
            throw new CPPFPException(9111);
        }
        // テキストボックスの縦幅
        if(cdt.getTextBoxHeight() < 1 || cdt.getTextBoxHeight() > 170079){
            throw new CPPFPException(9112);
        }
        // 文字の配置方法
        if(cdt.getTextPos() != 0 && cdt.getTextPos() != 1 && cdt.getTextPos() != 2 &&
        cdt.getTextPos() != 3 && cdt.getTextPos() != 4 && cdt.getTextPos() != 10 &&
        cdt.getTextPos() != 11 && cdt.getTextPos() != 12){
            // Positions 0 to 4 and 10 to 12 are accepted, and every value from 5 to 9 is rejected
            // with 9113.
            throw new CPPFPException(9113);
        }
        // 配置方法10～12では固定ピッチが必要
        if((cdt.getTextPos() == 10 || cdt.getTextPos() == 11 || cdt.getTextPos() == 12) &&
        (cdt.getTextKoteiPitch() < 1 || cdt.getTextKoteiPitch() > 255)){
            // The fixed pitch is validated only for positions 10 to 12. For example, position 11
            // with pitch 0 throws 9114, while position 2 with pitch 0 passes.
            throw new CPPFPException(9114);
        }
        // 文字間隔
        if(cdt.getTextCharSpace() < -200 || cdt.getTextCharSpace() > 200){
            // Negative spacing is allowed here, and the range is inclusive from -200 to 200. The
            // line pitch check further down uses the same bounds.
            throw new CPPFPException(9115);
        }
        // 複数行
        if(cdt.getTextMultiLine() != 0 && cdt.getTextMultiLine() != 1){
            throw new CPPFPException(9116);
        }
        // 複数行時の配置
        if(cdt.getTextMultiLinePos() != 0 && cdt.getTextMultiLinePos() != 1 &&
        cdt.getTextMultiLinePos() != 2 && cdt.getTextMultiLinePos() != 3 &&
        cdt.getTextMultiLinePos() != 4){
            // This value is checked whatever the multi-line flag holds, so even with multi-line
            // set to 0, a value of 5 throws 9117.
            throw new CPPFPException(9117);
        }
        // 複数行時の改行間隔
        if(cdt.getTextLinePitch() < -200 || cdt.getTextLinePitch() > 200){
            throw new CPPFPException(9118);
        }
        // 均等
        if(cdt.getTextKin() != 0 && cdt.getTextKin() != 1){
            throw new CPPFPException(9119);
        }
        // 単語の折返し
        if(cdt.getTextWordLap() != 0 && cdt.getTextWordLap() != 1){
            throw new CPPFPException(9120);
        }
        // 英文字
        if(cdt.getTextEn() != 0 && cdt.getTextEn() != 1){
            throw new CPPFPException(9121);
        }
        if(cdt.getTextKajo() != 0 && cdt.getTextKajo() != 1){
            // This is a plain 0-or-1 flag like the ones above, with its own code 9122.
            throw new CPPFPException(9122);
        }
        // 符号変換
        if(cdt.getTextFugoChange() != 0 && cdt.getTextFugoChange() != 1 &&
        cdt.getTextFugoChange() != 2 && cdt.getTextFugoChange() != 3 &&
        cdt.getTextFugoChange() != 4){
            // Conversion modes 0 to 4 are accepted, and 5 or a negative value throws 9124.
            throw new CPPFPException(9124);
        }
        // 角度
        if(cdt.getTextAngle() != 0 && cdt.getTextAngle() != 90 &&
        cdt.getTextAngle() != 180 && cdt.getTextAngle() != 270){
            // Only the four quarter-turn angles pass, so 45 or 360 throws 9125.
            throw new CPPFPException(9125);
        }
        // X座標
        if(cdt.getTextPosX() < -56693 || cdt.getTextPosX() > 113386){
            // Coordinate bounds are asymmetric and inclusive: -56694 fails and 113386 passes. The
            // same bounds are reused for the line, circle, rectangle and image positions.
            throw new CPPFPException(9126);
        }
        // Y座標
        if(cdt.getTextPosY() < -56693 || cdt.getTextPosY() > 113386){
            throw new CPPFPException(9127);
        }
        // 文字の記述方向
        if(cdt.getTextDirection() != 0 && cdt.getTextDirection() != 1){
            // This is the last text check; reaching the return means every text field passed.
            throw new CPPFPException(9128);
        }
        
        return(0);
    }
    
    /**
     * <p>ライン項目データをチェックします。</p>
     */
    static int checkLine(CDataLine ldt) throws CPPFPException{
        // 矢印の方向
        if(ldt.getLineArrowDirection() != 0 && ldt.getLineArrowDirection() != 1 &&
        ldt.getLineArrowDirection() != 2 && ldt.getLineArrowDirection() != 3){
            // Arrow direction must be 0 to 3. Line fields follow the same first-failure-wins order
            // as the text fields.
            throw new CPPFPException(9200);
        }
        // 線の種類
        if(ldt.getLineStyle() != 0 && ldt.getLineStyle() != 1 && ldt.getLineStyle() != 2 &&
        ldt.getLineStyle() != 3 && ldt.getLineStyle() != 4 && ldt.getLineStyle() != 5){
            throw new CPPFPException(9201);
        }
        // 線の色
        if(ldt.getLineColorR() < 0 || ldt.getLineColorR() > 255){
            throw new CPPFPException(9202);
        }
        if(ldt.getLineColorG() < 0 || ldt.getLineColorG() > 255){
            throw new CPPFPException(9203);
        }
        if(ldt.getLineColorB() < 0 || ldt.getLineColorB() > 255){
            throw new CPPFPException(9204);
        }
        // 線の太さ
        if(ldt.getLineWidth() < 0 || ldt.getLineWidth() > 4000){
            // A width of 0 is accepted, and the upper bound is 4000 inclusive.
            throw new CPPFPException(9205);
        }
        // 矢印タイプ
        if(ldt.getLineArrowType() != 0 && ldt.getLineArrowType() != 1){
            throw new CPPFPException(9206);
        }
        // 矢印角度
        if(ldt.getLineArrowAngle() < 0 || ldt.getLineArrowAngle() > 90 ||
        ldt.getLineArrowAngle() % 10 != 0){
            // The angle must be in range and also a multiple of 10. So 0 and 90 pass, while 45 is
            // rejected by the modulo test even though it lies within the range.
            throw new CPPFPException(9207);
        }
        // 矢印の長さ
        if(ldt.getLineArrowLength() < 0 || ldt.getLineArrowLength() > 5669){
            // Arrow length is checked even when no arrow direction is set, and its inclusive range
            // is 0 to 5669.
            throw new CPPFPException(9208);
        }
        // X座標
        if(ldt.getLineStartPosX() < -56693 || ldt.getLineStartPosX() > 113386){
            // The start point is validated before the end point, and within each point X is
            // checked before Y.
            throw new CPPFPException(9209);
        }
        // Y座標
        if(ldt.getLineStartPosY() < -56693 || ldt.getLineStartPosY() > 113386){
            throw new CPPFPException(9209);
        }
        // X座標
        if(ldt.getLineEndPosX() < -56693 || ldt.getLineEndPosX() > 113386){
            throw new CPPFPException(9211);
        }
        // Y座標
        if(ldt.getLineEndPosY() < -56693 || ldt.getLineEndPosY() > 113386){
            throw new CPPFPException(9212);
        }
        
        return(0);
    }
    
    /**
     * <p>円項目データをチェックします。</p>
     */
    static int checkCircle(CDataCircle cdt) throws CPPFPException{
        // 線の種類
        if(cdt.getCircleLineStyle() != 0 && cdt.getCircleLineStyle() != 1 && cdt.getCircleLineStyle() != 2 &&
        cdt.getCircleLineStyle() != 3 && cdt.getCircleLineStyle() != 4 && cdt.getCircleLineStyle() != 5){
            // Circles use the same line style, colour and width limits as line items, reported
            // with codes in the 9300 range.
            throw new CPPFPException(9300);
        }
        // 線の色
        if(cdt.getCircleLineColorR() < 0 || cdt.getCircleLineColorR() > 255){
            throw new CPPFPException(9301);
        }
        if(cdt.getCircleLineColorG() < 0 || cdt.getCircleLineColorG() > 255){
            throw new CPPFPException(9302);
        }
        if(cdt.getCircleLineColorB() < 0 || cdt.getCircleLineColorB() > 255){
            throw new CPPFPException(9303);
        }
        // 線の太さ
        if(cdt.getCircleLineWidth() < 0 || cdt.getCircleLineWidth() > 4000){
            throw new CPPFPException(9304);
        }
        // 塗りつぶしタイプ
        if(cdt.getCircleFillType() != 0 && cdt.getCircleFillType() != 1 && cdt.getCircleFillType() != 2 &&
        cdt.getCircleFillType() != 3 && cdt.getCircleFillType() != 4 && cdt.getCircleFillType() != 5 &&
        cdt.getCircleFillType() != 6 && cdt.getCircleFillType() != 7){
            // Fill types 0 to 7 are accepted. The fill colour below is checked whatever the fill
            // type, so even type 0 needs a valid fill RGB.
            throw new CPPFPException(9305);
        }
        if(cdt.getCircleFillColorR() < 0 || cdt.getCircleFillColorR() > 255){
            throw new CPPFPException(9306);
        }
        if(cdt.getCircleFillColorG() < 0 || cdt.getCircleFillColorG() > 255){
            throw new CPPFPException(9307);
        }
        if(cdt.getCircleFillColorB() < 0 || cdt.getCircleFillColorB() > 255){
            throw new CPPFPException(9308);
        }
        // X座標
        if(cdt.getCirclePosX() < -56693 || cdt.getCirclePosX() > 113386){
            throw new CPPFPException(9309);
        }
        // Y座標
        if(cdt.getCirclePosY() < -56693 || cdt.getCirclePosY() > 113386){
            throw new CPPFPException(9310);
        }
        // 横幅
        if(cdt.getCircleWidth() < 0 || cdt.getCircleWidth() > 170079){
            // Zero width or height is accepted here, unlike text boxes, which require at least 1.
            throw new CPPFPException(9311);
        }
        // 縦幅
        if(cdt.getCircleHeight() < 0 || cdt.getCircleHeight() > 170079){
            throw new CPPFPException(9312);
        }
        
        return(0);
    }
    
    /**
     * <p>四角項目データをチェックします。</p>
     */
    static int checkRect(CDataRect rdt) throws CPPFPException{
        // 線の種類
        if(rdt.getRectLineStyle() != 0 && rdt.getRectLineStyle() != 1 && rdt.getRectLineStyle() != 2 &&
        rdt.getRectLineStyle() != 3 && rdt.getRectLineStyle() != 4 && rdt.getRectLineStyle() != 5){
            // Rectangles repeat the circle's style, colour, width, fill, position and size rules,
            // reported with codes in the 9400 range.
            throw new CPPFPException(9400);
        }
        // 線の色
        if(rdt.getRectLineColorR() < 0 || rdt.getRectLineColorR() > 255){
            throw new CPPFPException(9401);
        }
        if(rdt.getRectLineColorG() < 0 || rdt.getRectLineColorG() > 255){
            throw new CPPFPException(9402);
        }
        if(rdt.getRectLineColorB() < 0 || rdt.getRectLineColorB() > 255){
            throw new CPPFPException(9403);
        }
        // 線の太さ
        if(rdt.getRectLineWidth() < 0 || rdt.getRectLineWidth() > 4000){
            throw new CPPFPException(9404);
        }
        // 塗りつぶしタイプ
        if(rdt.getRectFillType() != 0 && rdt.getRectFillType() != 1 && rdt.getRectFillType() != 2 &&
        rdt.getRectFillType() != 3 && rdt.getRectFillType() != 4 && rdt.getRectFillType() != 5 &&
        rdt.getRectFillType() != 6 && rdt.getRectFillType() != 7){
            throw new CPPFPException(9405);
        }
        if(rdt.getRectFillColorR() < 0 || rdt.getRectFillColorR() > 255){
            throw new CPPFPException(9406);
        }
        if(rdt.getRectFillColorG() < 0 || rdt.getRectFillColorG() > 255){
            throw new CPPFPException(9407);
        }
        if(rdt.getRectFillColorB() < 0 || rdt.getRectFillColorB() > 255){
            throw new CPPFPException(9408);
        }
        // X座標
        if(rdt.getRectPosX() < -56693 || rdt.getRectPosX() > 113386){
            throw new CPPFPException(9409);
        }
        // Y座標
        if(rdt.getRectPosY() < -56693 || rdt.getRectPosY() > 113386){
            throw new CPPFPException(9410);
        }
        // 横幅
        if(rdt.getRectWidth() < 0 || rdt.getRectWidth() > 170079){
            throw new CPPFPException(9411);
        }
        // 縦幅
        if(rdt.getRectHeight() < 0 || rdt.getRectHeight() > 170079){
            throw new CPPFPException(9412);
        }
        // 角丸左上
        if(rdt.getRectKadoLT() != 0 && rdt.getRectKadoLT() != 1){
            // The four corner flags are tested one at a time in the order top-left, top-right,
            // bottom-left, bottom-right, and each must be 0 or 1.
            throw new CPPFPException(9413);
        }
        // 角丸右上
        if(rdt.getRectKadoRT() != 0 && rdt.getRectKadoRT() != 1){
            throw new CPPFPException(9414);
        }
        // 角丸左下
        if(rdt.getRectKadoLB() != 0 && rdt.getRectKadoLB() != 1){
            throw new CPPFPException(9415);
        }
        // 角丸右下
        if(rdt.getRectKadoRB() != 0 && rdt.getRectKadoRB() != 1){
            throw new CPPFPException(9416);
        }
        // 四角の角丸幅
        if(rdt.getRectCircleWidth() < 0 || rdt.getRectCircleWidth() > 5669){
            // The corner width is validated even when all four corner flags are 0, and its
            // inclusive range is 0 to 5669.
            throw new CPPFPException(9417);
        }
        
        return(0);
    }
    
    /**
     * <p>画像項目データをチェックします。</p>
     */
    static int checkImage(CDataImage idt) throws CPPFPException{
        // 画像サイズ
        if(idt.getImageSizeX() < 0 || idt.getImageSizeX() > 170079){
            // Image size is checked X then Y, and zero is allowed. The position then uses the same
            // bounds as every other item type.
            throw new CPPFPException(9601);
        }
        if(idt.getImageSizeY() < 0 || idt.getImageSizeY() > 170079){
            throw new CPPFPException(9602);
        }
        // 画像位置
        if(idt.getImagePosX() < -56693 || idt.getImagePosX() > 113386){
            throw new CPPFPException(9603);
        }
        if(idt.getImagePosY() < -56693 || idt.getImagePosY() > 113386){
            throw new CPPFPException(9604);
        }
        
        return(0);
    }
}
