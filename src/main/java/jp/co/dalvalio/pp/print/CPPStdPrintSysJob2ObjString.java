/*
 * Wraps one text drawing setting (a CPPDDV3FormObjCharData with its font) together with its data
 * string and a data-meaning code, and derives what is printed from them. getTextControlOption
 * copies the setting's layout values into a new option object on each call. getDisplayString
 * starts from the raw data and, for meanings 2, 3 and 4, cuts out the part chosen by
 * m_sDispFormat. By m_sUseKANSUJI it may then rewrite digits as kanji numerals or as a formal
 * amount, and it finally applies bring-up through CMyUtil when m_fUseBringUp is set. setData can
 * replace the data and meaning after construction; nothing is cached, so the next getDisplayString
 * sees them.
 */
package jp.co.dalvalio.pp.print;

import java.awt.Color;

import jp.co.dalvalio.pp.CMyUtil;
import jp.co.dalvalio.pp.def.CPPDDV3FormDataFont;
import jp.co.dalvalio.pp.def.CPPDDV3FormObjCharData;
import jp.co.dalvalio.pp.def.CPPDDV3FormObjDraw;

/**
 * 文字列出力の管理
 *
 * === CPPStdPrintSysJob2Objサブクラス ===
 * 1. CPPDDV3Item系からCPPDDV3FormObjDraw系に変換され,ページに関連づいて追加された描画設定
 * 2. 複数の描画設定を動的につなぐ
 */
