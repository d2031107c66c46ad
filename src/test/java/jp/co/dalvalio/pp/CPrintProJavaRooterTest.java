/*
 * Drives CPrintProJavaRooter the way a caller would: it names the print system class and passes a
 * parameter string naming a driver class, a port driver and the intermediate file path. The first
 * test reads the head of the file that gets written. The second shows that a cut definition fails
 * both entry points and makepdf alike.
 */
package jp.co.dalvalio.pp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jp.co.dalvalio.pp.pdf.PrintProforPDF;

/** The print system loaded by name writes the intermediate file. */
class CPrintProJavaRooterTest {

	@Test
	void printSystemByNameWritesTheIntermediateFile(@TempDir Path dir) throws Exception {
		byte[] data = Files.readAllBytes(Path.of("samples/sample.csv"));
		Path mid = dir.resolve("mid.dat");
		// The NUL separates the driver class from the port part, and the tab joins the port driver
		// name to the file it writes.
		String param = "jp.co.dalvalio.pp.pdf.CPPStdPrintSysPrinterDriverMetaData\0CPPStdPrintSysPortDriverFile\t" + mid;
		CPrintProJavaRooter rooter = new CPrintProJavaRooter();
		// 1 means the job printed; the later calls show 0 for a failure.
		assertEquals(1, rooter.FormPrintOut("job", "samples/sample.def", 2, data, 0, 0, 1, 0, 2, 0, 0, 0, 0, 100, 1, 1,
				"jp.co.dalvalio.pp.print.CPPStdPrintSys", param));
		// Asked after a print, the sample definition reports version 4.
		assertEquals(4, rooter.getDefFileVersion());
		try (DataInputStream in = new DataInputStream(new FileInputStream(mid.toFile()))) {
			// The head is a UTF string, the int 400 and one more UTF string, then the page count.
			// A byte 2 then opens the first page, followed by its object count.
			assertEquals("PrintPro for PDF", in.readUTF());
			assertEquals(400, in.readInt());
			in.readUTF();
			assertEquals(2, in.readInt());		// pages
			assertEquals(2, in.readByte());		// a page
			assertTrue(in.readInt() > 20);		// with its objects
		}
		Files.delete(mid);
		// The table variant takes one extra int (0) before the class name and writes the same file
		// again.
		assertEquals(1, rooter.FormPrintOutTbl("job", "samples/sample.def", 2, data, 0, 0, 1, 0, 2, 0, 0, 0, 0, 100, 1, 1, 0,
				"jp.co.dalvalio.pp.print.CPPStdPrintSys", param));
		// An unknown print system class fails with 0 and writes nothing, so other.dat must not
		// exist. mid.dat from the previous call remains.
		assertEquals(0, rooter.FormPrintOut("job", "samples/sample.def", 2, data, 0, 0, 1, 0, 2, 0, 0, 0, 0, 100, 1, 1,
				"jp.co.dalvalio.pp.print.NoSuchPrintSys", param.replace("mid.dat", "other.dat")));
		assertFalse(Files.exists(dir.resolve("other.dat")));
		assertTrue(Files.size(mid) > 10000);
	}

	/** A definition that can't be read (its first 200 bytes) fails both calls and ends makepdf with 20. */
	@Test
	void unreadableDefinitionFails(@TempDir Path dir) throws Exception {
		// Keeping only the first 200 bytes makes the definition unreadable.
		Files.write(dir.resolve("cut.def"), Arrays.copyOf(Files.readAllBytes(Path.of("samples/sample.def")), 200));
		byte[] data = Files.readAllBytes(Path.of("samples/sample.csv"));
		String def = dir.resolve("cut.def").toString(), param = "jp.co.dalvalio.pp.pdf.CPPStdPrintSysPrinterDriverMetaData\0CPPStdPrintSysPortDriverFile\t" + dir.resolve("mid.dat");
		CPrintProJavaRooter rooter = new CPrintProJavaRooter();
		assertEquals(0, rooter.FormPrintOut("job", def, 2, data, 0, 0, 1, 0, 2, 0, 0, 0, 0, 100, 1, 1,
				"jp.co.dalvalio.pp.print.CPPStdPrintSys", param));
		assertEquals(0, rooter.FormPrintOutTbl("job", def, 2, data, 0, 0, 1, 0, 2, 0, 0, 0, 0, 100, 1, 1, 0,
				"jp.co.dalvalio.pp.print.CPPStdPrintSys", param));
		// Neither failed call leaves an intermediate file behind.
		assertFalse(Files.exists(dir.resolve("mid.dat")));
		Files.copy(Path.of("samples/sample.csv"), dir.resolve("sample.csv"));
		assertEquals(20, new PrintProforPDF().makepdf((byte)0, "", "", (byte)0, (byte)0, (byte)0, (byte)1,
				"cut.def", 2, "", "sample.csv", 0, 1, 0, 2, 0.0, 0.0, 100, 1, 1,
				"", new ByteArrayOutputStream(), dir + File.separator, (byte)0, "", "", "", "", "", "", "", 1, 0, 0));
	}
}
