// Stand-in for the com.brainsellers.pdf API, written from the project's callers; works over PDFBox.
package com.brainsellers.pdf.shape;

import static com.brainsellers.pdf.page.PDFOperator.number;

/** An ellipse from its centre and full width and height, as four Bezier curves. */
public class PDFEllipse implements PDFShape {

    private static final double KAPPA = 0.5523;

    private final double cx, cy, rx, ry;

    public PDFEllipse(double cx, double cy, double w, double h) {
        this.cx = cx;
        this.cy = cy;
        this.rx = Math.abs(w) / 2;
        this.ry = Math.abs(h) / 2;
    }

    @Override
    public String toString() {
        double kx = KAPPA * rx, ky = KAPPA * ry;
        return number(cx + rx) + " " + number(cy) + " m "
                + curve(cx + rx, cy + ky, cx + kx, cy + ry, cx, cy + ry)
                + curve(cx - kx, cy + ry, cx - rx, cy + ky, cx - rx, cy)
                + curve(cx - rx, cy - ky, cx - kx, cy - ry, cx, cy - ry)
                + curve(cx + kx, cy - ry, cx + rx, cy - ky, cx + rx, cy) + "h";
    }

    private static String curve(double x1, double y1, double x2, double y2, double x3, double y3) {
        return number(x1) + " " + number(y1) + " " + number(x2) + " " + number(y2) + " "
                + number(x3) + " " + number(y3) + " c ";
    }
}
