/*
 * Offers seven display modes built from the system display API's DisplayMode constants and reads
 * or applies the active mode through the DisplayService instance for the given Context. Unlike the
 * id-based store, getSelected wraps whatever mode the service reports without checking it against
 * the list.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.muse.desktop.feature.system.DisplayService;
import com.belbevio.muse.desktop.ui.ott.setting.displaymode.DisplayModeOption;
import com.pelmezo.ktv.tssystemapi.disp.DisplayMode;

import java.util.ArrayList;
import java.util.List;

/**
 * DisplayModeStore的系统SDK实现
 */
public class SystemDisplayModeManager implements DisplayModeStore {
    private DisplayService displayService;
    /**
     * Every option starts unselected; getDisplayModes returns this list itself, not a copy.
     */
    private List<DisplayModeOption> displayModes = new ArrayList<>();

    public SystemDisplayModeManager(Context context) {
        displayService = DisplayService.getInstance(context);

        displayModes.add(new DisplayModeOption(false, new DisplayModeItem(DisplayMode.PAL())));
        displayModes.add(new DisplayModeOption(false, new DisplayModeItem(DisplayMode.NTSC())));
        displayModes.add(new DisplayModeOption(false, new DisplayModeItem(DisplayMode.HDMI480P())));
        displayModes.add(new DisplayModeOption(false, new DisplayModeItem(DisplayMode.HDMI576P())));
        displayModes.add(new DisplayModeOption(false, new DisplayModeItem(DisplayMode.HDMI720P())));
        displayModes.add(new DisplayModeOption(false, new DisplayModeItem(DisplayMode.HDMI1080I())));
        displayModes.add(new DisplayModeOption(false, new DisplayModeItem(DisplayMode.HDMI1080P())));
    }

    @Override
    public List<DisplayModeOption> getDisplayModes() {
        return displayModes;
    }

    @Override
    public void setSelected(DisplayModeItem displayModeItem) {
        displayService.setDisplayMode(displayModeItem.displayMode);
    }

    @Override
    public DisplayModeItem getSelected() {
        DisplayMode displayMode = displayService.getDisplayMode();
        // Stays null only when the service reports no mode; any other mode, even one absent from
        // the list, is wrapped as a new item.
        DisplayModeItem displayModeItem = null;
        if (null != displayMode) {
            displayModeItem = new DisplayModeItem(displayMode);
        }
        return displayModeItem;
    }
}
