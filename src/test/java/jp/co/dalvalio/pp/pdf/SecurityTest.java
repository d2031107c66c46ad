/*
 * Checks key length, passwords, permissions and document information of PDFs that makepdf writes
 * into a byte stream, both through the long makepdf call and through the setters plus Execute.
 * Every run first copies the samples folder into its own directory. Files.copy refuses existing
 * targets, so each run needs a new directory: dir, dir/b and dir/c. SignatureTest reuses make and
 * prepared.
 */
package jp.co.dalvalio.pp.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Encryption, permissions and document information as a reader of the written PDF sees them. */
class SecurityTest {

	@TempDir
	Path dir;

	/** The sample copied to dir, as the folder of def and data files (ends with a separator). */
	static String sample(Path dir) throws Exception {
		// createDirectories also creates subfolders such as dir/b that do not exist yet.
		Files.createDirectories(dir);
		for (File f : new File("samples").listFiles()) {
			Files.copy(f.toPath(), dir.resolve(f.getName()));
		}
		// The returned folder ends with the separator, so file names can be appended to it
		// directly.
		return dir + File.separator;
	}

	/** makepdf on the sample with output style 1, so the PDF is left in out. */
	static int make(Path dir, ByteArrayOutputStream out, byte lv, String owner, String user, byte print,
			byte change, byte copy, byte vsign, String[] sign, String title, int log) throws Exception {
		// With log 100 or more, make passes the def and data names with the folder prefix; below
		// 100 it passes bare names, with the folder given separately.
		String folder = sample(dir), full = log >= 100 ? folder : "";
		// Output style 1 and an empty PDF name put the document into out instead of a file. sign
		// holds the password and the PKCS#12, CA and signer certificate file names, in that order.
		return new PrintProforPDF().makepdf(lv, owner, user, print, change, copy, (byte)1,
				full + "sample.def", 2, "", full + "sample.csv", 0, 1, 0, 2, 0.0, 0.0, 100, 1, 1,
				"", out, folder, vsign, sign[0], sign[1], sign[2], sign[3], title, "", "", log, 0, 0);
	}

