/*
 * Turns a digit string into a CSymbol that holds the bar rectangles of a JAN barcode, either
 * 13-digit standard (barcodetype 0) or 8-digit short (barcodetype 1), plus optional text boxes for
 * the digits. encode takes all its settings from inherited fields, such as the data,
 * magnification, quiet zone, height, print direction and font height. It rejects bad data, then
 * walks one position counter along the symbol in this order: start guard, left digits, centre
 * guard, right digits ending in a computed check digit, end guard. Each digit's two bars come from
 * a packed entry of WPCPalityTable, whose row is chosen by the digit's half and, for the standard
 * form's left half, by WPCLeftPality. Every position is converted with changeMMToLog and mapped
 * into one of four print directions before it is stored.
 */
package jp.co.dalvalio.pp.print;

import java.awt.Rectangle;
import java.util.Vector;

/**
 * Adds only encode. Besides building the CSymbol, encode writes derived values back into the
 * inherited fields X, Y, Width, NarrowbarWidth and fontHeight.
 */
public class CPPStdPrintSysSymbolJan extends CPPStdPrintSysSymbol{

	//////////////////////////////////////////////////////////////////
	// JANコードの矩形リスト、テキスト情報生成段階
	// 
	// stSrcData		バーコードの情報
	// barcodetype		標準 or 短縮
	// blCharPrint		文字列印字有無
	// blJIS			日本語規格OCR-B文字列使用有無
	// X		 		左上のX座標
	// Y		 		左上のY座標
	//////////////////////////////////////////////////////////////////
	//
	/////////////////////////////////////////////////////
	//	WPC標準パリティテーブル   バーコードラベル編集指針より
	//  1111 LEFT=0  00-04
	//  0000 LEFT=1  05-09
	//  1010 CNTER   0A-0E
	/////////////////////////////////////////////////////

		static final int	WPCPalityTable[][] = {
			{0x7653,0x7642,0x7532,0x7651,0x7521,0x7631,0x7321,0x7541,0x7431,0x7543},
	  		{0x7421,0x7531,0x7542,0x7621,0x7652,0x7641,0x7654,0x7632,0x7643,0x7432},
	  		{0x6530,0x6420,0x5320,0x6510,0x5210,0x6310,0x3210,0x5410,0x4310,0x5430}
		};

		/**
		 * Indexed by the first digit of a standard code. Only the low six bits are read, from 0x20
		 * downward, one bit per left-half digit: a set bit selects row 1 of WPCPalityTable and a
		 * clear bit selects row 0.
		 */
		static final int 	WPCLeftPality[]
			={0x00,0x0b,0x0d,0x0e,0x13,0x19,0x1c,0x15,0x16,0x1a};

		/**
		 * Scaled by Magnification/1000 for the split OCR-B text but used unscaled for the single
		 * text line. Either default applies only while fontHeight is 0.
		 */
		static final int	FONT_HEIGHT_WPC	= 2750;	// 文字高さ(100分のmm)

		CPPStdPrintSysSymbolJan(){}

	/////////////////////////////////////////////////////
	// 矩形リスト生成
	// (矩形リストが作られるだけでデータはまだ送らない)
	// 1.バーコードデータの正当性チェック
	// 2.barcodetypeチェック。（0-標準か？）
	// 3.barcodetypeチェック。（1-短縮か？）
	// 4.矩形リスト作成。
	/////////////////////////////////////////////////////

