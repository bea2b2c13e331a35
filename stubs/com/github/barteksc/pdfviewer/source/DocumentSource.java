// Stand-in for android-pdf-viewer's DocumentSource (not usable here): where a PDF is opened from.
package com.github.barteksc.pdfviewer.source;

import android.content.Context;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import java.io.IOException;

public interface DocumentSource {
    PdfDocument openDocument(Context context, PdfiumCore core, String password) throws IOException;
}
