// Stand-in for ExoPlayer's Timeline (not served): the number of items in the player's playlist.
package com.google.android.exoplayer2;

/**
 * Holds only a window count, unlike ExoPlayer's abstract Timeline with its windows and periods.
 */
public class Timeline {
    private final int windowCount;

    Timeline(int windowCount) {
        this.windowCount = windowCount;
    }

    public int getWindowCount() {
        return windowCount;
    }
}
