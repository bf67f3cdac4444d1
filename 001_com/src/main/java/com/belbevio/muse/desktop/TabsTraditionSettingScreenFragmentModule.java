/*
 * Declares an AndroidInjector for TabsTraditionSettingScreenFragment. Its nested abstract builder
 * takes the fragment through seedInstance and produces the injector through build.
 */
package com.belbevio.muse.desktop;

import dagger.android.AndroidInjector;
import com.belbevio.muse.desktop.ui.tabsTradition.setting.screen.TabsTraditionSettingScreenFragment;

public abstract class TabsTraditionSettingScreenFragmentModule {

    public interface Subcomponent extends AndroidInjector<TabsTraditionSettingScreenFragment> {

        abstract class Builder extends AndroidInjector.Builder<TabsTraditionSettingScreenFragment> {
        }
    }
}
