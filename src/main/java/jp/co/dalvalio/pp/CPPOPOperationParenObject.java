/*
 * Holds '(' or ')' as iLParenthesis or iRParenthesis from CPPOPOperationValue; other characters
 * leave 0, replaceable with setOpNo.
 */
package jp.co.dalvalio.pp;

public class CPPOPOperationParenObject
{
    private int iOp;

    CPPOPOperationParenObject( char chOp )
    {
        if( chOp == '(' ) iOp = CPPOPOperationValue.iLParenthesis;
        else if( chOp == ')' ) iOp = CPPOPOperationValue.iRParenthesis;
    }

    void setOpNo( int iNewOp )
    {
        iOp = iNewOp;
    }

    int getOpNo()
    {
        return( iOp );
    }
}
