/*
 * Nests an AndroidInjector for TabsTraditionSongListFragment with its abstract
 * AndroidInjector.Builder, whose seedInstance and build steps produce that fragment's injector.
 */
package com.belbevio.muse.desktop;

import dagger.android.AndroidInjector;
import com.belbevio.muse.desktop.ui.tabsTradition.songlist.TabsTraditionSongListFragment;

public abstract class TabsTraditionSongListFragmentModule {

    public interface Subcomponent extends AndroidInjector<TabsTraditionSongListFragment> {

        abstract class Builder extends AndroidInjector.Builder<TabsTraditionSongListFragment> {
        }
    }
}
