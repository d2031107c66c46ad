/*
 * Gives subclasses a certificate loader that reads a whole file into memory and parses it as
 * X.509.
 */
package jp.co.dalvalio.pp.pdf;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

abstract class CObjectJX509
{
	/**
	 * PEM処理
	 */
	protected X509Certificate getJavaCert( String issuer )
	{
		try
		{
			FileInputStream stream = new FileInputStream( issuer );
			byte[] bytes = new byte[ stream.available() ];
			stream.read( bytes );
			stream.close();
			
			ByteArrayInputStream cert = new ByteArrayInputStream( bytes );
			CertificateFactory factory = CertificateFactory.getInstance( "X.509" );
			X509Certificate x509cert = (X509Certificate) factory.generateCertificate( cert );
			
			return x509cert;
		}
		catch ( Exception e )
		{
			// デバッグ用
			e.printStackTrace();
			// On any failure the stack trace is printed and null is returned, so callers must
			// check for null.
			return null;
		}
	}

}
