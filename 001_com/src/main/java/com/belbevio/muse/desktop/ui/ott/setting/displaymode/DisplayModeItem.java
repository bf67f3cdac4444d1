package com.belbevio.muse.desktop.ui.ott.setting.displaymode;

import com.pelmezo.ktv.tssystemapi.disp.DisplayMode;

/**
 * Mutable pair of a DisplayMode and whether it is the chosen one. ModeAdapter reads both when
 * binding a row.
 */
public class DisplayModeItem {

    private boolean selected;
    private DisplayMode displayMode;

    public DisplayModeItem(boolean selected, DisplayMode item) {
        this.selected = selected;
        this.displayMode = item;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }
}
