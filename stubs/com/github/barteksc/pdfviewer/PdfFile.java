// Stand-in for android-pdf-viewer's PdfFile (not usable here): an opened document with the layout it was opened for.
package com.github.barteksc.pdfviewer;

import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;

public class PdfFile {
    final PdfiumCore pdfiumCore;
    final PdfDocument pdfDocument;
    final FitPolicy pageFitPolicy;
    final Size viewSize;
    final int[] originalUserPages;
    final boolean isVertical;
    final int spacingPx;
    final boolean autoSpacing;
    final boolean fitEachPage;

    public PdfFile(PdfiumCore pdfiumCore, PdfDocument pdfDocument, FitPolicy pageFitPolicy, Size viewSize,
                   int[] originalUserPages, boolean isVertical, int spacingPx, boolean autoSpacing,
                   boolean fitEachPage) {
        this.pdfiumCore = pdfiumCore;
        this.pdfDocument = pdfDocument;
        this.pageFitPolicy = pageFitPolicy;
        this.viewSize = viewSize;
        this.originalUserPages = originalUserPages;
        this.isVertical = isVertical;
        this.spacingPx = spacingPx;
        this.autoSpacing = autoSpacing;
        this.fitEachPage = fitEachPage;
    }
}
