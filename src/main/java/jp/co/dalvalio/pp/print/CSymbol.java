/*
 * Holds encoded output: bar rectangles in vRectBar, plus arrays describing text.
 */
package jp.co.dalvalio.pp.print;

import java.awt.Rectangle;
import java.util.Vector;

class CSymbol 
{
  // バー
  Vector vRectBar;

  // 文字
  Rectangle[] rectText;
  String[] stText;
  String[] stFontFaceName;
  int[] iFontHeight;
  int[] iTextPosition;
  short[] sCharPitch;
  
}
