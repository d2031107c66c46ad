// Stand-in for the com.brainsellers.pdf API, written from the project's callers; works over PDFBox.
package com.brainsellers.pdf.page;

/** Sets the non-stroking colour (rg) from components 0..255. */
public class PDFFillColor implements PDFOperator {

    private final String rgb;

    public PDFFillColor(int r, int g, int b) {
        rgb = component(r) + " " + component(g) + " " + component(b);
    }

    private static String component(int c) {
        return PDFOperator.number(Math.max(0, Math.min(255, c)) / 255.0);
    }

    @Override
    public String toString() {
        return rgb + " rg";
    }
}
