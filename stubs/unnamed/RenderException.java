// Stand-in: a failure while rendering, with the renderer state it happened in.
package unnamed;

public class RenderException extends Exception {
    public final RenderState renderState;

    public RenderException(Throwable cause, RenderState renderState) {
        super(cause);
        this.renderState = renderState;
    }
}
