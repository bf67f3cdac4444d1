/*
 * Pairs a display-mode row's label with either an integer id or a DisplayMode, depending on which
 * constructor is used.
 */
package com.belbevio.muse.desktop;

import com.pelmezo.ktv.tssystemapi.disp.DisplayMode;

public class DisplayModeItem {

    public int id;
    public DisplayMode displayMode;
    public String label;

    /**
     * displayMode is left null.
     */
    public DisplayModeItem(int mode, String label) {
        this.id = mode;
        this.label = label;
    }

    /**
     * The label comes from DisplayMode's toString, and id stays 0.
     */
    public DisplayModeItem(DisplayMode displayMode) {
        this.displayMode = displayMode;
        this.label = displayMode.toString();
    }

    /** The label is what a mode row shows. */
    @Override
    public String toString() {
        return label;
    }
}
