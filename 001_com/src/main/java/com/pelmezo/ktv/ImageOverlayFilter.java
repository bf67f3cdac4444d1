package com.pelmezo.ktv;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.FloatBuffer;

/**
 * A picture (e.g. the operating QR code) drawn over the video. updateIcon may come from any thread
 * and takes the rectangle as 0..1 of the surface, top-left origin; a null bitmap clears it. The
 * upload and drawing happen in draw, on the render thread.
 */
public class ImageOverlayFilter {
    private static final String VERTEX =
            "attribute vec4 aPosition;\n"
                    + "attribute vec2 aTexCoord;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "void main() {\n"
                    + "  gl_Position = aPosition;\n"
                    + "  vTexCoord = aTexCoord;\n"
                    + "}\n";
    private static final String FRAGMENT =
            "precision mediump float;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "uniform sampler2D uTexture;\n"
                    + "void main() {\n"
                    + "  gl_FragColor = texture2D(uTexture, vTexCoord);\n"
                    + "}\n";
    /** Bitmap rows run top down, so its texture is sampled flipped. */
    private static final float[] BITMAP_TEX = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    private final FloatBuffer texCoords = ShaderUtil.floatBuffer(BITMAP_TEX);
    private int program;
    private int textureId;
    private Bitmap pending;
    private boolean changed;
    private boolean shown;
    private FloatBuffer positions;

    public void init() {
        program = ShaderUtil.createProgram(VERTEX, FRAGMENT);
        textureId = ShaderUtil.createTexture(GLES20.GL_TEXTURE_2D);
    }

    public synchronized void updateIcon(Bitmap bitmap, RectF rect) {
        pending = bitmap;
        changed = true;
        if (bitmap != null && rect != null) {
            // 0..1 with the origin top left to GL's -1..1 with the origin bottom left.
            float left = rect.left * 2 - 1;
            float right = rect.right * 2 - 1;
            float top = 1 - rect.top * 2;
            float bottom = 1 - rect.bottom * 2;
            positions = ShaderUtil.floatBuffer(new float[]{left, bottom, right, bottom, left, top, right, top});
        }
    }

    public void draw() {
        FloatBuffer quad;
        synchronized (this) {
            if (changed) {
                changed = false;
                shown = pending != null && !pending.isRecycled();
                if (shown) {
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
                    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, pending, 0);
                }
            }
            quad = positions;
        }
        if (!shown || quad == null) {
            return;
        }
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0);
        ShaderUtil.drawQuad(program, quad, texCoords);
        GLES20.glDisable(GLES20.GL_BLEND);
    }
}
