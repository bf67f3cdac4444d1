/*
 * Pairs a com.belbevio.muse.desktop.DisplayModeItem with a mutable selected flag so the settings
 * list can mark rows. The wrapped type shares this simple name, which is why its references are
 * fully qualified.
 */
package com.belbevio.muse.desktop.ui.ott.setting.displaymode;

public class DisplayModeItem {

    private boolean selected;
    private com.belbevio.muse.desktop.DisplayModeItem displayMode;

    public DisplayModeItem(boolean selected, com.belbevio.muse.desktop.DisplayModeItem item) {
        this.selected = selected;
        this.displayMode = item;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public com.belbevio.muse.desktop.DisplayModeItem getDisplayMode() {
        return displayMode;
    }
}
