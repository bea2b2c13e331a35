/*
 * Plays an audiobook's sections through a player owned by a bound foreground service, with speed
 * and sleep-timer controls. onCreate reads the book, section list and start index from the
 * launching intent, shows cover, title and chapter, and starts the service with the same data.
 * onStart binds to the service, and once onServiceConnected marks it bound, setupPlayer attaches
 * the controls, seeks to the chosen section, restores the saved speed and installs a player
 * listener. The listener tracks chapter changes, pushes progress to the PlaybackViewModel when
 * ready, and calls releasePlayer on idle, which finishes the activity. The speed and timer bottom
 * sheets report back through onSpeedChanged and onTimerSelected; the timer runs in its own service
 * and reports through the countdown broadcast.
 */
package com.bramelia.android.audio.Activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.bramelia.android.audio.Model.AudioBooks;
import com.bramelia.android.reader.Activities.ReaderActivity;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AppUtils;
import unnamed.BookListItem;
import unnamed.ColorIds;
import unnamed.IdRes;
import unnamed.JsonSerializer;
import unnamed.LayoutRes;
import unnamed.MenuIds;
import unnamed.PlaybackViewModel;
import unnamed.SpeedBottomSheet;
import unnamed.StringResourceIds;
import unnamed.TimerBottomSheet;
import unnamed.TimerViewModel;
import unnamed.UserSession;

/**
 * The two listener interfaces let the speed and timer bottom sheets report a choice back here;
 * each callback dismisses its sheet 500 ms after the choice.
 */
