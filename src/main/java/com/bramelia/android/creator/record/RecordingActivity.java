/*
 * Records a voice clip for a chapter, plays the latest clip back, and stores each finished clip as
 * a RecordingEntity row. A record click, accepted only once a chapter is typed, starts a
 * MediaRecorder writing a timestamped file. A Timer samples the recorder's level every 500 ms to
 * show a decibel value and a noise hint. A stop click ends the recording and, if audio was
 * captured, inserts a row with the next free id. A play click plays outputPath with a seek bar
 * that the main-thread handler refreshes every 100 ms, and a second click stops it. recorder,
 * player, outputPath, playbackPosition and the reused recordingSaver are shared across these
 * paths.
 */
package com.bramelia.android.creator.record;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.bramelia.android.creator.book.BookDatabase;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.BaseActivity;
import unnamed.DrawableResources;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.MenuResources;
import unnamed.RecordingEntity;

public class RecordingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created on the main thread along with the activity, so its posts run on the main thread
     * where the seek bar and player are touched.
     */
    public final Handler handler = new Handler();
    /**
     * A single entity object reused for every saved clip. stopPlayback writes the chapter into it,
     * and stopRecording sets the id, path and file name before each insert.
     */
    public RecordingEntity recordingSaver = new RecordingEntity();
    public String recordType = "";
    /**
     * Null whenever no recording is running. NoiseMonitorTask compares its own recorder against
     * this field to detect that recording has stopped or moved to a new recorder.
     */
    public MediaRecorder recorder;
    public MediaPlayer player;
    /**
     * Samples the noise level while recording. Cancelled when the recording stops or the screen
     * is destroyed.
     */
    public Timer noiseTimer;
    /**
     * Null until the first recording starts. The play click checks it before starting playback.
     */
    public String outputPath = null;
    /**
     * Held in milliseconds, as MediaPlayer reports positions. startPlayback resumes from here, and
     * the value drops to 0 on completion or when a new recording starts.
     */
    public int playbackPosition = 0; // Track the current playback position
    /**
     * Only index 0 is used, by createOutputPath.
     */
    public final String[] outputExtensions = {".mp4", ".3gp"};
    /**
     * A single Runnable instance, so handler.removeCallbacks can find and drop the pending post
     * when playback ends.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };
    /**
     * Set by a play click. Cleared by a second click, by playback completing or by a file that
     * cannot be played. It decides whether the play button starts or stops playback.
     */
    public boolean playing = false;
    public TextInputEditText chapterInput;
    public ImageView playButton;
    public Chronometer timer;
    public ImageView stopButton;
    public ImageView recordButton;
    public ImageButton imagesButton;
    public SeekBar playbackSeekBar;
    public LinearLayout playLayout;
    public LinearLayout recorderLayout;
    public Toolbar toolbar;
    public TextView decibelText, warningText;
    public RecyclerView optionsRecycler;
    public BookDatabase database;

    public final void initViews(){
        imagesButton = findViewById(IdRes.recordingImages);
        chapterInput = findViewById(IdRes.recordingChapter);
        recorderLayout = findViewById(IdRes.linearLayoutRecorder);
        timer = findViewById(IdRes.chronometerTimer);
        timer.setBase(SystemClock.elapsedRealtime());
        recordButton = findViewById(IdRes.imageViewRecord);
        stopButton = findViewById(IdRes.imageViewStop);
        playButton = findViewById(IdRes.imageViewPlay);
        playLayout = findViewById(IdRes.linearLayoutPlay);
        playbackSeekBar = findViewById(IdRes.seekBar);
        decibelText = findViewById(IdRes.decibal);
        warningText = findViewById(IdRes.warning);

        recordButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        imagesButton.setOnClickListener(this);

        ProgressDialog progressDialog = new ProgressDialog(this);
        // setupToolbar reads this field, so initViews must run before it.
        toolbar = findViewById(IdRes.record_toolbar);
    }
    /**
     * Ensures the DCIM/CREATOR/AudioRecorder folder exists under external storage. Each file is
     * named after System.currentTimeMillis plus .mp4. RecordingListActivity lists this same
     * folder.
     */
    public final String createOutputPath(){
        // Get the directory for storing audio files
        String path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "CREATOR";
        File directory = new File(path, "AudioRecorder");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory.getAbsolutePath() + "/" + System.currentTimeMillis() + outputExtensions[0];
    }

    public final void showRecordingState(){
        TransitionManager.beginDelayedTransition(recorderLayout);
        recordButton.setVisibility(View.GONE);
        stopButton.setVisibility(View.VISIBLE);
        playLayout.setVisibility(View.GONE);
    }

    /**
     * The reverse of showRecordingState. Both the stop click and a failed start return the screen
     * to this state.
     */
    public final void showIdleState(){
        TransitionManager.beginDelayedTransition(recorderLayout);
        recordButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.GONE);
        playLayout.setVisibility(View.VISIBLE);
    }

    public final void startRecording() {
        // Configure the recorder for voice input
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        // These calls follow MediaRecorder's required order: audio source, then output format,
        // then encoder, then output file, then prepare.
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        noiseTimer = new Timer();
        // The first sample is scheduled with no delay. Its UI runnable cannot run until
        // startRecording returns on the main thread, so it finds the recorder already started, or
        // finds the field null after a failure and cancels itself.
        noiseTimer.scheduleAtFixedRate(new NoiseMonitorTask(recorder), 0, 500);

        // Set the output file for the audio recording
        outputPath = createOutputPath();
        recorder.setOutputFile(outputPath);

        // A failed prepare or start lets the recorder go, and the screen returns to idle.
        try {
            recorder.prepare();
            recorder.start();
            Toast.makeText(RecordingActivity.this, "Tiup sekarang", Toast.LENGTH_LONG).show();
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            noiseTimer.cancel();
            recorder.release();
            recorder = null;
            showIdleState();
            Toast.makeText(this, "Recording failed", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only after a successful start. The stopPlayback call below also copies the typed
        // chapter into recordingSaver, which stopRecording later saves with the clip.
        playbackPosition = 0; // Reset the playback position
        playbackSeekBar.setProgress(0); // Reset the SeekBar
        stopPlayback();
        timer.setBase(SystemClock.elapsedRealtime());
        timer.start();
    }

    // Define a TimerTask to monitor noise levels from the microphone
    public class NoiseMonitorTask extends TimerTask {
        /**
         * The recorder this task was created for. Keeping it lets the task tell when the activity
         * has moved on to another recorder or to none.
         */
        public final MediaRecorder recorder;

        public NoiseMonitorTask(MediaRecorder recorder) {
            this.recorder = recorder;
        }

        @Override
        public void run() {
            // Update the noise readout on the UI thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A stopped recorder has no level to read: this task ends with it.
                    if (recorder != RecordingActivity.this.recorder) {
                        // Inside the anonymous Runnable this resolves to NoiseMonitorTask.cancel,
                        // so the Timer stops scheduling this task.
                        cancel();
                        return;
                    }
                    // Get the current noise level from the microphone
                    int decibel = (int)(20 * Math.log10(Math.abs(recorder.getMaxAmplitude())));
                    Log.v("Noise", String.valueOf(decibel));

                    // Update the text view with the current noise level
                    decibelText.setText(decibel+" dB");

                    // If the noise level is above the threshold, show a warning to the user
                    if (decibel >= 60) {
                        warningText.setVisibility(View.VISIBLE);
                        warningText.setText("Too much noise");
                    }

                    // If the noise level is low enough, show a good status
                    if (decibel <= 50) {
                        warningText.setVisibility(View.VISIBLE);
                        warningText.setText("Good");
                    }
                }
            });
        }
    };

    // Method to check for runtime permissions
    public void checkPermissions() {
        // If any of the three permissions is missing, all three are requested together under code
        // 123, which onRequestPermissionsResult checks.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            requestPermissions(permissions, 123);
        }
    }
    /**
     * Ends the recording and stores it if audio was captured. The chronometer and chapter reset at
     * the end runs even when no recording was active.
     */
    public final void stopRecording() {
        if (recorder != null) {
            // stop() throws when no audio has been captured yet: that file holds no recording.
            boolean captured = true;
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                captured = false;
                new File(outputPath).delete();
            }
            // reset and then release frees the native recorder. Setting the field to null is also
            // the signal NoiseMonitorTask checks before each sample.
            recorder.reset();
            recorder.release();
            recorder = null;
            noiseTimer.cancel();
            if (captured) {
                // The finished file is kept in recordingData with the chapter typed for it.
                // recordingData's id is not assigned by Room: the next one after the highest.
                try (Cursor next = database.query("SELECT IFNULL(MAX(id), 0) + 1 FROM recordingData", null)) {
                    // With ids 1, 2 and 5 stored, the query returns 6. On an empty table MAX is
                    // NULL, IFNULL turns it into 0, and the first id is 1. The try-with-resources
                    // closes the cursor.
                    next.moveToFirst();
                    recordingSaver.setId(next.getInt(0));
                }
                // The chapter is already in recordingSaver, put there by stopPlayback when
                // recording started.
                recordingSaver.setUri(outputPath);
                recordingSaver.setFileName(new File(outputPath).getName());
                database.getBookDao().insertRecording(recordingSaver);
            }
            Toast.makeText(this, "stopped", Toast.LENGTH_SHORT).show();
        }
        timer.stop();
        timer.setBase(SystemClock.elapsedRealtime());
        // Cleared after the insert, so the record click is refused until a new chapter is typed.
        chapterInput.setText("");
    }
    /**
     * Plays the latest recording starting from playbackPosition. The player is prepared
     * synchronously, then seeked, and the seek bar range is set to the clip's duration in
     * milliseconds. If prepare fails, the playing flag is cleared and stopPlayback releases the
     * half-built player.
     */
    public final void startPlayback() {
        player = new MediaPlayer();
        try {
            player.setDataSource(outputPath);
            player.prepare();
            player.start();
        } catch (IOException e) {
            Log.e("LOG_TAG", "prepare() failed");
            playing = false;
            stopPlayback();
            return;
        }

        playButton.setImageResource(DrawableResources.exo_icon_pause);
        playbackSeekBar.setProgress(playbackPosition);
        player.seekTo(playbackPosition);
        playbackSeekBar.setMax(player.getDuration());
        // Starts the polling loop. updateProgress reposts itself every 100 ms until playback stops
        // or completes.
        updateProgress();

        timer.start();
        // Completion clears playing, so the next play click starts playback again instead of going
        // to stop.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                playButton.setImageResource(DrawableResources.exo_icon_play);
                playing = false;
                timer.stop();
                handler.removeCallbacks(progressUpdater);
                // Played to its end: the next play starts from the beginning.
                playbackPosition = 0;
            }
        });
        playbackSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek. The setProgress calls from updateProgress pass
                // fromUser as false and are ignored here. The chronometer base is moved back by
                // the new position so it shows elapsed playback time.
                if (player != null && fromUser) {
                    player.seekTo(progress);
                    timer.setBase(SystemClock.elapsedRealtime() - player.getCurrentPosition());
                    playbackPosition = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Runs on the main thread through handler every 100 ms until playback stops or completes, or
     * the screen is destroyed.
     */
    public final void updateProgress() {
        if (player != null) {
            int currentPosition = player.getCurrentPosition();
            playbackSeekBar.setProgress(currentPosition);
            playbackPosition = currentPosition; // Save the position whenever it changes
        }
        // This post happens whether or not a player exists. Only the removeCallbacks calls in
        // stopPlayback, onCompletion and onDestroy end the loop.
        handler.postDelayed(progressUpdater, 100); // Update progress every 100 ms
    }

    /**
     * Releases the player and resets the play controls. It also copies the typed chapter into
     * recordingSaver, which is how a chapter reaches the stored recording.
     */
    public final void stopPlayback() {
        String chapter = chapterInput.getText().toString();
        recordingSaver.setChapter(chapter);

        // player is null when nothing is playing, for example when startRecording calls this
        // method, so the resulting NullPointerException is caught here along with any release
        // error.
        try {
            player.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null means no active player. updateProgress and the seek listener both check for it.
        player = null;
        handler.removeCallbacks(progressUpdater);
        playButton.setImageResource(DrawableResources.exo_icon_play);
        timer.stop();
    }
    @Override
    public void onClick(View v) {
        if (v == recordButton){
            // A recording needs a chapter. With the chapter field empty, only an error is shown.
            if (!chapterInput.getText().toString().isEmpty()){
                showRecordingState();
                startRecording();
            }else {
                chapterInput.setError("Enter Chapter First");
            }
        } else if (v == stopButton){
            showIdleState();
            stopRecording();
        } else if (v == playButton){
            // Playback starts only when not already playing and a recording path exists. Every
            // other play click, including one before any recording, goes to stop.
            if (!playing && outputPath != null) {
                playing = true;
                startPlayback();
            } else {
                playing = false;
                stopPlayback();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_recording);

        Intent intent = this.getIntent();
        recordType = intent.getStringExtra("type");

        // Room refuses main-thread queries unless allowMainThreadQueries is set, and stopRecording
        // queries and inserts directly from a click handler.
        RoomDatabase.Builder<BookDatabase> builder = Room.databaseBuilder(
                this,
                BookDatabase.class,
                "book_database"
        );

        // Configure and build the database
        builder.allowMainThreadQueries();
        builder.fallbackToDestructiveMigration();
        database = builder.build();

        // Request permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions();
        }

        // initViews must come before setupToolbar, which uses the toolbar it finds.
        initViews();
        setupToolbar();

        optionsRecycler = findViewById(IdRes.optionrec);
        optionsRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        optionsRecycler.setLayoutManager(layoutManager);
    }
    @Override
    public void onDestroy() {
        // Nothing samples or polls for this screen once it is gone.
        if (noiseTimer != null) {
            noiseTimer.cancel();
        }
        handler.removeCallbacks(progressUpdater);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch(requestCode) {
            case 123:
                // Any result other than exactly three grants closes this activity and those below
                // it in the task. That includes the empty array returned when the request is
                // interrupted.
                if (grantResults.length != 3 ||
                        grantResults[0] != PackageManager.PERMISSION_GRANTED ||
                        grantResults[1] != PackageManager.PERMISSION_GRANTED ||
                        grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "You must give permissions to use this app. App is exiting.", Toast.LENGTH_SHORT).show();
                    finishAffinity();
                }
                break;
        }
    }

    public final void setupToolbar(){

        if (toolbar.getMenu()!=null)
            toolbar.getMenu().clear();

        toolbar.inflateMenu(MenuResources.publish_menu);
        toolbar.setTitle("Edit "+recordType+" Story");
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                item.getItemId();
                // The click is reported as unhandled, and no action starts here.
                return false;
            }
        });
    }
}
