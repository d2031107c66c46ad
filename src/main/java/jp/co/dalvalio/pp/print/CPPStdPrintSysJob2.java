/*
 * Builds and holds one print job: runtime records are padded into string rows, split into pages
 * with a form per page, laid out on each page, and evaluated field by field. preprocessJob2 drives
 * the page split through three helpers. getForm2 opens a new page object and rebuilds item-area
 * metrics when the form changes. addRecord appends positioned lines to the open page. addPage
 * closes that page into m_vPages and resets the shared CPageInfo cursor. fillData must run before
 * preprocessJob2 and evaluateData, and pages must exist before setFormAlloc, setRecAlloc,
 * getTotalFuncBreakMap or any evaluation of totals, operations or serial numbers.
 */
package jp.co.dalvalio.pp.print;

import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Vector;

import jp.co.dalvalio.pp.CMyUtil;
import jp.co.dalvalio.pp.CPPRuntimeData;
import jp.co.dalvalio.pp.CPPRuntimeEnv;
import jp.co.dalvalio.pp.def.CPPDDV3;
import jp.co.dalvalio.pp.def.CPPDDV3Field;
import jp.co.dalvalio.pp.def.CPPDDV3Form;
import jp.co.dalvalio.pp.def.CPPDDV3FormObjCharData;
import jp.co.dalvalio.pp.def.CPPDDV3FormObjItemArea;
import jp.co.dalvalio.pp.def.CPPDDV3TotalSetting;

/**
 *  CPPStdPrintSysJob2
 *   ・各ページの印刷データは、各ページオブジェクト（CPPStdPrintSysJob2Page）がそれぞれ持つ。
 *   ・各フィールドの評価済みデータ（精度演算による丸め結果を含む）は、帳票フォーム毎にPrintSysJob2が一括管理する。
 */

public class CPPStdPrintSysJob2 {
	/**
	 * Six total slots. Header and footer height arrays hold all six, with slot NUM_OF_TOTAL-2 used
	 * for the page total and slot NUM_OF_TOTAL-1 for the grand total. The break map keeps only the
	 * first five.
	 */
	private static final int NUM_OF_TOTAL = 6;

	/**
	 * Supplies the form selection mode, base form, label start position, page-break field and the
	 * properties object used for number defaults.
	 */
	private CPPRuntimeEnv 		m_ppEnv;
	/**
	 * Form definition: fields, forms and the total (summary) settings read throughout the class.
	 */
	private CPPDDV3 			m_ppDDV3;
	private CPPRuntimeData		m_ppData;
	/**
	 * One Vector of String per record, padded by fillData to the defined field count. Its indexes
	 * match the record indexes of m_ppData.
	 */
	private Vector 				m_vFilledData= new Vector();//自レコードの文字表現

	/**
	 * Evaluated values as [record][field] for the form last passed to evaluateData. Text-like
	 * types hold String; numeric, total, operation, repeat and serial types hold Double.
	 */
	private Object[][] 	m_obaaEvdData;//自レコードの評価済データ

	//集計項目紐付け明細行毎フラグ配列
	private boolean[][] m_faaMap;

	//現在処理中の帳票フォームインデックス
	private int m_iFormIndex = -1;
	//現在保持している評価済みデータ情報の対象帳票フォームインデックス
	private int m_iFormIndexApplyEvdData = -1;
	//評価済みデータ情報の保持
	private Hashtable m_ht_FORMINDEX_EVDDATA = new Hashtable();


	//自ジョブページ情報
	private Vector m_vPages = new Vector();


	//コンストラクタ
	CPPStdPrintSysJob2(CPPDDV3 ppddv3,CPPRuntimeData pprtd,CPPRuntimeEnv pprte){
		// Only stores references. Pages and filled rows stay empty until fillData and
		// preprocessJob2 run.
		m_ppDDV3 = ppddv3;
		m_ppData = pprtd;
		m_ppEnv = pprte;
	}

	//各フィールドの評価済データ取得
	public Object[] getEvdRecord(int iRecIndex){
		// Returns a row of the array chosen by the last evaluateData call. Before any
		// evaluateData, m_obaaEvdData is null and this throws NullPointerException.
		return m_obaaEvdData[iRecIndex];
	}


	//各フィールドの計算結果情報等を適用した評価済データ取得
	public Object getEvdFieldData(int iRecIndex,int iFieldIndex){
		// Reads the same array as getEvdRecord, so the value reflects the rounding of the form
		// last evaluated.
		return m_obaaEvdData[iRecIndex][iFieldIndex];
	}

	//定義データによる文字表現データ取得
	public Vector getFilledRecord(int iRecIndex){
		// Returns the padded string row built by fillData. Its entries stay raw text, unlike the
		// evaluated rows.
		return (Vector)m_vFilledData.get(iRecIndex);
	}


	//集計項目紐付け明細行毎フラグ配列取得
	public boolean[][] getTotalFuncBreakMap(){
		// The map is built once and cached in m_faaMap. Later calls return the same array even if
		// pages or line allocation change afterwards.
		if(m_faaMap!=null){
			return m_faaMap;
		}
		int iPageIndex;			//ページインデックス
		int iRecIndex;			//レコードインデックス
		int iLineIndex;			//行インデックス


		int iNumRecord = getPPRuntimeData().getNumOfRecords();
		// One row per record and one column per total level 1 to 5, matching footer types 7 to 11.
		// No grand-total column is kept.
		boolean[][] blMap = new boolean[iNumRecord][NUM_OF_TOTAL-1];

		//初期化
		for(int i=0;i<iNumRecord;i++){
			for(int j=0;j<(NUM_OF_TOTAL-1);j++){
				blMap[i][j] = false;
			}
		}
		// The array is cached before the early return, so the all-false map is also kept when
		// totals are off.
		m_faaMap = blMap;

		//集計機能を使用しないなら、初期化したマップを返す
		if(!getPPDDV3().useTotalFunc()){
			return m_faaMap;
		}


		//各ページのアイテム行を取得
		CPPStdPrintSysJob2Page ppPage = null;
		CPPStdPrintSysJob2ItemArea evdIA = null;
		// Only item area 0 of each page is read. Its record allocation array gives the record
		// index printed on each line.
		for(iPageIndex =0 ;iPageIndex < getNumOfTotalPages();iPageIndex++){
			ppPage = getPage(iPageIndex);
			evdIA = ppPage.getEvdItemArea(0);//先頭の評価済アイテム領域を使用
			CPPStdPrintSysJobRecord lineInfo = null;
			int[] iaRecMap = evdIA.getRecAlloc2();

			for(iLineIndex=0;iLineIndex<iaRecMap.length;iLineIndex++){
				iRecIndex = iaRecMap[iLineIndex];
				lineInfo = evdIA.getLineInfo(iLineIndex);

				// A level-n footer sets column n-1 and clears every lower column, so a record
				// keeps only its highest closing level. For example, record 4 with footer types 7
				// then 9 ends as {false,false,true,false,false}. A level-1 footer (type 7) sets
				// column 0 and clears nothing.
				if(lineInfo.iType==11){//集計５フッター
					blMap[iRecIndex][NUM_OF_TOTAL - 2] = true;
					for(int i=0;i<NUM_OF_TOTAL - 2;i++){
						blMap[iRecIndex][i] = false;
					}
				}else if(lineInfo.iType==10){//集計４フッター
					blMap[iRecIndex][NUM_OF_TOTAL - 3] = true;
					for(int i=0;i<(NUM_OF_TOTAL - 3);i++){
						blMap[iRecIndex][i] = false;
					}
				}else if(lineInfo.iType==9){//集計３フッター
					blMap[iRecIndex][NUM_OF_TOTAL - 4] = true;
					for(int i=0;i<(NUM_OF_TOTAL - 4);i++){
						blMap[iRecIndex][i] = false;
					}
				}else if(lineInfo.iType==8){//集計２フッター
					blMap[iRecIndex][NUM_OF_TOTAL - 5] = true;
					for(int i=0;i<(NUM_OF_TOTAL - 5);i++){
						blMap[iRecIndex][i] = false;
					}
				}else if(lineInfo.iType==7){//集計１フッター
					blMap[iRecIndex][NUM_OF_TOTAL - 6] = true;
				}else{//その他の行
				}
			}
		}

		return m_faaMap;
	}



	/**
	 * 指定レコードを含むページのインデックスを取得
	 * <ul type=circle>
	 *   <li>充填済みレコードの範囲外のインデックスが指定された場合はRuntimeExceptionを送出する。
	 *   <li>該当するページが無い場合は -1 を返す。
	 * </ul>
	 * @param iRecIndex レコードインデックス
	 * @return	ページインデックス
	 */
	int getPageIndex(int iRecIndex){
		// Rejects indexes outside the padded rows, so fillData must have run first.
		if(iRecIndex < 0 || m_vFilledData.size() <= iRecIndex){
			throw new RuntimeException("現在ジョブが保持する充填済みレコードの外のインデックスが指定されました。("+iRecIndex+"/"+m_vFilledData.size()+")");
		}

		int iRet = -1;
		// Linear scan: the first page whose start..end range holds the record and that processed
		// at least one record wins. Pages with zero processed records (header- or footer-only
		// pages) are skipped even when their range covers the record. For example, page 0 [0..2, 0
		// processed] and page 1 [0..2, 3 processed] give record 1 → page 1.
		for(int i=0;i<getNumOfTotalPages();i++){
			CPPStdPrintSysJob2Page ppPage = getPage(i);
			if(ppPage.m_iIndexStartRecord<=iRecIndex){
				if(iRecIndex <= ppPage.m_iIndexEndRecord){
					if(ppPage.m_iNumRecordProcessed > 0){
						iRet = i;
						break;
					}
				}
			}
		}
		return iRet;
	}



