/*
 * Runs a temporary copy of the sample definition through both ways of calling PrintProforPDF: the
 * positional makepdf, and the setters followed by Execute. It checks the returned codes, the PDFs
 * by page count and extracted text, the console line chosen by the log code, and whether the
 * intermediate .dat file stays in the folder.
 */
package jp.co.dalvalio.pp.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Setters + Execute, output styles, log codes and the intermediate file, on a copy of the sample. */
class CallingTest {

	@TempDir
	Path dir;

	/**
	 * Both sample files are copied into the temporary folder; its path with a trailing separator
	 * is what makepdf takes as the folder.
	 */
	private String folder() throws IOException {
		for (String f : new String[] {"sample.def", "sample.csv"})
			Files.copy(Path.of("samples", f), dir.resolve(f));
		return dir + File.separator;
	}

	private static int make(String folder, String def, String data, String pdf, ByteArrayOutputStream baos, int log) {
		// An empty PDF name selects output style 1, which writes to the stream and returns 11.
		// Otherwise style 0 writes the file and returns 10.
		return new PrintProforPDF().makepdf((byte)0, "", "", (byte)0, (byte)0, (byte)0, (byte)(pdf.isEmpty() ? 1 : 0),
				def, 2, "", data, 0, 1, 0, 2, 0.0, 0.0, 100, 1, 1,
				pdf, baos, folder, (byte)0, "", "", "", "", "", "", "", log, 0, 0);
	}

	/**
	 * Comparing page count plus extracted text tolerates byte differences between two otherwise
	 * equal PDFs.
	 */
	static String text(byte[] pdf) throws IOException {
		try (PDDocument doc = Loader.loadPDF(pdf)) {
			return doc.getNumberOfPages() + " pages\n" + new PDFTextStripper().getText(doc);
		}
	}

	private String[] files() {
		String[] names = dir.toFile().list();
		Arrays.sort(names);
		return names;
	}

	@Test
	void settersAndExecuteMakeTheSamePdfAsMakepdf() throws Exception {
		String folder = folder();
		ByteArrayOutputStream made = new ByteArrayOutputStream();
		assertEquals(11, make(folder, "sample.def", "sample.csv", "", made, 1));

		PrintProforPDF p = new PrintProforPDF();
		p.setDefDatStrage(folder);
		p.setDefFileName("sample.def");
		p.setDataFileName("sample.csv");
		p.setFormSetMode(1);
		p.setKeyBreak(2);
		p.setPDFLog(1);
		// The name is given without an extension, and the file appears as out.pdf.
		p.setPDFFileName(dir.resolve("out").toString());
		p.setByteArrayOutputStream(new ByteArrayOutputStream());
		assertEquals(10, p.Execute());
		assertEquals(10, p.getPPFPReturnValue());
		assertEquals(text(made.toByteArray()), text(Files.readAllBytes(dir.resolve("out.pdf"))));
		// the intermediate file is gone after success
		assertEquals("[out.pdf, sample.csv, sample.def]", Arrays.toString(files()));
		// Running the same instance again returns 25, and so does makepdf called on that instance
		// afterwards.
		assertEquals(25, p.Execute());
		assertEquals(25, p.makepdf((byte)0, "", "", (byte)0, (byte)0, (byte)0, (byte)1, "sample.def", 2, "", "sample.csv",
				0, 1, 0, 2, 0.0, 0.0, 100, 1, 1, "", new ByteArrayOutputStream(), folder, (byte)0, "", "", "", "", "", "", "", 1, 0, 0));
	}

	@Test
	void badValuesAreReturnedAndExecuteRefuses() {
		PrintProforPDF p = new PrintProforPDF();
		// A rejected setter value is returned and kept, so Execute reports it instead of running.
		assertEquals(440, p.setMagnification(5));
		assertEquals(440, p.Execute());
		PrintProforPDF q = new PrintProforPDF();
		assertEquals(470, q.setDefDatStrage(""));
		assertEquals(470, q.Execute());
		// A fresh instance with no folder set also gets 470.
		assertEquals(470, new PrintProforPDF().Execute());
		PrintProforPDF r = new PrintProforPDF();
		r.setDefDatStrage("samples/");
		r.setDefFileName("missing.def");
		assertEquals(200, r.Execute());
	}

	@Test
	void emptyDefinitionAndDataFileNamesAreReported() throws Exception {
		String folder = folder();
		// An empty definition name gives 200 and an empty data name gives 210, from makepdf and
		// from the setters alike.
		assertEquals(200, make(folder, "", "sample.csv", "", new ByteArrayOutputStream(), 1));
		assertEquals(210, make(folder, "sample.def", "", "", new ByteArrayOutputStream(), 1));
		for (String[] names : new String[][] {{"", "sample.csv", "200"}, {"sample.def", "", "210"}}) {
			PrintProforPDF p = new PrintProforPDF();
			p.setDefDatStrage(folder);
			p.setDefFileName(names[0]);
			p.setDataType(2);
			p.setDataFileName(names[1]);
			p.setOutputStyle((byte)1);
			p.setByteArrayOutputStream(new ByteArrayOutputStream());
			assertEquals(Integer.parseInt(names[2]), p.Execute());
		}
	}

	@Test
	void logCodesChooseTheLineThePathsAndTheTrialStamp() throws Exception {
		String folder = folder();
		PrintStream out = System.out;
		// From 100 up, the names passed already carry the folder, and the result is still 11.
		for (int log : new int[] {0, 1, 99, 100, 101, 199}) {
			String path = log >= 100 ? folder : "";
			ByteArrayOutputStream pdf = new ByteArrayOutputStream(), console = new ByteArrayOutputStream();
			System.setOut(new PrintStream(console, true, "UTF-8"));
			try {
				assertEquals(11, make(folder, path + "sample.def", path + "sample.csv", "", pdf, log), "log " + log);
			} finally {
				System.setOut(out);
			}
			// Codes with remainder 1 modulo 100 print nothing. Any other code prints the version
			// line, and remainder 99 adds the trial mark.
			String line = log % 100 == 1 ? "" : "PrintPro for PDF Version " + CPrintProforPDFVersion.getVersion()
					+ (log % 100 == 99 ? " ■体験版■" : "");
			assertEquals(line, console.toString("UTF-8").trim(), "log " + log);
			// Splitting with limit −1 keeps trailing empty parts, so the part count minus one is
			// how often the stamp text occurs. It appears on both pages only for the trial code.
			assertEquals(log % 100 == 99 ? 2 : 0, text(pdf.toByteArray()).split("Example Co Printing Solution 印刷サンプル", -1).length - 1);
		}
	}

	@Test
	void intermediateFileStaysAfterAFailure() throws Exception {
		String folder = folder();
		// A PDF path in a folder that does not exist fails with 875, after the intermediate file
		// has been made.
		assertEquals(875, make(folder, "sample.def", "sample.csv", dir.resolve("no/out.pdf").toString(), new ByteArrayOutputStream(), 1));
		String[] names = files();
		assertEquals(3, names.length);
		// Sorted, the leftover .dat file comes before the two sample files.
		assertTrue(names[0].endsWith(".dat"), names[0]);
	}
}
