/*
 * Turns a formula string into a Vector of token objects. setFormula stores the text. startMain,
 * which needs it set first, strips spaces outside quotes, checks the first and last characters,
 * then scans left to right in divine. The scan appends CPPOPOperationOperand for [n], operator and
 * parenthesis objects, Double for numeric literals, String for quoted text, CPPOPOperationLog for
 * L{...}, R{...} and M{...} terms, and total objects; getVector returns that list. Malformed input
 * is reported by throwing RuntimeException.
 */
package jp.co.dalvalio.pp;

import java.util.Vector;

public class CPPOPOperationFormula
{
/**
 * Token list from the last startMain; null until it runs, replaced by a new Vector each time.
 */
protected Vector    vc;
/**
 * Formula text; startMain overwrites it with the space-stripped form.
 */
protected String    szFormula;

    public void setFormula( String o_Formula )
    {
        // An all-space formula passes these checks and is rejected later in startMain.
        if( o_Formula == null )  throw new RuntimeException( "演算式が NULL です" );
        if( o_Formula.length() == 0 ) throw new RuntimeException( "演算式が 空 です" );
        this.szFormula = o_Formula;
    }

    public void startMain()
    {
        // Stripping comes before the length check so that input like "  " becomes "" and is
        // rejected; checkStartEndChar reads index 0 and needs a non-empty string.
        delete();

        if( this.szFormula.length() == 0 )  throw new RuntimeException( "演算式が 空 です。" );

        // This check also keeps the last character from being '<' or '>', so divine can look one
        // past those without leaving the array.
        checkStartEndChar();
        
        divine();
    }

    public Vector getVector()
    {
        return( this.vc );
    }


