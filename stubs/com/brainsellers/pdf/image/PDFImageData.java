// Stand-in for the com.brainsellers.pdf API, written from the project's callers; works over PDFBox.
package com.brainsellers.pdf.image;

import java.awt.Graphics2D;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import javax.imageio.ImageIO;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.graphics.image.JPEGFactory;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

/**
 * A JPEG or GIF image file. JPEG data is passed through as DCT (Gray, RGB or CMYK); GIF is
 * decoded and stored losslessly.
 */
public class PDFImageData {

    private String path;
    private byte[] jpeg;
    private BufferedImage gif;

    public PDFImageData() {
    }

    public void setResource(String path) {
        this.path = path;
    }

    /** Reads the file: IOException if it cannot be read, IllegalArgumentException if not JPEG or GIF. */
    public void loadImage() throws IOException {
        byte[] data;
        try (InputStream in = new FileInputStream(path)) {
            data = in.readAllBytes();
        }
        String head = new String(data, 0, Math.min(6, data.length), StandardCharsets.ISO_8859_1);
        if (data.length > 2 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xD8) {
            jpeg = data;
        } else if (head.equals("GIF87a") || head.equals("GIF89a")) {
            BufferedImage decoded = ImageIO.read(new ByteArrayInputStream(data));
            if (decoded == null) {
                throw new IllegalArgumentException("unreadable GIF: " + path);
            }
            // LosslessFactory stores 1-bit images as gray, so the palette colours are copied
            // into an RGB image first.
            gif = new BufferedImage(decoded.getWidth(), decoded.getHeight(),
                    decoded.getTransparency() == Transparency.OPAQUE
                            ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = gif.createGraphics();
            g.drawImage(decoded, 0, 0, null);
            g.dispose();
        } else {
            throw new IllegalArgumentException("not a JPEG or GIF file: " + path);
        }
    }

    /** The file path, read by PDF to share one image per path. */
    public String getResource() {
        return path;
    }

    /** Makes the image XObject in the given document, called by PDF. */
    public PDImageXObject createXObject(PDDocument doc) throws IOException {
        if (jpeg != null) {
            return JPEGFactory.createFromByteArray(doc, jpeg);
        }
        return LosslessFactory.createFromImage(doc, gif);
    }
}
