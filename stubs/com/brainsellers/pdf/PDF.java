// Stand-in for the com.brainsellers.pdf API, written from the project's callers; works over PDFBox.
package com.brainsellers.pdf;

import static com.brainsellers.pdf.page.PDFOperator.number;

import com.brainsellers.pdf.common.PDFFontObject;
import com.brainsellers.pdf.filter.PDFFlate;
import com.brainsellers.pdf.form.PDFSignatureField;
import com.brainsellers.pdf.image.PDFImageData;
import com.brainsellers.pdf.image.PDFLocateImage;
import com.brainsellers.pdf.page.PDFDoXObject;
import com.brainsellers.pdf.page.PDFLineDash;
import com.brainsellers.pdf.page.PDFMatrix;
import com.brainsellers.pdf.page.PDFOperator;
import com.brainsellers.pdf.page.PDFShowText;
import com.brainsellers.pdf.shape.PDFShape;
import java.awt.geom.AffineTransform;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSInteger;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdfwriter.COSWriter;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.common.PDStream;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts.FontName;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

/**
 * A PDF document written page by page. Page 1 is current from the start; each page collects its
 * content-stream operators in a buffer that flush() stores in the page. write() saves the
 * document, encrypted and signed when asked, into the output stream.
 */
public class PDF {

    private static final float PAGE_WIDTH = 841.85f;
    private static final float PAGE_HEIGHT = 595.25f;
    private static final double ITALIC_SLANT = Math.tan(Math.toRadians(12));

    private ByteArrayOutputStream output;
    private boolean flate;

    private PDDocument doc;
    private PDPage page;
    private ByteArrayOutputStream content;
    private boolean contentChanged;
    private boolean inText;
    private PDFFontObject font;
    private String lineDash;
    private String placement;
    private final Map<String, PDFont> fonts = new HashMap<>();
    private final Map<String, PDImageXObject> images = new HashMap<>();

    private int encryptionBits;
    private boolean canPrint = true;
    private boolean canChange = true;
    private boolean canCopy = true;
    private String ownerPassword;
    private String userPassword;
    private PDFSignatureField signatureField;

    public PDF() {
    }

    public PDF(ByteArrayOutputStream out) {
        output = out;
    }

    /** The document, made with its first page on first use. */
    private PDDocument document() {
        if (doc == null) {
            doc = new PDDocument();
            startPage();
        }
        return doc;
    }

    private void startPage() {
        page = new PDPage(new PDRectangle(PAGE_WIDTH, PAGE_HEIGHT));
        page.setResources(new PDResources());
        doc.addPage(page);
        content = new ByteArrayOutputStream();
        contentChanged = false;
        inText = false;
        font = null;
        lineDash = null;
        placement = null;
    }

    public void setAutoResize() {
    }

    public void setOutput(ByteArrayOutputStream out) {
        output = out;
    }

    public void setFilter(PDFFlate filter) {
        flate = filter != null;
    }

    /** Sets the current page's MediaBox; content already drawn stays where it is. */
    public void setCurrentPageSize(double w, double h) {
        document();
        page.setMediaBox(new PDRectangle((float) w, (float) h));
    }

    /** Ends the current page's content. */
    public void flush() throws IOException {
        document();
        endText();
        if (contentChanged) {
            page.setContents(new PDStream(doc, new ByteArrayInputStream(content.toByteArray()),
                    flate ? COSName.FLATE_DECODE : null));
            contentChanged = false;
        }
    }

    /** Starts a new current page of the default size. */
    public void createPage() throws IOException {
        flush();
        startPage();
    }

    public void write() throws IOException {
        flush();
        if (encryptionBits == 40 || encryptionBits == 128) {
            protect();
        }
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        doc.save(saved);
        doc.close();
        if (signatureField != null) {
            try (PDDocument loaded = Loader.loadPDF(saved.toByteArray(),
                    ownerPassword == null ? "" : ownerPassword)) {
                saved = new ByteArrayOutputStream();
                signatureField.sign(loaded, saved);
            }
        }
        saved.writeTo(output);
    }

    private void protect() throws IOException {
        AccessPermission permission = new AccessPermission();
        if (!canPrint) {
            permission.setCanPrint(false);
            permission.setCanPrintFaithful(false);
        }
        if (!canChange) {
            permission.setCanModify(false);
        }
        if (!canCopy) {
            permission.setCanExtractContent(false);
        }
        if (ownerPassword == null) {
            ownerPassword = new BigInteger(130, new SecureRandom()).toString(32);
        }
        StandardProtectionPolicy policy = new StandardProtectionPolicy(ownerPassword,
                userPassword == null ? "" : userPassword, permission);
        policy.setEncryptionKeyLength(encryptionBits);
        policy.setPreferAES(false);
        doc.protect(policy);
    }

