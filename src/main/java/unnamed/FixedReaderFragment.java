/*
 * Shows one page, or a two-page spread, of a book in a ReaderWebView and connects the page's
 * JavaScript to bookmark, highlight, link, share and copy handling on the host ReaderActivity.
 * newInstance stores a pager position, and onCreateView (or, for fixed-layout books,
 * setUserVisibleHint) calls loadPageIndex. That method turns the position into pageIndex and runs
 * setUpViews, which wires the web view, loads the chapter files through loadPage and sets up the
 * bookmark buttons. Two bridges are registered: JSInterface acts on pageIndex and
 * JSInterfaceSpread on pageIndex + 1. Bookmarks and highlights are read from
 * hostActivity.pageManager as whole lists per user id, changed, and written back whole.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bramelia.android.reader.Activities.ReaderActivity;
import com.bramelia.android.reader.Activities.ReaderPopupWebActivity;
import com.bramelia.android.reader.BTDI.TestWebView;
import com.bramelia.android.reader.Models.Bookmark;
import com.bramelia.android.reader.Views.ReaderWebView;

import java.io.File;
import java.util.ArrayList;

/**
 * The fields are filled in by onCreateView and setUpViews. For a fixed-layout page that has not
 * yet been visible, setUpViews has not run, so webView and the bookmark views stay null;
 * releaseWebView checks for that.
 */
public class FixedReaderFragment extends Fragment {
    public ReaderActivity hostActivity;
    /**
     * Page number in the book, not the pager position. In two-page mode it is the first page of
     * the spread, and the JSInterfaceSpread bridge and the second bookmark button work on
     * pageIndex + 1.
     */
    public int pageIndex;

    public ReaderWebView webView;
    public ImageView bookmarkIcon;
    public ImageView bookmarkLeftIcon;

    public View rootView, bookmarkLayout, bookmarkLeftLayout, loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host to be a ReaderActivity, because everything below reads its
        // pageManager, user and mode flags.
        hostActivity = (ReaderActivity) getActivity();
        rootView = inflater.inflate(R.layout.reader_fragment_fixed, container, false);

        // Reflowable books load at once. Fixed-layout books load here only when this is the
        // visible page; the others load later from setUserVisibleHint, so off-screen pages hold no
        // loaded web view.
        if (!hostActivity.pageManager.isFixedLayout() || getUserVisibleHint()) {
            loadPageIndex();
        }

