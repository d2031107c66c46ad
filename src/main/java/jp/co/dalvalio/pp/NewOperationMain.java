package jp.co.dalvalio.pp;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Vector;

public class NewOperationMain {

	private Vector			vc;
	private byte[] 			byaData;

	private NewOperationFormula		NewForOB;
	private NewOperationFormDisc	fd;
	private	Object[][]				zRecordData;

	private double			dAnswer;

	/**
	 * Returns one BigDecimal total in both modes. With "集", each referenced column is summed over
	 * all rows first and the formula is evaluated once; any other option evaluates the formula per
	 * row and adds up the row results. For a/b over rows (2,1) and (6,3), "集" gives 8/4 = 2 while
	 * row mode gives 2 + 2 = 4.
	 */
	public static Object evaluate(String szFormula, Object[][] ob, String szOption){
			NewOperationMain enzan = new NewOperationMain();
			enzan.NewForOB = new NewOperationFormula();
			enzan.NewForOB.setFormula(szFormula);

			// Null or empty data and a null option are rejected before startMain parses the
			// formula.
			if( ob == null || ob.length == 0 ) throw new RuntimeException("データが 空 です");

			if( szOption == null ){
				throw new RuntimeException("オプションの指定が NULL です");
			}

			enzan.NewForOB.startMain();
			enzan.vc = enzan.NewForOB.getVector();

			enzan.fd = new NewOperationFormDisc();
			// The token list is checked once before any evaluation, and doParenthesis checks it
			// again after collapsing groups.
			enzan.fd.checkForm(enzan.vc);

			enzan.zRecordData = ob;

			BigDecimal	bTotalValue = new BigDecimal(0.0);
			int			iObFieldNo = 0;

			if( szOption.equals("集") ){//集計の場合（各項目を全行で合計してから計算する）
				//まず数式のフィールド項目を集計する。
				for(int hhh=0; hhh<enzan.vc.size(); hhh++){
					if( enzan.vc.get(hhh) instanceof CPPOPOperationOperand ){
						iObFieldNo = ((CPPOPOperationOperand)enzan.vc.get(hhh)).getFieldNo();
						bTotalValue = new BigDecimal(0.0);
						// Every row must hold a BigDecimal in this column; any other value, null
						// included, aborts the whole aggregate.
						for(int iLineCounter=0; iLineCounter < enzan.zRecordData.length; iLineCounter++){
							if(	enzan.zRecordData[iLineCounter][iObFieldNo] instanceof BigDecimal ){
								bTotalValue = bTotalValue.add((BigDecimal)enzan.zRecordData[iLineCounter][iObFieldNo]);
							}
							else{
								throw new RuntimeException("集計演算用の項目データが double ではありません");
							}
						}

						// Replacing in place keeps the vector length unchanged, so hhh still
						// points at the next token.
						enzan.vc.remove(hhh);
						enzan.vc.insertElementAt(bTotalValue , hhh);
					}
					else if( enzan.vc.get(hhh) instanceof BigDecimal ){
						//定数は行数分を合計する
						bTotalValue = new BigDecimal(0.0);
						// A constant is added once per row, so it becomes c times the row count;
						// for additive formulas this matches row mode, e.g. a+1 over 3 rows gives
						// sum(a)+3.
						for(int iLineCounter=0; iLineCounter < ob.length; iLineCounter++){
							bTotalValue = bTotalValue.add((BigDecimal)enzan.vc.get(hhh));
						}

						enzan.vc.remove(hhh);
						enzan.vc.insertElementAt(bTotalValue , hhh);
					}
					else if( enzan.vc.get(hhh) instanceof String ){
						throw new RuntimeException("集計演算に String が混じっています。");
					}
				}
				enzan.doOperation(enzan.vc);
				// After doOperation the result sits at index 0, which getAnswer reads.
				return enzan.getAnswer(enzan.vc);
			}
			
			
			//行方向集計
			BigDecimal	bTotalValue2 = new BigDecimal(0.0);
			
			for(int jjj=0; jjj<enzan.zRecordData.length; jjj++){

				// A new clone for each row leaves vc's operand tokens intact; substituting into vc
				// itself would leave no field numbers for the next row.
				Vector subVector = (Vector)enzan.vc.clone();
				for(int iii = 0; iii<enzan.vc.size(); iii++){//演算ベクター内のオペランドを BigDecimal に変換する。
					if(subVector.get(iii) instanceof CPPOPOperationOperand){
						iObFieldNo = ((CPPOPOperationOperand)subVector.get(iii)).getFieldNo();
						// The field value is cast directly, so a non-BigDecimal throws
						// ClassCastException, while a null passes and getValue later reads it as
						// 0.
						bTotalValue = (BigDecimal)enzan.zRecordData[jjj][iObFieldNo];
						subVector.remove(iii);
						subVector.insertElementAt(bTotalValue , iii);
					}
					bTotalValue = new BigDecimal(0.0);
				}//for
				enzan.doOperation(subVector);//演算実行

				if(subVector.get(0) instanceof BigDecimal){
					// Each row result is rounded to 7 decimal places by getValue before it is
					// added to the running total.
					bTotalValue2 = bTotalValue2.add(enzan.getValue(subVector,0));//行ごとの結果を集計
				}
				else{
					throw new RuntimeException("横⇒縦計算の結果が double ではありません");
				}
			}
			return (Object)bTotalValue2;//最終総計セット
	}

