package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.ui.tradition.orderlist.TraditionOrderListFragment;

public abstract class TraditionOrderListFragmentModule {

    public interface Subcomponent extends buq<TraditionOrderListFragment> {

        abstract class Builder extends buq.a<TraditionOrderListFragment> {

        }
    }
}
