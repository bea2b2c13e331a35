// Stand-in: a primary media track TrackFactory wraps; nothing calls a member of it.
package unnamed;

public interface PrimaryMediaTrack {
}
