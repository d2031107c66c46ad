/*
 * Draws one barcode bar as a black rectangle on the PDF held here, using the position and size
 * from a CDataBarCode. setPDFHEAD must supply the PDF and the CPDFCommon helper before drawBarCode
 * runs. drawBarCode sets the dash, stroke and fill through that helper, then draws.
 */
package jp.co.dalvalio.pp.pdf;

import com.brainsellers.pdf.PDF;
import com.brainsellers.pdf.shape.PDFSquare;

class CObjectBar {

    private PDF pdf;
    private CPDFCommon HEAD;

    void setPDFHEAD(PDF Out_PDF, CPDFCommon Out_HEAD){
        pdf = Out_PDF;
        HEAD = Out_HEAD;
    }

  /**
   * バーコード描画メソッド<BR>
   *
   * @param BData
   *            バーコードデータ格納クラス(CDataBarCode)のインスタンス
   * @exception 以下の例外をスローする可能性あり<BR>
   *                ・CPPFPException
   *
   * @memo 以下は引数に代入される値の例です。<BR>
   *           <BR>
   *           BData.setBarPosX(1); // バーコードの左上座標（Ｘ）値を保持<BR>
   *           BData.setBarPosY(1); // バーコードの左上座標（Ｙ）値を保持<BR>
   *           BData.setBarWidth(1); // バーコードの幅を保持<BR>
   *           BData.setBarHeight(1); // バーコードの高さを保持<BR>
   */
  void drawBarCode(CDataBarCode BData) throws CPPFPException {
    try {
			double dBarPosX;
			double dBarPosY;
			double dBarWidth;
			double dBarHeight;

			// The square is placed at posY minus height; for example, posY 100 and height 20 put a
			// 20-high square at y 80.
			dBarPosX = BData.getBarPosX();
			dBarPosY = BData.getBarPosY();
			dBarWidth = BData.getBarWidth();
			dBarHeight = BData.getBarHeight();
      
			//ラインの線種を設定する
			HEAD.setLineDash((byte)1, 0.001);
			//線の色を黒にする
			HEAD.setStrokeColor(0, 0, 0);
			//填の色を黒にする
			HEAD.setFillColor(0, 0, 0, (byte)1);
			
			// PDFSquareで描画する
			pdf.drawShape(new PDFSquare(dBarPosX,dBarPosY-dBarHeight,dBarWidth,dBarHeight));

    } catch (Exception e) {
      // Any failure becomes CPPFPException 860, including a null pdf or HEAD when setPDFHEAD was
      // not called first.
      throw new CPPFPException(860);
    }
    return;
  }
}
