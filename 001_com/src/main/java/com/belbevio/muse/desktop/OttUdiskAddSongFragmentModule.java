package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.ui.ott.setting.udisk.OttUdiskAddSongFragment;

public abstract class OttUdiskAddSongFragmentModule {

    public interface Subcomponent extends buq<OttUdiskAddSongFragment> {

        abstract class Builder extends buq.a<OttUdiskAddSongFragment> {}
    }
}
