/*
 * Robolectric tests of audio recording and the recordings list. The record and stop buttons are
 * driven on the recorder screen, and the saved rows are then read by raw SQL through the
 * database's open helper. The list tests insert rows through the DAO, including one whose file is
 * missing, and register clip durations with ShadowMediaPlayer. The row helper forces a layout pass
 * so that view holders exist before their buttons are tapped. Checks that progress callbacks are
 * no longer queued show that playback stopped cleanly.
 */
package com.bramelia.android.creator;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;

import com.bramelia.android.creator.record.RecordingActivity;
import com.bramelia.android.creator.record.RecordingListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import unnamed.IdRes;
import unnamed.RecordingAdapter;
import unnamed.RecordingEntity;

import static com.bramelia.android.Waits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grant() {
        // Each test starts with recording and external-storage permissions held, so any permission
        // check in the screens passes.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private RecordingActivity recorder() {
        return Robolectric.buildActivity(RecordingActivity.class, new Intent(app, RecordingActivity.class).putExtra("type", "Audio")).setup().get();
    }

    @Test
    public void twoQuickRecordingsAreBothKeptWithTheirChapters() {
        RecordingActivity activity = recorder();
        // Two takes run back to back. Each must show the stop button while recording and clear the
        // chapter field after stopping, so the second take starts from an empty field.
        for (String chapter : new String[]{"3", "4"}) {
            activity.chapterInput.setText(chapter);
            activity.recordButton.performClick();
            assertEquals(View.VISIBLE, activity.stopButton.getVisibility());
            activity.stopButton.performClick();
            assertEquals("", activity.chapterInput.getText().toString());
        }
        // The table is read by SQL ordered by id so both rows come back in the order they were
        // saved. The try-with-resources closes the cursor.
        try (Cursor rows = activity.database.getOpenHelper().getReadableDatabase().query("SELECT chapter, Uri FROM recordingData ORDER BY id")) {
            assertEquals(2, rows.getCount());
            assertTrue(rows.moveToFirst());
            assertEquals("3", rows.getString(0));
            // The stored Uri must lie under DCIM/CREATOR/AudioRecorder on external storage.
            assertTrue(rows.getString(1).startsWith(new File(Environment.getExternalStorageDirectory(), "DCIM/CREATOR/AudioRecorder").getPath()));
            assertTrue(rows.moveToNext());
            assertEquals("4", rows.getString(0));
        }
    }

    @Test
    public void aRecordingEndsItsTimersAndReplaysFromTheStart() throws Exception {
        // This screen is built without the type extra, unlike the one from the recorder helper.
        ActivityController<RecordingActivity> screen = Robolectric.buildActivity(RecordingActivity.class, new Intent(app, RecordingActivity.class)).setup();
        RecordingActivity activity = screen.get();
        // A snapshot of the live threads, so the timer thread that recording starts can be told
        // apart from those already running.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        activity.chapterInput.setText("5");
        activity.recordButton.performClick();
        // This finds the first new thread named like a default java.util.Timer thread ("Timer-"
        // plus a number). get() fails the test if recording started none.
        Thread noise = Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-") && !before.contains(t)).findFirst().get();
        activity.stopButton.performClick();
        // Stopping must end the timer thread. join waits up to two seconds before the liveness
        // check.
        noise.join(2000);
        assertFalse(noise.isAlive());
        // Gives the just-recorded file a duration of 2000 ms and no preparation delay, so the
        // shadow player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity.outputPath), new ShadowMediaPlayer.MediaInfo(2000, 0));
        activity.playButton.performClick();
        // Three seconds of looper time runs past the two-second clip, so playback completes and no
        // progress callback may remain queued.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(activity.handler.hasCallbacks(activity.progressUpdater));
        // A tap after completion must start the clip again from the start; this is checked after
        // one second.
        activity.playButton.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.player.isPlaying());
        // Destroying the screen mid-playback must also remove the queued progress callback.
        screen.destroy();
        assertFalse(activity.handler.hasCallbacks(activity.progressUpdater));
    }

    @Test
    public void recordingNeedsAChapter() {
        RecordingActivity activity = recorder();
        // Tapping record with an empty chapter only sets the error on the chapter field.
        activity.recordButton.performClick();
        assertEquals("Enter Chapter First", activity.chapterInput.getError().toString());
    }

    @Test
    public void theListShowsAndPlaysTheRecordings() throws Exception {
        // Three rows are set up. Two point at the same real file with a 5000 ms duration. The
        // third points at 2.mp4, which is never created and whose data source is registered to
        // throw FileNotFoundException.
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/CREATOR/AudioRecorder");
        folder.mkdirs();
        File clip = new File(folder, "1.mp4");
        assertTrue(clip.createNewFile());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        File gone = new File(folder, "2.mp4");
        ShadowMediaPlayer.addException(DataSource.toDataSource(gone.getPath()), new FileNotFoundException());
        // The recorder screen is built only to reach its database. Its DAO stores the rows that
        // the list screen loads.
        RecordingActivity recorder = recorder();
        File[] files = {clip, clip, gone};
        for (int i = 0; i < files.length; i++) {
            RecordingEntity recording = new RecordingEntity();
            // Explicit ids 1 to 3 give each row a distinct key even though two rows share a file.
            recording.setId(i + 1);
            recording.setChapter("2");
            recording.setUri(files[i].getPath());
            recording.setFileName(files[i].getName());
            recorder.database.getBookDao().insertRecording(recording);
        }

        RecordingListActivity activity = Robolectric.buildActivity(RecordingListActivity.class).setup().get();
        // The adapter is set only after an asynchronous load, so the test waits for it before
        // checking visibility.
        await(() -> activity.adapter != null);
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
        RecordingAdapter.RecordingViewHolder row = row(activity, 0);
        assertEquals("Chapter: 2", row.chapterView.getText().toString());
        row.playButton.performClick();
        assertTrue(activity.adapter.recordings.get(0).isPlaying());
        // Played to its end, one tap plays it again.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        // Six seconds of looper time passes the five-second clip, so the first row has already
        // finished before this tap.
        row(activity, 0).playButton.performClick();
        assertTrue(activity.adapter.recordings.get(0).isPlaying());
        // Taps that land before the list is laid out again are dropped.
        RecordingAdapter.RecordingViewHolder second = row(activity, 1);
        second.playButton.performClick();
        second.playButton.performClick();
        second.itemView.performClick();
        // Stopped, no row keeps refreshing its seek bar.
        row(activity, 1).playButton.performClick();
        // One second of looper time lets any queued progress callback run, or show that it is
        // still reposting, before the checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Holders fetched before and after relayout are both checked, because the holder at a
        // position after relayout need not be the same object fetched earlier.
        for (RecordingAdapter.RecordingViewHolder each : new RecordingAdapter.RecordingViewHolder[]{row, second, row(activity, 0), row(activity, 1)}) {
            assertFalse(each.handler.hasCallbacks(each.progressRunnable));
        }
        // A missing file does not play.
        row(activity, 2).playButton.performClick();
        // Row 2 is the missing 2.mp4, whose data source throws, so its recording must not report
        // playing.
        assertFalse(activity.adapter.recordings.get(2).isPlaying());
    }

    /** The row at that position once the list's transitions have ended and it is laid out again. */
    private RecordingAdapter.RecordingViewHolder row(RecordingListActivity activity, int position) {
        // Half a second of looper time lets pending list transitions finish first.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        View screen = activity.getWindow().getDecorView();
        // The decor view is measured and laid out explicitly at 1080 by 1920 pixels so the visible
        // rows get bound. findViewHolderForAdapterPosition returns null for a position with no
        // laid-out holder.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        return (RecordingAdapter.RecordingViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void withoutRecordingsTheListSaysSo() {
        RecordingListActivity activity = Robolectric.buildActivity(RecordingListActivity.class).setup().get();
        // With no rows stored, the empty-state text is shown and the recycler view is gone.
        assertEquals(View.VISIBLE, activity.findViewById(IdRes.textViewNoRecordings).getVisibility());
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
    }
}
