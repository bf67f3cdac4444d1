/*
 * A GL view that owns the source video texture. Its renderer creates an external OES texture and a
 * SurfaceTexture that a producer writes frames into, and both are exposed here so other views can
 * draw the same texture. It redraws only when asked, and the renderer asks whenever a new frame
 * arrives.
 */
package com.player.sc.mulitwindow.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class MasterGlSurfaceView extends GLSurfaceView {
    private MasterRender mRenderer;
    private EGLContextFactory mEGLContextFactory;
    public MasterGlSurfaceView(Context context) {
        super(context);
        init();
    }

    public MasterGlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

        // Passing true drops any earlier shared factory, so this view starts a new sharing group
        // that later lookups with false reuse.
        setEGLContextFactory(mEGLContextFactory = ShareGLContextFactory.getFactory(true));
        setEGLContextClientVersion(2);

        setRenderer(mRenderer = new MasterRender(this));
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Null, and the texture id -1, until the renderer's onSurfaceCreated has run on the GL thread.
     */
    public SurfaceTexture getSurfaceTexture() {
        return mRenderer.getSurfaceTexture();
    }

    public int getTextureId() {
        return mRenderer.getTextureId();
    }

    public void setBlackBg(boolean isblack) {
        if (mRenderer != null)
            mRenderer.setBlackBg(isblack);
    }

    public void setOnStateChange(MasterStateListener masterStateListener) {
        mRenderer.setOnStateChange(masterStateListener);
    }
}
