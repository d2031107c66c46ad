/*
 * Builds one PDF with a single positional makepdf call and prints the code it returns. The
 * definition and CSV data file come from the samples folder, records are grouped onto pages by a
 * key break on field 0, and the result goes to target/sample.pdf. Both paths are relative to the
 * working directory, so the program must run from the project root.
 */
import jp.co.dalvalio.pp.pdf.PrintProforPDF;

/**
 * Makes target/sample.pdf from samples/sample.def and samples/sample.csv and prints makepdf's
 * return code (10 = PDF file written).
 */
public class MakeSample {
	public static void main(String[] args) {
		int iRet = new PrintProforPDF().makepdf(
				(byte)0, "", "",				// encryption level, owner and user password
				(byte)0, (byte)0, (byte)0,		// print, change and copy permission
				(byte)0,						// output style 0: write the PDF file
				"sample.def",					// definition file, in the folder below
				2, "", "sample.csv",			// data type 2 (MS932 CSV, no title line), inline data, data file
				0, 1, 0,						// base form, form set mode 1 (by field), form select field
				2, 0.0, 0.0, 100, 1, 1,		// key break 2 (new page when field 0 changes), adjust X/Y (mm), magnification (%), copies, start label
				"target/sample.pdf", new java.io.ByteArrayOutputStream(),	// PDF file name, output stream (always needed)
				"samples/",					// folder of the definition and data files
				(byte)0, "", "", "", "",		// no signature
				"Sample", "", "",				// title, reserved
				0, 0, 0);						// log code 0: print the product line
		// The return value is the only outcome reported; nothing here checks that the file exists.
		System.out.println("makepdf returned " + iRet);
	}
}
