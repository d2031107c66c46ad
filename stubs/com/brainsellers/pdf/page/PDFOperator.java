// Stand-in for the com.brainsellers.pdf API, written from the project's callers; works over PDFBox.
package com.brainsellers.pdf.page;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Something PDF.setOperator writes into the current page. Operators that need nothing from the
 * document give their content-stream text as toString().
 */
public interface PDFOperator {

    /** A number as written in content streams: Locale-free, at most 4 decimals. */
    static String number(double v) {
        if (Double.isNaN(v) || Double.isInfinite(v)) {
            return "0";
        }
        return new BigDecimal(v).setScale(4, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** Colour components 0..255 (clamped) as the three operands of RG or rg. */
    static String rgb(int r, int g, int b) {
        return number(Math.max(0, Math.min(255, r)) / 255.0) + " " + number(Math.max(0, Math.min(255, g)) / 255.0)
                + " " + number(Math.max(0, Math.min(255, b)) / 255.0);
    }
}
