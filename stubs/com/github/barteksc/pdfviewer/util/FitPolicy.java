// Stand-in for android-pdf-viewer's FitPolicy (not usable here): how a page fills the view.
package com.github.barteksc.pdfviewer.util;

/**
 * The library also has WIDTH and HEIGHT.
 */
public enum FitPolicy {
    /**
     * The whole page fits the view in both directions.
     */
    BOTH
}
