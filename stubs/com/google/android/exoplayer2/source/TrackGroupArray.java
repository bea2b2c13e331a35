// Stand-in for ExoPlayer's TrackGroupArray (not served): the stand-in player reports no track
// details.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
    public TrackGroupArray() {
    }
}
