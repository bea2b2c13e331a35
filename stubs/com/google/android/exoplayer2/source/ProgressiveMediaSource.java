// Stand-in for ExoPlayer's ProgressiveMediaSource (not served): one file or URL, played by
// android.media.MediaPlayer.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.util.HashMap;
import java.util.Map;

public final class ProgressiveMediaSource implements MediaSource {
    public final Uri uri;
    private final String userAgent;

    private ProgressiveMediaSource(Uri uri, String userAgent) {
        this.uri = uri;
        this.userAgent = userAgent;
    }

    /**
     * The request headers for a network URI.
     */
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        if (userAgent != null) {
            headers.put("User-Agent", userAgent);
        }
        return headers;
    }

    public static final class Factory {
        private final DefaultDataSourceFactory dataSourceFactory;

        public Factory(DefaultDataSourceFactory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ProgressiveMediaSource createMediaSource(Uri uri) {
            // Only the factory's user agent is kept, as a User-Agent header; ExoPlayer loads the
            // media through the data source factory.
            return new ProgressiveMediaSource(uri, dataSourceFactory.userAgent);
        }
    }
}
