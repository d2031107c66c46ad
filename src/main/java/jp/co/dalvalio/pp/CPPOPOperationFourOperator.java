/*
 * Holds one arithmetic operator as a CPPOPOperationValue code: '+', '-', '*', '/' map to iAddition
 * through iDivision, any other character leaves 0, and setOpNo replaces the code.
 */
package jp.co.dalvalio.pp;

public class CPPOPOperationFourOperator
{
private int iOp;

    CPPOPOperationFourOperator( char chOp )
    {
        if( chOp == '+' ) this.iOp = CPPOPOperationValue.iAddition;
        else if( chOp == '-' ) this.iOp = CPPOPOperationValue.iSubtraction;
        else if( chOp == '*' ) this.iOp = CPPOPOperationValue.iMultiplication;
        else if( chOp == '/' ) this.iOp = CPPOPOperationValue.iDivision;
    }

    void setOpNo( int iNewOp )
    {
         this.iOp = iNewOp;
    }

    int getOpNo()
    {
         return( this.iOp );
    }

}
