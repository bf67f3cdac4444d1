/*
 * Ties the chosen side (left, right, top or bottom) of each included item to the same side of this
 * widget. apply does this with chain constraints in a LinearSystem. createChainRuns links each
 * item's side node to this widget's node and keeps the item nodes in chainRuns. computeRunsSize
 * then reads that list to resolve the side to the smallest (left, top) or largest (right, bottom)
 * item offset. orientation and includeGone pick the side and the items.
 */
package com.belbevio.muse.desktop;

import java.util.ArrayList;

public class ChainWidget extends ItemList {
    // 0 and 1 are horizontal sides, 2 and 3 vertical ones
    private int orientation = 0;
    /**
     * Filled by createChainRuns and read by computeRunsSize; emptied by reset and at the start of
     * each createChainRuns pass.
     */
    private ArrayList<DependencyNode> chainRuns = new ArrayList<>(4);
    /**
     * True lets every item up to count take part; false keeps only items whose isChainable()
     * returns true.
     */
    private boolean includeGone = true;

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public void apply(LinearSystem system) {
        // Slots follow the orientation numbering, 0 left, 1 right, 2 top, 3 bottom, so
        // anchors[orientation] is always the chosen side.
        this.anchors[0] = this.left;
        this.anchors[2] = this.top;
        this.anchors[1] = this.right;
        this.anchors[3] = this.bottom;

        for (int i = 0; i < this.anchors.length; ++i) {
            this.anchors[i].solverNode = system.createObjectVariable(this.anchors[i]);
        }

        if (this.orientation >= 0 && this.orientation < 4) {
            ConstraintAnchor sideAnchor = this.anchors[this.orientation];
            boolean hasMatchConstraint = false;

            // any included widget that stretches along the orientation's axis
            for (int i = 0; i < this.count; ++i) {
                ConstraintWidget widget = this.items[i];
                // Example: with orientation 1 an included item counts only if its horizontal
                // behaviour is MATCH_CONSTRAINT, and its vertical behaviour is ignored.
                if ((this.includeGone || widget.isChainable()) && ((this.orientation == 0 || this.orientation == 1) && widget.getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT || (this.orientation == 2 || this.orientation == 3) && widget.getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT)) {
                    hasMatchConstraint = true;
                    break;
                }
            }

            // When the parent wraps its content along this axis the flag is forced off, so the
            // parent-edge equality below is always added.
            if (this.orientation != 0 && this.orientation != 1) {
                if (this.getParent().getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
                    hasMatchConstraint = false;
                }
            } else {
                if (this.getParent().getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
                    hasMatchConstraint = false;
                }
            }

            for (int i = 0; i < this.count; ++i) {
                ConstraintWidget widget = this.items[i];
                if (this.includeGone || widget.isChainable()) {
                    SolverVariable variable = system.createObjectVariable(widget.anchors[this.orientation]);
                    widget.anchors[this.orientation].solverNode = variable;
                    // Orientations 1 and 3 use the reverse chain constraint and 0 and 2 the
                    // forward one, each from this widget's side variable to the item's.
                    if (this.orientation != 0 && this.orientation != 2) {
                        system.addReverseChainConstraint(sideAnchor.solverNode, variable, hasMatchConstraint);
                    } else {
                        system.addChainConstraint(sideAnchor.solverNode, variable, hasMatchConstraint);
                    }
                }
            }

            // Each case equates the opposite own side with the chosen side at offset 0; with no
            // stretching item it also equates the chosen side with a parent edge: for 0, left with
            // the parent's right; for 1, left with the parent's left.
            if (this.orientation == 0) {
                system.addEquality(this.right.solverNode, this.left.solverNode, 0, 6);
                if (!hasMatchConstraint) {
                    system.addEquality(this.left.solverNode, this.parent.right.solverNode, 0, 5);
                }
            } else if (this.orientation == 1) {
                system.addEquality(this.left.solverNode, this.right.solverNode, 0, 6);
                if (!hasMatchConstraint) {
                    system.addEquality(this.left.solverNode, this.parent.left.solverNode, 0, 5);
                }
            } else if (this.orientation == 2) {
                system.addEquality(this.bottom.solverNode, this.top.solverNode, 0, 6);
                if (!hasMatchConstraint) {
                    system.addEquality(this.top.solverNode, this.parent.bottom.solverNode, 0, 5);
                }
            } else if (this.orientation == 3) {
                system.addEquality(this.top.solverNode, this.bottom.solverNode, 0, 6);
                if (!hasMatchConstraint) {
                    system.addEquality(this.top.solverNode, this.parent.top.solverNode, 0, 5);
                }
            }

        }
    }

