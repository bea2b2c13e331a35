// Stand-in: a ConstraintWidget holding child widgets, the base of WidgetContainer.
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

public class WidgetParent extends ConstraintWidget {
    public ArrayList<ConstraintWidget> mChildren = new ArrayList<>();

    /** Lays out the children that hold children of their own. */
    public void measure() {
        for (ConstraintWidget child : mChildren) {
            if (child instanceof WidgetParent) {
                ((WidgetParent) child).measure();
            }
        }
    }

    /** Places, along one orientation and in dependency order, every widget of the set that hangs on a placed one. */
    public static void solveGraphElements(WidgetParent container, LinearSystem system,
                                          HashSet<ConstraintWidget> widgets, int orientation, boolean force) {
        boolean placed = true;
        while (placed) {
            placed = false;
            for (ConstraintWidget widget : widgets) {
                placed |= Optimizer.place(container, system, widget, orientation);
            }
        }
    }
}
