package com.pelmezo.ktv;

import android.view.Surface;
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

    /** Moves or resizes the window; true when anything changed. */
    public boolean setBounds(int left, int top, int width, int height) {
        if (this.left == left && this.top == top && this.width == width && this.height == height) {
            return false;
        }
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        return true;
    }

    /** The surface the window shows (null before its view has one). */
    public Surface getSurface2() {
        return surfaceView == null ? null : surfaceView.getHolder().getSurface();
    }
}
