/*
 * Holds '|' or '&' as the CPPOPOperationValue code iOr or iAnd; other characters leave 0, and
 * setOpNo can replace it.
 */
package jp.co.dalvalio.pp;

public class CPPOPOperationLogicOperator
{
private int iOp;

    CPPOPOperationLogicOperator( char chOp )
    {
        if( chOp == '|' )       this.iOp = CPPOPOperationValue.iOr;
        else if( chOp == '&' )  this.iOp = CPPOPOperationValue.iAnd;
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
