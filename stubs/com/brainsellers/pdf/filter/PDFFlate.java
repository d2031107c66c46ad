// Stand-in for the com.brainsellers.pdf API, written from the project's callers; works over PDFBox.
package com.brainsellers.pdf.filter;

/** Asks PDF to compress page contents with FlateDecode. */
public class PDFFlate {

    public PDFFlate() {
    }
}
