// Stand-in: sorts the widgets of a WidgetContainer into WidgetGroups of widgets that depend on each other.
package unnamed;

import java.util.ArrayList;

public class WidgetLayoutBuilder {
    /** Puts widget and, through their anchors, the widgets that depend on it into group (a new one if null). */
    public static WidgetGroup addToGroup(ConstraintWidget widget, int orientation, ArrayList<WidgetGroup> groups,
                                         WidgetGroup group) {
        if (group == null) {
            group = new WidgetGroup(orientation);
            groups.add(group);
        }
        if (group.addWidget(widget)) {
            if (orientation == 0) {
                widget.horizontalGroup = group.getId();
            } else {
                widget.verticalGroup = group.getId();
            }
            widget.listAnchors[orientation * 2].addDependentsToSolver(orientation, groups, group);
            widget.listAnchors[orientation * 2 + 1].addDependentsToSolver(orientation, groups, group);
        }
        return group;
    }

    /**
     * Measures the children, groups them per orientation and sizes each wrapped dimension of the
     * container to its largest group. False when there is nothing to measure with.
     */
    public static boolean canBuild(WidgetContainer container, Measurer.MeasureCallback callback) {
        if (callback == null) {
            return false;
        }
        Measurer.MeasureSpec spec = new Measurer.MeasureSpec();
        for (ConstraintWidget child : container.mChildren) {
            WidgetContainer.measureChild(0, child, callback, spec, Measurer.MeasureSpec.UNSET);
        }
        for (int orientation = 0; orientation < 2; orientation++) {
            if (container.mDimensionBehaviours[orientation] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
                continue;
            }
            ArrayList<WidgetGroup> groups = new ArrayList<>();
            for (ConstraintWidget child : container.mChildren) {
                if ((orientation == 0 ? child.horizontalGroup : child.verticalGroup) == -1) {
                    addToGroup(child, orientation, groups, null);
                }
            }
            int size = 0;
            for (WidgetGroup group : groups) {
                size = Math.max(size, group.computeSize(new LinearSystem(), orientation));
            }
            if (orientation == 0) {
                container.setWidth(size);
            } else {
                container.setHeight(size);
            }
        }
        return true;
    }
}
