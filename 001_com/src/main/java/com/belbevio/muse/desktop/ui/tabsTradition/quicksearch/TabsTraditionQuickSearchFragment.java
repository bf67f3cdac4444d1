/*
 * Adds only a factory to the traditional quick-search fragment; the empty arguments Bundle makes
 * getArguments() non-null with no options set.
 */
package com.belbevio.muse.desktop.ui.tabsTradition.quicksearch;

import android.os.Bundle;

import com.belbevio.muse.desktop.ui.tradition.quicksearch.TraditionQuickSearchFragment;

public class TabsTraditionQuickSearchFragment extends TraditionQuickSearchFragment {

    public static TabsTraditionQuickSearchFragment newInstance() {
        TabsTraditionQuickSearchFragment fragment = new TabsTraditionQuickSearchFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
}
