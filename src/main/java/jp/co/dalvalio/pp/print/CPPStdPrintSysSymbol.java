/*
 * Builds barcode symbols from form settings by handing the work to one per-symbology delegate held
 * in sym, which setSymbolClass creates from a SYMBOL_ type constant. Every setter writes into that
 * delegate, not into this instance, so setSymbolClass must run before any setter; while sym is
 * null a setter throws NullPointerException. setProperty unpacks the form record's option bits
 * into those setters, and encodeSymbol then calls encode on the delegate. The helpers (width
 * estimate, unit conversion, escape decoding, human-readable text layout) read this instance's own
 * fields, so they see the configured values only when they run on the delegate.
 */
package jp.co.dalvalio.pp.print;

import java.awt.Rectangle;
import java.io.UnsupportedEncodingException;

import jp.co.dalvalio.pp.def.CPPDDV3FormObjCharData;

/**
 * バーコード生成のための親クラスです。
 */
class CPPStdPrintSysSymbol
{
	// ***** バーコードの種類の定義　*****
	
	static final int SYMBOL_JAN13 = 0;
	static final int SYMBOL_JAN8 = 1;
	static final int SYMBOL_NW7 = 2;
	static final int SYMBOL_CODE39 = 3;
	static final int SYMBOL_ITF14 =	4;
	static final int SYMBOL_ITF16 =	5;
	static final int SYMBOL_ITF6 = 6;
	static final int SYMBOL_INTERLEAVED2OF5 = 7;
	static final int SYMBOL_INDUSTRIAL2OF5 = 8;
	static final int SYMBOL_POSTBAR = 9;
	static final int SYMBOL_CODE128 = 10;
	static final int SYMBOL_QRCODE = 11;
	static final int SYMBOL_PDF417 = 12;
	static final int SYMBOL_UPCA = 13;
	static final int SYMBOL_UPCE = 14;
	
	/**
	 * Delegate that receives all settings and performs encode. It stays null until a type is set,
	 * and each setSymbolClass call replaces it, dropping the values stored in the earlier
	 * delegate.
	 */
	private CPPStdPrintSysSymbol		sym = null;
	// ***** バーコード印字位置　*****
	protected int				X = 0;					// 論理座標
	protected int				Y = 0;					// 論理座標
	protected int				Height = 0;				// 論理座標
	protected int				Width = 0;				// 論理座標
	/**
	 * Used with windowExt and viewportExt by changeMMToLog and narrowpixelget to scale 0.01mm
	 * values into logical units.
	 */
	protected int				Dpi = 1440;					// Ｄｐｉ
	protected int				QuietZone = 0;
	/**
	 * Selects the text rectangle layout in setHumanReadableInfo. For 1 and 3 the text strip runs
	 * vertically and the fontHeight offset moves along x.
	 */
	protected int				bPrnDir = 0;
	protected int				viewportExt = 1;
	protected int				windowExt = 1;

	// ***** 人間が読める情報関係　*****
	protected int				fontHeight = 0;			// フォント高さ(苦し紛れの0.02mmアルゴリズム)
	/**
	 * getBarcodeWidth reads its first and last characters for NW7 and CODE39, so it must be set
	 * and non-empty before those widths are asked for.
	 */
	protected String			stSrcData = null;

	// ***** バーコード情報　*****
	protected int				barcodetype = 0;
	/**
	 * getBarcodeWidth multiplies this by 330 per module for JAN/UPC and uses it to scale the ITF
	 * and POSTBAR widths.
	 */
	protected int				Magnification = 1000;	// 倍率　１０００＝１００％

	protected int				NarrowbarWidth= 5;			// バーコードキャンバス上での幅
	protected int				PostBarSize= 100;			// ポストバーコードの固有ビット幅 0.01mm単位
	// ***** バーコード個別情報　*****
	protected int				WidePerNarrow=30;		// ワイドとナローの幅の差
	protected int				GapPerNarrow=10;		// スペースとバーの幅の差
	protected int				BarWidthAdj=0;			// バーコードキャンバス上でのバー幅調整
	protected int				iCheck = 1;				// チェックキャラクター
	protected boolean			blCharPrint = true;		// 文字表示
	protected boolean			blCheckPrint = true;		// チェックキャラクタ表示
	protected int				CharPos = 0;			// 文字位置
	/**
	 * Escape byte that convertString looks for in QR and PDF417 data when blUsedSpecialChar is on.
	 */
	protected char				specialChar = 0;
	protected boolean			blJIS = true;
	protected int				iCheckDegitType = 0;
	protected int				StartChar = 0;			// スタート挿入文字
	protected int				StopChar = 0;			// ストップ挿入文字
	protected boolean			blBbarPrint = true;
	protected boolean			blEAN128 = false;
	protected boolean			blUsedSpecialChar = false;	/* 固定ビットコードを使用するかどうか */
	protected boolean			blUseSignCharWithEAN128 = false;
	protected String			szExclusionCharacter = null;		/* 除外文字 */

	protected int				model = 1;				/* モデル1：オリジナルバーコード、　モデル2：インターナショナル */
	protected int				errorCorrection = 0;	/* エラー共振レベル 0 - 8 */
	protected int				mask = -1;				/* マスクパターン 0 - 7 自動の場合は -1 */

	protected int				iColumns = 0;			/* 列数 1 - 30 */
	protected int				iRows = 0;				/* 行数　5 - 90 */
	protected int				iModuleAspect = 3;		/* 縦横比 1 - 5 */
	protected int				iSymbolAspect = 50;		/* PDF417固有の値 0 - 50 */
	protected int				iErrorPercentage = 0;	/* PDF417固有のパーセンテージ 0 - 90 % */
	
	/**
	 * 内部情報を含まない、初期化された　バーコード生成クラスを作成します。
	 */
	CPPStdPrintSysSymbol()
	{
	}
	
