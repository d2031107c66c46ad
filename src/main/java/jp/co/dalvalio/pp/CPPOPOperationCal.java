/*
 * Evaluates single binary steps of an expression, each chosen by an integer operator number:
 * arithmetic on doubles (1 to 4), comparison of strings or doubles (10, 11, 12, 15, 16, 17) and
 * boolean or/and (13, 14). doFour and the doComparison overloads use no settings. doFourEx and
 * doComparisonEx take a CPPPropertiesEnv. When it is non-null and reports the
 * "printproforpdfoption" property, its values decide infinity, division by zero and
 * number-versus-empty-string comparisons. doComparisonEx passes same-class String or Double pairs
 * to the plain overloads and handles only the mixed String/Double case itself.
 */
package jp.co.dalvalio.pp;

/**
 * 計算演算機能
 */

public class CPPOPOperationCal{

    /**
     * 四則演算（戻り値 Double）ＣＬ
     * @param dA 演算対象1
     * @param dB 演算対象2
     * @param iOpNo オペレーション番号
     *      1: ＋ 2: − 3: × 4: ÷
     * @param ppprop ＣＰＰＰＲＯＰＥＮＶオブジェクト
     * @return 演算結果
     */
    static double doFourEx(double dA, double dB, int iOpNo, CPPPropertiesEnv ppprop){
        // Stays 0.0 for an operator number outside 1 to 4, so iOpNo 5 with finite operands returns
        // 0.0.
        double dReturnValue = 0.0;
        //phiと∞

        if( ppprop != null &&
            ppprop.IsPropertyFileExist("printproforpdfoption") == 1 ){
            // Both operands are replaced through the settings first, so the infinity test below
            // sees the replaced values, not the caller's.
            dA = ppprop.getFourArithmeticOperationPhiReplacedAsdouble(dA);
            dB = ppprop.getFourArithmeticOperationPhiReplacedAsdouble(dB);
        }

        // When either operand is positive infinity, the operator number is ignored and the
        // settings supply the whole result; negative infinity does not take this path and is
        // computed normally.
        if( ppprop != null &&
            ppprop.IsPropertyFileExist("printproforpdfoption") == 1 &&
            (dA == Double.POSITIVE_INFINITY || dB == Double.POSITIVE_INFINITY) ){
            return ppprop.getFourArithmeticOperationResultPhiandphiOrR(dA,dB);
        }

        switch (iOpNo){
            case 1: //  「 + 」
                dReturnValue = dA + dB;
                break;
            case 2: //  「 - 」
                dReturnValue = dA - dB;
                break;
            case 3: //  「 * 」
                dReturnValue = dA * dB;
                break;
            case 4: //  「 / 」
                // Plain IEEE division: without settings, 6/0 gives positive infinity, -6/0 gives
                // negative infinity and 0/0 gives NaN, and these are returned unchanged.
                dReturnValue = dA / dB;

                if( ppprop != null &&
                    ppprop.IsPropertyFileExist("printproforpdfoption") == 1 ){
                    // dB == 0.0 is also true for -0.0, so both zeros take the configured value.
                    if( dB == 0.0 ){
                        // The configured value replaces the IEEE result and is returned as is, so
                        // "phi" (positive infinity) is not turned into NaN by the next step.
                        return ppprop.getDivdedByZeroAsdouble();
                    }
                }
                break;
            default:
                break;
        }

        // With the option on, an infinite result becomes NaN: 1e308 * 10 overflows to positive
        // infinity and NaN is returned. Without settings, the infinity is returned.
        if( ppprop != null &&
            ppprop.IsPropertyFileExist("printproforpdfoption") == 1 &&
            (dReturnValue == Double.POSITIVE_INFINITY || dReturnValue == Double.NEGATIVE_INFINITY) ){
            dReturnValue = Double.NaN;
        }

        return dReturnValue;
    }


    /**
     * 四則演算（戻り値 Double）
     * @param dA 演算対象1
     * @param dB 演算対象2
     * @param iOpNo オペレーション番号
     * @return 演算結果
     */
    static double doFour(double dA, double dB, int iOpNo){
        // Passing null settings skips every option branch in doFourEx, so the result is plain IEEE
        // arithmetic, with 0.0 for unknown operator numbers.
        return doFourEx(dA,dB,iOpNo,null);
    }


