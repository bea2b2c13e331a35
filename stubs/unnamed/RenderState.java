// Stand-in: the renderer state a RenderException carries; nothing calls a member of it.
package unnamed;

public interface RenderState {
}