	/**
	 * 指定様式のバーコードを生成するためのクラスを作成し、初期化します。
	 * @param bartype　バーコードの種別を示し、以下のいずれかで指定される。<BR>
	 * 				 SYMBOL_JAN13 , SYMBOL_JAN8 , SYMBOL_NW7 , SYMBOL_CODE39 , SYMBOL_ITF14 , SYMBOL_ITF16 ,<BR>
	 * 				 SYMBOL_ITF6 , SYMBOL_INTERLEAVED2OF5 , SYMBOL_INDUSTRIAL2OF5 , SYMBOL_POSTBAR , SYMBOL_CODE128,<BR>
	 * 				 SYMBOL_QRCODE , SYMBOL_PDF417 , SYMBOL_UPCA , SYMBOL_UPCE
	 */
	CPPStdPrintSysSymbol(int bartype)
	{
		// Only the delegate is configured. This instance's own fields keep their defaults.
		setSymbolClass(bartype);
	}
	
	/**
	 * 様式情報に定義されたバーコードを生成するクラスを作成します。
	 * @param cd			様式情報からのバーコード情報
	 * @param stData		バーコードとして出力するデータ
	 * @param specialChar	様式情報からのバーコードに関する補足情報
	 */
	CPPStdPrintSysSymbol(CPPDDV3FormObjCharData cd, String stData, byte specialChar)
	{
		// setSymbolClass has to come first, because every setter inside setProperty writes through
		// sym.
		setSymbolClass(cd.m_sBarType);
		setProperty(cd, stData, specialChar);
	}
	
	/**
	 * バーコード印字位置を設定します。座標系は左上がゼロ原点です。
	 * @param x				原点からの相対位置を指定します。幅方向の位置です。単位は0.01mmです。
	 * @param y				原点からの相対位置を指定します。高さ方向の位置です。単位は0.01mmです。
	 * @param width			バーコード領域の幅を指定します。単位は0.01mmです。
	 * @param height		バーコード領域の高さを指定します。単位は0.01mmです。
	 */
	protected void setPos(int x, int y, int width, int height){
		// Stored as given in 0.01mm. setHumanReadableInfo later uses X, Y and Height as stored and
		// passes only Width through changeMMToLog.
		sym.X = x;				// 論理座標
		sym.Y = y;				// 論理座標
		sym.Width = width;				// 論理座標
		sym.Height = height;
	}

	/**
	 * 人間が読める文字の高さを0.1mm指定します。０の場合は自動算出します。
	 * @param height		文字の高さを0.1mmで指定します。
	 */
	protected void setFontHeight(int height){
		sym.fontHeight = height;
	}

	/**
	 * 原文字列データを設定します。ASCIIまたは、それに準じるSJISの半角文字列を指定します。
	 *  @param data		変換前のデータの文字列を指定します。
	 */
	protected void setString(String data){
		sym.stSrcData = data;
	}

	/**
	 * バーコードの最小単位の幅を指定します。
	 * @param width			ナロー幅を指定します。単位は0.01mmです。
	 */
	protected void setNarrowbarWidth(int width){
		// Zero becomes 1, so the narrow width is never zero. Negative values pass through
		// unchanged.
		if (width != 0)
			sym.NarrowbarWidth = width;
		else
			sym.NarrowbarWidth = 1;
	}

	/**
	 * 縦方向に対するバーコードの倍率を指定します。
	 * @param magnification	倍率を表す。１０００＝１００％です。
	 */
	protected void setMagnification(int magnification){
		// Zero becomes 1 (0.1%), not the 1000 default. Negative values are kept.
		if (magnification != 0)
			sym.Magnification = magnification;
		else
			sym.Magnification = 1;
	}

	/**
	 * ワイドバーとナローバーの比率を設定します。
	 * @param ratio			２０～３０
	 */
	protected void setWidePerNarrow(int ratio)
	{
		// Out-of-range input falls back to the default 30 rather than being clamped; both 15 and
		// 35 give 30.
		if (ratio < 20 || ratio > 30)
			sym.WidePerNarrow = 30;
		else
			sym.WidePerNarrow = ratio;
	}

	/**
	 * スペースの幅とナローの幅の比率を設定します。
	 * @param ratio			１０～５３
	 */
	protected void setGapPerNarrow(int ratio)
	{
		// Out-of-range input falls back to 10; both 5 and 60 give 10.
		if (ratio < 10 || ratio > 53)
			sym.GapPerNarrow = 10;
		else
			sym.GapPerNarrow = ratio;
	}


	/**
	 * バーコードのクワイエットゾーンを指定します。
	 * @param zone			クワイエットゾーンをセットします。単位は0.01mmです。
	 */
	protected void setQuietZone(int zone)
	{
		// Zero and negative zones both store 0.
		if (zone > 0)
			sym.QuietZone = zone;
		else
			sym.QuietZone = 0;
	}

	/**
	 * バーコード回転角度をいれる。
	 * @param dir			0:０度、1:２７０度、2:１８０度、3:９０度
	 */
	protected void setDir(int dir)
	{
		sym.bPrnDir = dir;
	}

	/**
	 * チェックデジット文字を印字するかどうかを指定します。
	 * @param iCheckDegit	チェックキャラクターを印字します。ＪＡＮ・ＥＡＮ・ＵＰＣ・２ｏｆ５・ＮＷ７専用です。
	 * 						1:印字する、0:印字しない
	 */
	protected void setCheck(int iCheckDegit)
	{
		sym.iCheck = iCheckDegit;
	}

	/**
	 * 見て分かるデータ文字列を印字するかどうかを設定します。<br>
	 *  @param value	true:する、false:しない
	 */
	protected void setCharPrint(boolean value){
		sym.blCharPrint = value;
	}

	/**
	 * 日本語規格（JIS）のレイアウトを使用するかどうかを設定します。
	 * @param value		true:する、false:しない
	 */
	protected void setJIS(boolean value)
	{
		sym.blJIS = value;
	}

	/**
	 * 見て分かるデータ文字列の下でチェックデジットを印字するかどうか指定します。
	 * @param value		true:する、false:しない
	 */
	protected void setCheckPrint(boolean value)
	{
		sym.blCheckPrint = value;
	}

