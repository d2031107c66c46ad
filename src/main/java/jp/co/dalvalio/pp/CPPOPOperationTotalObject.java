/*
 * Holds 集 or 総 as iTotal or iAllTotal from CPPOPOperationValue; other characters leave 0,
 * replaceable with setOpNo.
 */
package jp.co.dalvalio.pp;

public class CPPOPOperationTotalObject
{
    private int iOp;

    CPPOPOperationTotalObject( char ch )
    {
        if( ch == '集' ) iOp = CPPOPOperationValue.iTotal;
        else if( ch == '総' ) iOp = CPPOPOperationValue.iAllTotal;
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
