/*
 * Draws a rectangle with square or rounded corners onto the PDF set by setPDFHEAD. The data's line
 * style and fill type choose whether it is stroked, filled or both. Colours and dash are set
 * through the shared CPDFCommon before the shape is built. For outlines, the box is then inset by
 * half the line width so the stroke stays inside the given bounds. Any failure comes out as
 * CPPFPException with code 860.
 */
package jp.co.dalvalio.pp.pdf;

import com.brainsellers.pdf.PDF;
import com.brainsellers.pdf.shape.PDFRound;
import com.brainsellers.pdf.shape.PDFSquare;

class CObjectRect {
  
    private PDF pdf;
    private CPDFCommon HEAD;

    /**
     * Must run before drawRect, since both references are used there; a missing one makes drawRect
     * fail with the wrapped exception.
     */
    void setPDFHEAD(PDF Out_PDF,CPDFCommon Out_HEAD){
      pdf=Out_PDF;
      HEAD=Out_HEAD;
    }

    void drawRect(CDataRect RData) throws CPPFPException {
      try {
        byte bRectLineStyle;
        short sRectLineColorR;
        short sRectLineColorG;
        short sRectLineColorB;
        double dRectLineWidth;
        byte bRectFillType;
        short sRectFillColorR;
        short sRectFillColorG;
        short sRectFillColorB;
        double dRectPosX;
        double dRectPosY;
        double dRectWidth;
        double dRectHeight;
        byte bRectKadoLT;
        byte bRectKadoRT;
        byte bRectKadoLB;
        byte bRectKadoRB;
        double dRectCircleWidth;
        bRectLineStyle=RData.getRectLineStyle();
        sRectLineColorR=RData.getRectLineColorR();
        sRectLineColorG=RData.getRectLineColorG();
        sRectLineColorB=RData.getRectLineColorB();
        dRectLineWidth=RData.getRectLineWidth();

        bRectFillType=RData.getRectFillType();
        sRectFillColorR=RData.getRectFillColorR();
        sRectFillColorG=RData.getRectFillColorG();
        sRectFillColorB=RData.getRectFillColorB();

        dRectPosX=RData.getRectPosX();
        dRectPosY=RData.getRectPosY();
        dRectWidth=RData.getRectWidth();
        dRectHeight=RData.getRectHeight();
        bRectKadoLT=RData.getRectKadoLT();
        bRectKadoRT=RData.getRectKadoRT();
        bRectKadoLB=RData.getRectKadoLB();
        bRectKadoRB=RData.getRectKadoRB();
        dRectCircleWidth=RData.getRectCircleWidth();

        // Line style 0 means no outline and fill type 0 means no fill, so with neither there is
        // nothing to draw and no colour or dash is set.
        if (bRectLineStyle==0 && bRectFillType==0) return;

        HEAD.setStrokeColor(sRectLineColorR,sRectLineColorG,sRectLineColorB);
        HEAD.setFillColor(sRectFillColorR,sRectFillColorG,sRectFillColorB,bRectFillType);

        if (bRectLineStyle!=0 && (dRectLineWidth>=dRectWidth || dRectLineWidth >=dRectHeight)) {
          if (dRectWidth > dRectHeight) {
            dRectLineWidth = ((dRectHeight / 2.0) + 2.0);
          } else if (dRectWidth == dRectHeight) {
            dRectLineWidth = ((dRectHeight / 2.0) + 2.0);
          } else if (dRectWidth < dRectHeight) {
            dRectLineWidth = (dRectWidth / 2.0) + 2.0;
          }
        }
        HEAD.setLineDash(bRectLineStyle,dRectLineWidth);
            
        double dPosX=0;
        double dPosY=0;
        double dWidth=0;
        double dHeight=0;

        // Square corners only when all four corner flags are zero; any non-zero flag takes the
        // rounded branch.
        if (bRectKadoLT==0 && bRectKadoRT==0 && bRectKadoLB==0 && bRectKadoRB==0) {
          if (bRectFillType==0) {
            if (bRectLineStyle!=0) {
              dPosX=dRectPosX + dRectLineWidth / 2.0;
              dPosY=dRectPosY - dRectHeight + dRectLineWidth / 2.0;
              dWidth=dRectWidth - dRectLineWidth;
              dHeight=dRectHeight - dRectLineWidth;
              pdf.strokeShape(new PDFSquare(dPosX,dPosY,dWidth,dHeight));
            }
          } else {
            if (bRectLineStyle==0) {
              // Fill only, so there is no inset and the full box is filled from its bottom edge.
              dPosY=dRectPosY - dRectHeight;
              pdf.fillShape(new PDFSquare(dRectPosX,dPosY,dRectWidth,dRectHeight));
            } else {
              dPosX=dRectPosX + dRectLineWidth / 2.0;
              dPosY=dRectPosY - dRectHeight + dRectLineWidth / 2.0;
              dWidth=dRectWidth - dRectLineWidth;
              dHeight=dRectHeight - dRectLineWidth;
              // Outline and fill together go through drawShape on the inset box.
              pdf.drawShape(new PDFSquare(dPosX,dPosY,dWidth,dHeight));
            }
          }
        } else {
          boolean blKado1=false;
          boolean blKado2=false;
          boolean blKado3=false;
          boolean blKado4=false;


          // The radius is capped at half the width and at half the height.
          if (dRectCircleWidth > (dRectWidth / 2.0)) {
            dRectCircleWidth=(dRectWidth / 2.0);
          }
          if (dRectCircleWidth > (dRectHeight / 2.0)) {
            dRectCircleWidth=(dRectHeight / 2.0);
          }
          // Taking off half the line width gives the radius of the inset path, so the outer edge
          // of the stroke keeps the capped radius.
          dRectCircleWidth=dRectCircleWidth - (dRectLineWidth / 2.0);

          // Only a flag of exactly 1 rounds its corner.
          if (bRectKadoLT==1) blKado1=true;
          if (bRectKadoRT==1) blKado2=true;
          if (bRectKadoLB==1) blKado3=true;
          if (bRectKadoRB==1) blKado4=true;

          if (bRectFillType==0) {
            if (bRectLineStyle!=0) {
              dPosX=dRectPosX + dRectLineWidth / 2.0;
              dPosY=dRectPosY - dRectHeight + dRectLineWidth / 2.0;
              dWidth=dRectWidth - dRectLineWidth;
              dHeight=dRectHeight - dRectLineWidth;
              // The corner flags go to PDFRound in the order of the data's LB, RB, RT and LT
              // getters.
              pdf.strokeShape(new PDFRound(dPosX,dPosY,dWidth,dHeight,dRectCircleWidth,blKado3,blKado4,blKado2,blKado1));
            }
          } else {
            if (bRectLineStyle==0) {
              dPosY=dRectPosY - dRectHeight;
              pdf.fillShape(new PDFRound(dRectPosX,dPosY,dRectWidth,dRectHeight,dRectCircleWidth,blKado3,blKado4,blKado2,blKado1));
            } else {
              dPosX=dRectPosX + dRectLineWidth / 2.0;
              dPosY=dRectPosY - dRectHeight + dRectLineWidth / 2.0;
              dWidth=dRectWidth - dRectLineWidth;
              dHeight=dRectHeight - dRectLineWidth;
              pdf.drawShape(new PDFRound(dPosX,dPosY,dWidth,dHeight,dRectCircleWidth,blKado3,blKado4,blKado2,blKado1));
            }
          }
        }

      } catch (Exception e) {
        // Every exception raised while drawing, including one from a null pdf or HEAD, is replaced
        // by code 860, and the cause is not kept.
        throw new CPPFPException(860);
      }
    }
}
