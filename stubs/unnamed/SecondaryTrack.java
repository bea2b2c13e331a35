// Stand-in: the secondary track TrackFactory makes; nothing calls a member of it.
package unnamed;

public interface SecondaryTrack {
}
