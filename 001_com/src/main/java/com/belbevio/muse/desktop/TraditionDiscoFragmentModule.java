package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.ui.tradition.disco.TraditionDiscoFragment;

public abstract class TraditionDiscoFragmentModule {

    public interface Subcomponent extends buq<TraditionDiscoFragment> {

        abstract class Builder extends buq.a<TraditionDiscoFragment> {}
    }
}
