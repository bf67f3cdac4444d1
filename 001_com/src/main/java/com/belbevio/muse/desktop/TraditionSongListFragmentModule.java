package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.ui.tradition.songlist.TraditionSongListFragment;

public abstract class TraditionSongListFragmentModule {

    public interface Subcomponent extends buq<TraditionSongListFragment> {

        abstract class Builder extends buq.a<TraditionSongListFragment> {}
    }
}
