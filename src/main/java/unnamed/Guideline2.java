package unnamed;

import androidx.constraintlayout.core.SolverVariable;

/**
 * A vertical or horizontal guideline, placed at a distance from the start or the end of its
 * parent, or at a percentage of it.
 */
public class Guideline2 extends ConstraintWidget {
    /**
     * -1 means unset. The setters keep at most one of percent, begin and end set.
     */
    public float percent = -1;
    public int begin = -1;
    public int end = -1;

    /**
     * The single anchor is TOP when horizontal (0) and LEFT when vertical (1). Every slot of
     * listAnchors points to it.
     */
    public ConstraintAnchor anchor = top;

    public int orientation = 0;

    public boolean needsResolve;

    public Guideline2() {
        anchorList.clear();
        anchorList.add(anchor);
        int len = listAnchors.length;
        for (int i = 0; i < len; i++) {
            listAnchors[i] = anchor;
        }
    }

    /**
     * Define the current orientation of the guideline.
     *
     * Should be 0 (horizontal) or 1 (vertical).
     *
     * @param orientation sets the orientation of the guideline
     */
    public void setOrientation(int orientation) {
        // A real change replaces the anchor object, so a margin set on the previous anchor is not
        // carried over.
        if (this.orientation == orientation) {
            return;
        }
        this.orientation = orientation;
        anchorList.clear();
        if (this.orientation == 1) {
            anchor = left;
        } else {
            anchor = top;
        }
        anchorList.add(anchor);
        int len = listAnchors.length;
        for (int i = 0; i < len; i++) {
            listAnchors[i] = anchor;
        }
    }

    /**
     * See {@link Guideline2#setOrientation(int)} Used to know the current orientation of the guide line.
     *
     * @return the orientation of the guide line (0 horizontal, 1 vertical)
     */
    public int getOrientation() {
        return orientation;
    }

    @Override
    public boolean isHorizontalSolvingPass() {
        return needsResolve;
    }

    @Override
    public boolean isVerticalSolvingPass() {
        return needsResolve;
    }

    @Override
    public ConstraintAnchor getAnchorFor(ConstraintAnchor.Type anchorType) {
        // Only anchor types on the guideline's own axis return its anchor. Every other type gives
        // null.
        switch (anchorType) {
            case LEFT:
            case RIGHT: {
                if (orientation == 1) {
                    return anchor;
                }
                break;
            }
            case TOP:
            case BOTTOM: {
                if (orientation == 0) {
                    return anchor;
                }
                break;
            }
            default: {
                return null;
            }
        }
        return null;
    }

    @Override
    public void updateFromSolver(LinearSystem system, boolean optimizeReset) {
        ConstraintWidget parent = getParent();
        if (parent == null) {
            return;
        }
        // The solved anchor value becomes the guideline's position. It spans the parent in the
        // other direction with a thickness of 0.
        int position = system.getObjectVariableValue(anchor);
        if (orientation == 1) {
            setX(position);
            setY(0);
            setHeight(parent.getHeight());
            setWidth(0);
        } else {
            setX(0);
            setY(position);
            setWidth(parent.getWidth());
            setHeight(0);
        }
    }

    /**
     * Used to know if the ConstraintWidget is at the end of a chain.
     */
    @Override
    public boolean isTerminalWidget() {
        return true;
    }

