/*
 * Covers options that come from outside the call: runtime parameters inside a def, a field table
 * beside the data, and two properties files read as class-path resources. To give a resource its
 * own contents, makeWith writes it into dir/res. It then runs the static make inside a new
 * URLClassLoader that defines every jp.co.dalvalio class itself, so PrintProforPDF starts with
 * fresh static state and the new file on its class path. Results are read back from PDFs in memory
 * as text or font sizes.
 */
package jp.co.dalvalio.pp.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runtime parameters in the def, the field table, the ppfpExpand bundle and the option properties. */
class SettingsTest {

	@TempDir
	Path dir;

	/**
	 * Each test gets a fresh dir, so the copy does not collide. writeString stores the data in
	 * UTF-8.
	 */
	private String folder(String data) throws Exception {
		Files.copy(Path.of("samples/sample.def"), dir.resolve("sample.def"));
		Files.writeString(dir.resolve("data.csv"), data);
		return dir + File.separator;
	}

	/** Setters + Execute on sample.def and data.csv in the folder; style 1 when pdf is empty. */
	static int make(String folder, String pdf, ByteArrayOutputStream baos) {
		return make(folder, "sample.def", 1, pdf, baos);
	}

	/**
	 * makeWith finds this method by reflection with exactly these parameter types, so it must stay
	 * static with this signature.
	 */
	static int make(String folder, String def, int formSetMode, String pdf, ByteArrayOutputStream baos) {
		PrintProforPDF p = new PrintProforPDF();
		p.setDefDatStrage(folder);
		p.setDefFileName(def);
		p.setDataFileName("data.csv");
		p.setFormSetMode(formSetMode);
		p.setKeyBreak(2);
		p.setPDFLog(1);
		p.setOutputStyle((byte)(pdf.isEmpty() ? 1 : 0));
		p.setPDFFileName(pdf);
		p.setByteArrayOutputStream(baos);
		return p.Execute();
	}

	/** Runs make with the given resource file on the class path of a class loader of its own. */
	private int makeWith(String resource, String content, String folder, String pdf, ByteArrayOutputStream baos) throws Exception {
		return makeWith(resource, content, folder, "sample.def", 1, pdf, baos);
	}

