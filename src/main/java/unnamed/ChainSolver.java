/*
 * Turns chains of linked widgets into constraints of a LinearSystem, one orientation per call.
 * applyChain picks the container's horizontal or vertical chain runs, defines each run and hands
 * the ones its widget filter admits to applyChainElement. That method links every widget to its
 * predecessor, then bounds the chain's end, shares space among weighted match-constraint widgets,
 * and finally places the visible widgets according to the head's chain style: packed with a bias,
 * spread, or spread inside. The anchor slots offset and offset + 1 hold a widget's begin and end
 * anchors in the chosen orientation.
 */
package unnamed;

import androidx.constraintlayout.core.ArrayRow;
import androidx.constraintlayout.core.SolverVariable;
import java.util.ArrayList;

public class ChainSolver {
    public static void applyChain(WidgetContainer container, LinearSystem system, ArrayList<ConstraintWidget> widgets, int orientation) {
        ChainRun[] chainRuns;
        int runCount;
        int offset = 0;
        if (orientation == 0) {
            runCount = container.mHorizontalRunCount;
            chainRuns = container.mHorizontalRuns;
        } else {
            // Offset 2 selects anchor slots 2 and 3 for the vertical pass, while offset 0 keeps
            // slots 0 and 1 for the horizontal pass.
            offset = 2;
            runCount = container.mVerticalRunCount;
            chainRuns = container.mVerticalRuns;
        }
        for (int index = 0; index < runCount; index++) {
            ChainRun chainRun = chainRuns[index];
            // define() is called on every run, including runs that the filter then skips.
            chainRun.define();
            // Without a filter every chain is applied, otherwise only chains whose first widget is listed
            if (widgets == null || widgets.contains(chainRun.first)) {
                applyChainElement(container, system, orientation, offset, chainRun);
            }
        }
    }

