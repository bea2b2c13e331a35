// Stand-in for ExoPlayer's SilenceMediaSource (not served): silence of a given length.
package com.google.android.exoplayer2.source;

public final class SilenceMediaSource implements MediaSource {
    public final long durationUs;

    public SilenceMediaSource(long durationUs) {
        this.durationUs = durationUs;
    }
}
