/*
 * Models a guideline widget that exposes one anchor, chosen by orientation, and places it from the
 * parent's begin edge, its end edge or a fraction of the parent. The constructor and
 * setOrientation fill both inherited anchor collections with that single anchor, so every lookup
 * through them reaches it. The three setters keep only one of beginOffset, endOffset and percent
 * active. addToSolver checks them in that order and adds matching terms to the LinearSystem.
 * O00000Oo(int) applies the same choice to anchor pairs without the solver, and
 * O00000Oo(LinearSystem) reads the solved position back.
 */
package com.belbevio.muse.desktop;

import java.util.ArrayList;

public class Guideline extends ConstraintWidget {

    /**
     * The value -1 marks each of these three fields as unset; each setter leaves exactly one of
     * them set.
     */
    protected float percent = -1;
    protected int beginOffset = -1;
    protected int endOffset = -1;
    /**
     * Starts as O0000oO0, which is the anchor setOrientation picks for orientation 0, so it
     * matches the default orientation below.
     */
    private ConstraintAnchor anchor = O0000oO0;
    // 0: horizontal, 1: vertical
    private int orientation = 0;
    /**
     * Passed unchanged to LinearSystem.O000000o, only in the percent branch of addToSolver.
     */
    private boolean relative = false;

    private int minimumPosition = 0;

    private DesktopPlaceholder resolutionAnchor = new DesktopPlaceholder();

    private int margin = 8;

    public Guideline() {
        super();
        // The inherited contents are replaced, so O00oOooO holds only this guideline's anchor.
        O00oOooO.clear();
        O00oOooO.add(anchor);
        final int originSize = O0000ooo.length;
        // Every slot of O0000ooo points to the same anchor, whatever the array's length.
        for (int i = 0; i < originSize; i++) {
            O0000ooo[i] = anchor;
        }
    }

    @Override
    public ConstraintAnchor getAnchor(ConstraintAnchor.Type anchorType) {
        // Only sides along the orientation map to the anchor: orientation 1 answers LEFT and
        // RIGHT, and orientation 0 answers TOP and BOTTOM. A mismatched side, such as LEFT on
        // orientation 0, breaks out of the switch and reaches the AssertionError carrying the type
        // name, while center, baseline and NONE give null.
        switch (anchorType) {
            case LEFT:
            case RIGHT:
                if (orientation == 1) {
                    return anchor;
                }
                break;
            case TOP:
            case BOTTOM:
                if (orientation == 0) {
                    return anchor;
                }
                break;
            case BASELINE:
            case CENTER:
            case CENTER_X:
            case CENTER_Y:
            case NONE:
                return null;
            default:
                break;
        }
        throw new AssertionError(anchorType.name());
    }

    public void setOrientation(int orientation) {
        // Returning early leaves the anchor collections untouched when the orientation does not
        // change.
        if (this.orientation == orientation) {
            return;
        }
        this.orientation = orientation;
        // Rebuilt exactly as in the constructor, so no collection still refers to the previous
        // anchor.
        O00oOooO.clear();
        if (this.orientation == 1) {
            anchor = O0000o;
        } else {
            anchor = O0000oO0;
        }
        O00oOooO.add(anchor);
        final int originSize = O0000ooo.length;
        for (int i = 0; i < originSize; i++) {
            O0000ooo[i] = anchor;
        }
    }

    @Override
    public void addToSolver(LinearSystem system) {
        ConstraintWidgetContainer parent = (ConstraintWidgetContainer) O0000Oo();
        // Without a parent there are no edges to measure from, so no terms are added.
        if (parent == null) {
            return;
        }

        // LEFT and RIGHT serve orientation 1; for orientation 0 the block below swaps in TOP and
        // BOTTOM.
        ConstraintAnchor begin = parent.getAnchor(ConstraintAnchor.Type.LEFT);
        ConstraintAnchor end = parent.getAnchor(ConstraintAnchor.Type.RIGHT);

        // True only when O000O00o exists and its O00oOooo entry for this axis is WRAP_CONTENT:
        // index 0 for orientation 1, index 1 for orientation 0.
        boolean parentAlive = O000O00o != null ? O000O00o.O00oOooo[0] == DimensionBehaviour.WRAP_CONTENT : false;

        if (orientation == 0) {
            begin = parent.getAnchor(ConstraintAnchor.Type.TOP);
            end = parent.getAnchor(ConstraintAnchor.Type.BOTTOM);
            parentAlive = O000O00o != null ? O000O00o.O00oOooo[1] == DimensionBehaviour.WRAP_CONTENT : false;
        }
        // The branches exclude one another and are checked as begin, then end, then percent; with
        // none of them set, nothing is added.
        if (beginOffset != -1) {
            SolverVariable guide = system.O000000o(anchor);
            system.O00000o0(guide,
                    system.O000000o(begin), beginOffset,
                    6);
            // With a wrap-content parent, one extra term with 0 and 5 links the parent's end
            // variable to the guide.
            if (parentAlive) {
                system.O000000o(system.O000000o(end),
                        guide, 0, 5);
            }
        } else if (endOffset != -1) {
            SolverVariable guide = system.O000000o(anchor);
            SolverVariable parentEnd = system.O000000o(end);
            // The offset is negated so that it counts back from the end: an endOffset of 16 passes
            // -16.
            system.O00000o0(guide,
                    parentEnd, -endOffset,
                    6);
            // Under wrap-content, terms are added on both sides: the guide against the parent's
            // begin, and the parent's end against the guide.
            if (parentAlive) {
                system.O000000o(guide,
                        system.O000000o(begin), 0, 5);
                system.O000000o(parentEnd,
                        guide, 0, 5);
            }
        } else if (percent != -1) {
            SolverVariable guide = system.O000000o(anchor);
            SolverVariable parentBegin = system.O000000o(begin);
            SolverVariable parentEnd = system.O000000o(end);
            // The static LinearSystem.O000000o builds the percent term from both parent edges,
            // percent and relative, and the term is then added to the system.
            system.O000000o(
                    LinearSystem.O000000o(
                            system,
                            guide,
                            parentBegin,
                            parentEnd,
                            percent,
                            relative));
        }
    }

