/*
 * Shows a book chapter in a WebView and pages it in one of three modes picked by readMode. Mode 0
 * lays reflowable text into CSS columns and pages it by horizontal swipes. Mode 1 builds a
 * fixed-layout page holding one or two chapter iframes side by side. Mode 2 shows the file as it
 * is, with zoom. Callers run configure, setWebViewClientManual and setPagesInterface, then
 * loadChapterFiles, which decrypts on a worker thread and loads on the main thread. Page scripts
 * call JsBridge, which forwards links, selections and highlights to the PagesListener.
 */
package com.bramelia.android.reader.Views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import unnamed.AppUtils;
import unnamed.BookDecrypter;
import unnamed.BoolRes;
import unnamed.DimenRes;
import unnamed.FontSettings;
import unnamed.IdRes;
import unnamed.MenuRes;

public class ReaderWebView extends WebView {
    /**
     * Caller's client, which receives page-started, page-finished and URL-override events from the
     * internal client and from JsBridge. It is called without a null check, so
     * setWebViewClientManual must run before any chapter loads.
     */
    public WebViewClient userWebViewClient;
    /**
     * 0 is the paged reflowable mode, 1 the fixed-layout spread and 2 the plain zoomable page.
     * Touch handling, settings, loading and selection actions all branch on these three values.
     */
    public int readMode = 0;
    /**
     * Built once in the constructor. It takes flings only in mode 0 and consumes double taps. It
     * also ends the selection mode on a single tap.
     */
    public final GestureDetector gestureDetector;
    /**
     * Selection menu set by startActionMode and cleared in onDestroyActionMode. While it is
     * non-null, a single tap finishes it.
     */
    public ActionMode actionMode;
    /**
     * Obtained on the first ACTION_DOWN and then cleared and reused on later ones. MOVE and UP
     * events rely on a DOWN having created it first.
     */
    public VelocityTracker velocityTracker;
    /**
     * Touch-down point. downY pins the vertical position of later moves, and downX decides the
     * swipe direction on release.
     */
    public float downX, downY;
    /**
     * When true, the Share item is hidden from the selection menu. Copy is not affected.
     */
    public boolean lockdown;
    /**
     * Set by configure only in mode 0. injectReflowStyle reads it, so it must be set before a
     * reflowable page finishes loading.
     */
    public FontSettings styleSettings;
    public boolean rtl = false;
    /**
     * Read when the reflow script is built. When true, the script sets the body's scrollLeft to a
     * very large value, which the browser clamps to the last column.
     */
    public boolean loadEnd;
    /**
     * The most recent decrypt-and-load task. resetView cancels it so a stale load does not reach
     * onPostExecute.
     */
    public AsyncTask loadTask;
    /**
     * When null, decryption and request interception are both skipped, and files are read straight
     * from their paths.
     */
    public String sourceId;
    public String sourceKey;
    /**
     * Set to true on the main thread once the page reports it is done, either through the delayed
     * runnable in modes 1 and 2 or through JsBridge.onPageFinished.
     */
    public boolean pageFinished;
    /**
     * Receives paging, bookmark, highlight, link and image events. Many paths call it without a
     * null check, so setPagesInterface must run first.
     */
    public PagesListener pagesListener;

    public ReaderWebView(Context context) {
        this(context, null);
    }



