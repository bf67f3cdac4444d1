/*
 * Sets up a playlist grid, a paged song list and a page indicator on top of RankFragment, all
 * driven by LiveData from rankPresenter2. initLazyViews wires them in a fixed order: first the
 * router view, which updateRankTitle writes to; then the rank grid; then the song list, which
 * assigns recyclerView; then the indicator, which attaches to that recyclerView; and finally
 * focus. Clicking a playlist hands it to rankPresenter2 and renames the matching router page to
 * include the playlist name, while the song-state LiveData switches the song list between loading,
 * empty and observing paged songs. Song clicks post events on the default EventBus and report
 * through reportEvent, using opDataBuilder, which must be injected first.
 */
package com.belbevio.muse.desktop.ui.ott.rank;

import androidx.paging.PagedList;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.KeyCtrlManager;
import com.belbevio.muse.desktop.LicenseViewModel;
import com.belbevio.muse.desktop.MediaItem;
import com.belbevio.muse.desktop.ListItemContext;
import com.belbevio.muse.desktop.OpReporter;
import com.belbevio.muse.desktop.SingerAvatarManager;
import com.belbevio.muse.desktop.LicenseInfoView;
import com.belbevio.muse.desktop.common.bean.OpData;
import com.belbevio.muse.desktop.common.bean.Playlist;
import com.belbevio.muse.desktop.common.bean.RouterPage;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.common.view.RouterView;
import com.belbevio.muse.desktop.common.view.gridpager.indicator.OttFlipPageIndicator;
import com.belbevio.muse.desktop.common.view.gridpager.indicator.PageChangeListener;
import com.belbevio.muse.desktop.common.view.recyclerview.MyRecyclerView;
import com.belbevio.muse.desktop.ui.base.main.rank.RankAdapter;
import com.belbevio.muse.desktop.ui.base.main.rank.RankFragment;
import com.belbevio.muse.desktop.ui.base.main.songlist.SongListAdapter;
import com.huiaichang.sdm.desktop.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class OttRankFragment extends RankFragment {
    private RecyclerView recyclerView;
    private MyRecyclerView songList2;

    private OttFlipPageIndicator flipPageIndicator;
    private RouterView routerView;
    /**
     * Package-private so RankFragmentBinder can inject it; createOpData and the cloud-song click
     * path call it, so it must be set before any song row is clicked.
     */
    LicenseViewModel opDataBuilder;

    /**
     * The router page name currently shown for this screen; renamePage searches for exactly this
     * value, so it must follow the last name written, or later renames find no match.
     */
    private String rankTitle;

    /**
     * Creates a new instance with an empty argument bundle.
     *
     * @return A new instance of OttRankFragment.
     */
    public static OttRankFragment newInstance(){
        OttRankFragment fragment = new OttRankFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ott_rank_fragment;
    }

    @Override
    public void initViews() {
        super.initViews();
        videoStore.get().onShowSubMenu();
    }

    @Override
    public void initData() {
        super.initData();

        if (getView() != null) {
            getView().setBackgroundResource(AppConfig.displayFlagA && !FeatureFlags.isTrialMode() ? R.drawable.bg_app : R.color.color_transparent);
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The page is prepared, then margins from getWindowInsets are applied, then it is
        // refreshed, so the refresh sees the new margins.
        dialogManager.preparePage();
        dialogManager.setFragmentMargins(this, getWindowInsets());
        dialogManager.refreshPage();
    }

    private void initRouterView() {
        // Captures the base title before any playlist is chosen; this is the name the first
        // renamePage call looks for.
        rankTitle = getTitle(getContext());
        routerView = dialogManager.routerView;
        routerView.setPageHost(this);
        routerView.setVisibility(View.VISIBLE);
    }

    private void initRankList() {
        RecyclerView rankList = findView(R.id.rank_list);
        rankList.setHasFixedSize(true);
        rankList.setItemAnimator(null);
        rankList.setRecycledViewPool(presenter.getViewPool());
        // adjust rank layout height
        ConstraintLayout.LayoutParams rankParams = (ConstraintLayout.LayoutParams) rankList.getLayoutParams();
        // Sets the height to one row's pixel height times the page row count, so exactly
        // getPageRows rows fit; with songSingleColumn off, each row is dp(1) + dp(78).
        rankParams.height = getRankListHeight() * rankPresenter2.getPageRows();
        // Compact layouts shift the rank grid right of and below the router, and non-compact
        // layouts apply the same offsets to the song list instead; isCompactLayout returns false
        // here, so by default the song list gets them.
        if (isCompactLayout()) {
            rankParams.leftMargin += dialogManager.getRouterLeftMargin();
            rankParams.topMargin += dialogManager.getRouterBottom();
        }
        rankList.setLayoutParams(rankParams);

        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), rankPresenter2.getPageCols(), RecyclerView.VERTICAL, false);
        layoutManager.setRecycleChildrenOnDetach(true);
        rankList.setLayoutManager(layoutManager);

        // adapter and songList are inherited fields; onPlaylistClick is the grid's click callback.
        adapter = new RankAdapter(application, getRankItemLayout(), this::onPlaylistClick);
        rankList.setAdapter(adapter);
        rankList.setVisibility(View.VISIBLE);

        // Playlist state is routed through onRankTabChanged, and each new paged playlist list goes
        // to the grid adapter.
        rankPresenter2.getPlaylistState().observe(this, this::onRankTabChanged);
        rankPresenter2.getPlaylists().observe(this, this::updateAdapterState);
    }

    private void initSongList() {
        // adjust song list height
        songList2 = findView(R.id.song_list);
        ConstraintLayout.LayoutParams songParams = (ConstraintLayout.LayoutParams) songList2.getLayoutParams();
        songParams.height = getSongListHeight() * rankPresenter2.getSongPageRows();
        if (!isCompactLayout()) {
            songParams.leftMargin += dialogManager.getRouterLeftMargin();
            songParams.topMargin += dialogManager.getRouterBottom();
        }
        songList2.setLayoutParams(songParams);

        // The inner RecyclerView of MyRecyclerView; initFlipPageIndicator and requestInitialFocus
        // both use it, so initSongList must run before them.
        recyclerView = songList2.recyclerView;
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setRecycledViewPool(presenter.getViewPool());

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);

        songList = new SongListAdapter(application, getSongItemLayout(), SingerAvatarManager.getInstance(), new SongListAdapter.ItemListener() {
            @Override
            public void onSongItemClick(int position, Song song, View sourceView) {
                // Sends the position, song, source view, this fragment and the song's OpData as
                // one ListItemContext for EventBus subscribers.
                org.greenrobot.eventbus.EventBus.getDefault().post(new ListItemContext(4, position, song, sourceView, OttRankFragment.this, createOpData(song)));
            }

            @Override
            public void onSongMenuClick(Song song, View targetView) {
                // The song is posted only when the animation callback runs, while the click is
                // reported right away.
                dialogManager.animateToTarget(targetView, () -> postMediaItem(song));
                reportEvent("click_item", "order_song", createOpData(song));
            }

            @Override
            public void onSongAdvertClick(final Song song, final View targetView) {
                OpData opData = createOpData(song);
                // Cloud songs go through playMedia; only its onMediaAction callback animates and
                // posts the song with firstFlag set, and onAction does nothing.
                opDataBuilder.playMedia(getActivity(), song, false, opData, new LicenseInfoView.LicenseActionListener() {
                    @Override
                    public void onAction() {
                    }

                    @Override
                    public void onMediaAction(Media media, boolean judgeFlag) {
                        dialogManager.animateToTarget(targetView, () -> postCloudMediaItem(song));
                    }

                    private void postCloudMediaItem(Song song) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new MediaItem.Builder()
                                .setSong(song)
                                .setFirstFlag(true)
                                .build());
                    }
                });
                final OpData opData2 = opData;
                reportEvent("click_item", "order_song", opData2);
            }

            private void postMediaItem(Song song) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new MediaItem.Builder()
                        .setSong(song)
                        .build());
            }
        });
        recyclerView.swapAdapter(songList, false);

        // setup live data observers
        rankPresenter2.getSongState().observe(this, this::onSongTabChanged);
        rankPresenter2.getPlaylist().observe(this, this::onPlaylistChanged);
    }

    private void onRankTabChanged(final int id) {
        // Only ids 1, 2 and 3 are handled; any other id is ignored.
        switch (id) {
            case 1:
                onSongTabSelected();
                break;
            case 2:
                onRankTabHidden();
                break;
            case 3:
                onRankTabSelected();
                break;
        }
    }

    /**
     * 3 observes songs and shows the empty view; 2 observes and hides both loading and empty
     * views; 1 stops observing and shows a delayed loading view.
     */
    private void onSongTabChanged(int id) {
        switch (id) {
            case 3:
                observePlayerState();
                refreshSongList();
                break;
            case 2:
                observePlayerState();
                clearSongList();
                break;
            case 1:
                unobservePlayerState();
                loadSongList();
                break;
        }
    }

    /**
     * Informs the presenter, renames the router page, then records a click_item / item_rank event
     * whose OpData carries only the rank id.
     */
    private void onPlaylistClick(final Playlist playlist) {
        rankPresenter2.setPlaylist(playlist);
        updateRankTitle(playlist);
        OpData opData = new OpData();
        opData.setRankId(playlist.getId());
        OpReporter.getInstance().record("click_item", "item_rank", opData);
    }

    /**
     * Unlike onPlaylistClick, this reports nothing but does re-attach the songs observer.
     */
    private void onPlaylistChanged(final Playlist playlist) {
        rankPresenter2.setPlaylist(playlist);
        updateRankTitle(playlist);
        observePlayerState();
    }

    /**
     * Uses this fragment as owner, so removeObservers(this) in unobservePlayerState detaches every
     * observer the fragment put on getSongs.
     */
    private void observePlayerState() {
        rankPresenter2.getSongs().observe(this, this::onPlayerStateChanged);
    }

    private void unobservePlayerState() {
        rankPresenter2.getSongs().removeObservers(this);
    }

    private void onPlayerStateChanged(final PagedList songPage) {
        songList.submitList(songPage);
    }

    private void updateRankTitle(Playlist playlist) {
        // The title is rebuilt from getTitle each time, so names do not stack: base "Rank" with
        // playlist "Hot" gives "Rank · Hot", and the next playlist "New" gives "Rank · New".
        String title = getTitle(getContext()) + " · " + playlist.getName();
        // renamePage edits the page objects in pageTracker.pages in place and returns that same
        // list.
        List<RouterPage> pageList = renamePage(pageTracker.pages, rankTitle, title);
        routerView.setPages(pageList);
        // Remember the new name so the next rename can find this page.
        rankTitle = title;
    }

    private void updateAdapterState(PagedList pagedList) {
        adapter.submitList(pagedList);
    }

    private void initFlipPageIndicator() {
        flipPageIndicator = findView(R.id.flip_page_view);
        // Relies on recyclerView having been set in initSongList.
        flipPageIndicator.setRecyclerView(recyclerView);
        flipPageIndicator.setPageColumn(rankPresenter2.getSongPageCols());
        flipPageIndicator.setPageSize(rankPresenter2.getSongPageRows());
        // The indicator counts pages from 1, hence position + 1 in onPageSelected.
        flipPageIndicator.setCurrent(1);
        flipPageIndicator.setOnPageChangeListener(new PageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                flipPageIndicator.setCurrent(position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Items per page are songPageCols * songPageRows; for example, 1 column by 6 rows gives 6,
        // and each emitted page count becomes the indicator's total.
        rankPresenter2.getPageCounts(rankPresenter2.getSongPageCols() * rankPresenter2.getSongPageRows()).observe(this, flipPageIndicator::setTotalCount);
        flipPageIndicator.setVisibility(View.VISIBLE);
    }

    private void requestInitialFocus() {
        if (!AppConfig.autoFocusEnabled) {
            return;
        }
        // Injects a DPAD_LEFT press at once, then after 100 ms moves focus to the song list on the
        // main thread; an error from the timer also requests focus.
        KeyCtrlManager.sendKeyNow(KeyEvent.KEYCODE_DPAD_LEFT);
        Observable.timer(100L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Long count) {
                        recyclerView.requestFocus();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        recyclerView.requestFocus();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void initLazyViews() {
        super.initLazyViews();
        initRouterView();
        initRankList();
        initSongList();
        initFlipPageIndicator();
        requestInitialFocus();
    }

    @Override
    public int getContainerId() {
        return 1;
    }

    public void onRankTabSelected() {
        // do nothing
    }

    public void onRankTabHidden() {
        // do nothing
    }

    public void onSongTabSelected() {
        // do nothing
    }

    @Override
    public void onSongSelected(int position, Song song) {
        // Null songs and songs not from local storage go to notifySongChanged; local songs are
        // refreshed in place with refreshSongAt.
        if (song == null || !song.isFromLocal()) {
            songList.notifySongChanged(position, song);
        }else{
            songList.refreshSongAt(position,song);
        }
    }

    public void refreshSongList() {
        songList2.hideLoading();
        songList2.showEmptyView();
    }

    public void loadSongList() {
        songList2.showLoadingDelayed();
        songList2.hideEmptyView();
    }

    public void clearSongList() {
        songList2.hideLoading();
        songList2.hideEmptyView();
    }

    /**
     * Row height in pixels is twice a padding plus an item height, each converted from dp
     * separately. For example, single column without navigationBar or isMotoDevice gives dpToPx(8)
     * * 2 + dpToPx(81).
     */
    public int getRankListHeight() {
        int padding;
        int position;
        if (FeatureFlags.songConfig.ui.songSingleColumn) {
            if (FeatureFlags.songConfig.ui.navigationBar || FeatureFlags.isMotoDevice()) {
                padding = 5;
                position = DensityUtils.dpToPx(application, padding) * 2;
                padding = 68;
                position += DensityUtils.dpToPx(application, padding);
            } else {
                padding = 8;
                position = DensityUtils.dpToPx(application, padding) * 2;
                padding = 81;
                position += DensityUtils.dpToPx(application, padding);
            }
        } else {
            padding = 1;
            position = DensityUtils.dpToPx(application, padding);
            padding = 78;
            position += DensityUtils.dpToPx(application, padding);
        }
        return position;
    }

    /**
     * Uses the same scheme: dpToPx(3) * 2 + dpToPx(46) for a single column, and + dpToPx(48)
     * otherwise.
     */
    public int getSongListHeight() {
        int padding;
        int position;
        if (FeatureFlags.songConfig.ui.songSingleColumn) {
            padding = 3;
            position = DensityUtils.dpToPx(application, padding) * 2;
            padding = 46;
            position += DensityUtils.dpToPx(application, padding);
        } else {
            padding = 3;
            position = DensityUtils.dpToPx(application, padding) * 2;
            padding = 48;
            position += DensityUtils.dpToPx(application, padding);
        }
        return position;
    }

    public int getSongItemLayout() {
        return R.layout.ott_rank_list_song_item_view;
    }

    public int getRankItemLayout() {
        return R.layout.ott_rank_list_item_view;
    }

    private OpData createOpData(Song song) {
        // Fills the fragment's base OpData for the song, then stamps the current playlist id as
        // the rank id.
        OpData opData = opDataBuilder.fillOpData(song, getOpData());
        opData.setRankId(rankPresenter2.getPlaylistId());
        return opData;
    }

    /**
     * A subclass returning true moves the router offsets from the song list to the rank grid.
     */
    protected boolean isCompactLayout() {
        return false;
    }

    /**
     * These four values go to setFragmentMargins; subclasses can override them.
     */
    protected int[] getWindowInsets() {
        return new int[]{0,0,0,0};
    }

    private List<RouterPage> renamePage(List<RouterPage> pages, String titleSource, String titleTarget) {
        // A null or empty list, or an empty source title, returns pages unchanged.
        if (pages == null || pages.size() == 0 || TextUtils.isEmpty(titleSource)) {
            return pages;
        }

        // Only the first page whose name equals titleSource is renamed; set stores the same object
        // back, so the list is changed in place.
        for (int I = 0; I < pages.size(); I++) {
            RouterPage page = pages.get(I);
            if (titleSource.equals(page.getName())) {
                page.setName(titleTarget);
                pages.set(I, page);
                return pages;
            }
        }
        return pages;
    }
}