	/**
	 * チェックデジットの位置を指定します。<br>
	 * CODEBARでは１:チェック無し、０：２桁あたり１チェック、２：４桁あたり１チェック、３：デジット数によるチェック有り。<br>
	 * ２of５（NON INTIF）では１：３桁あたり１文字、０：２桁あたり１文字チェックする。 
	 */
	protected void setCheckDegitType(int type)
	{
		sym.iCheckDegitType = type;
	}

	/**
	 * 開始文字を指定します。ＣＯＤＥＢＡＲ専用　０：（ABCD）１：(abcd) 
	 */
	protected void setStartChar(int startChar)
	{
		sym.StartChar = startChar;
	}

	/**
	 * 終了文字を指定します。ＣＯＤＥＢＡＲ専用　０：（ABCD）１：(abcd) 
	 * @param stopChar		０：（ABCD）１：(abcd) 
	 */
	protected void setStopChar(int stopChar)
	{
		sym.StopChar = stopChar;
	}

	/**
	 * バーコードキャンバス上でのバー幅調整値を指定します。
	 * @param adj		バー幅調整値
	 */
	protected void setBarWidthAdj(int adj)
	{
		sym.BarWidthAdj = adj;
	}

	/**
	 * 人間が読む文字の位置を指定します。
	 * @param pos		JAN,UPC,EAN : 0=上、1=下 Other : 0=上、1=下、2=有り、3=なし
	 */
	protected void setCharPos(int pos){
		sym.CharPos = pos;
	}

	/**
	 * EAN128を使用するかどうか指定します。
	 */
	protected void setEAN128(boolean enabled){
		sym.blEAN128 = enabled;
	}

	/**
	 * EAN128でＦＮＣ１を使うかどうか指定します。
	 */
	protected void setUseSignCharacter(boolean use){
		sym.blUseSignCharWithEAN128 = use;
	}

	/**
	 * 除外文字を指定します。
	 * @param szBuf	除外文字
	 */
	protected void setExclusionnCharacter(String szBuf)
	{
		sym.szExclusionCharacter = szBuf;
	}

	/**
	 * 見て分かるデータ文字列の下にバーが入るかどうか
	 * @param print	する、しない
	 */
	protected void setBbarPrint(boolean print)
	{
		sym.blBbarPrint = print;
	}

	/**
	 * 特殊文字を使う「する」。使わぬ「しない」と指定します。
	 * @param used
	 */
	protected void setUsedSpecialChar(boolean used)
	{
		sym.blUsedSpecialChar = used;
	}

	/**
	 * 特殊文字を使う際の特殊な文字を指定します。 */
	protected void setSpecialChar(byte value)
	{
		sym.specialChar = (char)value;
	}

	/**
	 * 印刷デバイスのＤＰＩ値を指定します。
	 * @param dpi			Ｄｐｉを指定します。通常は　１４４０です。
	 */
	protected void setDpi(int dpi)
	{
		sym.Dpi = dpi;
	}

	/**
	 * 論理座標からデバイス座標に変換するためのパラメータをセットします。
	 * @param ext		論理座標を示します。
	 */
	protected void setWindowExt(int ext)
	{
		sym.windowExt = ext;
	}

	/**
	 * 論理座標からデバイス座標に変換するためのパラメータをセットします。
	 * @param ext		印刷デバイス座標を示します。
	 */
	protected void setViewportExt(int ext)
	{
		sym.viewportExt = ext;
	}

	/**
	 * ＱＲＣｏｄｅのモデルをセットします。
	 * @param model			モデル
	 */
	protected void setModel(int model)
	{
		sym.model = model;
	}

	/**
	 * ＱＲＣｏｄｅのエラー訂正係数をセットします。
	 * @param level			エラー訂正係数
	 */
	protected void setErrorLevel(int level)
	{
		sym.errorCorrection = level;
	}

	/**
	 * ＰＤＦ４１７の列数をセットします。
	 * @param columns		１～３０
	 */
	protected void setPDFColumns(int columns)
	{
		sym.iColumns = columns;
	}

	/**
	 * ＰＤＦ４１７の行数をセットします。
	 * @param rows			行数
	 */
	protected void setPDFRows(int rows)
	{
		sym.iRows = rows;
	}
	/**
	 * ＰＤＦ４１７のモデュール縦横比をセットします。
	 * @param aspect		１～５
	 */
	protected void setPDFModuleAspect(int aspect)
	{
		sym.iModuleAspect = aspect;
	}

	/**
	 * ＰＤＦ４１７のシンボル縦横比をセットします。
	 * @param aspect		０～５０
	 */
	protected void setPDFSymbolAspect(int aspect){
		sym.iSymbolAspect = aspect;
	}

	/**
	 * 誤り訂正レベルをセットします。　０～９０％
	 * @param percentage
	 */
	protected void setErrorPercentage(int percentage){
		sym.iErrorPercentage = percentage;
	}

	/**
	 * Returns the delegate's value, which may be the automatic height that setHumanReadableInfo
	 * computed when it was 0.
	 */
	protected int getFontHeight()
	{
		return sym.fontHeight;
	}

