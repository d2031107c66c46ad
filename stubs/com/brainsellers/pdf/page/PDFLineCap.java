// Stand-in for the com.brainsellers.pdf API, written from the project's callers; works over PDFBox.
package com.brainsellers.pdf.page;

/** Line cap style (J): 0 butt, 1 round, 2 square. */
public class PDFLineCap implements PDFOperator {

    private final int cap;

    public PDFLineCap(byte cap) {
        this.cap = cap;
    }

    @Override
    public String toString() {
        return cap + " J";
    }
}
