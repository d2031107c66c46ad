/*
 * Holds one form's index entry (search ID, friendly name and data-block size) and gives the
 * entry's stored size by version.
 */
package jp.co.dalvalio.pp.def;

public class CPPDDV3FormIndex
{
	// final data
	private static final int SIZE=51;
	/**
	 * 4+22+42+4+4+7 = 83, while the Shift_JIS layout uses 11 and 21 string bytes for a total of
	 * 51.
	 */
	private static final int SIZE_Unicode=83;

	//public data
	//SIZE=51
	public String m_szFormSearchID;
	public String m_szFriendlyName;
	public long m_loFormDataSize;

	//indexの格納サイズ
	static int getIndexSize( int iDefFileVersion )
	{
		if( iDefFileVersion == 4 ){
			//Unicode
			return SIZE_Unicode;
		}else{
			return SIZE;
		}
	}
}
