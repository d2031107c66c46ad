/*
 * Evaluates a formula against record data. The formula text is parsed into a Vector of tokens
 * (field operands, operators, parentheses and cut tokens) and checked. The Vector is then reduced
 * in place, pass by pass, until element 0 holds the result. Each pass finds an operator, computes
 * it with its two neighbours, replaces the three entries with one value and rescans, and the
 * passes run in precedence order: cuts, parentheses, multiply and divide, add and subtract,
 * comparisons, logic. The table entry point either sums each referenced column before one
 * evaluation, sums per-row results, or sums per-row results for rows whose condition formula
 * yields "true"; the row entry point evaluates once against one row.
 */
package jp.co.dalvalio.pp;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Each static entry point builds a fresh instance, so bMode and the record fields describe a
 * single evaluation. Mode 0 reads fields from oRecordData, mode 2 keeps the table in zRecordData,
 * and mode 1 reads vRecordData and returns numeric results as text.
 */
public class CPPOPOperationMain {
	//----------------------------------

	// MainLoop
	private	Vector					vc;
	// StringData
	private	byte[]					byaData;
	// Formula Processor
	private	CPPOPOperationFormulaOB	EnForOB;
	private	CPPOPOperationFormula		EnFor;
	// RecordData
	private	Object[][]					zRecordData;
	/**
	 * Single row for mode 0. Operand field numbers index it as they are, while cut tokens subtract
	 * one from theirs first.
	 */
	private	Object[]					oRecordData;
	/**
	 * Row for mode 1; its cells are cast to String and parsed whenever a number is needed.
	 */
	private	Vector						vRecordData;
	private	double					dAnswer;
	// Formula Discriminator
	private	CPPOPOperationFormDisc	fd;

	// *** 動作モード
	private	byte					bMode = 0;

	/**
	 * Table evaluation. szOption picks the strategy: "集" sums each referenced column first and
	 * evaluates once, "" evaluates per row and sums the numeric results, and any other text is a
	 * condition formula evaluated per row before the formula is added in. Null szOption counts as
	 * "". Every failure, including empty data, ends as Double NaN rather than an exception.
	 */
	public static Object evaluateEx(String szFormula, Object[][] ob, String szOption, CPPPropertiesEnv ppprop)
	{
		try {
			// Thrown inside the try, so the caller receives NaN, not this message.
			if ( ob == null || ob.length == 0 )
				throw new RuntimeException( "データが 空 です");
			// expression 		... 演算式
			// 			["Option..."]	... 集計演算の演算式 "集"
			// data				... 対象のデータ
			// *** option		... 使用しないに ""またはnullを指定
			//
			if(szOption == null) szOption = "";
			CPPOPOperationMain enzan = new CPPOPOperationMain();
			enzan.bMode = 2;
			enzan.zRecordData = ob;
			enzan.EnForOB = new CPPOPOperationFormulaOB();
			// Parsing happens only for "集" and "". The condition branch parses both formulas again
			// for every row through evaluateEx.
			if (szOption.equals("集") || szOption.equals("")){
				enzan.EnForOB.setFormula(szFormula);
				enzan.EnForOB.startMain();
				enzan.vc = enzan.EnForOB.getVector();
				enzan.fd = new CPPOPOperationFormDisc();
				enzan.fd.checkForm(enzan.vc);
			}
			double dTotalValue = 0.0;
			int iObFieldNo = 0;
			int hhh,iLineCounter,jjj,iii;
			// Each operand token becomes the sum of its field over all rows. Adding field 0 and
			// field 1 over rows {1.0,2.0} and {3.0,4.0} becomes 4.0 + 6.0 = 10.0. A non-Double
			// cell or a String literal in the formula throws, which ends in NaN.
			if (szOption.equals("集")){
				for ( hhh = 0;hhh<enzan.vc.size();hhh++ ){
					if ( enzan.vc.get(hhh) instanceof CPPOPOperationOperand ){
						iObFieldNo = ((CPPOPOperationOperand)enzan.vc.get(hhh)).getFieldNo();
						dTotalValue = 0.0;
						for ( iLineCounter = 0;iLineCounter<enzan.zRecordData.length;iLineCounter++ ){
							if ( ob[iLineCounter][iObFieldNo] instanceof Double ){
								dTotalValue = dTotalValue + ((Double)ob[iLineCounter][iObFieldNo]).doubleValue();
							} else {
								throw new RuntimeException("集計演算用の項目データが double ではありません");
							}
						}
						// Removing and inserting at hhh keeps the token count and positions
						// unchanged, so the loop index stays valid.
						enzan.vc.remove(hhh);
						enzan.vc.insertElementAt(new Double(dTotalValue),hhh);
					} else if ( enzan.vc.get(hhh) instanceof String ){
						throw new RuntimeException("集計演算に String が混じっています。");
					}
				}
				enzan.doOperationEx(enzan.vc, ppprop);
				return enzan.getAnswer(enzan.vc);
			} else if (szOption.equals("")){
				// Per-row branch: operands are replaced by that row's values, and each row's
				// result is added to dTotalValue2.
				double dTotalValue2 = 0.0;
				for ( jjj = 0;jjj<enzan.zRecordData.length;jjj++ ){
					// A fresh clone per row keeps vc holding operand tokens for the next row,
					// because evaluation reduces whatever Vector it is given.
					Vector subVector = (Vector)enzan.vc.clone();
					for ( iii = 0;iii<enzan.vc.size();iii++ ){
						if ( subVector.get(iii) instanceof CPPOPOperationOperand ){
							iObFieldNo = ((CPPOPOperationOperand)subVector.get(iii)).getFieldNo();
							// A cell that is not a Double fails this cast, and the catch below
							// turns that into NaN.
							dTotalValue = ((Double)ob[jjj][iObFieldNo]).doubleValue();
							subVector.remove(iii);
							subVector.insertElementAt(new Double(dTotalValue),iii);
						}
						dTotalValue = 0.0;
					}
					enzan.doOperationEx(subVector, ppprop);
					// Only numeric results are summed; a row whose formula reduces to a Boolean or
					// String adds nothing.
					if (subVector.get(0) instanceof Double) {
						dTotalValue = enzan.getValue(subVector,0);
						dTotalValue2 = dTotalValue2 + dTotalValue;
					}
				}
				return new Double(dTotalValue2);
			} else {
				// Condition branch: szOption is evaluated per row as its own formula, and
				// szFormula is evaluated and added only for rows where it gives "true".
				int iOneRecordSize = 0;
				Object[] OneRecordData;
				String szAns = "";
				for ( int kkk = 0;kkk<enzan.zRecordData.length;kkk++ ){
					iOneRecordSize = enzan.zRecordData[kkk].length;
					OneRecordData = new Object[iOneRecordSize];
					for ( int mmm = 0;mmm<iOneRecordSize;mmm++ ){
						OneRecordData[mmm] = enzan.zRecordData[kkk][mmm];
					}
					// getAnswer turns a Boolean result into the text "true" or "false", hence the
					// String cast and the equals test. For rows {5.0} and {1.0}, with a condition
					// true only for the first row and a formula of field 0, the sum is 5.0.
					szAns = (String)CPPOPOperationMain.evaluateEx(szOption,OneRecordData,ppprop);
					if (szAns.equals("true")) dTotalValue = dTotalValue + ((Double)CPPOPOperationMain.evaluateEx(szFormula,OneRecordData,ppprop)).doubleValue();
				}
				return new Double(dTotalValue);
			}
		} catch (Exception e) {
			// Any failure above, including a condition whose result is not a String, is printed
			// and reported as NaN.
			e.printStackTrace();
		}
		return new Double(Double.NaN);
	}

