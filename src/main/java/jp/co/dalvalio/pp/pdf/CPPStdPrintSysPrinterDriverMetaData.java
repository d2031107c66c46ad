/*
 * Turns print calls into a binary metafile instead of rendering anything. startDoc sends a
 * document header straight to the CPPStdPrintSys passed to init. Each out* call encodes one
 * graphic unit in a shared scratch buffer, appends it to the page buffer and counts it. endPage
 * puts a page record in front of those units and hands the whole page to the same writer. Calls
 * must run in the order init, startDoc, then startPage, drawing calls and endPage for each page.
 * Integers go out through CMyUtil.changeEndianAndWrite and strings through CMyUtil.toPrefixUTF8.
 */
package jp.co.dalvalio.pp.pdf;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import jp.co.dalvalio.pp.CMyUtil;
import jp.co.dalvalio.pp.print.CPPStdPrintSys;
import jp.co.dalvalio.pp.print.CPPStdPrintSysDataBrush;
import jp.co.dalvalio.pp.print.CPPStdPrintSysDataFont;
import jp.co.dalvalio.pp.print.CPPStdPrintSysDataPen;
import jp.co.dalvalio.pp.print.CPPStdPrintSysDataTextControlOption;
import jp.co.dalvalio.pp.print.IPPStdPrintSysPrinterDriver;

/**
 * CPPStdPrintSys(Print-Pro)と結合させた場合でも、PP独自形式のMetaファイルの出力を行うだけのスケルトンクラス
 */
public class CPPStdPrintSysPrinterDriverMetaData implements IPPStdPrintSysPrinterDriver{
	/**
	 * Holds only the page record that endPage builds, and is emptied after each hand-off to
	 * m_ppss.
	 */
	private ByteArrayOutputStream	m_baosDoc = new ByteArrayOutputStream();
	/**
	 * Collects the encoded units of the current page between startPage and endPage.
	 */
	private ByteArrayOutputStream	m_baosPage = new ByteArrayOutputStream();
	/**
	 * Scratch buffer shared by every out* method. Each unit is built here, copied to m_baosPage
	 * and then emptied. outText also empties it when encoding fails.
	 */
	private ByteArrayOutputStream	m_baosGUnit = new ByteArrayOutputStream();
	/**
	 * Number of units appended since startPage. It goes into the page record so the reader knows
	 * how many units follow it.
	 */
	private int		iNumPageObj = 0;
	/**
	 * Reset by startDoc and incremented by each successful endPage.
	 */
	private int		m_iNumPage = 0;		// 現在のページ数
	private final int	ROOT_RESOLUTION = 1440;		// ルート解像度
	
	/**
	 * Fallback brush used by outEllipse when it is given a null brush.
	 */
	static CPPStdPrintSysDataBrush getDefaultBrush(){
		CPPStdPrintSysDataBrush brushdef = new CPPStdPrintSysDataBrush();
		brushdef.m_color = new Color(0, 0, 0);
		brushdef.m_sStyle = 1;
		return brushdef;
	}
	/**
	 * Fallback pen used by outEllipse and outLine when they are given a null pen.
	 */
	static CPPStdPrintSysDataPen getDefaultPen(){
		CPPStdPrintSysDataPen penDef = new CPPStdPrintSysDataPen();
		penDef.m_iStyle = 6;
		penDef.m_iWidth = 2;
		penDef.m_color = new Color(0, 0, 0);
		return penDef;
	}
	/**
	 * Fallback font for outText. Its face name is non-empty, so the '@' check in outText cannot
	 * fail on it, and it maps to font ID 17.
	 */
	static CPPStdPrintSysDataFont getDefaultFont(){
		CPPStdPrintSysDataFont f = new CPPStdPrintSysDataFont();
		f.iHeight = 200;
		f.iWidth = 100;
		f.iEscapement = 0;
		f.iOrientation = 0;
		f.iWeight = 400;
		f.sItalic = 0;
		f.sUnderline = 0;
		f.sStrikeOut = 0;
		f.sCharSet = 0;
		f.sOutPrecision = 0;
		f.sClipPrecision = 0;
		f.sQuality = 0;
		f.sPitchAndFamily = 0;
		f.szFaceName = "ＭＳ ゴシック";
		f.sWidthScale = 100;
		return f;
	}
	/**
	 * Fallback text options for outText. outText writes the option block only when getVersion()
	 * returns 1.
	 */
	static CPPStdPrintSysDataTextControlOption getDefaultTextCtlOpt(){
		CPPStdPrintSysDataTextControlOption optDef = new CPPStdPrintSysDataTextControlOption();
		optDef.sPosH = 0;
		optDef.sPosV = 0;
		optDef.sCharPitch = 0;
		optDef.sLinePitch = 0;
		optDef.sItemize = 0;
		optDef.sMultiLine = 0;
		optDef.sNumGrid = 0;
		optDef.sOrientation = 0;
		optDef.sUseCRLF = 0;
		optDef.sUseMinus = 0;
		optDef.szItemHeader = "";
		return optDef;
	}
	
