/*
 * Tests the audiobook chapter list against chapters stored in Room and files laid down on disk.
 * Each test clears the cached database and builds book B1. It stores chapters through
 * AudioTestSupport, opens the list with the reader's session and the book in the intent, and
 * inspects the adapter's rows. Files from chapterFile decide each row's state: a file in the
 * external app dir marks a chapter downloaded, and one under files/audio marks it decrypted.
 */
package com.bramelia.android.audio;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.bramelia.android.audio.Activity.AudioBookChapListActivity;
import com.bramelia.android.audio.Activity.AudioBookPlayerActivity;
import com.bramelia.android.audio.Model.AudioBooks;
import com.bramelia.android.audio.Repository.AudioBookDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.AudioBookAdapter;
import unnamed.BookListItem;
import unnamed.ColorRes;
import unnamed.UserSession;

import static com.bramelia.android.Waits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AudioBookChapListTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final UserSession user = AudioTestSupport.user();
    private BookListItem book;

    @Before
    public void setUp() throws Exception {
        // Clears the database singleton, so each test gets a Room instance for its own fresh
        // application rather than the previous test's.
        AudioBookDatabase.instance = null;
        book = AudioTestSupport.book(app, user, "B1");
    }

    private AudioBookChapListActivity open() throws Exception {
        return AudioTestSupport.openChapterList(app, user, book);
    }

    private File downloaded(String name) throws Exception {
        return AudioTestSupport.chapterFile(app, book, name, false);
    }

    private File decrypted(String name) throws Exception {
        return AudioTestSupport.chapterFile(app, book, name, true);
    }

    @Test
    public void listsTheBooksChaptersFromRoom() throws Exception {
        AudioTestSupport.chapters(app, "B1", new AudioBooks("B1", "Ch 1", "https://x/1", "01.wav", 0, 0, null, 0L),
                new AudioBooks("B1", "Ch 2", "https://x/2", "02.wav", 0, 0, null, 0L));
        AudioBookChapListActivity activity = open();
        assertEquals(2, activity.chapterAdapter.getItemCount());
        // Relies on rows keeping the order the chapters were stored in, so position 1 is the
        // second one.
        assertEquals("Ch 2", AudioTestSupport.row(1).nameText.getText().toString());
        // The author line is the book's a_name with a By prefix.
        assertEquals("By Ann Author", activity.authorTextView.getText().toString());
    }

    @Test
    public void offlineTheCachedListIsShown() throws Exception {
        AudioTestSupport.chapters(app, "B1", new AudioBooks("B1", "Ch 1", "https://x/1", "01.wav", 0, 0, null, 0L));
        // With no active network the list must still come from Room, and a toast says so.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(1, open().chapterAdapter.getItemCount());
        assertEquals("No internet found. Showing cached list in the view", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void finishesWithoutExtras() {
        // Without the session and book extras the screen cannot build itself and closes at once.
        assertTrue(Robolectric.buildActivity(AudioBookChapListActivity.class).setup().get().isFinishing());
    }

    @Test
    public void aRotationBeforeTheChaptersArriveKeepsTheList() throws Exception {
        AudioTestSupport.chapters(app, "B1", new AudioBooks("B1", "Ch 1", "https://x/1", "01.wav", 0, 0, null, 0L));
        // Only created, started and resumed, with nothing awaited, so the chapters are still
        // loading when the screen is recreated.
        ActivityController<AudioBookChapListActivity> screen = Robolectric.buildActivity(AudioBookChapListActivity.class,
                AudioTestSupport.withSession(new Intent(app, AudioBookChapListActivity.class), user, book)).create().start().resume();
        // Saves the state before the chapters arrive, and restores it before they arrive again.
        screen.recreate();
        await(() -> screen.get().chapterAdapter != null);
        assertEquals(1, screen.get().chapterAdapter.getItemCount());
    }

    @Test
    public void rowsShowWhetherAChapterIsMissingDownloadedOrPartlyPlayed() throws Exception {
        downloaded("02.wav");
        downloaded("03.wav");
        AudioTestSupport.chapters(app, "B1", new AudioBooks("B1", "Ch 1", "https://x/1", "01.wav", 0, 0, null, 0L),
                new AudioBooks("B1", "Ch 2", "https://x/2", "02.wav", 0, 0, null, 0L),
                new AudioBooks("B1", "Ch 3", "https://x/3", "03.wav", 1800000, 5400000, null, 0L));
        AudioBookChapListActivity activity = open();
        // Chapter 1 has no file, so its cover is tinted black_overlay and no progress bar shows.
        AudioBookAdapter.ViewHolder missing = AudioTestSupport.row(0);
        assertEquals(app.getColor(ColorRes.black_overlay), missing.coverImage.getImageTintList().getDefaultColor());
        assertEquals(View.INVISIBLE, missing.progressBar.getVisibility());
        // Chapter 2 is downloaded and has no play position, which shows the complete icon.
        assertEquals(View.VISIBLE, AudioTestSupport.row(1).completeIcon.getVisibility());
        AudioBookAdapter.ViewHolder played = AudioTestSupport.row(2);
        assertEquals(View.VISIBLE, played.progressBar.getVisibility());
        // 1,800,000 ms played of 5,400,000 ms is one third, shown as 33 percent; the remaining
        // 3,600,000 ms is one hour, hence 1h 0m left.
        assertEquals(33, played.progressBar.getProgress());
        assertEquals("1h 0m left", played.timeLeftText.getText().toString());
    }

    @Test
    public void aDownloadedChapterNotYetDecryptedOpensThePlayer() throws Exception {
        // The chapter is downloaded but has no decrypted copy, and a tap must still go to the
        // player instead of starting a download.
        downloaded("01.wav");
        AudioTestSupport.chapters(app, "B1", new AudioBooks("B1", "Ch 1", "https://x/1", "01.wav", 0, 0, null, 0L));
        AudioBookChapListActivity activity = open();
        AudioTestSupport.row(0).coverImage.performClick();
        assertEquals(AudioBookPlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletingAChapterRemovesBothOfItsFiles() throws Exception {
        File encrypted = downloaded("01.wav");
        File plain = decrypted("01.wav");
        File other = downloaded("02.wav");
        AudioTestSupport.chapters(app, "B1", new AudioBooks("B1", "Ch 1", "https://x/1", "01.wav", 0, 0, null, 0L));
        AudioBookChapListActivity activity = open();
        TextView delete = AudioTestSupport.row(0).deleteButton;
        // Chapter 1's two copies must go while chapter 2's file stays, and the row then offers the
        // download again.
        delete.performClick();
        assertFalse(encrypted.exists());
        assertFalse(plain.exists());
        assertTrue(other.exists());
        assertEquals(View.VISIBLE, AudioTestSupport.row(0).downloadIcon.getVisibility());
    }
}
