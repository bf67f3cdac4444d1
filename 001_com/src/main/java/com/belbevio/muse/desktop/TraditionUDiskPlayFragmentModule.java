package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.ui.tradition.udiskplay.TraditionUDiskPlayFragment;

public abstract class TraditionUDiskPlayFragmentModule {

    public interface Subcomponent extends buq<TraditionUDiskPlayFragment> {

        abstract class Builder extends buq.a<TraditionUDiskPlayFragment> {}
    }
}