    /**
     * 比較演算ＣＬ（戻り値 Boolean）
     * @param objLeft 演算対象1
     * @param objRight 演算対象2
     * @param iOpNo オペレーション番号
     * @param ppprop ＣＰＰＰＲＯＰＥＮＶオブジェクト
     * @return 演算結果
     */
    static boolean doComparisonEx(Object objLeft, Object objRight, int iOpNo, CPPPropertiesEnv ppprop){
        boolean blReturn = false;

        // A null operand makes getClass throw NullPointerException before any comparison.
        Class clsLeft  = objLeft.getClass();
        Class clsRight = objRight.getClass();

        // 同じクラスの場合は、同じ比較を行う
        if( clsLeft.getName().equals(clsRight.getName()) ){
            // Same-class String or Double pairs go to the overloads. Any other shared class, such
            // as two Booleans, falls through and is rejected further down, by the class check
            // under the option or by the final exception.
            if( objLeft instanceof String ){
                return doComparison((String)objLeft,(String)objRight,iOpNo);
            }else if( objLeft instanceof Double ){
                return doComparison(((Double)objLeft).doubleValue(), ((Double)objRight).doubleValue(), iOpNo);
            }
        }

        if( clsLeft.getName().equals(clsRight) ){
            throw new RuntimeException("演算式実行時エラー/ 未サポートクラス/ "+clsLeft.getClass());
        }
        // A mixed String/Double pair is only accepted with the option set; otherwise the exception
        // at the end of the method is thrown.
        if( ppprop != null && ppprop.IsPropertyFileExist("printproforpdfoption") != 0 ){
            if( (objLeft instanceof Double || objLeft instanceof String) == false ){
                throw new RuntimeException("演算式実行時エラー/ 未サポートクラス/ "+clsLeft.getClass());
            }
            if( (objRight instanceof Double || objRight instanceof String) == false ){
                throw new RuntimeException("演算式実行時エラー/ 未サポートクラス/ "+clsRight.getClass());
            }

            boolean leftdblObj = false;
            String  strObj     = null;
            Double  dblObj     = null;

            // Whichever side is the String becomes strObj, so "" = 3.0 and 3.0 = "" are judged the
            // same way.
            if( objLeft instanceof String ){
                strObj = (String)objLeft;
                dblObj = (Double)objRight;
            }else{
                strObj = (String)objRight;
                dblObj = (Double)objLeft;
                leftdblObj = true;
            }

            // Only the empty string may be compared with a number; "a" = 3.0 throws here.
            if( strObj.length() >= 1 ){
                throw new RuntimeException("演算式の記述に不正があります。: 比較演算で長さ0でない文字列と数値を比較");
            }


            // 数値が∞以外の場合は数値と空文字列の比較設定を参照し、決まらなければ∞の場合と同じ判定を行う
            if( dblObj.doubleValue() != Double.POSITIVE_INFINITY ){
                // NaN and negative infinity are rejected outright, so only finite values reach the
                // settings switch below.
                if( dblObj.isNaN() ){
                    throw new RuntimeException("演算値にNaNがセットされています: 比較演算でNaNチェック");
                }else if( dblObj.doubleValue() == Double.NEGATIVE_INFINITY ){
                    throw new RuntimeException("演算値にNegativeInfinityがセットされています: 比較演算でNegativeInfinityチェック");
                }
                // Operators other than 10 (=) and 17 (<>), such as < between "" and 5.0, throw
                // before any setting is read.
                switch (iOpNo){
                    case 10     :{
                        // Example: "" = 5.0 with this setting returning "true" gives true without
                        // reading the infinity settings; "entirefalse" throws.
                        if( ppprop.getEqualOperationNumberWithEmpty().equals("entirefalse") ){
                            throw new RuntimeException("comarison_operation_number_with_emptyにENTIREFALSEがセットされています: プロパティ値チェック(ENTIREFALSE)");
                        }else if( ppprop.getEqualOperationNumberWithEmpty().equals("false") ){
                            return false;
                        }else if( ppprop.getEqualOperationNumberWithEmpty().equals("true") ){
                            return true;
                        }
                        break;
                    }
                    case 17  :{
                        if( ppprop.getNotequalOperationNumberWithEmpty().equals("entirefalse") ){
                            throw new RuntimeException("m_strNotequalOperationNumberWithEmptyにENTIREFALSEがセットされています: プロパティ値チェック(ENTIREFALSE)");
                        }else if( ppprop.getNotequalOperationNumberWithEmpty().equals("false") ){
                            return false;
                        }else if( ppprop.getNotequalOperationNumberWithEmpty().equals("true") ){
                            return true;
                        }
                        break;
                    }
                    default:{
                        throw new RuntimeException("演算式の記述に不正があります。: 比較演算で文字列と数値を比較");
                    }
                }
            }

            // Reached directly for positive infinity, or for a finite number whose setting was not
            // "true", "false" or "entirefalse". Here only "true" or "false" are accepted and any
            // other value throws.
            switch (iOpNo){
                case 10     :{
                    if( ppprop.getEqualOperationWithEmptyPhi().equals("true") ){
                        blReturn = true;
                    }else if( ppprop.getEqualOperationWithEmptyPhi().equals("false") ){
                        blReturn = false;
                    }else{
                        throw new RuntimeException("演算式の記述に不正があります。: 比較演算で文字列と数値を比較");
                    }
                    break;
                }
                case 17  :{
                    if( ppprop.getNotEqualOperationWithEmptyPhi().equals("true") ){
                        blReturn = true;
                    }else if( ppprop.getNotEqualOperationWithEmptyPhi().equals("false") ){
                        blReturn = false;
                    }else{
                        throw new RuntimeException("演算式の記述に不正があります。: 比較演算で文字列と数値を比較");
                    }
                    break;
                }
                default:{
                    throw new RuntimeException("演算式の記述に不正があります。: 比較演算で文字列と数値を比較");
                }
            }

            if( strObj.length() >= 1 ){
                throw new RuntimeException("演算式の記述に不正があります。: 比較演算で長さ0でない文字列と数値を比較");
            }

            return blReturn;
        }

        // Reached only when the option is not set, so every mixed String/Double pair and every
        // unsupported class pair ends here.
        throw new RuntimeException("演算式の記述に不正があります。 : 比較演算 ("
                +clsLeft.getName()+", "+clsRight.getName()+")");
    }


