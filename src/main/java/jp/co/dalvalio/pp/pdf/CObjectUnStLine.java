/*
 * Draws underline and strike-through lines for a run of text, working from the text's origin,
 * size, width and angle. Only angles 0, 90, 180 and 270 are handled; any other angle draws
 * nothing. setPDFHEAD must supply the PDF and CPDFCommon first.
 */
package jp.co.dalvalio.pp.pdf;

import com.brainsellers.pdf.PDF;
import com.brainsellers.pdf.shape.PDFLine;

class CObjectUnStLine {
    
    private PDF pdf;
    private CPDFCommon HEAD;
    
    void setPDFHEAD(PDF Out_PDF,CPDFCommon Out_HEAD){
      pdf=Out_PDF;
      HEAD=Out_HEAD;
    }

    /**
     * Each flag draws its line only when it equals 1, and both lines may be drawn for one text.
     */
    void drawUSLine(CDataUnStLine USDATA){

      double dTextSize;
      double dPosX;
      double dPosY;

      byte bUnderLineCheck;
      byte bStrikeLineCheck;
      double dTextX;
      double dTextY;
      double dTextWide;
      int iTextAngle;
      double tsptxYp ;
      double bichoY ;
      dTextSize = USDATA.getTextSize();
      bUnderLineCheck = USDATA.getUnderLineCheck();
      bStrikeLineCheck = USDATA.getStrikeLineCheck();
      dTextX = USDATA.getTextX();
      dTextY = USDATA.getTextY();
      dTextWide = USDATA.getTextWide();
      iTextAngle = USDATA.getTextAngle();

      // Line cap 0 is set on the shared CPDFCommon before any line is stroked.
      HEAD.setLineCap((byte)0);

      // The underline offset is half of 7.5% of the text size; e.g. size 20 gives 0.75.
      tsptxYp = (dTextSize*0.075) / 2.0;
      bichoY = 0.5952755905511811;



      switch(iTextAngle){
        case 0 :
          if(bUnderLineCheck==1){
            dPosX = dTextX;
            // At 0 degrees, the underline for size 20 sits 0.75 above textY - size and runs right
            // by the text width. The strike line sits a fixed fraction of the size below textY.
            dPosY = (dTextY - dTextSize)+tsptxYp;
            drawLine(pdf,dPosX,dPosY,dTextX+dTextWide,dPosY);
          }
          if(bStrikeLineCheck==1){
            dPosX = dTextX;
            dPosY = dTextY-(dTextSize*bichoY);
            drawLine(pdf,dPosX,dPosY,dTextX+dTextWide,dPosY);
          }
        break;

        case 90 :
          if(bUnderLineCheck==1){
            // The rotated cases move the same offsets onto the X axis and run the line along Y,
            // upward at 90 and downward at 270, while at 180 the lines run left from textX.
            dPosX = (dTextX + dTextSize)-tsptxYp;
            dPosY = dTextY;
            drawLine(pdf,dPosX,dPosY,dPosX,dPosY+dTextWide);
          }
          if(bStrikeLineCheck==1){
            dPosX = dTextX+(dTextSize*bichoY);
            dPosY = dTextY;
            drawLine(pdf,dPosX,dPosY,dPosX,dPosY+dTextWide);
          }
        break;

        case 180 :
          if(bUnderLineCheck==1){
            dPosX = dTextX;
            dPosY = dTextY-tsptxYp;
            drawLine(pdf,dPosX,dPosY,dTextX-dTextWide,dPosY);
          }
          if(bStrikeLineCheck==1){
            dPosX = dTextX;
            dPosY = (dTextY-dTextSize)+(dTextSize*bichoY);
            drawLine(pdf,dPosX,dPosY,dTextX-dTextWide,dPosY);
          }
        break;

        case 270 :
          if(bUnderLineCheck==1){
            dPosX = dTextX + tsptxYp;
            dPosY = dTextY;
            drawLine(pdf,dPosX,dPosY,dPosX,dPosY-dTextWide);
          }
          if(bStrikeLineCheck==1){

            dPosX = (dTextX + dTextSize)-(dTextSize*bichoY);
            dPosY = dTextY;
            drawLine(pdf,dPosX,dPosY,dPosX,dPosY-dTextWide);
          }
        break;

      }
    }

    /**
     * Strokes one straight segment; the pdf parameter shadows the field of the same name.
     */
    private void drawLine(PDF pdf,double dStartX,double dStartY,double dEndX,double dEndY){
      pdf.strokeShape(new PDFLine(dStartX,dStartY,dEndX,dEndY));
    }
}
