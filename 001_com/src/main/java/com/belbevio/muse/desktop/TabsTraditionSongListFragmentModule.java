package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.ui.tabsTradition.songlist.TabsTraditionSongListFragment;

public abstract class TabsTraditionSongListFragmentModule {

    public interface Subcomponent extends buq<TabsTraditionSongListFragment> {

        abstract class Builder extends buq.a<TabsTraditionSongListFragment> {
        }
    }
}
