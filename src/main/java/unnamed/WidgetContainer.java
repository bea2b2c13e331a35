/*
 * Lays out the widgets of a constraint container by turning their constraints into a linear system
 * and solving it. The system is rebuilt and solved in passes until no child reports a change, for
 * at most nine passes. Between passes, wrap-content sizes may grow to fit the children, rise to
 * the minimum size or be clamped back to the previous size. Optional steps selected by a bit mask
 * include a direct solver, a grouping check and graph optimization. Chain runs and one anchor per
 * side are gathered as the constraints are added and fed into the next pass. measureChild turns a
 * widget's dimension behaviours and ratio into a MeasureSpec for a caller-supplied callback and
 * copies the measured size back onto the widget.
 */
package unnamed;

import static androidx.constraintlayout.core.widgets.ConstraintWidget.GONE;
import static androidx.constraintlayout.core.widgets.ConstraintWidget.MATCH_CONSTRAINT_SPREAD;
import static androidx.constraintlayout.core.widgets.ConstraintWidget.MATCH_CONSTRAINT_WRAP;
import static androidx.constraintlayout.core.widgets.Optimizer.OPTIMIZATION_DEPENDENCY_ORDERING;
import static androidx.constraintlayout.core.widgets.Optimizer.OPTIMIZATION_DIRECT;
import static androidx.constraintlayout.core.widgets.Optimizer.OPTIMIZATION_GRAPH;
import static androidx.constraintlayout.core.widgets.Optimizer.OPTIMIZATION_GRAPH_WRAP;
import static androidx.constraintlayout.core.widgets.Optimizer.OPTIMIZATION_GROUPING;
import static androidx.constraintlayout.core.widgets.Optimizer.OPTIMIZATION_STANDARD;

