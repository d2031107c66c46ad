/*
 * Stores the number written in [n] as a 0-based field index: [1] gives 0, [12] gives 11.
 */
package jp.co.dalvalio.pp;

public class CPPOPOperationOperand
{
    private int iFieldNo;

    CPPOPOperationOperand( int iOperand )
    {
        this.iFieldNo = iOperand - 1;
    }

    public int getFieldNo()
    {
        return( this.iFieldNo );
    }

}
