package jp.co.dalvalio.pp.pdf;

/**
 * 印字帳票データのうち、文字列に該当するデータ値を保持するクラス<BR>
 * 
 */
class CDataText {

	// メンバ変数

	/**
	 * フォームバージョン
	 */
	private int iFormVersion;

	/**
	 * 印字文字
	 */
	private String szTextString;

	/**
	 * フォントサイズ
	 */
	private double dTextFontSize;

	/**
	 * 文字色赤要素
	 */
	private short sTextColorR;

	/**
	 * 文字色緑要素
	 */
	private short sTextColorG;

	/**
	 * 文字色青要素
	 */
	private short sTextColorB;

	/**
	 * フォントの種類
	 */
	private short sTextFontNo;

	/**
	 * フォント種別
	 */
	private byte bTextFontType;

	/**
	 * 下線有無
	 * 
	 * 0:なし（デフォルト値） 1:あり
	 */
	private byte bTextUnderLine;

	/**
	 * 取消線有無 0:なし（デフォルト値） 1:あり
	 */
	private byte bTextStrikeOut;

	/**
	 * 印字文字幅（比率）
	 */
	private double dTextCharWide;

	/**
	 * クラッシュサイズ（ＰＤＦ座標値）
	 */
	private double dTextAsc;

	/**
	 * 囲い幅
	 */
	private double dTextBoxWide;

	/**
	 * 囲い高さ
	 */
	private double dTextBoxHeight;

	/**
	 * 文字配置 0:左 1:中央 2:右
	 */
	private byte bTextPos;

	/**
	 * 一文字あたりの幅
	 */
	private int iTextKoteiPitch;

	/**
	 * 文字スペーシング
	 */
	private double dTextCharSpace;

	/**
	 * 複数行印字有無
	 * 
	 * 0:なし（デフォルト値） 1:あり
	 */
	private byte bTextMultiLine;

	/**
	 * 改行揃え
	 */
	private byte bTextMultiLinePos;

	/**
	 * 行ピッチ
	 */
	private double dTextLinePitch;

	/**
	 * 添えコロン有無
	 */
	private byte bTextKin;

	/**
	 * 語句入れ替え有無
	 */
	private byte bTextWordLap;

	/**
	 * 絵画印字有無
	 */
	private byte bTextEn;

	/**
	 * 絵画印字文字変換
	 */
	private byte bTextKajo;

	/**
	 * 絵画印字再代入文字
	 */
	private String szTextKajoMark;

	/**
	 * 絵画印字置換文字列
	 */
	private byte bTextFugoChange;

	/**
	 * 文字角度
	 */
	private int iTextAngle;

	/**
	 * 印字位置Ｘ（ＰＤＦ座標値）
	 */
	private double dTextPosX;

	/**
	 * 印字位置Ｙ（ＰＤＦ座標値）
	 */
	private double dTextPosY;

	/**
	 * テキスト方向
	 *
	 * 0:横方向（デフォルト値）  1:縦方向
	 */
	private byte bTextDirection;

    /**
     * 文字サイズを調整して印字するかどうか
     */
    private byte m_bAdjustFontSize = 0;
	// ======================================================================

	// セッタ

	/**
	 * フォームバージョン を設定する
	 * 
	 * @param FormVersion
	 *            フォームVersion番号
	 */
	void setFormVersion(int FormVersion) {
		// Stored as given; this class does not compare it against any version.
		iFormVersion = FormVersion;
	}

	/**
	 * 印字文字を設定する
	 * 
	 * @param TextString
	 *            印字文字
	 */
	void setTextString(String TextString) {
		// Stored as given; null or empty text is not rejected here.
		szTextString = TextString;
	}

	/**
	 * フォントサイズを設定する
	 * 
	 * @param TextFontSize
	 *            フォントサイズ
	 */
	void setTextFontSize(double TextFontSize) {
		// Stored as given; a zero or negative size is not rejected here.
		dTextFontSize = TextFontSize;
	}

	/**
	 * 文字色赤要素を設定する
	 * 
	 * @param ColorR
	 *            文字色赤要素
	 */
	void setTextColorR(short ColorR) {
		// Colour parts are shorts and are stored without a range check.
		sTextColorR = ColorR;
	}

	/**
	 * 文字色緑要素を設定する
	 * 
	 * @param ColorG
	 *            文字色緑要素
	 */
	void setTextColorG(short ColorG) {
		sTextColorG = ColorG;
	}

