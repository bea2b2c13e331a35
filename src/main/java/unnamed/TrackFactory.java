/*
 * Creates primary and secondary tracks from media tracks, each with an enable flag.
 */
package unnamed;

public interface TrackFactory {
    PrimaryTrack createPrimary(PrimaryMediaTrack mediaTrack, boolean enable);

    SecondaryTrack createSecondary(SecondaryMediaTrack mediaTrack, boolean enable);
}
