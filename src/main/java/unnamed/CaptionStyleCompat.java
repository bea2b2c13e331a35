/*
 * Immutable caption style built from the system CaptioningManager.CaptionStyle. fromCaptionStyle
 * picks by SDK level: from API 21 it takes only the attributes the user has set and falls back to
 * DEFAULT for the others; below that it copies the fields directly.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.view.accessibility.CaptioningManager;

import androidx.core.view.ViewCompat;

public final class CaptionStyleCompat {
    /**
     * Opaque white text (-1 as packed ARGB) on opaque black (MEASURED_STATE_MASK), with a
     * transparent window (0), edge type 0, a white edge color and no typeface.
     */
    public static final CaptionStyleCompat DEFAULT = new CaptionStyleCompat(-1, ViewCompat.MEASURED_STATE_MASK, 0, 0, -1, null);
    public final int foregroundColor;
    public final int backgroundColor;
    public final int windowColor;
    public final int edgeType;
    public final int edgeColor;
    public final Typeface typeface;

    public CaptionStyleCompat(int foregroundColor, int backgroundColor, int windowColor, int edgeType, int edgeColor, Typeface typeface) {
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.windowColor = windowColor;
        this.edgeType = edgeType;
        this.edgeColor = edgeColor;
        this.typeface = typeface;
    }

    public static CaptionStyleCompat fromCaptionStyle(CaptioningManager.CaptionStyle captionStyle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return fromCaptionStyleV21(captionStyle);
        }
        return fromCaptionStyleLegacy(captionStyle);
    }

    // Attributes the user has not set fall back to DEFAULT.
    public static CaptionStyleCompat fromCaptionStyleV21(CaptioningManager.CaptionStyle captionStyle) {
        return new CaptionStyleCompat(captionStyle.hasForegroundColor() ? captionStyle.foregroundColor : DEFAULT.foregroundColor, captionStyle.hasBackgroundColor() ? captionStyle.backgroundColor : DEFAULT.backgroundColor, captionStyle.hasWindowColor() ? captionStyle.windowColor : DEFAULT.windowColor, captionStyle.hasEdgeType() ? captionStyle.edgeType : DEFAULT.edgeType, captionStyle.hasEdgeColor() ? captionStyle.edgeColor : DEFAULT.edgeColor, captionStyle.getTypeface());
    }

    public static CaptionStyleCompat fromCaptionStyleLegacy(CaptioningManager.CaptionStyle captionStyle) {
        // The window color is fixed at 0 (transparent) because the window color attribute is read
        // only on the API 21 path. The other fields are copied without checking whether they were
        // set.
        return new CaptionStyleCompat(captionStyle.foregroundColor, captionStyle.backgroundColor, 0, captionStyle.edgeType, captionStyle.edgeColor, captionStyle.getTypeface());
    }
}
