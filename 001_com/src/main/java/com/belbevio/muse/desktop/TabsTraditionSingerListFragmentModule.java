package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.ui.tabsTradition.singerlist.TabsTraditionSingerListFragment;

public abstract class TabsTraditionSingerListFragmentModule {

    public interface Subcomponent extends buq<TabsTraditionSingerListFragment> {

        abstract class Builder extends buq.a<TabsTraditionSingerListFragment> {

        }
    }
}
