/*
 * Builds the bar rectangles for a CODE39 symbol from stSrcData and the sizing, direction and text
 * settings inherited from CPPStdPrintSysSymbol. encode() checks the input and strips its '*'
 * marks, works out bar widths and moves the origin for the print direction. It then walks the
 * start character, the data characters, an optional check character and the stop character, adding
 * one Rectangle per bar to the returned CSymbol. The check value is the sum of the data
 * characters' table indexes modulo 43, and getCheckDigitChar() turns that index back into the
 * character written over the "?" placeholder in the human-readable text. encode() changes the X
 * and Y fields that it reads as the origin.
 */
package jp.co.dalvalio.pp.print;

import java.awt.Rectangle;
import java.util.Vector;

public class CPPStdPrintSysSymbolCode39 extends CPPStdPrintSysSymbol {
	/**
	 * Indexed by character value: digits map to 0-9, letters to 10-35 and the seven punctuation
	 * marks to 36-42, and entry 43 is used at the start and stop positions. Each entry is read as
	 * nine elements from bit 0x100 downwards, and a set bit makes that element wide.
	 */
	final static int CODE39TABLE[] = {
		0x34, 0x121, 0x61, 0x160, 0x31, 0x130, 0x70, 0x25,
		0x124, 0x64, 0x109, 0x49, 0x148, 0x19, 0x118, 0x58,
		0x0d, 0x10c, 0x4c, 0x1c, 0x103, 0x43, 0x142, 0x13,
		0x112, 0x52, 0x07, 0x106, 0x46, 0x16, 0x181, 0xc1,
		0x1c0, 0x91, 0x190, 0xd0, 0x85, 0x184, 0xc4, 0xa8,
		0xa2, 0x8a, 0x2a, 0x94
	};
	/****************************************************************
	* Function Name : CPPStdPrintSysSymbolCode39()
	****************************************************************/
	CPPStdPrintSysSymbolCode39()
	{
	};
	/****************************************************************
	* Function Name : encode()
	* Process : CODE39シンボルを生成する
	****************************************************************/
	protected CSymbol encode()
	{
		int			nCount;
		int			iCheckDigit = 0;
		int			Adjust = 0;
		int[] 		BarWidth = new int[2];
		int			WidebarWidth;
		int			GapWidth;
		byte		chars[];
		byte[] 		bWork;
		int leftmargine;
		int Barcode;
		int TempBarWidth,TempNarrowbarWidth;
		int bit;
		int dir;
		int h=0;
		CSymbol sym;

		// 入力データはバイト変換する
		bWork = stSrcData.getBytes();
		nCount = bWork.length;
		// Empty input, or input longer than 132 bytes with any asterisks counted, gives null, so
		// callers must handle getting no symbol.
		if(nCount == 0) return null;
		if(nCount>132) return null;		// Max 132
		int iStart = 0;
		int iEnd = nCount;
		// A leading and a trailing '*' are the start and stop characters: they are not checked or
		// encoded as data, and nCount counts the characters between them.
		if(bWork[0]=='*') {
			iStart++; nCount--;
		}
		// The iEnd>iStart test stops a lone "*" from being treated as both start and stop. For
		// "*", iStart becomes 1 and nCount 0, so only the start and stop characters are drawn; for
		// "*AB*", iStart is 1, iEnd is 3 and nCount is 2.
		if(iEnd>iStart && bWork[iEnd-1]=='*') {
			iEnd--; nCount--;
		}

		// 不正文字チェック
		chars = new byte[nCount];
		// Each accepted byte is copied to chars at index i-iStart. Any other byte, including a '*'
		// inside the data, makes the whole result null.
		for(int i=iStart;i<iEnd;i++){
			switch(bWork[i]){
			case '-':
			case '.':
			case ' ':
			case '$':
			case '/':
			case '+':
			case '%':
			case '0':
			case '1':
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
			case '8':
			case '9':
			case 'A':
			case 'B':
			case 'C':
			case 'D':
			case 'E':
			case 'F':
			case 'G':
			case 'H':
			case 'I':
			case 'J':
			case 'K':
			case 'L':
			case 'M':
			case 'N':
			case 'O':
			case 'P':
			case 'Q':
			case 'R':
			case 'S':
			case 'T':
			case 'U':
			case 'V':
			case 'W':
			case 'X':
			case 'Y':
			case 'Z':
			case 'a':		// 小文字対応
			case 'b':
			case 'c':
			case 'd':
			case 'e':
			case 'f':
			case 'g':
			case 'h':
			case 'i':
			case 'j':
			case 'k':
			case 'l':
			case 'm':
			case 'n':
			case 'o':
			case 'p':
			case 'q':
			case 'r':
			case 's':
			case 't':
			case 'u':
			case 'v':
			case 'w':
			case 'x':
			case 'y':
			case 'z':	// ここまで
				chars[i-iStart] = bWork[i];
				break;
			default:
				return null;
			}
		}

		// WidePerNarrow and GapPerNarrow are tenths of the narrow width. With NarrowbarWidth 300
		// and WidePerNarrow 25, the wide element is 300*25/10 = 750 in the same units, and integer
		// division drops any remainder.
		WidebarWidth = NarrowbarWidth * WidePerNarrow / 10;
		GapWidth = (NarrowbarWidth*GapPerNarrow) / 10;

		// A negative QuietZone falls back to a leading margin of ten narrow widths.
		if(QuietZone < 0) leftmargine = NarrowbarWidth*10;
		else leftmargine = QuietZone*100;					// ミリからマイクロ

		int baradjust = narrowpixelget(NarrowbarWidth,BarWidthAdj);

		// BarWidth holds the drawn widths after changeMMToLog, while NarrowbarWidth and
		// WidebarWidth stay in source units and advance pos. Each bar position is therefore
		// converted from the running total rather than summed from converted widths.
		BarWidth[0] = changeMMToLog(NarrowbarWidth);
		BarWidth[1] = changeMMToLog(WidebarWidth);

		// インスタンスを生成する
		sym = new CSymbol();

		// シンボル構造体
		sym.vRectBar = new Vector();
		Width = getBarcodeWidth(stSrcData.length(),barcodetype);	// マイクロ単位 (the asterisks are taken off there)
		int pos;	// 基準からの距離

		//数値表示要否チェック
		if(blCharPrint){
			// The text is the data between "*" marks, with a "?" placeholder for the check
			// character when that is to be printed. The placeholder is replaced after encoding,
			// once the check value is known.
			String stTemp = "";
			stTemp = "*";
			stTemp += stSrcData.substring(iStart,iEnd);
			if(iCheck>0 && blCheckPrint) 	stTemp += "?";
			stTemp += "*";
			Adjust = changeMMToLog(1280);

			setHumanReadableInfo(sym,stTemp);

			// Bars are shortened by Adjust plus one font height for one text line, or plus two
			// font heights when setHumanReadableInfo splits the text into two lines.
			if(sym.stText.length!=2){
				h = Height - fontHeight - Adjust;
			}
			else {
				h = Height - fontHeight - fontHeight - Adjust;
			}
		}
		else {	// 数値印字なし、格納なし
			h = Height;
		}
		// 印字方向別にポジションのオフセット
		switch(bPrnDir){
			case 0:
				break;
			case 1:
				X += fontHeight+Adjust;
		 		if(sym.stText!=null && sym.stText.length==2){			// 改行
					X += fontHeight;
				}
				break;
			case 2:
				X += changeMMToLog(Width);
				Y += fontHeight+Adjust;
		 		if(sym.stText!=null && sym.stText.length==2){			// 改行
					Y += fontHeight;
				}
				break;
			case 3:
				Y += changeMMToLog(Width);	// 空白とクワイエットゾーンはここまで
				break;
		}
		pos = leftmargine;
		// dir is the sign applied to pos: in directions 0 and 1 bars move away from X or Y, and in
		// directions 2 and 3 they move back towards them.
		if(bPrnDir==1||bPrnDir==0) dir = 1;
		else dir = -1;
		//全キャラクタ分ループ
		for(int iData = 0; iData < nCount + 2 + iCheck;iData++){
			if((iData==0)||(iData==nCount+1+iCheck)) Barcode = CODE39TABLE[43];
			else if((iCheck==1)&&(iData==nCount+1)){
				// The check value is the running sum of data indexes modulo 43. For "AB" it is 10
				// + 11 = 21, encoded with entry 21 and shown as 'L'.
				iCheckDigit = iCheckDigit % 43;
				Barcode = CODE39TABLE[iCheckDigit];
			}
			else {
				// Lower-case letters are shifted down by 0x20 in place, so "ab" encodes and adds
				// to the check sum exactly as "AB" does.
				if((chars[iData-1]>0x60)&&(chars[iData-1]<0x7b)) chars[iData-1]-= 0x20;		// 小文字は一旦大文字にする
				switch(chars[iData-1]){
				case '-':
					Barcode = 36;
					break;
				case '.':
					Barcode = 37;
					break;
				case ' ':
					Barcode = 38;
					break;
				case '$':
					Barcode = 39;
					break;
				case '/':
					Barcode = 40;
					break;
				case '+':
					Barcode = 41;
					break;
				case '%':
					Barcode = 42;
					break;
				case '0':
				case '1':
				case '2':
				case '3':
				case '4':
				case '5':
				case '6':
				case '7':
				case '8':
				case '9':
					Barcode = chars[iData-1]-0x30;
					break;
				case 'A':
				case 'B':
				case 'C':
				case 'D':
				case 'E':
				case 'F':
				case 'G':
				case 'H':
				case 'I':
				case 'J':
				case 'K':
				case 'L':
				case 'M':
				case 'N':
				case 'O':
				case 'P':
				case 'Q':
				case 'R':
				case 'S':
				case 'T':
				case 'U':
				case 'V':
				case 'W':
				case 'X':
				case 'Y':
				case 'Z':
					// Letters map to 10-35 because 'A' is 0x41 and 0x41 - 0x37 = 10.
					Barcode = chars[iData-1]-0x37;
					break;
				default:
					Barcode = 43;	// 異常文字は *
					break;
				}
				// The table index, not the table entry, is added to the check sum.
				iCheckDigit+= Barcode;
				Barcode = CODE39TABLE[Barcode];
			}
			//１文字分ループ
			for(bit = 0;bit < 9;bit++){
				if((Barcode&0x100)>0){
					TempBarWidth = BarWidth[1];
					TempNarrowbarWidth = WidebarWidth;
				} else{
					TempBarWidth = BarWidth[0];
					TempNarrowbarWidth = NarrowbarWidth;
				}
				Rectangle r = new Rectangle();
				// For directions 2 and 3 the bar's own width is added to the offset, so the
				// rectangle ends at the position and stays inside the symbol while pos runs
				// backwards.
				if((bit&1)==0){
					switch(bPrnDir){
					case 0:
						r.x = X + (dir*(changeMMToLog(pos)));		//飛び出す
						r.y = Y;
						r.width = TempBarWidth+baradjust;
						r.height = h;											//長い方に合わせる
						break;
					case 2:
						r.x = X + (dir*(changeMMToLog(pos)+TempBarWidth+baradjust));		//飛び出す
						r.y = Y;
						r.width = TempBarWidth+baradjust;
						r.height = h;											//長い方に合わせる
						break;
					case 1:
						r.x = X;
						r.y = Y + (dir*(changeMMToLog(pos)));			//飛び出す
						r.width = h;											//長い方に合わせる
						r.height = TempBarWidth+baradjust;
						break;
					case 3:
						r.x = X;
						r.y = Y + (dir*(changeMMToLog(pos)+TempBarWidth+baradjust));	//飛び出す
						r.width = h;											//長い方に合わせる
						r.height = TempBarWidth+baradjust;
						break;
					}
					sym.vRectBar.addElement(r);	// ベクトルに登録する
				}
				pos+=TempNarrowbarWidth;
				// The shift brings the next element to bit 0x100, and the mask keeps the value
				// within 16 bits.
				Barcode<<=1;
				Barcode&=0xffff;
			}
			//ギャップを開ける
			pos+=GapWidth;
		}
		// Replaces the trailing "?*" with the check character and "*". When the second line is a
		// single character, only the last character of the first line is replaced.
		if(blCharPrint && (iCheck>0) && blCheckPrint){	// 数値印字あり-->数値文字列の構成
			if(sym.stText.length==2){
				int iLen = sym.stText[1].length();
				if(iLen>1){
					sym.stText[1] = sym.stText[1].substring(0,iLen-2);
					sym.stText[1] += getCheckDigitChar(iCheckDigit);
					sym.stText[1] += "*";
				}
				else {
					iLen = sym.stText[0].length();
					sym.stText[0] = sym.stText[0].substring(0,iLen-1);
					sym.stText[0] += getCheckDigitChar(iCheckDigit);
				}
			}
			else {
				int iLen = sym.stText[0].length();
				sym.stText[0] = sym.stText[0].substring(0,iLen-2);
				sym.stText[0] += getCheckDigitChar(iCheckDigit);
				sym.stText[0] += "*";
			}
		}
		return(sym);
	}
	/****************************************************************
	* Function Name : getCheckDigitChar()
	* Process : チェックディジットを数値文字列に変換する
	****************************************************************/

	protected String getCheckDigitChar(int iDigit)
	{
		String stTemp = "";
		switch(iDigit){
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
			stTemp +=String.valueOf(iDigit);
			break;
		case 10:	// A
		case 11:	// B
		case 12:	// C
		case 13:	// D
		case 14:	// E
		case 15:	// F
		case 16:	// G
		case 17:	// H
		case 18:	// I
		case 19:	// J
		case 20:	// K
		case 21:	// L
		case 22:	// M
		case 23:	// N
		case 24:	// O
		case 25:	// P
		case 26:	// Q
		case 27:	// R
		case 28:	// S
		case 29:	// T
		case 30:	// U
		case 31:	// V
		case 32:	// W
		case 33:	// X
		case 34:	// Y
		case 35:	// Z
			iDigit +=55;
			stTemp +=(char)iDigit;
			break;
		case 36:
			stTemp += "-";
			break;
		case 37:
			stTemp += ".";
			break;
		case 38:
			stTemp +=" ";
			break;
		case 39:
			stTemp +="$";
			break;
		case 40:	// スラッシュ
			stTemp +="/";
			break;
		case 41:
			stTemp +="+";
			break;
		case 42:
			stTemp +="%";
			break;
		default:
			return null;
		}
		return stTemp;
	}
}