	/**
	 * バーコードとして出力時の外形幅を算出して返します。
	 * @param	charCount   バーコード文字数
	 * @param	barType	    バーコードの種類
	 * @return				幅　（単位：0.01mm）
	 *
	 */
	protected int getBarcodeWidth(int charCount, int barType)
	{
		double	w;
		int	width = 0;

		// Result is in 0.01mm. charCount is the data length, and some types override it with a
		// fixed module count. Unknown types return 0.
		switch (barType) {
	  
		case SYMBOL_JAN13:
		case SYMBOL_JAN8:
		case SYMBOL_UPCA:
		case SYMBOL_UPCE:
			// JAN13 uses 95 modules, plus 11 for the text area when text is printed. When not JIS
			// and magnification is below 1150, the width is fixed at 35500 regardless of
			// magnification.
			if (barType == SYMBOL_JAN13) {
				charCount = 95;
				if (blCharPrint)
					charCount += 11;
				if (!blJIS) {
					if (Magnification < 1150) {
						width = 35500;
						break;
					}
					if (blCharPrint)
						charCount -= 11;
				}
			} else if (barType == SYMBOL_UPCA || barType == SYMBOL_UPCE) {
				if (barType == SYMBOL_UPCA) {
					charCount = 95;
				} else {
					// UPC-E uses 51 modules and UPC-A uses 95. Printed text adds 18 modules to
					// either.
					charCount = 51;
				}
				if (blCharPrint)
					charCount += 18;    // 文字領域。
			} else {
				// JAN8 uses 67 modules. When not JIS with magnification below 1050, the width is
				// fixed at 23000.
				charCount = 67;
				if (!blJIS && Magnification < 1050) {
					width = 23000;
					break;
				}
			}
			// The per-module width is rounded to the nearest integer before multiplying. At
			// magnification 1000, (330000+500)/1000 = 330, and JAN13 with text gives 330*106 =
			// 34980.
			width = ((Magnification * 330 + 500) / 1000) * charCount;   // 倍率 x 0.33mm/bit x ビット数
			break;
      
		case SYMBOL_NW7:
			// charCount must equal the data length and be at least 1, or charAt throws
			// StringIndexOutOfBoundsException.
			char c1 = stSrcData.charAt(0);
			char c2 = stSrcData.charAt(charCount -1);
			// When both ends are start/stop letters, they are already part of the data, so the two
			// characters are not counted as data.
			if ((c1 == 'a' || c1 == 'b' || c1 == 'c' || c1 == 'd'
				|| c1 == 'A'	|| c1 == 'B'	|| c1 == 'C'	|| c1 == 'D'
				|| c1 == 't'	|| c1 == 'n'	|| c1 == '*'	|| c1 == 'e'
				|| c1 == 'T'	|| c1 == 'N'	|| c1 == 'E')
							&&
				(c2 == 'a' || c2 == 'b' || c2 == 'c' || c2 == 'd'
				|| c2 == 'A'	|| c2 == 'B'	|| c2 == 'C'	|| c2 == 'D'
				|| c2 == 't'	|| c2 == 'n'	|| c2 == '*'	|| c2 == 'e'
				|| c2 == 'T'	|| c2 == 'N'	|| c2 == 'E')) {
				// 頭と最後が「 ABCDTN*E 」この場合には機能化されないので桁数－２
				charCount = charCount -2;
			}

			if (iCheck == 1)
				charCount ++;
			// 文字間ギャップも含んでいる		 6 本の数列数 + 2本の文字種別数 + 80 （S,E部分)＋ 50 * 文字数 ＋ (文字数＋１)の文字区切りのギャップ
			w = (double)NarrowbarWidth
				* (WidePerNarrow * (6 + 2 * charCount) + (80 + 50 * charCount) + GapPerNarrow * (charCount + 1));

			// Example with narrow 5, ratio 30, gap 10 and 10 data characters plus a check digit
			// (11): 30*28 + 630 + 10*12 = 1590, times 5 is 7950, giving 795.
			width = (int)(w / 10);
			break;
      
		case SYMBOL_CODE39:
			// Leading and trailing asterisks are dropped from the count independently, so data
			// with only a leading one loses one character.
			if (stSrcData.charAt(charCount -1) == '*')
				charCount --;
			if (stSrcData.charAt(0) == '*')
				charCount --;

			if (iCheck == 1)
				charCount ++;
			// 文字間ギャップも含んでいる 6 本の数列数 + 3本の文字種別数 + 120 （S,E部分)＋ 60 * 文字数 ＋ (文字数＋１)の文字区切りのギャップ
			w = (double)NarrowbarWidth
				* (WidePerNarrow * (6 + 3 * charCount) + (120 + 60 * charCount) + GapPerNarrow * (charCount + 1));

			// Example with narrow 5, ratio 30, gap 10 and 8 characters plus a check digit (9):
			// 30*33 + 660 + 100 = 1750, times 5 is 8750, giving 875.
			width = (int)(w / 10);
			break;
      
		case SYMBOL_ITF14:
		case SYMBOL_ITF16:
		case SYMBOL_ITF6:
			{
				// The tenths digit of 1016*Magnification/100 decides whether the integer
				// 1016*Magnification/1000 is rounded up. At 1000 the tenths digit is 0 and lTemp
				// is 1016.
				long lTemp = 1016 * Magnification/100;
				// 小数第一位を四捨五入する。
				long lMod = lTemp % 10;
				lTemp = 1016 * Magnification/1000;
				if (lMod > 4) lTemp += 1;
				long lShort = (short)(1016 * Magnification/100);

				// 常時チェックキャラクターがつく。
				if (barType == SYMBOL_ITF14) {
					// The count is fixed by the type, not taken from the data, because the check
					// character is always included.
					charCount = 14;
				} else if (barType == SYMBOL_ITF16) {
					charCount = 16;
				} else {
					charCount = 6;
				}
				// バーコード部の幅を計算している。
				w = (double)lTemp * (25 * (1 + 2 * charCount) + (60 + 30 * charCount));

				// With bearer bars at magnification 1000, lBearaWidth is 4800 and lShort is 10160.
				// w gains 203200 + 96000 = 299200, which adds 29920 to the width.
				if (blBbarPrint) {
					//下の←→が引けるバーコードの場合の付加ビット
					lTemp = 4800L * Magnification/100;					// バーの長さ分
					lMod = lTemp % 10;
					long lBearaWidth = lTemp / 10;
					if (lMod > 4) lBearaWidth += 1;
					w += lShort * 20.0;
					w += lBearaWidth * 20;
				}

				/////////////////////////////////////
				// 0.1mm単位になおして
				/////////////////////////////////////
				width = (int)(w / 10);
			}
			break;
		case SYMBOL_INTERLEAVED2OF5:
			// The check digit counts as one more character. Example with narrow 5, ratio 30 and 6
			// characters plus a check digit (7): 30*15 + 270 = 720, times 5 is 3600, giving 360.
			if (iCheck == 1)
				charCount ++;
			// (1 + 2 * 文字数) 本のワイド幅 + 60 （S,E部分)＋ 30 * 文字数
			w = (double)NarrowbarWidth * (WidePerNarrow * (1 + 2 * charCount) + (60 + 30 * charCount));

			width = (int)(w / 10);
			break;
      
		case SYMBOL_INDUSTRIAL2OF5:
			if (iCheck == 1)
				charCount ++;
			// Every character and the start/stop pattern carry a gap term, so GapPerNarrow weighs
			// far more here than in the interleaved form.
			w = (double)NarrowbarWidth
				* (WidePerNarrow * (4 + 2 * charCount) + (20 + 30 * charCount) + GapPerNarrow * (5 * charCount + 5));

			width = (int)(w / 10);
			break;
      
		case SYMBOL_POSTBAR:
			// The width depends only on magnification, not on charCount. At 1000, w is 8280000 and
			// width is 828000. A magnification of zero or below gives 0.
			if (Magnification > 0)
				w = 82800 * Magnification / 10;				//  郵便番号とそのチェック番とハイフン
			else
				w=0;

			width = (int)(w / 10);

			break;

		// ***** Linear 2D CODE  *****   細長いマトリクス、一次元的なバーコードの配置をきめるために一応用意している。
		case SYMBOL_CODE128:
			// An empty count assumes 32 characters at 110 modules each. With narrow 5: 3520*5/10 =
			// 1760, plus a 10 quiet-zone margin, giving 1770.
			if (charCount == 0) charCount = 32;

			w = 110 * charCount;						// 1文字 110 bit
			int	miniQuietZone = NarrowbarWidth * 20 / 10;					// クワイエットゾーンとして２バー分を加える

			w = NarrowbarWidth * w;
			w = w/10;

			width = (int)(w + miniQuietZone);
			break;

		case	SYMBOL_QRCODE:
			/////////////////////////////////////
			// ＱＲコードの初期化
			/////////////////////////////////////
			if (charCount == 0) charCount = 49;

			width = NarrowbarWidth * charCount;
			break;

		case	SYMBOL_PDF417:
			/////////////////////////////////////
			// ＰＤＦ４１７の初期化
			/////////////////////////////////////
			if (charCount == 0) charCount = 90;

			width = NarrowbarWidth * charCount;
			break;

		default:
			break;
		}

		return	width;
	}

