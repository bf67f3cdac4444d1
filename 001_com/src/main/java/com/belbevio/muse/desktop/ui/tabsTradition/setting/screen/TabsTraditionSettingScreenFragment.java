/*
 * Adds only a no-argument factory to the traditional screen settings fragment; no arguments Bundle
 * is attached.
 */
package com.belbevio.muse.desktop.ui.tabsTradition.setting.screen;

import com.belbevio.muse.desktop.ui.tradition.setting.screen.TraditionSettingScreenFragment;

public class TabsTraditionSettingScreenFragment extends TraditionSettingScreenFragment {

    public static TabsTraditionSettingScreenFragment newInstance() {
        return new TabsTraditionSettingScreenFragment();
    }
}