	/**
	 * プリンタドライバの初期化
	 * @param szParam	ドライバのプロファイル文字列
	 * @return 1:初期化成功
	 */
	public 	int		init(	CPPStdPrintSys	ppss,
							String	szParam){
		// startDoc and endPage both write through m_ppss, so init has to run before either of
		// them.
		this.m_ppss = ppss;
		this.m_szInitParam = szParam;
		return 1;
	}
	
	private CPPStdPrintSys	m_ppss = null;	
	private String		m_szInitParam = null;
	static final int	m_iOffsetX = 0;
	static final int	m_iOffsetY = 0;
	/**
	 * Paper size written into every page record. setAttribute flag 2 replaces it, and the change
	 * affects each page ended after that call.
	 */
	int		m_iCurrentPaperSizeX = 11905;
	int		m_iCurrentPaperSizeY = 16837;
	
	/**
	 * The header is written at once through m_ppss rather than buffered. It holds a prefixed UTF-8
	 * name, four fixed bytes, an empty prefixed string and the caller's iNumPage. Exceptions are
	 * only printed, so startDoc returns 1 even when no header was written.
	 */
	public int		startDoc(String	szJobName,
							int		iNumPage){
		//  startDocでdocHeaderの出力を行なう
		m_iNumPage = 0;	// 現在のページ数
		
		m_baosDoc.reset();
		try{
			ByteArrayOutputStream baosHeader = new ByteArrayOutputStream();
			byte[]	bytes;
			bytes = CMyUtil.toPrefixUTF8("PrintPro for PDF");
			baosHeader.write(bytes);
			bytes = new byte[4];
			bytes[2] = 0x01;
			bytes[3] = (byte)(0x90 & 0x000000ff);
			baosHeader.write(bytes);
			bytes = CMyUtil.toPrefixUTF8("");
			baosHeader.write(bytes);
			CMyUtil.changeEndianAndWrite(baosHeader, iNumPage);
			bytes = null;
			m_ppss.write(this, baosHeader.toByteArray());
		}
		catch(Exception e){
			System.out.println("startDocで例外"+e+"が発生。");
		}
		finally{
			m_baosDoc.reset();
		}
		return 1;
	}	
	/**
	 * Only clears the document buffer; nothing trailing is written after the last page.
	 */
	public int		endDoc(){
		if(m_baosDoc == null){
			return 0;
		}
		m_baosDoc.reset();
		return 1;
	}
	
	/**
	 * Has to be called before each page is drawn. endPage does not clear m_baosPage, so without
	 * startPage the next page would repeat the previous page's units and keep counting on from its
	 * total.
	 */
	public int		startPage(){
		m_baosPage.reset();		// 前のpageDataをクリア
		this.iNumPageObj = 0;
		return 1;
	}
	/**
	 * The page record is command byte 2, the unit count and the paper width and height, followed
	 * by the raw unit bytes. Unlike the out* methods, which return 0, a failure here is turned
	 * into a RuntimeException.
	 */
	public	int		endPage(){
		try {
			//  pageHeaderの出力
			m_baosDoc.write(2);	// pageコマンド
			CMyUtil.changeEndianAndWrite(m_baosDoc, this.iNumPageObj);
			CMyUtil.changeEndianAndWrite(m_baosDoc, this.m_iCurrentPaperSizeX);
			CMyUtil.changeEndianAndWrite(m_baosDoc, this.m_iCurrentPaperSizeY);
			
			//  metaDataに上記コマンドと、実際に構築されたgraphicUnitを追加
			m_baosDoc.write(m_baosPage.toByteArray());
			
			m_ppss.write(this, m_baosDoc.toByteArray());
			m_baosDoc.reset();		// docdataをこのタイミングでクリア
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("endPageの処理でエラーが発生");
		}
		// Not reached when the write fails, so the count only covers pages that were handed off.
		m_iNumPage++;		// 現在のページ数
		return 1;
	}
	
