/*
 * Base panel for search results. On view setup it gets a singer-and-song view model and starts two
 * loads for the subclass's container: singers with the large list sizes and songs with the tiny
 * ones. Song picks arrive as event bus events on the main thread and are routed to onSongSelected,
 * which subclasses implement. Back is always consumed, and the dialog is dismissed when the base
 * class does not handle it.
 */
package com.belbevio.muse.desktop.ui.base.main.quicksearch;

import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.PreloadManager;
import com.belbevio.muse.desktop.SingerSongViewModel;
import com.belbevio.muse.desktop.SongHolder;
import com.belbevio.muse.desktop.SongIndexEntry;
import com.belbevio.muse.desktop.ui.base.BaseEventFragment;
import com.belbevio.muse.desktop.ui.base.main.singerlist.SingerPagedAdapter;
import com.belbevio.muse.desktop.ui.base.main.songlist.SongListAdapter;
import com.huiaichang.sdm.desktop.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 快速搜索结果面板
 */
public abstract class QuickSearchFragment extends BaseEventFragment implements SongSelectListener {
    public SingerPagedAdapter singerList;
    public SongListAdapter songList;
    public SingerSongViewModel searchPresenter;

    public PreloadManager presenter;

    @Override
    protected int getTitleResId() {
        return R.string.page_search;
    }

    public abstract int getContainerId();

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        searchPresenter = getViewModel(SingerSongViewModel.class);
        // Both loads use the same container id but separate pairs of list sizes.
        searchPresenter.loadSingers(getContainerId(), FeatureFlags.ListSizes.ListSizesLarge.primary,
                FeatureFlags.ListSizes.ListSizesLarge.secondary);
        searchPresenter.loadSongs(getContainerId(), FeatureFlags.ListSizes.ListSizesTiny.primary,
                FeatureFlags.ListSizes.ListSizesTiny.secondary);
    }

    @Override
    public void initLazyViews() {
    }

    @Override
    public boolean onBackPressed() {
        if (!super.onBackPressed()) {
            dismissDialog();
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SongIndexEntry entry) {
        // The index and the song are passed on exactly as the event carries them.
        onSongSelected(entry.getIndex(), entry.getSong());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SongHolder holder) {
        // This event carries only a song, so -1 is passed as its index.
        onSongSelected(-1, holder.getSong());
    }
}
