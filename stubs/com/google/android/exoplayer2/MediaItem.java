// Stand-in for ExoPlayer's MediaItem (not served): a listener parameter type only.
package com.google.android.exoplayer2;

public final class MediaItem {
    private MediaItem() {
    }
}
