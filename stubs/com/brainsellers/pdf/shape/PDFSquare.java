// Stand-in for the com.brainsellers.pdf API, written from the project's callers; works over PDFBox.
package com.brainsellers.pdf.shape;

import static com.brainsellers.pdf.page.PDFOperator.number;

/** A rectangle from its lower-left corner and size. */
public class PDFSquare implements PDFShape {

    private final double x, y, w, h;

    public PDFSquare(double x, double y, double w, double h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    @Override
    public String toString() {
        return number(x) + " " + number(y) + " " + number(w) + " " + number(h) + " re";
    }
}
