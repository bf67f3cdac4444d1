/*
 * Holds an AndroidInjector for TraditionHomePagerFragment and its abstract builder, which takes
 * the fragment via seedInstance and yields the injector.
 */
package com.belbevio.muse.desktop;

import dagger.android.AndroidInjector;
import com.belbevio.muse.desktop.ui.tradition.home.TraditionHomePagerFragment;

public abstract class TraditionHomePagerFragmentModule {

    public interface Subcomponent extends AndroidInjector<TraditionHomePagerFragment> {

        abstract class Builder extends AndroidInjector.Builder<TraditionHomePagerFragment> {
        }
    }

}
