/*
 * OTT quick search screen that shows a horizontally paged singer row and a vertically paged song
 * grid with a flip-page indicator, both fed by LiveData from searchPresenter. Queries typed into
 * the dialogManager keyboard reach onQueryChanged, which asks searchPresenter to switch the song
 * search and shows a loading view when it accepts. State LiveData values then toggle the loading
 * and empty views through the dispatch methods, and paged lists are submitted to the adapters.
 * Song clicks post EventBus events or go through songOpHelper, which the injector must set before
 * any song click or op data build. initLazyViews must build the song list before the page
 * indicator, because the indicator binds to songRecycler.
 */
package com.belbevio.muse.desktop.ui.ott.quicksearch;

import androidx.paging.PagedList;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.ToastUtils;
import com.belbevio.muse.desktop.DiskInfo;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.MediaItem;
import com.belbevio.muse.desktop.ListItemContext;
import com.belbevio.muse.desktop.SingerAvatarManager;
import com.belbevio.muse.desktop.StatusCodeHelper;
import com.belbevio.muse.desktop.KeyCtrlManager;
import com.belbevio.muse.desktop.LicenseViewModel;
import com.belbevio.muse.desktop.OpReporter;
import com.belbevio.muse.desktop.ResultCallback2;
import com.belbevio.muse.desktop.LicenseInfoView;
import io.reactivex.Observable;
import io.reactivex.Observer;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.bumptech.glide.util.FixedPreloadSizeProvider;
import com.belbevio.muse.desktop.common.bean.OpData;
import com.belbevio.muse.desktop.common.bean.Singer;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.common.view.RouterView;
import com.belbevio.muse.desktop.common.view.gridpager.indicator.OttFlipPageIndicator;
import com.belbevio.muse.desktop.common.view.gridpager.indicator.PageChangeListener;
import com.belbevio.muse.desktop.common.view.recyclerview.MyRecyclerView;
import com.belbevio.muse.desktop.ui.base.main.quicksearch.QuickSearchFragment;
import com.belbevio.muse.desktop.ui.base.main.singerlist.SingerPagedAdapter;
import com.belbevio.muse.desktop.ui.base.main.songlist.SongListAdapter;
import com.huiaichang.sdm.desktop.R;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * OTT快速搜索界面
 */
public class OttQuickSearchFragment extends QuickSearchFragment {

    /**
     * Wrapper that owns the loading and empty views; its inner recyclerView is kept in
     * singerRecycler.
     */
    private MyRecyclerView singerListView;
    private RecyclerView singerRecycler;

    private MyRecyclerView songListView;

