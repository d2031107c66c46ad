// Stand-in for the com.brainsellers.pdf API, written from the project's callers; works over PDFBox.
package com.brainsellers.pdf.shape;

/**
 * A path for PDF.drawShape, strokeShape or fillShape. toString() gives the path operators; PDF
 * adds the painting operator.
 */
public interface PDFShape {
}
