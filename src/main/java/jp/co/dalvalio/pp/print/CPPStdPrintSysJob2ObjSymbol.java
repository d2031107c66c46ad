/*
 * Holds one symbol drawing setting with its font, data string and escape character. The getters
 * hand these out unchanged; setData replaces only the data, and the escape character stays as
 * given at construction.
 */
package jp.co.dalvalio.pp.print;

import jp.co.dalvalio.pp.def.CPPDDV3FormDataFont;
import jp.co.dalvalio.pp.def.CPPDDV3FormObjCharData;
import jp.co.dalvalio.pp.def.CPPDDV3FormObjDraw;

/**
 * 記号出力の管理
 *
 * === CPPStdPrintSysJob2Objサブクラス ===
 * 1. CPPDDV3Item系からCPPDDV3FormObjDraw系に変換され,ページに関連づいて追加された描画設定
 * 2. 複数の描画設定を動的につなぐ
 */
public class CPPStdPrintSysJob2ObjSymbol
	extends CPPStdPrintSysJob2Obj
{
	String m_szData;
	char m_chEsc;
	CPPDDV3FormObjCharData m_focd;
	CPPDDV3FormDataFont m_fdFont;
	
	CPPStdPrintSysJob2ObjSymbol(
		CPPDDV3FormObjCharData focd,
		CPPDDV3FormDataFont font,
		String szData, char chEsc )
	{
		m_szData = szData;
		m_focd = focd;
		m_fdFont = font;
		m_chEsc = chEsc;
	}

	CPPDDV3FormObjDraw getFormObjDraw(){
		return m_focd;
	}

	void setData( 
		String szData
	){
		m_szData = szData;
	}

	CPPDDV3FormDataFont getFont(){
		return m_fdFont;
	}

	/**
	 * Returns the same object as getFormObjDraw, typed as character data.
	 */
	CPPDDV3FormObjCharData getFomObjCharData(){
		return m_focd;
	}

	char getEscapeChar(){
		return m_chEsc;
	}

	String getRawData()
	{
		return m_szData;
	}
}
