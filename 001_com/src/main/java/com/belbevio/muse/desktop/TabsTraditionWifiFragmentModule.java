/*
 * Declares an AndroidInjector for TabsTraditionWifiFragment together with an abstract builder that
 * seeds the fragment and builds the injector.
 */
package com.belbevio.muse.desktop;

import dagger.android.AndroidInjector;
import com.belbevio.muse.desktop.ui.tabsTradition.setting.network.wifi.TabsTraditionWifiFragment;

public abstract class TabsTraditionWifiFragmentModule {

    public interface Subcomponent extends AndroidInjector<TabsTraditionWifiFragment> {

        abstract class Builder extends AndroidInjector.Builder<TabsTraditionWifiFragment> {

        }
    }
}
