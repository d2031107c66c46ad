/*
 * Turns a Double held for a form character field into the text printed in that field.
 * getDisplayStringEx drives the whole path: it maps infinities to NaN when the environment asks
 * for it, and can cut a digit range out of the value. It then rounds through marumeAndString and
 * getNumberString, splits the result with init and normalize, and decorates it with the field's
 * number options: fraction padding, dot, thousands commas, minus sign, head mark and zero fill.
 * The field width m_iNumDispKETA bounds the result, and every formatting failure prints a row of
 * '*' or '#' instead. Each call overwrites the shared parts m_szInt, m_szDot, m_szFrac and fPlus,
 * so getValueString reflects the last call of getDisplayStringEx or init.
 */
package jp.co.dalvalio.pp.print;

import java.awt.Color;
import java.math.BigDecimal;

import jp.co.dalvalio.pp.CMyUtil;
import jp.co.dalvalio.pp.CPPPropertiesEnv;
import jp.co.dalvalio.pp.def.CPPDDV3FormDataFont;
import jp.co.dalvalio.pp.def.CPPDDV3FormObjCharData;
import jp.co.dalvalio.pp.def.CPPDDV3FormObjDraw;

/***
<B>ペインタ・ドライバ仕様v3のDRAWオブジェクトを使用して数字列を流し込むJobデータ読み込みオブジェクト</B><BR>
***/
public class CPPStdPrintSysJob2ObjNumber extends CPPStdPrintSysJob2Obj{

	private static double[][] ROUND_TABLE = {
		{0.50005 ,0.050005 ,0.0050005 ,0.00050005 },//0//四捨五入
		{0.00005 ,0.00005 ,0.00005 ,0.00005 },//1//切り捨て丸め
		{0.90005 ,0.090005 ,0.0090005 ,0.00090005 },//2//切り上げ丸め
	};
	public static int DIGITS_YURAGI = 8 ;

	public void setData(Double dblData){
		m_dblData = dblData;
	}

