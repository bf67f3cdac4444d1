package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.ui.tradition.setting.network.ethernet.TraditionEthernetFragment;

public abstract class TraditionEthernetFragmentModule {

    public interface Subcomponent extends buq<TraditionEthernetFragment> {

        abstract class Builder extends buq.a<TraditionEthernetFragment> {

        }
    }
}