    private OttFlipPageIndicator pageIndicator;
    private RecyclerView songRecycler;

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static OttQuickSearchFragment newInstance() {
        Bundle args = new Bundle();

        OttQuickSearchFragment fragment = new OttQuickSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hands the new paged song list to the inherited songList adapter, which diffs it against the
     * current one.
     */
    private void onSongEvent(PagedList data) {
        songList.submitList(data);
    }

    private void onSingerEvent(PagedList data) {
        singerList.submitList(data);
    }

    // 1: loading, 2: loaded, 3: empty
    private void dispatchSongListAction(Integer action) {
        int value = action;
        // The Integer is unboxed first, so a null action throws, and any value other than 1, 2 or
        // 3 changes nothing.
        if (value == 1) {
            loadSongListNext();
        } else if (value == 2) {
            refreshSongListLast();
        } else if (value == 3) {
            refreshSongListFirst();
        }
    }

    // 1: loading, 2: loaded, 3: empty
    private void dispatchSingerListAction(Integer action) {
        int value = action;
        if (value == 1) {
            // While loading, the singer observer is removed so no paged list reaches the adapter.
            // On 2 or 3 it is attached again, and LiveData then delivers its latest value to the
            // new observer.
            stopObservingSingers();
            refreshSingerListNext();
        } else if (value == 2) {
            observeSingerEvents();
            refreshSingerListLast();
        } else if (value == 3) {
            observeSingerEvents();
            refreshSingerListFirst();
        }
    }

    private void onQueryChanged(String query, int exactType, int fileType) {
        // The status code comes from StatusCodeHelper using both the exact type and the query
        // text. The loading view is shown only when switchSong returns true; otherwise the list is
        // left as it is.
        int code = StatusCodeHelper.resolve(exactType, query);
        if (searchPresenter.switchSong(query, code, fileType)) {
            loadSongListNext();
        }
    }

    private void onSingerClick(Singer singer) {
        // Opens the singer page first, then records the click with the singer's id.
        pageTracker.openSinger(this, singer);

        OpData opData = new OpData();
        opData.setSingerId(singer.getId());
        OpReporter.getInstance().record("click_item", "item_singer", opData);
    }

    /**
     * Set by OttQuickSearchFragmentInjector and null until then. It is read by buildOpData and by
     * the song advert click.
     */
    LicenseViewModel songOpHelper;

    @Override
    public int getContainerId() {
        return 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ott_quick_search_fragment;
    }

    @Override
    public void initViews() {
        super.initViews();
        videoStore.get().onShowSubMenu();
        // Registers searchListener with the presenter's singer filter; onDestroyView passes the
        // same listener to applySongFilter.
        searchPresenter.applySingerFilter(searchListener);
    }

    @Override
    public void initData() {
        super.initData();
        if (getView() != null) {
            // The app background is used only when displayFlagA is on and trial mode is off;
            // otherwise the view is transparent. getView can be null here, hence the check.
            boolean ottEntry = AppConfig.displayFlagA && !FeatureFlags.isTrialMode();
            getView().setBackgroundResource(ottEntry ? R.drawable.bg_app : R.color.color_transparent);
        }
    }

    /**
     * All-zero padding, applied through setFragmentMargins each time the page becomes visible.
     */
    protected int[] getSongItemPadding() {
        return new int[]{0, 0, 0, 0};
    }

    public int getSongItemLayout() {
        return R.layout.ott_song_list_item_view;
    }

    public int getSingerItemHeight() {
        return DensityUtils.dpToPx(application, 128);
    }

    public int getSingerPageSize() {
        // Square avatar size in px, with each dp term converted on its own. Emulator, small screen
        // or Moto gives 100 − 2×8 = 84 dp, playback allowed gives 90 − 2×3 = 84 dp, and the rest
        // get 88 dp. The result sizes the adapter items and the preloader.
        int size = 0;
        if (FeatureFlags.isEmulator() || FeatureFlags.isSmallScreen() || FeatureFlags.isMotoDevice()) {
            size = DensityUtils.dpToPx(application, 100) - DensityUtils.dpToPx(application, 8) * 2;
        } else if (FeatureFlags.isPlaybackAllowed()) {
            size = DensityUtils.dpToPx(application, 90) - DensityUtils.dpToPx(application, 3) * 2;
        } else {
            size = DensityUtils.dpToPx(application, 88);
        }
        return size;
    }

    public int getSingerItemWidth() {
        // 120 dp for any of the listed device or playback flags, otherwise 130 dp. Multiplied by
        // the page column count, it becomes the singer list width.
        int size = 0;
        if (FeatureFlags.isSmallScreen() || FeatureFlags.isXiaomiDevice() || FeatureFlags.isMotoDevice() || FeatureFlags.isEmulator() || FeatureFlags.isPlaybackAllowed()) {
            size = 120;
        } else {
            size = 130;
        }
        return DensityUtils.dpToPx(application, size);
    }

    public int getSingerItemLayout() {
        return R.layout.ott_quick_search_singer_list_item_view;
    }

    /**
     * Both success and error refresh the songs, so a failed operation still reloads the list;
     * onItems ignores the disk list.
     */
    private ResultCallback2 searchListener = new ResultCallback2() {
        @Override
        public void onItems(List<DiskInfo> diskInfo) {
        }

        @Override
        public void onSuccess(String path) {
            searchPresenter.refreshSongs();
        }

        @Override
        public void onError(String errorMsg) {
            searchPresenter.refreshSongs();
        }
    };

    @Override
    public void onSupportVisible() {
        // The router is shown and margins are set before the search listener is registered. Only
        // after that does typed text reach onQueryChanged. The keyboard is then shown and focus
        // moved.
        super.onSupportVisible();
        dialogManager.preparePage();

        showRouter();

        dialogManager.preparePage();
        dialogManager.setFragmentMargins(this, getSongItemPadding());

        dialogManager.setSearchListener(this::onQueryChanged);
        dialogManager.showKeyboard();
        dialogManager.focusLayout();

        requestFocusDelayed();
    }

    private void showRouter() {
        RouterView router = dialogManager.routerView;
        router.setPageHost(this);
        router.setVisibility(View.VISIBLE);
    }

    private void requestFocusDelayed() {
        // Runs only when AppConfig.flagJ is set. A DPAD_LEFT key is sent at once, then after 100
        // ms the singer list takes focus on the main thread. The error path also requests focus.
        if (!AppConfig.flagJ) {
            return;
        }
        KeyCtrlManager.sendKeyNow(KeyEvent.KEYCODE_DPAD_LEFT);

        Observable.timer(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        singerRecycler.requestFocus();
                    }

                    @Override
                    public void onError(Throwable e) {
                        singerRecycler.requestFocus();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void initLazyViews() {
        // The song list must exist before initPageIndicator, which binds to songRecycler.
        super.initLazyViews();
        initSingerList();
        initSongList();
        initPageIndicator();
    }

    private void initSingerList() {
        singerListView = (MyRecyclerView) findView(R.id.singer_list);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) singerListView.getLayoutParams();

        int itemHeight = getSingerItemHeight();
        int itemWidth = getSingerItemWidth();

        // The list is sized to exactly one page. For example, 2 rows of 128 dp give 256 dp high,
        // and 4 columns of 130 dp give 520 dp wide. The router margin and bottom are added to the
        // layout's own margins, so the list sits beside and below the router.
        params.height = itemHeight * searchPresenter.getPageRows();
        params.width = itemWidth * searchPresenter.getPageCols();
        params.leftMargin += dialogManager.getRouterLeftMargin();
        params.topMargin += dialogManager.getRouterBottom();

        singerListView.setLayoutParams(params);

        singerRecycler = singerListView.recyclerView;
        singerRecycler.setHasFixedSize(true);
        // No item animator, so submitted pages swap without change animations; the view pool is
        // shared through presenter.
        singerRecycler.setItemAnimator(null);
        singerRecycler.setRecycledViewPool(presenter.getViewPool());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        layoutManager.setRecycleChildrenOnDetach(true);
        singerRecycler.setLayoutManager(layoutManager);

        int pageSize = getSingerPageSize();
        singerList = new SingerPagedAdapter(application, getSingerItemLayout(), pageSize, this::onSingerClick);
        singerRecycler.setAdapter(singerList);

        // Avatars are preloaded ahead of scrolling at the square pageSize, up to
        // ListSizesLarge.total items.
        FixedPreloadSizeProvider pageInfo = new FixedPreloadSizeProvider<>(pageSize, pageSize);
        RecyclerViewPreloader loader = new RecyclerViewPreloader<>(SingerAvatarManager.getInstance().getDisplayInfo(), singerList, pageInfo, FeatureFlags.ListSizes.ListSizesLarge.total);
        singerRecycler.addOnScrollListener(loader);

        // State drives the loading and empty views; the singer observer is attached here and
        // re-attached after loading.
        searchPresenter.getSingerState().observe(this, this::dispatchSingerListAction);
        observeSingerEvents();
    }

    private void observeSingerEvents() {
        searchPresenter.getSingers().observe(this, this::onSingerEvent);
    }

    private void stopObservingSingers() {
        searchPresenter.getSingers().removeObservers(this);
    }

    private void initSongList() {
        songListView = (MyRecyclerView) findView(R.id.song_list);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) songListView.getLayoutParams();

        // The list height is one item height times the song page rows, so exactly one page fits.
        int itemHeight = getSongListHeight();
        int rows = searchPresenter.getSongPageRows();
        params.height = itemHeight * rows;
        songListView.setLayoutParams(params);

        songRecycler = songListView.recyclerView;
        songRecycler.setHasFixedSize(true);
        songRecycler.setItemAnimator(null);
        songRecycler.setRecycledViewPool(presenter.getViewPool());

        // Vertical grid with ListSizesTiny.secondary columns.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), FeatureFlags.ListSizes.ListSizesTiny.secondary, RecyclerView.VERTICAL, false);
        layoutManager.setRecycleChildrenOnDetach(true);
        songRecycler.setLayoutManager(layoutManager);

        songList = new SongListAdapter(application, getSongItemLayout(), SingerAvatarManager.getInstance(), new SongListAdapter.ItemListener() {
            @Override
            public void onSongItemClick(int index, Song song, View itemView) {
                // Posts a ListItemContext with type 4, the index, song, view, this fragment and op
                // data to the default EventBus.
                EventBus.getDefault().post(new ListItemContext(4, index, song, itemView, OttQuickSearchFragment.this, buildOpData(song)));
            }

            @Override
            public void onSongMenuClick(Song song, View itemView) {
                // User MV songs open their own page by media name, with no animation and no
                // report.
                if (song != null && song.isUserMv()) {
                    pageTracker.openUserMv(song.getMediaName());
                    return;
                }

                // The MediaItem event is posted only when the animation callback runs, while the
                // report is recorded at once.
                dialogManager.animateToTarget(itemView, () -> postSongEvent(song));
                reportEvent("click_item", "order_song", buildOpData(song));
            }

            @Override
            public void onSongAdvertClick(Song song, View itemView) {
                // Songs from local storage show a "file not exist" toast on the UI thread instead
                // of playing.
                if (song.isFromLocal()) {
                    postToUi(this::showSongNotExist);
                    return;
                }

                OpData opData = buildOpData(song);
                // The add event, with the second flag set, is posted only after onMediaAction's
                // animation. The report is recorded right away, whatever the license outcome.
                songOpHelper.playMedia(getActivity(), song, false, opData, new LicenseInfoView.LicenseActionListener() {
                    @Override
                    public void onAction() {
                    }

                    @Override
                    public void onMediaAction(Media media, boolean shouldEnqueue) {
                        dialogManager.animateToTarget(itemView, () -> postAddSongEvent(song));
                    }
                });
                reportEvent("click_item", "order_song", opData);
            }

            private void showSongNotExist() {
                ToastUtils.showLong(application, R.string.song_file_not_exist_hint);
            }

            private void postSongEvent(Song song) {
                EventBus.getDefault().post(new MediaItem.Builder().setSong(song).build());
            }

            private void postAddSongEvent(Song song) {
                EventBus.getDefault().post(new MediaItem.Builder().setSong(song).setSecondFlag(true).build());
            }
        });
        songRecycler.setAdapter(songList);

        searchPresenter.getSongState().observe(this, this::dispatchSongListAction);
        // A fixed-size list of 36 null entries.
        dialogManager.setKeyboardList(Arrays.asList(new String[36]));
        observeSongEvents();
    }

    private OpData buildOpData(Song song) {
        // Needs songOpHelper to be injected; it fills the base op data from getOpData with the
        // song's fields.
        return songOpHelper.fillOpData(song, getOpData());
    }

    private void observeSongEvents() {
        searchPresenter.getSongs().observe(this, this::onSongEvent);
    }

    /**
     * Empty state: the spinner is hidden and the empty view shown.
     */
    public void refreshSingerListFirst() {
        singerListView.hideLoading();
        singerListView.showEmptyView();
    }

    /**
     * Loaded state: both the spinner and the empty view are hidden.
     */
    public void refreshSingerListLast() {
        singerListView.hideLoading();
        singerListView.hideEmptyView();
    }

    /**
     * Loading state: the spinner is shown after a delay and the empty view hidden.
     */
    public void refreshSingerListNext() {
        singerListView.showLoadingDelayed();
        singerListView.hideEmptyView();
    }

    public void refreshSongListFirst() {
        songListView.hideLoading();
        songListView.showEmptyView();
    }

    public void refreshSongListLast() {
        songListView.hideLoading();
        songListView.hideEmptyView();
    }

    public void loadSongListNext() {
        songListView.showLoadingDelayed();
        songListView.hideEmptyView();
    }

    private void initPageIndicator() {
        pageIndicator = (OttFlipPageIndicator) findView(R.id.flip_page_view);
        // Page size is columns × rows; for example, 2 × 4 gives 8 songs per page. The indicator
        // starts at page 1, and onPageSelected turns the 0-based position into a 1-based page.
        pageIndicator.setRecyclerView(songRecycler);
        pageIndicator.setPageColumn(searchPresenter.getSongPageCols());
        pageIndicator.setPageSize(searchPresenter.getSongPageCols() * searchPresenter.getSongPageRows());
        pageIndicator.setCurrent(1);
        pageIndicator.setOnPageChangeListener(new PageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                pageIndicator.setCurrent(position + 1);
            }
        });

