/*
 * Plays an audiobook from a service that is both bound and started. The start intent supplies the
 * book's sections, details and two keys. The first start builds one ExoPlayer playlist with a
 * source for each section, drawn from the book's files in the app's external and internal folders.
 * Sections are decrypted on demand through BookDecrypter, and silence fills in for missing or
 * failed ones. The player is wired to a media session and to a notification: posting the
 * notification keeps the service in the foreground, and removing it releases the player and stops
 * the service. Clients reach the player and the playlist through PlayerBinder.
 */
package com.bramelia.android.audio.Activity;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;
import android.widget.Toast;

import com.bramelia.android.audio.Model.AudioBooks;
import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SilenceMediaSource;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import unnamed.AppUtils;
import unnamed.BookDecrypter;
import unnamed.BookListItem;
import unnamed.StringResourceIds;

public class AudioBookPlayerService extends Service {
    /**
     * One binder instance is returned from every onBind, so all bound clients share this service
     * and its playlist.
     */
    public final IBinder binder = new PlayerBinder();
    public Context context = this;

    public List<AudioBooks> audioSections;
    public BookListItem bookDetails;
    /**
     * Set by each section in startPlayer that resolves to a file, so after the loop it holds the
     * last one set, not the one currently playing.
     */
    public File decryptedFile;
    /**
     * Both keys come from the start intent and are passed only to BookDecrypter.
     */
    public String audioBookKey;
    public String encryptKey;
    public SimpleExoPlayer player;
    public MediaSessionCompat mediaSession;
    public MediaSessionConnector mediaSessionConnector;
    public PlayerNotificationManager notificationManager;

    /**
     * Holds one child per entry of audioSections, in the same order, so a player window index is
     * also an index into audioSections.
     */
    public ConcatenatingMediaSource concatenatedSource;

    public class PlayerBinder extends Binder {
        public ConcatenatingMediaSource getPlaylist() {
            return concatenatedSource;
        }

        public AudioBookPlayerService getService() {
            return AudioBookPlayerService.this;
        }
    }

    /**
     * Builds the player and playlist from the current fields. Precondition: bookDetails,
     * audioSections, mediaSession and mediaSessionConnector are already set, as onStartCommand
     * does before calling it.
     */
    public final void startPlayer() {
        Log.i("TAG", "startPlayer created");

        SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(this);
        player = builder.build();

        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context,
                Util.getUserAgent(context, getString(StringResourceIds.app_name)));

        concatenatedSource = new ConcatenatingMediaSource();
        // The duration is in microseconds, so 7000000 gives 7 seconds of silence for each missing
        // section. The same instance is reused for every such slot.
        SilenceMediaSource silence = new SilenceMediaSource(7000000L);

        File bookDir = new File(AppUtils.getExternalAppDir(context).getAbsolutePath(), bookDetails.getTitle());
        File folder = new File(bookDir.toString());
        File[] files = folder.listFiles();

        // listFiles returns null when the folder is absent, and the guard covers that case.
        if (files != null && files.length > 1) {
            Arrays.sort(files, new Comparator<File>() {
                public int compare(File obj1, File obj2) {
                    return obj1.getName().compareTo(obj2.getName());
                }
            });
        }
        System.out.println("file length: " + (files != null ? files.length : 0));
        System.out.println("audioSection size: " + audioSections.size());

        // The player is held paused while the playlist is built, and playback starts only after
        // prepare below.
        player.setPlayWhenReady(false);

