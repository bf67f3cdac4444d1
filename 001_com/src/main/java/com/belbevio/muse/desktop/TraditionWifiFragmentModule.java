/*
 * Nests the injector interface for TraditionWifiFragment together with an abstract
 * AndroidInjector.Builder that seeds the fragment and builds its injector.
 */
package com.belbevio.muse.desktop;

import dagger.android.AndroidInjector;
import com.belbevio.muse.desktop.ui.tradition.setting.network.wifi.TraditionWifiFragment;

public abstract class TraditionWifiFragmentModule {

    public interface Subcomponent extends AndroidInjector<TraditionWifiFragment> {

        abstract class Builder extends AndroidInjector.Builder<TraditionWifiFragment> {

        }
    }
}
