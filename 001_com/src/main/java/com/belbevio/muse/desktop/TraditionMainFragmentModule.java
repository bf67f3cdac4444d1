package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.ui.tradition.main.TraditionMainFragment;

public abstract class TraditionMainFragmentModule {

    public interface Subcomponent extends buq<TraditionMainFragment> {

        abstract class Builder extends buq.a<TraditionMainFragment> {
        }
    }
}
