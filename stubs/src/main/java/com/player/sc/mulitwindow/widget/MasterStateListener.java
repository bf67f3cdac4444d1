// Stand-in for the VLC wrapper SDK's MasterStateListener (com.player.sc, not served by a registry): the master
// GL surface's callbacks.
package com.player.sc.mulitwindow.widget;

public interface MasterStateListener {
    void onSurfaceCreated();

    void onFrameAvailable();
}
