package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.ui.tradition.home.TraditionHomePagerFragment;

public abstract class TraditionHomePagerFragmentModule {

    public interface Subcomponent extends buq<TraditionHomePagerFragment> {

        abstract class Builder extends buq.a<TraditionHomePagerFragment> {
        }
    }

}