	//------------------------------------------------------------------
	//帳票フォーム決定
	//------------------------------------------------------------------
	boolean setFormAlloc(){
		int i,j,k;			//カウンタ

		// Returns false when preprocessJob2 produced no pages. rasterlizeJob ignores this result.
		int iNumPage = getNumOfTotalPages();
		if(iNumPage == 0){
			return false;
		}


			CPPStdPrintSysJob2Page ppPage = null;			//ページ情報
			CPPDDV3Form 		form = null;			//帳票フォーム
			Vector vPos = new Vector();



			// Each page gets its size in twips and an array of page forms. Label forms get one
			// page form per filled label slot; other forms get exactly one covering the sheet.
			for(int iPageIndex=0;iPageIndex<iNumPage;iPageIndex++){
				ppPage = getPage(iPageIndex);		//ページ情報取得
				form = ppPage.getForm();	//帳票フォーム取得

//ラベルフォーム（ここに入ったらラベルフォーム）
				if(form.isLabelForm()==true){//ラベル帳票の場合は、ラベル枚数毎に、各ラベルに割り振る領域を格納
					// vPos is shared across pages, so it is cleared for each label page.
					vPos.removeAllElements();

					int[] iaFormSize = form.getSize();//単位：0.1mm
					// Form size comes in 0.1 mm and is converted to twips (1440 per inch, 254
					// tenths of a millimetre per inch) in long arithmetic before truncation. For
					// example, 2100 → 2100*1440/254 = 11905.
					iaFormSize[0] = ((int)((long)iaFormSize[0] * 1440 / 254));
					iaFormSize[1] = ((int)((long)iaFormSize[1] * 1440 / 254));

					int[] iaLabelPosNum = form.getLabelPosNum();
					int[] iaLabelPitch = form.getLabelPitch();
					//ページサイズの幅
					if(((int)((long)iaLabelPitch[0] * 1440 / 254)) < iaFormSize[0]){//左右オーバーラップ定義
						ppPage.m_iaPageSize[0] = ((int)((long)iaLabelPitch[0] * 1440 / 254)) *(iaLabelPosNum[0]-1)
															 + iaFormSize[0];
					}else{
						ppPage.m_iaPageSize[0] = ((int)((long)iaLabelPitch[0] * 1440 / 254)) * iaLabelPosNum[0];
					}
					//ページサイズの高さ
					if(((int)((long)iaLabelPitch[1] * 1440 / 254)) < iaFormSize[1]){//上下オーバーラップ定義
						ppPage.m_iaPageSize[1] = ((int)((long)iaLabelPitch[1] * 1440 / 254)) *(iaLabelPosNum[1]-1)
															 + iaFormSize[1];
					}else{
						ppPage.m_iaPageSize[1] = ((int)((long)iaLabelPitch[1] * 1440 / 254)) * iaLabelPosNum[1];
					}


					boolean fCopy = false;//繰り返し設定フラグ
					CPPStdPrintSysJob2 ppJob = ppPage.getJob();

					// The first field of data type 9 holds each record's repeat (copy) count.
					// fCopy stays false when no such field exists.
					int iFieldCopyIndex = -1;
					for(i=0;i<ppJob.getPPDDV3().getNumOfFields();i++){
						CPPDDV3Field field = ppJob.getPPDDV3().getField(i);
						if(field.m_sDataType == 9){
							fCopy = true;
							iFieldCopyIndex = i;
							break;
						}
					}



					//拡張後の印字レコード数の計算
					int iNumLabelOnPage = 0;
					// Counts the labels this page prints. The first record contributes its copies
					// from m_iCopyStartRecord on, middle records all their copies, and the last
					// record copies 0..m_iCopyEndRecord. For example, first record 3 copies
					// starting at copy 1, one middle record of 2 copies, last record ending at
					// copy 0: (3-1)+2+1 = 5.
					if(ppPage.m_iIndexStartRecord != ppPage.m_iIndexEndRecord){
						int iNumCopy = 1;
						if(fCopy==true){
							// A repeat value that does not parse as an integer counts as one copy.
							String szCopy = (String)ppJob.getFilledRecord(ppPage.m_iIndexStartRecord).get(iFieldCopyIndex);
							try{
								iNumCopy = Integer.parseInt(szCopy);
							}catch(NumberFormatException e_nf){
								iNumCopy = 1;
							}
						}
						iNumLabelOnPage += (iNumCopy-ppPage.m_iCopyStartRecord);
						for(i=ppPage.m_iIndexStartRecord+1;i<ppPage.m_iIndexEndRecord;i++){
							if(fCopy==true){
								int iNumCopyPlus = 1;
								String szCopy = (String)ppJob.getFilledRecord(i).get(iFieldCopyIndex);
								try{
									iNumCopyPlus = Integer.parseInt(szCopy);
								}catch(NumberFormatException e_nf){
									iNumCopyPlus = 1;
								}
								iNumLabelOnPage += iNumCopyPlus;
							}else{
								iNumLabelOnPage += 1;
							}
						}
						iNumLabelOnPage += (ppPage.m_iCopyEndRecord + 1);
					}else{
						// A page inside one record covers copies
						// m_iCopyStartRecord..m_iCopyEndRecord; for example, copies 2..4 give 3
						// labels.
						if(fCopy==true){
							iNumLabelOnPage = (ppPage.m_iCopyEndRecord - ppPage.m_iCopyStartRecord + 1);
						}else{
							iNumLabelOnPage = 1;
						}
					}



					//ページの開始ラベルが指定されていた場合の処理
					int iOffset = 0;
					// Only the first page honours the starting label position. Position p skips
					// p-1 slots, and a position past the grid falls back to the first slot. For
					// example, on a 2x3 grid start 3 skips 2 slots and start 7 skips none.
					if(iPageIndex == 0){
						iOffset = ((getPPRuntimeEnv().m_iLabelStartPos <= 1) ? 0 : (getPPRuntimeEnv().m_iLabelStartPos -1));
						if(iOffset >= (iaLabelPosNum[0] * iaLabelPosNum[1])){
							iOffset = 0;
						}
					}


					//PageForm配置エリア設定
					for (int iLabelY = 0; iLabelY < iaLabelPosNum[1]; iLabelY++) {
						for (int iLabelX = 0; iLabelX < iaLabelPosNum[0]; iLabelX++) {
							Rectangle rc = new Rectangle((int)(iLabelX * (long)iaLabelPitch[0] * 1440 / 254), (int)(iLabelY * (long)iaLabelPitch[1] * 1440 / 254),
								iaFormSize[0], iaFormSize[1]);
							if(iOffset > 0){
								iOffset--;
								continue;
							}else if(iOffset==0){
								if(iNumLabelOnPage>0){
									vPos.add(rc);
									iNumLabelOnPage--;
								}
							}
						}
					}
					CPPStdPrintSysJob2PageForm[] ppPageForm =null;
					// One page form is made per used slot, and each refers back to this job.
					ppPageForm = new CPPStdPrintSysJob2PageForm[vPos.size()];
					for(i=0;i<vPos.size();i++){
						ppPageForm[i] = new CPPStdPrintSysJob2PageForm();
						ppPageForm[i].m_ppJob = this;
					}
					ppPage.m_ppPageForm = ppPageForm;



					//評価済み精度データ文字列生成にかかる情報の取得
					ppPage.m_htaFormOpRoundSetting = new Hashtable[vPos.size()];
					Hashtable ht = new Hashtable();
					if(form.useRoundWithOperation()==true){
						//iaNumberOption[0] :有効桁数
						//iaNumberOption[1] :丸めモード

						CPPDDV3Field field = null;
						for(i=0;i<getPPDDV3().getNumOfFields();i++){
							field = getPPDDV3().getField(i);
							// Only numeric (1), total (5) and operation (6) fields take rounding
							// options. They come from the first char-data object whose m_iRelFiNo
							// equals the 1-based field number. Fields with no such object get no
							// entry.
							if(field.m_sDataType==1//数値型
							 ||field.m_sDataType==5//集計項目
							 ||field.m_sDataType==6//演算項目
							 ){
								Integer intFieldIndex = new Integer(i);
								int iaNumberOption[] = new int[]{-1,-1};
								CPPDDV3FormObjCharData focd = null;
								for(j=0;j<form.getNumOfCharData();j++){
									focd = form.getObjCharData(j);
									if(focd.m_iRelFiNo==i+1){
										iaNumberOption[0] = focd.getNumberOptionFactionalDigits();
										iaNumberOption[1] = focd.getNumberOptionRoundMode();
										ht.put(intFieldIndex,iaNumberOption);
										for(int iIndexForm=0;iIndexForm<ppPageForm.length;iIndexForm++){
											ppPageForm[iIndexForm].m_htNumberOption.put(intFieldIndex,iaNumberOption);
										}
										break;
									}
								}
							}
						}
					}
					for(i=0;i<ppPage.m_htaFormOpRoundSetting.length;i++){
						ppPage.m_htaFormOpRoundSetting[i] = ht;
					}




					//各ラベル位置へのページフォーム割り当て
					iNumLabelOnPage = vPos.size();
					int iCount = 0;
					int iRecCount = 0;

					// Page forms are filled in slot order. iRecCount is the offset from the page's
					// first record, and ExeFrom/ExeTo are 1-based copy numbers out of CopyBase.
					while(iCount<iNumLabelOnPage){
						ppPageForm[iCount].m_evdIAs = ppPage.m_job2IAs;
						if(ppPageForm[iCount].m_evdIAs == null){ppPageForm[iCount].m_evdIAs = new CPPStdPrintSysJob2ItemArea[0];}
						// Without a copy field, each slot prints one record, one copy, and the
						// record advances by one per slot.
						if(fCopy==false){
							ppPageForm[iCount].m_iFormIndex = ppPage.m_iFormIndex;
							ppPageForm[iCount].m_iPageIndex = iPageIndex;
							ppPageForm[iCount].m_rcPos.x = ((Rectangle)vPos.get(iCount)).x;
							ppPageForm[iCount].m_rcPos.y = ((Rectangle)vPos.get(iCount)).y;
							ppPageForm[iCount].m_rcPos.width = ((Rectangle)vPos.get(iCount)).width;
							ppPageForm[iCount].m_rcPos.height = ((Rectangle)vPos.get(iCount)).height;
							ppPageForm[iCount].m_iFormRecStartIndex = ppPage.m_iIndexStartRecord + iRecCount;
							ppPageForm[iCount].m_iFormRecStartCopyBase = 1;
							ppPageForm[iCount].m_iFormRecStartCopyExeFrom = 1;
							ppPageForm[iCount].m_iFormRecEndIndex = ppPage.m_iIndexStartRecord + iRecCount;
							ppPageForm[iCount].m_iFormRecEndCopyBase = 1;
							ppPageForm[iCount].m_iFormRecEndCopyExeTo = 1;
							iRecCount++;
							iCount++;
							continue;
						}

						int iNumCopy = 1;
						// When the whole page lies inside one record, slots take copies
						// m_iCopyStartRecord+1..m_iCopyEndRecord+1 of it. For example, 3 copies
						// with copy range 1..2 yield page forms marked copy 2 of 3 and copy 3 of
						// 3.
						if(ppPage.m_iIndexStartRecord == ppPage.m_iIndexEndRecord){
							String szCopy = (String)ppJob.getFilledRecord(ppPage.m_iIndexStartRecord).get(iFieldCopyIndex);
							try{
								iNumCopy = Integer.parseInt(szCopy);
							}catch(NumberFormatException e_nf){
								iNumCopy = 1;
							}
							for(j=ppPage.m_iCopyStartRecord;j<=ppPage.m_iCopyEndRecord;j++){
							   {
									ppPageForm[iCount].m_iFormIndex = ppPage.m_iFormIndex;
									ppPageForm[iCount].m_iPageIndex = iPageIndex;
									ppPageForm[iCount].m_rcPos.x = ((Rectangle)vPos.get(iCount)).x;
									ppPageForm[iCount].m_rcPos.y = ((Rectangle)vPos.get(iCount)).y;
									ppPageForm[iCount].m_rcPos.width = ((Rectangle)vPos.get(iCount)).width;
									ppPageForm[iCount].m_rcPos.height = ((Rectangle)vPos.get(iCount)).height;
									ppPageForm[iCount].m_iFormRecStartIndex = ppPage.m_iIndexStartRecord + iRecCount;
									ppPageForm[iCount].m_iFormRecEndIndex = ppPage.m_iIndexStartRecord + iRecCount;
									ppPageForm[iCount].m_iFormRecStartCopyBase = iNumCopy;
									ppPageForm[iCount].m_iFormRecStartCopyExeFrom = j+1;
									ppPageForm[iCount].m_iFormRecEndCopyBase = iNumCopy;
									ppPageForm[iCount].m_iFormRecEndCopyExeTo = j+1;
									ppPageForm[iCount].m_evdIAs = ppPage.m_job2IAs;
									if(ppPageForm[iCount].m_evdIAs == null){ppPageForm[iCount].m_evdIAs = new CPPStdPrintSysJob2ItemArea[0];}
									iCount++;
							   }
							}
							iRecCount++;
							continue;
						}
						// Page spanning several records: the first record starts at
						// m_iCopyStartRecord, middle records print all their copies, and the last
						// prints copies 1..m_iCopyEndRecord+1. This matches the count taken
						// earlier.
						String szCopy = (String)ppJob.getFilledRecord(ppPage.m_iIndexStartRecord).get(iFieldCopyIndex);
						try{
							iNumCopy = Integer.parseInt(szCopy);
						}catch(NumberFormatException e_nf){
							iNumCopy = 1;
						}
						for(j=ppPage.m_iCopyStartRecord;j<iNumCopy;j++){
							ppPageForm[iCount].m_iFormIndex = ppPage.m_iFormIndex;
							ppPageForm[iCount].m_iPageIndex = iPageIndex;
							ppPageForm[iCount].m_rcPos.x = ((Rectangle)vPos.get(iCount)).x;
							ppPageForm[iCount].m_rcPos.y = ((Rectangle)vPos.get(iCount)).y;
							ppPageForm[iCount].m_rcPos.width = ((Rectangle)vPos.get(iCount)).width;
							ppPageForm[iCount].m_rcPos.height = ((Rectangle)vPos.get(iCount)).height;
							ppPageForm[iCount].m_iFormRecStartIndex = ppPage.m_iIndexStartRecord + iRecCount;
							ppPageForm[iCount].m_iFormRecStartCopyBase = iNumCopy;
							ppPageForm[iCount].m_iFormRecStartCopyExeFrom = j+1;
							ppPageForm[iCount].m_iFormRecEndIndex = ppPage.m_iIndexStartRecord + iRecCount;
							ppPageForm[iCount].m_iFormRecEndCopyBase = iNumCopy;
							ppPageForm[iCount].m_iFormRecEndCopyExeTo = j+1;
							ppPageForm[iCount].m_evdIAs = ppPage.m_job2IAs;
							if(ppPageForm[iCount].m_evdIAs == null){ppPageForm[iCount].m_evdIAs = new CPPStdPrintSysJob2ItemArea[0];}

							iCount++;
						}
						iRecCount++;
						// Middle records print every copy, numbered from 1, each with its own
						// repeat count as CopyBase.
						for(j=ppPage.m_iIndexStartRecord+1;j<ppPage.m_iIndexEndRecord;j++){
							iNumCopy = 1;
							String szCopy1 = (String)ppJob.getFilledRecord(j).get(iFieldCopyIndex);
							try{
								iNumCopy = Integer.parseInt(szCopy1);
							}catch(NumberFormatException e_nf){
								iNumCopy = 1;
							}
							for(k=0;k<iNumCopy;k++){
								ppPageForm[iCount].m_iFormIndex = ppPage.m_iFormIndex;
								ppPageForm[iCount].m_iPageIndex = iPageIndex;
								ppPageForm[iCount].m_rcPos.x = ((Rectangle)vPos.get(iCount)).x;
								ppPageForm[iCount].m_rcPos.y = ((Rectangle)vPos.get(iCount)).y;
								ppPageForm[iCount].m_rcPos.width = ((Rectangle)vPos.get(iCount)).width;
								ppPageForm[iCount].m_rcPos.height = ((Rectangle)vPos.get(iCount)).height;
								ppPageForm[iCount].m_iFormRecStartIndex = ppPage.m_iIndexStartRecord + iRecCount;
								ppPageForm[iCount].m_iFormRecStartCopyBase = iNumCopy;
								ppPageForm[iCount].m_iFormRecStartCopyExeFrom = k+1;
								ppPageForm[iCount].m_iFormRecEndIndex = ppPage.m_iIndexStartRecord + iRecCount;
								ppPageForm[iCount].m_iFormRecEndCopyBase = iNumCopy;
								ppPageForm[iCount].m_iFormRecEndCopyExeTo = k+1;
								ppPageForm[iCount].m_evdIAs = ppPage.m_job2IAs;
								if(ppPageForm[iCount].m_evdIAs == null){ppPageForm[iCount].m_evdIAs = new CPPStdPrintSysJob2ItemArea[0];}

								iCount++;
							}
							iRecCount++;
						}
						iNumCopy = 1;
						// The last record of the page reads its own repeat count for CopyBase.
						String szCopy1 = (String)ppJob.getFilledRecord(ppPage.m_iIndexEndRecord).get(iFieldCopyIndex);
						try{
							iNumCopy = Integer.parseInt(szCopy1);
						}catch(NumberFormatException e_nf){
							iNumCopy = 1;
						}
						for(j=0;j<=ppPage.m_iCopyEndRecord;j++){
							ppPageForm[iCount].m_iFormIndex = ppPage.m_iFormIndex;
							ppPageForm[iCount].m_iPageIndex = iPageIndex;
							ppPageForm[iCount].m_rcPos.x = ((Rectangle)vPos.get(iCount)).x;
							ppPageForm[iCount].m_rcPos.y = ((Rectangle)vPos.get(iCount)).y;
							ppPageForm[iCount].m_rcPos.width = ((Rectangle)vPos.get(iCount)).width;
							ppPageForm[iCount].m_rcPos.height = ((Rectangle)vPos.get(iCount)).height;
							ppPageForm[iCount].m_iFormRecStartIndex = ppPage.m_iIndexStartRecord + iRecCount;
							ppPageForm[iCount].m_iFormRecStartCopyBase = iNumCopy;
							ppPageForm[iCount].m_iFormRecStartCopyExeFrom = j+1;
							ppPageForm[iCount].m_iFormRecEndIndex = ppPage.m_iIndexStartRecord + iRecCount;
							ppPageForm[iCount].m_iFormRecEndCopyBase = iNumCopy;
							ppPageForm[iCount].m_iFormRecEndCopyExeTo = j+1;
							ppPageForm[iCount].m_evdIAs = ppPage.m_job2IAs;
							if(ppPageForm[iCount].m_evdIAs == null){ppPageForm[iCount].m_evdIAs = new CPPStdPrintSysJob2ItemArea[0];}
							iCount++;
						}
						iRecCount++;
					}
				}
//OrderSheetForm（ここに入ったらラベルフォーム以外のフォーム）
				else{
					// Non-label forms: the page takes the form size in twips, and one page form
					// covers records m_iIndexStartRecord..m_iIndexEndRecord with a single copy.
					int[] iaFormSize = form.getSize();


					iaFormSize[0] = ((int)((long)iaFormSize[0] * 1440 / 254));
					iaFormSize[1] = ((int)((long)iaFormSize[1] * 1440 / 254));



					ppPage.m_iaPageSize[0] = iaFormSize[0];
					ppPage.m_iaPageSize[1] = iaFormSize[1];

					CPPStdPrintSysJob2PageForm[] ppPageForm = new CPPStdPrintSysJob2PageForm[]{new CPPStdPrintSysJob2PageForm()};
					ppPageForm[0].m_iFormIndex = ppPage.m_iFormIndex;
					ppPageForm[0].m_rcPos.x = 0;
					ppPageForm[0].m_rcPos.y = 0;
					ppPageForm[0].m_rcPos.width = form.getSize()[0];
					ppPageForm[0].m_rcPos.height = form.getSize()[1];
					ppPageForm[0].m_iFormRecStartIndex = ppPage.m_iIndexStartRecord;
					ppPageForm[0].m_iFormRecStartCopyBase = 1;
					ppPageForm[0].m_iFormRecStartCopyExeFrom = 1;
					ppPageForm[0].m_iFormRecEndIndex = ppPage.m_iIndexEndRecord;
					ppPageForm[0].m_iFormRecEndCopyBase = 1;
					ppPageForm[0].m_iFormRecEndCopyExeTo = 1;
					ppPageForm[0].m_ppJob = this;

					ppPageForm[0].m_iPageIndex = iPageIndex;

					ppPage.m_ppPageForm = ppPageForm;

					// A null item-area array from preprocessJob2 becomes an empty array here, as
					// in the label branch.
					ppPageForm[0].m_evdIAs = ppPage.m_job2IAs;
					if(ppPageForm[0].m_evdIAs == null){ppPageForm[0].m_evdIAs = new CPPStdPrintSysJob2ItemArea[0];}



					//評価済み精度データ文字列生成にかかる情報の取得
					ppPage.m_htaFormOpRoundSetting = new Hashtable[]{new Hashtable()};
					if(form.useRoundWithOperation()==true){
						//iaNumberOption[0] :有効桁数
						//iaNumberOption[1] :丸めモード

						CPPDDV3Field field = null;
						for(i=0;i<getPPDDV3().getNumOfFields();i++){
							field = getPPDDV3().getField(i);
							if(field.m_sDataType==1//数値型
								||field.m_sDataType==5//集計項目
								||field.m_sDataType==6//演算項目
							){
								Integer intFieldIndex = new Integer(i);
								int iaNumberOption[] = new int[]{-1,-1};
								CPPDDV3FormObjCharData focd = null;
								for(j=0;j<form.getNumOfCharData();j++){
									focd = form.getObjCharData(j);
									if(focd.m_iRelFiNo==i+1){
										iaNumberOption[0] = focd.getNumberOptionFactionalDigits();
										iaNumberOption[1] = focd.getNumberOptionRoundMode();
										ppPage.m_htaFormOpRoundSetting[0].put(intFieldIndex,iaNumberOption);
										ppPageForm[0].m_htNumberOption.put(intFieldIndex,iaNumberOption);
										break;
									}
								}
							}
						}
					}
				}
			}
		return true;
	}

