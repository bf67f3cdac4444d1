/*
 * Declares the injector interface for TabsTraditionSingerListFragment and its abstract builder.
 * The builder's seedInstance and build steps create the injector for one fragment.
 */
package com.belbevio.muse.desktop;

import dagger.android.AndroidInjector;
import com.belbevio.muse.desktop.ui.tabsTradition.singerlist.TabsTraditionSingerListFragment;

public abstract class TabsTraditionSingerListFragmentModule {

    public interface Subcomponent extends AndroidInjector<TabsTraditionSingerListFragment> {

        abstract class Builder extends AndroidInjector.Builder<TabsTraditionSingerListFragment> {

        }
    }
}