	protected void setSymbolClass(int bartype)
	{
		// Unknown types create nothing and leave sym as it was, either null or the previous
		// delegate.
		switch (bartype) {
		case SYMBOL_JAN13:
		case SYMBOL_JAN8:
			sym = new CPPStdPrintSysSymbolJan();
			break;

		case SYMBOL_NW7:
			sym = new CPPStdPrintSysSymbolNw7();
			break;

		case SYMBOL_CODE39:
			sym = new CPPStdPrintSysSymbolCode39();
			break;

		case SYMBOL_ITF14:
		case SYMBOL_ITF16:
		case SYMBOL_ITF6:
		case SYMBOL_INTERLEAVED2OF5:
			sym = new CPPStdPrintSysSymbolItf();
			break;

		case SYMBOL_INDUSTRIAL2OF5:
			sym = new CPPStdPrintSysSymbolIndustrial();
			break;

		case SYMBOL_POSTBAR:
			sym = new CPPStdPrintSysSymbolPost();
			break;

			// ***** Linear 2D CODE  *****   細長いマトリクス、一次元的なバーコードの配置をきめるために一応用意している。
		case SYMBOL_CODE128:
			sym = new CPPStdPrintSysSymbolCode128();
			break;

		case	SYMBOL_QRCODE:
			sym = new CPPStdPrintSysSymbolQr();
			break;

		case	SYMBOL_PDF417:
			sym = new CPPStdPrintSysSymbolPdf417();
			break;

		case SYMBOL_UPCA:
		case SYMBOL_UPCE:
			sym = new CPPStdPrintSysSymbolUpc();
			break;

		}

	}

