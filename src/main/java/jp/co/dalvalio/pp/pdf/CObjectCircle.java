/*
 * Draws an ellipse on the PDF held here from a CDataCircle, after setPDFHEAD has supplied the PDF
 * and CPDFCommon helper. drawCircle returns without drawing when both line style and fill type are
 * 0. Otherwise it sets the colours, limits the line width and sets the dash through the helper. It
 * then strokes, fills, or draws the shape, depending on which of the two values is nonzero.
 */
package jp.co.dalvalio.pp.pdf;

import com.brainsellers.pdf.PDF;
import com.brainsellers.pdf.shape.PDFEllipse;

class CObjectCircle {

    private PDF pdf;
    private CPDFCommon HEAD;

    void setPDFHEAD(PDF Out_PDF, CPDFCommon Out_HEAD){
        pdf = Out_PDF;
        HEAD = Out_HEAD;
    }

  /**
   * 円描画メソッド<BR>
   *
   * @param CData
   *            円データ格納クラス(CDataCircle)のインスタンス
   * @exception 以下の例外をスローする可能性あり<BR>
   *                ・CPPFPException
   *
   * @memo 以下は引数に代入される値の例です。<BR>
   *           <BR>
   *           CData.setCircleLineStyle(1); //線種の種類<BR>
   *           CData.setCircleLineColorR(1); //円の線色赤要素<BR>
   *           CData.setCircleLineColorG(1); //円の線色緑要素<BR>
   *           CData.setCircleLineColorB(1); //円の線色青要素<BR>
   *           CData.setCircleLineWidth(1); //円の線幅<BR>
   *           CData.setCircleFillType(1); //陰影<BR>
   *           CData.setCircleFillColorR(1); //陰影色赤要素<BR>
   *           CData.setCircleFillColorG(1); //陰影色緑要素<BR>
   *           CData.setCircleFillColorB(1); //陰影色青要素<BR>
   *           CData.setCirclePosX(1); //円 位置Ｘ<BR>
   *           CData.setCirclePosY(1); //円 位置Ｙ<BR>
   *           CData.setCircleWidth(1); //円 幅<BR>
   *           CData.setCircleHeight(1); //円 高さ<BR>
   */
  void drawCircle(CDataCircle CData) throws CPPFPException {
    try {


			byte bCircleLineStyle;
			short sCircleLineColorR;
			short sCircleLineColorG;
			short sCircleLineColorB;
			double dCircleLineWidth;
			byte bCircleFillType;
			short sCircleFillColorR;
			short sCircleFillColorG;
			short sCircleFillColorB;
			double dCirclePosX;
			double dCirclePosY;
			double dCircleWidth;
			double dCircleHeight;
			double dWidth;
			double dHeight;


			bCircleLineStyle = CData.getCircleLineStyle();
			sCircleLineColorR = CData.getCircleLineColorR();
			sCircleLineColorG = CData.getCircleLineColorG();
			sCircleLineColorB = CData.getCircleLineColorB();
			dCircleLineWidth = CData.getCircleLineWidth();
			bCircleFillType = CData.getCircleFillType();
			sCircleFillColorR = CData.getCircleFillColorR();
			sCircleFillColorG = CData.getCircleFillColorG();
			sCircleFillColorB = CData.getCircleFillColorB();
			dCirclePosX = CData.getCirclePosX();
			dCirclePosY = CData.getCirclePosY();
			dCircleWidth = CData.getCircleWidth();
			dCircleHeight = CData.getCircleHeight();
			
			// 描画しないチェック
			if (bCircleLineStyle == 0 && bCircleFillType == 0 ) {
				// 処理を飛ばす
				return;
			}

			//線の色を設定する
			HEAD.setStrokeColor(sCircleLineColorR, sCircleLineColorG, sCircleLineColorB);
			//填の色を設定する
			HEAD.setFillColor(sCircleFillColorR, sCircleFillColorG, sCircleFillColorB, bCircleFillType);

			// An oversized line width is replaced by half the smaller dimension plus 2. For
			// example, width 10, height 6 and line width 8 give 6/2 + 2 = 5.
			if ( bCircleLineStyle != 0) {
				// 線幅が幅・高さ以上の場合は線幅を調整する
				if (dCircleLineWidth >= dCircleWidth || dCircleLineWidth >= dCircleHeight) {
					
					// Together these branches pick the smaller of width and height, and use height
					// when the two are equal.
					if (dCircleWidth > dCircleHeight) {
						dCircleLineWidth = (dCircleHeight / 2) + 2;
					}
					else if (dCircleWidth == dCircleHeight) {
						dCircleLineWidth = (dCircleHeight / 2) + 2;
					}
					else if (dCircleWidth < dCircleHeight) {
						dCircleLineWidth = (dCircleWidth / 2) + 2;
					}

				}
			}
			//ラインの線種を設定する
			HEAD.setLineDash(bCircleLineStyle, dCircleLineWidth);
			
    	
			// When a line is drawn, the ellipse passed to the PDF is reduced by the line width.
			// For example, 50 × 30 with line width 4 becomes 46 × 26.
			dWidth = 0;
			dHeight = 0;

			// Fill type 0 with no line draws nothing here, though the early return already covers
			// that case.
			if ( bCircleFillType == 0 ) {
				//色填なし
				if ( bCircleLineStyle != 0 ) {
					//線種が設定されている場合
					dWidth = dCircleWidth - dCircleLineWidth;
					dHeight = dCircleHeight - dCircleLineWidth;
					pdf.strokeShape(new PDFEllipse(dCirclePosX, dCirclePosY ,dWidth,dHeight));	
				}
				// 線なしの場合は何もしない
				}
			else {
				//色填あり
				//色填あり、線なしの場合
				if ( bCircleLineStyle == 0 ) {
					// With no line, nothing is subtracted, so the fill uses the full width and
					// height.
					pdf.fillShape(new PDFEllipse(dCirclePosX, dCirclePosY ,dCircleWidth,dCircleHeight));	
				}
				else {
					//色填あり、線ありの場合
					dWidth = dCircleWidth - dCircleLineWidth;
					dHeight = dCircleHeight - dCircleLineWidth;
					// With both fill and line, drawShape is given the ellipse reduced by the line
					// width.
					pdf.drawShape(new PDFEllipse(dCirclePosX, dCirclePosY ,dWidth,dHeight));	
				}
			}

    } catch (Exception e) {
      // Any exception during drawing is reported as CPPFPException 860.
      throw new CPPFPException(860);
    }
    return;
  }
}