	public static Object evaluate(String szFormula, Object[][] ob, String szOption)
	{
		// Same as evaluateEx, with no environment passed to the calculation helpers.
		return evaluateEx(szFormula, ob, szOption, null);
	}
	//--------------------------------------------------
	public static Object evaluateEx(String szFormula, Object[] ob, CPPPropertiesEnv ppprop)
	{
		// szFormula		... 演算式
		// ob[]				... 対象の行データ
		//
		if ( ob == null || ob.length == 0 )
			throw new RuntimeException( "データが 空 です");
		// Single-row evaluation in mode 0. Unlike the table version, the empty check and any
		// evaluation error reach the caller as exceptions.
		CPPOPOperationMain enzan = new CPPOPOperationMain();
		enzan.bMode = 0;
		enzan.EnForOB = new CPPOPOperationFormulaOB();
		enzan.EnForOB.setFormula( szFormula );
		enzan.EnForOB.startMain();
		enzan.vc = enzan.EnForOB.getVector();
		enzan.fd = new CPPOPOperationFormDisc();
		enzan.fd.checkForm(enzan.vc);
		enzan.oRecordData = ob;
		enzan.doOperationEx(enzan.vc, ppprop);
		return enzan.getAnswer(enzan.vc);
	}

	public static Object evaluate(String szFormula, Object[] ob)
	{
		return evaluateEx(szFormula, ob, null);
	}
	//--------------------------------------------------

