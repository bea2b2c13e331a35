/*
 * Robolectric tests that open ReaderActivity on small EPUBs zipped by ReaderBooks, with
 * LaidOutWebView installed as the web view shadow. They drive the reader as a user would: turning
 * pages, opening the contents dialog, highlighting, changing text settings, searching and
 * following links. Because no page script runs, pageScript waits until a page's web view has
 * loaded a URL and then takes the object registered as JSInterface. A test can then call bookmark,
 * onAfterHighlight or onLinkClick itself. Pages are found among the activity's fragments by their
 * FRAGMENT_TAG_NUMBER argument, and per-book settings are read through PreferenceHelper. Most
 * steps idle the main looper or await a condition first, since loading and saving run
 * asynchronously.
 */
package com.bramelia.android.reader;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bramelia.android.R;
import com.bramelia.android.reader.Activities.ReaderActivity;
import com.bramelia.android.reader.Activities.ReaderPopupWebActivity;
import com.bramelia.android.reader.Models.Bookmark;
import com.bramelia.android.reader.Views.ReaderWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import unnamed.BookListItem;
import unnamed.FixedReaderFragment;
import unnamed.FontDialogFragment;
import unnamed.Highlight;
import unnamed.HighlightNoteDialogFragment;
import unnamed.PreferenceHelper;
import unnamed.ReaderTocDialog;
import unnamed.ReflowableReaderFragment;
import unnamed.SearchResultsAdapter;

import static com.bramelia.android.reader.ReaderBooks.USER;
import static com.bramelia.android.Waits.await;
import static com.bramelia.android.reader.ReaderBooks.epub;
import static com.bramelia.android.reader.ReaderBooks.openReader;
import static com.bramelia.android.reader.ReaderBooks.sideload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The EPUB reader on books the tests zip themselves. No page script runs here, so the tests call
 * the JavaScript interfaces the pages would call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LaidOutWebView.class)
public class EpubReaderTest {

