/*
 * Base screen for song lists. initViews gets a SongListViewModel, configures it from the
 * fragment's arguments and loads the page for the subclass's getListType. It then sets the search
 * type through getDisplayMode and resets the index. Song play events arrive through EventBus on
 * the main thread and are forwarded to onSongPlayRequest, which subclasses implement through
 * SongListListener.
 */
package com.belbevio.muse.desktop.ui.base.main.songlist;

import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.NetworkReceiver;
import com.belbevio.muse.desktop.PreloadManager;
import com.belbevio.muse.desktop.SongHolder;
import com.belbevio.muse.desktop.SongIndexEntry;
import com.belbevio.muse.desktop.SongListViewModel;
import com.belbevio.muse.desktop.common.bean.Playlist;
import com.belbevio.muse.desktop.common.bean.Singer;
import com.belbevio.muse.desktop.ui.base.BaseEventFragment;
import com.huiaichang.sdm.desktop.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class SongListFragment extends BaseEventFragment implements SongListListener {
    /**
     * Assigned in initViews. getDisplayMode dereferences it, so getDisplayMode must not run before
     * initViews.
     */
    public SongListViewModel presenter;
    /**
     * Written from outside by SongListBinder.bind.
     */
    public PreloadManager songListHost;
    public SongListAdapter adapter;

    @Override
    protected void initData() {
    }

    @Override
    protected void initLazyViews() {

    }

    @Override
    protected int getTitleResId() {
        return R.string.page_song;
    }

    /**
     * Returns 1 only when the new-API flag is off and the list is a keyword search, a local
     * source, or member-only with no network; otherwise it returns 0. Example: flag off, neither
     * search nor local, isMemberOnly true and offline gives 1.
     */
    public int getDisplayMode() {
        if (FeatureFlags.preferNewApi) {
            return 0;
        }

        if (presenter.isKeywordSearch() || presenter.isLocalSource() || (isMemberOnly() && !NetworkReceiver.isNetworkAvailable(application))) {
            return 1;
        }

        return 0;
    }

    public boolean isMemberOnly() {
        // True when any one of the device or capability checks passes; they are evaluated left to
        // right and stop at the first true.
        return FeatureFlags.isEmulator()
                || FeatureFlags.isOppoDevice()
                || FeatureFlags.isHdSupported()
                || FeatureFlags.isMeizuDevice()
                || FeatureFlags.isSamsungDevice()
                || FeatureFlags.isSmallScreen();
    }

    @Override
    public void initViews() {
        presenter = getViewModel(SongListViewModel.class);

        if (getArguments() != null) {
            // Without list_row or list_column, the tall-layout defaults from FeatureFlags are
            // used; with no arguments bundle at all, neither setter runs.
            presenter.setPageSize(getArguments().getInt("list_row", FeatureFlags.ListSizes.ListSizesTall.primary));
            presenter.setPageCount(getArguments().getInt("list_column", FeatureFlags.ListSizes.ListSizesTall.secondary));
        }

        // The page is requested after size and count are set but before the filter arguments below
        // are applied.
        presenter.loadPage(getListType());

        if (getArguments() != null) {
            if (getArguments().containsKey("singer")) {
                presenter.setSinger((Singer) getArguments().getParcelable("singer"), false);
            }

            if (getArguments().containsKey("singer_id")) {
                presenter.setSingerId(getArguments().getString("singer_id"));
            }

            // Each paired key calls one method when present and its counterpart when absent, so
            // the state is set either way.
            if (getArguments().containsKey("enable_song_lang")) {
                presenter.showLoading();
            } else {
                presenter.hideLoading();
            }
            if (getArguments().containsKey("enable_song_tag")) {
                presenter.startLoadingMore();
            } else {
                presenter.stopLoadingMore();
            }

            // Rank-type keys are applied in the order hot, new, tiktok, so if several are present
            // the tiktok call runs last.
            if (getArguments().containsKey("playlist_hot")) {
                presenter.setRankTypeTwo();
            }
            if (getArguments().containsKey("playlist_new")) {
                presenter.setRankTypeOne();
            }
            if (getArguments().containsKey("playlist_tiktok")) {
                presenter.setRankTypeFour();
            }
            if (getArguments().containsKey("playlist")) {
                presenter.setPlaylist((Playlist) getArguments().getParcelable("playlist"));
            }
            if (getArguments().containsKey("playlist_id")) {
                presenter.setPlaylistIdFilter(getArguments().getString("playlist_id"));
            }
            if (getArguments().containsKey("enable_playlist_advert")) {
                presenter.enableFav();
            } else {
                presenter.disableFav();
            }

            // These flags come from key presence alone; an absent key sets false.
            presenter.setRankMode(getArguments().containsKey("is_click"));
            presenter.setFavFilter(getArguments().containsKey("is_fav"));
            presenter.setKeywordSearch(getArguments().containsKey("is_local"));
            presenter.setLocalSource(getArguments().containsKey("is_global"));
        }

        // Must follow the flag setters above, since getDisplayMode reads isKeywordSearch and
        // isLocalSource.
        presenter.setSearchType(getDisplayMode());
        presenter.postResetIndex();
    }

    public abstract int getListType();

    @Override
    public boolean onBackPressed() {
        // Always returns true, so the back press is consumed; the dialog is dismissed only when
        // the base class did not handle the press.
        if (!super.onBackPressed()) {
            dismissDialog();
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SongIndexEntry song) {
        // The event's own index is forwarded with its song.
        onSongPlayRequest(song.getIndex(), song.getSong());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SongHolder song) {
        // This event carries no position, so -1 is passed, the value that the adapter's
        // notifySongChanged and refreshSongAt resolve by searching for the song.
        onSongPlayRequest(-1, song.getSong());
    }
}