    @Override
    public void addToSolver(LinearSystem system, boolean optimize) {
        WidgetContainer parent = (WidgetContainer) getParent();
        // Without a container there are no parent anchors to constrain against, so nothing is
        // added.
        if (parent == null) { // cannot add it yet!
            return;
        }
        // For a horizontal guideline these are replaced below by TOP and BOTTOM, so left and right
        // mean the start and end of the constrained axis.
        ConstraintAnchor left = parent.getAnchorFor(ConstraintAnchor.Type.LEFT);
        ConstraintAnchor right = parent.getAnchorFor(ConstraintAnchor.Type.RIGHT);

        // When the parent wraps its content on that axis, weak constraints (strength 5) keep the
        // parent's end at or beyond the guideline.
        boolean dimensionHorizontalWrap =
                parentWidget != null && parentWidget.mDimensionBehaviours[0] == DimensionBehaviour
                        .WRAP_CONTENT;

        if (orientation == 0) {
            left = parent.getAnchorFor(ConstraintAnchor.Type.TOP);
            right = parent.getAnchorFor(ConstraintAnchor.Type.BOTTOM);

            dimensionHorizontalWrap = parentWidget != null
                    && parentWidget.mDimensionBehaviours[1] == DimensionBehaviour
                    .WRAP_CONTENT;
        }

        // After setAnchorMargin, the margin is used once as the absolute position. needsResolve is
        // then cleared, so later passes go back to begin, end or percent.
        if (needsResolve && anchor.isMarginSet()) {
            // this means the positioning of the guideline is from its margin
            SolverVariable variable = system.createObjectVariable(anchor);
            int marginValue = anchor.getMargin();
            system.addEquality(variable, marginValue);
            if (begin != -1) {
                if (dimensionHorizontalWrap) {
                    system.addGreaterThan(system.createObjectVariable(right),
                            variable, 0, 5);
                }
            } else if (end != -1) {
                if (dimensionHorizontalWrap) {
                    SolverVariable rightParent = system.createObjectVariable(right);
                    system.addGreaterThan(variable, system.createObjectVariable(left),
                            0, 5);
                    system.addGreaterThan(rightParent, variable,
                            0, 5);
                }
            }
            needsResolve = false;
            return;
        }
        if (begin != -1) {
            SolverVariable variable = system.createObjectVariable(anchor);
            SolverVariable leftParent = system.createObjectVariable(left);
            // anchor = parent start + begin, with strength 8; begin 40 puts the guideline 40 px
            // from the start.
            system.addEquality(variable, leftParent,
                    begin, 8);
            if (dimensionHorizontalWrap) {
                system.addGreaterThan(system.createObjectVariable(right),
                        variable, 0, 5);
            }
        } else if (end != -1) {
            SolverVariable variable = system.createObjectVariable(anchor);
            SolverVariable rightParent = system.createObjectVariable(right);
            // anchor = parent end - end; a parent end of 1080 with end 100 gives 980.
            system.addEquality(variable, rightParent,
                    -end, 8);
            if (dimensionHorizontalWrap) {
                system.addGreaterThan(variable, system.createObjectVariable(left),
                        0, 5);
                system.addGreaterThan(rightParent, variable,
                        0, 5);
            }
        } else if (percent != -1) {
            // Only reached when neither begin nor end is set. The anchor is tied to the parent's
            // end variable by percent.
            system.addConstraint(LinearSystem.createRowDimensionPercent(system,
                    system.createObjectVariable(anchor), system.createObjectVariable(right), percent));
        }
    }

    /**
     * Used to set the margin of the guidelines.
     *
     * @param margin margin of the guide line
     */
    public void setAnchorMargin(int margin) {
        anchor.setMargin(margin);
        // This also makes both solving-pass checks return true until addToSolver clears the flag.
        needsResolve = true;
    }

    /**
     * Returns the position in px of the guideline.
     *
     * @return Position of the guideline in px
     */
    public int getGuideBegin() {
        return begin;
    }

    /**
     * Returns the space in px of the guideline to the end of its parent
     *
     * @return Position of the guideline in px
     */
    public int getGuideEnd() {
        return end;
    }

    /**
     * Returns the position in percentage of the guideline.
     *
     * @return position percentage (between 0 and 1)
     */
    public float getPercent() {
        return percent;
    }

    /**
     * Used to set the percent position of the guideline
     *
     * @param ratio position of the guideline relative to its parent
     */
    public void setGuidePercent(float ratio) {
        // Values of -1 or below are ignored. Setting one mode clears the other two.
        if (ratio > -1) {
            percent = ratio;
            begin = -1;
            end = -1;
        }
    }

    /**
     * Return the anchor used for positionning the guide line.
     *
     * @return the anchor of the guide line
     */
    public ConstraintAnchor getAnchor() {
        return anchor;
    }

    /**
     * Set the begin position  of the guide line. It will be in px, from the parent.
     *
     * This is incompatible with its end position.
     *
     * @param margin Distance from the parent start border
     */
    public void setGuideBegin(int margin) {
        // A negative margin is ignored. Otherwise percent and end are cleared.
        if (margin > -1) {
            percent = -1;
            begin = margin;
            end = -1;
        }
    }

    /**
     * Set the end position  of the guide line. It will be in px, from the parent.
     *
     * This is incompatible with its begin position.
     *
     * @param margin Distance from the parent end border
     */
    public void setGuideEnd(int margin) {
        // A negative margin is ignored. Otherwise percent and begin are cleared.
        if (margin > -1) {
            percent = -1;
            begin = -1;
            end = margin;
        }
    }
}
