package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.ui.tradition.setting.network.wifi.TraditionWifiFragment;

public abstract class TraditionWifiFragmentModule {

    public interface Subcomponent extends buq<TraditionWifiFragment> {

        abstract class Builder extends buq.a<TraditionWifiFragment> {

        }
    }
}
