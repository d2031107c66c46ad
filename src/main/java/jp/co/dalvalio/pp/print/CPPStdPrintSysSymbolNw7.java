/*
 * Turns the source text into an NW7 barcode: encode checks the characters, settles the start and
 * stop characters, works out a check digit and emits one Rectangle per bar into a CSymbol, with
 * optional human-readable text. The inherited settings must be set before encode runs: bar widths
 * and ratios, quiet zone, print direction, origin and check-digit mode. encode adds offsets to the
 * inherited X and Y, so each call shifts them further. NW7TABLE row 0 holds the 7-element bar
 * patterns and row 1 the mod 7/9 weights. getStartOrStopChar and getCheckDigitChar turn the
 * computed values back into printed characters.
 */
package jp.co.dalvalio.pp.print;

import java.awt.Rectangle;
import java.util.Vector;

/**
 * NW7のエンコード
 */
public class CPPStdPrintSysSymbolNw7 extends CPPStdPrintSysSymbol {

	// バーコードキャラクタテーブル
   static final int[][] NW7TABLE = {
      // 0     1     2     3     4     5     6     7     8     9
      { 0x03, 0x06, 0x09, 0x60, 0x12, 0x42, 0x21, 0x24, 0x30, 0x48,
        0x0c, 0x18, 0x45, 0x51, 0x54, 0x15, 0x1a, 0x29, 0x0b, 0x0e },
      // チェックデジット計算用の値
      { 0x0, 0x1, 0x2, 0x3, 0x4, 0x5, 0x6, 0x7, 0x8, 0x9,
         0x5, 0x4, 0x2, 0x7, 0x6, 0x3, 0x0, 0x0, 0x0, 0x0 }
	};

	/**
	 * コンストラクタ
	 */
	CPPStdPrintSysSymbolNw7() {
	}