	/**
	 * 各フィールドの評価済データを生成します。
	 * @param iFormIndex	明細評価対象にする帳票フォームを指定します。
	 * @return 評価が成功したら true を返却します。
	 */
	public boolean evaluateData(int iFormIndex){
		int i,j,k,l;


		CPPDDV3Form form = null;
		boolean fRound = false;//その帳票フォームにおいて精度演算定義が行われているかいないか
		// Returns at once, leaving m_obaaEvdData unchanged, when iFormIndex equals
		// m_iFormIndexApplyEvdData.
		if(iFormIndex==m_iFormIndexApplyEvdData){
			return true;
		}
		// Results are cached per form index because rounding options differ by form. A cache hit
		// only swaps m_obaaEvdData.
		Object[][] obaaEvdData = (Object[][])m_ht_FORMINDEX_EVDDATA.get(new Integer(iFormIndex));
		if(obaaEvdData!=null){
			m_obaaEvdData = obaaEvdData;
			return true;
		}

		// An out-of-range form index still evaluates, only without rounding.
		if(iFormIndex>=0 && getPPDDV3().getNumOfForms()>iFormIndex){
			form = getPPDDV3().getForm(iFormIndex);
			if(form !=null){
				fRound = form.useRoundWithOperation();
			}
		}
		Hashtable htDigits = null;
		Hashtable htRoundMode = null;
		// The digit and mode tables start every numeric, total and operation field at -1, meaning
		// no rounding. They take the options of the first bound char-data object when one exists.
		if(fRound==true){
			htDigits = new Hashtable(getPPDDV3().getNumOfFields());
			htRoundMode = new Hashtable(getPPDDV3().getNumOfFields());

			CPPDDV3Field field = null;
			for(i=0;i<getPPDDV3().getNumOfFields();i++){
				field = getPPDDV3().getField(i);
				if(field.m_sDataType==1//数値型
				 ||field.m_sDataType==5//集計項目
				 ||field.m_sDataType==6//演算項目
				){
					Integer intFieldIndex = new Integer(i);
					htDigits.put(intFieldIndex,new Integer(-1));
					htRoundMode.put(intFieldIndex,new Integer(-1));
					CPPDDV3FormObjCharData focd = null;
					for(j=0;j<form.getNumOfCharData();j++){
						focd = form.getObjCharData(j);
						if(focd.m_iRelFiNo==i+1){
							htDigits.remove(intFieldIndex);
							htRoundMode.remove(intFieldIndex);

							htDigits.put(intFieldIndex,new Integer(focd.getNumberOptionFactionalDigits()));
							htRoundMode.put(intFieldIndex,new Integer(focd.getNumberOptionRoundMode()));
							break;
						}
					}
				}
			}
		}

		// Rows follow getNumOfRecords while the loops below follow m_vFilledData. fillData makes
		// one padded row per record, so the two agree.
		m_obaaEvdData = new Object[getPPRuntimeData().getNumOfRecords()][getPPDDV3().getNumOfFields()];


		boolean fNewEvd;			//このループで新たに評価できる項目が見つかったかどうか
		String szField = null;          //フィールドデータ解析用

		// Fields resolve in passes: each pass evaluates every field whose source fields are done,
		// and fa marks finished fields. Passes stop when nothing remains or a pass makes no
		// progress.
		int iNumRemain = getPPDDV3().getNumOfFields();
		boolean[] fa = new boolean[iNumRemain];


		for(i=0;i<iNumRemain;i++){
			fa[i] = false;
		}

		fNewEvd = true;
		while(0<iNumRemain && fNewEvd){
			fNewEvd = false;
			for(j=0;j<getPPDDV3().getNumOfFields();j++){
				if(fa[j]){
					continue;
				}

				CPPDDV3Field field = getPPDDV3().getField(j);
				switch(field.m_sDataType){
					// These types keep the padded string unchanged and are ready in the first
					// pass.
					case 0:
					case 2:
					case 3:
					case 4:
					case 7:
					case 8:
					case 11://文字列のまま保持する型
						fNewEvd = true;
						fa[j] = true;
						iNumRemain--;
						for(k=0;k<getPPRuntimeData().getNumOfRecords();k++){
							Vector vFilRec = (Vector)m_vFilledData.get(k);
							szField = (String)vFilRec.get(j);
							m_obaaEvdData[k][j] = szField;
						}
						break;
					// Numeric: the text is normalised and parsed to Double. When the properties
					// file check returns 1, an empty value takes the configured default instead of
					// failing to parse. Text that still fails to parse becomes NaN.
					case 1://数値
						fNewEvd = true;
						fa[j] = true;
						iNumRemain--;
						for(k=0;k<m_vFilledData.size();k++){
							Vector vFilRec = (Vector)m_vFilledData.get(k);
							szField = (String)vFilRec.get(j);
							szField = CMyUtil.normalizeStrValue(szField);

							Double dblField;
							try{
								int iPropExist = m_ppEnv.m_pppropertiesenv.IsPropertyFileExist("printproforpdfoption");
								if(iPropExist == 1){
									if(szField.length() == 0){
										dblField = new Double(m_ppEnv.m_pppropertiesenv.getDefaultValueForTypeNumberAsdouble());
									}else{
										dblField = new Double(szField);
									}
								}else{
									dblField = new Double(szField);
								}

								//精度演算の実施
								if(fRound==true){
									if(dblField.doubleValue() != Double.POSITIVE_INFINITY //無限大は丸めてはいけない
									  &&  dblField.doubleValue() != Double.NEGATIVE_INFINITY //無限大は丸めてはいけない
									  &&  (!Double.isNaN(dblField.doubleValue())) //NaNは丸めてはいけない
									){
										int iDigits = ((Integer)htDigits.get(new Integer(j))).intValue();
										int iRoundMode = ((Integer)htRoundMode.get(new Integer(j))).intValue();
										if(iDigits==-1||iRoundMode==-1){
										}else{
											double dNew = CPPStdPrintSysJob2ObjNumber.marumeAndDouble(dblField,iRoundMode,iDigits);
											dblField = new Double(dNew);
										}
									}
								}
							}catch(NumberFormatException e_nf){
								dblField = new Double(Double.NaN);
							}
							m_obaaEvdData[k][j] = dblField;
						}
						break;
					// Total field: it waits until every field named in its expression is
					// evaluated. It first stores its own row values as numbers, then overwrites
					// them with totals.
					case 5://集計項目
						{
							String szExp = field.m_szBuf;
							if(szExp==null){
								szExp = "";
							}
							int iaResources[] = CPPStdPrintSysExpEvaluator.getResouceFieldIndexes(szExp);
							boolean fOK2 = true;
							for(k=0;k<iaResources.length;k++){
								fOK2 = fOK2 && fa[iaResources[k]];
							}
							if(fOK2){
								double dbTotal = 0.0;
								//下段の計算の前に、まず精度演算を行う
								for(k=0;k<m_vFilledData.size();k++){
									Vector vFilRec = (Vector)m_vFilledData.get(k);
									szField = (String)vFilRec.get(j);
									szField = CMyUtil.normalizeStrValue(szField);
									Double dblField;
									try{
										dblField = new Double(szField);
										//精度演算の実施
										if(fRound==true){
											if(dblField.doubleValue() != Double.POSITIVE_INFINITY //無限大は丸めてはいけない
											  &&  dblField.doubleValue() != Double.NEGATIVE_INFINITY //無限大は丸めてはいけない
											  &&  (!Double.isNaN(dblField.doubleValue())) //NaNは丸めてはいけない
											){
												int iDigits = ((Integer)htDigits.get(new Integer(j))).intValue();
												int iRoundMode = ((Integer)htRoundMode.get(new Integer(j))).intValue();
												if(iDigits==-1||iRoundMode==-1){
												}else{
													double dNew = CPPStdPrintSysJob2ObjNumber.marumeAndDouble(dblField,iRoundMode,iDigits);
													dblField = new Double(dNew);
												}
											}
										}
									}catch(NumberFormatException e_nf){
										dblField = new Double(Double.NaN);
									}
									m_obaaEvdData[k][j] = dblField;
								}

								fNewEvd = true;
								fa[j] = true;
								iNumRemain--;

								String szExpCondition = null;//集計用条件部
								String szExpTotal = null;//集計用目的フィールド部
								// Text before the first colon is the total target and text after
								// it is the condition. "A:B" → target "A", condition "B"; ":B" →
								// target "", condition "B"; "A:" → target "A", condition "".
								int iIndexColon = szExp.indexOf(':');
								if(iIndexColon==-1){
									//コロンなし＝条件なし
									szExpCondition = "";
									szExpTotal = szExp;
								}else{
									if(iIndexColon<szExp.length()-1){
										//コロンがあり、その後にも続きがある場合
										szExpCondition = szExp.substring(iIndexColon+1);
									}else{
										szExpCondition = "";
									}


									if(iIndexColon==0){
										//項目式ブランクの場合
										szExpTotal = "";
									}else{
										szExpTotal = szExp.substring(0,iIndexColon);
									}
								}
								//「総計」「総計4」指定の判定
								boolean blSOKEI = false;
								boolean blSOKEI4 = false;
								// The keyword test looks at what follows the first ']' after a '['
								// (or the whole expression when there is no '['), trimmed. "総計"
								// selects a single total for all records, "総計4" a total per record
								// within each page. A '[' without a later ']', or nothing after
								// the ']', selects neither.
								if(szExp.length()==0){
								}else{
									int i1 = 0;
									if((i1=szExp.indexOf('['))!=-1){
										if((i1=szExp.indexOf(']',i1))!=-1){
											if(i1+1<szExp.length()){
												String szRemain = szExp.substring(i1+1);
												szRemain = CMyUtil.removeBlanksBothSide(szRemain);
												if(szRemain.equals("総計")){
													blSOKEI = true;
												}else if(szRemain.equals("総計4")){
													blSOKEI4 = true;
												}
											}else{
											}
										}
									}else{
										String szRemain = CMyUtil.removeBlanksBothSide(szExp);
										if(szRemain.equals("総計")){
											blSOKEI = true;
										}else if(szRemain.equals("総計4")){
											blSOKEI4 = true;
										}
									}
								}


								// Single total: evaluated once with page 0 and record 0, then
								// written into every row. A RuntimeException during evaluation
								// gives NaN for all rows.
								if(blSOKEI==true){
									Double dResult;
									try{
										dResult = CPPStdPrintSysExpEvaluator.evaExpTotalEx(this,0,0,szExpTotal,szExpCondition,getPPRuntimeEnv().m_pppropertiesenv);
										if(dResult instanceof Double!=true){
											throw new RuntimeException();
										}
										
										//精度演算の実施
										if(fRound ==true){
											if(dResult.doubleValue() != Double.POSITIVE_INFINITY //無限大は丸めてはいけない
											&&  dResult.doubleValue() != Double.NEGATIVE_INFINITY //無限大は丸めてはいけない
											&&  (!Double.isNaN(dResult.doubleValue())) //NaNは丸めてはいけない
											&& fRound
											){
												int iDigits = ((Integer)htDigits.get(new Integer(j))).intValue();
												int iRoundMode = ((Integer)htRoundMode.get(new Integer(j))).intValue();
												if(iDigits==-1||iRoundMode==-1){
												}else{
													double dNew = CPPStdPrintSysJob2ObjNumber.marumeAndDouble(dResult,iRoundMode,iDigits);
													dResult = new Double(dNew);
												}
											}
										}

									}catch(RuntimeException e_re){
										dResult = new Double(Double.NaN);
									}

									for(k=0;k<m_vFilledData.size();k++){
										m_obaaEvdData[k][j] = dResult;
									}
									break;
								}

								// Per-record mode: each record of each page with processed records
								// gets its own evaluation for that (page, record) pair.
								if(blSOKEI4==true){
									for(k=0;k<getNumOfTotalPages();k++){
										if(getPage(k).m_iNumRecordProcessed==0){
											continue;//ページレコード数が０
										}
										for(l= getPage(k).m_iIndexStartRecord;l<=getPage(k).m_iIndexEndRecord;l++){
											Double dResult;
											try{
												dResult = CPPStdPrintSysExpEvaluator.evaExpTotalEx(this,k,l,szExpTotal,szExpCondition,getPPRuntimeEnv().m_pppropertiesenv);
												if(dResult instanceof Double!=true){
													throw new RuntimeException();
												}

												//精度演算の実施
												if(fRound ==true){
													if(dResult.doubleValue() != Double.POSITIVE_INFINITY //無限大は丸めてはいけない
													&&  dResult.doubleValue() != Double.NEGATIVE_INFINITY //無限大は丸めてはいけない
													&&  (!Double.isNaN(dResult.doubleValue())) //NaNは丸めてはいけない
													){
														int iDigits = ((Integer)htDigits.get(new Integer(j))).intValue();
														int iRoundMode = ((Integer)htRoundMode.get(new Integer(j))).intValue();
														if(iDigits==-1||iRoundMode==-1){
														}else{
															double dNew = CPPStdPrintSysJob2ObjNumber.marumeAndDouble(dResult,iRoundMode,iDigits);
															dResult = new Double(dNew);
														}
													}
												}

											}catch(RuntimeException e_re){
												dResult = new Double(Double.NaN);
											}
											m_obaaEvdData[l][j] = dResult;
										}
									}
									break;
								}



								// Default: one value per page, evaluated at the page's first
								// record and copied to its rows, with k jumping by the page's
								// processed count. For example, pages of 3 and 2 records evaluate
								// at k=0 (rows 0-2) and k=3 (rows 3-4). getPageIndex returns only
								// pages with processed records, so the step is positive; a record
								// on no page makes getPage(-1) throw.
								int iNumRec = m_vFilledData.size();
								int iTgtNumRec = 0;
								for(k=0;k<iNumRec;k+=iTgtNumRec){
									int iPageIndex = getPageIndex(k);

									iTgtNumRec = getPage(iPageIndex).m_iNumRecordProcessed;


									Double dResult;
									try{
										dResult = CPPStdPrintSysExpEvaluator.evaExpTotalEx(this,iPageIndex,k,szExpTotal,szExpCondition,getPPRuntimeEnv().m_pppropertiesenv);
										if(dResult instanceof Double!=true){
											throw new RuntimeException();
										}

										//精度演算の実施
										if(fRound ==true){
											if(dResult.doubleValue() != Double.POSITIVE_INFINITY //無限大は丸めてはいけない
											&&  dResult.doubleValue() != Double.NEGATIVE_INFINITY //無限大は丸めてはいけない
											&&  (!Double.isNaN(dResult.doubleValue())) //NaNは丸めてはいけない
											){
												int iDigits = ((Integer)htDigits.get(new Integer(j))).intValue();
												int iRoundMode = ((Integer)htRoundMode.get(new Integer(j))).intValue();
												if(iDigits==-1||iRoundMode==-1){
												}else{
													double dNew = CPPStdPrintSysJob2ObjNumber.marumeAndDouble(dResult,iRoundMode,iDigits);
													dResult = new Double(dNew);
												}
											}
										}

									}catch(RuntimeException e_re){
										dResult = new Double(Double.NaN);
									}

									for(l=0;l<iTgtNumRec;l++){
										m_obaaEvdData[k+l][j] = dResult;
									}
								}
							}
							break;
						}
					// Operation field: same readiness test and numeric pre-fill as totals, then
					// each record is evaluated against its own page with the condition part
					// dropped. Here a null properties object counts as no properties file.
					case 6://演算子
						{
							String szExp = field.m_szBuf;
							if(szExp==null){
								szExp = "";
							}
							int iaResources[] = CPPStdPrintSysExpEvaluator.getResouceFieldIndexes(szExp);
							boolean fOK2 = true;
							for(k=0;k<iaResources.length;k++){
								fOK2 = fOK2 && fa[iaResources[k]];
							}
							if(fOK2){
								//下段の計算の前に、まず精度演算を行う
								for(k=0;k<m_vFilledData.size();k++){
									Vector vFilRec = (Vector)m_vFilledData.get(k);
									szField = (String)vFilRec.get(j);
									szField = CMyUtil.normalizeStrValue(szField);
									Double dblField;
									try{
										int iPropExist = 0;
										if(m_ppEnv.m_pppropertiesenv!=null){
											if(m_ppEnv.m_pppropertiesenv.IsPropertyFileExist("printproforpdfoption") == 1){
												iPropExist = 1;
											}
										}
										if(iPropExist == 1){
											if(szField.length() == 0){
												dblField = new Double(m_ppEnv.m_pppropertiesenv.getDefaultValueForTypeNumberAsdouble());
											}else{
												dblField = new Double(szField);
											}
										}else{
											dblField = new Double(szField);
										}
										//精度演算の実施
										if(fRound==true){
											if(dblField.doubleValue() != Double.POSITIVE_INFINITY //無限大は丸めてはいけない
											  &&  dblField.doubleValue() != Double.NEGATIVE_INFINITY //無限大は丸めてはいけない
											  &&  (!Double.isNaN(dblField.doubleValue())) //NaNは丸めてはいけない
											){
												int iDigits = ((Integer)htDigits.get(new Integer(j))).intValue();
												int iRoundMode = ((Integer)htRoundMode.get(new Integer(j))).intValue();
												if(iDigits==-1||iRoundMode==-1){
												}else{
													double dNew = CPPStdPrintSysJob2ObjNumber.marumeAndDouble(dblField,iRoundMode,iDigits);
													dblField = new Double(dNew);
												}
											}
										}

									}catch(NumberFormatException e_nf){
										dblField = new Double(Double.NaN);
									}
									m_obaaEvdData[k][j] = dblField;
								}
								fNewEvd = true;
								fa[j] = true;
								iNumRemain--;


								for(k=0;k<m_vFilledData.size();k++){
									int iPageIndex = getPageIndex(k);

									//コロン以降（条件部）は演算対象外
									int iIndexColon = szExp.indexOf(':');
									if(iIndexColon!=-1){
										if(iIndexColon==0){
											szExp = "";
										}else{
											szExp = szExp.substring(0,iIndexColon);
										}
									}

									Double dResult;
									try{
										dResult = CPPStdPrintSysExpEvaluator.evaExpOperationEx(this,iPageIndex,k,szExp,m_ppEnv.m_pppropertiesenv);
										//精度演算の実施
										if(fRound ==true){
											if(dResult.doubleValue() != Double.POSITIVE_INFINITY //無限大は丸めてはいけない
											&&  dResult.doubleValue() != Double.NEGATIVE_INFINITY //無限大は丸めてはいけない
											&&  (!Double.isNaN(dResult.doubleValue())) //NaNは丸めてはいけない
											){
												int iDigits = ((Integer)htDigits.get(new Integer(j))).intValue();
												int iRoundMode = ((Integer)htRoundMode.get(new Integer(j))).intValue();
												if(iDigits==-1||iRoundMode==-1){
												}else{
													double dNew = CPPStdPrintSysJob2ObjNumber.marumeAndDouble(dResult,iRoundMode,iDigits);
													dResult = new Double(dNew);
												}
											}
										}

										// The type check follows rounding. Any RuntimeException
										// from evaluation or rounding leaves NaN for that record.
										if(dResult instanceof Double!=true){
											throw new RuntimeException();
										}
									}catch(RuntimeException e_re){
										dResult = new Double(Double.NaN);
									}
									m_obaaEvdData[k][j] = dResult;
								}
							}
							break;
						}
					// Repeat count: parsed as Double, with unparseable text counting as 1.0.
					case 9://繰返し回数
						{
							fNewEvd = true;
							fa[j] = true;
							iNumRemain--;
							for(k=0;k<m_vFilledData.size();k++){
								Vector vFilRec = (Vector)m_vFilledData.get(k);
								szField = (String)vFilRec.get(j);
								szField = CMyUtil.normalizeStrValue(szField);
								Double dblField;
								try{
									dblField = new Double(szField);
								}catch(NumberFormatException e_nf){
									dblField = new Double(1.0);
								}
								m_obaaEvdData[k][j] = dblField;
							}
							break;
						}
					// Serial number: starts from the parsed value (1.0 when unparseable). Records
					// on non-label pages are then replaced by evaExpRenban's result; label pages
					// keep the parsed value. Every record must belong to a page here, since
					// getPage(-1) throws.
					case 10://通し連番
						{
							{
								fNewEvd = true;
								fa[j] = true;
								iNumRemain--;
								for(k=0;k<m_vFilledData.size();k++){
									Vector vFilRec = (Vector)m_vFilledData.get(k);
									szField = (String)vFilRec.get(j);
									szField = CMyUtil.normalizeStrValue(szField);
									Double dblField;
									try{
										dblField = new Double(szField);
									}catch(NumberFormatException e_nf){
										dblField = new Double(1.0);
									}
									m_obaaEvdData[k][j] = dblField;
								}

								//通し連番における評価処理（ラベル帳票のページは対象外）
								String szExp = field.m_szBuf;
								if(szExp==null){
									szExp = "";
								}
								int iEvdValue = 0;
								for(k=0;k<m_vFilledData.size();k++){
									if(getPage(getPageIndex(k)).getForm().isLabelForm()==false){
										iEvdValue = CPPStdPrintSysExpEvaluator.evaExpRenban(this,getPageIndex(k),0,k,1,j,szExp);
										Double dblField = new Double((double)iEvdValue);
										m_obaaEvdData[k][j] = dblField;
									}
								}
								break;
							}
						}
					// Fixed text: the definition's m_szBuf goes into every row, whatever the
					// record holds.
					case 12:
						//固定文字
						{
							fNewEvd = true;
							fa[j] = true;
							iNumRemain--;
							for(k=0;k<m_vFilledData.size();k++){
								String szFix = field.m_szBuf;
								m_obaaEvdData[k][j] = szFix;
							}
						}
						break;
					default:
						{
							// An unknown field type aborts evaluation with a RuntimeException.
							throw new RuntimeException("未知のフィールド定義の型が示されました。/"+field.m_sDataType);
						}
				}
			}
		}
		// fNewEvd is false only when the last pass evaluated nothing while fields remained, such
		// as two operation fields that name each other; that aborts. With zero fields the loop
		// never runs and fNewEvd stays true.
		if(fNewEvd){
		}else{
			throw new RuntimeException("フィールド・データの評価過程でループが発生します。処理を中断しました。");
		}

		// Only completed evaluations reach the cache.
		m_ht_FORMINDEX_EVDDATA.put(new Integer(iFormIndex),m_obaaEvdData);
		return true;
	}



