package jp.co.dalvalio.pp.pdf;

/**
 * 印字帳票データのうち、バーコードに該当するデータ値を保持するクラス<BR>
 */
class CDataBarCode {

  // メンバ変数

  /**
   * バーコードの位置Ｘ
   */
  private double dBarPosX;

  /**
   * バーコードの位置Ｙ
   */
  private double dBarPosY;

  /**
   * バーコードの幅
   */
  private double dBarWidth;

  /**
   * バーコードの高さ
   */
  private double dBarHeight;


  //======================================================================

  // セッタ

  /**
   * バーコードの位置Ｘ を設定する
   * @param barPosX  X座標
   */
  void setBarPosX(double barPosX) {
    // X of the bar's upper-left corner; CObjectBar uses it unchanged as the left edge.
    dBarPosX = barPosX;
  }
  
  /**
   * バーコードの位置Ｙ を設定する
   * @param barPosY  Y座標
   */
  void setBarPosY(double barPosY) {
     dBarPosY = barPosY;
  }
  
  /**
   * バーコードの幅 を設定する
   * @param barWidth バーコードの幅
   */
  void setBarWidth(double barWidth) {
    dBarWidth = barWidth;
  }
  
  /**
   * バーコードの高さ を設定する
   * @param barHeight バーコードの高さ
   */
  void setBarHeight(double barHeight) {
    // CObjectBar subtracts this from BarPosY to place the lower edge, e.g. posY 700 and height 50
    // give 650.
    dBarHeight = barHeight;
  }

  //======================================================================

  // ゲッタ

  /**
   * バーコードの位置Ｘ を取得する 
   * @return dBarPosX
   */
  double getBarPosX() {
    return dBarPosX;
  }

  /**
   * バーコードの位置Ｙ を取得する
   * @return dBarPosY
   */
  double getBarPosY() {
    return dBarPosY;
  }
  
  /**
   * バーコードの幅 を取得する
   * @return dBarWidth
   */
  double getBarWidth() {
    return dBarWidth;
  }
  
  /**
   * バーコードの高さ を取得する
   * @return dBarHeight
   */
  double getBarHeight() {
    return dBarHeight;
  }
  
}
