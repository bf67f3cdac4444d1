/*
 * Holds the injector interface for TraditionQuickSearchFragment plus its abstract
 * AndroidInjector.Builder, which seeds the fragment and builds the matching injector.
 */
package com.belbevio.muse.desktop;

import dagger.android.AndroidInjector;
import com.belbevio.muse.desktop.ui.tradition.quicksearch.TraditionQuickSearchFragment;

public abstract class TraditionQuickSearchFragmentModule {

    public interface Subcomponent extends AndroidInjector<TraditionQuickSearchFragment> {

        abstract class Builder extends AndroidInjector.Builder<TraditionQuickSearchFragment> {}
    }
}
