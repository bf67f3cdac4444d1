/*
 * Holds the injector interface for VipExperienceFragment and its abstract builder, which seeds the
 * fragment instance and builds its injector.
 */
package com.belbevio.muse.desktop;

import dagger.android.AndroidInjector;
import com.belbevio.muse.desktop.ui.ott.license.VipExperienceFragment;

public abstract class VipExperienceFragmentModule {

    public interface Subcomponent extends AndroidInjector<VipExperienceFragment> {

        abstract class Builder extends AndroidInjector.Builder<VipExperienceFragment> {}
    }
}
