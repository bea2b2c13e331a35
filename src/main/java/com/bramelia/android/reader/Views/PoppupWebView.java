/*
 * WebView that can be inflated from XML and passes 0 as its default style attribute.
 */
package com.bramelia.android.reader.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class PoppupWebView extends WebView {
    public PoppupWebView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
}
