/*
 * Holds the form-wide total switches and an array of total definitions; the constructor creates
 * all six entries, so no slot of m_totaldef is null.
 */
package jp.co.dalvalio.pp.def;

/**
 * 帳票定義内の合計設定を格納します。
 *
 */
public class CPPDDV3TotalSetting {

	/**
	 * Fixed at six entries by the constructor, so valid indexes are 0 to 5.
	 */
	public CPPDDV3TotalDef[] m_totaldef;

	public boolean		m_fNoItemPrint			 ;	// 明細非印字
	public boolean		m_fNotNewPage			 ;	// 改頁を行わない
	public boolean		m_fUseTotalFunc			 ;	// 合計機能を使用
	public boolean		m_fUsePageTotal			 ;	// 頁合計を使用
	public boolean		m_fTotal1HeaderPrint	 ;	// 合計1ヘッダ印字
	public boolean		m_fFooterPrint			 ;	// フッタ印字
	public boolean		m_fUseDynLineHeight		 ;	// 動的な行高を使うかの判定

	public CPPDDV3TotalSetting(){
		this.m_totaldef = new CPPDDV3TotalDef[]{
				new CPPDDV3TotalDef()
				,new CPPDDV3TotalDef()
				,new CPPDDV3TotalDef()
				,new CPPDDV3TotalDef()
				,new CPPDDV3TotalDef()
				,new CPPDDV3TotalDef()
		};
	}

}
