// Stand-in: places widgets whose position follows directly from the container or a placed widget, without the solver.
package unnamed;

public class Optimizer {
    /** Index 2: the container may still grow a wrapped dimension to fit its children. */
    public static boolean[] optimizerFlags = {false, false, true};

    public static boolean isEnabled(int flags, int flag) {
        return (flags & flag) == flag;
    }

    public static void optimize(WidgetContainer container, LinearSystem system, ConstraintWidget widget) {
        place(container, system, widget, 0);
        place(container, system, widget, 1);
    }

    /**
     * Places a fixed-size widget whose begin anchor hangs on the container's begin or on a placed
     * widget, marks it resolved and pins it in the system (when one is given). True if it did.
     */
    static boolean place(ConstraintWidget container, LinearSystem system, ConstraintWidget widget, int orientation) {
        ConstraintAnchor begin = widget.listAnchors[orientation * 2];
        if (resolved(widget, orientation) || begin.target == null
                || widget.mDimensionBehaviours[orientation] != ConstraintWidget.DimensionBehaviour.FIXED) {
            return false;
        }
        ConstraintWidget owner = begin.target.owner;
        int edge;
        if (owner == container) {
            if (begin.target != container.listAnchors[orientation * 2]) {
                return false;
            }
            edge = 0;
        } else if (resolved(owner, orientation)) {
            edge = (orientation == 0 ? owner.mPosX : owner.mPosY)
                    + (begin.target == owner.listAnchors[orientation * 2 + 1] ? size(owner, orientation) : 0);
        } else {
            return false;
        }
        int position = edge + begin.getResolvedMargin();
        if (orientation == 0) {
            widget.setX(position);
        } else {
            widget.setY(position);
        }
        widget.setResolved(orientation, true);
        if (system != null) {
            system.addEquality(system.createObjectVariable(begin), position);
            system.addEquality(system.createObjectVariable(widget.listAnchors[orientation * 2 + 1]),
                    position + size(widget, orientation));
        }
        return true;
    }

    private static boolean resolved(ConstraintWidget widget, int orientation) {
        return orientation == 0 ? widget.isHorizontalFixed() : widget.isVerticalFixed();
    }

    private static int size(ConstraintWidget widget, int orientation) {
        return orientation == 0 ? widget.getWidth() : widget.getHeight();
    }
}
