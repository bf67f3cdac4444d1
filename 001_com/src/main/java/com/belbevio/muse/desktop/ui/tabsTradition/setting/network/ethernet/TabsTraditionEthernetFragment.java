/*
 * Adds only a no-argument factory to the traditional Ethernet fragment; no arguments Bundle is
 * attached.
 */
package com.belbevio.muse.desktop.ui.tabsTradition.setting.network.ethernet;

import com.belbevio.muse.desktop.ui.tradition.setting.network.ethernet.TraditionEthernetFragment;

public class TabsTraditionEthernetFragment extends TraditionEthernetFragment {

    public static TabsTraditionEthernetFragment newInstance() {
        return new TabsTraditionEthernetFragment();
    }
}
