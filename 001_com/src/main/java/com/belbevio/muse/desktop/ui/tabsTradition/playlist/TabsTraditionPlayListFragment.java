/*
 * Factory methods build this tab variant of the traditional playlist fragment; the class adds no
 * behaviour of its own and passes options only through the arguments Bundle and the title.
 */
package com.belbevio.muse.desktop.ui.tabsTradition.playlist;

import android.os.Bundle;

import com.belbevio.muse.desktop.ui.tradition.playlist.TraditionPlayListFragment;
import com.huiaichang.sdm.desktop.R;

public class TabsTraditionPlayListFragment extends TraditionPlayListFragment {

    /**
     * An empty Bundle is still attached, so getArguments() returns a Bundle with no flags rather
     * than null.
     */
    public static TabsTraditionPlayListFragment newInstance() {
        TabsTraditionPlayListFragment fragment = new TabsTraditionPlayListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstance, but sets the drama flag and the drama page title.
     */
    public static TabsTraditionPlayListFragment newDramaInstance() {
        TabsTraditionPlayListFragment fragment = new TabsTraditionPlayListFragment();
        Bundle args = new Bundle();
        args.putBoolean("playlist_drama", true);
        fragment.setArguments(args);

        // The title is set on the instance itself, not stored in the Bundle.
        fragment.setTitleResId(R.string.page_song_drama);
        return fragment;
    }
}
