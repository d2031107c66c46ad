/*
 * Represents one printed page of a job: the form it uses, the form instances placed on it, the
 * drawing objects gathered for it and the span of records it covered. rasterlizePage asks each
 * form instance in order for its drawing objects and appends the non-null ones to m_vJobObjList,
 * which getJobObj and getNumOfJobObjs then read. getForm and getPageIndex go through the owning
 * job in m_ppJob, and getRecordIndexForStatic also reads the record counters of earlier pages of
 * that job. getFormInstance, getEvdItemArea and getJobObj return null for an out-of-range index
 * instead of throwing.
 */
package jp.co.dalvalio.pp.print;

import java.util.Hashtable;
import java.util.Vector;

import jp.co.dalvalio.pp.def.CPPDDV3;
import jp.co.dalvalio.pp.def.CPPDDV3Form;

/**
 * ページを管理
 * ・帳票インデックス
 * ・先頭、最終レコードのインデックス
 *
 * ＲＯＵＮＤ関連のパラメータはここで持つ
 */
public class CPPStdPrintSysJob2Page{
	CPPStdPrintSysJob2 m_ppJob;
	protected int m_iFormIndex;
	
	protected CPPStdPrintSysJob2ItemArea[] m_job2IAs;

	// これ以降レコードの順番と繋がる情報
	protected int m_iIndexStartRecord;
	protected int m_iCopyStartRecord;
	protected int m_iIndexEndRecord;
	protected int m_iCopyEndRecord;
	/**
	 * Together with m_iIndexStartRecord, this gives the page's last record as start + count - 1;
	 * zero marks a page that processed no record.
	 */
	protected int m_iNumRecordProcessed;

	// ページブレーク タイプ
	protected final static int FORMFEED_REASON_KEYBREAK = 1;
	protected final static int FORMFEED_REASON_OUTOFITEMAREA = 2;
	protected final static int FORMFEED_REASON_EACHRECORD = 3;
	protected final static int FORMFEED_REASON_LINKFORM = 4;
	/**
	 * Codes from 11 to 66 are grouped by tens: before header, after header, before footer, after
	 * footer, then out of item area at a header and at a footer. The ones digit within each group
	 * is the level.
	 */
	protected final static int FORMFEED_REASON_BEFOREHEADER1 = 11;
	protected final static int FORMFEED_REASON_BEFOREHEADER2 = 12;
	protected final static int FORMFEED_REASON_BEFOREHEADER3 = 13;
	protected final static int FORMFEED_REASON_BEFOREHEADER4 = 14;
	protected final static int FORMFEED_REASON_BEFOREHEADER5 = 15;
	protected final static int FORMFEED_REASON_AFTERHEADER1 = 21;
	protected final static int FORMFEED_REASON_AFTERHEADER2 = 22;
	protected final static int FORMFEED_REASON_AFTERHEADER3 = 23;
	protected final static int FORMFEED_REASON_AFTERHEADER4 = 24;
	protected final static int FORMFEED_REASON_AFTERHEADER5 = 25;
	protected final static int FORMFEED_REASON_AFTERHEADER6 = 26;
	protected final static int FORMFEED_REASON_BEFOREFOOTER1 = 31;
	protected final static int FORMFEED_REASON_BEFOREFOOTER2 = 32;
	protected final static int FORMFEED_REASON_BEFOREFOOTER3 = 33;
	protected final static int FORMFEED_REASON_BEFOREFOOTER4 = 34;
	protected final static int FORMFEED_REASON_BEFOREFOOTER5 = 35;
	protected final static int FORMFEED_REASON_BEFOREFOOTER6 = 36;
	protected final static int FORMFEED_REASON_AFTERFOOTER1 = 41;
	protected final static int FORMFEED_REASON_AFTERFOOTER2 = 42;
	protected final static int FORMFEED_REASON_AFTERFOOTER3 = 43;
	protected final static int FORMFEED_REASON_AFTERFOOTER4 = 44;
	protected final static int FORMFEED_REASON_AFTERFOOTER5 = 45;
	protected final static int FORMFEED_REASON_OUTOFITEMAREA_HEADER1 = 51;
	protected final static int FORMFEED_REASON_OUTOFITEMAREA_HEADER2 = 52;
	protected final static int FORMFEED_REASON_OUTOFITEMAREA_HEADER3 = 53;
	protected final static int FORMFEED_REASON_OUTOFITEMAREA_HEADER4 = 54;
	protected final static int FORMFEED_REASON_OUTOFITEMAREA_HEADER5 = 55;
	protected final static int FORMFEED_REASON_OUTOFITEMAREA_HEADER6 = 56;
	protected final static int FORMFEED_REASON_OUTOFITEMAREA_FOOTER1 = 61;
	protected final static int FORMFEED_REASON_OUTOFITEMAREA_FOOTER2 = 62;
	protected final static int FORMFEED_REASON_OUTOFITEMAREA_FOOTER3 = 63;
	protected final static int FORMFEED_REASON_OUTOFITEMAREA_FOOTER4 = 64;
	protected final static int FORMFEED_REASON_OUTOFITEMAREA_FOOTER5 = 65;
	protected final static int FORMFEED_REASON_OUTOFITEMAREA_FOOTER6 = 66;

