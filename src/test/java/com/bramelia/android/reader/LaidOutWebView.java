/*
 * Robolectric shadow of WebView that overrides one method, the horizontal scroll range, and
 * inherits all other behaviour from ShadowWebView; it takes effect only in tests that list it
 * among their shadows.
 */
package com.bramelia.android.reader;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Robolectric's web view lays no page out, so its content has no width; this one reports content
 * two thousand pixels wide, as a loaded chapter has.
 */
@Implements(WebView.class)
public class LaidOutWebView extends ShadowWebView {

    @Implementation
    protected int computeHorizontalScrollRange() {
        return 2000;
    }
}
