// Stand-in for ExoPlayer's PlayerNotificationManager (not served): a media notification for the
// player, updated on its events, with transport actions sent back to the player.
package com.google.android.exoplayer2.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.media.app.NotificationCompat.MediaStyle;

import com.google.android.exoplayer2.Player;

public class PlayerNotificationManager {

    /**
     * Supplies what the notification shows for the player's current item.
     */
    public interface MediaDescriptionAdapter {
        CharSequence getCurrentContentTitle(Player player);

        PendingIntent createCurrentContentIntent(Player player);

        CharSequence getCurrentContentText(Player player);

        default CharSequence getCurrentSubText(Player player) {
            return null;
        }

        Bitmap getCurrentLargeIcon(Player player, BitmapCallback callback);
    }

    public interface NotificationListener {
        default void onNotificationCancelled(int notificationId, boolean dismissedByUser) {
        }

        default void onNotificationPosted(int notificationId, Notification notification, boolean ongoing) {
        }
    }

    /**
     * Would hand over a large icon that the adapter loads later; the app's adapter returns its icon
     * at once.
     */
    public final class BitmapCallback {
    }

    private static final String ACTION_PREVIOUS = "com.google.android.exoplayer.prev";
    private static final String ACTION_REWIND = "com.google.android.exoplayer.rewind";
    private static final String ACTION_PLAY_PAUSE = "com.google.android.exoplayer.playpause";
    private static final String ACTION_FAST_FORWARD = "com.google.android.exoplayer.ffwd";
    private static final String ACTION_NEXT = "com.google.android.exoplayer.next";
    private static final String ACTION_STOP = "com.google.android.exoplayer.stop";

