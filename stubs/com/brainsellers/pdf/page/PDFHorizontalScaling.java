// Stand-in for the com.brainsellers.pdf API, written from the project's callers; works over PDFBox.
package com.brainsellers.pdf.page;

/** Horizontal text scaling in percent (Tz); 100 is normal. */
public class PDFHorizontalScaling implements PDFOperator {

    private final double percent;

    public PDFHorizontalScaling(double percent) {
        this.percent = percent;
    }

    @Override
    public String toString() {
        return PDFOperator.number(percent) + " Tz";
    }
}