	/**
	 * Reports success but leaves iaValue unchanged.
	 */
	public 	int		getAttribute(int iFlag,
								int[] iaValue){
		return 1;
	}
	/**
	 * Flag 2 takes the paper size from the first two values. For example {11905, 16837} gives 1,
	 * while a shorter array or any negative value gives -1 and leaves the size unchanged. Every
	 * other flag gives 0.
	 */
	public 	int		setAttribute(int iFlag,
								int[] iaValue){
		int iRet = -1;
		switch(iFlag){
		case 2:
			// 用紙サイズの変更
			if(iaValue.length < 2){
				iRet = -1;
				break;
			}
			if(iaValue[0] < 0 || iaValue[1] < 0){
				iRet = -1;
				break;
			}
			this.m_iCurrentPaperSizeX = iaValue[0];
			this.m_iCurrentPaperSizeY = iaValue[1];
			iRet = 1;
			break;
			
		default:
			iRet = 0;
			break;
		}
		return iRet;
	}
	
	public 	int		outImage(int x1, int y1, 
							 int x2, int y2,
							 int iType,
							 byte[] byaData, int iWidth, int iHeight,
							 int iAdjustX, int iAdjustY,
							 String	szOption,
							 int	iOption,
							 String	szInternalOption){
		// When both byaData and szInternalOption are null there is nothing to draw, so the call
		// returns 0.
		if(byaData == null && szInternalOption == null){
			// 出力対象となるイメージが用意されていない場合は、エラーにする
			System.out.println("有効なイメージが設定されていません。");
			return 0;
		}
		// Image bytes are accepted with a return of 1, but no unit is written and the count is not
		// raised.
		if(byaData != null){
			//  byte配列出力は実装していない
			return 1;
		}
		if(szInternalOption == null){
			szInternalOption = "";
		}
		File file = new File(szInternalOption);
		file.exists();
		ByteArrayOutputStream baosUnit = this.m_baosGUnit;	// GraphicUnitはすぐにmetaDataに移すようにする
		try {
			// The image unit is 0x06, the path string, the width, the height, x1 and y1. x2, y2
			// and the adjust and option arguments are not stored.
			baosUnit.write((byte)0x06);    // proc_TypeImage
			baosUnit.write(CMyUtil.toPrefixUTF8(szInternalOption));
			CMyUtil.changeEndianAndWrite(baosUnit, iWidth);	// 幅
			CMyUtil.changeEndianAndWrite(baosUnit, iHeight);	// 高さ
			CMyUtil.changeEndianAndWrite(baosUnit, x1);	// 開始X
			CMyUtil.changeEndianAndWrite(baosUnit, y1);	// 開始Y
			//  metaDataにgraphicUnitを追記
			this.m_baosPage.write(baosUnit.toByteArray());
			baosUnit.reset();
		} 
		catch (IOException ioe) {
			System.out.println("イメージの描画でエラーが発生しました。"+ioe);
			return 0;
		}
		this.iNumPageObj++;
		return 1;
	}
	
