package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.ui.tradition.rank.TraditionRankFragment;

public abstract class TraditionRankFragmentModule {

    public interface Subcomponent extends buq<TraditionRankFragment> {

        abstract class Builder extends buq.a<TraditionRankFragment> {

        }
    }
}
