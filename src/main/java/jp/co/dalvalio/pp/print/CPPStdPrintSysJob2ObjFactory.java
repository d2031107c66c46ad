/*
 * Builds the printable job objects for one form draw object on one page. generateJob2Objs places
 * an object once at its own box when its position is fixed; otherwise it places one copy per line
 * of the matching evaluated item area, at that line's rectangle plus the object's offset inside
 * its original item area. genJob2Obj turns each placement into an image, figure, string, number or
 * symbol object, using static text, a composition expression or the evaluated record field. On
 * total footer lines, getTotal replaces the value with an aggregate over the line's record range.
 * checkConditionStandard and checkConditionExpression are then ANDed into m_fDisplay, and only
 * shown objects are returned.
 */
package jp.co.dalvalio.pp.print;

import java.awt.Rectangle;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import jp.co.dalvalio.pp.CMyUtil;
import jp.co.dalvalio.pp.CPPException;
import jp.co.dalvalio.pp.CPPImageFormatReader;
import jp.co.dalvalio.pp.CPPOPCalcurateTime;
import jp.co.dalvalio.pp.CPPOPOperationMain;
import jp.co.dalvalio.pp.def.CPPDDV3;
import jp.co.dalvalio.pp.def.CPPDDV3Field;
import jp.co.dalvalio.pp.def.CPPDDV3Form;
import jp.co.dalvalio.pp.def.CPPDDV3FormDataBrush;
import jp.co.dalvalio.pp.def.CPPDDV3FormDataFont;
import jp.co.dalvalio.pp.def.CPPDDV3FormDataPen;
import jp.co.dalvalio.pp.def.CPPDDV3FormObjCharData;
import jp.co.dalvalio.pp.def.CPPDDV3FormObjDraw;
import jp.co.dalvalio.pp.def.CPPDDV3FormObjFigure;
import jp.co.dalvalio.pp.def.CPPDDV3FormObjImage;
import jp.co.dalvalio.pp.def.CPPDDV3FormObjItemArea;

/**
 * Only static methods; every input comes from the job, page index, form-instance index and draw
 * definition passed in, so calls for different objects are independent of each other.
 */
public class CPPStdPrintSysJob2ObjFactory {
	/**
	 * 条件式の評価を実施する
	 */
	public static boolean checkConditionExpression(CPPStdPrintSysJob2 ppJob,
			int iPageIndex, int iFormIndexInPage, int iRecIndex, CPPStdPrintSysJob2Obj j2o) {
		// The condition expression belongs to the draw definition behind the job object; the
		// evaluator resolves it against record iRecIndex on page iPageIndex with the runtime
		// properties, and its boolean is returned unchanged.
		CPPDDV3FormObjDraw fo = j2o.getFormObjDraw();
		ppJob.getEvdRecord(iRecIndex);
		//条件式評価
		boolean fResult = CPPStdPrintSysExpEvaluator.evaExpConditionEx(
			ppJob, iPageIndex, iRecIndex, fo.getConditionExpression(), ppJob.getPPRuntimeEnv().m_pppropertiesenv);
		return fResult;
	}