	CPPDDV3FormObjDraw getFormObjDraw(){
		return m_focd;
	}


///////////////////////////////////////////
///丸め処理
	/*
		doubleをBigDecimalに変換すると、二進表現の誤差により
		小数部に「0」や「9」が長く続く値になることがある。
			例）１２３．０００００００００１．．．
		小数部で同じ「0」または「9」が一定数以上続いた場合、
		その連続の開始位置で「0」なら切り捨て、「9」なら切り上げて誤差を取り除く。
		*/
	public static String getNumberString(double dSrc){
		String szRet = null;
		BigDecimal bd =null;
		try{
			// new BigDecimal(double) gives the exact binary value, so 0.1 becomes
			// 0.1000000000000000055511151231257827021181583404541015625. NaN and infinities throw
			// NumberFormatException here, which makes the method return null.
			bd= new BigDecimal( dSrc );

			//有効桁数が一定数以上
			int iStartIndex = -1;
			int iCount = 0;
			char chCode = 0;

			String szAdjust =bd.toString();
			String[] sza = CMyUtil.split( szAdjust, '.');
			if(sza != null && sza.length > 1){
				// Tracks the current run of equal '0' or '9' digits in the fraction and where it
				// began. Any other digit resets the run, and reaching 8 stops the scan with the
				// run's start still set. For the 0.1 value the '1' resets, the run of '0' starts
				// at index 1 and reaches 8 at index 8.
				for(int i=0; i<sza[1].length() ; i++){
					char ch = sza[1].charAt(i);
					if(ch == '0'){
						if(chCode == '0'){
							if(++iCount >= 8){
								break;
							}
						}
						else{
							iStartIndex = i;
							iCount = 1;
							chCode = '0';
						}
					}
					else if(ch == '9'){
						if(chCode == '9'){
							if(++iCount >= 8){
								break;
							}
						}
						else{
							iStartIndex = i;
							iCount = 1;
							chCode = '9';
						}
					}
					else{
						iStartIndex = -1;
						iCount = 0;
						chCode = 0;
					}
				}
			}
	
			szRet = bd.toString();
			// A long enough run cuts the value to the run's start index: zeros round down and
			// nines round up. For 0.1 this is setScale(1, ROUND_DOWN), which gives "0.1". A run
			// shorter than DIGITS_YURAGI leaves the exact string unchanged.
			if(iCount >= DIGITS_YURAGI && iStartIndex >= 0 &&
				(chCode =='0' || chCode == '9') ){
				if(chCode == '0'){
					 bd = bd.setScale( iStartIndex, bd.ROUND_DOWN );//切り捨て
				}
				else{
					bd = bd.setScale( iStartIndex, bd.ROUND_UP );//切り上げ
				}
				szRet = bd.toString();	
			}

			return szRet;
		}catch(NumberFormatException e_nf){
			return null;
		}
	}
	/*------------------------
	丸めandストリング（精度あわせ）
	@param iRoundMode 丸めモード
    　・0：四捨五入
      ・1：切り捨て丸め
      ・2：切り上げ丸め
    @return 丸めた数値、またはnull
   	@param dSrc オリジナルデータ
	@param iFracDigits 小数点以下の桁数
	
	*/
	public static String marumeAndString(double dSrc ,int iRoundMode, int iFracDigits	){

		// Only modes 0 to 2 and 0 to 5 fraction digits are accepted; anything else returns null.
		if((0 <= iRoundMode)&&(2 >= iRoundMode)){
			//okey
		}else{
			//err
			return null;
		}
	
		if((0 <= iFracDigits )&&(5 >= iFracDigits )){
			//okey
		}else{
			return null;
		}
	
		String szRet = "";
		
		// Cleans the binary noise before rounding, which matters for up-rounding. The exact 0.1
		// with ROUND_UP at scale 1 would give 0.2, but the cleaned "0.1" stays 0.1. With no
		// fraction digits, 1.5 gives "2" in mode 0 and "1" in mode 1.
		szRet = getNumberString(dSrc);
		
		// An unconvertible source becomes "", whose BigDecimal parse throws, so the method still
		// ends in null.
		if(szRet == null){
			szRet = "";//お茶をにごす
		}

		try{
			BigDecimal bd= new BigDecimal( szRet );
			int irm = -1;
			switch( iRoundMode ){
					case 0:
						irm = bd.ROUND_HALF_UP; //四捨五入
						break;
					case 1:
						irm = bd.ROUND_DOWN; //切り捨て
						break;
					case 2:
						irm = bd.ROUND_UP;  //切り上げ
						break;
					default:
						irm = bd.ROUND_HALF_UP;  //四捨五入
			}
			bd = bd.setScale( iFracDigits, irm );// 指定された小数点以下の桁数で丸める
			
			szRet = bd.toString();
		}catch(NumberFormatException e_nf){
			return null;
		}
		catch(Exception e){
			return null;
		}
		return szRet;

	}
	
	
	/**
	 * The same as marumeAndString, but the result is parsed back to double, with NaN for bad
	 * arguments or any failure.
	 */
	public static double marumeAndDouble(double dSrc ,int iRoundMode, int iFracDigits	){

		if((0 <= iRoundMode)&&(2 >= iRoundMode)){
			//okey
		}else{
			//err
			return Double.NaN;
		}
	
		if((0 <= iFracDigits )&&(5 >= iFracDigits )){
			//okey
		}else{
			return Double.NaN ;
		}

		String szNumber = marumeAndString( dSrc,iRoundMode ,iFracDigits	);
		if(szNumber == null){
			dSrc = Double.NaN;
		}
		else{
			try{
				dSrc = Double.parseDouble(szNumber);
			}catch(NumberFormatException e_nf){
				dSrc = Double.NaN;
			}
		}
		
		return dSrc;
	}
///////////////////////////////////////////

