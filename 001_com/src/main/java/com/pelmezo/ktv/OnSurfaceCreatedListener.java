package com.pelmezo.ktv;

import android.view.Surface;

/** Told the surface a player decodes into once VideoGLView has made it. */
public interface OnSurfaceCreatedListener {
    void onSurfaceCreate(Surface surface);
}
