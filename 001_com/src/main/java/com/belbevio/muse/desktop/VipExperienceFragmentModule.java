package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.ui.ott.license.VipExperienceFragment;

public abstract class VipExperienceFragmentModule {

    public interface Subcomponent extends buq<VipExperienceFragment> {

        abstract class Builder extends buq.a<VipExperienceFragment> {}
    }
}
