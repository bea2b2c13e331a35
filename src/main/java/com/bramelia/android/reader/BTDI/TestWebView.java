/*
 * Prepares a paused video and starts it when a trigger chosen by the intent's "event" extra fires:
 * a shake, a light reading of at least 130, or a microphone peak of about 90 dB. Other events show
 * a web page or play a stream through ExoPlayer. onCreate requests permissions and binds views.
 * onStart, which runs again on each return, prepares the VideoView and then sets up the event's
 * trigger. onResume registers the light listener and onPause removes it. Back and the close button
 * release what the event started and finish the activity.
 */
package com.bramelia.android.reader.BTDI;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaRecorder;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.squareup.seismic.ShakeDetector;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.BaseActivity;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.StringResourceIds;

public class TestWebView extends BaseActivity implements ShakeDetector.Listener, SensorEventListener {

    /**
     * Only the first entry is used, as the extension of recording file names.
     */
    public final String[] fileExtensions = {
            ".mp4", ".3gp"
    };
    public ShakeDetector shakeDetector;
    public SensorManager sensorManager;
    public Sensor lightSensor;
    public MediaRecorder recorder;
    public Timer noiseTimer;
    public ImageView closeButton;
    public PlaybackParams playbackParams;
    public VideoView videoView;
    public WebView webView;
    public PlayerView playerView;
    /**
     * Replaced on each playExoVideo call and released by releaseVrView.
     */
    public SimpleExoPlayer player;
    public String url = "", event = "";

    @Override
    public void hearShake() {
        videoView.start();
    }

