/*
 * One fragment per chapter index in the reader's ViewPager. It reuses the fixed-layout view and
 * fields from FixedReaderFragment but loads a whole chapter file into a ReaderWebView.
 * ChapterClient handles the end of loading and link navigation. ChapterListener takes paging,
 * bookmark, highlight and link events from the page script and forwards them to the host
 * ReaderActivity, with pageIndex as the chapter. The pager keeps neighbouring chapters loaded, so
 * only the fragment the user sees reports progress.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bramelia.android.reader.Activities.ReaderActivity;
import com.bramelia.android.reader.Activities.ReaderPopupWebActivity;
import com.bramelia.android.reader.Models.Bookmark;
import com.bramelia.android.reader.Views.ReaderWebView;

import java.util.ArrayList;

/**
 * One pager slot of a reflowable book: a whole chapter laid out in columns, paged sideways inside
 * the web view. Highlights, notes and bookmarks are stored per chapter with the position within
 * it. The slot after the last chapter stays empty.
 */
public class ReflowableReaderFragment extends FixedReaderFragment {

    /**
     * The chapter index is kept in the arguments so the system can recreate the fragment with the
     * same chapter.
     */
    public static ReflowableReaderFragment newInstance(int chapterIndex) {
        ReflowableReaderFragment fragment = new ReflowableReaderFragment();
        Bundle args = new Bundle();
        args.putInt("FRAGMENT_TAG_NUMBER", chapterIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hostActivity = (ReaderActivity) getActivity();
        rootView = inflater.inflate(R.layout.reader_fragment_fixed, container, false);
        // getArguments is not null-checked, so fragments must be made through newInstance.
        pageIndex = getArguments().getInt("FRAGMENT_TAG_NUMBER");

        webView = rootView.findViewById(R.id.reader_fragment_fixed_webview);
        bookmarkIcon = rootView.findViewById(R.id.reader_fragment_fixed_imageView_bookmark);
        bookmarkLeftIcon = rootView.findViewById(R.id.reader_fragment_fixed_imageView_bookmarkLeft);
        bookmarkLayout = rootView.findViewById(R.id.reader_fragment_fixed_layout_bookmark);
        bookmarkLeftLayout = rootView.findViewById(R.id.reader_fragment_fixed_layout_bookmarkLeft);
        loadingView = rootView.findViewById(R.id.reader_fragment_fixed_layout_loading);

        // Returning here skips configuring the web view, attaching its client and listener, and
        // setUpBookmarkButtons, so this slot never reports progress or bookmarks.
        if (pageIndex >= hostActivity.pageManager.getChapterCount()) {
            loadingView.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            bookmarkLayout.setVisibility(View.GONE);
            bookmarkLeftLayout.setVisibility(View.GONE);
            return rootView;
        }

        // The pager of a right-to-left book is turned over, so the page is turned back.
        if (hostActivity.pageManager.isRightToLeft()) {
            // The loading view is turned as well, so its contents are not upside down either.
            webView.setRotation(180);
            loadingView.setRotation(180);
        }

        // Font settings, the user's key and the reading direction are applied before
        // loadChapterFiles, so the first layout already uses them.
        webView.configure(0, hostActivity.getCurrentTitle(), hostActivity.user.encryptKey,
                hostActivity.pageManager.getFontSettings(hostActivity, hostActivity.user.userId),
                hostActivity.pageManager.isRightToLeft());
        webView.setLockdown(hostActivity.lockdown);
        // The client and listener are attached before loading, so onPageFinished and onPageReady
        // for this load are not missed.
        webView.setWebViewClientManual(new ChapterClient());
        webView.setPagesInterface(new ChapterListener());
        // A chapter before the one shown opens at its end, so paging back carries on from there.
        webView.setLoadEnd(pageIndex < hostActivity.viewPager.getCurrentItem());
        // A chapter that cannot be found or read shows an error message instead of crashing the
        // reader.
        try {
            webView.loadChapterFiles(hostActivity.pageManager.getChapterFile(pageIndex), null, hostActivity.resetDelayMs);
        } catch (Exception e) {
            // loadData still passes through ChapterClient, so onPageFinished hides the loading
            // view here too.
            webView.loadData("Error : " + e.getMessage(), "text/html", "utf-8");
        }

        setUpBookmarkButtons();
        return rootView;
    }

    /**
     * A chapter that becomes the shown one updates the page label at once.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // webView is null if the hint arrives before onCreateView. Before the page has finished,
        // onPageReady reports the progress later instead.
        if (isVisibleToUser && webView != null && webView.pageFinished) {
            hostActivity.updateProgress(webView.getCurrentProgress(), pageIndex, webView.getNextProgress());
        }
    }

    public class ChapterClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Only the spinner is handled here; progress arrives separately through onPageReady.
            loadingView.setVisibility(View.GONE);
        }

        /**
         * Links into the book were followed by onLinkClick2. Vimeo links open in the popup, other
         * web links in a browser, unless the build or lockdown keeps the reader inside.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // With preventExternalBrowser set, any URL whose text contains "http" or "www" is
            // swallowed without opening anything.
            if (view.getResources().getBoolean(R.bool.preventExternalBrowser) && (url.contains("http") || url.contains("www"))) {
                return true;
            }
            // This test comes before the lockdown check, so these links open in the popup even
            // under lockdown.
            if (url.contains("vimeo")) {
                view.getContext().startActivity(new Intent(view.getContext(), ReaderPopupWebActivity.class).putExtra("TAG_LINK", url));
                return true;
            }
            Uri uri = Uri.parse(url);
            // Only absolute links that are not file links leave the app. Every branch returns
            // true, so the web view itself never navigates away from the chapter.
            if (uri.isAbsolute() && !"file".equals(uri.getScheme()) && !hostActivity.lockdown) {
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                view.getContext().startActivity(i);
            }
            return true;
        }
    }

    public class ChapterListener implements ReaderWebView.PagesListener {
        /**
         * The shown chapter moves to the position the reader asked for, if any, and reports the
         * pages in view.
         */
        @Override
        public void onPageReady(float renderedProgress, float currentProgress) {
            // Neighbouring chapters finish loading too; only the visible one may move the page or
            // update the shared progress.
            if (!getUserVisibleHint()) {
                return;
            }
            // scrollOffset is a one-shot position held by the activity. It is reset to 0 before
            // goToPage so the next onPageReady reports progress instead of jumping again; an
            // offset of 0 counts as no request.
            if (hostActivity.scrollOffset > 0) {
                float offset = hostActivity.scrollOffset;
                hostActivity.scrollOffset = 0;
                webView.goToPage(offset);
            } else {
                hostActivity.updateProgress(renderedProgress, pageIndex, currentProgress);
            }
            hostActivity.showLoading();
        }

        @Override
        public void onPageScrolled(float renderedProgress, float currentProgress) {
            if (getUserVisibleHint()) {
                hostActivity.updateProgress(renderedProgress, pageIndex, currentProgress);
            }
        }

        /**
         * Called from the page script's thread. The label is the text in view, or the page
         * number when there is hardly any.
         */
        @Override
        public void onBookmark(final String text) {
            // Runs on the UI thread because the bookmark list, the seek bar and the icon are
            // touched.
            hostActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The stored list is read, appended to and written back whole; the same
                    // position can be added twice.
                    ArrayList<Bookmark> bookmarks = hostActivity.pageManager.getBookmarks(hostActivity, hostActivity.user.userId);
                    // A selection like "ab " trims to 2 characters, so with the seek bar at 7 the
                    // label becomes "Page 8".
                    String label = text == null || text.trim().length() <= 3 ? "Page " + (hostActivity.pageSeekBar.getProgress() + 1) : text;
                    // A bookmark records the chapter index plus the progress within that chapter.
                    bookmarks.add(new Bookmark(pageIndex, webView.getCurrentProgress(), label));
                    hostActivity.pageManager.setBookmarks(hostActivity, hostActivity.user.userId, bookmarks);
                    ViewAnimator.fadeIn(hostActivity, bookmarkIcon, 150);
                }
            });
        }

        @Override
        public void onHighlightAdded(String text, long id, String json) {
            // Each highlight event passes pageIndex along, so highlights are stored per chapter.
            addHighlight(text, id, json, pageIndex);
        }

        @Override
        public void onHighlightSelected(long id) {
            showHighlight(id);
        }

        @Override
        public void onHighlightChanged2(long id, String json) {
            setHighlightNote(id, json, pageIndex);
        }

        @Override
        public void onHighlightRemoved2(long id, String json) {
            pruneHighlight(id, json, pageIndex);
        }

        @Override
        public String getHighlightJson() {
            // The page script asks for this chapter's stored highlights as JSON.
            return getBookmarkNote(pageIndex);
        }

        @Override
        public void onLinkClick2(String href) {
            try {
                // An href that no chapter matches throws, and the link is only logged.
                hostActivity.goToPage(hostActivity.pageManager.getChapterIndexByHref(href), false);
            } catch (Exception e) {
                Log.v("FragmentReflowable", "not in the book: " + href);
            }
        }

        /**
         * Images are not opened, as on fixed-layout pages.
         */
        @Override
        public void onImageClick(String href) {
        }
    }
}
