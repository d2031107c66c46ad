/*
 * Reads a DDV3 definition file into memory in the constructor and splits it into four consecutive
 * sections: form file header, field definitions, form index and form data. Each section is parsed
 * by its own class, and that class's m_iBinSize gives the offset of the next section. The
 * accessors answer queries from the parsed header, such as totalling options, counts and
 * adjustment, and search the fields by type or by name. Forms are assembled lazily on the first
 * getForm call. Each form pairs the shared field section with the index and data entries at its
 * own position.
 */
package jp.co.dalvalio.pp.def;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import jp.co.dalvalio.pp.CPPDDV3Exception;

/**
 * DDV3フォーム定義体。
 */
public class CPPDDV3 {

	/**
	 * 総称オーダー機能の使用区分が「有効」かどうかを返します。
	 * 
	 * @return //true if 総称オーダー機能の使用定義が 「有効」 
	 */
	public boolean useTotalFunc() {
		return m_ddv3FormFileHeader.m_total.m_fUseTotalFunc;
	}
	
	/**
	 * 総称オーダー機能，総称オーダーNo.Nの使用区分が「有効」かどうかを返します。
	 * 
	 * @param iNumber //総称オーダーの番号(1～6まで)
	 * 
	 * @return //true if 総称オーダーNの使用定義が 「有効」 
	 */
	public boolean useTotalFuncN(int iNumber) {
		// Valid numbers are 1 to 6, and anything else throws instead of returning false. N maps to
		// m_totaldef[N-1], so 6 reads m_totaldef[5].
		if (iNumber <= 0 || 7 <= iNumber) {
			throw new RuntimeException("内部で集計機能の指定に不正な番号が発生しています。");
		}
		return m_ddv3FormFileHeader.m_total.m_totaldef[iNumber - 1].fUse;
	}
	/**
	 * I/F　総称オーダーNのトータル区切り項目のインデックスを返します。
	 * 
	 * @param iTotalFuncN // 総称オーダーの番号(1～5まで)
	 * 
	 * @return  iTotalFuncN 番目の総称オーダーのトータル区切り項目のインデックス。不正の場合、-1
	 */
	public int getTotalFuncNFieldIndex(int iTotalFuncN) {
		// Only 1 to 5 are accepted here, and 0 or 6 returns -1 rather than throwing.
		if (iTotalFuncN < 1 || 5 < iTotalFuncN) {
			return -1;
		}
		return m_ddv3FormFileHeader.m_total.m_totaldef[iTotalFuncN - 1].sFlNoTotalDelimiter;
	}
	
	/**
	 * 総称オーダーNo.5が合算行としての機能(＝ページ集計)が適用されているかを返します。
	 * 
	 * @return //true if 総称オーダーNo.5が合算行としての機能が適用されている
	 */
	public boolean useTotalFunc5AsPageTotal() {
		return m_ddv3FormFileHeader.m_total.m_fUsePageTotal;
	}
	
	/**
	 * 明細（普通データ）を印字せず、合計行のみを印字するモードかを返します。
	 * 
	 * @return //明細（普通データ）を印字しないならtrue
	 */
	public boolean useNoPrintNormalLine() {
		return m_ddv3FormFileHeader.m_total.m_fNoItemPrint;
	}
	
	/**
	 * フィールド数を返します。
	 * 
	 * @return // フィールド数
	 */
	public int getNumOfFields() {
		return m_ddv3FormFileHeader.m_iNumFieldDef;
	}
	
	/**
	 * 総称オーダーNのフィールドインデックスを返します。
	 * 
	 * @param iTotalFuncN // 総称オーダーの番号(1～6まで)
	 * 
	 * @return // 総称オーダーNのフィールドインデックス。不正の場合、-1
	 */
	public int getFieldIndexTotalFuncN(int iTotalFuncN) {
	
		// Accepts 1 to 6 and reads the same sFlNoTotalDelimiter value as getTotalFuncNFieldIndex,
		// so for N in 1 to 5 both methods return the same index.
		if (iTotalFuncN <= 0 || 7 <= iTotalFuncN) {
			return -1;
		}
		int iRet = m_ddv3FormFileHeader.m_total.m_totaldef[iTotalFuncN - 1].sFlNoTotalDelimiter;
		return iRet;
	}
	
