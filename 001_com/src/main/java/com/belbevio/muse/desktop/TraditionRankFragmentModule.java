/*
 * Pairs an AndroidInjector for TraditionRankFragment with an abstract builder that takes the
 * fragment via seedInstance and builds its injector.
 */
package com.belbevio.muse.desktop;

import dagger.android.AndroidInjector;
import com.belbevio.muse.desktop.ui.tradition.rank.TraditionRankFragment;

public abstract class TraditionRankFragmentModule {

    public interface Subcomponent extends AndroidInjector<TraditionRankFragment> {

        abstract class Builder extends AndroidInjector.Builder<TraditionRankFragment> {

        }
    }
}