	/**
	 * 文字色青要素を設定する
	 * 
	 * @param ColorB
	 *            文字色青要素
	 */
	void setTextColorB(short ColorB) {
		sTextColorB = ColorB;
	}

	/**
	 * フォントの種類を設定する
	 * 
	 * @param FontNo
	 *            フォントの種類
	 */
	void setTextFontNo(short FontNo) {
		sTextFontNo = FontNo;
	}

	/**
	 * フォント種別 を設定する
	 * 
	 * @param FontType
	 *            フォント種別
	 */
	void setTextFontType(byte FontType) {
		// Stored as given; bTextFontType and sTextFontNo are set separately.
		bTextFontType = FontType;
	}

	/**
	 * 下線有無 を設定する
	 * 
	 * @param UnderLine
	 *            下線有無
	 */
	void setTextUnderLine(byte UnderLine) {
		// Codes per the field doc: 0 none (the default), 1 present.
		bTextUnderLine = UnderLine;
	}

	/**
	 * 取消線有無 を設定する
	 * 
	 * @param StrikeOut
	 *            取消線有無
	 */
	void setTextStrikeOut(byte StrikeOut) {
		bTextStrikeOut = StrikeOut;
	}

	/**
	 * 印字文字幅（比率） を設定する
	 * 0 の場合は 100 とする
	 * 
	 * @param CharWide
	 *            印字文字幅（比率）
	 */
	void setTextCharWide(double CharWide) {
		// 0 becomes 100, so an unset ratio prints at full width; e.g. 0 is stored as 100 and 50
		// stays 50. Negative values are kept.
		if (CharWide == 0) {
			CharWide = 100;
		}
		dTextCharWide = CharWide;
	}

	/**
	 * クラッシュサイズ（ＰＤＦ座標値）を設定する
	 * 
	 * @param Asc
	 *            クラッシュサイズ（ＰＤＦ座標値）
	 */
	void setTextAsc(double Asc) {
		// Already a PDF coordinate value; stored without conversion.
		dTextAsc = Asc;
	}

	/**
	 * 囲い幅 を設定する
	 * 
	 * @param BoxWide
	 *            囲い幅
	 */
	void setTextBoxWide(double BoxWide) {
		dTextBoxWide = BoxWide;
	}

	/**
	 * 囲い高さ を設定する
	 * 
	 * @param BoxHeight
	 *            囲い高さ
	 */
	void setTextBoxHeight(double BoxHeight) {
		dTextBoxHeight = BoxHeight;
	}

	/**
	 * 文字配置 を設定する
	 * 
	 * @param Pos
	 *            文字配置
	 */
	void setTextPos(byte Pos) {
		// Codes per the field doc: 0 left, 1 centre, 2 right; other values are stored without a
		// check.
		bTextPos = Pos;
	}

	/**
	 * 一文字あたりの幅 を設定する
	 * 
	 * @param KoteiPitch
	 *            一文字あたりの幅
	 */
	void setTextKoteiPitch(int KoteiPitch) {
		// Whole number, unlike the other widths and spacings, which are doubles.
		iTextKoteiPitch = KoteiPitch;
	}

	/**
	 * 文字スペーシング を設定する
	 * 
	 * @param CharSpace
	 *            文字スペーシング
	 */
	void setTextCharSpace(double CharSpace) {
		dTextCharSpace = CharSpace;
	}

	/**
	 * 複数行印字有無 を設定する
	 * 
	 * @param MultiLine
	 *            複数行印字有無
	 */
	void setTextMultiLine(byte MultiLine) {
		// Codes per the field doc: 0 single line (the default), 1 several lines.
		bTextMultiLine = MultiLine;
	}

	/**
	 * 改行揃え を設定する
	 * 
	 * @param MultiLinePos
	 *            改行揃え
	 */
	void setTextMultiLinePos(byte MultiLinePos) {
		bTextMultiLinePos = MultiLinePos;
	}

	/**
	 * 行ピッチ を設定する
	 * 
	 * @param LinePitch
	 *            行ピッチ
	 */
	void setTextLinePitch(double LinePitch) {
		// Stored as given; not checked against the font size here.
		dTextLinePitch = LinePitch;
	}

	/**
	 * 添えコロン有無 を設定する
	 * 
	 * @param Kin
	 *            添えコロン有無
	 */
	void setTextKin(byte Kin) {
		bTextKin = Kin;
	}