	/**
	 * 該当するIDのフォームのインデックスを返します。
	 * @param szSearchID 検索するID（大文字小文字を区別しない）
	 * @return 該当するフォームのインデックス or -1 (該当なし）
	 */
	public int getForm(String szSearchID) {
		if (szSearchID == null) {
			return -1;
		}
		int iIndex = -1;
		CPPDDV3Form form = null;
		// The call to getForm(i) builds all form instances on first use. Both IDs are upper-cased
		// before comparing, and if IDs repeat, the first matching form wins.
		for (int i = 0; i < this.getNumOfForms(); i++) {
			form = getForm(i);
			if (form.m_index.m_szFormSearchID.toUpperCase().equals(szSearchID.toUpperCase())) {
				iIndex = i;
				break;
			}
		}
		// A miss is also reported on standard output before -1 is returned.
		if (iIndex == -1) {
			System.out.println("フォームが存在しません。(code:" + szSearchID + ")");
		}
		return iIndex;
	}
	
	/**
	 * 該当するインデックス番目のフォームを返します。
	 * 初回呼び出し時に全フォームのインスタンスを生成します。
	 * @param iIndex (必ず、0 <= index < this.getNumOfForms()であること）
	 * @return フォーム
	 */
	public CPPDDV3Form getForm(int iIndex) {
		// The forms are built once and cached, so later calls return the same instances and
		// changes made to a returned form persist. Every form shares the one m_ddv3Fields object,
		// while form i takes the i-th entry of both the index section and the data section. An
		// iIndex outside 0 to getNumOfForms()-1 throws ArrayIndexOutOfBoundsException.
		if ( m_formDefInstArray == null ) {
			m_formDefInstArray = new CPPDDV3Form[getNumOfForms()];			
			for (int i = 0; i < getNumOfForms(); i++) {
				m_formDefInstArray[i] = new CPPDDV3Form();
				m_formDefInstArray[i].m_fields = m_ddv3Fields;
				m_formDefInstArray[i].m_index = m_ddv3FormIndexs.m_formindexs[i];
				m_formDefInstArray[i].m_data = m_ddv3FormDatas.m_formdatas[i];
			}
		}
		return m_formDefInstArray[iIndex];
	}
	
	/**
	 * 該当するインデックス番目のフィールドを取得して、返します。
	 * @param iIndex フィールドのインデックス
	 * @return フィールド or null
	 */
	public CPPDDV3Field getField( int iIndex )
	{
		// Only the upper bound is checked, so an index at or past the array length gives null.
		if( iIndex >= m_ddv3Fields.m_fields.length ){
			return null;
		}
		return m_ddv3Fields.m_fields[iIndex];
	}
	
	/**
	 * フォームファイル単体の微調整値を{x,y}で返します。
	 * @return 微調整値{x,y}
	 */
	public int[] getAdjust() {
		// A new array is built on each call, so the caller may change it without affecting the
		// header.
		int[] iaAdjust = new int[2];
		iaAdjust[0] = m_ddv3FormFileHeader.m_sAdjustX;
		iaAdjust[1] = m_ddv3FormFileHeader.m_sAdjustY;
		return iaAdjust;
	}

