// Stand-in: what a PositionCallback plays to; nothing calls a member of it.
package unnamed;

public interface PlaybackTarget {
}
