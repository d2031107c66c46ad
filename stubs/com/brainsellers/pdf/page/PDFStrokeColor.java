// Stand-in for the com.brainsellers.pdf API, written from the project's callers; works over PDFBox.
package com.brainsellers.pdf.page;

/** Sets the stroking colour (RG) from components 0..255. */
public class PDFStrokeColor implements PDFOperator {

    private final String rgb;

    public PDFStrokeColor(int r, int g, int b) {
        rgb = PDFOperator.rgb(r, g, b);
    }

    @Override
    public String toString() {
        return rgb + " RG";
    }
}
