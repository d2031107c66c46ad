package jp.co.dalvalio.pp.pdf;

/**
 * 印字帳票データのうち、線に該当するデータ値を保持するクラス<BR>
 */
class CDataLine {

  // メンバ変数

  /**
   * 
   * 矢印表示方向 0:アリ矢印なし（デフォルト値）  1:始点   2:終点   3:両端
   * 
   */
  private byte bLineArrowDirection;

  /**
   * 線種の種類
   */
  private byte bLineStyle;

  /**
   * 線色赤要素
   */
  private short sLineColorR;
  
  /**
   * 線色緑要素
   */
  private short sLineColorG;
  
  /**
   * 線色青要素
   */
  private short sLineColorB;
  
  /**
   * 線幅
   */
  private double dLineWidth;
  
  /**
   * 
   * 矢印の種類 0:塗なし矢印（デフォルト値）  2:塗あり矢印  4:線矢印  5:踏切印（クロス）
   *             6:踏切印（斜線)  7:端末印
   * 
   */
  private byte bLineArrowType;
  
  /**
   * 矢印の開き
   */
  private int iLineArrowAngle;
  
  /**
   * 矢印の長さ
   */
  private double dLineArrowLength;
  
  /**
   * 線開始位置Ｘ
   */
  private double dLineStartPosX;
  
  /**
   * 線開始位置Ｙ
   */
  private double dLineStartPosY;
  
  /**
   * 線終了位置Ｘ
   */
  private double dLineEndPosX;
  
  /**
   * 線終了位置Ｙ
   */
  private double dLineEndPosY;

 

  //======================================================================

  // セッタ

  /**
   * 矢印表示方向 を設定する
   * @param lineArrowDirection  矢印表示方向
   */
  void setLineArrowDirection(byte lineArrowDirection) {
		// Codes per the field doc: 0 no arrow, 1 start, 2 end, 3 both ends; other values are
		// stored without a check.
		bLineArrowDirection = lineArrowDirection;
  }
  
  /**
   * 線種の種類 を設定する
   * @param lineStyle  線種の種類
   */
  void setLineStyle(byte lineStyle) {
		// Stored as given; no range check is done in this class.
		bLineStyle = lineStyle;
  }
  
  /**
   * 線色赤要素 を設定する
   * @param lineColorR  線色赤要素
   */
  void setLineColorR(short lineColorR) {
		// Colour parts are shorts and are stored without a range check.
		sLineColorR = lineColorR;
  }
  
  /**
   * 線色緑要素 を設定する
   * @param lineColorG  線色緑要素
   */
  void setLineColorG(short lineColorG) {
		sLineColorG = lineColorG;
  }
  
  /**
   * 線色青要素 を設定する
   * @param lineColorB  線色青要素
   */
  void setLineColorB(short lineColorB) {
		sLineColorB = lineColorB;
  }
  
  /**
   * 線幅 を設定する
   * @param lineWidth  線幅
   */
  void setLineWidth(double lineWidth) {
		// Stored as given; a zero or negative width is not rejected here.
		dLineWidth = lineWidth;
  }
  
  /**
   * 矢印の種類 を設定する
   * @param lineArrowType  矢印の種類
   */
  void setLineArrowType(byte lineArrowType) {
  	if ( lineArrowType == 1 ){
  		bLineArrowType = 0;
  	}
  	bLineArrowType = lineArrowType;  	
  }
  
  /**
   * 矢印の開き を設定する
   * @param lineArrowAngle  矢印の開き
   */
  void setLineArrowAngle(int lineArrowAngle) {
		// Whole-number angle, unlike the length, which is a double.
		iLineArrowAngle = lineArrowAngle;
  }
  
  /**
   * 矢印の長さ を設定する
   * @param lineArrowLength  矢印の長さ
   */
  void setLineArrowLength(double lineArrowLength) {
		// Stored as given; used only when an arrow type and direction are set.
		dLineArrowLength = lineArrowLength;
  }
  
  /**
   * 線開始位置Ｘ を設定する
   * @param lineStartPosX  線開始位置Ｘ
   */
  void setLineStartPosX(double lineStartPosX) {
		// Start and end points are independent; equal points are not rejected here.
		dLineStartPosX = lineStartPosX;
  }

  /**
   * 線開始位置Ｙ を設定する
   * @param lineStartPosY  線開始位置Ｙ
   */
  void setLineStartPosY(double lineStartPosY) {
		dLineStartPosY = lineStartPosY;
  }
  
  /**
   * 線終了位置Ｘ を設定する
   * @param lineEndPosX  線終了位置Ｘ
   */
  void setLineEndPosX(double lineEndPosX) {
		dLineEndPosX = lineEndPosX;
  }
  
  /**
   * 線終了位置Ｙ を設定する
   * @param lineEndPosY  線終了位置Ｙ
   */
  void setLineEndPosY(double lineEndPosY) {
    dLineEndPosY = lineEndPosY;
  }

  //======================================================================

  // ゲッタ
  
  /**
   * 矢印表示方向 を取得する
   * @return bLineArrowDirection
   */
  byte getLineArrowDirection() {
		return bLineArrowDirection;
  }
  
  /**
   * 線種の種類 を取得する
   * @return bLineStyle
   */
  byte getLineStyle() {
		return bLineStyle;
  }

  /**
   * 線色赤要素 を取得する
   * @return sLineColorR
   */
  short getLineColorR() {
		return sLineColorR;
  }
  
  /**
   * 線色緑要素 を取得する
   * @return sLineColorG
   */
  short getLineColorG() {
		return sLineColorG;
  }
  
  /**
   * 線色青要素 を取得する
   * @return sLineColorB
   */
  short getLineColorB() {
		return sLineColorB;
  }
  
  /**
   * 線幅 を取得する
   * @return dLineWidth
   */
  double getLineWidth() {
		return dLineWidth;
  }
  
  /**
   * 矢印の種類 を取得する
   * @return bLineArrowType
   */
  byte getLineArrowType() {
		return bLineArrowType;
  }
  
  /**
   * 矢印の開き を取得する
   * @return iLineArrowAngle
   */
  int getLineArrowAngle() {
		return iLineArrowAngle;
  }
  
  /**
   * 矢印の長さ を取得する
   * @return dLineArrowLength
   */
  double getLineArrowLength() {
		return dLineArrowLength;
  }
  
  /**
   * 線開始位置Ｘ を取得する
   * @return dLineStartPosX
   */
  double getLineStartPosX() {
		return dLineStartPosX;
  }

  /**
   * 線開始位置Ｙ を取得する
   * @return dLineStartPosY
   */
  double getLineStartPosY() {
		return dLineStartPosY;
  }
  
  /**
   * 線終了位置Ｘ を取得する
   * @return dLineEndPosX
   */
  double getLineEndPosX() {
		return dLineEndPosX;
  }
  
  /**
   * 線終了位置Ｙ を取得する
   * @return dLineEndPosY
   */
  double getLineEndPosY() {
		return dLineEndPosY;
  }
  //======================================================================
  
  /**
	 * 線の値チェックを行う
	 * 
	 * @return 0
	 * @throws CPPFPException
	 *             エラーメッセージ保持
	 * @exception 以下の例外をスローする可能性あり<br>
	 *                <br>
	 *                ・CPPFPException <br>
	 */
  int checkLineValue() throws CPPFPException {
    try {
      // Any CPPFPException from COperationFixValueCheck propagates unchanged; 0 means the check
      // passed.
      COperationFixValueCheck.checkLine(this);

    } catch (CPPFPException e) {
    	//例外処理
    	throw e;
    }

    return 0;
  }
}
