package unnamed;

/**
 * Callback that receives a position to seek to.
 */
public interface PositionCallback extends PlayerCallback<PlaybackTarget, PlaybackState,
        PlaybackError> {
    /**
     * Seeks to the given position.
     */
    void seekTo(long position);
}