	/**
	 * 条件の評価を行う（条件式以外）
	 */
	public static boolean checkConditionStandard(CPPStdPrintSysJob2 ppJob,
			int iPageIndex, int iFormIndexInPage, int iRecIndex, CPPStdPrintSysJob2Obj j2o) {
		// Evaluates the draw object's fixed condition code against record iRecIndex; codes 15 and
		// 17 are decided by generateJob2Objs, and unknown codes default to shown.
		CPPDDV3FormObjDraw fo = j2o.getFormObjDraw();

		CPPDDV3 ppDDV3 = ppJob.getPPDDV3();
		
		//条件スタッフ用意---------------------------------
		int iCondition = fo.getCondition();
		// Zero-based field index, used both for the evaluated record array and for the filled
		// record vector.
		int iConditionFieldIndex = fo.getConditionFieldIndex();
		// Compared as a double for codes 3 to 7 and truncated to int for the length codes 8 to 12.
		double dConditionValue = fo.getConditionValue();

		// Starts false, so any case that hits a type mismatch and breaks early leaves the object
		// hidden.
		boolean fResult = false;

		// The evaluated record holds typed values (Double for numeric fields); the filled record
		// is read only by the empty/non-empty tests, which cast its entry to String.
		Object [] obaRec = ppJob.getEvdRecord(iRecIndex);
		Vector vRecOrg = ppJob.getFilledRecord (iRecIndex);
		
		switch(iCondition){
		//フィールド・データが空文字
			case 1:
				// Code 1 is true only for an empty string; code 2 is its exact inverse.
				String szField = (String)vRecOrg.get(iConditionFieldIndex);
				if(szField.equals("")){
					fResult = true;
				}
				break;
		//フィールド・データが空文字以外
			case 2:
				szField = (String)vRecOrg.get(iConditionFieldIndex);
				if(!szField.equals("")){
					fResult = true;
				}
				break;
		//フィールド・データの数値比較
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				{
					// Data types 1, 5, 6 and 9 are the ones genJob2Obj turns into number objects;
					// for any other type the numeric codes leave the result false.
					CPPDDV3Field fielddef = ppDDV3.getField(iConditionFieldIndex);

					if ((fielddef.m_sDataType == 1) ||
					    (fielddef.m_sDataType == 6) ||
					    (fielddef.m_sDataType == 5) ||
					    (fielddef.m_sDataType == 9)) {
						Object ob = obaRec[iConditionFieldIndex];
						// A non-Double value is reported on the console and the break leaves the
						// switch with false.
						if(!(ob instanceof Double)){
							System.out.println("条件の判断中、数値化できないフィールド・データとの比較が発生しました。");
							break;
						}
						double dTarget = ((Double)ob).doubleValue();

						//0で割った結果を印刷するかどうかのオプションファイル
						if(ppJob.getPPRuntimeEnv().m_pppropertiesenv != null
							&& ppJob.getPPRuntimeEnv().m_pppropertiesenv.IsPropertyFileExist(
							"printproforpdfoption") == 1){
							// Only when the properties env exists and reports the option file
							// present: positive and negative infinity (for example a division by
							// zero) both end as false before any comparison; without that option,
							// infinities are compared normally, so +∞ satisfies code 5.
							if(dTarget == Double.POSITIVE_INFINITY){
								break;
							} else if (dTarget == Double.NEGATIVE_INFINITY){
								fResult = false;
								break;
							}
						}
						// Codes 3 to 7 mean ==, <, >, <= and >= with the record value on the left;
						// for example code 4 with condition value 100 is true for 99.5.
						if(iCondition == 3 &&
						   dTarget == dConditionValue){
							fResult = true;
							break;
						}
						if(iCondition == 4 &&
						   dTarget < dConditionValue){
							fResult = true;
							break;
						}
						if(iCondition == 5 &&
						   dTarget > dConditionValue){
							fResult = true;
							break;
						}
						if(iCondition == 6 &&
						   dTarget <= dConditionValue){
							fResult = true;
							break;
						}
						if(iCondition == 7 &&
						   dTarget >= dConditionValue){
							fResult = true;
							break;
						}
					}
				}
				break;
		//フィールド・データの桁数比較
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
				{
					CPPDDV3Field fielddef = ppDDV3.getField(iConditionFieldIndex);
					// Length codes apply only to non-numeric data types; numeric types fall into
					// the empty branch and stay false.
					if ((fielddef.m_sDataType == 1) ||
						(fielddef.m_sDataType == 6) ||
						(fielddef.m_sDataType == 5) ||
						(fielddef.m_sDataType == 9)) {
						//何もしない
					}else{
						Object ob = obaRec[iConditionFieldIndex];
						if(!(ob instanceof String)){
							System.out.println("文字でないデータに対し、印刷条件の桁数比較は適用できません。");
							break;
						}
						String szTarget = (String)ob;
						// Length is measured with CMyUtil.getByteLenInMS932 against the truncated
						// condition value, codes 8 to 12 meaning ==, <, >, <=, >=; for example
						// code 9 with value 10.7 tests length < 10.
						if(iCondition == 8 &&
						   CMyUtil.getByteLenInMS932(szTarget) == (int)dConditionValue){
							fResult = true;
						} else if(iCondition == 9 &&
						   CMyUtil.getByteLenInMS932(szTarget) < (int)dConditionValue){
							fResult = true;
						} else if(iCondition == 10 &&
						   CMyUtil.getByteLenInMS932(szTarget) > (int)dConditionValue){
							fResult = true;
						}
						if(iCondition == 11 &&
						   CMyUtil.getByteLenInMS932(szTarget) <= (int)dConditionValue){
							fResult = true;
						}
						if(iCondition == 12 &&
						   CMyUtil.getByteLenInMS932(szTarget) >= (int)dConditionValue){
							fResult = true;
						}
					}
				}
				break;
		//ファースト・ページのみ
			case 13:
				// Page indexes are zero-based, so only index 0 passes.
				fResult = (iPageIndex == 0);//0オリジン
				break;
		//ラスト・ページのみ
			case 14:
				// With 5 total pages only index 4 passes.
				fResult = (iPageIndex + 1 == ppJob.getNumOfTotalPages());//0オリジンであること注意
				break;
		//呼び出し側で個別に処理する条件
			case 15:
			case 17:
				// Leaves false; for code 15 on a fixed object the caller has already hidden it,
				// and code 17 never reaches this method from generateJob2Objs.
				break;
		//指定フィールドの値に変化があるレコード
			case 16:
				// The first record of the job has no predecessor, so it always counts as a change.
				if(iRecIndex == 0){
					fResult = true;
					break;
				}
				// Both current and previous values come from evaluated records, so a change is
				// judged on typed values rather than raw field text.
				Object ob = obaRec[iConditionFieldIndex];
				
				// 前のレコードも評価済みの値で取得する。
				Object [] obaRecPrev = ppJob.getEvdRecord(iRecIndex - 1);
				Object obPrev = obaRecPrev[iConditionFieldIndex];
				
				CPPDDV3Field fielddef = ppDDV3.getField(iConditionFieldIndex);
				if ((fielddef.m_sDataType == 1) ||
				    (fielddef.m_sDataType == 6) ||
				    (fielddef.m_sDataType == 5) ||
				    (fielddef.m_sDataType == 9)) {
				    	
					// Numeric fields compare double values; if either side is not a Double, no
					// change is reported.
					if(ob instanceof Double &&
					   obPrev instanceof Double &&
					   ((Double)ob).doubleValue() != ((Double)obPrev).doubleValue()){
						fResult = true;
					}
				} else{
					// Other fields compare strings by equals; a non-String on either side reports
					// no change.
					if(ob instanceof String &&
					   obPrev instanceof String &&
					   !((String)ob).equals((String)obPrev)){
						fResult = true;
					}
				}
				//ページの先頭の場合は常にtrue
				if(iRecIndex - 1 < ppJob.getPage(iPageIndex).m_iIndexStartRecord){
					fResult = true;
					break;
				}
				//トータル機能において、指定のトータル・ナンバーによる分割時は、無条件で真とする。
				if(!fResult && ppJob.getPPDDV3().useTotalFunc()){
					if(iRecIndex == 0){
						fResult = true;
						break;
					}
					//トータル函数におけるフィールド分割指定を調べる
					//iTotalFuncN=-1、もしくはその番号が格納される
					int iTotalFuncN = -1;
					// Levels 1 to 5 are scanned in order and the first enabled level whose split
					// field is this field wins; level 5 is skipped when it is used as the page
					// total.
					for(int i = 0;i < 5;i++){
						if(ppJob.getPPDDV3().useTotalFuncN(i + 1)){
							//以下の条件がすべて真の場合は無視する
							//① 最終階層である
							//② 最終階層をページ・トータルとして使うフラグがオンである
							if(i == 4 && ppJob.getPPDDV3().useTotalFunc5AsPageTotal()){
								continue;
							}
							//フィールド指定が現在のフィールドのインデックスと一致
							if(iConditionFieldIndex == ppJob.getPPDDV3().getTotalFuncNFieldIndex(i + 1)){
								iTotalFuncN = i + 1;
								break;
							}
						}
					}
					//フィールド分割指定が存在する場合
					if(iTotalFuncN != -1){
						//上位必要階層をすべて調べてどれかがTrueなら印刷対象にする
						boolean [][] blMap = ppJob.getTotalFuncBreakMap();
						// Row iRecIndex - 1 of the break map is scanned from column iTotalFuncN to
						// column 4; for example if level 2 matched, columns 2, 3 and 4 are checked
						// and any true flag makes the result true.
						for(int i = iTotalFuncN;i < 5;i++){//0オリジンであることに十分注意
							if(blMap[iRecIndex - 1][i]){
								fResult = true;
								break;
							}
						}
					}
				}
				break;
			default:
				// Any code not listed above, including 0, means no condition and the object is
				// shown.
				fResult = true;
				break;
		}
		return fResult;
	}