	private	void doOperationEx(Vector TargetVC, CPPPropertiesEnv ppprop){
		// Log
		if (countLog(TargetVC) != 0) {
			// Cuts go first so they become plain Strings before comparisons see them. Each stage
			// runs only when its count is nonzero, because the passes are do-while loops whose
			// body would otherwise run once.
			doLog(TargetVC);
		}
		// Parenthesis
		if (countLParen(TargetVC) != 0) {
			// Each group collapses to one value before the outer operators run, so those operators
			// then find plain values beside them.
			doParenthesisEx(TargetVC, ppprop);
		}
		// MulDiv
		if (countMulDiv(TargetVC) != 0) {
			doMulDivEx(TargetVC, ppprop);
		}
		// AddSub
		if (countAddSub(TargetVC) != 0) {
			doAddSubEx(TargetVC, ppprop);
		}
		// Compare
		if (countComp(TargetVC) != 0) {
			// Comparisons follow arithmetic so both sides are already single values, and logic
			// runs last on the Booleans they produce.
			doCompEx(TargetVC, ppprop);
		}
		// Logic()
		if (countLogic(TargetVC) != 0) {
			doLogic(TargetVC);
		}
	}

	private	void doOperation(Vector TargetVC){
		doOperationEx(TargetVC, null);
	}

	/**
	 * Reads the final value from element 0 after reduction. Doubles stay Doubles in modes 0 and 2
	 * but become text in mode 1; Booleans and Strings come back as their text.
	 */
	private Object getAnswer(Vector TargetVC){
		if (TargetVC.get(0) instanceof Double) {
			if (bMode == 2 || bMode == 0) {
				return new Double(getValue(TargetVC,0));
			} else if (bMode == 1) {
				return Double.toString(getValue(TargetVC,0));
			}
		} else if (TargetVC.get(0) instanceof Boolean) {
			return getStringValue(TargetVC,0);
		} else if (TargetVC.get(0) instanceof String) {
			return getStringValue(TargetVC,0);
		} else if (TargetVC.get(0) instanceof CPPOPOperationLog) {
			return getLogString(TargetVC,0);
		} else if (bMode == 1) {
			throw new RuntimeException( "演算結果エラー" );
		} else if (bMode == 2 || bMode == 0) {
			// A formula that is a lone field reference is never reduced, so in mode 0 its raw cell
			// is returned.
			if ( TargetVC.get(0) instanceof CPPOPOperationOperand ){
				int iFieldNo = getFieldNo(TargetVC,0);
				if(bMode==2){
					return zRecordData[iFieldNo];
				}else if(bMode==0){
					return oRecordData[iFieldNo];
				}
			}
		}
		throw new RuntimeException( "演算結果エラー" );
	}

	/**
	 * Replaces every cut token with text cut from its field, counting MS932 bytes. Type 0 keeps
	 * the first iEndLogNo bytes, type 1 the last iEndLogNo bytes, and type 2 takes iEndLogNo bytes
	 * from the 1-based iStartLogNo. A range beyond the data gives an empty String, and a Double
	 * field is cut from its toString text.
	 */
	private void doLog(Vector TargetVC){
		// System Object
		String szReturn = "";
		int iLVN = 0;
		int iCounter = 0;
		int iCountLog = countLog(TargetVC);
		// LocalObject
		byte bLogType = 0;
		int iTargetFieldNo = 0;
		int iStartLogNo = 0;
		int iEndLogNo = 0;
		//
		do {
			if (TargetVC.get(iLVN) instanceof CPPOPOperationLog) {
				bLogType = ((CPPOPOperationLog)TargetVC.get(iLVN)).getLogType();
				// Field numbers on cut tokens are 1-based.
				iTargetFieldNo = ((CPPOPOperationLog)TargetVC.get(iLVN)).getTargetFieldNo()-1;
				iStartLogNo = ((CPPOPOperationLog)TargetVC.get(iLVN)).getStartLogNo();
				iEndLogNo = ((CPPOPOperationLog)TargetVC.get(iLVN)).getEndLogNo();
				// 対象のＦＩＮＯ取得
				if(bMode==0){
					if ( oRecordData[iTargetFieldNo] instanceof Double ) {
						szReturn = ((Double)oRecordData[iTargetFieldNo]).toString();
					} else if ( oRecordData[iTargetFieldNo] instanceof String ) {
						szReturn = (String)oRecordData[iTargetFieldNo];
					}
				}else if(bMode==1){
					szReturn = (String)vRecordData.get(iTargetFieldNo);
				}
				// CutData
				try {
					byte[] byaData = szReturn.getBytes( "MS932" );
					if ( bLogType == 0 ) {
						try {
							szReturn = new String( byaData, 0, iEndLogNo, "MS932" );
						} catch ( StringIndexOutOfBoundsException sioobe ) {
							// EndLogNoの指定がデータサイズを超えていた場合、空文字列を返す
							szReturn = "";
						}
					} else if ( bLogType == 1 ) {
						try {
							szReturn = new String( byaData, byaData.length-iEndLogNo, iEndLogNo, "MS932" );
						} catch ( StringIndexOutOfBoundsException sioobe ) {
							// EndLogNoの指定がデータサイズを超えていた場合、空文字列を返す
							szReturn = "";
						}
					} else if ( bLogType == 2 ) {
						try {
							// For a field "ABCDE" with start 2 and length 3, the offset is 1 and
							// the result is "BCD"; ASCII letters take one byte each in MS932.
							szReturn = new String( byaData, iStartLogNo-1, iEndLogNo, "MS932" );
						} catch ( StringIndexOutOfBoundsException sioobe ) {
							// EndLogNoの指定がデータサイズを超えていた場合、空文字列を返す
							szReturn = "";
						}
					}
				} catch ( java.io.UnsupportedEncodingException ufee ) {
					// エンコーディングエラー
					throw new RuntimeException( "切出しエラー：エンコーディング" );
				}
				catch ( StringIndexOutOfBoundsException sioobe ) {
					sioobe.printStackTrace();
					throw new RuntimeException( "切出しエラー" );
				}
				// 最後処理
				TargetVC.remove(iLVN);
				TargetVC.insertElementAt(szReturn,iLVN);
				iCounter++;
				iLVN = 0;
			}
			iLVN++;
		} while (iCounter < iCountLog);
	}

