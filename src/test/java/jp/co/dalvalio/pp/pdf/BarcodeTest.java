/*
 * Prints barcode definitions and reads every symbol back from the rendered pages, so layout,
 * rotation and encoding are checked from the pixels. Pages are rendered in grey at 300 dpi. Each
 * definition box is cut out with a margin, turned upright, and read by ZXing, or by the two run
 * readers below for types 8 and 9. The remaining tests replace one value in the first CSV record
 * to check how data is encoded.
 */
package jp.co.dalvalio.pp.pdf;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import jp.co.dalvalio.pp.def.CPPDDV3;
import jp.co.dalvalio.pp.def.CPPDDV3Form;
import jp.co.dalvalio.pp.def.CPPDDV3FormObjCharData;
import jp.co.dalvalio.pp.def.CPPDDV3NewFuncParams;

/** Barcodes from definition files in src/test/resources/barcodes (made by mkdef.py from the .py layouts there). */
class BarcodeTest {

	static final String DIR = "src/test/resources/barcodes/";
	static final int DPI = 300;

	/** What each field of barcodes.def reads back as, by field number - 2. Industrial 2of5 and the
	 * postal code are given as bar sequences: W/N wide/narrow bar, n narrow gap; 1 long, 2 upper,
	 * 3 lower, 4 timing bar. */
	static final String[] EXPECT = {"4901234567894", "49012347", "012345678905", "00123457", "A123456B",
			"CODE39-12", "12345678901231", "12345678",
			"WWNWNNNWNWNNWWWNNNNNWNWWNWNNNWWNNWNW".replaceAll("(?<=.)(?=.)", "n"),
			"13114144141144144114114123414132414231" + "432".repeat(8) + "44131",
			"Code128-Test", "0104912345123459", "QR Code 123", "PDF417 TEST"};

	@TempDir
	Path tmp;

	/**
	 * Output style 0 writes name.pdf into the temporary folder, with definition and data taken
	 * from DIR under the same base name. A return of 10 means the PDF file was written.
	 */
	int makepdf(String name) {
		return new PrintProforPDF().makepdf((byte)0, "", "", (byte)0, (byte)0, (byte)0, (byte)0,
				name + ".def", 2, "", name + ".csv", 0, 1, 0, 2, 0.0, 0.0, 100, 1, 1,
				tmp.resolve(name + ".pdf").toString(), new ByteArrayOutputStream(), DIR,
				(byte)0, "", "", "", "", "Barcodes", "", "", 0, 0, 0);
	}

	/** Every barcode type, upright on page 1 and turned (orientations 1, 2, 3) on page 2, is read
	 * back from the rendered page inside its definition box. */
	@Test
	void everyBarcodeTypeReadsBackFromItsBox() throws Exception {
		// Pages 1 and 2 come from the two forms of barcodes.def, and each draw object is checked
		// against EXPECT by its field number.
		assertEquals(10, makepdf("barcodes"));
		CPPDDV3 def = new CPPDDV3(DIR + "barcodes.def", new CPPDDV3NewFuncParams());
		try (PDDocument doc = Loader.loadPDF(tmp.resolve("barcodes.pdf").toFile())) {
			for (int p = 0; p < 2; p++) {
				BufferedImage page = new PDFRenderer(doc).renderImageWithDPI(p, DPI, ImageType.GRAY);
				CPPDDV3Form form = def.getForm(p);
				for (int i = 0; i < form.getNumOfDrawObj(); i++) {
					CPPDDV3FormObjCharData cd = (CPPDDV3FormObjCharData)form.getObjDraw(i);
					BufferedImage img = upright(page, cd);
					// Type 8 (Industrial 2of5) and type 9 (postal code) use the readers below;
					// every other type goes to ZXing.
					String got = cd.m_sBarType == 8 ? industrial(img) : cd.m_sBarType == 9 ? postal(img) : decode(img);
					// Field numbers start at 2, so field 2 is checked against EXPECT[0].
					assertEquals(EXPECT[cd.m_iRelFiNo - 2], got, "page " + p + " type " + cd.m_sBarType);
				}
			}
		}
	}

	/** Rotated 1-D barcodes without text (NW7, Code39, ITF, Industrial 2of5, Code128 at orientations 1 and 2). */
	@Test
	void rotatedBarcodesWithoutTextPrint() {
		assertEquals(10, makepdf("notext"));
	}