	/**
	 * 語句入れ替え有無 を設定する
	 * 
	 * @param WordLap
	 *            語句入れ替え有無
	 */
	void setTextWordLap(byte WordLap) {
		bTextWordLap = WordLap;
	}

	/**
	 * 絵画印字有無 を設定する
	 * 
	 * @param En
	 *            絵画印字有無
	 */
	void setTextEn(byte En) {
		bTextEn = En;
	}

	/**
	 * 絵画印字文字変換 を設定する
	 * 
	 * @param Kajo
	 *            絵画印字文字変換
	 */
	void setTextKajo(byte Kajo) {
		bTextKajo = Kajo;
	}

	/**
	 * 絵画印字再代入文字 を設定する
	 * 
	 * @param KajoMark
	 *            絵画印字再代入文字
	 */
	void setTextKajoMark(String KajoMark) {
		// Stored as given; null or empty strings are not rejected here.
		szTextKajoMark = KajoMark;
	}

	/**
	 * 絵画印字置換文字列 を設定する
	 * 
	 * @param FugoChange
	 *            絵画印字置換文字列
	 */
	void setTextFugoChange(byte FugoChange) {
		bTextFugoChange = FugoChange;
	}

	/**
	 * 文字角度 を設定する
	 * 
	 * @param Angle
	 *            文字角度
	 */
	void setTextAngle(int Angle) {
		// Whole-number angle; stored without normalising to any range.
		iTextAngle = Angle;
	}

	/**
	 * 印字位置Ｘ（ＰＤＦ座標値）を設定する
	 * 
	 * @param PosX
	 *            印字位置Ｘ（ＰＤＦ座標値）
	 */
	void setTextPosX(double PosX) {
		dTextPosX = PosX;
	}

	/**
	 * 印字位置Ｙ（ＰＤＦ座標値）を設定する
	 * 
	 * @param PosY
	 *            印字位置Ｙ（ＰＤＦ座標値）
	 */
	void setTextPosY(double PosY) {
		// Already a PDF coordinate value; stored without conversion.
		dTextPosY = PosY;
	}

	/**
	 * テキスト方向 を設定する
	 * 
	 * @param Direction
	 *            テキスト方向
	 */
    void setTextDirection(byte Direction) {
    	// Codes per the field doc: 0 horizontal (the default), 1 vertical.
    	bTextDirection = Direction;
    }

    /**
     *   文字サイズを調整して印字するかどうかを設定する
     */
    void setAdjustFontSize(byte bValue)
    {
        // Stays 0 unless set; the value is stored as given.
        m_bAdjustFontSize = bValue;
    }

	// ======================================================================

	// ゲッタ

	/**
	 * フォームバージョン を取得する
	 * 
	 * @return iFormVersion
	 */
	int getFormVersion() {
		return iFormVersion;
	}

	/**
	 * テキスト方向 を取得する
	 * 
	 * @return bTextDirection
	 */
    byte getTextDirection() {
		return bTextDirection;
	}

    /**
	 * 絵画印字有無 を取得する
	 * 
	 * @return bTextEn
	 */
	byte getTextEn() {
		return bTextEn;
	}

	/**
	 * フォント種別 を取得する
	 * 
	 * @return bTextFontType
	 */
	byte getTextFontType() {
		return bTextFontType;
	}

	/**
	 * 絵画印字置換文字列 を取得する
	 * 
	 * @return bTextFugoChange
	 */
	byte getTextFugoChange() {
		return bTextFugoChange;
	}

	/**
	 * 絵画印字文字変換 を取得する
	 * 
	 * @return bTextKajo
	 */
	byte getTextKajo() {
		return bTextKajo;
	}

	/**
	 * 添えコロン有無 を取得する
	 * 
	 * @return bTextKin
	 */
	byte getTextKin() {
		return bTextKin;
	}

	/**
	 * 複数行印字有無 を取得する
	 * 
	 * @return bTextMultiLine
	 */
	byte getTextMultiLine() {
		return bTextMultiLine;
	}

	/**
	 * 改行揃え を取得する
	 * 
	 * @return bTextMultiLinePos
	 */
	byte getTextMultiLinePos() {
		return bTextMultiLinePos;
	}

	/**
	 * 文字配置 を取得する
	 * 
	 * @return bTextPos
	 */
	byte getTextPos() {
		return bTextPos;
	}

