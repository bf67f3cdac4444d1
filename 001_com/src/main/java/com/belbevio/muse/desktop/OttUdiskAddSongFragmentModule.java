/*
 * Nests an AndroidInjector type for OttUdiskAddSongFragment and its abstract
 * AndroidInjector.Builder, which seeds a fragment instance and builds its injector.
 */
package com.belbevio.muse.desktop;

import dagger.android.AndroidInjector;
import com.belbevio.muse.desktop.ui.ott.setting.udisk.OttUdiskAddSongFragment;

public abstract class OttUdiskAddSongFragmentModule {

    public interface Subcomponent extends AndroidInjector<OttUdiskAddSongFragment> {

        abstract class Builder extends AndroidInjector.Builder<OttUdiskAddSongFragment> {}
    }
}