	/**
	 * フィールドタイプiFieldTypeが指定されて時、インデックスiIndexStartの次のそのフィールドタイプのフィールドのインデックスを返します。
	 * フィールドタイプiFieldTypeが指定されて時、インデックスiIndexStartの次のそのフィールドタイプのフィールドのインデックスを返します。
	 * そのフィールドが存在しない時は、-1を返します。
	 * 
	 * @param iFieldType // 検索するフィールドタイプ
	 * @param iIndexStart // 検索の開始位置インデックス
	 * @return  Fieldタイプが一致するフィールドインデックス。存在しない場合は、-1
	 */
	public int getFieldIndex( int iFieldType, int iIndexStart ) {
		// A negative start is treated as 0, and the start index itself is examined. To continue
		// after a hit at k, the caller passes k+1.
		if ( iIndexStart < 0 ) {
			iIndexStart = 0;
		}
		if ( this.getNumOfFields() <= iIndexStart) {
			return -1;
		}
		int iFieldIndexFound = -1;
		CPPDDV3Field field = null;
		for (int i = iIndexStart; i < this.getNumOfFields(); i++) {
			field = getField(i);
			// Returns the first index at or after the start whose m_sDataType equals iFieldType.
			// For example, with field types {0,1,1} and iFieldType 1, start 0 gives 1 and start 2
			// gives 2.
			if (field.m_sDataType == iFieldType) {
				iFieldIndexFound = i;
				break;
			}
		}
		return iFieldIndexFound;
	}
	
	/**
	 * フィールド名称szFieldNameと一致するフィールドインデックスを返します。
	 * 
	 * @param szFieldName // 検索するフィールド名称
	 * @return  一致するフィールドインデックス。存在しない場合は、-1
	 */
	public int getFieldIndex( String szFieldName ) {
		
		// Unlike the form ID search, names are compared exactly and with case, and the first
		// matching field wins.
		if ( szFieldName == null || szFieldName.length() == 0 ) {
			return -1;
		}

		int iIndex = -1;
		CPPDDV3Field f = null;
		for (int i = 0; i < this.getNumOfFields(); i++) {
			f = getField(i);
			if (f.m_szFriendlyName.equals(szFieldName)) {
				iIndex = i;
				break;
			}
		}
		return iIndex;
	}

	/**
	 * この定義体に全部でいくつのフォームが存在するかを返します。
	 * @return この定義体に全部でいくつのフォームが存在するか
	 */
	public int getNumOfForms() {
		return m_ddv3FormFileHeader.m_iNumFormDef;
	}
	
