/*
 * Holds the Dagger Android injector interface for OttUserMvFragment and the abstract builder that
 * seeds an instance and builds the injector.
 */
package com.belbevio.muse.desktop;

import dagger.android.AndroidInjector;
import com.belbevio.muse.desktop.ui.ott.usermv.OttUserMvFragment;

public abstract class OttUserMvFragmentModule {

    public interface Subcomponent extends AndroidInjector<OttUserMvFragment> {

        abstract class Builder extends AndroidInjector.Builder<OttUserMvFragment> {
        }
    }
}
