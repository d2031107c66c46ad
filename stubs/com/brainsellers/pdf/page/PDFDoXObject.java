// Stand-in for the com.brainsellers.pdf API, written from the project's callers; works over PDFBox.
package com.brainsellers.pdf.page;

import com.brainsellers.pdf.common.PDFXImageObject;

/** Paints an image at the placement given by the PDFLocateImage before it (Do). */
public class PDFDoXObject implements PDFOperator {

    private final PDFXImageObject image;

    public PDFDoXObject(PDFXImageObject image) {
        this.image = image;
    }

    /** The image to paint, read by PDF. */
    public PDFXImageObject getImage() {
        return image;
    }
}
