/*
 * Turns the digit string in stSrcData into a CSymbol of bar rectangles and, optionally, a placed
 * human-readable text, by interleaving digit pairs so the first digit of each pair sets five bar
 * widths and the second sets five space widths. encode checks length and characters for each
 * barcodetype and derives narrow, wide and bearer widths from Magnification. It may draw a
 * four-sided bearer frame, then emits a start code, the data pairs with a computed check digit,
 * and a stop code, advancing a running offset pos. It reads and changes shared fields such as X,
 * Y, Width and fontHeight, so the origin and font height left after a call depend on the shifts
 * made here.
 */
package jp.co.dalvalio.pp.print;

import java.awt.Rectangle;
import java.util.Vector;

public class CPPStdPrintSysSymbolItf extends CPPStdPrintSysSymbol {

	// ＩＴＦ
	static final int	FONT_HEIGHT_ITF		= 5720;		/* 文字高さ */
	static final int	FONT_HEIGHT_INTERLEAVE= 3528;		/* 文字高さ */

	/**
	 * Patterns for digits 0 to 9. encode tests bit 0x10 and then shifts left, so only the low five
	 * bits are read, leftmost first, and a set bit means a wide element; each entry has two set
	 * bits among those five.
	 */
	static
	final int	TWOOFFIVETABLE[] = {
							6,		// 0 : 000110
							17,		// 1 : 010001
							9,		// 2 : 001001
							24,		// 3 : 011000
							5,		// 4 : 000101
							20,		// 5 : 010100
							12,		// 6 : 001100
							3,		// 7 : 000011
							18,		// 8 : 010010
							10,		// 9 : 001010
	};

	CPPStdPrintSysSymbolItf() {
	}

