// Stand-in: a callback the player and RPC pieces only pass on (ResponseListener2, ChunkSourceGroup).
package unnamed;

public interface Listener {
}
