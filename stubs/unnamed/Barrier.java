// Stand-in: a helper that sits on the outer side (0 left, 1 right, 2 top, 3 bottom) of the widgets it refers to.
package unnamed;

public class Barrier extends ConstraintHelper {
    public int barrierType;

    public void updateBarrier() {
        // Types above 3, such as start (5) or end (6), become top or bottom here.
        boolean horizontal = barrierType < 2;
        boolean min = barrierType % 2 == 0;
        Integer position = null;
        for (ConstraintWidget widget : widgets) {
            int edge = horizontal ? widget.mPosX + (min ? 0 : widget.getWidth())
                    : widget.mPosY + (min ? 0 : widget.getHeight());
            position = position == null ? edge : min ? Math.min(position, edge) : Math.max(position, edge);
        }
        if (position != null) {
            if (horizontal) {
                setX(position);
            } else {
                setY(position);
            }
        }
    }
}
