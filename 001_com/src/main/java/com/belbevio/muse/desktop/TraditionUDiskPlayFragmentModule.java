/*
 * Pairs an AndroidInjector for TraditionUDiskPlayFragment with an abstract builder whose
 * seedInstance and build steps yield that fragment's injector.
 */
package com.belbevio.muse.desktop;

import dagger.android.AndroidInjector;
import com.belbevio.muse.desktop.ui.tradition.udiskplay.TraditionUDiskPlayFragment;

public abstract class TraditionUDiskPlayFragmentModule {

    public interface Subcomponent extends AndroidInjector<TraditionUDiskPlayFragment> {

        abstract class Builder extends AndroidInjector.Builder<TraditionUDiskPlayFragment> {}
    }
}
