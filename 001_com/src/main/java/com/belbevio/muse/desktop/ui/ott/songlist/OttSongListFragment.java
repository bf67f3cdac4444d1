/*
 * Shows one paged grid of songs, such as recent, local, hot, new, global, favourites, a singer, a
 * playlist or a default list, picked by flags that the static factories put in the argument
 * Bundle. Each time the fragment becomes visible it wires the shared router view, area tab and
 * secondary tab from dialogManager. Lazy setup then builds the grid, the page indicator and an
 * optional playlist advert. The presenter drives the rest through LiveData: load state switches
 * between loading, loaded and empty views, the paged list feeds the adapter, keywords feed the
 * on-screen keyboard, and the category list fills the secondary tab. Clicks post EventBus events,
 * while server, disk and network callbacks ask the presenter to refresh or change search type.
 */
package com.belbevio.muse.desktop.ui.ott.songlist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.ToastUtils;
import com.belbevio.muse.desktop.DiskInfo;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.FeatureFlags.ListSizes.ListSizesCompact;
import com.belbevio.muse.desktop.FeatureFlags.ListSizes.ListSizesNarrow;
import com.belbevio.muse.desktop.FeatureFlags.ListSizes.ListSizesRoomy;
import com.belbevio.muse.desktop.FeatureFlags.ListSizes.ListSizesTall;
import com.belbevio.muse.desktop.SongEntry;
import com.belbevio.muse.desktop.GridSpacingItemDecoration;
import com.belbevio.muse.desktop.OpenLocalFileEvent;
import com.belbevio.muse.desktop.EventDiskSearchSuccess;
import com.belbevio.muse.desktop.MediaItem;
import com.belbevio.muse.desktop.ListItemContext;
import com.belbevio.muse.desktop.IndexedSongSlot;
import com.belbevio.muse.desktop.PlaylistAdvertManager;
import com.belbevio.muse.desktop.SingerAvatarManager;
import com.belbevio.muse.desktop.StatusCodeHelper;
import com.belbevio.muse.desktop.KeyCtrlManager;
import com.belbevio.muse.desktop.LicenseViewModel;
import com.belbevio.muse.desktop.ResultCallback2;
import com.belbevio.muse.desktop.NetworkListener;
import com.belbevio.muse.desktop.NetworkReceiver;
import com.belbevio.muse.desktop.NetworkType;
import com.belbevio.muse.desktop.LicenseInfoView;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import com.belbevio.muse.desktop.common.bean.OpData;
import com.belbevio.muse.desktop.common.bean.Playlist;
import com.belbevio.muse.desktop.common.bean.PlaylistAdvert;
import com.belbevio.muse.desktop.common.bean.Singer;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.PlaylistAdvertMedia;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.common.view.RouterView;
import com.belbevio.muse.desktop.common.view.button.OttTextButton;
import com.belbevio.muse.desktop.common.view.gridpager.indicator.OttFlipPageIndicator;
import com.belbevio.muse.desktop.common.view.gridpager.indicator.PageChangeListener;
import com.belbevio.muse.desktop.common.view.recyclerview.MyRecyclerView;
import com.belbevio.muse.desktop.common.view.tab.TabScrollView;
import com.belbevio.muse.desktop.Logger2;
import androidx.paging.PagedList;
import com.belbevio.muse.desktop.network.httpserver.NoOpServerEventListener;
import com.belbevio.muse.desktop.network.httpserver.ServerEventListener;
import com.belbevio.muse.desktop.network.httpserver.request.AutoDeleteSongRequest;
import com.belbevio.muse.desktop.network.httpserver.request.SongDownloadUpdateRequest;
import com.belbevio.muse.desktop.ui.base.main.songlist.SongListAdapter;
import com.belbevio.muse.desktop.ui.base.main.songlist.SongListFragment;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements NetworkListener so that the area tab can follow connectivity, but only while the
 * fragment is started: onStart adds it to NetworkReceiver and onStop removes it.
 */
public class OttSongListFragment extends SongListFragment implements NetworkListener {

    /**
     * Gives the VIP state, loads adverts and picks the advert to show. It is not set in this class
     * and is used without a null check, so it must be set before loadPlaylistAdvert or an advert
     * click runs.
     */
    PlaylistAdvertManager advertRepository;
    /**
     * Checks that local files exist, plays media behind the licence flow and fills OpData with
     * song fields.
     */
    LicenseViewModel opHelper;