    public ReaderWebView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Installs the internal WebViewClient, which takes the single client slot WebView offers. That
     * is why the caller's client is held separately and each event is forwarded to it by hand.
     */
    public ReaderWebView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWebViewClient(new WebViewClient() {

            // Injects the paging CSS and click handlers for reflowable content
            public final void injectReflowStyle(){
                // Divides the pixel dimension by display density to get CSS pixels. This matches
                // the initial scale of 100 × density that configure sets in mode 0. Example: 48 px
                // at density 3 gives 16.
                float margin = getResources().getDimension(DimenRes.reader_margin) / getContext()
                        .getResources()
                        .getDisplayMetrics().density;
                // Landscape halves the width. Example: 2160 px at density 2.5 is 864 CSS px,
                // halved to 432; portrait 1080 px gives 432 as well.
                float width = getMeasuredWidth()/getContext()
                        .getResources()
                        .getDisplayMetrics().density
                        /((getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)? 2 : 1);
                float height = getMeasuredHeight()/getContext()
                        .getResources()
                        .getDisplayMetrics().density;
                // Feeds the CSS direction property of every element, so rtl must be set before the
                // page finishes loading.
                String direction = rtl? "rtl" : "ltr";



                // Prints the computed sizes and style values to standard output before the script
                // is built.
                System.out.println("\n Margin              :" + margin +
                        "\n Width               :" + width +
                        "\n Hight               :" + height +
                        "\n getAlignJS          :" + styleSettings.getAlign() +
                        "\n getSpaceJS()        :" + styleSettings.getSpace() +
                        "\n getFaceJS()         :" + styleSettings.getFace() +
                        "\n getThemeFontJS()    :" + styleSettings.getThemeFont( ReaderWebView.this.getContext()) +
                        "\n getBackgroundJS     :" + styleSettings.getBackground( ReaderWebView.this.getContext()) +
                        "\n align == justify    :" + (styleSettings.align == 0) +
                        ""
                );



                // Builds a style block and appends it to the document. Images are capped at 90 px
                // under the view height. Every element gets the configured alignment, line
                // spacing, font, colours and direction, and headings are centred when align is 0.
                // The html box is fixed to the view size with a zero column gap, so content flows
                // into horizontal columns. The tap handler reports a link from the target or its
                // parent, then any IMG or SVG image under the tap point. It then loads the
                // highlighter asset and reports completion half a second later.
                final String js =
                        "var css = 'img , image, svg  { max-height:"+ (height-90)+"px !important;}" +
                        "          * {max-width:100% !important; text-align: " + styleSettings.getAlign()+
                        " !important ; line-height:" + styleSettings.getSpace() +
                        "                   !important;  ; font-family:" + styleSettings.getFace() +
                                " !important;color:" + styleSettings.getThemeFont( ReaderWebView.this.getContext()) +
                                "!important; direction: "+ direction +";                  !important; background-color:" +
                                styleSettings.getBackground( ReaderWebView.this.getContext()) +" !important; }" +
                        ((styleSettings.align == 0)? " h1,h2,h3,h4,h5,h6 { text-align: center !important;}" : "")+
                        "          html { margin:0px !important; padding: 0px !important; height: "+
                                height +"px;  width: "+
                                width+"px;                    -webkit-column-gap: 0px; -webkit-column-width: " + (height) +"px;}" +
                        "          body { font-size:100% ; margin:0px !important; padding: 0px !important; margin-left: "
                                + (margin) +"px !important;  margin-right: "+ (margin) + "px !important; }" +
                        "';\n" +
                        "var style = document.createElement('style');" +
                        "style.appendChild(document.createTextNode(css));" +
                        "document.documentElement.appendChild(style);" +
                        "document.onclick = function (e) {" +
                        "   e = e ||  window.event;" +
                        "   var element = e.target || e.srcElement;" +
                        "   if (element.tagName != 'A')" +
                        "     element=element.parentNode;" +
                        "   if (element.tagName == 'A') {" +
                        "    window.JSInterface.onLinkClick(element.href);" +
                        "  }" +
                        "   element=document.elementFromPoint(e.x, e.y);" +
                        "  if(element.tagName=='IMG' || element.tagName=='img' ){" +
                        "    window.JSInterface.showImage(element.src);" +
                        "  }" +
                        "  if(element.tagName=='image' || element.tagName=='IMAGE'){" +
                        "    window.JSInterface.showImage(element.getAttribute('xlink:href'));" +
                        "  }" +
                        "  return false;" +
                        "};" +
                        (loadEnd? "document.body.scrollLeft = 999999;" : "") +
                        "var script = document.createElement('script');script.type ='text/javascript';script.src = 'file:///android_asset/TextHighlighter.js';document.body.appendChild(script);" +
                        "setTimeout(function(){ window.JSInterface.onPageFinished(); }, 500);";
                // Logs the entire generated script, style values included.
                Log.d("FONT","makeReflowable: " +  js);
                evaluateScript(js);
            }

            // A blank page is skipped because resetView loads about:blank to clear the view, and
            // that must not reach the caller or inject styles.
            @Override
            public void onPageFinished(final WebView view, final String url) {
                if(url.contains("about:blank"))
                    return;
                // Modes 1 and 2 skip the reflow CSS. Mode 1's generated page carries its own
                // scripts.
                if(readMode == 1
                        || readMode == 2){
                    if (readMode == 2) {
                        Log.d("ReaderWebView","onPageFinished: applying js");
                        // Mode 2 gets only the link-tap handler and the highlighter script. There
                        // is no column layout and no image handler.
                        evaluateScript("document.onclick = function (e) { e = e ||  window.event; var element = e.target || e.srcElement; if (element.tagName != 'A') element=element.parentNode; if (element.tagName == 'A') {window.JSInterface.onLinkClick(element.href);} return false;};" +
                                "var script = document.createElement('script');script.type ='text/javascript';script.src = 'file:///android_asset/TextHighlighter.js';document.body.appendChild(script);" +
                                "setTimeout(function(){ window.JSInterface.onPageFinished(); }, 500);");
                    }
                    // Waits half a second before marking the page finished and notifying the
                    // caller's client with the real URL.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pageFinished = true;
                            userWebViewClient.onPageFinished(view, url);
                            invalidate();
                        }
                    },500);
                    return;
                }
                // Mode 0 injects the reflow style. The caller is told the page is ready later,
                // through JsBridge.onPageFinished, once the injected script calls back.
                injectReflowStyle();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                userWebViewClient.onPageStarted(view, url, favicon);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Runs from API 21 on, and only when a source id is set. The resource is served by
                // the last path segment of the requested URL. Any failure, such as a missing file,
                // falls back to normal loading.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && sourceId != null) {
                    try {
                        return loadResponse(request.getUrl().getLastPathSegment());
                    } catch (Exception e) {
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns the caller's decision unchanged. Returning true stops the WebView from
                // loading the URL itself.
                return userWebViewClient.shouldOverrideUrlLoading(view, url);
            }


            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Runs only below API 21, so exactly one interception overload serves each
                // request. It takes the file name of the URL the same way the newer path uses the
                // last segment.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && sourceId != null) {
                    try {
                        return loadResponse(new File(url).getName());
                    } catch (Exception e) {
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }


