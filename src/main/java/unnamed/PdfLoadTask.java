/*
 * Opens a PDF off the main thread and builds a PdfFile from the document and the view's current
 * size, fit policy, scroll direction and spacing settings. doInBackground returns any failure
 * instead of throwing it. onPostExecute then passes that failure to loadError, or hands the
 * PdfFile to loadComplete.
 */
package unnamed;

import android.os.AsyncTask;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.PdfFile;
import com.github.barteksc.pdfviewer.source.DocumentSource;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;

import java.lang.ref.WeakReference;

public class PdfLoadTask extends AsyncTask<Void, Void, Throwable> {
    public PdfFile pdfFile;
    /**
     * Held weakly so the task does not keep the view alive; both doInBackground and onPostExecute
     * check it for null.
     */
    public WeakReference<PDFView> viewRef;

    public DocumentSource source;
    public String password;
    public int[] pageIndices;
    public boolean cancelled;
    public PdfiumCore core;

    public PdfLoadTask(DocumentSource source, String password, int[] pageIndices, PDFView view, PdfiumCore core) {
        this.source = source;
        this.pageIndices = pageIndices;
        this.cancelled = false;
        this.viewRef = new WeakReference<>(view);
        this.password = password;
        this.core = core;
    }

    @Override
    public Throwable doInBackground(Void... params) {
        try {
            PDFView view = viewRef.get();
            if (view != null) {
                PdfDocument doc = source.openDocument(view.getContext(), core, password);
                pdfFile = new PdfFile(
                        core,
                        doc,
                        view.getPageFitPolicy(),
                        getViewSize(view),
                        pageIndices,
                        view.isSwipeVertical(),
                        view.getSpacingPx(),
                        view.isAutoSpacingEnabled(),
                        view.isFitEachPage()
                );
                return null;
            } else {
                // Returned rather than thrown, so it takes the same path as a failed open.
                return new NullPointerException("pdfView == null");
            }
        } catch (Throwable t) {
            // Catches Throwable, so errors as well as exceptions reach onPostExecute as the
            // result.
            return t;
        }
    }

    @Override
    public void onCancelled() {
        cancelled = true;
    }

    public final Size getViewSize(PDFView view){
        return new Size(view.getWidth(), view.getHeight());
    }

    @Override
    public void onPostExecute(Throwable t) {
        PDFView view = viewRef.get();
        if (view != null) {
            // An error is reported even after cancellation; only a successful result is withheld
            // when cancelled is set.
            if (t != null) {
                view.loadError(t);
                return;
            }
            if (!cancelled) {
                view.loadComplete(pdfFile);
            }
        }
    }
}
