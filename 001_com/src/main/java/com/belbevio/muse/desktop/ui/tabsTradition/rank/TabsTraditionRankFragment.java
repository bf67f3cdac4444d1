/*
 * Adds only a factory to the traditional rank fragment, attaching an empty arguments Bundle so
 * getArguments() is non-null.
 */
package com.belbevio.muse.desktop.ui.tabsTradition.rank;

import android.os.Bundle;

import com.belbevio.muse.desktop.ui.tradition.rank.TraditionRankFragment;

public class TabsTraditionRankFragment extends TraditionRankFragment {

    public static TabsTraditionRankFragment newInstance() {
        TabsTraditionRankFragment fragment = new TabsTraditionRankFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
}