	//------------------------------------------------------------------
	//明細分割定義配置
	//------------------------------------------------------------------
	boolean setRecAlloc(){
		int i,j,k;				//カウンタ

		int iNumPage = 0;			//現在のジョブの総ページ数
		int iRecIndex = 0;			//現在のレコードインデックス

		CPPStdPrintSysJob2Page ppPage = null;			//ページ情報
		CPPStdPrintSysJob2ItemArea evdIA = null;	//評価済みアイテム領域
		// iRecIndex and iPrevLineType carry over from page to page, so a group continues across
		// pages.
		int iPrevLineType = 0;			//１つ前の行がどのタイプか０：ヘッダー行
						//１：明細行　２：集計フッター行


		//WorkArea初期化
		boolean fInTotal1 = false;

		iNumPage = getNumOfTotalPages();

		//使用集計項目が無い場合は、評価済アイテム領域行と、対応レコードの一対一の割り振りを実施しておく
		if(getPPDDV3().useTotalFunc()==false){
			for(i=0;i<iNumPage;i++){
				ppPage = getPage(i);
				if(ppPage.getForm().getNumOfItemArea()>0){
					for(j=0;j<ppPage.getNumOfEvdItemAreas();j++){
						evdIA = ppPage.getEvdItemArea(j);
						evdIA.m_iaRecAlloc = new int[evdIA.getNumOfLine()]; //評価済行数で初期化
						for(k=0;k<evdIA.getNumOfLine();k++){
							evdIA.m_iaRecAlloc[k] = ppPage.m_iIndexStartRecord + k;//評価済行インデックスが、そのままレコードインデックスと一致
						}
					}
				}else{
				}
			}
			return true;
		}


//ここからは、使用集計項目がある場合の処理


		for(i=0;i<iNumPage;i++){
			ppPage = getPage(i);		//ページ情報取得



			//行与え
			if(ppPage.getNumOfEvdItemAreas()==0){
				iRecIndex++;
				continue;
			}else {
				evdIA = ppPage.getEvdItemArea(0);//０番目しか見ないから
			}

			if(evdIA==null){
				throw new RuntimeException("内部エラー。評価済み明細範囲が生成されていないページが存在します。");
			}

			evdIA.m_iaRecAlloc = new int[evdIA.getNumOfLine()]; //評価済行数で初期化
			for(j=0;j<evdIA.getNumOfLine();j++){
				evdIA.m_iaRecAlloc[j] = 0;
			}
			CPPStdPrintSysJobRecord lineInfo = null;


			// Walks the lines and advances the record index when a new group starts after a detail
			// or footer. Headers 2-6 and details advance after a detail or footer line. A level-1
			// header (type 1) advances only at the start of a level-1 run. Footers 7-12 never
			// advance, and page-total lines (13) keep the current index. For example, detail,
			// detail, footer 7, header 1, detail map to 0,1,1,2,2.
			for(j=0;j<evdIA.getNumOfLine();j++){//各評価済行ごとのループ
				lineInfo = evdIA.getLineInfo(j);//各評価済行情報取得


				if(lineInfo.iType == 2
				 ||lineInfo.iType == 3
				 ||lineInfo.iType == 4
				 ||lineInfo.iType == 5
				 ||lineInfo.iType == 6
				){//集計２～５ヘッダー行、総計ヘッダー行
					if(iPrevLineType == 1//１つ前の行が明細行の場合
						|| iPrevLineType == 2){//１つ前の行が集計行の場合
						iRecIndex++;
					}
					iPrevLineType = 0;
				}else if(   lineInfo.iType == 1
				){//集計１ヘッダー行
					if(fInTotal1==false){
						if(iPrevLineType == 1//１つ前の行が明細行の場合
						 ||iPrevLineType == 2){//１つ前の行が集計行の場合
							iRecIndex++;
						}
						iPrevLineType = 0;
					}
					fInTotal1 = true;
				}else if(   lineInfo.iType == 7
					|| lineInfo.iType == 8
					|| lineInfo.iType == 9
					|| lineInfo.iType == 10
					|| lineInfo.iType == 11
					|| lineInfo.iType == 12){//集計フッター行、総計フッター行
					if(fInTotal1){
						fInTotal1 = false;
					}
					iPrevLineType = 2;
				}else if(lineInfo.iType != 13){//明細行（ページ集計行は対象外）
					if(iPrevLineType == 1//１つ前の行が明細行の場合
					 ||iPrevLineType == 2){//１つ前の行が集計行の場合
						iRecIndex++;
					}
					iPrevLineType = 1;
				}

				// The index is clamped to the last record, so trailing header or footer lines
				// never point past the data.
				if(iRecIndex>=getPPRuntimeData().getNumOfRecords()){
					iRecIndex= getPPRuntimeData().getNumOfRecords() -1;
				}
				evdIA.m_iaRecAlloc[j] = iRecIndex;			//レコードインデックス配置
			}
		}
		return true;
	}