	public 	int		outEllipse(int x1, int y1,
							   int x2, int y2,
							   CPPStdPrintSysDataPen pendef,
							   CPPStdPrintSysDataBrush brushdef){
		if(pendef == null) pendef = this.getDefaultPen();
		if(brushdef == null) brushdef = this.getDefaultBrush();
		
		ByteArrayOutputStream baosUnit = this.m_baosGUnit;	// GraphicUnitはすぐにmetaDataに移すようにする
		try {
			baosUnit.write((byte)0x03);    // unit_ellipse
			//		 pen情報
			baosUnit.write((byte)pendef.m_iStyle); 		// ペンの形式
			//		 色指定
			baosUnit.write(pendef.m_color.getRed());
			baosUnit.write(pendef.m_color.getGreen());
			baosUnit.write(pendef.m_color.getBlue());
			CMyUtil.changeEndianAndWrite(baosUnit, pendef.m_iWidth);	// ペンの太さデータ
			//		 ブラシの指定
			int iPattern = 0;
			// Brush styles outside 0..7 are written as pattern 0.
			if(brushdef.m_sStyle >= 0 && brushdef.m_sStyle <= 7){
				iPattern = brushdef.m_sStyle;
			}
			baosUnit.write((byte)iPattern);    // ブラシのパターン
			baosUnit.write(brushdef.m_color.getRed());
			baosUnit.write(brushdef.m_color.getGreen());
			baosUnit.write(brushdef.m_color.getBlue());
			//		 その他
			CMyUtil.changeEndianAndWrite(baosUnit, x1 + ((x2 - x1) / 2));	// 中心位置X
			CMyUtil.changeEndianAndWrite(baosUnit, y1 + ((y2 - y1) / 2));	// 中心位置Y
			CMyUtil.changeEndianAndWrite(baosUnit, (x2 - x1) / 2);	// 横半径
			CMyUtil.changeEndianAndWrite(baosUnit, (y2 - y1) / 2);	// 縦半径
			//  metaDataにgraphicUnitを追記
			this.m_baosPage.write(baosUnit.toByteArray());
			baosUnit.reset();
		} 
		catch (IOException ioe) {
			System.out.println("楕円の描画でエラーが発生しました"+ioe);
			return 0;
		}
		this.iNumPageObj++;
		return 1;
	}
	public 	int		outLine(int x1, int y1,
							int x2, int y2,
							CPPStdPrintSysDataPen pendef,
							int	iArrowDir,
							int	iArrowType,
							int	iArrowAngle,
							int	iArrowLen){
		if(pendef == null) pendef = this.getDefaultPen();
		
		ByteArrayOutputStream baosUnit = this.m_baosGUnit;	// GraphicUnitはすぐにmetaDataに移すようにする
		try {
			baosUnit.write((byte)0x02);    // unit_line
			// Written as a single byte, so only the low 8 bits of iArrowDir survive. The same
			// holds for iArrowType below.
			baosUnit.write((byte)iArrowDir);    // 矢印なしあり
			//		 pen情報
			baosUnit.write((byte)pendef.m_iStyle); 		// ペンの形式
			//		 色指定
			baosUnit.write(pendef.m_color.getRed());
			baosUnit.write(pendef.m_color.getGreen());
			baosUnit.write(pendef.m_color.getBlue());
			CMyUtil.changeEndianAndWrite(baosUnit, pendef.m_iWidth);	// ペンの太さデータ
			baosUnit.write(iArrowType);
			// Angles above 90 are stored as 90. There is no lower bound, so negative values pass
			// unchanged.
			iArrowAngle = iArrowAngle > 90 ? 90 : iArrowAngle;		// 最大値を制限
			CMyUtil.changeEndianAndWrite(baosUnit, iArrowAngle);
			CMyUtil.changeEndianAndWrite(baosUnit, iArrowLen);
			//  その他の情報
			CMyUtil.changeEndianAndWrite(baosUnit, x1);
			CMyUtil.changeEndianAndWrite(baosUnit, y1);
			CMyUtil.changeEndianAndWrite(baosUnit, x2);
			CMyUtil.changeEndianAndWrite(baosUnit, y2);
			//  metaDataにgraphicUnitを追記
			this.m_baosPage.write(baosUnit.toByteArray());
			baosUnit.reset();
		} 
		catch (IOException ioe) {
			System.out.println("線の描画でエラーが発生しました"+ioe);
			return 0;
		}
		this.iNumPageObj++;
		return 1;
	}
	
