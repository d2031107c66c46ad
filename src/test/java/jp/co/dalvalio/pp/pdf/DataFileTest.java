/*
 * Prints the same two records through every file data type and once inline, checking that both
 * records reach the output. Each encoding has four consecutive type codes starting at its entry in
 * firstTypes, so UTF-16LE TAB without a title is type 150.
 */
package jp.co.dalvalio.pp.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Print data from data files of every encoding and layout, and inline data (type 0). */
class DataFileTest {

	private static final String RECORDS = "FORMA,株式会社サンプル,2024/05/01,490123456789,りんご,1\n"
			+ "FORMB,Example Trading,2024/06/15,450000000001,Gadget,2\n";

	private static void assertPrinted(String folder, int type, String inline, String data) throws Exception {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		assertEquals(11, new PrintProforPDF().makepdf((byte)0, "", "", (byte)0, (byte)0, (byte)0, (byte)1,
				"sample.def", type, inline, data, 0, 1, 0, 2, 0.0, 0.0, 100, 1, 1,
				"", baos, folder, (byte)0, "", "", "", "", "", "", "", 1, 0, 0), "type " + type);
		String text = CallingTest.text(baos.toByteArray());
		// Two pages plus one field from each record show that both records were printed.
		assertTrue(text.startsWith("2 pages") && text.contains("株式会社サンプル") && text.contains("Gadget"), "type " + type);
	}

	@Test
	void dataFilesInEveryEncodingWithAndWithoutTitleAndInlineData(@TempDir Path dir) throws Exception {
		Files.copy(Path.of("samples/sample.def"), dir.resolve("sample.def"));
		String folder = dir + File.separator;
		String[] encodings = {"MS932", "UTF-16BE", "UTF-16LE", "UTF-8"};
		int[] firstTypes = {1, 97, 147, 197};
		for (int e = 0; e < encodings.length; e++) {
			// first type + 0: CSV with a title line, 1: CSV, 2: TAB with a title line, 3: TAB
			for (int k = 0; k < 4; k++) {
				String text = (k % 2 == 0 ? "TITLE,CUSTOMER\n" : "") + RECORDS;
				// Commas become tabs for the TAB layouts, and the bytes are written in the
				// encoding the type names.
				Files.write(dir.resolve("data.txt"), text.replace(',', k < 2 ? ',' : '\t').getBytes(encodings[e]));
				assertPrinted(folder, firstTypes[e] + k, "", "data.txt");
			}
		}
		// Type 0 takes the records as a tab-separated string instead of a file name.
		assertPrinted(folder, 0, RECORDS.replace(',', '\t'), "");
	}
}