	//------------------------------------------------------------------
	//内部オブジェクトGet関数群
	//------------------------------------------------------------------
	/**
	 * 自ジョブオブジェクトが保持する総ページ数を取得します。
	 * @return ページ数
	 */
	int getNumOfTotalPages(){
		return m_vPages.size();
	}
	CPPRuntimeData getPPRuntimeData(){
		return m_ppData;
	}
	CPPRuntimeEnv getPPRuntimeEnv(){
		return m_ppEnv;
	}
	CPPDDV3 getPPDDV3(){
		return m_ppDDV3;
	}
	/**
	 * 指定インデックスのページオブジェクトを取得します。<br>
	 * @param iIndex ページインデックス
	 * @return ページオブジェクト
	 */
	public CPPStdPrintSysJob2Page getPage(int iIndex){
		// Out-of-range indexes, including the -1 returned by getPageIndex, throw with the highest
		// valid index in the message.
		if(iIndex < 0 || m_vPages.size() <= iIndex){
			throw new RuntimeException("現在ジョブが保持しているページの外のインデックスが指定されました。("+iIndex+"/"+(m_vPages.size()-1)+")");
		}
		return (CPPStdPrintSysJob2Page)m_vPages.get(iIndex);
	}
	int getPageIndex(CPPStdPrintSysJob2Page ppJob2Page){
		int iRet = -1;
		for(int i=0;i<getNumOfTotalPages();i++){
			// Matches by identity, not equals, and returns -1 when the page object is not in this
			// job.
			if(ppJob2Page == (CPPStdPrintSysJob2Page)m_vPages.get(i)){
				iRet = i;
				break;
			}
		}
		return iRet;
	}


	// fillData
	//実行時データの各レコードを、定義ファイルにあるトータルフィールド数と同じ要素数のベクターにして保持する
	//足りないフィールドは空文字で補う
	// <返値>true	 	成功
	boolean fillData(){
		int iRecordCounter;		//レコードカウンタ
		int iFieldNo;			//定義上フィールド数
		int iTotalRecord;		//レコード数
		int iTotalField;		//レコード上フィールド数
		int iDataType;			//フィールドタイプ
		Vector vc = new Vector();		//１レコードのVector

		// Each runtime record becomes a new Vector of its Strings, followed by "" for each defined
		// field it lacks. For example, 5 defined fields and a 3-field record give 3 values plus 2
		// empty strings. A record with extra fields keeps them, since the padding count is then
		// negative. A second call appends every row again.
		iFieldNo = m_ppDDV3.getNumOfFields(); //定義上フィールド数
		iTotalRecord = m_ppData.getNumOfRecords();//レコード数

		int iCounter = 0;
		iRecordCounter = 0;
		int iAdd = 0;


		for(iRecordCounter=0;iRecordCounter<iTotalRecord;iRecordCounter++){
			vc = new Vector();
			iTotalField = m_ppData.getRecord(iRecordCounter).size();

			//レコードのデータをvcに格納
			for(iCounter=0;iCounter<iTotalField;iCounter++){
				vc.addElement((String)m_ppData.getRecord(iRecordCounter).get(iCounter));
			}
			iAdd = iFieldNo - iTotalField;//足りないフィールド数
			for(iCounter=0;iCounter<iAdd;iCounter++){
				iDataType = m_ppDDV3.getField(iTotalField+iCounter).m_sDataType;
				vc.addElement(new String(""));
			}
			m_vFilledData.addElement(vc);
		}
		return true;
	}

	//------------------------------------------------------------------
	//ジョブ読み込み
	//------------------------------------------------------------------

	/**
	 * 各ページ・ページフォーム・アイテム領域・明細行の印刷情報を生成し、
	 * オブジェクトとして自身に管理し保持します。
	 */
	boolean rasterlizeJob(){
		int iPageIndex;			//ページインデックス
		int iPrevFormIndex=-1;

		//------------------------------------------------------------------
		//各ページに対してフォームを決め、アイテム領域の座標を算出
		//------------------------------------------------------------------
		setFormAlloc();

		// setFormAlloc runs first so each page has its size and page forms before rasterlizePage
		// runs on the pages in order. Its false result for an empty job is ignored, and true is
		// always returned.
		CPPStdPrintSysJob2Page ppPage = null;
		for(iPageIndex = 0;iPageIndex < getNumOfTotalPages();iPageIndex++){
			ppPage = getPage(iPageIndex);

			ppPage.rasterlizePage();
		}
		return true;
	}


	//ラスタライズ処理に使用するオブジェクトを定義
	private class CReportInfo{
		/**
		 * Layout metrics for the current form, rebuilt by getForm2 when the form changes. The
		 * per-area arrays hold at most 20 item areas.
		 */
		boolean blExistItemArea = false;
		int iNumOfItemArea = 0;
		/**
		 * Usable lines per area: m_sNumUsePiece capped at max lines times the number of segments.
		 */
		int[] iLine = new int[20];
		double[] dItemLineHeight = new double[20];
		double[] dItemAreaHeight = new double[20];
		/**
		 * Height of one chained segment; 0 when areas are not chained or totals are off.
		 */
		double dBaseAreaHeight = 0;
		int iNumOfConnect;
		int iConnectPitch;
		double[] dHeaderHeight = new double[NUM_OF_TOTAL];
		double[] dFooterHeight = new double[NUM_OF_TOTAL];
		/**
		 * Sum of the used footer heights, kept free at the bottom when m_fFooterPrint requires
		 * footers to print with the details.
		 */
		double dSumOfTotalLineHeight = 0.0;
		boolean blChangeForm = false;
		boolean blLabel = false;
		boolean blTotalFunc = false;
		int iPageBreakFieldID;
	}

	private class CPageInfo{
		/**
		 * Cursor for the page being built. addPage resets the position fields, and getForm2 reads
		 * blAddPage to decide whether to open a new page object.
		 */
		int iIndexStartRecord = 0;
		int iNumRecordProcessed = 0;
		/**
		 * Running fill position within the item area, counted across chained segments.
		 */
		double dCurrentPos = 0.0;
		/**
		 * 1 while a page-total footer is owed for this page; its height is then subtracted from
		 * the usable area.
		 */
		int iExistPageTotal = 0;
		/**
		 * 1-based number of the next line. addRecord uses it to place lines when totals are off.
		 */
		int iNumOfLine = 1;
		int iConnectPos = 0;
		/**
		 * End position of the current chained segment. The cursor jumps here when a line would
		 * cross it.
		 */
		double dArea2 = 0.0;
		boolean blAddPage = true;
	}