	/**
	 * Evaluates in precedence order (parentheses, then multiply/divide, then add/subtract), each
	 * stage rewriting TargetVC in place. The count checks skip any stage that has no matching
	 * operator.
	 */
	private void doOperation(Vector TargetVC){
		//対象ベクターを受け取って計算して返すだけ
		if( countLParen(TargetVC) != 0 ){//括弧が存在する場合に処理を行う。
			doParenthesis(TargetVC);
		}
		if( countMulDiv(TargetVC) != 0 ){
			doMulDiv(TargetVC);
		}
		if( countAddSub(TargetVC) != 0 ){
			doAddSub(TargetVC);
		}
		return;
	}

	private Object getAnswer(Vector TargetVC){
		//対象ベクター（要素1）を受け取って内容をリターンする。
		if( TargetVC.get(0) instanceof BigDecimal ){
			return (Object)getValue(TargetVC,0);//ただのBigDecimalイメージ
		}
		else if( TargetVC.get(0) instanceof CPPOPOperationOperand ){
			int	iFieldNo = getFieldNo(TargetVC,0);
			return (Object)zRecordData[iFieldNo];
		}
		else{
			throw new RuntimeException("演算結果エラー");
		}
	}

	/**
	 * Collapses one group per left parenthesis (code 20). The last '(' in the list has no '('
	 * after it, so the first ')' (code 21) that follows it closes a group with no nesting. That
	 * group is evaluated and replaced by its result: in ( 1 + ( 2 * 3 ) ), indices 3..7 become 6,
	 * giving ( 1 + 6 ), and then 7.
	 */
	private	void	doParenthesis(Vector TargetVC){

		int		iCountLParen,iCounter,iStartNo,iStartCounter,iEndNo,iEndCounter;
		int		iOpNo;

		iCountLParen = countLParen(TargetVC);

		iCounter			= 0;
		iStartNo			= 0;
		iStartCounter		= 0;
		iEndNo				= 0;
		iEndCounter			= 0;
		iOpNo				= 0;

		for(iCounter = 0; iCounter<iCountLParen; iCounter++){
			//１）（）ディープが一番深い位置を調べる。
			//一番後に出てくる左括弧を左引数とする。
			do{
				if( TargetVC.get(iStartCounter) instanceof CPPOPOperationParenObject ){
					iOpNo = ((CPPOPOperationParenObject)TargetVC.get(iStartCounter)).getOpNo();
					if( iOpNo == 20 ){
						iStartNo = iStartCounter;
					}
				}
				iStartCounter++;
			}while(iStartCounter < TargetVC.size());

			// This loop has no upper bound; it relies on a ')' following the chosen '('.
			for(iEndCounter = iStartNo+1; ; iEndCounter++){//その後ろに最初に出てくる 右括弧を右引数とする。
				if( TargetVC.get(iEndCounter) instanceof CPPOPOperationParenObject ){
					iOpNo = ((CPPOPOperationParenObject)TargetVC.get(iEndCounter)).getOpNo();
					if( iOpNo == 21 ){
						iEndNo = iEndCounter;
						break;
					}
				}
			}

			Vector ParenVC = new Vector();
			//２）（）内のオペレーションを実行し、戻り値、例えば（１＋２）とすると戻り値３をもとのvector中の（…）に -> 3 dropin
			for(iStartCounter = iStartNo+1; iStartCounter<iEndNo; iStartCounter++){
				ParenVC.add(TargetVC.get(iStartCounter));//()内の数式を vector化
			}
			// Removal runs from the right so that lower indices stay valid, and both parentheses
			// go along with the contents.
			for(iEndCounter = iEndNo; iEndCounter>=iStartNo; iEndCounter--){
				TargetVC.remove(iEndCounter);
			}//()内の乗除、加減を実行。

			// The copied contents hold no parentheses, so only multiply/divide and then
			// add/subtract are needed.
			doMulDiv(ParenVC);
			doAddSub(ParenVC);

			if(ParenVC.get(0) instanceof BigDecimal){
				TargetVC.insertElementAt((BigDecimal)ParenVC.get(0), iStartNo);//実行後値ドロップ
			}
			else if(ParenVC.get(0) instanceof Double){
				TargetVC.insertElementAt((Double)ParenVC.get(0), iStartNo);
			}
			else if(ParenVC.get(0) instanceof String){
				TargetVC.insertElementAt((String)ParenVC.get(0), iStartNo);
			}
			else if(ParenVC.get(0) instanceof Boolean){
				TargetVC.insertElementAt((Boolean)ParenVC.get(0), iStartNo);
			}

			iStartCounter		= 0;
			iStartNo			= 0;
			iEndCounter			= 0;
			iEndNo				= 0;
		}//for

		fd.checkForm(TargetVC);
	}


