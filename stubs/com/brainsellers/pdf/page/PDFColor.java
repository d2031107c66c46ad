// Stand-in for the com.brainsellers.pdf API, written from the project's callers; works over PDFBox.
package com.brainsellers.pdf.page;

/** Sets both the stroking and the non-stroking colour (RG and rg) from components 0..255. */
public class PDFColor implements PDFOperator {

    private final String rgb;

    public PDFColor(int r, int g, int b) {
        rgb = PDFOperator.rgb(r, g, b);
    }

    @Override
    public String toString() {
        return rgb + " RG " + rgb + " rg";
    }
}
