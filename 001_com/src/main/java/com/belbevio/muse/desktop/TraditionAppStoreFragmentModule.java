package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.ui.tradition.appstore.TraditionAppStoreFragment;

public abstract class TraditionAppStoreFragmentModule {

    public interface Subcomponent extends buq<TraditionAppStoreFragment> {

        abstract class Builder extends buq.a<TraditionAppStoreFragment> {}
    }
}