public class CPPStdPrintSysJob2ObjString
	extends CPPStdPrintSysJob2Obj
{
	String m_szData;
	int m_iDataEssence;
	CPPDDV3FormObjCharData m_focd;
	CPPDDV3FormDataFont m_fdFont;
	
	CPPStdPrintSysJob2ObjString(
		CPPDDV3FormObjCharData focdSrc,
		CPPDDV3FormDataFont fontSrc,
		String szEvdData, int iDataEssence )
	{
		m_focd = focdSrc;
		m_fdFont = fontSrc;
		m_szData = szEvdData;
		m_iDataEssence = iDataEssence;
	}
	
	CPPDDV3FormObjDraw getFormObjDraw(){
		return m_focd;
	}
	public void setData( String szData, int iDataMeaning )
	{
		m_szData = szData;
		m_iDataEssence = iDataMeaning;
	}
	public CPPDDV3FormDataFont getFont(){
		return m_fdFont;
	}
	public CPPStdPrintSysDataTextControlOption getTextControlOption(){
		CPPStdPrintSysDataTextControlOption tco
		= new CPPStdPrintSysDataTextControlOption();
		tco.sCharPitch = m_focd.m_sCharPitch;
		tco.sItemize = (short)( m_focd.m_fItemize? 1: 0);
		tco.sLinePitch = m_focd.m_sLinePitch;
		tco.sMultiLine = m_focd.m_sMultiLine;
		// The two flags are folded into the multi-line value as bits 0x40 and 0x80, on top of
		// whatever m_sMultiLine already holds.
		if( m_focd.m_fJpnHyphenation ){
			tco.sMultiLine |= 0x40;
		}
		if( m_focd.m_fWordWrap ){
			tco.sMultiLine |= 0x80;
		}
		// With the grid turned off the count sent is 0, whatever m_iNumGrid holds.
		tco.sNumGrid = (short) (m_focd.m_fUseGrid? m_focd.m_iNumGrid: 0 );
		tco.sOrientation = m_focd.m_sOrientation;
		// With font-size adjustment on, the horizontal position is sent 20 higher, so an m_sPosH
		// of 3 becomes 23.
		if( m_focd.m_fAdjustFontSize )
			tco.sPosH = (short)(m_focd.m_sPosH + 20);
		else
			tco.sPosH = m_focd.m_sPosH;
			
		tco.sPosV = m_focd.m_sPosV;
		tco.sUseCRLF = (short)(m_focd.m_fUseCRLF? 1: 0);
		tco.sUseMinus = m_focd.m_sMinusSignLtr;
		tco.szItemHeader = m_focd.m_szBuf;
		return tco;
	}
	public Color getColor()
	{
		return m_focd.m_color;
	}
	public String getDisplayString()
	{
		String szBase = getRawData();
		switch( getDataMeaning() ){
		// Splits at '-', '/', '.' or 年, then at '-', '/', '.' or 月, then at '-', '/' or 日,
		// skipping each separator, so "12-3-4" gives "12", "3" and "4". When the data runs out
		// early, the later parts stay empty. Formats 0 to 2 pick one part; any other format keeps
		// the whole string.
		case 2:
			{
				char[] cha = szBase.toCharArray();
				StringBuffer s1 = new StringBuffer("");
				int i = 0;
				for( i = 0; (i < cha.length) && (cha[i]!='-') && (cha[i]!='/') && (cha[i]!='年') && (cha[i]!='.'); i ++ ){
					s1.append(cha[i]);
				}

				StringBuffer s2 = new StringBuffer("");
				i++;
				for( ; (i < cha.length) && (cha[i]!='-') && (cha[i]!='/') && (cha[i]!='月') && (cha[i]!='.'); i ++ ){
					s2.append(cha[i]);
				}

				StringBuffer s3 = new StringBuffer("");
				i++;
				for( ; (i < cha.length) && (cha[i]!='-') && (cha[i]!='/') && (cha[i]!='日'); i ++ ){
					s3.append(cha[i]);
				}

				switch( m_focd.m_sDispFormat ){
				case 0:		szBase = new String( s1 );break;
				case 1:		szBase = new String( s2 );break;
				case 2:		szBase = new String( s3 );break;
				default:break;
				}
			}break;
		// Keeps the first seven ASCII or full-width digits, in order, in a space-filled array, so
		// "12-34" gives "1234" plus three spaces. Formats 0 to 4 pick positions 0 to 4 and formats
		// 6 and 7 pick positions 5 and 6, so format 1 gives "2" and format 4 gives a space. Format
		// 5 and any other value return the raw data.
		case 3:
			{
				char[] cha = {' ',' ',' ',' ',' ',' ',' '};
				int iLen = szBase.length();
				int iNumChars = 0;
				for( int i = 0; i < iLen; i ++ ){
					char ch = szBase.charAt(i);
					if( ('0'<=ch && ch <= '9')
					||	('０'<=ch && ch <= '０' + 9) ){
						cha[iNumChars] = ch;
						if( ++iNumChars >= 7 ){
							break;
						}
					}
				}

				switch( m_focd.m_sDispFormat ){
				case 0:		szBase = new String( cha, 0, 1);break;
				case 1:		szBase = new String( cha, 1, 1);break;
				case 2:		szBase = new String( cha, 2, 1);break;
				case 3:		szBase = new String( cha, 3, 1);break;
				case 4:		szBase = new String( cha, 4, 1);break;
				case 6:		szBase = new String( cha, 5, 1);break;
				case 7:		szBase = new String( cha, 6, 1);break;
				default:
					szBase = getRawData();
					break;
				}
			}break;
		// Splits at '-' or '(', then at '-' or ')', then at '-' or ')', so "ab(cd)ef" gives "ab",
		// "cd" and "ef". Formats 0, 2 and 4 pick the first, second and third part; other values
		// keep the whole string.
		case 4:
			{
				char[] cha = szBase.toCharArray();
				StringBuffer s1 = new StringBuffer("");
				int i = 0;
				for( i = 0; (i < cha.length) && (cha[i]!='-') && (cha[i]!='('); i ++ ){
					s1.append(cha[i]);
				}

				StringBuffer s2 = new StringBuffer("");
				i++;
				for( ; (i < cha.length) && (cha[i]!='-') && (cha[i]!=')'); i ++ ){
					s2.append(cha[i]);
				}

				StringBuffer s3 = new StringBuffer("");
				i++;
				for( ; (i < cha.length) && (cha[i]!='-') && (cha[i]!=')'); i ++ ){
					s3.append(cha[i]);
				}

				switch( m_focd.m_sDispFormat ){
				case 0:		szBase = new String( s1 );break;
				case 2:		szBase = new String( s2 );break;
				case 4:		szBase = new String( s3 );break;
				default:break;
				}
			}break;
		default:
			break;
		}

		// Mode 1 maps each ASCII digit through KANSUJI_MAP and leaves every other character as it
		// is, including full-width digits, so "105" becomes "一〇五".
		if (m_focd.m_sUseKANSUJI == 1) {
			//漢数字
			StringBuffer sb = new StringBuffer();
			char ch = '\0';
			for (int i = 0; i < szBase.length(); i++) {
				ch = szBase.charAt(i);
				if ('0' <= ch && ch <= '9') {
					sb.append(KANSUJI_MAP[ch - '0']);
				} else {
					sb.append(ch);
				}
			}
			szBase = sb.toString();
		} else if (m_focd.m_sUseKANSUJI == 2) {
			try {
				//手形金額 0-9999兆9999億9999万-1
				Long lo = new Long(szBase);
				if (lo < 0 || lo > 9999999999999999L)
					throw new NumberFormatException();

				String szValue = lo.toString();
				int nKeta = szValue.length();
				if (nKeta == 0)
					throw new NumberFormatException();
					
				char ch = '\0';
				int iKurai = 0;
				int iKetaCount = 0;
				StringBuffer sb = new StringBuffer();
				boolean fFoundZero = false;

				// Walks from the lowest digit. A non-zero digit goes in front, followed by 拾/百/千
				// for its place in its group of four. After every fourth digit, except the top
				// one, the group unit 万/億/兆 goes in front when the next group is not all zeros.
				// 12005 becomes "壱万弐千五".
				for (int i = nKeta - 1; i >= 0; i--) {
					ch = szValue.charAt(i);

					if (ch != '0') {
						sb.insert(0, TEGATA_KANSUJI_MAP[0][ch - '0']);
					}
					// Inserting at index 1 puts the place unit right after the digit just inserted
					// at the front, so 10 gives "壱拾".
					if (iKetaCount > 0 && ch != '0') {
						sb.insert(1, TEGATA_KANSUJI_MAP[1][iKetaCount - 1]);
					}
					iKetaCount++;

					if ((nKeta - i) % 4 == 0 && i != 0) {
						// The next four higher digits are checked; when they are all zero the
						// group unit is left out, but iKurai still advances so that higher groups
						// keep the right unit.
						if (Long.parseLong(szValue.substring(Math.max(0, i - 4), i)) != 0)
							sb.insert(0, TEGATA_KANSUJI_MAP[2][iKurai]);
						iKurai++;
						iKetaCount = 0;
					}

				}

				// Only the value zero reaches here with nothing inserted, and it prints as 零.
				if (sb.length() == 0) {
					sb.append('零');
				}

				// The result is framed by 金 and 円也, so 12005 gives "金壱万弐千五円也".
				sb.insert(0, '金');
				sb.append( "円也" );
				
				szBase = sb.toString();
			} catch (NumberFormatException e) {
				//・・・　従来通り描画する。
			}

		}

		// 書き込み編集処理: 桁上げ
		String szDisplay = szBase;
		if( m_focd.m_sStartChar != 0
		&&	m_fUseBringUp ){
			
			// m_sStartChar counts from 1, so 3 gives index 2, and a negative value starts at 0.
			// With m_iNumDispKETA 5, the end index is then 6.
			int iIndexS = (m_focd.m_sStartChar > 0)
				? m_focd.m_sStartChar - 1: 0;
			int iIndexE = iIndexS + m_focd.m_iNumDispKETA - 1;
			szDisplay = CMyUtil.bringUpStringV2(
				szBase, iIndexS, iIndexE, ' ', '\0'
				);
		}
		return szDisplay;
	}
	public String getRawData()
	{
		return m_szData;
	}
	public int getDataMeaning ()
	{
		return m_iDataEssence;
	}
	/**
	 * Indexed by digit value, 0 to 9.
	 */
	public static final char[] KANSUJI_MAP
		= new char[]{
		'〇','一','二','三','四'
		,'五','六','七','八','九'};

	/**
	 * Row 0 holds the formal digits by value and row 1 the tens, hundreds and thousands within a
	 * group of four. Row 2 holds the units for the groups that start at the fifth, ninth and
	 * thirteenth digit.
	 */
	public static final char[][] TEGATA_KANSUJI_MAP
		= new char[][]
		{{'零','壱','弐','参','四','五','六','七','八','九'}
				,{'拾','百','千'}
				,{'万','億','兆'}
			};
}
