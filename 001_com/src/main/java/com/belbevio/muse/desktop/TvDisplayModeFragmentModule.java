/*
 * Declares an AndroidInjector for TvDisplayModeFragment plus the abstract builder that takes the
 * fragment via seedInstance and builds the injector.
 */
package com.belbevio.muse.desktop;

import dagger.android.AndroidInjector;
import com.belbevio.muse.desktop.ui.ott.setting.displaymode.TvDisplayModeFragment;

public abstract class TvDisplayModeFragmentModule {

    public interface Subcomponent extends AndroidInjector<TvDisplayModeFragment> {

        abstract class Builder extends AndroidInjector.Builder<TvDisplayModeFragment> {

        }
    }
}
