/*
 * Builds the bar rectangles for an Industrial 2 of 5 symbol from a digits-only stSrcData, using
 * the inherited size, direction and text settings. encode() validates the digits, sets the widths
 * and moves the X/Y origin for the print direction. It then adds three start bars, five bars per
 * digit, five more for a check digit when iCheck is set, and three stop bars to the CSymbol. Every
 * element is a bar with a fixed gap after it, and bit 0x10 of each table entry decides whether a
 * bar is wide. The check digit is a weighted mod-10 value that replaces the "?" placeholder in the
 * human-readable text.
 */
package jp.co.dalvalio.pp.print;

import java.awt.Rectangle;
import java.util.Vector;

public class CPPStdPrintSysSymbolIndustrial extends CPPStdPrintSysSymbol {
	/**
	 * Indexed by digit value. Each entry is read as five bits from 0x10 downwards, and a set bit
	 * means a wide bar.
	 */
	final static int TWOOFFIVETABLE[] = { 6, 17, 9, 24, 5,
	                                      20, 12, 3, 18, 10 };
	/****************************************************************
	* Function Name : CPPStdPrintSysSymbolIndustrial()
	* Process : 構築子
	****************************************************************/
	CPPStdPrintSysSymbolIndustrial(){
	};
	/****************************************************************
	* Function Name : encode()
	* Process : インダストリアル2of5シンボルを生成する
	****************************************************************/
	protected CSymbol encode()
	{
		byte		chars[];
		int			iChar;
		short		sCheckDigit = 0;
		int 		lWidebarWidth;
		int 		GapWidth;
		int 		leftmargine;
		int 		baradjust;
		int 		Barcode;
		int 		bit;
		int 		dir;
		int 		pos;
		int 		OrgPos;
		int 		Adjust = 0;
		int			h = 0;
		Rectangle r1,r2,r3;
		int[] 		BarWidth = new int[2];
		CSymbol		sym;
		int 		TempBarWidth,TempNarrowbarWidth;

		// データの妥当性チェック
		chars = stSrcData.getBytes();
		iChar = chars.length;
		// Empty input or more than 132 bytes gives null, and so does any non-digit byte found by
		// the loop below.
		if(iChar == 0) return null;
		if(iChar>132) return null;		// Max 132
		for(int i=0;i<iChar;i++){
			switch (chars[i]) {
			case '0':
			case '1':
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
			case '8':
			case '9': {
				break;
			}
			default: {
				return null;
			}
			}
		}
		// dir makes pos grow forwards for directions 0 and 1, and backwards for directions 2 and
		// 3.
		if(bPrnDir==1||bPrnDir==0) dir = 1;
		else dir = -1;
		// The wide width and the gap are tenths of the narrow width; with NarrowbarWidth 300 and
		// GapPerNarrow 10, the gap is 300.
		lWidebarWidth = NarrowbarWidth * WidePerNarrow / 10;
		GapWidth = (NarrowbarWidth*GapPerNarrow) / 10;

		if(QuietZone < 0)
			leftmargine = NarrowbarWidth*10;
		else
			leftmargine = QuietZone*100;					// ミリからマイクロ

		baradjust = narrowpixelget(NarrowbarWidth,BarWidthAdj);
		BarWidth[0] = changeMMToLog(NarrowbarWidth);
		BarWidth[1] = changeMMToLog(lWidebarWidth);

		// インスタンスを生成する
		sym = new CSymbol();

		// シンボル構造体
		sym.vRectBar = new Vector();
		// Width is computed from the raw digit count, before any check digit is added.
		Width = getBarcodeWidth(iChar,barcodetype);	// マイクロ単位
		pos = leftmargine;			// バーの基準位置

		//数値表示要否チェック
		if(blCharPrint){
			String stTemp = "";
			stTemp = stSrcData;
			// The "?" holds the place of the check digit in the text and is overwritten after
			// encoding.
			if((iCheck > 0) && (blCheckPrint)) stTemp+="?";
			Adjust = changeMMToLog(1280);

			setHumanReadableInfo(sym,stTemp);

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

		//開始文字出力
		r1 = new Rectangle();
		r2 = new Rectangle();
		r3 = new Rectangle();

		// Start pattern is wide, wide and narrow bars, each followed by one gap. For directions 2
		// and 3 the bar's width is subtracted, so the bar ends at its position while drawing runs
		// backwards.
		switch(bPrnDir){
			case 0:
			case 2:
				OrgPos = X + (dir*(changeMMToLog(pos)));		// 広いバー
				r1.x = OrgPos;
				r1.y = Y;
				r1.width = BarWidth[1]+baradjust;
				r1.height = h;
				if(bPrnDir==2) r1.x -= r1.width;
				pos+=lWidebarWidth+GapWidth;
				OrgPos = X + (dir*(changeMMToLog(pos)));		// 広いバー
				r2.x = OrgPos;
				r2.y = Y;
				r2.width = BarWidth[1]+baradjust;
				r2.height = h;
				if(bPrnDir==2) r2.x -= r2.width;
				pos+=lWidebarWidth+GapWidth;
				OrgPos = X + (dir*(changeMMToLog(pos)));		// 狭いバー
				r3.x = OrgPos;
				r3.y = Y;
				r3.width = BarWidth[0]+baradjust;
				r3.height = h;
				if(bPrnDir==2) r3.x -= r3.width;
				pos+=NarrowbarWidth+GapWidth;
				break;
			case 1:
			case 3:
				OrgPos = Y + (dir*(changeMMToLog(pos)));		// 広いバー
				r1.x = X;
				r1.y = OrgPos;
				r1.width = h;
				r1.height = BarWidth[1]+baradjust;
				if(bPrnDir==3) r1.y -= r1.height;
				pos+=lWidebarWidth+GapWidth;
				OrgPos = Y + (dir*(changeMMToLog(pos)));		// 広いバー
				r2.x = X;
				r2.y = OrgPos;
				r2.width = h;
				r2.height = BarWidth[1]+baradjust;
				if(bPrnDir==3) r2.y -= r2.height;
				pos+=lWidebarWidth+GapWidth;
				OrgPos = Y + (dir*(changeMMToLog(pos)));		// 狭いバー
				r3.x = X;
				r3.y = OrgPos;
				r3.width = h;
				r3.height = BarWidth[0]+baradjust;
				if(bPrnDir==3) r3.y -= r3.height;
				pos+=NarrowbarWidth+GapWidth;
				break;
		}
		sym.vRectBar.addElement(r1);	// ベクトルに登録する
		sym.vRectBar.addElement(r2);
		sym.vRectBar.addElement(r3);
		// 本体バーコード編集ループ
		for(int iData = 0; iData < iChar+iCheck;iData++){
			// Digits at even indexes count three times and odd ones once, and the check digit is
			// what the sum needs to reach the next multiple of ten. For "123": 1*3 + 2 + 3*3 = 14,
			// m = 1, 20 - 14 = 6. A sum that is already a multiple of ten gives 10, which becomes
			// 0, and a sum of 0 skips this step.
			if((iCheck>0)&&(iData==iChar)){	// チェックデジット
				if(sCheckDigit>0){
					int m = (int)sCheckDigit/10;
					// With at most 132 digits the sum stays at or below 2376, so it fits in a
					// short.
					sCheckDigit = (short)((m+1)*10-(int)sCheckDigit);
					if(sCheckDigit==10) sCheckDigit = 0;
				}
				if((sCheckDigit<0)||(sCheckDigit>10)) return null;
				Barcode = TWOOFFIVETABLE[sCheckDigit];
			}
			else {
				Barcode = chars[iData] - (byte)'0';
				if ((Barcode < 0) || (Barcode > 10)) {
					return null; // データ範囲外
				}
				// チェックデジット対応
				if((iData&1)>0) sCheckDigit+=Barcode;
				else sCheckDigit+=Barcode*3;
				Barcode = TWOOFFIVETABLE[Barcode];
			}
			//１文字分ループ
			for(bit = 0;bit < 5;bit++){
				r1 = new Rectangle();
				if ((Barcode & 0x10) > 0) {
					TempBarWidth = BarWidth[1];
					TempNarrowbarWidth = lWidebarWidth;
				}
				else {
					TempBarWidth = BarWidth[0];
					TempNarrowbarWidth = NarrowbarWidth;
				}
				switch(bPrnDir){
					case 0:
					case 2:
						OrgPos = X + (dir*(changeMMToLog(pos)));		// bit==0..4
						r1.x = OrgPos;
						r1.y = Y;
						r1.width = TempBarWidth+baradjust;
						r1.height = h;
						if(bPrnDir==2) r1.x -= r1.width;
						break;
					case 1:
					case 3:
						OrgPos = Y + (dir*(changeMMToLog(pos)));		// bit==0..4
						r1.x = X;
						r1.y = OrgPos;
						r1.width = h;
						r1.height = TempBarWidth+baradjust;
						if(bPrnDir==3) r1.y -= r1.height;
						break;
				}
				pos+=TempNarrowbarWidth;
				pos+=GapWidth;
				// The shift brings the next element into bit 0x10; higher bits left behind are
				// never tested.
				Barcode <<= 1;
				sym.vRectBar.addElement(r1);	// ベクトルに登録する
			}
		}
		r1 = new Rectangle();
		r2 = new Rectangle();
		r3 = new Rectangle();
		// 終了コード
		switch(bPrnDir){
			case 0:
			case 2:
				OrgPos = X + (dir*(changeMMToLog(pos)));		// 広いバー
				r1.x = OrgPos;
				r1.y = Y;
				r1.width = BarWidth[1]+baradjust;
				r1.height = h;
				if(bPrnDir==2) r1.x -= r1.width;
				pos+=lWidebarWidth+GapWidth;
				OrgPos = X + (dir*(changeMMToLog(pos)));		// 狭いバー
				r2.x = OrgPos;
				r2.y = Y;
				r2.width = BarWidth[0]+baradjust;
				r2.height = h;
				if(bPrnDir==2) r2.x -= r2.width;
				pos+=NarrowbarWidth+GapWidth;
				OrgPos = X + (dir*(changeMMToLog(pos)));		// 広いバー
				r3.x = OrgPos;
				r3.y = Y;
				r3.width = BarWidth[1]+baradjust;
				r3.height = h;
				if(bPrnDir==2) r3.x -= r3.width;
				break;
			case 1:
			case 3:
				OrgPos = Y + (dir*(changeMMToLog(pos)));		// 広いバー
				r1.x = X;
				r1.y = OrgPos;
				r1.width = h;
				r1.height = BarWidth[1]+baradjust;
				if(bPrnDir==3) r1.y -= r1.height;
				pos+=lWidebarWidth+GapWidth;
				OrgPos = Y + (dir*(changeMMToLog(pos)));		// 狭いバー
				r2.x = X;
				r2.y = OrgPos;
				r2.width = h;
				r2.height = BarWidth[0]+baradjust;
				if(bPrnDir==3) r2.y -= r2.height;
				pos+=NarrowbarWidth+GapWidth;
				OrgPos = Y + (dir*(changeMMToLog(pos)));		// 広いバー
				r3.x = X;
				r3.y = OrgPos;
				r3.width = h;
				r3.height = BarWidth[1]+baradjust;
				if(bPrnDir==3) r3.y -= r3.height;
				break;
		}
		sym.vRectBar.addElement(r1);	// ベクトルに登録する
		sym.vRectBar.addElement(r2);
		sym.vRectBar.addElement(r3);

		// Replaces the trailing "?" with the check digit. In the two-line case, a second line of
		// one character or fewer is replaced entirely by the digit.
		if(blCharPrint && (iCheck>0) && blCheckPrint) {
			if(sym.stText.length==2){
				int iLen = sym.stText[1].length();
				if(iLen>1){
					sym.stText[1] = sym.stText[1].substring(0,iLen-1);
					sym.stText[1] += String.valueOf(sCheckDigit);
				}
				else {
					sym.stText[1] = String.valueOf(sCheckDigit);
				}
			}
			else {
				int iLen = sym.stText[0].length();
				sym.stText[0] = sym.stText[0].substring(0,iLen-1);
				sym.stText[0] += String.valueOf(sCheckDigit);
			}
		}
		return(sym);
	}
}
