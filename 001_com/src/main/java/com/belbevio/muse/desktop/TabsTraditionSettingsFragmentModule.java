package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.ui.tabsTradition.setting.TabsTraditionSettingsFragment;

public abstract class TabsTraditionSettingsFragmentModule {

    public interface Subcomponent extends buq<TabsTraditionSettingsFragment> {

        abstract class Builder extends buq.a<TabsTraditionSettingsFragment> {
        }
    }
}