	/**
	 * 取消線有無 を取得する
	 * 
	 * @return bTextStrikeOut
	 */
	byte getTextStrikeOut() {
		return bTextStrikeOut;
	}

	/**
	 * 下線有無 を取得する
	 * 
	 * @return bTextUnderLine
	 */
	byte getTextUnderLine() {
		return bTextUnderLine;
	}

	/**
	 * 語句入れ替え有無 を取得する
	 * 
	 * @return bTextWordLap
	 */
	byte getTextWordLap() {
		return bTextWordLap;
	}

	/**
	 * クラッシュサイズ（ＰＤＦ座標値）を取得する
	 * 
	 * @return dTextAsc
	 */
	double getTextAsc() {
		return dTextAsc;
	}

	/**
	 * 囲い高さ を取得する
	 * 
	 * @return dTextBoxHeight
	 */
	double getTextBoxHeight() {
		return dTextBoxHeight;
	}

	/**
	 * 囲い幅 を取得する
	 * 
	 * @return dTextBoxWide
	 */
	double getTextBoxWide() {
		return dTextBoxWide;
	}

	/**
	 * 文字スペーシング を取得する
	 * 
	 * @return dTextCharSpace
	 */
	double getTextCharSpace() {
		return dTextCharSpace;
	}

	/**
	 * 印字文字幅（比率） を取得する
	 * 
	 * @return dTextCharWide
	 */
	double getTextCharWide() {
		return dTextCharWide;
	}

	/**
	 * フォントサイズ を取得する
	 * 
	 * @return dTextFontSize
	 */
	double getTextFontSize() {
		return dTextFontSize;
	}

	/**
	 * 行ピッチ を取得する
	 * 
	 * @return dTextLinePitch
	 */
	double getTextLinePitch() {
		return dTextLinePitch;
	}

	/**
	 * 印字位置Ｘ（ＰＤＦ座標値）
	 * 
	 * @return dTextPosX
	 */
	double getTextPosX() {
		return dTextPosX;
	}

	/**
	 * 印字位置Ｙ（ＰＤＦ座標値）
	 * 
	 * @return dTextPosY
	 */
	double getTextPosY() {
		return dTextPosY;
	}

	/**
	 * 文字角度 を取得する
	 * 
	 * @return iTextAngle
	 */
	int getTextAngle() {
		return iTextAngle;
	}

	/**
	 * 一文字あたりの幅 を取得する
	 * 
	 * @return iTextKoteiPitch
	 */
	int getTextKoteiPitch() {
		return iTextKoteiPitch;
	}

	/**
	 * 文字色青要素 を取得する
	 * 
	 * @return sTextColorB
	 */
	short getTextColorB() {
		return sTextColorB;
	}

	/**
	 * 文字色緑要素 を取得する
	 * 
	 * @return sTextColorG
	 */
	short getTextColorG() {
		return sTextColorG;
	}

	/**
	 * 文字色赤要素 を取得する
	 * 
	 * @return sTextColorR
	 */
	short getTextColorR() {
		return sTextColorR;
	}

	/**
	 * フォントの種類 を取得する
	 * 
	 * @return sTextFontNo
	 */
	short getTextFontNo() {
		return sTextFontNo;
	}

	/**
	 * 絵画印字再代入文字 を取得する
	 * 
	 * @return szTextKajoMark
	 */
	String getTextKajoMark() {
		return szTextKajoMark;
	}

	/**
	 * 印字文字 を取得する
	 * 
	 * @return szTextString
	 */
	String getTextString() {
		return szTextString;
	}

    /**
     * 文字サイズを調整して印字するかどうかを取得する
     */
    byte getAdjustFontSize( )
    {
        return m_bAdjustFontSize;
    }

	// ======================================================================

	/**
	 * 文字データの値チェックを行う
	 * 
	 * @return 0
	 * @throws CPPFPException
	 *             エラーメッセージ保持
	 * @exception 以下の例外をスローする可能性あり<br>
	 *            <br>
	 *            ・CPPFPException <br>
	 */
	int checkTextValue() throws CPPFPException {
		try {
			// Any CPPFPException from the check propagates unchanged, so 0 is returned only when
			// the check passes.
			COperationFixValueCheck.checkText(this);

		} catch (CPPFPException e) {
			// 例外処理
			throw e;
		}

		return 0;
	}
}
