package com.player.sc.mulitwindow.widget;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;

import com.player.sc.mulitwindow.gles.GlDrawer;
import com.player.sc.mulitwindow.gles.GlGenericDrawer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws another renderer's external OES texture, using the transform matrix of that renderer's
 * SurfaceTexture. It never calls updateTexImage, so it shows whatever frame the owning renderer
 * last latched. Nothing is drawn until setTexture supplies a non-negative id, and the black flag
 * replaces drawing with a clear.
 */
public class SlaveRender implements GLSurfaceView.Renderer {
    private GlDrawer mGlDrawer;

    public SlaveRender() {
        mGlDrawer = new GlGenericDrawer();
        // Identity until onDrawFrame fills the matrix from a SurfaceTexture.
        Matrix.setIdentityM(mTextureMatrix, 0);
    }

    private SurfaceTexture mSurface;
    private int mTextureID = -1;
    private float[] mTextureMatrix = new float[16];

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Sets clamp-to-edge wrapping on whatever texture is bound to the external OES target in
        // this context when the surface is created.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
    }

    private boolean isdebug = false;

    @Override
    public void onDrawFrame(GL10 gl) {
        if (mBlack) {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            GLES20.glClearColor(0f, 0f, 0f, 0f);
            return;
        }
        // The id stays -1 until setTexture is called, so frames before that draw nothing.
        if (mTextureID >= 0) {
            if (isdebug) {
                // In debug mode, logs when the gap between two draws exceeds 80 ms; draws at 1000
                // and 1100 ms give a gap of 100 and one log line.
                if (System.currentTimeMillis() - time > 80)
                    Log.e("-----", "draw err" + (System.currentTimeMillis() - time) + "---" + Thread.currentThread().getName() + "---" + Thread.currentThread().getId());
                time = System.currentTimeMillis();
            }
            // Reads the matrix for the frame most recently latched by the owner, so cropping and
            // orientation match the owner's output.
            mSurface.getTransformMatrix(mTextureMatrix);
            mGlDrawer.drawOes(mTextureID, mTextureMatrix);
        }
    }

    Long time = 0l;

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mGlDrawer.setViewport(0, 0, width, height);
    }

    public void setTexture(SurfaceTexture textureView, int textureID) {
        Log.i("Mulit Player", "Slave onDrawFrame" + textureID);
        mTextureID = textureID;
        mSurface = textureView;
    }


    private boolean mBlack = false;

    void setBlackBg(boolean isblack) {
        mBlack = isblack;
    }

    public void setIsdebug(boolean isdebug) {
        this.isdebug = isdebug;
    }
}
