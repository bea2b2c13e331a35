// Stand-in for the solver pieces' widget: a box with four side anchors and a baseline that the LinearSystem places.
package unnamed;

import androidx.constraintlayout.core.Cache;
import androidx.constraintlayout.core.SolverVariable;
import java.util.ArrayList;
import java.util.Arrays;

public class ConstraintWidget {
    public enum DimensionBehaviour { FIXED, WRAP_CONTENT, MATCH_CONSTRAINT, MATCH_PARENT }

    public ConstraintAnchor left = new ConstraintAnchor(this, ConstraintAnchor.Type.LEFT);
    public ConstraintAnchor top = new ConstraintAnchor(this, ConstraintAnchor.Type.TOP);
    public ConstraintAnchor right = new ConstraintAnchor(this, ConstraintAnchor.Type.RIGHT);
    public ConstraintAnchor bottom = new ConstraintAnchor(this, ConstraintAnchor.Type.BOTTOM);
    public ConstraintAnchor baseline = new ConstraintAnchor(this, ConstraintAnchor.Type.BASELINE);
    /** Begin and end anchor per orientation: left, right, top, bottom. */
    public ConstraintAnchor[] listAnchors = {left, right, top, bottom};
    public ArrayList<ConstraintAnchor> anchorList =
            new ArrayList<>(Arrays.asList(left, top, right, bottom, baseline));
    public DimensionBehaviour[] mDimensionBehaviours = {DimensionBehaviour.FIXED, DimensionBehaviour.FIXED};
    public ConstraintWidget parentWidget;
    public ConstraintWidget[] nextChainWidget = new ConstraintWidget[2];
    public int mPosX;
    public int mPosY;
    public int mMinWidth;
    public int mMinHeight;
    public int mMatchConstraintDefaultWidth;
    public int mMatchConstraintDefaultHeight;
    public int[] matchConstraintDefault = new int[2];
    public int[] mDimensionFlags = new int[2];
    public float[] weights = {-1, -1};
    public float mDimensionRatio;
    public int horizontalChainStyle;
    public int verticalChainStyle;
    public float horizontalBiasPercent = 0.5f;
    public float verticalBiasPercent = 0.5f;
    public int horizontalGroup = -1;
    public int verticalGroup = -1;
    private int width;
    private int height;
    private int visibility;
    private int dimensionRatioSide = -1;
    private boolean hasBaseline;
    private boolean changed;
    private final boolean[] resolved = new boolean[2];
    private final boolean[] inBarrier = new boolean[2];
    private String debugName;

    public int getVisibility() {
        return visibility;
    }

    public String getDebugName() {
        return debugName;
    }

    public boolean hasBaseline() {
        return hasBaseline;
    }

    public ConstraintWidget getParent() {
        return parentWidget;
    }

    public int getWidth() {
        return visibility == 8 ? 0 : width;
    }

    public int getHeight() {
        return visibility == 8 ? 0 : height;
    }

    public void setX(int x) {
        mPosX = x;
    }

    public void setY(int y) {
        mPosY = y;
    }

    public void setWidth(int w) {
        width = w;
    }

    public void setHeight(int h) {
        height = h;
    }

    public DimensionBehaviour getDimensionBehaviour(int orientation) {
        return mDimensionBehaviours[orientation];
    }

    public DimensionBehaviour getHorizontalDimensionBehaviour() {
        return mDimensionBehaviours[0];
    }

    public DimensionBehaviour getVerticalDimensionBehaviour() {
        return mDimensionBehaviours[1];
    }

    public void setHorizontalBehaviour(DimensionBehaviour behaviour) {
        mDimensionBehaviours[0] = behaviour;
    }

    public void setVerticalBehaviour(DimensionBehaviour behaviour) {
        mDimensionBehaviours[1] = behaviour;
    }

    public float getDimensionRatio() {
        return mDimensionRatio;
    }

    public int getDimensionRatioSide() {
        return dimensionRatioSide;
    }

    /** No solver piece here reads the baseline distance. */
    public void setBaselineDistance(int distance) {
    }

    public void setVerticalBaseline(boolean hasBaseline) {
        this.hasBaseline = hasBaseline;
    }

    public boolean isSolvable() {
        return visibility != 8;
    }

    public boolean hasDependencies() {
        for (ConstraintAnchor anchor : anchorList) {
            if (anchor.hasDependents()) {
                return true;
            }
        }
        return false;
    }

    public boolean isInBarrier(int orientation) {
        return inBarrier[orientation];
    }

