/*
 * Two factories configure the traditional singer-list fragment through boolean argument flags: one
 * enables the area and type options, the other sets singer_gcw together with its page title. The
 * class declares nothing else.
 */
package com.belbevio.muse.desktop.ui.tabsTradition.singerlist;

import android.os.Bundle;

import com.belbevio.muse.desktop.ui.tradition.singerlist.TraditionSingerListFragment;
import com.huiaichang.sdm.desktop.R;

public class TabsTraditionSingerListFragment extends TraditionSingerListFragment {

    /**
     * Unlike newGcwInstance, this factory sets no title.
     */
    public static TabsTraditionSingerListFragment newInstanceWithAreaType() {
        TabsTraditionSingerListFragment fragment = new TabsTraditionSingerListFragment();
        Bundle args = new Bundle();
        args.putBoolean("enable_singer_area_and_type", true);
        fragment.setArguments(args);
        return fragment;
    }
    public static TabsTraditionSingerListFragment newGcwInstance() {
        TabsTraditionSingerListFragment fragment = new TabsTraditionSingerListFragment();
        Bundle args = new Bundle();
        args.putBoolean("singer_gcw", true);
        fragment.setTitleResId(R.string.page_gcw);
        fragment.setArguments(args);
        return fragment;
    }
}