	/***
	*
	*文字列取得（環境設定情報を考慮する版）*
	@param ppprop 環境設定情報オブジェクト
	@return 表示用描画データ文字列。もし、PDFデバイスドライバの非表示文字が指定されていた時は空文字列が返る
	***/
	public String getDisplayStringEx(CPPPropertiesEnv ppprop){
		double dRaw = m_dblData.doubleValue();
		// Only applies when the environment has the "printproforpdfoption" setting. Infinities
		// then become NaN, which later prints as asterisks. Positive infinity with the display
		// setting "none" prints nothing at all.
		if( (ppprop != null) && (ppprop.IsPropertyFileExist("printproforpdfoption") == 1))
		{
			if(dRaw == Double.POSITIVE_INFINITY){
				dRaw = Double.NaN;
				if(ppprop.getDisplayPhi().equals("none")){
					return new String("");
				}
				else if(ppprop.getDisplayPhi().equals("error")){
					dRaw = Double.NaN;
				}
			}
			else if(dRaw == Double.NEGATIVE_INFINITY){
				dRaw = Double.NaN;
			}
		}

		// With a start character and m_fUseBringUp set, bringUpStringV2 receives the 0-based span
		// of m_iNumDispKETA characters from m_sStartChar - 1. For example, a start of 3 and a
		// width of 4 give indexes 2 to 5. The reparsed value replaces m_dblData.
		if(m_focd.m_sStartChar != 0 && m_fUseBringUp){
			int iIndexS = (m_focd.m_sStartChar >0) ? m_focd.m_sStartChar - 1 : 0;// 1開始なので....
			int iIndexE = iIndexS + m_focd.m_iNumDispKETA - 1;

			String szNumber = getNumberString(dRaw);
			if(szNumber == null)
				dRaw = Double.NaN;
			else{
				szNumber = CMyUtil.bringUpStringV2(szNumber, iIndexS, iIndexE, ' ', (char)0 );
				if(szNumber == null)
					dRaw = Double.NaN;
				else{
					try{
						dRaw = Double.parseDouble(szNumber);
					}catch(NumberFormatException e_nf){
						dRaw = Double.NaN;
					}
				}
			}
			setData(new Double( dRaw ));
		}


		// 0:四捨五入
		// 1:切り捨て丸め
		// 2:切りあげ丸め

		int iRoundMode = m_focd.getNumberOptionRoundMode();
		if((0 <= iRoundMode)&&(2 >= iRoundMode)){
			//okey
		}else{
			//err
			iRoundMode = 0;
		}
	
		int iFracDigits=m_focd.getNumberOptionFactionalDigits();
		if((0 <= iFracDigits )&&(5 >= iFracDigits )){
			//okey
		}else{
			iFracDigits = 0;
		}
	
		String szNumber = null;
		if(!m_fDisplay) return "";
		
		szNumber = marumeAndString(dRaw ,iRoundMode,iFracDigits	);
		
		// Rounding fails for NaN and for unconvertible values, and then the field is filled with
		// m_iNumDispKETA asterisks.
		if(szNumber == null){
			// 精度が高くマルメ処理を行えない場合は*を表示
			StringBuffer sb = new StringBuffer();
			for(int i=0;i< m_focd.m_iNumDispKETA;i++){   // marume error work
				sb.append( "*" );
			}
			return sb.toString();
		}
		
		// init takes the rounded value's sign into fPlus, strips it and trims leading integer zeros
		// and trailing fraction zeros.
		init( szNumber);  // 整数部、小数点、小数部をわける

		StringBuffer sbInt = new StringBuffer(m_szInt);
		StringBuffer sbFrac = new StringBuffer(m_szFrac);
		StringBuffer sbDot = new StringBuffer(m_szDot);

		if(m_focd.getNumberOptionDontDisplayIfZero() && isZero()){
			return "";
		}
		
		
		// When this option is set, missing fraction digits are padded with '0', otherwise with
		// spaces. For example, the normalized fraction "5" with 3 digits becomes "500" or "5  ".
		if(m_focd.getNumberOptionDontDisplayOmmitableFractionalZero() ){
			// 小数部の不足桁を0で埋める
			int iLen = sbFrac.length();
			for(int i=0;i<(iFracDigits-iLen);i++){
				sbFrac.append('0');
			}
		}
		else{
			int iLen = sbFrac.length();
			for(int i=0;i<(iFracDigits-iLen);i++){
				sbFrac.append(' ');
			}
		}
		
		// m_szFrac is still the normalized fraction, so a zero fraction such as "0" or "" blanks
		// every padded digit. The dot also becomes a space, which keeps the field width. Padding
		// guarantees at least iFracDigits characters, so setCharAt stays in range.
		if((m_focd.getNumberOptionDontDisplayFractionalPartIfFractionalPartZero()	) || (!m_focd.getNumberOptionDontDisplayOmmitableFractionalZero())){
			if(isZero(m_szFrac)){
				for(int i=0;i<iFracDigits;i++){
					sbFrac.setCharAt(i,' ');
				}
				sbDot.delete(0,sbDot.length());
				sbDot.append(' ');
			}
		}



		if(m_focd.getNumberOptionRemoveDot()|| (iFracDigits==0)){
			//小数点を表示しない
			sbDot.delete(0,sbDot.length());
		}

		// 3桁ずつ , 区切りの処理
		if(m_focd.getNumberOptionSet3DigitsConma()){
			// Each insert lengthens sbInt, so the position subtracts the commas already added. For
			// "1234567", iNum is 2: index 4 gives "1234,567", then index 8-6-1=1 gives
			// "1,234,567".
			int iNum = (sbInt.length()-1) / 3;
			iNum=(iNum<0)?0:iNum;
			for(int i=0;i<iNum;i++){
				sbInt = sbInt.insert(sbInt.length()-((i+1)*3) - i  ,',');
			}
		}

		// マイナス符号の処理
		int iIndexToInsZero  = 0;// 最後にzeroを挿入するときのindex
		char ch = 0;
		switch(m_focd.getNumberOptionMinusSignLtr()){
			case 1:
				ch = '△';
				break;
			case 2:
				ch = '▲';
				break;
			case 3:
				ch = '▽';
				break;
			case 4:
				ch = '▼';
				break;
			default:
				ch = '-';
		}
		ch = '-';
		// Position 0 prints no sign. Position 2 always reserves one trailing column, which holds
		// the sign only for negatives. Any other position puts the sign in front and moves the
		// zero-fill point past it.
		if(m_focd.getNumberOptionMinusSignPos()== 0 ){
			// leave blank;
			iIndexToInsZero=0;
		}
		else if(m_focd.getNumberOptionMinusSignPos()== 2 ){
			sbFrac.append(' ');
			if(!fPlus){//マイナス
				sbFrac.setCharAt(sbFrac.length()-1 ,ch);
			}
			iIndexToInsZero=0;
		}
		else{
			iIndexToInsZero = 0;
			if(!fPlus){//マイナス
				sbInt.insert(0,ch);
				iIndexToInsZero=1;
			}
		}

		// 先頭文字列設定
		String szMark = m_focd.getNumberOptionHeadMark();
		if(!szMark.equals("")){
			sbInt.insert(0,szMark);
			iIndexToInsZero += szMark.length();
		}

		// 表示桁数はMS932でのバイト長で判定する
		int iByteLenInMS932=0;
		iByteLenInMS932 += CMyUtil.getByteLenInMS932(sbInt.toString());
		iByteLenInMS932 += CMyUtil.getByteLenInMS932(sbDot.toString());
		iByteLenInMS932 += CMyUtil.getByteLenInMS932(sbFrac.toString());
		if(iByteLenInMS932 > m_focd.m_iNumDispKETA){   // ジャストケタ数を越えたら
			// #を表示
			StringBuffer sb = new StringBuffer();
			for(int i=0;i< m_focd.m_iNumDispKETA;i++){
				sb.append( '#' );
			}
			return sb.toString();
		}

		// 最後に char '0' を挿入
		if(m_focd.getNumberOptionSetZero()){
			// Zeros fill the remaining width after the sign and head mark. For example, width 6
			// with "-12" inserts three zeros at index 1, giving "-00012".
			int iNumZero = m_focd.m_iNumDispKETA-iByteLenInMS932;
			for(int i=0;i<iNumZero;i++){
				sbInt.insert(iIndexToInsZero,'0');
			}
		}

		// The formatted parts overwrite the state, so getValueString afterwards returns the
		// display form.
		m_szFrac = sbFrac.toString();
		m_szInt = sbInt.toString();
		m_szDot = sbDot.toString();
		return new StringBuffer(m_szInt ).append(m_szDot).append(m_szFrac).toString();
	}
		