    /** A match-constraint dimension can follow its anchors only when both sides are connected. */
    public boolean isMatchConstraintAllowed(int orientation) {
        return mDimensionBehaviours[orientation] == DimensionBehaviour.MATCH_CONSTRAINT
                && listAnchors[orientation * 2].isConnected() && listAnchors[orientation * 2 + 1].isConnected();
    }

    public boolean isHorizontalFixed() {
        return resolved[0];
    }

    public boolean isVerticalFixed() {
        return resolved[1];
    }

    public boolean isHorizontalSolvingPass() {
        return !resolved[0];
    }

    public boolean isVerticalSolvingPass() {
        return !resolved[1];
    }

    public void setResolved(int orientation, boolean isResolved) {
        resolved[orientation] = isResolved;
    }

    public boolean isResolved() {
        return resolved[0] && resolved[1];
    }

    public boolean isChanged() {
        return changed;
    }

    public boolean isTerminalWidget() {
        return nextChainWidget[0] == null && nextChainWidget[1] == null;
    }

    public ConstraintAnchor getAnchorFor(ConstraintAnchor.Type type) {
        switch (type) {
            case LEFT:
                return left;
            case TOP:
                return top;
            case RIGHT:
                return right;
            case BOTTOM:
                return bottom;
            case BASELINE:
                return baseline;
            default:
                return null;
        }
    }

    public void createObjectVariables(LinearSystem system) {
        for (ConstraintAnchor anchor : anchorList) {
            system.createObjectVariable(anchor);
        }
    }

    /**
     * This ignores dimension ratios, min and max sizes, chains and the optimize flag, which
     * constraintlayout's addToSolver handles. Each axis gets only a fixed size, or a non-negative
     * one for match constraint, plus centering or a one-sided link to its targets.
     */
    public void addToSolver(LinearSystem system, boolean optimize) {
        createObjectVariables(system);
        addAxis(system, left, right, getWidth(), mDimensionBehaviours[0], horizontalBiasPercent);
        addAxis(system, top, bottom, getHeight(), mDimensionBehaviours[1], verticalBiasPercent);
    }

    private static void addAxis(LinearSystem system, ConstraintAnchor begin, ConstraintAnchor end, int size,
                                DimensionBehaviour behaviour, float bias) {
        boolean match = behaviour == DimensionBehaviour.MATCH_CONSTRAINT;
        if (match) {
            system.addGreaterThan(end.solverVariable, begin.solverVariable, 0, 8);
        } else {
            system.addEquality(end.solverVariable, begin.solverVariable, size, 8);
        }
        SolverVariable beginTarget = system.createObjectVariable(begin.target);
        SolverVariable endTarget = system.createObjectVariable(end.target);
        if (beginTarget != null && endTarget != null) {
            system.addCentering(begin.solverVariable, beginTarget, begin.getResolvedMargin(), bias, endTarget,
                    end.solverVariable, end.getResolvedMargin(), match ? 8 : 5);
        } else if (beginTarget != null) {
            system.addEquality(begin.solverVariable, beginTarget, begin.getResolvedMargin(), 8);
        } else if (endTarget != null) {
            system.addEquality(end.solverVariable, endTarget, -end.getResolvedMargin(), 8);
        }
    }

    /** Reads the solved anchors back into position and size, and notes whether they moved. */
    public void updateFromSolver(LinearSystem system, boolean optimize) {
        int x = system.getObjectVariableValue(left);
        int y = system.getObjectVariableValue(top);
        int w = system.getObjectVariableValue(right) - x;
        int h = system.getObjectVariableValue(bottom) - y;
        changed = x != mPosX || y != mPosY || w != width || h != height;
        mPosX = x;
        mPosY = y;
        width = w;
        height = h;
    }

    public void updateCache(Cache cache) {
        for (ConstraintAnchor anchor : anchorList) {
            anchor.setupSolverVariable(cache);
        }
    }

    public void propagateVisibility(boolean visible, boolean all) {
        visibility = visible ? 0 : 8;
    }

    /**
     * Visibility, weights, biases, ratio, parent and match defaults are left as they were, while
     * constraintlayout's reset also restores these.
     */
    public void reset() {
        for (ConstraintAnchor anchor : anchorList) {
            anchor.reset();
        }
        mPosX = 0;
        mPosY = 0;
        width = 0;
        height = 0;
        mDimensionBehaviours[0] = DimensionBehaviour.FIXED;
        mDimensionBehaviours[1] = DimensionBehaviour.FIXED;
        resolved[0] = false;
        resolved[1] = false;
        changed = false;
    }
}
