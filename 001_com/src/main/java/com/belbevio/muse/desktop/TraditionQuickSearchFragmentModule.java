package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.ui.tradition.quicksearch.TraditionQuickSearchFragment;

public abstract class TraditionQuickSearchFragmentModule {

    public interface Subcomponent extends buq<TraditionQuickSearchFragment> {

        abstract class Builder extends buq.a<TraditionQuickSearchFragment> {}
    }
}