	/**
	 * イメージデータの変換
	 */
	protected CSymbol encode()
	{
		// Returns null for empty input, input over 132 bytes, or any byte not handled by the
		// switch below; otherwise a CSymbol whose vRectBar lists the bar rectangles in drawing
		// order.
		int 	i, j, k, baradjust;
		int		leftmargine, iTempStartChar = 1, iTempStopChar = 1, adjust = 0;
		int		TempBarWidth, TempNarrowbarWidth, dir, Barcode, barHeight;
		int 	iChar, pos, start, end;
		int		BarWidth[] = new int[2];
		byte[]	data;
		String	str2, stTemp;
		int		BarcodeWidth, WidebarWidth, GapWidth;
		short 	sCheckDigit=0;
		int 	iLen;
		Rectangle rect;
        CSymbol sym;

		data = stSrcData.getBytes();
		iChar = data.length;
        if (iChar == 0) return null;

		// データのチェック
		k=data.length;
		if (k > 132) {
			return null;
		}
		else {
		   // The configured StartChar/StopChar are used unless a start/stop letter at the first or
		   // last position overrides them.
		   iTempStartChar = StartChar;
		   iTempStopChar = StopChar;
			// First pass validates and builds the mod 16 sum: digits count their own value, '-'
			// 10, '$' 11, ':' 12, '/' 13, '.' 14, '+' 15, start/stop characters 16 to 19 by group;
			// start/stop letters anywhere but the ends give null.
			for (i=0; i < k; i++) {
				switch (data[i]) {
					case 0x24:
						sCheckDigit += 11;
						break;
					case 0x2b:
						sCheckDigit += 15;
						break;
					case 0x2d:
						sCheckDigit += 10;
						break;
					case 0x2e:
						sCheckDigit += 14;
						break;
					case 0x2f:
						sCheckDigit += 13;
						break;
					case 0x30:
					case 0x31:
					case 0x32:
					case 0x33:
					case 0x34:
					case 0x35:
					case 0x36:
					case 0x37:
					case 0x38:
					case 0x39:
						sCheckDigit = (short)(sCheckDigit + data[i] - 0x30);
						break;
					case 0x3a:
						sCheckDigit += 12;
						break;
					case 0x41:	// A
						// Start/stop codes are a-d 0-3, A-D 4-7, t 8, n 9, * 10, e 11, T 12, N 13,
						// E 14, matching getStartOrStopChar; e and E add 19 like d and D.
						if (i == 0) iTempStartChar = 4;
						else if (i == k - 1) iTempStopChar = 4;
						else return null;
						sCheckDigit += 16;
						break;
					case 0x42:	// B
						if (i == 0) iTempStartChar = 5;
						else if (i == k - 1) iTempStopChar = 5;
						else return null;
						sCheckDigit += 17;
						break;
					case 0x43:	// C
						if (i == 0) iTempStartChar = 6;
						else if (i == k - 1) iTempStopChar = 6;
						else return null;
						sCheckDigit += 18;
						break;
					case 0x44:	// D
						if (i == 0) iTempStartChar = 7;
						else if (i == k - 1) iTempStopChar = 7;
						else return null;
						sCheckDigit += 19;
						break;
					case 0x45:	// E
						if (i == 0) iTempStartChar = 14;
						else if (i == k - 1) iTempStopChar = 14;
						else return null;
						sCheckDigit += 19;
						break;
					case 0x61:	// a
						if (i == 0) iTempStartChar = 0;
						else if (i == k - 1) iTempStopChar = 0;
						else return null;
						sCheckDigit += 16;
						break;
					case 0x62:	// b
						if (i == 0) iTempStartChar = 1;
						else if (i == k - 1) iTempStopChar = 1;
						else return null;
						sCheckDigit += 17;
						break;
					case 0x63:	// c
						if (i == 0) iTempStartChar = 2;
						else if (i == k - 1) iTempStopChar = 2;
						else return null;
						sCheckDigit += 18;
						break;
					case 0x64:	// d
						if (i == 0) iTempStartChar = 3;
						else if (i == k - 1) iTempStopChar = 3;
						else return null;
						sCheckDigit += 19;
						break;
					case 0x65:	// e
						if (i == 0) iTempStartChar = 11;
						else if (i == k - 1) iTempStopChar = 11;
						else return null;
						sCheckDigit += 19;
						break;
					case 0x54:	// T
					case 0x74:	// t
						if (i == 0) {
							if (data[i] == 0x54) iTempStartChar = 12;
							else iTempStartChar = 8;
						}
						else if (i == k - 1) {
							if (data[i] == 0x54) iTempStopChar = 12;
							else iTempStopChar = 8;
						}
						else return null;
						sCheckDigit += 16;
						break;
					case 0x4e:	// N
					case 0x6e:	// n
						if (i == 0) {
							if (data[i] == 0x4e) iTempStartChar = 13;
							else iTempStartChar = 9;
						}
						else if (i == k - 1) {
							if (data[i] == 0x4e) iTempStopChar = 13;
							else iTempStopChar = 9;
						}
						else return null;
						sCheckDigit += 17;
						break;
					case 0x2a:
						if (i == 0) iTempStartChar = 10;
						else if (i == k - 1) iTempStopChar = 10;
						else return null;
						sCheckDigit += 18;
						break;
					default:
						return null;
				}
			}

         sym = new CSymbol();
         sym.vRectBar = new Vector();

         start = 0;
         end = iChar;

         // A start/stop letter at either end acts as start/stop and is dropped from the data. For
         // an end without one, the configured start/stop value is added to the mod 16 sum here.
         if (data[0] == 0x2a || data[0] > 0x3a) start++;
         // For a one-letter input such as "a", start becomes 1 and this test keeps end at 1, so
         // iChar is 0 and the configured stop value is still added below.
         if (end > start && (data[end - 1] == 0x2a || data[end - 1] > 0x3a)) end--;
         iChar = end - start;
         // Codes 0,4,8,12 count 16, codes 1,5,9,13 count 17, codes 2,6,10 count 18, and the rest
         // 19; the bar loop uses the same grouping to pick pattern index 16 to 19.
         if (start == 0) {
            if (iTempStartChar == 0 || iTempStartChar == 4 || iTempStartChar == 8 ||
                iTempStartChar == 12) {
               sCheckDigit += 16;
            }
            else if (iTempStartChar == 1 || iTempStartChar == 5 || iTempStartChar == 9 ||
                iTempStartChar == 13) {
               sCheckDigit += 17;
            }
            else if (iTempStartChar == 2 || iTempStartChar == 6 || iTempStartChar == 10) {
               sCheckDigit += 18;
            }
            else {
               sCheckDigit += 19;
            }
         }
         if (end == data.length) {
            if (iTempStopChar == 0 || iTempStopChar == 4 || iTempStopChar == 8 ||
                iTempStopChar == 12) {
               sCheckDigit += 16;
            }
            else if (iTempStopChar == 1 || iTempStopChar == 5 || iTempStopChar == 9 ||
                iTempStopChar == 13) {
               sCheckDigit += 17;
            }
            else if (iTempStopChar == 2 || iTempStopChar == 6 || iTempStopChar == 10) {
               sCheckDigit += 18;
            }
            else {
               sCheckDigit += 19;
            }
         }
		}

		str2 = stSrcData.substring(start, end);
		// Ratios are in tenths: NarrowbarWidth 200 with WidePerNarrow 25 gives a wide bar of 500.
		WidebarWidth = NarrowbarWidth * WidePerNarrow / 10;
		GapWidth = NarrowbarWidth * GapPerNarrow / 10;
		// A negative quiet zone means ten narrow widths of margin.
		if (QuietZone < 0) leftmargine = NarrowbarWidth * 10;
		else leftmargine = QuietZone * 100;

		baradjust = narrowpixelget(NarrowbarWidth, BarWidthAdj);

		// BarWidth holds the converted widths used for rectangle sizes, while pos keeps advancing
		// in the unconverted unit.
		BarWidth[0] = changeMMToLog(NarrowbarWidth);
		BarWidth[1] = changeMMToLog(WidebarWidth);

		Width = BarcodeWidth = getBarcodeWidth(iChar, barcodetype);

		// The text is the start character, the data without end letters, a "?" placeholder when
		// the check digit is printed, and the stop character; the placeholder is replaced after
		// the bar loop, once the check digit is known.
		if (blCharPrint) {
			stTemp = "";
			stTemp += getStartOrStopChar(iTempStartChar);
			stTemp += str2;
         if (iCheck > 0 && blCheckPrint) stTemp += "?";
			stTemp += getStartOrStopChar(iTempStopChar);

   		adjust = changeMMToLog(1280);
         setHumanReadableInfo(sym, stTemp);
         // One font height per text line, plus the fixed adjustment, is taken off the bar height.
         if (sym.stText.length != 2) barHeight = Height - fontHeight - adjust;
         else barHeight = Height - fontHeight - fontHeight - adjust;
		} else {
			barHeight = Height;
		}

		// Directions 1 and 2 move the origin past the text; directions 2 and 3 start at the far
		// end of the barcode because bars are then laid out with dir -1.
		switch(bPrnDir) {
			case 1:
				X += fontHeight + adjust;
				if (sym.stText != null && sym.stText.length == 2) X += fontHeight;
				break;
			case 2:
				X += changeMMToLog(BarcodeWidth);
				Y += fontHeight + adjust;
				if (sym.stText != null && sym.stText.length == 2) Y += fontHeight;
				break;
			case 3:
				Y += changeMMToLog(BarcodeWidth);
				break;
		}

		pos = leftmargine;

		if (bPrnDir == 0 ||
            bPrnDir == 1) dir = 1;
		else dir = -1;

		// 16を法とする方式のみデータ文字の合計値を使う
		if (iCheckDegitType != 3) sCheckDigit = 0;

		// Iterations are the start character, iChar data characters, iCheck check characters and
		// the stop character; "123" with iCheck 1 gives 6: start, three data, check, stop.
		for (i=0; i < iChar + iCheck + 2; i++) {

			if (i == 0) {
				if (iTempStartChar == 0 || iTempStartChar == 4 || iTempStartChar == 8 ||
                iTempStartChar == 12) {
						Barcode = NW7TABLE[0][16];
				}
				else if (iTempStartChar == 1 || iTempStartChar == 5 || iTempStartChar == 9 ||
                iTempStartChar == 13) {
						Barcode = NW7TABLE[0][17];
				}
				else if (iTempStartChar == 2 || iTempStartChar == 6 || iTempStartChar == 10) {
						Barcode = NW7TABLE[0][18];
				}
				else {
						Barcode = NW7TABLE[0][19];
				}
			}
			else if (iCheck == 1 && i == iChar + 1) {
				// At this point sCheckDigit is either the mod 16 sum or the running mod 7/9
				// remainder from the data branch.
				switch (iCheckDegitType) {
					case 1:
						// Type 1 adds one to the mod 7 remainder, so its result ranges from 1 to
						// 7.
						sCheckDigit++;
						break;
					case 3:	// mod 16
						// Example "a12a": 16+1+2+16 = 35, 35 % 16 = 3, 16 - 3 = 13, which selects
						// '/'.
						sCheckDigit %= 16;
						if (sCheckDigit != 0) sCheckDigit = (short)(16 - sCheckDigit);
						break;
				}
				// Row 0 indices 0 to 15 are the data characters, so the check value selects its
				// own pattern.
				Barcode = NW7TABLE[0][sCheckDigit];
			}
			else if (i == iChar + iCheck + 1) {
				if (iTempStopChar == 0 || iTempStopChar == 4 || iTempStopChar == 8 ||
                iTempStopChar == 12) {
						Barcode = NW7TABLE[0][16];
				}
				else if (iTempStopChar == 1 || iTempStopChar == 5 || iTempStopChar == 9 ||
                iTempStopChar == 13) {
						Barcode = NW7TABLE[0][17];
				}
				else if (iTempStopChar == 2 || iTempStopChar == 6 || iTempStopChar == 10) {
						Barcode = NW7TABLE[0][18];
				}
				else {
						Barcode = NW7TABLE[0][19];
				}
			}
			else {
				// Here i runs from 1 to iChar, so the index covers start to end-1 and skips a
				// leading start letter.
				switch (data[i + start - 1]) {
					// Symbols map to row indices 10 to 15, the same values used in the mod 16 sum.
					case 0x24: Barcode = 11; break;
					case 0x2b: Barcode = 15; break;
					case 0x2d: Barcode = 10; break;
					case 0x2e: Barcode = 14; break;
					case 0x2f: Barcode = 13; break;
					case 0x30:
					case 0x31:
					case 0x32:
					case 0x33:
					case 0x34:
					case 0x35:
					case 0x36:
					case 0x37:
					case 0x38:
					case 0x39: Barcode = (data[i + start - 1] - 0x30); break;
					case 0x3a: Barcode = 12; break;
					default:   Barcode = 15; break;
				}
				if (iCheck == 1) {
					switch (iCheckDegitType) {
						case 0:	// mod 7
						case 1:
							// The remainder is the data read as a decimal number mod 7, with
							// symbols weighted by row 1 ('-' counts 5, '+' counts 3); "123" gives
							// 1, 12%7=5, 53%7=4, so type 0 yields 4 and type 1 yields 5.
							sCheckDigit = (short)((sCheckDigit * 0xa + NW7TABLE[1][Barcode]) % 0x7);
							break;
						case 2:	// mod 9
							// Mod 9 on "123": 1, 12%9=3, 33%9=6.
							sCheckDigit = (short)((sCheckDigit * 0xa + NW7TABLE[1][Barcode]) % 0x9);
							break;
					}
				}
				Barcode = NW7TABLE[0][Barcode];
			}

			// Each pattern has 7 elements read from bit 0x40 down by shifting left; a set bit is
			// wide. Even j are bars and odd j are spaces, so '0' (0x03 = 0000011) gives five
			// narrow elements, then a wide space and a wide bar.
			for (j=0; j < 7; j++) {
				if ((Barcode & 0x40) == 0x40) {
					TempBarWidth = BarWidth[1];
					TempNarrowbarWidth = WidebarWidth;
				}
			    else {
					TempBarWidth = BarWidth[0];
					TempNarrowbarWidth = NarrowbarWidth;
				}

				rect = new Rectangle();

                // Only bars create rectangles; spaces just advance pos.
                if ((j & 1) == 0) {
				   switch (bPrnDir) {
				   	case 0:
                        rect.x = X + changeMMToLog(pos) * dir;
					   rect.y = Y;
					   rect.width = TempBarWidth + baradjust;
					   rect.height = barHeight;
					   break;
				   	case 1:
                        rect.x = X;
					   rect.y = Y + changeMMToLog(pos) * dir;
					   rect.width = barHeight;
					   rect.height = TempBarWidth + baradjust;
					   break;
				   	case 2:
                        // With dir -1 the rectangle spans from X - pos - width to X - pos,
                        // mirroring directions 0 and 1.
                        rect.x = X + (changeMMToLog(pos) + TempBarWidth + baradjust) * dir;
					   rect.y = Y;
					   rect.width = TempBarWidth + baradjust;
					   rect.height = barHeight;
					   break;
				   	case 3:
                        rect.x = X;
					   rect.y = Y + (changeMMToLog(pos) + TempBarWidth + baradjust) * dir;
					   rect.width = barHeight;
					   rect.height = TempBarWidth + baradjust;
					   break;
				   }
                sym.vRectBar.addElement(rect);
             }

   			pos += TempNarrowbarWidth;
	    	   Barcode <<= 1;
          }
         // The gap is added after every character, including the stop character.
         pos += GapWidth;
      }

		// The check digit now holds its final value and replaces the "?" placeholder in the text.
		if (blCharPrint && iCheck > 0 && blCheckPrint) {
			if (sym.stText.length == 2) {
				iLen = sym.stText[1].length();
				// A second line longer than one character is treated as ending in "?" plus the
				// stop character; otherwise the last character of the first line is taken as the
				// placeholder and the second line is left as is.
				if (iLen > 1) {
					sym.stText[1] = sym.stText[1].substring(0, iLen - 2);
					sym.stText[1] += getCheckDigitChar(sCheckDigit);
					sym.stText[1] += getStartOrStopChar(iTempStopChar);
				} else {
					iLen = sym.stText[0].length();
					sym.stText[0] = sym.stText[0].substring(0, iLen - 1);
	  				sym.stText[0] += getCheckDigitChar(sCheckDigit);
				}
			} else {
				iLen = sym.stText[0].length();
				sym.stText[0] = sym.stText[0].substring(0, iLen - 2);
				sym.stText[0] += getCheckDigitChar(sCheckDigit);
				sym.stText[0] += getStartOrStopChar(iTempStopChar);
			}
		}

      return sym;
	}