	/**
	 * Collapses parenthesised groups innermost first. Each round takes the last opening
	 * parenthesis (code 20) and the first closing one (21) after it, evaluates the tokens between
	 * them and puts the single result where the group was. Tokens ( 1 + ( 2 * 3 ) ) become ( 1 + 6
	 * ) in the first round and 7 in the second.
	 */
	private	void doParenthesisEx(Vector TargetVC, CPPPropertiesEnv ppprop){
		int iCountLParen = countLParen(TargetVC);
		//---------------------------------------
		int iCounter = 0;
		int iStartNo = 0;
		int iStartCounter = 0;
		int iEndNo = 0;
		int iEndCounter = 0;
		int iOpNo = 0;
		//---------------------------------------
		for (iCounter = 0;iCounter < iCountLParen;iCounter++) {
			// 最後の開始括弧を探す
			do {
				// The full scan keeps overwriting iStartNo, so it ends on the last opening
				// parenthesis, whose group holds no further parenthesis.
				if (TargetVC.get(iStartCounter) instanceof CPPOPOperationParenObject) {
					iOpNo = ((CPPOPOperationParenObject)TargetVC.get(iStartCounter)).getOpNo();
					if (iOpNo == 20) {
						iStartNo = iStartCounter;
					}
				}
				iStartCounter++;
			} while (iStartCounter < TargetVC.size());
			iEndCounter = iStartNo + 1;
			// 閉じ括弧に差し掛かるまでループ
			do {
				// Relies on a closing parenthesis following iStartNo; the loop has no other bound.
				if (TargetVC.get(iEndCounter) instanceof CPPOPOperationParenObject) {
					iOpNo = ((CPPOPOperationParenObject)TargetVC.get(iEndCounter)).getOpNo();
					if (iOpNo == 21) {
						iEndNo = iEndCounter;
						break;
					}
				}
				iEndCounter++;
			} while (true);
			Vector ParenVC = new Vector();
			for (iStartCounter = iStartNo+1;iStartCounter < iEndNo;iStartCounter++) {
				ParenVC.add(TargetVC.get(iStartCounter));
			}
			// Deleting from the end backwards keeps the lower indexes valid while the group and
			// both parentheses are removed.
			for (iEndCounter = iEndNo;iEndCounter >= iStartNo;iEndCounter--) {
				TargetVC.remove(iEndCounter);
			}
			// The inner group holds no parentheses or cut tokens by now, so only these four passes
			// run. Each looks at index 0 once and returns when it has nothing to count.
			doMulDivEx(ParenVC, ppprop);
			doAddSubEx(ParenVC, ppprop);
			doCompEx(ParenVC, ppprop);
			doLogic(ParenVC);
			// The group's result goes back in its place whatever its type, so a field alone in
			// parentheses, as in ([1])*2, stays a field operand.
			TargetVC.insertElementAt( ParenVC.get(0) ,iStartNo );
			iStartCounter = 0;
			iStartNo = 0;
			iEndCounter = 0;
			iEndNo = 0;
		}
		// The reduced Vector is checked again once every group is gone.
		fd.checkForm(TargetVC);
	}

	private	void doParenthesis(Vector TargetVC){
		doParenthesisEx(TargetVC, null);
	}

