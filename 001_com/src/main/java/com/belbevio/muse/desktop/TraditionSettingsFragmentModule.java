package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.ui.tradition.setting.TraditionSettingsFragment;

public abstract class TraditionSettingsFragmentModule {

    public interface Subcomponent extends buq<TraditionSettingsFragment> {

        abstract class Builder extends buq.a<TraditionSettingsFragment> {}
    }
}