	public String getDisplayString(){
 		// With no environment the infinity rules are skipped.
 		return getDisplayStringEx(null);
	}
	
	private String normalize(){
		int iOrgIntLen;
		int iOrgFracLen;
		int iIndexIntE = 0;
		{	
			StringBuffer sbInt = new StringBuffer(m_szInt);
			iOrgIntLen = sbInt.length();
			// Leading integer zeros and trailing fraction zeros are dropped, but the loops stop
			// one short so a non-empty part keeps one character. For example, "00" becomes "0".
			for(int i=1;i<iOrgIntLen;i++){
				if(sbInt.charAt(0) == '0'){
					sbInt.deleteCharAt(0);
				}
				else break;
			}
			m_szInt = sbInt.toString();
		}	
		{
			StringBuffer sbFrac = new StringBuffer(m_szFrac);
			iOrgFracLen = sbFrac.length();
			for(int i=1;i<iOrgFracLen;i++){
				if(sbFrac.charAt(sbFrac.length()-1) == '0'){
					sbFrac.deleteCharAt(sbFrac.length()-1);
				}
				else break;
			}
			m_szFrac = sbFrac.toString();
		}
		return getValueString();
	}
	private boolean isZero(){
		return isZero(m_szInt) && isZero(m_szFrac);
	}
	// 空文字列、または'0'と空白のみならtrue
	private boolean isZero(String szSrc){
		if(szSrc.equals("")) return true;
		for(int i=0;i<szSrc.length();i++){
			if((szSrc.charAt(i) != '0')&&(szSrc.charAt(i) != ' ')){
				return false;
			}
		}
		return true;
	}
	public String getValueString(){
		return new StringBuffer(fPlus ? "" : "-").append(m_szInt).append(m_szDot).append(m_szFrac).toString();
	}
	public boolean init(String szSrc){
		// The sign comes from the parsed value, and the '-' is skipped when taking the integer
		// part. For example, "-0.50" gives fPlus false, integer "0" and fraction "5" after
		// normalize.
		fPlus = (Double.parseDouble(szSrc)>=0);
		m_szSrc = szSrc;
		m_szDot = ".";
		int iIndexDot = m_szSrc.indexOf( m_szDot );
		StringBuffer sb = new StringBuffer();
		int iIndexIntE = (iIndexDot==-1) ? m_szSrc.length() : iIndexDot;
		
		m_szInt = m_szSrc.substring( fPlus ? 0:1 ,iIndexIntE);
		if(iIndexDot >=0){
			m_szFrac= m_szSrc.substring( iIndexDot+1);
		}
		else{
			m_szFrac="";
		}
		
		normalize();
		return true;
	}