	private int makeWith(String resource, String content, String folder, String def, int formSetMode, String pdf,
			ByteArrayOutputStream baos) throws Exception {
		// createDirectories accepts an existing res folder, and writeString truncates the
		// resource. Repeated makeWith calls in one test therefore each see only their own content.
		Path res = Files.createDirectories(dir.resolve("res"));
		Files.writeString(res.resolve(resource), content);
		// The resource folder comes first, followed by the code-source locations of the main and
		// test classes, so this loader can define both again.
		URL[] urls = {res.toUri().toURL(), PrintProforPDF.class.getProtectionDomain().getCodeSource().getLocation(),
				SettingsTest.class.getProtectionDomain().getCodeSource().getLocation()};
		try (URLClassLoader loader = new URLClassLoader(urls, SettingsTest.class.getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				// Classes under jp.co.dalvalio. are defined by this loader before asking the
				// parent, which gives them new static state. Everything else, including String,
				// ByteArrayOutputStream, JUnit and PDFBox, comes from the parent, so objects
				// passed across stay the same types.
				synchronized (getClassLoadingLock(name)) {
					Class<?> c = findLoadedClass(name);
					if (c == null && name.startsWith("jp.co.dalvalio."))
						c = findClass(name);
					return c != null ? c : super.loadClass(name, resolve);
				}
			}
		}) {
			// make is looked up on the copy of SettingsTest defined by the new loader, so the
			// PrintProforPDF it uses is the newly loaded one.
			Method make = loader.loadClass(SettingsTest.class.getName())
					.getDeclaredMethod("make", String.class, String.class, int.class, String.class, ByteArrayOutputStream.class);
			make.setAccessible(true);
			// The Integer is Execute's return code. Closing the loader afterwards releases its
			// open class-path entries.
			return (Integer) make.invoke(null, folder, def, formSetMode, pdf, baos);
		}
	}

	private static float largestFont(byte[] pdf) throws Exception {
		// A one-element array lets the anonymous class update the maximum, because captured locals
		// must be effectively final.
		float[] max = {0};
		try (PDDocument doc = Loader.loadPDF(pdf)) {
			new PDFTextStripper() {
				@Override
				protected void writeString(String s, List<TextPosition> text) {
					for (TextPosition t : text)
						max[0] = Math.max(max[0], t.getFontSizeInPt());
				}
			}.getText(doc);
		}
		return max[0];
	}

	@Test
	void runtimeParamsInTheDefAreUsedAndASetterWins() throws Exception {
		Files.copy(Path.of("src/test/resources/calling/rp.def"), dir.resolve("rp.def"));
		Files.copy(Path.of("samples/sample.csv"), dir.resolve("rp.csv"));
		// With keyBreak -1 setKeyBreak is never called, so the value in the def stays; with 1 the
		// setter is used.
		for (int keyBreak : new int[] {-1, 1}) {
			PrintProforPDF p = new PrintProforPDF();
			p.setDefDatStrage(dir + File.separator);
			p.setDefFileName("rp.def");
			p.setUseRuntimeParamsInDefFile(1);
			if (keyBreak > 0)
				p.setKeyBreak(keyBreak);
			p.setOutputStyle((byte)1);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			p.setByteArrayOutputStream(baos);
			assertEquals(11, p.Execute());
			// the def gives data file rp.csv, form set mode 1 and key break 2: a page per form
			String text = CallingTest.text(baos.toByteArray());
			// The def's key break 2 gives 2 pages, and the setter's key break 1 overrides it and
			// gives 5.
			assertTrue(text.startsWith(keyBreak > 0 ? "5 pages" : "2 pages") && text.contains("りんご"), text);
		}
	}

	/** Execute with the field table on; the PDF's text. */
	private static String convert(String folder, int formSetMode) throws Exception {
		PrintProforPDF p = new PrintProforPDF();
		p.setDefDatStrage(folder);
		p.setDefFileName("sample.def");
		p.setDataFileName("data.csv");
		p.setFormSetMode(formSetMode);
		p.setFieldConversion(1);
		p.setOutputStyle((byte)1);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		p.setByteArrayOutputStream(baos);
		assertEquals(11, p.Execute());
		return CallingTest.text(baos.toByteArray());
	}

	@Test
	void fieldTableMapsDataColumnsToFields() throws Exception {
		String folder = folder("1,Gadget,450000000001,2024/06/15,Example Trading,FORMB\r\n");
		// Each line pairs a data column with a field, and this table reverses the six columns.
		// Column 1 ("1") lands in field 6 and shows as ￥1.0, and column 6 ("FORMB") lands in field
		// 1.
		Files.writeString(dir.resolve("sample.tbl"), "1,6\r\n2,5\r\n3,4\r\n4,3\r\n5,2\r\n6,1\r\n");
		String text = convert(folder, 1);
		assertTrue(text.contains("Gadget ￥1.0") && text.contains("Example Trading 2024/06/15"), text);
		// a column that the record lacks leaves its field empty
		Files.writeString(dir.resolve("data.csv"), "1,Gadget\r\n");
		text = convert(folder, 0);
		assertTrue(text.contains("Gadget ￥1.0"), text);
	}

	@Test
	void expandBundleSetsFontSizeAndDatFileDelMode() throws Exception {
		// sample.csv is read as MS932 and written back in UTF-8 by folder.
		String folder = folder(Files.readString(Path.of("samples/sample.csv"), java.nio.charset.Charset.forName("MS932")));
		ByteArrayOutputStream plain = new ByteArrayOutputStream(), larger = new ByteArrayOutputStream();
		assertEquals(11, make(folder, "", plain));
		// FontSizeMagnification=120 raises the largest size from 18 pt to above 20 pt, since 18 ×
		// 1.2 = 21.6.
		assertEquals(11, makeWith("ppfpExpand.properties", "FontSizeMagnification=120\n", folder, "", larger));
		assertEquals(18f, largestFont(plain.toByteArray()));
		assertTrue(largestFont(larger.toByteArray()) > 20f);
		// A value of 121 is rejected with 485, and DatFileDelMode=2 with 481.
		assertEquals(485, makeWith("ppfpExpand.properties", "FontSizeMagnification=121\n", folder, "", new ByteArrayOutputStream()));
		assertEquals(481, makeWith("ppfpExpand.properties", "DatFileDelMode=2\n", folder, "", new ByteArrayOutputStream()));
		// after a failure (no folder for the PDF) the intermediate file is removed only in mode 1
		assertEquals(875, makeWith("ppfpExpand.properties", "DatFileDelMode=1\n", folder, dir.resolve("no/x.pdf").toString(), new ByteArrayOutputStream()));
		// Files.list scans only dir itself, not subfolders such as res.
		assertFalse(Files.list(dir).anyMatch(f -> f.toString().endsWith(".dat")));
	}

	@Test
	void optionPropertiesChangeEmptyAndInfiniteValues() throws Exception {
		// The first record has an empty last column and the second has 1e999, which is beyond the
		// double range.
		String folder = folder("FORMB,Ex,2024/06/15,450000000001,Gadget,\r\nFORMB,Ex,2024/06/15,450000000001,Widget,1e999\r\n");
		ByteArrayOutputStream plain = new ByteArrayOutputStream(), set = new ByteArrayOutputStream();
		assertEquals(11, make(folder, "", plain));
		assertEquals(11, makeWith("printproforpdfoption.properties", "defaultvalue_for_type_number=one\n", folder, "", set));
		// without the file empty and infinite numbers both show as '*'; with it, the empty one is 1
		// and the infinite one is not shown (display_phi none)
		String before = CallingTest.text(plain.toByteArray()), after = CallingTest.text(set.toByteArray());
		// A limit of -1 keeps trailing empty pieces, so the piece count minus one equals the
		// number of 14-asterisk runs, one per record.
		assertEquals(2, before.split("\\*{14}", -1).length - 1, before);
		assertTrue(after.contains("￥1.0") && !after.contains("**************"), after);
	}

	@Test
	void collectedTotalUsesTheOptions() throws Exception {
		// DIV = [3]/0:集 after the grand total's time 4:15 in totals.def: 0 with divided_by_zero=zero,
		// where a total that ignores the options is infinite and shows nothing (display_phi none)
		Files.copy(Path.of("src/test/resources/layout/totals.def"), dir.resolve("totals.def"));
		Files.copy(Path.of("src/test/resources/layout/totals.csv"), dir.resolve("data.csv"));
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// totals.def runs with form set mode 0, and the options file sets only divided_by_zero.
		assertEquals(11, makeWith("printproforpdfoption.properties", "divided_by_zero=zero\n", dir + File.separator,
				"totals.def", 0, "", baos));
		String text = CallingTest.text(baos.toByteArray());
		assertTrue(text.contains("4:15 0"), text);
	}
}
