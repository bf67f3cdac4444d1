/*
 * Nests an AndroidInjector for TraditionOrderListFragment together with the abstract builder whose
 * seedInstance and build steps produce its injector.
 */
package com.belbevio.muse.desktop;

import dagger.android.AndroidInjector;
import com.belbevio.muse.desktop.ui.tradition.orderlist.TraditionOrderListFragment;

public abstract class TraditionOrderListFragmentModule {

    public interface Subcomponent extends AndroidInjector<TraditionOrderListFragment> {

        abstract class Builder extends AndroidInjector.Builder<TraditionOrderListFragment> {

        }
    }
}