    /**
     * 比較演算（戻り値 Boolean） 文字列
     * @param szA 演算対象1
     * @param szB 演算対象2
     * @param iOpNo オペレーション番号
     * @return 演算結果
     */
    static boolean doComparison(String szA, String szB, int iOpNo){
        boolean blReturn = false;
        // Only = and <> are defined for strings, using case-sensitive equals. The ordering
        // operators throw, and any other number, such as 13, returns false.
        switch (iOpNo){
            case 10: //  「 = 」
                blReturn = szA.equals(szB);
                break;
            case 11: //  「 < 」
                throw new RuntimeException("演算式の記述に不正があります。: 比較演算 String < String");
            case 12: //  「 > 」
                throw new RuntimeException("演算式の記述に不正があります。: 比較演算 String > String");
            case 15: //  「 >= 」
                throw new RuntimeException("演算式の記述に不正があります。: 比較演算 String >= String");
            case 16: //  「 <= 」
                throw new RuntimeException("演算式の記述に不正があります。: 比較演算 String <= String");
            case 17: //  「 <> 」
                blReturn = !(szA.equals(szB));
                break;
            default:
                break;
        }
        return blReturn;
    }


    /**
     * 比較演算（戻り値 Boolean） Double
     * @param dA 演算対象1
     * @param dB 演算対象2
     * @param iOpNo オペレーション番号
     * @return 演算結果
     */
    static boolean doComparison(double dA, double dB, int iOpNo){
        boolean blReturn = false;
        // A NaN operand gives false for every operator except 17, since NaN <> NaN is true under
        // IEEE rules; -0.0 = 0.0 is true, and unknown numbers return false.
        switch (iOpNo){
            case 10: //  「 = 」
                blReturn = dA == dB;
                break;
            case 11: //  「 < 」
                blReturn = dA < dB;
                break;
            case 12: //  「 > 」
                blReturn = dA > dB;
                break;
            case 15: //  「 >= 」
                blReturn = dA >= dB;
                break;
            case 16: //  「 <= 」
                blReturn = dA <= dB;
                break;
            case 17: //  「 <> 」
                blReturn = dA != dB;
                break;
            default:
                break;
        }
        return blReturn;
    }


    /**
     * 論理演算（戻り値 Boolean）
     * @param blA 演算対象1
     * @param blB 演算対象2
     * @param iOpNo オペレーション番号
     * @return 演算結果
     */
    static boolean doLogic(boolean blA, boolean blB, int iOpNo){
        boolean blReturn = false;
        // Both operands arrive already evaluated, so neither operator skips any work; any other
        // number, including a comparison code, yields false.
        switch (iOpNo){
            case 13: //  「 | 」
                blReturn = blA || blB;
                break;
            case 14: //  「 & 」
                blReturn = blA && blB;
                break;
            default:
                break;
        }
        return blReturn;
    }
}