	/**
	 * 各種CPPStdPrintSysJob2Objを生成する
	 */
	private static CPPStdPrintSysJob2Obj genJob2Obj(CPPStdPrintSysJob2 ppJob,
			int iPageIndex, int iFormIndexInPage, int iRecIndex, int iNumberInCopy, CPPDDV3FormObjDraw foDraw,
			int ix1, int iy1, int width, int height){
		// Pens, brushes, fonts and the escape character are looked up in the form definition
		// reached through the page's form instance.
		CPPStdPrintSysJob2Page ppPage = ppJob.getPage(iPageIndex);
		//フォームのインスタンス化
		CPPDDV3Form form = null;
		CPPStdPrintSysJob2PageForm formInstance = null;
		formInstance = ppPage.getFormInstance(iFormIndexInPage);
		form = ppJob.getPPDDV3().getForm(formInstance.m_iFormIndex);

		//ジョブ・オブジェクトの場合分け
		CPPStdPrintSysJob2Obj job2Obj = null;
		if(foDraw instanceof CPPDDV3FormObjImage){
			CPPDDV3FormObjImage foImage = (CPPDDV3FormObjImage)foDraw;

			//イメージ・ファイル名を生成する---------------------------------------------
			String szFileName = null;
			CPPDDV3 ppDDV3 = ppJob.getPPDDV3();

			int iFormIndex = ppJob.getPage(iPageIndex).m_iFormIndex;

			// The image path is derived from the definition file name; if that name contains no
			// '.', the substring call throws StringIndexOutOfBoundsException.
			int iIndex = ppDDV3.m_szFullPathFileName.lastIndexOf('.');
			
			// szFileName = 定義ファイル名(拡張子なし) + "-" + フォームのインデックス(4桁ゼロでうずめる) + オブジェクトのインデックス(4桁ゼロでうずめる) + ".jpg"

			StringBuffer	sb = new StringBuffer (ppDDV3.m_szFullPathFileName.substring(0,iIndex));
			// For example definition "/forms/inv.def", page form index 3 and object number 12 give
			// "/forms/inv-00030012.jpg"; the form index here comes from the page itself, not from
			// the form instance.
			sb.append('-');
			String	s = new String(new StringBuffer("").append(iFormIndex).toString());

			//フォーム番号 情報を追加する ４桁で表示する
			for(int i1 = 0; i1 < 4 - s.length(); i1++){
				// Pads to four digits only; a number with more digits is appended in full, not
				// truncated.
				sb.append('0');
			}
			sb.append(s);
			
			s = new String(new StringBuffer("").append(foImage.m_index.m_iObjNoInType).toString());
			//オブジェクト番号 情報を追加する ４桁で表示する
			for(int i1 = 0; i1 < 4 - s.length(); i1++){
				sb.append('0');
			}
			sb.append(s);
			sb.append(".jpg");
			szFileName = sb.toString();

			job2Obj = new CPPStdPrintSysJob2ObjImage(foImage, szFileName);
			//指定のフォームにおける画像印刷をオフにする
			if(ppJob.getPage(iPageIndex).getForm().useImageOff()){
				job2Obj.m_fDisplay = false;
			}
		} else if(foDraw instanceof CPPDDV3FormObjFigure){
			CPPDDV3FormObjFigure foFigure = (CPPDDV3FormObjFigure)foDraw;
			// Pen and brush are looked up by the order numbers stored on the figure.
			CPPDDV3FormDataPen pen = form.getFormDataPen(foFigure.m_iPenOrder);
			CPPDDV3FormDataBrush brush = form.getFormDataBrush(foFigure.m_iBrushOrder);
			job2Obj = new CPPStdPrintSysJob2ObjFigure(foFigure, pen, brush);
			//指定のフォームにおける図形印刷をオフにする
			if(ppJob.getPage(iPageIndex).getForm().useFigureOff()){
				job2Obj.m_fDisplay = false;
			}
		} else if(foDraw instanceof CPPDDV3FormObjCharData){
			CPPDDV3FormObjCharData focd = (CPPDDV3FormObjCharData)foDraw;
			CPPDDV3FormDataFont font = form.getFormDataFont(focd.m_iUseFontNo);
			if(focd.isStaticDefinition()){//スタティック
				if(focd.isComposition()){//スタティック・コンポジション
					//複合式の評価
					String szExp = focd.getStr();
					// The composition expression is evaluated to a string for this record first;
					// the composition type then decides how that string is printed.
					String obValue = CPPStdPrintSysExpEvaluator.evaExpComposition2(
						ppJob, iPageIndex, iFormIndexInPage, iRecIndex, szExp);

					switch (focd.m_sCompositionType){
						case 1://スタティック・ナンバー
							Double db = null;
							try{
								// Type 1 tries to parse the text as a number, so "12.5" becomes a
								// number object while "abc" falls back to a plain string object
								// with data type 0.
								db = new Double(obValue);
							} catch (NumberFormatException e_nf){
								job2Obj = new CPPStdPrintSysJob2ObjString(focd, font, obValue, 0);
								break;
							}
							job2Obj = new CPPStdPrintSysJob2ObjNumber(focd, font,
								db, 1);
							break;
						case 2://スタティック・シンボル
							job2Obj = new CPPStdPrintSysJob2ObjSymbol(focd, font,
								obValue, form.getEscapeChar());
							break;
						default://スタティック・ストリング
							job2Obj = new CPPStdPrintSysJob2ObjString(focd, font,
								obValue, 0);
							break;
					}
				} else {//普通のスタティック・オブジェクト
					//固定のバーコードとして指定されている場合はシンボルとして扱う
					if(focd.m_fBarcodeAsFix){
						// A fixed barcode is printed as a symbol using the form's escape
						// character; other static text is a plain string.
						job2Obj = new CPPStdPrintSysJob2ObjSymbol(focd, font,
							focd.getStr(), form.getEscapeChar());
					} else {
						job2Obj = new CPPStdPrintSysJob2ObjString(focd, font,
							focd.getStr(), 0);
					}
					//固定文字印刷のオフが設定されている場合は印刷しない
					if(focd.isPrintOffStaticDefinition()){
						job2Obj.m_fDisplay = false;
					}
				}
			} else {//ダイナミック・キャラクター
				// m_iRelFiNo is one-based, so relative field 3 reads array index 2.
				int iFieldIndex = focd.m_iRelFiNo - 1;//相対フィールド番号を使って配列にアクセスするため０相対
				Object obValue = ppJob.getEvdFieldData(iRecIndex, iFieldIndex);

				CPPDDV3Field field = ppJob.getPPDDV3().getField(iFieldIndex);

				switch(field.m_sDataType){
					case 0:
					case 2:
					case 3:
					case 4:
						// String types drop trailing half-width spaces (function 2, mode 0); for
						// example "ABC  " prints as "ABC".
						obValue = deleteSpaceCharOfData(((String)obValue).toCharArray(), (byte)2, (byte)0);
						job2Obj = new CPPStdPrintSysJob2ObjString(focd, font, (String)obValue, field.m_sDataType);
						break;
					case 1:
					case 5:
					case 6:
					case 9:
						// Numeric types pass the evaluated Double and keep the field's data type
						// for formatting.
						job2Obj = new CPPStdPrintSysJob2ObjNumber(focd, font, (Double)obValue, field.m_sDataType);
						break;
					case 7://ダイナミック・イメージ
						// A path that exists is used as is; otherwise it is retried relative to
						// the definition file's folder, for example "img/logo.jpg" with definition
						// "/forms/a.def" becomes "/forms/img/logo.jpg", and if that also fails the
						// name becomes empty.
						String szFileName = (String)obValue;
						//nullが返ってきた・・・
						if(obValue == null){
							szFileName = "";
						} else {
							//存在チェック実施
							File f = new File(szFileName);
							if(!f.exists()){//見つからない
								//定義ファイルのフォルダからの相対パスとして探す
								String szDefFilePath = ppJob.getPPDDV3().m_szFullPathFileName;
								int iLastIndex = szDefFilePath.lastIndexOf(File.separatorChar);
								// When the definition path has no separator, the relative lookup
								// is skipped and the unfound name is kept.
								if(iLastIndex != -1){
									String szParent = szDefFilePath.substring(0,iLastIndex + 1);
									szFileName = szParent + (String)obValue;
									f = new File(szFileName);
									if(!f.exists()){//的外れパスだった・・・
										szFileName = "";
									}
								}
							}
						}
						job2Obj = new CPPStdPrintSysJob2ObjImage(focd, szFileName);
						//画像の縦横比を保って枠に収め、中央に寄せる
						boolean fMatchH = false;
						try{
							int[] iaPixs = CPPImageFormatReader.getPixels(szFileName);
							// iaPixs holds pixel width then height; the image is wider than the
							// box when w_img × h_box > h_img × w_box. For example a 400×200 image
							// in a 100×100 box keeps width 100 and gets height 100 × 200 / 400 =
							// 50; the long cast keeps the product from overflowing int.
							fMatchH = (double)iaPixs[0] * height > (double)iaPixs[1] * width;
							if(fMatchH){
								height = (int)((long)width * iaPixs[1] / iaPixs[0]);
							} else {
								width = (int)((long)height * iaPixs[0] / iaPixs[1]);
							}
						} catch (CPPException ec){
						}
						// The image is centred within the definition box size, so the 50-high
						// example in a 100-high box moves down by 25; if reading the pixels
						// failed, the size is unchanged and only the x centring runs.
						if(fMatchH){
							iy1 = (int)(iy1 + (focd.m_iBoxBottom - focd.m_iBoxTop - height) / 2.0);
						} else {
							ix1 = (int)(ix1 + (focd.m_iBoxRight - focd.m_iBoxLeft - width) / 2.0);
						}
						break;
					case 8:
						job2Obj = new CPPStdPrintSysJob2ObjSymbol(focd, font,
							(String)obValue, form.getEscapeChar());
						break;
					case 10://連番
						// The sequence number comes from the field's own expression, the record
						// and the copy number passed in, and is printed as a number.
						String szExp = field.m_szBuf;
						int iN = CPPStdPrintSysExpEvaluator.evaExpRenban(ppJob, iPageIndex, iFormIndexInPage,
							iRecIndex, iNumberInCopy, iFieldIndex, szExp);
						job2Obj = new CPPStdPrintSysJob2ObjNumber(focd, font, new Double(iN), field.m_sDataType);
						break;
					case 11://時間
						// Time values are normalised to hours and minutes, for example "90" prints
						// as "1:30".
						String szTimeString = changeStirngToDataTypeString((String)obValue);
						job2Obj = new CPPStdPrintSysJob2ObjString(focd, font, szTimeString, field.m_sDataType);
						break;
					case 12:
						job2Obj = new CPPStdPrintSysJob2ObjString(focd, font, (String)obValue, field.m_sDataType);
						break;
					default:
                        break;
				}
			}
		}
		//オブジェクトの配置（配置矩形の設定）
		job2Obj.m_rc.x = ix1;
		// The rectangle takes the position and size after any image fitting and centring above.
		job2Obj.m_rc.y = iy1;
		job2Obj.m_rc.width = width;
		job2Obj.m_rc.height = height;

		return job2Obj;
	}