	static byte[] make(Path dir, byte lv, String owner, String user, byte print, byte change, byte copy,
			String title, int log) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Signing is off (vsign 0), so all four signature strings are empty.
		assertEquals(11, make(dir, out, lv, owner, user, print, change, copy, (byte)0,
				new String[] {"", "", "", ""}, title, log));
		return out.toByteArray();
	}

	/** The sample set up through the setters, output style 1 into out; Execute is left to the caller. */
	static PrintProforPDF prepared(Path dir, ByteArrayOutputStream out) throws Exception {
		// The setters mirror the arguments make passes: data type 2, form set mode 1, key break 2
		// and output style 1.
		PrintProforPDF p = new PrintProforPDF();
		p.setDefDatStrage(sample(dir));
		p.setDefFileName("sample.def");
		p.setDataType(2);
		p.setDataFileName("sample.csv");
		p.setFormSetMode(1);
		p.setKeyBreak(2);
		p.setOutputStyle((byte)1);
		p.setByteArrayOutputStream(out);
		return p;
	}

	@Test
	void encryptionLevelSetsKeyLengthAndPasswords() throws Exception {
		// print is denied throughout, so only the owner password gives full rights
		byte[] pdf = make(dir, (byte)1, "own1", "usr1", (byte)1, (byte)0, (byte)0, "", 0);
		// A user password is set, so loading without one fails.
		assertThrows(InvalidPasswordException.class, () -> Loader.loadPDF(pdf));
		try (PDDocument d = Loader.loadPDF(pdf, "usr1")) {
			// Encryption level 1 gives a 40-bit key; level 2 further down gives 128 bits.
			assertEquals(40, d.getEncryption().getLength());
			assertFalse(d.getCurrentAccessPermission().isOwnerPermission());
		}
		try (PDDocument d = Loader.loadPDF(pdf, "own1")) {
			assertTrue(d.getCurrentAccessPermission().isOwnerPermission());
		}

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintProforPDF p = prepared(dir.resolve("b"), out);
		p.setEncryptionLV((byte)2);
		p.setOwnerPassword("own2");
		p.setUserPassword("usr2");
		p.setPrintPermission((byte)1);
		assertEquals(11, p.Execute());
		assertThrows(InvalidPasswordException.class, () -> Loader.loadPDF(out.toByteArray()));
		try (PDDocument d = Loader.loadPDF(out.toByteArray(), "usr2")) {
			assertEquals(128, d.getEncryption().getLength());
			assertFalse(d.getCurrentAccessPermission().isOwnerPermission());
		}
		try (PDDocument d = Loader.loadPDF(out.toByteArray(), "own2")) {
			assertTrue(d.getCurrentAccessPermission().isOwnerPermission());
		}

		// no passwords: opens without one, and the owner password is not the empty one
		try (PDDocument d = Loader.loadPDF(make(dir.resolve("c"), (byte)2, "", "", (byte)1, (byte)0, (byte)0, "", 0))) {
			assertEquals(128, d.getEncryption().getLength());
			assertFalse(d.getCurrentAccessPermission().isOwnerPermission());
		}
	}

	@Test
	void permissionOneDeniesThatRight() throws Exception {
		// Print 1, change 0, copy 1: printing and content extraction are denied and modifying is
		// allowed.
		try (PDDocument d = Loader.loadPDF(make(dir, (byte)2, "", "", (byte)1, (byte)0, (byte)1, "", 0))) {
			AccessPermission ap = d.getCurrentAccessPermission();
			assertFalse(ap.canPrint());
			assertTrue(ap.canModify());
			assertFalse(ap.canExtractContent());
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintProforPDF p = prepared(dir.resolve("b"), out);
		p.setEncryptionLV((byte)1);
		p.setPrintPermission((byte)0);
		p.setChangePermission((byte)1);
		p.setCopyPermission((byte)0);
		assertEquals(11, p.Execute());
		// Level 1 with no passwords opens without one; only the change permission is 1, so
		// canModify alone is false.
		try (PDDocument d = Loader.loadPDF(out.toByteArray())) {
			AccessPermission ap = d.getCurrentAccessPermission();
			assertTrue(ap.canPrint());
			assertFalse(ap.canModify());
			assertTrue(ap.canExtractContent());
		}
	}

	@Test
	void titleAndAuthorWithTrialMark() throws Exception {
		// The expected author is the product name followed by the version from
		// CPrintProforPDFVersion.
		String product = "PrintPro for PDF Version " + CPrintProforPDFVersion.getVersion();
		// Level 0 leaves the file unencrypted, and an empty title gives the default title
		// "PrintPro for PDF".
		try (PDDocument d = Loader.loadPDF(make(dir, (byte)0, "", "", (byte)0, (byte)0, (byte)0, "", 0))) {
			assertFalse(d.isEncrypted());
			PDDocumentInformation info = d.getDocumentInformation();
			assertEquals("PrintPro for PDF", info.getTitle());
			assertEquals(product, info.getAuthor());
		}
		// Log 199 here and log 99 through setPDFLog below both append " ■体験版■" to the author,
		// while log 0 does not. Because 199 is at least 100, make also passes full def and data
		// paths.
		try (PDDocument d = Loader.loadPDF(make(dir.resolve("b"), (byte)0, "", "", (byte)0, (byte)0, (byte)0,
				"請求書", 199))) {
			assertEquals("請求書", d.getDocumentInformation().getTitle());
			assertEquals(product + " ■体験版■", d.getDocumentInformation().getAuthor());
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintProforPDF p = prepared(dir.resolve("c"), out);
		p.setPDFFileTitle("Invoice");
		p.setPDFLog(99);
		assertEquals(11, p.Execute());
		try (PDDocument d = Loader.loadPDF(out.toByteArray())) {
			assertEquals("Invoice", d.getDocumentInformation().getTitle());
			assertEquals(product + " ■体験版■", d.getDocumentInformation().getAuthor());
		}
	}
}