	/** barcodes.def printed from its first record (form UP, upright) with one value replaced. */
	PDDocument makeWith(String value, String replacement) throws Exception {
		// The definition is copied so that it sits in the same folder as the generated one.csv,
		// since makepdf reads both from one folder.
		Files.copy(Path.of(DIR, "barcodes.def"), tmp.resolve("barcodes.def"), StandardCopyOption.REPLACE_EXISTING);
		String line = Files.readAllLines(Path.of(DIR, "barcodes.csv")).get(0);
		Files.writeString(tmp.resolve("one.csv"), line.replace(value, replacement));
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Output style 1 writes into the stream instead of a file and returns 11.
		assertEquals(11, new PrintProforPDF().makepdf((byte)0, "", "", (byte)0, (byte)0, (byte)0, (byte)1,
				"barcodes.def", 2, "", "one.csv", 0, 1, 0, 2, 0.0, 0.0, 100, 1, 1,
				"", baos, tmp + File.separator, (byte)0, "", "", "", "", "", "", "", 1, 0, 0));
		return Loader.loadPDF(baos.toByteArray());
	}

	/** Code39 data given with its start and stop asterisks draws the bars of the data between them. */
	@Test
	void code39StartAndStopAsterisksAreNotData() throws Exception {
		byte[][] pages = new byte[2][];
		for (int i = 0; i < 2; i++) {
			try (PDDocument doc = makeWith("CODE39-12", i == 0 ? "*ABC-12*" : "ABC-12")) {
				// The page content streams are kept so that the raw drawing operators of both runs
				// can be compared.
				pages[i] = doc.getPage(0).getContents().readAllBytes();
				if (i == 0) {
					String text = new PDFTextStripper().getText(doc);
					// The printed text keeps the asterisks once, without doubling them.
					assertTrue(text.contains("*ABC-12*") && !text.contains("**"), text);
					assertEquals("ABC-12", readBack(doc, 5, 0));
				}
			}
		}
		// Byte-equal content means data with and without asterisks prints exactly the same, bars
		// and text alike.
		assertArrayEquals(pages[1], pages[0]);
	}

	/** A 30-letter Code128 (its weighted check sum overflowed a short), NW7 data with a start letter
	 * but a digit at the end (the digit was dropped), and 1500 characters in over 200 QR mode blocks,
	 * which leave the QR code out (they failed the whole print). */
	@Test
	void longAndOneSidedDataIsEncodedWhole() throws Exception {
		try (PDDocument doc = makeWith("Code128-Test", "abcdefghijklmnopqrstuvwxyzabcd")) {
			// 130 mm is added to the box's right edge because the 30-letter symbol runs past it.
			assertEquals("abcdefghijklmnopqrstuvwxyzabcd", readBack(doc, 10, 130));		// wider than its box
		}
		try (PDDocument doc = makeWith("A123456B", "A1234567")) {
			// Data that starts with a letter but ends in a digit reads back with the start letter
			// A repeated as the stop letter.
			assertEquals("A1234567A", readBack(doc, 4, 0));
		}
		// Only the 11 returned inside makeWith is checked here; the QR symbol itself is not read.
		makeWith("QR Code 123", "12345678ab".repeat(150)).close();
	}

	/** What draw object i of page 1 reads back as, its box widened by right mm. */
	static String readBack(PDDocument doc, int i, int right) throws Exception {
		// The definition is read afresh on every call, so widening the box does not carry over to
		// later calls.
		CPPDDV3FormObjCharData cd = (CPPDDV3FormObjCharData)new CPPDDV3(DIR + "barcodes.def", new CPPDDV3NewFuncParams())
				.getForm(0).getObjDraw(i);
		// Box units are 1/1440 inch, so right mm × 1440 × 10 / 254 converts the widening. 130 mm
		// becomes 7370 units.
		cd.m_iBoxRight += right * 1440 * 10 / 254;
		return decode(upright(new PDFRenderer(doc).renderImageWithDPI(0, DPI, ImageType.GRAY), cd));
	}

