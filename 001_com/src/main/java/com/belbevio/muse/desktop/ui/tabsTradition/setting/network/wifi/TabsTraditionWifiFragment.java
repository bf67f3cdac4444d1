/*
 * Adds only a no-argument factory to the traditional Wi-Fi fragment; no arguments Bundle is
 * attached.
 */
package com.belbevio.muse.desktop.ui.tabsTradition.setting.network.wifi;

import com.belbevio.muse.desktop.ui.tradition.setting.network.wifi.TraditionWifiFragment;

public class TabsTraditionWifiFragment extends TraditionWifiFragment {

    public static TabsTraditionWifiFragment newInstance() {
        return new TabsTraditionWifiFragment();
    }
}
