/*
 * Holds an AndroidInjector interface for TabsTraditionUDiskPlayFragment and the abstract builder
 * that seeds the fragment instance and builds its injector.
 */
package com.belbevio.muse.desktop;

import dagger.android.AndroidInjector;
import com.belbevio.muse.desktop.ui.tabsTradition.udiskplay.TabsTraditionUDiskPlayFragment;

public abstract class TabsTraditionUDiskPlayFragmentModule {

    public interface Subcomponent extends AndroidInjector<TabsTraditionUDiskPlayFragment> {

        abstract class Builder extends AndroidInjector.Builder<TabsTraditionUDiskPlayFragment> {
        }
    }
}
