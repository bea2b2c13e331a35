// Stand-in: the direct pass of a WidgetContainer, placing what needs no solver before it runs.
package unnamed;

public class DirectSolver {
    public static void solve(WidgetContainer container, Measurer.MeasureCallback callback) {
        for (ConstraintWidget widget : container.mChildren) {
            Optimizer.optimize(container, null, widget);
        }
    }
}