    /**
     * Reads the endpoints, visible endpoints, match widgets and weights stored on the run;
     * applyChain calls define() on the run before passing it here. The head widget supplies both
     * the chain style and the bias.
     */
    public static void applyChainElement(WidgetContainer constraintWidgetContainer, LinearSystem linearSystem, int orientation, int offset, ChainRun chainRun) {
        ConstraintWidget first = chainRun.first;
        ConstraintWidget last = chainRun.last;
        ConstraintWidget firstVisible = chainRun.firstVisible;
        ConstraintWidget lastVisible = chainRun.lastVisible;
        ConstraintWidget head = chainRun.head;
        float totalWeight = chainRun.totalWeight;
        ConstraintWidget firstMatchConstraintsWidget = chainRun.firstMatchConstraintsWidget;
        ConstraintWidget lastMatchConstraintsWidget = chainRun.lastMatchConstraintsWidget;
        // In a wrap-content container, extra inequalities keep each widget inside the container
        // and push the container's end past the chain.
        boolean isWrapContent = constraintWidgetContainer.mDimensionBehaviours[orientation] == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
        boolean isChainSpread;
        boolean isChainSpreadInside;
        boolean isChainPacked;
        // Head styles 0, 1 and 2 select spread, spread inside and packed. Any other value selects
        // none of them, which leaves only the linking steps, plus bias centering when just one
        // widget is visible.
        if (orientation == 0) {
            isChainSpread = head.horizontalChainStyle == 0;
            isChainSpreadInside = head.horizontalChainStyle == 1;
            isChainPacked = head.horizontalChainStyle == 2;
        } else {
            isChainSpread = head.verticalChainStyle == 0;
            isChainSpreadInside = head.verticalChainStyle == 1;
            isChainPacked = head.verticalChainStyle == 2;
        }

        // Connect each widget of the chain to its predecessor
        boolean done = false;
        ConstraintWidget widget = first;
        while (!done) {
            ConstraintWidget next = null;
            ConstraintAnchor begin = widget.listAnchors[offset];
            // Packed chains tie the first widget and the first visible widget with strength 1 and
            // every later widget with 8. Other chains use 4, raised to 5 for spread-only
            // match-constraint widgets.
            int strength = isChainPacked ? 1 : 4;
            int margin = begin.getResolvedMargin();
            boolean isSpreadOnly = widget.mDimensionBehaviours[orientation] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && widget.matchConstraintDefault[orientation] == 0;
            // For every widget except the first, the gap adds the target anchor's own margin. For
            // example, 8 on this anchor plus 16 on its target gives 24.
            if (begin.target != null && widget != first) {
                margin += begin.target.getResolvedMargin();
            }
            if (isChainPacked && widget != first && widget != firstVisible) {
                strength = 8;
            }
            if (begin.target != null) {
                // A lower bound keeps the widget from starting before its target plus the margin.
                // The first visible widget gets strength 6 and every other widget gets 8.
                if (widget == firstVisible) {
                    linearSystem.addGreaterThan(begin.solverVariable, begin.target.solverVariable, margin, 6);
                } else {
                    linearSystem.addGreaterThan(begin.solverVariable, begin.target.solverVariable, margin, 8);
                }
                if (isSpreadOnly && !isChainPacked) {
                    strength = 5;
                }
                // The first visible widget of a packed chain that sits in a barrier gets strength
                // 5 for the equality instead of its strength of 1.
                int equalityStrength = widget == firstVisible && isChainPacked && widget.isInBarrier(orientation) ? 5 : strength;
                linearSystem.addEquality(begin.solverVariable, begin.target.solverVariable, margin, equalityStrength);
            }
            if (isWrapContent) {
                // visibility 8 means the widget is gone
                if (widget.getVisibility() != 8 && widget.mDimensionBehaviours[orientation] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                    // A visible match-constraint widget's end may not fall before its start, so
                    // its size stays non-negative while the container wraps.
                    linearSystem.addGreaterThan(widget.listAnchors[offset + 1].solverVariable, widget.listAnchors[offset].solverVariable, 0, 5);
                }
                // Every widget, including gone ones, must start at or after the container's start.
                linearSystem.addGreaterThan(widget.listAnchors[offset].solverVariable, constraintWidgetContainer.listAnchors[offset].solverVariable, 0, 8);
            }
            // The next widget joins the walk only when the link runs both ways: this end anchor
            // targets it, and its begin anchor targets back to this widget. Otherwise the walk
            // stops here.
            ConstraintAnchor nextTarget = widget.listAnchors[offset + 1].target;
            if (nextTarget != null) {
                ConstraintWidget candidate = nextTarget.owner;
                if (candidate.listAnchors[offset].target != null && candidate.listAnchors[offset].target.owner == widget) {
                    next = candidate;
                }
            }
            if (next != null) {
                widget = next;
            } else {
                done = true;
            }
        }

        // The last visible end must stay at or before the last widget's end target minus its
        // margin, with strength 6. When that end targets the container, an equality is added as
        // well: strength 5 for spread-only match constraints outside packed chains, 4 for packed
        // chains.
        if (lastVisible != null && last.listAnchors[offset + 1].target != null) {
            ConstraintAnchor end = lastVisible.listAnchors[offset + 1];
            boolean isSpreadOnly = lastVisible.mDimensionBehaviours[orientation] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && lastVisible.matchConstraintDefault[orientation] == 0;
            if (isSpreadOnly && !isChainPacked && end.target.owner == constraintWidgetContainer) {
                linearSystem.addEquality(end.solverVariable, end.target.solverVariable, -end.getResolvedMargin(), 5);
            } else if (isChainPacked && end.target.owner == constraintWidgetContainer) {
                linearSystem.addEquality(end.solverVariable, end.target.solverVariable, -end.getResolvedMargin(), 4);
            }
            linearSystem.addLowerThan(end.solverVariable, last.listAnchors[offset + 1].target.solverVariable, -end.getResolvedMargin(), 6);
        }
        if (isWrapContent) {
            // While wrapping, the container's end lies at least the last widget's end margin past
            // that widget's end.
            linearSystem.addGreaterThan(constraintWidgetContainer.listAnchors[offset + 1].solverVariable, last.listAnchors[offset + 1].solverVariable, last.listAnchors[offset + 1].getResolvedMargin(), 8);
        }

        // Distribute the space between weighted match-constraint widgets
        ArrayList<ConstraintWidget> weightedWidgets = chainRun.weightedMatchWidgets;
        if (weightedWidgets != null) {
            int size = weightedWidgets.size();
            // A single weighted widget has nothing to share with, so rows are built only for two
            // or more.
            if (size > 1) {
                // When weights are undefined and none are complex, each match widget counts as 1
                // and the total becomes matchCount; for example, three such widgets share a total
                // of 3.
                float totalWeights = chainRun.hasUndefinedWeights && !chainRun.hasComplexMatchWeights ? chainRun.matchCount : totalWeight;
                ConstraintWidget lastMatch = null;
                float lastWeight = 0.0f;
                for (int index = 0; index < size; index++) {
                    ConstraintWidget match = weightedWidgets.get(index);
                    float weight = match.weights[orientation];
                    // With complex weights, a negative weight fixes the widget's end to its begin
                    // with strength 4 and skips sharing. Without complex weights it counts as a
                    // weight of 1.
                    if (weight < 0.0f) {
                        if (chainRun.hasComplexMatchWeights) {
                            linearSystem.addEquality(match.listAnchors[offset + 1].solverVariable, match.listAnchors[offset].solverVariable, 0, 4);
                            continue;
                        }
                        weight = 1.0f;
                    }
                    // A zero weight collapses the widget, setting its end equal to its begin with
                    // strength 8, and it is left out of the chain of rows.
                    if (weight == 0.0f) {
                        linearSystem.addEquality(match.listAnchors[offset + 1].solverVariable, match.listAnchors[offset].solverVariable, 0, 8);
                    } else {
                        // Each nonzero-weight widget after the first gets one row that ties its
                        // size to the previous such widget through both weights and the total. For
                        // example, weights 1, 0, 2 produce a single row between the first and
                        // third widgets.
                        if (lastMatch != null) {
                            SolverVariable lastBegin = lastMatch.listAnchors[offset].solverVariable;
                            SolverVariable lastEnd = lastMatch.listAnchors[offset + 1].solverVariable;
                            SolverVariable matchBegin = match.listAnchors[offset].solverVariable;
                            SolverVariable matchEnd = match.listAnchors[offset + 1].solverVariable;
                            ArrayRow row = linearSystem.createRow();
                            row.createRowEqualMatchDimensions(lastWeight, totalWeights, weight, lastBegin, lastEnd, matchBegin, matchEnd);
                            linearSystem.addConstraint(row);
                        }
                        lastWeight = weight;
                        lastMatch = match;
                    }
                }
            }
        }

        if (firstVisible != null && (firstVisible == lastVisible || isChainPacked)) {
            // Packed chain (or a single visible widget): center the whole chain using the bias
            ConstraintAnchor begin = first.listAnchors[offset];
            ConstraintAnchor end = last.listAnchors[offset + 1];
            SolverVariable beginTarget = begin.target != null ? begin.target.solverVariable : null;
            SolverVariable endTarget = end.target != null ? end.target.solverVariable : null;
            ConstraintAnchor firstAnchor = firstVisible.listAnchors[offset];
            // From here end refers to the last visible widget's anchor, while endTarget remains
            // the last widget's target.
            if (lastVisible != null) {
                end = lastVisible.listAnchors[offset + 1];
            }
            // Centering needs both outer targets, so a chain open at either end gets no bias
            // constraint. Margins come from the visible ends, so gone end widgets add none of
            // theirs.
            if (beginTarget != null && endTarget != null) {
                float bias = orientation == 0 ? head.horizontalBiasPercent : head.verticalBiasPercent;
                int beginMargin = firstAnchor.getResolvedMargin();
                int endMargin = end.getResolvedMargin();
                linearSystem.addCentering(firstAnchor.solverVariable, beginTarget, beginMargin, bias, endTarget, end.solverVariable, endMargin, 7);
            }
        } else if (isChainSpread && firstVisible != null) {
            int matchCount = chainRun.matchCount;
            // When every widget is a match constraint (matchCount above zero and equal to
            // widgetsCount), each centering uses strength 8 instead of 5.
            boolean applyFixedEquality = matchCount > 0 && chainRun.widgetsCount == matchCount;
            ConstraintWidget previousVisible = firstVisible;
            ConstraintWidget nextWidget;
            // Walks the visible widgets starting from firstVisible and centers each one at 0.5
            // between the previous visible end and the next visible begin.
            for (ConstraintWidget current = previousVisible; current != null; current = nextWidget) {
                // skip gone widgets
                for (nextWidget = current.nextChainWidget[orientation]; nextWidget != null && nextWidget.getVisibility() == 8; nextWidget = nextWidget.nextChainWidget[orientation]) {
                }
                // Only the last visible widget may lack a next visible widget and still be
                // centered.
                if (nextWidget != null || current == lastVisible) {
                    ConstraintAnchor beginAnchor = current.listAnchors[offset];
                    SolverVariable beginVariable = beginAnchor.solverVariable;
                    SolverVariable beginTarget = beginAnchor.target != null ? beginAnchor.target.solverVariable : null;
                    // Later widgets are measured from the previous visible widget's end. The first
                    // visible widget is measured from the first widget's begin target, so a
                    // leading gone widget is bridged.
                    if (previousVisible != current) {
                        beginTarget = previousVisible.listAnchors[offset + 1].solverVariable;
                    } else if (current == firstVisible) {
                        if (first.listAnchors[offset].target != null) {
                            beginTarget = first.listAnchors[offset].target.solverVariable;
                        } else {
                            beginTarget = null;
                        }
                    }
                    int beginMargin = beginAnchor.getResolvedMargin();
                    int endMargin = current.listAnchors[offset + 1].getResolvedMargin();
                    ConstraintAnchor nextAnchor;
                    SolverVariable endTarget;
                    if (nextWidget != null) {
                        nextAnchor = nextWidget.listAnchors[offset];
                        endTarget = nextAnchor.solverVariable;
                    } else {
                        // After the last visible widget, the end side uses whatever the last
                        // widget's end anchor targets.
                        nextAnchor = last.listAnchors[offset + 1].target;
                        endTarget = nextAnchor != null ? nextAnchor.solverVariable : null;
                    }
                    SolverVariable endVariable = current.listAnchors[offset + 1].solverVariable;
                    if (nextAnchor != null) {
                        endMargin += nextAnchor.getResolvedMargin();
                    }
                    // This adds the previous visible end margin to this begin margin; for example,
                    // 8 and 16 give 24. The first visible widget uses only its own begin margin.
                    int centerMargin = beginMargin + previousVisible.listAnchors[offset + 1].getResolvedMargin();
                    if (beginVariable != null && beginTarget != null && endTarget != null && endVariable != null) {
                        if (current == firstVisible) {
                            centerMargin = firstVisible.listAnchors[offset].getResolvedMargin();
                        }
                        // The last visible widget uses only its own end margin, while the others
                        // also add the next anchor's margin.
                        linearSystem.addCentering(beginVariable, beginTarget, centerMargin, 0.5f, endTarget, endVariable, current == lastVisible ? lastVisible.listAnchors[offset + 1].getResolvedMargin() : endMargin, applyFixedEquality ? 8 : 5);
                    }
                }
                // A gone widget never becomes previousVisible, so the next gap spans over it.
                if (current.getVisibility() == 8) {
                    current = previousVisible;
                }
                previousVisible = current;
            }
        } else if (isChainSpreadInside && firstVisible != null) {
            // In spread inside, only the interior visible widgets are centered between their
            // neighbours, with strength 8 when all widgets are match constraints and 4 otherwise.
            // The outer visible widgets are pinned to the chain's ends afterwards.
            int matchCount = chainRun.matchCount;
            boolean applyFixedEquality = matchCount > 0 && chainRun.widgetsCount == matchCount;
            ConstraintWidget previousVisible = firstVisible;
            ConstraintWidget nextWidget;
            for (ConstraintWidget current = previousVisible; current != null; current = nextWidget) {
                // skip gone widgets
                for (nextWidget = current.nextChainWidget[orientation]; nextWidget != null && nextWidget.getVisibility() == 8; nextWidget = nextWidget.nextChainWidget[orientation]) {
                }
                if (current != firstVisible && current != lastVisible && nextWidget != null) {
                    // Clearing nextWidget when it is the last visible widget also ends the loop
                    // after this widget, because the loop advances to nextWidget.
                    if (nextWidget == lastVisible) {
                        nextWidget = null;
                    }
                    ConstraintAnchor beginAnchor = current.listAnchors[offset];
                    SolverVariable beginVariable = beginAnchor.solverVariable;
                    SolverVariable beginTarget = beginAnchor.target != null ? beginAnchor.target.solverVariable : null;
                    beginTarget = previousVisible.listAnchors[offset + 1].solverVariable;
                    int beginMargin = beginAnchor.getResolvedMargin();
                    int endMargin = current.listAnchors[offset + 1].getResolvedMargin();
                    ConstraintAnchor nextAnchor;
                    SolverVariable endTarget;
                    SolverVariable endVariable;
                    if (nextWidget != null) {
                        nextAnchor = nextWidget.listAnchors[offset];
                        endTarget = nextAnchor.solverVariable;
                        // When an interior widget follows, the end side spans its begin anchor and
                        // whatever that anchor targets.
                        endVariable = nextAnchor.target != null ? nextAnchor.target.solverVariable : null;
                    } else {
                        nextAnchor = lastVisible.listAnchors[offset];
                        if (nextAnchor != null) {
                            endTarget = nextAnchor.solverVariable;
                        } else {
                            endTarget = null;
                        }
                        endVariable = current.listAnchors[offset + 1].solverVariable;
                    }
                    if (nextAnchor != null) {
                        endMargin += nextAnchor.getResolvedMargin();
                    }
                    int centerMargin = previousVisible.listAnchors[offset + 1].getResolvedMargin() + beginMargin;
                    int strength = applyFixedEquality ? 8 : 4;
                    if (beginVariable != null && beginTarget != null && endTarget != null && endVariable != null) {
                        linearSystem.addCentering(beginVariable, beginTarget, centerMargin, 0.5f, endTarget, endVariable, endMargin, strength);
                    }
                }
                // Gone widgets are never taken as previousVisible.
                if (current.getVisibility() != 8) {
                    previousVisible = current;
                }
            }
            // With two or more visible widgets, the first visible start and the last visible end
            // are fixed to the chain's targets at their margins. A single visible widget is
            // instead centered at 0.5, which needs both targets.
            ConstraintAnchor begin = firstVisible.listAnchors[offset];
            ConstraintAnchor beginTarget = first.listAnchors[offset].target;
            ConstraintAnchor end = lastVisible.listAnchors[offset + 1];
            ConstraintAnchor endTarget = last.listAnchors[offset + 1].target;
            if (beginTarget != null) {
                if (firstVisible != lastVisible) {
                    linearSystem.addEquality(begin.solverVariable, beginTarget.solverVariable, begin.getResolvedMargin(), 5);
                } else if (endTarget != null) {
                    linearSystem.addCentering(begin.solverVariable, beginTarget.solverVariable, begin.getResolvedMargin(), 0.5f, end.solverVariable, endTarget.solverVariable, end.getResolvedMargin(), 5);
                }
            }
            if (endTarget != null && firstVisible != lastVisible) {
                linearSystem.addEquality(end.solverVariable, endTarget.solverVariable, -end.getResolvedMargin(), 5);
            }
        }

        // For spread and spread-inside chains with distinct visible ends, the visible span is also
        // centered at 0.5 between the chain's targets with strength 5.
        if ((isChainSpread || isChainSpreadInside) && firstVisible != null && firstVisible != lastVisible) {
            ConstraintAnchor begin = firstVisible.listAnchors[offset];
            // When lastVisible is null, the first visible widget serves as both ends.
            if (lastVisible == null) {
                lastVisible = firstVisible;
            }
            ConstraintAnchor end = lastVisible.listAnchors[offset + 1];
            SolverVariable beginTarget = begin.target != null ? begin.target.solverVariable : null;
            SolverVariable endTarget = end.target != null ? end.target.solverVariable : null;
            // If trailing widgets are gone, the end target comes from the last widget rather than
            // from the last visible one.
            if (last != lastVisible) {
                ConstraintAnchor lastEndTarget = last.listAnchors[offset + 1].target;
                endTarget = lastEndTarget != null ? lastEndTarget.solverVariable : null;
            }
            if (firstVisible == lastVisible) {
                begin = firstVisible.listAnchors[offset];
                end = firstVisible.listAnchors[offset + 1];
            }
            if (beginTarget != null && endTarget != null) {
                int beginMargin = begin.getResolvedMargin();
                int endMargin = lastVisible.listAnchors[offset + 1].getResolvedMargin();
                linearSystem.addCentering(begin.solverVariable, beginTarget, beginMargin, 0.5f, endTarget, end.solverVariable, endMargin, 5);
            }
        }
    }
}
