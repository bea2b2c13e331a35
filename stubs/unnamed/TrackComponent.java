// Stand-in: one track-producing part of a media period that ChunkSourceGroup fans calls out to.
package unnamed;

public interface TrackComponent {
    void prepare(Listener callback);

    void enableTrack(int trackId);

    void enableTrackRange(int trackId, long startPositionUs, long endPositionUs);

    void disableTrack(int trackId);

    void disableTrackRange(int trackId, long startPositionUs, long endPositionUs);

    void startAt(long positionUs);

    void pauseAt(long positionUs);

    void advance(long positionUs);

    void seek(long positionUs);
}
