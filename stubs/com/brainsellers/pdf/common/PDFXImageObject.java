// Stand-in for the com.brainsellers.pdf API, written from the project's callers; works over PDFBox.
package com.brainsellers.pdf.common;

import com.brainsellers.pdf.image.PDFImageData;

/** A handle on a loaded image; PDF makes the XObject when it first paints it. */
public class PDFXImageObject {

    private final PDFImageData image;

    public PDFXImageObject(PDFImageData image) {
        this.image = image;
    }

    /** The image, read by PDF. */
    public PDFImageData getImageData() {
        return image;
    }
}