	/** The text of the 1-D or 2-D code ZXing finds in img, NW7 with its start and stop letters. */
	static String decode(BufferedImage img) throws Exception {
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(img))),
				Map.of(DecodeHintType.TRY_HARDER, true, DecodeHintType.RETURN_CODABAR_START_END, true)).getText();
	}

	/** The box (with a 4 mm margin) cut from the page and turned back to orientation 0. */
	static BufferedImage upright(BufferedImage page, CPPDDV3FormObjCharData cd) {
		// The 4 mm margin is 57600 / 254 = 226 units, and pixel positions are units × 300 / 1440.
		int m = 4 * 1440 * 10 / 254, o = cd.m_sOrientation;
		int x0 = (cd.m_iBoxLeft - m) * DPI / 1440, y0 = (cd.m_iBoxTop - m) * DPI / 1440;
		int w = (cd.m_iBoxRight + m) * DPI / 1440 - x0, h = (cd.m_iBoxBottom + m) * DPI / 1440 - y0;
		// Odd orientations swap the width and height of the result.
		BufferedImage r = new BufferedImage(o % 2 == 1 ? h : w, o % 2 == 1 ? w : h, BufferedImage.TYPE_BYTE_GRAY);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {		// 1 = turned 90 degrees clockwise, 3 = counter-clockwise
				// Each box pixel goes to where it lands once the turn is undone. For orientation 1
				// the box's top-right pixel (w−1, 0) goes to the result's top-left (0, 0).
				r.setRGB(o == 0 ? x : o == 1 ? y : o == 2 ? w - 1 - x : h - 1 - y,
						o == 0 ? y : o == 1 ? w - 1 - x : o == 2 ? h - 1 - y : x, page.getRGB(x0 + x, y0 + y));
			}
		}
		return r;
	}

	static boolean black(BufferedImage img, int x, int y) {
		// On a grey image the low byte is the grey level, so a value below 128 counts as black.
		return (img.getRGB(x, y) & 0xff) < 128;
	}

	/** Bars (W/N) and gaps (w/n) along a line 3 mm below the top of the box. */
	static String industrial(BufferedImage img) {
		StringBuilder runs = new StringBuilder();
		// 70/254 inch is 7 mm, which after the 4 mm margin is 3 mm below the box top, at pixel 82.
		// A run longer than 7 pixels (about 0.6 mm) counts as wide; that threshold lies between
		// narrow bars of 3.5 pixels and wide bars of 8.9 pixels.
		int y = DPI * 70 / 254, x = 0, n = 0, wide = DPI * 6 / 254;	// narrow bars are 0.3 mm, wide ones 0.75 mm
		// White before the first bar is skipped so the run string begins with a bar.
		while (!black(img, x, y)) {
			x++;
		}
		// n counts the pixels of the current run. When the colour changes at x, n equals the run's
		// length and is reset, and the loop increment then counts pixel x toward the new run.
		for (boolean bar = true; x < img.getWidth(); x++, n++) {
			if (black(img, x, y) != bar) {
				runs.append(bar ? (n > wide ? 'W' : 'N') : (n > wide ? 'w' : 'n'));
				bar = !bar;
				n = 0;
			}
		}
		return runs.toString();							// the gap after the last bar runs to the edge
	}

	/** Bar kinds from the top and bottom of each bar against the tallest bars. */
	static String postal(BufferedImage img) {
		// The first pass finds the rows of the highest and lowest black pixels in the image, which
		// the tallest bars span.
		int top = img.getHeight(), bottom = 0;
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				if (black(img, x, y)) {
					top = Math.min(top, y);
					bottom = Math.max(bottom, y);
				}
			}
		}
		// A sixth of that span is the tolerance for a bar end to count as reaching the top or
		// bottom. Only bars crossing the middle row are found.
		int mid = (top + bottom) / 2, unit = (bottom - top) / 6;
		StringBuilder bars = new StringBuilder();
		for (int x = 0; x < img.getWidth(); x++) {
			if (black(img, x, mid)) {
				int t = mid, b = mid;
				while (black(img, x, t - 1)) {
					t--;
				}
				while (black(img, x, b + 1)) {
					b++;
				}
				// A bar reaching both ends gives 1, only the top gives 2, only the bottom gives 3,
				// and neither gives 4.
				bars.append(t - top < unit ? (bottom - b < unit ? '1' : '2') : (bottom - b < unit ? '3' : '4'));
				// The rest of this bar's width is skipped so each bar is counted only once.
				while (black(img, x, mid)) {
					x++;
				}
			}
		}
		return bars.toString();
	}
}
