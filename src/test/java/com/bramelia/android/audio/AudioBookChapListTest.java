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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import unnamed.AppUtils;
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
        AudioBookDatabase.instance = null;
        book = AudioTestSupport.book(app, user, "B1");
    }

    private AudioBookChapListActivity open() throws Exception {
        AudioBookChapListActivity activity = Robolectric.buildActivity(AudioBookChapListActivity.class,
                AudioTestSupport.withSession(new Intent(app, AudioBookChapListActivity.class), user, book)).setup().get();
        await(() -> activity.chapterAdapter != null);
        AudioTestSupport.layout(activity.getWindow().getDecorView());
        return activity;
    }

    private AudioBookAdapter.ViewHolder row(AudioBookChapListActivity activity, int position) {
        return (AudioBookAdapter.ViewHolder) AudioBookChapListActivity.chapterRecyclerView.findViewHolderForAdapterPosition(position);
    }

    private File downloaded(String name) throws Exception {
        File file = new File(AppUtils.getExternalAppDir(app), book.getTitle() + "/" + name);
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        return file;
    }

    private File decrypted(String name) throws Exception {
        File file = new File(app.getFilesDir(), "audio/" + book.getTitle() + "/" + name);
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        return file;
    }

    @Test
    public void listsTheBooksChaptersFromRoom() throws Exception {
        AudioTestSupport.chapters(app, "B1", new AudioBooks("B1", "Ch 1", "https://x/1", "01.wav", 0, 0, null, 0L),
                new AudioBooks("B1", "Ch 2", "https://x/2", "02.wav", 0, 0, null, 0L));
        AudioBookChapListActivity activity = open();
        assertEquals(2, activity.chapterAdapter.getItemCount());
        assertEquals("Ch 2", row(activity, 1).nameText.getText().toString());
        assertEquals("By Ann Author", activity.authorTextView.getText().toString());
    }

    @Test
    public void offlineTheCachedListIsShown() throws Exception {
        AudioTestSupport.chapters(app, "B1", new AudioBooks("B1", "Ch 1", "https://x/1", "01.wav", 0, 0, null, 0L));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(1, open().chapterAdapter.getItemCount());
        assertEquals("No internet found. Showing cached list in the view", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void finishesWithoutExtras() {
        assertTrue(Robolectric.buildActivity(AudioBookChapListActivity.class).setup().get().isFinishing());
    }

    @Test
    public void rowsShowWhetherAChapterIsMissingDownloadedOrPartlyPlayed() throws Exception {
        downloaded("02.wav");
        downloaded("03.wav");
        AudioTestSupport.chapters(app, "B1", new AudioBooks("B1", "Ch 1", "https://x/1", "01.wav", 0, 0, null, 0L),
                new AudioBooks("B1", "Ch 2", "https://x/2", "02.wav", 0, 0, null, 0L),
                new AudioBooks("B1", "Ch 3", "https://x/3", "03.wav", 1800000, 5400000, null, 0L));
        AudioBookChapListActivity activity = open();
        AudioBookAdapter.ViewHolder missing = row(activity, 0);
        assertEquals(app.getColor(ColorRes.black_overlay), missing.coverImage.getImageTintList().getDefaultColor());
        assertEquals(View.INVISIBLE, missing.progressBar.getVisibility());
        assertEquals(View.VISIBLE, row(activity, 1).completeIcon.getVisibility());
        AudioBookAdapter.ViewHolder played = row(activity, 2);
        assertEquals(View.VISIBLE, played.progressBar.getVisibility());
        assertEquals(33, played.progressBar.getProgress());
        assertEquals("1h 0m left", played.timeLeftText.getText().toString());
    }

    @Test
    public void aDecryptedChapterOpensThePlayer() throws Exception {
        downloaded("01.wav");
        decrypted("01.wav");
        AudioTestSupport.chapters(app, "B1", new AudioBooks("B1", "Ch 1", "https://x/1", "01.wav", 0, 0, null, 0L));
        AudioBookChapListActivity activity = open();
        row(activity, 0).coverImage.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioBookPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra("Position", -1));
        ArrayList<AudioBooks> sections = started.getParcelableArrayListExtra("AudioBookSections");
        assertEquals("Ch 1", sections.get(0).getRemotePath());
    }

    @Test
    public void deletingAChapterRemovesBothOfItsFiles() throws Exception {
        File encrypted = downloaded("01.wav");
        File plain = decrypted("01.wav");
        File other = downloaded("02.wav");
        AudioTestSupport.chapters(app, "B1", new AudioBooks("B1", "Ch 1", "https://x/1", "01.wav", 0, 0, null, 0L));
        AudioBookChapListActivity activity = open();
        TextView delete = row(activity, 0).deleteButton;
        delete.performClick();
        assertFalse(encrypted.exists());
        assertFalse(plain.exists());
        assertTrue(other.exists());
        assertEquals(View.VISIBLE, row(activity, 0).downloadIcon.getVisibility());
    }
}
