package com.belbevio.muse.desktop;

import android.opengl.GLSurfaceView;

import com.player.sc.mulitwindow.widget.BlackRender;

/**
 * Renderer source for the age test's GL surface: each frame clears the surface to black.
 */
public class GlRenderer {

    public GLSurfaceView.Renderer getRenderer() {
        return new BlackRender();
    }
}
