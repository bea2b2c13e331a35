// Stand-in for ExoPlayer's TimelineQueueNavigator (not served): one session queue item for each
// item of the player's playlist, described by the subclass.
package com.google.android.exoplayer2.ext.mediasession;

import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.google.android.exoplayer2.Player;

import java.util.ArrayList;
import java.util.List;

public abstract class TimelineQueueNavigator implements MediaSessionConnector.QueueNavigator {
    private final MediaSessionCompat mediaSession;

    public TimelineQueueNavigator(MediaSessionCompat mediaSession) {
        this.mediaSession = mediaSession;
    }

    public abstract MediaDescriptionCompat getMediaDescription(Player player, int windowIndex);

    @Override
    public void onTimelineChanged(Player player) {
        List<MediaSessionCompat.QueueItem> queue = new ArrayList<>();
        // Every playlist item is published here, while ExoPlayer's navigator publishes a window
        // around the current item, ten at most by default.
        for (int i = 0; i < player.getCurrentTimeline().getWindowCount(); i++) {
            queue.add(new MediaSessionCompat.QueueItem(getMediaDescription(player, i), i));
        }
        mediaSession.setQueue(queue);
    }
}
