/*
 * Declares the injector interface for TraditionSongListFragment and its abstract
 * AndroidInjector.Builder, which seeds the fragment and builds the injector.
 */
package com.belbevio.muse.desktop;

import dagger.android.AndroidInjector;
import com.belbevio.muse.desktop.ui.tradition.songlist.TraditionSongListFragment;

public abstract class TraditionSongListFragmentModule {

    public interface Subcomponent extends AndroidInjector<TraditionSongListFragment> {

        abstract class Builder extends AndroidInjector.Builder<TraditionSongListFragment> {}
    }
}
