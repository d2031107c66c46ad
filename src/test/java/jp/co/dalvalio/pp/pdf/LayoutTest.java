/*
 * Drives makepdf on a layout definition and reads the written PDF back with PDFBox to check which
 * form each page uses, how records break into pages, where labels start, and how adjustment and
 * magnification move and scale text. The static pages helper is the single path for this: it
 * writes out.pdf into the folder and extracts the text of each page on its own, sorted by
 * position. It also records the first glyph of every text run into a list the caller supplies.
 * TotalsTest reuses the same helper with its own definition.
 */
package jp.co.dalvalio.pp.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Page layout options of makepdf on src/test/resources/layout/layout.def (forms A, B, C, label form L). */
class LayoutTest {

	@TempDir
	Path dir;

	/** Runs makepdf and returns each page's text, sorted by position; TAB data when data type is 0. */
	static List<String> pages(Path dir, String def, int type, String data, int select, int mode, int keyBreak,
			double adjustX, double adjustY, int mag, int copies, int startLabel, List<TextPosition> firstChars) throws IOException {
		// Each call overwrites the same out.pdf in dir, so the file loaded below is always the one
		// just written.
		String pdf = dir.resolve("out.pdf").toString();
		// The data goes to the data-text argument when type is 0 and to the data-file argument
		// otherwise, and the other argument gets an empty string. The return code is checked
		// before loading, so a failed run stops here and not inside loadPDF.
		assertEquals(10, new PrintProforPDF().makepdf((byte)0, "", "", (byte)0, (byte)0, (byte)0, (byte)0, def, type,
				type == 0 ? data : "", type == 0 ? "" : data, select, mode, 0, keyBreak, adjustX, adjustY, mag, copies,
				startLabel, pdf, new ByteArrayOutputStream(), "src/test/resources/layout/", (byte)0, "", "", "", "", "T",
				"", "", 0, 0, 0));
		List<String> texts = new ArrayList<>();
		try (PDDocument doc = Loader.loadPDF(new File(pdf))) {
			// The stripper adds the first TextPosition of every run to firstChars in extraction
			// order, so with pages read from 1 upward, element 0 is the first run of page 1.
			PDFTextStripper s = new PDFTextStripper() {
				@Override
				protected void writeString(String text, List<TextPosition> positions) throws IOException {
					firstChars.add(positions.get(0));
					super.writeString(text, positions);
				}
			};
			// Position sorting makes the text order follow the page geometry instead of
			// content-stream order, and the expected strings below depend on that.
			s.setSortByPosition(true);
			// Setting the start and end page to the same number on each pass gives one string per
			// page. Runs of whitespace collapse to one blank, so "a\n10" becomes "a 10".
			for (int p = 1; p <= doc.getNumberOfPages(); p++) {
				s.setStartPage(p);
				s.setEndPage(p);
				texts.add(s.getText(doc).trim().replaceAll("\\s+", " "));
			}
		}
		return texts;
	}

	private List<String> pages(String data, int select, int mode, int keyBreak, double adjustX, double adjustY,
			int mag, int copies, int startLabel, List<TextPosition> firstChars) throws IOException {
		// A data name ending in ".csv" selects data type 2 (a file); anything else is passed as
		// inline TAB-separated text with type 0.
		return pages(dir, "layout.def", data.endsWith(".csv") ? 2 : 0, data, select, mode, keyBreak, adjustX, adjustY,
				mag, copies, startLabel, firstChars);
	}

	/** The matches of regex on each page, joined by blanks. */
	private List<String> found(String regex, List<String> pages) {
		List<String> ret = new ArrayList<>();
		for (String page : pages) {
			List<String> all = new ArrayList<>();
			// The last group is taken, so "FORM (\\w)" yields only the letter, while a regex
			// without groups such as "i\\d" yields the whole match (groupCount 0).
			for (Matcher m = Pattern.compile(regex).matcher(page); m.find();) {
				all.add(m.group(m.groupCount()));
			}
			ret.add(String.join(" ", all));
		}
		return ret;
	}

	private List<String> forms(String data, int select, int mode, int keyBreak) throws IOException {
		return found("FORM (\\w)", pages(data, select, mode, keyBreak, 0, 0, 100, 1, 1, new ArrayList<>()));
	}

