/*
 * Validates a tokenized expression held in a Vector and throws a RuntimeException with a Japanese
 * message at the first rule it breaks. checkForm copies the input into the TargetVC field, and
 * every check reads elements through getVec, so getVec only works after checkForm has set that
 * field. The checks run in a fixed order: no operator at either end, equal counts of paren op
 * numbers 20 and 21, no two adjacent operators, no two adjacent operands, then the types on each
 * side of every operator. The first check is what keeps the later neighbour lookups inside the
 * vector.
 */
package jp.co.dalvalio.pp;

import java.util.Vector;

class NewOperationFormDisc {
	/** 対象配列ベクタ */
	private Vector TargetVC;
	
	/**
	 * 記述のエラーをチェック。
	 * 
	 * @param o_TargetVC 対象ベクタ配列
	 * @throws RuntimeException 記述が不正な時
	 */
	void checkForm(Vector o_TargetVC) {
		// Vector.clone makes a shallow copy, so the checks read a snapshot of the list while the
		// element objects are still shared with the caller's vector.
		TargetVC = (Vector)o_TargetVC.clone();
		int iVecSize = TargetVC.size();
		
		// An empty vector makes getVec(0) throw ArrayIndexOutOfBoundsException here rather than a
		// rule message. Rejecting an operator at index 0 and at the last index means the neighbour
		// checks below can read index-1 and index+1 without leaving the vector.
		if((getVec(0) instanceof CPPOPOperationFourOperator)||
		        (getVec(0) instanceof CPPOPOperationCompOperator)||
		        (getVec(0) instanceof CPPOPOperationLogicOperator)) {
			throw new RuntimeException("演算式の記述に不正があります。: 文頭が演算子");
		}
		if((getVec(iVecSize - 1) instanceof CPPOPOperationFourOperator)||
		        (getVec(iVecSize - 1) instanceof CPPOPOperationCompOperator)||
		        (getVec(iVecSize - 1) instanceof CPPOPOperationLogicOperator)) {
			throw new RuntimeException("演算式の記述に不正があります。: 文末が演算子");
		}
		
		/***** カッコの数のチェック *****/
		int iLParen = 0, iRParen = 0;
		int iOpNo;
		for(int iVecCounter = 0; iVecCounter < iVecSize; iVecCounter++) {
			if(getVec(iVecCounter) instanceof CPPOPOperationParenObject) {
				iOpNo = ((CPPOPOperationParenObject)getVec(iVecCounter)).getOpNo();
				// Only paren objects with op number 20 or 21 are counted, and only the totals are
				// compared; for example, op numbers 20, 20, 21 give 2 against 1 and throw.
				if(iOpNo == 20) {
					iLParen++;
				} else if(iOpNo == 21) {
					iRParen++;
				}
			}
		}
		if(iLParen != iRParen) {
		    throw new RuntimeException("演算式の記述に不正があります。: ( の数が合わない");
		}
		
		/***** 演算子が連ならない事のチェック *****/
		for(int iCompFourCounter = 0; (iCompFourCounter < iVecSize)&&!((iCompFourCounter + 1) == iVecSize); iCompFourCounter ++) {
			// The loop bound stops at size-2, so each adjacent pair (i, i+1) is examined once; for
			// size 3 the pairs are (0,1) and (1,2).
			Object obNow, obNext;
			obNow = getVec(iCompFourCounter);
			obNext = getVec(iCompFourCounter + 1);
			
			if(((obNow instanceof CPPOPOperationCompOperator)||(obNow instanceof CPPOPOperationFourOperator)||
			        (obNow instanceof CPPOPOperationLogicOperator))&&
				((obNext instanceof CPPOPOperationCompOperator)||(obNext instanceof CPPOPOperationFourOperator)||
				        (obNext instanceof CPPOPOperationLogicOperator))) {
			    throw new RuntimeException("演算式の記述に不正があります。: 演算子が続く");
			}
		}
		
		/***** 演算対象が連ならない事のチェック *****/
		if(iVecSize > 1) {
			// String, Double, Boolean and CPPOPOperationOperand count as operands, so a paren
			// object between two operands separates them and they are not rejected here.
			for(int iOperandCounter = 0; (iOperandCounter < iVecSize)&&!((iOperandCounter + 1) == iVecSize); iOperandCounter++) {
				Object obNow, obNext;
				obNow = getVec(iOperandCounter);
				obNext = getVec(iOperandCounter + 1);
				
				if(((obNow instanceof String)||(obNow instanceof Double)||(obNow instanceof CPPOPOperationOperand)||
				        (obNow instanceof Boolean))&&((obNext instanceof String)||(obNext instanceof Double)||
				                (obNext instanceof CPPOPOperationOperand)||(obNext instanceof Boolean))) {
				    throw new RuntimeException("演算式の記述に不正があります。: 演算対象が続く");
				}
			}
		}
		
		
		
		/***** 各演算時の整合性チェック *****/
		Object t1, t2;
		// After the end checks, index 0 and the last index never hold an operator, so t1 and t2
		// always exist. A left neighbour of a type not named below, such as a paren object, passes
		// with no type checks.
		for(int iCalSetCounter = 0; (iCalSetCounter < iVecSize) && !((iCalSetCounter + 1) == iVecSize); iCalSetCounter++) {
			if(getVec(iCalSetCounter) instanceof CPPOPOperationFourOperator) {
				t1 = getVec(iCalSetCounter - 1);
				t2 = getVec(iCalSetCounter + 1);
				
				// Four-operator rule: a String or Boolean on the left throws, and with a Double or
				// operand on the left, a String or Boolean on the right throws.
				if(t1 instanceof String) {
				    throw new RuntimeException("演算式の記述に不正があります。: 四則演算対象1がString");	
				}
				if(t1 instanceof Double) {
				    if(t2 instanceof String || t2 instanceof Boolean) {
				        throw new RuntimeException("演算式の記述に不正があります。: 四則演算対象2がString or Bool");	
				    } 
					if(t2 instanceof Double || t2 instanceof CPPOPOperationOperand) {
					}
				} else if(t1 instanceof CPPOPOperationOperand) {
				    if(t2 instanceof String || t2 instanceof Boolean) {
				        throw new RuntimeException("演算式の記述に不正があります。: 四則演算対象2がString or Bool");	
				    } 
					if(t2 instanceof Double || t2 instanceof CPPOPOperationOperand) {
					}
				} else if(t1 instanceof Boolean) {
				    throw new RuntimeException("演算式の記述に不正があります。: 四則演算対象が Bool");	
				}
			} else if(getVec(iCalSetCounter) instanceof CPPOPOperationCompOperator) {
				t1 = getVec(iCalSetCounter - 1);
				t2 = getVec(iCalSetCounter + 1);
				
				// Comparison rule: a String pairs with a String or operand, a Double with a Double
				// or operand, and an operand with anything but a Boolean. A Boolean on the left
				// always throws.
				if(t1 instanceof String) {
					if(t2 instanceof String || t2 instanceof CPPOPOperationOperand) {
					}
					else if(t2 instanceof Double || t2 instanceof Boolean) {
					    throw new RuntimeException("演算式の記述に不正があります。: 比較演算対象2がDouble or Bool");	
					}
				} else if(t1 instanceof Double) {
				    if(t2 instanceof String || t2 instanceof Boolean) {
				        throw new RuntimeException("演算式の記述に不正があります。: 比較演算対象2がString or Bool");	
				    }
					else if(t2 instanceof Double || t2 instanceof CPPOPOperationOperand) {
					}
				} else if(t1 instanceof CPPOPOperationOperand) {
					if(t2 instanceof String || t2 instanceof Double || t2 instanceof CPPOPOperationOperand) {
					}
					else if(t2 instanceof Boolean) {
					    throw new RuntimeException("演算式の記述に不正があります。: 比較演算対象2が Bool");	
					}
				} else if(t1 instanceof Boolean) {
				    throw new RuntimeException("演算式の記述に不正があります。: 比較演算対象が Bool");	
				}
			} else if(getVec(iCalSetCounter) instanceof CPPOPOperationLogicOperator) {
				t1 = getVec(iCalSetCounter - 1);
				t2 = getVec(iCalSetCounter + 1);
				
				// Logic rule: each side must be a Boolean or a paren object, in any combination;
				// Boolean with Double throws, while paren object with Boolean passes.
				if(!((t1 instanceof Boolean) && (t2 instanceof Boolean))
				        && !((t1 instanceof CPPOPOperationParenObject) && (t2 instanceof Boolean))
				        && !((t1 instanceof Boolean) && (t2 instanceof CPPOPOperationParenObject))
				        && !((t1 instanceof CPPOPOperationParenObject) && (t2 instanceof CPPOPOperationParenObject))) {
				    
				    throw new RuntimeException("演算式の記述に不正があります。: 論理演算対象が Bool ではない");	
				}
			}
		}
	}
	
	
	/**
	 * Reads from the copy made by checkForm; Vector.get throws ArrayIndexOutOfBoundsException for
	 * an index out of range.
	 */
	private Object getVec(int iMyVectorNo) {
		return TargetVC.get(iMyVectorNo);
	}
}
