package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.ui.tradition.setting.screen.TraditionSettingScreenFragment;

public abstract class TraditionSettingScreenFragmentModule {

    public interface Subcomponent extends buq<TraditionSettingScreenFragment> {

        abstract class Builder extends buq.a<TraditionSettingScreenFragment> {
        }
    }
}
