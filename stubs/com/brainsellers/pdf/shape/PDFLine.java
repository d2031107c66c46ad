// Stand-in for the com.brainsellers.pdf API, written from the project's callers; works over PDFBox.
package com.brainsellers.pdf.shape;

import static com.brainsellers.pdf.page.PDFOperator.number;

/**
 * A straight line, optionally with open arrow heads: direction 1 puts a head at (x2,y2), 2 at
 * (x1,y1), 3 at both. arrowWidth is the full base width of a head, arrowLength its length along
 * the line. The heads are part of the same path.
 */
public class PDFLine implements PDFShape {

    private final double x1, y1, x2, y2;
    private final byte direction;
    private final double arrowWidth, arrowLength;

    public PDFLine(double x1, double y1, double x2, double y2) {
        this(x1, y1, x2, y2, (byte) 0, 0, 0);
    }

    public PDFLine(double x1, double y1, double x2, double y2, byte direction,
            double arrowWidth, double arrowLength) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.direction = direction;
        this.arrowWidth = arrowWidth;
        this.arrowLength = arrowLength;
    }

    @Override
    public String toString() {
        String path = number(x1) + " " + number(y1) + " m " + number(x2) + " " + number(y2) + " l";
        if (direction == 1 || direction == 3) {
            path += head(x2, y2, x1, y1);
        }
        if (direction == 2 || direction == 3) {
            path += head(x1, y1, x2, y2);
        }
        return path;
    }

    /** A V with its tip at (tx,ty), opening toward (fx,fy). */
    private String head(double tx, double ty, double fx, double fy) {
        double len = Math.hypot(tx - fx, ty - fy);
        if (len == 0) {
            return "";
        }
        double ux = (tx - fx) / len, uy = (ty - fy) / len;
        double bx = tx - ux * arrowLength, by = ty - uy * arrowLength;
        double nx = -uy * arrowWidth / 2, ny = ux * arrowWidth / 2;
        return " " + number(bx + nx) + " " + number(by + ny) + " m " + number(tx) + " " + number(ty)
                + " l " + number(bx - nx) + " " + number(by - ny) + " l";
    }
}
