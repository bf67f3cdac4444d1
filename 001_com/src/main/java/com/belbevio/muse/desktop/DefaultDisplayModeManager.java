/*
 * Offers a fixed list of eight display modes, each pairing a numeric id with a label, and reads or
 * writes the active mode by that id through a HiDisplayClient. getSelected maps the client's
 * current id back onto this list, so these ids must match the ones the client reports.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.ui.ott.setting.displaymode.DisplayModeOption;

import java.util.ArrayList;
import java.util.List;

/**
 * DisplayModeStore的默认实现
 */
public class DefaultDisplayModeManager implements DisplayModeStore {
    /**
     * Filled once in the constructor with every option unselected; getDisplayModes returns this
     * same list, so a caller's changes show in later calls.
     */
    private List<DisplayModeOption> displayModes = new ArrayList<>();
    private HiDisplayClient settings;

    public DefaultDisplayModeManager() {
        settings = new HiDisplayClient();

        displayModes.add(new DisplayModeOption(false, new DisplayModeItem(11, "PAL")));
        displayModes.add(new DisplayModeOption(false, new DisplayModeItem(14, "NTSC")));
        displayModes.add(new DisplayModeOption(false, new DisplayModeItem(10, "480P_60")));
        displayModes.add(new DisplayModeOption(false, new DisplayModeItem(9, "576P_50")));
        displayModes.add(new DisplayModeOption(false, new DisplayModeItem(7, "720P_60")));
        displayModes.add(new DisplayModeOption(false, new DisplayModeItem(5, "1080I_60")));
        displayModes.add(new DisplayModeOption(false, new DisplayModeItem(0, "1080P_60")));
        displayModes.add(new DisplayModeOption(false, new DisplayModeItem(65, "3840X2160")));
    }

    @Override
    public List<DisplayModeOption> getDisplayModes() {
        return displayModes;
    }

    @Override
    public void setSelected(DisplayModeItem displayModeItem) {
        settings.setMode(displayModeItem.id);
    }

    @Override
    public DisplayModeItem getSelected() {
        int modeId = settings.getMode();

        for (DisplayModeOption displayModeExtend : displayModes) {
            if (displayModeExtend.getDisplayMode().id == modeId) {
                // A new item is built from the matched entry's label instead of returning the
                // stored one.
                return new DisplayModeItem(modeId, displayModeExtend.getDisplayMode().label);
            }
        }

        // Reached when the client's id matches none of the eight entries, for example an id of 3.
        return null;
    }
}
