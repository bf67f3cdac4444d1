/*
 * Nests an AndroidInjector for TraditionSettingsFragment and the abstract builder whose
 * seedInstance and build steps create that fragment's injector.
 */
package com.belbevio.muse.desktop;

import dagger.android.AndroidInjector;
import com.belbevio.muse.desktop.ui.tradition.setting.TraditionSettingsFragment;

public abstract class TraditionSettingsFragmentModule {

    public interface Subcomponent extends AndroidInjector<TraditionSettingsFragment> {

        abstract class Builder extends AndroidInjector.Builder<TraditionSettingsFragment> {}
    }
}
