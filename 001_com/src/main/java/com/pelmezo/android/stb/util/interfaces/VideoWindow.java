package com.pelmezo.android.stb.util.interfaces;

/** A video output window: position, size, visibility, z-order and rotation (a Rotation value). */
public class VideoWindow {
    public int x;
    public int y;
    public int w;
    public int h;
    public boolean visable;
    public int zOrder;
    public int rotation;

    public VideoWindow(int x, int y, int w, int h, boolean visable, int zOrder, int rotation) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.visable = visable;
        this.zOrder = zOrder;
        this.rotation = rotation;
    }
}
