/*
 * Pairs an AndroidInjector interface for TabsTraditionSettingsFragment with an abstract
 * AndroidInjector.Builder that seeds the fragment and builds its injector.
 */
package com.belbevio.muse.desktop;

import dagger.android.AndroidInjector;
import com.belbevio.muse.desktop.ui.tabsTradition.setting.TabsTraditionSettingsFragment;

public abstract class TabsTraditionSettingsFragmentModule {

    public interface Subcomponent extends AndroidInjector<TabsTraditionSettingsFragment> {

        abstract class Builder extends AndroidInjector.Builder<TabsTraditionSettingsFragment> {
        }
    }
}
