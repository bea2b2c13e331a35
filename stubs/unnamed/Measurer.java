// Stand-in: measures the children of a WidgetContainer through its MeasureCallback.
package unnamed;

public class Measurer {
    public Measurer(WidgetContainer container) {
    }

    public interface MeasureCallback {
        void measure(ConstraintWidget widget, MeasureSpec spec);
    }

    /** What a callback is asked to measure, and what it answers. */
    public static class MeasureSpec {
        public static final int UNSET = 0;
        public ConstraintWidget.DimensionBehaviour horizontalBehavior;
        public ConstraintWidget.DimensionBehaviour verticalBehavior;
        public int width;
        public int height;
        public int measuredWidth;
        public int measuredHeight;
        public int measuredBaseline;
        public boolean baseline;
        public boolean isDone;
        public int measureStrategy;
    }

    public void measureAll(WidgetContainer layout) {
        MeasureSpec spec = new MeasureSpec();
        for (ConstraintWidget child : layout.mChildren) {
            WidgetContainer.measureChild(0, child, layout.getMeasureCallback(), spec, MeasureSpec.UNSET);
        }
    }

    /** Measures the children, solves the layout at the preferred size and returns width << 32 | height. */
    public long computeMeasure(WidgetContainer layout, int flags, int preferredWidth, int preferredHeight, int policy,
                               int paddingX, int paddingY, int paddingWidth, int paddingHeight, int widthPass) {
        measureAll(layout);
        layout.setWidth(preferredWidth - paddingWidth);
        layout.setHeight(preferredHeight - paddingHeight);
        layout.measure();
        return ((long) (layout.getWidth() + paddingWidth) << 32) | (layout.getHeight() + paddingHeight);
    }
}
