package jp.co.dalvalio.pp.pdf;

/**
 * 印字帳票データのうち、画像に該当するデータ値を保持するクラス<BR>
 */
class CDataImage {

  // メンバ変数

  /**
   * 画像ファイル名のフルパス
   */
  private String szImageFilePath;

  /**
   * サイズＸ（ＰＤＦ座標値）
   */
  private double dImageSizeX;
  
  /**
   * サイズＹ（ＰＤＦ座標値）
   */
  private double dImageSizeY;
  
  /**
   * 位置Ｘ（ＰＤＦ座標値）
   */
  private double dImagePosX;
  
  /**
   * 位置Ｙ（ＰＤＦ座標値）
   */
  private double dImagePosY;
 

  //======================================================================

  // セッタ

  /**
   * 画像ファイル名のフルパス を設定する
   * @param imageFilePath 画像ファイル名のフルパス
   */
  void setImageFilePath(String imageFilePath) {
  	// The path is stored as given; null or empty values are not rejected here.
  	szImageFilePath = imageFilePath;
  }
  
  /**
   * サイズＸ（ＰＤＦ座標値）を設定する
   * @param imageSizeX  サイズＸ
   */
  void setImageSizeX(double imageSizeX) {
  	// Sizes and positions are already PDF coordinate values and are stored without conversion.
  	dImageSizeX = imageSizeX;
  }
  
  /**
   * サイズＹ（ＰＤＦ座標値）を設定する
   * @param imageSizeY  サイズＹ
   */
  void setImageSizeY(double imageSizeY) {
  	dImageSizeY = imageSizeY;
  }
  
  /**
   * 位置Ｘ（ＰＤＦ座標値）を設定する
   * @param imagePosX  位置Ｘ
   */
  void setImagePosX(double imagePosX) {
  	dImagePosX = imagePosX;
  }
 
  /**
   * 位置Ｙ（ＰＤＦ座標値）を設定する
   * @param imagePosY  位置Ｙ
   */
  void setImagePosY(double imagePosY) {
  	dImagePosY = imagePosY;
  }

  //======================================================================

  // ゲッタ

  /**
   * 画像ファイル名のフルパス を取得する 
   * @return  取得成功時、ImageFilePathを返します
   */
  String getImageFilePath() {
    return szImageFilePath;
  }

  /**
   * サイズＸ を取得する
   * @return  取得成功時、dImageSizeXを返します
   */
  double getImageSizeX() {
    return dImageSizeX;
  }
  
  /**
   * サイズＹ を取得する
   * @return  取得成功時、dImageSizeYを返します
   */
  double getImageSizeY() {
    return dImageSizeY;
  }
  
  /**
   * 位置Ｘ を取得する
   * @return  取得成功時、dImagePosXを返します
   */
  double getImagePosX() {
    return dImagePosX;
  }
  
  /**
   * 位置Ｙ を取得する
   * @return  取得成功時、dImagePosYを返します
   */
  double getImagePosY() {
    return dImagePosY;
  }

  //======================================================================
  
  /**
   * チェックを行う
   * 
   * @return 0
   * @throws CPPFPException
   *             エラーメッセージ保持
   */
  int checkImageValue() throws CPPFPException {
    try {
      // A failed check propagates as the same CPPFPException; 0 is returned only on success.
      COperationFixValueCheck.checkImage(this);

    } catch (CPPFPException e) {
      //例外処理
      throw e;
    }

    return 0;
  }

}
