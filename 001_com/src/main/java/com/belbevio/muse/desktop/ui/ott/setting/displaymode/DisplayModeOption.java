package com.belbevio.muse.desktop.ui.ott.setting.displaymode;

/**
 * A display mode row as a DisplayModeStore lists it: the store's mode and whether it is the chosen
 * one.
 */
public class DisplayModeOption extends DisplayModeItem {

    public DisplayModeOption(boolean selected, com.belbevio.muse.desktop.DisplayModeItem item) {
        super(selected, item);
    }
}