        // Page count LiveData, keyed by the same per-page size, keeps the total in step with the
        // results.
        searchPresenter.getPageCounts(searchPresenter.getSongPageCols() * searchPresenter.getSongPageRows()).observe(this, count -> {
            pageIndicator.setTotalCount(count);
        });
        pageIndicator.setVisibility(View.VISIBLE);
    }

    public int getSongListHeight() {
        // Single column gives 2×3 + 54 dp and the grid gives 2×2 + 56 dp. Both are 60 dp, but each
        // term is converted to px on its own, so rounding may differ.
        return FeatureFlags.songConfig.ui.songSingleColumn ? DensityUtils.dpToPx(application, 3) * 2 + DensityUtils.dpToPx(application, 54) :
                DensityUtils.dpToPx(application, 2) * 2 + DensityUtils.dpToPx(application, 56);
    }

    @Override
    public void onSongSelected(int position, Song song) {
        // Local songs are redrawn with refreshSongAt; all others, null included, go through
        // notifySongChanged.
        if (song != null && song.isFromLocal()) {
            songList.refreshSongAt(position, song);
        } else {
            songList.notifySongChanged(position, song);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With the keyboard open, the search is reset to an empty query with code 1 and file type
        // 0. The return value is ignored, so no loading view is shown here.
        if (dialogManager.isKeyboardVisible()) {
            searchPresenter.switchSong("", 1, 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass tears the view down, passing the listener to the song filter.
        searchPresenter.applySongFilter(searchListener);
    }
}