            // Serves a decrypted book resource from the app's private files
            public final WebResourceResponse loadResponse(String src) throws FileNotFoundException {
                try {
                    // Decodes percent escapes so the name matches the stored file. For example,
                    // "ch%201.html" becomes "ch 1.html". If decoding fails, src keeps its encoded
                    // form.
                    src = URLDecoder.decode(src, "UTF-8");
                } catch (UnsupportedEncodingException e) {

                }
                String mime;
                // The MIME type comes from a substring anywhere in the name, tested in order jpg
                // or jpeg, png, then css. Anything else is served as HTML. Example: "cover.png"
                // gives image/png and "style.css" gives text/css.
                if (src.contains("jpg") || src.contains("jpeg")) {
                    mime = "image/jpeg";
                } else if (src.contains("png")) {
                    mime = "image/png";
                } else if(src.contains("css")){
                    mime = "text/css";
                }else{
                    mime = "text/html";
                }
                // openFileInput opens the name inside the app's private files directory. An absent
                // file throws FileNotFoundException, which the interception callers catch so the
                // default loading takes over.
                return new WebResourceResponse(
                        mime,
                        "UTF-8",
                        getContext().openFileInput(src)
                );
            }
        });

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling counts as handled only in mode 0, where onTouchEvent does its own
                // paging. In other modes it falls through to the WebView.
                return readMode == 0;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Consuming double taps means onTouchEvent's short-circuit keeps these events from
                // reaching the WebView's own handling.
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Tapping anywhere ends text selection. The tap is then reported as unhandled, so
                // the WebView still receives it.
                if( actionMode != null){
                    actionMode.finish();
                }
                return super.onSingleTapUp(e);
            }
        });
    }


    /**
     * Resets the view first, so the old page and any pending load task are gone before the new
     * source and key are stored. It must be called before loading a chapter in the chosen mode.
     */
    public void configure(int readMode, String sourceId, String sourceKey,
                          final FontSettings styleSettings, boolean rtl) {
        this.readMode = readMode;
        this.resetView();
        this.sourceId = sourceId;
        this.sourceKey = sourceKey;
        this.rtl = rtl;
        WebSettings webSettings = getSettings();
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        setFocusableInTouchMode(true);
        setFocusable(true);
        setHapticFeedbackEnabled(true);
        setClickable(true);
        // Fixed and plain pages get pinch zoom and a wide viewport, so a page is laid out at its
        // own width and then scaled to fit.
        if(readMode == 1 || readMode == 2){
            webSettings.setBuiltInZoomControls(true);
            webSettings.setSupportZoom(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setAllowFileAccess(true);
            // Only the two-page spread needs this: its page script reaches into the two chapter
            // frames. Elsewhere a book's own scripts may not read other local files.
            webSettings .setAllowFileAccessFromFileURLs(readMode == 1);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setMediaPlaybackRequiresUserGesture(false);

        }else{
            getSettings().setBuiltInZoomControls(false);
            getSettings().setSupportZoom(false);
            this.styleSettings = styleSettings ;
            getSettings().setAllowContentAccess(true);
            getSettings().setAllowFileAccess(true);
            webSettings .setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setTextZoom(styleSettings.textZoom);
            // Sets the initial scale so one CSS pixel equals one density-independent pixel. For
            // example, density 2.0 gives a scale of 200 percent. injectReflowStyle's size
            // conversions assume this.
            setInitialScale((int)(100 * getResources().getDisplayMetrics().density));
            // The bridge is registered only in mode 0, under the name the injected scripts call as
            // window.JSInterface.
            addJavascriptInterface(new JsBridge(), "JSInterface");
        }
    }

    /**
     * Stores the caller's client. It must be set before loading, because page events are forwarded
     * to it without a check.
     */
    public void setWebViewClientManual(WebViewClient webViewClientManual){
        this.userWebViewClient = webViewClientManual;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only mode 0 pages by hand. Other modes pass touches straight to the gesture detector and
        // the WebView.
        if (readMode == 0) {
            // BEGIN stuff that if for paging
            //最主要的滑动代码逻辑
            if(event.getPointerCount() > 1){
                return gestureDetector.onTouchEvent(event);
            }
            // Starts a gesture. It records the down point and seeds the tracker that the MOVE and
            // UP branches read.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(event);
                downX = event.getX();
                downY = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // keep the vertical position pinned so the page only moves horizontally
                event = MotionEvent.obtain(event.getDownTime(),
                        event.getEventTime(), event.getAction(), event.getX(),
                        (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && actionMode != null)
                                ? event.getY() : downY, event.getMetaState());
                velocityTracker.addMovement(event);
                // A units value of 1 gives velocity in pixels per millisecond, which
                // getAnimationDuration expects.
                velocityTracker.computeCurrentVelocity(1);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Release decides the page turn from the drag distance against reader_swipe_dist.
                float xVelocity = Math.abs(velocityTracker.getXVelocity(event.getPointerId(event.getActionIndex())));

                float dist = Math.abs(downX - event.getX());
                // A long leftward drag turns forward at the fling speed. A short one snaps back to
                // the current page boundary through swipeRight. A velocity of 1 gives 1000 ms,
                // clamped to 400.
                if (downX > event.getX()) {
                    if (dist > getResources()
                            .getDimension(DimenRes.reader_swipe_dist)) {
                        swipeLeft(xVelocity);
                    } else {
                        swipeRight(1f);
                    }
                } else if (downX <= event.getX()) {
                    if (dist > getResources()
                            .getDimension(DimenRes.reader_swipe_dist)) {
                        swipeRight(xVelocity);
                    } else {
                        swipeLeft(1f);
                    }
                }
            }
            // END stuff that is paging
        }


        // Because of the short-circuit, events the detector consumes, such as double taps, never
        // reach the WebView. All others do, which is what moves the page during a drag.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * Decrypts one or both chapter files in the background and builds the spread page around them.
     * On the main thread it loads that page after the given delay, with the chapter folder as base
     * URL so relative references resolve there.
     */
    public void loadFixedChapter(final File textFile, final File textFileSpread, final int delay) {
        System.out.println("Thesis ReaderWebView Load chapter Fixed");
        final ReaderWebView webView = this;
        final Context context = getContext();
        loadTask = new AsyncTask<String, Integer, String>() {
            @Override
            public String doInBackground(String[] params) {
                try {
                    if (sourceId != null) {
                        BookDecrypter.decryptHtmlFile(context, textFile,
                                sourceId, sourceKey);
                        if (textFileSpread != null) {
                            BookDecrypter.decryptHtmlFile(context, textFileSpread,
                                    sourceId, sourceKey);
                        }
                    }
                    return generateFixedHtml(textFile, textFileSpread);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Failures travel as a string starting with "error". onPostExecute checks for
                    // this prefix, and a generated page never has it because it starts with
                    // "<html".
                    return "error: " + e.getMessage();
                }
            }

            @Override
            public void onPostExecute(final String result) {
                if (result.startsWith("error")) {
                    webView.loadData("Error : " + result, "text/html", "utf-8");
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadDataWithBaseURL("file:///" + textFile.getParentFile().getPath(), result, "text/html", "utf-8", null);
                        }
                    }, delay);
                }
            }

            // Builds the spread page: a container holding an iframe for each chapter file, both at
            // zero size until their scripts size them. A second iframe is written only when a
            // spread file is given.
            public final String generateFixedHtml(File textFile, File textFileSpread) {
                System.out.println("GenerateFixedHTML");
                // The script below treats this ratio as height per unit of width. resize
                // multiplies the container width by it, and the "fit height" branch multiplies by
                // its reciprocal.
                float aspect = AppUtils.getScreenRatio(context);
                // On load, each frame is sized from its viewport meta width and height. It falls
                // back to the largest scroll or offset size, then to the screen size. Widths are
                // summed into containerWidth. With two frames, layout waits until both have
                // loaded, so count exceeds 1. adjustParents widens the page and rewrites the outer
                // viewport width, then resize pads the container. Example: two 600×800 frames and
                // aspect 1.6 give a width of 1200 and a window height of 1920. Since 1920 > 800,
                // the padding is 560 top and bottom.
                return "<html style='margin:0px; padding:0px; border:0px solid yellow;'>\n" +
                        "<head> <meta name='viewport' content='width=0 , height=0 , minimum-scale=0.1' /></head>\n" +
                        "<body  bgcolor='#000000' style='margin:0px; padding:0px; border:0px solid blue; overflow:hidden;'>\n"+
                        "<div id='container' style='margin:0px; padding:0px; border:0px solid red;' >\n" +
                        "        <iframe onload='fitIframe1(this)' id='frame1' style='background-color: white; margin:0px; padding:0px; border:0px solid white; margin-right:-2px;' width='0px' height='0px' marginheight='0px' marginwidth='0px'  src='file:///" + textFile.getPath() + "'  frameborder='0' scrolling='no'></iframe>\n" +
                        ((textFileSpread != null)? "<iframe onload='fitIframe2(this)' id='frame2' style='background-color: white;margin:0px; padding:0px; border:0px solid white; margin-left:-2px;' width='0px' height='0px' marginheight='0px' marginwidth='0px'  src='file:///" + textFileSpread.getPath() + "'  frameborder='0' scrolling='no'></iframe>\n":"") +
                        "    </div>\n" +
                        "</body>\n" +
                        "</html>\n" +
                        "<script>\n" +
                        "    var container= document.getElementById('container');\n" +
                        "    var containerWidth=0;\n" +
                        "    var containerHeight=0;\n" +
                        "    var count=0;\n" +
                        "\n" +
                        "    function refreshViewport(width) {\n" +
                        "        var viewportmeta = document.querySelector('meta[name=\"viewport\"]');\n" +
                        "        viewportmeta.content = viewportmeta.content.replace(/width=[^,]+/, 'width=' + containerWidth);\n" +
                        "    }\n" +
                        "\n" +
                        "    function getViewPort(doc) {\n" +
                        "        var x = doc.getElementsByTagName('meta');\n" +
                        "        var width=0;\n" +
                        "        var height=0;\n" +
                        "        for (var i = 0; i < x.length; i++) {\n" +
                        "            if(x[i].name=='viewport'){\n" +
                        "                var contentString= x[i].content;\n" +
                        "                contentString=contentString.replace(' ',',');\n" +
                        "                var contents=contentString.split(',');\n" +
                        "                for(var c = 0; c < contents.length; c++){\n" +
                        "                    var content= contents[c].split('=');\n" +
                        "                    var atrr= {tag:content[0], value:content[1]};\n" +
                        "                    if(atrr.tag=='width')\n" +
                        "                        try{  width=parseInt(atrr.value);  } catch (e){}\n" +
                        "                    if(atrr.tag=='height')\n" +
                        "                        try{  height=parseInt(atrr.value);  } catch (e){}\n" +
                        "                }\n" +
                        "            }\n" +
                        "        }\n" +
                        "        return {width: (isNaN(width)? 0:width) , height:(isNaN(height)? 0:height)};\n" +
                        "    }\n" +
                        "    function fitIframe(iframe) {\n" +
                        "        frameViewport=getViewPort(iframe.contentWindow.document);\n" +
                        "        var newheight=frameViewport.height;\n" +
                        "        var newwidth=frameViewport.width;\n" +
                        "        if(newheight==0||newwidth==0){\n" +
                        "            newheight=Math.max(iframe.contentWindow.document.body.scrollHeight,iframe.contentWindow.document.body.offsetHeight, frameViewport.height);\n" +
                        "            newwidth =Math.max( iframe.contentWindow.document.body.scrollWidth,\n" +
                        "                                iframe.contentWindow.document.body.offsetWidth, iframe.contentWindow.document.documentElement.clientWidth,\n" +
                        "                                iframe.contentWindow.document.documentElement.scrollWidth, iframe.contentWindow.document.documentElement.offsetWidth\n" +
                        "                                , frameViewport.width );" +
                        "        }\n" +
                        "        if(newwidth==0||newheight==0){" +
                        "           newwidth=screen.width;" +
                        "           newheight=screen.height;"+
                        "        } " +
                        "        containerWidth=containerWidth+newwidth;\n" +
                        "        containerHeight=newheight;\n" +
                        "        iframe.width= (newwidth) + 'px';\n" +
                        "        iframe.height= (newheight) + 'px';\n" +
                        "        if(document.getElementById('frame2')!=null){\n" +
                        "            count++;\n" +
                        "            if(count>1) adjustParents(containerWidth,containerHeight);\n" +
                        "        }\n" +
                        "        else\n" +
                        "            adjustParents(containerWidth,containerHeight);\n" +
                        "        iframe.contentWindow.document.onclick = function (e) {var element = e.target ; if (element.tagName != 'a') element=element.parentNode; if (element.tagName != 'a') element=element.parentNode; if (element.tagName == 'a') {window.JSInterface.onLinkClick(element.href);  return false; } return true; };\n" +
                        "        var css = 'image, img, svg { max-height:100% !important}';        var style = iframe.contentWindow.document.createElement('style');        style.appendChild(iframe.contentWindow.document.createTextNode(css)); iframe.contentWindow.document.documentElement.appendChild(style);        }\n" +
                        "    function fitIframe1(iframe) {        fitIframe(iframe);       var script = document.createElement('script'); script.type ='text/javascript';script.src = 'file:///android_asset/TextHighlighter.js';       iframe.contentWindow.document.body.appendChild(script);     }" +
                        "    function fitIframe2(iframe) {        fitIframe(iframe);       var script = document.createElement('script'); script.type ='text/javascript';script.src = 'file:///android_asset/TextHighlighterSpread.js';       iframe.contentWindow.document.body.appendChild(script);     }\n" +
                        "\n" +
                        "    function adjustParents(width, height) {\n" +
                        "        container.style.width=  width + 'px';\n" +
                        "        document.body.style.width=  width + 'px';\n" +
                        "        document.documentElement.style.width=  width + 'px';\n" +
                        "        refreshViewport(containerWidth);\n" +
                        "        resize();\n" +
                        "    }\n" +
                        "\n" +
                        "    function resize() {\n" +
                        "        var windowHeight = (containerWidth)*"+aspect+";\n" +
                        "        var padding=((Math.abs(containerHeight-windowHeight)/2));\n" +
                        "        var extraPadding= (document.body.scrollWidth-containerWidth);\n" +
                        "        if(extraPadding<0)\n" +
                        "            extraPadding=0;\n" +
                        "        else\n" +
                        "            extraPadding=extraPadding/2;\n" +
                        "        if(windowHeight>containerHeight){\n" +
                        "            // center vertically\n" +
                        "            container.style.paddingTop=padding+ 'px';\n" +
                        "            container.style.paddingBottom=padding+ 'px';\n" +
                        "            // center horizantally\n" +
                        "            container.style.paddingLeft=(extraPadding) +'px';\n" +
                        "            container.style.paddingRight=(extraPadding)+ 'px';\n" +
                        "        } else {\n" +
                        "            // fit height\n" +
                        "            padding= padding *"+(1/aspect)+";\n" +
                        "            container.style.paddingLeft=1+(padding+extraPadding) +'px';\n" +
                        "            container.style.paddingRight=1+(padding+extraPadding) +'px';\n" +
                        "        }\n" +
                        "    }\n" +
                        "    function bookmark() {\n" +
                        "        var frame= document.getElementById('frame1');\n" +
                        "        return frame.contentWindow.document.body.innerText;\n" +
                        "    }\n" +
                        "    function bookmarkSpread() {\n" +
                        "        var frame= document.getElementById('frame2');\n" +
                        "        return frame.contentWindow.document.body.innerText;\n" +
                        "    }" +
                        "</script>";
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Dispatches on readMode. Only the spread layout uses the second file; the other modes ignore
     * it.
     */
    public void loadChapterFiles(final File textFile, final File textFileSpread, final int delay) {
        System.out.println("Thesis ReaderWebView Load chapter file");
        if (readMode == 1) {
            loadFixedChapter(textFile, textFileSpread, delay);
        } else if (readMode == 2) {
            loadPlainChapter(textFile, delay);
        } else{
            loadChapter(textFile, delay);
        }
    }

    /**
     * Decrypts only the HTML of the chapter. The file is then loaded by URL so the WebView fetches
     * its own resources.
     */
    public void loadPlainChapter(final File textFile, final int delay) {
        final ReaderWebView webView = this;
        final Context context = getContext();
        loadTask = new AsyncTask<String, Integer, String>() {
            @Override
            public String doInBackground(String[] params) {
                try {
                    if (sourceId != null) {
                        BookDecrypter.decryptOnlyHtml(context, textFile,
                                sourceId, sourceKey);
                    }
                    // A null result means success. Any non-null string is shown as an error page
                    // instead of the chapter.
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                    return "error: " + e.getMessage();
                }
            }

            @Override
            public void onPostExecute(final String error) {
                if (error != null) {
                    webView.loadData("Error : " + error, "text/html", "utf-8");
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Loads the file directly with the delay the caller asked for. The
                            // mode-2 script injection happens later, in onPageFinished.
                            webView.loadUrl("file:///" + textFile.getPath());
                        }
                    }, delay);
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Loader for mode 0. With no source id, the task returns at once and the file is loaded as is.
     */
    public final void loadChapter(final File textFile, final int delay) {
        final ReaderWebView webView = this;
        final Context context = getContext();
        loadTask = new AsyncTask<String, Integer, String>() {
            @Override
            public String doInBackground(String[] params) {
                try {
                    if (sourceId != null) {
                        BookDecrypter.decryptHtmlFile(context, textFile,
                                sourceId, sourceKey);
                    }
                    else
                        return null;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Returns the exception message as the error. A message of null counts as
                    // success, so the chapter is still loaded.
                    return e.getMessage();
                }
                return null;
            }

            @Override
            public void onPostExecute(final String error) {
                if (error != null) {
                    webView.loadData("Error : " + error, "text/html", "utf-8");
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Loading by file URL triggers onPageFinished in the internal client,
                            // which injects the reflow style.
                            webView.loadUrl("file:///" + textFile.getPath());
                        }
                    }, delay);
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void evaluateScript(String script) {
        // From API 19 the script runs asynchronously and its result is ignored. Older versions run
        // it as a javascript: URL load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.evaluateJavascript(script, null);
        } else {
            this.loadUrl("javascript:" + script);
        }
    }

    /**
     * Stops and clears the current page, history, cache and form data. The about:blank load is
     * ignored by the internal client's onPageFinished.
     */
    public void resetView() {
        this.stopLoading();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            this.clearView();
        } else {
            this.loadUrl("about:blank");
        }
        this.clearHistory();
        this.clearAnimation();
        this.clearCache(true);
        this.clearDisappearingChildren();
        this.clearSslPreferences();
        this.clearFocus();
        this.clearMatches();
        this.clearFormData();
        // Cancelling keeps a pending decrypt from reaching onPostExecute and loading an outdated
        // chapter.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    public void setLockdown(boolean lockdown) {
        this.lockdown = lockdown;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        // The caller's callback is ignored, so every selection shows this view's own menu. With no
        // parent, no menu opens and null is returned.
        ViewParent parent = getParent();
        if (parent == null) {
            return null;
        }
        actionMode = parent.startActionModeForChild(this, new ActionModeCallback());
        return actionMode;
    }
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        // Routes the typed variant to the same menu, so both entry points share actionMode
        // handling.
        return startActionMode(callback);
    }

    public int getCurrentPage() {
        System.out.println("RTL | getCurrentPage");
        // Example: scrollX 2160 over a 10800 px range gives progress 0.2. At 1080 px per page that
        // is 10 pages, so the result is page 2.
        return Math.round(getCurrentProgress() * getTotalPages());
    }

    public float getCurrentProgress() {
        System.out.println("RTL| ReaderWebView getCurrentProgress");
        // Progress is the left edge's share of the total scroll range. An empty range gives 0/0,
        // which is NaN.
        return (float)  getScrollX() / (float) computeHorizontalScrollRange();
    }

    public float getNextProgress(){
        System.out.println("RTL| getNextProgress");
        // Before the view is measured, the display width stands in for the page width.
        int width = getMeasuredWidth();
        if(width == 0){
            Point size = new Point();
            ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
            width = size.x;
        }
        // Progress of the right edge. Continuing the example, (2160 + 1080) / 10800 = 0.3.
        return ((float)  getScrollX() +width) / (float) computeHorizontalScrollRange();
    }

    public void goToPage(float newProgress) {
        System.out.println("RTL | goToPage");
        // Rounds up to a whole page before scrolling. Example: 0.25 × 10 pages = 2.5, so it goes
        // to page 3 at x = 3240 when the width is 1080.
        scrollTo((int) Math.ceil(newProgress * getTotalPages()) * getMeasuredWidth(), 0);
        pagesListener.onPageScrolled(getCurrentProgress(), getNextProgress());
    }

    public int getTotalPages() {
        int width = getMeasuredWidth();
        if(width == 0){
            Point size = new Point();
            ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
            width = size.x;
        }
        // Integer division drops a partly filled last page. Example: 11000 / 1080 gives 10.
        return computeHorizontalScrollRange() / width;
    }

    public int getPageFromProgress(float progress) {
        System.out.println("RTL | getPageFromProgress");
        // Rounds to the nearest page, as getCurrentPage does.
        return Math.round(progress * getTotalPages());
    }

    // Page-turn animation length, clamped between 50 and 400 ms
    public final int getAnimationDuration(float velocityX) {
        // Duration is 1000 divided by the velocity in px/ms. Example: 2 px/ms gives 500, clamped
        // to 400. 25 px/ms gives 40, raised to 50. A velocity of 0 gives infinity, which the int
        // cast turns into the largest int, clamped to 400.
        int animationDuration = (int) (1000 / velocityX);
        if (animationDuration > 400) {
            animationDuration = 400;
        }
        if (animationDuration < 50) {
            animationDuration = 50;
        }
        return animationDuration;
    }

    public final void swipeLeft(float velocityX) {
        System.out.println("ReaderWebView Swipe left");
        // Returns when the scroll already sits on a page boundary. No animation runs and the
        // listener is not notified.
        if (getScrollX() % getMeasuredWidth() == 0) {
            return;
        }
        // Animates scrollX up to the next multiple of the width. Example: width 1080 and scrollX
        // 2500 give 2500/1080 = 2 under integer division, so the target is 3 × 1080 = 3240.
        ObjectAnimator animator = ObjectAnimator.ofInt(ReaderWebView.this, "scrollX", getScrollX(), getScrollX() + Math.abs(getMeasuredWidth() * (getScrollX() / getMeasuredWidth() + 1) - getScrollX()));
        animator.setDuration(getAnimationDuration(velocityX));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                System.out.println("on Animated end II");
                // Once the scroll settles, the listener gets the left-edge and right-edge
                // progress.
                pagesListener.onPageScrolled(getCurrentProgress(),  getNextProgress());
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }


    public final void swipeRight(float velocityX) {
        System.out.println("ReaderWebView Swipe Right");
        if (getScrollX() % getMeasuredWidth() == 0) {
            return;
        }
        // Animates scrollX down to the page boundary at or below it. Example: width 1080 and
        // scrollX 2500 give 2500 − |2160 − 2500| = 2160.
        ObjectAnimator animator = ObjectAnimator.ofInt(ReaderWebView.this, "scrollX", getScrollX(), getScrollX() - Math.abs(getMeasuredWidth() * (getScrollX() / getMeasuredWidth()) - getScrollX()));
        animator.setDuration(getAnimationDuration(velocityX));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                System.out.println("On animation end");
                pagesListener.onPageScrolled(getCurrentProgress(), getNextProgress());
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Closes the selection menu if one is open. onDestroyActionMode then clears the page
     * selection.
     */
    public void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    /**
     * Supplies the reader's selection menu. Each action runs script inside the page, or inside
     * both spread frames in mode 1, and then closes the menu.
     */
    public class ActionModeCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            mode.setType(ActionMode.TYPE_PRIMARY);
            inflater.inflate(MenuRes.reader_actionmode_menu, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Share is hidden by lockdown or by the preventCopyAndShare flag. Copy is hidden only
            // by the flag.
            if(lockdown || getResources().getBoolean(BoolRes.preventCopyAndShare)){
                MenuItem menuItem = menu.findItem(IdRes.reader_note_menu_share);
                menuItem.setVisible(false);
            }
            if(getResources().getBoolean(BoolRes.preventCopyAndShare)){
                MenuItem menuItem = menu.findItem(IdRes.reader_note_menu_copy);
                menuItem.setVisible(false);
            }

            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Calls the page's highlight function. In mode 1 it runs in both frames, since either
            // one may hold the selection.
            if (item.getItemId() == IdRes.reader_note_menu_addnote) {
                if(readMode == 1){
                    evaluateScript("document.getElementById('frame1').contentWindow.highlight();");
                    evaluateScript("document.getElementById('frame2').contentWindow.highlight();");
                }else {
                    evaluateScript("highlight();");
                }
                mode.finish();
                return true;
            } else if (item.getItemId() == IdRes.reader_note_menu_copy) {
                if(readMode == 1){
                    // Only the frame that holds the selection is copied, so the other frame's
                    // empty one does not overwrite it.
                    evaluateScript("var s = document.getElementById('frame1').contentWindow.document.getSelection().toString(); if (s) window.JSInterface.onTextCopy(s);");
                    evaluateScript("var s = document.getElementById('frame2').contentWindow.document.getSelection().toString(); if (s) window.JSInterface.onTextCopy(s);");
                }else {
                    // Outside the spread, the whole document selection is sent, even when it is
                    // empty.
                    evaluateScript("window.JSInterface.onTextCopy(document.getSelection().toString());");
                }
                mode.finish();
                return true;
            } else if (item.getItemId() == IdRes.reader_note_menu_share) {
                if(readMode == 1){
                    evaluateScript("var s = document.getElementById('frame1').contentWindow.document.getSelection().toString(); if (s) window.JSInterface.onTextShare(s);");
                    evaluateScript("var s = document.getElementById('frame2').contentWindow.document.getSelection().toString(); if (s) window.JSInterface.onTextShare(s);");
                }else {
                    // As with copy, the selection is passed to JsBridge, which trims it and opens
                    // the share chooser.
                    evaluateScript("window.JSInterface.onTextShare(document.getSelection().toString());");
                }
                mode.finish();
                return true;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clears the selection in the page, or in both frames in mode 1, and forgets the menu
            // so single taps stop trying to finish it.
            if(readMode == 1){
                evaluateScript("document.getElementById('frame1').contentWindow.document.getSelection().empty();document.getElementById('frame2').contentWindow.document.getSelection().empty();");
            }else {
                evaluateScript("window.getSelection().empty();");
            }
            actionMode = null;
        }
    }

    /**
     * Methods called from page scripts through the JSInterface name. Most post their work to the
     * main looper, because bridge calls arrive off the UI thread.
     */
    public class JsBridge {
        @JavascriptInterface
        public void onTextCopy(final String text){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Only text before the first newline is copied. For example, "Para one\nPara
                    // two" copies "Para one".
                    String[] txt = text.split("\\n");
                    String firstParagraph = txt[0];
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("", firstParagraph);
                    clipboard.setPrimaryClip(clip);
                }
            });
        }

        @JavascriptInterface
        public void onTextShare(final String text){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Shares only the first line, as copying does.
                    String[] txt = text.split("\\n");
                    String firstParagraph = txt[0];
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, firstParagraph);
                    sendIntent.setType("text/plain");
                    // Starts the share only when some activity can handle it, so a device without
                    // one simply does nothing.
                    if (sendIntent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(sendIntent);
                    }
                }
            });
        }

        @JavascriptInterface
        public String onLoadHighlightFromJSON(){
            // Returns the listener's highlight JSON straight to the calling script. This runs on
            // the bridge thread, not the main thread.
            return pagesListener.getHighlightJson();
        }

        @JavascriptInterface
        public void showImage(final String src){
            System.out.println("Thesis | ReaderWebView | onImageClick : "+ src);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Passes the image source from the tap handler, which is either the src of an
                    // IMG or the xlink:href of an SVG image.
                    pagesListener.onImageClick(src);
                }
            });
        }

        @JavascriptInterface
        public void onLinkClick(final String href){
            System.out.println("Thesis | ReaderWebView | href : "+href);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The listener always hears about the link first. Then mailto opens a mail
                    // composer and tel opens the dialer. Any other link goes to the caller
                    // client's override hook, whose return value is ignored.
                    pagesListener.onLinkClick2(href);
                    Intent intent;
                    try {
                        if (href.startsWith("mailto:")) {
                            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(href));
                            getContext().startActivity(intent);
                            return;
                        } else if (href.startsWith("tel:")){
                            intent = new Intent(Intent.ACTION_DIAL, Uri.parse(href));
                            getContext().startActivity(intent);
                            return;
                        }
                    } catch (ActivityNotFoundException e) {
                        // No mail or dialer app on the device: the link does nothing.
                        Log.d("ReaderWebView", "no app for " + href);
                        return;
                    }
                    userWebViewClient.shouldOverrideUrlLoading(ReaderWebView.this, href);
                }
            });
        }

        @JavascriptInterface
        public void bookmark(final String text) {
            // Unlike the other callbacks, this calls the listener directly on the bridge thread.
            pagesListener.onBookmark(text);
        }

        @JavascriptInterface
        public void onAfterHighlight(final String text, final long id, final String json){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Forwards the selected text, highlight id and serialized highlight from the
                    // page script.
                    pagesListener.onHighlightAdded(text, id, json);
                }
            });
        }

        @JavascriptInterface
        public void onHighlightRemoved(final long id, final String json){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Forwards the removed highlight's id and its serialized data.
                    pagesListener.onHighlightRemoved2(id, json);
                }
            });
        }

        @JavascriptInterface
        public void onHighlightChanged(final long highlightId, final String json){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Forwards an edited highlight's id and its updated data.
                    pagesListener.onHighlightChanged2(highlightId, json);
                }
            });
        }

        @JavascriptInterface
        public void onSelectHighlight(final long highlightId){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Forwards the id of the highlight the reader tapped.
                    pagesListener.onHighlightSelected(highlightId);
                }
            });
        }

        @JavascriptInterface
        public void onPageFinished(){
            // Called by the injected scripts half a second after injection. The caller's client
            // gets a null URL here, and the listener gets the left-edge and right-edge progress.
            new Handler(Looper.getMainLooper()).post(() -> {
                pageFinished = true;
                userWebViewClient.onPageFinished(ReaderWebView.this, null);
                pagesListener.onPageReady(getCurrentProgress(), getNextProgress());
                invalidate();
            });
        }

    }

    /**
     * Must be set before the page finishes, because it is read while the reflow script is built.
     */
    public void setLoadEnd(boolean loadEnd) {
        this.loadEnd = loadEnd;
    }

    public void setPagesInterface(PagesListener pagesListener) {
        this.pagesListener = pagesListener;
    }

    /**
     * Events from paging and from page scripts. Every call site passes the left-edge progress
     * first and the right-edge progress second, whatever the parameter names say.
     */
    public interface PagesListener{
        void onPageReady(float renderedProgress, float currentProgress);
        void onPageScrolled(float renderedProgress, float currentProgress);
        void onBookmark(String text);
        void onHighlightAdded(String text, long id, String json);
        void onHighlightSelected(long highlightId);
        void onHighlightChanged2(long highlightId, String json);
        void onHighlightRemoved2(long id, String json);
        String getHighlightJson();
        void onLinkClick2(String href);
        void onImageClick(String href);
    }
}
