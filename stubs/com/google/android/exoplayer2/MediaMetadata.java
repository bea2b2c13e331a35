// Stand-in for ExoPlayer's MediaMetadata (not served): a listener parameter type only.
package com.google.android.exoplayer2;

public final class MediaMetadata {
    private MediaMetadata() {
    }
}
