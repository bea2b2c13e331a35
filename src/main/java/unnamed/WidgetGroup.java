/*
 * Groups constraint widgets under one orientation and a process-wide unique id. computeSize loads
 * the first widget's parent and every member into a LinearSystem, applies chains when the parent
 * has runs in that orientation, and minimizes. It returns the parent's solved width or height.
 * mergeInto moves the members into another group and records it as parentId. resolveGroups
 * performs that merge against a list of groups and removes this group from the list when it is
 * empty.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class WidgetGroup {
    /**
     * Shared across all instances; each construction takes the current value and increments it, so
     * ids run 0, 1, 2 in creation order.
     */
    public static int nextId = 0;
    public ArrayList<ConstraintWidget> widgets;
    public int id;
    public ArrayList<WidgetRef> memberRefs;
    public int orientation;

    public WidgetGroup(int orientation) {
        this.widgets = new ArrayList<>();
        this.id = -1;
        // Reset to 0 here, then overwritten by the argument below.
        this.orientation = 0;
        this.memberRefs = null;
        this.parentId = -1;
        this.id = nextId++;
        this.orientation = orientation;
    }

    public int getId() {
        return this.id;
    }

    public int getOrientation() {
        return orientation;
    }

    public final String getOrientationName() {
        if (orientation == 0) {
            return "Horizontal";
        }
        if (orientation == 1) {
            return "Vertical";
        }
        if (orientation == 2) {
            return "Both";
        }
        return "Unknown";
    }

    @Override
    public String toString() {
        String ret = getOrientationName() + " [" + id + "] <";
        for (ConstraintWidget widget : widgets) {
            ret = ret + " " + widget.getDebugName();
        }
        return ret + " >";
    }

    public boolean addWidget(ConstraintWidget widget) {
        // Duplicates are rejected; the return value tells whether the widget was added.
        if (widgets.contains(widget)) {
            return false;
        }
        widgets.add(widget);
        return true;
    }

    public int computeSize(LinearSystem system, int orientation) {

        // An empty group measures 0 without touching the solver; solveGroup needs at least one
        // widget to find the anchor.
        if (widgets.size() == 0) {

            return 0;
        }
        return solveGroup(system, widgets, orientation);
    }


    // Solves the group's widgets and returns its extent along the given orientation.
    public final int solveGroup(LinearSystem system, ArrayList<ConstraintWidget> widgets, int orientation) {

        int groupDistance = 0;

        // The first widget's parent anchors the measurement; the cast requires that parent to be a
        // WidgetContainer.
        WidgetContainer anchorWidget = (WidgetContainer) widgets.get(0).getParent();
        // Reset first so that rows left from a previous solve do not mix into this one.
        system.reset();
        anchorWidget.addToSolver(system, false);


        for (int i = 0; i < widgets.size(); i++) {
            ConstraintWidget w = widgets.get(i);
            w.addToSolver(system, false);
        }

        // Orientation 2 matches neither branch, so no chain is applied for it.
        if (orientation == 0 && anchorWidget.mHorizontalRunCount > 0) {
            ChainSolver.applyChain(anchorWidget, system, widgets, 0);
        }
        if (orientation == 1 && anchorWidget.mVerticalRunCount > 0) {
            ChainSolver.applyChain(anchorWidget, system, widgets, 1);
        }

        try {

            // A failing minimize is printed and swallowed, and the variable values are read
            // afterwards regardless.
            system.minimize();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Rebuilt on every solve, one entry per widget, in widget order.
        memberRefs = new ArrayList<>();
        for (int i = 0; i < widgets.size(); i++) {
            ConstraintWidget itemWidget = widgets.get(i);
            memberRefs.add(new WidgetRef(itemWidget, system, orientation));
        }

        // Any orientation other than 0 measures top to bottom: a parent solved at left 10 and
        // right 250 gives 240 horizontally.
        if (orientation == 0) {
            int left = 0;
            int right = 0;
            left = system.getObjectVariableValue(anchorWidget.left);
            right = system.getObjectVariableValue(anchorWidget.right);
            // Reset after reading so that the system is left empty for the next group.
            system.reset();
            groupDistance = right - left;
        } else {
            int top = 0;
            int bottom = 0;
            top = system.getObjectVariableValue(anchorWidget.top);
            bottom = system.getObjectVariableValue(anchorWidget.bottom);
            system.reset();
            groupDistance = bottom - top;
        }
        return groupDistance;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void onUpdate(boolean updated) {
    }

    /**
     * The argument is the merge target: each widget is added to it (duplicates skipped) and gets
     * the target's id in its horizontal or vertical group field. This group's own list is left
     * unchanged.
     */
    public void mergeInto(int orientation, WidgetGroup child) {

        for (ConstraintWidget widget : widgets) {

            child.addWidget(widget);

            if (orientation == 0) {
                widget.horizontalGroup = child.getId();

            } else {
                widget.verticalGroup = child.getId();
            }
        }

        parentId = child.id;
    }

    public int parentId;

    public void resolveGroups(ArrayList<WidgetGroup> groups) {
        int widgetCount = widgets.size();
        // Merges only when a parent is set and the group has widgets, into every listed group
        // whose id matches.
        if (parentId != -1 && widgetCount > 0) {
            for (int i = 0; i < groups.size(); i++) {
                WidgetGroup group = groups.get(i);
                if (parentId == group.id) {
                    mergeInto(orientation, group);
                }
            }
        }
        // Removal mutates the list passed in, the same one the loop above reads.
        if (widgetCount == 0) {
            groups.remove(this);
        }
    }

    /**
     * Reads each widget's five anchor variables from the solver at construction.
     */
    public class WidgetRef {

        public WidgetRef(ConstraintWidget widget, LinearSystem system, int orientation) {
            new WeakReference<ConstraintWidget>(widget);

            system.getObjectVariableValue(widget.left);
            system.getObjectVariableValue(widget.top);
            system.getObjectVariableValue(widget.right);
            system.getObjectVariableValue(widget.bottom);
            system.getObjectVariableValue(widget.baseline);
        }
    }
}
