// Stand-in: which measure and layout steps a WidgetContainer may take, per direction (bit 0 width, bit 1 height).
package unnamed;

public class WidgetFlags {
    private static final int MEASURE = 0;
    private static final int LAYOUT = 2;
    private Measurer.MeasureCallback callback;
    private int flags = -1;

    public WidgetFlags(WidgetContainer container) {
    }

    private static int bit(boolean isWidth, int type) {
        return 1 << (type * 2 + (isWidth ? 0 : 1));
    }

    public boolean isFlagAllowed(boolean isWidth, int type) {
        return (flags & bit(isWidth, type)) != 0;
    }

    public boolean isMeasureAllowed(boolean isWidth) {
        return callback != null && isFlagAllowed(isWidth, MEASURE);
    }

    public boolean isLayoutAllowed(boolean isWidth) {
        return isFlagAllowed(isWidth, LAYOUT);
    }

    public void resetFlags() {
        flags = -1;
    }

    public void clearFlags() {
        flags = 0;
    }

    public void setMeasureCallback(Measurer.MeasureCallback callback) {
        this.callback = callback;
    }
}
