/*
 * Tokenizes like CPPOPOperationFormula, with the same token kinds, but with different rules for
 * signs and strings. Its startMain runs this class's own delete and divine; the parent's are
 * private, so these are separate methods, not overrides, and only this startMain reaches them. A
 * '-' acting as a sign is folded into the next number, with a '+' token inserted when needed.
 * Quoted text uses a doubled quote, not a backslash, for a literal quote. The fields vc and
 * szFormula and checkStartEndChar come from the parent.
 */
package jp.co.dalvalio.pp;

import java.util.Vector;

public class CPPOPOperationFormulaOB extends CPPOPOperationFormula
{

    /**
     * Same steps and order as the parent's startMain, but dispatching to this class's delete and
     * divine.
     */
    public void startMain()
    {
        delete();

        if( this.szFormula.length() == 0 )  throw new RuntimeException( "演算式が 空 です。" );

        checkStartEndChar();

        divine();
    }


    // Removes half- and full-width spaces, except inside quoted strings
    private void delete()
    {
        char chFormula[],chNewFormula[];
        int iCounterA=0;
        byte bFlag=0;

        chFormula = this.szFormula.toCharArray();
        chNewFormula = new char[ chFormula.length ];

        for( int iCounterB = 0; iCounterB < chFormula.length; iCounterB++ )
        {
            // Every quote toggles bFlag with no backslash check; a doubled quote toggles twice and
            // leaves the state unchanged, so in "a ""b"" c" both spaces are kept.
            if( chFormula[ iCounterB ] == '"'  && bFlag == 0 ) bFlag = 1;
            else if( chFormula[ iCounterB ] == '"'  && bFlag == 1 ) bFlag = 0;


            if( chFormula[ iCounterB ] != ' ' && chFormula[ iCounterB ] != '　' )
            {
                chNewFormula[ iCounterA ] = chFormula[ iCounterB ];
                iCounterA++;
            }
            else if( ( chFormula[ iCounterB ] == ' ' || chFormula[ iCounterB ] == '　' ) && bFlag == 1 )
            {
                chNewFormula[ iCounterA ] = chFormula[ iCounterB ];
                iCounterA++;
            }
        }
        this.szFormula = new String( chNewFormula , 0 , iCounterA );
    }


