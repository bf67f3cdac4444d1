package com.pelmezo.ktv;

import android.view.SurfaceView;

/** A video window on the TV display: its place and size, and the surface view that shows it. */
public class VideoWindow2 {
    public int left;
    public int top;
    public int width;
    public int height;
    public SurfaceView surfaceView;

    public VideoWindow2(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }
}
