// Stand-in for android-pdf-viewer's PdfFile (not usable here): an opened document with the layout it was opened for.
package com.github.barteksc.pdfviewer;

import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;

public class PdfFile {
    final PdfDocument pdfDocument;

    public PdfFile(PdfiumCore pdfiumCore, PdfDocument pdfDocument, FitPolicy pageFitPolicy, Size viewSize,
                   int[] originalUserPages, boolean isVertical, int spacingPx, boolean autoSpacing,
                   boolean fitEachPage) {
        // Keeps only the document and ignores every layout argument, unlike the library's PdfFile.
        this.pdfDocument = pdfDocument;
    }
}
