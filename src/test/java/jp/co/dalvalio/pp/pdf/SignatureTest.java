/*
 * Makes a temporary RSA key and two certificates and writes them as PKCS#12, PEM and DER files. It
 * then runs makepdf with signing on through SecurityTest's helpers and checks the result with
 * PDFBox and Bouncy Castle the way a reader would: signature field flags, a byte range that
 * reaches the end of the file, the signer certificate, and the cryptographic check. A second run
 * adds 128-bit encryption and checks that the signature still verifies with the user password. The
 * error test swaps one input at a time for a wrong password or a missing file.
 */
package jp.co.dalvalio.pp.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.PDSignature;
import org.apache.pdfbox.pdmodel.interactive.form.PDSignatureField;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The digital signature (VSign = 1) as a reader of the written PDF verifies it. */
class SignatureTest {

	@TempDir
	Path dir;

	/** {password, PKCS#12, CA certificate (PEM), signer certificate (DER)}, made in dir. */
	private String[] keys() throws Exception {
		// One key pair serves both certificates, so the CA certificate's key also verifies the
		// signer certificate.
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(2048);
		KeyPair kp = g.generateKeyPair();
		// Both certificates name "CN=Test CA" as issuer and are signed with the same key; only the
		// subject differs.
		X509Certificate ca = cert(kp, "CN=Test CA"), signer = cert(kp, "CN=Test Signer");
		KeyStore ks = KeyStore.getInstance("PKCS12");
		// load(null, null) sets up an empty keystore, which is required before entries can be
		// added.
		ks.load(null, null);
		// The entry's chain holds only the signer certificate; the CA is supplied separately from
		// the PEM file.
		ks.setKeyEntry("k", kp.getPrivate(), "pw12".toCharArray(), new Certificate[] {signer});
		String[] f = {"pw12", dir.resolve("k.p12").toString(), dir.resolve("ca.pem").toString(),
				dir.resolve("signer.der").toString()};
		try (FileOutputStream out = new FileOutputStream(f[1])) {
			ks.store(out, "pw12".toCharArray());
		}
		// The MIME encoder breaks lines at 76 characters, as PEM expects.
		Files.writeString(Path.of(f[2]), "-----BEGIN CERTIFICATE-----\n"
				+ Base64.getMimeEncoder().encodeToString(ca.getEncoded()) + "\n-----END CERTIFICATE-----\n");
		Files.write(Path.of(f[3]), signer.getEncoded());
		return f;
	}

	/** A certificate for the key pair's public key, issued by "CN=Test CA" with the same key. */
	private static X509Certificate cert(KeyPair kp, String subject) throws Exception {
		// The current time doubles as the serial number. Validity runs from one minute ago to one
		// day ahead, so a small clock difference does not make the certificate not yet valid.
		long now = System.currentTimeMillis();
		return new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(
				new X500Name("CN=Test CA"), BigInteger.valueOf(now), new Date(now - 60000), new Date(now + 86400000),
				new X500Name(subject), kp.getPublic()).build(new JcaContentSignerBuilder("SHA256withRSA").build(kp.getPrivate())));
	}

	/** Checks the field Sign1 and its detached PKCS#7 over the signed byte range. */
	private static void assertSigned(byte[] pdf, String password) throws Exception {
		try (PDDocument d = Loader.loadPDF(pdf, password)) {
			PDSignatureField field = (PDSignatureField) d.getDocumentCatalog().getAcroForm().getField("Sign1");
			assertTrue(field.isReadOnly());
			PDAnnotationWidget w = field.getWidgets().get(0);
			assertTrue(w.isHidden() && w.isPrinted());
			PDSignature s = field.getSignature();
			int[] range = s.getByteRange();
			// The second range must end exactly at the end of the file, so the signature covers
			// everything except the /Contents gap.
			assertEquals(pdf.length, range[2] + range[3]);
			// getSignedContent joins the two byte ranges into the detached content.
			// ASN1InputStream reads a single object, so the padding after it is never parsed.
			CMSSignedData cms = new CMSSignedData(new CMSProcessableByteArray(s.getSignedContent(pdf)),
					ContentInfo.getInstance(new ASN1InputStream(s.getContents(pdf)).readObject())); // /Contents is zero-padded
			SignerInformation si = cms.getSignerInfos().getSigners().iterator().next();
			// The signer's certificate is picked from the certificates embedded in the CMS by its
			// issuer and serial (the SID).
			X509CertificateHolder c = (X509CertificateHolder) cms.getCertificates().getMatches(si.getSID()).iterator().next();
			assertEquals("CN=Test Signer", c.getSubject().toString());
			assertEquals(2, cms.getCertificates().getMatches(null).size()); // the CA only from its file
			// verify checks the digest of the signed content and the signature against the public
			// key of c.
			assertTrue(si.verify(new JcaSimpleSignerInfoVerifierBuilder().build(c)));
		}
	}

	@Test
	void signatureVerifiesOverTheByteRange() throws Exception {
		String[] k = keys();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// vsign is 1, and k supplies the password and the PKCS#12, PEM CA and DER signer files.
		assertEquals(11, SecurityTest.make(dir.resolve("a"), out, (byte)0, "", "", (byte)0, (byte)0, (byte)0,
				(byte)1, k, "", 0));
		assertSigned(out.toByteArray(), "");

		ByteArrayOutputStream enc = new ByteArrayOutputStream();
		// prepared copies the samples into dir/b because dir/a is already in use.
		PrintProforPDF p = SecurityTest.prepared(dir.resolve("b"), enc);
		p.setEncryptionLV((byte)2);
		p.setUserPassword("usr1");
		p.setVSign((byte)1);
		p.setVSignPassword(k[0]);
		p.setVSignPKCS12FileName(k[1]);
		p.setVSignX509iFileName(k[2]);
		p.setVSignX509FileName(k[3]);
		assertEquals(11, p.Execute());
		// The encrypted file is opened with the user password, and the signature must still verify
		// over the raw bytes.
		assertSigned(enc.toByteArray(), "usr1");
	}

	@Test
	void signatureErrors() throws Exception {
		String[] k = keys();
		String none = dir.resolve("none").toString();
		// Each case changes exactly one input: a wrong keystore password, then a missing PKCS#12,
		// CA or signer file.
		String[][] cases = {{"wrong", k[1], k[2], k[3]}, {k[0], none, k[2], k[3]},
				{k[0], k[1], none, k[3]}, {k[0], k[1], k[2], none}};
		// Expected return codes in the same order as the cases. Each run gets its own folder r0 to
		// r3 because copying the samples cannot reuse a directory.
		int[] codes = {980, 900, 910, 920};
		for (int i = 0; i < codes.length; i++) {
			assertEquals(codes[i], SecurityTest.make(dir.resolve("r" + i), new ByteArrayOutputStream(),
					(byte)0, "", "", (byte)0, (byte)0, (byte)0, (byte)1, cases[i], "", 0));
		}
	}
}
