package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.ui.tabsTradition.setting.network.wifi.TabsTraditionWifiFragment;

public abstract class TabsTraditionWifiFragmentModule {

    public interface Subcomponent extends buq<TabsTraditionWifiFragment> {

        abstract class Builder extends buq.a<TabsTraditionWifiFragment> {

        }
    }
}
