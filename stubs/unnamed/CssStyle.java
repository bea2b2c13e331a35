// Stand-in for a subtitle style (ExoPlayer's TtmlStyle), with what StyledNode and StyleUtils read of it.
package unnamed;

import android.text.Layout;

public class CssStyle {
    /** Float.MAX_VALUE when no line height is set. */
    public float lineHeight = Float.MAX_VALUE;
    public Layout.Alignment textAlignment;
    public Integer backgroundColor;

    public float getLineHeight() {
        return lineHeight;
    }

    public Layout.Alignment getTextAlignment() {
        return textAlignment;
    }

    public Integer getBackgroundColor() {
        return backgroundColor;
    }
}
