/*
 * Robolectric tests that build reader and media activities from intents, drive them through their
 * public fields, listener callbacks and lifecycle controllers, and check what the screens show.
 * Books come from ReaderBooks: a downloaded book item, PDF bytes drawn on the fly and, in the
 * encrypted case, Base64 AES page files plus a stored key. Many screens finish loading after
 * setup, so the tests poll with await or idle the main looper before asserting. The media tests
 * share mediaPage, which adds the light and accelerometer sensors before each page is set up and
 * picks the page's mode with the event extra.
 */
package com.bramelia.android.reader;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.bramelia.android.R;
import com.bramelia.android.reader.Activities.ReaderPdfActivity;
import com.bramelia.android.reader.Activities.ReaderPopupWebActivity;
import com.bramelia.android.reader.Activities.ReadingPdfActivity;
import com.bramelia.android.reader.BTDI.TestWebView;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.squareup.seismic.ShakeDetector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import unnamed.BookListItem;
import unnamed.ReaderTocDialog2;

import static com.bramelia.android.Waits.await;
import static com.bramelia.android.reader.ReaderBooks.downloaded;
import static com.bramelia.android.reader.ReaderBooks.intent;
import static com.bramelia.android.reader.ReaderBooks.pdf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The PDF readers on PDFs the tests draw with PDFBox, the media page and the popup web page.
 */
@RunWith(RobolectricTestRunner.class)
public class PdfAndMediaTest {