	/**
	 * ページを生成
	 */
	protected int preprocessJob2(){
		// Splits the padded records into pages, choosing a form per page, and returns the page
		// count. Three modes apply: total mode with headers and footers, label or one-record mode
		// (page-break id 1), and slot mode, where a page ends on a key change, full slots or the
		// last record. Each addPage passes a numeric feed reason that is stored on the page.
		int iFormIndex = -1;

		CReportInfo ri = new CReportInfo();
		// A negative page-break id from the environment means 0.
		ri.iPageBreakFieldID = ((m_ppEnv.m_iPageBreakFieldID < 0) ? 0 : m_ppEnv.m_iPageBreakFieldID);

		int iFlNoForCopy = -1;
		int iNumOfLabel = 1;
		int iNumLabel = 0;
		boolean blKeyBreak = false;
		double dArea = 0;
		int iNumOfBreak = -1;
		boolean blTotalLine = false;
		int iCopyStartRecord = 0;
		int iIndexEndRecord = 0;
		int iCopyEndRecord = 0;
		CPPStdPrintSysJob2Page[] ppJob2Page = new CPPStdPrintSysJob2Page[1];
		CPageInfo pi = new CPageInfo();

		// No records means no pages.
		if(m_vFilledData.size()<=0){
			return 0;
		}
		Vector vRecord = (Vector)m_vFilledData.get(0);
		for(int j=0;j<m_ppDDV3.getNumOfFields();j++){
			if(m_ppDDV3.getField(j).m_sDataType == 9){
				iFlNoForCopy = j;
				break;
			}
		}
		// The first form is chosen here to detect label forms; getForm2 then picks the form per
		// page.
		int iIndex = getForm(vRecord,ri.blChangeForm);
		if(iIndex == -1){
			throw new RuntimeException("iFormIndex == -1");
		}
		{
			CPPDDV3Form f = m_ppDDV3.getForm(iIndex);

			// Form type bit 0x4000 marks a label form. Totals are then off, page-break mode is 1,
			// and labels per sheet = across * down (0 counts as 1). A valid start position p means
			// p-1 labels are already used. For example, 3x4 with start 5 gives 12 per sheet and
			// iNumLabel 4.
			if((f.getFormType() & 0x4000) > 0){
				iFormIndex = iIndex;
				ri.blLabel = true;
				ri.iNumOfItemArea = 0;
				ri.iPageBreakFieldID = 1;
				int[] iNOfLabel = f.getNumOfLabel();
				iNumOfLabel = (iNOfLabel[0] * iNOfLabel[1]);
				if(iNumOfLabel == 0){iNumOfLabel = 1;}
				iNumLabel = ( (m_ppEnv.m_iLabelStartPos > 0 && m_ppEnv.m_iLabelStartPos <= iNumOfLabel) ? (m_ppEnv.m_iLabelStartPos - 1) : 0 );
			}
			ri.blTotalFunc = false;
			int iNumOfTotal = NUM_OF_TOTAL - 1;
			CPPDDV3TotalSetting total  = null;
			// Totals apply only to non-label jobs. iNumOfTotal becomes the highest used level + 1,
			// scanning down from 5, or from 4 when a page total is used. iNumOfBreak starts at
			// that top level so the first record opens every header. For example, levels 1 and 3
			// used with no page total → iNumOfTotal 3, iNumOfBreak 2.
			if(ri.blLabel == false && m_ppDDV3.m_ddv3FormFileHeader.m_total.m_fUseTotalFunc == true){
				ri.blTotalFunc = true;
				total = new CPPDDV3TotalSetting();
				total = m_ppDDV3.m_ddv3FormFileHeader.m_total;
				if(total.m_fUsePageTotal == true){
					iNumOfTotal = NUM_OF_TOTAL - 2;
				}
				for(int j=iNumOfTotal-1;j>=0;j--){
					if(total.m_totaldef[j].fUse == true){
						iNumOfTotal = j+1;
						break;
					}
				}
				iNumOfBreak = iNumOfTotal - 1;
			}

			for(int i=0;i<m_vFilledData.size();i++){
				vRecord = (Vector)m_vFilledData.get(i);

				// A fresh page object is requested only while the current page has no processed
				// record. getForm2 does nothing unless addPage has run.
				if(pi.iNumRecordProcessed == 0){
					iFormIndex = getForm2(vRecord, iFormIndex, ri, ppJob2Page, pi);
				}

				if(ri.blTotalFunc){
					// Grand-total header (type 6) on the first record. blTotalLine set means more
					// lines will share the page, which suppresses the feed after this header
					// (reason 26).
					if(total.m_totaldef[NUM_OF_TOTAL-1].fUse==true && i==0){
						addRecord(ppJob2Page, ri, 6, -1, ri.dHeaderHeight[(NUM_OF_TOTAL - 1)], pi, i);
						if(total.m_fNotNewPage==true && (iNumOfBreak!=-1  || total.m_fNoItemPrint==true)){
							blTotalLine=true;
						}
						if(total.m_totaldef[(NUM_OF_TOTAL - 1)].fFFAfterHeader==true && blTotalLine==false){
							addPage(this, ppJob2Page, m_vPages, iFormIndex, 0, 0, 26, 1, pi);
							iFormIndex = getForm2(vRecord, iFormIndex, ri, ppJob2Page, pi);
						}
					}
					//その明細で必須ブレーク可能な単位（iNumOfBreak）から見ていっている
					if(iNumOfBreak != -1){

						// Headers open from the level that broke at the previous record, or from
						// every level on the first record, down to level 1. iNumOfBreak carries
						// over from the previous record's footer phase.
						for(int j=iNumOfBreak;j>=0;j--){
							if(total.m_totaldef[j].fUse==true){
								// A feed before the header (reason 11+j) happens only when
								// something is already on the page; (int) truncates the position.
								if(total.m_totaldef[j].fFFBeforeHeader==true && (int)pi.dCurrentPos!=0){
									addRecordPageTotal(ppJob2Page, ri, pi, i);
									addPage(this, ppJob2Page, m_vPages, iFormIndex, 0, 0, 11+j, 1, pi);
									iFormIndex = getForm2(vRecord, iFormIndex, ri, ppJob2Page, pi);
								}

								// Usable height is the item-area height minus all footer heights
								// when footers are kept free, or else minus a page-total footer
								// once one is owed.
								if(total.m_fFooterPrint == true){
									dArea = ri.dItemAreaHeight[0] - ri.dSumOfTotalLineHeight;
								}else{
									dArea = ri.dItemAreaHeight[0] - ri.dFooterHeight[NUM_OF_TOTAL - 2] * pi.iExistPageTotal;
								}

								// With chained segments left, a header that would cross the
								// current segment's end moves to the start of the next segment.
								// The 0.0001 absorbs rounding.
								if(pi.iConnectPos + 1 < ri.iNumOfConnect){
									if(pi.dCurrentPos+ri.dHeaderHeight[j]>pi.dArea2+0.0001){
										pi.dCurrentPos = pi.dArea2;
										pi.iConnectPos++;
										pi.dArea2 += ri.dBaseAreaHeight;
									}
								}

								// If the header does not fit, or the page is already full, the
								// page closes with reason 51+j.
								if(pi.dCurrentPos+ri.dHeaderHeight[j] > dArea || pi.dCurrentPos >= (dArea-0.0001)){
									addRecordPageTotal(ppJob2Page, ri, pi, i);
									addPage(this, ppJob2Page, m_vPages, iFormIndex, 0, 0, 51+j, 1, pi);
									iFormIndex = getForm2(vRecord, iFormIndex, ri, ppJob2Page, pi);
								}

								// When the level-1 header prints, it needs room for itself plus
								// one detail line, or the page breaks first.
								if(j==0 && total.m_fTotal1HeaderPrint==true){
									if((dArea - pi.dCurrentPos)<(ri.dItemLineHeight[0]+ri.dHeaderHeight[0])){
										addRecordPageTotal(ppJob2Page, ri, pi, i);
										addPage(this, ppJob2Page, m_vPages, iFormIndex, 0, 0, 51+j, 1, pi);
										iFormIndex = getForm2(vRecord, iFormIndex, ri, ppJob2Page, pi);
									}
								}
								addRecord(ppJob2Page, ri, j+1, -1, ri.dHeaderHeight[j], pi, i);
								blTotalLine=false;
								// Lookahead on copies of the cursor: if a lower used header
								// without its own feed would still fit, the page continues and no
								// feed follows this header. Hidden details have the same effect.
								if(total.m_fNotNewPage == true){
									double dWorkCurrentPos = pi.dCurrentPos;
									int iWorkConnectPos = pi.iConnectPos;
									double dWorkArea2 = pi.dArea2;

									for(int k=j-1;k>=0;k--){
										if(total.m_totaldef[k].fUse==true){
											if(total.m_totaldef[k].fFFBeforeHeader==false){
												if(total.m_fFooterPrint == true){
													dArea = ri.dItemAreaHeight[0] - ri.dSumOfTotalLineHeight;
												}else{
													dArea = ri.dItemAreaHeight[0] - ri.dFooterHeight[NUM_OF_TOTAL - 2] * pi.iExistPageTotal;
												}

												if(iWorkConnectPos + 1 < ri.iNumOfConnect){
													if(dWorkCurrentPos+ri.dHeaderHeight[k]>dWorkArea2+0.0001){
														dWorkCurrentPos = dWorkArea2;
														iWorkConnectPos++;
														dWorkArea2 += ri.dBaseAreaHeight;
													}
												}

												if(dWorkCurrentPos+ri.dHeaderHeight[k] <= dArea){
													blTotalLine=true;
													break;
												}
											}
										}
									}
									if(total.m_fNoItemPrint == true){
										blTotalLine=true;
									}
								}
								//ＦＦ判定処理
								if(total.m_totaldef[j].fFFAfterHeader==true && blTotalLine==false){
									addRecordPageTotal(ppJob2Page, ri, pi, i);
									addPage(this, ppJob2Page, m_vPages, iFormIndex, 0, 0, 21+j, 1, pi);
									iFormIndex = getForm2(vRecord, iFormIndex, ri, ppJob2Page, pi);
								}
							}
						}	//< j
						iNumOfBreak = -1;
					}	//> iNumOfBreak

					//明細
					iNumOfBreak = -1;
					// Finds the highest used level whose delimiter field differs between this
					// record and the next; the last record closes all levels.
					if(i!=m_vFilledData.size()-1){
						for(int j=iNumOfTotal-1;j>=0;j--){
							if(total.m_totaldef[j].fUse==true){
								int iTargetFieldID = total.m_totaldef[j].sFlNoTotalDelimiter;
								Vector vRec = (Vector)m_vFilledData.get(1+i);
								String szField  = (String)vRec.get(iTargetFieldID);
								String szField2 = (String)vRecord.get(iTargetFieldID);
								// Partial compare on bytes from getBytes(), which uses the default
								// charset. The start is 1-based (default 1) and the range spans
								// iStringCutNumFigure bytes; for example, start 3 and count 4
								// compare indexes 2..5. If the range overruns, equal-length values
								// compare to their end and unequal lengths count as a break. A
								// start past either value is also a break.
								if(total.m_totaldef[j].fStringCut == true){//文字列のうち一部分によるブレーク指定（切取使用）
									byte[] bField = szField.getBytes();
									byte[] bField2 = szField2.getBytes();
									int iStart=-1;

									int iEnd;
									iStart = (total.m_totaldef[j].iStringCutStartFigure > 0) ? total.m_totaldef[j].iStringCutStartFigure : 1;

									iEnd = iStart + total.m_totaldef[j].iStringCutNumFigure - 1;
									if(iStart<=bField.length && iStart<=bField2.length ){
										if(iEnd <= bField.length && iEnd <= bField2.length){
										}else{
											if(bField.length == bField2.length){
												iEnd=bField.length;
											}else{
												iNumOfBreak = j;
												break;
											}
										}
										//比較
										boolean blBreak = false;
										for(int k=iStart-1;k<iEnd;k++){
											if(bField[k] != bField2[k]){
												iNumOfBreak = j;
												blBreak = true;
												break;
											}
										}
										if(blBreak == true){
											break;
										}
									}else{
										//iStartが指定範囲オーバー
										iNumOfBreak = j;
										break;
									}
								}else{//文字列全体によるブレーク指定（切取未使用）
									if(!szField.equals(szField2)){
										iNumOfBreak = j;
										break;
									}
								}
							}
						}//< numofbreak
					}	//> i!=m_vFilledData.size()-1
					else{
						iNumOfBreak = iNumOfTotal-1;
					}

					if(total.m_fNoItemPrint == false){
						int iDynamicLine=1;
						// Dynamic line height: the detail takes n lines, where n comes from the
						// configured field, clamped to 1..max lines of item area 0. Unparseable
						// text means 1.
						if(total.m_fUseDynLineHeight==true
						&& m_ppDDV3.m_ddv3FormFileHeader.m_sFlNoForLienHeight>=0
						&& m_ppDDV3.m_ddv3FormFileHeader.m_sFlNoForLienHeight < m_ppDDV3.getNumOfFields()
						&& ri.blExistItemArea == true){
							int iMax = m_ppDDV3.getForm(iFormIndex).getObjItemArea(0).m_sNumMaxLine;
							String szDynamicLine = (String)vRecord.get(m_ppDDV3.m_ddv3FormFileHeader.m_sFlNoForLienHeight);
							try{
								iDynamicLine = Integer.valueOf(szDynamicLine).intValue();
							}catch(NumberFormatException e){
								iDynamicLine=1;
							}
							if(iDynamicLine<1){
								iDynamicLine=1;
							}else if(iDynamicLine>iMax){
								iDynamicLine = iMax;
							}
						}
						if(total.m_fFooterPrint == true){
							dArea = ri.dItemAreaHeight[0] - ri.dSumOfTotalLineHeight;
						}else{
							dArea = ri.dItemAreaHeight[0] - ri.dFooterHeight[NUM_OF_TOTAL - 2] * pi.iExistPageTotal;
						}

						if(pi.iConnectPos + 1 < ri.iNumOfConnect){
							if(pi.dCurrentPos + ri.dItemLineHeight[0] * iDynamicLine > pi.dArea2 + 0.0001){
								pi.dCurrentPos = pi.dArea2;
								pi.iConnectPos++;
								pi.dArea2 += ri.dBaseAreaHeight;
							}
						}
						// If the page holds at most a level-1 header and one detail still cannot
						// fit, a new page would not help, so the settings error is thrown instead
						// of looping.
						double dTotal11HeaderPrint = ri.dHeaderHeight[0]*((total.m_fTotal1HeaderPrint==true)?1:0);
						if((pi.dCurrentPos - dTotal11HeaderPrint)==0.0 && (ri.dItemLineHeight[0]*iDynamicLine > dArea-dTotal11HeaderPrint)){
							throw new RuntimeException("集計設定[集計１ヘッダー先頭行印刷]、[フッターと明細を同一ページに印刷]に誤りがあります。");
						}
						// When the detail fits, it is added (type 0) with its break level, and a
						// page-total footer becomes owed when page totals are used.
						if(pi.dCurrentPos + ri.dItemLineHeight[0] * iDynamicLine <= dArea){
							addRecord(ppJob2Page, ri, 0, iNumOfBreak, ri.dItemLineHeight[0]*iDynamicLine, pi, i);
							pi.iNumRecordProcessed++;
							if(m_ppDDV3.m_ddv3FormFileHeader.m_total.m_fUsePageTotal == true){
								pi.iExistPageTotal = 1;
							}
						}else{
							//ＦＦ判定処理
							addRecordPageTotal(ppJob2Page, ri, pi, i);
							// When the detail does not fit, the page closes (reason 71) and i--
							// retries the same record. iNumOfBreak 0 makes the next header pass
							// reprint the level-1 header when that is configured. continue skips
							// this record's footers.
							addPage(this, ppJob2Page, m_vPages, iFormIndex, 0, 0, 71, 1, pi);
							i--;
							iNumOfBreak=-1;
							if(total.m_totaldef[0].fUse==true){
								if(total.m_totaldef[0].fHeader==true){
									if(total.m_fTotal1HeaderPrint == true){
										iNumOfBreak = 0;
									}
								}
							}
							continue;
						}
					}else{
						// With details hidden, the record still counts toward the page but takes
						// no height.
						addRecord(ppJob2Page, ri, 0, iNumOfBreak, 0.0, pi, i);
						pi.iNumRecordProcessed++;
					}
					//フッタ印刷
					if(iNumOfBreak != -1){
						// Footers close levels 1..iNumOfBreak, inner first. The level-4 footer
						// (j==3) is added later: before the page closes on a feed after the
						// footer, or after that decision otherwise.
						for(int j=0;j<=iNumOfBreak;j++){
							if(total.m_totaldef[j].fUse==true){

								// Feed before footer (reason 31+j) when something is on the page,
								// or for level 1 when it also feeds after its header.
								if(total.m_totaldef[j].fFFBeforeFooter==true){
									if((int)pi.dCurrentPos!=0 || (j==0 && total.m_totaldef[0].fFFAfterHeader==true) ){
										addRecordPageTotal(ppJob2Page, ri, pi, i);
										addPage(this, ppJob2Page, m_vPages, iFormIndex, 0, 0, 31+j, 1, pi);
										iFormIndex = getForm2(vRecord, iFormIndex, ri, ppJob2Page, pi);
									}
								}
								// When footers are kept free, the whole item-area height is
								// available to them.
								if(total.m_fFooterPrint == true){
									dArea = ri.dItemAreaHeight[0];
								}else{
									dArea = ri.dItemAreaHeight[0] - ri.dFooterHeight[NUM_OF_TOTAL - 2] * pi.iExistPageTotal;
								}

								if(pi.iConnectPos + 1 < ri.iNumOfConnect){
									if(pi.dCurrentPos + ri.dFooterHeight[j]>pi.dArea2+0.0001){
										pi.dCurrentPos = pi.dArea2;
										pi.iConnectPos++;
										pi.dArea2 += ri.dBaseAreaHeight;
									}
								}

								// On footer overflow the page closes (reason 61+j). With the
								// level-1 header reprint, the new page takes its form from the
								// next record and starts with that record's level-1 header.
								if(pi.dCurrentPos + ri.dFooterHeight[j] > dArea){
									addRecordPageTotal(ppJob2Page, ri, pi, i);
									addPage(this, ppJob2Page, m_vPages, iFormIndex, 0, 0, 61+j, 1, pi);
									Vector vRec = vRecord;
									if(j==0 && total.m_totaldef[0].fUse==true && total.m_fTotal1HeaderPrint == true && i<m_vFilledData.size()-1){
										vRec = (Vector)m_vFilledData.get(1+i);
									}
									iFormIndex = getForm2(vRec, iFormIndex, ri, ppJob2Page, pi);

									if(j==0 && total.m_totaldef[0].fUse==true && total.m_fTotal1HeaderPrint == true){
										addRecord(ppJob2Page, ri, 1, -1, ri.dHeaderHeight[0], pi, (i<m_vFilledData.size()-1)?(i+1):i);
									}
								}
								if(j!=3){

									addRecord(ppJob2Page, ri, 7 + j, -1, ri.dFooterHeight[j], pi, i);
								}
								blTotalLine=false;
								// Lookahead: the feed after this footer is skipped when a higher
								// used footer without its own feed still fits. It is also skipped
								// on the last record before a grand-total footer that does not
								// feed first, or, with details hidden, when the next group's
								// header fits.
								if(total.m_fNotNewPage==true){
									double dWorkCurrentPos = pi.dCurrentPos;
									int iWorkConnectPos = pi.iConnectPos;
									double dWorkArea2 = pi.dArea2;

									for(int k=j+1;k<=iNumOfBreak;k++){
										if(total.m_totaldef[k].fUse==true){
											if(total.m_totaldef[k].fFFBeforeFooter==false){
												if(total.m_fFooterPrint == true){
													dArea = ri.dItemAreaHeight[0] - ri.dSumOfTotalLineHeight;
												}else{
													dArea = ri.dItemAreaHeight[0] - ri.dFooterHeight[NUM_OF_TOTAL - 2] * pi.iExistPageTotal;
												}

												if(iWorkConnectPos + 1 < ri.iNumOfConnect){
													if(dWorkCurrentPos+ri.dFooterHeight[k]>dWorkArea2+0.0001){
														dWorkCurrentPos = dWorkArea2;
														iWorkConnectPos++;
														dWorkArea2 += ri.dBaseAreaHeight;
													}
												}

												if(dWorkCurrentPos+ri.dFooterHeight[k] <= dArea){
													blTotalLine=true;
													break;
												}
											}
										}
									}
									if(blTotalLine == false){
										if(i==m_vFilledData.size()-1 && total.m_totaldef[(NUM_OF_TOTAL - 1)].fUse==true){
											if(total.m_totaldef[(NUM_OF_TOTAL - 1)].fFFBeforeFooter == false){
												blTotalLine=true;
											}
										}else{
											if(total.m_fNoItemPrint == true
											&& i!=m_vFilledData.size()-1
											&& total.m_totaldef[iNumOfBreak].fFFBeforeHeader==false){
												if(total.m_fFooterPrint == true){
													dArea = ri.dItemAreaHeight[0] - ri.dSumOfTotalLineHeight;
												}else{
													dArea = ri.dItemAreaHeight[0] - ri.dFooterHeight[NUM_OF_TOTAL - 2] * pi.iExistPageTotal;
												}
												dWorkCurrentPos = pi.dCurrentPos;
												iWorkConnectPos = pi.iConnectPos;
												dWorkArea2 = pi.dArea2;
												if(iWorkConnectPos + 1 < ri.iNumOfConnect){
													if((dWorkCurrentPos+ri.dHeaderHeight[(iNumOfBreak)])>(dWorkArea2+0.0001)){
														dWorkCurrentPos = dWorkArea2;
													}
												}
												if(dWorkCurrentPos+ri.dHeaderHeight[(iNumOfBreak)] <= dArea){
													blTotalLine=true;
												}
											}
										}
									}
								}

								boolean blNotFF = true;
								// blNotFF true suppresses the feed. Under NotNewPage, a following
								// used footer level or the grand total keeps the page. Otherwise,
								// the top footer of the last record skips the feed when no grand
								// total follows.
								if(total.m_totaldef[j].fFFAfterFooter==true && blTotalLine==false){
									blNotFF = false;
									if(total.m_fNotNewPage){
										if(j+1 <= iNumOfBreak && total.m_totaldef[j+1].fUse == true){
											blNotFF = true;
										}else if(j+1 > iNumOfBreak && i==m_vFilledData.size()-1 && total.m_totaldef[(NUM_OF_TOTAL - 1)].fUse == true){
											blNotFF = true;
										}
									}else{
										if(j==iNumOfBreak && i==m_vFilledData.size()-1 && total.m_totaldef[(NUM_OF_TOTAL - 1)].fUse == false){
											blNotFF = true;
										}
									}
									if(blNotFF==false){
										addRecordPageTotal(ppJob2Page, ri, pi, i);
										if(j==3){
											addRecord(ppJob2Page, ri, 7 + j, -1, ri.dFooterHeight[j], pi, i);
										}
										// Reason 41+j. After a level-4 feed, form changing is
										// reset. After the top closed level, the next form comes
										// from the next record.
										addPage(this, ppJob2Page, m_vPages, iFormIndex, 0, 0, 41+j, 1, pi);
										if(j==3&&blNotFF==false){
											ri.blChangeForm = false;
										}
										if(j==iNumOfBreak && i!=m_vFilledData.size()-1){
											iFormIndex = getForm2((Vector)m_vFilledData.get(1+i), iFormIndex, ri, ppJob2Page, pi);
										}else{
											iFormIndex = getForm2(vRecord, iFormIndex, ri, ppJob2Page, pi);
										}
									}
								}
								if(j==3&&blNotFF==true){
									addRecord(ppJob2Page, ri, 7 + j, -1, ri.dFooterHeight[j], pi, i);
								}
							}
						}
					}
					// Grand-total footer (type 12) after the last record: an optional feed before
					// it (reason 36), the page total first, then a new page (reason 66) if it does
					// not fit.
					if(total.m_totaldef[(NUM_OF_TOTAL - 1)].fUse==true){
						if(i==m_vFilledData.size()-1){
							if(total.m_totaldef[(NUM_OF_TOTAL - 1)].fFFBeforeFooter == true && (int)pi.dCurrentPos!=0){
								addRecordPageTotal(ppJob2Page, ri, pi, i);
								addPage(this, ppJob2Page, m_vPages, iFormIndex, 0, 0, 36, 1, pi);
								iFormIndex = getForm2(vRecord, iFormIndex, ri, ppJob2Page, pi);
							}

							if(total.m_fFooterPrint == true){
								dArea = ri.dItemAreaHeight[0];
							}else{
								dArea = ri.dItemAreaHeight[0] - ri.dFooterHeight[NUM_OF_TOTAL - 2] * pi.iExistPageTotal;
							}

							if(pi.iConnectPos + 1 < ri.iNumOfConnect){
								if(pi.dCurrentPos+ri.dFooterHeight[(NUM_OF_TOTAL - 1)]>pi.dArea2+0.0001){
									pi.dCurrentPos = pi.dArea2;
									pi.iConnectPos++;
									pi.dArea2 += ri.dBaseAreaHeight;
								}
							}
							addRecordPageTotal(ppJob2Page, ri, pi, i);
							if(pi.dCurrentPos + ri.dFooterHeight[(NUM_OF_TOTAL - 1)] > dArea){
								addPage(this, ppJob2Page, m_vPages, iFormIndex, 0, 0, 66, 1, pi);
								iFormIndex = getForm2(vRecord, iFormIndex, ri, ppJob2Page, pi);
							}

							addRecord(ppJob2Page, ri, 7 + (NUM_OF_TOTAL - 1), -1, ri.dFooterHeight[(NUM_OF_TOTAL - 1)], pi, i);
						}
					}
					// The last record closes a page (reason 72) if anything is on it or no page
					// exists yet.
					if(i==m_vFilledData.size()-1 && ((int)pi.dCurrentPos!=0 || m_vPages.size()==0)){
						addRecordPageTotal(ppJob2Page, ri, pi, i);
						addPage(this, ppJob2Page, m_vPages, iFormIndex, 0, 0, 72, 1, pi);
					}
				}
				//iPageBreakFieldID が１のパターン（ラベル帳票等）
				else if(ri.iPageBreakFieldID != 0 && ri.iPageBreakFieldID < 2){
					if(ri.iPageBreakFieldID == 1){
						pi.iNumRecordProcessed++;

						int iCopy = 1;



						// Forms with item areas in non-label jobs add one line and print one copy.
						if(m_ppDDV3.getForm(iFormIndex).getNumOfItemArea() != 0 && ri.blLabel == false){
							addRecord(ppJob2Page, ri, 0, -1, 0.0, pi, i);
						}

						//アイテム領域が無ければ繰返し回数を取得
						else{
							if(iFlNoForCopy != -1){
								String szField = (String)vRecord.get(iFlNoForCopy);
								try{
									iCopy = Integer.valueOf(szField).intValue();
								}catch(NumberFormatException e){
									iCopy = 1;
								}
								if(iCopy < 1){
									iCopy = 1;
								}
							}
						}
						// addPage leaves the cursor alone for reason 3, so it is set here. A
						// record split mid-copies restarts on the same record at copy index j+1;
						// otherwise the next page starts at the next record. For example, with 12
						// per sheet, 10 used and 5 copies, the page closes at j=1 and the next
						// page starts at copy index 2.
						for(int j=0;j<iCopy;j++){
							if(++iNumLabel==iNumOfLabel || (i==m_vFilledData.size()-1 && j==(iCopy-1)) ){
								addPage(this, ppJob2Page, m_vPages, iFormIndex, iCopyStartRecord, j, 3, ri.iNumOfItemArea, pi);
								//繰返し情報を利用して複数レコード（明細）にわかれた場合のための、再度のフォーム選定
								if(iCopy > 1){
									iFormIndex = getForm2(vRecord, iFormIndex, ri, ppJob2Page, pi);
								}
								iNumLabel = 0;
								if(j<iCopy-1){
									pi.iIndexStartRecord = i;
									iCopyStartRecord = j + 1;
									pi.iNumRecordProcessed = 1;
								}
								else if(j==iCopy-1){
									pi.iIndexStartRecord = i + 1;
									iCopyStartRecord = 0;
									pi.iNumRecordProcessed = 0;

								}
							}
						}
					}
				}
				//キーブレイク処理を必要とするパターン、または、通常レコードで、ページブレイク判定が不要レコード数以外の場合
				else{
					// Slot mode: each record adds one line, and a page holds getMaxNumAvSlot
					// records (at least 1).
					pi.iNumRecordProcessed++;
					addRecord(ppJob2Page, ri, 0, -1, 0.0, pi, i);

					int iMax = m_ppDDV3.getForm(iFormIndex).getMaxNumAvSlot();
					if(iMax == 0){
						iMax = 1;
					}
					Vector vRec = null;

					if(i!=m_vFilledData.size()-1){
						vRec = (Vector)m_vFilledData.get(1+i);
					}
					boolean blLinkForm = false;
					blKeyBreak = false;
					// Page-break id n≥2 compares field n-2 of this record and the next; a change
					// closes the page.
					if(ri.iPageBreakFieldID >= 2){
						if(i!=m_vFilledData.size()-1){
							int iTargetFieldID = ri.iPageBreakFieldID - 2;
							String szField  = (String)vRec.get(iTargetFieldID);
							blKeyBreak = !szField.equals((String)vRecord.get(iTargetFieldID));
						}
					}



					// Reason 1 for a key break, 72 for the last record, 2 for full slots. Form
					// changing turns on after each non-key break, so modes 2 and 3 move to the
					// next form, and off after a key break, so they return to the base form.
					if(blKeyBreak || blLinkForm || pi.iNumRecordProcessed == iMax || i==m_vFilledData.size()-1){
						addPage(this, ppJob2Page, m_vPages, iFormIndex, 0, 0, (blKeyBreak?1:(blLinkForm?4:(i==m_vFilledData.size()-1?72:2))), ri.iNumOfItemArea, pi);
						ri.blChangeForm = (blKeyBreak)?false:true;
					}
				}
			}
		}
		return m_vPages.size();
	}



