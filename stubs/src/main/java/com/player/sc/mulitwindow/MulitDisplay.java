// Stand-in for the vendor VLC wrapper SDK (com.player.sc, not served by a registry): one master video view
// and the slave views that show the master's video texture as well.
package com.player.sc.mulitwindow;

import com.player.sc.mulitwindow.widget.MasterGlSurfaceView;
import com.player.sc.mulitwindow.widget.SlaveGlSurfaceView;

import java.util.ArrayList;
import java.util.List;

public class MulitDisplay {
    private final MasterGlSurfaceView masterDisplay;
    private final List<SlaveGlSurfaceView> slaves = new ArrayList<>();

    public MulitDisplay(MasterGlSurfaceView masterDisplay) {
        this.masterDisplay = masterDisplay;
    }

    public MasterGlSurfaceView getMasterDisplay() {
        return masterDisplay;
    }

    public void addSlaveSurfaceView(SlaveGlSurfaceView slave) {
        slaves.add(slave);
        if (masterDisplay != null && masterDisplay.getSurfaceTexture() != null) {
            slave.setTexture(masterDisplay.getSurfaceTexture(), masterDisplay.getTextureId());
        }
    }

    public void removeAllSlaveSurfaceView() {
        slaves.clear();
    }
}