    /**
     * Stub for the local-song empty view. It is found in initData and inflated only the first time
     * a keyword search returns nothing.
     */
    private ViewStub emptyStub;
    /**
     * Stays null until emptyStub is inflated, and every use checks it first. When it is visible,
     * it takes the place of songListView's built-in empty view.
     */
    private View emptyView;
    private TextView emptyTipView;
    /**
     * Wrapper that owns the built-in empty and loading views. Its inner recyclerView is the grid
     * that gets the adapter, the layout manager and focus.
     */
    private MyRecyclerView songListView;
    private RecyclerView recyclerView;
    /**
     * Same object as dialogManager.tabOne, set in initAreaTab. onSupportInvisible, onLoaded and
     * onLoadEmpty use it without a null check, so they rely on onSupportVisible having run first.
     */
    private TabScrollView tabBar;
    /**
     * Same object as dialogManager.tabFour. Its titles come from the presenter's song category
     * list.
     */
    protected TabScrollView secondaryTabBar;
    private OttTextButton localFileButton;
    private OttFlipPageIndicator pageIndicator;
    /**
     * Last keyword list from the presenter. It is sent back to the keyboard when a typed search
     * does not start a load.
     */
    private List<String> pendingSongNames = null;

    /**
     * Every factory follows the same pattern: boolean flags pick the list kind, and list_row and
     * list_column come from one FeatureFlags size preset. Recent uses the Roomy preset and turns
     * on the playlist advert.
     */
    public static OttSongListFragment newRecentFragment() {
        OttSongListFragment fragment = new OttSongListFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_click", true);
        args.putInt("list_row", ListSizesRoomy.primary);
        args.putInt("list_column", ListSizesRoomy.secondary);
        args.putBoolean("enable_playlist_advert", true);
        fragment.setArguments(args);
        fragment.setTitleResId(R.string.page_recent);
        return fragment;
    }

    /**
     * The local list adds the song-language and is_local flags and uses the Tall preset with
     * adverts.
     */
    public static OttSongListFragment newLocalFragment() {
        OttSongListFragment fragment = new OttSongListFragment();
        Bundle args = new Bundle();
        args.putBoolean("enable_song_lang", true);
        args.putBoolean("is_local", true);
        args.putInt("list_row", ListSizesTall.primary);
        args.putInt("list_column", ListSizesTall.secondary);
        args.putBoolean("enable_playlist_advert", true);
        fragment.setArguments(args);
        fragment.setTitleResId(R.string.page_song_local);
        return fragment;
    }

    /**
     * Hot and new lists use the Tall preset and set no advert flag. The title is set before the
     * arguments, which has the same effect as the reverse order.
     */
    public static OttSongListFragment newHotFragment() {
        OttSongListFragment fragment = new OttSongListFragment();
        Bundle args = new Bundle();
        args.putBoolean("playlist_hot", true);
        args.putInt("list_row", ListSizesTall.primary);
        args.putInt("list_column", ListSizesTall.secondary);
        fragment.setTitleResId(R.string.page_song_hot);
        fragment.setArguments(args);
        return fragment;
    }