	@Test
	void formSelectModesChooseTheFormOfEachPage() throws IOException {
		assertEquals(List.of("B", "B", "B", "B"), forms("layout.csv", 1, 0, 1));
		assertEquals(List.of("A", "B"), forms("layout.csv", 0, 1, 2));
		assertEquals(List.of("A", "B", "B", "B"), forms("layout.csv", 0, 2, 1));
		// Inline data with the form code in the first column; the Z record is expected to come out
		// on form B.
		assertEquals(List.of("A", "B", "C"), forms("A\tg\tx\nZ\tg\tx\nC\tg\tx\n", 1, 11, 2));
	}

	@Test
	void keyBreakFillsTheItemAreaOrBreaksPerRecordOrOnAFieldChange() throws IOException {
		String data = "A\tg1\ti1\nA\tg1\ti2\nA\tg2\ti3\nA\tg2\ti4\nA\tg2\ti5\n";
		// Key break 0 fills the item area (i1 to i3, then i4 and i5). Key break 1 gives one page
		// per record, and 3 breaks where the second column changes from g1 to g2.
		assertEquals(List.of("i1 i2 i3", "i4 i5"), found("i\\d", pages(data, 0, 0, 0, 0, 0, 100, 1, 1, new ArrayList<>())));
		assertEquals(List.of("i1", "i2", "i3", "i4", "i5"), found("i\\d", pages(data, 0, 0, 1, 0, 0, 100, 1, 1, new ArrayList<>())));
		assertEquals(List.of("i1 i2", "i3 i4 i5"), found("i\\d", pages(data, 0, 0, 3, 0, 0, 100, 1, 1, new ArrayList<>())));
	}

	@Test
	void labelsStartAtTheStartPositionAndRepeatPerCopy() throws IOException {
		List<TextPosition> chars = new ArrayList<>();
		// Labels 2 to 6 are free on the first sheet of 2 x 3. Record a (2, 10) prints a 10 and a
		// 11, and record b (5, empty) prints b 1 to b 5. After b 3 the five slots are used up, so
		// b 4 and b 5 go to page 2.
		List<String> pages = pages("L\tg\ta\t2\t10\nL\tg\tb\t5\t\n", 3, 0, 1, 0, 0, 100, 1, 2, chars);
		// 2 x 3 labels, pitch 100 x 50 mm: label 2 is the top right one; the serial counts the copies
		assertEquals(List.of("a 10 a 11 b 1 b 2 b 3", "b 4 b 5"), pages);
		assertEquals("a", chars.get(0).getUnicode());
		// Label 2 lies one 100 mm pitch to the right, plus 5 mm: 105 / 25.4 * 72 ≈ 297.6 pt,
		// within 0.5 pt.
		assertEquals((100 + 5) / 25.4 * 72, chars.get(0).getXDirAdj(), 0.5);
	}

	@Test
	void numPageRepeatsThePages() throws IOException {
		// Copies 3 repeats the two-page A, B run three times, giving six pages.
		assertEquals(List.of("A", "B", "A", "B", "A", "B"),
				found("FORM (\\w)", pages("layout.csv", 0, 1, 2, 0, 0, 100, 3, 1, new ArrayList<>())));
	}

	@Test
	void adjustMovesAndMagnificationScalesTheObjects() throws IOException {
		double[][] options = {{0, 0, 100}, {10, -5.5, 100}, {0, 0, 200}};	// adjust X, Y (mm), magnification
		TextPosition[] title = new TextPosition[3];
		for (int i = 0; i < 3; i++) {
			List<TextPosition> chars = new ArrayList<>();
			pages("layout.csv", 0, 1, 2, options[i][0], options[i][1], (int)options[i][2], 1, 1, chars);
			// Element 0 is the first run on page 1, which starts with the "F" of the FORM title.
			title[i] = chars.get(0);
			assertEquals("F", title[i].getUnicode());
		}
		// 10 mm is 10 / 25.4 * 72 ≈ 28.35 pt, and the Y adjust of -5.5 mm lowers YDirAdj by ≈
		// 15.59 pt.
		assertEquals(title[0].getXDirAdj() + 10 / 25.4 * 72, title[1].getXDirAdj(), 0.5);
		assertEquals(title[0].getYDirAdj() - 5.5 / 25.4 * 72, title[1].getYDirAdj(), 0.5);
		// At magnification 200 both coordinates and the font size double, so the scaling is about
		// the corner from which XDirAdj and YDirAdj are measured.
		assertEquals(title[0].getXDirAdj() * 2, title[2].getXDirAdj(), 0.5);
		assertEquals(title[0].getYDirAdj() * 2, title[2].getYDirAdj(), 0.5);
		assertEquals(title[0].getFontSizeInPt() * 2, title[2].getFontSizeInPt(), 0.01);
	}
}
