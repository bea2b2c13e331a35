// Stand-in for ExoPlayer's TrackSelectionArray (not served): the stand-in player reports no track
// details.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
    public TrackSelectionArray() {
    }
}