	public 	int		outRectangle(	int iLeft, 
									int iTop, 
									int iRight, 
									int iBottom,
							   		int iRX,
							   		int iRY,
							   		byte byRoundPos,
							   		CPPStdPrintSysDataPen pendef,
							   		CPPStdPrintSysDataBrush brushdef){
		//  penとbrushのどちらかがnullの場合は出力しない
		if(pendef == null || brushdef == null) return 0;
		
		ByteArrayOutputStream baosUnit = this.m_baosGUnit;	// GraphicUnitはすぐにmetaDataに移すようにする
		try {
			baosUnit.write((byte)0x04);    // unit_rectangle
			//		 pen情報
			baosUnit.write((byte)pendef.m_iStyle); 		// ペンの形式
			//		 色指定
			baosUnit.write(pendef.m_color.getRed());
			baosUnit.write(pendef.m_color.getGreen());
			baosUnit.write(pendef.m_color.getBlue());
			CMyUtil.changeEndianAndWrite(baosUnit, pendef.m_iWidth);	// ペンの太さデータ
			//		 ブラシの指定
			int iPattern = 0;
			if(brushdef.m_sStyle >= 0 && brushdef.m_sStyle <= 7){
				iPattern = brushdef.m_sStyle;
			}
			baosUnit.write((byte)iPattern);    // ブラシのパターン
			baosUnit.write(brushdef.m_color.getRed());
			baosUnit.write(brushdef.m_color.getGreen());
			baosUnit.write(brushdef.m_color.getBlue());
			
			//  その他の情報
			CMyUtil.changeEndianAndWrite(baosUnit, iLeft);
			CMyUtil.changeEndianAndWrite(baosUnit, iTop);
			// The rectangle is stored as origin plus size. For (100, 50, 400, 250) that gives
			// width 300 and height 200.
			int iW = iRight - iLeft;
			int iH = iBottom - iTop;
			CMyUtil.changeEndianAndWrite(baosUnit, iW);
			CMyUtil.changeEndianAndWrite(baosUnit, iH);

			// Each of the four low bits of byRoundPos becomes its own 0/1 byte. For example 0x05
			// gives 1, 0, 1, 0.
			baosUnit.write(((byRoundPos&0x01)>0) ? 0x01 : 0x00);			// 左上角丸め
			baosUnit.write(((byRoundPos&0x02)>0) ? 0x01 : 0x00);			// 上辺右方向丸め
			baosUnit.write(((byRoundPos&0x04)>0) ? 0x01 : 0x00);			// 右辺下方向丸め
			baosUnit.write(((byRoundPos&0x08)>0) ? 0x01 : 0x00);			// 下辺左方向丸め

			// Only one corner radius is stored: the larger of iRX and iRY.
			int iR = iRX > iRY ? iRX : iRY;
			CMyUtil.changeEndianAndWrite(baosUnit, iR);

			//  metaDataにgraphicUnitを追記
			this.m_baosPage.write(baosUnit.toByteArray());
			baosUnit.reset();
		} 
		catch (IOException ioe) {
			System.out.println("線の描画でエラーが発生しました"+ioe);
			return 0;
		}
		this.iNumPageObj++;
		return 1;
	}

