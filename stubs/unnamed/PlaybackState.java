// Stand-in: the state a PositionCallback reports; nothing calls a member of it.
package unnamed;

public interface PlaybackState {
}
