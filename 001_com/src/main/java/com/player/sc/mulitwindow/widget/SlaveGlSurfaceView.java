/*
 * A GL view that shows a texture owned by another view instead of creating its own. Its context
 * comes from the current shared factory, so a texture id generated in the owning view's context is
 * valid here too. Callers pass in the SurfaceTexture and id, and the view draws only when
 * requestRender is called.
 */
package com.player.sc.mulitwindow.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;

public class SlaveGlSurfaceView extends GLSurfaceView {
    private SlaveRender mRenderer;

    public SlaveGlSurfaceView(Context context) {
        super(context);
        init();
    }

    public SlaveGlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // False reuses the factory from the last reset, so this view shares with that group's root
        // context; if none exists a new factory is made.
        setEGLContextFactory(ShareGLContextFactory.getFactory(false));
        setEGLContextClientVersion(2);
        setRenderer(mRenderer = new SlaveRender());
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void setTexture(SurfaceTexture surface, int textureID) {
        mRenderer.setTexture(surface, textureID);

    }

    /**
     * Pausing releases the GL context as GLSurfaceView normally does; the log marks the
     * transition.
     */
    @Override
    public void onPause() {
        Log.i("Mulit Player", "onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("Mulit Player","onResume: ");
    }

    public void setBlackBg(boolean isblack) {
        if (mRenderer != null)
            mRenderer.setBlackBg(isblack);
    }

    public void setDebug(boolean isdebug) {
        mRenderer.setIsdebug(isdebug);
    }
}
