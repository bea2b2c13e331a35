/*
 * Shows one web page under a toolbar with the app name, loading the URL from the starting intent.
 * Back first walks the page history and only closes the activity when no earlier page is left.
 */
package com.bramelia.android.booklist.Activties;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import unnamed.BaseActivity;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.StringResourceIds;

/**
 * The library portal a user's library redirects to (BookListLoader): its web page, given in the
 * "elibUrlFromBeacon" extra, takes the place of the home screen.
 */
public class ElibActivity extends BaseActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_sophia);
        Toolbar toolbar = findViewById(IdRes.toolbarSophia);
        toolbar.setTitle(getString(StringResourceIds.app_name));
        webView = findViewById(IdRes.webviewSophia);
        WebSettings webSettings = webView.getSettings();
        // A WebView has scripts and DOM storage off by default, so pages that use either only work
        // with these two settings turned on.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Links of the portal stay in this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("elibUrlFromBeacon"));
    }

    @Override
    public void onBackPressed() {
        // On the first page there is no history to go back to, so back falls through to the
        // activity and closes it.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