	/**
	 * Reduces each comparison to a Boolean. Field operands beside the operator are first resolved
	 * to values: in mode 0 to the Double or String cell, and in mode 1 to a Double when the text
	 * looks numeric or to the text otherwise.
	 */
	private	void doCompEx(Vector TargetVC, CPPPropertiesEnv ppprop){
		// InfiniteLoopCounter
		int iCountComp = countComp(TargetVC);
		// CompareVariableStart
		int iCVS = 0;
		//---------------------------------------
		int iCounter = 0;
		int iOpNo = 0;
		boolean blAns = false;
		Object TargetA;
		Object TargetB;
		// As in the arithmetic passes, the scan restarts at index 1 after each reduction, and the
		// loop ends once the counted comparisons are done.
		do {
			if ( TargetVC.get(iCVS) instanceof CPPOPOperationCompOperator ){
				blAns = false;
				iOpNo = getOpNo(TargetVC,iCVS);
				TargetA = TargetVC.get(iCVS-1);
				TargetB = TargetVC.get(iCVS+1);
				if(bMode==0){
					if(TargetA instanceof CPPOPOperationOperand){
						Object obA = oRecordData[((CPPOPOperationOperand)TargetA).getFieldNo()];
						if(obA instanceof Double){
							TargetA = (Double)obA;
						}else if(obA instanceof String){
							TargetA = (String)obA;
						}
					}
					if(TargetB instanceof CPPOPOperationOperand){
						Object obB = oRecordData[((CPPOPOperationOperand)TargetB).getFieldNo()];
						if(obB instanceof Double){
							TargetB = (Double)obB;
						}else if(obB instanceof String){
							TargetB = (String)obB;
						}
					}
				}else if(bMode==1){
					// A character other than a digit or dot makes this side compare as text;
					// otherwise it is parsed as a Double.
					if (TargetA instanceof CPPOPOperationOperand) {
						byte bFlagA = 0;
						char[] chTargetA = getFieldDataString(TargetVC,iCVS-1).toCharArray();
						for ( int ichTA = 0;ichTA<chTargetA.length-1;ichTA++ ){
							if (((chTargetA[ichTA] < '0') || (chTargetA[ichTA] > '9'))
							     && (chTargetA[ichTA] != '.') ){
								bFlagA = 1;
								break;
							}
						}
						if ( bFlagA == 1 ) {
							TargetA = getFieldDataString(TargetVC,iCVS-1);
						} else if( bFlagA == 0 ) {
							TargetA = new Double(getFieldDataDouble(TargetVC,iCVS-1));
						}
					}
					if (TargetB instanceof CPPOPOperationOperand) {
						byte bFlagB = 0;
						char[] chTargetB = getFieldDataString(TargetVC,iCVS+1).toCharArray();
						for ( int ichTB = 0;ichTB<chTargetB.length-1;ichTB++ ){
							if (((chTargetB[ichTB] < '0') || (chTargetB[ichTB] > '9'))
							     && (chTargetB[ichTB] != '.') ){
								bFlagB = 1;
								break;
							}
						}
						if ( bFlagB == 1 ) {
							TargetB = getFieldDataString(TargetVC,iCVS+1);
						} else if( bFlagB == 0 ) {
							TargetB = new Double(getFieldDataDouble(TargetVC,iCVS+1));
						}
					}
				}
				// Double / Double、String / String 以外の組合せは doComparisonEx で比較
				if ( (TargetA instanceof Double) && (TargetB instanceof Double) ){
					double dA = (Double)TargetA;
					double dB = (Double)TargetB;
					blAns = CPPOPOperationCal.doComparison(dA,dB,iOpNo);
				} else if ( (TargetA instanceof String) && (TargetB instanceof String) ) {
					String szA = (String)TargetA;
					String szB = (String)TargetB;
					blAns = CPPOPOperationCal.doComparison(szA,szB,iOpNo);
				} else {
					blAns = CPPOPOperationCal.doComparisonEx(TargetA,TargetB,iOpNo, ppprop);
				}
				//---------------------------------------
				// 最後処理
				TargetVC.remove(iCVS+1);
				TargetVC.remove(iCVS);
				TargetVC.remove(iCVS-1);
				TargetVC.insertElementAt(new Boolean(blAns),iCVS-1);
				iCounter++;
				iCVS = 0;
			}
			iCVS++;
		} while (iCounter < iCountComp);
	}

	private	void doComp(Vector TargetVC){
		doCompEx(TargetVC, null);
	}

	// Vector中の&&、||を演算
	private	void doLogic(Vector TargetVC){
		// InfiniteLoopCounter
		int iCountLogic = countLogic(TargetVC);
		// LogicVariableStart
		int iLVS = 0;
		//---------------------------------------
		int iCounter = 0;
		int iOpNo = 0;
		boolean blA = false;
		boolean blB = false;
		do {
			if ( TargetVC.get(iLVS) instanceof CPPOPOperationLogicOperator ){
				iOpNo = getOpNo(TargetVC,iLVS);
				Object TargetA = TargetVC.get(iLVS-1);
				Object TargetB = TargetVC.get(iLVS+1);
				boolean blC = false;
				// Both sides must already be Booleans, so comparisons have to run before this
				// pass; a number beside a logic operator is an error.
				if(! ((TargetA instanceof Boolean) && (TargetB instanceof Boolean)) ){
					throw new RuntimeException( "NotBoolean-Logic or Logic-NotBoolean Error" );
				}
				// The Booleans are rebuilt from their text, which gives the same values.
				blA = new Boolean(TargetA.toString());
				blB = new Boolean(TargetB.toString());
				blC = CPPOPOperationCal.doLogic(blA,blB,iOpNo);
				// 最後処理
				TargetVC.remove(iLVS+1);
				TargetVC.remove(iLVS);
				TargetVC.remove(iLVS-1);
				TargetVC.insertElementAt(new Boolean(blC),iLVS-1);
				iCounter++;
				iLVS = 0;
			}
			iLVS++;
		} while (iCounter < iCountLogic);
	}

