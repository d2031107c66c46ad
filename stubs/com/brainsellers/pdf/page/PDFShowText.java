// Stand-in for the com.brainsellers.pdf API, written from the project's callers; works over PDFBox.
package com.brainsellers.pdf.page;

/** Shows a string in the current font (Tj). */
public class PDFShowText implements PDFOperator {

    private final String text;

    public PDFShowText(String text) {
        this.text = text;
    }

    /** The text to show, read by PDF. */
    public String getText() {
        return text;
    }
}
