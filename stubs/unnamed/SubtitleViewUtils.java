// Stand-in: turns a cue text size of a given type into pixels (ExoPlayer's SubtitleViewUtils).
package unnamed;

public final class SubtitleViewUtils {
    /**
     * Type 0 is a fraction of the height inside the padding, 1 a fraction of the whole view
     * height, 2 pixels; any other type has no size (-Float.MAX_VALUE).
     */
    public static float resolveTextSize(int type, float size, int rawViewHeight, int viewHeightMinusPadding) {
        // Unset sizes (-Float.MAX_VALUE) get scaled here; ExoPlayer returns them unchanged.
        switch (type) {
            case 0:
                return size * viewHeightMinusPadding;
            case 1:
                return size * rawViewHeight;
            case 2:
                return size;
            default:
                return -Float.MAX_VALUE;
        }
    }
}