    // Removes half- and full-width spaces, except inside quoted strings
    private void delete()
    {
        char chFormula[],chNewFormula[];
        int iCounterA=0;
        byte bFlag=0;

        chFormula = this.szFormula.toCharArray();
        // Output can only shrink, so the input length is enough; only the first iCounterA chars
        // are kept.
        chNewFormula = new char[ chFormula.length ];

        for( int iCounterB = 0; iCounterB < chFormula.length; iCounterB++ )
        {
            // bFlag is 1 inside quotes, and a quote right after a backslash does not close them.
            // Reading iCounterB - 1 is in range because bFlag is 1 only after an earlier quote.
            // Example: "a b" + 1 becomes "a b"+1.
            if( chFormula[ iCounterB ] == '"'  && bFlag == 0 ) bFlag = 1;
            else if( chFormula[ iCounterB ] == '"'  && bFlag == 1 && chFormula[ iCounterB - 1 ] != '\\' ) bFlag = 0;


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


    private void divine()
    {
        double dValue;
        String sz,sz2;
        char chFormula[];
        char ch2[];
        int i,iA,end;
        byte bFlag;
        byte bMinusFlag=0;

            chFormula = this.szFormula.toCharArray();

            // A new list per call, so tokens from an earlier formula never carry over.
            this.vc = new Vector();

            OPELANDOUT:
            for( i = 0; i < chFormula.length; i++ )
            {
             // From '[' only digits (or '[') may appear before ']'; "[]" is rejected, and running
             // off the end without ']' becomes a "Not Close ]" error in the catch.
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

               // Example "[12]" at i = 0: end = 3, so offset 1, length 2 gives "12" and
               // CPPOPOperationOperand(12). Setting i to end lets the loop's i++ resume after ']'.
               this.vc.add( new CPPOPOperationOperand(Integer.parseInt(  new String( chFormula , i+1 , end-i-1 ) )) );
               i = end;
               continue OPELANDOUT;
             }
             else if( checkFourOpe( chFormula[ i ] ) == 1 )
             {
               this.vc.add( new CPPOPOperationFourOperator( chFormula[ i ] ) );
             }
             else if( checkCompOpe( chFormula[ i ] ) == 1 )
             {

               // "<>", "<=" and ">=" become one token and i++ skips their second character; a lone
               // '=', '<', '>' or ':' uses the single-character constructor below.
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

               sz = new String( chFormula , i , end-i );

               // A lone "." is rejected here; a run such as "1.2.3" fails in Double.parseDouble
               // with NumberFormatException.
               if( sz.equals(".") ) throw new RuntimeException("演算式の記述に不正があります。: ．しか存在しない");

               dValue = Double.parseDouble( new String( chFormula , i , end-i ) );
               this.vc.add( new Double( dValue ) );

               // The loop adds one: for "12+3", end is 2, i becomes 1 and the next pass reads '+'.
               i = end - 1;
               continue OPELANDOUT;
             }
             else if( chFormula[ i ] == '"' )
             {
               end = i+1;
               bFlag = 0;
               while( true )
               {
                   if( end == chFormula.length )
                   {
                       throw new RuntimeException("演算式の記述に不正があります。:文字列が \" で閉じられていない" );
                   }
                   else if( chFormula[ end ] == '"' )
                   {
                       if( chFormula[ end-1 ] != '\\' )
                       {
                           if( end+1 < chFormula.length )
                           {
                           }

                           // Text between the quotes; "a\"b" holds a\"b, which the branch below
                           // turns into a"b. With no escaped quote the text is added as is,
                           // backslashes included.
                           sz2 = new String( chFormula , i+1 , end-i-1 );


                           // An escaped quote was seen: drop all backslashes
                           if( bFlag == 1 )
                           {
                               if( sz2.length() != 0 )
                               {
                                    ch2 = sz2.toCharArray();
                                    StringBuffer sb = new StringBuffer();

                                    for( iA = 0; iA<ch2.length; iA++ )
                                    {
                                        if( ch2[ iA ] != '\\' ) sb.append( ch2[iA] );
                                    }
                                    sz2 = new String( sb );
                               }

                               this.vc.add( sz2 );
                           }
                           else
                           {
                               this.vc.add( sz2 );
                           }
                           i = end;
                           continue OPELANDOUT;
                       }
                       else
                       {
                           bFlag = 1;
                       }
                   }
                   end++;
               }
             }
             else if( checkTotalOb( chFormula[ i ] ) != 1 )
             {
                if( chFormula[ i ] == 'L' || chFormula[ i ] == 'R' || chFormula[ i ] == 'M' )
                {
                    // The body starts two past the letter, so the character after it is skipped
                    // unchecked, and runs to the first '}'. For "L{[3],5}" at i = 0 the body is
                    // "[3],5" and i ends on '}'.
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
               // After 総 the next character is also skipped without being checked.
               this.vc.add( new CPPOPOperationTotalObject( chFormula[ i ] ) );
               if( chFormula[ i ] == '総' ) i++;
             }

             continue OPELANDOUT;
            }
    }


    /**
     * Each check returns 1 when the character is in its set and 0 otherwise; ':' counts as a
     * comparison operator.
     */
    protected byte checkFourOpe( char chOp )
    {
        if( chOp == '+' || chOp == '-' ||
            chOp == '*' || chOp == '/' )
        {
               return( 1 );
        }
        return( 0 );
    }

    protected byte checkCompOpe( char chOp )
    {
        if( chOp == '=' || chOp == '<' ||
            chOp == '>' || chOp == ':' )
        {
               return( 1 );
        }
        return( 0 );
    }

    protected byte checkLogicOpe( char chOp )
    {
        if( chOp == '|' || chOp == '&' )
        {
               return( 1 );
        }
        return( 0 );
    }

    protected byte checkParenOpe( char chOp )
    {
        if( chOp == '(' || chOp == ')' )
        {
               return( 1 );
        }
        return( 0 );
    }

    protected byte checkTotalOb( char chOp )
    {
        if( chOp == '集' || chOp == '総' )
        {
               return( 1 );
        }
        return( 0 );
    }


    /**
     * The first character must open an operand or group ('-', '[', '(', '"', L, R, M, 総, digit or
     * '.') and the last must close one (']', ')', '"', '}', digit, '.' or 集).
     */
    protected void checkStartEndChar()
    {

        char chFor[] = this.szFormula.toCharArray();

        if( chFor[ 0 ] != '-' && chFor[ 0 ] != '[' && chFor[ 0 ] != '(' && chFor[ 0 ] != '"'
         && chFor[ 0 ] != 'L' && chFor[ 0 ] != 'R' && chFor[ 0 ] != 'M'
         && chFor[ 0 ] != '総'  && !( chFor[ 0 ] >= '0' && chFor[ 0 ] <= '9' )
         && chFor[ 0 ] != '.' ) throw new RuntimeException("演算式の記述に不正があります。: 演算式頭に不正");
        if( chFor[ chFor.length-1 ] != ']' && chFor[ chFor.length-1 ] != ')' && chFor[ chFor.length-1 ] != '"'
         && chFor[ chFor.length-1 ] != '}' && !( chFor[ chFor.length-1 ] >= '0' && chFor[ chFor.length-1 ] <= '9' )
         && chFor[ chFor.length-1 ] != '.' && chFor[ chFor.length-1 ] != '集' ) throw new RuntimeException("演算式の記述に不正があります。: 演算式後に不正");
    }

}