    public void setOperator(PDFOperator op) {
        document();
        try {
            if (op instanceof PDFFontObject) {
                font = (PDFFontObject) op;
                append(resource(font.getFont()) + " " + number(font.getSize()) + " Tf");
            } else if (op instanceof PDFMatrix) {
                beginText();
                AffineTransform m = ((PDFMatrix) op).getTransform();
                double slant = font != null && synthetic(font, 2) ? ITALIC_SLANT : 0;
                append(number(m.getScaleX()) + " " + number(m.getShearY()) + " "
                        + number(slant * m.getScaleX() + m.getShearX()) + " "
                        + number(slant * m.getShearY() + m.getScaleY()) + " "
                        + number(m.getTranslateX()) + " " + number(m.getTranslateY()) + " Tm");
            } else if (op instanceof PDFShowText) {
                showText(((PDFShowText) op).getText());
            } else if (op instanceof PDFLocateImage) {
                placement = op.toString();
            } else if (op instanceof PDFDoXObject) {
                paintImage(((PDFDoXObject) op).getImage().getImageData());
            } else {
                if (op instanceof PDFLineDash) {
                    lineDash = op.toString();
                }
                append(op.toString());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** True when the font is a CID face and the style asks for the given bit (1 bold, 2 italic). */
    private static boolean synthetic(PDFFontObject f, int styleBit) {
        return f.getFont() instanceof PDType0Font && (f.getStyle() & styleBit) != 0;
    }

    private void showText(String text) throws IOException {
        beginText();
        if (font == null) {
            setOperator(createFont("MSGothic", (byte) 0, 10));
        }
        boolean bold = synthetic(font, 1);
        if (bold) {
            append("2 Tr " + number(0.03 * font.getSize()) + " w");
        }
        ByteArrayOutputStream run = new ByteArrayOutputStream();
        boolean runFallback = false;
        for (char c : text.toCharArray()) {
            byte[] code = font.encode(c);
            boolean fallback = code == null;
            if (fallback != runFallback) {
                showRun(run, runFallback);
                runFallback = fallback;
            }
            run.write(fallback ? new byte[] {(byte) (c >> 8), (byte) c} : code);
        }
        showRun(run, runFallback);
        if (bold) {
            append("0 Tr " + (lineDash != null ? lineDash : "1 w"));
        }
    }

    /** Shows the collected codes, in the fallback Japanese face if asked, and empties run. */
    private void showRun(ByteArrayOutputStream run, boolean fallback) throws IOException {
        if (run.size() == 0) {
            return;
        }
        String size = " " + number(font.getSize()) + " Tf";
        if (fallback) {
            append(resource(face("MSGothic", (byte) 0)) + size);
        }
        COSWriter.writeString(run.toByteArray(), content);
        append(" Tj");
        if (fallback) {
            append(resource(font.getFont()) + size);
        }
        run.reset();
    }

    private void paintImage(PDFImageData data) throws IOException {
        PDImageXObject image = images.get(data.getResource());
        if (image == null) {
            image = data.createXObject(doc);
            images.put(data.getResource(), image);
        }
        endText();
        append("q " + (placement != null ? placement + " " : "") + "/"
                + page.getResources().add(image).getName() + " Do Q");
        placement = null;
    }

    public void drawShape(PDFShape shape) {
        paint(shape, "B");
    }

    public void strokeShape(PDFShape shape) {
        paint(shape, "S");
    }

    public void fillShape(PDFShape shape) {
        paint(shape, "f");
    }

    private void paint(PDFShape shape, String operator) {
        document();
        endText();
        append(shape + " " + operator);
    }

    /** A font for measuring only; nothing is written. */
    public PDFFontObject createFont(String name, byte style) {
        return createFont(name, style, 0);
    }

    /** A font at a size, to be passed to setOperator. Style: 1 bold, 2 italic, 3 both. */
    public PDFFontObject createFont(String name, byte style, double size) {
        return new PDFFontObject(face(name, style), face("MSGothic", (byte) 0), style, size);
    }

    /**
     * The PDFBox face for a font name: standard-14 faces for the Latin fonts, non-embedded CID
     * faces for the Japanese (and Chinese) ones, cached per document.
     */
    private PDFont face(String name, byte style) {
        boolean bold = (style & 1) != 0;
        boolean italic = (style & 2) != 0;
        FontName base = null;
        String cidFont = "HeiseiKakuGo-W5";
        String cmap = "UniJIS-UCS2-H";
        switch (name) {
        case "Arial":
            base = bold ? (italic ? FontName.HELVETICA_BOLD_OBLIQUE : FontName.HELVETICA_BOLD)
                    : (italic ? FontName.HELVETICA_OBLIQUE : FontName.HELVETICA);
            break;
        case "CourierNew":
            base = bold ? (italic ? FontName.COURIER_BOLD_OBLIQUE : FontName.COURIER_BOLD)
                    : (italic ? FontName.COURIER_OBLIQUE : FontName.COURIER);
            break;
        case "TimesNewRoman":
            base = bold ? (italic ? FontName.TIMES_BOLD_ITALIC : FontName.TIMES_BOLD)
                    : (italic ? FontName.TIMES_ITALIC : FontName.TIMES_ROMAN);
            break;
        case "Symbol":
            base = FontName.SYMBOL;
            break;
        case "jbccocrb":
            base = FontName.COURIER;
            break;
        case "MSMincho":
        case "MSPMincho":
            cidFont = "HeiseiMin-W3";
            break;
        case "VMSMincho":
            cidFont = "HeiseiMin-W3";
            cmap = "UniJIS-UCS2-V";
            break;
        case "VMSGothic":
            cmap = "UniJIS-UCS2-V";
            break;
        case "STSongLight":
            cidFont = "STSong-Light";
            cmap = "UniGB-UCS2-H";
            break;
        default:
            // MSGothic, MSPGothic, gaiji1, gaiji2 and unknown names
            break;
        }
        String key = base != null ? base.getName() : cidFont + "-" + cmap;
        PDFont face = fonts.get(key);
        if (face == null) {
            try {
                face = base != null ? new PDType1Font(base) : cidFace(cidFont, cmap);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            fonts.put(key, face);
        }
        return face;
    }

    /**
     * A non-embedded Type0 font over a CIDFontType0 with a predefined Unicode CMap. Half-width
     * CIDs get 500, the rest 1000.
     */
    private static PDFont cidFace(String cidFont, String cmap) throws IOException {
        boolean japanese = cmap.startsWith("UniJIS");
        COSDictionary descriptor = new COSDictionary();
        descriptor.setItem(COSName.TYPE, COSName.FONT_DESC);
        descriptor.setName(COSName.FONT_NAME, cidFont);
        descriptor.setInt(COSName.FLAGS, 4);
        descriptor.setItem(COSName.FONT_BBOX, integers(-150, -331, 1139, 1143));
        descriptor.setInt(COSName.ASCENT, 880);
        descriptor.setInt(COSName.DESCENT, -120);
        descriptor.setInt(COSName.CAP_HEIGHT, 700);
        descriptor.setInt(COSName.ITALIC_ANGLE, 0);
        descriptor.setInt(COSName.STEM_V, 80);

        COSDictionary systemInfo = new COSDictionary();
        systemInfo.setString(COSName.REGISTRY, "Adobe");
        systemInfo.setString(COSName.ORDERING, japanese ? "Japan1" : "GB1");
        systemInfo.setInt(COSName.SUPPLEMENT, 2);

        COSArray widths = japanese ? integers(1, 95, 500, 231, 389, 500, 631) : integers(1, 95, 500);
        if (japanese) {
            widths.add(integers(500));
        }
        COSDictionary descendant = new COSDictionary();
        descendant.setItem(COSName.TYPE, COSName.FONT);
        descendant.setItem(COSName.SUBTYPE, COSName.CID_FONT_TYPE0);
        descendant.setName(COSName.BASE_FONT, cidFont);
        descendant.setItem(COSName.CIDSYSTEMINFO, systemInfo);
        descendant.setItem(COSName.FONT_DESC, descriptor);
        descendant.setInt(COSName.DW, 1000);
        descendant.setItem(COSName.W, widths);

        COSArray descendants = new COSArray();
        descendants.add(descendant);
        COSDictionary font = new COSDictionary();
        font.setItem(COSName.TYPE, COSName.FONT);
        font.setItem(COSName.SUBTYPE, COSName.TYPE0);
        font.setName(COSName.BASE_FONT, cidFont + "-" + cmap);
        font.setName(COSName.ENCODING, cmap);
        font.setItem(COSName.DESCENDANT_FONTS, descendants);
        return new PDType0Font(font);
    }

    private static COSArray integers(int... values) {
        COSArray array = new COSArray();
        for (int v : values) {
            array.add(COSInteger.get(v));
        }
        return array;
    }

    public void setAuthor(String author) {
        document().getDocumentInformation().setAuthor(author);
    }

    public void setTitle(String title) {
        document().getDocumentInformation().setTitle(title);
    }

    /** 40 or 128 encrypts with RC4 when the document is written; other values leave it plain. */
    public void setEncryptionLevel(int bits) {
        encryptionBits = bits;
    }

    public void setPrintPermission(boolean allowed) {
        canPrint = allowed;
    }

    public void setChangePermission(boolean allowed) {
        canChange = allowed;
    }

    public void setCopyPermission(boolean allowed) {
        canCopy = allowed;
    }

    /** Without one, a random owner password is used. */
    public void setOwnerPassword(String password) {
        ownerPassword = password;
    }

    public void setUserPassword(String password) {
        userPassword = password;
    }

    /** The signature field is added to page 1 and signed by write(). */
    public void addField(PDFSignatureField field) {
        signatureField = field;
    }

    private String resource(PDFont f) {
        return "/" + page.getResources().add(f).getName();
    }

    private void beginText() {
        if (!inText) {
            append("BT");
            inText = true;
        }
    }

    private void endText() {
        if (inText) {
            append("ET");
            inText = false;
        }
    }

    private void append(String operators) {
        content.writeBytes((operators + "\n").getBytes(StandardCharsets.ISO_8859_1));
        contentChanged = true;
    }
}
