package unnamed;

import com.google.android.exoplayer2.ExoPlaybackException;

/**
 * Callback that receives a position to seek to.
 */
public interface PositionCallback extends PlayerCallback<PlaybackTarget, PlaybackState,
        ExoPlaybackException> {
    /**
     * Seeks to the given position.
     */
    void seekTo(long position);
}
