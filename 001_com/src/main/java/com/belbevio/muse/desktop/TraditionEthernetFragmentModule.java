/*
 * Pairs the injector interface for TraditionEthernetFragment with an abstract
 * AndroidInjector.Builder that seeds a fragment instance and builds its injector.
 */
package com.belbevio.muse.desktop;

import dagger.android.AndroidInjector;
import com.belbevio.muse.desktop.ui.tradition.setting.network.ethernet.TraditionEthernetFragment;

public abstract class TraditionEthernetFragmentModule {

    public interface Subcomponent extends AndroidInjector<TraditionEthernetFragment> {

        abstract class Builder extends AndroidInjector.Builder<TraditionEthernetFragment> {

        }
    }
}
