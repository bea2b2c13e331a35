// Stand-in: one chain of widgets along an orientation, as ChainSolver reads it after define().
package unnamed;

import java.util.ArrayList;

/**
 * Imitates ConstraintLayout's ChainHead, but define() gathers only the chain's ends, counts and
 * match-constraint weights, not the sizes and margins that ChainHead also sums.
 */
public class ChainRun {
    public ConstraintWidget first;
    public ConstraintWidget last;
    public ConstraintWidget firstVisible;
    public ConstraintWidget lastVisible;
    public ConstraintWidget head;
    public ConstraintWidget firstMatchConstraintsWidget;
    public ConstraintWidget lastMatchConstraintsWidget;
    public ArrayList<ConstraintWidget> weightedMatchWidgets;
    public float totalWeight;
    public boolean hasUndefinedWeights;
    public boolean hasComplexMatchWeights;
    public int matchCount;
    public int widgetsCount;
    private final int orientation;
    private final boolean headIsLast;

    public ChainRun(ConstraintWidget first, int orientation, boolean headIsLast) {
        this.first = first;
        this.orientation = orientation;
        this.headIsLast = headIsLast;
    }

    /** Walks the chain from first, following each end anchor whose target links back. */
    public void define() {
        int offset = orientation * 2;
        firstVisible = lastVisible = firstMatchConstraintsWidget = lastMatchConstraintsWidget = null;
        weightedMatchWidgets = null;
        totalWeight = 0;
        hasUndefinedWeights = hasComplexMatchWeights = false;
        matchCount = widgetsCount = 0;
        ConstraintWidget widget = first;
        while (widget != null) {
            last = widget;
            widgetsCount++;
            if (widget.getVisibility() != 8) {
                if (firstVisible == null) {
                    firstVisible = widget;
                }
                lastVisible = widget;
                if (widget.getDimensionBehaviour(orientation)
                        == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                    matchCount++;
                    if (widget.weights[orientation] > 0) {
                        totalWeight += widget.weights[orientation];
                    } else {
                        hasUndefinedWeights = true;
                    }
                    hasComplexMatchWeights |= widget.matchConstraintDefault[orientation] != 0;
                    if (weightedMatchWidgets == null) {
                        weightedMatchWidgets = new ArrayList<>();
                    }
                    // Every visible match-constraint widget is added here, whereas ChainHead adds
                    // only those that qualify for equal weighting.
                    weightedMatchWidgets.add(widget);
                    if (firstMatchConstraintsWidget == null) {
                        firstMatchConstraintsWidget = widget;
                    }
                    lastMatchConstraintsWidget = widget;
                }
            }
            ConstraintAnchor next = widget.listAnchors[offset + 1].target;
            ConstraintWidget nextWidget = next != null && next.owner.listAnchors[offset].target != null
                    && next.owner.listAnchors[offset].target.owner == widget ? next.owner : null;
            widget.nextChainWidget[orientation] = nextWidget;
            widget = nextWidget;
        }
        head = headIsLast && orientation == 0 ? last : first;
    }
}
