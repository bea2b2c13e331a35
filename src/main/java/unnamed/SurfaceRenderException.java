package unnamed;

import android.view.Surface;

/** Thrown when an exception occurs while rendering to a surface */
public class SurfaceRenderException extends RenderException {
    /**
     * surface may be null. isValid is called only on a non-null surface.
     */
    public SurfaceRenderException(Throwable cause, RenderState renderState, Surface surface) {
        super(cause, renderState);
        System.identityHashCode(surface);
        if (surface != null) {
            surface.isValid();
        }
    }
}
