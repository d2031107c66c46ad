package jp.co.dalvalio.pp.pdf;

/**
 * アンダーライン／ストライクライン に該当するデータ値を保持するクラス<BR>
 */
class CDataUnStLine {

	// メンバ変数
	/**
	 * フォントサイズ
	 */
	private double dTextSize;

	/**
	 * Underline and strike-out flags, held as bytes like bTextUnderLine and bTextStrikeOut in
	 * CDataText.
	 */
	private byte bUnderLineCheck;
	private byte bStrikeLineCheck;

	/**
	 * Text position as PDF coordinate values, set through setTextX and setTextY.
	 */
	private double dTextX;
	private double dTextY;

	/**
	 * Set through setTextWide; the angle is a whole number.
	 */
	private double dTextWide;
	private int iTextAngle;

	// ======================================================================

	// セッタ
	/**
	 * フォントサイズを設定する
	 * 
	 * @param textSize
	 *            フォントサイズ
	 */
	void setTextSize(double textSize) {
		dTextSize = textSize;
	}

	/**
	 * 下線有無 を設定する
	 * 
	 * @param underLineCheck
	 *            下線有無
	 */
	void setUnderLineCheck(byte underLineCheck){
		bUnderLineCheck = underLineCheck;
	}
	
	/**
	 * Strike-out flag; stored as given without a check.
	 */
	void setStrikeLineCheck(byte strikeLineCheck){
		bStrikeLineCheck = strikeLineCheck;
	}
	
	/**
	 * 印字位置Ｘ（ＰＤＦ座標値）を設定する
	 * 
	 * @param textX
	 *            印字位置Ｘ（ＰＤＦ座標値）
	 */
	void setTextX(double textX) {
		dTextX = textX;
	}

	/**
	 * 印字位置Ｙ（ＰＤＦ座標値）を設定する
	 * 
	 * @param textY
	 *            印字位置Ｙ（ＰＤＦ座標値）
	 */
	void setTextY(double textY) {
		dTextY = textY;
	}

	/**
	 * Stored as given; a zero or negative value is not rejected here.
	 */
	void setTextWide(double textWide) {
		dTextWide = textWide;
	}
	/**
	 * 文字角度 を設定する
	 * 
	 * @param textAngle
	 *            文字角度
	 */
	void setTextAngle(int textAngle) {
		iTextAngle = textAngle;
	}

	// ======================================================================

	// ゲッタ

	/**
	 * フォントサイズ を取得する
	 * 
	 * @return dTextSize
	 */
	double getTextSize() {
		return dTextSize;
	}

	byte getUnderLineCheck(){
		return bUnderLineCheck;
	}
	
	byte getStrikeLineCheck(){
		return bStrikeLineCheck;
	}
	
	/**
	 * 印字位置Ｘ（ＰＤＦ座標値）を取得する
	 * 
	 * @return dTextX
	 */
	double getTextX() {
		return dTextX;
	}

	/**
	 * 印字位置Ｙ（ＰＤＦ座標値）を取得する
	 * 
	 * @return dTextY
	 */
	double getTextY() {
		return dTextY;
	}

	double getTextWide() {
		return dTextWide;
	}
	/**
	 * 文字角度 を取得する
	 * 
	 * @return iTextAngle
	 */
	int getTextAngle() {
		return iTextAngle;
	}

}
