/*
 * Turns a digit string into a 1D barcode layout for two symbol types: type 13 draws twelve digit
 * symbols and type 14 draws six. The code works out bar and text rectangles but does not draw
 * them. encode checks the input, then fixes bar widths, text heights and the start point for one
 * of four print directions. It then walks a module cursor (pos) from left to right, adding guard
 * bars, then digit bars, then closing guards to sym.vRectBar in that order. When blCharPrint is
 * set, it also fills the parallel text arrays of the returned CSymbol, using the same cursor and
 * direction rules.
 */
package jp.co.dalvalio.pp.print;

import java.awt.Rectangle;
import java.util.Vector;

public class CPPStdPrintSysSymbolUpc extends CPPStdPrintSysSymbol {

	/**
	 * Scaled by Magnification/1000 when fontHeight is 0, and also the divisor that makes
	 * fontHeight2 2060/2750 of the main text height.
	 */
	static final int FONT_HEIGHT_WPC = 2750;

	/**
	 * Rows 0 and 1 serve the six-digit halves whose row is picked per digit by a parity bit; row 2
	 * serves the second half of type 13. An entry is read low nibble first, so row 0 digit 0
	 * (0x7653) gives a bar from module 3 to 5 and one from 6 to 7 inside the digit's 7 modules.
	 */
	static final int WPCPalityTable[][] = {
			{
					0x7653, 0x7642, 0x7532, 0x7651, 0x7521, 0x7631, 0x7321,
					0x7541, 0x7431, 0x7543
			},

			{
					0x7421, 0x7531, 0x7542, 0x7621, 0x7652, 0x7641, 0x7654,
					0x7632, 0x7643, 0x7432
			},

			{
					0x6530, 0x6420, 0x5320, 0x6510, 0x5210, 0x6310, 0x3210,
					0x5410, 0x4310, 0x5430
			}
	};

	/**
	 * Only entry 0 is read, and its zero mask puts every left-half digit of type 13 on row 0.
	 */
	static final int WPCLeftPality[] = {
			0x00,0x0b,0x0d,0x0e,0x13,0x19,0x1c,0x15,0x16,0x1a
	};

	/**
	 * Indexed by the type 14 check digit; the loop reads bits 0x20 down to 0x01, and a set bit
	 * selects row 1.
	 */
	static final int UPC_E_Pality[] = {
			0x38,0x34,0x32,0x31,0x2c,0x26,0x23,0x2a,0x29,0x25
	};

	CPPStdPrintSysSymbolUpc() {
	}

