/*
 * Base rank page. On view setup it gets a playlist view model and starts two loads for the
 * subclass's container: rank playlists with the grid list sizes and songs with the dense ones.
 * Song events from the event bus are delivered on the main thread and passed to onSongSelected,
 * which subclasses implement.
 */
package com.belbevio.muse.desktop.ui.base.main.rank;

import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.PlaylistViewModel;
import com.belbevio.muse.desktop.PreloadManager;
import com.belbevio.muse.desktop.SongHolder;
import com.belbevio.muse.desktop.SongIndexEntry;
import com.belbevio.muse.desktop.ui.base.BaseEventFragment;
import com.belbevio.muse.desktop.ui.base.main.songlist.SongListAdapter;
import com.huiaichang.sdm.desktop.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 榜单列表
 */
public abstract class RankFragment extends BaseEventFragment implements SongSelectListener {
    public RankAdapter adapter;
    public SongListAdapter songList;

    public PlaylistViewModel rankPresenter2;

    public PreloadManager presenter;

    @Override
    protected int getTitleResId() {
        return R.string.page_rank;
    }

    public abstract int getContainerId();

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        rankPresenter2 = getViewModel(PlaylistViewModel.class);
        // Both loads share the container id; each has its own pair of list sizes.
        rankPresenter2.loadPlaylists(getContainerId(), FeatureFlags.ListSizes.ListSizesGrid.primary,
                FeatureFlags.ListSizes.ListSizesGrid.secondary);
        rankPresenter2.loadSongs(getContainerId(), FeatureFlags.ListSizes.ListSizesDense.primary,
                FeatureFlags.ListSizes.ListSizesDense.secondary);
    }

    @Override
    public void initLazyViews() {
    }

    @Override
    public boolean onBackPressed() {
        // When the base class does not handle back, the dialog is dismissed; either way, true is
        // returned, so back is always consumed.
        if (!super.onBackPressed()) {
            dismissDialog();
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SongIndexEntry entry) {
        // The index and the song come straight from the event.
        onSongSelected(entry.getIndex(), entry.getSong());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SongHolder holder) {
        // This event holds only a song, so -1 stands in for its index.
        onSongSelected(-1, holder.getSong());
    }

}
