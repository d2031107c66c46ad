// Stand-in for the com.brainsellers.pdf API, written from the project's callers; works over PDFBox.
package com.brainsellers.pdf.page;

/** The text matrix, written as Tm inside a text object. */
public class PDFTextMatrix extends PDFMatrix {

    public PDFTextMatrix() {
    }
}
