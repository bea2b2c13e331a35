// Stand-in for the caption styling helpers StyledNode calls (ExoPlayer's TtmlRenderUtil).
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import java.util.Map;

public final class StyleUtils {
    /** Collapses every run of whitespace to one space. */
    public static String normalizeText(String text) {
        return text.replaceAll("[ \\t\\n\\x0B\\f\\r]+", " ");
    }

    /** Ends a paragraph: a newline follows text that does not end in one yet. */
    public static void finishBlock(SpannableStringBuilder builder) {
        int length = builder.length();
        if (length > 0 && builder.charAt(length - 1) != '\n') {
            builder.append('\n');
        }
    }

    /** The node's own style, else the global style of its first class that has one. */
    public static CssStyle resolveStyle(CssStyle style, String[] classes, Map<String, CssStyle> globalStyles) {
        // TtmlRenderUtil chains the node's style with every class's global style; this returns a
        // single style, unmerged.
        if (style != null || classes == null) {
            return style;
        }
        for (String name : classes) {
            if (globalStyles.get(name) != null) {
                return globalStyles.get(name);
            }
        }
        return null;
    }

    /** Applies the style's background colour and alignment to start..end of the builder. */
    public static void applySpan(SpannableStringBuilder builder, int start, int end, CssStyle style,
                                 StyledNode parent, Map<String, CssStyle> globalStyles, int textAlignment) {
        // Only these two spans are set here; TtmlRenderUtil also applies colour, font, size,
        // weight, italic and line spans.
        if (style.getBackgroundColor() != null) {
            builder.setSpan(new BackgroundColorSpan(style.getBackgroundColor()), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (style.getTextAlignment() != null) {
            builder.setSpan(new AlignmentSpan.Standard(style.getTextAlignment()), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