	/**
	 * フォームプロパティ値からバーコードコンテナにデータをセットします。
	 * @param cd
	 */
	protected void setProperty(CPPDDV3FormObjCharData cd, String stData, byte specialChar)
	{
		// *
		//   frmOption書式のプロパティ設定振り分け
		// *
		sym.barcodetype = cd.m_sBarType;
		// m_sBarDensity feeds both setNarrowbarWidth and setMagnification. In m_sBarOption, bit 1
		// drives both the check character and EAN128, bit 2 text printing, bit 4 FNC1, and 0x40
		// drives JIS, bearer bars and escape decoding. A clear 0x80 bit turns check printing on.
		setBarWidthAdj(cd.m_sBarWidthAdjust);
		setString(stData);
		setDir(cd.m_sOrientation);
		setNarrowbarWidth(cd.m_sBarDensity);
		setWidePerNarrow(cd.m_sBarRateWideNarrow);
		setGapPerNarrow(cd.m_sBarRateGapNarrow);
		setMagnification(cd.m_sBarDensity);
		setCharPrint((cd.m_sBarOption&2) == 2);
		setCheckPrint((cd.m_sBarOption&0x80)!=0x80);
		setCheck(cd.m_sBarOption & 1);
		setEAN128((cd.m_sBarOption & 1)>0);
		setCharPos(cd.m_sPosV);
		setUseSignCharacter((cd.m_sBarOption&4)==4);
		setExclusionnCharacter(cd.m_szBuf);
		setJIS((cd.m_sBarOption&0x40)>0);
		setBbarPrint((cd.m_sBarOption&0x40)>0);

		// When 0x40 is set the type is 1. Otherwise m_sPosH is used if it lies in 0..3, else 0;
		// for example, m_sPosH 5 gives 0.
		int	iCheckDigit = ((cd.m_sBarOption&0x40)>0)?1:((cd.m_sPosH<0||cd.m_sPosH>3)?0:cd.m_sPosH);

		int	iStartChar;
		// When m_sCharPitch is 0, bits 0x0C pick 0 to 3 (0x04→1, 0x08→2, 0x0C→3). A pitch of 1..15
		// maps to pitch-1, and anything else gives 0. Bit 4 is shared with the FNC1 flag set
		// above.
		if (cd.m_sCharPitch==0) {
			iStartChar = ((cd.m_sBarOption & 0x0C)==0)?0:((cd.m_sBarOption & 0x0C)==4)?1:((cd.m_sBarOption & 0x0C)==8)?2:3;
		} else if (cd.m_sCharPitch<1 || cd.m_sCharPitch>15) {
			iStartChar = 0;
		} else {
			iStartChar = (cd.m_sCharPitch-1);
		}

		int	iStopChar;
		if (cd.m_sLinePitch==0) {
			// Same scheme as the start character, using m_sLinePitch and bits 0x30 (0x10→1,
			// 0x20→2, 0x30→3).
			iStopChar = ((cd.m_sBarOption & 0x30)==0)?0:((cd.m_sBarOption & 0x30)==0x10)?1:((cd.m_sBarOption & 0x30)==0x20)?2:3;
		} else if (cd.m_sLinePitch<1 || cd.m_sLinePitch>15) {
			iStopChar = 0;
		} else {
			iStopChar = (cd.m_sLinePitch-1);
		}

		setCheckDegitType(iCheckDigit);
		setStartChar(iStartChar);
		setStopChar(iStopChar);

		setUsedSpecialChar((cd.m_sBarOption&0x40)>0);
		setSpecialChar(specialChar);


		// QR reuses bit 1 as the model and m_sBarRateWideNarrow as the error level. That field has
		// already gone through setWidePerNarrow.
		if (cd.m_sBarType == SYMBOL_QRCODE) {
			setModel(cd.m_sBarOption & 1);
			setErrorLevel(cd.m_sBarRateWideNarrow);
		}

		// PDF417 reads its layout from the position and pitch fields. The values are stored
		// without range checks.
		if (cd.m_sBarType == SYMBOL_PDF417) {
			setPDFColumns(cd.m_sPosH);
			setPDFRows(cd.m_sPosV);
			setPDFModuleAspect(cd.m_sBarRateGapNarrow);
			setPDFSymbolAspect(cd.m_sLinePitch);
			setErrorLevel(cd.m_sBarRateWideNarrow);
			setErrorPercentage(cd.m_sCharPitch);
		}

		int width,height;
		// Orientations 1 and 3 swap the box extents, so Width and Height describe the unrotated
		// symbol.
		if (cd.m_sOrientation == 0 || cd.m_sOrientation == 2) {
			width = cd.m_iBoxRight - cd.m_iBoxLeft;
			height = cd.m_iBoxBottom - cd.m_iBoxTop;
		} else {
			width = cd.m_iBoxBottom - cd.m_iBoxTop;
			height = cd.m_iBoxRight - cd.m_iBoxLeft;
		}

		setPos(cd.m_iBoxLeft, cd.m_iBoxTop, width, height);
		setNarrowbarWidth(cd.m_sBarDensity);
	}
	
	/**
	 * The base returns null. encodeSymbol calls this on the delegate, so the result comes from
	 * whichever class setSymbolClass picked.
	 */
	protected CSymbol encode()
	{
		return null;
	}
	
	/**
	 * バーコードオブジェクト情報、文字列からバーコードを囲む長方形を算出し、座標系も左上が０点となるようにして
	 * バーコード生成を行います。
	 * @param cd
	 * @param stData
	 * @param specialChar
	 * @return
	 */
	public final CSymbol encodeSymbol(CPPDDV3FormObjCharData cd, String stData, byte specialChar)
	{
		// A new delegate is built on every call, so values given to earlier setters are discarded.
		setSymbolClass(cd.m_sBarType);
		setProperty(cd, stData, specialChar);
		return sym.encode();
	}

	/**
	 * 指定された位置と属性からエンコードを実行します。
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @param cd
	 * @param stData
	 * @param specialChar
	 * @return
	 */
	public final CSymbol encodeSymbol(int x, int y, int w, int h, CPPDDV3FormObjCharData cd, String stData, byte specialChar)
	{
		setSymbolClass(cd.m_sBarType);
		setProperty(cd, stData, specialChar);
		// The explicit box replaces the one setProperty derived. w and h are swapped for
		// orientations 1 and 3, just as setProperty does.
		if (cd.m_sOrientation == 0 || cd.m_sOrientation == 2)
			setPos( x, y, w, h);
		else
			setPos( x, y, h, w);
		return sym.encode();
	}
	/**
	 * 保持している属性からエンコードを実行します。
	 */
	public final CSymbol encodeSymbol()
	{
		// Returns null until a type has been set through a constructor or setSymbolClass.
		if (sym == null)
			return null;
		
		return sym.encode();
	}

	// ***** 補助関数  *****
	protected int narrowpixelget(int narrowwidth, int BarWidthAdj)
	{
		int	narrowpixel;
		// Truncating conversion of narrowwidth; for example, 500 at 1440 dpi gives 28. Only the
		// adjustment is returned, not narrowpixel itself.
		narrowpixel = narrowwidth * Dpi / 25400;

		int baradj = 0;

		// A negative adjustment applies only when narrowpixel exceeds 1, and is limited so the bar
		// keeps at least 1. For example, narrowpixel 3 with adjustment -5 gives -2. The result is
		// scaled by the integer ratio windowExt/viewportExt, so 1/2 yields 0.
		if (BarWidthAdj < 0)	{
			if (narrowpixel > 1)	{
				if (narrowpixel + BarWidthAdj < 1)
					baradj = 1 - narrowpixel;
				else
					baradj = BarWidthAdj;
				baradj = (windowExt / viewportExt) * baradj;
			}
		}
		else	{
			// A positive adjustment applies only when it does not exceed narrowpixel. Otherwise
			// the result is 0.
			if (narrowpixel >= BarWidthAdj)
				baradj = (windowExt / viewportExt) * BarWidthAdj;
		}
		return baradj;
	}
  
