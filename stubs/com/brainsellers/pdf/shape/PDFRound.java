// Stand-in for the com.brainsellers.pdf API, written from the project's callers; works over PDFBox.
package com.brainsellers.pdf.shape;

import static com.brainsellers.pdf.page.PDFOperator.number;

/**
 * A rectangle from its lower-left corner and size, with radius r on the corners flagged true
 * (lower-left, lower-right, upper-right, upper-left). A radius of 0 or less gives square corners.
 */
public class PDFRound implements PDFShape {

    private static final double KAPPA = 0.5523;

    private final double x, y, w, h, r;
    private final boolean ll, lr, ur, ul;

    public PDFRound(double x, double y, double w, double h, double r,
            boolean ll, boolean lr, boolean ur, boolean ul) {
        this.x = Math.min(x, x + w);
        this.y = Math.min(y, y + h);
        this.w = Math.abs(w);
        this.h = Math.abs(h);
        this.r = Math.max(0, Math.min(r, Math.min(this.w, this.h) / 2));
        this.ll = ll;
        this.lr = lr;
        this.ur = ur;
        this.ul = ul;
    }

    @Override
    public String toString() {
        double k = KAPPA * r;
        double rll = ll ? r : 0, rlr = lr ? r : 0, rur = ur ? r : 0, rul = ul ? r : 0;
        double x2 = x + w, y2 = y + h;
        StringBuilder sb = new StringBuilder();
        point(sb, x + rll, y, "m");
        point(sb, x2 - rlr, y, "l");
        if (rlr > 0) {
            curve(sb, x2 - r + k, y, x2, y + r - k, x2, y + r);
        }
        point(sb, x2, y2 - rur, "l");
        if (rur > 0) {
            curve(sb, x2, y2 - r + k, x2 - r + k, y2, x2 - r, y2);
        }
        point(sb, x + rul, y2, "l");
        if (rul > 0) {
            curve(sb, x + r - k, y2, x, y2 - r + k, x, y2 - r);
        }
        point(sb, x, y + rll, "l");
        if (rll > 0) {
            curve(sb, x, y + r - k, x + r - k, y, x + r, y);
        }
        return sb.append("h").toString();
    }

    private static void point(StringBuilder sb, double px, double py, String op) {
        sb.append(number(px)).append(' ').append(number(py)).append(' ').append(op).append(' ');
    }

    private static void curve(StringBuilder sb, double x1, double y1, double x2, double y2,
            double x3, double y3) {
        sb.append(number(x1)).append(' ').append(number(y1)).append(' ')
                .append(number(x2)).append(' ').append(number(y2)).append(' ');
        point(sb, x3, y3, "c");
    }
}