    void divine()
    {
        double dValue;
        String szData;
        char chFormula[];
        int i,end;
        // Set when a '-' is read as a sign; the number branch applies it and resets it.
        byte bMinusFlag=0;

            chFormula = this.szFormula.toCharArray();

            this.vc = new Vector();

            OPELANDOUT:
            for( i = 0; i < chFormula.length; i++ )
            {
             // Same [n] handling as the parent: digits only up to ']', "[]" and an unclosed '['
             // rejected, [12] giving CPPOPOperationOperand(12).
             if( chFormula[ i ] == '[' )
             {
               end = i;
               try{
                   while( chFormula[ end ] != ']' )
                   {
                       if( ( chFormula[ end ] < '0' || chFormula[ end ] > '9' ) && chFormula[ end ] != '[' )
                       {
                           throw new RuntimeException( "項目の番号の指定が不正です。" );
                       }
                       end++;
                   }
                   if( chFormula[ end-1 ] == '[' ) throw new RuntimeException( "演算式の記述が不正です。:[ ]" );
               }
               catch( ArrayIndexOutOfBoundsException aioobe ){ throw new RuntimeException( "演算式の記述が不正です。:Not Close ]" ); }

               this.vc.add( new CPPOPOperationOperand(Integer.parseInt(  new String( chFormula , i+1 , end-i-1 ) )) );
               i = end;
               continue OPELANDOUT;
             }
             else if( checkFourOpe( chFormula[ i ] ) == 1 )
             {
               // A unary minus before a digit is folded into the following number
               if(  chFormula[ i ] == '-' )
               {
                   // '-' is a sign at the start or after any non-digit, including ']' and ')',
                   // when a digit follows; reading i + 1 is in range because a formula never ends
                   // in '-'.
                   if(  i == 0 || ( chFormula[ i-1 ] < '0'  ||  chFormula[ i-1 ] > '9' ) )
                   {
                       if(  i < chFormula.length  &&
                                    chFormula[ i +1 ] >= '0'  && chFormula[ i +1 ] <= '9' )
                       {
                           bMinusFlag = 1;

                           if( i > 0 )
                           {
                               // After a value-like character a '+' is emitted: "[1]-2" gives [1],
                               // +, -2.0, while "3-2" keeps a minus token and "(-2" gives (, -2.0.
                               if( checkFourOpe( chFormula[ i-1 ] ) != 1 &&
                                       checkCompOpe( chFormula[ i-1 ] ) != 1 &&
                                       checkLogicOpe( chFormula[ i-1 ] ) != 1 &&
                                       chFormula[ i-1 ] != '(' ) this.vc.add( new CPPOPOperationFourOperator( '+' ) );
                           }
                           // No token is added for the sign itself.
                           continue OPELANDOUT;
                       }
                   }
               }

               this.vc.add( new CPPOPOperationFourOperator( chFormula[ i ] ) );

             }
             else if( checkCompOpe( chFormula[ i ] ) == 1 )
             {

               if( chFormula[ i ] == '<'
                    && ( chFormula[ i + 1 ] == '>' || chFormula[ i + 1 ] == '=' ) )
               {
                       if( chFormula[ i + 1 ] == '>' ) this.vc.add( new CPPOPOperationCompOperator( "<>" ) );
                       else if( chFormula[ i + 1 ] == '=' ) this.vc.add( new CPPOPOperationCompOperator( "<=" ) );
                       i++;
               }
               else if( chFormula[ i ] == '>'
                    && chFormula[ i + 1 ] == '=' )
               {

                   this.vc.add( new CPPOPOperationCompOperator( ">=" ) );
                   i++;

               }
               else
               {
                   if( (chFormula[ i ] == '<' || chFormula[ i ] == '>' )
                           && ( chFormula[ i + 1 ] == '|' || chFormula[ i + 1 ] == '&' || chFormula[ i + 1 ] == ':' ) )
                   {
                       throw new RuntimeException( "演算式の記述が不正です。:< or > の次の記述に不正" );
                   }

                   this.vc.add( new CPPOPOperationCompOperator( chFormula[ i ] ) );
               }
             }
             else if( checkLogicOpe( chFormula[ i ] ) == 1 )
             {
               this.vc.add( new CPPOPOperationLogicOperator( chFormula[ i ] ) );
             }
             else if( checkParenOpe( chFormula[ i ] ) == 1 )
             {
               this.vc.add( new CPPOPOperationParenObject( chFormula[ i ] ) );
             }
             else if( ( chFormula[ i ] >= '0' && chFormula[ i ] <= '9' ) || chFormula[ i ] == '.' )
             {
               end = i;
               while( ( chFormula[end] >= '0'  && chFormula[end] <= '9' ) || chFormula[end] == '.' )
               {
                   end++;
                   if( chFormula.length == end ) break;
               }

               if( new String( chFormula , i , end-i ).equals(".") ) throw new RuntimeException("演算式の記述に不正があります。: ．しか存在しない");

               dValue = 0;
               // With the flag set the text is parsed with a leading '-', so "-2.5" yields -2.5;
               // clearing the flag keeps it off later numbers.
               if( bMinusFlag == 0 )
               {
                 dValue = Double.parseDouble( new String( chFormula , i , end-i ) );
               }
               else if( bMinusFlag == 1 )
               {
                 dValue = Double.parseDouble( new StringBuffer( String.valueOf('-') ).append( new String( chFormula , i , end-i ) ).toString() );
                 bMinusFlag = 0;
               }
               this.vc.add( new Double( dValue ) );

               // Same step as the parent, so the loop's i++ lands just after the number.
               i = end - 1;
               continue OPELANDOUT;
             }
             else if( chFormula[ i ] == '"' )
             {
               end = i+1;


               // A quote as the very last character stops tokenizing and keeps the tokens gathered
               // so far.
               if( end >= chFormula.length ) return;



               // A doubled quote ("") inside the string stands for one quote
               while( true )
               {
                   // A quote followed by another quote is a doubled pair and both are skipped; a
                   // quote followed by anything else, or at the end, closes the string.
                   if( chFormula[ end ] == '"' )
                   {
                       if( end+1 >= chFormula.length || chFormula[ end+1 ] != '"' ) break;
                       else end++;
                   }
                   end++;
               }
               // Text between the outer quotes, each doubled quote made one: a""""b becomes a""b.
               szData = new String( chFormula , i+1 , end-i-1 ).replace( "\"\"" , "\"" );
               this.vc.add( szData );


               // i lands on the closing quote and the loop's i++ moves past it.
               i = end;
               continue OPELANDOUT;
             }
             else if( checkTotalOb( chFormula[ i ] ) != 1 )
             {
                // Cut out as in the parent: the body runs from two past the letter to the first
                // '}'.
                if( chFormula[ i ] == 'L' || chFormula[ i ] == 'R' || chFormula[ i ] == 'M' )
                {
                    end = i+2;
                    while( true )
                    {
                        if( chFormula[end] == '}' )
                        {
                            this.vc.add( new CPPOPOperationLog( chFormula[ i ] , new String( chFormula , i+2 , end-i-2 ) ) );
                            break;
                        }
                        else
                        {
                            end++;
                            if( end == chFormula.length ) throw new RuntimeException("演算式の記述に不正があります。: } で閉じられていない");
                        }
                    }
                    i=end;
                    continue OPELANDOUT;
                }

                throw new RuntimeException("演算式の記述に不正があります。: Divine Error");
             }
             else
             {
               // As in the parent, the character after 総 is skipped unchecked.
               this.vc.add( new CPPOPOperationTotalObject( chFormula[ i ] ) );
               if( chFormula[ i ] == '総' ) i++;
             }

             continue OPELANDOUT;
            }
    }
}