	Double m_dblData;
	CPPDDV3FormObjCharData  m_focd ;
	CPPDDV3FormDataFont  	m_fdFont ;
	int 	  m_iDataEssence;// 生データが文字か数値か("character/numeric")
	/**
	*
	*生のデータを取得します
	*
	@return m_dblData 生のデータ
	*/
	public Double getRawData(){
		return m_dblData;
	}
	String m_szSrc ;

	String m_szInt;// 整数部を格納
	String m_szFrac;// 小数部を格納

	CPPStdPrintSysJob2ObjNumber(CPPDDV3FormObjCharData focd, CPPDDV3FormDataFont font, Double dblData ,int iValueMean){
		m_dblData = dblData;
		m_focd = focd;
		m_fdFont = font;
		m_iDataEssence = iValueMean;
	}


	/***
	*
	*テキスト属性欄の取得*
	@return テキスト属性欄
	***/
	public CPPStdPrintSysDataTextControlOption getTextControlOption(){
		CPPStdPrintSysDataTextControlOption tco = new CPPStdPrintSysDataTextControlOption();
		
		tco.sCharPitch = m_focd.m_sCharPitch ;
		tco.sItemize = (short)((m_focd.m_fItemize)? 1 : 0);
		tco.sLinePitch = m_focd.m_sLinePitch ;
		tco.sMultiLine = m_focd.m_sMultiLine ;

		if(m_focd.m_fJpnHyphenation)
			tco.sMultiLine |= 0x40;// set hyphenation flag 
		if(m_focd.m_fWordWrap)
			tco.sMultiLine |= 0x80;// set word wrap flag 

		tco.sNumGrid = (short)(m_focd.m_fUseGrid ? m_focd.m_iNumGrid : 0);
		
		// An enabled grid with a count of 0 uses the field width as the grid count.
		if(m_focd.m_fUseGrid && m_focd.m_iNumGrid == 0)
			tco.sNumGrid = (short)m_focd.m_iNumDispKETA;

		tco.sOrientation = m_focd.m_sOrientation ;

		// Size adjustment raises the horizontal position code by 20.
		if(m_focd.m_fAdjustFontSize)
			tco.sPosH = (short)(m_focd.m_sPosH + 20);
		else{
			tco.sPosH = m_focd.m_sPosH;
		}
		tco.sPosV = m_focd.m_sPosV ;
		tco.sUseCRLF = (short)(m_focd.m_fUseCRLF?1:0) ;
		tco.sUseMinus = m_focd.m_sMinusSignLtr;
		tco.szItemHeader = m_focd.m_szBuf;

		return tco;
	}

	/***
	*
	*フォントを取得します*
	@return フォント
	***/
	public CPPDDV3FormDataFont getFont(){
		return m_fdFont ;
	}
	public Color getColor(){
		return  m_focd.m_color ;
	}

	boolean fPlus;
	/**
	 * Starts as "." and is reset by init. Display formatting can change it to "" or " ".
	 */
	String m_szDot = ".";
	
}
