// Stand-in for the com.brainsellers.pdf API, written from the project's callers; works over PDFBox.
package com.brainsellers.pdf.page;

/** Character spacing in points (Tc). */
public class PDFCharacterSpacing implements PDFOperator {

    private final double spacing;

    public PDFCharacterSpacing(double spacing) {
        this.spacing = spacing;
    }

    @Override
    public String toString() {
        return PDFOperator.number(spacing) + " Tc";
    }
}
