// Stand-in for the com.brainsellers.pdf API, written from the project's callers; works over PDFBox.
package com.brainsellers.pdf.image;

import static com.brainsellers.pdf.page.PDFOperator.number;

import com.brainsellers.pdf.page.PDFOperator;

/**
 * Places the next PDFDoXObject: lower-left corner (x,y), stretched to w by h. PDF writes it
 * together with the Do, inside q ... Q.
 */
public class PDFLocateImage implements PDFOperator {

    private final double x, y, w, h;

    public PDFLocateImage(double x, double y, double w, double h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    @Override
    public String toString() {
        return number(w) + " 0 0 " + number(h) + " " + number(x) + " " + number(y) + " cm";
    }
}
