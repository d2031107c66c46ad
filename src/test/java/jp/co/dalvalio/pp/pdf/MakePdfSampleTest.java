/*
 * Runs makepdf once on the shipped sample definition and CSV and writes a PDF file. It then checks
 * the page count, that chosen data values appear in the extracted text, and that the first page's
 * content stream holds many rectangle operators from the barcodes.
 */
package jp.co.dalvalio.pp.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Path;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MakePdfSampleTest {

	@Test
	void makepdfWritesTheSampleDataIntoThePdf(@TempDir Path dir) throws Exception {
		String pdf = dir.resolve("sample.pdf").toString();
		// The data file sample.csv is read from the samples/ folder, with form set mode 1 and key
		// break 2; the output goes to the named file.
		int ret = new PrintProforPDF().makepdf((byte)0, "", "", (byte)0, (byte)0, (byte)0, (byte)0,
				"sample.def", 2, "", "sample.csv", 0, 1, 0, 2, 0.0, 0.0, 100, 1, 1,
				pdf, new ByteArrayOutputStream(), "samples/", (byte)0, "", "", "", "", "Sample", "", "", 0, 0, 0);
		assertEquals(10, ret);
		try (PDDocument doc = Loader.loadPDF(new File(pdf))) {
			assertEquals(2, doc.getNumberOfPages());
			String text = new PDFTextStripper().getText(doc);
			for (String value : new String[] {"株式会社サンプル, 東京支店", "2024/05/01", "りんご", "￥12,345.6",
					"Example Trading", "Widget \"A\"", "*450000000001*"}) {
				assertTrue(text.contains(value), value);
			}
			// the barcodes are drawn as filled rectangles: JAN, Code39, QR and PDF417 give hundreds
			String content = new String(doc.getPage(0).getContents().readAllBytes(), "ISO-8859-1");
			assertTrue(content.split(" re\\b").length > 300, "bar rectangles");
		}
	}
}
