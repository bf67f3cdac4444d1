package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.ui.ott.usermv.OttUserMvFragment;

public abstract class OttUserMvFragmentModule {

    public interface Subcomponent extends buq<OttUserMvFragment> {

        abstract class Builder extends buq.a<OttUserMvFragment> {
        }
    }
}