	protected int changeMMToLog(int pos)
	{
		// The long product avoids int overflow before division. The value is computed in tenths
		// and then rounded: only remainders above 5 round up, so 0.5 rounds down. For example, Dpi
		// 1440, pos 3528 and ratio 1 give 2000 and then 200. A value of -17 becomes 0.
		int log = (int)(((long)Dpi * pos * windowExt/ 2540/ viewportExt));
		int count = log / 10;
		int	mod = Math.abs(log) - Math.abs(count) * 10;
		if (mod > 5)
			count ++;

		return count;
	}

	protected char[] convertString(String stSrc)
	{
		byte[] bSrc = null;
		try {
			// Each MS932 byte becomes one char in 0..255. Without escape decoding, the returned
			// array has exactly the byte count.
			bSrc = stSrc.getBytes("MS932");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		int iLength = bSrc.length;
		char[] chDest = new char[iLength];

		int iNumberOfChar = 0;
		boolean blConvert = false;
		boolean blFail = false;

		// Escape decoding applies only to QR and PDF417, and only with a positive escape byte and
		// blUsedSpecialChar set.
		if (specialChar>0 && blUsedSpecialChar && (barcodetype == SYMBOL_QRCODE || barcodetype == SYMBOL_PDF417))
			blConvert = true;

		for (int i=0 ; i<iLength ; i++) {
			if (blConvert) {
				if (bSrc[i] != specialChar) {
					chDest[iNumberOfChar++] = (char)(bSrc[i]&0xFF);
				} else if (iLength - i>1 && bSrc[i+1]==specialChar) {
					chDest[iNumberOfChar++] = (char)(specialChar&0xFF);
					i++;
				} else if (iLength - i>2 && ((bSrc[i+1]>='0'&&bSrc[i+1]<='9')||(bSrc[i+1]>='A'&&bSrc[i+1]<='F')||(bSrc[i+1]>='a'&&bSrc[i+1]<='f'))
							&& ((bSrc[i+2]>='0'&&bSrc[i+2]<='9')||(bSrc[i+2]>='A'&&bSrc[i+2]<='F')||(bSrc[i+2]>='a'&&bSrc[i+2]<='f'))) {
					// 特殊文字に続く２桁の16進数を１文字に変換する
					char c = 0;
					// The first hex digit becomes the high nibble and the second the low nibble.
					// Subtracting 0x30, 0x37 or 0x57 maps '0'-'9', 'A'-'F' and 'a'-'f' to 0-15, so
					// '4','1' gives 0x41.
					if (bSrc[i+1] >= '0' && bSrc[i+1] <= '9')
						c |= (bSrc[i+1] - 0x30) << 4;
					else if (bSrc[i+1] >= 'A' && bSrc[i+1] <= 'F')
						c |= (bSrc[i+1] - 0x37) << 4;
					else
						c |= (bSrc[i+1] - 0x57) << 4;
					if (bSrc[i+2] >= '0' && bSrc[i+2] <= '9')
						c |= (bSrc[i+2] - 0x30);
					else if (bSrc[i+2] >= 'A' && bSrc[i+2] <= 'F')
						c |= (bSrc[i+2] - 0x37);
					else
						c |= (bSrc[i+2] - 0x57);
					chDest[iNumberOfChar++] = (char)(c&0xFF);
					i += 2;
				} else {
					// A lone escape, or one not followed by two hex digits, aborts decoding and
					// the method returns null.
					blFail = true;
					break;
				}
			} else {
				chDest[iNumberOfChar++] = (char)(bSrc[i]&0xFF);
			}
		}

		if (blConvert) {
			if (!blFail) {
				// Escapes shrink the output, so only the filled prefix is copied.
				char[] chDest2 = new char[iNumberOfChar];
				for (int i=0 ; i<iNumberOfChar ; i++)
					chDest2[i] = chDest[i];

				return	chDest2;
			} else {
				return	null;
			}
		} else {
			return	chDest;
		}
	}

	/**
	 * The parameter sym shadows the field and is the symbol being filled. Lengths are compared in
	 * logical units, treating each character as fontHeight/2 wide.
	 */
	protected void setHumanReadableInfo(CSymbol sym, String stTemp)
	{
		int	w, iNumOfChar, iCharPitch = 0, iTextPosition = 1, iNumOfBreak = -1;

		w = changeMMToLog(Width);
		iNumOfChar = stTemp.length();

		// The automatic height is written back into fontHeight, so later calls reuse it. ITF also
		// forces CharPos to 0.
		if (fontHeight == 0) {
			// -- 0.02mm整数アルゴリズム --
			if (barcodetype == SYMBOL_ITF14 || barcodetype == SYMBOL_ITF16 || barcodetype == SYMBOL_ITF6) {
				fontHeight = changeMMToLog(5720 * Magnification/1000);
				CharPos = 0;
			} else {
				if (CharPos == 0)
					fontHeight = changeMMToLog(3528);
				else
					fontHeight = 180;
			}
			// -- 0.02mmアルゴリズムおわり --
		}
    
		// CharPos bit 4 allows two lines. For EAN128 the break falls after the first space;
		// otherwise it falls where the text overflows. For example, w 1000, fontHeight 200 and 15
		// characters give a break at 10 and a pitch of 1000/10/2-45 = 5.
		if ((CharPos & 4) != 0) {
			// EAN128の場合、スペースが最初に見つかった所まで削る。
			if (barcodetype == SYMBOL_CODE128 && blEAN128) {
				for (int i=0 ; i<iNumOfChar ; i++) {
					if (stTemp.charAt(i) == 0x20) {
						iNumOfBreak = i + 1;
						break;
					}
				}
    		}
			if (iNumOfBreak == -1) {
				if (w * 2 < fontHeight * iNumOfChar)
					iNumOfBreak = w * 2 / fontHeight;
			}
			if (iNumOfBreak !=-1) {
				if (iNumOfBreak != 0)
					iCharPitch = w / iNumOfBreak / 2 - 45;
				iTextPosition = 0;
			}
		}

		// When the text is too wide, CharPos 0 only changes the text position, while bit 2 shrinks
		// the font to fit. For example, w 1000 and 15 characters give height 133.
		if (w * 2 < fontHeight * iNumOfChar) {
			if (CharPos == 0) {
				iTextPosition = 0;
			} else if ((CharPos & 2) != 0) {
				fontHeight = w * 2 / iNumOfChar;
				iTextPosition = 0;
			}
		}

		if (iNumOfBreak == -1) {
			sym.rectText = new Rectangle[1];
			sym.rectText[0] = new Rectangle();
			sym.stText = new String[1];
			sym.stText[0] = stTemp;
			sym.stFontFaceName = new String[1];
			sym.iFontHeight = new int[1];
			sym.iTextPosition = new int[1];
			sym.sCharPitch = new short[1];
			sym.sCharPitch[0] = 0;

			sym.iFontHeight[0] = fontHeight;

			// ITF leaves the rectangle empty, the face name null and the position 0. Direction 0
			// places the strip at the bottom of the box, 2 at the top, 1 on the left and 3 on the
			// right.
			if (barcodetype != SYMBOL_ITF14 && barcodetype != SYMBOL_ITF16 && barcodetype != SYMBOL_ITF6) {
				switch (bPrnDir) {
				case	0:
					sym.rectText[0].x = X;
					sym.rectText[0].y = Y + Height - fontHeight;
					sym.rectText[0].width = changeMMToLog(Width);
					sym.rectText[0].height = fontHeight;
					break;
				case	1:
					sym.rectText[0].x = X;
					sym.rectText[0].y = Y;
					sym.rectText[0].width = fontHeight;
					sym.rectText[0].height = changeMMToLog(Width);
					break;
				case	2:
					sym.rectText[0].x = X;
					sym.rectText[0].y = Y;
					sym.rectText[0].width = changeMMToLog(Width);
					sym.rectText[0].height = fontHeight;
					break;
				case	3:
					sym.rectText[0].x = X + Height - fontHeight;
					sym.rectText[0].y = Y;
					sym.rectText[0].width = fontHeight;
					sym.rectText[0].height = changeMMToLog(Width);
					break;
				}
				sym.stFontFaceName[0] = "ＭＳ ゴシック";	//ＭＳ　ゴシック
				sym.iTextPosition[0] = iTextPosition;
			}
		} else {
			sym.rectText = new Rectangle[2];
			sym.rectText[0] = new Rectangle();
			sym.rectText[1] = new Rectangle();
			sym.stText = new String[2];
			sym.stText[0] = stTemp.substring(0, iNumOfBreak);
			sym.stText[1] = stTemp.substring(iNumOfBreak);
			if( iTextPosition == 4 ){	// JAN/UPC/EANのときはランダムフォントじゃないので同じ文字数にしてやる。
				int iLen1 = sym.stText[0].length();
				int iLen2 = sym.stText[1].length();
				if( iLen1 > iLen2 ){
					for(int i=0; i < iLen1-iLen2; ++i)
						sym.stText[1] = sym.stText[1] + " ";
				}else
				if( iLen2 < iLen2 ){
					for(int i=0; i < iLen2-iLen1; ++i)
						sym.stText[0] = sym.stText[0] + " ";
				}
			}
			sym.stFontFaceName = new String[2];
			sym.iFontHeight = new int[2];
			sym.iTextPosition = new int[2];
			sym.sCharPitch = new short[2];
			sym.stFontFaceName[0] = "ＭＳ ゴシック";
			sym.stFontFaceName[1] = "ＭＳ ゴシック";

			sym.iFontHeight[0] = fontHeight;
			sym.iFontHeight[1] = fontHeight;

			sym.iTextPosition[0] = iTextPosition;
			sym.iTextPosition[1] = iTextPosition;

			switch (bPrnDir) {
			case 0:
				sym.rectText[1].x = X;
				sym.rectText[1].y = Y + Height - fontHeight;
				sym.rectText[1].width = changeMMToLog(Width);
				sym.rectText[1].height = fontHeight;
				sym.rectText[0].x = X;
				sym.rectText[0].y = Y + Height - fontHeight - fontHeight;
				sym.rectText[0].width = changeMMToLog(Width);
				sym.rectText[0].height = fontHeight;
				break;
			case 1:
				sym.rectText[0].x = X + fontHeight;
				sym.rectText[0].y = Y;
				sym.rectText[0].width = fontHeight;
				sym.rectText[0].height = changeMMToLog(Width);
				sym.rectText[1].x = X;
				sym.rectText[1].y = Y;
				sym.rectText[1].width = fontHeight;
				sym.rectText[1].height = changeMMToLog(Width);
				break;
			case 2:
				sym.rectText[0].x = X;
				sym.rectText[0].y = Y + fontHeight;
				sym.rectText[0].width = changeMMToLog(Width);
				sym.rectText[0].height = fontHeight;
				sym.rectText[1].x = X;
				sym.rectText[1].y = Y;
				sym.rectText[1].width = changeMMToLog(Width);
				sym.rectText[1].height = fontHeight;
				break;
			case 3:
				sym.rectText[1].x = X + Height - fontHeight;
				sym.rectText[1].y = Y;
				sym.rectText[1].width = fontHeight;
				sym.rectText[1].height = changeMMToLog(Width);
				sym.rectText[0].x = X + Height - fontHeight - fontHeight;
				sym.rectText[0].y = Y;
				sym.rectText[0].width = fontHeight;
				sym.rectText[0].height = changeMMToLog(Width);
				break;
			}

			// Both lines share one pitch. It stays 0 when no pitch was computed, including a break
			// at index 0.
			sym.sCharPitch[0] = (short)iCharPitch;
			sym.sCharPitch[1] = (short)iCharPitch;
		}
	}
}
