// Stand-in for android-pdf-viewer's OnPageChangeListener (not usable here): told the shown page.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