public class AudioBookPlayerActivity extends AppCompatActivity
        implements SpeedBottomSheet.SpeedListener, TimerBottomSheet.TimerListener {
    private static final String TAG = "AudioBookPlayerActivity";

    // Player playback states
    private static final int STATE_IDLE = 1;
    private static final int STATE_READY = 3;
    private static final int STATE_ENDED = 4;

    /**
     * Index of the section to start at, from the "Position" extra with default 0; it is used both
     * as an index into sections and as a player window index.
     */
    public int position;
    /**
     * Section list from the intent; the player's window index is used as an index into it, so its
     * order must match the playlist's. Each entry's currentPosition is the offset sought to in
     * that window.
     */
    public List<AudioBooks> sections;
    public String bookKey;
    public String encryptKey;
    public BookListItem audioBookDetails;
    public File decryptedFile;
    /**
     * serviceIntent both starts and binds the player service; timerIntent is reused for each timer
     * start, with its "Time" extra overwritten.
     */
    public Intent serviceIntent, timerIntent;

    /**
     * Taken from playerService in setupPlayer; it stays null until the service connects and is set
     * back to null in releasePlayer.
     */
    public SimpleExoPlayer player = null;
    /**
     * Kept so setupPlayer and onDestroy can remove the same instance that was added.
     */
    public Player.EventListener playerListener;
    public PlayerControlView playerControls;
    public ImageView coverImage;
    /**
     * Window index captured on STATE_READY and in releasePlayer; it picks the section whose
     * subscriptionCount goes to the view model.
     */
    public int savedIndex = 0;

    public TextView titleView;
    public TextView chapterNameView;
    public TextView countdownView;
    public Button speedButton;
    public ImageButton timerButton;
    public LinearLayout loadingBar;

    public SpeedBottomSheet speedBottomSheet;
    public TimerBottomSheet  timerBottomSheet;

    /**
     * Set by onServiceConnected and cleared in onStop and onServiceDisconnected; setupPlayer does
     * nothing while it is false.
     */
    public boolean serviceBound = false;
    public AudioBookPlayerService playerService;

    private FirebaseFirestore store = FirebaseFirestore.getInstance();
    /**
     * Starts empty and is replaced by the service's playlist in onServiceConnected; setupPlayer
     * checks position against its size before seeking.
     */
    public ConcatenatingMediaSource mediaSource = new ConcatenatingMediaSource();

    /**
     * Milliseconds captured on each STATE_READY; both are cast to int for updateProgress, which
     * keeps values up to Integer.MAX_VALUE ms intact.
     */
    public long currentPosition = 0;
    public long totalDuration = 0;
    public PlaybackViewModel playbackViewModel;

    /**
     * Parsed from the JSON book extra in onCreate, which logs its data file.
     */
    public BookListItem bookInfo;

    /**
     * Listens for the "countdown_br" action registered in onCreate. "countdown" is in ms and is
     * truncated to whole seconds, e.g. 125999 ms gives 125. When "isFinished" is set, it stops
     * the player.
     */
    public final BroadcastReceiver countdownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getExtras()!=null) {
                long millisUntilFinished = intent.getLongExtra("countdown", 0);
                long secondsLeft = millisUntilFinished/1000;


                Log.i(TAG, "Countdown seconds remaining: " + secondsLeft);

                // The casts apply before division, e.g. 125 s gives minutes 2 and secs 5, shown as
                // 02:05; minutes has no cap at 59, so 3725 s shows 62:05.
                int minutes = (int) secondsLeft  / 60;
                int secs = (int) secondsLeft % 60;

                @SuppressLint("DefaultLocale") String timeFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, secs);
                countdownView.setText(timeFormatted);
                countdownView.setGravity(Gravity.CENTER);

                if (intent.getBooleanExtra("isFinished",false)){
                    player.stop();
                }
            }else{
                Log.i(TAG, "intent extra is null");
            }

        }
    };


    /**
     * Removes one trailing 'x' so a stored label such as "1.5x" becomes "1.5" for
     * Float.parseFloat; null, empty and strings not ending in 'x', e.g. "2", come back unchanged.
     */
    public String stripSpeedSuffix(final String value) {
        if ((value == null) || (value.length() <= 0) || (value.charAt(value.length() - 1) != 'x')) {
            return value;
        }
        return value.substring(0, value.length() - 1);
    }

    /**
     * Does nothing until onServiceConnected has set serviceBound, so the calls from onStart and
     * onResume before binding completes are no-ops. It runs on each resume and each reconnect, and
     * each run replaces the listener that the run before added.
     */
    public final void setupPlayer() {
        if (serviceBound) {
            player = playerService.getPlayer();
            playerControls.setPlayer(player);
            // Setting play-when-ready before prepare makes playback start as soon as the player is
            // ready.
            player.setPlayWhenReady(true);
            player.prepare();
            loadingBar.setVisibility(View.GONE);

            Log.i("Position", String.valueOf(position));

            // If the service is already playing the requested window, it seeks to the player's own
            // position so playback continues without a jump; otherwise it seeks to that section's
            // stored offset.
            if (player.isPlaying() && player.getCurrentWindowIndex() == position) {
                player.seekTo(position, player.getCurrentPosition());
            } else {
                System.out.print("Conctenating Media Source size: " + mediaSource.getSize());
                // The size check keeps the seek to windows the playlist has, e.g. position 5 with
                // 3 windows skips the seek entirely.
                if (position < mediaSource.getSize()) {

                    player.seekTo(position, sections.get(position).currentPosition);

                }
            }

            // An empty string is loadSpeed's default and means nothing was saved; otherwise the
            // saved label is shown on the button and parsed after stripping the x, so a label that
            // does not parse throws NumberFormatException here.
            if(!loadSpeed(AudioBookPlayerActivity.this).equals("")){
                String savedSpeed = loadSpeed(AudioBookPlayerActivity.this);
                speedButton.setText(savedSpeed);

                PlaybackParameters playbackParams = new PlaybackParameters(Float.parseFloat(stripSpeedSuffix(savedSpeed)));
                player.setPlaybackParameters(playbackParams);
            }

            // The current label is passed to the sheet under "speedbutton"; the sheet answers
            // through onSpeedChanged, which dismisses it through the speedBottomSheet field.
            speedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("speedbutton",speedButton.getText().toString());

                    speedBottomSheet = new SpeedBottomSheet();
                    speedBottomSheet.setArguments(bundle);
                    speedBottomSheet.show(getSupportFragmentManager(),"speedBottomSheet");

                }
            });
            // The sheet is stored in timerBottomSheet because onTimerSelected dismisses it through
            // that field.
            timerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    timerBottomSheet=new TimerBottomSheet();
                    timerBottomSheet.show(getSupportFragmentManager(),"timerBottomSheet");

                }
            });

            System.out.println("Current current player position::  " + player.getCurrentPosition());
            // Without this removal each resume would add another listener and every event would be
            // handled once per copy.
            if (playerListener != null) {
                player.removeListener(playerListener);
            }
            player.addListener(playerListener = new Player.EventListener() {

                @Override
                public void onTimelineChanged(Timeline timeline, int reason) {
                    System.out.print("onTimelineChamgedplayer is playing/pausing: "
                            + player.getCurrentPosition() + "CURRENTINDEX: "
                            + player.getCurrentWindowIndex());

                }

                @Override
                public void onLoadingChanged(boolean isLoading) {
                    System.out.print("onLoadingChanged:: Before player is changed:: "
                            + player.getCurrentPosition());

                }

                @Override
                public void onPlayerError(ExoPlaybackException e) {
                    Log.i("onPlayerError: ","Exoplayer error from AudioBookPlayerActivity");
                    switch (e.type) {
                        case ExoPlaybackException.TYPE_SOURCE:
                            Toast.makeText(playerService, e.getMessage(), Toast.LENGTH_LONG).show();
                            Log.e(TAG, "TYPE_SOURCE: "+e.getSourceException().getMessage());
                            break;
                        case ExoPlaybackException.TYPE_RENDERER:
                            Log.e(TAG, "TYPE_RENDERER: "+e.getRendererException().getMessage());
                            break;
                        case ExoPlaybackException.TYPE_UNEXPECTED:
                            Log.e(TAG, "TYPE_UNEXPECTED: "+e.getUnexpectedException().getMessage());
                            break;
                    }
                }


                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                    System.out.print("(TRACKSCHANGED)Before player is changed:: "
                            + player.getCurrentPosition());
                    System.out.println("Track has changed:: "+trackGroups);
                    // seekTo without a window index stays in the current window, so each newly
                    // selected chapter jumps to its stored offset.
                    player.seekTo(sections.get(player.getCurrentWindowIndex()).currentPosition);
                }

                @Override
                public void onPositionDiscontinuity(int reason) {
                    if(player!=null){
                        // Shows the raw remote path, whereas onCreate formats it through the colon
                        // string resource.
                        chapterNameView.setText(sections.get(player.getCurrentWindowIndex()).getRemotePath());
                        System.out.print("TRANS!! "+sections.get(player.getCurrentWindowIndex()).getRemotePath());
                    }

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    System.out.print("PLAYBACKSTATE:  " + playbackState);
                    if (playbackState == STATE_IDLE) {
                        System.out.print("Exoplayer stopped!");
                        System.out.print("(IDLE) totalAudioLength: " + totalDuration);
                    }

                    if(playbackState==STATE_ENDED){
                        System.out.print("Exoplayer ended one chapter!");
                    }

                    if (playbackState == STATE_READY) {
                        System.out.print("(STATE_PLAYING) player is playing/pausing: "
                                + player.getCurrentPosition() + "CURRENTINDEX: "
                                + player.getCurrentWindowIndex());
                        // On ready it records window index, position and duration, then passes
                        // duration, position and the section's subscriptionCount to the view
                        // model.
                        savedIndex = player.getCurrentWindowIndex();
                        currentPosition = player.getCurrentPosition();
                        totalDuration = (player.getDuration());

                        // Adding 0.5 before the int cast rounds to the nearest percent, e.g.
                        // 45,000 of 120,000 ms is 37.5, plus 0.5 is 38.
                        double percent = (currentPosition * 100.0 / totalDuration) + 0.5;
                        System.out.print("PROGRESS PERCENT --- " + currentPosition + " divided by " + totalDuration + " is " + (int) percent);

                        playbackViewModel.updateProgress((int)totalDuration,(int)currentPosition,sections.get(savedIndex).subscriptionCount);


                        System.out.print("(READY) totalAudioLength: " + totalDuration);
                    }

                    // Reaching idle, for example after the countdown receiver's stop(), leads to
                    // releasePlayer and so finishes the activity.
                    if (playbackState == STATE_IDLE) {

                        System.out.print("Player has been stopped");

                        releasePlayer();
                    }
                }

                // The remaining callbacks only forward to the listener's defaults, so the interface
                // is fully implemented without adding behaviour here.
                @Override
                @Deprecated
                public void onSeekProcessed() {
                    Player.EventListener.super.onSeekProcessed();
                }

                @Override
                @Deprecated
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                    Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
                }

                @Override
                public void onPlaybackStateChanged(int state) {
                    Player.EventListener.super.onPlaybackStateChanged(state);
                }

                @Override
                public void onPlaybackSuppressionReasonChanged(int reason) {
                    Player.EventListener.super.onPlaybackSuppressionReasonChanged(reason);
                }

                @Override
                public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                    Player.EventListener.super.onPlayWhenReadyChanged(playWhenReady, reason);
                }

                @Override
                public void onIsLoadingChanged(boolean isLoading) {
                    Player.EventListener.super.onIsLoadingChanged(isLoading);
                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                    Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
                }

                @Override
                public void onMediaItemTransition(MediaItem mediaItem, int reason) {
                    Player.EventListener.super.onMediaItemTransition(mediaItem, reason);
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {
                    Player.EventListener.super.onRepeatModeChanged(repeatMode);
                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                    Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
                }

                @Override
                public void onStaticMetadataChanged(List<Metadata> metadata) {
                    Player.EventListener.super.onStaticMetadataChanged(metadata);
                }

                @Override
                public void onAvailableCommandsChanged(Player.Commands commands) {
                    Player.EventListener.super.onAvailableCommandsChanged(commands);
                }

                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    Player.EventListener.super.onIsPlayingChanged(isPlaying);
                }

                @Override
                public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
                    Player.EventListener.super.onMediaMetadataChanged(mediaMetadata);
                }

                @Override
                public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
                    Player.EventListener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
                }

                @Override
                public void onEvents(Player player, Player.Events events) {
                    Player.EventListener.super.onEvents(player, events);
                }
            });
        }
    }


    /**
     * The pause, index capture, stop, release and clearing all run only while the player is
     * playing; finish() runs in every case, so the activity closes even when playback is already
     * stopped.
     */
    public final void releasePlayer() {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
                player.getCurrentPosition();
                savedIndex = player.getCurrentWindowIndex();
                player.stop();
                player.release();
                player = null;
            }
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, hence this call comes
        // before super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.audiobook_player);

        // Registered here and unregistered in onDestroy, so countdown updates arrive for the whole
        // life of the activity, not just while it is visible.
        registerReceiver(countdownReceiver, new IntentFilter("com.bramelia.android.audio.countdown_br"));
        timerIntent = new Intent(this, AudioBookTimerService.class);

        TimerViewModel timerViewModel = new ViewModelProvider(this).get(TimerViewModel.class);
                        playbackViewModel = new ViewModelProvider(this).get(PlaybackViewModel.class);


        ImageView backgroundCover = findViewById(IdRes.audioplayer_bgcover);
        playerControls = findViewById(IdRes.controls);
        coverImage = findViewById(IdRes.audioplayer_cover);
        titleView = findViewById(IdRes.audioplayer_titleName);
        chapterNameView = findViewById(IdRes.audioplayer_chapName);
        speedButton = findViewById(IdRes.audioplayer_speedbutton);
        timerButton = findViewById(IdRes.audioplayer_timerbutton);
        loadingBar = findViewById(IdRes.audioplayer_loadingbar);
        countdownView = findViewById(unnamed.R.id.audioplayer_countdown);

        // Both JSON extras come from the same bundle; with no extras at all the activity finishes
        // before the section list is read.
        Bundle extras = getIntent().getExtras();

        if(extras!=null){
            UserSession userSession = new JsonSerializer().fromJson(extras.getString(ReaderActivity.userExtraKey),UserSession.class);
            bookInfo = new JsonSerializer().fromJson(extras.getString(ReaderActivity.bookExtraKey),BookListItem.class);

        }else{
            finish();
            return;
        }

        // These extras must be present: audioBookDetails and sections are dereferenced below, and
        // position must be a valid index into sections.
        audioBookDetails = (BookListItem) getIntent().getSerializableExtra("AudioBookDetails");
        sections = getIntent().getParcelableArrayListExtra("AudioBookSections");
        position = getIntent().getIntExtra("Position", 0);
        bookKey = getIntent().getStringExtra("AudioBookKey");
        encryptKey = getIntent().getStringExtra("EncryptKey");
        decryptedFile = (File) getIntent().getSerializableExtra("decryptedfilepathlist");
        coverImage.setImageURI(Uri.fromFile(audioBookDetails.getDataFile()));
        titleView.setText(audioBookDetails.getTitle());
        chapterNameView.setText(getString(StringResourceIds.colon, sections.get(position).getRemotePath()));

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme supplies no action bar, so these calls
        // need a theme that has one.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(ColorIds.transparent)));
        actionBar.setDisplayShowTitleEnabled(false);

        // setNavigationBarColor exists from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, ColorIds.windowsBackground));
        }

        File destination = new File(AppUtils.getExternalAppDir(this).getAbsolutePath(), audioBookDetails.getTitle());

        File[] files = new File(destination.toString()).listFiles();

        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.fromFile(audioBookDetails.getDataFile()));
            Log.d(TAG, bookInfo.getDataFile().toString());
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, e.getMessage());
        }

        // The loading bar stays visible until setupPlayer runs with a bound service and hides it.
        loadingBar.setVisibility(View.VISIBLE);
        // The service receives the same data, partly under different keys: the decrypted file goes
        // as "Outfile" and the book key as "AudioBookey".
        serviceIntent = new Intent(this, AudioBookPlayerService.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putParcelableArrayList("AudioBookSections", (ArrayList<? extends Parcelable>) sections);
        bundle.putSerializable("AudioBookDetails", (Serializable) audioBookDetails);
        bundle.putSerializable("Outfile", decryptedFile);
        bundle.putString("AudioBookey", bookKey);
        bundle.putString("EncryptKey", encryptKey);
        serviceIntent.putExtras(bundle);
        // ExoPlayer's Util.startForegroundService uses startForegroundService from API 26 and
        // startService below it, so the service must put itself in the foreground.
        Util.startForegroundService(this, serviceIntent);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(MenuIds.audio_playermenu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopService(new Intent(this, AudioBookTimerService.class));
        unregisterReceiver(countdownReceiver);
        Log.i(TAG, "Stopped service");
        if(player != null && player.isPlaying()){
            player.stop();
        }
        // The player belongs to the service and outlives this screen.
        if (player != null) {
            player.removeListener(playerListener);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // player is null until the service has connected.
        if (player != null) {
            player.setPlayWhenReady(false);
            player.prepare();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setupPlayer();
    }

    @Override
    public void onStart() {
        super.onStart();
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        if (player == null) {
            setupPlayer();
        }
    }

    @Override
    public void onStop() {
        Log.i("TAG", "unbindService...");
        // serviceBound is cleared so setupPlayer will not reach the service after unbinding. The
        // player stays with the service.
        unbindService(serviceConnection);
        serviceBound = false;
        super.onStop();
    }

    /**
     * Casts the binder to the service's PlayerBinder, takes the service and its playlist, marks
     * the service bound and runs setupPlayer; on disconnect only the flag is cleared and player
     * keeps its last reference.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AudioBookPlayerService.PlayerBinder binder = (AudioBookPlayerService.PlayerBinder) service;
            playerService = binder.getService();
            mediaSource = binder.getPlaylist();
            System.out.print("Media Source from Serive Size: " + playerService.concatenatedSource.getSize());
            serviceBound = true;
            setupPlayer();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
        }
    };

    @Override
    public void onTimerSelected(int time) {

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                timerBottomSheet.dismiss();
            }
        }, 500);

        if (time == -2) {
            Log.i(TAG, "End of Chapter...");

            stopService(timerIntent);
            unregisterReceiver(countdownReceiver);
            registerReceiver(countdownReceiver, new IntentFilter("com.bramelia.android.audio.countdown_br"));
            // Time left is duration minus position, e.g. 600,000 − 150,000 = 450,000 ms, which the
            // receiver later shows as 07:30.
            int endOfChap = (int)(player.getDuration() - player.getCurrentPosition());
            Log.i(TAG, "player duration "+ player.getDuration());
            Log.i(TAG, "timeleft "+endOfChap);
            timerIntent.putExtra("Time",endOfChap);

            startService(timerIntent);
            Log.i(TAG, "Timer service started");

        } else if (time == -1) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; it is caught here, and the countdown text is cleared before
            // re-registering.
            try {
                unregisterReceiver(countdownReceiver);
                countdownView.setText("");
                registerReceiver(countdownReceiver, new IntentFilter("com.bramelia.android.audio.countdown_br"));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            stopService(timerIntent);
        } else {
            Log.i(TAG, "serviceIntert is not null");
            stopService(timerIntent);
            unregisterReceiver(countdownReceiver);
            registerReceiver(countdownReceiver, new IntentFilter("com.bramelia.android.audio.countdown_br"));
            timerIntent.putExtra("Time",time);


            startService(timerIntent);
            Log.i(TAG, "Timer service started");
        }
    }

    @Override
    public void onSpeedChanged(float speed) {

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                    speedBottomSheet.dismiss();
            }
        }, 500);
        PlaybackParameters playbackParams = new PlaybackParameters(speed);
        player.setPlaybackParameters(playbackParams);
        speedButton.setText(speed+"x");
        saveSpeed(this,speed+"x");

    }

    /**
     * The speed is stored under "speed" in "sharedPrefs". apply() writes asynchronously.
     */
    public static void saveSpeed(Context context, String speed) {
        SharedPreferences sharedPref = context.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("speed", speed);
        editor.apply();
    }

    /**
     * Returns "" when no speed has been saved, which setupPlayer takes as leaving the player's
     * speed unchanged.
     */
    public static String loadSpeed(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        return sharedPref.getString("speed", "");
    }
}
