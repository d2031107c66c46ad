/*
 * Turns one placement of a form definition on a page into positioned drawing objects, and maps
 * each printed line of that placement to a source data record. rasterlizeForm first has the job
 * evaluate data for the form index, then collects objects from toJob2DrawObj in six fixed groups.
 * It then shifts each object from form-relative to page coordinates and adds a calibration offset
 * converted to twips. Separately, setFirstExtRecord fills extended record 0, continuing from the
 * previous page when totals are used; setNextExtRecords derives the later records from record 0
 * and the first item area's line types; evaluateExtRecords then fills each record's field values
 * from its source record.
 */
package jp.co.dalvalio.pp.print;

import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Vector;

import jp.co.dalvalio.pp.CPPRuntimeEnv;
import jp.co.dalvalio.pp.def.CPPDDV3;
import jp.co.dalvalio.pp.def.CPPDDV3Field;
import jp.co.dalvalio.pp.def.CPPDDV3Form;
import jp.co.dalvalio.pp.def.CPPDDV3FormObjCharData;
import jp.co.dalvalio.pp.def.CPPDDV3FormObjDraw;

public class CPPStdPrintSysJob2PageForm {
	// フォーム制御系
	int		m_iFormIndex;				// PPDDV3 jp.co.dalvalio.pp.def.CPPDDV3 中の このフォームのインデックス
	/**
	 * Used by setFirstExtRecord as record 0's source index when totals are off or on the first
	 * page; on later pages with totals a value derived from the previous page is used instead.
	 */
	int		m_iFormRecStartIndex;		// フォームのレコード開始位置
	int		m_iFormRecEndIndex;			// フォームのレコード終了位置
	/**
	 * Copied into record 0's m_iCopyBase by setFirstExtRecord, just as m_iFormRecStartCopyExeFrom
	 * is copied into its m_iCopyIndex1.
	 */
	int		m_iFormRecStartCopyBase;	// コピー開始位置の基準値
	int		m_iFormRecStartCopyExeFrom;	// 実行後のコピー開始位置
	int		m_iFormRecEndCopyBase;		// コピー終了位置の基準値
	int		m_iFormRecEndCopyExeTo;		// 実行後のコピー終了位置
	Hashtable m_htNumberOption = new Hashtable();
	
	// 描画処理系制御
	CPPStdPrintSysJob2 m_ppJob;			// Job2 jp.co.dalvalio.pp.print.CPPStdPrintSysJob2 を持つ。
	/**
	 * Passed, together with getInstanceIndex, to the object factory and the serial-number
	 * evaluator; setFirstExtRecord also tests it against 0 to decide whether a previous page is
	 * consulted.
	 */
	int		m_iPageIndex;		// このフォームが属するページのインデックス
	/**
	 * Only x and y are read here: rasterlizeForm adds them to every drawing object to move it from
	 * form-relative to page coordinates.
	 */
	Rectangle m_rcPos = new Rectangle();	// ページ内でのフォームの位置
	
	// データ処理系
	CPPStdPrintSysJob2ItemArea[] m_evdIAs;	// このフォームに対する ItemArea の評価済みデータを持つ。
	/**
	 * Element 0 must already exist before setFirstExtRecord runs, and the array length fixes how
	 * many lines setNextExtRecords fills.
	 */
	CPPStdPrintSysJob2ExtendedRecord[] m_extRecords;	// このフォームで使う拡張レコードを持つ。
	
	//==========================================
	// ページ内でのこのフォームのインデックスを取得する。
	// 見つからない場合は -1 を返す。
	//==========================================
	int getInstanceIndex() {
		// Searches the page's form instances in order using equals, so the first match wins; with
		// no match the initial -1 is returned and is what the factory and evaluator then receive.
		CPPStdPrintSysJob2Page ppPage = m_ppJob.getPage(m_iPageIndex);
		int iIndex = -1;
		CPPStdPrintSysJob2PageForm ppPageForm = null;
		for (int i = 0; i < ppPage.m_ppPageForm.length; i++) {
			ppPageForm = ppPage.getFormInstance(i);
			if (this.equals(ppPageForm)) {
				iIndex = i;
				break;
			}
		}
		return iIndex;
	}
	