	/**
	 * Evaluates multiply and divide (codes 3 and 4) from left to right. Each round finds the
	 * leftmost one, computes it with its neighbours and replaces the three entries. Tokens 8 / 2 *
	 * 3 become 4 * 3 and then 12, whereas right to left would give 8 / 6.
	 */
	public void doMulDivEx(Vector TargetVC, CPPPropertiesEnv ppprop){
		// 掛け割りの数取得
		int iCountMulDiv = countMulDiv(TargetVC);
		// 左数値格納ナンバー
		int iCVM = 0;
		//---------------------------------------
		int iCounter = 0;
		int iOpNo = 0;
		double valueA = 0.0;
		double valueB = 0.0;
		double valueC = 0.0;
		do {
			// 四則演算子にあたるまでループ
			if ( TargetVC.get(iCVM) instanceof CPPOPOperationFourOperator ){
				iOpNo = getOpNo(TargetVC,iCVM);
				// 掛け算か割り算を発見したら
				if ( iOpNo == 3 || iOpNo == 4 ) {
					// getValue reads field operands from the record and takes a non-numeric
					// neighbour as 0.0.
					valueA = getValue(TargetVC,iCVM-1);
					valueB = getValue(TargetVC,iCVM+1);
					valueC = CPPOPOperationCal.doFourEx(valueA,valueB,iOpNo, ppprop);
					// 掛け割りデータ削除
					TargetVC.remove(iCVM+1);
					TargetVC.remove(iCVM);
					TargetVC.remove(iCVM-1);
					TargetVC.insertElementAt(new Double(valueC),iCVM-1);
					iCounter++;
					// Resetting to 0, which becomes 1 after iCVM++, rescans the shortened Vector
					// from its front.
					iCVM = 0;
				}
			}
			iCVM++;
		} while (iCounter < iCountMulDiv);
	}

	public void doMulDiv(Vector TargetVC){
		doMulDivEx(TargetVC, null);
	}

	/**
	 * Same scheme for add and subtract (codes 1 and 2), run after multiply and divide. Tokens 10 -
	 * 4 + 1 give 6 + 1 and then 7.
	 */
	public void doAddSubEx(Vector TargetVC, CPPPropertiesEnv ppprop){
		// 足し引きの数取得
		int iCountAddSub = countAddSub(TargetVC);
		int iCVA = 0;
		//---------------------------------------
		int iCounter = 0;
		int iOpNo = 0;
		double valueA = 0.0;
		double valueB = 0.0;
		double valueC = 0.0;
		do {
			if ( TargetVC.get(iCVA) instanceof CPPOPOperationFourOperator ){
				iOpNo = getOpNo(TargetVC,iCVA);
				if ( iOpNo == 1 || iOpNo == 2 ) {
					// 計算用数値取得
					valueA = getValue(TargetVC,iCVA-1);
					valueB = getValue(TargetVC,iCVA+1);
					valueC = CPPOPOperationCal.doFourEx(valueA,valueB,iOpNo, ppprop);
					TargetVC.remove(iCVA+1);
					TargetVC.remove(iCVA);
					TargetVC.remove(iCVA-1);
					TargetVC.insertElementAt(new Double(valueC),iCVA-1);
					iCounter++;
					iCVA = 0;
				}
			}
			iCVA++;
		} while (iCounter < iCountAddSub);
	}

	public void doAddSub(Vector TargetVC){
		doAddSubEx(TargetVC, null);
	}

	/**
	 * Numeric value of an entry. A field operand is read through getFieldDataDouble, which throws
	 * for text cells in mode 0; a Double is unwrapped; anything else, such as a String or Boolean,
	 * counts as 0.0.
	 */
	private	double getValue(Vector TargetVC,int iMyVectorNo)
	{
		if (TargetVC.get(iMyVectorNo) instanceof CPPOPOperationOperand) {
			return getFieldDataDouble(TargetVC,iMyVectorNo);
		} else if (TargetVC.get(iMyVectorNo) instanceof Double) {
			return ((Double)TargetVC.get(iMyVectorNo)).doubleValue();
		}
		return 0.0;
	}

	/**
	 * Text of an entry: a field operand's cell text, a String as is, and anything else as empty.
	 */
	private String getDataString(Vector TargetVC,int iMyVectorNo)
	{
		if (TargetVC.get(iMyVectorNo) instanceof CPPOPOperationOperand) {
			return getFieldDataString(TargetVC,iMyVectorNo);
		} else if (TargetVC.get(iMyVectorNo) instanceof String) {
			return getStringValue(TargetVC,iMyVectorNo);
		}
		return "";
	}

