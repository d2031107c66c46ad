/*
 * Turns an expression string into a Vector of tokens. setFormula stores the text and rejects null
 * or empty input. startMain then strips spaces outside quotes, rejects an empty result, checks the
 * first and last characters, and has divine split the text into operand, operator, paren, number
 * and total-object tokens in the vc field, which getVector returns. Calling startMain before
 * setFormula leaves szFormula null, so delete fails with NullPointerException, and getVector
 * returns null until divine has run.
 */
package jp.co.dalvalio.pp;

import java.math.BigDecimal;
import java.util.Vector;

public class NewOperationFormula {
	/** 対象式格納ベクタ */
	private Vector vc;
	/** 対象式格納変数 */
	private String szFormula;		
	
	/**
	 * 式を整形・検査し、要素に分解する。
	 * 
	 */
	public void startMain() {
		// Spaces are removed before the emptiness check, so a formula made only of spaces passes
		// setFormula but is rejected here.
		delete();
		if(szFormula.length()==0) {
		    throw new RuntimeException("演算式が 空 です。");
		}
	    // checkStartEndChar reads index 0, so it relies on the emptiness check above.
	    checkStartEndChar();
		divine();
	}

	
	/**
	 * 式を渡す
	 * 
	 * @param o_Formula 式
	 * @throws RuntimeException 式の長さが 0 の時、式が NULL の時
	 */
	public void setFormula(String o_Formula) {
	    if (o_Formula == null) {
	        throw new RuntimeException("演算式が NULL です");
	    } else if (o_Formula.length() == 0) {
	        throw new RuntimeException("演算式が 空 です");
		}
		szFormula = o_Formula;
	}
	
	
	/**
	 * 配列ベクタを取得する。startMainを走らせてから行うこと
	 * 
	 * @return 式を各々の要素に分離したベクタ
	 */
	public Vector getVector() {
		return vc;
	}
	
	
	
	/**
	 * 式から全角スペース・半角スペースを削除する。引用符内のスペースは残す。
	 */
    private void delete() {
		char[] chFormula = szFormula.toCharArray();
		// The result can only shrink, so a buffer the size of the input always suffices.
		char[] chNewFormula = new char[chFormula.length];
		int iNewLen = 0, i = 0;
        byte bFlag = 0;

		for(i = 0; i < chFormula.length; i++) {
		    // bFlag toggles on each double quote before the space test, so the quote itself is
		    // copied and spaces up to the next quote are kept; `[1] + "a b"` becomes `[1]+"a b"`.
		    if((chFormula[i] == '\"') && (bFlag == 0)) {
		        bFlag = 1;
		    } else if((chFormula[i] == '\"') && (bFlag == 1)) {
		        bFlag = 0;
		    }
			// 32 is the ASCII space and 12288 the full-width ideographic space.
			if((chFormula[i] != 32) && (chFormula[i] != 12288)) {	// スペース以外の場合
			    chNewFormula[iNewLen] = chFormula[i];
			    iNewLen++;
			} else if(((chFormula[i] == 32) || (chFormula[i] == 12288)) && (bFlag == 1)) {
		        chNewFormula[iNewLen] = chFormula[i];
			    iNewLen++;
		    }
		}
		
		szFormula = new String(chNewFormula, 0, iNewLen);
	}
	
	
	/**
	 * 式を分解する
	 * 
	 * @throws RuntimeException ルールに従っていない時
	 */
	void divine() {
		char[] chFormula = szFormula.toCharArray();
		vc = new Vector();
		int iEnd = 0;
		byte bMinusFlag = 0;
		for(int i = 0; i < chFormula.length; i++) {
			// iEnd starts on the '[' itself, which the inner test allows, and each digit moves it
			// forward, while any other character throws. Running past the end raises
			// ArrayIndexOutOfBoundsException, which becomes the Not Close message. For "[12]+1" at
			// i=0, iEnd stops at 3, "12" becomes an operand, and i is set to 3, so the loop
			// resumes at '+'.
			if(chFormula[i] == (char)91) { // [(角カッコ）
				iEnd = i;
				try {
					while (chFormula[iEnd] != (char)93) {
						if((chFormula[iEnd] >= 48) && (chFormula[iEnd] <= 57)
						        || (chFormula[iEnd] == (char)91)) {
							iEnd++;	// 0-9の場合はループが進む
						} else {
							throw new RuntimeException("項目の番号の指定が不正です。");
						}
					}
					
					// True only when ']' directly follows '['.
					if (chFormula[iEnd - 1] == (char)91) {
						throw new RuntimeException("演算式の記述が不正です。:[ ]");	// []の中が空の場合
					}	
				} catch (ArrayIndexOutOfBoundsException aioobe) {
					throw new RuntimeException("演算式の記述が不正です。:Not Close ]");
				}
				vc.add(new CPPOPOperationOperand(
				        Integer.parseInt(new String(chFormula, i + 1, iEnd - i - 1))));
				i = iEnd;
				
			} else if(checkFourOpe(chFormula[i]) == 1) {	//四則演算子の場合
				vc.add(new CPPOPOperationFourOperator(chFormula[i]));
			
			} else if(checkParenOpe(chFormula[i]) == 1) {	//カッコの場合
				vc.add(new CPPOPOperationParenObject(chFormula[i]));
			
			} else if(((chFormula[i] >= 48) && (chFormula[i] <= 57)) || (chFormula[i] == 46)) {
				// Digits and '.' are gathered greedily, and the break stops at the end of the
				// text. For "3.5*2", the run is "3.5" and i becomes 2, so the loop resumes at '*'.
				// A lone "." throws below, and other malformed runs such as "1.2.3" are left to
				// BigDecimal, which throws NumberFormatException.
				iEnd = i;
				while (((chFormula[iEnd] >= 48) && (chFormula[iEnd] <= 57)) || (chFormula[iEnd] == 46)) {
					iEnd++;
					if (chFormula.length == iEnd) {
						break;
					}
				}
				if (new String(chFormula, i, iEnd - i).equals(".")) {
				    throw new RuntimeException("演算式の記述に不正があります。: ．しか存在しない");
				} else {
				    BigDecimal bd = new BigDecimal((new String(chFormula, i, iEnd - i)));
					vc.add(bd);
					i = iEnd - 1;
				}
			
			} else if (checkTotalOb(chFormula[i]) == 1) {
				vc.add(new CPPOPOperationTotalObject(chFormula[i]));
				// For this character the following character is skipped without any check, so the
				// token consumes two characters.
				if (chFormula[i] == 32207) {
					i++;
				}
				
			} else {
			    // Any character that matches no branch above ends parsing here.
			    throw new RuntimeException("演算式の記述に不正があります。: Divine Error");
			}
		}
	}
	
	
	/**
	 * 四則演算かどうかチェック
	 * @param chOp 対象字
	 * @return 四則演算だったら 1
	 */
	protected byte checkFourOpe(char chOp) {
		// ASCII codes for '+', '-', '*' and '/'.
		if((chOp == 43) || (chOp == 45) || (chOp == 42) || (chOp == 47)) {
			return 1;
		} else {
			return 0;
		}
	}
	
