// Stand-in: the configuration of one renderer slot in a SlotState (ExoPlayer's RendererConfiguration); only compared.
package unnamed;

public final class SlotValue {
}