	//==========================================
	// フォームのラスタライズを行う。
	// 展開した Job2 Obj 群にフォーム位置と調整量を加算して返す。
	//==========================================
	Vector rasterlizeForm() {
		CPPStdPrintSysJob2Obj jo2Obj = null;
		CPPStdPrintSysJob2 ppJob = m_ppJob;
		CPPDDV3 ddv3 = ppJob.getPPDDV3();
		CPPRuntimeEnv ppEnv = ppJob.getPPRuntimeEnv();
		ppJob.getPage(m_iPageIndex);
		CPPDDV3Form form = ppJob.getPPDDV3().getForm(m_iFormIndex);
		
		// Runs before toJob2DrawObj, so object generation follows evaluation of this form index.
		ppJob.evaluateData(m_iFormIndex);
		
		// 展開した Job2 のフォーム Obj を取得する。
		Vector vList = null;
		vList = toJob2DrawObj();
		
		// 調整量を加算する。
		// 0.1mm単位で取得される値を、twip 単位に合わせる。
		int[] iaAdjust = form.getAdjust();
		iaAdjust[0] = iaAdjust[0] + ppEnv.m_iAdjustX;
		iaAdjust[1] = iaAdjust[1] + ppEnv.m_iAdjustY;

		int[] iaAdjustAll = ddv3.getAdjust();
		iaAdjust[0] = iaAdjust[0] + iaAdjustAll[0];
		iaAdjust[1] = iaAdjust[1] + iaAdjustAll[1];
		
		// Converts 0.1 mm to twips: one inch is 254 tenths of a millimetre and 1440 twips. The
		// long cast keeps the product from overflowing int. For example 10 (1 mm) gives 14400/254
		// = 56 with the fraction dropped, and negative values truncate toward zero.
		iaAdjust[0] = (int)(((long)iaAdjust[0]*1440L)/254L);
		iaAdjust[1] = (int)(((long)iaAdjust[1]*1440L)/254L);
		
		// フォーム内の Job2 Obj 群の位置（フォーム基点を基準にした座標となっている）を、
		// ページ基点からの位置に直す。
		for (int j = 0; j < vList.size(); j++) {
			jo2Obj = (CPPStdPrintSysJob2Obj)vList.get(j);
			
			// フォーム内の Job2 Obj 群に、自身の位置を加算していく。
			jo2Obj.m_rc.x += m_rcPos.x;
			jo2Obj.m_rc.y += m_rcPos.y;
			// 調整量を加算する。
			jo2Obj.m_rc.x += iaAdjust[0];
			jo2Obj.m_rc.y += iaAdjust[1];
		}
		
		
		return vList;
	}
	// 最後のレコードを取得する。レコードがひとつも無いフォームの場合は null を返す。
	CPPStdPrintSysJob2ExtendedRecord getLastExtRecord() {
		if (m_extRecords == null) return null;		// preCheck
		if (getNumOfExtRecords() == 0) return null;	// preCheck
		return m_extRecords[getNumOfExtRecords()-1];
	}
	// 最後のレコードを取得する。レコードがひとつも無いフォームの場合は null を返す。
	// 最後のレコードがフッター(13)の場合は、そのひとつ前のレコードを返す。
	CPPStdPrintSysJob2ExtendedRecord getLastExtRecordSkippingPageTotalFooter() {
		if (m_extRecords == null) return null;		// preCheck
		if (getNumOfExtRecords() == 0) return null;	// preCheck
		CPPStdPrintSysJob2ExtendedRecord extRecord = null;
		extRecord = m_extRecords[getNumOfExtRecords()-1];
		// A null slot at the end is returned as null rather than skipped.
		if (extRecord == null) return null;
		// フッター以外ならそのまま返す。
		if (extRecord.m_iRecordType != 13) {
			return extRecord;
		}
		// フッターの場合は、そのひとつ前があれば取得する。
		if (m_extRecords.length < 2) {	// フッターしかなければ null を返す。
			return null;
		} else {
			return m_extRecords[getNumOfExtRecords()-2];
		}
	}