	/**
	 * 定義体を生成します。
	 */
	public CPPDDV3( String szDataDefFilePath, CPPDDV3NewFuncParams newFunc ) throws CPPDDV3Exception {

		if ( szDataDefFilePath == null ) {
			throw (new CPPDDV3Exception("null pointer for ddv3-filename."));
		}
		File f = new File(szDataDefFilePath);
		if ( f.exists() == false ) {
			throw (new CPPDDV3Exception("Cannot find ddv3-file."));
		}
		// This check keeps the int cast below exact. The whole file is then read into one buffer,
		// and every section is copied out of it.
		if ( f.length() > Integer.MAX_VALUE ) {
			throw (new CPPDDV3Exception("ddv3-file is too large."));
		}
		int iFileSize = (int) f.length();
		m_szFullPathFileName = f.getAbsolutePath();
		byte[] byaAll = new byte[iFileSize];
		
		try {
			FileInputStream fis = new FileInputStream(szDataDefFilePath);
			fis.read(byaAll);
			fis.close();
		} catch(IOException e_io) {
			throw (new CPPDDV3Exception("cannot make FIS for ddv3-file."));
		}

		//////////////////////////////////////////
		// フォームファイルヘッダーの構築（先頭20バイトの共通部）
		byte[] bya = new byte[ 20 ];
		// The first 20 bytes are parsed on their own because they carry the definition version,
		// and the version decides the size of every later section.
		System.arraycopy( byaAll, 0, bya, 0, 20 ); 
		
		m_ddv3FormFileHeader = new CPPDDV3FormFileHeader( bya );
		m_iDefFileVersion = m_ddv3FormFileHeader.m_sDataDefVersion;
		
		int iFormFileHeaderSize = CPPDDV3FormFileHeader.getFormFileHeaderSize(m_iDefFileVersion);
		// newFunc must not be null. It receives the version here, before the size check and before
		// it is used to parse the form data section.
		newFunc.setDefFileVersion(m_iDefFileVersion);
		// A file shorter than the header size for its version is rejected before any further
		// copying.
		if ( iFileSize < iFormFileHeaderSize ) {
			throw (new CPPDDV3Exception("cannot make FIS for ddv3-file."));	
		}
		// The header body starts right after the 20-byte common part, and its length also depends
		// on the version.
		bya = new byte[CPPDDV3FormFileHeader.getSizeOfNotInclucdeIDandFormVersion(m_iDefFileVersion)];
		System.arraycopy(byaAll, 
		20, 
		bya, 0, 
		CPPDDV3FormFileHeader.getSizeOfNotInclucdeIDandFormVersion(m_iDefFileVersion) );
		m_ddv3FormFileHeader.setFormFileHeaderBody(bya);

		//////////////////////////////////////////
		//フィールド定義セクションの構築
		bya = new byte[ CPPDDV3Field.getFieldSize(m_iDefFileVersion) * m_ddv3FormFileHeader.m_iNumFieldDef ];
		// Fields start at the header's m_iBinSize and take getFieldSize(version) bytes each. For
		// example, 3 fields in a version other than 4 take 3 × 172 = 516 bytes.
		System.arraycopy( byaAll, 
			m_ddv3FormFileHeader.m_iBinSize, 
			bya, 0, 
			CPPDDV3Field.getFieldSize(m_iDefFileVersion) * m_ddv3FormFileHeader.m_iNumFieldDef );
		m_ddv3Fields = new CPPDDV3Fields(bya , m_ddv3FormFileHeader.m_iNumFieldDef, m_iDefFileVersion);

		//////////////////////////////////////////
		//フォーム　インデックス　セクションの構築
		bya = new byte[ CPPDDV3FormIndex.getIndexSize(m_iDefFileVersion) * m_ddv3FormFileHeader.m_iNumFormDef];
		// The form index section starts where the field section ends, at the header size plus the
		// field section size.
		System.arraycopy( byaAll, 
			m_ddv3FormFileHeader.m_iBinSize +  m_ddv3Fields.m_iBinSize, 
			bya, 0, 
			CPPDDV3FormIndex.getIndexSize(m_iDefFileVersion) * m_ddv3FormFileHeader.m_iNumFormDef);
		m_ddv3FormIndexs = new CPPDDV3FormIndexs(bya, m_ddv3FormFileHeader.m_iNumFormDef, m_iDefFileVersion);
		
		//////////////////////////////////////////
		//フォーム　データ　セクションの構築
		int iSizeAreaFormData = byaAll.length
		  - (m_ddv3FormFileHeader.m_iBinSize+ m_ddv3Fields.m_iBinSize + m_ddv3FormIndexs.m_iBinSize);
		bya = new byte[iSizeAreaFormData];
		System.arraycopy( byaAll, 
		m_ddv3FormFileHeader.m_iBinSize
			+ m_ddv3Fields.m_iBinSize + m_ddv3FormIndexs.m_iBinSize, 
		bya, 0, 
		iSizeAreaFormData);
		m_ddv3FormDatas = new CPPDDV3FormDatas(bya, m_ddv3FormIndexs, newFunc);
	}

	public int getDefFileVersion() {
		return m_iDefFileVersion;
	}


	/**
	 * The version is read from the header, and the value 4 selects the UTF-16LE record layout in
	 * the field section.
	 */
	int m_iDefFileVersion;

	public String m_szFullPathFileName;
	
	/**
	 * 定義体のヘッダー領域。
	 */
	public CPPDDV3FormFileHeader m_ddv3FormFileHeader;

	/**
	 * フィールド定義セクション。
	 */
	CPPDDV3Fields m_ddv3Fields;

	/**
	 * フォームインデックスセクション。
	 */
	CPPDDV3FormIndexs m_ddv3FormIndexs;

	/**
	 * フォームデータセクション。
	 */
	CPPDDV3FormDatas m_ddv3FormDatas;

	/**
	 * Filled on the first call to getForm(int) and null until then.
	 */
	CPPDDV3Form[] m_formDefInstArray = null;
}