    @Test
    public void aPlainPdfShowsItsPagesAndTurnsThem() throws Exception {
        // Only the book item is made here; nothing is on disk until the next two lines write it.
        BookListItem book = downloaded("p1", "pdf");
        // For a plain PDF the content path is the PDF file itself, so its parent folders are made
        // and the bytes are written at that path rather than inside it.
        book.getContentDir().getParentFile().mkdirs();
        Files.write(book.getContentDir().toPath(), pdf(3));
        ReadingPdfActivity reader = Robolectric.buildActivity(ReadingPdfActivity.class, intent(ReadingPdfActivity.class, book)).setup().get();

        // The seek bar field can still be null right after setup, so await polls until the reader
        // has assigned it.
        await(() -> reader.seekBar != null);
        // Three pages give a maximum of 2 because progress is the zero-based page index, 0 to 2,
        // while the label below counts from 1.
        assertEquals(2, reader.seekBar.getMax());
        assertEquals("1 / 3", reader.pageLabel.getText().toString());
        // The loading spinner must be hidden once the pages are shown.
        assertEquals(View.GONE, reader.findViewById(R.id.reader_pdf_new_progressbar).getVisibility());
        // The toolbar title is the book item's title, which downloaded sets to "Book " plus the
        // id.
        assertEquals("Book p1", ((Toolbar) reader.findViewById(R.id.reader_pdf_activity_new_toolbar)).getTitle().toString());

        // Setting progress alone does not turn the page; the reader acts when the thumb is
        // released, so the test calls the stop-tracking callback itself. Progress 2 is the third
        // page.
        reader.seekBar.setProgress(2);
        shadowOf(reader.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(reader.seekBar);
        assertEquals("3 / 3", reader.pageLabel.getText().toString());

        // A touch that moves nothing stays on the page shown.
        shadowOf(reader.seekBar).getOnSeekBarChangeListener().onStartTrackingTouch(reader.seekBar);
        shadowOf(reader.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(reader.seekBar);
        assertEquals("3 / 3", reader.pageLabel.getText().toString());
    }

    @Test
    public void anEncryptedPdfShowsItsDecryptedPageFiles() throws Exception {
        BookListItem book = downloaded("p2", "pdf");
        File folder = book.getContentDir();
        folder.mkdirs();
        // The toc in metadata.json lists the page files in reading order; each is a one-page PDF
        // here, so the book reads as two pages.
        Files.write(new File(folder, "metadata.json").toPath(), "{\"toc\":[\"a.pdf\",\"b.pdf\"]}".getBytes(StandardCharsets.UTF_8));
        // Each page file is stored as ReaderBooks.encrypt makes it, Base64 text of AES ciphertext,
        // not as a readable PDF.
        Files.write(new File(folder, "a.pdf").toPath(), ReaderBooks.encrypt(pdf(1)));
        Files.write(new File(folder, "b.pdf").toPath(), ReaderBooks.encrypt(pdf(1)));
        // The key is saved before the activity is built, as a finished download would leave it.
        ReaderBooks.storeKey(book);
        ReadingPdfActivity reader = Robolectric.buildActivity(ReadingPdfActivity.class, intent(ReadingPdfActivity.class, book)).setup().get();

        await(() -> reader.encPageLabel != null);
        assertEquals("1 / 2", reader.encPageLabel.getText().toString());
        // Two page files give a seek bar maximum of 1.
        assertEquals(1, reader.encSeekBar.getMax());
        // The reader writes the decrypted page into its files directory under the same name;
        // ISO-8859-1 maps each byte to one char, so the %PDF header check works on binary content.
        File first = new File(reader.getFilesDir(), "a.pdf");
        await(() -> first.exists() && new String(Files.readAllBytes(first.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));

        reader.encSeekBar.setProgress(1);
        shadowOf(reader.encSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(reader.encSeekBar);
        // Releasing at progress 1 moves the pager to its second item.
        assertEquals(1, reader.pager.getCurrentItem());
        assertEquals("2 / 2", reader.encPageLabel.getText().toString());
        // The second file's decrypted copy is awaited too, and the page held at index 1 must
        // report position 1.
        await(() -> new File(reader.getFilesDir(), "b.pdf").exists());
        assertEquals(1, reader.pagerAdapter.pages.get(1).frame.getPos());
    }

    @Test
    public void theLegacyPdfScreenShowsTheBookAndItsBookmarkTab() throws Exception {
        // No PDF is written for this book; the assertions need only the toolbar, the analytics log
        // and the contents dialog.
        BookListItem book = downloaded("p3", "pdf");
        ReaderPdfActivity reader = Robolectric.buildActivity(ReaderPdfActivity.class, intent(ReaderPdfActivity.class, book)).setup().get();
        // uiHelper is not set at once after setup, so the test polls for it before touching the
        // screen.
        await(() -> reader.uiHelper != null);

        Toolbar toolbar = reader.findViewById(R.id.reader_pdf_toolbar);
        assertEquals("Book p3", toolbar.getTitle().toString());
        // The subtitle is the book's a_name field.
        assertEquals("Author", toolbar.getSubtitle().toString());
        // The screen's analytics event must reach the log under the AnalyticsTracker tag with a
        // message naming the PDF Reader.
        assertTrue(ShadowLog.getLogsForTag("AnalyticsTracker").stream().anyMatch(l -> l.msg.contains("PDF Reader")));

        reader.findViewById(R.id.reader_pdf_imageButton_toc).performClick();
        // Idling the main looper lets the dialog's fragment transaction run, so the fragment
        // manager lists it.
        ShadowLooper.idleMainLooper();
        assertTrue(reader.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ReaderTocDialog2));
    }

    private static ActivityController<TestWebView> mediaPage(String event) {
        // Robolectric's sensor manager starts with no sensors, so the light sensor and
        // accelerometer are added before setup, while the page is being created.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // The url extra is what the page shows, and the event extra picks how it behaves: light,
        // shake, ar, vr or wind in these tests.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestWebView.class)
                .putExtra("url", "file:///sdcard/clip.mp4").putExtra("event", event);
        // The controller is returned rather than the activity, so tests can run the page through
        // pause, stop, restart and resume.
        return Robolectric.buildActivity(TestWebView.class, intent).setup();
    }

    @Test
    public void theMediaPageStartsOnLightOrShakeAndShowsTheArAndVrPages() {
        TestWebView light = mediaPage("light").get();
        // A light reading of 100 must leave the video unstarted while 150 starts it, so the page's
        // start level lies above 100 and at most 150.
        light.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT))
                .setValues(new float[]{100}).build());
        assertTrue(ShadowVideoView.START != shadowOf(light.videoView).getCurrentVideoState());
        light.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT))
                .setValues(new float[]{150}).build());
        assertEquals(ShadowVideoView.START, shadowOf(light.videoView).getCurrentVideoState());

        TestWebView shake = mediaPage("shake").get();
        // hearShake is the ShakeDetector listener callback; calling it stands in for a real shake.
        shake.hearShake();
        assertEquals(ShadowVideoView.START, shadowOf(shake.videoView).getCurrentVideoState());

        TestWebView ar = mediaPage("ar").get();
        // In ar mode the web view is shown and loads the url extra.
        assertEquals(View.VISIBLE, ar.webView.getVisibility());
        assertEquals("file:///sdcard/clip.mp4", shadowOf(ar.webView).getLastLoadedUrl());

        TestWebView vr = mediaPage("vr").get();
        // In vr mode the ExoPlayer view replaces the video view and the player is set to play when
        // ready.
        assertEquals(View.VISIBLE, vr.playerView.getVisibility());
        assertEquals(View.GONE, vr.videoView.getVisibility());
        assertTrue(vr.player.getPlayWhenReady());
    }

    @Test
    public void theMediaPageClosesWhenItsPermissionsAreRefused() {
        TestWebView page = mediaPage("light").get();
        // Refusing just one of the two permissions, here RECORD_AUDIO, is enough to finish the
        // page.
        page.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertTrue(page.isFinishing());
    }

    @Test
    public void theWindPageRecordsOnceAllowedAndReleasesTheMicrophoneOnClose() {
        ActivityController<TestWebView> controller = mediaPage("wind");
        TestWebView page = controller.get();
        // No recorder exists before permission is given.
        assertNull(page.recorder);
        String[] asked = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Granting in the shadow application makes later permission checks pass; the result
        // callback is then delivered by hand with both granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        page.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The recorder is kept so its state can still be read after the page lets it go.
        MediaRecorder recorder = page.recorder;
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());

        // Leaving and coming back keeps the one recording; closing while the video plays ends it.
        controller.pause().stop().restart().resume();
        // The video is started so the close happens while it plays.
        page.videoView.start();
        page.closeButton.performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
    }

    @Test
    public void comingBackToTheMediaPageLeavesNoDetectorOrPlayerBehind() {
        ActivityController<TestWebView> shake = mediaPage("shake");
        // The page is sent away and brought back before closing; after the close no ShakeDetector
        // may remain among the sensor manager's listeners.
        shake.pause().stop().restart().resume();
        shake.get().closeButton.performClick();
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        assertTrue(shadowOf(sensors).getListeners().stream().noneMatch(l -> l instanceof ShakeDetector));

        // The clip is registered with ShadowMediaPlayer as 5000 ms long with no preparation delay,
        // so a media player given this source can prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("file:///sdcard/clip.mp4"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ActivityController<TestWebView> vr = mediaPage("vr");
        // The first player is kept to check that the restart stops it.
        SimpleExoPlayer first = vr.get().player;
        // Idling the main looper lets the player start before isPlaying is read.
        ShadowLooper.idleMainLooper();
        assertTrue(first.isPlaying());
        vr.pause().stop().restart().resume();
        ShadowLooper.idleMainLooper();
        // After the restart the first player no longer plays, and the player the page now holds
        // does.
        assertFalse(first.isPlaying());
        assertTrue(vr.get().player.isPlaying());
    }

    @Test
    public void thePopupLoadsItsLink() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderPopupWebActivity.class)
                .putExtra("TAG_LINK", "https://example.org/x");
        ReaderPopupWebActivity popup = Robolectric.buildActivity(ReaderPopupWebActivity.class, intent).setup().get();
        // The load is checked only after the main looper has been advanced 600 ms, giving a posted
        // or delayed load time to run.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals("https://example.org/x", shadowOf((WebView) popup.findViewById(R.id.reader_popup_webview)).getLastLoadedUrl());
    }

    @Test
    public void anImageDataLinkInThePopupIsSavedAsIs() throws Exception {
        // A 16 by 16 image in one colour: i runs over all 256 pixels, column i % 16 and row i /
        // 16, so pixel 8,8 checked below has that colour.
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 256; i++) image.setRGB(i % 16, i / 16, 0x2060C0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderPopupWebActivity.class).putExtra("TAG_LINK", "https://example.org/x");
        WebView page = Robolectric.buildActivity(ReaderPopupWebActivity.class, intent).setup().get().findViewById(R.id.reader_popup_webview);

        // The data URL is passed straight to the page's WebViewClient, as if the page had
        // navigated to it.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()));
        // The image must end up as screenshot.jpg in the external Downloads folder; ImageIO reads
        // it by its content, whatever the format.
        BufferedImage saved = ImageIO.read(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/screenshot.jpg"));
        assertEquals(16, saved.getWidth());
        Color pixel = new Color(saved.getRGB(8, 8));
        // Each channel may differ by up to 8, allowing for small colour drift from lossy encoding.
        assertEquals(0x20, pixel.getRed(), 8);
        assertEquals(0x60, pixel.getGreen(), 8);
        assertEquals(0xC0, pixel.getBlue(), 8);
    }
}