	/**
	 * Evaluates operators with code 3 or 4 from left to right. Each hit replaces operand, operator
	 * and operand with the doFour result at iCVM-1 and restarts the scan, so 8 / 4 * 2 becomes 2 *
	 * 2 and then 4. It stops once it has done as many operations as were counted on entry.
	 */
	public void	doMulDiv(Vector TargetVC){
//１，乗除
//掛け算、割り算のオペレーションを実行する。
		int		iCountMulDiv,iCVM,iCounter,iOpNo;
		BigDecimal		valueA;
		BigDecimal		valueB;
		BigDecimal		valueC;

		iCountMulDiv	= countMulDiv(TargetVC);

		iCVM		= 0;
		iCounter	= 0;
		iOpNo		= 0;

		valueA		= new BigDecimal(0.0);
		valueB		= new BigDecimal(0.0);
		valueC		= new BigDecimal(0.0);

		do{
			if( TargetVC.get(iCVM) instanceof CPPOPOperationFourOperator ){
				iOpNo = getOpNo(TargetVC, iCVM);
				if( iOpNo == 3 || iOpNo == 4 ){
					valueA = getValue(TargetVC, iCVM-1);
					valueB = getValue(TargetVC, iCVM+1);

					valueC = NewOperationCal.doFour( valueA, valueB, iOpNo);

					TargetVC.remove(iCVM+1);
					TargetVC.remove(iCVM);
					TargetVC.remove(iCVM-1);
					TargetVC.insertElementAt( valueC , iCVM-1);

					iCounter++;
					// Set to 0 and then incremented to 1, so the next scan starts at the first
					// position that can hold an operator.
					iCVM		= 0;
				}
			}
			iCVM++;
		}
		while(iCounter < iCountMulDiv);
	}


	/**
	 * Works like doMulDiv for codes 1 and 2; doOperation runs it after multiply/divide, so 1 + 2 *
	 * 3 reaches here as 1 + 6.
	 */
	public void	doAddSub(Vector TargetVC){
//２，加減
//足し算、引き算のオペレーションを実行する。
		int			iCVA,iCounter,iOpNo,iCountAddSub;
		BigDecimal	valueA;
		BigDecimal	valueB;
		BigDecimal	valueC;

		iCountAddSub = countAddSub(TargetVC);

		iCVA		= 0;
		iCounter	= 0;
		iOpNo		= 0;

		valueA		= new BigDecimal(0.0);
		valueB		= new BigDecimal(0.0);
		valueC		= new BigDecimal(0.0);

		do{
			if( TargetVC.get(iCVA) instanceof CPPOPOperationFourOperator ){
				iOpNo = getOpNo(TargetVC,iCVA);
				if( iOpNo == 1 || iOpNo == 2 ){
					valueA = getValue(TargetVC, iCVA-1);
					valueB = getValue(TargetVC, iCVA+1);

					valueC = NewOperationCal.doFour( valueA, valueB, iOpNo);

					TargetVC.remove(iCVA+1);
					TargetVC.remove(iCVA);
					TargetVC.remove(iCVA-1);
					TargetVC.insertElementAt( valueC , iCVA-1);

					iCounter++;
					iCVA		= 0;
				}
			}
			iCVA++;
		}
		while(iCounter < iCountAddSub);
	}



