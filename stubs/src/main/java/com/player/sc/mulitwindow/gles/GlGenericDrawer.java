// Stand-in for the vendor VLC wrapper SDK (com.player.sc, not served by a registry): the GL renderer of the multi-window views is not rebuilt here: the viewport is set, and a frame is
// drawn by binding the video texture and clearing to black.
package com.player.sc.mulitwindow.gles;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

public class GlGenericDrawer implements GlDrawer {
    @Override
    public void drawOes(int textureId, float[] texMatrix) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    @Override
    public void setViewport(int x, int y, int width, int height) {
        GLES20.glViewport(x, y, width, height);
    }
}
