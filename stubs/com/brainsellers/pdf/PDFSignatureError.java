// Stand-in for the com.brainsellers.pdf API, written from the project's callers; works over PDFBox.
package com.brainsellers.pdf;

/** The signing key could not be read. */
public class PDFSignatureError extends Exception {

    public PDFSignatureError() {
    }

    public PDFSignatureError(String message) {
        super(message);
    }

    public PDFSignatureError(String message, Throwable cause) {
        super(message, cause);
    }
}