        // Every branch below adds exactly one source at index i, with silence when the encrypted
        // file is missing or decryption fails. Example: three sections where the second's
        // encrypted file is absent give [section 0, 7 s silence, section 2].
        for (int i = 0; i < audioSections.size(); i++) {
            System.out.print("List of files that exist from SERVICE --- ");

            // The decrypted copy is looked up in internal storage under
            // audio/<title>/<bookmarkPosition>. The encrypted original is under the external app
            // folder at <title>/<bookmarkPosition>.
            File internalAudioPath = new File(context.getFilesDir(), "audio" + File.separator + bookDetails.getTitle());
            File outfile = new File(internalAudioPath.getAbsolutePath(), audioSections.get(i).getBookmarkPosition());
            File encryptedFile = new File(AppUtils.getExternalAppDir(context).getAbsolutePath() + File.separator + bookDetails.getTitle(), audioSections.get(i).bookmarkPosition);
            System.out.println("outfile in for loop "+outfile);
            System.out.println("newfiledir in for loop "+encryptedFile);
            // If the encrypted section doesn't exist, add silence in its place.
            // If only the encrypted section exists, decrypt it.
            // If the decrypted section exists, use it as the decryptedFile.
            ProgressiveMediaSource mediaSource;
            // A missing encrypted file means silence even when a decrypted copy exists, because
            // this check comes first.
            if (encryptedFile.exists() == false) {
                concatenatedSource.addMediaSource(i, silence);
            } else if (outfile.exists() == false && encryptedFile.exists() == true) {
                //decrypt it
                System.out.println("Decrypting in service...");
                // Decryption runs synchronously inside this loop, one section at a time.
                Toast.makeText(context, "Book is Decrypting...Please Wait", Toast.LENGTH_LONG).show();
                try {
                    decryptedFile = BookDecrypter.decryptAudioFile(context, bookDetails.getTitle(), encryptedFile, audioBookKey, encryptKey);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("TAG", "Error decryptfile");
                    // A section that cannot be decrypted is silence, like a missing one, rather
                    // than no file or the previous section's file.
                    concatenatedSource.addMediaSource(i, silence);
                    continue;
                }
                mediaSource = new ProgressiveMediaSource
                        .Factory(dataSourceFactory)
                        .createMediaSource(Uri.fromFile(decryptedFile));
                concatenatedSource.addMediaSource(i, mediaSource);
            } else if (outfile.exists() == true) {
                // An existing decrypted copy is used as is, and no decryption runs.
                decryptedFile = outfile;
                System.out.print("decryptedPath in concatenatingMediaSource: " + decryptedFile);
                // Create the media source
                mediaSource = new ProgressiveMediaSource
                        .Factory(dataSourceFactory)
                        .createMediaSource(Uri.fromFile(decryptedFile));
                concatenatedSource.addMediaSource(i, mediaSource);
            }
            System.out.print("concantenatingMediaSource size:" + concatenatedSource.getSize());
            System.out.println("for loop carried out!");
            System.out.print("decryptedPath in concatenatingMediaSource in for loop OUTSIDE: " + decryptedFile);
        }
        // The player is prepared once with the whole playlist, then allowed to play from the first
        // section.
        player.prepare(concatenatedSource);
        player.setPlayWhenReady(true);

        // Creates the channel playback_channel and posts under notification id 1. The adapter
        // reads the title from bookDetails and the per-section text from audioSections.
        notificationManager = PlayerNotificationManager.createWithNotificationChannel(
                context,
                "playback_channel",
                StringResourceIds.playback_channel_name,
                1,
                new PlayerNotificationManager.MediaDescriptionAdapter() {
                    @Override
                    public String getCurrentContentTitle(Player player) {
                        return AudioBookPlayerService.this.bookDetails.getTitle();
                    }

                    @Override
                    public PendingIntent createCurrentContentIntent(Player player) {
                        return null;
                    }

                    @Override
                    public String getCurrentContentText(Player player) {
                        System.out.println(" player current window index" + player.getCurrentWindowIndex());
                        // Relies on the window index matching the audioSections index, which the
                        // one-source-per-section loop above guarantees.
                        return AudioBookPlayerService.this.audioSections.get(player.getCurrentWindowIndex()).getRemotePath();

                    }

                    @Override
                    public Bitmap getCurrentLargeIcon(Player player, PlayerNotificationManager.BitmapCallback callback) {
                        // Decodes the cover synchronously from the local data file without using
                        // the callback. BitmapFactory gives null if the file cannot be decoded.
                        return BitmapFactory.decodeFile(AudioBookPlayerService.this.bookDetails.getDataFile().getAbsolutePath());
                    }

                    @Override
                    public CharSequence getCurrentSubText(Player player) {
                        return PlayerNotificationManager.MediaDescriptionAdapter.super.getCurrentSubText(player);
                    }
                },
                new PlayerNotificationManager.NotificationListener() {
                    @Override
                    public void onNotificationPosted(int notificationId, Notification notification, boolean ongoing) {
                        // Promotes the service to the foreground each time the notification is
                        // posted, which ties its lifetime to the playback notification.
                        startForeground(notificationId, notification);
                    }

                    @Override
                    public void onNotificationCancelled(int notificationId, boolean dismissedByUser) {

                        Log.i("AudioBookPlayerService", "onNotificationCancelled: Notification has stopped. Database updated...");
                        // Removing the notification ends playback: the player is released and the
                        // service stops itself.
                        releasePlayer();
                        stopSelf();
                    }
                });


        if(player.getPlaybackState() == Player.STATE_ENDED){
            System.out.println("Player has stopped completely");
        }
        // Setting the player lets the notification follow its state. The session token links the
        // notification's controls to the media session.
        notificationManager.setPlayer(player);
        notificationManager.setUseNavigationActions(true);
        notificationManager.setMediaSessionToken(mediaSession.getSessionToken());
        notificationManager.setUsePlayPauseActions(true);
        // Fast-forward and rewind each jump 15000 ms, which is 15 seconds.
        notificationManager.setFastForwardIncrementMs(15000L);
        notificationManager.setRewindIncrementMs(15000L);
        notificationManager.setUseStopAction(false);