	/**
	 * Returns null for empty data, a wrong length for the type, or any non-digit in the part used.
	 * Otherwise it returns a new CSymbol whose vRectBar lists bars in drawing order, with the
	 * bearer frame first when it is drawn.
	 */
	protected CSymbol encode() {

		int[]			BarWidth = new int[2];
		Rectangle			r1, r2, r3, r4;
		int				lTemp, lMod, pos = 0, lBearaW, lBearaWidth, leftmargine, lWidebarWidth;
		short			sCheckDigit = 0;

		// getBytes uses the default charset; only the first iChar bytes are checked and encoded.
		byte[]		c = stSrcData.getBytes();
		int				i, j, iChar = c.length;
		int				TempBarWidth, TempNarrowbarWidth;
		int				Barcode1, Barcode2;
		boolean			blTempBbarPrint;
		int				h, adjust = 0, fontHeight_b = 0;
		int				dir;
		int				baradjust;

		// 文字長チェック
		if (iChar == 0) {		// データなし
			return(null);
		}

		// Type 4 accepts 13 or 14 characters, type 5 accepts 15 or 16, and type 6 accepts 5 or 6.
		// The switch below drops the last character of the longer form, so it is never checked or
		// encoded.
		if (barcodetype == 4 && iChar != 13 && iChar != 14) {
			return(null); 
		}
		if (barcodetype == 5 && iChar != 15 && iChar != 16) {
			return(null); 
		}
		if (barcodetype == 6 && iChar != 5 && iChar != 6) {
			return(null); 
		}
		// Because | binds tighter than &&, type 7 is rejected when it is longer than 132 or when
		// iChar plus iCheck is odd, since digits are consumed in pairs.
		if (barcodetype == 7 && (iChar > 132) | (iChar+iCheck & 0x01) > 0) {
			return(null); 		//奇数文字はＮＧ
		}

		switch (barcodetype) {
			case	4:
					iChar = 13;
					break;
			case	5:
					iChar = 15;
					break;
			case	6:
					iChar = 5;
					break;
		}

		// 文字種チェック
		for (i = 0; i < iChar; i++) {
			switch (c[i]) {
				case	'0':
				case	'1':
				case	'2':
				case	'3':
				case	'4':
				case	'5':
				case	'6':
				case	'7':
				case	'8':
				case	'9':
						continue;
				default:
						return(null);
			}
		}

		// 実サイズ作成開始
		CSymbol symbol = new CSymbol();
		symbol.vRectBar = new Vector<Rectangle>();

		// Rounds a tenth-scaled value half up: at Magnification 100, lTemp is 4800 and lBearaWidth
		// is 480; at 107, lTemp is 5136, the remainder 6 rounds up, and lBearaWidth is 514.
		lTemp = 4800 * Magnification / 100;	// ベアラバー幅

	    lMod = lTemp%10;							// 四捨五入
	    lBearaWidth = lTemp/10;
		if( lMod > 4 )
		{
			lBearaWidth++;
		}

		// Directions 0 and 1 advance positively along the symbol; 2, 3 and any other value step
		// backward, so every offset taken from pos is multiplied by dir.
		if (bPrnDir != 0 && bPrnDir != 1) {	// 逆方向（下・左）
		    dir = -1;
		} else {
		    dir = 1;
		}

		if (barcodetype != 7) {					// ＣＯＤＥ１２８以外
			blTempBbarPrint= blBbarPrint;

			// Same rounding: at Magnification 100, 1016 gives a narrow width of 102 (remainder 6
			// rounds up) and 2540 gives a wide width of 254.
			lTemp = 1016 * Magnification / 100;	// 細バー幅
		    lMod = lTemp%10;							// 四捨五入
 	    	NarrowbarWidth = lTemp/10;
			if( lMod > 4 )
			{
				NarrowbarWidth++;
			}

			lTemp = 2540 * Magnification / 100;	// 太バー幅
		    lMod = lTemp%10;							// 四捨五入
 	    	lWidebarWidth = lTemp/10;
			if( lMod > 4 )
			{
				lWidebarWidth++;
			}

			// 左右余白
			if (QuietZone < 0) {
			    leftmargine = 0;
			} else {
			    leftmargine = QuietZone * 100;
			}

			// バーの長さ
			if (blTempBbarPrint) {
			    // With bearer bars the bar length loses two bearer widths, so the bars plus the
			    // top and bottom strips fit in Height.
			    h = Height - changeMMToLog(lBearaWidth * 2);
			} else {
			    h = Height;
			}

		} else {									// ＣＯＤＥ１２８


			int iTempCheck = iCheck;

			blTempBbarPrint= false;

			// Type 7 keeps the NarrowbarWidth already set and takes the wide width from
			// WidePerNarrow in tenths, rounding up only on a remainder above 5: narrow 31 with
			// ratio 26 gives 806, which becomes 81.
			lTemp = (NarrowbarWidth * WidePerNarrow);	// 太バー幅計算
		    lMod = lTemp%10;
 	    	lWidebarWidth = lTemp/10;
			if( lMod > 5 )
			{
				lWidebarWidth++;
			}

			if (QuietZone < 0) {
			    leftmargine = 0;
			} else {
				leftmargine = QuietZone * 100;
			}

			h = Height;

		}

		// baradjust is added to each drawn bar width but never to pos, so it widens bars without
		// moving later elements.
		baradjust = narrowpixelget(NarrowbarWidth, BarWidthAdj);

		BarWidth[0] = changeMMToLog(NarrowbarWidth);
		BarWidth[1] = changeMMToLog(lWidebarWidth);

		// Width comes from the truncated iChar; directions 2 and 3 use it below to move the origin
		// to the far end of the symbol.
		Width = getBarcodeWidth(iChar, barcodetype);

		// 人間読みあり
		if (blCharPrint) {
			String stTemp = stSrcData;
			if(iCheck > 0 && blCheckPrint)		// チェックデジットがある場合
			{
				// The trailing "?" takes the check digit's place in the text; for type 7 it is
				// swapped for the computed digit after the bars are laid out.
				stTemp = stTemp + "?";
			}
			if (barcodetype == 7) {
				adjust = changeMMToLog(1280);
			}
			else {
				adjust = changeMMToLog(1280 * Magnification / 1000);
			}

			setHumanReadableInfo(symbol, stTemp);
			// Text takes one or two lines beside the bars, so the bar length shrinks by that many
			// font heights plus the gap adjust.
			if (symbol.stText.length != 2) {
			    h -= fontHeight + adjust;
			}
			else {											// 下部２行文字印字
				h -= fontHeight + fontHeight + adjust;
			}
		}

		fontHeight_b = fontHeight;
		// fontHeight_b keeps the unscaled height for origin offsets, while the scaled field value
		// goes to the text rectangle and iFontHeight; for example, 100 becomes 130.
		fontHeight = (fontHeight * 13) / 10;		// 文字高さを1.3倍にする

		// Moves the origin to leave room for the text. Direction 1 adds the text height on X.
		// Direction 2 moves by the symbol width on X and adds the text height on Y. Direction 3
		// moves by the width on Y.
		switch(bPrnDir) {		// 符号つき加算（－を入れる）
			case 1:									// 上 -> 右
										X += fontHeight_b + adjust;
								if( symbol.stText != null && symbol.stText.length == 2 )		// 下部２行書き
								{
									X += fontHeight_b;
								}
										break;
			case 2:								// 上 -> 下
										X += changeMMToLog(Width);
										Y += fontHeight_b + adjust;
								if( symbol.stText != null && symbol.stText.length == 2 )		// 下部２行書き
								{
									Y += fontHeight_b;
								}
										break;
			case 3:									// 上 -> 左
										Y += changeMMToLog(Width);
										break;
			default:
										break;
		}

	    pos = leftmargine;

		if (blTempBbarPrint) {			// バーコードＢＬＯＣＫ印字
		    // leftmargine is reused here as the gap between the bearer frame and the bars,
		    // replacing the quiet zone value. Unlike the bar widths it is not divided by ten: at
		    // Magnification 100 it is 1016.
		    leftmargine = 1016 * Magnification / 100;
		    // バーコードＢＬＯＣＫサイズ
		    if (barcodetype == 4) {
		        // The inner frame length is a fixed multiple of the narrow width plus both gaps:
		        // type 4 with narrow 102 gives 102*1205/10 = 12291, plus 2032, for 14323.
		        lBearaW = (NarrowbarWidth * 1205) / 10;
			    lBearaW = (int)((long)lBearaW + (long)(leftmargine * 2.0));
		    } else if (barcodetype == 5){
		        lBearaW = (NarrowbarWidth * 1365) / 10;
			    lBearaW = (int)((long)lBearaW + (long)(leftmargine * 2.0));
		    } else {
		        lBearaW = (NarrowbarWidth * 565) / 10;
			    lBearaW = (int)((long)lBearaW + (long)(leftmargine * 2.0));
		    }

		    if (barcodetype != 7) {
				if (bPrnDir == 1) {
				    X += adjust;
				} else if (bPrnDir == 2) {
				    Y += adjust;
				}
		    }

			// バーコードＢＬＯＣＫ印字
			r1 = new Rectangle();
			r2 = new Rectangle();
			r3 = new Rectangle();
			r4 = new Rectangle();

		    switch(bPrnDir) {			// 符号つき加算（－を入れる）
				case 0:									// 上 -> 上
				case 2:									// 上 -> 下
		    		int	x, y;
					if( bPrnDir == 0 )
					{
				    	x	= X;
				    	y	= Y;
				    } else {
				    	x	= X - changeMMToLog(lBearaW + lBearaWidth * 2);
						y	= Y;
				    }

										// r1 and r4 are full-height side bars, and r2 and r3 are
										// the top and bottom strips between them, so the four
										// rectangles enclose bars of length h.
										r1.x = x;
										r1.y = y;
										r1.width = changeMMToLog(lBearaWidth);
										r1.height = h + changeMMToLog(lBearaWidth * 2);

										r2.x = x + changeMMToLog(lBearaWidth);
										r2.y = y;
										r2.width = changeMMToLog(lBearaW);
										r2.height = changeMMToLog(lBearaWidth);

										r3.x = x + changeMMToLog(lBearaWidth);
										r3.y = y + h + changeMMToLog(lBearaWidth);
										r3.width = changeMMToLog(lBearaW);
										r3.height = changeMMToLog(lBearaWidth);

										r4.x = x + changeMMToLog(lBearaW + lBearaWidth);
										r4.y = y;
										r4.width = changeMMToLog(lBearaWidth);
										r4.height = h + changeMMToLog(lBearaWidth * 2);

										break;

				case 1:									// 上 -> 右
				case 3:									// 上 -> 左
		    		if( bPrnDir == 1 )
					{
				    	x	= X;
				    	y	= Y;
				    } else {
 				    	x	= X;
						y	= Y - changeMMToLog(lBearaW + lBearaWidth * 2);
				    }
										// In rotated directions r1 and r3 cross the whole symbol
										// length at each end of the bars, and r2 and r4 run along
										// the bar length h on either side.
										r1.x = x;
										r1.y = y;
										r1.width = changeMMToLog(lBearaWidth);
										r1.height = changeMMToLog(lBearaW + lBearaWidth * 2);

										r2.x = x + changeMMToLog(lBearaWidth);
										r2.y = y;
										r2.width = h;
										r2.height = changeMMToLog(lBearaWidth);

										r3.x = x + h + changeMMToLog(lBearaWidth);
										r3.y = y;
										r3.width = changeMMToLog(lBearaWidth);
										r3.height = changeMMToLog(lBearaW + lBearaWidth * 2);

										r4.x = x + changeMMToLog(lBearaWidth);
										r4.y = y + changeMMToLog(lBearaW + lBearaWidth);
										r4.width = h;
										r4.height = changeMMToLog(lBearaWidth);

										break;
			}
			symbol.vRectBar.addElement(r1);
			symbol.vRectBar.addElement(r2);
			symbol.vRectBar.addElement(r3);
			symbol.vRectBar.addElement(r4);

		    // Along the symbol, bars now start one bearer width plus the inner gap in. The origin
		    // also moves one bearer width along the bars, so they begin past the first strip.
		    pos = lBearaWidth;
		    // バーコードＢＬＯＣＫ分移動
		    switch(bPrnDir) {
		         case 0:
		         case 2:
											Y += changeMMToLog(lBearaWidth);
											break;
		         case 1:
		         case 3:
											X += changeMMToLog(lBearaWidth);
											break;
		    }

		    pos += leftmargine;

		}

		// スタートコード印字
		r1 = new Rectangle();
		r2 = new Rectangle();

		switch(bPrnDir) {		// 符号つき加算（－を入れる）
			case 0:									// 上 -> 上
			case 2:									// 上 -> 下
																	// Start code: two narrow bars, each followed by a
																	// narrow space, so pos grows by twice the narrow
																	// width per bar.
																	r1.x = X + changeMMToLog(pos) * dir;
																	r1.y = Y;
																	r1.width = BarWidth[0] + baradjust;
																	r1.height = h;
									if (bPrnDir == 2)
									{
																	// In reverse directions pos counts backward from the
																	// origin, so each rectangle is shifted by its own
																	// width to end at that point instead of starting
																	// there.
																	r1.x -= r1.width;
								 	}
										pos += NarrowbarWidth * 2;
																	r2.x = X + changeMMToLog(pos) * dir;
																	r2.y = Y;
																	r2.width = BarWidth[0] + baradjust;
																	r2.height = h;
									if (bPrnDir == 2)
									{
																	r2.x -= r2.width;
								 	}
										pos += NarrowbarWidth * 2;
										break;
			case 1:									// 上 -> 右
			case 3:									// 上 -> 左
																	r1.x = X;
																	r1.y = Y + changeMMToLog(pos) * dir;
																	r1.width = h;
																	r1.height = BarWidth[0] + baradjust;
									if (bPrnDir == 3)
									{
																	r1.y -= r1.height;
								 	}
										pos += NarrowbarWidth * 2;
																	r2.x = X;
																	r2.y = Y + changeMMToLog(pos) * dir;
																	r2.width = h;
																	r2.height = BarWidth[0] + baradjust;
									if (bPrnDir == 3)
									{
																	r2.y -= r2.height;
								 	}
										pos += NarrowbarWidth * 2;
										break;
		}
		symbol.vRectBar.addElement(r1);
		symbol.vRectBar.addElement(r2);

	    // Steps two digits at a time. The first digit's pattern drives the bars and the second's
	    // drives the spaces, while the check sum adds weight 3 for even positions and 1 for odd
	    // ones.
	    for (i = 0; i < iChar + iCheck; i += 2) {

								// With an odd digit count the last digit pairs with the check
								// digit. For "12345" the sum is 1*3+2 = 5, then 5+3*3+4 = 18, then
								// 18+5*3 = 33, so m is 3 and the check digit is 40-33 = 7; a sum
								// of 30 would give 10, which becomes 0.
								if( iChar > 0 && i == (iChar-1) )	// チェックデジット処理
								{
								Barcode1 = (c[i] - '0');
								sCheckDigit += (Barcode1*3);
								if( sCheckDigit > 0 )
								{
									int	m = sCheckDigit/10;
									sCheckDigit	= (short)((m+1) * 10 - sCheckDigit);
									if( sCheckDigit == 10 )
									{
										sCheckDigit	= 0;
									}
								}
								if( Barcode1 <0 || Barcode1 >10 || sCheckDigit < 0 || sCheckDigit >10 )
								{
									return(null);
								}
								Barcode1	= TWOOFFIVETABLE[Barcode1];
								Barcode2	= TWOOFFIVETABLE[sCheckDigit];
	
								}else{
								Barcode1 = (c[i] - '0');
								Barcode2 = (c[i+1] - '0');
								if( Barcode1 <0 || Barcode1 >10 || Barcode2 < 0 || Barcode2 >10 )
								{
									return(null);
								}
								sCheckDigit = (short)(sCheckDigit+Barcode1*3+Barcode2);
								Barcode1	= TWOOFFIVETABLE[Barcode1];
								Barcode2	= TWOOFFIVETABLE[Barcode2];
								}

	        // Each of the five steps draws one bar sized by bit 0x10 of Barcode1. It then advances
	        // pos by that bar and by the space width set by bit 0x10 of Barcode2.
	        for (j = 0; j < 5; j++) {

			     // バー印字
			     r1 = new Rectangle();

			     if((Barcode1 & 0x010) > 0) {
					TempBarWidth = BarWidth[1];
					TempNarrowbarWidth = lWidebarWidth;
				 } else {
					TempBarWidth = BarWidth[0];
					TempNarrowbarWidth = NarrowbarWidth;
				 }

		    	 switch(bPrnDir) {		// 符号つき加算（－を入れる）
					case 0:									// 上 -> 上
					case 2:									// 上 -> 下
										r1.x = X + changeMMToLog(pos) * dir;
										r1.y = Y;
										r1.width = TempBarWidth + baradjust;
										r1.height = h;
									if (bPrnDir == 2)
									{
										r1.x -= r1.width;
								 	}
										break;
					case 1:									// 上 -> 右
					case 3:									// 上 -> 左
										r1.x = X;
										r1.y = Y + changeMMToLog(pos) * dir;
										r1.width = h;
										r1.height = TempBarWidth + baradjust;
									if (bPrnDir == 3)
									{
										r1.y -= r1.height;
								 	}
										break;
		    	}
				pos += TempNarrowbarWidth;
				if ((Barcode2 & 0x010) > 0) {
		    		pos += lWidebarWidth;
    			} else {
		    		pos += NarrowbarWidth;
    			}
				// Shifting brings the next element into bit 0x10; bits pushed higher are never
				// tested again.
				Barcode1 = Barcode1 << 1;
				Barcode2 = Barcode2 << 1;


				// バーの出力
				symbol.vRectBar.addElement(r1);

	        }

	    }

	    // ストップコード印字
	    r1 = new Rectangle();
	    r2 = new Rectangle();

	    // Stop code: a wide bar, a narrow space, then a narrow bar.
	    switch(bPrnDir) {		// 符号つき加算（－を入れる）
			case 0:									// 上 -> 上
			case 2:									// 上 -> 下
								r1.x = X + changeMMToLog(pos) * dir;
								r1.y = Y;
								r1.width = BarWidth[1] + baradjust;
								r1.height = h;
								if( bPrnDir == 2 )
								{
									r1.x -= r1.width;
						 		}
								pos += NarrowbarWidth + lWidebarWidth;
								r2.x = X + changeMMToLog(pos) * dir;
								r2.y = Y;
								r2.width = BarWidth[0] + baradjust;
								r2.height = h;
								if( bPrnDir == 2 )
								{
									r2.x -= r2.width;
						 		}
								break;
			case 1:									// 上 -> 右
			case 3:									// 上 -> 左
								r1.x = X;
								r1.y = Y + changeMMToLog(pos) * dir;
								r1.width = h;
								r1.height = BarWidth[1] + baradjust;
								if( bPrnDir == 3 )
								{
									r1.y -= r1.height;
						 		}
								pos += NarrowbarWidth + lWidebarWidth;
								r2.x = X;
								r2.y = Y + changeMMToLog(pos) * dir;
								r2.width = h;
								r2.height = BarWidth[0] + baradjust;
								if( bPrnDir == 3 )
								{
									r2.y -= r2.height;
						 		}
								break;
	    }

		symbol.vRectBar.addElement(r1);
		symbol.vRectBar.addElement(r2);

	    pos += NarrowbarWidth;

	    if (blCharPrint) {

			if (barcodetype == 7) {
				if(iCheck > 0 && blCheckPrint)		// チェックデジットがある場合
				{
									 // For type 7 the last character of the last text line, the
									 // "?" appended earlier, becomes the check digit; a last line
									 // of one character or less is replaced outright.
									 if( symbol.stText.length == 2 )			// 下部２行書き
									 {
									 	int iLen = symbol.stText[1].length();
									 	if( iLen > 1 )
									 	{
											symbol.stText[1]	= symbol.stText[1].substring(0, iLen-1);

											symbol.stText[1] = symbol.stText[1] + String.valueOf((int)sCheckDigit);
										}else{
											symbol.stText[1] =	String.valueOf((int)sCheckDigit);
										}
									}else{
									 	int iLen = symbol.stText[0].length();
										symbol.stText[0]	= symbol.stText[0].substring(0, iLen-1);

										symbol.stText[0] = symbol.stText[0]  + String.valueOf((int)sCheckDigit);
									}
				}

			} else {

				 int StartPos;

				 // Text for the other types is rebuilt here, overriding setHumanReadableInfo. It
				 // starts after the margin, the bearer width and a fixed lead of 10000 for type 6,
				 // or 25000 otherwise, scaled by Magnification/1000.
				 if (barcodetype == 6) {
					StartPos = changeMMToLog(leftmargine + lBearaWidth + ((10000 * Magnification / 1000)));
				 } else {
					StartPos = changeMMToLog(leftmargine + lBearaWidth + ((25000 * Magnification / 1000)));
				 }

				symbol.stText[0] = "";

				 int p = 0;
				 // Digits are grouped with spaces and the check digit is appended: type 4 data
				 // "1234567890123" becomes "123 45678 90123 " followed by the check digit. Type 5
				 // uses three groups of five and type 6 five digits and a space. p is a fixed text
				 // width for each type.
				 if (barcodetype == 4) {
					for (i = 0; i < 13; i++) {
						symbol.stText[0] = symbol.stText[0] + stSrcData.substring(i, i + 1);
						if ((i == 2) || (i == 7) || (i == 12)) {
						    symbol.stText[0] = symbol.stText[0] + " ";
						}
					}
					p = changeMMToLog(77690 * Magnification / 1000);
				 } else if (barcodetype == 5) {
					 for (i = 0; i < 15; i++) {
						symbol.stText[0] = symbol.stText[0] + stSrcData.substring(i, i + 1);
						if ((i == 4) || (i == 9) || (i == 14)) {
						    symbol.stText[0] = symbol.stText[0] + " ";
						}
					 }
					p = changeMMToLog(86830 * Magnification / 1000);
				 } else {
					for (i = 0; i < 5; i++) {
						symbol.stText[0] = symbol.stText[0] + stSrcData.substring(i, i + 1);
						if (i == 4) {
						    symbol.stText[0] = symbol.stText[0] + " ";
						}
					}
					p = changeMMToLog(31990 * Magnification / 1000);
				 }
				 	symbol.stText[0] = symbol.stText[0] + String.valueOf((int)sCheckDigit);

				 // ベアラバー分戻す
				 if (blBbarPrint) {
					switch(bPrnDir) {		// 符号つき加算（－を入れる）
						case 0:									// 上 -> 上
						case 2:									// 上 -> 下
										Y -= changeMMToLog(lBearaWidth);
										break;
						case 1:									// 上 -> 右
						case 3:									// 上 -> 左
														X -= changeMMToLog(lBearaWidth);
										break;
					}
				 }
				 if (bPrnDir == 1) {
				    X -= adjust;
				 } else if (bPrnDir == 2) {
				    Y -= adjust;
				 }
				 // Direction 0 puts the text at the bottom of Height using the unscaled height,
				 // and direction 2 ends it StartPos before the origin. The rotated directions swap
				 // width and height and use the scaled fontHeight across the bars.
				 switch(bPrnDir) {		// 符号つき加算（－を入れる）
						case 0:									// 上 -> 上
											symbol.rectText[0].x = X + StartPos;
											symbol.rectText[0].y = Y + Height - fontHeight_b;
											symbol.rectText[0].width = p;
											symbol.rectText[0].height = fontHeight;
											break;
						case 1:									// 上 -> 右
											symbol.rectText[0].x = X - fontHeight;
											symbol.rectText[0].y = Y + StartPos;
											symbol.rectText[0].width = fontHeight;
											symbol.rectText[0].height = p;
											break;
						case 2:									// 上 -> 下
											symbol.rectText[0].x = X - p - StartPos;
											symbol.rectText[0].y = Y - fontHeight;
											symbol.rectText[0].width = p;
											symbol.rectText[0].height = fontHeight;
											break;
						case 3:									// 上 -> 左
											symbol.rectText[0].x = X + Height - fontHeight_b;
											symbol.rectText[0].y = Y - p - StartPos;
											symbol.rectText[0].width = fontHeight;
											symbol.rectText[0].height = p;
											break;
				 }
						symbol.stFontFaceName[0] = "JBCC OCR-B";
						symbol.iFontHeight[0] = fontHeight;
						symbol.iTextPosition[0] = 3;
				}		// ＣＯＤＥ１２８でない
			}		// ＣＨＡＲ印字ＯＮ
	    return(symbol);

	}

}