    @Override
    public boolean O000000o() {
        return true;
    }

    /**
     * Sets positions without the solver, and size is never read. For orientation 1, O0000oO0 and
     * O0000oOO follow the parent's O0000oO0 at offset 0. O0000o and O0000oO take their offset from
     * beginOffset, from -endOffset or from percent. Orientation 0 swaps the roles of the two
     * pairs.
     */
    @Override
    public void O00000Oo(int size) {
        // With no parent there are no reference anchors, so nothing is set.
        ConstraintWidget p = O0000Oo();
        if (p == null) {
            return;
        }

        if (getOrientation() == 1) {
            O0000oO0.O000000o().O000000o(1,
                    p.O0000oO0.O000000o(), 0);
            O0000oOO.O000000o().O000000o(1,
                    p.O0000oO0.O000000o(), 0);
            if (beginOffset != -1) {
                O0000o.O000000o().O000000o(1,
                        p.O0000o.O000000o(), beginOffset);
                O0000oO.O000000o().O000000o(1,
                        p.O0000o.O000000o(), beginOffset);
            } else if (endOffset != -1) {
                O0000o.O000000o().O000000o(1,
                        p.O0000oO.O000000o(), -endOffset);
                O0000oO.O000000o().O000000o(1,
                        p.O0000oO.O000000o(), -endOffset);
            } else if (percent != -1
                    && p.O000O0o0() == DimensionBehaviour.FIXED) {

                // Percent applies only when the parent's O000O0o0() is FIXED; otherwise this pair
                // is left unchanged. The cast truncates, so a percent of 0.333 on 100 gives 33.
                int offset = (int) (p.O000O0OO * percent);
                O0000o.O000000o().O000000o(1,
                        p.O0000o.O000000o(), offset);
                O0000oO.O000000o().O000000o(1,
                        p.O0000o.O000000o(), offset);
            }
        } else {
            O0000o.O000000o().O000000o(1,
                    p.O0000o.O000000o(), 0);
            O0000oO.O000000o().O000000o(1,
                    p.O0000o.O000000o(), 0);
            if (beginOffset != -1) {
                O0000oO0.O000000o().O000000o(1,
                        p.O0000oO0.O000000o(), beginOffset);
                O0000oOO.O000000o().O000000o(1,
                        p.O0000oO0.O000000o(), beginOffset);
            } else if (endOffset != -1) {
                O0000oO0.O000000o().O000000o(1,
                        p.O0000oOO.O000000o(), -endOffset);
                O0000oOO.O000000o().O000000o(1,
                        p.O0000oOO.O000000o(), -endOffset);
            } else if (percent != -1
                    && p.O000O0o() == DimensionBehaviour.FIXED) {

                // The same rule uses O000O0Oo and O000O0o() here: 0.5 on 301 gives 150.
                int offset = (int) (p.O000O0Oo * percent);
                O0000oO0.O000000o().O000000o(1,
                        p.O0000oO0.O000000o(), offset);
                O0000oOO.O000000o().O000000o(1,
                        p.O0000oO0.O000000o(), offset);
            }
        }
    }

    /**
     * Copies the solved anchor position back. Orientation 1 passes it to O00000oo and the parent's
     * O0000o() to O0000Oo0. Orientation 0 passes it to O0000O0o and the parent's O0000o0O() to
     * O0000OOo. In both cases the other two values are set to 0.
     */
    @Override
    public void O00000Oo(LinearSystem system) {
        if (O0000Oo() == null) {
            return;
        }
        int position = system.O00000Oo(anchor);
        if (orientation == 1) {
            O00000oo(position);
            O0000O0o(0);
            O0000Oo0(O0000Oo().O0000o());
            O0000OOo(0);
        } else {
            O00000oo(0);
            O0000O0o(position);
            O0000OOo(O0000Oo().O0000o0O());
            O0000Oo0(0);
        }
    }

    /**
     * Each setter ignores values of -1 or less and clears the other two modes, so the latest
     * accepted call decides the mode.
     */
    public void setGuidePercent(float value) {
        if (value > -1) {
            percent = value;
            beginOffset = -1;
            endOffset = -1;
        }
    }

    public void setGuideBegin(int value) {
        if (value > -1) {
            percent = -1;
            beginOffset = value;
            endOffset = -1;
        }
    }

    public void setGuideEnd(int value) {
        if (value > -1) {
            percent = -1;
            beginOffset = -1;
            endOffset = value;
        }
    }

    /**
     * Returns the O00oOooO list itself rather than a copy; it holds only the anchor.
     */
    @Override
    public ArrayList<ConstraintAnchor> O000O0OO() {
        return O00oOooO;
    }

    public int getOrientation() {
        return orientation;
    }
}
