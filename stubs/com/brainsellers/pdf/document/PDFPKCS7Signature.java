// Stand-in for the com.brainsellers.pdf API, written from the project's callers; works over PDFBox.
package com.brainsellers.pdf.document;

import com.brainsellers.pdf.PDFSignatureError;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.SignatureInterface;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;

/**
 * A detached PKCS#7 signature (SHA-256) made with the first private key of a PKCS#12 file. The
 * key's chain and the added certificates go into the signature's certificate set.
 */
public abstract class PDFPKCS7Signature implements SignatureInterface {

    private final String password;
    private PrivateKey key;
    private X509Certificate signer;
    private final List<X509Certificate> certificates = new ArrayList<>();

    protected PDFPKCS7Signature(String password) {
        this.password = password;
    }

    /** Reads the key now; PDFSignatureError if the file cannot be opened or holds no key. */
    public void setPrivateKey(String path) throws PDFSignatureError {
        char[] pw = password.toCharArray();
        try {
            KeyStore store;
            try {
                store = open(path, pw, KeyStore.getInstance("PKCS12"));
            } catch (IOException e) {
                // Older files may need BouncyCastle's PKCS#12 reader.
                store = open(path, pw, KeyStore.getInstance("PKCS12", new BouncyCastleProvider()));
            }
            for (String alias : Collections.list(store.aliases())) {
                if (store.entryInstanceOf(alias, KeyStore.PrivateKeyEntry.class)) {
                    KeyStore.PrivateKeyEntry entry = (KeyStore.PrivateKeyEntry) store.getEntry(alias,
                            new KeyStore.PasswordProtection(pw));
                    key = entry.getPrivateKey();
                    signer = (X509Certificate) entry.getCertificate();
                    for (Certificate c : entry.getCertificateChain()) {
                        add((X509Certificate) c);
                    }
                    return;
                }
            }
        } catch (IOException | GeneralSecurityException e) {
            throw new PDFSignatureError("cannot read the private key from " + path, e);
        }
        throw new PDFSignatureError("no private key in " + path);
    }

    private static KeyStore open(String path, char[] pw, KeyStore store)
            throws IOException, GeneralSecurityException {
        try (InputStream in = new FileInputStream(path)) {
            store.load(in, pw);
        }
        return store;
    }

    public void setIssuer(X509Certificate certificate) throws CertificateEncodingException {
        add(certificate);
    }

    public void addCertificate(X509Certificate certificate) throws CertificateEncodingException {
        add(certificate);
    }

    private void add(X509Certificate certificate) throws CertificateEncodingException {
        if (certificate == null) {
            throw new IllegalArgumentException("no certificate");
        }
        new JcaX509CertificateHolder(certificate);
        if (!certificates.contains(certificate)) {
            certificates.add(certificate);
        }
    }

    /** Signs the given document bytes, called by PDFBox while saving. */
    @Override
    public byte[] sign(InputStream content) throws IOException {
        try {
            String algorithm = "SHA256with" + ("EC".equals(key.getAlgorithm()) ? "ECDSA" : key.getAlgorithm());
            CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
            generator.addSignerInfoGenerator(
                    new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().build())
                            .build(new JcaContentSignerBuilder(algorithm).build(key), signer));
            generator.addCertificates(new JcaCertStore(certificates));
            return generator.generate(new CMSProcessableByteArray(content.readAllBytes()), false).getEncoded();
        } catch (GeneralSecurityException | OperatorCreationException | CMSException e) {
            throw new IOException("signing failed", e);
        }
    }
}
