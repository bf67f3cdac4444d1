package com.pelmezo.ktv.thunderextension.tvlayer.entity.draw;

/**
 * A picture's fit in its rectangle: FIT_XY stretches it, FIT_LONG and FIT_SHORT scale it by the
 * long or short side and place it by picGravity (vertical, horizontal), KEEP_SRC keeps its size.
 */
public abstract class ImageDisplayInfo extends BoundedInfo {
    public static final int FIT_XY = 0;
    public static final int FIT_LONG = 1;
    public static final int FIT_SHORT = 2;
    public static final int KEEP_SRC = 3;

    public int scaleType = FIT_XY;
    public int[] picGravity;
    public float scale = 1;
}