	// レコードの総数を取得する。
	int getNumOfExtRecords() {
		// A null array counts as zero records, which both last-record getters rely on.
		if (m_extRecords == null) return 0;
		return m_extRecords.length;
	}
	// 指定インデックスのレコードを取得する。範囲外の場合は null を返す。
	CPPStdPrintSysJob2ExtendedRecord getExtRecord(int iIndex) {
		// Negative and too-large indexes both yield null; the array is read without a null check,
		// so it must already be assigned.
		if (iIndex < 0) {
			return null;
		}
		if (m_extRecords.length > iIndex) {
			return m_extRecords[iIndex];
		} else {
			return null;
		}
	}
	// m_extRecords[0] は、予め入っているので、ここでは２番目以降を設定していく。
	private int setNextExtRecords() {
		CPPStdPrintSysJob2 ppJob = m_ppJob;
		ppJob.getPage(m_iPageIndex);
		CPPDDV3 ddv3 = ppJob.getPPDDV3();
		Object[] obaSingleRecord = new Object[ddv3.getNumOfFields()];

		int iNumExtRecords = m_extRecords.length;
		
		///// 前の行のタイプ（0: 1〜6, 2: 7〜12, 1: それ以外）
		int iPrevLineType;
		// Record 0's class (0, 2 or 1) decides whether the first following detail line advances
		// the source index.
		int iReferOrgIndex = m_extRecords[0].m_iReferOrgRecIndex;	// 最初のポイントになる参照index
		if (   (m_extRecords[0].m_iRecordType == 1)
			|| (m_extRecords[0].m_iRecordType == 2)
			|| (m_extRecords[0].m_iRecordType == 3)
			|| (m_extRecords[0].m_iRecordType == 4)
			|| (m_extRecords[0].m_iRecordType == 5)
			|| (m_extRecords[0].m_iRecordType == 6)
		   ) {
			iPrevLineType = 0;
		} else if (m_extRecords[0].m_iRecordType == 7 ||
				   m_extRecords[0].m_iRecordType == 8 ||
				   m_extRecords[0].m_iRecordType == 9 ||
				   m_extRecords[0].m_iRecordType == 10 ||
				   m_extRecords[0].m_iRecordType == 11 ||
				   m_extRecords[0].m_iRecordType == 12) {
			iPrevLineType = 2;
		} else {
			iPrevLineType = 1;
		}
		
		CPPStdPrintSysJobRecord lineInfo = null;
		// The sequential branch covers totals switched off and totals with no item area. Example:
		// record 0 refers to index 5 and there are four records, so records 1 to 3 refer to 6, 7
		// and 8 with type 0, without clamping to the record count.
		if (!ddv3.useTotalFunc() ||
				(ddv3.useTotalFunc() && m_evdIAs.length == 0)) {
			// PPDDV3 で totalfunc の指定がなければ、ひとつづつ進める。
			for (int iExtIndex = 1; iExtIndex < iNumExtRecords; iExtIndex++) {
				iReferOrgIndex = m_extRecords[0].m_iReferOrgRecIndex + iExtIndex;
				m_extRecords[iExtIndex].m_ppJob2 = ppJob;
				m_extRecords[iExtIndex].m_iPageIndex = m_iPageIndex;
				m_extRecords[iExtIndex].m_iReferOrgRecIndex = iReferOrgIndex;
				m_extRecords[iExtIndex].m_iRecordType = 0;
			}
		} else {	// totalfunc の指定がある場合に、行タイプに応じて参照先を進める。
			for (int iExtIndex = 1; iExtIndex < iNumExtRecords; iExtIndex++) {
				// The type for extended record i comes from line i of the first item area.
				lineInfo = m_evdIAs[0].getLineInfo(iExtIndex);
				
				///// 現在の行タイプ
				if (   (lineInfo.iType == 1)
					|| (lineInfo.iType == 2)
					|| (lineInfo.iType == 3)
					|| (lineInfo.iType == 4)
					|| (lineInfo.iType == 5)
					|| (lineInfo.iType == 6)
					) {
					// A line of type 1 to 6 advances only after a line of class 1 or 2, so
					// consecutive lines of types 1 to 6 share one source record.
					if (iPrevLineType == 1 || iPrevLineType == 2) {
						// 前のレコードが 2 or 1 の場合に、カウントアップ。
						iReferOrgIndex++;
					}
					iPrevLineType = 0;
				} else if (   (lineInfo.iType == 7)
					       || (lineInfo.iType == 8)
					       || (lineInfo.iType == 9)
					       || (lineInfo.iType == 10)
					       || (lineInfo.iType == 11)
					       || (lineInfo.iType == 12)) {
					// Types 7 to 12 never advance the index.
					iPrevLineType = 2;
					// 同一レベルのヘッダーとフッターが連続した場合は、参照を一つ戻す。
					if (   (lineInfo.iType == 7 && m_extRecords[iExtIndex-1].m_iRecordType == 1)
						|| (lineInfo.iType == 8 && m_extRecords[iExtIndex-1].m_iRecordType == 2)
						|| (lineInfo.iType == 9 && m_extRecords[iExtIndex-1].m_iRecordType == 3)
						|| (lineInfo.iType == 10 && m_extRecords[iExtIndex-1].m_iRecordType == 4)
						|| (lineInfo.iType == 11 && m_extRecords[iExtIndex-1].m_iRecordType == 5)) {
						// Prints a fixed message to standard output each time the correction below
						// is applied.
						System.out.println("\u540c\u4e00\u30ec\u30d9\u30eb\u306e\u30d8\u30c3\u30c0\u30fc\u3068\u30d5\u30c3\u30bf\u30fc\u304c\u9023\u7d9a\u3057\u307e\u3057\u305f\u3002\u53c2\u7167\u3092\u8a02\u6b63\u3057\u307e\u3059\u3002");
						m_extRecords[iExtIndex-1].m_iReferOrgRecIndex--;
						iReferOrgIndex--;
					}
				} else if (lineInfo.iType != 13) {
					if (iPrevLineType == 1 || iPrevLineType == 2) {
						// 前のレコードが 2 or 1 の場合に、カウントアップ。
						iReferOrgIndex++;
					}
					iPrevLineType = 1;
				}
				// 13 の場合は iPrevLineType の値を維持する。

				// レコード数を超える場合は、最終レコードに合わせる。
				if (iReferOrgIndex >= ppJob.getPPRuntimeData().getNumOfRecords()) {
					iReferOrgIndex = ppJob.getPPRuntimeData().getNumOfRecords() -1;
				}
				
				m_extRecords[iExtIndex].m_ppJob2 = ppJob;
				m_extRecords[iExtIndex].m_iPageIndex = m_iPageIndex;
				m_extRecords[iExtIndex].m_iReferOrgRecIndex = iReferOrgIndex;
				m_extRecords[iExtIndex].m_iRecordType = lineInfo.iType;
			}
		}
		return 1;
	}
	//
	// 拡張レコードごとに、参照先レコードのフィールドデータを評価して設定する。
	// 連番フィールド(10)は連番として評価する。
	// 
	private int evaluateExtRecords() {
		// Returns 0 with no work when there are no records, otherwise 1 once every record has a
		// fresh field array. Each record's m_iReferOrgRecIndex is read, so setFirstExtRecord and
		// setNextExtRecords must run first.
		if (m_extRecords == null || (m_extRecords.length == 0)) {
			return 0;
		} else {
			CPPDDV3 ddv3 = m_ppJob.getPPDDV3();
			CPPStdPrintSysJob2 ppJob = m_ppJob;
			
			Vector vRenbanIndexes = new Vector();
			CPPDDV3Field field = null;
			for (int i = 0; i < ddv3.getNumOfFields(); i++) {
				field = ddv3.getField(i);
				if (field.m_sDataType == 10) {
					vRenbanIndexes.add(new Integer(i));
				}
			}
			CPPStdPrintSysJob2ExtendedRecord extRecord = null;
			for (int iIndexExtRecord = 0; iIndexExtRecord < m_extRecords.length; iIndexExtRecord++) {
				extRecord = m_extRecords[iIndexExtRecord];
				// A new array per record, sized to the document's field count, replaces m_obaData
				// as a whole.
				Object[] obaSingleRecord = new Object[ddv3.getNumOfFields()];
				for (int iFieldIndex = 0; iFieldIndex < ddv3.getNumOfFields(); iFieldIndex++) {
					CPPDDV3Field field1 = ddv3.getField(iFieldIndex);
					int iRet;
					switch(field1.m_sDataType) {
					// Field type 10 is a serial number computed from the page, this form's
					// position on the page, the source record index and the field's buffer, then
					// stored as a Double; getInstanceIndex is searched again for every such field
					// of every record.
					case 10:
						iRet = CPPStdPrintSysExpEvaluator.evaExpRenban(
								ppJob,
								m_iPageIndex,
								getInstanceIndex(),
								extRecord.m_iReferOrgRecIndex,
								1,
								iFieldIndex,
								field1.m_szBuf
						);
						obaSingleRecord[iFieldIndex] = new Double((double)iRet);
						break;
					default:
						// Every other field type takes the job's already evaluated value for the
						// source record and field.
						obaSingleRecord[iFieldIndex] = ppJob.getEvdFieldData(extRecord.m_iReferOrgRecIndex, iFieldIndex);
					}
				}
				extRecord.m_obaData = obaSingleRecord;
			}
			return 1;
		}
	}
	//
	// ExtRecords の一つ目を処理する。
	// 前ページの最後のレコードから参照先を決める。
	//
	private int setFirstExtRecord() {
		// Copy base and copy start are always taken from the form fields, whatever the totals
		// setting.
		CPPDDV3 ddv3 = m_ppJob.getPPDDV3();
		CPPStdPrintSysJob2 ppJob = m_ppJob;
		int iReferOrgIndex = m_iFormRecStartIndex;

		int iExtIndex = 0;
		m_extRecords[iExtIndex].m_ppJob2 = ppJob;
		m_extRecords[iExtIndex].m_iPageIndex = m_iPageIndex;
		m_extRecords[iExtIndex].m_iCopyBase = m_iFormRecStartCopyBase;
		m_extRecords[iExtIndex].m_iCopyIndex1 = m_iFormRecStartCopyExeFrom;
		// Without totals the first record refers to m_iFormRecStartIndex with type 0; on the first
		// page with totals the same index is used and only the type may come from the item area.
		if (!ddv3.useTotalFunc()) {
			m_extRecords[iExtIndex].m_iRecordType = 0;
			m_extRecords[iExtIndex].m_iReferOrgRecIndex = iReferOrgIndex;
		} else {
			if (m_iPageIndex == 0) {
				if (m_evdIAs.length == 0) {
					m_extRecords[iExtIndex].m_iRecordType = 0;
					m_extRecords[iExtIndex].m_iReferOrgRecIndex = iReferOrgIndex;
				} else {
					m_extRecords[iExtIndex].m_iRecordType = m_evdIAs[0].getLineInfo(0).iType;
					m_extRecords[iExtIndex].m_iReferOrgRecIndex = iReferOrgIndex;
				}
			} else {
				// On later pages with totals, the start is derived from the last record of form
				// instance 0 on the previous page, skipping a trailing page-total footer; that
				// record must exist, since its fields are read directly.
				CPPStdPrintSysJob2Page ppPage = ppJob.getPage(m_iPageIndex-1);
				CPPStdPrintSysJob2PageForm ppPageForm = ppPage.getFormInstance(0);
				CPPStdPrintSysJob2ExtendedRecord ppExtRecordPrev = ppPageForm.getLastExtRecordSkippingPageTotalFooter();

				///// 前の行のタイプ（0: 1〜6, 2: 7〜12, 1: それ以外）
				int iPrevLineType;
				// Same 0/2/1 classification as in setNextExtRecords, applied to the previous
				// page's last record.
				if (   (ppExtRecordPrev.m_iRecordType == 1)
					|| (ppExtRecordPrev.m_iRecordType == 2)
					|| (ppExtRecordPrev.m_iRecordType == 3)
					|| (ppExtRecordPrev.m_iRecordType == 4)
					|| (ppExtRecordPrev.m_iRecordType == 5)
					|| (ppExtRecordPrev.m_iRecordType == 6)
				   ) {
					iPrevLineType = 0;
				} else if (ppExtRecordPrev.m_iRecordType == 7 ||
						   ppExtRecordPrev.m_iRecordType == 8 ||
						   ppExtRecordPrev.m_iRecordType == 9 ||
						   ppExtRecordPrev.m_iRecordType == 10 ||
						   ppExtRecordPrev.m_iRecordType == 11 ||
						   ppExtRecordPrev.m_iRecordType == 12) {
					iPrevLineType = 2;
				} else {
					iPrevLineType = 1;
				}
				
				// Without item areas the type is 0, and the index moves one past the previous
				// record only if that record was class 1 or 2. Example: the previous page ended on
				// a type 0 line at index 9, so this page starts at 10; had it ended on type 3, it
				// stays at 9.
				if (m_evdIAs.length == 0) {
					m_extRecords[iExtIndex].m_iRecordType = 0;
					if (iPrevLineType == 1 || iPrevLineType == 2) {
						iReferOrgIndex = ppExtRecordPrev.m_iReferOrgRecIndex + 1;
					} else {
						iReferOrgIndex = ppExtRecordPrev.m_iReferOrgRecIndex;
					}
					m_extRecords[iExtIndex].m_iReferOrgRecIndex = iReferOrgIndex;
				} else {
					m_extRecords[iExtIndex].m_iRecordType = m_evdIAs[0].getLineInfo(0).iType;

					// 前ページの最後のレコードの参照先から始める。
					iReferOrgIndex = ppExtRecordPrev.m_iReferOrgRecIndex;
					CPPStdPrintSysJobRecord lineInfo = m_evdIAs[0].getLineInfo(0);
					if (   (lineInfo.iType == 1)
						|| (lineInfo.iType == 2)
						|| (lineInfo.iType == 3)
						|| (lineInfo.iType == 4)
						|| (lineInfo.iType == 5)
						|| (lineInfo.iType == 6)
						) {
						if (iPrevLineType == 1 || iPrevLineType == 2) {
							// 前のレコードが 2 or 1 の場合に、カウントアップ。
							iReferOrgIndex++;
						}
						iPrevLineType = 0;
					} else if (   (lineInfo.iType == 7)
						       || (lineInfo.iType == 8)
						       || (lineInfo.iType == 9)
						       || (lineInfo.iType == 10)
						       || (lineInfo.iType == 11)
						       || (lineInfo.iType == 12)) {
						// ここではカウントアップしない。
						iPrevLineType = 2;
					} else if (lineInfo.iType != 13) {
						if (iPrevLineType == 1 || iPrevLineType == 2) {
							// 前のレコードが 2 or 1 の場合に、カウントアップ。
							iReferOrgIndex++;
						}
						iPrevLineType = 1;
					}
					
					m_extRecords[iExtIndex].m_iReferOrgRecIndex = iReferOrgIndex;
				}
			}
		}
		return 1;
	}
	// フォームの Job2Obj を描画順に取得する。
	// 各グループの描画オブジェクトのインデックスは、フォームにキャッシュする。
	Vector toJob2DrawObj() {
		Vector vJob2ObjList = new Vector(500, 10);
		int iMyPageIndex = m_iPageIndex;
		CPPStdPrintSysJob2 ppJob = m_ppJob;
		int iFormIndex = m_iFormIndex;
		CPPDDV3Form form = ppJob.getPPDDV3().getForm(iFormIndex);

		CPPDDV3FormObjDraw foDraw = null;
		// The position on the page is looked up once and passed, with the page index, to the
		// factory for every object.
		int iFormIndexInPage = getInstanceIndex();
		//////////////////////////////
		// ZOrder が BOTTOM のデータをまず入れていく。
		//////////////////////////////
		Vector vObjIndexs = null;
		String szKey = "DYN_ZORDER";
		// The first call scans all draw objects, generates the matching ones and stores their
		// indexes on the form under this key; later calls for the same form index replay the
		// stored indexes.
		if ((vObjIndexs = form.getObjIndexGroup(szKey)) == null) {
			vObjIndexs = new Vector();
			for (int iIndexDrawObj = 0; iIndexDrawObj < form.getNumOfDrawObj(); iIndexDrawObj++) {
				foDraw = form.getObjDraw(iIndexDrawObj);
				if (!foDraw.isStaticDefinition()) {
					// Dynamic draw objects are cast to the character-data type here and in the
					// other dynamic groups, so every non-static draw object must be of that type.
					CPPDDV3FormObjCharData focd = (CPPDDV3FormObjCharData)foDraw;
					if (focd.isZOrderBottom()) {
						CPPStdPrintSysJob2Obj[] j2oa =
							CPPStdPrintSysJob2ObjFactory.generateJob2Objs(ppJob, iMyPageIndex, iFormIndexInPage, foDraw);
						// A null or empty result adds nothing, but the index is still cached, so
						// the factory is asked again on every later call.
						if (j2oa != null && j2oa.length > 0) {
							for (int i = 0; i < j2oa.length; i++) {
								vJob2ObjList.add(j2oa[i]);
							}
						}
						vObjIndexs.add(new Integer(iIndexDrawObj));
					}
				}
			}
			form.setObjIndexGroup(szKey, vObjIndexs);
		} else {
			// Cached indexes are replayed without re-testing the group predicates.
			for (int j = 0; j < vObjIndexs.size(); j++) {
				int iIndexDrawObj = ((Integer)vObjIndexs.get(j)).intValue();
				foDraw = form.getObjDraw(iIndexDrawObj);
				CPPDDV3FormObjCharData focd = (CPPDDV3FormObjCharData)foDraw;
				{
					CPPStdPrintSysJob2Obj[] j2oa =
						CPPStdPrintSysJob2ObjFactory.generateJob2Objs(ppJob, iMyPageIndex, iFormIndexInPage, foDraw);
					if (j2oa != null && j2oa.length > 0) {
						for (int i = 0; i < j2oa.length; i++) {
							vJob2ObjList.add(j2oa[i]);
						}
					}
				}
			}
		}
		//////////////////////////////
		// STATIC_NONLIST のデータを入れていく。
		//////////////////////////////
		szKey = "STATIC_NONLIST";
		if ((vObjIndexs = form.getObjIndexGroup(szKey)) == null) {
			vObjIndexs = new Vector();
			for (int iIndexDrawObj = 0; iIndexDrawObj < form.getNumOfDrawObj(); iIndexDrawObj++) {
				foDraw = form.getObjDraw(iIndexDrawObj);
				// Static objects with a fixed position.
				if (foDraw.isStaticDefinition() && foDraw.isPositionFixed()) {
					CPPStdPrintSysJob2Obj[] j2oa =
						CPPStdPrintSysJob2ObjFactory.generateJob2Objs(ppJob, iMyPageIndex, iFormIndexInPage, foDraw);
					if (j2oa != null && j2oa.length > 0) {
						for (int i = 0; i < j2oa.length; i++) {
							vJob2ObjList.add(j2oa[i]);
						}
					}
					vObjIndexs.add(new Integer(iIndexDrawObj));
				}
			}
			form.setObjIndexGroup(szKey, vObjIndexs);
		} else {
			for (int j = 0; j < vObjIndexs.size(); j++) {
				int iIndexDrawObj = ((Integer)vObjIndexs.get(j)).intValue();
				foDraw = form.getObjDraw(iIndexDrawObj);
				CPPStdPrintSysJob2Obj[] j2oa =
					CPPStdPrintSysJob2ObjFactory.generateJob2Objs(ppJob, iMyPageIndex, iFormIndexInPage, foDraw);
				if (j2oa != null && j2oa.length > 0) {
					for (int i = 0; i < j2oa.length; i++) {
						vJob2ObjList.add(j2oa[i]);
					}
				}
			}
		}
		//////////////////////////////
		// STATIC_LIST_NONSTRING のデータを入れていく。
		//////////////////////////////
		szKey = "STATIC_LIST_NONSTRING";
		if ((vObjIndexs = form.getObjIndexGroup(szKey)) == null) {
			vObjIndexs = new Vector();
			for (int iIndexDrawObj = 0; iIndexDrawObj < form.getNumOfDrawObj(); iIndexDrawObj++) {
				foDraw = form.getObjDraw(iIndexDrawObj);
				// Static, not fixed and not character data; the next group takes the
				// character-data ones, so together they cover every static unfixed object.
				if (foDraw.isStaticDefinition() &&
					!foDraw.isPositionFixed() &&
					!(foDraw instanceof CPPDDV3FormObjCharData)) {
					CPPStdPrintSysJob2Obj[] j2oa =
						CPPStdPrintSysJob2ObjFactory.generateJob2Objs(ppJob, iMyPageIndex, iFormIndexInPage, foDraw);
					if (j2oa != null && j2oa.length > 0) {
						for (int i = 0; i < j2oa.length; i++) {
							vJob2ObjList.add(j2oa[i]);
						}
					}
					vObjIndexs.add(new Integer(iIndexDrawObj));
				}
			}
			form.setObjIndexGroup(szKey, vObjIndexs);
		} else {
			for (int j = 0; j < vObjIndexs.size(); j++) {
				int iIndexDrawObj = ((Integer)vObjIndexs.get(j)).intValue();
				foDraw = form.getObjDraw(iIndexDrawObj);
				CPPStdPrintSysJob2Obj[] j2oa =
					CPPStdPrintSysJob2ObjFactory.generateJob2Objs(ppJob, iMyPageIndex, iFormIndexInPage, foDraw);
				if (j2oa != null && j2oa.length > 0) {
					for (int i = 0; i < j2oa.length; i++) {
						vJob2ObjList.add(j2oa[i]);
					}
				}
			}
		}
		//////////////////////////////
		// STATIC_LIST_STRING のデータを入れていく。
		//////////////////////////////
		szKey = "STATIC_LIST_STRING";
		if ((vObjIndexs = form.getObjIndexGroup(szKey)) == null) {
			vObjIndexs = new Vector();
			for (int iIndexDrawObj = 0; iIndexDrawObj < form.getNumOfDrawObj(); iIndexDrawObj++) {
				foDraw = form.getObjDraw(iIndexDrawObj);
				if (foDraw.isStaticDefinition() &&
					!foDraw.isPositionFixed() &&
					(foDraw instanceof CPPDDV3FormObjCharData)) {
					CPPStdPrintSysJob2Obj[] j2oa =
						CPPStdPrintSysJob2ObjFactory.generateJob2Objs(ppJob, iMyPageIndex, iFormIndexInPage, foDraw);
					if (j2oa != null && j2oa.length > 0) {
						for (int i = 0; i < j2oa.length; i++) {
							vJob2ObjList.add(j2oa[i]);
						}
					}
					vObjIndexs.add(new Integer(iIndexDrawObj));
				}
			}
			form.setObjIndexGroup(szKey, vObjIndexs);
		} else {
			for (int j = 0; j < vObjIndexs.size(); j++) {
				int iIndexDrawObj = ((Integer)vObjIndexs.get(j)).intValue();
				foDraw = form.getObjDraw(iIndexDrawObj);
				CPPStdPrintSysJob2Obj[] j2oa =
					CPPStdPrintSysJob2ObjFactory.generateJob2Objs(ppJob, iMyPageIndex, iFormIndexInPage, foDraw);
				if (j2oa != null && j2oa.length > 0) {
					for (int i = 0; i < j2oa.length; i++) {
						vJob2ObjList.add(j2oa[i]);
					}
				}
			}
		}
		//////////////////////////////
		// DYN_LIST のデータを入れていく。
		//////////////////////////////
		szKey = "DYN_LIST";
		if ((vObjIndexs = form.getObjIndexGroup(szKey)) == null) {
			vObjIndexs = new Vector();
			for (int iIndexDrawObj = 0; iIndexDrawObj < form.getNumOfDrawObj(); iIndexDrawObj++) {
				foDraw = form.getObjDraw(iIndexDrawObj);
				// Dynamic, unfixed and not bottom; bottom objects belong to the first group,
				// whether fixed or not.
				if (!foDraw.isStaticDefinition() && !foDraw.isPositionFixed()) {
					CPPDDV3FormObjCharData focd = (CPPDDV3FormObjCharData)foDraw;
					if (!focd.isZOrderBottom()) {
						CPPStdPrintSysJob2Obj[] j2oa =
							CPPStdPrintSysJob2ObjFactory.generateJob2Objs(ppJob, iMyPageIndex, iFormIndexInPage, foDraw);
						if (j2oa != null && j2oa.length > 0) {
							for (int i = 0; i < j2oa.length; i++) {
								vJob2ObjList.add(j2oa[i]);
							}
						}
						vObjIndexs.add(new Integer(iIndexDrawObj));
					}
				}
			}
			form.setObjIndexGroup(szKey, vObjIndexs);
		} else {
			for (int j = 0; j < vObjIndexs.size(); j++) {
				int iIndexDrawObj = ((Integer)vObjIndexs.get(j)).intValue();
				foDraw = form.getObjDraw(iIndexDrawObj);
				CPPDDV3FormObjCharData focd = (CPPDDV3FormObjCharData)foDraw;
				{
					CPPStdPrintSysJob2Obj[] j2oa =
						CPPStdPrintSysJob2ObjFactory.generateJob2Objs(ppJob, iMyPageIndex, iFormIndexInPage, foDraw);
					if (j2oa != null && j2oa.length > 0) {
						for (int i = 0; i < j2oa.length; i++) {
							vJob2ObjList.add(j2oa[i]);
						}
					}
				}
			}
		}
		//////////////////////////////
		// DYN_NONLIST_NONZORDER のデータを入れていく。
		//////////////////////////////
		szKey = "DYN_NONLIST_NONZORDER";
		if ((vObjIndexs = form.getObjIndexGroup(szKey)) == null) {
			vObjIndexs = new Vector();
			for (int iIndexDrawObj = 0; iIndexDrawObj < form.getNumOfDrawObj(); iIndexDrawObj++) {
				foDraw = form.getObjDraw(iIndexDrawObj);
				// Dynamic, fixed and not bottom: the last group, so these objects end the list.
				if (!foDraw.isStaticDefinition() && foDraw.isPositionFixed()) {
					CPPDDV3FormObjCharData focd = (CPPDDV3FormObjCharData)foDraw;
					if (!focd.isZOrderBottom()) {
						CPPStdPrintSysJob2Obj[] j2oa =
							CPPStdPrintSysJob2ObjFactory.generateJob2Objs(ppJob, iMyPageIndex, iFormIndexInPage, foDraw);
						if (j2oa != null && j2oa.length > 0) {
							for (int i = 0; i < j2oa.length; i++) {
								vJob2ObjList.add(j2oa[i]);
							}
						}
						vObjIndexs.add(new Integer(iIndexDrawObj));
					}
				}
			}
			form.setObjIndexGroup(szKey, vObjIndexs);
		} else {
			for (int j = 0; j < vObjIndexs.size(); j++) {
				int iIndexDrawObj = ((Integer)vObjIndexs.get(j)).intValue();
				foDraw = form.getObjDraw(iIndexDrawObj);
				CPPDDV3FormObjCharData focd = (CPPDDV3FormObjCharData)foDraw;
				{
					CPPStdPrintSysJob2Obj[] j2oa =
						CPPStdPrintSysJob2ObjFactory.generateJob2Objs(ppJob, iMyPageIndex, iFormIndexInPage, foDraw);
					if (j2oa != null && j2oa.length > 0) {
						for (int i = 0; i < j2oa.length; i++) {
							vJob2ObjList.add(j2oa[i]);
						}
					}
				}
			}
		}
		
		// Coordinates are still form-relative here; rasterlizeForm converts them to page
		// coordinates.
		return vJob2ObjList;
	}
	
}
