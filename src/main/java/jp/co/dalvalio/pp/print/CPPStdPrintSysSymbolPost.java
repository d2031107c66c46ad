/*
 * Turns the string in stSrcData into bar rectangles in a CSymbol for a postal barcode with 23 code
 * positions. These are a start code, 20 data positions, a check code and a stop code. Digits and
 * '-' take one position, letters take two (a group prefix plus an offset), and filler pads the
 * unused positions. Each table value picks a bar's vertical extent from BarPos, and bars step
 * along the print direction. It reads inherited sizing fields and helpers, and for rotated
 * directions it adds to the inherited X or Y in place.
 */
package jp.co.dalvalio.pp.print;

import java.awt.Rectangle;
import java.util.Vector;

/**
 * 郵便バーコードに関する情報データへのインターフェースを提供します。
 *
 */
public class CPPStdPrintSysSymbolPost extends CPPStdPrintSysSymbol
{
  /**
   * 21 rows of three values, each an index 0–4 into BarPos. Rows 0–9 serve digits and letter
   * offsets, 10 serves '-', 11–13 are letter group prefixes, 14 is filler, 19 is start and 20 is
   * stop. The check value indexes rows 0–18.
   */
  static final short[][] POSTBARCODETABLE =
  {{1,4,4},{1,1,4},{1,3,2},{3,1,2},{1,2,3},{1,4,1},{3,2,1},{2,1,3},{2,3,1},{4,1,1},{4,1,4},{3,2,4},{3,4,2},{2,3,4},{4,3,2},{2,4,3},{4,2,3},{4,4,1},{1,1,1},{0,1,3},{3,1,0}};

  
  CPPStdPrintSysSymbolPost()
  {

  }