	/**
	 * カッコかどうかチェック
	 * @param chOp 対象字
	 * @return カッコ だったら 1
	 */
	protected byte checkParenOpe(char chOp) {
		// ASCII codes for '(' and ')'.
		if((chOp == 40) || (chOp == 41)) {
			return 1;
		} else {
			return 0;
		}
	}
	
	
	/**
	 * 総度数関連か 
	 * @param chOp 対象字
	 * @return 総度数関連だったら 1
	 */
	protected byte checkTotalOb(char chOp) {
		if(chOp == 38598 || chOp == 32207) {
			return 1;
		} else {
			return 0;
		}
	}
	
	
	/**
	 * 文頭と末が正しい記述になっているかをチェック
	 * @throws RuntimeException 式が正しくない場合
	 */
	protected void checkStartEndChar() {
	    char[] chFor = szFormula.toCharArray();
	    
	    // The first character must be one of the listed ones; anything else throws before divine
	    // runs.
	    if((chFor[0] != '-') && (chFor[0] != '[') && (chFor[0] != '(') && (chFor[0] != '\"')
	            && (chFor[0] != 'L') && (chFor[0] != 'R') && (chFor[0] != 'M') && (chFor[0] != 32207)
	            && (chFor[0] < '0' || chFor[0] > '9') && (chFor[0] != '.')) {  // - [ ( " L R M 総 0-9 .
	        throw new RuntimeException("演算式の記述に不正があります。: 演算式頭に不正");
	    }
	    
	    if((chFor[chFor.length - 1] != ']') && (chFor[chFor.length - 1] != ')') //  ] ) " } 0-9 . 集
	            && (chFor[chFor.length - 1] != '\"') && (chFor[chFor.length - 1] != '}')
	            && (chFor[chFor.length - 1] < '0' || chFor[chFor.length - 1] > '9')
	            && (chFor[chFor.length - 1] != '.') && (chFor[chFor.length - 1] != 38598)) {

	        throw new RuntimeException("演算式の記述に不正があります。: 演算式後に不正");
	    }
	}

}