	/**
	 * TOTALの実施
	 * 合計値項目再計算
	 * 集計処理
	 */
	private static CPPStdPrintSysJob2Obj getTotal(CPPStdPrintSysJob2 ppJob,
		int iPageIndex, int iFormIndexInPage, CPPStdPrintSysJob2Obj job2obj,
				CPPStdPrintSysJob2ItemArea job2IA, int iTotalFuncNumber,
				int iLineIndex) {
		//フォーム・オブジェクト（表示領域アクセス）
		CPPDDV3FormObjCharData focd = null;
		// Only string and number objects carry a character definition; anything else is returned
		// untouched.
		if (job2obj instanceof CPPStdPrintSysJob2ObjString) {
			focd = ((CPPStdPrintSysJob2ObjString) job2obj).m_focd;
		} else if (job2obj instanceof CPPStdPrintSysJob2ObjNumber) {
			focd = ((CPPStdPrintSysJob2ObjNumber) job2obj).m_focd;
		}
		if (focd == null) {
			return job2obj;
		}

		// Static text and fixed-position objects keep the value genJob2Obj gave them.
		if (focd.isStaticDefinition()) {
			return job2obj;//スタティックはそのまま返す
		}
		if (focd.isPositionFixed()) {
			return job2obj;//場所が決め打ちになっている場合は再計算しない
		}
		//集計範囲の開始レコード
		int iStartIndex = job2IA.getStartIndex(
			iLineIndex,
			job2IA.getLineInfo(iLineIndex).iType);
		//集計範囲の終了レコード
		int iEndIndex = job2IA.getEndIndex(iLineIndex,
			job2IA.getLineInfo(iLineIndex).iType);
		// The start and end records are inclusive and come from the item area for this line's
		// type, so a range of 3 to 5 covers three records.
		if (job2obj instanceof CPPStdPrintSysJob2ObjNumber) {
			CPPStdPrintSysJob2ObjNumber joNumber =
				(CPPStdPrintSysJob2ObjNumber) job2obj;
			switch (joNumber.m_iDataEssence) {
			//数値------------------------------------
				case 1 :
					double dblTotal = 0;
					// Each evaluated value is cast to Double and added; data essence 1 is a plain
					// numeric field.
					for (int k = iStartIndex; k <= iEndIndex; k++) {
						// 各レコードの該当フィールドのデータを得る
						Double dbl =
							(Double) ppJob.getEvdFieldData(
								k,
								focd.m_iRelFiNo - 1);
						dblTotal += dbl.doubleValue();
					}
					
					CPPStdPrintSysJob2Page ppPage = ppJob.getPage(iPageIndex);
					CPPDDV3Form form = null;
					CPPStdPrintSysJob2PageForm formInstance = null;
					formInstance = ppPage.getFormInstance(iFormIndexInPage);
					form = ppJob.getPPDDV3().getForm(formInstance.m_iFormIndex);
				
					//アイテム単位丸めが有効な場合、集計結果に丸めを適用する
					if(form.useRoundWithOperation()){
						//丸めオプションが設定されている場合のみ丸め処理
						int iFieldIndex = focd.m_iRelFiNo - 1;
						// A relative field number of 0 gives index -1, which skips rounding.
						if(iFieldIndex != -1){
							Hashtable ht = formInstance.m_htNumberOption;
							// The form instance stores number options per field index; elements 1
							// and 0 are passed to marumeAndDouble in that order.
							int [] iaNumberOption = (int []) ht.get(new Integer(iFieldIndex));
							if(iaNumberOption != null){
								double dNew = CPPStdPrintSysJob2ObjNumber.
									marumeAndDouble(dblTotal, iaNumberOption[1], iaNumberOption[0]);
								dblTotal = dNew;
							}
						}
					}
					
					((CPPStdPrintSysJob2ObjNumber) job2obj).setData(new Double(dblTotal));
					break;
				case 6 :  //演算フィールドの場合
					//まず、演算フィールドの定義を調べる
					boolean fTotalCalcuration = false;
					CPPDDV3Field field =
						ppJob.getPPDDV3().getField(
							joNumber.m_focd.m_iRelFiNo - 1);
					// A calculated field's definition may end in ":集"; for example "A+B:集" yields
					// expression "A+B" with total calculation on, while any other colon suffix is
					// stripped and the field is summed like case 1.
					String szExp = field.m_szBuf;
					if (!szExp.equals("")) {
						int iIndexColon = szExp.indexOf(':');
						if (iIndexColon != -1
						&& szExp.length() >= iIndexColon + 1) {
							//見つけた
							String sz = szExp.substring(iIndexColon + 1);
							sz = CMyUtil.removeBlanksBothSide(sz);//前後の空白文字を削除
							if (sz.equals("集")) {
								fTotalCalcuration = true;
							}
							//コロンより前を式とする
							szExp = szExp.substring(0, iIndexColon);
						}
					}
					// Without the marker, the stored per-record results are summed and rounded
					// exactly as in case 1.
					if (!fTotalCalcuration) {//トータル計算しない
						dblTotal = 0;
						for (int k = iStartIndex; k <= iEndIndex; k++) {
							// 各レコードの該当フィールドのデータを得る
							Double dbl =
								(Double) ppJob.getEvdFieldData(
									k,
									focd.m_iRelFiNo - 1);
							dblTotal += dbl.doubleValue();
						}
						
						ppPage = ppJob.getPage(iPageIndex);
						form = null;
						formInstance = null;
						formInstance = ppPage.getFormInstance(iFormIndexInPage);
						form = ppJob.getPPDDV3().getForm(formInstance.m_iFormIndex);
					
						//アイテム単位丸めが有効な場合、集計結果に丸めを適用する
						if(form.useRoundWithOperation()){
							//丸めオプションが設定されている場合のみ丸め処理
							int iFieldIndex = focd.m_iRelFiNo - 1;
							if(iFieldIndex != -1){
								Hashtable ht = formInstance.m_htNumberOption;
								int [] iaNumberOption = (int []) ht.get(new Integer(iFieldIndex));
								if(iaNumberOption != null){
									double dNew = CPPStdPrintSysJob2ObjNumber.
										marumeAndDouble(dblTotal, iaNumberOption[1], iaNumberOption[0]);
									dblTotal = dNew;
								}
							}
						}
						
						((CPPStdPrintSysJob2ObjNumber) job2obj).setData(
							new Double(dblTotal));
					} else {//トータル計算する
						Object obResult = null;
						double dblA = 0;
						//集計範囲のレコードを集める
						Object[][] obaRange =
							new Object[iEndIndex - iStartIndex + 1][];
						// With the marker, the expression is evaluated once over the whole range
						// of evaluated records rather than summed row by row.
						for (int k = 0; k < obaRange.length; k++) {
							obaRange[k] = ppJob.getEvdRecord(iStartIndex + k);
						}
						obResult = CPPOPOperationMain.evaluateEx(szExp, obaRange, "集", ppJob.getPPRuntimeEnv().m_pppropertiesenv);
						// A non-numeric result becomes NaN; rounding is applied only when the form
						// enables it and an option exists for the field.
						if( !(obResult instanceof Double) )
							obResult = new Double(Double.NaN);
						else {
							dblA = ((Double) obResult).doubleValue();
							ppPage = ppJob.getPage(iPageIndex);
							form = null;
							formInstance = null;
							formInstance = ppPage.getFormInstance(iFormIndexInPage);
							form = ppJob.getPPDDV3().getForm(formInstance.m_iFormIndex);
						
							//アイテム単位丸めが有効な場合、集計結果に丸めを適用する
							if(form.useRoundWithOperation()){
							
								//丸めオプションが設定されている場合のみ丸め処理
								int iFieldIndex = focd.m_iRelFiNo - 1;
								if(iFieldIndex != -1){
									Hashtable ht = formInstance.m_htNumberOption;
									int [] iaNumberOption = (int []) ht.get(new Integer(iFieldIndex));
									if(iaNumberOption != null){
										double dNew = CPPStdPrintSysJob2ObjNumber.
											marumeAndDouble(dblA, iaNumberOption[1], iaNumberOption[0]);
										dblA = dNew;
									}
								}
								obResult = new Double(dblA);
							}
						}
						((CPPStdPrintSysJob2ObjNumber) job2obj).setData((Double) obResult);
					}
					break;
				default :
					//それ以外は再計算しない
					break;
			}
		} else if (job2obj instanceof CPPStdPrintSysJob2ObjString) {
			CPPStdPrintSysJob2ObjString joString =
				(CPPStdPrintSysJob2ObjString) job2obj;
			// Time fields are summed as time strings starting from "0", one record at a time.
			switch (joString.m_iDataEssence) {
				case 11 ://時間
					String szTotal = "0";
					for (int k = iStartIndex; k <= iEndIndex; k++) {
						//集計範囲のレコードの時間を順に加算する
						String str =
							(String) ppJob.getEvdFieldData(k, focd.m_iRelFiNo - 1);
						szTotal = CPPOPCalcurateTime.plus(szTotal, str);
					}
					joString.setData(szTotal, 11);
					break;
				default :
					//それ以外は再計算しない
					break;
			}
		}
		// 数値と時間の場合、集計結果に繰り上げ処理を行なわないようにフラグをオフにする
		if (job2obj instanceof CPPStdPrintSysJob2ObjNumber) {
			// After aggregation, carrying up is turned off for numbers and for time strings; other
			// strings keep their flag.
			job2obj.m_fUseBringUp = false;
		} else if (job2obj instanceof CPPStdPrintSysJob2ObjString) {
			CPPStdPrintSysJob2ObjString joString =
				(CPPStdPrintSysJob2ObjString) job2obj;
			if (joString.m_iDataEssence == 11) {
				job2obj.m_fUseBringUp = false;
			}
		}
		return job2obj;
	}

