package jp.co.dalvalio.pp.pdf;

/**
 * 印字帳票データのうち、四角に該当するデータ値を保持するクラス<BR>
 */
class CDataRect {

  // メンバ変数

  /**
   * 線種の種類
   */
  private byte bRectLineStyle;

  /**
   * 四角の線色：赤要素
   */
  private short sRectLineColorR;
  
  /**
   * 四角の線色：緑要素
   */
  private short sRectLineColorG;
  
  /**
   * 四角の線色：青要素
   */
  private short sRectLineColorB;
  
  /**
   * 四角の線幅
   */
  private double dRectLineWidth;

  /**
   * 陰影
   * 
   * 0:なし（デフォルト値）  1:あり  2:横縞  3:縦縞  4:詰縞  5:向き縞  6:斜め縞  ７:斜め格子 
   */
  private byte bRectFillType;

  /**
   * 四角の陰影色：赤要素
   */
  private short sRectFillColorR;
  
  /**
   * 四角の陰影色：緑要素
   */
  private short sRectFillColorG;
  
  /**
   * 四角の陰影色：青要素
   */
  private short sRectFillColorB;

  /**
   * 四角 位置Ｘ
   */
  private double dRectPosX;
  
  /**
   * 四角 位置Ｙ
   */
  private double dRectPosY;
  
  /**
   * 幅
   */
  private double dRectWidth;
  
  /**
   * 高さ
   */
  private double dRectHeight;
  
  /**
   * 
   * 矩形の角加工 0:しない（デフォルト値）  1:イシゴメ  2:マルゴメ
   * 
   */
  private byte bRectKadoLT;

  /**
   * Top-right corner treatment, same codes as bRectKadoLT: 0 none, 1 イシゴメ, 2 マルゴメ.
   */
  private byte bRectKadoRT;
  /**
   * Bottom-left corner treatment, same codes as bRectKadoLT.
   */
  private byte bRectKadoLB;
  /**
   * Bottom-right corner treatment, same codes as bRectKadoLT.
   */
  private byte bRectKadoRB;

  /**
   * イシゴメの場合の距離
   */
  private double dRectCircleWidth;
 

  //======================================================================

  // セッタ

  /**
   * 線種の種類 を設定する
   * @param rectLineStyle  線種の種類
   */
  void setRectLineStyle(byte rectLineStyle) {
		// Stored as given; no range check is done here.
		bRectLineStyle = rectLineStyle;
  }
  
  /**
   * 四角の線色：赤要素 を設定する
   * @param rectLineColorR  線色：赤要素
   */
  void setRectLineColorR(short rectLineColorR) {
		// Colour parts are shorts and are stored without a range check.
		sRectLineColorR = rectLineColorR;
  }
  
  /**
   * 四角の線色：緑要素 を設定する
   * @param rectLineColorG  線色：緑要素
   */
  void setRectLineColorG(short rectLineColorG) {
		sRectLineColorG = rectLineColorG;
  }
  
  /**
   * 四角の線色：青要素 を設定する
   * @param rectLineColorB  線色：青要素
   */
  void setRectLineColorB(short rectLineColorB) {
		sRectLineColorB = rectLineColorB;
  }
  
  /**
   * 四角の線幅 を設定する
   * @param rectLineWidth  線幅
   */
  void setRectLineWidth(double rectLineWidth) {
		// Stored as given; a zero or negative width is not rejected here.
		dRectLineWidth = rectLineWidth;
  }
  
  /**
   * 陰影 を設定する
   * @param rectFillType  陰影
   */
  void setRectFillType(byte rectFillType) {
		// Codes per the field doc: 0 none, 1 solid, 2 to 7 stripe and grid patterns.
		bRectFillType = rectFillType;
  }
  
  /**
   * 四角の陰影色：赤要素 を設定する
   * @param rectFillColorR  陰影色：赤要素
   */
  void setRectFillColorR(short rectFillColorR) {
    // Fill colour parts are kept separately from the line colour.
    sRectFillColorR = rectFillColorR;
  }
  
  /**
   * 四角の陰影色：緑要素 を設定する
   * @param rectFillColorG  陰影色：緑要素
   */
  void setRectFillColorG(short rectFillColorG) {
    sRectFillColorG = rectFillColorG;
  }
  
  /**
   * 四角の陰影色：青要素 を設定する
   * @param rectFillColorB  陰影色：青要素
   */
  void setRectFillColorB(short rectFillColorB) {
    sRectFillColorB = rectFillColorB;
  }

  /**
   * 四角 位置Ｘ を設定する
   * @param rectPosX  位置Ｘ
   */
  void setRectPosX(double rectPosX) {
		dRectPosX = rectPosX;
  }
  
  /**
   * 四角 位置Ｙを設定する
   * @param rectPosY  位置Ｙ
   */
  void setRectPosY(double rectPosY) {
		dRectPosY = rectPosY;
  }
  
  /**
   * 幅 を設定する
   * @param rectWidth  幅
   */
  void setRectWidth(double rectWidth) {
		// Width and height are stored as given; zero or negative values are not rejected here.
		dRectWidth = rectWidth;
  }
  
