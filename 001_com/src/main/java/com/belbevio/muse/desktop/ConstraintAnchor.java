/*
 * Models one attachment point on a widget: its fixed type and owner, plus an optional target
 * anchor with a margin, a gone margin and a strength. isConnectionAllowed decides which anchor
 * types may be joined, and connect uses that check unless forced, or clears the link when given
 * null. getMarginValue chooses between margin, goneMargin and 0 by comparing O0000OoO() on the
 * owner and on the target's owner with View.GONE. The constructor creates a solver variable, and
 * createSolverNode creates or reuses a solver node.
 */
package com.belbevio.muse.desktop;

import android.view.View;

/**
 * ConstraintAnchor represents a single anchor for a widget.
 */
public class ConstraintAnchor {

    public enum ResolutionType {
        RELAXED,
        STRICT
    }

    public enum Strength {
        NONE,
        STRONG,
        WEAK
    }


    /**
     * Assigned only in the constructor, so every anchor keeps one variable for its whole life;
     * reset calls O00000Oo on it instead of replacing it.
     */
    private bf solverVariable;

    /**
     * Stays null until createSolverNode runs, so getSolverNode can return null before then.
     */
    av solverNode;

    /**
     * connect stores only positive values here and turns any value of 0 or below into 0.
     */
    public int margin = 0;
    /**
     * A value of -1 means no gone margin, because getMarginValue uses this field only when it is
     * above -1.
     */
    int goneMargin = -1;

    public enum Type {
        NONE,
        LEFT,
        TOP,
        RIGHT,
        BOTTOM,
        BASELINE,
        CENTER,
        CENTER_X,
        CENTER_Y;
    }

    /**
     * Starts as NONE. connect(null) sets NONE again, but reset sets STRONG.
     */
    private Strength strength = Strength.NONE;
    private ResolutionType resolutionType = ResolutionType.RELAXED;

    final az owner;
    final Type type;

    ConstraintAnchor target;

    /**
     * Holds the connectionCreator argument of connect; connect(null) sets it to 2 and reset sets
     * it to 0.
     */
    private int connectionMargin = 0;
    public ConstraintAnchor(az owner, Type type) {
        this.solverVariable = new bf(this);
        this.owner = owner;
        this.type = type;
    }

    public bf getSolverVariable() {
        return solverVariable;
    }

    /**
     * The first call builds the node with av.a.UNRESTRICTED and a null second argument. Later
     * calls keep that node and call O00000Oo on it.
     */
    public void createSolverNode(aq pool) {
        if (solverNode == null) {
            solverNode = new av(av.a.UNRESTRICTED, null);
        } else {
            solverNode.O00000Oo();
        }
    }

    /**
     * Two anchors of the same type may always be joined, except BASELINE, which also needs
     * O00oOooO() to be true on both owners. Any other pairing is decided by this anchor's type.
     * For example, LEFT to RIGHT is allowed, and LEFT to CENTER_X is allowed only when the other
     * anchor's owner is a bb.
     */
    public boolean isConnectionAllowed(ConstraintAnchor anchor) {
        if (anchor == null) {
            return false;
        }
        Type myType = anchor.getType();
        // myType holds the other anchor's type, not this one's.
        if (myType == type) {
            if (type == Type.BASELINE) {
                return anchor.getOwner().O00oOooO() && getOwner().O00oOooO();
            }
            return true;
        }

        switch (type) {
            // CENTER accepts any type except BASELINE, CENTER_X and CENTER_Y.
            case CENTER: {
                return myType != Type.BASELINE
                        && myType != Type.CENTER_X
                        && myType != Type.CENTER_Y;
            }
            case LEFT:
            case RIGHT: {
                boolean isCompatible = myType == Type.LEFT || myType == Type.RIGHT;
                if (anchor.getOwner() instanceof bb) {
                    return isCompatible || myType == Type.CENTER_X;
                }
                return isCompatible;
            }
            case TOP:
            case BOTTOM: {
                boolean isCompatible = myType == Type.TOP || myType == Type.BOTTOM;
                if (anchor.getOwner() instanceof bb) {
                    return isCompatible || myType == Type.CENTER_Y;
                }
                return isCompatible;
            }
            // These types accept only an anchor of their own type, and that case has already
            // returned above.
            case BASELINE:
            case CENTER_X:
            case CENTER_Y:
            case NONE:
                return false;
        }
        // All nine constants return above, so this throws only for a constant the switch does not
        // list.
        throw new AssertionError(type.name());
    }


    /**
     * A null target clears the link and returns true whatever forceConnection is. Otherwise the
     * link is refused with false unless it is allowed or forced. goneMargin is stored as given,
     * while margin is clamped.
     */
    public boolean connect(ConstraintAnchor toAnchor, int margin, int goneMargin, Strength strength,
                           int connectionCreator,
                           boolean forceConnection) {
        if (toAnchor == null) {
            target = null;
            this.margin = 0;
            this.goneMargin = -1;
            this.strength = Strength.NONE;
            this.connectionMargin = 2;
            return true;
        }
        if (!forceConnection && !isConnectionAllowed(toAnchor)) {
            return false;
        }
        target = toAnchor;
        // For example, a margin of -8 is stored as 0 and a margin of 16 stays 16.
        if (margin > 0) {
            this.margin = margin;
        } else {
            this.margin = 0;
        }
        this.goneMargin = goneMargin;
        this.strength = strength;
        this.connectionMargin = connectionCreator;
        return true;
    }


    /**
     * Sets no gone margin (-1) and never forces, so the type check always applies.
     */
    public boolean connect(ConstraintAnchor toAnchor, int margin, Strength strength,
                           int connectionCreator) {
        return connect(toAnchor, margin, -1, strength, connectionCreator, false);
    }

    /**
     * Return true if this anchor is connected.
     *
     * @return true if connected
     */
    public boolean isConnected() {
        return target != null;
    }

    /**
     * Reset the anchor, resulting in no connection
     */
    public void reset() {
        // Unlike connect(null), this leaves strength STRONG and connectionMargin 0, and it also
        // resets the resolution type.
        target = null;
        margin = 0;
        goneMargin = -1;
        strength = Strength.STRONG;
        connectionMargin = 0;
        resolutionType = ResolutionType.RELAXED;
        solverVariable.O00000Oo();
    }

    public av getSolverNode() {
        return solverNode;
    }

    public Type getType() {
        return type;
    }

    public az getOwner() {
        return owner;
    }

    /**
     * If the owner is GONE, the result is 0. If a gone margin is set and the target's owner is
     * GONE, the gone margin wins. For example, margin 16 with goneMargin 0 and a GONE target gives
     * 0, and margin 16 with goneMargin -1 gives 16.
     */
    public int getMarginValue() {
        if (owner.O0000OoO() == View.GONE) {
            return 0;
        }
        if (goneMargin > -1 && target != null && target.owner.O0000OoO() == View.GONE) {
            return goneMargin;
        }
        return margin;
    }

    public Strength getStrength() {
        return strength;
    }

    public ConstraintAnchor getTarget() {
        return target;
    }

    public int getConnectionMargin() {
        return connectionMargin;
    }

    /**
     * Returns a readable String description of this anchor
     */
    @Override
    public String toString() {
        // Joins the owner's O0000Ooo() and this anchor's type name with a colon.
        return owner.O0000Ooo() + ":" + type.toString();
    }
}
