// Stand-in for the com.brainsellers.pdf API, written from the project's callers; works over PDFBox.
package com.brainsellers.pdf.document;

import org.apache.pdfbox.pdmodel.common.PDRectangle;

/** Annotation flags and rectangle. */
public class PDFAnnotation {

    protected boolean print;
    protected boolean hidden;
    protected PDRectangle rectangle = new PDRectangle(0, 0, 0, 0);

    public void setPrint() {
        print = true;
    }

    public void setHidden() {
        hidden = true;
    }

    public void setRectangle(double x1, double y1, double x2, double y2) {
        rectangle = new PDRectangle((float) x1, (float) y1, (float) (x2 - x1), (float) (y2 - y1));
    }
}
