/*
 * Tests a chapter download from start to finish against the stub server. setUp signs the reader
 * in, takes book 105's key from the download response's Book-Key header and saves it. It then
 * stores two chapters with different file URLs. Tapping ch1.wav downloads it and decrypts it to a
 * WAV file, while ch9.wav fails and its row offers a retry. The tests wait on files and row views,
 * because the download runs off the main thread.
 */
package com.bramelia.android.audio;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bramelia.android.StubLogin;
import com.bramelia.android.audio.Activity.AudioBookChapListActivity;
import com.bramelia.android.audio.Model.AudioBooks;
import com.bramelia.android.audio.Repository.AudioBookDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import unnamed.AppUtils;
import unnamed.AudioBookAdapter;
import unnamed.BookListItem;
import unnamed.HttpRequestTask;
import unnamed.PreferenceHelper;
import unnamed.UserSession;

import static com.bramelia.android.Waits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChapterDownloadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private UserSession user;
    private BookListItem book;

    /**
     * Signs the demo reader in and gets audiobook 105's key and chapters, as the book screen's
     * download does.
     */
    @Before
    public void setUp() throws Exception {
        AudioBookDatabase.instance = null;
        user = StubLogin.login("demoreader", "reader123");
        String signature = "api_signature=abcdefghijklmnopqrstuvwxyz0123456789";
        String key = HttpRequestTask.request("https://apiv2.bookhaven.example/legacy/book/download/",
                signature + "&username=demoreader&book_id=105&login_key=" + user.loginKey, "Book-Key").header;
        // Saves the fetched key together with the book id and the reader's id followed by 105;
        // without a saved key a downloaded chapter cannot be decrypted.
        PreferenceHelper.saveString(app, key, "105", user.userId + "105");
        book = AudioTestSupport.book(app, user, "105");
        AudioTestSupport.chapters(app, "105",
                new AudioBooks("105", "Story 1", "https://media-downloads.example/audio/105/ch1.wav", "ch1.wav", 0, 0, null, 0L),
                new AudioBooks("105", "Story 2", "https://media-downloads.example/audio/105/ch9.wav", "ch9.wav", 0, 0, null, 0L));
    }

    private AudioBookChapListActivity open() throws Exception {
        AudioBookChapListActivity activity = Robolectric.buildActivity(AudioBookChapListActivity.class,
                AudioTestSupport.withSession(new Intent(app, AudioBookChapListActivity.class), user, book)).setup().get();
        await(() -> activity.chapterAdapter != null);
        return activity;
    }

    private AudioBookAdapter.ViewHolder row(int position) {
        // Lays out the window on every call, so rows that changed since the last call are bound
        // before their holder is fetched.
        AudioTestSupport.layout(AudioBookChapListActivity.chapterRecyclerView.getRootView());
        return (AudioBookAdapter.ViewHolder) AudioBookChapListActivity.chapterRecyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void aChapterIsDownloadedAndDecrypted() throws Exception {
        open();
        row(0).coverImage.performClick();
        // The progress indicator shows right after the tap, before the download ends.
        assertEquals(View.VISIBLE, row(0).progressIndicator.getVisibility());
        File decrypted = new File(app.getFilesDir(), "audio/Book 105/ch1.wav");
        // Waits up to 20 s for the decrypted copy; the downloaded copy must be there by then too.
        await(decrypted::exists);
        assertTrue(new File(AppUtils.getExternalAppDir(app), "Book 105/ch1.wav").exists());
        assertEquals(View.VISIBLE, row(0).completeIcon.getVisibility());
        // The first four bytes must read RIFF, the start of a WAV file, which shows the bytes were
        // decrypted.
        assertEquals("RIFF", new String(Files.readAllBytes(decrypted.toPath()), 0, 4, "US-ASCII"));
        // The downloaded row now swipes open to its delete button.
        View swipe = row(0).swipeLayout;
        long t = SystemClock.uptimeMillis();
        // A 200 ms drag from x 1000 to x 100 at y 50, 900 px to the left, which must open the
        // row's swipe layout.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1000, 50, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 50, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 50, 0));
        assertTrue(row(0).deleteButton.isShown());
    }

    @Test
    public void aFailedDownloadOffersARetry() throws Exception {
        open();
        row(1).coverImage.performClick();
        await(() -> row(1).warningIcon.getVisibility() == View.VISIBLE);
        // The failed row shows the retry text in place of its author line.
        assertEquals("Retry Download...", row(1).authorText.getText().toString());
    }
}
