/*
 * Base screen for the playlist page. On view setup it gets its view model and asks it to load
 * playlists for the subclass's container. The load uses the wide list sizes and a drama flag read
 * from the fragment arguments.
 */
package com.belbevio.muse.desktop.ui.base.main.playlist;

import android.os.Bundle;

import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.PlaylistViewModel2;
import com.belbevio.muse.desktop.PreloadManager;
import com.belbevio.muse.desktop.ui.base.BaseFragment;
import com.huiaichang.sdm.desktop.R;

/**
 * 播放列表
 */
public abstract class PlayListFragment extends BaseFragment {
    public PlaylistViewModel2 playlistViewModel;
    public PlaylistAdapter adapter;

    public PreloadManager presenter;

    @Override
    protected int getTitleResId() {
        return R.string.page_playlist;
    }

    public abstract int getContainerId();

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        // A missing bundle, a missing "playlist_drama" key or a false value all load the regular,
        // non-drama playlists.
        boolean isDrama = bundle != null && bundle.containsKey("playlist_drama") && bundle.getBoolean("playlist_drama");

        playlistViewModel = getViewModel(PlaylistViewModel2.class);
        playlistViewModel.loadPlaylists(getContainerId(), FeatureFlags.ListSizes.ListSizesWide.primary,
                FeatureFlags.ListSizes.ListSizesWide.secondary, isDrama);
    }


    @Override
    public void initLazyViews() {
    }

    @Override
    public boolean onBackPressed() {
        // Back is always reported as handled; when the base class does not consume it, the open
        // dialog is dismissed instead.
        if (!super.onBackPressed()) {
            dismissDialog();
        }
        return true;
    }

}