	/**
	 * フォーム・オブジェクトから、ページ上に印刷するジョブ・オブジェクトを生成する
	 *
	 * 固定位置のオブジェクトは１つ、明細部のオブジェクトは明細行ごとに生成する
	 */
	public static CPPStdPrintSysJob2Obj[] generateJob2Objs(
			CPPStdPrintSysJob2 ppJob,
			int iPageIndex,
			int iFormIndexInPage,
			CPPDDV3FormObjDraw foDraw) {
		// Collects only objects that pass every display check; the result is converted to an array
		// in insertion order at the end.
		Vector vRet = new Vector();
		CPPStdPrintSysJob2Page ppPage = ppJob.getPage(iPageIndex);
		// フォームのインスタンス化
		CPPDDV3Form form = null;
		CPPStdPrintSysJob2PageForm formInstance = null;
		formInstance = ppPage.getFormInstance(iFormIndexInPage);
		form = ppJob.getPPDDV3().getForm(formInstance.m_iFormIndex);

		// ジョブ・オブジェクトの場合分け
		CPPStdPrintSysJob2Obj job2obj = null;

		if (foDraw.isPositionFixed()) {
			//---------------------------------------------------------
			// 固定された場所に印刷されるオブジェクト
			//---------------------------------------------------------
			int iRecIndex = formInstance.m_iFormRecStartIndex;
			int iNumberInCopy = formInstance.m_iFormRecStartCopyExeFrom;

			job2obj = genJob2Obj(ppJob,
				iPageIndex,
				iFormIndexInPage,
				iRecIndex,
				iNumberInCopy,
				foDraw,
				foDraw.m_iBoxLeft, foDraw.m_iBoxTop,
				foDraw.m_iBoxRight - foDraw.m_iBoxLeft,
				foDraw.m_iBoxBottom - foDraw.m_iBoxTop);

			// Code 15 hides fixed objects; the standard check below also returns false for it.
			if (foDraw.getCondition() == 15) {
				job2obj.m_fDisplay = false;
			}

			//ブランクによる場所の移動
			blankCheck : if (foDraw.getCondition() == 17) {
				job2obj.m_fDisplay = false;//非表示設定
				int iOrgIAIndex = ppPage.getForm().getObjItemAreaIndex(foDraw);
				// An object outside any item area, or one whose area has no evaluated counterpart
				// on this page, stays hidden.
				if (iOrgIAIndex != -1) {
					CPPDDV3FormObjItemArea foIA = ppPage.getForm().getObjItemArea(foDraw);
					int ixOff = foDraw.m_iBoxLeft - foIA.m_iBoxLeft;
					int iyOff = foDraw.m_iBoxTop - foIA.m_iBoxTop;
					if (ppPage.getNumOfEvdItemAreas() != 0) {
						int iEvdIndex = -1;
						CPPStdPrintSysJob2ItemArea evdIA = null;
						// With the total function the page has a single evaluated item area, so
						// index 0 is used directly.
						if (!ppJob.getPPDDV3().useTotalFunc()) {
							for (int i = 0; i < ppPage.getNumOfEvdItemAreas(); i++) {
								evdIA = ppPage.getEvdItemArea(i);
								if (evdIA.getOrgIAIndex() == iOrgIAIndex) {
									iEvdIndex = i;
									break;
								}
							}
							if (iEvdIndex == -1) {
								break blankCheck;
							}
						} else {
							//トータル機能では明細部は１つのみ
							iEvdIndex = 0;
						}
						evdIA = ppPage.getEvdItemArea(iEvdIndex);
						Rectangle rcBlank = evdIA.getBlankRect();
						if (rcBlank != null) {
							job2obj.m_fDisplay = true;
							job2obj.m_rc.x = rcBlank.x + ixOff;
							job2obj.m_rc.y = rcBlank.y + iyOff;
						}
					}
				}
			} else {
				//ブランク追従以外は標準の条件で判定する
				boolean fCheck = checkConditionStandard(
					ppJob, iPageIndex, iFormIndexInPage, iRecIndex, job2obj);
				// The standard check can only hide an object, never re-show one already hidden.
				job2obj.m_fDisplay = job2obj.m_fDisplay && fCheck;
			}
			//条件式の評価を行い非表示に設定する
			boolean fCheckExp = checkConditionExpression(
				ppJob, iPageIndex, iFormIndexInPage, iRecIndex, job2obj);
			// The condition expression is applied last for every condition code, including 15 and
			// 17, and can likewise only hide.
			job2obj.m_fDisplay = job2obj.m_fDisplay && fCheckExp;
			
			// 表示するオブジェクトとして追加
			if (job2obj.m_fDisplay)
				vRet.add(job2obj);
		} else {
			//-----------------------------------------------------------
			// 明細部に印刷されるオブジェクト
			//-----------------------------------------------------------
			if ((ppPage.getNumOfEvdItemAreas() > 0)
				&& (ppPage.getForm().getNumOfItemArea() > 0)) {
				// With no evaluated item areas, or none defined on the form, nothing is generated
				// and an empty array is returned.
				int iEvdIAIndex = -1;
				CPPStdPrintSysJob2ItemArea evdIA = null;
				
				/**
				 * まず、表示対象が配置される明細部を探す
				 */
				if (!ppJob.getPPDDV3().useTotalFunc()) {

					int iOrgIAIndex = ppPage.getForm().getObjItemAreaIndex(foDraw);
					for (int j = 0; j < ppPage.getNumOfEvdItemAreas(); j++) {
						evdIA = ppPage.getEvdItemArea(j);
						if (evdIA.getOrgIAIndex() == iOrgIAIndex) {
							iEvdIAIndex = j;
							break;
						}
					}
					// A detail object whose item area has no evaluated counterpart is treated as
					// an error rather than skipped.
					if (iEvdIAIndex == -1) {
						throw new RuntimeException("オブジェクトの配置先となる明細範囲を発見できません。");
					}
				} else {
					//トータル機能では明細部は１つのみ
					iEvdIAIndex = 0;
					evdIA = ppPage.getEvdItemArea(0);
				}
				
				
				int iOrgItemAreaOneLineHeight = 0;//明細部１行の高さ
				int iOrgItemAreaPosSX = 0;
				int iOrgItemAreaPosSY = 0;
				int iOrgItemAreaPosGX = 0;
				int iOrgItemAreaPosGY = 0;
				int iOrgItemAreaLineNum = 0;
				int iOrgItemAreaItemDir = 0;
				int iOrgLinePosAndItemAreaStartPosSpace = 0;//線と先頭行の開始位置との距離
				int iCopyLineNum = 0;//１つの行に含まれる元の明細行の数

				int[] iaItemOffsets = new int[2];//明細部に対するオブジェクトのオフセット
				//オフセットは、明細部の各行の左上を起点として適用する

				int iOrgIAIndex = ppPage.getForm().getObjItemAreaIndex(foDraw);
				// The object's offset from its original item area's top-left corner is reapplied
				// to each line's top-left corner.
				CPPDDV3FormObjItemArea iaOrg = ppPage.getForm().getObjItemArea(iOrgIAIndex);

				//オブジェクトから明細部の原点の情報を保存しておく
				iaItemOffsets[0] = foDraw.m_iBoxLeft - iaOrg.m_iBoxLeft;
				iaItemOffsets[1] = foDraw.m_iBoxTop - iaOrg.m_iBoxTop;
				
				iOrgItemAreaPosGX = iaOrg.m_iBoxRight;
				iOrgItemAreaPosGY = iaOrg.m_iBoxBottom;
				iOrgItemAreaPosSX = iaOrg.m_iBoxLeft;
				iOrgItemAreaPosSY = iaOrg.m_iBoxTop;
				iOrgItemAreaItemDir = iaOrg.getItemDir();
				
				iOrgItemAreaLineNum = iaOrg.m_sNumMaxLine;

				//各明細行の配置矩形
				Rectangle[] linesRect = evdIA.getLineRects();
				//各明細行に割り当てられたレコード
				int[] iaRecAlloc = evdIA.getRecAlloc2();

				Object obValue = null;
				// One job object is produced per evaluated line, each bound to the record
				// allocated to that line.
				for (int i = 0; i < evdIA.getNumOfLine(); i++) {
					CPPStdPrintSysJobRecord lineInfo = evdIA.getLineInfo(i);

					int ix1New = linesRect[i].x + iaItemOffsets[0];
					int iy1New = linesRect[i].y + iaItemOffsets[1];
					int iwNew = foDraw.m_iBoxRight - foDraw.m_iBoxLeft;
					int ihNew = foDraw.m_iBoxBottom - foDraw.m_iBoxTop;

					//行の大きさに合わせて、図形の位置と大きさを変える
					if (foDraw instanceof CPPDDV3FormObjFigure) {
						CPPDDV3FormObjFigure foFigure = (CPPDDV3FormObjFigure) foDraw;
						// Rectangles (type 2) can drop the offset and take the line's full height
						// and/or width.
						if (foFigure.m_sType == 2) {
							//長方形を明細行の高さ・幅に合わせる
							if (foFigure.movenfitIALineHeightWhenRectangle()) {
								iy1New -= iaItemOffsets[1];
								ihNew = linesRect[i].height;
							}
							if (foFigure.movenfitIALineWidthWhenRectangle()) {
								ix1New -= iaItemOffsets[0];
								iwNew = linesRect[i].width;
							}
						} else if (foFigure.m_sType == 0) {
							//線をＩＡの辺に沿って移動する
							if (foFigure.moveToIALineBorderWhenHVLine()
							&& foFigure.getLineType() == 1) {
								// A line whose box has zero height is horizontal; anything else
								// counts as vertical.
								boolean fHorizontal =
									foFigure.m_iBoxBottom
									- foFigure.m_iBoxTop
									== 0;
								if (fHorizontal) {
									//横線なら、明細部の方向に応じて近い方の行の辺へ移動する
									if (iOrgItemAreaItemDir == 1) {
										// Item direction 1: the horizontal line snaps to whichever
										// line edge is nearer its original top; for example top
										// 212 against a line at y 200 of height 30 gives distances
										// 12 and 18, so it snaps to 200.
										iy1New = (Math.abs(foFigure.m_iBoxTop - linesRect[i].y) <=
											Math.abs(foFigure.m_iBoxTop - (linesRect[i].y + linesRect[i].height)))
													  ? linesRect[i].y :
														linesRect[i].y + linesRect[i].height;
									} else if (iOrgItemAreaItemDir == 0) {
										// Item direction 0: one original line height is the area
										// height over the maximum line count, so 300 over 10 lines
										// is 30; a 60-high line then holds 2 copies, and a 10-unit
										// gap scales to 20, which is nearer 0 than 60, so the top
										// edge is chosen.
										iOrgItemAreaOneLineHeight = (iOrgItemAreaPosGY - iOrgItemAreaPosSY) / iOrgItemAreaLineNum;
									
										iOrgLinePosAndItemAreaStartPosSpace = foFigure.m_iBoxTop - linesRect[0].y;
										iCopyLineNum = (linesRect[i].height / iOrgItemAreaOneLineHeight);

										iy1New = (Math.abs(iOrgLinePosAndItemAreaStartPosSpace * iCopyLineNum) <=
											Math.abs(iOrgLinePosAndItemAreaStartPosSpace * iCopyLineNum - linesRect[i].height)) ? linesRect[i].y :
											linesRect[i].y + linesRect[i].height;
									}
								} else {//縦線なら、
									if (iOrgItemAreaItemDir == 0) {
										// Vertical lines mirror the horizontal rules with x and
										// width, using the simple distance test for direction 0
										// and the scaled test for direction 1.
										ix1New = (Math.abs(foFigure.m_iBoxLeft - linesRect[i].x) <=
											Math.abs(foFigure.m_iBoxLeft - (linesRect[i].x + linesRect[i].width)))
													  ? linesRect[i].x :
														linesRect[i].x + linesRect[i].width;
									} else if (iOrgItemAreaItemDir == 1) {
										iOrgItemAreaOneLineHeight = (iOrgItemAreaPosGX - iOrgItemAreaPosSX) / iOrgItemAreaLineNum;
									
										iOrgLinePosAndItemAreaStartPosSpace = foFigure.m_iBoxLeft - linesRect[0].x;
										iCopyLineNum = (linesRect[i].width / iOrgItemAreaOneLineHeight);

										ix1New = (Math.abs(iOrgLinePosAndItemAreaStartPosSpace * iCopyLineNum) <=
											Math.abs(iOrgLinePosAndItemAreaStartPosSpace * iCopyLineNum - linesRect[i].width)) ? linesRect[i].x :
											linesRect[i].x + linesRect[i].width;
									}
								}
							}

							// Fitting runs after moving, so a horizontal line takes the line's x
							// and width and a vertical line takes its y and height.
							if (foFigure.fitToIALineBorderWhenHVLine()
							&& foFigure.getLineType() == 1) {
								boolean fHorizontal =
									foFigure.m_iBoxBottom
									- foFigure.m_iBoxTop
									== 0;
								if (fHorizontal) {//横線なら、幅と横位置を行に合わせる
									iwNew = linesRect[i].width;
									ix1New = linesRect[i].x;
								} else {//縦線なら、高さと縦位置を行に合わせる
									ihNew = linesRect[i].height;
									iy1New = linesRect[i].y;
								}
							}
						}
					}

					// Detail objects always use copy number 1, unlike fixed objects.
					job2obj = genJob2Obj(ppJob,
							iPageIndex,
							iFormIndexInPage,
							iaRecAlloc[i],
							1,
							foDraw,
							ix1New, iy1New,
							iwNew,
							ihNew);
					// トータル処理
					boolean fAdd = true;
					// Each line type maps to a print-on flag: 0 is an item line, 1 to 6 are
					// headers, and 7 to 12 are footers that also re-aggregate at levels 1 to 5 and
					// 6 for the grand total; type 13 reuses the level-5 footer flag and level, and
					// unknown types keep fAdd true.
					if (ppJob.getPPDDV3().useTotalFunc()) {
						switch (lineInfo.iType) {
							case 0:
								fAdd = foDraw.isPrintOnLineITEM();
								break;
							case 1:
								fAdd = foDraw.isPrintOnLineTOTAL1_HEADER();
								break;
							case 2:
								fAdd = foDraw.isPrintOnLineTOTAL2_HEADER();
								break;
							case 3:
								fAdd = foDraw.isPrintOnLineTOTAL3_HEADER();
								break;
							case 4:
								fAdd = foDraw.isPrintOnLineTOTAL4_HEADER();
								break;
							case 5:
								fAdd = foDraw.isPrintOnLineTOTAL5_HEADER();
								break;
							case 6:
								fAdd = foDraw.isPrintOnLineTOTALTOTAL_HEADER();
								break;
							case 7:
								fAdd = foDraw.isPrintOnLineTOTAL1_FOOTER();
								if (fAdd) {
									//再集計処理
									job2obj =
										getTotal(
											ppJob,
											iPageIndex,
											iFormIndexInPage,
											job2obj,
											evdIA,
											1,
											i);
								}
								break;
							case 8:
								fAdd = foDraw.isPrintOnLineTOTAL2_FOOTER();
								if (fAdd) {
									//再集計処理
									job2obj =
										getTotal(
											ppJob,
											iPageIndex,
											iFormIndexInPage,
											job2obj,
											evdIA,
											2,
											i);
								}
								break;
							case 9:
								fAdd = foDraw.isPrintOnLineTOTAL3_FOOTER();
								if (fAdd) {
									//再集計処理
									job2obj =
										getTotal(
											ppJob,
											iPageIndex,
											iFormIndexInPage,
											job2obj,
											evdIA,
											3,
											i);
								}
								break;
							case 10:
								fAdd = foDraw.isPrintOnLineTOTAL4_FOOTER();
								if (fAdd) {
									//再集計処理
									job2obj =
										getTotal(
											ppJob,
											iPageIndex,
											iFormIndexInPage,
											job2obj,
											evdIA,
											4,
											i);
								}
								break;
							case 11:
								fAdd = foDraw.isPrintOnLineTOTAL5_FOOTER();
								if (fAdd) {
									//再集計処理
									job2obj =
										getTotal(
											ppJob,
											iPageIndex,
											iFormIndexInPage,
											job2obj,
											evdIA,
											5,
											i);
								}
								break;
							case 12:
								{
									fAdd = foDraw.isPrintOnLineTOTALTOTAL_FOOTER();
									if (fAdd) {
										//再集計処理
										job2obj =
											getTotal(
												ppJob,
												iPageIndex,
												iFormIndexInPage,
												job2obj,
												evdIA,
												6,
												i);
									}
								}
								break;
							case 13:
								fAdd = foDraw.isPrintOnLineTOTAL5_FOOTER();
								if (fAdd) {
									//再集計処理
									job2obj =
										getTotal(
											ppJob,
											iPageIndex,
											iFormIndexInPage,
											job2obj,
											evdIA,
											5,
											i);
								}
							default :
								break;
						}
						//高さ0の行には印刷しない
						if (lineInfo.dLineHeight == 0.0) {
							fAdd = false;
						}
					}

					// Code 15 shows only static objects on the last line, and only if that line is
					// an item line; with 8 lines only line index 7 qualifies.
					lineCheck : if (foDraw.getCondition() == 15) {
						job2obj.m_fDisplay = false;//非表示設定
						//明細部の最終行にあるスタティック・オブジェクトのみ表示する
						if (foDraw.isStaticDefinition() && lineInfo.iType == 0 && i == evdIA.getNumOfLine() - 1) {
							job2obj.m_fDisplay = true;
						}
					} else if (foDraw.getCondition() == 17) {
						//ブランクによる場所の移動
						job2obj.m_fDisplay = false;//非表示設定
						// Same blank-rectangle move as for fixed objects; this search reassigns
						// evdIA, which the loop bound and later getTotal calls also read.
						int iOrgIAIndexOfLine = ppPage.getForm().getObjItemAreaIndex(foDraw);
						if (iOrgIAIndexOfLine != -1) {
							CPPDDV3FormObjItemArea foIA = ppPage.getForm().getObjItemArea(foDraw);
							int ixOff = foDraw.m_iBoxLeft - foIA.m_iBoxLeft;
							int iyOff = foDraw.m_iBoxTop - foIA.m_iBoxTop;
							
							if (ppPage.getNumOfEvdItemAreas() != 0) {
								int iEvdIndex = -1;
								if (!ppJob.getPPDDV3().useTotalFunc()) {
									for (int j = 0; j < ppPage.getNumOfEvdItemAreas(); j++) {
										evdIA = ppPage.getEvdItemArea(j);
										if (evdIA.getOrgIAIndex() == iOrgIAIndexOfLine) {
											iEvdIndex = j;
											break;
										}
									}
									if (iEvdIndex == -1) {
										break lineCheck;
									}
								} else {
									//トータル機能では明細部は１つのみ
									iEvdIndex = 0;
								}
								evdIA = ppPage.getEvdItemArea(iEvdIndex);
								Rectangle rcBlank = evdIA.getBlankRect();
								if (rcBlank != null) {
									//ブランク行を発見
									job2obj.m_fDisplay = true;
									job2obj.m_rc.x = rcBlank.x + ixOff;
									job2obj.m_rc.y = rcBlank.y + iyOff;
								}
							}
						}
					} else {
						//ブランク追従以外は標準の条件で判定する
						boolean fCheck =
							checkConditionStandard(
								ppJob,
								iPageIndex,
								iFormIndexInPage,
								iaRecAlloc[i],
								job2obj);
						job2obj.m_fDisplay = job2obj.m_fDisplay && fCheck;
					}
					
					//条件式の評価を行い非表示に設定する
					boolean fCheckExp = checkConditionExpression(
						ppJob, iPageIndex, iFormIndexInPage, iaRecAlloc[i], job2obj);
					job2obj.m_fDisplay = job2obj.m_fDisplay && fCheckExp;
					// Both the total-line flag and the display checks must pass.
					if(fAdd && job2obj.m_fDisplay){					
						vRet.add(job2obj);
					}
				}
			}
		}

		//Vectorから配列に変換する
		CPPStdPrintSysJob2Obj[] j2oa = new CPPStdPrintSysJob2Obj[vRet.size()];
		// Array order follows generation order, which is line order for detail objects.
		for(int i = 0;i < vRet.size();i++){
			j2oa[i] = (CPPStdPrintSysJob2Obj)vRet.get(i);
		}
		return j2oa;
	}

