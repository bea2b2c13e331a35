// Stand-in for ExoPlayer's ConcatenatingMediaSource (not served): a playlist of media sources.
package com.google.android.exoplayer2.source;

import java.util.ArrayList;
import java.util.List;

public final class ConcatenatingMediaSource implements MediaSource {
    private final List<MediaSource> sources = new ArrayList<>();

    public synchronized void addMediaSource(int index, MediaSource mediaSource) {
        // Only stores the item; ExoPlayer's version also updates a player already prepared with
        // this playlist.
        sources.add(index, mediaSource);
    }

    public synchronized MediaSource getMediaSource(int index) {
        return sources.get(index);
    }

    public synchronized int getSize() {
        return sources.size();
    }
}
