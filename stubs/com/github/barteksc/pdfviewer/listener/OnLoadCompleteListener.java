// Stand-in for android-pdf-viewer's OnLoadCompleteListener (not usable here): told when a
// document is open.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
