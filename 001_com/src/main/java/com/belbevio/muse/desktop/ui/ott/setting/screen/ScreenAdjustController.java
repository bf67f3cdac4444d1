package com.belbevio.muse.desktop.ui.ott.setting.screen;

import com.belbevio.muse.desktop.AppHolder;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;

/**
 * Shifts and zooms the output picture through the system's display bounds (the insets of the
 * picture on the screen): a move grows the inset on one side and shrinks it on the other, a zoom
 * changes all four insets together.
 */
public class ScreenAdjustController {
    private static ScreenAdjustController instance;
    private final SystemCtrlManager system;

    private ScreenAdjustController(SystemCtrlManager system) {
        this.system = system;
    }

    public static synchronized ScreenAdjustController getInstance() {
        if (instance == null) {
            instance = new ScreenAdjustController(new SystemCtrlManager(AppHolder.getApp()));
        }
        return instance;
    }

    public void moveUp() {
        system.expandVertical();
    }

    public void moveDown() {
        system.shrinkVertical();
    }

    public void moveLeft() {
        system.expandHorizontal();
    }

    public void moveRight() {
        system.shrinkHorizontal();
    }

    public void zoomIn() {
        system.shrinkBounds();
    }

    public void zoomOut() {
        system.expandBounds();
    }

    public void resetPosition() {
        system.clearBounds();
    }
}
