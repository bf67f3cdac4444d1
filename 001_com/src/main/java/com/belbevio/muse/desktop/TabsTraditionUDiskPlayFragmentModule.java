package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.ui.tabsTradition.udiskplay.TabsTraditionUDiskPlayFragment;

public abstract class TabsTraditionUDiskPlayFragmentModule {

    public interface Subcomponent extends buq<TabsTraditionUDiskPlayFragment> {

        abstract class Builder extends buq.a<TabsTraditionUDiskPlayFragment> {
        }
    }
}
