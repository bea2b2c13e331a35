// Stand-in for ExoPlayer's Metadata (not served): a listener parameter type only.
package com.google.android.exoplayer2.metadata;

/**
 * Has no entries and cannot be built here, unlike ExoPlayer's Metadata, which holds a list of
 * entries.
 */
public final class Metadata {
    private Metadata() {
    }
}