	protected final static int FORMFEED_REASON_OUTOFITEMAREA_ITEMLINE = 71;
	protected final static int FORMFEED_REASON_END = 72;
	protected int m_iFFReason;

	/**
	 * Holds two elements; getPageSize returns this array itself, so a caller that writes into it
	 * changes the page.
	 */
	protected int[] m_iaPageSize = new int[2];

	protected Hashtable[] m_htaFormOpRoundSetting; 

	/**
	 * Must be non-null before rasterlizePage or getFormInstance is called, since both read its
	 * length.
	 */
	CPPStdPrintSysJob2PageForm[] m_ppPageForm;
	CPPDDV3Form getForm(){
		CPPDDV3 ddv3 = m_ppJob.getPPDDV3();
		CPPDDV3Form form
			= ddv3.getForm( m_iFormIndex );
		return form;
	}
	CPPStdPrintSysJob2PageForm getFormInstance(
		int iFormInstanceIndex
	){
		if( 0 <= iFormInstanceIndex
		&&	m_ppPageForm.length > iFormInstanceIndex
		){
			return m_ppPageForm[iFormInstanceIndex];
		}
		return null;
	}
	CPPStdPrintSysJob2 getJob(){
		return m_ppJob;
	}

	Vector m_vJobObjList = new Vector();
	/**
	 * Returns the list size after adding, which is the 1-based position of the new object.
	 */
	int addJobObj( CPPStdPrintSysJob2Obj jobobj ){
		m_vJobObjList.add( jobobj );
		return m_vJobObjList.size();
	}

	int getNumOfJobObjs(){
		return m_vJobObjList.size();
	}

	int getNumOfEvdItemAreas(){
		// A page built without item areas reports zero.
		if( m_job2IAs == null ){
			return 0;
		}else{
			return m_job2IAs.length;
		}
	}
	CPPStdPrintSysJob2ItemArea getEvdItemArea( int iIndex ){
		if( 0 <= iIndex
		&&	getNumOfEvdItemAreas() > iIndex	){
			return m_job2IAs[iIndex];
		}else{
			return null;
		}
	}
	CPPStdPrintSysJob2Obj getJobObj( int iIndex ){
		if( 0 <= iIndex
		&&	getNumOfJobObjs() > iIndex
		){
			return (CPPStdPrintSysJob2Obj)(m_vJobObjList.get( iIndex ));
		}else{
			return null;
		}
	}

	// レコードを処理していないページでは、直前のページの最終レコードを使う
	int getRecordIndexForStatic(){
		// For example, with no records on this page, if the nearest earlier page with records
		// started at 10 and processed 3, the result is 12; when no such page exists, the result is
		// 0.
		if( m_iNumRecordProcessed > 0
		){
			return m_iIndexStartRecord;

		}else{
			int iRecIndex = 0;
			// Pages are scanned backwards from the one before this page, stopping at the first
			// that processed records.
			for( int i = getPageIndex() - 1
			;	i >= 0
			;	i -- ){
				CPPStdPrintSysJob2Page ppPage
				= getJob().getPage(i);
				if( ppPage.m_iNumRecordProcessed > 0 ){
					iRecIndex
					=	ppPage.m_iIndexStartRecord
					+ 	ppPage.m_iNumRecordProcessed - 1;
					break;
				}
			}

			return iRecIndex;
		}
	}
	
	int getPageIndex(){
		return m_ppJob.getPageIndex( this );
	}
	int[] getPageSize(){
		return m_iaPageSize;
	}
	
	/**
	 * Objects are appended to whatever the list already holds, since it is not cleared first; the
	 * result is always true.
	 */
	boolean rasterlizePage(
	)
	{
		CPPStdPrintSysJob2PageForm ppPageForm = null;
		Vector vJobObjList = null;
		for( int iFormInstanceIndex = 0
		;	iFormInstanceIndex < m_ppPageForm.length
		;	iFormInstanceIndex ++ ){
			ppPageForm = getFormInstance( iFormInstanceIndex );
			if( ppPageForm != null ){
				vJobObjList = ppPageForm.rasterlizeForm();
				if( vJobObjList != null ){
					CPPStdPrintSysJob2Obj job2Obj = null;
					for( int i = 0; i < vJobObjList.size(); i ++ ){
						job2Obj =  (CPPStdPrintSysJob2Obj)(vJobObjList.get( i ));
						if( job2Obj != null ){
							addJobObj( job2Obj );
						}
					}
				}
			}
		}
		return true;
	}
}
