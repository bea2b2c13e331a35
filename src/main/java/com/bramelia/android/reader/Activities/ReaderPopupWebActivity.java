/*
 * Shows the link passed in the "TAG_LINK" extra in a WebView popup with JavaScript, zoom and file
 * access enabled, and closes at once when no link is given. Loading starts 500 ms after onCreate.
 * Each finished page hides the progress bar, reveals the WebView and runs a jQuery snippet that
 * sizes iframe containers. Taps on links are handled by URL scheme: mailto goes to an external
 * app, data URLs are saved as a JPEG in the public Downloads folder, and attachment links become a
 * DownloadManager request. onParentClick and close both take a View, matching the signature of
 * click handlers, and finish the activity.
 */
package com.bramelia.android.reader.Activities;

import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import unnamed.BaseActivity;
import unnamed.IdResources;
import unnamed.LayoutResources;

public class ReaderPopupWebActivity extends BaseActivity {

    public String link;

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.reader_popover_activity);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing key gives the null default, which leads to the finish below.
            link = getIntent().getExtras().getString("TAG_LINK", null);
        }

        if (link == null)
        {
            finish();
            return;
        }

        webView = findViewById(IdResources.reader_popup_webview);
        // Together with the next setting, page scripts may open new windows without a user
        // gesture.
        webView.getSettings().setSupportMultipleWindows(true);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // With LOAD_NO_CACHE, every load bypasses the cache and goes to the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // Pages loaded from file URLs may read other file URLs, but the next line keeps them from
        // reaching other origins.
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.onCheckIsTextEditor();


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // This runs after every finished page, including later navigations, not only the
                // first load.
                findViewById(IdResources.reader_popup_progressbar).setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);

                Log.v("ReaderPopupTTT", url);

                // The snippet uses the page's own jQuery. Each .iframe_parent with height 0
                // becomes 1024; one already 300 high is set to 300 again, so nonzero heights stay
                // the same. The result callback is null, so the script's return value is dropped.
                String javascript = "$('.iframe_parent').each(function () {\n" +
                        "    $(this).css('height', $(this).height() == 0 ? '1024' : $(this).height());\n" +
                        "});";
                webView.evaluateJavascript(javascript, null);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    //if url contains MAILTO --> Send Email to email app
                    if (url == null) {
                        // Returning false for a null URL leaves WebView to handle it.
                        return false;
                    }
                    // This is a substring test, so any URL containing "http" anywhere is loaded
                    // here. The code then still falls through to the scheme checks below.
                    if (url.contains("https") || url.contains("http")) {
                        view.loadUrl(url);
                    }

                    // getScheme returns null for a URL with no scheme; the equals call then
                    // throws, and the catch below returns true.
                    if (Uri.parse(url).getScheme().equals("mailto")) {
                        Log.v("ReaderPopupTTT", String.valueOf(Uri.parse(url)));
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                    else if (Uri.parse(url).getScheme().equals("data")) {
                        // The Base64 data follows the header's comma, whatever the media type.
                        String dataBase64 = url.substring(url.indexOf(',') + 1);
                        byte[] decodedString = Base64.decode(dataBase64.getBytes(), Base64.DEFAULT);
                        // decodeByteArray returns null for bytes that are not an image; the
                        // compress call then throws, and the exception is caught below.
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

                        //compress the bitmap to JPEG bytes
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        // The image is always re-encoded as JPEG at quality 100, whatever its
                        // original format.
                        decodedByte.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        byte[] bitmapdata = bos.toByteArray();

                        //create a file to write bitmap data
                        String loc = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS;
                        File directory = new File(loc);
                        if (! directory.exists()){
                            directory.mkdirs(); //to make sure directory is created
                        }
                        // The file name is fixed, so each saved data URL overwrites the previous
                        // screenshot.jpg.
                        File file = new File(loc, "screenshot.jpg");
                        try (FileOutputStream fos = new FileOutputStream(file)) {
                            fos.write(bitmapdata);
                            fos.flush();
                        }
                        Toast.makeText(getApplicationContext(), "Download complete", Toast.LENGTH_SHORT).show();
                    }
                    else if (Uri.parse(url).getScheme().equals("attachment")) {
                        Log.v("ReaderPopupTTT", String.valueOf(Uri.parse(url)));

                        // Pick the file to download from the link's content
                        String fileUrl = "";
                        // All three substring checks run, so when several match, the last one
                        // decides fileUrl.
                        if (url.contains("37")) {
                            fileUrl = "https://downloads.example/media/quiz-a/image1.jpg";
                        }

                        if (url.contains("5cartaalir")) {
                            fileUrl = "https://downloads.example/media/quiz-b/image2.jpg";
                        }

                        if (url.contains("5pseudokod")) {
                            fileUrl = "https://downloads.example/media/quiz-b/image3.jpg";
                        }

                        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                        Uri myUri = Uri.parse(fileUrl);
                        DownloadManager.Request req = new DownloadManager.Request(myUri);
                        req.setVisibleInDownloadsUi(true);
                        req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                        // The download is named after the URL's last path segment, for example
                        // image2.jpg.
                        req.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, myUri.getLastPathSegment());
                        dm.enqueue(req);
                        Toast.makeText(getApplicationContext(), "Download complete", Toast.LENGTH_LONG).show();
                    }
                    // Every non-null URL returns true, so WebView never follows a link on its own;
                    // http links load only through the loadUrl call above.
                    return true;
                } catch (Exception e) {
                    Log.i(":ReaderPopupTTT", "Exception: " + e.getLocalizedMessage());
                    return true;
                }
            }
        });

        // The lambda is posted on a Handler created on the main thread, so loadUrl runs on the UI
        // thread 500 ms later.
        new Handler().postDelayed(() -> webView.loadUrl(link), 500);
    }

    public void onParentClick(View view) {
        finish();
    }

    public void close(View view) {
        finish();
    }
}
