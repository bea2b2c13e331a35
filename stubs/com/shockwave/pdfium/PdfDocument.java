// Stand-in for pdfium-android's PdfDocument (its native library does not load here): an open
// document, held by PDFBox.
package com.shockwave.pdfium;

import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.pdmodel.PDDocument;

public class PdfDocument {
    final PDDocument document;
    final ParcelFileDescriptor descriptor;

    PdfDocument(PDDocument document, ParcelFileDescriptor descriptor) {
        this.document = document;
        this.descriptor = descriptor;
    }
}
