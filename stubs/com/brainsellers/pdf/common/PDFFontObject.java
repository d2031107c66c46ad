// Stand-in for the com.brainsellers.pdf API, written from the project's callers; works over PDFBox.
package com.brainsellers.pdf.common;

import com.brainsellers.pdf.page.PDFOperator;
import java.io.IOException;
import java.io.UncheckedIOException;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;

/**
 * A font face at a size, made by PDF.createFont. As an operator it selects the face (Tf).
 * Characters that a standard-14 face cannot encode are shown, and measured, in the fallback
 * Japanese face.
 */
public class PDFFontObject implements PDFOperator {

    private final PDFont font;
    private final PDFont fallback;
    private final byte style;
    private final double size;

    public PDFFontObject(PDFont font, PDFont fallback, byte style, double size) {
        this.font = font;
        this.fallback = fallback;
        this.style = style;
        this.size = size;
    }

    /** Advance of the string in em, unscaled. */
    public double getWidth(String s) {
        double width = 0;
        for (char c : s.toCharArray()) {
            width += getWidth(c);
        }
        return width;
    }

    /** Advance of the character in em, unscaled. */
    public double getWidth(char c) {
        try {
            byte[] code = encode(c);
            if (code == null) {
                return fallback.getWidth(c) / 1000;
            }
            return font.getWidth(code.length == 2 ? c : code[0] & 0xFF) / 1000;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The code of c in this face: UTF-16BE for the CID faces, the low byte for Symbol, the
     * font's encoding otherwise; null when the face cannot show c.
     */
    public byte[] encode(char c) {
        if (font instanceof PDType0Font) {
            return new byte[] {(byte) (c >> 8), (byte) c};
        }
        if ("Symbol".equals(font.getName())) {
            return new byte[] {(byte) c};
        }
        try {
            return font.encode(String.valueOf(c));
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    /** The face, read by PDF. */
    public PDFont getFont() {
        return font;
    }

    /** The style asked for (1 bold, 2 italic, 3 both), read by PDF. */
    public byte getStyle() {
        return style;
    }

    /** The size in points, read by PDF. */
    public double getSize() {
        return size;
    }
}
