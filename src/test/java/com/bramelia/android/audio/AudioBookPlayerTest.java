/*
 * Tests the audiobook player screen, its playback service and its sleep timer. setUp gives book B2
 * two chapters. Chapter 1 is on disk in both forms, 7000 ms long, with a stored position of 3000
 * ms. Chapter 2 has no file. Service tests build AudioBookPlayerService straight from an intent.
 * Screen tests tap chapter 1 in the list, build the player from the intent that tap started, start
 * the service with the intent the screen sent, and wait for ExoPlayer to be ready.
 */
package com.bramelia.android.audio;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bramelia.android.audio.Activity.AudioBookChapListActivity;
import com.bramelia.android.audio.Activity.AudioBookPlayerActivity;
import com.bramelia.android.audio.Activity.AudioBookPlayerService;
import com.bramelia.android.audio.Activity.AudioBookTimerService;
import com.bramelia.android.audio.Model.AudioBooks;
import com.bramelia.android.audio.Repository.AudioBookDatabase;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.SilenceMediaSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import unnamed.BookListItem;
import unnamed.R;
import unnamed.UserSession;

import static com.bramelia.android.Waits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AudioBookPlayerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final UserSession user = AudioTestSupport.user();
    private BookListItem book;
    private ArrayList<AudioBooks> sections;

    @Before
    public void setUp() throws Exception {
        // Drops the Room singleton so the chapters below land in this test's own database.
        AudioBookDatabase.instance = null;
        book = AudioTestSupport.book(app, user, "B2");
        // The first chapter is downloaded and decrypted, 7 s long; the second plays as 7 s of silence.
        File chapter = AudioTestSupport.chapterFile(app, book, "01.wav", true);
        AudioTestSupport.chapterFile(app, book, "01.wav", false);
        // Gives Robolectric's media player a 7000 ms duration for the decrypted file's URI,
        // although the file itself is empty.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Uri.fromFile(chapter).toString()), new ShadowMediaPlayer.MediaInfo(7000, 0));
        // Keeps the rows as Room read them back, with their keys, so serviceIntent passes stored
        // chapters.
        sections = AudioTestSupport.chapters(app, "B2", new AudioBooks("B2", "Ch 1", "https://x/1", "01.wav", 3000, 7000, null, 0L),
                new AudioBooks("B2", "Ch 2", "https://x/2", "02.wav", 0, 0, null, 0L));
    }

    private Intent serviceIntent() {
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("AudioBookSections", sections);
        extras.putSerializable("AudioBookDetails", book);
        extras.putString("AudioBookey", "key");
        extras.putString("EncryptKey", user.encryptKey);
        return new Intent(app, AudioBookPlayerService.class).putExtras(extras);
    }

    /**
     * Opens the player screen by a tap on the first chapter in the chapter list. The screen starts
     * the service and binds to it; as on a device, the service's start runs first and the binding
     * connects while the player is still preparing.
     */
    private AudioBookPlayerActivity open() throws Exception {
        return ready(screen(true).start().resume().visible().get());
    }

    /** The created screen; without connectAtOnce the binding connects when the main looper next runs. */
    private ActivityController<AudioBookPlayerActivity> screen(boolean connectAtOnce) throws Exception {
        // Created but not started, so its binder exists before the screen binds.
        ServiceController<AudioBookPlayerService> service = Robolectric.buildService(AudioBookPlayerService.class).create();
        // Any bindService to the player service now receives this instance's binder, tying the
        // screen to the service built here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioBookPlayerService.class), service.get().onBind(null));
        // False holds onServiceConnected until the main looper next runs, which lets a test pause
        // the screen before the connection arrives.
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(connectAtOnce);
        AudioBookChapListActivity list = AudioTestSupport.openChapterList(app, user, book);
        AudioTestSupport.row(0).coverImage.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        ActivityController<AudioBookPlayerActivity> screen = Robolectric.buildActivity(AudioBookPlayerActivity.class, intent).create();
        // The start comes after the screen is created because it uses the intent the screen itself
        // sent; nextStart gives null if no such start was recorded.
        service.withIntent(nextStart(AudioBookPlayerService.class)).startCommand(0, 1);
        return screen;
    }

    private AudioBookPlayerActivity ready(AudioBookPlayerActivity activity) throws Exception {
        // The null check covers the time before the screen holds a player.
        await(() -> activity.player != null && activity.player.getPlaybackState() == Player.STATE_READY);
        return activity;
    }

    private Intent nextStart(Class<?> service) {
        // Consumes recorded starts in order and drops those for other classes, so each call sees
        // only starts made since the previous call.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(service.getName())) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void theServicePlaysEveryChapterBehindANotification() {
        AudioBookPlayerService service = Robolectric.buildService(AudioBookPlayerService.class, serviceIntent()).create().startCommand(0, 1).get();
        // Both chapters are in the concatenated source, though only the first has a file.
        assertEquals(2, service.concatenatedSource.getSize());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Book B2", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Ch 1", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void theServiceReleasesItsPlayerWhenItEnds() {
        ServiceController<AudioBookPlayerService> service = Robolectric.buildService(AudioBookPlayerService.class, serviceIntent()).create().startCommand(0, 1);
        SimpleExoPlayer player = service.get().player;
        // Runs the posted preparation so the player is playing before the service is destroyed.
        ShadowLooper.idleMainLooper();
        assertTrue(player.isPlaying());
        service.destroy();
        // The reference taken before destroy shows that the same player has stopped.
        assertFalse(player.isPlaying());
    }

    @Test
    public void playbackResumesWhereTheChapterWasLeftAndIsSaved() throws Exception {
        AudioBookPlayerActivity activity = open();
        // Resumes at the stored 3000 ms, with 100 ms of tolerance.
        assertEquals(3000, activity.player.getCurrentPosition(), 100);
        assertTrue(activity.player.isPlaying());
        assertEquals("Ch 1", activity.chapterNameView.getText().toString());
        // Five more seconds run past chapter 1's 7000 ms end (3000 + 5000 = 8000), so playback is
        // now in chapter 2, window index 1.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, activity.player.getCurrentWindowIndex());
        assertEquals("Ch 2", activity.chapterNameView.getText().toString());
        activity.player.setPlayWhenReady(false);
        // Room then holds 7000 ms as chapter 2's total, the length of the silence it plays.
        List<AudioBooks> saved = AudioTestSupport.read(AudioBookDatabase.getInstance(app).audioBookDao().getAudioBooksById("B2"));
        assertEquals(7000, saved.get(1).totalDuration);
    }

    @Test
    public void aChapterThatCannotBeDecryptedIsSilenceNotTheChapterBefore() throws Exception {
        // Chapter 2 is downloaded, but no key for the book was saved for this reader.
        AudioTestSupport.chapterFile(app, book, "02.wav", false);
        AudioBookPlayerActivity activity = open();
        // Chapter 2 becomes silence in its own slot, index 1, instead of chapter 1 playing there
        // again.
        assertTrue(activity.mediaSource.getMediaSource(1) instanceof SilenceMediaSource);
    }

    @Test
    public void leavingBeforeTheServiceConnectsThenComingBackPlays() throws Exception {
        // Resumed and then paused while the connection is still pending; resuming again must still
        // end with the player playing.
        ActivityController<AudioBookPlayerActivity> screen = screen(false).start().resume().pause();
        assertTrue(ready(screen.resume().visible().get()).player.isPlaying());
    }

    @Test
    public void theSpeedSheetSetsAndKeepsTheSpeed() throws Exception {
        AudioBookPlayerActivity activity = open();
        activity.speedButton.performClick();
        ShadowLooper.idleMainLooper();
        // The sheet's view exists only after the looper has shown it; fastbutton2 is the choice
        // asserted below as 1.5x.
        activity.speedBottomSheet.getView().findViewById(R.id.fastbutton2).performClick();
        assertEquals("1.5x", activity.speedButton.getText().toString());
        assertEquals(1.5f, activity.player.getPlaybackParameters().speed, 0f);
        // The choice is also written as the text 1.5x under speed in sharedPrefs.
        assertEquals("1.5x", app.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).getString("speed", ""));
    }

    @Test
    public void theSleepTimerChoicesStartOrStopTheCountdown() throws Exception {
        AudioBookPlayerActivity activity = open();
        activity.timerButton.performClick();
        ShadowLooper.idleMainLooper();
        activity.timerBottomSheet.getView().findViewById(R.id.timer_15).performClick();
        // 15 minutes reaches the timer service as 900,000 ms in the Time extra.
        assertEquals(15 * 60 * 1000, nextStart(AudioBookTimerService.class).getIntExtra("Time", 0));
        activity.timerBottomSheet.getView().findViewById(R.id.timer_endofchapter).performClick();
        // End of chapter is what is left of chapter 1: 7000 minus the 3000 ms position, about 4000
        // ms.
        assertEquals(4000, nextStart(AudioBookTimerService.class).getIntExtra("Time", 0), 100);
        activity.timerBottomSheet.getView().findViewById(R.id.timer_off).performClick();
        // Off stops the timer service rather than starting it again.
        assertEquals(AudioBookTimerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void theCountdownIsShownAndItsEndStopsPlayback() throws Exception {
        AudioBookPlayerActivity activity = open();
        // 125,000 ms is 2 minutes and 5 seconds, shown as 02:05.
        app.sendBroadcast(new Intent("com.bramelia.android.audio.countdown_br").putExtra("countdown", 125000L));
        ShadowLooper.idleMainLooper();
        assertEquals("02:05", activity.countdownView.getText().toString());
        app.sendBroadcast(new Intent("com.bramelia.android.audio.countdown_br").putExtra("countdown", 0L).putExtra("isFinished", true));
        ShadowLooper.idleMainLooper();
        // A finished countdown leaves the service's player idle and closes the screen.
        assertEquals(Player.STATE_IDLE, activity.playerService.player.getPlaybackState());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theTimerServiceCountsDownAndTellsWhenItEnds() {
        // A 3000 ms countdown; four seconds of looper time take it past its end.
        Robolectric.buildService(AudioBookTimerService.class, new Intent().putExtra("Time", 3000)).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent last = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.bramelia.android.audio.countdown_br", last.getAction());
        assertTrue(last.getBooleanExtra("isFinished", false));
        // At least three broadcasts: ticks during the countdown plus the final one with isFinished
        // set.
        assertTrue(broadcasts.size() >= 3);
    }
}