        // The two checks are complementary, so exactly one orientation is requested: portrait when
        // portrait_only is true, landscape otherwise.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            getActivity().setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (!getResources().getBoolean(R.bool.portrait_only)) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        return rootView;
    }

    public final void loadPageIndex() {
        // Example: position 3 gives pageIndex 3 in single-page mode and 6 in two-page mode, where
        // the spread shows pages 6 and 7.
        pageIndex = getArguments().getInt("FRAGMENT_TAG_NUMBER");
        if (hostActivity.isTwoPageMode()) {
            pageIndex = getArguments().getInt("FRAGMENT_TAG_NUMBER") * 2;
        }

        // Each call redoes all of the view wiring and reloads the page, so a fixed-layout page
        // that is shown again starts from a fresh load.
        setUpViews();
    }

    public final void setUpViews() {
        webView = rootView.findViewById(R.id.reader_fragment_fixed_webview);
        // Right-to-left books turn the web view by 180 degrees, and the loading view below gets
        // the same rotation.
        if (hostActivity.pageManager.isRightToLeft()) webView.setRotation(180);

        bookmarkIcon = rootView.findViewById(R.id.reader_fragment_fixed_imageView_bookmark);
        bookmarkLeftIcon = rootView.findViewById(R.id.reader_fragment_fixed_imageView_bookmarkLeft);

        bookmarkLayout = rootView.findViewById(R.id.reader_fragment_fixed_layout_bookmark);
        bookmarkLeftLayout = rootView.findViewById(R.id.reader_fragment_fixed_layout_bookmarkLeft);

        loadingView = rootView.findViewById(R.id.reader_fragment_fixed_layout_loading);
        if (hostActivity.pageManager.isRightToLeft()) loadingView.setRotation(180);

        // Mode 1 shows the two pages of a spread side by side, mode 2 a single page.
        webView.configure(hostActivity.isTwoPageMode() ? 1 : 2, hostActivity.getCurrentTitle(), hostActivity.user.encryptKey, null, hostActivity.pageManager.isRightToLeft());
        webView.setLockdown(hostActivity.lockdown);

        // Both bridges carry the same highlight callbacks and differ only in the page they act on:
        // JSInterface uses pageIndex and JSInterfaceSpread uses pageIndex + 1.
        webView.addJavascriptInterface(new ReaderJsBridge(), "JSInterface");
        webView.addJavascriptInterface(new HighlightJsBridge(), "JSInterfaceSpread");

        webView.setWebViewClientManual(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // currentChapter is a one-shot search term. It is highlighted with findAll and
                // then cleared, so later page loads do not repeat the search.
                if (getHostActivity(FixedReaderFragment.this).currentChapter != null) {
                    view.findAll(getHostActivity(FixedReaderFragment.this).currentChapter);
                    getHostActivity(FixedReaderFragment.this).currentChapter = null;
                }

                // Each page hides its own loading view, but only the visible page calls
                // showLoading on the host, so pages finishing off screen leave the host alone.
                getHostActivity(FixedReaderFragment.this).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getLoadingView(FixedReaderFragment.this).setVisibility(View.GONE);
                        if(getUserVisibleHint()) {
                            getHostActivity(FixedReaderFragment.this).showLoading();
                        }
                    }
                });
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // The checks run in order and the first match wins. A fixed-layout link whose file
                // name contains "-esen" opens in ReaderPopupWebActivity with no transition, even
                // if it is an http link that the next check would swallow.
                if (getHostActivity(FixedReaderFragment.this).pageManager.isFixedLayout() && new File(url).getName().contains("-esen")) {
                    Intent i = new Intent(getActivity(), ReaderPopupWebActivity.class).putExtra("TAG_LINK", url);
                    startActivity(i);
                    getActivity().overridePendingTransition(0, 0);

                    return true;
                }

                // With preventExternalBrowser set, any URL containing "http" or "www" is consumed
                // and opens nothing. This is a substring test, so it also catches a local path
                // that contains either text.
                if (getResources().getBoolean(R.bool.preventExternalBrowser)) {
                    if (url.contains("http") || url.contains("www")) {
                        return true;
                    }
                }

                    // Only reflowable books send vimeo links to the popup activity; every other
                    // URL falls through to the default handling.
                    if (!getHostActivity(FixedReaderFragment.this).pageManager.isFixedLayout() && url.contains("vimeo")) {
                        Intent i = new Intent(getActivity(), ReaderPopupWebActivity.class).putExtra("TAG_LINK", url);
                        startActivity(i);

                        return true;
                    }

                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        loadPage();
        setUpBookmarkButtons();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The web view is released whenever the view is destroyed, not only when a fixed-layout
        // page is hidden.
        releaseWebView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Before onCreateView has run there is no view, hostActivity or webView, so a hint that
        // arrives early only updates the base class state.
        if (getView() != null) {
            // Only fixed-layout books load and release pages by visibility. Becoming visible calls
            // loadPageIndex, which registers the bridges again and reloads; becoming hidden resets
            // the web view.
            if (isVisibleToUser && hostActivity.pageManager.isFixedLayout()) {
                loadPageIndex();
            } else if (!isVisibleToUser && hostActivity.pageManager.isFixedLayout()) {
                releaseWebView();
            }

            if (webView != null) webView.invalidate();
        }
    }

    /**
     * The argument is the pager position, and loadPageIndex later turns it into a page number.
     */
    public static FixedReaderFragment newInstance(int pageIndex) {
        FixedReaderFragment fragment = new FixedReaderFragment();
        Bundle args = new Bundle();
        args.putInt("FRAGMENT_TAG_NUMBER", pageIndex);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static accessors through which the anonymous and inner classes reach the fragment's fields.
     */
    public static ReaderActivity getHostActivity(FixedReaderFragment fixedReaderFragment) {
        return fixedReaderFragment.hostActivity;
    }

    public static View getLoadingView(FixedReaderFragment fixedReaderFragment) {
        return fixedReaderFragment.loadingView;
    }

    public static int getPageIndex(FixedReaderFragment fixedReaderFragment) {
        return fixedReaderFragment.pageIndex;
    }

    /**
     * Loads the full bookmark list on every call and matches on pos, so it also sees bookmarks
     * saved from other pages. An empty list gives false.
     */
    public boolean hasBookmark(int pageIndex) {
        ArrayList<Bookmark> bookmarks = hostActivity.pageManager.getBookmarks(hostActivity, hostActivity.user.userId);
        for (int i = 0; i < bookmarks.size(); i++) {
            if (bookmarks.get(i).pos == pageIndex) return true;
        }

        return false;
    }

    /**
     * Stores on the UI thread, where the page's other highlight updates run, and then shows the
     * note dialog. Every existing entry for the page is given the same JSON, and then the new
     * entry is appended. The note therefore holds the whole page's highlight state, not one
     * highlight's.
     */
    public void addHighlight(final String text, final long id, final String json, final int page){
        // The progress is read before the post, so the stored value is the web view's position
        // when the callback ran.
        final float progress = getWebView(FixedReaderFragment.this).getCurrentProgress();
        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Callers post here from the main looper, so runOnUiThread runs this block
                // straight away on that thread.
                ArrayList<Highlight> highlights = hostActivity.pageManager.getHighlights(hostActivity, hostActivity.user.userId);
                for (int i=0; i<highlights.size(); i++) {
                    if (highlights.get(i).page == page) {
                        highlights.get(i).note = json;
                    }
                }

                // The new entry gets the same json as the existing ones. Example: two earlier
                // entries on page 6 plus the new one all end up holding the latest json.
                highlights.add(new Highlight(page, progress, id, text, json));
                hostActivity.pageManager.setHighlights(hostActivity, hostActivity.user.userId, highlights);
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // showHighlight finds the new id in the list that was just saved and opens
                        // its dialog.
                        showHighlight(id);
                    }
                });
            }
        });
    }

    /**
     * Removes the entry with the given id and writes json into every other entry on the page; when
     * json is empty or "[]", those entries are removed as well. Example: page 6 holds ids 10 and
     * 11; removing 10 with "[]" deletes both, while a non-empty json keeps 11 with that json. The
     * i-- after each removal stops the loop from skipping the element that shifts into slot i.
     */
    public void pruneHighlight(final long id, String json, final int page) {
        ArrayList<Highlight> highlights = hostActivity.pageManager.getHighlights(hostActivity, hostActivity.user.userId);
        for (int i = 0; i < highlights.size(); i++) {
            Highlight item = highlights.get(i);
            if (item.id == id) {
                highlights.remove(i);
                i--;
            } else if (item.page == page) {
                item.note = json;

                if (TextUtils.isEmpty(item.note) || item.note.equals("[]")) {
                    highlights.remove(i);
                    i--;
                }
            }
        }

        hostActivity.pageManager.setHighlights(hostActivity, hostActivity.user.userId, highlights);
    }

    /**
     * Returns the note of the first highlight on the page, which holds the page's whole JSON
     * because all entries on a page share it. It returns an empty string when the page has no
     * highlights. It reads the highlight list, not bookmarks.
     */
    public String getBookmarkNote(int pageIndex) {
        ArrayList<Highlight> highlights = hostActivity.pageManager.getHighlights(hostActivity, hostActivity.user.userId);
        for (int i = 0; i < highlights.size(); i++) {
            Highlight item = highlights.get(i);
            if (item.page == pageIndex) {
                return item.note;
            }
        }

        return "";
    }

    /**
     * Bridge registered as JSInterfaceSpread for the second page of a spread, so every page
     * argument is pageIndex + 1. WebView calls these methods off the main thread, so the void
     * callbacks post their work to the main looper before touching the lists or showing dialogs.
     */
    public class HighlightJsBridge {
        @JavascriptInterface
        public void onAfterHighlight(final String value, final long id, final String json) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Highlights from the second page are stored under pageIndex + 1, the same
                    // number that this bridge's onLoadHighlightFromJSON reads back.
                    addHighlight(value, id, json, getPageIndex(FixedReaderFragment.this) + 1);
                }
            });
        }

        @JavascriptInterface
        public void onHighlightChanged(final long id, final String json) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    setHighlightNote(id, json, getPageIndex(FixedReaderFragment.this) + 1);
                }
            });
        }

        @JavascriptInterface
        public void onHighlightRemoved(final long id, final String json) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    pruneHighlight(id, json, getPageIndex(FixedReaderFragment.this) + 1);
                }
            });
        }

        @JavascriptInterface
        public void onSelectHighlight(final long id) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showHighlight(id);
                }
            });
        }

        @JavascriptInterface
        public String onLoadHighlightFromJSON() {
            // This returns directly on the bridge thread instead of posting, because the page
            // script receives the JSON as the return value.
            return getBookmarkNote(getPageIndex(FixedReaderFragment.this) + 1);
        }
    }

    /**
     * Bridge registered as JSInterface. Its highlight callbacks use pageIndex itself, and it also
     * handles bookmarks, links, sharing and copying.
     */
    public class ReaderJsBridge {
        @JavascriptInterface
        public void showImage(String imgLink) {
        }

        /**
         * Not annotated with JavascriptInterface, so the page script cannot call it directly;
         * bookmark and bookmarkSpread call it. The list is read, extended and saved on a new
         * thread, and the icon then fades in on the UI thread. Text that is all spaces, or at most
         * 3 characters long, is replaced with a page label: index 6 with text "ab" is stored as
         * "Page 7". It appends without checking pos; the click handlers ask the script for text
         * only when hasBookmark is false.
         */
        public final void addBookmark(final int index, final String text, final View view) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ArrayList<Bookmark> bookmarks = hostActivity.pageManager.getBookmarks(hostActivity, hostActivity.user.userId);

                    if (text.replace(" ", "").isEmpty() || text.length() <= 3) {
                        bookmarks.add(new Bookmark(index, "Page " + (index + 1)));
                    } else {
                        bookmarks.add(new Bookmark(index, text));
                    }

                    hostActivity.pageManager.setBookmarks(hostActivity, hostActivity.user.userId, bookmarks);
                    hostActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ViewAnimator.fadeIn(hostActivity, view, 150);
                        }
                    });
                }
            }).start();

        }

        @JavascriptInterface
        public void bookmark(String text) {
            // The script run by the main bookmark button calls this back. The text is the page's
            // innerText in fixed layout, or the result of the page's bookmark() function
            // otherwise.
            addBookmark(getPageIndex(FixedReaderFragment.this), text, bookmarkIcon);
        }

        @JavascriptInterface
        public void bookmarkSpread(String text) {
            // Callback for the second page of a spread; it fades in the second icon.
            addBookmark(getPageIndex(FixedReaderFragment.this) + 1, text, bookmarkLeftIcon);
        }

        @JavascriptInterface
        public void onLinkClick(final String value) {
            // Everything runs on the UI thread, because this method starts activities and moves
            // the host's pager.
            getHostActivity(FixedReaderFragment.this).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Fixed-layout links whose file name contains "-esen" open an activity; every
                    // other link is first tried as a chapter link.
                    if (getHostActivity(FixedReaderFragment.this).pageManager.isFixedLayout() && new File(value).getName().contains("-esen")) {
                        Log.i(":FragmentFixedTTT", "Url: " + value);

                        // Five substring tests run in order, each only when the app_name resource
                        // equals one of two fixed names, and start TestWebView with a media url
                        // and an event extra. Order matters because "ar" is contained in "solar":
                        // a solar link is caught by the first test before the "ar" test can see
                        // it. Any other link, or any other app name, opens ReaderPopupWebActivity.
                        if(value.contains("solar") &&
                                (getHostActivity(FixedReaderFragment.this).getResources().getString(R.string.app_name).equals("RBT Tahun 5 SK") ||
                                        getHostActivity(FixedReaderFragment.this).getResources().getString(R.string.app_name).equals("RBT Tahun 5 SK Phone"))) {
                            Intent i = new Intent(getActivity(), TestWebView.class);
                            i.putExtra("url", "https://media-downloads.example/stu_media/btdixm/ms23-solar.mp4");
                            i.putExtra("event", "light");
                            startActivity(i);
                        } else if(value.contains("wind") &&
                                (getHostActivity(FixedReaderFragment.this).getResources().getString(R.string.app_name).equals("RBT Tahun 5 SK") ||
                                        getHostActivity(FixedReaderFragment.this).getResources().getString(R.string.app_name).equals("RBT Tahun 5 SK Phone"))) {
                            Intent i = new Intent(getActivity(), TestWebView.class);
                            i.putExtra("url", "https://media-downloads.example/stu_media/btdixm/ms23-wind.mp4");
                            i.putExtra("event", "wind");
                            startActivity(i);
                        } else if(value.contains("wave") &&
                                (getHostActivity(FixedReaderFragment.this).getResources().getString(R.string.app_name).equals("RBT Tahun 5 SK") ||
                                        getHostActivity(FixedReaderFragment.this).getResources().getString(R.string.app_name).equals("RBT Tahun 5 SK Phone"))) {
                            Intent i = new Intent(getActivity(), TestWebView.class);
                            i.putExtra("url", "https://media-downloads.example/stu_media/btdixm/ms23-wave.mp4");
                            i.putExtra("event", "shake");
                            startActivity(i);
                        } else if(value.contains("ar") &&
                                (getHostActivity(FixedReaderFragment.this).getResources().getString(R.string.app_name).equals("RBT Tahun 5 SK") ||
                                        getHostActivity(FixedReaderFragment.this).getResources().getString(R.string.app_name).equals("RBT Tahun 5 SK Phone"))) {
                            Intent i = new Intent(getActivity(), TestWebView.class);
                            i.putExtra("url", "https://media-downloads.example/stu_media/demo003/ar_android.iframe/index.html");
                            i.putExtra("event", "ar");
                            startActivity(i);
                        } else if(value.contains("vr") &&
                                (getHostActivity(FixedReaderFragment.this).getResources().getString(R.string.app_name).equals("RBT Tahun 5 SK") ||
                                        getHostActivity(FixedReaderFragment.this).getResources().getString(R.string.app_name).equals("RBT Tahun 5 SK Phone"))) {
                            Intent i = new Intent(getActivity(), TestWebView.class);
                            i.putExtra("url", "https://media-downloads.example/stu_media/demo003/vr.mp4");
                            i.putExtra("event", "vr");
                            startActivity(i);
                        } else {
                            Intent i = new Intent(getActivity(), ReaderPopupWebActivity.class).putExtra("TAG_LINK", value);
                            startActivity(i);
                        }
                    } else {
                        try {
                            // A link that names a chapter moves the pager there. The chapter index
                            // is halved in two-page mode, so chapter 7 goes to position 3, the
                            // spread holding pages 6 and 7, as loadPageIndex computes it.
                            int pos = getHostActivity(FixedReaderFragment.this).pageManager.getChapterIndexByHref(value);
                            getHostActivity(FixedReaderFragment.this).goToPage(pos / (getHostActivity(FixedReaderFragment.this).isTwoPageMode() ? 2 : 1), false);
                        } catch (Exception ex) {
                            Log.v("FragmentFixed", ex.getMessage());

                            Uri url = Uri.parse(value);

                            // This test does not return, so an absolute vimeo link also reaches
                            // the check below.
                            if (value.contains("vimeo")) {
                                getContext().startActivity(new Intent(getContext(), ReaderPopupWebActivity.class).putExtra("TAG_LINK", value));
                            }

                            // Only absolute URIs are handed to other apps, and never in lockdown
                            // mode. The intent is limited to browsable handlers, and the component
                            // and selector are cleared, so the link cannot pick a particular
                            // component.
                            if (url.isAbsolute() && !getHostActivity(FixedReaderFragment.this).lockdown) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(value));
                                i.addCategory(Intent.CATEGORY_BROWSABLE);
                                i.setComponent(null);
                                i.setSelector(null);
                                try {
                                    startActivity(i);
                                } catch (ActivityNotFoundException e) {
                                    // No app on the device handles the link: it does nothing.
                                    Log.v("FragmentFixed", "no app for " + value);
                                }
                            }
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void onAfterHighlight(final String value, final long id, final String json) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Single-page and first-page highlights are stored under pageIndex, the number
                    // that this bridge's onLoadHighlightFromJSON reads back.
                    addHighlight(value, id, json, getPageIndex(FixedReaderFragment.this));
                }
            });
        }

        @JavascriptInterface
        public void onHighlightChanged(final long id, final String json) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    setHighlightNote(id, json, getPageIndex(FixedReaderFragment.this));
                }
            });
        }

        @JavascriptInterface
        public void onHighlightRemoved(final long id, final String json) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    pruneHighlight(id, json, getPageIndex(FixedReaderFragment.this));
                }
            });
        }

        @JavascriptInterface
        public void onSelectHighlight(final long id) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showHighlight(id);
                }
            });
        }

        @JavascriptInterface
        public String onLoadHighlightFromJSON() {
            return getBookmarkNote(getPageIndex(FixedReaderFragment.this));
        }

        @JavascriptInterface
        public void onTextShare(final String value) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first line of the selection is shared; "abc\ndef" sends "abc".
                        String str = value.split("\\n")[0];
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, str);
                        sendIntent.setType("text/plain");

                        // Verify that the intent will resolve to an activity
                        if (sendIntent.resolveActivity(getContext().getPackageManager()) != null) {
                            getContext().startActivity(sendIntent);
                        }
                    }
                });
        }

        @JavascriptInterface
        public void onTextCopy(final String value) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Copies only the first line, as onTextShare does, under an empty clip label.
                    String str = value.split("\\n")[0];
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("", str);
                    clipboard.setPrimaryClip(clip);
                }
            });
        }
    }

    public final void loadPage() {
        try {
            // A page at or past the chapter count hides the web view, loading view and bookmark
            // button. Example: with 7 chapters in two-page mode, position 4 gives page 8, which
            // has nothing to show.
            if (pageIndex < hostActivity.pageManager.getChapterCount()) {
                File twoPageRightFile = null;
                // In two-page mode a second file is loaded for the right-hand page, but only when
                // that page exists.
                if (hostActivity.pageManager.isFixedLayout() && hostActivity.isTwoPageMode() && (pageIndex + 1) < hostActivity.pageManager.getChapterCount()) {
                    twoPageRightFile = hostActivity.pageManager.getChapterFile(pageIndex + 1);
                }
                webView.loadChapterFiles(hostActivity.pageManager.getChapterFile(pageIndex), twoPageRightFile, hostActivity.resetDelayMs);
            } else {
                loadingView.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                bookmarkLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception while loading is shown as text inside the web view, and the bookmark
            // button is hidden.
            webView.loadData("Error : " + e.getMessage(), "text/html", "utf-8");
            bookmarkLayout.setVisibility(View.GONE);
        }
    }

    public final void releaseWebView() {
        // webView is null when setUpViews never ran, as on a fixed-layout page that was never
        // visible.
        if (webView != null) webView.resetView();
    }

    /**
     * Matches by page only: every entry on page gets json regardless of id.
     */
    public void setHighlightNote(final long id, final String json, final int page) {
        ArrayList<Highlight> highlights = hostActivity.pageManager.getHighlights(hostActivity, hostActivity.user.userId);
        for (int i=0; i<highlights.size(); i++) {
            if (highlights.get(i).page == page) {
                highlights.get(i).note = json;
            }
        }

        // The whole list is written back even when no entry on the page matched.
        hostActivity.pageManager.setHighlights(hostActivity, hostActivity.user.userId, highlights);
    }

    public static ReaderWebView getWebView(FixedReaderFragment fixedReaderFragment) {
        return fixedReaderFragment.webView;
    }

    public static ImageView getBookmarkIcon(FixedReaderFragment fixedReaderFragment) {
        return fixedReaderFragment.bookmarkIcon;
    }

    public static ImageView getBookmarkLeftIcon(FixedReaderFragment fixedReaderFragment) {
        return fixedReaderFragment.bookmarkLeftIcon;
    }

    public final void setUpBookmarkButtons() {
        // The icon shows whether the current page is bookmarked, and the layout around it receives
        // the taps.
        if (hasBookmark(pageIndex)) {
            bookmarkIcon.setVisibility(View.VISIBLE);
        } else {
            bookmarkIcon.setVisibility(View.INVISIBLE);
        }

        bookmarkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap toggles the bookmark. An existing one is removed, only the first entry
                // with this pos because of the break, and its icon fades out. Otherwise the page
                // script is asked to call JSInterface.bookmark, whose addBookmark saves the
                // bookmark and fades the icon in.
                if (hasBookmark(getPageIndex(FixedReaderFragment.this))) {
                    ArrayList<Bookmark> bookmarks = getHostActivity(FixedReaderFragment.this).pageManager.getBookmarks(getHostActivity(FixedReaderFragment.this), getHostActivity(FixedReaderFragment.this).user.userId);
                    for (int i=0; i<bookmarks.size(); i++) {
                        if (bookmarks.get(i).pos == getPageIndex(FixedReaderFragment.this)) {
                            bookmarks.remove(i);
                            break;
                        }
                    }

                    getHostActivity(FixedReaderFragment.this).pageManager.setBookmarks(getHostActivity(FixedReaderFragment.this), getHostActivity(FixedReaderFragment.this).user.userId, bookmarks);
                    ViewAnimator.fadeOut(getHostActivity(FixedReaderFragment.this), getBookmarkIcon(FixedReaderFragment.this), 150);
                } else {
                    if (getHostActivity(FixedReaderFragment.this).pageManager.isFixedLayout()) {
                        // Fixed-layout pages send their whole body text as the label; reflowable
                        // pages send the result of the page's own bookmark() function.
                        getWebView(FixedReaderFragment.this).evaluateScript("window.JSInterface.bookmark(document.body.innerText);");
                    } else {
                        getWebView(FixedReaderFragment.this).evaluateScript("window.JSInterface.bookmark(bookmark());");
                    }
                }
            }
        });

        // Two-page spread: a second bookmark button for the other page
        if (hostActivity.isTwoPageMode()) {
            // The main button moves to the start edge and the second button is shown. The second
            // button toggles the bookmark on pageIndex + 1 the same way, with bookmarkSpread as
            // the script callback.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bookmarkLayout.getLayoutParams();
            params.gravity = Gravity.START;
            bookmarkLayout.setLayoutParams(params);

            bookmarkLeftLayout.setVisibility(View.VISIBLE);
            if (hasBookmark(pageIndex + 1)) {
                bookmarkLeftIcon.setVisibility(View.VISIBLE);
            } else {
                bookmarkLeftIcon.setVisibility(View.INVISIBLE);
            }

            bookmarkLeftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hasBookmark(getPageIndex(FixedReaderFragment.this) + 1)) {
                        ArrayList<Bookmark> bookmarks = getHostActivity(FixedReaderFragment.this).pageManager.getBookmarks(getHostActivity(FixedReaderFragment.this), getHostActivity(FixedReaderFragment.this).user.userId);
                        for (int i=0; i<bookmarks.size(); i++) {
                            if (bookmarks.get(i).pos == getPageIndex(FixedReaderFragment.this) + 1) {
                                bookmarks.remove(i);
                                break;
                            }
                        }

                        getHostActivity(FixedReaderFragment.this).pageManager.setBookmarks(getHostActivity(FixedReaderFragment.this), getHostActivity(FixedReaderFragment.this).user.userId, bookmarks);
                        ViewAnimator.fadeOut(getHostActivity(FixedReaderFragment.this), getBookmarkLeftIcon(FixedReaderFragment.this), 150);
                    } else {
                        getWebView(FixedReaderFragment.this).evaluateScript("window.JSInterface.bookmarkSpread(bookmarkSpread());");
                    }
                }
            });
        } else {
            // In single-page mode the second button takes no space at all.
            bookmarkLeftLayout.setVisibility(View.GONE);
        }
    }

    public void showHighlight(long id) {
        // Opens the dialog for the first entry with the id; an unknown id does nothing.
        ArrayList<Highlight> highlights = hostActivity.pageManager.getHighlights(hostActivity, hostActivity.user.userId);
        for (int i=0; i<highlights.size(); i++) {
            Highlight item = highlights.get(i);
            if (item.id == id) {
                showHighlightDialog(item);
                return;
            }
        }
    }

    public final void showHighlightDialog(final Highlight highlight) {
        // The dialog receives the web view along with the highlight and is shown with an empty
        // tag.
        HighlightNoteDialogFragment.newInstance(highlight, webView).show(hostActivity.getSupportFragmentManager(), "");
    }
}
