package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.ui.tradition.playlist.TraditionPlayListFragment;

public abstract class TraditionPlayListFragmentModule {

    public interface Subcomponent extends buq<TraditionPlayListFragment> {

        abstract class Builder extends buq.a<TraditionPlayListFragment> {

        }
    }
}
