package jp.co.dalvalio.pp.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdfparser.PDFStreamParser;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Every text, figure and image kind of src/test/resources/objects/objects.py drawn by makepdf. */
class FormObjectsTest {

	@TempDir
	static Path dir;
	static PDDocument doc;
	static PDPage page;

	@BeforeAll
	static void make() throws Exception {
		File pdf = dir.resolve("objects.pdf").toFile();
		assertEquals(10, new PrintProforPDF().makepdf((byte)0, "", "", (byte)0, (byte)0, (byte)0, (byte)0,
				"objects.def", 2, "", "objects.csv", 0, 0, 0, 1, 0.0, 0.0, 100, 1, 1,
				pdf.getPath(), new ByteArrayOutputStream(), "src/test/resources/objects/",
				(byte)0, "", "", "", "", "objects", "", "", 0, 0, 0));
		doc = Loader.loadPDF(pdf);
		page = doc.getPage(0);
	}

	@AfterAll
	static void close() throws Exception {
		doc.close();
	}

	@Test
	void text() throws Exception {
		String text = new PDFTextStripper().getText(doc);
		for (String s : new String[] {"左寄せ Gothic", "中央 Mincho", "右寄せ", "太字斜体下線", "取消線", "Pゴシック",
				"Arial Bold", "Times Italic", "Courier", "半角幅", "Red 赤", "山田 太郎", "長い文\n章です",
				"縦\n書\nゴ", "縦\n書\n明", "1,234,567", "000001234567", "-1,234.6", "1,235△", "2024/05/01", "05",
				"金壱億円也"}) {
			assertTrue(text.contains(s), s);
		}
	}

	/** Bold (Arial) and italic (Times) text is measured in the face it is drawn in: right-aligned
	 * text ends at the box's right edge (100 mm), centred text is centred on 155 mm. */
	@Test
	void boldAndItalicTextIsAligned() throws Exception {
		Map<String, double[]> ends = new HashMap<>();
		PDFTextStripper stripper = new PDFTextStripper() {
			@Override
			protected void writeString(String s, List<TextPosition> chars) {
				TextPosition last = chars.get(chars.size() - 1);
				ends.put(s, new double[] {chars.get(0).getXDirAdj() * 25.4 / 72, (last.getXDirAdj() + last.getWidthDirAdj()) * 25.4 / 72});
			}
		};
		stripper.getText(doc);
		assertEquals(100, ends.get("BoldRight")[1], 0.3);
		assertEquals(100, ends.get("ItalicRight")[1], 0.3);
		assertEquals(155, (ends.get("ItalicCentre")[0] + ends.get("ItalicCentre")[1]) / 2, 0.3);
	}

	@Test
	void figures() throws Exception {
		List<Object> tokens = new PDFStreamParser(page).parse();
		StringBuilder ops = new StringBuilder();
		Set<String> dashes = new HashSet<>(), fills = new HashSet<>();
		for (int i = 0; i < tokens.size(); i++) {
			if (tokens.get(i) instanceof Operator o) {
				ops.append(o.getName()).append(' ');
				if (o.getName().equals("d")) dashes.add(tokens.get(i - 2).toString());
				if (o.getName().equals("rg")) fills.add(tokens.subList(i - 3, i).toString());
			}
		}
		assertEquals(5, dashes.size(), "solid, dash, dot, dash-dot, dash-dot-dot");
		assertEquals(9, fills.size(), "text black and red, green, six pattern tints");
		for (String s : new String[] {"m l m l l m l l S", "re S", "re f", "re B", "m c c c c h S", "m c c c c h f"}) {
			assertTrue(ops.indexOf(s) >= 0, s);
		}
	}

	@Test
	void images() throws Exception {
		List<String> spaces = new ArrayList<>();
		for (COSName n : page.getResources().getXObjectNames()) {
			spaces.add(((PDImageXObject)page.getResources().getXObject(n)).getColorSpace().getName());
		}
		spaces.sort(null);
		// the form's own CMYK JPEG (ppfp.properties is in the folder), the JPEG and the GIF field
		assertEquals(List.of("DeviceCMYK", "DeviceRGB", "DeviceRGB"), spaces);
	}

	/** The green rectangle at 125..155 x 115..135 mm has only its right-bottom corner rounded. */
	@Test
	void roundedCornerIsTheOneTheDefinitionNames() throws Exception {
		BufferedImage img = new PDFRenderer(doc).renderImage(0);	// 1 pixel = 1 pt
		double pt = 72 / 25.4;
		int left = (int)(125 * pt) + 2, right = (int)(155 * pt) - 2, bottom = (int)(135 * pt) - 2;
		assertEquals(0xFF00C800, img.getRGB(left, bottom), "left-bottom corner stays square");
		assertEquals(0xFFFFFFFF, img.getRGB(right, bottom), "right-bottom corner is rounded");
	}

	/** A 10 pt line on the 40 x 3 mm ellipse and rectangle at 160..200 x 115..118 and 120..123 mm is
	 * narrowed to fit the box, and the 15 mm radius of the green 20 x 10 mm box at 160..180 x
	 * 125..135 mm is capped at half its height less half the 10 pt pen: the corners stay filled
	 * 3.4 pt in from both edges. */
	@Test
	void figuresStayInsideTheirBoxes() throws Exception {
		BufferedImage img = new PDFRenderer(doc).renderImage(0, 4);	// 1 pixel = 1/4 pt
		double px = 4 * 72 / 25.4;
		assertEquals(0xFFFFFFFF, img.getRGB((int)(180 * px), (int)(115 * px) - 4), "no line above the ellipse's box");
		assertEquals(0xFFFFFFFF, img.getRGB((int)(180 * px), (int)(120 * px) - 4), "no line above the rectangle");
		assertEquals(0xFF00C800, img.getRGB((int)(160 * px) + 14, (int)(135 * px) - 14), "left-bottom corner");
		assertEquals(0xFF00C800, img.getRGB((int)(180 * px) - 14, (int)(125 * px) + 14), "right-top corner");
	}
}
