/*
 * A mutable rectangle of a display's picture area, converting to and from the service package's
 * DisplayBounds type. It is the value type of IDisplayApi's getDisplayBounds and setDisplayBounds.
 */
package com.pelmezo.ktv.tssystemapi.disp;

/** The picture rectangle of a display (overscan), as the firmware takes it. */
public class DisplayBounds {
    private int left;
    private int top;
    private int right;
    private int bottom;

    public DisplayBounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Copies the four int edges out of the service object, so later changes on either side don't
     * affect the other.
     */
    public DisplayBounds(com.pelmezo.ktv.tssystemservice_pangolin.DisplayBounds bounds) {
        this(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    /**
     * Builds a new service object on each call from the current edges. For example, after
     * setLeft(10) the result's left is 10.
     */
    public com.pelmezo.ktv.tssystemservice_pangolin.DisplayBounds getBounds() {
        return new com.pelmezo.ktv.tssystemservice_pangolin.DisplayBounds(left, top, right, bottom);
    }

    public int getLeft() { return left; }
    public void setLeft(int left) { this.left = left; }
    public int getTop() { return top; }
    public void setTop(int top) { this.top = top; }
    public int getRight() { return right; }
    public void setRight(int right) { this.right = right; }
    public int getBottom() { return bottom; }
    public void setBottom(int bottom) { this.bottom = bottom; }

    @Override
    public String toString() {
        return "DisplayBounds{" + left + "," + top + "," + right + "," + bottom + "}";
    }
}
