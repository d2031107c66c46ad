/*
 * Holds the numbers parsed from the body of an L{...}, R{...} or M{...} term: type 0, 1 or 2, a
 * target field from the first item, a start number for M only, and an end number from the last
 * item.
 */
package jp.co.dalvalio.pp;

public class CPPOPOperationLog
{
private byte bLogType;
private int  iTargetFieldNo;
private int  iStartLogNo;
private int  iEndLogNo;



    // Parses the comma-separated body of an L{...}, R{...} or M{...} term
    CPPOPOperationLog( char chType , String szLogFormula )
    {
        // iStCounter starts at 1 so the first item's first character is skipped.
        int     iCounter=0, iStCounter=1 ,iBCounter=0;
        int     iBlockNum=1;
        char    chFormula[] , chAr[];
        String  sz;


        if( chType == 'L' ) bLogType = 0;
        else if( chType == 'R' ) bLogType = 1;
        else if( chType == 'M' )
        {
             bLogType = 2;
             // M has one more item before the last, so it starts with two to read.
             iBlockNum = 2;
        }

        chFormula = szLogFormula.toCharArray();

            do
            {
                // For L or R, "[3],5" gives target 3 and end 5; for M, "[3],1,5" gives target 3,
                // start 1, end 5. The first item loses its first and last characters, so "[3]"
                // yields 3.
                if( chFormula[ iCounter ] == ',' )
                {
                    if( bLogType == 2 && iBlockNum == 2 )
                    {
                        iTargetFieldNo = Integer.parseInt( new String( chFormula ,iStCounter,(iCounter-iStCounter-1) ) );
                        iBlockNum = 1;
                        iStCounter = iCounter+1;
                    }
                    else if( iBlockNum == 1 )
                    {
                        if( bLogType == 2 )
                        {
                            iStartLogNo = Integer.parseInt( new String( chFormula ,iStCounter,(iCounter-iStCounter) ) );
                            iBlockNum = 0;
                            iStCounter = iCounter+1;
                        }
                        else if( bLogType == 0 || bLogType == 1 )
                        {
                            iTargetFieldNo = Integer.parseInt( new String( chFormula ,iStCounter,(iCounter-iStCounter-1) ) );
                            iBlockNum = 0;
                            iStCounter = iCounter+1;
                        }
                    }

                }
                iCounter++;
            }while( iCounter < chFormula.length );

            // Everything after the last split comma is the end number.
            sz = new String( chFormula , iStCounter , (iCounter-iStCounter) );
            chAr = sz.toCharArray();
            for( int iA = 0;iA < chAr.length; iA++ )
            {
                if( chAr[ iA ] < '0' && chAr[ iA ] > '9' )
                {
                    throw new RuntimeException("演算式の記述に不正があります。: LRM の値エラー");
                }
            }
            iEndLogNo = Integer.parseInt( new String( chFormula , iStCounter , (iCounter-iStCounter) ) );

            // For M a start of zero or less becomes 1, so "[3],0,5" starts at 1.
            if( bLogType == 2 && this.iStartLogNo <= 0 ) this.iStartLogNo = 0x1;

    }

    byte getLogType()
    {
        return( this.bLogType );
    }

    int getTargetFieldNo()
    {
        return( this.iTargetFieldNo );
    }

    int getEndLogNo()
    {
        return( this.iEndLogNo );
    }

    int getStartLogNo()
    {
        return( this.iStartLogNo );
    }
}