	@Override
	protected CSymbol encode() {

		int i,j;

		int Pality;
		byte Bar1Start, Bar1End, Bar2Start, Bar2End;

		byte palityRow;

		byte  digit=0;

		int barwidth;

		int checkdigit=0;

		int OddCount=0;
		int EvenCount=0;
		int nCount=0;

		int BarWidth[]=new int[4];
		int leftmargine;
		Rectangle r1,r2,r3;
		int StartPos=0;
		int TextWidth=0;
		int textSpan=0;
		int pos;
		int LongHeight;
		int ShortHeight;
		int printdir;
		int longBarStartPos=0,shortBarStartPos=0,iBarStarPos=0;
		int height;

		int iNumberOfText=1;
		int fontHeight2=0;
		int fontHeightBase2=0;

		int fontHeightBase=0;

		int OrgPos;

		String stTemp;

		byte databuf[]= stSrcData.getBytes();
		nCount=databuf.length;

		if(nCount == 0) return null;

		// Either length is accepted, but only the first 11 digits are read; the twelfth symbol
		// always uses the computed check digit.
		if(barcodetype==13 && nCount!= 11 && nCount != 12){
			return null;
		}

		// Only the first six digits are encoded, so a seventh digit is accepted and ignored.
		if(barcodetype==14 && nCount!= 6 && nCount != 7){
			return null;
		}

		for(i=0;i<nCount;i++){
			// Digit bytes fall through to the empty end of the switch; any other byte hits default
			// and rejects the whole string.
			switch(databuf[i]){
			default:
				return null;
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
			}
		}

		CSymbol sym = new CSymbol();
		sym.vRectBar=new Vector<Rectangle>();

		// Type 13 prints four text pieces and every other type prints three; all five arrays share
		// one index.
		if(blCharPrint){

			if(barcodetype==13){
				iNumberOfText=4;
			}
			else{
				iNumberOfText=3;
			}

			sym.rectText=new Rectangle[iNumberOfText];
			sym.stText=new String[iNumberOfText];
			sym.stFontFaceName=new String[iNumberOfText];
			sym.iFontHeight=new int[iNumberOfText];
			sym.iTextPosition=new int[iNumberOfText];
		}

		// The counter is reused from here on as the next free text slot.
		iNumberOfText=0;

		// From here nCount is the number of digit symbols drawn, not the input length; any type
		// other than 13 takes the six-digit path.
		if(barcodetype==13){
			nCount=12;
		}else{
			nCount=6;
		}

		// Rounds 0.33 of Magnification to the nearest unit, e.g. Magnification 1500 gives
		// (495000+500)/1000 = 495.
		if(Magnification>0)
			NarrowbarWidth = ((330 * Magnification)+500)/1000;

		if(QuietZone < 0){
			leftmargine=0;
		}
		else{
			leftmargine = QuietZone * 100;
		}

		int baradjust=narrowpixelget(NarrowbarWidth,BarWidthAdj);

		// Index k holds a bar k+1 narrow modules wide, so a bar's width index is its end offset
		// minus start offset minus 1. A zero result is raised to 1 so that no bar disappears.
		BarWidth[0] =changeMMToLog(NarrowbarWidth);
 		BarWidth[1] =changeMMToLog(NarrowbarWidth * 2);
 		BarWidth[2] =changeMMToLog(NarrowbarWidth * 3);
 		BarWidth[3] =changeMMToLog(NarrowbarWidth * 4);

		 if (BarWidth[0] ==0) BarWidth[0] = 1;
		 if (BarWidth[1] ==0) BarWidth[1] = 1;
		 if (BarWidth[2] ==0) BarWidth[2] = 1;
 		 if (BarWidth[3] ==0) BarWidth[3] = 1;

		 if(BarWidth[0] < (-BarWidthAdj)){
			 baradjust= -BarWidth[0]+1;
		 }else if(BarWidth[0] > (BarWidthAdj) ){
			 baradjust=BarWidthAdj;
		 }

		// Directions 0 and 1 advance coordinates forward, while 2 and 3 subtract each module
		// offset from the start point.
		if(bPrnDir==0 || bPrnDir==1){
			printdir=1;
		}else{
			printdir=-1;
		}

		if(blCharPrint){

			if(fontHeight==0){

					fontHeight =changeMMToLog(FONT_HEIGHT_WPC*Magnification/1000);
			}

			// Long bars lose half a text height and short bars lose a full one plus
			// changeMMToLog(300). Both are measured from the same bar edge, so the space freed on
			// the text side holds the digits.
			LongHeight=Height - fontHeight/2;
			ShortHeight=Height- fontHeight - changeMMToLog(300);
			fontHeight2=fontHeight*2060/2750;
			
		}else{

			fontHeight=0;
			LongHeight=ShortHeight=Height;
		}

		// The unscaled heights are kept for placing things, while the values enlarged by 13/10
		// below become the text box and font sizes.
		fontHeightBase=fontHeight;
		fontHeightBase2=fontHeight2;

		fontHeight=fontHeight * 13/10;
		fontHeight2=fontHeight2 * 13/10;

		Width = getBarcodeWidth(0,barcodetype);

		 // For the reversed directions the start point moves to the far end of the symbol
		 // (converted Width), and for 1 and 2 it also moves across by one text height. The signed
		 // offsets then land inside the same area.
		 switch(bPrnDir){
		 case 0:
			 break;
		 case 1:
			 X += fontHeightBase;
			 break;
		 case 2:
			 X += changeMMToLog(Width);
			 Y+=fontHeightBase;
			 break;
		 case 3:
			 Y += changeMMToLog(Width);
			 break;
		}

		// pos stays in the same units as NarrowbarWidth and is passed through changeMMToLog only
		// when a coordinate is set.
		pos=leftmargine;

		if(barcodetype!=13){  

		// Twelve slots start at zero; slot 0 is never written and slot 11 is never read.
		int janbuf[] = new int[12];

		for(i = 0;i<12;i++)
		{
			janbuf[i]=0;
		}

				// The sixth digit decides which slots receive the other five digits. Values 5 to 9
				// fall to default and are placed in slot 10 themselves.
				switch(databuf[5])
				{
				case '0':
				case '1':
				case '2':
					janbuf[1] =  databuf[0] - '0';
					janbuf[2] =  databuf[1] - '0';
					janbuf[3] =  databuf[5] - '0';
					janbuf[8] =  databuf[2] - '0';
					janbuf[9] =  databuf[3] - '0';
					janbuf[10] =  databuf[4] - '0';
					break;
				case '3':
					janbuf[1] =  databuf[0] - '0';
					janbuf[2] =  databuf[1] - '0';
					janbuf[3] =  databuf[2] - '0';
					janbuf[9] =  databuf[3] - '0';
					janbuf[10] = databuf[4] - '0';
					break;

				case '4':
					janbuf[1] =  databuf[0] - '0';
					janbuf[2] =  databuf[1] - '0';
					janbuf[3] =  databuf[2] - '0';
					janbuf[4] =  databuf[3] - '0';
					janbuf[10] = databuf[4] - '0';
					break;

				default:
					janbuf[1] =  databuf[0] - '0';
					janbuf[2] =  databuf[1] - '0';
					janbuf[3] =  databuf[2] - '0';
					janbuf[4] =  databuf[3] - '0';
					janbuf[5] =  databuf[4] - '0';
					janbuf[10]=  databuf[5] - '0';
					break;
				}

				OddCount = 0;
				EvenCount = 0;

				// Odd slots have weight 1 and even slots weight 3. For input 123456 the odd sum is
				// 9 and the even sum is 12, so i = 9 + 36 = 45. That gives (4+1)*10-45 = 5, and a
				// total that is a multiple of 10 gives 10, which is folded to 0.
				for(j = 0;j < 11;j++){

					if((j&1) > 0){
						OddCount += janbuf[j];
					}else{
						EvenCount += janbuf[j];
					}
				}

				i = (OddCount+EvenCount*3);

				checkdigit = (byte)( i/10);

				checkdigit =(byte)((checkdigit+1)*10 -i);

				if(checkdigit==10) checkdigit = 0;

				// For check digit 5 the mask is 0x26 (100110), so the six digits use rows
				// 1,0,0,1,1,0.
				barwidth=UPC_E_Pality[checkdigit];
		}
		else{

			stTemp=stSrcData.substring(0,1);
			digit=Byte.parseByte(stTemp);

			// A zero mask makes every left-half digit use row 0.
			barwidth= WPCLeftPality[0];
			
		}

		if(blCharPrint){
			// Centres the text run on changeMMToLog(990) and clamps it at 0 so it never starts
			// before the origin.
			TextWidth =  2593 * Magnification/1000 ;

			TextWidth =changeMMToLog(TextWidth);
			StartPos =  changeMMToLog(990);
			StartPos -= (TextWidth/ 2);

			if(StartPos < 0) StartPos = 0;

		}

		// The last loop pass derives the check digit from these sums, so they must start at zero.
		if(barcodetype==13){
			EvenCount = 0;
			OddCount = 0;
		}

		if(blCharPrint){
			// The first text box is 11 narrow modules wide and sits in the margin before the start
			// guard.
			textSpan = changeMMToLog(NarrowbarWidth*11);

			sym.rectText[iNumberOfText]=new Rectangle();

			switch(bPrnDir){

			case 0:
					sym.rectText[iNumberOfText].x=X;
					sym.rectText[iNumberOfText].y=Y+Height - fontHeightBase2;
					sym.rectText[iNumberOfText].width=textSpan;
					sym.rectText[iNumberOfText].height=fontHeight2;
					break;

			case 1:

				sym.rectText[iNumberOfText].x=X-fontHeight2-fontHeightBase+fontHeightBase2;
				sym.rectText[iNumberOfText].y=Y;
				sym.rectText[iNumberOfText].width=fontHeight2;
				sym.rectText[iNumberOfText].height=textSpan;
				break;

			case 2:
				sym.rectText[iNumberOfText].x=X-textSpan;
				sym.rectText[iNumberOfText].y=Y-fontHeight2-fontHeightBase+fontHeightBase2;
				sym.rectText[iNumberOfText].width=textSpan;
				sym.rectText[iNumberOfText].height=fontHeight2;
				break;

			case 3:

				sym.rectText[iNumberOfText].x=X+Height-fontHeightBase2;
				sym.rectText[iNumberOfText].y=Y-textSpan;
				sym.rectText[iNumberOfText].width=fontHeight2;
				sym.rectText[iNumberOfText].height=textSpan;
				break;
			}

			// Leaves 9 narrow modules for that leading text before the first bar.
			pos +=NarrowbarWidth * 9;

			// Type 13 prints its first input digit here; every other type prints a fixed 0.
			if(barcodetype==13)	sym.stText[iNumberOfText]=stSrcData.substring(0,1);
			else
				sym.stText[iNumberOfText]="0";

			sym.stFontFaceName[iNumberOfText]="JBCC OCR-B";
			sym.iFontHeight[iNumberOfText]=fontHeight2;
			sym.iTextPosition[iNumberOfText]= 0;

			iNumberOfText++;
		}

		// Only directions 1 and 2 need the bars pushed off the start edge, because there the text
		// lies between the start point and the bars.
		if(bPrnDir==1 || bPrnDir==2 ){
			longBarStartPos=fontHeightBase/2;
			shortBarStartPos=changeMMToLog(300);
		}

		r1=new Rectangle();
		r2=new Rectangle();

		 // The start guard is two single-width long bars, 2 modules apart. In reversed directions
		 // the width is subtracted so each bar grows back from its computed edge.
		 switch(bPrnDir){
		 case 0:
		 case 2:

			 OrgPos=X+changeMMToLog(pos)*printdir; 

			 r1.x=OrgPos;
			 r1.y =Y-longBarStartPos ;
			 r1.width=BarWidth[0]+baradjust;
			 r1.height=LongHeight;

			 if(bPrnDir==2) r1.x -=(r1.width);

			 OrgPos=X+changeMMToLog(pos + NarrowbarWidth*2)*printdir; 

			 r2.x=OrgPos;
			 r2.y=Y-longBarStartPos;
			 r2.width=BarWidth[0]+baradjust;
			 r2.height=LongHeight;

			 if(bPrnDir==2) r2.x -=(r2.width);

			break;

		 case 1:
		 case 3:

			 OrgPos=Y+changeMMToLog(pos)*printdir; 

			 r1.x=X - longBarStartPos;
			 r1.y =OrgPos;

			 r1.width=LongHeight;
			 r1.height=BarWidth[0]+baradjust;

			 if(bPrnDir==3) r1.y -= (r1.height);

			 OrgPos=Y+changeMMToLog(pos + NarrowbarWidth*2)*printdir; 

			 r2.x=X - longBarStartPos;
			 r2.y=OrgPos;
			 r2.width=LongHeight;
			 r2.height=BarWidth[0]+baradjust;

			 if(bPrnDir==3) r2.y -=(r2.height);

			break;
		}

		sym.vRectBar.addElement(r1);
		sym.vRectBar.addElement(r2);

		// Moves past the 3-module start guard to the first digit.
		pos += NarrowbarWidth * 3;

		if(blCharPrint){
			if(barcodetype==13){
				// Type 13 skips its first digit's 7 modules (type = 1) and spans the remaining
				// five digits; type 14 spans all six.
				textSpan = changeMMToLog(NarrowbarWidth*36);
			}
			else{
				textSpan = changeMMToLog(NarrowbarWidth*43);
			}

			int type;
			if(barcodetype==13){
				type=1;
			}else{
				type=0;
			}

			sym.rectText[iNumberOfText]=new Rectangle();
			switch(bPrnDir){
			default:
				break;

			case 0:
					sym.rectText[iNumberOfText].x=X+(StartPos + changeMMToLog(pos + NarrowbarWidth*7*type))*printdir;
					sym.rectText[iNumberOfText].y=Y+Height-fontHeightBase;

					sym.rectText[iNumberOfText].width=textSpan;
					sym.rectText[iNumberOfText].height=fontHeight;
					break;

			case 1:

				sym.rectText[iNumberOfText].x=X-fontHeight;
				sym.rectText[iNumberOfText].y=Y+(StartPos + changeMMToLog(pos + NarrowbarWidth*7*type))*printdir;
				sym.rectText[iNumberOfText].width=fontHeight;
				sym.rectText[iNumberOfText].height=textSpan;
				break;

			case 2:
				sym.rectText[iNumberOfText].x=X+(StartPos + changeMMToLog(pos + NarrowbarWidth*7*type)+ textSpan)*printdir; 
				sym.rectText[iNumberOfText].y=Y-fontHeight;
				sym.rectText[iNumberOfText].width=textSpan;
				sym.rectText[iNumberOfText].height=fontHeight;
				break;

			case 3:
				sym.rectText[iNumberOfText].x=X+Height-fontHeightBase;
				sym.rectText[iNumberOfText].y=Y+(StartPos + changeMMToLog(pos + NarrowbarWidth*7*type)+ textSpan)*printdir; 
				sym.rectText[iNumberOfText].width=fontHeight;
				sym.rectText[iNumberOfText].height=textSpan;

				break;
			}

			if(barcodetype==13)	sym.stText[iNumberOfText]=stSrcData.substring(1,6);
			else
				sym.stText[iNumberOfText]=stSrcData.substring(0,6);

			sym.stFontFaceName[iNumberOfText]="JBCC OCR-B";
			sym.iFontHeight[iNumberOfText]=fontHeight;
			sym.iTextPosition[iNumberOfText]=3;
			iNumberOfText++;
		}


		// Each pass adds exactly two bars and advances 7 modules; type 13 also inserts the centre
		// guard after the sixth digit.
		for(j=0;j<nCount;j++){
			
			// Type 13 takes its left-half row from the mask; its right half always uses row 2.
			if((barcodetype==13 && j<6)  || barcodetype==14){

				if((barwidth&0x20)>0){
					palityRow=1;
				}else{
					palityRow=0;
				}
				barwidth = (barwidth<<1)&0xff;

			}else {
				palityRow=2;
			}

			// On type 13's final pass no input digit is read; the digit is computed from the sums
			// gathered so far.
			if(j==nCount-1 && barcodetype!=14){
				i=(OddCount+EvenCount*3);
				digit=(byte)(i/10);
				digit=(byte)(( (digit+1)*10 ) -i);
				if(digit==10) digit=0;
			}else{
				stTemp=stSrcData.substring(j,j+1);
				digit=Byte.parseByte(stTemp);
				// Input index j odd adds with weight 1 and j even with weight 3 in the final
				// formula.
				if((j&1)==1)
					OddCount += digit;
				else
					EvenCount += digit;
			}

			// each nibble holds a bar edge offset in narrow-bar units
			Pality=WPCPalityTable[palityRow][digit];
			// Example: row 2 digit 5 (0x6310) gives bars from 0 to 1 and from 3 to 6, which are
			// widths 1 and 3, i.e. BarWidth[0] and BarWidth[2].
			Bar1Start  = (byte)( Pality & 0x0f);  Pality >>= 4;
			Bar1End    = (byte)( Pality & 0x0f);  Pality >>= 4;
			Bar2Start  = (byte)( Pality & 0x0f);  Pality >>= 4;
			Bar2End    = (byte)( Pality & 0x0f);

			r1=new Rectangle();
			r2=new Rectangle();

			// Type 13's first and last digit bars are drawn long like the guards; all other digit
			// bars are short and sit back from the text.
			if(barcodetype==13 && (j==0 || j==(nCount-1))) {
				height=LongHeight;
				iBarStarPos=longBarStartPos;
			}else{
				height=ShortHeight;
				iBarStarPos=-shortBarStartPos;
			}

			 switch(bPrnDir){
			 case 0:
			 case 2:
				 OrgPos=X+changeMMToLog(pos+NarrowbarWidth*Bar1Start)*printdir; 

				 r1.x=OrgPos;
				 r1.y =Y-iBarStarPos ;

				 // A gap between start and end larger than 4 would run past BarWidth; the table
				 // entries keep it between 1 and 4.
				 r1.width=BarWidth[Bar1End-Bar1Start-1]+baradjust;

				 r1.height=height;

				 if(bPrnDir==2) r1.x -=(r1.width);

				 OrgPos=X+changeMMToLog(pos+NarrowbarWidth*Bar2Start)*printdir; 
				 r2.x=OrgPos;
				 r2.y=Y-iBarStarPos;
				 r2.width=BarWidth[Bar2End-Bar2Start-1]+baradjust;
				 r2.height=height;

				 if(bPrnDir==2) r2.x -=(r2.width);

				 break;

			 case 1:
			 case 3:
				 OrgPos=Y+changeMMToLog(pos+NarrowbarWidth*Bar1Start)*printdir; 

				 r1.x=X - iBarStarPos;
				 r1.y =OrgPos;

				 r1.height=BarWidth[Bar1End-Bar1Start-1]+baradjust;

				 r1.width=height;

				 if(bPrnDir==3) r1.y -=(r1.height);

				 OrgPos=Y+changeMMToLog(pos+NarrowbarWidth*Bar2Start)*printdir; 

				 r2.x=X - iBarStarPos;
				 r2.y=OrgPos;
				 r2.height=BarWidth[Bar2End-Bar2Start-1]+baradjust;
				 r2.width=height;

				 if(bPrnDir==3) r2.y -=(r2.height);

				 break;

			}

			sym.vRectBar.addElement(r1);
			sym.vRectBar.addElement(r2);

			pos+=NarrowbarWidth * 7;

			// After the sixth digit of type 13, the centre guard puts bars at modules 1 and 3 of a
			// 5-module zone.
			if(j==nCount/2-1 && barcodetype==13){
				r1=new Rectangle();
				r2=new Rectangle();

				 switch(bPrnDir){
				 default:
				 break;

				 case 0:
				 case 2:

					 OrgPos=X+changeMMToLog(pos+NarrowbarWidth)*printdir; 

					 r1.x=OrgPos;
					 r1.y =Y-longBarStartPos ;

					 r1.width=BarWidth[0]+baradjust;
					 r1.height=LongHeight;

					 if(bPrnDir==2) r1.x -=(r1.width);

					 OrgPos=X+changeMMToLog(pos+NarrowbarWidth*3)*printdir; 
					 r2.x=OrgPos;
					 r2.y=Y-longBarStartPos;
					 r2.width=BarWidth[0]+baradjust;
					 r2.height=LongHeight;

					 if(bPrnDir==2) r2.x -=(r2.width);

					 break;

				 case 1:
				 case 3:

					 OrgPos=Y+changeMMToLog(pos+NarrowbarWidth)*printdir; 

					 r1.x=X - longBarStartPos;
					 r1.y =OrgPos;

					 r1.width=LongHeight;
					 r1.height=BarWidth[0]+baradjust;

					 if(bPrnDir==3) r1.y -=(r1.height);

					 OrgPos=Y+changeMMToLog(pos+NarrowbarWidth*3)*printdir; 


					 r2.x=X- longBarStartPos;
					 r2.y=OrgPos;
					 r2.width=LongHeight;
					 r2.height=BarWidth[0]+baradjust;

					 if(bPrnDir==3) r2.y -=(r2.height);
					 break;
				}

				sym.vRectBar.addElement(r1);
				sym.vRectBar.addElement(r2);

				pos+=   NarrowbarWidth*5  ;
			}

		 }

		// Type 13 ends with two bars at modules 0 and 2, matching the start guard.
		if(barcodetype==13){
			r1=new Rectangle();
			r2=new Rectangle();

			switch(bPrnDir){
			 default:
			 break;

			 case 0:
			 case 2:

				 OrgPos=X+changeMMToLog(pos)*printdir; 

				 r1.x=OrgPos;
				 r1.y =Y-longBarStartPos ;

				 r1.width=BarWidth[0]+baradjust;
				 r1.height=LongHeight;

				 if(bPrnDir==2) r1.x -=(r1.width);

				 OrgPos=X+changeMMToLog(pos + NarrowbarWidth*2)*printdir; 

				 r2.x=OrgPos;
				 r2.y=Y-longBarStartPos;
	 			 r2.width=BarWidth[0]+baradjust;

				 r2.height=LongHeight;

				 if(bPrnDir==2) r2.x -=(r2.width);

				 break;

			 case 1:
			 case 3:

				 OrgPos=Y+changeMMToLog(pos)*printdir; 

				 r1.x=X - longBarStartPos;
				 r1.y =OrgPos;

				 r1.width=LongHeight;
				 r1.height=BarWidth[0]+baradjust;

				 if(bPrnDir==3) r1.y -=(r1.height);

				 OrgPos=Y+changeMMToLog(pos + NarrowbarWidth*2)*printdir; 

				 r2.x=X- longBarStartPos;
				 r2.y=OrgPos;
				 r2.width=LongHeight;
				 r2.height=BarWidth[0]+baradjust;

				 if(bPrnDir==3) r2.y -=(r2.height);

				 break;
			}

			sym.vRectBar.addElement(r1);
			sym.vRectBar.addElement(r2);
		}else{

			// Every other type ends with three long bars at modules 1, 3 and 5 after the last
			// digit.
			r1=new Rectangle();
			r2=new Rectangle();
			r3=new Rectangle();


			 switch(bPrnDir){
			 default:
			 break;

			 case 0:
			 case 2:

				 OrgPos=X+changeMMToLog(pos+NarrowbarWidth)*printdir; 

				 r1.x=OrgPos;
				 r1.y =Y-longBarStartPos ;

				 r1.width=BarWidth[0]+baradjust;
				 r1.height=LongHeight;

				 if(bPrnDir==2) r1.x -=(r1.width);

				 OrgPos=X+changeMMToLog(pos + NarrowbarWidth*3)*printdir;
				 r2.x=OrgPos;
				 r2.y=Y-longBarStartPos;
				 r2.width=BarWidth[0]+baradjust;
				 r2.height=LongHeight;

				 if(bPrnDir==2) r2.x -=(r2.width);

				 OrgPos=X+changeMMToLog(pos + NarrowbarWidth*5)*printdir; 

				 r3.x=OrgPos;
				 r3.y=Y-longBarStartPos;
				 r3.width=BarWidth[0]+baradjust;
				 r3.height=LongHeight;

				 if(bPrnDir==2) r3.x -=(r3.width);

				 break;

			 case 1:
			 case 3:

				 OrgPos=Y+changeMMToLog(pos+NarrowbarWidth)*printdir; 
				 r1.x=X-longBarStartPos;
				 r1.y =OrgPos;

				 r1.width=LongHeight;
				 r1.height=BarWidth[0]+baradjust;

				 if(bPrnDir==3) r1.y -=(r1.height);

				 OrgPos=Y+changeMMToLog(pos + NarrowbarWidth *3)*printdir; 

				 r2.x=X-longBarStartPos;
				 r2.y=OrgPos;
	 			 r2.width=LongHeight;
				 r2.height=BarWidth[0]+baradjust;

				 if(bPrnDir==3) r2.y -=(r2.height);

				 OrgPos=Y+changeMMToLog(pos +  NarrowbarWidth*5)*printdir; 

				 r3.x=X-longBarStartPos;
				 r3.y=OrgPos;
				 r3.width=LongHeight;
				 r3.height=BarWidth[0]+baradjust;

				 if(bPrnDir==3) r3.y -=(r3.height);

				break;
			}

			sym.vRectBar.addElement(r1);
			sym.vRectBar.addElement(r2);
			sym.vRectBar.addElement(r3);
		}

		if(blCharPrint){

			if(barcodetype==13){

				sym.rectText[iNumberOfText]=new Rectangle();
			switch(bPrnDir){

			case 0:
				// The right-hand text box is placed by stepping 43 modules back from the cursor,
				// which now stands at the end guard.
				sym.rectText[iNumberOfText].x=X+(StartPos + changeMMToLog(pos-NarrowbarWidth*43))*printdir;
				sym.rectText[iNumberOfText].y=Y+Height-fontHeightBase;
				sym.rectText[iNumberOfText].width=textSpan;
				sym.rectText[iNumberOfText].height=fontHeight;
				break;

			case 1:
				sym.rectText[iNumberOfText].x=X-fontHeight;

				sym.rectText[iNumberOfText].y=Y+(StartPos + changeMMToLog(pos-NarrowbarWidth*43))*printdir;
				sym.rectText[iNumberOfText].width=fontHeight;
				sym.rectText[iNumberOfText].height=textSpan;
				break;

			case 2:
				sym.rectText[iNumberOfText].x=X+(StartPos + changeMMToLog(pos-NarrowbarWidth*43)+ textSpan)*printdir;
				sym.rectText[iNumberOfText].y=Y-fontHeight;
				sym.rectText[iNumberOfText].width=textSpan;
				sym.rectText[iNumberOfText].height=fontHeight;
				break;

			case 3:
				sym.rectText[iNumberOfText].x=X+Height-fontHeightBase;
				sym.rectText[iNumberOfText].y=Y+(StartPos + changeMMToLog(pos-NarrowbarWidth*43)+ textSpan)*printdir; 
				sym.rectText[iNumberOfText].width=fontHeight;
				sym.rectText[iNumberOfText].height=textSpan;
				break;
			}


				// Prints input digits 6 to 10; the twelfth character is never shown, and the
				// computed check digit is printed instead.
				sym.stText[iNumberOfText]=stSrcData.substring(6,11);

				sym.stFontFaceName[iNumberOfText]="JBCC OCR-B";
				sym.iFontHeight[iNumberOfText]=fontHeight;
				sym.iTextPosition[iNumberOfText]=3;

				iNumberOfText++;
			}

			// The trailing check digit text goes after the end guard: 9.5 modules for type 14 and
			// 6.5 for type 13. Type 14 prints the value computed from the expanded slots, while
			// type 13 prints the digit from the last loop pass.
			if(barcodetype==14){
				stTemp=Integer.toString(checkdigit);
				textSpan = changeMMToLog(NarrowbarWidth*19/2);
				pos  += NarrowbarWidth*19/2;
			}else{
				stTemp=Byte.toString(digit);
				textSpan = changeMMToLog(NarrowbarWidth*13/2);
				pos  += NarrowbarWidth*13/2;
			}

			sym.rectText[iNumberOfText]=new Rectangle();

			switch(bPrnDir){

			case 0:

					sym.rectText[iNumberOfText].x=X+(StartPos + changeMMToLog(pos))*printdir;
					sym.rectText[iNumberOfText].y=Y+Height-fontHeightBase2;

					sym.rectText[iNumberOfText].width=textSpan;
					sym.rectText[iNumberOfText].height=fontHeight2;
					break;

			case 1:
				sym.rectText[iNumberOfText].x=X-fontHeight2-fontHeightBase+fontHeightBase2;
				sym.rectText[iNumberOfText].y=Y+(StartPos + changeMMToLog(pos))*printdir;
				sym.rectText[iNumberOfText].width=fontHeight2;
				sym.rectText[iNumberOfText].height=textSpan;
				break;

			case 2:
				sym.rectText[iNumberOfText].x=X+(StartPos + changeMMToLog(pos)+ textSpan)*printdir;
				sym.rectText[iNumberOfText].y=Y-fontHeight2 - fontHeightBase+fontHeightBase2;
				sym.rectText[iNumberOfText].width=textSpan;
				sym.rectText[iNumberOfText].height=fontHeight2;
				break;

			case 3:
				sym.rectText[iNumberOfText].x=X+Height-fontHeightBase2;
				sym.rectText[iNumberOfText].y=Y+(StartPos + changeMMToLog(pos)+ textSpan)*printdir; 
				sym.rectText[iNumberOfText].width=fontHeight2;
				sym.rectText[iNumberOfText].height=textSpan;
				break;
			}

			if(barcodetype==13){
				sym.stText[iNumberOfText]=stTemp;
			}else{
				sym.stText[iNumberOfText]=stTemp;
			}
			
			sym.stFontFaceName[iNumberOfText]="JBCC OCR-B";
			sym.iFontHeight[iNumberOfText]=fontHeight2;
			sym.iTextPosition[iNumberOfText]=  0;
		}

		// Bar rectangles are in the order they were added; text slots 0..n-1 run left to right.
		return sym;
	}
}
