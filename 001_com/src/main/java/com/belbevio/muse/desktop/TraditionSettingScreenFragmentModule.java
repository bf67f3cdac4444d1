/*
 * Declares the injector interface for TraditionSettingScreenFragment. Its nested abstract
 * AndroidInjector.Builder seeds a fragment instance and builds the injector for it.
 */
package com.belbevio.muse.desktop;

import dagger.android.AndroidInjector;
import com.belbevio.muse.desktop.ui.tradition.setting.screen.TraditionSettingScreenFragment;

public abstract class TraditionSettingScreenFragmentModule {

    public interface Subcomponent extends AndroidInjector<TraditionSettingScreenFragment> {

        abstract class Builder extends AndroidInjector.Builder<TraditionSettingScreenFragment> {
        }
    }
}