	/**
	 * Each operand read for a calculation is rounded to scale 7 with HALF_UP, so 0.12345678 is
	 * used as 0.1234568. Entries that are not BigDecimal, null included, count as 0.
	 */
	private BigDecimal	getValue(Vector TargetVC, int iMyVectorNo){
//ベクターインデックスを受け取り、中身（実際の数値）を返す。
		if( TargetVC.get(iMyVectorNo) instanceof BigDecimal ){
			BigDecimal bd = (BigDecimal)TargetVC.get(iMyVectorNo);
	    	bd = bd.setScale(7, RoundingMode.HALF_UP);//小数部を７桁に丸める
			return bd;
		}
		else{
			return new BigDecimal(0.0);//BigDecimal 以外は 0
		}
	}

	private int	getFieldNo(Vector TargetVC, int iMyVectorNo){
//ベクターインデックスを受け取り、内容（フィールドNO）を返す。
		return ((CPPOPOperationOperand)TargetVC.get(iMyVectorNo)).getFieldNo();
	}

	/**
	 * 9999 marks an entry that is not one of the four operator kinds.
	 */
	private int	getOpNo(Vector TargetVC, int iMyVectorNo){
//ベクターインデックスを受け取り、オペレーションナンバー（四則はその数字）を返す。
		if( TargetVC.get(iMyVectorNo) instanceof CPPOPOperationFourOperator ){
			return ((CPPOPOperationFourOperator)TargetVC.get(iMyVectorNo)).getOpNo();
		}
		else if( TargetVC.get(iMyVectorNo) instanceof CPPOPOperationCompOperator ){
			return ((CPPOPOperationCompOperator)TargetVC.get(iMyVectorNo)).getOpNo();
		}
		else if( TargetVC.get(iMyVectorNo) instanceof CPPOPOperationParenObject ){
			return ((CPPOPOperationParenObject)TargetVC.get(iMyVectorNo)).getOpNo();
		}
		else if( TargetVC.get(iMyVectorNo) instanceof CPPOPOperationLogicOperator ){
			return ((CPPOPOperationLogicOperator)TargetVC.get(iMyVectorNo)).getOpNo();
		}
		return 9999;
	}

	/**
	 * Counts only code 20; the number of groups doParenthesis collapses is fixed by this count.
	 */
	private int	countLParen(Vector TargetVC){//左括弧の数カウント
		int	iReturnCounter = 0;
		int	iOpNo = 0;
		for(int iii=0; iii<TargetVC.size(); iii++){
			if( TargetVC.get(iii) instanceof CPPOPOperationParenObject ){
				iOpNo = ((CPPOPOperationParenObject)TargetVC.get(iii)).getOpNo();
				if( iOpNo == 20 ){
					iReturnCounter++;
				}
			}
		}
		return iReturnCounter;
	}

	private int countMulDiv(Vector TargetVC){//四則乗・除の数カウント
		int	iReturnCounter = 0;
		int iOpNo = 0;
		for(int i=0; i<TargetVC.size(); i++){
			if( TargetVC.get(i) instanceof CPPOPOperationFourOperator ){
				iOpNo = ((CPPOPOperationFourOperator)TargetVC.get(i)).getOpNo();
				if( iOpNo == 3 || iOpNo == 4 ){
					iReturnCounter++;
				}
			}
		}
		return iReturnCounter;
	}

	private int	countAddSub(Vector TargetVC){//四則加・減の数カウント
		int	iReturnCounter = 0;
		int iOpNo = 0;
		for(int i=0; i<TargetVC.size(); i++){
			if( TargetVC.get(i) instanceof CPPOPOperationFourOperator ){
				iOpNo = ((CPPOPOperationFourOperator)TargetVC.get(i)).getOpNo();
				if( iOpNo == 1 || iOpNo == 2 ){
					iReturnCounter++;
				}
			}
		}
		return iReturnCounter;
	}
}