import androidx.constraintlayout.core.SolverVariable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public class WidgetContainer extends WidgetParent {

    /**
     * Built around this container; measureWithMeasurer and measureContainer both delegate to it.
     */
    public Measurer mMeasurer = new Measurer(this);

    /**
     * Answers the flag, measure and layout permission queries below, and gets the same callback as
     * mMeasureCallback through setMeasureCallback.
     */
    public WidgetFlags mFlags = new WidgetFlags(this);

    /**
     * While this is null, measureChild returns false without measuring anything, including during
     * the direct-solver step of measure.
     */
    public Measurer.MeasureCallback mMeasureCallback = null;

    public boolean mDebugEnabled = false;

    /**
     * Reused across passes: measure resets it at the start of every solver pass, and reset()
     * clears it too.
     */
    public LinearSystem mSystem = new LinearSystem();

    /**
     * Number of slots in use in the matching ChainRun array. resetRuns zeroes both counts without
     * clearing the arrays, and later add calls overwrite old entries.
     */
    public int mHorizontalRunCount = 0;
    public int mVerticalRunCount = 0;

    /**
     * Both arrays start with 4 slots and double when needed; index 0 in ChainRun's orientation
     * argument means horizontal and 1 means vertical.
     */
    public ChainRun[] mVerticalRuns = new ChainRun[4];
    public ChainRun[] mHorizontalRuns = new ChainRun[4];

    /**
     * When present, its passCount goes up by one at each call to measure.
     */
    public LayoutStats mRecyclePassCounter;
    /**
     * Set when a wrap-content dimension is forced back to its size before the pass. Cleared at the
     * start of each measure.
     */
    public boolean mHorizontalClamped = false;
    public boolean mVerticalClamped = false;
    /**
     * Each side keeps the anchor with the largest margin offered so far. The next solver pass
     * turns it into a constraint and sets it back to null, so each one is used once.
     */
    public WeakReference<ConstraintAnchor> mLeftTarget = null;
    public WeakReference<ConstraintAnchor> mTopTarget = null;
    public WeakReference<ConstraintAnchor> mRightTarget = null;
    public WeakReference<ConstraintAnchor> mBottomTarget = null;
    /**
     * Constraint helpers still waiting to be added to the solver inside layoutWidgets; it is
     * cleared at the start of that step and empty when the step ends.
     */
    public HashSet<ConstraintWidget> mPendingHelperGroups = new HashSet<>();
    /**
     * The preferred size last passed to measureContainer; reset() sets both back to 0.
     */
    public int mLastPassWidth;
    public int mLastPassHeight;

    public Measurer.MeasureSpec mMeasurePass = new Measurer.MeasureSpec();

    /**
     * The direct solver step in measure runs only while this is 0.
     */
    public int mOptimizationLevel;

    /**
     * A bit mask tested by hasFlag; it starts as OPTIMIZATION_STANDARD.
     */
    public int mOptimizationFlags = OPTIMIZATION_STANDARD;

    /**
     * Grows when count + 1 reaches the length, so one slot is always left free. With length 4 and
     * count 3, the array becomes 8 long before index 3 is written.
     */
    public final void addVerticalRun(ConstraintWidget widget) {
        if (mVerticalRunCount + 1 >= mVerticalRuns.length) {
            mVerticalRuns = Arrays.copyOf(mVerticalRuns, mVerticalRuns.length * 2);
        }
        mVerticalRuns[mVerticalRunCount] = new ChainRun(widget, 1, isDebugEnabled());
        mVerticalRunCount++;
    }

    public boolean isFlagAllowed(boolean isWidthMeasurement, int measurementType) {
        return mFlags.isFlagAllowed(isWidthMeasurement, measurementType);
    }

    public Measurer.MeasureCallback getMeasureCallback() {
        return mMeasureCallback;
    }

    /**
     * Replaces the stored anchor when none is held, when the weak reference has been cleared, or
     * when the new margin is strictly larger. With margins 8 then 8, the first anchor stays.
     */
    public void setTopTarget(ConstraintAnchor widget) {
        if (mTopTarget == null || mTopTarget.get() == null || widget.getMargin() > mTopTarget.get().getMargin()) {
            mTopTarget = new WeakReference<>(widget);
        }
    }

    public int getOptimizationFlags() {
        return mOptimizationFlags;
    }

    /**
     * Same replacement rule as setTopTarget, for the right side.
     */
    public void setRightTarget(ConstraintAnchor widget) {
        if (mRightTarget == null || mRightTarget.get() == null || widget.getMargin() > mRightTarget.get().getMargin()) {
            mRightTarget = new WeakReference<>(widget);
        }
    }

    /**
     * Same growth rule as addVerticalRun, with orientation 0.
     */
    public final void addHorizontalRun(ConstraintWidget widget) {
        if (mHorizontalRunCount + 1 >= mHorizontalRuns.length) {
            mHorizontalRuns = Arrays.copyOf(mHorizontalRuns, mHorizontalRuns.length * 2);
        }
        mHorizontalRuns[mHorizontalRunCount] = new ChainRun(widget, 0, isDebugEnabled());
        mHorizontalRunCount++;
    }

    public LinearSystem getSystem() {
        return mSystem;
    }

    /**
     * Puts the container-side variable first, the reverse of addTargetConstraint. measure uses it
     * for the right and bottom anchors.
     */
    public final void addReversedTargetConstraint(ConstraintAnchor anchor, SolverVariable resolution) {
        SolverVariable variableA = mSystem.createObjectVariable(anchor);
        mSystem.addGreaterThan(resolution, variableA, 0, SolverVariable.STRENGTH_EQUALITY);
    }

    /**
     * Same replacement rule as setTopTarget, for the left side.
     */
    public void setLeftTarget(ConstraintAnchor widget) {
        if (mLeftTarget == null || mLeftTarget.get() == null || widget.getMargin() > mLeftTarget.get().getMargin()) {
            mLeftTarget = new WeakReference<>(widget);
        }
    }

    public void resetFlags() {
        mFlags.resetFlags();
    }

    public boolean isMeasureAllowed(boolean isWidthMeasurement) {
        return mFlags.isMeasureAllowed(isWidthMeasurement);
    }

    public void clearFlags() {
        mFlags.clearFlags();
    }

    /**
     * USE_DEPENDENCY_ORDERING is read by layoutWidgets to choose between its two ways of adding
     * unresolved widgets.
     */
    public void setOptimizationFlags(int flags) {
        mOptimizationFlags = flags;
        // USE_DEPENDENCY_ORDERING is a static field, so this switches graph optimization for every
        // container, not just this one.
        LinearSystem.USE_DEPENDENCY_ORDERING = hasFlag(OPTIMIZATION_DEPENDENCY_ORDERING);
    }

    /**
     * True only when every bit of flag is set. For a two-bit flag with one bit set, it returns
     * false.
     */
    public boolean hasFlag(int flag) {
        return (mOptimizationFlags & flag) == flag;
    }

    public void setOptimizationLevel(int level) {
        mOptimizationLevel = level;
    }

    /**
     * Clears the solver and the last preferred size before the superclass reset.
     */
    @Override
    public void reset() {
        mSystem.reset();
        mLastPassWidth = 0;
        mLastPassHeight = 0;
        super.reset();
    }

    public boolean isLayoutAllowed(boolean isWidthMeasurement) {
        return mFlags.isLayoutAllowed(isWidthMeasurement);
    }

    public boolean isVerticalClamped() {
        return mVerticalClamped;
    }

    public void setDebugEnabled(boolean isDebugEnabled) {
        mDebugEnabled = isDebugEnabled;
    }

    public boolean isDebugEnabled() {
        return mDebugEnabled;
    }

    @Override
    public void measure() {
        // Each measure starts with the container at the origin and both clamp markers cleared.
        mPosX = 0;
        mPosY = 0;
        mHorizontalClamped = false;
        mVerticalClamped = false;
        int widgetsCount = mChildren.size();
        // The size before this measure, with negative values raised to 0; it is the target for
        // clamping wrap-content dimensions.
        int prex = Math.max(0, getWidth());
        int prey = Math.max(0, getHeight());
        // The starting behaviours are saved because the loop below may switch them to FIXED or
        // WRAP_CONTENT; they are restored at the end if wrapOverride is set.
        ConstraintWidget.DimensionBehaviour preh = mDimensionBehaviours[1]; // get default behaviour
        ConstraintWidget.DimensionBehaviour prew = mDimensionBehaviours[0]; // get default behaviour
        if (mRecyclePassCounter != null) {
            mRecyclePassCounter.passCount++;
        }

        // The direct solver runs only at optimization level 0 with OPTIMIZATION_DIRECT set.
        // Afterwards, each plain, solvable child without dependencies is measured through the
        // callback.
        if (mOptimizationLevel == 0
                && Optimizer.isEnabled(mOptimizationFlags, OPTIMIZATION_DIRECT)) {
            DirectSolver.solve(this, getMeasureCallback());
            // we'll skip widgets which are already resolved...
            for (int i = 0; i < widgetsCount; i++) {
                ConstraintWidget w = mChildren.get(i);
                if (!w.isSolvable() || w instanceof Guideline2 || w instanceof Barrier || w instanceof ConstraintHelper
                        || w.hasDependencies()) {
                    continue;
                }
                ConstraintWidget.DimensionBehaviour horizontal = w.getDimensionBehaviour(0);
                ConstraintWidget.DimensionBehaviour vertical = w.getDimensionBehaviour(1);
                // A child whose two dimensions are both match-constraint, and neither defaults to
                // wrap, is left to the solver. If either dimension defaults to wrap, the child is
                // measured.
                if (horizontal == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && w.mMatchConstraintDefaultWidth != MATCH_CONSTRAINT_WRAP
                        && vertical == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && w.mMatchConstraintDefaultHeight != MATCH_CONSTRAINT_WRAP) {
                    continue;
                }
                // Each child gets a fresh spec, and the result is not used here; measureChild
                // writes the size onto the widget.
                measureChild(0, w, mMeasureCallback, new Measurer.MeasureSpec(), Measurer.MeasureSpec.UNSET);
            }
        }

        // When the grouping pass succeeds, wrapped dimensions are clamped to the previous size
        boolean wrapOverride = false;
        // The grouping check runs only with more than two children and a wrap-content dimension.
        // If the previous width is 300 and the width is now 400, it is set to 300 and marked
        // clamped. If the previous width was 0, prex takes the current width instead.
        if (widgetsCount > 2) {
            if (prew == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT
                    || preh == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
                if (Optimizer.isEnabled(mOptimizationFlags, OPTIMIZATION_GROUPING)
                        && WidgetLayoutBuilder.canBuild(this, getMeasureCallback())) {
                    if (prew == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
                        if (prex < getWidth() && prex > 0) {
                            setWidth(prex);
                            mHorizontalClamped = true;
                        } else {
                            prex = getWidth();
                        }
                    }
                    if (preh == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
                        if (prey < getHeight() && prey > 0) {
                            setHeight(prey);
                            mVerticalClamped = true;
                        } else {
                            prey = getHeight();
                        }
                    }
                    wrapOverride = true;
                }
            }
        }

        // The graph optimizer is switched on only when the mask is non-zero and has
        // OPTIMIZATION_GRAPH or OPTIMIZATION_GRAPH_WRAP; newgraphOptimizer is always switched off
        // here.
        boolean simplifyGraph = hasFlag(OPTIMIZATION_GRAPH) || hasFlag(OPTIMIZATION_GRAPH_WRAP);
        LinearSystem localSystem = mSystem;
        localSystem.newgraphOptimizer = false;
        localSystem.graphOptimizer = false;
        if (mOptimizationFlags != 0 && simplifyGraph) {
            localSystem.graphOptimizer = true;
        }
        // The child list reference is kept and assigned back to mChildren after the loop.
        ArrayList<ConstraintWidget> widgets = mChildren;

        boolean hasContentAsDimension = getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT
                || getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
        // Nested containers are measured before this container's own passes, so their sizes are
        // known when their constraints are added.
        resetRuns();
        // nested groups are measured first
        for (int i = 0; i < widgetsCount; i++) {
            ConstraintWidget widget = mChildren.get(i);
            if (widget instanceof WidgetContainer) {
                ((WidgetContainer) widget).measure();
            }
        }

        boolean needSolverPass = true;
        int countSolve = 0;
        // We now perform the layout loop...
        // We'll keep looping while we have new measures requests (or change in position),
        // meaning constraints are not resolved yet.
        boolean optimize = hasFlag(OPTIMIZATION_GRAPH);

        // Each pass rebuilds the system from scratch: reset, clear runs, create variables for the
        // container and then each child, add every constraint with layoutWidgets, and add any
        // recorded side anchors.
        while (needSolverPass) {
            countSolve++;
            try {
                localSystem.reset();
                resetRuns();
                createObjectVariables(localSystem);
                for (int i = 0; i < widgetsCount; i++) {
                    mChildren.get(i).createObjectVariables(localSystem);
                }

                needSolverPass = layoutWidgets(localSystem);

                // Each recorded side anchor becomes one constraint against the matching container
                // edge and is then cleared. The set… methods must run again before the next pass
                // for it to return.
                if (mLeftTarget != null && mLeftTarget.get() != null) {
                    addTargetConstraint(mLeftTarget.get(), localSystem.createObjectVariable(left));
                    mLeftTarget = null;
                }
                if (mRightTarget != null && mRightTarget.get() != null) {
                    addReversedTargetConstraint(mRightTarget.get(), localSystem.createObjectVariable(right));
                    mRightTarget = null;
                }
                if (mTopTarget != null && mTopTarget.get() != null) {
                    addTargetConstraint(mTopTarget.get(), localSystem.createObjectVariable(top));
                    mTopTarget = null;
                }
                if (mBottomTarget != null && mBottomTarget.get() != null) {
                    addReversedTargetConstraint(mBottomTarget.get(), localSystem.createObjectVariable(bottom));
                    mBottomTarget = null;
                }

                if (needSolverPass) {
                    localSystem.minimize();
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("EXCEPTION : " + e);
            }

            if (needSolverPass) {
                // layoutChildren copies the solution back and returns whether any child changed.
                // An unchanged pass ends the loop unless the size checks below ask for another
                // one.
                needSolverPass = layoutChildren(localSystem, Optimizer.optimizerFlags);
            } else {
                updateFromSolver(localSystem, optimize);
                for (int i = 0; i < widgetsCount; i++) {
                    ConstraintWidget widget = mChildren.get(i);
                    widget.updateFromSolver(localSystem, optimize);
                }
                needSolverPass = false;
            }

            // Grows wrap-content dimensions to fit the children, only while fewer than 8 passes
            // have run and optimizerFlags[2] is set; layoutChildren clears that flag before
            // updating children. With children spanning 10+100 and 50+200, max_x is 250; with
            // mMinWidth 300 it becomes 300, so a width of 200 grows to 300.
            if (hasContentAsDimension && countSolve < 8 && Optimizer.optimizerFlags[2]) {
                int max_x = 0;
                int max_y = 0;
                for (int i = 0; i < widgetsCount; i++) {
                    ConstraintWidget widget = mChildren.get(i);
                    max_x = Math.max(max_x, widget.mPosX + widget.getWidth());
                    max_y = Math.max(max_y, widget.mPosY + widget.getHeight());
                }
                max_x = Math.max(mMinWidth, max_x);
                max_y = Math.max(mMinHeight, max_y);
                if (prew == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT && getWidth() < max_x) {
                    setWidth(max_x);
                    mDimensionBehaviours[0] = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
                    wrapOverride = true;
                    needSolverPass = true;
                }
                if (preh == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT && getHeight() < max_y) {
                    setHeight(max_y);
                    mDimensionBehaviours[1] = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
                    wrapOverride = true;
                    needSolverPass = true;
                }
            }

            // Enforces the minimum size: with mMinWidth 120 and a width of 100, the width becomes
            // 120, the dimension becomes FIXED and another pass is requested.
            int neededWidth = Math.max(mMinWidth, getWidth());
            if (neededWidth > getWidth()) {
                setWidth(neededWidth);
                mDimensionBehaviours[0] = ConstraintWidget.DimensionBehaviour.FIXED;
                wrapOverride = true;
                needSolverPass = true;
            }
            int neededHeight = Math.max(mMinHeight, getHeight());
            if (neededHeight > getHeight()) {
                setHeight(neededHeight);
                mDimensionBehaviours[1] = ConstraintWidget.DimensionBehaviour.FIXED;
                wrapOverride = true;
                needSolverPass = true;
            }

            // Only when nothing above changed the size: a wrap-content dimension that grew past a
            // positive previous size is put back and fixed. With prex 300 and a solved width of
            // 350, the width is set to 300, marked clamped, and the layout is solved again.
            if (!wrapOverride) {
                if (mDimensionBehaviours[0] == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT && prex > 0) {
                    if (getWidth() > prex) {
                        mHorizontalClamped = true;
                        mDimensionBehaviours[0] = ConstraintWidget.DimensionBehaviour.FIXED;
                        setWidth(prex);
                        wrapOverride = true;
                        needSolverPass = true;
                    }
                }
                if (mDimensionBehaviours[1] == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT && prey > 0) {
                    if (getHeight() > prey) {
                        mVerticalClamped = true;
                        mDimensionBehaviours[1] = ConstraintWidget.DimensionBehaviour.FIXED;
                        setHeight(prey);
                        needSolverPass = true;
                        wrapOverride = true;
                    }
                }
            }

            // countSolve goes up at the start of each pass, so at most 9 passes run whatever the
            // checks above request.
            if (countSolve > 8) {
                needSolverPass = false;
            }
        }
        mChildren = widgets;
        // Puts back the behaviours saved at the start, undoing the temporary FIXED or WRAP_CONTENT
        // settings made during the passes.
        if (wrapOverride) {
            mDimensionBehaviours[0] = prew;
            mDimensionBehaviours[1] = preh;
        }
        updateCache(mSystem.getCache());
    }

    public boolean isHorizontalClamped() {
        return mHorizontalClamped;
    }

    /**
     * Only the counts are zeroed; the old entries stay until later add calls overwrite them.
     */
    public final void resetRuns() {
        mHorizontalRunCount = 0;
        mVerticalRunCount = 0;
    }

    public void measureWithMeasurer() {
        mMeasurer.measureAll(this);
    }

    /**
     * Records the preferred size, then delegates. The preferred width and height go to
     * computeMeasure before measureStrategy, in a different order from this method's parameters.
     */
    public long measureContainer(int dimensionLayoutFlags, int measureStrategy,
                                 int paddingX, int paddingY, int paddingWidth, int paddingHeight,
                                 int widthPass, int preferredWidth, int preferredHeight) {
        mLastPassWidth = preferredWidth;
        mLastPassHeight = preferredHeight;
        return mMeasurer.computeMeasure(this, dimensionLayoutFlags, preferredWidth, preferredHeight,
                measureStrategy, paddingX, paddingY, paddingWidth, paddingHeight, widthPass);
    }

    /**
     * Adds a greater-than constraint with margin 0 and equality strength between the anchor's
     * variable and target.
     */
    public final void addTargetConstraint(ConstraintAnchor current, SolverVariable target) {
        SolverVariable variable = mSystem.createObjectVariable(current);
        mSystem.addGreaterThan(variable, target, 0, SolverVariable.STRENGTH_EQUALITY);
    }

    /**
     * Orientation 0 adds a horizontal run and 1 adds a vertical run; any other value is ignored.
     */
    public void addRunForDirection(ConstraintWidget widget, int orientation) {
        if (orientation == 0) {
            addHorizontalRun(widget);
        } else if (orientation == 1) {
            addVerticalRun(widget);
        }
    }

    /**
     * Both this field and the flags helper get the callback, so their measure decisions use the
     * same callback.
     */
    public void setMeasureCallback(Measurer.MeasureCallback callback) {
        mMeasureCallback = callback;
        mFlags.setMeasureCallback(callback);
    }

    /**
     * Adds the container and then every child to the system, in this order: refresh barriers, add
     * resolved widgets, add resolved helpers as they become ready, add the rest, and apply chains.
     */
    public boolean layoutWidgets(LinearSystem system) {
        boolean addWidgets = hasFlag(OPTIMIZATION_GRAPH);
        addToSolver(system, addWidgets);
        int widgetCount = mChildren.size();
        boolean hasBarriers = false;
        for (int i = 0; i < widgetCount; i++) {
            ConstraintWidget widget = mChildren.get(i);
            widget.setResolved(0, false);
            widget.setResolved(1, false);
            if (widget instanceof Barrier) {
                hasBarriers = true;
            }
        }

        // Barriers are updated before any widget is added, so the constraints added next see their
        // current positions.
        if (hasBarriers) {
            for (int i = 0; i < widgetCount; i++) {
                ConstraintWidget widget = mChildren.get(i);
                if (widget instanceof Barrier) {
                    ((Barrier) widget).updateBarrier();
                }
            }
        }

        // for constraint widgets, we just add them upfront
        mPendingHelperGroups.clear();
        // Resolved helpers are held back in mPendingHelperGroups; other resolved widgets are added
        // at once.
        for (int i = 0; i < widgetCount; i++) {
            ConstraintWidget widget = mChildren.get(i);
            if (widget.isResolved()) {
                if (widget instanceof ConstraintHelper) {
                    mPendingHelperGroups.add(widget);
                } else {
                    widget.addToSolver(system, addWidgets);
                }
            }
        }

        // for constraint helpers, we are possibly waiting for some of them to be resolved
        while (mPendingHelperGroups.size() > 0) {
            int cachedSize = mPendingHelperGroups.size();
            for (ConstraintWidget widget : mPendingHelperGroups) {
                ConstraintHelper helper = (ConstraintHelper) widget;
                if (helper.isReady(mPendingHelperGroups)) {
                    helper.addToSolver(system, addWidgets);
                    mPendingHelperGroups.remove(helper);
                    break; // we exit the for as we modified the set while iterating on it...
                }
            }
            if (cachedSize == mPendingHelperGroups.size()) {
                // seems like we are stucked, we can't ever solve this.
                // let's add everything remaining
                for (ConstraintWidget widget : mPendingHelperGroups) {
                    widget.addToSolver(system, addWidgets);
                }
                mPendingHelperGroups.clear();
            }
        }

        // This static flag reflects the most recent setOptimizationFlags call on any container.
        if (LinearSystem.USE_DEPENDENCY_ORDERING) {
            // the remaining widgets are solved as graph elements, then added to the solver
            HashSet<ConstraintWidget> optimizedComponents = new HashSet<>();
            for (int i = 0; i < widgetCount; i++) {
                ConstraintWidget widget = mChildren.get(i);
                if (!widget.isResolved()) {
                    optimizedComponents.add(widget);
                }
            }

            // Orientation 0 is passed when this container's width is wrap-content, and 1
            // otherwise.
            solveGraphElements(this, system, optimizedComponents, getHorizontalDimensionBehaviour()
                    == DimensionBehaviour.WRAP_CONTENT ?
                    0 : 1, false);

            for (ConstraintWidget widget : optimizedComponents) {
                Optimizer.optimize(this, system, widget);
                widget.addToSolver(system, addWidgets);
            }
        } else {
            // Nested containers are added with their wrap-content dimensions temporarily set to
            // FIXED; each behaviour is restored right after addToSolver.
            for (int i = 0; i < widgetCount; i++) {
                ConstraintWidget widget = mChildren.get(i);
                if (widget instanceof WidgetContainer) {
                    ConstraintWidget.DimensionBehaviour horizontal =
                            widget.mDimensionBehaviours[0];
                    ConstraintWidget.DimensionBehaviour vertical =
                            widget.mDimensionBehaviours[1];
                    if (horizontal == DimensionBehaviour.WRAP_CONTENT) {
                        widget.setHorizontalBehaviour(DimensionBehaviour.FIXED);
                    }
                    if (vertical == DimensionBehaviour.WRAP_CONTENT) {
                        widget.setVerticalBehaviour(DimensionBehaviour.FIXED);
                    }
                    // We will need to resolve sub-containers, as unconnected widgets are
                    // unresolved
                    widget.addToSolver(system, addWidgets);
                    if (horizontal == DimensionBehaviour.WRAP_CONTENT) {
                        widget.setHorizontalBehaviour(horizontal);
                    }
                    if (vertical == DimensionBehaviour.WRAP_CONTENT) {
                        widget.setVerticalBehaviour(vertical);
                    }
                } else {
                    Optimizer.optimize(this, system, widget);
                    if (!widget.isResolved()) {
                        // Other widgets were not optimized
                        widget.addToSolver(system, addWidgets);
                    }
                }
            }
        }

        // Chains are applied only for an orientation that recorded at least one run during this
        // step.
        if (mHorizontalRunCount > 0) {
            ChainSolver.applyChain(this, system, null, 0);
        }
        if (mVerticalRunCount > 0) {
            ChainSolver.applyChain(this, system, null, 1);
        }
        // Returns true whatever was added, so measure always minimizes the system afterwards.
        return true;
    }

    public void setBottomTarget(ConstraintAnchor widget) {
        if (mBottomTarget == null || mBottomTarget.get() == null || widget.getMargin() > mBottomTarget.get().getMargin()) {
            mBottomTarget = new WeakReference<>(widget);
        }
    }

    /**
     * flags[2] is cleared before any update, so it reads true afterwards only if it is set during
     * these updates.
     */
    public boolean layoutChildren(LinearSystem system, boolean[] flags) {
        flags[2] = false;
        boolean addWidgets = hasFlag(OPTIMIZATION_GRAPH);
        updateFromSolver(system, addWidgets);
        int widgetCount = mChildren.size();
        boolean changed = false;
        for (int i = 0; i < widgetCount; i++) {
            ConstraintWidget widget = mChildren.get(i);
            widget.updateFromSolver(system, addWidgets);
            if (widget.isChanged()) {
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Applies to this container and then to every child, recursing through nested containers.
     */
    @Override
    public void propagateVisibility(boolean visible, boolean all) {
        super.propagateVisibility(visible, all);
        int widgetCount = mChildren.size();
        for (int i = 0; i < widgetCount; i++) {
            ConstraintWidget widget = mChildren.get(i);
            widget.propagateVisibility(visible, all);
        }
    }

    /**
     * Returns false with nothing measured when there is no callback. Gone widgets, guidelines and
     * barriers get a size of 0 and return false. Otherwise, the method returns the callback's
     * isDone and leaves the result on the widget.
     */
    public static boolean measureChild(int optimizerFlags,
                                       ConstraintWidget constraintWidget,
                                       Measurer.MeasureCallback callback,
                                       Measurer.MeasureSpec measure,
                                       int measureStrategy) {
        if (callback == null) {
            return false;
        }

        if (constraintWidget.getVisibility() == GONE || constraintWidget instanceof Guideline2
                || constraintWidget instanceof Barrier) {
            measure.measuredWidth = 0;
            measure.measuredHeight = 0;
            return false;
        }

        measure.horizontalBehavior = constraintWidget.getHorizontalDimensionBehaviour();
        measure.verticalBehavior = constraintWidget.getVerticalDimensionBehaviour();
        measure.width = constraintWidget.getWidth();
        measure.height = constraintWidget.getHeight();
        measure.isDone = false;
        measure.measureStrategy = measureStrategy;

        boolean horizontalMatch =
                (measure.horizontalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT);
        boolean verticalMatch =
                (measure.verticalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT);
        boolean horizontalUseRatio =
                (horizontalMatch && constraintWidget.mDimensionRatio > 0);
        boolean verticalUseRatio =
                (verticalMatch && constraintWidget.mDimensionRatio > 0);
        // A match-constraint spread dimension without a ratio is measured as wrap-content, or as
        // FIXED if the other dimension is also match-constraint spread. With both spread and
        // allowed, width becomes FIXED and horizontalMatch becomes false, so height then becomes
        // WRAP_CONTENT.
        if (horizontalMatch && constraintWidget.isMatchConstraintAllowed(0)
                        && constraintWidget.mMatchConstraintDefaultWidth == MATCH_CONSTRAINT_SPREAD
                        && !horizontalUseRatio) {
            measure.horizontalBehavior = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
            if (verticalMatch && constraintWidget.mMatchConstraintDefaultHeight == MATCH_CONSTRAINT_SPREAD) {
                measure.horizontalBehavior = ConstraintWidget.DimensionBehaviour.FIXED;
            }
            horizontalMatch = false;
        }
        if (verticalMatch && constraintWidget.isMatchConstraintAllowed(1)
                && constraintWidget.mMatchConstraintDefaultHeight == MATCH_CONSTRAINT_SPREAD
                && !verticalUseRatio) {
            measure.verticalBehavior = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
            if (horizontalMatch && constraintWidget.mMatchConstraintDefaultWidth == MATCH_CONSTRAINT_SPREAD) {
                measure.verticalBehavior = ConstraintWidget.DimensionBehaviour.FIXED;
            }
            verticalMatch = false;
        }
        // A widget fixed in a dimension overrides any match-constraint choice made above.
        if (constraintWidget.isHorizontalFixed()) {
            horizontalMatch = false;
            measure.horizontalBehavior = ConstraintWidget.DimensionBehaviour.FIXED;
        }
        if (constraintWidget.isVerticalFixed()) {
            verticalMatch = false;
            measure.verticalBehavior = ConstraintWidget.DimensionBehaviour.FIXED;
        }

        // With a width ratio, a dimension flag of 4 fixes the width as it is. Otherwise the height
        // is used, measured first as wrap-content if it is not fixed: ratio 1.5 and height 200
        // give width 300.
        if (horizontalUseRatio) {
            if (constraintWidget.mDimensionFlags[0] == 4) {
                measure.horizontalBehavior = ConstraintWidget.DimensionBehaviour.FIXED;
            } else if (!verticalMatch) { // the dimension on the ratio is already set
                int measuredHeight;
                if (measure.verticalBehavior == ConstraintWidget.DimensionBehaviour.FIXED) {
                    measuredHeight = measure.height;
                } else {
                    // Let's measure vertical so we can use the ratio value...
                    measure.horizontalBehavior = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
                    callback.measure(constraintWidget, measure);
                    measuredHeight = measure.measuredHeight;
                }

                measure.horizontalBehavior = ConstraintWidget.DimensionBehaviour.FIXED;
                measure.width = (int) (constraintWidget.getDimensionRatio() * measuredHeight);
            }
        }

        // With a height ratio, ratio side −1 divides the width by the ratio and any other side
        // multiplies. For width 301, ratio 1.5 and side −1, 200.67 is truncated to 200.
        if (verticalUseRatio) {
            if (constraintWidget.mDimensionFlags[1] == 4) {
                measure.verticalBehavior = ConstraintWidget.DimensionBehaviour.FIXED;
            } else if (!horizontalMatch) { // the dimension on the ratio is already set
                int measuredWidth;
                if (measure.horizontalBehavior == ConstraintWidget.DimensionBehaviour.FIXED) {
                    measuredWidth = measure.width;
                } else {
                    // Let's measure horizontal so we can use the ratio value...
                    measure.verticalBehavior = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
                    callback.measure(constraintWidget, measure);
                    measuredWidth = measure.measuredWidth;
                }

                measure.verticalBehavior = ConstraintWidget.DimensionBehaviour.FIXED;
                if (constraintWidget.getDimensionRatioSide() == -1) {
                    measure.height = (int) (measuredWidth / constraintWidget.getDimensionRatio());
                } else {
                    measure.height = (int) (constraintWidget.getDimensionRatio() * measuredWidth);
                }
            }
        }

        // The final measure uses the adjusted spec. Its size and baselines are copied onto the
        // widget, and the strategy is reset to UNSET so a reused spec does not carry it over.
        callback.measure(constraintWidget, measure);
        constraintWidget.setWidth(measure.measuredWidth);
        constraintWidget.setHeight(measure.measuredHeight);
        constraintWidget.setBaselineDistance(measure.measuredBaseline);
        constraintWidget.setVerticalBaseline(measure.baseline);
        measure.measureStrategy = Measurer.MeasureSpec.UNSET;
        return measure.isDone;
    }
}
