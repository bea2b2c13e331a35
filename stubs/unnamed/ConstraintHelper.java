// Stand-in: a widget that places itself from the widgets it refers to.
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

public class ConstraintHelper extends ConstraintWidget {
    public final ArrayList<ConstraintWidget> widgets = new ArrayList<>();

    /** Ready once none of the widgets it refers to is still pending. */
    public boolean isReady(HashSet<ConstraintWidget> pending) {
        for (ConstraintWidget widget : widgets) {
            if (pending.contains(widget)) {
                return false;
            }
        }
        return true;
    }
}
