// Stand-in for the com.brainsellers.pdf API, written from the project's callers; works over PDFBox.
package com.brainsellers.pdf.form;

import com.brainsellers.pdf.document.PDFPKCS7Signature;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.PDSignature;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDSignatureField;

/** A signature field with its widget on page 1, signed when PDF writes the document. */
public class PDFSignatureField extends PDFWidgetAnnotation {

    private PDFPKCS7Signature signature;

    public PDFSignatureField() {
    }

    public void setSignature(PDFPKCS7Signature signature) {
        this.signature = signature;
    }

    /**
     * Adds this field to a saved and reloaded document, signs it as detached PKCS#7 and writes
     * it incrementally to out. Called by PDF.write.
     */
    public void sign(PDDocument doc, OutputStream out) throws IOException {
        PDAcroForm form = new PDAcroForm(doc);
        doc.getDocumentCatalog().setAcroForm(form);
        PDSignatureField field = new PDSignatureField(form);
        field.setPartialName(name);
        field.setReadOnly(readOnly);
        PDAnnotationWidget widget = field.getWidgets().get(0);
        widget.setPrinted(print);
        widget.setHidden(hidden);
        PDPage page = doc.getPage(0);
        widget.setPage(page);
        page.getAnnotations().add(widget);
        form.getFields().add(field);

        PDSignature value = new PDSignature();
        value.setFilter(PDSignature.FILTER_ADOBE_PPKLITE);
        value.setSubFilter(PDSignature.SUBFILTER_ADBE_PKCS7_DETACHED);
        value.setSignDate(Calendar.getInstance());
        field.setValue(value);
        doc.addSignature(value, signature);
        // addSignature resets the rectangle, so it is set afterwards.
        widget.setRectangle(rectangle);
        doc.saveIncremental(out);
    }
}
