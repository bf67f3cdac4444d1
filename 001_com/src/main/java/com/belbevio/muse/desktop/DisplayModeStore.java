/*
 * Declares reading the display-mode options and reading and writing the selected DisplayModeItem.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.ui.ott.setting.displaymode.DisplayModeOption;

import java.util.List;

public interface DisplayModeStore {
    List<DisplayModeOption> getDisplayModes();

    void setSelected(DisplayModeItem displayModelItem);

    DisplayModeItem getSelected();
}