	/**
	 * スタート／ストップ文字取得
	 * @param iStartOrStopChar スタート／ストップ値
	 * @return スタート／ストップ文字
	 */
	protected char getStartOrStopChar(int iStartOrStopChar) {
		char ch;

		// Inverts the code mapping used in encode; any value outside 0 to 13 yields 'E'.
		if (iStartOrStopChar == 0) ch = 'a';
		else if (iStartOrStopChar == 1) ch = 'b';
		else if (iStartOrStopChar == 2) ch = 'c';
		else if (iStartOrStopChar == 3) ch = 'd';
		else if (iStartOrStopChar == 4) ch = 'A';
		else if (iStartOrStopChar == 5) ch = 'B';
		else if (iStartOrStopChar == 6) ch = 'C';
		else if (iStartOrStopChar == 7) ch = 'D';
		else if (iStartOrStopChar == 8) ch = 't';
		else if (iStartOrStopChar == 9) ch = 'n';
		else if (iStartOrStopChar == 10) ch = '*';
		else if (iStartOrStopChar == 11) ch = 'e';
		else if (iStartOrStopChar == 12) ch = 'T';
		else if (iStartOrStopChar == 13) ch = 'N';
		else ch = 'E';

		return ch;
	}

/**
	 * C/D文字取得
	 * @param sCheckDigit C/D値
	 * @return C/D文字
	 */
	protected String getCheckDigitChar(int sCheckDigit) {
		// Values 0 to 15 give the matching data character; anything else gives an empty string.
		String stTemp = "";
		switch (sCheckDigit) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
				stTemp += String.valueOf(sCheckDigit);
				break;
			case 10:
				stTemp += "-";
				break;
			case 11:
				stTemp += "$";
				break;
			case 12:
				stTemp += ":";
				break;
			case 13:
				stTemp += "/";
				break;
			case 14:
				stTemp += ".";
				break;
			case 15:
				stTemp += "+";
				break;
			default:
				break;
		}
		return stTemp;
	}
}
