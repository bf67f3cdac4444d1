/*
 * Nests the injector interface for TraditionAppStoreFragment and its abstract
 * AndroidInjector.Builder, which seeds the fragment and builds its injector.
 */
package com.belbevio.muse.desktop;

import dagger.android.AndroidInjector;
import com.belbevio.muse.desktop.ui.tradition.appstore.TraditionAppStoreFragment;

public abstract class TraditionAppStoreFragmentModule {

    public interface Subcomponent extends AndroidInjector<TraditionAppStoreFragment> {

        abstract class Builder extends AndroidInjector.Builder<TraditionAppStoreFragment> {}
    }
}
