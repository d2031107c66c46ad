// Stand-in for the com.brainsellers.pdf API, written from the project's callers; works over PDFBox.
package com.brainsellers.pdf.form;

import com.brainsellers.pdf.document.PDFAnnotation;

/** The widget of a form field: field name and read-only flag. */
public class PDFWidgetAnnotation extends PDFAnnotation {

    protected String name;
    protected boolean readOnly;

    public void setName(String name) {
        this.name = name;
    }

    public void readonlyField() {
        readOnly = true;
    }
}
