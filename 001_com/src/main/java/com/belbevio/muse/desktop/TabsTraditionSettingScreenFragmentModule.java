package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.ui.tabsTradition.setting.screen.TabsTraditionSettingScreenFragment;

public abstract class TabsTraditionSettingScreenFragmentModule {

    public interface Subcomponent extends buq<TabsTraditionSettingScreenFragment> {

        abstract class Builder extends buq.a<TabsTraditionSettingScreenFragment> {
        }
    }
}
