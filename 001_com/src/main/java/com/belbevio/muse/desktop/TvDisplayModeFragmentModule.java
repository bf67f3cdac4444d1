package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.ui.ott.setting.displaymode.TvDisplayModeFragment;

public abstract class TvDisplayModeFragmentModule {

    public interface Subcomponent extends buq<TvDisplayModeFragment> {

        abstract class Builder extends buq.a<TvDisplayModeFragment> {

        }
    }
}
