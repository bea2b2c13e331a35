// Stand-in for ExoPlayer's Format (not served): the bitrate of a track, which track selections sort by.
package com.google.android.exoplayer2;

public final class Format {
    public final int bitrate;

    public Format(int bitrate) {
        this.bitrate = bitrate;
    }
}
