// Stand-in for android-pdf-viewer's PDFView (its pdfium natives do not load here): shows one page
// of a PDF at a time, drawn through PdfiumCore; a fling turns the page, a double tap zooms.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;

import java.io.File;

public class PDFView extends View {
    private final PdfiumCore pdfiumCore;
    private final GestureDetector gestureDetector;
    private final Paint paint = new Paint();
    private PdfDocument document;
    private int pageCount;
    private int currentPage;
    private Bitmap pageBitmap;
    private float zoom = 1f;
    private OnPageChangeListener onPageChangeListener;
    private boolean swipeEnabled;
    private boolean doubletapEnabled;
    private boolean annotationRendering;
    private int spacingPx;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        pdfiumCore = new PdfiumCore(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!doubletapEnabled) {
                    return false;
                }
                // Toggles between 1x and 2x about the view center, where the library steps through
                // its minimum, middle and maximum zoom about the tapped point.
                zoom = zoom == 1f ? 2f : 1f;
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (!swipeEnabled || Math.abs(velocityX) < Math.abs(velocityY)) {
                    return false;
                }
                // A fling moves exactly one page, clamped by jumpTo, where the library scrolls
                // continuously unless page fling is turned on.
                jumpTo(velocityX < 0 ? currentPage + 1 : currentPage - 1);
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /**
     * Shows the page, kept within the document, and tells the page-change listener.
     */
    public void jumpTo(int page) {
        if (document == null) {
            return;
        }
        currentPage = Math.max(0, Math.min(page, pageCount - 1));
        zoom = 1f;
        renderCurrentPage();
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(currentPage, pageCount);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        renderCurrentPage();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageBitmap == null) {
            return;
        }
        canvas.save();
        canvas.scale(zoom, zoom, getWidth() / 2f, getHeight() / 2f);
        canvas.drawBitmap(pageBitmap, (getWidth() - pageBitmap.getWidth()) / 2f,
                (getHeight() - pageBitmap.getHeight()) / 2f, paint);
        canvas.restore();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (document != null) {
            pdfiumCore.closeDocument(document);
            document = null;
        }
    }

    /**
     * Draws the current page off the main thread, scaled to fit the view less the spacing in both
     * directions (FitPolicy.BOTH).
     */
    private void renderCurrentPage() {
        if (document == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        final PdfDocument doc = document;
        final int page = currentPage;
        Size size = pdfiumCore.getPageSize(doc, page);
        // The spacing is taken off both sides of each axis as a margin, where the library puts it
        // between pages. Example: in a 1080 by 1920 view with 20 px spacing, a 600 by 800 page
        // gets scale min(1040/600, 1880/800) = 1.733, which gives a 1040 by 1387 bitmap.
        float scale = Math.min((float) (getWidth() - 2 * spacingPx) / size.getWidth(),
                (float) (getHeight() - 2 * spacingPx) / size.getHeight());
        final int width = Math.max(1, Math.round(size.getWidth() * scale));
        final int height = Math.max(1, Math.round(size.getHeight() * scale));
        final boolean annotations = annotationRendering;
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                pdfiumCore.renderPageBitmap(doc, bitmap, page, 0, 0, width, height, annotations);
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (page == currentPage && doc == document) {
                    pageBitmap = bitmap;
                    invalidate();
                }
            }
        }.execute();
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnPageChangeListener onPageChangeListener;
        private OnLoadCompleteListener onLoadCompleteListener;
        private boolean enableSwipe;
        private boolean enableDoubletap;
        private boolean annotationRendering;
        private boolean antialiasing;
        private int spacing;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            this.enableDoubletap = enableDoubletap;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        public Configurator enableAntialiasing(boolean antialiasing) {
            this.antialiasing = antialiasing;
            return this;
        }

        /**
         * Space around the page, in dp.
         */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        /** Pages always fit the view in both directions (FitPolicy.BOTH). */
        public Configurator pageFitPolicy(FitPolicy pageFitPolicy) {
            return this;
        }

        /**
         * Opens the file off the main thread, then reports the page count and shows the default
         * page.
         */
        public void load() {
            PDFView.this.onPageChangeListener = onPageChangeListener;
            swipeEnabled = enableSwipe;
            doubletapEnabled = enableDoubletap;
            PDFView.this.annotationRendering = annotationRendering;
            paint.setAntiAlias(antialiasing);
            paint.setFilterBitmap(antialiasing);
            spacingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacing,
                    getResources().getDisplayMetrics());
            new AsyncTask<Void, Void, PdfDocument>() {
                @Override
                protected PdfDocument doInBackground(Void... params) {
                    try {
                        return pdfiumCore.newDocument(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
                    } catch (Exception e) {
                        // A failed open is only logged, where the library hands the error to an
                        // onError listener, which this Configurator does not offer.
                        Log.e("PDFView", "load " + file, e);
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(PdfDocument doc) {
                    if (doc == null) {
                        return;
                    }
                    document = doc;
                    pageCount = pdfiumCore.getPageCount(doc);
                    if (onLoadCompleteListener != null) {
                        onLoadCompleteListener.loadComplete(pageCount);
                    }
                    jumpTo(defaultPage);
                }
            }.execute();
        }
    }

    /** Pages always fit the view in both directions. */
    public FitPolicy getPageFitPolicy() {
        // Fixed at BOTH, where the library defaults to WIDTH and follows pageFitPolicy.
        return FitPolicy.BOTH;
    }

    /** Pages turn with a horizontal fling. */
    public boolean isSwipeVertical() {
        // Always false, unlike the library, whose default is vertical scrolling.
        return false;
    }

    public int getSpacingPx() {
        return spacingPx;
    }

    public boolean isAutoSpacingEnabled() {
        return false;
    }

    /** Each page is scaled to fit on its own. */
    public boolean isFitEachPage() {
        // Always true, where the library defaults to false.
        return true;
    }

    /** Shows the first page of a document a PdfLoadTask opened. */
    public void loadComplete(PdfFile pdfFile) {
        document = pdfFile.pdfDocument;
        pageCount = pdfiumCore.getPageCount(document);
        // Always opens at the first page and calls no load-complete listener, unlike the library,
        // which honors defaultPage and notifies onLoad.
        jumpTo(0);
    }

    public void loadError(Throwable t) {
        // Only logs, where the library also recycles the view and calls the onError listener when
        // one is set.
        Log.e("PDFView", "load", t);
    }
}
