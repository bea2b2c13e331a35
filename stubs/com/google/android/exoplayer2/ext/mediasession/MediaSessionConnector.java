// Stand-in for ExoPlayer's MediaSessionConnector (not served): keeps a MediaSessionCompat's
// playback state in step with the player and sends the session's transport controls to it.
package com.google.android.exoplayer2.ext.mediasession;

import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;

public final class MediaSessionConnector {

    /**
     * Prepares the player on a request of the session.
     */
    public interface PlaybackPreparer {
        long getSupportedPrepareActions();

        void onPrepare(boolean playWhenReady);

        void onPrepareFromMediaId(String mediaId, boolean playWhenReady, Bundle extras);

        void onPrepareFromSearch(String query, boolean playWhenReady, Bundle extras);

        void onPrepareFromUri(Uri uri, boolean playWhenReady, Bundle extras);

        boolean onCommand(Player player, ControlDispatcher controlDispatcher, String command, Bundle extras, ResultReceiver cb);
    }

    /**
     * Publishes the session's queue from the player's playlist.
     */
    public interface QueueNavigator {
        void onTimelineChanged(Player player);
    }

    private final MediaSessionCompat mediaSession;
    private final Player.EventListener playerListener = new Player.EventListener() {
        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            if (queueNavigator != null) {
                queueNavigator.onTimelineChanged(player);
            }
            invalidate();
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            invalidate();
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            invalidate();
        }
    };
    private final MediaSessionCompat.Callback sessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public void onPlay() {
            // An ENDED player is not rewound here before play, while ExoPlayer's connector first
            // seeks it back to the start.
            if (player.getPlaybackState() == Player.STATE_IDLE) {
                if (playbackPreparer != null) {
                    playbackPreparer.onPrepare(true);
                }
                player.prepare();
            }
            player.setPlayWhenReady(true);
        }

        @Override
        public void onPause() {
            player.setPlayWhenReady(false);
        }

        @Override
        public void onSeekTo(long position) {
            player.seekTo(position);
        }

        @Override
        public void onSkipToNext() {
            int next = player.getCurrentWindowIndex() + 1;
            if (next < player.getCurrentTimeline().getWindowCount()) {
                player.seekTo(next, 0);
            }
        }

        @Override
        public void onSkipToPrevious() {
            player.seekTo(Math.max(player.getCurrentWindowIndex() - 1, 0), 0);
        }

        @Override
        public void onSkipToQueueItem(long id) {
            player.seekTo((int) id, 0);
        }

        @Override
        public void onStop() {
            player.stop();
        }

        @Override
        public void onPrepare() {
            if (playbackPreparer != null) {
                playbackPreparer.onPrepare(false);
            }
        }

        @Override
        public void onPrepareFromMediaId(String mediaId, Bundle extras) {
            if (playbackPreparer != null) {
                playbackPreparer.onPrepareFromMediaId(mediaId, false, extras);
            }
        }

        @Override
        public void onPrepareFromSearch(String query, Bundle extras) {
            if (playbackPreparer != null) {
                playbackPreparer.onPrepareFromSearch(query, false, extras);
            }
        }

        @Override
        public void onPrepareFromUri(Uri uri, Bundle extras) {
            if (playbackPreparer != null) {
                playbackPreparer.onPrepareFromUri(uri, false, extras);
            }
        }
    };
    private Player player;
    private QueueNavigator queueNavigator;
    private PlaybackPreparer playbackPreparer;

    public MediaSessionConnector(MediaSessionCompat mediaSession) {
        this.mediaSession = mediaSession;
    }

    public void setQueueNavigator(QueueNavigator queueNavigator) {
        this.queueNavigator = queueNavigator;
    }

    public void setPlaybackPreparer(PlaybackPreparer playbackPreparer) {
        this.playbackPreparer = playbackPreparer;
        if (player != null) {
            invalidate();
        }
    }

    /**
     * Connects the session to this player, or disconnects it when null.
     */
    public void setPlayer(Player player) {
        if (this.player != null) {
            this.player.removeListener(playerListener);
        }
        this.player = player;
        if (player == null) {
            mediaSession.setCallback(null);
            return;
        }
        player.addListener(playerListener);
        mediaSession.setCallback(sessionCallback);
        if (queueNavigator != null) {
            queueNavigator.onTimelineChanged(player);
        }
        invalidate();
    }

    private void invalidate() {
        int state;
        switch (player.getPlaybackState()) {
            case Player.STATE_BUFFERING:
                state = player.getPlayWhenReady() ? PlaybackStateCompat.STATE_BUFFERING : PlaybackStateCompat.STATE_PAUSED;
                break;
            case Player.STATE_READY:
                state = player.getPlayWhenReady() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
                break;
            case Player.STATE_ENDED:
                state = PlaybackStateCompat.STATE_STOPPED;
                break;
            default:
                state = PlaybackStateCompat.STATE_NONE;
        }
        // The same fixed actions are always offered here, while ExoPlayer's connector derives them
        // from the player's state and the queue navigator.
        long actions = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SEEK_TO
                | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM;
        if (playbackPreparer != null) {
            actions |= playbackPreparer.getSupportedPrepareActions();
        }
        float speed = player.isPlaying() ? player.getPlaybackParameters().speed : 0f;
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(actions)
                .setState(state, player.getCurrentPosition(), speed, SystemClock.elapsedRealtime())
                .setActiveQueueItemId(player.getCurrentWindowIndex())
                .build());
    }
}