	private void OutputFFInfo(int iPage, int iFFReason, int iCopyStartRecord, int iCopyEndRecord, CPageInfo pi, int iFormIndex){

	}


	private void addRecordPageTotal(CPPStdPrintSysJob2Page[] ppJob2Page, CReportInfo ri, CPageInfo pi, int iRecordIndex){
		// Emits the owed page-total footer (type 13, height from slot NUM_OF_TOTAL-2) once and
		// clears the debt. It is called before pages close.
		if(pi.iExistPageTotal > 0){
			addRecord(ppJob2Page, ri, 13, -1, ri.dFooterHeight[(NUM_OF_TOTAL - 2)], pi, iRecordIndex);
			pi.iExistPageTotal=0;
		}

	}


	//明細行情報を生成し、現在のページの各アイテム領域に追加する
	private void addRecord(CPPStdPrintSysJob2Page[] ppJob2Page, CReportInfo ri, int iType, int iBreakNo, double dLineHeight, CPageInfo pi, int iRecordIndex){
		// Adds one line to each item area of the open page. Without totals, an area takes the line
		// only while the line number is within its usable lines. In total mode every area takes it
		// at the given height. The form comes from m_iFormIndex, set by getForm2, not from the
		// caller.
		for(int i=0;i<ri.iNumOfItemArea;i++){
			if(pi.iNumOfLine <= ri.iLine[i] || ri.blTotalFunc==true){

				CPPStdPrintSysJobRecord dJob2Record = new CPPStdPrintSysJobRecord();
				dJob2Record.iType = iType;
				dJob2Record.iBreakNo = iBreakNo;
				dJob2Record.iOrgRecordIndex = iRecordIndex;
				if(ri.blTotalFunc){
					dJob2Record.dLineHeight = dLineHeight;
				}else{
					dJob2Record.dLineHeight = ri.dItemLineHeight[i];
				}

				CPPDDV3Form f = m_ppDDV3.getForm(m_iFormIndex);

				if(f.getNumOfItemArea()>0){
					CPPDDV3FormObjItemArea itemarea = f.getObjItemArea(i);
					// Connect pitch converts from 0.1 mm in int arithmetic before widening to
					// double.
					double dPitch = (itemarea.m_iConnectPitch * 1440 / 254);
					double dCurrentPos = 0.0;
					if(ri.blTotalFunc){
						dCurrentPos = pi.dCurrentPos;
						if(ri.dBaseAreaHeight > 0){
							dCurrentPos = pi.dCurrentPos % ri.dBaseAreaHeight;
						}
					}else{
						pi.iConnectPos = (pi.iNumOfLine-1)/itemarea.m_sNumMaxLine;
						dCurrentPos = dJob2Record.dLineHeight * ( (pi.iNumOfLine-1) % itemarea.m_sNumMaxLine);
					}

					// Item direction 0 lays lines top to bottom; area direction 0 then stacks
					// segments downward by the pitch, and other area directions place them side by
					// side. Other item directions lay lines left to right, with the line height as
					// width.
					if(itemarea.getItemDir() == 0){
						if(itemarea.getAreaDir() == 0){
							dJob2Record.rectRecord.x = itemarea.m_iBoxLeft;
							dJob2Record.rectRecord.y = (int)(itemarea.m_iBoxTop + dCurrentPos + dPitch * pi.iConnectPos);
						}else{
							dJob2Record.rectRecord.x = (int)(itemarea.m_iBoxLeft + dPitch * pi.iConnectPos);
							dJob2Record.rectRecord.y = (int)(itemarea.m_iBoxTop + dCurrentPos);
						}
						dJob2Record.rectRecord.width = itemarea.m_iBoxRight - itemarea.m_iBoxLeft;
						dJob2Record.rectRecord.height = (int)dJob2Record.dLineHeight;
					}else{
						if(itemarea.getAreaDir() == 0){
							dJob2Record.rectRecord.x = (int)(itemarea.m_iBoxLeft + dCurrentPos);
							dJob2Record.rectRecord.y = (int)(itemarea.m_iBoxTop + dPitch * pi.iConnectPos);
						}else{
							dJob2Record.rectRecord.x = (int)(itemarea.m_iBoxLeft + dCurrentPos + dPitch * pi.iConnectPos);
							dJob2Record.rectRecord.y = itemarea.m_iBoxTop;
						}
						dJob2Record.rectRecord.width = (int)dJob2Record.dLineHeight;
						dJob2Record.rectRecord.height = itemarea.m_iBoxBottom - itemarea.m_iBoxTop;
					}
				}else{
					// Forms without item areas get a 1x1 placeholder rectangle at the origin.
					dJob2Record.rectRecord.x = 0;
					dJob2Record.rectRecord.y = 0;
					dJob2Record.rectRecord.width = 1;
					dJob2Record.rectRecord.height = 1;
				}


				// Lines are kept only when the page has item-area objects; getForm2 leaves the
				// array null for forms without areas.
				if(ppJob2Page[0].m_job2IAs!=null){
					ppJob2Page[0].m_job2IAs[i].m_vRecords.add(dJob2Record);
				}


				// The position advances once per area that takes the line.
				pi.dCurrentPos += dLineHeight;
			}
		}
		// The line counter advances once per call in both modes, even when no area took the line.
		if(ri.blTotalFunc){
			pi.iNumOfLine++;
		}else{
			pi.iNumOfLine++;
		}
	}

