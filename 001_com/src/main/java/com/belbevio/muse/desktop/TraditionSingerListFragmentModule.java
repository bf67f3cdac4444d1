/*
 * Holds an AndroidInjector interface for TraditionSingerListFragment with an abstract builder that
 * seeds the fragment instance and builds its injector.
 */
package com.belbevio.muse.desktop;

import dagger.android.AndroidInjector;
import com.belbevio.muse.desktop.ui.tradition.singerlist.TraditionSingerListFragment;

public abstract class TraditionSingerListFragmentModule {

    public interface Subcomponent extends AndroidInjector<TraditionSingerListFragment> {

        abstract class Builder extends AndroidInjector.Builder<TraditionSingerListFragment> {

        }
    }
}