		protected CSymbol encode(){
			// Returns null on invalid data. pos, leftmargine and NarrowbarWidth share one unit and
			// pass through changeMMToLog only when a rectangle coordinate is built.
			int		i;
			int		nCount	= 0;
			byte	c[];
			int		LongHeight,ShortHeight;
			int		BarWidth[]=new int[4];
			int		pos;
			int		leftmargine;
			byte	digit;
			// Digit sums for the check digit: OddCount collects the digits of weight 1 and
			// EvenCount those of weight 3.
			int		OddCount,EvenCount;	// WPCチェックデジット計算用 
			int		LeftPality;			// WPCパリティ文字 
			int		Pality;

			int 	baradjust;
			CSymbol	sym = null;

			String		stTemp;

			Rectangle	r1,r2;

			int			StartPos,CharWidth,textWidth=0;
			int			longBarStartPos = 0;
			int			shortBarStartPos = 0;

			// Used first as the size of the text arrays, then reset to 0 and used as the index of
			// the next free text slot.
			int			iNumberOfText = 1;
			int			fontHeight_b = 0;

			int			dir;

			// ----------
			// 初期化
			// ----------
			nCount=0;
			baradjust=0;

			// ----------
			// エンコード
			// ----------

			// データの有効性チェック----------

			c = stSrcData.getBytes();
			nCount=c.length;
			
			if(nCount==0){return null;}

			// A 13th (or 8th) character is accepted but never read, so the printed check digit is
			// always the recomputed one.
			if( barcodetype == 0 && nCount != 12 && nCount != 13 ){return null;}
			if( barcodetype == 1 && nCount != 7 && nCount != 8 ){return null;}

			// Only ASCII digits pass, which the later Byte.parseByte calls rely on.
			for(i=0;i<nCount;i++){
				switch(c[i]){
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
					break;
				default:
					return null;
				}
			}

			// 有効性チェックここまで----------


			sym = new CSymbol();
			sym.vRectBar = new Vector();


			// JIS text needs three slots for the standard form (system digit, left half, right
			// half) and two for the short form. Non-JIS text needs one line. Without text, the
			// arrays are not created here.
			if(blCharPrint){
				if(blJIS){
					if(barcodetype==0){
						iNumberOfText=3;
					}else{
						iNumberOfText=2;
					}
				}
				sym.rectText = new Rectangle[iNumberOfText];
				sym.stText = new String[iNumberOfText];
				sym.stFontFaceName = new String[iNumberOfText];
				sym.iFontHeight = new int[iNumberOfText];
				sym.iTextPosition = new int[iNumberOfText];
			}
			iNumberOfText=0;

			// ----------
			// エンコード
			// ----------

			if(barcodetype==0)nCount=12;
			else	nCount = 8;

			// Rounds to the nearest unit, e.g. Magnification 800 gives (264000+500)/1000 = 264.
			// With a Magnification of 0 or less, the existing NarrowbarWidth is kept.
			if(Magnification>0){
				NarrowbarWidth=((330 * Magnification) + 500) / 1000;
			}
			// QuietZone is multiplied by 100 into pos units, and a negative value means no margin.
			if(QuietZone<0){
				leftmargine = 0;
			}else{
				leftmargine = QuietZone*100;
			}

			// This value is replaced by the checks below unless -BarWidthAdj <= BarWidth[0] <=
			// BarWidthAdj.
			baradjust=narrowpixelget(NarrowbarWidth,BarWidthAdj);

			// Slot k holds a bar k+1 modules wide. Bar code later picks its slot as End-Start-1.
			BarWidth[0]=changeMMToLog(NarrowbarWidth);
			BarWidth[1]=changeMMToLog(NarrowbarWidth*2);
			BarWidth[2]=changeMMToLog(NarrowbarWidth*3);
			BarWidth[3]=changeMMToLog(NarrowbarWidth*4);

	        // A bar that would round to zero converted units is kept at least 1 wide.
	        if(BarWidth[0]==0)BarWidth[0] = 1;
			if(BarWidth[1]==0)BarWidth[1] = 1;
			if(BarWidth[2]==0)BarWidth[2] = 1;
			if(BarWidth[3]==0)BarWidth[3] = 1;

			// Example: with BarWidth[0]=3 and BarWidthAdj=-5, 3 < 5, so baradjust = -2 and each
			// narrow bar ends up 1 unit wide.
			if(BarWidth[0]<(-BarWidthAdj)){
				baradjust=(-BarWidth[0])+1;
			}else if(BarWidth[0]>(BarWidthAdj)){
				baradjust=(BarWidthAdj);
			}

			// Directions 0 and 1 lay bars out toward increasing coordinates. Directions 2 and 3
			// step backward from an origin that is moved to the far end below.
			if(bPrnDir==0||bPrnDir==1){
				dir=1;
			}else{
				dir=-1;
			}

			// Bars are shortened to leave a band for the text. fontHeight_b keeps that band's size
			// before fontHeight is rescaled.
			if(blCharPrint){
				if(blJIS){
					if(fontHeight==0){
						fontHeight = changeMMToLog(FONT_HEIGHT_WPC * Magnification/1000);
					}
					// Guard bars are longer than data bars by fontHeight/2 plus
					// changeMMToLog(300), so they reach halfway into the text band.
					LongHeight = Height - fontHeight /2;
					ShortHeight = Height- fontHeight - changeMMToLog(300);
					fontHeight_b = fontHeight;
				}else{
					if(fontHeight==0){
						fontHeight = changeMMToLog(FONT_HEIGHT_WPC);
					}
					// The single text line takes a band 2.5 font heights tall, and guard and data
					// bars have equal height.
					LongHeight = Height - fontHeight*25/10;
					ShortHeight= LongHeight;
					fontHeight_b = (fontHeight*25)/10;
				}
			}else{
				fontHeight=0;
				LongHeight = Height;
				ShortHeight= Height;
			}
			// The text box height is 1.3 times the font height. It is stored back into the
			// fontHeight field, which every later text entry reads.
			fontHeight=(fontHeight*13)/10;

			// In directions 2 and 3 the origin moves to the far end, by the converted Width or by
			// the text band, so coordinates multiplied by dir=-1 land inside the symbol.
			Width =getBarcodeWidth(0,barcodetype);

			// && Y,X座標の再計算
			switch(bPrnDir){

			case 1:
				X+=fontHeight_b;
				break;
			case 2:
				X+=changeMMToLog(Width);
				Y+=fontHeight_b;
				break;

			case 3:
				Y+=changeMMToLog(Width);
				break;
			default:
				break;
			}


			// All bar offsets are measured from here, after the quiet zone.
			pos=leftmargine;

			// The first digit is not drawn as bars. In the standard form it selects the left-half
			// parity pattern and starts OddCount. The short form never reads LeftPality.
			stTemp = stSrcData.substring(0,1);
			digit = Byte.parseByte(stTemp);
			LeftPality=WPCLeftPality[digit];

			StartPos = 0;
			CharWidth = 0;

			//--------------------------------------
			// バーコードを左側に片寄せするための計算
			//--------------------------------------
			if(blCharPrint&&blJIS){
				// StartPos shifts the two half-text boxes by changeMMToLog(990) minus half a
				// magnified character width, clamped at 0.
				CharWidth = (2593*Magnification/1000);
				CharWidth = changeMMToLog(CharWidth);
		        StartPos = changeMMToLog(990) ;
		        StartPos -= CharWidth/2;
		        if(	StartPos<0 ){
		        	StartPos=0;
		        }
	        }
	        //-----------------------------------------

			EvenCount = 0;
			if(barcodetype==0){
				// In the standard form the first digit has weight 1, so it seeds OddCount.
				OddCount=digit;

				//----------
				// システム文字(先頭文字)
				//----------
				if (blCharPrint&&blJIS){
					// The system digit sits in an 11-module box before the start guard, and pos
					// moves past that box so the bars do not overlap it.
					textWidth = changeMMToLog(NarrowbarWidth*11);

					sym.rectText[iNumberOfText] = new Rectangle();
					switch(bPrnDir){
					case 0:
						sym.rectText[iNumberOfText].x = X;
						sym.rectText[iNumberOfText].y = Y + Height - fontHeight_b;
						sym.rectText[iNumberOfText].width= textWidth;
						sym.rectText[iNumberOfText].height = fontHeight;
						break;
					case 1:
						sym.rectText[iNumberOfText].x = X - fontHeight;
						sym.rectText[iNumberOfText].y= Y;
						sym.rectText[iNumberOfText].width= fontHeight;
						sym.rectText[iNumberOfText].height = textWidth;
						break;
					case 2:
						sym.rectText[iNumberOfText].x = X - textWidth;
						sym.rectText[iNumberOfText].y= Y - fontHeight;
						sym.rectText[iNumberOfText].width= textWidth;
						sym.rectText[iNumberOfText].height = fontHeight;
						break;
					case 3:
						sym.rectText[iNumberOfText].x = X + Height - fontHeight_b;
						sym.rectText[iNumberOfText].y= Y - textWidth;
						sym.rectText[iNumberOfText].width= fontHeight;
						sym.rectText[iNumberOfText].height = textWidth;
						break;
					default:
						break;
				   	}
					pos += (NarrowbarWidth*11);

					sym.stText[iNumberOfText] = stSrcData.substring(0,1);
					sym.stFontFaceName[iNumberOfText] = "JBCC OCR-B";
					sym.iFontHeight[iNumberOfText] = fontHeight;
					sym.iTextPosition[iNumberOfText] = 0;
					iNumberOfText++;
				}
			}else{
				OddCount=0;
			}

			// Only directions 1 and 2 put the text on the low-coordinate side. There the long bars
			// start fontHeight_b/2 before the origin and the short bars start changeMMToLog(300)
			// after it, so both end at the same far edge.
			if(blCharPrint&&blJIS){
				if(bPrnDir==1||bPrnDir==2){
					longBarStartPos = (fontHeight_b/2);
					shortBarStartPos = changeMMToLog(300);
				}
			}

			// ----------
			// 先頭ガード
			// ----------

			r1 = new Rectangle();
			r2 = new Rectangle();
			// The start guard is two narrow long bars at module offsets 0 and 2. In reversed
			// directions the width is subtracted so each bar extends back from its computed edge.
			switch(bPrnDir){
			case 0:
			case 2:
				r1.x = X+changeMMToLog(pos)*dir;
				r1.y = Y - longBarStartPos;
				r1.width = BarWidth[0]+baradjust;
				r1.height = LongHeight;
				if(bPrnDir==2){
					// 回転が必要
					r1.x = r1.x - r1.width;
				}

				r2.x = X+changeMMToLog(pos+NarrowbarWidth*2)*dir;
				r2.y = Y - longBarStartPos;
				r2.width = BarWidth[0]+baradjust;
				r2.height = LongHeight;
				if(bPrnDir==2){
					// 回転が必要
					r2.x = r2.x - r2.width;
				}
				break;

			case 1:
			case 3:
				r1.x = X - longBarStartPos;
				r1.y = Y+changeMMToLog(pos)*dir;
				r1.width = LongHeight;
				r1.height = BarWidth[0]+baradjust;
				if(bPrnDir==3){
					// 回転が必要
					r1.y = r1.y - r1.height;
				}

				r2.x = X - longBarStartPos;
				r2.y = Y+changeMMToLog(pos + NarrowbarWidth*2)*dir;
				r2.width = LongHeight;
				r2.height = BarWidth[0]+baradjust;
				if(bPrnDir==3){
					// 回転が必要
					r2.y = r2.y - r2.height;
				}
				break;
			default:
				break;
			}

			sym.vRectBar.addElement(r1);
			sym.vRectBar.addElement(r2);

			// The start guard takes 3 modules.
			pos+=NarrowbarWidth*3;


			//----------
			// 左側の文字列
			//----------
			if (blCharPrint&&blJIS){
				// The box spans half the digit modules plus one: 7*12/2+1 = 43 modules for the
				// standard form, 7*8/2+1 = 29 for the short form. The right-half text reuses this
				// width.
				textWidth = changeMMToLog(NarrowbarWidth * ( ((7 * nCount) / 2 ) + 1 ));

				sym.rectText[iNumberOfText] = new Rectangle();
				switch(bPrnDir){
				case 0:
					sym.rectText[iNumberOfText].x = X + (StartPos + changeMMToLog(pos))*dir;
					sym.rectText[iNumberOfText].y = Y + Height - fontHeight_b;
					sym.rectText[iNumberOfText].width= textWidth;
					sym.rectText[iNumberOfText].height = fontHeight;
					break;
				case 1:
					sym.rectText[iNumberOfText].x = X - fontHeight;
					sym.rectText[iNumberOfText].y= Y + (StartPos + changeMMToLog(pos))*dir;
					sym.rectText[iNumberOfText].width= fontHeight;
					sym.rectText[iNumberOfText].height = textWidth;
					break;
				case 2:
					// In reversed directions textWidth is added before negating, so the box's
					// origin corner lies at its far end.
					sym.rectText[iNumberOfText].x = X + (StartPos + changeMMToLog(pos) + textWidth)*dir;
					sym.rectText[iNumberOfText].y= Y - fontHeight;
					sym.rectText[iNumberOfText].width= textWidth;
					sym.rectText[iNumberOfText].height = fontHeight;
					break;
				case 3:
					sym.rectText[iNumberOfText].x = X + Height - fontHeight_b;
					sym.rectText[iNumberOfText].y= Y + (StartPos + changeMMToLog(pos) + textWidth)*dir;
					sym.rectText[iNumberOfText].width= fontHeight;
					sym.rectText[iNumberOfText].height = textWidth;
					break;
				default:
					break;
			   	}

				// Standard: characters 1-6, leaving out the system digit. Short: characters 0-3.
				if(barcodetype==0){
					sym.stText[iNumberOfText] = stSrcData.substring(1,7);
				}else{
					sym.stText[iNumberOfText] = stSrcData.substring(0,4);
				}
				sym.stFontFaceName[iNumberOfText] = "JBCC OCR-B";
				sym.iFontHeight[iNumberOfText] = fontHeight;
				sym.iTextPosition[iNumberOfText] = 3;
				iNumberOfText++;
			}


			// -----------
			// データ部のパターン
			// -----------
			for(i=0;i<nCount;i++){
				// nCount is now the count of bar-encoded digits, 12 or 8. The last of them is the
				// computed check digit.
				int	FormatType=0;

				// In the standard form each left digit takes row 0 or 1 from the next LeftPality
				// bit. In the short form all left digits use row 0. All right digits use row 2.
				if(barcodetype==0){
					if(i<6){
						FormatType = 0;
						if((LeftPality&0x20)>0){FormatType=1;}
						LeftPality<<=1;
					}else{
						FormatType = 2;
					}
				}else{
					if(i<4){
						FormatType = 0;
					}else{
						FormatType = 2;
					}
				}
				// The standard form reads characters 1-11, one past i, skipping the system digit.
				// The short form reads characters 0-6.
				if(i != (nCount-1)){
					if(barcodetype==0){
						stTemp = stSrcData.substring(i+1,i+2);
					}else{
						stTemp = stSrcData.substring(i,i+1);
					}
					digit = Byte.parseByte(stTemp);

					// Digits at even i get weight 3 and those at odd i weight 1. This gives weight
					// 3 to characters 1,3,...,11 of the standard form and 0,2,4,6 of the short
					// form.
					if((i&1)==1){OddCount+= digit;}
					else{EvenCount+= digit;}

				}else{
					// Rounds up to the next multiple of ten: work=57 gives 60-57=3, and work=60
					// gives 70-60=10, which is folded to 0.
					int 	work = (EvenCount*3)+OddCount;
					digit = (byte)(work/10);
					digit = (byte)((((short)digit+1)*10)-work);
					if(digit==10){digit=0;}
				}


				// Each entry packs four 4-bit module offsets within the 7-module digit. From the
				// lowest nibble up, they are the first bar's start and end and then the second
				// bar's start and end, with each end exclusive.
				Pality = WPCPalityTable[FormatType][digit];

				byte	Bar1Start,Bar1End,Bar2Start,Bar2End;

				Bar1Start = (byte)(Pality&0x0f);
				Pality>>=4;
				Bar1End = (byte)(Pality&0x0f);
				Pality>>=4;
				Bar2Start = (byte)(Pality&0x0f);
				Pality>>=4;
				Bar2End = (byte)(Pality&0x0f);

				// ----------
				// 矩形リスト追加
				// ----------
				r1 = new Rectangle();
				r2 = new Rectangle();
				switch(bPrnDir){
				case 0:
				case 2:
					r1.x = X+changeMMToLog(pos+NarrowbarWidth*Bar1Start)*dir;
					r1.y = Y + shortBarStartPos;
					// A bar spanning End-Start modules uses BarWidth[End-Start-1]. This requires 1
					// to 4 modules per bar.
					r1.width = BarWidth[Bar1End-Bar1Start-1]+baradjust;
					r1.height = ShortHeight;
					if(bPrnDir==2){
						// 回転が必要
						r1.x = r1.x - r1.width;
					}

					r2.x = X+changeMMToLog(pos+NarrowbarWidth*Bar2Start)*dir;
					r2.y = Y + shortBarStartPos;
					r2.width = BarWidth[Bar2End-Bar2Start-1]+baradjust;
					r2.height = ShortHeight;
					if(bPrnDir==2){
						// 回転が必要
						r2.x = r2.x - r2.width;
					}
					break;

				case 1:
				case 3:
					r1.x = X + shortBarStartPos;
					r1.y = Y+changeMMToLog(pos+NarrowbarWidth*Bar1Start)*dir;
					r1.height = BarWidth[Bar1End-Bar1Start-1]+baradjust;
					r1.width = ShortHeight;
					if(bPrnDir==3){
						// 回転が必要
						r1.y = r1.y - r1.height;
					}

					r2.x = X + shortBarStartPos;
					r2.y = Y+changeMMToLog(pos+NarrowbarWidth*Bar2Start)*dir;
					r2.height = BarWidth[Bar2End-Bar2Start-1]+baradjust;
					r2.width = ShortHeight;
					if(bPrnDir==3){
						// 回転が必要
						r2.y = r2.y - r2.height;
					}
					break;
				default:
					break;
				}

				sym.vRectBar.addElement(r1);
				sym.vRectBar.addElement(r2);

				// Every digit occupies 7 modules.
				pos+=NarrowbarWidth*7;

				// ----------
				// 中央ガード
				// ----------
				if(i==nCount/2 -1){
					// The centre guard follows the 6th (standard) or 4th (short) digit, with
					// narrow long bars at module offsets 1 and 3, and it takes 5 modules.
					r1 = new Rectangle();
					r2 = new Rectangle();
					switch(bPrnDir){
					case 0:
					case 2:
						r1.x = X+changeMMToLog(pos+NarrowbarWidth)*dir;
						r1.y = Y - longBarStartPos;
						r1.width = BarWidth[0]+baradjust;
						r1.height = LongHeight;
						if(bPrnDir==2){
							// 回転が必要
							r1.x = r1.x - r1.width;
						}

						r2.x = X+changeMMToLog(pos+NarrowbarWidth*3)*dir;
						r2.y = Y - longBarStartPos;
						r2.width = BarWidth[0]+baradjust;
						r2.height = LongHeight;
						if(bPrnDir==2){
							// 回転が必要
							r2.x = r2.x - r2.width;
						}
						break;

					case 1:
					case 3:
						r1.x = X - longBarStartPos;
						r1.y = Y+changeMMToLog(pos+NarrowbarWidth)*dir;
						r1.width = LongHeight;
						r1.height = BarWidth[0]+baradjust;
						if(bPrnDir==3){
							// 回転が必要
							r1.y = r1.y - r1.height;
						}

						r2.x = X - longBarStartPos;
						r2.y = Y+changeMMToLog(pos+NarrowbarWidth*3)*dir;
						r2.width = LongHeight;
						r2.height = BarWidth[0]+baradjust;
						if(bPrnDir==3){
							// 回転が必要
							r2.y = r2.y - r2.height;
						}
						break;
					default:
						break;
					}

					sym.vRectBar.addElement(r1);
					sym.vRectBar.addElement(r2);

					pos+=NarrowbarWidth*5;
				}

			}

			//----------
			// システム文字(末尾１桁)
			//----------
			stTemp=Byte.toString(digit);

			// ----------
			// 末尾ガード
			// ----------
			r1 = new Rectangle();
			r2 = new Rectangle();
			// digit still holds the check digit from the last loop pass, which is why stTemp can
			// supply it to the right-hand text. The end guard mirrors the start guard at offsets 0
			// and 2 from pos.
			switch(bPrnDir){
			case 0:
			case 2:
				r1.x = X+changeMMToLog(pos)*dir;
				r1.y = Y - longBarStartPos;
				r1.width = BarWidth[0]+baradjust;
				r1.height = LongHeight;
				if(bPrnDir==2){
					// 回転が必要
					r1.x = r1.x - r1.width;
				}

				r2.x = X+changeMMToLog(pos+NarrowbarWidth*2)*dir;
				r2.y = Y - longBarStartPos;
				r2.width = BarWidth[0]+baradjust;
				r2.height = LongHeight;
				if(bPrnDir==2){
					// 回転が必要
					r2.x = r2.x - r2.width;
				}
				break;

			case 1:
			case 3:
				r1.x = X - longBarStartPos;
				r1.y = Y+changeMMToLog(pos)*dir;
				r1.width = LongHeight;
				r1.height = BarWidth[0]+baradjust;
				if(bPrnDir==3){
					// 回転が必要
					r1.y = r1.y - r1.height;
				}

				r2.x = X - longBarStartPos;
				r2.y = Y+changeMMToLog(pos+NarrowbarWidth*2)*dir;
				r2.width = LongHeight;
				r2.height = BarWidth[0]+baradjust;
				if(bPrnDir==3){
					// 回転が必要
					r2.y = r2.y - r2.height;
				}
				break;
			default:
				break;
			}

			sym.vRectBar.addElement(r1);
			sym.vRectBar.addElement(r2);

			// 英数字混在文字列印字
			if (blCharPrint&&blJIS){

				sym.rectText[iNumberOfText] = new Rectangle();
				switch(bPrnDir){
				case 0:
					// pos is at the end guard, so stepping back 43 or 29 modules puts the box over
					// the right-half digits, keeping the same StartPos shift as the left box.
					sym.rectText[iNumberOfText].x = X + (StartPos + changeMMToLog(pos-NarrowbarWidth * (((7 * nCount) / 2 ) + 1)))*dir;
					sym.rectText[iNumberOfText].y = Y + Height - fontHeight_b;
					sym.rectText[iNumberOfText].width= textWidth;
					sym.rectText[iNumberOfText].height = fontHeight;
					break;
				case 1:
					sym.rectText[iNumberOfText].x = X - fontHeight;
					sym.rectText[iNumberOfText].y= Y + (StartPos + changeMMToLog(pos-NarrowbarWidth * (((7 * nCount) / 2 ) + 1)))*dir;
					sym.rectText[iNumberOfText].width= fontHeight;
					sym.rectText[iNumberOfText].height = textWidth;
					break;
				case 2:
					sym.rectText[iNumberOfText].x = X + (StartPos + changeMMToLog(pos-NarrowbarWidth * (((7 * nCount) / 2 ) + 1)) + textWidth)*dir;
					sym.rectText[iNumberOfText].y= Y - fontHeight;
					sym.rectText[iNumberOfText].width= textWidth;
					sym.rectText[iNumberOfText].height = fontHeight;
					break;
				case 3:
					sym.rectText[iNumberOfText].x = X + Height - fontHeight_b;
					sym.rectText[iNumberOfText].y= Y + (StartPos + changeMMToLog(pos-NarrowbarWidth * (((7 * nCount) / 2 ) + 1)) + textWidth)*dir;
					sym.rectText[iNumberOfText].width= fontHeight;
					sym.rectText[iNumberOfText].height = textWidth;
					break;
				default:
					break;
			   	}

				if(barcodetype==0){
					// The check digit printed is the computed one, appended after characters 7-11
					// or 4-6.
					sym.stText[iNumberOfText] = stSrcData.substring(7,12) + stTemp;
				}else{
					sym.stText[iNumberOfText] = stSrcData.substring(4,7) + stTemp;
				}
				sym.stFontFaceName[iNumberOfText] = "JBCC OCR-B";
				sym.iFontHeight[iNumberOfText] = fontHeight;
				sym.iTextPosition[iNumberOfText] = 3;

			}else if(blCharPrint&&(!blJIS)){
				// Without JIS, one box spans the whole converted Width, set in the band reserved
				// below the bars.
				textWidth = changeMMToLog(Width);

				sym.rectText[iNumberOfText] = new Rectangle();
				switch(bPrnDir){
				case 0:
					sym.rectText[iNumberOfText].x = X;
					sym.rectText[iNumberOfText].y = Y + Height - fontHeight;
					sym.rectText[iNumberOfText].width= textWidth;
					sym.rectText[iNumberOfText].height = fontHeight;
					break;
				case 1:
					sym.rectText[iNumberOfText].x = X-fontHeight_b;
					sym.rectText[iNumberOfText].y= Y;
					sym.rectText[iNumberOfText].width= fontHeight;
					sym.rectText[iNumberOfText].height = textWidth;
					break;
				case 2:
					sym.rectText[iNumberOfText].x = X - textWidth;
					sym.rectText[iNumberOfText].y= Y - fontHeight_b;
					sym.rectText[iNumberOfText].width= textWidth;
					sym.rectText[iNumberOfText].height = fontHeight;
					break;
				case 3:
					sym.rectText[iNumberOfText].x = X + Height - fontHeight;
					sym.rectText[iNumberOfText].y= Y - textWidth;
					sym.rectText[iNumberOfText].width= fontHeight;
					sym.rectText[iNumberOfText].height = textWidth;
					break;
				default:
					break;
			   	}
				if(barcodetype==0){
					// The text is prefixed with "T" or "F" by type and ends with the computed
					// check digit.
					sym.stText[iNumberOfText] = "T"+stSrcData.substring(0,12)+ stTemp;
				}else{
					sym.stText[iNumberOfText] = "F"+stSrcData.substring(0,7)+ stTemp;
				}
				sym.stFontFaceName[iNumberOfText] = "JBCC OCR-B";
				sym.iFontHeight[iNumberOfText] = fontHeight;
				sym.iTextPosition[iNumberOfText] = 0;
			}

			// sym holds the guard and data bar rectangles in drawing order: 2 per guard and 2 per
			// digit.
			return sym;

		}

}
