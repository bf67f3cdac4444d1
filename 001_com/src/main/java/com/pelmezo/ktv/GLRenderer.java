/*
 * Renders a frame from an external OES texture as a full-viewport quad scaled about the centre,
 * then lets each overlay filter draw on top in the order added. init compiles the program and
 * initialises the filters already added; draw must run after it on the same GL thread. Every use
 * of the filter list holds its lock, so addFilter can run while the render thread iterates.
 */
package com.pelmezo.ktv;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws the video frame of an OES texture over the viewport (scaled about its centre), then the
 * overlay filters on top. init and draw run on the render thread that owns the EGL context.
 */
public class GLRenderer {
    private static final String VERTEX =
            "uniform mat4 uTexMatrix;\n"
                    + "uniform vec2 uScale;\n"
                    + "attribute vec4 aPosition;\n"
                    + "attribute vec4 aTexCoord;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "void main() {\n"
                    + "  gl_Position = vec4(aPosition.xy * uScale, 0.0, 1.0);\n"
                    + "  vTexCoord = (uTexMatrix * aTexCoord).xy;\n"
                    + "}\n";
    private static final String FRAGMENT =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "uniform samplerExternalOES uTexture;\n"
                    + "void main() {\n"
                    + "  gl_FragColor = texture2D(uTexture, vTexCoord);\n"
                    + "}\n";

    /**
     * Corners bottom-left, bottom-right, top-left, top-right, with texture coordinates in the same
     * order.
     */
    static final float[] FULL_QUAD = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    static final float[] FULL_TEX = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private final List<ImageOverlayFilter> filters = new ArrayList<>();
    private final FloatBuffer positions = ShaderUtil.floatBuffer(FULL_QUAD);
    private final FloatBuffer texCoords = ShaderUtil.floatBuffer(FULL_TEX);
    private int program;
    private float scaleX = 1f;
    private float scaleY = 1f;

    public void addFilter(ImageOverlayFilter filter) {
        synchronized (filters) {
            filters.add(filter);
        }
    }

    public void init() {
        program = ShaderUtil.createProgram(VERTEX, FRAGMENT);
        // Only filters already added get their program here, yet draw calls every filter in the
        // list.
        synchronized (filters) {
            for (ImageOverlayFilter filter : filters) {
                filter.init();
            }
        }
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public void draw(int textureId, float[] texMatrix) {
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        // The matrix passed in transforms the texture coordinates before sampling, as the vertex
        // shader applies it.
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "uScale"), scaleX, scaleY);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0);
        ShaderUtil.drawQuad(program, positions, texCoords);
        synchronized (filters) {
            // Filters draw after the video quad, so they appear over it.
            for (ImageOverlayFilter filter : filters) {
                filter.draw();
            }
        }
    }
}