	/**
	 * Uses toString, so a Boolean gives "true" or "false" and a Double gives its decimal text.
	 */
	private String getStringValue(Vector TargetVC, int iVectorNo)
	{
		return TargetVC.get(iVectorNo).toString();
	}

	/**
	 * Unlike doLog, the cut counts characters rather than bytes, and the result is moved to the end
	 * of the Vector.
	 */
	private String getLogString(Vector TargetVC, int iVectorNo)
	{
		String szReturn = "";
		byte bLogType = ((CPPOPOperationLog)TargetVC.get(iVectorNo)).getLogType();
		int iTargetFieldNo = ((CPPOPOperationLog)TargetVC.get(iVectorNo)).getTargetFieldNo()-1;
		int iStartLogNo = ((CPPOPOperationLog)TargetVC.get(iVectorNo)).getStartLogNo();
		int iEndLogNo = ((CPPOPOperationLog)TargetVC.get(iVectorNo)).getEndLogNo();
		if ( bMode == 0 ) {
			if ( oRecordData[iTargetFieldNo] instanceof Double ) {
				szReturn = ((Double)oRecordData[iTargetFieldNo]).toString();
			} else if ( oRecordData[iTargetFieldNo] instanceof String ) {
				szReturn = (String)oRecordData[iTargetFieldNo];
			}
		} else if ( bMode == 1 ) {
			szReturn = (String)vRecordData.get(iTargetFieldNo);
		}
		// For "ABCDE", type 2 with start 2 and length 3 gives substring(1, 4), which is "BCD".
		if ( bLogType == 0 ) {
			szReturn = szReturn.substring(0,iEndLogNo);
		} else if ( bLogType == 1 ) {
			szReturn = szReturn.substring(szReturn.length()-iEndLogNo,szReturn.length());
		} else if ( bLogType == 2 ) {
			szReturn = szReturn.substring(iStartLogNo-1,(iStartLogNo+iEndLogNo-1));
		}
		// The token is removed and the text appended at the end, so entries after iVectorNo move
		// one place left.
		TargetVC.remove(iVectorNo);
		TargetVC.addElement(szReturn);
		return szReturn;
	}

	/**
	 * Cell as text. In mode 0 a Double cell raises an exception the catch below does not handle,
	 * while a cell of another type, or an index past the row, yields an empty String.
	 */
	private String getFieldDataString(Vector TargetVC,int iMyVectorNo)
	{
		String szReturnSz = "";
		try{
			//Field番号の獲得
			int iFieldNo = getFieldNo(TargetVC,iMyVectorNo);
			if ( bMode == 0 ) {
				if ( oRecordData[iFieldNo] instanceof Double ) {
					throw new RuntimeException("Field Data は Double です");
				} else if ( oRecordData[iFieldNo] instanceof String ) {
					szReturnSz = (String)oRecordData[iFieldNo];
				}
			} else if ( bMode == 1 ) {
				szReturnSz = (String)vRecordData.get(iFieldNo);
			}
		}catch(ArrayIndexOutOfBoundsException | NumberFormatException e){
		}
		return szReturnSz;
	}

	/**
	 * Cell as a number: mode 0 accepts only a Double, and mode 1 parses the text. A field number
	 * past the row and unparsable text are rethrown with their own messages, and mode 2 reads
	 * nothing and returns 0.0.
	 */
	private double getFieldDataDouble(Vector TargetVC,int iMyVectorNo){
		//doubleに返す値
		double dReturnValue = 0.0;
		try{
			//Field番号の獲得
			int iFieldNo = getFieldNo(TargetVC,iMyVectorNo);
			if ( bMode == 0 ) {
				if ( oRecordData[iFieldNo] instanceof Double ) {
					dReturnValue = ((Double)oRecordData[iFieldNo]).doubleValue();
				} else if ( oRecordData[iFieldNo] instanceof String ) {
					throw new RuntimeException("Field Data は String です。");
				} else {
					throw new RuntimeException("Field Data が Double でも String でもありません。");
				}
			} else if ( bMode == 1 ) {
				dReturnValue = Double.parseDouble((String)vRecordData.get(iFieldNo));
			}
			return dReturnValue;
		}catch(ArrayIndexOutOfBoundsException e){
			throw new RuntimeException("項目番号の指定がオーバーしています。");
		}catch(NumberFormatException e){
			throw new RuntimeException("指定された項目のデータが値ではありません。");
		}
	}

	private int getFieldNo(Vector TargetVC,int iMyVectorNo)
	{
		return ((CPPOPOperationOperand)TargetVC.get(iMyVectorNo)).getFieldNo();
	}