	private void addPage(CPPStdPrintSysJob2 ppJob2, CPPStdPrintSysJob2Page[] ppJob2Page, Vector vPages, int iFormIndex, int iCopyStartRecord, int iCopyEndRecord, int iFFReason, int iNumOfItemArea, CPageInfo pi){
		// Finishes the open page: links it and its areas to the job, records its record range,
		// copy range, form and reason, and appends it to vPages.
		ppJob2Page[0].m_ppJob = ppJob2;

		if(ppJob2Page[0].m_job2IAs != null){
			for(int i=0;i<iNumOfItemArea;i++){
				ppJob2Page[0].m_job2IAs[i].m_ppJob2Page = ppJob2Page[0];
				ppJob2Page[0].m_job2IAs[i].m_iItemAreaIndex = i;
			}
		}


		ppJob2Page[0].m_iIndexStartRecord = pi.iIndexStartRecord;
		// End record = start + processed - 1. A page with no processed record ends where it
		// starts.
		if(pi.iNumRecordProcessed>0){
			ppJob2Page[0].m_iIndexEndRecord = pi.iIndexStartRecord + pi.iNumRecordProcessed - 1;
		}else{
			ppJob2Page[0].m_iIndexEndRecord = pi.iIndexStartRecord;
		}
		// In total mode, a page holding only header or footer lines takes its range from the
		// original record indexes of the first and last lines of area 0. This requires area 0 to
		// exist and hold at least one line.
		if(ppJob2.getPPDDV3().useTotalFunc() == true && pi.iNumRecordProcessed == 0){
			Vector vRecords = ppJob2Page[0].m_job2IAs[0].m_vRecords;
			int iStartOrgRecordIndex = ((CPPStdPrintSysJobRecord)vRecords.get(0)).iOrgRecordIndex;
			int iEndOrgRecordIndex = ((CPPStdPrintSysJobRecord)vRecords.get(vRecords.size()-1)).iOrgRecordIndex;
			if(pi.iIndexStartRecord != iStartOrgRecordIndex){
				ppJob2Page[0].m_iIndexStartRecord = iStartOrgRecordIndex;
			}
			if(pi.iIndexStartRecord != iEndOrgRecordIndex){
				ppJob2Page[0].m_iIndexEndRecord = iEndOrgRecordIndex;
			}
		}
		ppJob2Page[0].m_iNumRecordProcessed = pi.iNumRecordProcessed;
		ppJob2Page[0].m_iCopyStartRecord = iCopyStartRecord;
		ppJob2Page[0].m_iCopyEndRecord = iCopyEndRecord;
		ppJob2Page[0].m_iFormIndex = iFormIndex;
		ppJob2Page[0].m_iFFReason = iFFReason;
		vPages.add(ppJob2Page[0]);
		// blAddPage makes the next getForm2 open a new page object.
		pi.blAddPage = true;
		// Reason 3 (label pages) leaves the start and count to the caller. Other reasons move the
		// start past the processed records, clamped to the last record index, and zero the count.
		if(iFFReason != 3){
			pi.iIndexStartRecord += pi.iNumRecordProcessed;
			if(pi.iIndexStartRecord>m_vFilledData.size()-1){
				pi.iIndexStartRecord = m_vFilledData.size()-1;
			}
			pi.iNumRecordProcessed = 0;
		}
		pi.iConnectPos = 0;
		pi.dArea2 = 0.0;
		pi.dCurrentPos = 0.0;
		pi.iNumOfLine=1;
	}



	private int getForm2(Vector vRecord, int iFormIndex, CReportInfo ri, CPPStdPrintSysJob2Page[] ppJob2Page, CPageInfo pi){
		// Acts only after addPage or at the start of the job. For non-label jobs it selects the
		// form for vRecord, and a form change rebuilds the item-area metrics in ri. It then always
		// creates the next page object.
		if(pi.blAddPage == true){
			if(ri.blLabel == false){
				int iOldFormIndex = iFormIndex;
				int iMax = -1;
				if(iFormIndex != -1){
					iMax = m_ppDDV3.getForm(iFormIndex).getMaxNumAvSlot();
				}
				iFormIndex = getForm(vRecord, ri.blChangeForm);
				if(iFormIndex == -1){
					throw new RuntimeException("iFormIndex == -1");
				}else{
					m_iFormIndex = iFormIndex;
					if(iFormIndex != iOldFormIndex){
						CPPDDV3Form f = m_ppDDV3.getForm(iFormIndex);
						ri.iNumOfItemArea = 0;
						ri.blExistItemArea = false;
						if(f.getNumOfItemArea()>0){
							ri.blExistItemArea = true;
							for(int i=0;i<f.getNumOfItemArea();i++){
								ri.iNumOfItemArea++;
								CPPDDV3FormObjItemArea itemarea = f.getObjItemArea(i);
								// Option bit 0x80 measures the area across (right-left) instead of
								// down. 2.0 is added to the box size.
								if((itemarea.m_sOption & 0x80) == 0){
									ri.dItemAreaHeight[i] = itemarea.m_iBoxBottom - itemarea.m_iBoxTop;
								}else{
									ri.dItemAreaHeight[i] = itemarea.m_iBoxRight - itemarea.m_iBoxLeft;
								}
								ri.dItemAreaHeight[i] += 2.0;
								// Chaining counts only in total mode: segments = m_sNumConnect +
								// 1, each one area high, and the first segment end is one area
								// height.
								if(ri.blTotalFunc && itemarea.m_sNumConnect>0){
									ri.iNumOfConnect = itemarea.m_sNumConnect + 1;
									ri.dBaseAreaHeight = ri.dItemAreaHeight[i];
									pi.dArea2 = ri.dBaseAreaHeight;
								}else{
									ri.iNumOfConnect = 0;
									ri.dBaseAreaHeight = 0.0;
									pi.dArea2 = 0.0;
								}
								// For example, a box 2880 high with 10 max lines, 25 usable pieces
								// and 2 connects gives height 2882, line height 288.2, usable
								// lines min(25,30)=25, and area height 2882*25/10 = 7205 plus
								// 0.0001 tolerance.
								ri.dItemLineHeight[i] = ri.dItemAreaHeight[i] / itemarea.m_sNumMaxLine;
								ri.iLine[i] = itemarea.m_sNumUsePiece;
								if(itemarea.m_sNumMaxLine * (itemarea.m_sNumConnect + 1) < ri.iLine[i]){
									ri.iLine[i] = itemarea.m_sNumMaxLine * (itemarea.m_sNumConnect + 1);
								}
								ri.dItemAreaHeight[i] = ri.dItemAreaHeight[i] * ri.iLine[i] / itemarea.m_sNumMaxLine;
								ri.dItemAreaHeight[i] += 0.0001;
								// Total mode reads only item area 0. Header and footer heights
								// convert from 0.01 mm (for example, 500 → 500*1440/25.4/100 ≈
								// 283.5), are capped at the area height and default to one line
								// height. The loop stops after area 0.
								if(ri.blTotalFunc){
									ri.dSumOfTotalLineHeight = 0;
									//集計項目ヘッダー・フッター
									for(int j=0;j<NUM_OF_TOTAL;j++){
										if(m_ppDDV3.m_ddv3FormFileHeader.m_total.m_totaldef[j].fUse==true){
											if(m_ppDDV3.m_ddv3FormFileHeader.m_total.m_totaldef[j].fHeader==true){
												if(m_ppDDV3.m_ddv3FormFileHeader.m_total.m_totaldef[j].iHeaderHeight>0){
													ri.dHeaderHeight[j] = ((long)m_ppDDV3.m_ddv3FormFileHeader.m_total.m_totaldef[j].iHeaderHeight) * 1440 / 25.4 / 100.0;
													if(ri.dHeaderHeight[j]>ri.dItemAreaHeight[0]){ri.dHeaderHeight[j]=ri.dItemAreaHeight[0];}
												}else{
													ri.dHeaderHeight[j] = ri.dItemLineHeight[0];
												}
											}
											if(m_ppDDV3.m_ddv3FormFileHeader.m_total.m_totaldef[j].fFooter==true){
												if(m_ppDDV3.m_ddv3FormFileHeader.m_total.m_totaldef[j].iFooterHeight>0){
													ri.dFooterHeight[j] = ((long)m_ppDDV3.m_ddv3FormFileHeader.m_total.m_totaldef[j].iFooterHeight) * 1440 / 25.4 / 100.0;
													if(ri.dFooterHeight[j]>ri.dItemAreaHeight[0]){ri.dFooterHeight[j]=ri.dItemAreaHeight[0];}
												}else{
													ri.dFooterHeight[j] = ri.dItemLineHeight[0];
												}
											}
											if(m_ppDDV3.m_ddv3FormFileHeader.m_total.m_fFooterPrint == true){
												ri.dSumOfTotalLineHeight += ri.dFooterHeight[j];
											}
										}
									}
									//ページ集計フッター
									if(m_ppDDV3.m_ddv3FormFileHeader.m_total.m_fUsePageTotal==true){
										 {
											// The page-total footer height uses slot
											// NUM_OF_TOTAL-2 with the same conversion, cap and
											// default.
											if(m_ppDDV3.m_ddv3FormFileHeader.m_total.m_totaldef[(NUM_OF_TOTAL - 2)].fFooter==true){
												if(m_ppDDV3.m_ddv3FormFileHeader.m_total.m_totaldef[(NUM_OF_TOTAL - 2)].iFooterHeight>0){
													ri.dFooterHeight[(NUM_OF_TOTAL - 2)] = ((long)m_ppDDV3.m_ddv3FormFileHeader.m_total.m_totaldef[(NUM_OF_TOTAL - 2)].iFooterHeight) * 1440 / 25.4 / 100.0;
													if(ri.dFooterHeight[(NUM_OF_TOTAL - 2)]>ri.dItemAreaHeight[0]){ri.dFooterHeight[(NUM_OF_TOTAL - 2)]=ri.dItemAreaHeight[0];}
												}else{
													ri.dFooterHeight[(NUM_OF_TOTAL - 2)] = ri.dItemLineHeight[0];
												}
											}
											if(m_ppDDV3.m_ddv3FormFileHeader.m_total.m_fFooterPrint == true){
												ri.dSumOfTotalLineHeight += ri.dFooterHeight[(NUM_OF_TOTAL - 2)];
											}
										}
									}
									break;
								}
							}
						}
						else if(m_ppDDV3.m_ddv3FormFileHeader.m_total.m_fUseTotalFunc == true){
							ri.iNumOfItemArea = 1;
							ri.dItemAreaHeight[0] = 00.0001 + 1.0;
							ri.dItemLineHeight[0] = 1.0;
							for(int j=0;j<NUM_OF_TOTAL;j++){
								ri.dHeaderHeight[j] = 0.0;
								ri.dFooterHeight[j] = 0.0;
							}
							ri.dSumOfTotalLineHeight = 0;
						}
					}
				}

				// Modes 2 and 3 turn form changing on after each new page, so later pages use base
				// form + 1 unless a key break has just turned it off.
				if(m_ppEnv.m_iFormSelectMode == 2 || m_ppEnv.m_iFormSelectMode == 3){
					ri.blChangeForm = true;
				}

				if(ri.blTotalFunc && ri.iNumOfConnect>1){
					pi.dArea2 = ri.dBaseAreaHeight;
				}
			}
			// A fresh page object is created each time, with item-area objects only when the form
			// has areas.
			ppJob2Page[0] = new CPPStdPrintSysJob2Page();
			if(ri.iNumOfItemArea > 0 && ri.blExistItemArea == true){
				ppJob2Page[0].m_job2IAs = new CPPStdPrintSysJob2ItemArea[ri.iNumOfItemArea];
				for(int j=0;j<ri.iNumOfItemArea;j++){
					ppJob2Page[0].m_job2IAs[j] = new CPPStdPrintSysJob2ItemArea();
				}
			}else{
				ppJob2Page[0].m_job2IAs = null;
			}
			pi.blAddPage = false;
		}
		return iFormIndex;
	}
	private int getForm(Vector vRecord, boolean blChangeForm){
		int iFormIndex = -1;
		// Mode 0 uses the fixed base form. Mode 1 looks up the form by the value of the selection
		// field in the record. Modes 2 and 3 use the base form, or the next form when changing is
		// on and that form exists. Mode 11 looks up by value and falls back to the base form.
		// Other modes, or an invalid base form, give -1, which callers turn into an exception.
		if(m_ppEnv.m_iFormSelectMode==0){
			if(m_ppEnv.m_iBaseFormID>=0&&m_ppEnv.m_iBaseFormID<m_ppDDV3.getNumOfForms()){
				iFormIndex = m_ppEnv.m_iBaseFormID;
			}else{
				System.out.println("フォーム("+m_ppEnv.m_iBaseFormID+")が存在しません。");
			}
		}
		else if(m_ppEnv.m_iFormSelectMode==1){
			String szSearchID = (String)vRecord.get(m_ppEnv.m_iFormSelectFieldID);
			iFormIndex = m_ppDDV3.getForm(szSearchID);
		}
		else if(m_ppEnv.m_iFormSelectMode == 2 || m_ppEnv.m_iFormSelectMode == 3){
			if(m_ppEnv.m_iBaseFormID>=0&&m_ppEnv.m_iBaseFormID<m_ppDDV3.getNumOfForms()){
				iFormIndex = m_ppEnv.m_iBaseFormID;
				if(blChangeForm==true){
					if(iFormIndex + 1 < m_ppDDV3.getNumOfForms()){
						iFormIndex++;
					}else{
						System.out.println("次のフォーム("+(m_ppEnv.m_iBaseFormID + 1)+")が存在しません。指定フォーム("+m_ppEnv.m_iBaseFormID+")を使用します。");
					}
				}
			}else{
				System.out.println("フォーム("+m_ppEnv.m_iBaseFormID+")が存在しません。");
			}
		}
		else if(m_ppEnv.m_iFormSelectMode == 11){
			//レコードの値でフォームを検索し、見つからなければ代替フォームを使用
			String szSearchID = (String)vRecord.get(m_ppEnv.m_iFormSelectFieldID);
			iFormIndex = m_ppDDV3.getForm(szSearchID);
			if(iFormIndex == -1){
				if(m_ppEnv.m_iBaseFormID>=0&&m_ppEnv.m_iBaseFormID<m_ppDDV3.getNumOfForms()){
					iFormIndex = m_ppEnv.m_iBaseFormID;
					System.out.println("代替フォーム("+m_ppEnv.m_iBaseFormID+")を使用します");
				}else{
					System.out.println("代替フォーム("+m_ppEnv.m_iBaseFormID+")が存在しません。");
				}
			}
		}
		return iFormIndex;
	}
}
