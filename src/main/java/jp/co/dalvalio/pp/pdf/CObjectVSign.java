/*
 * Builds a signature form field from a PKCS#12 private key and two X.509 certificates read through
 * getJavaCert, then adds it to the given PDF. The field is hidden, printable, read-only and a
 * one-unit square at the origin. The last field built stays in signfield.
 */
package jp.co.dalvalio.pp.pdf;

import com.brainsellers.pdf.PDF;
import com.brainsellers.pdf.PDFSignatureError;
import com.brainsellers.pdf.document.PDFAnnotation;
import com.brainsellers.pdf.document.PDFPKCS7Signature;
import com.brainsellers.pdf.document.signature.PDFVerisignSignature;
import com.brainsellers.pdf.form.PDFSignatureField;
import com.brainsellers.pdf.form.PDFWidgetAnnotation;

import java.security.cert.CertificateEncodingException;

class CObjectVSign extends CObjectJX509{

    protected PDFSignatureField signfield=null;

     /**
      * VSignX509i supplies the issuer certificate and VSignX509 the certificate added to the
      * signature. The password goes to the signature's constructor.
      */
     void setVSign(PDF pdf,String VSignPass,String VSignPKCS12,String VSignX509i,String VSignX509) throws PDFSignatureError{
            try{
              PDFVerisignSignature signature = new PDFVerisignSignature(VSignPass);
              ((PDFPKCS7Signature)signature).setPrivateKey(VSignPKCS12);
              ((PDFPKCS7Signature)signature).setIssuer(super.getJavaCert(VSignX509i));
              ((PDFPKCS7Signature)signature).addCertificate(super.getJavaCert(VSignX509));
              // Each call replaces signfield with a new field, always named Sign1.
              signfield = new PDFSignatureField();
              ((PDFWidgetAnnotation)signfield).setName("Sign1");
              ((PDFAnnotation)signfield).setPrint();
              ((PDFAnnotation)signfield).setHidden();
              ((PDFWidgetAnnotation)signfield).readonlyField();
              signfield.setSignature(signature);
              ((PDFAnnotation)signfield).setRectangle(0.0,0.0,1.0,1.0);
              pdf.addField(signfield);
            }catch(CertificateEncodingException cee){
              // A certificate encoding failure is printed, no field is added, and the call
              // fails as a signature error so that no unsigned document is produced.
              cee.printStackTrace();
              throw new PDFSignatureError("cannot encode the certificate", cee);
            }
       }
      
 }
