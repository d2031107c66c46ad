// Stand-in for the com.brainsellers.pdf API, written from the project's callers; works over PDFBox.
package com.brainsellers.pdf.document.signature;

import com.brainsellers.pdf.document.PDFPKCS7Signature;

/** A PKCS#7 signature with the key from a password-protected PKCS#12 file. */
public class PDFVerisignSignature extends PDFPKCS7Signature {

    public PDFVerisignSignature(String password) {
        super(password);
    }
}
