/*
 * Tradition-style playlist screen built on the OTT playlist fragment. It supplies its own layouts
 * and item sizes in density-scaled pixels. The list's outer spacing depends on the debug flag. Two
 * factories build it: a drama variant flagged in the arguments and titled accordingly, and a plain
 * one.
 */
package com.belbevio.muse.desktop.ui.tradition.playlist;

import android.os.Bundle;

import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.ui.ott.playlist.OttPlayListFragment;
import com.huiaichang.sdm.desktop.R;

public class TraditionPlayListFragment extends OttPlayListFragment {

    public static TraditionPlayListFragment newDramaInstance() {
        TraditionPlayListFragment fragment = new TraditionPlayListFragment();
        Bundle args = new Bundle();
        // Only the drama variant sets this key; newInstance leaves it absent.
        args.putBoolean("playlist_drama", true);
        fragment.setArguments(args);
        fragment.setTitleResId(R.string.page_song_drama);
        return fragment;
    }

    public static TraditionPlayListFragment newInstance() {
        TraditionPlayListFragment fragment = new TraditionPlayListFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tradition_play_list_fragment;
    }

    @Override
    public int getPlaylistHeight() {
        return DensityUtils.dpToPx(application, 148.0F);
    }

    @Override
    public int getListItemLayoutId() {
        return R.layout.tradition_playlist_list_item_view;
    }

    @Override
    public int getItemWidth() {
        // A 114 dp cell less 5 dp on each side, with each term converted separately. For example,
        // if dpToPx gives 228 and 10, the width is 228 - 20 = 208.
        return DensityUtils.dpToPx(application, 114.0F) - DensityUtils.dpToPx(application, 5.0F) * 2;
    }

    @Override
    public int getItemHeight() {
        return DensityUtils.dpToPx(application, 114.0F) - DensityUtils.dpToPx(application, 5.0F) * 2;
    }

    @Override
    protected int[] getPlaylistPadding() {
        if (FeatureFlags.isDebugFlag()) {
            // The second entry grows with the number of playlist rows. For example, with 2 rows it
            // is 108 dp plus twice the 148 dp row height.
            return new int[]{0, DensityUtils.dpToPx(application, 108.0F) + getPlaylistHeight() * playlistViewModel.getRowCount(),
                    DensityUtils.dpToPx(application, 20.0F), 0};
        } else {
            // Outside debug the second entry is zero and the spacing moves to the last two
            // entries.
            return new int[]{0, 0, DensityUtils.dpToPx(application, 352.0F), DensityUtils.dpToPx(application, 105.0F)};
        }
    }
}
