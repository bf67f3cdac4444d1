package com.pelmezo.ktv.thunderextension.tvlayer.entity.draw;

/** An element placed in a rectangle of the layer (pixels of the 1280x720 design frame). */
public abstract class BoundedInfo extends DrawCommonInfo {
    public int x;
    public int y;
    public int w;
    public int h;
}
