/*
 * Declares an AndroidInjector for TraditionDiscoFragment plus an abstract builder whose
 * seedInstance and build steps create that fragment's injector.
 */
package com.belbevio.muse.desktop;

import dagger.android.AndroidInjector;
import com.belbevio.muse.desktop.ui.tradition.disco.TraditionDiscoFragment;

public abstract class TraditionDiscoFragmentModule {

    public interface Subcomponent extends AndroidInjector<TraditionDiscoFragment> {

        abstract class Builder extends AndroidInjector.Builder<TraditionDiscoFragment> {}
    }
}
