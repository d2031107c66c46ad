/*
 * Checks the shape of a token vector before evaluation and throws RuntimeException at the first
 * rule broken. checkForm copies the input into TargetVC and reads it through getVec. The checks
 * run in this order: first and last tokens are not operators, the counts of parenthesis codes 20
 * and 21 match, no two operators and no two operands are adjacent, and the neighbours of each
 * arithmetic, comparison or logic operator have allowed types. Returning normally means every
 * check passed.
 */
package jp.co.dalvalio.pp;

import java.util.Vector;

/**
 * 書式チェック
 */

class CPPOPOperationFormDisc{

    /**
     * 書式チェック
     *
     * @param o_TargetVC   演算対象ベクター
     * @return void
     */
    void checkForm(Vector o_TargetVC){
    	// A shallow copy is kept in the field, so getVec reads a snapshot of the caller's vector,
    	// and the copy remains in TargetVC after the call.
    	TargetVC = (Vector)o_TargetVC.clone();
        // An empty vector is not handled separately: getVec(0) below then throws
        // ArrayIndexOutOfBoundsException from Vector.get.
        int iVecSize = TargetVC.size();

        //  最初のベクター要素
        Object obStart = getVec(0);
        // Since no operator can be first or last, the type checks at the end can read the tokens
        // at index-1 and index+1 around any operator without leaving the vector.
        if( (obStart instanceof CPPOPOperationFourOperator) ||  //  四則演算子
            (obStart instanceof CPPOPOperationCompOperator) ||  //  比較演算子
            (obStart instanceof CPPOPOperationLogicOperator)){  //  論理演算子

            throw new RuntimeException("演算式の記述に不正があります。: 文頭が演算子");
        }else{
            //ok
        }
        //  最後のベクター要素
        Object obEnd = getVec(iVecSize-1);
        if( (obEnd instanceof CPPOPOperationFourOperator) ||  //  四則演算子
            (obEnd instanceof CPPOPOperationCompOperator) ||  //  比較演算子
            (obEnd instanceof CPPOPOperationLogicOperator)){  //  論理演算子

            throw new RuntimeException("演算式の記述に不正があります。: 文末が演算子");
        }else{
            //ok
        }


        // Codes 20 and 21 are counted over the whole vector and only the totals are compared: two
        // of each pass, while two 20s and one 21 throw.
        int iLParen = 0;
        int iRParen = 0;

        for( int iVecCounter=0; iVecCounter<iVecSize; iVecCounter++ ){
            if( getVec(iVecCounter) instanceof CPPOPOperationParenObject ){
                int iOpNo = ((CPPOPOperationParenObject)getVec(iVecCounter)).getOpNo();
                if( iOpNo == 20 ){
                    iLParen += 1;
                }else if( iOpNo == 21 ){
                    iRParen += 1;
                }
            }
        }

        if( iLParen != iRParen ){
            throw new RuntimeException("演算式の記述に不正があります。: ( の数が合わない");
        }



        int iCompFourCounter;
        // The condition stops at index size-2, so each pair (i, i+1) exists; a single-token vector
        // runs no iterations.
        for( iCompFourCounter = 0;
                iCompFourCounter < iVecSize && iCompFourCounter+1 != iVecSize;
                        iCompFourCounter++ ){

            Object obNow  = getVec(iCompFourCounter);
            Object obNext = getVec(iCompFourCounter+1);

            if( ( (obNow instanceof CPPOPOperationCompOperator) ||
                  (obNow instanceof CPPOPOperationFourOperator) ||
                  (obNow instanceof CPPOPOperationLogicOperator)) &&
                  ((obNext instanceof CPPOPOperationCompOperator) ||
                   (obNext instanceof CPPOPOperationFourOperator) ||
                   (obNext instanceof CPPOPOperationLogicOperator))
              ){
                throw new RuntimeException("演算式の記述に不正があります。: 演算子が続く");
            }
        }

        if( iVecSize > 1 ){
            for( int iOperandCounter = 0;
            		iOperandCounter < iVecSize && iOperandCounter+1 != iVecSize;
                            iOperandCounter++ ){

                Object obNow = getVec(iOperandCounter);
                Object obNext = getVec(iOperandCounter+1);

                // String, Double, Boolean and CPPOPOperationOperand tokens count as operands here,
                // so 3.0 followed directly by "a" throws.
                if(  ((obNow  instanceof String ) ||
                      (obNow  instanceof Double ) ||
                      (obNow  instanceof CPPOPOperationOperand) ||
                      (obNow  instanceof Boolean)) &&
                     ((obNext instanceof String ) ||
                      (obNext instanceof Double ) ||
                      (obNext instanceof CPPOPOperationOperand) ||
                      (obNext instanceof Boolean) )
                   ){
                    throw new RuntimeException("演算式の記述に不正があります。: 演算対象が続く");
                }else{
                    // ok
                }
            }
        }

        // For each operator, t1 and t2 are its left and right neighbours. Neighbour types not
        // named in a branch, such as parenthesis objects, pass without a check.
        for( int iCalSetCounter = 0;
                iCalSetCounter < iVecSize && iCalSetCounter+1 != iVecSize;
                        iCalSetCounter++ ){
            Object t1;
            Object t2;

            if( getVec(iCalSetCounter) instanceof CPPOPOperationFourOperator ){
                t1 = getVec(iCalSetCounter-1);
                t2 = getVec(iCalSetCounter+1);
                // A String or Boolean left operand throws. When the left is a Double or
                // CPPOPOperationOperand, a String or Boolean right operand throws, as in 2.0 +
                // "a".
                if( t1 instanceof String ){
                    throw new RuntimeException("演算式の記述に不正があります。: 四則演算対象1がString");
                }else if( t1 instanceof Double ){
                    if( t2 instanceof String ||
                        t2 instanceof Boolean ){
                        throw new RuntimeException("演算式の記述に不正があります。: 四則演算対象2がString or Bool");
                    }else if( t2 instanceof Double ){
                    }else if( t2 instanceof CPPOPOperationOperand ){
                    }
                }else if( t1 instanceof CPPOPOperationOperand ){
                    if( t2 instanceof String ||
                        t2 instanceof Boolean ){
                        throw new RuntimeException("演算式の記述に不正があります。: 四則演算対象2がString or Bool");
                    }else if( t2 instanceof Double ){
                    }else if( t2 instanceof CPPOPOperationOperand ){
                    }
                }else if( t1 instanceof Boolean ){
                    throw new RuntimeException("演算式の記述に不正があります。: 四則演算対象が Bool");
                }
            }else if( getVec(iCalSetCounter) instanceof CPPOPOperationCompOperator ){
                t1 = getVec(iCalSetCounter-1);
                t2 = getVec(iCalSetCounter+1);
                // String may meet String or CPPOPOperationOperand, Double may meet Double or
                // CPPOPOperationOperand, and CPPOPOperationOperand may meet anything but Boolean.
                // "a" = 2.0, 2.0 = "a" and any Boolean on the left throw, for every CompOperator
                // code including 19.
                if( t1 instanceof String ){
                    if( t2 instanceof String ){
                    	//比較 OK
                    }else if( t2 instanceof CPPOPOperationOperand ){
                    	//比較 OK
                    }else if( t2 instanceof Double ||
                    		  t2 instanceof Boolean ){
                        throw new RuntimeException("演算式の記述に不正があります。: 比較演算対象2がDouble or Bool");
                    }else{
                    	//比較 OK 
                    }
                }else if( t1 instanceof Double ){
                // 数値同士は OK
                    if( t2 instanceof String ||
                        t2 instanceof Boolean ){
                        throw new RuntimeException("演算式の記述に不正があります。: 比較演算対象2がString or Bool");
                    }else if( t2 instanceof Double ){
                    }else if( t2 instanceof CPPOPOperationOperand ){
                    }

                }else if( t1 instanceof CPPOPOperationOperand ){
                    if( t2 instanceof String ||
                        t2 instanceof Double ||
                        t2 instanceof CPPOPOperationOperand ){
                    	//比較 OK
                    }else if( t2 instanceof Boolean ){
                        throw new RuntimeException("演算式の記述に不正があります。: 比較演算対象2が Bool");
                    }else{
                    	//比較 OK 
                    }
                }else if( t1 instanceof Boolean ){
                    throw new RuntimeException("演算式の記述に不正があります。: 比較演算対象が Bool");

                }

            }else if( getVec(iCalSetCounter) instanceof CPPOPOperationLogicOperator ){
                t1 = getVec(iCalSetCounter-1);
                t2 = getVec(iCalSetCounter+1);
                // Each neighbour of a logic operator must be a Boolean or a parenthesis object:
                // true followed by the operator and then a parenthesis passes, while 2.0 beside
                // the operator throws.
                if( (t1 instanceof Boolean && t2 instanceof Boolean) ||
                    (t1 instanceof CPPOPOperationParenObject && t2 instanceof Boolean) ||
                    (t1 instanceof Boolean && t2 instanceof CPPOPOperationParenObject) ||
                    (t1 instanceof CPPOPOperationParenObject && t2 instanceof CPPOPOperationParenObject)
                ){

                }else{
                    throw new RuntimeException("演算式の記述に不正があります。: 論理演算対象が Bool ではない");
                }
            }
        }
    }

    /**
     * ベクターゲット
     *
     * @param iMyVectorNo
     * @return Object
     */
    private Object getVec(int iMyVectorNo){
        // Uses Vector.get, so an index outside 0 to size-1 throws ArrayIndexOutOfBoundsException.
        return TargetVC.get(iMyVectorNo);
    }


    /**
     * ベクター
     */
    private Vector TargetVC;

}