	/**
	 * bFunction 0 keeps the text, 1 trims leading, 2 trailing, 3 both; bMode 0 trims half-width
	 * spaces, 1 ideographic spaces (U+3000), and any other mode is treated as 0.
	 */
	static String deleteSpaceCharOfData(char[] chData, byte bFunction, byte bMode) {
        int iCounter = 0;               //ループカウンター
        char chDelSpace = (char)0x0020; //削除文字(' ':0x0020,'　':0x3000) デフォルトは半角SP
        //チェック bFunction
        if(bFunction != 0
        && bFunction != 1
        && bFunction != 2
        && bFunction != 3 ){
            // An unknown function returns the text unchanged.
            return new String(chData);
        }
        //チェック bMode変更しチェック
        if(bMode != 0 && bMode != 1){ bMode = 0; }//1:全角SP
        if(bMode == 1){ chDelSpace = '\u3000'; }  //全角SP:0x3000

        //長さ1以下なら何もしない
        if(chData.length <= 1) { return new String(chData); }
        try{
            switch(bFunction){
                case 0:
                    //何もしない
                    return new String(chData);
                case 1:
                    //先頭部空白文字列の削除
                    //空白文字でないものが見つかるまで空白文字除去
                    for(iCounter = 0;
                    iCounter < chData.length && chData[iCounter] == chDelSpace
                    ;iCounter++){}
                    //stringへ変換
                    return new String(chData, iCounter, chData.length - iCounter);
                // If every character is a space the counter reaches -1 and the result is empty;
                // "AB  " becomes "AB".
                case 2:
                    //後方部空白文字列の削除
                    //空白文字でないものが見つかるまで空白文字除去
                    for(iCounter = chData.length - 1;
                    iCounter >= 0 && chData[iCounter] == chDelSpace
                    ;iCounter--){}
                    //stringへ変換
                    return new String(chData, 0, iCounter + 1);
                // Both-side trimming chains function 1 and then function 2 with the same mode.
                case 3:
                    //前方部空白文字列の削除
                    chData = deleteSpaceCharOfData(chData, (byte)1, bMode).toCharArray();
                    //後方部空白文字列の削除
                    return deleteSpaceCharOfData(chData, (byte)2, bMode);
                default:
                    return new String(chData);
            }
        } catch (Exception exc) {
            // Any exception or error is printed and the untrimmed text is returned.
            exc.printStackTrace();
        } catch (Error err) {
            err.printStackTrace();
        }
        return new String(chData);
    }