    /**
     * Searches the live fragments for the page whose FRAGMENT_TAG_NUMBER argument equals index.
     * Reflowable chapters subclass FixedReaderFragment, so they are found too. A page the pager
     * has not created, or has dropped, fails with an AssertionError.
     */
    private static FixedReaderFragment page(ReaderActivity activity, int index) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FixedReaderFragment && f.getArguments().getInt("FRAGMENT_TAG_NUMBER") == index) {
                return (FixedReaderFragment) f;
            }
        }
        throw new AssertionError("no page " + index);
    }

    private static String prefs(ReaderActivity activity, String key) {
        // Per-book preferences are keyed by the user id followed by the book id, so with a user id
        // of 7 and book id b1 the scope string is 7b1.
        return PreferenceHelper.getString2(activity, key, USER.userId + activity.book.getBookId());
    }

    /**
     * Waits for the page's first load before taking the bridge, then casts it to the fixed-layout
     * bridge. Reflowable chapters expose a ReaderWebView.JsBridge instead, so this helper fits
     * only fixed pages.
     */
    private static FixedReaderFragment.ReaderJsBridge pageScript(ReaderActivity activity, int index) throws Exception {
        final FixedReaderFragment page = page(activity, index);
        await(() -> shadowOf(page.webView).getLastLoadedUrl() != null);
        return (FixedReaderFragment.ReaderJsBridge) shadowOf(page.webView).getJavascriptInterface("JSInterface");
    }

    @Test
    public void fixedLayoutPagesTurnAndTheLastPageIsKept() throws Exception {
        // The three flags used across these tests line up with fixed layout, right-to-left and
        // encryption, in that order. Each string becomes one chapter, so three strings give three
        // pages.
        BookListItem book = sideload(epub(true, false, false, "One", "Two", "Three"));
        ReaderActivity reader = openReader(book);

        assertEquals("T", ((Toolbar) reader.findViewById(R.id.reader_toolbar)).getTitle().toString());
        assertEquals(3, reader.pagerAdapter.getCount());
        // Seek-bar progress is a zero-based page index, so three pages give a maximum of 2 and a
        // one-based label of 1 / 3.
        assertEquals(2, reader.pageSeekBar.getMax());
        assertEquals("1 / 3", reader.pageLabel.getText().toString());
        pageScript(reader, 0);
        assertTrue(shadowOf(page(reader, 0).webView).getLastLoadedUrl().endsWith("OEBPS/ch1.xhtml"));
        // Scripts in a fixed page may not read other local files through file URLs.
        assertFalse(page(reader, 0).webView.getSettings().getAllowFileAccessFromFileURLs());

        // setProgress alone does not turn the page. The turn happens in the listener's
        // onStopTrackingTouch, as when a finger lifts.
        reader.pageSeekBar.setProgress(1);
        shadowOf(reader.pageSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(reader.pageSeekBar);
        ShadowLooper.idleMainLooper();
        assertEquals(1, reader.viewPager.getCurrentItem());
        assertEquals("2 / 3", reader.pageLabel.getText().toString());
        // The page reached is stored at once as the last visited page, and reopening the book
        // restores from that record.
        assertEquals(1, reader.pageManager.getLastVisitedPage(reader, USER.userId));

        // Each page read is written to the reading records and counted by analytics.
        await(() -> ShadowLog.getLogsForTag("ReaderActivity").stream().anyMatch(l -> l.msg.startsWith("DocumentSnapshot written with ID")));
        assertTrue(ShadowLog.getLogsForTag("AnalyticsTracker").stream().anyMatch(l -> l.msg.contains("Reader Statistics")));

        ReaderActivity reopened = openReader(book);
        // A second reader opened on the same book starts on page 1, restored from the stored
        // record.
        assertEquals(1, reopened.viewPager.getCurrentItem());
    }

    @Test
    public void rightToLeftBooksTurnTheOtherWay() throws Exception {
        ReaderActivity reader = openReader(sideload(epub(true, true, false, "One", "Two")));
        assertTrue(reader.pageManager.isRightToLeft());
        // Right-to-left is done by rotation: the pager turns 180 degrees so swipes run the other
        // way, and each page's web view turns 180 back so its content stays upright.
        assertEquals(180f, reader.viewPager.getRotation(), 0f);
        assertEquals(180f, page(reader, 0).webView.getRotation(), 0f);
    }

    @Test
    public void reflowableChaptersAreLaidOutAndReportTheirPages() throws Exception {
        StringBuilder longText = new StringBuilder();
        // Six hundred words give the first chapter enough text to be split into several pages.
        for (int i = 0; i < 600; i++) longText.append("word ");
        ReaderActivity reader = openReader(sideload(epub(false, false, false, longText.toString(), "Two")));

        FixedReaderFragment chapter = page(reader, 0);
        assertTrue(chapter instanceof ReflowableReaderFragment);
        assertEquals(0, chapter.webView.readMode);
        // The chapter's own scripts may not read other local files.
        assertFalse(chapter.webView.getSettings().getAllowFileAccessFromFileURLs());
        await(() -> shadowOf(chapter.webView).getLastLoadedUrl() != null);
        assertTrue(shadowOf(chapter.webView).getLastLoadedUrl().endsWith("OEBPS/ch1.xhtml"));
        int pages = reader.pageManager.getPages().size();
        // The same zero-based rule as fixed pages: the seek-bar maximum is the page count minus
        // one.
        assertEquals(pages - 1, reader.pageSeekBar.getMax());

        // The page script reports the chapter laid out with the first of its two pages in view;
        // Robolectric's web view has no layout to measure, so the positions are given here.
        chapter.webView.pagesListener.onPageReady(0f, 0.5f);
        // A start position of 0 puts the first page of the chapter in view, shown one-based as 1
        // of the total.
        assertEquals("1 / " + pages, reader.pageLabel.getText().toString());
        // Moving the visible range to start at 0.5 advances the label by one page.
        chapter.webView.pagesListener.onPageScrolled(0.5f, 1f);
        assertEquals("2 / " + pages, reader.pageLabel.getText().toString());
    }

    @Test
    public void rightToLeftReflowableChaptersCountTheirPagesFromTheBookEnd() throws Exception {
        ReaderActivity reader = openReader(sideload(epub(false, true, false, "word ".repeat(600), "Two")));
        FixedReaderFragment chapter = page(reader, 0);
        await(() -> shadowOf(chapter.webView).getLastLoadedUrl() != null);
        int pages = reader.pageManager.getPages().size();

        // The first page of the book is the last one counted.
        chapter.webView.pagesListener.onPageReady(0f, 0.5f);
        // The first page is counted from the end, so for a book of 5 pages it shows as 5 / 5.
        assertEquals(pages + " / " + pages, reader.pageLabel.getText().toString());
    }

    @Test
    public void backWhileTheBookStillLoadsClosesTheReader() throws Exception {
        // The load is held, as a big book's is when back is pressed.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class,
                ReaderBooks.intent(ReaderActivity.class, sideload(epub(true, false, false, "One")))).setup().get();
        reader.onBackPressed();
        // The held load never finishes, so the reader is given 400 ms of main-looper time in which
        // to close anyway.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertTrue(reader.isFinishing());
    }

    @Test
    public void tableOfContentsJumpsAndBookmarksAreAddedListedAndRemoved() throws Exception {
        ReaderActivity reader = openReader(sideload(epub(true, false, false, "One", "Two", "Three")));

        FixedReaderFragment.ReaderJsBridge script = pageScript(reader, 0);
        // The first bookmark keeps its label and is stored as JSON with position 0 and percent
        // 0.0.
        script.bookmark("Chapter one text");
        await(() -> prefs(reader, "TAG_BOOKMARKS") != null);
        assertEquals("[{\"pos\":0,\"label\":\"Chapter one text\",\"percent\":0.0}]", prefs(reader, "TAG_BOOKMARKS"));
        // With the two-letter label ab, the stored entry reads Page 1, which is what the wait
        // looks for.
        script.bookmark("ab");
        await(() -> prefs(reader, "TAG_BOOKMARKS").contains("Page 1"));

        reader.findViewById(R.id.reader_imageButton_toc).performClick();
        ShadowLooper.idleMainLooper();
        ReaderTocDialog dialog = (ReaderTocDialog) reader.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ReaderTocDialog).findFirst().get();
        ViewPager tabs = dialog.getView().findViewById(R.id.reader_fragment_toc_viewpager);
        // Tab 2 of the contents dialog lists bookmarks. The dialog's pager creates tab fragments
        // as they are shown, so the looper is idled before the lookup.
        tabs.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        ExpandableListView bookmarks = tabByNumber(dialog, 2);
        // Both bookmarks are listed, and the first keeps its own label.
        assertEquals(2, bookmarks.getExpandableListAdapter().getGroupCount());
        assertEquals("Chapter one text", ((Bookmark) bookmarks.getExpandableListAdapter().getGroup(0)).label);

        tabs.setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        ExpandableListView chapters = tabByNumber(dialog, 0);
        assertEquals(3, chapters.getExpandableListAdapter().getGroupCount());
        // Clicking the second chapter row, at position 1, turns the pager to page 1.
        chapters.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, reader.viewPager.getCurrentItem());

        reader.viewPager.setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        // Tapping the bookmark ribbon on page 0 removes one of the two bookmarks and leaves one.
        page(reader, 0).bookmarkLayout.performClick();
        assertEquals(1, reader.pageManager.getBookmarks(reader, USER.userId).size());
    }

    private static ExpandableListView tabByNumber(ReaderTocDialog dialog, int number) {
        // The tabs are the dialog's child fragments. Each is cast to TocListFragment, so any other
        // child fragment would throw ClassCastException.
        for (Fragment f : dialog.getChildFragmentManager().getFragments()) {
            ReaderTocDialog.TocListFragment tab = (ReaderTocDialog.TocListFragment) f;
            if (tab.tabNumber == number) return tab.listView;
        }
        throw new AssertionError("no tab " + number);
    }

    @Test
    public void highlightsGetAColourAndANoteAndAreRemoved() throws Exception {
        BookListItem book = sideload(epub(true, false, false, "One", "Two"));
        ReaderActivity reader = openReader(book);
        FixedReaderFragment.ReaderJsBridge script = pageScript(reader, 0);

        // The arguments are the selected text, a highlight id of 7 and the page's highlight list
        // as JSON; the reader answers by opening the note dialog.
        script.onAfterHighlight("word", 7L, "[{\"id\":7}]");
        await(() -> reader.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HighlightNoteDialogFragment));
        HighlightNoteDialogFragment note = (HighlightNoteDialogFragment) reader.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HighlightNoteDialogFragment).findFirst().get();
        assertEquals("word", note.highlight.text);
        ((EditText) note.getView().findViewById(R.id.reader_fragment_note_edittext)).setText("my note");

        note.getView().findViewById(R.id.reader_fragment_note_imagebutton).performClick();
        // The colour menu is the application's latest popup window, and its first row holds the
        // colour buttons.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = (ListView) popup.getContentView();
        View row = menu.getAdapter().getView(0, null, menu);
        row.findViewById(R.id.reader_highlight_menu_blue).performClick();
        // Picking blue sends changeColorLastSelectedHighlight with #42A5F5 to the page; the script
        // is compared ignoring case.
        assertTrue(shadowOf(page(reader, 0).webView).getLastEvaluatedJavascript().equalsIgnoreCase("changeColorLastSelectedHighlight('#42A5F5');"));
        // Dismissing the note dialog keeps the typed note and the chosen colour with highlight 7,
        // which the reopened reader reads back.
        note.dismiss();
        ShadowLooper.idleMainLooper();

        ReaderActivity reopened = openReader(book);
        ArrayList<Highlight> kept = reopened.pageManager.getHighlights(reopened, USER.userId);
        assertEquals(1, kept.size());
        assertEquals("my note", kept.get(0).note);
        assertEquals(unnamed.ColorRes.reader_highlight_blue, kept.get(0).color);

        // Removing id 7 with an empty list leaves no stored highlights.
        pageScript(reopened, 0).onHighlightRemoved(7L, "[]");
        ShadowLooper.idleMainLooper();
        assertEquals(0, reopened.pageManager.getHighlights(reopened, USER.userId).size());
    }

    @Test
    public void aNoteOpenWhenTheReaderIsRecreatedIsClosed() throws Exception {
        ActivityController<ReaderActivity> controller = Robolectric.buildActivity(ReaderActivity.class,
                ReaderBooks.intent(ReaderActivity.class, sideload(epub(true, false, false, "One", "Two")))).setup();
        await(() -> controller.get().pagerAdapter != null);
        pageScript(controller.get(), 0).onAfterHighlight("word", 7L, "[{\"id\":7}]");
        await(() -> controller.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HighlightNoteDialogFragment));

        // The book is reloaded before the rebuilt pages need it (on a device, a race).
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The note dialog from before the recreation must not come back with the rebuilt reader.
        controller.recreate();
        await(() -> controller.get().pagerAdapter != null);
        assertTrue(controller.get().getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof HighlightNoteDialogFragment));
    }

    @Test
    public void turningTheDeviceKeepsTheBookOpen() throws Exception {
        ActivityController<ReaderActivity> controller = Robolectric.buildActivity(ReaderActivity.class,
                ReaderBooks.intent(ReaderActivity.class, sideload(epub(false, false, false, "One", "Two")))).setup();
        await(() -> controller.get().pagerAdapter != null);
        ReaderActivity reader = controller.get();

        // Landscape qualifiers followed by configurationChange. The same activity instance stays
        // alive and does not finish, so the reader handles the turn without being rebuilt.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(reader == controller.get() && !reader.isFinishing());
        // Page 0 still gets its web view after the change.
        await(() -> page(reader, 0).webView != null);
    }

    @Test
    public void textSettingsAreKeptPerBookAndReachThePages() throws Exception {
        ReaderActivity reader = openReader(sideload(epub(false, false, false, "One", "Two")));
        Toolbar toolbar = reader.findViewById(R.id.reader_toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.reader_menu_textSettings, 0);
        ShadowLooper.idleMainLooper();
        FontDialogFragment fonts = (FontDialogFragment) reader.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FontDialogFragment).findFirst().get();

        SeekBar size = fonts.getView().findViewById(R.id.reader_fragment_font_seekBar_size);
        // Progress 12 is stored as size 150 and applied to the chapters as the web view's text
        // zoom.
        size.setProgress(12);
        shadowOf(size).getOnSeekBarChangeListener().onStopTrackingTouch(size);
        // Sepia is stored as theme 2 and gives the chapters the background #F4ECD8.
        fonts.getView().findViewById(R.id.reader_fragment_font_button_themeSepia).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(150, PreferenceHelper.getInt2(reader, "TAG_FONTSETTING_SIZE", USER.userId + reader.book.getBookId()));
        assertEquals(2, PreferenceHelper.getInt2(reader, "TAG_FONTSETTING_THEME", USER.userId + reader.book.getBookId()));
        FixedReaderFragment chapter = page(reader, 0);
        assertEquals(150, chapter.webView.getSettings().getTextZoom());
        assertEquals("#F4ECD8", chapter.webView.styleSettings.getBackground(reader));
    }

    @Test
    public void searchListsMatchesAndOpensTheirPage() throws Exception {
        ReaderActivity reader = openReader(sideload(epub(true, false, false, "One", "Two", "A needle here")));
        reader.searchView.setQuery("needle", true);
        // Results come back through the search view's suggestion adapter. The wait checks that the
        // single match is on page index 2, the third chapter.
        SearchResultsAdapter results = (SearchResultsAdapter) reader.searchView.getSuggestionsAdapter();
        await(() -> results.results.size() == 1 && results.results.get(0).pageIndex == 2);

        Cursor cursor = results.getCursor();
        cursor.moveToFirst();
        // The row is built and bound by hand, as the list would do it, so its click handler is
        // taken from the cursor's first result.
        View row = results.newView(reader, cursor, null);
        results.bindView(row, reader, cursor);
        row.findViewById(R.id.reader_search_item_layout_root).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, reader.viewPager.getCurrentItem());

        // A search without a match shows its row in the same view, which then opens nothing.
        reader.viewPager.setCurrentItem(0);
        reader.searchView.setQuery("absent", true);
        // No match comes back as a single row with page index -2.
        await(() -> results.results.size() == 1 && results.results.get(0).pageIndex == -2);
        results.getCursor().moveToFirst();
        results.bindView(row, reader, results.getCursor());
        row.findViewById(R.id.reader_search_item_layout_root).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, reader.viewPager.getCurrentItem());
    }

    @Test
    public void linksTurnToTheirChapterOrOpenThePopup() throws Exception {
        ReaderActivity reader = openReader(sideload(epub(true, false, false, "One", "Two", "Three")));
        FixedReaderFragment.ReaderJsBridge script = pageScript(reader, 0);
        File folder = reader.pageManager.opfFile.getParentFile();

        // A file URL to another chapter turns the pager to that chapter, ignoring the fragment:
        // ch3 is index 2.
        script.onLinkClick("file://" + folder + "/ch3.xhtml#top");
        ShadowLooper.idleMainLooper();
        assertEquals(2, reader.viewPager.getCurrentItem());

        // A link to a file that is not one of the chapters opens in ReaderPopupWebActivity, with
        // the full link passed as TAG_LINK.
        pageScript(reader, 2).onLinkClick("file://" + folder + "/quiz-esen.html");
        ShadowLooper.idleMainLooper();
        Intent popup = shadowOf(reader).getNextStartedActivity();
        assertEquals(ReaderPopupWebActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("file://" + folder + "/quiz-esen.html", popup.getStringExtra("TAG_LINK"));

        // A mail link on a device with no mail app leaves the reader as it is.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        pageScript(reader, 2).onLinkClick("mailto:reader@example.org");
        ShadowLooper.idleMainLooper();
        assertEquals(2, reader.viewPager.getCurrentItem());
    }

    @Test
    public void aLinkInAReflowableChapterOpensItsChapter() throws Exception {
        ReaderActivity reader = openReader(sideload(epub(false, false, false, "One", "Two", "Three")));
        FixedReaderFragment chapter = page(reader, 0);
        await(() -> shadowOf(chapter.webView).getLastLoadedUrl() != null);
        ReaderWebView.JsBridge script = (ReaderWebView.JsBridge) shadowOf(chapter.webView).getJavascriptInterface("JSInterface");

        // Reflowable chapters route links through their own bridge but turn to the same chapter,
        // here index 2.
        script.onLinkClick("file://" + reader.pageManager.opfFile.getParent() + "/ch3.xhtml#top");
        ShadowLooper.idleMainLooper();
        assertEquals(2, reader.viewPager.getCurrentItem());

        // A mail link on a device with no mail app leaves the reader as it is.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        script.onLinkClick("mailto:reader@example.org");
        ShadowLooper.idleMainLooper();
        assertEquals(2, reader.viewPager.getCurrentItem());
    }

    @Test
    public void anEncryptedBookOpensWithTheDownloadedKey() throws Exception {
        // The encrypted book is unpacked into the download location for b9, and its key is stored
        // before opening, because pages are decrypted as they load.
        BookListItem book = ReaderBooks.unpacked(ReaderBooks.downloaded("b9", "epub"), epub(true, false, true, "Secret page", "Two"));
        ReaderBooks.storeKey(book);
        ReaderActivity reader = openReader(book);
        assertEquals("en", ((Toolbar) reader.findViewById(R.id.reader_toolbar)).getSubtitle().toString());

        pageScript(reader, 0);
        // Decrypted pages appear in the files folder under their own names, where BookDecrypter
        // writes them.
        File decrypted = new File(reader.getFilesDir(), "ch1.xhtml");
        await(decrypted::exists);
        assertTrue(new String(Files.readAllBytes(decrypted.toPath()), StandardCharsets.UTF_8).contains("Secret page"));
    }
}
