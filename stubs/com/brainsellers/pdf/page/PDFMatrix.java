// Stand-in for the com.brainsellers.pdf API, written from the project's callers; works over PDFBox.
package com.brainsellers.pdf.page;

import java.awt.geom.AffineTransform;

/** A matrix that starts as the identity; translate and rotate concatenate on the right. */
public abstract class PDFMatrix implements PDFOperator {

    private final AffineTransform transform = new AffineTransform();

    public void translate(double tx, double ty) {
        transform.translate(tx, ty);
    }

    /** Rotates counter-clockwise by the given degrees. */
    public void rotate(double degrees) {
        transform.rotate(Math.toRadians(degrees));
    }

    /** A copy of the matrix, read by PDF. */
    public AffineTransform getTransform() {
        return new AffineTransform(transform);
    }
}