  /**
   * 高さ を設定する
   * @param rectHeight  高さ
   */
  void setRectHeight(double rectHeight) {
		dRectHeight = rectHeight;
  }
  
  /**
   * 矩形の角加工 を設定する(左上)
   * @param rectKadoLT  矩形の角加工
   */
  void setRectKadoLT(byte rectKadoLT) {
		// Each corner is set on its own, so corners can differ within one rectangle.
		bRectKadoLT = rectKadoLT;
  }
  
  /**
   * 矩形の角加工 を設定する(右上)
   * @param rectKadoRT  矩形の角加工
   */
  void setRectKadoRT(byte rectKadoRT) {
		bRectKadoRT = rectKadoRT;
  }


  /**
   * 矩形の角加工 を設定する(左下)
   * @param rectKadoLB  矩形の角加工
   */
  void setRectKadoLB(byte rectKadoLB) {
		bRectKadoLB = rectKadoLB;
  }

  /**
   * 矩形の角加工 を設定する(右下)
   * @param rectKadoRB  矩形の角加工
   */
  void setRectKadoRB(byte rectKadoRB) {
		bRectKadoRB = rectKadoRB;
  }

  /**
   * イシゴメの場合の距離
   * @param rectCircleWidth 　距離
   */
  void setRectCircleWidth(double rectCircleWidth) {
		// Stored whatever the corner codes are, though it applies only to イシゴメ corners.
		dRectCircleWidth = rectCircleWidth;
  }

  

  //======================================================================

  // ゲッタ

  /**
   * 線種の種類 を取得する 
   * @return bRectLineStyle
   */
  byte getRectLineStyle() {
		return bRectLineStyle;
  }

  /**
   * 四角の線色：赤要素 を取得する
   * @return sRectLineColorR
   */
  short getRectLineColorR() {
		return sRectLineColorR;
  }
  
  /**
   * 四角の線色：緑要素 を取得する
   * @return sRectLineColorG
   */
  short getRectLineColorG() {
		return sRectLineColorG;
  }
  
  /**
   * 四角の線色：青要素 を取得する
   * @return sRectLineColorB
   */
  short getRectLineColorB() {
		return sRectLineColorB;
  }
  
  /**
   * 四角の線幅 を取得する
   * @return dRectLineWidth
   */
  double getRectLineWidth() {
		return dRectLineWidth;
  }
  
  /**
   * 陰影 を取得する
   * @return bRectFillType
   */
  byte getRectFillType() {
		return bRectFillType;
  }
  
  /**
   * 四角の陰影色：赤要素 を取得する
   * @return sRectFillColorR
   */
  short getRectFillColorR() {
		return sRectFillColorR;
  }
  
  /**
   * 四角の陰影色：緑要素 を取得する
   * @return sRectFillColorG
   */
  short getRectFillColorG() {
		return sRectFillColorG;
  }
  
  /**
   * 四角の陰影色：青要素 を取得する
   * @return sRectFillColorB
   */
  short getRectFillColorB() {
		return sRectFillColorB;
  }
  
  /**
   * 位置Ｘ を取得する
   * @return dRectPosX
   */
  double getRectPosX() {
		return dRectPosX;
  }
  
  /**
   * 位置Ｙ を取得する
   * @return dRectPosY
   */
  double getRectPosY() {
		return dRectPosY;
  }
  
  /**
   * 幅 を取得する
   * @return dRectWidth
   */
  double getRectWidth() {
		return dRectWidth;
  }
  
  /**
   * 高さ を取得する
   * @return dRectHeight
   */
  double getRectHeight() {
		return dRectHeight;
  }

  /**
   * 矩形の角加工 を取得する(左上)
   * @return bRectKadoLT
   */
  byte getRectKadoLT() {
    return bRectKadoLT;
  }

  /**
   * 矩形の角加工 を取得する(右上)
   * @return bRectKadoRT
   */
  byte getRectKadoRT() {
    return bRectKadoRT;
  }

  /**
   * 矩形の角加工 を取得する(左下)
   * @return bRectKadoLB
   */
  byte getRectKadoLB() {
    return bRectKadoLB;
  }

  /**
   * 矩形の角加工 を取得する(右下)
   * @return bRectKadoRB
   */
  byte getRectKadoRB() {
    return bRectKadoRB;
  }

  /**
   * イシゴメの場合の距離を取得する
   * @return dRectCircleWidth
   */
  double getRectCircleWidth() {
		return dRectCircleWidth;
  }

  //======================================================================
 
  /**
	 * 四角の値チェックを行う
	 * 
	 * @return 0
	 * @throws CPPFPException
	 *             エラーメッセージ保持
	 * @exception 以下の例外をスローする可能性あり<br>
	 *                <br>
	 *                ・CPPFPException <br>
	 */
  int checkRectValue() throws CPPFPException {
    try {
      // Any CPPFPException from the check propagates unchanged, so 0 is returned only when the
      // check passes.
      COperationFixValueCheck.checkRect(this);

    } catch (CPPFPException e) {
    	//例外処理
    	throw e;
    }

    return 0;
  }
}
