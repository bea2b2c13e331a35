// Stand-in for ExoPlayer's MediaSource (not served): one item, or a list of items, to play.
package com.google.android.exoplayer2.source;

/**
 * No methods here, unlike ExoPlayer's MediaSource.
 */
public interface MediaSource {
}
