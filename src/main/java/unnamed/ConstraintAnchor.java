/*
 * Models one attachment point of a ConstraintWidget and the links between such points. An anchor
 * links to at most one target through connect, which also adds it to the target's dependents set,
 * so links can be followed both ways. reset undoes that registration on the target side. setMargin
 * stores an explicit margin read by getMargin, while connect stores the default and gone margins
 * read by getResolvedMargin. isValidConnection decides which anchor types may link, unless a
 * connection is forced.
 */
package unnamed;

import androidx.constraintlayout.core.Cache;
import androidx.constraintlayout.core.SolverVariable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class ConstraintAnchor {
  public final ConstraintWidget owner;
  public final Type type;
  /**
   * Anchors whose target is this one. The set is created on the first connect to this anchor. It
   * becomes null again after this anchor's own reset, or when a dependent's reset removes the last
   * entry.
   */
  public HashSet<ConstraintAnchor> dependents = null;
  public ConstraintAnchor target;
  public int margin;
  public int defaultMargin = 0;
  /**
   * Integer.MIN_VALUE means no gone margin was given, and getResolvedMargin then falls back to
   * defaultMargin.
   */
  public int goneMargin = Integer.MIN_VALUE;
  /**
   * Set only by setMargin and cleared by reset and resetMargin; while it is false, getMargin
   * reports 0 whatever margin holds.
   */
  public boolean hasMargin;
  public SolverVariable solverVariable;

  public enum Type {
    NONE, LEFT, TOP, RIGHT, BOTTOM, BASELINE, CENTER, CENTER_X, CENTER_Y
  }

  public ConstraintAnchor(ConstraintWidget owner, Type type) {
    this.owner = owner;
    this.type = type;
  }

  public HashSet<ConstraintAnchor> getDependents() {
    return this.dependents;
  }

  /**
   * Passes the owner widget of each dependent anchor to WidgetLayoutBuilder.addToGroup with the
   * same orientation and groups; with no dependents nothing happens.
   */
  public void addDependentsToSolver(int orientation, ArrayList<WidgetGroup> currentGroups,
    WidgetGroup currentGroup) {
    HashSet<ConstraintAnchor> dependents = this.dependents;
    if (dependents != null) {
      Iterator<ConstraintAnchor> dependentIterator = dependents.iterator();

      while (dependentIterator.hasNext()) {
        ConstraintWidget ownerWidget = dependentIterator.next().owner;
        WidgetLayoutBuilder.addToGroup(ownerWidget, orientation, currentGroups, currentGroup);
      }
    }
  }

  public int getMargin() {
    if (this.hasMargin) {
      return this.margin;
    } else {
      return 0;
    }
  }

  /**
   * Gives 0 when this anchor's owner has visibility 8. Otherwise it gives goneMargin only when one
   * was set and the target's owner has visibility 8, and defaultMargin in every other case. With
   * defaultMargin 16 and goneMargin 4 against such a target the result is 4; if goneMargin is
   * unset it is 16.
   */
  public int getResolvedMargin() {
    if (this.owner.getVisibility() == 8) {
      return 0;
    } else {
      if (this.goneMargin != Integer.MIN_VALUE) {
        ConstraintAnchor targetAnchor = this.target;
        if (targetAnchor != null) {
          if (targetAnchor.owner.getVisibility() == 8) {
            return this.goneMargin;
          }
        }
      }
      return this.defaultMargin;
    }
  }

  /**
   * Maps a side to the opposite side of the same widget, LEFT to right and TOP to bottom and back;
   * center, baseline and NONE anchors give null.
   */
  public final ConstraintAnchor getSideAnchor() {
    switch (type) {
      case CENTER:
      case BASELINE:
      case CENTER_X:
      case CENTER_Y:
      case NONE:
        return null;
      case LEFT:
        return this.owner.right;
      case RIGHT:
        return this.owner.left;
      case TOP:
        return this.owner.bottom;
      case BOTTOM:
        return this.owner.top;
      default:
        throw new AssertionError(this.type.name());
    }
  }

  public ConstraintWidget getOwner() {
    return this.owner;
  }

  public SolverVariable getSolverVariable() {
    return this.solverVariable;
  }

  public ConstraintAnchor getTarget() {
    return this.target;
  }

  public Type getType() {
    return this.type;
  }

  /**
   * True as soon as one dependent's opposite side anchor is itself connected; dependents without
   * an opposite side are passed over, and a null or empty set gives false.
   */
  public boolean hasDependentsConnected() {
    HashSet<ConstraintAnchor> dependents = this.dependents;
    if (dependents == null) {
      return false;
    } else {
      Iterator<ConstraintAnchor> dependentIterator = dependents.iterator();

      ConstraintAnchor dependent;
      do {
        if (!dependentIterator.hasNext()) {
          return false;
        }

        dependent = dependentIterator.next();
      } while (dependent.getSideAnchor() == null || !dependent.getSideAnchor().isConnected());

      return true;
    }
  }

  public boolean hasDependents() {
    HashSet<ConstraintAnchor> dependents = this.dependents;
    if (dependents == null) {
      return false;
    } else {
      return dependents.size() > 0;
    }
  }

  public boolean isMarginSet() {
    return this.hasMargin;
  }

  public boolean isConnected() {
    return this.target != null;
  }

  /**
   * Removes this anchor from its target's dependents and drops that set once it is empty, then
   * returns its own links and margins to their initial values.
   */
  public void reset() {
    ConstraintAnchor targetAnchor = this.target;
    if (targetAnchor != null) {
      HashSet<ConstraintAnchor> targetDependents = targetAnchor.dependents;
      if (targetDependents != null) {
        targetDependents.remove(this);
        if (this.target.dependents.size() == 0) {
          this.target.dependents = null;
        }
      }
    }

    this.dependents = null;
    this.target = null;
    this.defaultMargin = 0;
    this.goneMargin = Integer.MIN_VALUE;
    this.hasMargin = false;
    this.margin = 0;
  }

  public void resetMargin() {
    this.hasMargin = false;
    this.margin = 0;
  }

  @Override
  public String toString() {
    return this.owner.getDebugName() + ":" + this.type.toString();
  }

  public void setMargin(int margin) {
    this.margin = margin;
    this.hasMargin = true;
  }

  /**
   * The first call creates an unrestricted solver variable, and later calls reset that same object
   * instead of replacing it.
   */
  public void setupSolverVariable(Cache linearSystemCache) {
    SolverVariable currentVariable = this.solverVariable;
    if (currentVariable == null) {
      this.solverVariable = new SolverVariable(SolverVariable.Type.UNRESTRICTED, null);
    } else {
      currentVariable.reset();
    }
  }

  /**
   * A null target acts like reset and still reports success. Without forceConnection the pair must
   * pass isValidConnection. The explicit margin from setMargin is left as it is.
   */
  public boolean connect(ConstraintAnchor target, int margin, int goneMargin, boolean forceConnection) {
    if (target == null) {
      this.reset();
      return true;
    } else if (!forceConnection && !this.isValidConnection(target)) {
      return false;
    } else {
      this.target = target;
      if (target.dependents == null) {
        target.dependents = new HashSet<>();
      }

      HashSet<ConstraintAnchor> dependents = this.target.dependents;
      if (dependents != null) {
        dependents.add(this);
      }

      this.defaultMargin = margin;
      this.goneMargin = goneMargin;
      return true;
    }
  }

  /**
   * Anchors of the same type may link, except BASELINE, which needs a baseline on both owners.
   * Across types, CENTER refuses only baseline and center-axis targets, and BASELINE refuses only
   * LEFT and RIGHT. LEFT and RIGHT accept only each other, plus CENTER_X on a Guideline2; TOP and
   * BOTTOM likewise, plus CENTER_Y. So TOP to BOTTOM is valid and LEFT to TOP is not.
   */
  public boolean isValidConnection(ConstraintAnchor target) {
    if (target == null) {
      return false;
    } else {
      Type targetType = target.getType();
      Type currentType = this.type;
      if (targetType == currentType) {
        return currentType != Type.BASELINE || target.getOwner().hasBaseline() && this.getOwner().hasBaseline();
      } else {
        switch (currentType) {
          case CENTER:
            return targetType != Type.BASELINE && targetType != Type.CENTER_X && targetType != Type.CENTER_Y;
          case LEFT:
          case RIGHT:
            boolean isLeftOrRight = targetType == Type.LEFT || targetType == Type.RIGHT;
            if (target.getOwner() instanceof Guideline2) {
              return isLeftOrRight || targetType == Type.CENTER_X;
            }
            return isLeftOrRight;
          case TOP:
          case BOTTOM:
            boolean isTopOrBottom = targetType == Type.TOP || targetType == Type.BOTTOM;
            if (target.getOwner() instanceof Guideline2) {
              return isTopOrBottom || targetType == Type.CENTER_Y;
            }
            return isTopOrBottom;
          case BASELINE:
            return targetType != Type.LEFT && targetType != Type.RIGHT;
          case CENTER_X:
          case CENTER_Y:
          case NONE:
            return false;
          default:
            throw new AssertionError(this.type.name());
        }
      }
    }
  }
}