    //データ型：時間　文字列を、時:分 形式の文字列に変換する
    static String changeStirngToDataTypeString(String szData) {
        int i0x3aNum = 0;
        int iHour = 0;
        int iMin = 0;
        int iCal = 0;

        // Null stays null; empty text or text containing anything but digits, ':' and '.' is
        // returned as is.
        if (szData == null) {
        	return null;
        }
        if (szData.length() == 0 ||!checkStringForDateType(szData)) {
        	return szData;
        }
        //0x3aの個数取得
        i0x3aNum = countCharInStringData(szData, (char)0x3a);

        //0x3aの個数が2個以上で戻る
        if (i0x3aNum >= 2) {
            return szData;
        }

        if (i0x3aNum == 0) {
            //分のみの指定
            iCal = (int)Double.parseDouble(szData);
			iHour = iCal / 60;
			iMin = iCal - (iHour * 60);
		} else {
			// A lone colon means zero time.
			if (szData.equals(":")) {
				return "0:00";
			}
			String[] szArray = CMyUtil.split(szData, ':');
            if (szArray.length < 1 || szArray.length > 2) {
				return szData;
			}
            //先頭文字が0x3aならMMへ変換
            if (szData.startsWith(":")) {
                iHour = 0;
                iMin = (int)Double.parseDouble(szArray[szArray.length - 1]);
            } else if (szData.endsWith(":")) {
                iHour = (int)Double.parseDouble(szArray[0]);
                iMin = 0;
            } else {
                iHour = (int)Double.parseDouble(szArray[0]);
                iMin = (int)Double.parseDouble(szArray[1]);
            }
			//分に桁上がりがあったらHHに加算し正規化
            if (iMin >= 60) {
                iCal = iMin / 60;
                iHour += iCal;
                iMin -= iCal * 60;
            }
		}
        //分が１桁の時は0を付加して２桁にする
        if (iMin < 10) {
            szData = new StringBuffer(String.valueOf(iHour)).append(":0").append(iMin).toString();
        } else {
            szData = new StringBuffer(String.valueOf(iHour)).append(":").append(iMin).toString();
        }
        return szData;
	}
    
