// Stand-in for the com.brainsellers.pdf API, written from the project's callers; works over PDFBox.
package com.brainsellers.pdf.page;

/**
 * Dash pattern and line width together (d and w). Styles: 10 dash, 17 dot, 2 dash-dot,
 * 14 dash-dot-dot; anything else is solid.
 */
public class PDFLineDash implements PDFOperator {

    private final int style;
    private final double width;

    public PDFLineDash(int style, double width) {
        this.style = style;
        this.width = width;
    }

    @Override
    public String toString() {
        double s = Math.max(width, 1);
        int[] pattern;
        switch (style) {
        case 10:
            pattern = new int[] {6, 3};
            break;
        case 17:
            pattern = new int[] {1, 2};
            break;
        case 2:
            pattern = new int[] {6, 2, 1, 2};
            break;
        case 14:
            pattern = new int[] {6, 2, 1, 2, 1, 2};
            break;
        default:
            pattern = new int[0];
            break;
        }
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < pattern.length; i++) {
            sb.append(i == 0 ? "" : " ").append(PDFOperator.number(pattern[i] * s));
        }
        return sb.append("] 0 d ").append(PDFOperator.number(width)).append(" w").toString();
    }
}
