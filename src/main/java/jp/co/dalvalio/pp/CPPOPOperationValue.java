/*
 * Integer codes the token classes store in place of operator characters: 1–4 arithmetic, 10–19
 * comparison and logic, 20–21 parentheses, 30–31 totals.
 */
package jp.co.dalvalio.pp;

public class CPPOPOperationValue
{
    static final int iAddition          = 1;
    static final int iSubtraction       = 2;

    static final int iMultiplication    = 3;
    static final int iDivision          = 4;

    static final int iEqual             = 10;

    static final int iLComp             = 11;

    static final int iRComp             = 12;
    /**
     * The codes CPPOPOperationLogicOperator stores for '|' and '&'.
     */
    static final int iOr                = 13;
    static final int iAnd               = 14;

    static final int iAbove             = 15;
    static final int iFollow            = 16;
    static final int iDiffer            = 17;
    static final int iCol               = 19;

    static final int iLParenthesis      = 20;
    static final int iRParenthesis      = 21;

    static final int iTotal             = 30;
    static final int iAllTotal          = 31;
}
