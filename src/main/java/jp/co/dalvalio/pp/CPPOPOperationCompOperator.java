/*
 * Turns a comparison operator, given as one character or a two-character string, into the operator
 * number that the comparison methods of CPPOPOperationCal switch on, with 19 for ':'.
 */
package jp.co.dalvalio.pp;

/**
 * 比較演算子
 */

public class CPPOPOperationCompOperator{

    /**
     * コンストラクタ
     *
     * @param chOp '=', '<', '>', ':'
     */
    CPPOPOperationCompOperator(char chOp){
        // Any other character leaves iOp at its default 0 (Undefined).
        if( chOp == '=' ){
            iOp = 10;
        }else if( chOp == '<' ){
            iOp = 11;
        }else if( chOp == '>' ){
            iOp = 12;
        }else if( chOp == ':' ){
            iOp = 19;
        }
    }

    /**
     * コンストラクタ
     *
     * @param szOp ">=", "<>", "<="
     */
    CPPOPOperationCompOperator(String szOp){
        // Only these three strings are recognised: "==" or "!=" leave iOp at 0, and a null szOp
        // throws NullPointerException.
        if( szOp.equals(">=") ){
            iOp = 15;
        }else if( szOp.equals("<>") ){
            iOp = 17;
        }else if( szOp.equals("<=") ){
            iOp = 16;
        }
    }


    /**
     * 比較演算子番号セット
     *
     * @return void
     */
    void setOpNo(int iNewOp){
        // No range check is made, so any number can be stored, including ones outside the listed
        // codes.
        iOp = iNewOp;
    }


    /**
     * 比較演算子番号ゲット
     *
     * @return 比較演算子番号
     */
    int getOpNo(){
        return iOp;
    }


    /**
     * 比較演算子番号
     *      0: Undefined
     *     10: =
     *     11: <
     *     12: >
     *     15: >=
     *     16: <=
     *     17: <>
     *     19: :
     */
    private int iOp;
}