    public void setIncludeGone(boolean includeGone) {
        this.includeGone = includeGone;
    }

    @Override
    public boolean isChainable() {
        return true;
    }

    @Override
    public void reset() {
        super.reset();
        this.chainRuns.clear();
    }

    @Override
    public void createChainRuns(int flags) {
        DependencyNode node;
        DependencyNode widgetNode;
        // Runs are built only when the parent is a ChainContainer with flag 2; otherwise chainRuns
        // keeps the previous pass's nodes, and any other parent type fails the cast.
        if (this.parent != null && ((ChainContainer) this.parent).hasFlag(2)) {
            switch (this.orientation) {
                case 0:
                    node = this.left.dimension();
                    break;
                case 1:
                    node = this.right.dimension();
                    break;
                case 2:
                    node = this.top.dimension();
                    break;
                case 3:
                    node = this.bottom.dimension();
                    break;
                default:
                    return;
            }

            // The chosen side's node is given type 5, and both nodes of the other axis are
            // connected to no target at offset 0.
            node.setType(5);
            switch (this.orientation) {
                case 0:
                case 1:
                    this.top.dimension().connect(null, 0.0F);
                    this.bottom.dimension().connect(null, 0.0F);
                    break;
                default:
                    this.left.dimension().connect(null, 0.0F);
                    this.right.dimension().connect(null, 0.0F);
            }

            // Cleared before refilling so a second pass does not list the same item nodes twice.
            this.chainRuns.clear();

            for (int i = 0; i < this.count; ++i) {
                ConstraintWidget widget = this.items[i];
                if (this.includeGone || widget.isChainable()) {
                    switch (this.orientation) {
                        case 0:
                            widgetNode = widget.left.dimension();
                            break;
                        case 1:
                            widgetNode = widget.right.dimension();
                            break;
                        case 2:
                            widgetNode = widget.top.dimension();
                            break;
                        case 3:
                            widgetNode = widget.bottom.dimension();
                            break;
                        default:
                            widgetNode = null;
                    }

                    if (widgetNode != null) {
                        this.chainRuns.add(widgetNode);
                        widgetNode.connectWithOffset(node);
                    }
                }
            }

        }
    }

    @Override
    public void computeRunsSize() {
        // Float.MAX_VALUE for left and top so any real offset is smaller; 0 for right and bottom,
        // so an offset must exceed 0 to be picked.
        float offset = Float.MAX_VALUE;
        DependencyNode node;
        switch (this.orientation) {
            case 0:
                node = this.left.dimension();
                break;
            case 1:
                node = this.right.dimension();
                offset = 0.0F;
                break;
            case 2:
                node = this.top.dimension();
                break;
            case 3:
                node = this.bottom.dimension();
                offset = 0.0F;
                break;
            default:
                return;
        }

        // With no runs the loop is skipped and the node resolves with a null target and the start
        // offset.
        int size = this.chainRuns.size();
        DependencyNode target = null;

        // smallest offset for left/top, largest for right/bottom
        for (int i = 0; i < size; ++i) {
            DependencyNode run = this.chainRuns.get(i);
            // One unresolved item run stops the whole method before this widget's node is changed.
            if (run.resolved != 1) {
                return;
            }

            // Example: offsets 40, 12, 25 give 12 for left or top and 40 for right or bottom;
            // comparisons are strict, so a tie keeps the earlier run's target.
            if (this.orientation != 0 && this.orientation != 2) {
                if (run.resolvedOffset > offset) {
                    offset = run.resolvedOffset;
                    target = run.resolvedTarget;
                }
            } else if (run.resolvedOffset < offset) {
                offset = run.resolvedOffset;
                target = run.resolvedTarget;
            }
        }

        if (LinearSystem.getMetrics() != null) {
            ++LinearSystem.getMetrics().solveCount;
        }

        // The chosen side resolves to the winning target and offset, then the opposite side is
        // connected to the same pair.
        node.resolvedTarget = target;
        node.resolvedOffset = offset;
        node.resolve();
        switch (this.orientation) {
            case 0:
                this.right.dimension().connect(target, offset);
                break;
            case 1:
                this.left.dimension().connect(target, offset);
                break;
            case 2:
                this.bottom.dimension().connect(target, offset);
                break;
            case 3:
                this.top.dimension().connect(target, offset);
                break;
            default:
                return;
        }
    }
}