    /**
     * Hides the web and video views and shows only the player view, then prepares a progressive
     * stream from the given URI and plays it as soon as it is ready.
     */
    public final void playExoVideo(String ref) {
        playerView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);
        // onStart runs again on each return; the previous player is released first.
        if (player != null) {
            player.release();
        }
        player = new SimpleExoPlayer.Builder(this).build();
        String userAgent = Util.getUserAgent(this, getString(StringResourceIds.app_name));
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, userAgent);
        Uri uri = Uri.parse(ref);
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
        playerView.setPlayer(player);
        // The controller is hidden so playback runs without on-screen controls.
        playerView.hideController();
        playerView.setResizeMode(3);
        playerView.onResume();

    }

    public final void checkLightSensor() {
        // Must run before onResume registers the listener. Because onStart precedes onResume,
        // lightSensor is set by then for the "light" event.
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (lightSensor == null) {
            Toast.makeText(getApplicationContext(), "No Sensor", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Letakkan cahaya", Toast.LENGTH_LONG).show();
        }
    }

    public final void startShakeDetection() {
        // onStart runs again on each return; the running detector is kept, and starting it again
        // does nothing.
        if (shakeDetector == null) {
            shakeDetector = new ShakeDetector(this);
        }
        // Starting the detector registers it with sensorManager. onPause's
        // unregisterListener(this) does not remove it, because the detector registers itself
        // rather than this activity.
        shakeDetector.start(sensorManager);
        Toast.makeText(this, "Goncangkan peranti", Toast.LENGTH_LONG).show();
    }

    public final void loadWebPage(String ref) {
        // Switches the video view to the web view. The player view's visibility is left unchanged.
        videoView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        // JavaScript may run and open windows, file URLs cannot reach other files or origins, and
        // media may play without a user gesture.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webView.loadUrl(ref);
    }

    public final void startAudioRecording() {
        // onStart runs again on each return, and the running recording goes on. Without the
        // microphone permission onRequestPermissionsResult starts it once it is granted.
        if (recorder != null || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        // The first sample is posted to the main thread, so it runs only after this method
        // returns. By then the recorder has started, or it has been nulled on failure and the
        // stale check drops the sample.
        noiseTimer = new Timer();
        noiseTimer.scheduleAtFixedRate(new NoiseMonitorTask(recorder), 0, 500);
        recorder.setOutputFile(getRecordingPath());
        try {
            recorder.prepare();
            recorder.start();
            Toast.makeText(this, "Tiup sekarang", Toast.LENGTH_LONG).show();
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
            // Nothing records, so the sampling stops and the next onStart tries again.
            noiseTimer.cancel();
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Builds a path like <external storage>/DCIM/FILE_NAME/AudioRecorder/12345.mp4, using the
     * current millisecond time as the name. The result of mkdirs is ignored.
     */
    public final String getRecordingPath() {
        String downloadPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "FILE_NAME";
        File file = new File(downloadPath, "AudioRecorder");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + "/" + (System.currentTimeMillis() + fileExtensions[0]);
    }

    /**
     * Keeps its own recorder reference so a sample can tell whether the activity has since
     * replaced or released that recorder.
     */
    public class NoiseMonitorTask extends TimerTask {

        public final MediaRecorder recorder;

        public NoiseMonitorTask(MediaRecorder recorder) {
            this.recorder = recorder;
        }

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // getMaxAmplitude returns the peak since the previous call, so each sample
                    // covers the last 500 ms. The 16-bit peak is 32767, which gives about 90.3 dB,
                    // so only a peak of at least about 31623 reaches 90. An amplitude of 0 gives
                    // negative infinity, which casts to Integer.MIN_VALUE and never triggers. A
                    // sample posted before its recorder was released is dropped.
                    if (recorder != TestWebView.this.recorder) {
                        return;
                    }
                    int amp = recorder.getMaxAmplitude();
                    int db = (int) (20 * Math.log10(Math.abs(amp)));
                    // For example, a peak of 10000 gives 80 and is ignored.
                    if (db >= 90) {
                        Log.v("Noise", String.valueOf(db));
                        videoView.start();
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (videoView.isPlaying()) {
            stopVideo();
            finish();
        }
        if (event.equals("ms63")) {
            finish();
        }
        if (event.equals("shake")) {
            shakeDetector.stop();
            finish();
        }
        if (event.equals("light")) {
            unregisterSensor();
            finish();
        }
        if (event.equals("wind") && recorder != null) {
            // The timer is cancelled before the recorder stops, and the field is nulled so that
            // any sample already posted fails its identity check.
            noiseTimer.cancel();
            recorder.stop();
            recorder.reset();
            recorder.release();
            recorder = null;
            Toast.makeText(this, "stopped", Toast.LENGTH_SHORT).show();
        }
        if (event.equals("vr")) {
            releaseVrView();
            finish();
        }

        finish();
    }

    public final void unregisterSensor() {
        sensorManager.unregisterListener(this);
    }

    /**
     * The player view field is cleared after release.
     */
    public final void releaseVrView() {
        playerView.onPause();
        player.release();
        playerView = null;
    }


    public final void stopVideo() {
        videoView.stopPlayback();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_test_web_view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestRecordPermissions();
        }
        Intent intent = getIntent();
        if (intent != null) {
            url = getIntent().getStringExtra("url");
            event = getIntent().getStringExtra("event");
            Log.v("TestWebView", url);
        }
        videoView = findViewById(IdRes.videoview);
        webView = findViewById(IdRes.webview);
        playerView = findViewById(IdRes.vr_view);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        closeButton = findViewById(IdRes.test_webview_close);
        // The close button runs the same cleanup as back, without the super call.
        closeButton.setOnClickListener(v -> releaseAndFinish());

        //Give the video view controller
        MediaController mediaController = new MediaController(this);

        //link video view with controller
        mediaController.setMediaPlayer(videoView);
        // The controller is linked but kept hidden, so playback starts only through the triggers.
        mediaController.hide();
        mediaController.setVisibility(View.GONE);

        //setup video controller
        videoView.setMediaController(mediaController);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    @Override
    public void onPause() {
        super.onPause();
        // Removes this activity's sensor registrations, which covers the light listener.
        sensorManager.unregisterListener(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Both the microphone and storage permissions must be granted. Otherwise
            // finishAffinity closes every activity in this task.
            if (grantResults.length != 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "You must give permissions to use this app. App is exiting.", Toast.LENGTH_SHORT).show();
                finishAffinity();
            } else if (event.equals("wind")) {
                // The permission check inside startAudioRecording now passes, so the recording
                // that onStart skipped begins here.
                startAudioRecording();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeVrView();
        // Registers the light listener at the normal rate. onSensorChanged acts only on light
        // readings.
        sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public final void resumeVrView() {
        playerView.onResume();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
            // For TYPE_LIGHT, values[0] is illuminance in lux. A reading of 150 starts the video,
            // and 100 does not.
            if (event.values[0] >= 130) {
                videoView.start();
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // The video is prepared before any trigger is set up, so a trigger always has a video to
        // start.
        playVideo(url);
        if (event.equals("shake")) {
            startShakeDetection();
        }
        if (event.equals("light")) {
            checkLightSensor();
        }
        if (event.equals("ar")) {
            loadWebPage(url);
        }
        if (event.equals("wind")) {
            startAudioRecording();
        }
        if (event.equals("vr")) {
            playExoVideo(url);
        }
        if (event.equals("ms63")) {
            loadWebPage(url);
        }
    }

    public void requestRecordPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Asks for both permissions in one request whenever either one is missing.
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    public final void playVideo(String url) {
        setupVideoView(url);
    }

    public final void setupVideoView(String url) {
        webView.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        Uri videoUri = Uri.parse(url);
        videoView.setVideoURI(videoUri);
        // On Android M and later the video plays at double speed, loops, and keeps the screen on.
        // On every version it is then paused to wait for a trigger.
        videoView.setOnPreparedListener(mp -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                playbackParams = new PlaybackParams();
                playbackParams.setSpeed(2);
                mp.setPlaybackParams(playbackParams);
                mp.setLooping(true);
                mp.setScreenOnWhilePlaying(true);
            }
            videoView.pause();
        });
    }

    /**
     * Repeats onBackPressed's per-event cleanup for the close button, and always ends in finish.
     */
    public final void releaseAndFinish() {
        if (videoView.isPlaying()) {
            stopVideo();
            finish();
        }
        if (event.equals("ms63")) {
            finish();
        }
        if (event.equals("shake")) {
            shakeDetector.stop();
            finish();
        }
        if (event.equals("light")) {
            unregisterSensor();
            finish();
        }
        if (event.equals("wind") && recorder != null) {
            noiseTimer.cancel();
            recorder.stop();
            recorder.reset();
            recorder.release();
            recorder = null;
            Toast.makeText(this, "stopped", Toast.LENGTH_SHORT).show();
        }
        if (event.equals("vr")) {
            releaseVrView();
            finish();
        }

        finish();
    }
}
