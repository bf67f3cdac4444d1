// Stand-in for the vendor VLC wrapper SDK (com.player.sc, not served by a registry): draws an external (OES) texture into the current GL viewport.
package com.player.sc.mulitwindow.gles;

public interface GlDrawer {
    void drawOes(int textureId, float[] texMatrix);

    void setViewport(int x, int y, int width, int height);
}