		/**
		 * Operator code of an entry, or 9999 for an entry that is not an operator, so that no real
		 * code matches a value.
		 */
		private int getOpNo(Vector TargetVC,int iMyVectorNo)
		{
			if (TargetVC.get(iMyVectorNo) instanceof CPPOPOperationFourOperator) {
				return ((CPPOPOperationFourOperator)TargetVC.get(iMyVectorNo)).getOpNo();
			} else if (TargetVC.get(iMyVectorNo) instanceof CPPOPOperationCompOperator) {
				return ((CPPOPOperationCompOperator)TargetVC.get(iMyVectorNo)).getOpNo();
			} else if (TargetVC.get(iMyVectorNo) instanceof CPPOPOperationParenObject) {
				return ((CPPOPOperationParenObject)TargetVC.get(iMyVectorNo)).getOpNo();
			} else if (TargetVC.get(iMyVectorNo) instanceof CPPOPOperationLogicOperator) {
				return ((CPPOPOperationLogicOperator)TargetVC.get(iMyVectorNo)).getOpNo();
			} else {
				return 9999;
			}
		}

	/**
	 * Counts cut tokens; doLog uses this both to decide whether to run and when to stop.
	 */
	private int countLog(Vector TargetVC)
	{
		int iReturnCounter = 0;
		int iOpNo = 0;
		for ( int hhh=0;hhh<TargetVC.size();hhh++ ){
			if ( TargetVC.get(hhh) instanceof CPPOPOperationLog ) {
				iReturnCounter++;
			}
		}
		return iReturnCounter;
	}

	/**
	 * Only opening parentheses (code 20) are counted, one per group, which sets how many rounds
	 * doParenthesisEx runs.
	 */
	private int countLParen(Vector TargetVC)
	{
		int iReturnCounter = 0;
		int iOpNo = 0;
		for ( int iii=0;iii<TargetVC.size();iii++ ){
			if ( TargetVC.get(iii) instanceof CPPOPOperationParenObject ) {
				iOpNo = ((CPPOPOperationParenObject)TargetVC.get(iii)).getOpNo();
				if ( iOpNo == 20 ){
					iReturnCounter++;
				}
			}
		}
		return iReturnCounter;
	}

	/**
	 * Comparison codes are 10 to 17 and 19; a comparison token with another code is not counted,
	 * and this count bounds doCompEx's loop.
	 */
	private int countComp(Vector TargetVC)
	{
		int iReturnCounter = 0;
		int iOpNo = 0;
		for ( int i=0;i<TargetVC.size();i++ ){
			if ( TargetVC.get(i) instanceof CPPOPOperationCompOperator ){
				iOpNo = ((CPPOPOperationCompOperator)TargetVC.get(i)).getOpNo();
				if ( iOpNo == 10 ||	iOpNo == 11 || iOpNo == 12 || iOpNo == 13 || iOpNo == 14 || iOpNo == 15 || iOpNo == 16 || iOpNo == 17 || iOpNo == 19 ){
					iReturnCounter++;
				}
			}
		}
		return iReturnCounter;
	}

	/**
	 * Logic codes 13 and 14 overlap the comparison codes, so the token class, not the number,
	 * keeps the two passes apart.
	 */
	private int countLogic(Vector TargetVC)
	{
		int iReturnCounter = 0;
		int iOpNo = 0;
		for ( int i=0;i<TargetVC.size();i++ ){
			if ( TargetVC.get(i) instanceof CPPOPOperationLogicOperator ){
				iOpNo = ((CPPOPOperationLogicOperator)TargetVC.get(i)).getOpNo();
				if ( iOpNo == 13 ||	iOpNo == 14 ){
					iReturnCounter++;
				}
			}
		}
		return iReturnCounter;
	}

	/**
	 * Counts codes 3 and 4 only; add and subtract share the operator class and are left to
	 * countAddSub.
	 */
	private int countMulDiv(Vector TargetVC)
	{
		int iReturnCounter = 0;
		int iOpNo = 0;
		for ( int i=0;i<TargetVC.size();i++ ){
			if ( TargetVC.get(i) instanceof CPPOPOperationFourOperator ){
				iOpNo = ((CPPOPOperationFourOperator)TargetVC.get(i)).getOpNo();
				if ( iOpNo == 3 || iOpNo == 4){
					iReturnCounter++;
				}
			}
		}
		return iReturnCounter;
	}

	private int countAddSub(Vector TargetVC)
	{
		int iReturnCounter = 0;
		int iOpNo = 0;
		for ( int i=0;i<TargetVC.size();i++ ){
			if ( TargetVC.get(i) instanceof CPPOPOperationFourOperator ){
				iOpNo = ((CPPOPOperationFourOperator)TargetVC.get(i)).getOpNo();
				if ( iOpNo == 1 || iOpNo == 2 ){
					iReturnCounter++;
				}
			}
		}
		return iReturnCounter;
	}
}