	public 	int		outText(int x1, int y1, 
							int x2, int y2,
							CPPStdPrintSysDataFont font,
							String szData,
							int iDataIs,
							Color color,
							CPPStdPrintSysDataTextControlOption opt){
		if(font != null){
			// Runs before any validation, so the font is dumped even for calls that return 0.
			font._dump();
		}
		if(szData == null){
			return 0;
		}
		// iDataIs is only range-checked here and is not written into the unit.
		if(iDataIs < 0 || iDataIs > 13){
			// パラメータが不正
			return 0;
		}
		if(this.m_baosPage == null){
			return 0;
		}
		
		if(font == null){
			font = this.getDefaultFont();
		}
		if(opt == null){
			opt = this.getDefaultTextCtlOpt();
		}
		if(color == null) color = new Color(0, 0, 0);
		
		ByteArrayOutputStream baosUnit = this.m_baosGUnit;	// GraphicUnitはすぐにmetaDataに移すようにする
		try {
			baosUnit.write((byte)0x01);    // unit_text
			baosUnit.write(CMyUtil.toPrefixUTF8(szData));
			// Starts at half the font height. A height of 200 gives 100, and the face-name
			// branches below may then scale it.
			int iFontWidth = font.iHeight / 2;	// 出力する文字の高さ
			int iLinePitch = opt.sLinePitch;
			int iCharPitch = opt.sCharPitch;
			double dAccentRate = 1;
			int iFontID = 17;
			String faceName = font.szFaceName;
			int iFontTate = 0;		// これが0なら横書き
			// A leading '@' marks vertical text and is stripped before the name is matched; an
			// empty name throws here, and the catch below discards the unit and returns 0.
			if(font.szFaceName.charAt(0) == '@'){
				iFontTate = 1;
				faceName = font.szFaceName.substring(1);
			}
			// Branches are tried in order and the first match wins. Japanese names must match
			// exactly, while Latin names match as uppercase substrings. An unmatched name keeps ID
			// 17, the base width, pitch and a rate of 1. Only the two non-proportional Japanese
			// faces have separate vertical IDs.
			if(	faceName.equals("ＭＳ ゴシック")
				|| faceName.equals("ゴシック")
				|| faceName.equals("ｺﾞｼｯｸ")){
				// Integer arithmetic: a width of 100 gives 6*100/1000 = 0, so the pitch is
				// unchanged, while a width of 1000 lowers it by 6.
				iLinePitch -= 6 * iFontWidth / 1000;
				dAccentRate = 0.86;
				iFontID = 17;
				if(iFontTate == 1) iFontID = 101;
			}
			else if(faceName.equals("ＭＳ 明朝") || faceName.equals("明朝")){
				iLinePitch -= 6 * iFontWidth / 1000;
				dAccentRate = 0.86;
				iFontID = 18;
				if(iFontTate == 1) iFontID = 102;
			}
			else if(faceName.equals("ＭＳ Ｐゴシック")){
				dAccentRate = 0.8583333333333333;
				iLinePitch -= 6 * iFontWidth / 1000;
				iFontID = 19;
			}
			else if(faceName.equals("ＭＳ Ｐ明朝")){
				dAccentRate = 0.8583333333333333;
				iLinePitch -= 6 * iFontWidth / 1000;
				iFontID = 20;
			}
			else if(faceName.toUpperCase().indexOf("ARIAL") != -1){
				int iHeightBack = iFontWidth;
				// For a base width of 100, the width becomes 89 and the line pitch grows by
				// 106*100/1000 = 10.
				iFontWidth = iHeightBack * 89 / 100;
				iLinePitch += (int)(106L * iHeightBack / 1000);
				dAccentRate = 0.8125;
				iFontID = 1;
			}
			else if(faceName.toUpperCase().indexOf("COURIER") != -1){
				int iHeightBack = iFontWidth;
				iFontWidth = iHeightBack * 89 / 100;
				iLinePitch += (int)(106L * iHeightBack / 1000);
				dAccentRate = 0.7345132743362832;
				iFontID = 4;
			}
			else if(faceName.toUpperCase().indexOf("SYMBOL") != -1){
				int iHeightBack = iFontWidth;
				iFontWidth = iHeightBack * 80 / 100;
				iLinePitch += (int)(190L * iHeightBack / 1000);
				dAccentRate = 32d/39;
				iFontID = 8;
			}
			else if(faceName.toUpperCase().indexOf("TIMES NEW ROMAN") != -1){
				int iHeightBack = iFontWidth;
				iFontWidth = iHeightBack * 90 / 100;
				iLinePitch += (int)(96L * iHeightBack / 1000);
				dAccentRate = 89d / 111;
				iFontID = 10;
			}
			else if(faceName.toUpperCase().indexOf("JBCC OCR-B") != -1){
				dAccentRate = 0.9;
				iFontID = 200;	// OCRB
			}
			else if(faceName.toUpperCase().indexOf("SIMPLIFIED CHINESE") != -1){
				// Only the font ID reaches the unit; the face name itself is never written, so
				// this assignment affects only matching.
				faceName = "STSongLight";
				iLinePitch -= 6 * iFontWidth / 1000;
				dAccentRate = 0.86;
				iFontID = 47;			// STSongLight
			}
			CMyUtil.changeEndianAndWrite(baosUnit, iFontWidth);
			//  判定した色を設定
			baosUnit.write(color.getRed());
			baosUnit.write(color.getGreen());
			baosUnit.write(color.getBlue());
			baosUnit.write((byte)iFontID);
			//		  フォントのスタイル
			byte  byFonDec = 0x00;
			// Any positive weight sets bit 0x02, including the default font's 400. A positive
			// sItalic sets bit 0x01.
			byFonDec |= font.iWeight > 0 ? 0x02 : 0x00;		// bold
			byFonDec |= font.sItalic > 0 ? 0x01 : 0x00;		// italic
			baosUnit.write(byFonDec);
			baosUnit.write((byte)font.sUnderline);
			baosUnit.write((byte)font.sStrikeOut);
			CMyUtil.changeEndianAndWrite(baosUnit, font.sWidthScale);
			
			// Height scaled by the face's rate. For example 200 * 0.86 gives 172, truncated to an
			// int.
			CMyUtil.changeEndianAndWrite(baosUnit, (int)(font.iHeight*dAccentRate));
			// Only escapements of exactly 900 or 2700 swap the stored width and height.
			if(font.iEscapement == 900 || font.iEscapement == 2700){
				// 90度、270度の場合は幅と高さを入れ替える
				CMyUtil.changeEndianAndWrite(baosUnit, y2 - y1);	// 領域の幅
				CMyUtil.changeEndianAndWrite(baosUnit, x2 - x1);	// 領域の高さ
			}
			else{
				CMyUtil.changeEndianAndWrite(baosUnit, x2 - x1);	// 領域の幅
				CMyUtil.changeEndianAndWrite(baosUnit, y2 - y1);	// 領域の高さ
			}
			if(opt.getVersion() == 1){
				byte byPosH = (byte)opt.sPosH;
				if(opt.sNumGrid > 0){
					// Adds 10 to mark that a grid row count follows. For example sPosH 1 with
					// sNumGrid 3 writes 11.
					byPosH += 10;		// 行指定ありの判定！
				}
				baosUnit.write(byPosH);
				CMyUtil.changeEndianAndWrite(baosUnit, opt.sNumGrid);	// 割付行数を出力
				CMyUtil.changeEndianAndWrite(baosUnit, iCharPitch);
				byte  byNoWrap = 0x00;
				// Either of the two low bits of sMultiLine sets the wrap byte. Bits 0x40 and 0x80
				// are written as separate clip flags below.
				byNoWrap |= (byte)((byte)opt.sMultiLine & 0x03) > 0 ? 0x01 : 0x00;		// 折り返し指定があったら1(初期値は、0)
				baosUnit.write(byNoWrap);
				baosUnit.write((byte)opt.sPosV);
				CMyUtil.changeEndianAndWrite(baosUnit, iLinePitch);
				// 横方向に切り取り可能かフラグをoptの情報で取得
				int iQuitLeft = (opt.sMultiLine & 0x0040) > 0 ? 1 : 0; 
				baosUnit.write((byte)iQuitLeft);
				int iQuitRight = (opt.sMultiLine & 0x0080) > 0 ? 1 : 0; 
				baosUnit.write((byte)iQuitRight);
				baosUnit.write((byte)opt.sUseCRLF);
				baosUnit.write((byte)opt.sItemize);
				baosUnit.write(CMyUtil.toPrefixUTF8(opt.szItemHeader));
				baosUnit.write((byte)opt.sUseMinus);
				
				int iDegree = 0;
				// Orientation codes 1, 2 and 3 map to 270, 180 and 90 degrees. Any other code
				// falls to 0.
				switch(opt.sOrientation){
				case 1:		iDegree = 270; break;
				case 2:		iDegree = 180; break;
				case 3:		iDegree = 90; break;
				default:
				case 0:		iDegree = 0; break;
				}
				CMyUtil.changeEndianAndWrite(baosUnit, iDegree);	// 回転角度
			}
			//  基準位置データ
			CMyUtil.changeEndianAndWrite(baosUnit, x1);	// 開始X
			CMyUtil.changeEndianAndWrite(baosUnit, y1);	// 開始Y
			
			// Holds 1 when the face name began with '@'.
			baosUnit.write((byte)iFontTate);			// 縦書きの場合は1
			  
			//  metaDataにgraphicUnitを追記
			this.m_baosPage.write(baosUnit.toByteArray());
			baosUnit.reset();
		} 
		catch (Exception e) {
			System.out.println(""+e);
			baosUnit.reset();
			return 0;
		}
		this.iNumPageObj++;
		return 1;
	}
}