        // Every queue item gets the same book-level description, whatever its window index.
        // Building it also calls downloadBitmap for the icon.
        TimelineQueueNavigator queueNavigator = new TimelineQueueNavigator(mediaSession) {
            @Override
            public MediaDescriptionCompat getMediaDescription(Player player, int windowIndex) {
                return buildMediaDescription(AudioBookPlayerService.this.context, AudioBookPlayerService.this.bookDetails);
            }
        };

        // The session is activated only after the connector has its navigator, preparer and
        // player.
        mediaSessionConnector.setQueueNavigator(queueNavigator);
        mediaSessionConnector.setPlaybackPreparer(playbackPreparer);
        mediaSessionConnector.setPlayer(player);
        mediaSession.setActive(true);

        // Reads the position reported by the session controller right after wiring. The value is
        // only logged.
        String currentpos = String.valueOf(mediaSession.getController().getPlaybackState().getPosition());
        Log.i("currentpos: ",currentpos);


    }

    /**
     * Advertises no prepare actions (0) and leaves the prepare callbacks as logging or no-ops,
     * because startPlayer prepares the playlist directly.
     */
    public MediaSessionConnector.PlaybackPreparer playbackPreparer = new MediaSessionConnector.PlaybackPreparer() {


        @Override
        public long getSupportedPrepareActions() {
            return 0;
        }

        @Override
        public void onPrepare(boolean playWhenReady) { System.out.print("onPreparing...");
        }

        @Override
        public void onPrepareFromMediaId(String mediaId, boolean playWhenReady, Bundle extras) {
            System.out.print("onPreparing...mediaId"+ mediaId);
        }

        @Override
        public void onPrepareFromUri(Uri uri, boolean playWhenReady, Bundle extras) {

        }

        @Override
        public void onPrepareFromSearch(String query, boolean playWhenReady, Bundle extras) {

        }

        // Reports every custom command as handled without acting on it.
        @Override
        public boolean onCommand(Player player, ControlDispatcher controlDispatcher, String command, Bundle extras, ResultReceiver cb) {
            return true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("AudioPlayerService created");
    }

    @Override
    public void onDestroy() {
        // Detaches and deactivates the session before releasing. releasePlayer still does work
        // only if the player was not already released.
        mediaSessionConnector.setPlayer(null);
        mediaSession.setActive(false);

        releasePlayer();
        stopSelf();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("TAG", "onStartCommand created");

        audioSections = intent.getParcelableArrayListExtra("AudioBookSections");
        bookDetails = (BookListItem) intent.getSerializableExtra("AudioBookDetails");
        audioBookKey = intent.getStringExtra("AudioBookey");
        encryptKey = intent.getStringExtra("EncryptKey");

        if (player == null) {
            // The session and connector are created here because startPlayer needs both.
            mediaSession = new MediaSessionCompat(this, getPackageName());
            mediaSessionConnector = new MediaSessionConnector(mediaSession);

            startPlayer();
        }

        // audioSections must be non-empty here, since get(0) throws on an empty list.
        System.out.println("Size of AudioBookList ---- "+" "+audioSections.size());
        System.out.println("Chapter Title of AudioBookList ---- "+" "+audioSections.get(0).getRemotePath());
        System.out.println("Current AudioBook Title ---- "+" "+bookDetails.getTitle());
        // Not restarted after the process dies: the book comes only with a start intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        releasePlayer();
        stopSelf();

    }

    /**
     * Builds the player lazily when it is absent. That needs the same fields as startPlayer, so it
     * should follow a start intent.
     */
    public SimpleExoPlayer getPlayer() {
        if (player == null) {
            startPlayer();
        }

        return player;
    }

    /**
     * The null check means repeated calls from onDestroy, onTaskRemoved and the
     * notification-cancel callback release only once.
     */
    public final void releasePlayer() {
        if (player != null) {
            mediaSession.release();
            mediaSessionConnector.setPlayer(null);
            // Before the notification goes: taking it away calls this method again.
            player.release();
            notificationManager.setPlayer(null);
            player = null;
        }
    }

    /**
     * Builds the description used for every queue item: id, title and author from the book, and
     * the icon from downloadBitmap on the data file path.
     */
    public static MediaDescriptionCompat buildMediaDescription(Context context, BookListItem audioBookDetails) {
        MediaDescriptionCompat.Builder builder = new MediaDescriptionCompat.Builder();
        builder.setMediaId(audioBookDetails.getBookId());
        builder.setIconBitmap(downloadBitmap(audioBookDetails.getDataFile().getAbsolutePath()));
        builder.setTitle(audioBookDetails.getTitle());
        builder.setSubtitle(audioBookDetails.getAuthor());
        return builder.build();
    }

    /**
     * Opens the string as a URL with HttpURLConnection and decodes the response body. Any
     * IOException gives null, and so does a stream that BitmapFactory cannot decode.
     */
    public static Bitmap downloadBitmap(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            connection.connect();
            return BitmapFactory.decodeStream(connection.getInputStream());
        } catch (IOException e) {
            return null;
        }
    }


}