    private final Context context;
    private final String channelId;
    private final int notificationId;
    private final MediaDescriptionAdapter adapter;
    private final NotificationListener listener;
    private final Player.EventListener playerListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            update();
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            update();
        }
    };
    private final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onAction(intent.getAction());
        }
    };
    private Player player;
    private MediaSessionCompat.Token token;
    /**
     * All four of these start as false or zero, so the notification has no buttons until they are
     * set. ExoPlayer's defaults show previous, play/pause and next, with 5000 ms rewind and 15000
     * ms fast forward.
     */
    private boolean useNavigationActions;
    private boolean usePlayPauseActions;
    private boolean useStopAction;
    private long fastForwardMs;
    private long rewindMs;
    private boolean posted;

    private PlayerNotificationManager(Context context, String channelId, int notificationId,
                                      MediaDescriptionAdapter adapter, NotificationListener listener) {
        this.context = context.getApplicationContext();
        this.channelId = channelId;
        this.notificationId = notificationId;
        this.adapter = adapter;
        this.listener = listener;
    }

    public static PlayerNotificationManager createWithNotificationChannel(Context context, String channelId,
            int channelName, int notificationId, MediaDescriptionAdapter mediaDescriptionAdapter,
            NotificationListener notificationListener) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(channelId, context.getString(channelName),
                    NotificationManager.IMPORTANCE_LOW));
        }
        return new PlayerNotificationManager(context, channelId, notificationId, mediaDescriptionAdapter,
                notificationListener);
    }

    /**
     * Shows the notification for this player, or takes it away when null.
     */
    public void setPlayer(Player player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(playerListener);
            context.unregisterReceiver(actionReceiver);
        }
        this.player = player;
        if (player != null) {
            player.addListener(playerListener);
            IntentFilter filter = new IntentFilter();
            for (String action : new String[]{ACTION_PREVIOUS, ACTION_REWIND, ACTION_PLAY_PAUSE, ACTION_FAST_FORWARD, ACTION_NEXT, ACTION_STOP}) {
                filter.addAction(action);
            }
            context.registerReceiver(actionReceiver, filter);
        }
        update();
    }

    public void setMediaSessionToken(MediaSessionCompat.Token token) {
        this.token = token;
        update();
    }

    public void setUseNavigationActions(boolean useNavigationActions) {
        this.useNavigationActions = useNavigationActions;
        update();
    }

    public void setUsePlayPauseActions(boolean usePlayPauseActions) {
        this.usePlayPauseActions = usePlayPauseActions;
        update();
    }

    public void setUseStopAction(boolean useStopAction) {
        this.useStopAction = useStopAction;
        update();
    }

    public void setFastForwardIncrementMs(long fastForwardMs) {
        this.fastForwardMs = fastForwardMs;
        update();
    }

    public void setRewindIncrementMs(long rewindMs) {
        this.rewindMs = rewindMs;
        update();
    }

    private void onAction(String action) {
        if (player == null) {
            return;
        }
        int index = player.getCurrentWindowIndex();
        if (ACTION_PLAY_PAUSE.equals(action)) {
            // In STATE_ENDED this only flips playWhenReady. ExoPlayer's version also seeks back to
            // the start of the window.
            if (player.getPlaybackState() == Player.STATE_IDLE) {
                player.prepare();
            }
            player.setPlayWhenReady(!player.getPlayWhenReady());
        } else if (ACTION_PREVIOUS.equals(action)) {
            // This always goes to the previous window index. ExoPlayer's version seeks to the
            // current window's start after more than 3 seconds of play, and it follows repeat and
            // shuffle order.
            player.seekTo(Math.max(index - 1, 0), 0);
        } else if (ACTION_NEXT.equals(action) && index + 1 < player.getCurrentTimeline().getWindowCount()) {
            player.seekTo(index + 1, 0);
        } else if (ACTION_REWIND.equals(action)) {
            player.seekTo(Math.max(player.getCurrentPosition() - rewindMs, 0));
        } else if (ACTION_FAST_FORWARD.equals(action)) {
            player.seekTo(Math.min(player.getCurrentPosition() + fastForwardMs, Math.max(player.getDuration(), 0)));
        } else if (ACTION_STOP.equals(action)) {
            player.stop();
        }
    }

    /**
     * There is a notification while the player has a playlist, stopped or not.
     */
    private void update() {
        if (player != null && (player.getPlaybackState() != Player.STATE_IDLE || player.getCurrentTimeline().getWindowCount() > 0)) {
            post();
        } else if (posted) {
            posted = false;
            NotificationManagerCompat.from(context).cancel(notificationId);
            listener.onNotificationCancelled(notificationId, false);
        }
    }

    private void post() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(adapter.getCurrentContentTitle(player))
                .setContentText(adapter.getCurrentContentText(player))
                .setSubText(adapter.getCurrentSubText(player))
                .setContentIntent(adapter.createCurrentContentIntent(player))
                .setLargeIcon(adapter.getCurrentLargeIcon(player, new BitmapCallback()))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOnlyAlertOnce(true);
        if (useNavigationActions) {
            addAction(builder, android.R.drawable.ic_media_previous, "Previous", ACTION_PREVIOUS);
        }
        if (rewindMs > 0) {
            addAction(builder, android.R.drawable.ic_media_rew, "Rewind", ACTION_REWIND);
        }
        if (usePlayPauseActions) {
            boolean playing = player.getPlayWhenReady();
            addAction(builder, playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                    playing ? "Pause" : "Play", ACTION_PLAY_PAUSE);
        }
        if (fastForwardMs > 0) {
            addAction(builder, android.R.drawable.ic_media_ff, "Fast forward", ACTION_FAST_FORWARD);
        }
        if (useNavigationActions) {
            addAction(builder, android.R.drawable.ic_media_next, "Next", ACTION_NEXT);
        }
        if (useStopAction) {
            addAction(builder, android.R.drawable.ic_menu_close_clear_cancel, "Stop", ACTION_STOP);
        }
        MediaStyle style = new MediaStyle();
        if (token != null) {
            style.setMediaSession(token);
        }
        builder.setStyle(style);
        boolean ongoing = player.getPlayWhenReady() && (player.getPlaybackState() == Player.STATE_READY
                || player.getPlaybackState() == Player.STATE_BUFFERING);
        builder.setOngoing(ongoing);
        Notification notification = builder.build();
        NotificationManagerCompat.from(context).notify(notificationId, notification);
        posted = true;
        listener.onNotificationPosted(notificationId, notification, ongoing);
    }

    private void addAction(NotificationCompat.Builder builder, int icon, String title, String action) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        builder.addAction(icon, title, PendingIntent.getBroadcast(context, notificationId, intent, flags));
    }
}
