/*
 * Declares an AndroidInjector interface for TraditionPlayListFragment and an abstract builder that
 * seeds the fragment instance and builds the injector.
 */
package com.belbevio.muse.desktop;

import dagger.android.AndroidInjector;
import com.belbevio.muse.desktop.ui.tradition.playlist.TraditionPlayListFragment;

public abstract class TraditionPlayListFragmentModule {

    public interface Subcomponent extends AndroidInjector<TraditionPlayListFragment> {

        abstract class Builder extends AndroidInjector.Builder<TraditionPlayListFragment> {

        }
    }
}
