/*
 * Holds two settings with defaults: definition file version 4, the value the index parser in this
 * package treats as its UTF-16LE layout, and a font size magnification of 100.
 */
package jp.co.dalvalio.pp.def;

public class CPPDDV3NewFuncParams {
	private int m_iDefFileVersion = 4;
	private int m_iFontSizeMaginification = 100;

	/**
	 * 帳票定義のバージョンを設定します。
	 *
	 * @param iValue   - 帳票定義のバージョン
	 */
	public void setDefFileVersion( int iValue){
		this.m_iDefFileVersion = iValue;
	}
	public int getDefFileVersion(){
		return this.m_iDefFileVersion;
	}

	public void setFontMagnification( int iValue){
		this.m_iFontSizeMaginification = iValue;
	}
	public int getFontSizeMaginification(){
		return this.m_iFontSizeMaginification;
	}

}
