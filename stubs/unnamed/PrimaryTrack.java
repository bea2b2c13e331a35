// Stand-in: the primary track TrackFactory makes; nothing calls a member of it.
package unnamed;

public interface PrimaryTrack {
}
