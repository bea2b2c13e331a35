// Stand-in: an event or session the player and RPC pieces only pass on (EventListener, ChunkSourceGroup).
package unnamed;

public interface PlaybackEvent {
}
