// Stand-in for the com.brainsellers.pdf API, written from the project's callers; works over PDFBox.
package com.brainsellers.pdf.image;

/** An image file that may be a CMYK or YCCK JPEG; those stay DeviceCMYK, as in PDFImageData. */
public class PDFCMYKImageData extends PDFImageData {

    public PDFCMYKImageData() {
    }
}
