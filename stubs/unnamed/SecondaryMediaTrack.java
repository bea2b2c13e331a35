// Stand-in: a secondary media track TrackFactory wraps; nothing calls a member of it.
package unnamed;

public interface SecondaryMediaTrack {
}