    public static OttSongListFragment newNewFragment() {
        OttSongListFragment fragment = new OttSongListFragment();
        Bundle args = new Bundle();
        args.putBoolean("playlist_new", true);
        args.putInt("list_row", ListSizesTall.primary);
        args.putInt("list_column", ListSizesTall.secondary);
        fragment.setTitleResId(R.string.page_song_new);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The global list enables song language but not adverts.
     */
    public static OttSongListFragment newGlobalFragment() {
        OttSongListFragment fragment = new OttSongListFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_global", true);
        args.putBoolean("enable_song_lang", true);
        args.putInt("list_row", ListSizesTall.primary);
        args.putInt("list_column", ListSizesTall.secondary);
        fragment.setTitleResId(R.string.page_global);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Favourites use the Narrow preset and show adverts.
     */
    public static OttSongListFragment newFavoriteFragment() {
        OttSongListFragment fragment = new OttSongListFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_fav", true);
        args.putInt("list_row", ListSizesNarrow.primary);
        args.putInt("list_column", ListSizesNarrow.secondary);
        args.putBoolean("enable_playlist_advert", true);
        fragment.setArguments(args);
        fragment.setTitleResId(R.string.page_favorite);
        return fragment;
    }

    /**
     * Puts no list_row or list_column, so the sizes come from whatever the base class uses when
     * they are absent. The title is the singer's name, so singer must not be null.
     */
    public static OttSongListFragment newSingerFragment(Singer singer) {
        OttSongListFragment fragment = new OttSongListFragment();
        Bundle args = new Bundle();
        args.putParcelable("singer", singer);
        fragment.setArguments(args);
        fragment.setTitle(singer.getName());
        return fragment;
    }

    /**
     * The title is set only for a non-empty name. Otherwise it is left unset and only the id
     * reaches the base class.
     */
    public static OttSongListFragment newSingerFragmentById(String singerId, String singerName) {
        OttSongListFragment fragment = new OttSongListFragment();
        Bundle args = new Bundle();
        args.putString("singer_id", singerId);
        if (!TextUtils.isEmpty(singerName)) {
            fragment.setTitle(singerName);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Playlist lists use the Compact preset and take their title from the playlist, which must not
     * be null.
     */
    public static OttSongListFragment newPlaylistFragment(Playlist playlist) {
        OttSongListFragment fragment = new OttSongListFragment();
        Bundle args = new Bundle();
        args.putParcelable("playlist", playlist);
        args.putInt("list_row", ListSizesCompact.primary);
        args.putInt("list_column", ListSizesCompact.secondary);
        fragment.setTitle(playlist.getName());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newPlaylistFragment, except that it passes only the id and sets a title only when
     * the name is non-empty.
     */
    public static OttSongListFragment newPlaylistFragmentById(String playlistId, String playlistName) {
        OttSongListFragment fragment = new OttSongListFragment();
        Bundle args = new Bundle();
        args.putString("playlist_id", playlistId);
        args.putInt("list_row", ListSizesCompact.primary);
        args.putInt("list_column", ListSizesCompact.secondary);
        if (!TextUtils.isEmpty(playlistName)) {
            fragment.setTitle(playlistName);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No size preset and no title. Only song language and adverts are enabled.
     */
    public static OttSongListFragment newDefaultFragment() {
        OttSongListFragment fragment = new OttSongListFragment();
        Bundle args = new Bundle();
        args.putBoolean("enable_song_lang", true);
        args.putBoolean("enable_playlist_advert", true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Turns the current list into the advert's playlist. It filters by the advert id plus the VIP
     * state, turns off favourites, renames the top page and hides the area tab. While loading with
     * a positive router bottom, the list's top margin is reduced by one router bottom. A click
     * report then carries the advert's playlist id.
     */
    private void onPlaylistAdvertClick(PlaylistAdvertMedia media) {
        presenter.setPlaylistAdvertFilter(media.playListAdvertId, advertRepository.getVipState());
        presenter.disableFav();
        pageTracker.setTopPageName(media.playListAdvertName);
        tabBar.setVisibility(View.GONE);
        dialogManager.preparePage();
        if (presenter.isLoading() && dialogManager.getRouterBottom() > 0) {
            ConstraintLayout.LayoutParams lp1 = (ConstraintLayout.LayoutParams) songListView.getLayoutParams();
            lp1.topMargin -= dialogManager.getRouterBottom();
            songListView.setLayoutParams(lp1);
        }
        OpData opData = getOpData();
        opData.setPlaylistId(media.playListAdvertId);
        reportEvent("click_item", "playlist_advert", opData);
    }

    /**
     * Sizes the grid to exactly one page. Height is the item height times presenter.getPageSize(),
     * and the GridLayoutManager spans presenter.getPageCount() columns. For example, a 60dp item
     * and a page size of 5 give 300dp. The margins shift by the router's left margin and bottom,
     * and while loading with a positive router bottom the top margin gets that bottom added a
     * second time.
     */
    private void initRecyclerView() {
        songListView = (MyRecyclerView) findView(R.id.song_list);
        int itemHeight = getListHeight();
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) songListView.getLayoutParams();
        lp.height = itemHeight * presenter.getPageSize();
        lp.leftMargin += dialogManager.getRouterLeftMargin();
        lp.topMargin += dialogManager.getRouterBottom();
        if (presenter.isLoading() && dialogManager.getRouterBottom() > 0) {
            lp.topMargin += dialogManager.getRouterBottom();
        }
        songListView.setLayoutParams(lp);
        recyclerView = songListView.recyclerView;
        // The height is fixed above, so a fixed size is declared. A null item animator makes paged
        // updates redraw without change animations.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        // Shares the host's view pool, so item views can be reused across song list fragments that
        // use the same pool.
        recyclerView.setRecycledViewPool(songListHost.getViewPool());
        if (FeatureFlags.isDebugFlag()) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtils.dpToPx(application, 12.0F), false));
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), presenter.getPageCount(), RecyclerView.VERTICAL, false);
        // Detached children go back to the shared pool instead of being kept by this layout
        // manager.
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        int itemLayoutId = getItemLayoutId();
        // The item layout is chosen once here from rank mode. A later change of rank mode does not
        // swap layouts until the view is built again.
        adapter = new SongListAdapter(application, itemLayoutId, SingerAvatarManager.getInstance(), new SongListAdapter.ItemListener() {

            @Override
            public void onSongMenuClick(Song song, View view) {
                // Three branches: a user MV opens its page by media name; a playlist advert item
                // switches this list to that playlist; any other song flies from its view to the
                // target and then posts a plain MediaItem, with a click report.
                if (song != null && song.isUserMv()) {
                    pageTracker.openUserMv(song.getMediaName());
                } else if (song != null && song.isPlaylistAdvert()) {
                    onPlaylistAdvertClick((PlaylistAdvertMedia) song);
                } else {
                    assert song != null;
                    dialogManager.animateToTarget(view, () -> addSongToQueue(song));
                    OpData opData = buildOpData(song);
                    reportEvent("click_item", "order_song", opData);
                }
            }

            @Override
            public void onSongAdvertClick(Song song, View view) {
                // A local song is only checked for its file, with a toast when the file is
                // missing. An online song goes through the licence play flow, and when that flow
                // reports a media action the song is posted as a MediaItem with the second flag
                // set.
                if (song.isFromLocal()) {
                    opHelper.checkLocalSong(song, this::showFileNotExistHint);
                } else {
                    OpData opData = buildOpData(song);
                    opHelper.playMedia(getActivity(), song, false, opData, new LicenseInfoView.LicenseActionListener() {
                        @Override
                        public void onMediaAction(Media media, boolean isPro) {
                            dialogManager.animateToTarget(view, () -> addSongToPlaylist(song));
                        }

                        @Override
                        public void onAction() {
                        }
                    });
                    reportEvent("click_item", "order_song", opData);
                }
            }

            @Override
            public void onSongItemClick(int position, Song song, View view) {
                // Leaves item clicks to whichever EventBus subscriber handles ListItemContext. The
                // event carries the fixed value 4, the position, the song, the view, this fragment
                // and fresh OpData.
                EventBus.getDefault().post(new ListItemContext(
                        4, position, song, view, OttSongListFragment.this, buildOpData(song)));
            }

            private void showFileNotExistHint() {
                ToastUtils.showLong(application, R.string.song_file_not_exist_hint);
            }

            private void addSongToQueue(Song song) {
                EventBus.getDefault().post(new MediaItem.Builder().setSong(song).build());
            }

            private void addSongToPlaylist(Song song) {
                EventBus.getDefault().post(new MediaItem.Builder().setSong(song).setSecondFlag(true).build());
            }
        });
        // Passing false keeps any existing item views in place instead of removing and recycling
        // them.
        recyclerView.swapAdapter(adapter, false);
        // Both observers are tied to this fragment's lifecycle. Load states drive the view
        // switches, and keyword lists go to the keyboard through onDataChanged.
        presenter.getLoadStateLiveData().observe(this, this::onLoadState);
        presenter.getKeywordsLiveData().observe(this, this::onDataChanged);
        observePageState();
    }

    /**
     * Load state 1 removes every paged-list observer, and states 2 and 3 add one back. While
     * loading, the adapter keeps the list it last got.
     */
    private void observePageState() {
        presenter.getPagedSongs().observe(this, this::onPageStateChanged);
    }

    private void onPageStateChanged(PagedList page) {
        adapter.submitList(page);
    }

    /**
     * The indicator's page size is columns times rows. For example, 3 columns by 4 rows gives 12
     * items per page. Pages count from 1, so the zero-based position from onPageSelected gets 1
     * added. The total count comes from a LiveData that the presenter derives from that page size,
     * passed as a float.
     */
    private void initPageIndicator() {
        pageIndicator = (OttFlipPageIndicator) findView(R.id.flip_page_view);
        pageIndicator.setRecyclerView(recyclerView);
        pageIndicator.setPageColumn(presenter.getPageCount());
        pageIndicator.setPageSize(presenter.getPageCount() * presenter.getPageSize());
        pageIndicator.setCurrent(1);
        pageIndicator.setOnPageChangeListener(new PageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pageIndicator.setCurrent(position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        float size = (presenter.getPageCount() * presenter.getPageSize());
        presenter.getPageCount(size).observe(this, pageIndicator::setTotalCount);
        pageIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * The area tab is shown only when the area switch flag is on, the presenter is loading and no
     * U-disk is connected. Pro users have it hidden in every case. In all other cases this method
     * leaves its visibility as it was. Tabs are cleared before titles are set because this runs on
     * every onSupportVisible.
     */
    private void initAreaTab() {
        boolean enableArea = false;
        tabBar = dialogManager.tabOne;
        if (FeatureFlags.songConfig.ui.areaSwitch && presenter.isLoading() && !presenter.isUdiskConnected()) {
            enableArea = true;
            tabBar.clearTabs();
            tabBar.setTabTitles(getPageNames());
            tabBar.setOnTabClickListener(this::onTabSelected);
        }
        if (enableArea) {
            tabBar.setVisibility(View.VISIBLE);
        }
        if (AppConfig.isProUser()) {
            tabBar.setVisibility(View.GONE);
        }
    }

    /**
     * Titles of the area tab: all songs, then local songs.
     */
    private List<Integer> getPageNames() {
        List<Integer> names = new ArrayList<>();
        names.add(R.string.song_area_all);
        names.add(R.string.song_area_local);
        return names;
    }

    /**
     * True when the selected song category is the U-disk one.
     */
    private boolean isUdiskTabSelected() {
        List<SongEntry> entries = presenter.getSongList().getValue();
        Integer index = presenter.getSelectedIndexLiveData().getValue();
        // The index is checked against the list size before the lookup. The key is compared with
        // one fixed string.
        return entries != null && index != null && index < entries.size() && "U\u76d8\u52a0\u6b4c".equals(entries.get(index).key);
    }

    /**
     * Runs on every onSupportVisible, so old observers are removed first to keep a single one. It
     * needs initAreaTab to have run first, because focus up goes to the back button when the area
     * tab is hidden and to the area switch layout otherwise.
     */
    private void initSecondaryTab() {
        secondaryTabBar = dialogManager.tabFour;
        presenter.getSongList().removeObservers(this);
        presenter.getSongList().observe(this, this::onSongIdsLoaded);
        if (!presenter.isLoading()) {
            dialogManager.tabOne.setVisibility(View.GONE);
        }
        if (tabBar != null && tabBar.getVisibility() == View.GONE) {
            secondaryTabBar.setNextFocusUpId(R.id.back_button);
        } else {
            secondaryTabBar.setNextFocusUpId(R.id.area_switch_layout);
        }
    }

    /**
     * Hands this fragment to the router view as its page host. Focus reaching the router is
     * forwarded through handleFocus.
     */
    private void initRouterView() {
        RouterView routerView = dialogManager.routerView;
        routerView.setPageHost(this);
        routerView.setVisibility(View.VISIBLE);
        routerView.setOnFocusChangeListener(this::onPanelFocusChange);
    }

    /**
     * Runs only when auto focus is enabled. It sends key code 19 at once, then asks the grid for
     * focus 100 ms later on the main thread. An error from the timer also requests focus, so the
     * grid still ends up focused.
     */
    private void requestFocusDelayed() {
        if (!AppConfig.autoFocusSongList) return;
        KeyCtrlManager.sendKeyNow(19);
        Observable.timer(100L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Long along) {
                recyclerView.requestFocus();
            }

            @Override
            public void onError(Throwable e) {
                recyclerView.requestFocus();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Fixed list type 1 for this fragment.
     */
    @Override
    public int getListType() {
        return 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ott_song_list_fragment;
    }

    /**
     * Registers the download listener and the action callback. onDestroyView unregisters the same
     * two objects, so these calls must stay paired.
     */
    @Override
    public void initViews() {
        super.initViews();
        videoStore.get().onShowSubMenu();
        presenter.addServerListener(downloadListener);
        presenter.setActionCallback(songListener);
    }

    @Override
    public void initData() {
        if (getView() != null) {
            // The app background is used only when display flag A is on and trial mode is off.
            // Otherwise the view is transparent.
            getView().setBackgroundResource((AppConfig.displayFlagA && !FeatureFlags.isTrialMode()) ? R.drawable.bg_app : R.color.color_transparent);
        }
        emptyStub = (ViewStub) findView(R.id.stub_empty_local_song);
    }

    /**
     * Hides the area tab and resets the shared page, because the tab bar objects belong to
     * dialogManager and not to this fragment. This relies on onSupportVisible having set tabBar.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        tabBar.setVisibility(View.GONE);
        dialogManager.preparePage();
        dialogManager.refreshPage();
    }

    /**
     * The order matters: the area tab is set before the secondary tab because initSecondaryTab
     * reads tabBar's visibility. Margins come from getListPadding, and typed searches are sent to
     * onSongPlayCheck.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        dialogManager.preparePage();
        initRouterView();
        initAreaTab();
        initSecondaryTab();
        dialogManager.refreshPage();
        dialogManager.setFragmentMargins(this, getListPadding());
        dialogManager.setSearchListener(this::onSongPlayCheck);
        dialogManager.refreshPage();
        dialogManager.focusLayout();
    }

    /**
     * The grid has to exist before the indicator, which attaches to recyclerView, and before the
     * advert and focus steps.
     */
    @Override
    public void initLazyViews() {
        initRecyclerView();
        initPageIndicator();
        loadPlaylistAdvert();
        requestFocusDelayed();
    }

    /**
     * Shows loading when the presenter accepts the search. Otherwise the keyboard is given back
     * the last keyword list.
     */
    private void onSongPlayCheck(String mediaName, int type, int subType) {
        if (presenter.searchKeyword(mediaName, StatusCodeHelper.resolve(type, mediaName), subType)) onLoadStart();
        else dialogManager.setKeyboardList(pendingSongNames);
    }

    /**
     * Hides both built-in views and the custom empty view. Focus down goes from whichever tab bar
     * is showing into the grid, and the redirect set by onLoadEmpty is removed.
     */
    public void onLoaded() {
        Logger2.log("onLoaded");
        songListView.hideEmptyView();
        songListView.hideLoading();
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (secondaryTabBar.getVisibility() == View.GONE) {
            tabBar.setNextFocusDownId(recyclerView.getId());
        } else {
            secondaryTabBar.setNextFocusDownId(recyclerView.getId());
        }
        recyclerView.setOnFocusChangeListener(null);
    }

    public void onLoadStart() {
        Logger2.log("onLoadStart");
        songListView.hideEmptyView();
        songListView.showLoadingDelayed();
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Only a keyword search during loading uses the custom empty view. It is inflated on first
     * use, and ViewStub.inflate shows it, so only later calls set it visible. Focus down then
     * points at its button. Other loading results hide it and point focus down at the grid. The
     * built-in empty view appears only when the custom one is missing or hidden. For example, a
     * keyword search shows the custom view and no built-in one.
     */
    public void onLoadEmpty() {
        Logger2.log("onLoadEmpty");
        songListView.hideLoading();
        if (presenter.isLoading()) {
            if (presenter.isKeywordSearch()) {
                if (emptyView == null) {
                    emptyView = emptyStub.inflate();
                    localFileButton = (OttTextButton) findView(R.id.button_local_file);
                    localFileButton.setOnClickListener(this::onLocalFileClick);
                    emptyTipView = (TextView) findView(R.id.text_empty_local_song_tip);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                // With a U-disk connected and its category selected, the button offers adding
                // songs from the disk and hides the tip. Otherwise it opens a local file and shows
                // the tip.
                if (presenter.isUdiskConnected() && isUdiskTabSelected()) {
                    localFileButton.setText(R.string.setting_udisk_add_song);
                    emptyTipView.setVisibility(View.GONE);
                } else {
                    localFileButton.setText(R.string.setting_button_local_file);
                    emptyTipView.setVisibility(View.VISIBLE);
                }
                if (secondaryTabBar.getVisibility() == View.GONE) {
                    if (tabBar.getVisibility() == View.VISIBLE) {
                        tabBar.setNextFocusDownId(R.id.button_local_file);
                    }
                } else {
                    secondaryTabBar.setNextFocusDownId(R.id.button_local_file);
                }
            } else {
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                if (secondaryTabBar.getVisibility() == View.GONE) {
                    tabBar.setNextFocusDownId(recyclerView.getId());
                } else {
                    secondaryTabBar.setNextFocusDownId(recyclerView.getId());
                }
            }
        }
        if (emptyView == null || emptyView.getVisibility() == View.GONE) {
            songListView.showEmptyView();
        }
        // While the list is empty, focus that lands on the grid is passed to whatever empty
        // content is showing.
        recyclerView.setOnFocusChangeListener(this::onListFocusChange);
    }

    /**
     * Rank mode uses the click list item layout, and every other mode uses the plain item.
     */
    public int getItemLayoutId() {
        return presenter.isRankMode() ? R.layout.ott_song_click_list_item_view : R.layout.ott_song_list_item_view;
    }

    /**
     * Item height is two spacings plus a margin. Single column gives 3dp×2+54dp and otherwise
     * 2dp×2+56dp, which are both 60dp. Each part is converted to px on its own, so rounding can
     * differ by a pixel.
     */
    public int getListHeight() {
        int spacing, margin;
        if (FeatureFlags.songConfig.ui.songSingleColumn) {
            spacing = DensityUtils.dpToPx(application, 3.0F) * 2;
            margin = DensityUtils.dpToPx(application, 54.0F);
        } else {
            spacing = DensityUtils.dpToPx(application, 2.0F) * 2;
            margin = DensityUtils.dpToPx(application, 56.0F);
        }
        return spacing + margin;
    }

    /**
     * No padding on any side. It is protected so that subclasses can change the margins given to
     * setFragmentMargins.
     */
    protected int[] getListPadding() {
        return new int[]{0, 0, 0, 0};
    }

    @Override
    public void onNetworkLost() {
        // Both network callbacks act only when the area tab exists and is visible. A lost network
        // acts when NetworkReceiver.isNetworkAvailable(application) is false, a changed network
        // when it is true. A lost network selects mode and tab 1, and a changed
        // network selects 0.
        if (!(tabBar == null || NetworkReceiver.isNetworkAvailable(application) || tabBar.getVisibility() != View.VISIBLE)) {
            if (presenter != null) {
                presenter.setSearchType(1);
            }
            if (tabBar != null) {
                tabBar.selectTab(1);
            }
        }
    }

    @Override
    public void onNetworkChanged(NetworkType networkType) {
        if (!(tabBar == null || !NetworkReceiver.isNetworkAvailable(application) || tabBar.getVisibility() != View.VISIBLE)) {
            if (presenter != null) {
                presenter.setSearchType(0);
            }
            if (tabBar != null) {
                tabBar.selectTab(0);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        NetworkReceiver.addListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        NetworkReceiver.removeListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.removeServerListener(downloadListener);
        presenter.clearActionCallback(songListener);
    }

    /**
     * Keeps the list so that onSongPlayCheck can restore it after a search that does not start.
     */
    private void onDataChanged(List list) {
        dialogManager.setKeyboardList(list);
        pendingSongNames = list;
    }

    // 1: reloading, 2: loaded, 3: empty
    private void onLoadState(Integer loadState) {
        switch (loadState) {
            case 1:
                removeDataObservers();
                onLoadStart();
                break;
            case 2:
                observePageState();
                onLoaded();
                break;
            case 3:
                observePageState();
                onLoadEmpty();
                break;
        }
    }

    private void removeDataObservers() {
        presenter.getPagedSongs().removeObservers(this);
    }

    /**
     * Each SongEntry adds its title resource in list order, so the tab indexes match the category
     * list that isUdiskTabSelected reads. The selected index is reset after the titles are
     * replaced. The elements must be SongEntry or the cast fails.
     */
    private void onSongIdsLoaded(List songs) {
        List<Integer> resIds = new ArrayList<>();
        for (Object song : songs) {
            resIds.add(((SongEntry) song).resId);
        }

        secondaryTabBar.clearTabs();
        secondaryTabBar.setTabTitles(resIds);
        presenter.postResetIndex();
    }

    /**
     * The tab index is used directly as the search type. The network callbacks and disk search
     * also use 0 for all songs and 1 for local songs.
     */
    private void onTabSelected(int index) {
        presenter.setSearchType(index);
    }

    /**
     * Uses the same U-disk test as the button text, so the action matches the label set in
     * onLoadEmpty.
     */
    private void onLocalFileClick(View view) {
        if (presenter.isUdiskConnected() && isUdiskTabSelected()) {
            pageTracker.openUdiskAddSong();
        } else {
            EventBus.getDefault().post(new OpenLocalFileEvent());
        }
    }

    /**
     * Acts only on gaining focus. The priority is the custom empty view's button, then the
     * built-in empty view, then the layout.
     */
    private void onListFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
                localFileButton.requestFocus();
            } else if (songListView.isEmptyViewShowing()) {
                songListView.focusEmptyView();
            } else {
                dialogManager.focusLayout();
            }
        }
    }

    /**
     * Focus goes to the area tab when it is visible and to the layout otherwise.
     */
    public void handleFocus(boolean hasFocus) {
        if (hasFocus) {
            if (tabBar != null && tabBar.getVisibility() == View.VISIBLE) {
                tabBar.requestFocus();
            } else {
                dialogManager.focusLayout();
            }
        }
    }

    private void onPanelFocusChange(View view, boolean hasFocus) {
        handleFocus(hasFocus);
    }

    /**
     * A local song rebinds its item through refreshSongAt, and any other song, including null,
     * goes through notifySongChanged.
     */
    @Override
    public void onSongPlayRequest(int position, Song song) {
        if (song != null && song.isFromLocal()) {
            adapter.refreshSongAt(position, song);
        } else {
            adapter.notifySongChanged(position, song);
        }
    }

    /**
     * Works on a copy, so setting the source does not change the presenter's OpData. A playlist id
     * wins over a singer id, each gets a fixed source label, and otherwise the page title is used.
     * opHelper then adds the song's fields.
     */
    private OpData buildOpData(Song song) {
        OpData opData = presenter.getOpDataCopy();
        if (opData.getPlaylistId() != null) {
            opData.setSrc("\u6b4c\u5355\u6b4c\u66f2");
        } else if (opData.getSingerId() != null) {
            opData.setSrc("\u6b4c\u661f\u6b4c\u66f2");
        } else {
            opData.setSrc(getTitle(getContext()));
        }
        return opHelper.fillOpData(song, opData);
    }

    /**
     * Does nothing when the advert flag is off. The advert is cleared first so that an old one
     * does not stay when sorting is off or no advert is due. An automatic report goes out only
     * when an advert is actually shown.
     */
    private void loadPlaylistAdvert() {
        if (!FeatureFlags.songConfig.ui.playlistAdvert) return;
        advertRepository.ensureAdverts();
        presenter.setPlaylistAdvert(null);
        if (presenter.isSortEnabled()) {
            PlaylistAdvert advert = advertRepository.getToShowAdvert();
            presenter.setPlaylistAdvert(advert);
            if (advert != null) {
                OpData opData = getOpData();
                opData.setPlaylistId(advert.getId());
                reportEvent("auto", "playlist_advert", opData);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IndexedSongSlot event) {
        // Refreshes only under the default filter, so playlist, singer or advert filters keep
        // their data.
        if (presenter.isDefaultFilter()) {
            presenter.refreshDataSource();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventDiskSearchSuccess event) {
        Logger2.log("EventDiskSearchSuccess");
        // A successful disk search switches to search type 1, the same value as the local area
        // tab.
        presenter.setSearchType(1);
    }

    /**
     * Song refresh and auto-delete events reload data only while the indicator is on page 1, and
     * are ignored on other pages. pageIndicator is read without a null check, so these events
     * expect initLazyViews to have run.
     */
    private ServerEventListener downloadListener = new NoOpServerEventListener() {
        @Override
        public void songRefresh() {
            if (pageIndicator.getCurrent() == 1) {
                presenter.refreshDataSource();
            }
        }

        @Override
        public void songAutoDelete(AutoDeleteSongRequest request) {
            if (pageIndicator.getCurrent() == 1) {
                presenter.refreshDataSource();
            }
        }

        @Override
        public void songDownloadUpdate(SongDownloadUpdateRequest request) {
            // Refreshes only when progress is -1 together with one specific error code. Every
            // other update returns early.
            if (request.progress != -1 || request.errcode != 20010303) return;
            presenter.refreshDataSource();
        }
    };

    /**
     * Success and error both reload the list. Disk lists passed to onItems are ignored.
     */
    private ResultCallback2 songListener = new ResultCallback2() {
        @Override
        public void onSuccess(String path) {
            presenter.refreshDataSource();
        }

        @Override
        public void onItems(List<DiskInfo> list) {
        }

        @Override
        public void onError(String errorMsg) {
            presenter.refreshDataSource();
        }
    };
}