	//データ型：時間　数値の文字列かどうかの確認
    static boolean checkStringForDateType(String szData) {
        char[] chData;
        int iCounter = 0;                   //ループカウンター
        if (szData == null) { return false; }
        chData = szData.toCharArray();
        //数値文字と：.以外の文字がある場合false
        for (iCounter = 0; iCounter < chData.length; iCounter++) {
            // 0x30 to 0x3a covers '0' to '9' and ':'; '.' is allowed separately so fractional
            // values pass.
            if ((chData[iCounter] < (char)0x30  //0の文字コード未満
              || chData[iCounter] > (char)0x3a) //:の文字コード超
            && chData[iCounter] != (char)0x2e)  //.以外 
            { return false; }
        }
        return true;
    }

    /**
     * Counts exact occurrences of one character; null counts as zero.
     */
    static int countCharInStringData(String szData, char chDelimiter) {
        //戻り値初期化
        int iReturnValue = 0;
        //文字列の無いNULLデータチェック
        if (szData == null) { return 0; }
        //ループ開始
        for (int iCounter = 0; iCounter < szData.length(); iCounter++) {
            if (szData.charAt(iCounter) == chDelimiter) {
            	iReturnValue++;	//同じなら個数+1
            }
        }
        return iReturnValue;
    }
}