  /**
   * 印刷データを印刷可能データに変換します。<br>
   * @return 印刷可能データ
   */
  protected CSymbol encode()
  {
    // Each row holds the start and end offsets of one bar kind, measured across the bar. In
    // narrowbarWidth units: kind 1 spans 0–6, kind 2 spans 0–4, kind 3 spans 2–6 and kind 4 spans
    // 2–4. Kind 0 has equal ends, so nothing is drawn for it.
    int[][] BarPos = new int[5][2];
    // Holds three indices, or six when a letter emits both a prefix and an offset.
    short[] pattern=new short[6];
    int loop=0;
    
    byte[] bData=stSrcData.getBytes();
    int nChar=bData.length;
    if(nChar==0)
    {// データ0の場合はNULL返し
      // Empty input yields null rather than a symbol with only start, filler, check and stop
      // codes.
      return null;
    }
    
    // Each digit or '-' counts 1 position and each letter counts 2. Once the count reaches 20,
    // nChar is cut at that byte. For example, 19 digits then 'B' gives a count of 21 and nChar=20,
    // so the letter is kept.
    int nCount=0;
    for(int i=0;i<nChar;i++)
    {
      byte c=bData[i];
      if(c>='0' && c<='9')
      {
        nCount+=1;
      }
      else if((c>='A' && c<='Z') || (c>='a' && c<='z'))
      {
        nCount+=2;
      }
      else if(c=='-')
      {
        nCount+=1;
      }
      else
      {
        // Any other byte, including each byte of a multi-byte character, rejects the whole input.
        // Bytes past the cut-off are never checked.
        return null; 
      }
      
      if(nCount>=20)
      {
        nChar=i+1;
        break;
      }
      
    }
    
    CSymbol sym=new CSymbol();
    sym.vRectBar=new Vector();

    int CheckDigit=0;
    // Six times NarrowbarWidth, in the units changeMMToLog takes. Both the bar thickness and the
    // step are derived from it.
    int narrowbarWidth = (6 * NarrowbarWidth);
    int leftmargine;
    if(QuietZone<0)
    {  
      leftmargine = 0;
    }   
    else   
    {  
      // Negative quiet zones clamp to 0. Otherwise the zone is scaled by 100 into the same units
      // as pos.
      leftmargine = (QuietZone * 100);
    }   
    // Extra thickness in log units, added to every bar.
    int baradjust = narrowpixelget(NarrowbarWidth,BarWidthAdj);
    int BarWidth=changeMMToLog(narrowbarWidth);
    
    BarPos[0][0]=0;
    BarPos[0][1]=0;
    BarPos[1][0]=0;
    BarPos[1][1]=changeMMToLog(narrowbarWidth * 6);
    BarPos[2][0]=0;
    BarPos[2][1]=changeMMToLog(narrowbarWidth * 4);
    BarPos[3][0]=changeMMToLog(narrowbarWidth * 2 );
    BarPos[3][1]=BarPos[1][1];
    BarPos[4][0]=changeMMToLog(narrowbarWidth * 2 );
    BarPos[4][1]=changeMMToLog(narrowbarWidth * 4 );

    
    // バーコード幅計算
    Width=getBarcodeWidth(0, barcodetype);    

    //マルチ　バーコード印刷の為X,Y（縦・横変更）
    switch(bPrnDir)
    {
    case 0:
      break;
    // Moves the origin to the far corner so bars drawn toward negative coordinates land in the
    // same box.
    case 1:
      X += Height;
      break;
    case 2:
      X += changeMMToLog(Width);
      Y += Height;
      break;
    case 3:
      Y += changeMMToLog(Width);
      break;
    }
    
    // Stays in pre-conversion units and is converted for each bar.
    int pos = leftmargine;
    int j=0;
    // i counts code positions and j counts input bytes. A two-position letter advances i an extra
    // step.
    for(int i=0;i<23;i=i+1)
    {
      if(i==0)
      {//バーコード始まりデータ
        loop=3; //繰り返し回数
          
        pattern[0]=POSTBARCODETABLE[19][0];
        pattern[1]=POSTBARCODETABLE[19][1];
        pattern[2]=POSTBARCODETABLE[19][2];
      }   
      else if(i==22)
      {//バーコード終わりデータ
        loop=3; //繰り返し回数
          
        pattern[0]=POSTBARCODETABLE[20][0];
        pattern[1]=POSTBARCODETABLE[20][1];
        pattern[2]=POSTBARCODETABLE[20][2];
      }
      else if(i==21 )
      {//チェックデジット
        loop=3; //繰り返し回数

        // The check value brings the sum of all indices up to a multiple of 19. For example, "1"
        // followed by 19 fillers sums to 1+266=267, 267%19=1, so the check value is 18.
        int m=CheckDigit % 19;
        if(m>0)
        {
          CheckDigit=19-m; //Check Digit 計算
        }
        else
        {
          CheckDigit=0; //Check Digit 計算
        }
        
        pattern[0]=POSTBARCODETABLE[CheckDigit][0];
        pattern[1]=POSTBARCODETABLE[CheckDigit][1];
        pattern[2]=POSTBARCODETABLE[CheckDigit][2];
      }
      else if(j < nChar)
      {
        byte c=bData[j];
        if(c>='0' && c<='9')
        {//数字
          loop=3; //繰り返し回数

          pattern[0]=POSTBARCODETABLE[c-'0'][0];
          pattern[1]=POSTBARCODETABLE[c-'0'][1];
          pattern[2]=POSTBARCODETABLE[c-'0'][2];
          
          CheckDigit+=(c-'0');
        }
        else if((c>='A' && c<='J') || (c>='a' && c<='j'))
        {//(A-J)
          if(c>='a')
          {
            // Shifts an ASCII lowercase letter to uppercase so that c-'A' stays in the range 0–9.
            c-=32;
          }
          pattern[0]=POSTBARCODETABLE[11][0];
          pattern[1]=POSTBARCODETABLE[11][1];
          pattern[2]=POSTBARCODETABLE[11][2];
          CheckDigit+=11;
          
          // Only one data position is left here, so only the prefix is emitted and only the prefix
          // is added to the sum.
          if(i==20)
          {
            loop=3; //繰り返し回数
          }
          else
          {
            loop=6; //繰り返し回数
            // Consumes the letter's second position.
            i+=1;

            pattern[3]=POSTBARCODETABLE[c-'A'][0];
            pattern[4]=POSTBARCODETABLE[c-'A'][1];
            pattern[5]=POSTBARCODETABLE[c-'A'][2];
            CheckDigit+=(c-'A');
          }
        }
        else if((c>='K' && c<='T') || (c>='k' && c<='t'))
        {//(K-T)
          if(c>='a')
          {
            c-=32;
          }
          pattern[0]=POSTBARCODETABLE[12][0];
          pattern[1]=POSTBARCODETABLE[12][1];
          pattern[2]=POSTBARCODETABLE[12][2];
          CheckDigit+=12;
          
          if(i==20)
          {
            loop=3; //繰り返し回数
          }
          else
          {
            loop=6; //繰り返し回数
            i+=1;

            pattern[3]=POSTBARCODETABLE[c-'K'][0];
            pattern[4]=POSTBARCODETABLE[c-'K'][1];
            pattern[5]=POSTBARCODETABLE[c-'K'][2];
            CheckDigit+=(c-'K');
          }
        }
        else if((c>='U' && c<='Z') || (c>='u' && c<='z'))
        {//(U-Z)
          if(c>='a')
          {
            c-=32;
          }
          pattern[0]=POSTBARCODETABLE[13][0];
          pattern[1]=POSTBARCODETABLE[13][1];
          pattern[2]=POSTBARCODETABLE[13][2];
          CheckDigit+=13;
          
          if(i==20)
          {
            loop=3; //繰り返し回数
          }
          else
          {
            loop=6; //繰り返し回数
            i+=1;

            pattern[3]=POSTBARCODETABLE[c-'U'][0];
            pattern[4]=POSTBARCODETABLE[c-'U'][1];
            pattern[5]=POSTBARCODETABLE[c-'U'][2];
            CheckDigit+=(c-'U');
          }
        }
        else
        {//-
          // Only '-' reaches this branch, because the counting loop rejected every other byte.
          loop=3; //繰り返し回数

          pattern[0]=POSTBARCODETABLE[10][0];
          pattern[1]=POSTBARCODETABLE[10][1];
          pattern[2]=POSTBARCODETABLE[10][2];
          CheckDigit+=10;
        }
        j++;
      }
      else if(i<=20)
      {//フィルコード
        // Pads the remaining data positions up to position 20 once the input is used up.
        loop=3;

        pattern[0]=POSTBARCODETABLE[14][0];
        pattern[1]=POSTBARCODETABLE[14][1];
        pattern[2]=POSTBARCODETABLE[14][2];
        CheckDigit+=14;
      }
      
      // One Rectangle is added per table value. A kind-0 bar leaves it empty, but pos still
      // advances, so spacing is kept.
      for(int k=0;k<loop;k++)    
      {
        Rectangle bar = new Rectangle();
        switch(bPrnDir)
        {// 方向により座標エリアのセット
        case 0: // 0:普通印刷(LR)
          int OrgPos = X+changeMMToLog(pos);
          if(BarPos[pattern[k]][0]!=BarPos[pattern[k]][1])
          {
            CPPStdPrintSysSymbolPost.this.sRectangle(bar, OrgPos, Y + BarPos[pattern[k]][0], 
                OrgPos + BarWidth + baradjust, Y + BarPos[pattern[k]][1]);
          }
          break;
        case 1: // 1:90度回転(DT)
          OrgPos = Y+changeMMToLog(pos);
          if(BarPos[pattern[k]][0]!=BarPos[pattern[k]][1])
          {
            CPPStdPrintSysSymbolPost.this.sRectangle(bar, X - BarPos[pattern[k]][0], OrgPos, 
                X - BarPos[pattern[k]][1], OrgPos + BarWidth + baradjust);
          }
          break;
        case 2: // 2:180度回転(RL)
          OrgPos = X-changeMMToLog(pos);
          if(BarPos[pattern[k]][0]!=BarPos[pattern[k]][1])
          {
            CPPStdPrintSysSymbolPost.this.sRectangle(bar, OrgPos, Y - BarPos[pattern[k]][0], 
                OrgPos - BarWidth - baradjust, Y - BarPos[pattern[k]][1]);

          }
          break;
        case 3: // 3:270度回転(TB)
          OrgPos = Y-changeMMToLog(pos);
          if(BarPos[pattern[k]][0]!=BarPos[pattern[k]][1])
          {
            CPPStdPrintSysSymbolPost.this.sRectangle(bar, X + BarPos[pattern[k]][0], OrgPos, 
                X + BarPos[pattern[k]][1], OrgPos - BarWidth - baradjust);
          }
          break;
        }
        
        // Advances by twice the bar thickness: one bar plus one gap.
        pos += narrowbarWidth * 2;
        sym.vRectBar.addElement(bar);
      }
    }
    return sym;
  }
  
  /**
   * 長方形の情報をセットします。
   * @param rectDest セットする長方形
   * @param left 長方形の左座標
   * @param top 長方形の上座標
   * @param right 長方形の右座標
   * @param bottom 長方形の下座標
   */
  private void sRectangle(Rectangle rectDest, int left, int top, int right, int bottom) 
  {// Rectangle生成

    // Orders each pair of coordinates so width and height are non-negative. Rotated directions
    // pass their corners reversed.
    if(left<right)
    {
      rectDest.x = left; rectDest.width = right - left;
    }
    else
    {
      rectDest.x = right; rectDest.width = left - right;
    }
    if(top<bottom)
    {
      rectDest.y = top; rectDest.height = bottom - top;
    }
    else
    {
      rectDest.y = bottom; rectDest.height = top - bottom;
    }  
  }

}
