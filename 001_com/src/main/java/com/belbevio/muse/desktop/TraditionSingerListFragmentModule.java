package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.ui.tradition.singerlist.TraditionSingerListFragment;

public abstract class TraditionSingerListFragmentModule {

    public interface Subcomponent extends buq<TraditionSingerListFragment> {

        abstract class Builder extends buq.a<TraditionSingerListFragment> {

        }
    }
}
