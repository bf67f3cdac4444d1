/*
 * Declares the injector interface for TraditionMainFragment with an abstract
 * AndroidInjector.Builder that seeds the fragment and builds its injector.
 */
package com.belbevio.muse.desktop;

import dagger.android.AndroidInjector;
import com.belbevio.muse.desktop.ui.tradition.main.TraditionMainFragment;

public abstract class TraditionMainFragmentModule {

    public interface Subcomponent extends AndroidInjector<TraditionMainFragment> {

        abstract class Builder extends AndroidInjector.Builder<TraditionMainFragment> {
        }
    }
}
