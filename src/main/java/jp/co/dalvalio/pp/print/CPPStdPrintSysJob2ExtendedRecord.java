package jp.co.dalvalio.pp.print;

/**
 * <p>環境設定、帳票設計に含まれる機能によって拡張された CPPStdPrintSysJob2Record です。</p>
 */
public class CPPStdPrintSysJob2ExtendedRecord
{
	/** 元帳票の Record Index */
	int						m_iReferOrgRecIndex;
	/** インスタンスが生成された際の PageIndex */
	int						m_iPageIndex;
	/** 属する Job2 */
	CPPStdPrintSysJob2		m_ppJob2;
	/** レコードの種類 */
	int						m_iRecordType;
	/** 繰り返しレコードのコピー基準 */
	int						m_iCopyBase;
	/** 繰り返しレコードのコピー順を保持 */
	int						m_iCopyIndex1;
	/** ＤＤファイルレコード項目管理配列 */
	Object[]				m_obaData;
	/**
	 * レコード項目に値をセット
	 * @param		iFieldIndex		項目インデクス
	 * @param		obFieldData		項目データ
	 * @return		常に true
	 */
	boolean setFieldData( int iFieldIndex, Object obFieldData )
	{
		// iFieldIndex must be inside m_obaData. Since the result is always true, it tells the
		// caller nothing about success.
		m_obaData[ iFieldIndex ] = obFieldData;
		return true;
	}
	/** レコード項目の値を取得 */
	Object getFieldData( int iFieldIndex )
	{
		// This read uses the same index rule as setFieldData. A slot that was never set returns
		// null.
		return m_obaData[ iFieldIndex ];
	}
}
//
// EOF
//
