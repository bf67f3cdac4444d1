/*
 * Turns frames arriving on a SurfaceTexture into draws on a GLSurfaceView. When the surface is
 * created it generates an external OES texture, wraps it in a new SurfaceTexture and registers a
 * frame-available listener. Frame callbacks run on a dedicated HandlerThread and only call
 * requestRender. onDrawFrame then runs on the GL thread, latches the newest frame with
 * updateTexImage and draws it with the texture's transform matrix. The optional state listener
 * hears of surface creation and of each drawn frame, and the black flag switches drawing to a
 * plain clear while frames are still consumed.
 */
package com.player.sc.mulitwindow.widget;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.player.sc.misc.Invoke;
import com.player.sc.mulitwindow.gles.GlDrawer;
import com.player.sc.mulitwindow.gles.GlGenericDrawer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MasterRender implements GLSurfaceView.Renderer {
    private GlDrawer mGlDrawer;
    private GLSurfaceView mGlSurfaceView;
    private Handler mRenderThreadHander;

    public MasterRender(GLSurfaceView glSurfaceView) {
        mGlSurfaceView = glSurfaceView;
        mGlDrawer = new GlGenericDrawer();
        // Frame-available callbacks are posted to this thread's looper instead of the GL thread or
        // the thread that built the renderer.
        HandlerThread handlerThread = new HandlerThread("downloadImage");
        handlerThread.start();
        mRenderThreadHander = new Handler(handlerThread.getLooper());
    }

    private SurfaceTexture mSurface;
    private int mTextureID = -1;
    private float[] mTextureMatrix = new float[16];
    private MasterStateListener mMasterStateListener = null;

    /**
     * Stops the callback thread's looper when the renderer is collected; quitSafely lets
     * already-due messages run first, but it exists only from API 18, so older versions use quit.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mRenderThreadHander.getLooper().quitSafely();
            } else {
                mRenderThreadHander.getLooper().quit();
            }
        } finally {
            super.finalize();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Cleared when the reflective registration throws, which selects the handler-less fallback
        // further down.
        boolean handlerListenerSet = true;
        int textures[] = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        mTextureID = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureID);
        // A new EGL context brings a new texture, so any earlier SurfaceTexture is released before
        // it is replaced.
        if (mSurface != null)
            mSurface.release();
        mSurface = new SurfaceTexture(mTextureID);
        // Called before the frame listener is attached, so a listener that fetches the texture
        // here already gets the new SurfaceTexture and id.
        if (mMasterStateListener != null)
            mMasterStateListener.onSurfaceCreated();

        // The overload of setOnFrameAvailableListener that takes a Handler is public from API 21
        // onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSurface.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                @Override
                public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                    if (mGlSurfaceView != null)
                        mGlSurfaceView.requestRender();

                }
            }, mRenderThreadHander);
        } else {
            // Before API 21 the same overload is looked up reflectively by name with the listener
            // and Handler parameter types.
            try {
                Invoke.invokeMethod(mSurface, "setOnFrameAvailableListener", new Object[]{new SurfaceTexture.OnFrameAvailableListener() {
                    @Override
                    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                        if (mGlSurfaceView != null)
                            mGlSurfaceView.requestRender();

                    }
                }, mRenderThreadHander}, new Class[]{SurfaceTexture.OnFrameAvailableListener.class, mRenderThreadHander.getClass()});
            } catch (Exception e) {
                e.printStackTrace();
                handlerListenerSet = false;
            }
            // fall back to the listener without a handler when the reflective call failed
            if (!handlerListenerSet) {
                mSurface.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                    @Override
                    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                        if (mGlSurfaceView != null)
                            mGlSurfaceView.requestRender();

                    }
                });
            }
        }


    }

    public SurfaceTexture getSurfaceTexture() {
        return mSurface;
    }

    public int getTextureId() {
        return mTextureID;
    }

    private boolean mBlack = false;

    @Override
    public void onDrawFrame(GL10 gl) {
        if (mBlack) {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            GLES20.glClearColor(0f, 0f, 0f, 0f);
            // Even when showing black, the pending frame is latched so the producer's queue keeps
            // draining.
            mSurface.updateTexImage();
            return;
        }
        // updateTexImage must run on the GL thread with this context current, so it happens here
        // and not in the frame callback.
        mSurface.updateTexImage();
        mSurface.getTransformMatrix(mTextureMatrix);
        mGlDrawer.drawOes(mTextureID, mTextureMatrix);
        // Signals after each drawn frame only; black frames skip this notification.
        if (null != mMasterStateListener) mMasterStateListener.onFrameAvailable();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Log.i("onSurfaceChanged", gl.hashCode() + "====" + width + "====" + height);

        // Only the drawer receives the size; this renderer issues no glViewport of its own.
        mGlDrawer.setViewport(0, 0, width, height);
    }

    void setBlackBg(boolean isblack) {
        mBlack = isblack;
    }

    public void setOnStateChange(MasterStateListener masterStateListener) {
        mMasterStateListener = masterStateListener;
    }

    long time = 0;

}
