package jp.co.dalvalio.pp.pdf;

/**
 * 印字帳票データのうち、円に該当するデータ値を保持するクラス<BR>
 */
class CDataCircle {

  // メンバ変数

  /**
   * 線種の種類
   * 
   * 0:線なし
   */
  private byte bCircleLineStyle;

  /**
   * 円の線色：赤要素
   */
  private short sCircleLineColorR;
  
  /**
   * 円の線色：緑要素
   */
  private short sCircleLineColorG;
  
  /**
   * 円の線色：青要素
   */
  private short sCircleLineColorB;
  
  /**
   * 円の線幅
   */
  private double dCircleLineWidth;

  /**
   * 陰影
   * 
   * 0:なし（デフォルト値）  1:あり  2:横縞  3:縦縞  4:詰縞  5:向き縞  6:斜め縞  ７:斜め格子 
   */
  private byte bCircleFillType;

  /**
   * 陰影色：赤要素
   */
  private short sCircleFillColorR;
  
  /**
   * 陰影色：緑要素
   */
  private short sCircleFillColorG;
  
  /**
   * 陰影色：青要素
   */
  private short sCircleFillColorB;

  /**
   * 円 位置Ｘ
   */
  private double dCirclePosX;
  
  /**
   * 円 位置Ｙ
   */
  private double dCirclePosY;
  
  /**
   * 幅
   */
  private double dCircleWidth;
  
  /**
   * 高さ
   */
  private double dCircleHeight;


  //======================================================================

  // セッタ

  /**
   * 線種の種類 を設定する
   * @param circleLineStyle  線種の種類
   */
  void setCircleLineStyle(byte circleLineStyle) {
		// 0 means no line; if the fill type is also 0, drawCircle returns before touching HEAD or
		// the PDF.
		bCircleLineStyle = circleLineStyle;
  }
  
  /**
   * 円の線色：赤要素 を設定する
   * @param circleLineColorR  円の線色：赤要素
   */
  void setCircleLineColorR(short circleLineColorR) {
		// Colour parts are passed as given to HEAD.setStrokeColor; this class does no range check.
		sCircleLineColorR = circleLineColorR;
  }
  
  /**
   * 円の線色：緑要素 を設定する
   * @param circleLineColorG  円の線色：緑要素
   */
  void setCircleLineColorG(short circleLineColorG) {
    sCircleLineColorG = circleLineColorG;
  }

  /**
   * 円の線色：青要素 を設定する
   * @param circleLineColorB  円の線色：青要素
   */
  void setCircleLineColorB(short circleLineColorB) {
		sCircleLineColorB = circleLineColorB;
	}

  /**
   * 円の線幅 を設定する
   * @param circleLineWidth  円の線幅
   */
  void setCircleLineWidth(double circleLineWidth) {
		// If this reaches the width or height, drawCircle replaces it with half the smaller side
		// plus 2 when sizing the ellipse, e.g. 10 by 6 with width 8 becomes 5.
		dCircleLineWidth = circleLineWidth;
  }
  
  /**
   * 陰影 を設定する
   * @param circleFillType  陰影
   */
  void setCircleFillType(byte circleFillType) {
		// Any value other than 0 makes drawCircle fill the ellipse; the code is also passed to
		// HEAD.setFillColor.
		bCircleFillType = circleFillType;
  }
  
  /**
   * 陰影色：赤要素 を設定する
   * @param circleFillColorR  陰影色：赤要素
   */
  void setCircleFillColorR(short circleFillColorR) {
    sCircleFillColorR = circleFillColorR;
  }
  
  /**
   * 陰影色：緑要素 を設定する
   * @param circleFillColorG  陰影色：緑要素
   */
  void setCircleFillColorG(short circleFillColorG) {
    sCircleFillColorG = circleFillColorG;
  }
  
  /**
   * 陰影色：青要素 を設定する
   * @param circleFillColorB  陰影色：青要素
   */
  void setCircleFillColorB(short circleFillColorB) {
    sCircleFillColorB = circleFillColorB;
  }

  /**
   * 円 位置Ｘ を設定する
   * @param circlePosX  位置Ｘ
   */
  void setCirclePosX(double circlePosX) {
		dCirclePosX = circlePosX;
  }
  
  /**
   * 円 位置Ｙを設定する
   * @param circlePosY  位置Ｙ
   */
  void setCirclePosY(double circlePosY) {
		dCirclePosY = circlePosY;
  }
  
  /**
   * 幅 を設定する
   * @param circleWidth  幅
   */
  void setCircleWidth(double circleWidth) {
		// With a line, drawCircle draws the ellipse this much less the line width, e.g. 100 less 4
		// gives 96.
		dCircleWidth = circleWidth;
  }
  
  /**
   * 高さ を設定する
   * @param circleHeight  高さ
   */
  void setCircleHeight(double circleHeight) {
		dCircleHeight = circleHeight;
  }

  //======================================================================

  // ゲッタ

  /**
   * 線種の種類 を取得する 
   * @return bCircleLineStyle
   */
  byte getCircleLineStyle() {
		return bCircleLineStyle;
  }

  /**
   * 円の線色：赤要素 を取得する
   * @return sCircleLineColorR
   */
  short getCircleLineColorR() {
		return sCircleLineColorR;
  }
  
  /**
   * 円の線色：緑要素 を取得する
   * @return sCircleLineColorG
   */
  short getCircleLineColorG() {
		return sCircleLineColorG;
  }
  
  /**
   * 円の線色：青要素 を取得する
   * @return sCircleLineColorB
   */
  short getCircleLineColorB() {
		return sCircleLineColorB;
  }
  
  /**
   * 円の線幅 を取得する
   * @return dCircleLineWidth
   */
  double getCircleLineWidth() {
		return dCircleLineWidth;
  }
  
  /**
   * 陰影 を取得する
   * @return bCircleFillType
   */
  byte getCircleFillType() {
		return bCircleFillType;
  }
  
  /**
   * 陰影色：赤要素 を取得する
   * @return sCircleFillColorR
   */
  short getCircleFillColorR() {
		return sCircleFillColorR;
  }
  
  /**
   * 陰影色：緑要素 を取得する
   * @return sCircleFillColorG
   */
  short getCircleFillColorG() {
		return sCircleFillColorG;
  }
  
  /**
   * 陰影色：青要素 を取得する
   * @return sCircleFillColorB
   */
  short getCircleFillColorB() {
		return sCircleFillColorB;
  }
  
  /**
   * 位置Ｘ を取得する
   * @return dCirclePosX
   */
  double getCirclePosX() {
		return dCirclePosX;
  }
  
  /**
   * 位置Ｙ を取得する
   * @return dCirclePosY
   */
  double getCirclePosY() {
		return dCirclePosY;
  }
  
  /**
   * 幅 を取得する
   * @return dCircleWidth
   */
  double getCircleWidth() {
		return dCircleWidth;
  }
  
  /**
   * 高さ を取得する
   * @return dCircleHeight
   */
  double getCircleHeight() {
		return dCircleHeight;
  }
  //======================================================================
  
  /**
	 * 円の値チェックを行う
	 * 
	 * @return 0
	 * @throws CPPFPException
	 *             エラーメッセージ保持
	 * @exception 以下の例外をスローする可能性あり<br>
	 *                <br>
	 *                ・CPPFPException <br>
	 */
  int checkCircleValue() throws CPPFPException {
    try {
      // Any CPPFPException from the check propagates unchanged, so 0 is returned only when the
      // check passes.
      COperationFixValueCheck.checkCircle(this);

    } catch (CPPFPException e) {
    	//例外処理
    	throw e;
    }

    return 0;
  }
}
