/*
 * Shows a dialog that pages between an ordered list, a sang list and, when
 * `FeatureFlags.songConfig.player.playWhileDownload` is off, a download list. Each page is a
 * RecyclerView with its own adapter. A media listener is registered with the `MainViewModel` in
 * `onViewCreated` and removed in `onDestroyView`. Its callbacks update the count badges through
 * `View.post`, and they refresh the adapters through RxJava chains. Each chain clones and
 * paginates the list on the computation scheduler, then hands it to the adapter on the main
 * thread. `onContentViewCreated` must run before `initView`, because `initView` uses the
 * `viewPager` and `tabLayout` that it finds. Tab index and page index are kept equal in both
 * directions: a tab click sets the page, and a page change selects the tab.
 */
package com.belbevio.muse.desktop.ui.tradition.orderlist;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.ColumnFirstPager;
import com.belbevio.muse.desktop.ConfirmDialog;
import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.EmptyMediaListCallback;
import com.belbevio.muse.desktop.ErrorMessages;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.FragmentLoader;
import com.belbevio.muse.desktop.KeyCtrlManager;
import dagger.Lazy;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.MainCtrlView;
import com.belbevio.muse.desktop.MainViewModel;
import com.belbevio.muse.desktop.MediaListAdapter;
import com.belbevio.muse.desktop.MediaManager;
import com.belbevio.muse.desktop.OpReporter;
import com.belbevio.muse.desktop.OrderListSongAdapter;
import com.belbevio.muse.desktop.RecordTask;
import com.belbevio.muse.desktop.ShareManager;
import com.belbevio.muse.desktop.ShareRecordDialog;
import com.belbevio.muse.desktop.SingerAvatarManager;
import com.belbevio.muse.desktop.SongRecordManager;
import com.belbevio.muse.desktop.UploadListAdapter;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import com.belbevio.muse.desktop.common.bean.OpData;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.common.view.NoScrollViewPager;
import com.belbevio.muse.desktop.common.view.skin.SkinCompatRecyclerView;
import com.belbevio.muse.desktop.common.view.tab.TraditionTextTabLayout;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.SongResponse;
import com.belbevio.muse.desktop.ui.base.BaseDialogFragment;
import com.belbevio.muse.desktop.ui.video.VideoController;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TraditionOrderListFragment extends BaseDialogFragment {

    /**
     * These collaborators are not assigned anywhere in this class, except `orderController`, which
     * `onViewCreated` sets. Each one must be non-null before the first callback that uses it runs.
     */
    VideoController videoController;
    MainViewModel orderController;
    Lazy<ErrorMessages> errorResolverHolder;
    Lazy<MediaManager> orderStoreHolder;
    MainCtrlView mainCtrlView;
    ShareManager deviceRecordApi;
    SongRecordManager orderRecordRepository;

    /**
     * This listener is kept in a field so that `onDestroyView` can unregister the same instance
     * that `onViewCreated` registered.
     */
    private EmptyMediaListCallback mediaChangeListener;
    private MediaListAdapter downloadAdapter;
    private RecyclerView.LayoutManager downloadLayoutManager;
    private RecyclerView downloadList;
    private NoScrollViewPager viewPager;
    private RecyclerView.LayoutManager orderSongLayoutManager;
    private UploadListAdapter orderSongAdapter;
    private SkinCompatRecyclerView orderSongList;
    private RecyclerView.LayoutManager topSongLayoutManager;
    private OrderListSongAdapter topSongAdapter;
    private SkinCompatRecyclerView topSongList;
    private ShareRecordDialog shareTipView;
    private TextView orderCountView;
    private TextView downloadCountView;
    private TraditionTextTabLayout tabLayout;
    /**
     * `firstTabIndex` is the page opened by `showSangOrderList`. `defaultTabIndex` is the page
     * opened by `showDownloadOrderList`. `onOutsideClick` resets `defaultTabIndex` to the last tab
     * when the download tab exists; with three tabs that is 3 - 1 = 2.
     */
    private final int firstTabIndex = 1;
    private int defaultTabIndex = 2;
    /**
     * These flags are read from the arguments in `onViewCreated` and used once in `initView` to
     * choose the starting page.
     */
    private boolean openDownloadTab = false;
    private boolean openSangTab = false;

    /**
     * Opens the dialog with no arguments, so both tab flags stay false and the pager starts on
     * page 0.
     */
    public static void showOrderList(FragmentManager fm) {
        FragmentLoader.showFragment(fm, TraditionOrderListFragment.class);
    }

    /**
     * Resolves the view model, reads which tab to open, and registers a listener that keeps the
     * badges and the three adapters in step with the controller's media lists.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        orderController = getViewModel(MainViewModel.class);
        // The `else if` means at most one flag is read. If both keys are present, only
        // `orderlist_download` counts.
        if (getArguments() != null) {
            if (getArguments().containsKey("orderlist_download")) {
                openDownloadTab = getArguments().getBoolean("orderlist_download", false);
            } else if (getArguments().containsKey("orderlist_sang")) {
                openSangTab = getArguments().getBoolean("orderlist_sang", false);
            }
        }

        // The badge views and adapters may still be null when a callback arrives, so every use is
        // null-checked or posted. The exception is `viewPager` in `onMediaChanged`.
        mediaChangeListener = new EmptyMediaListCallback() {
            private void hideDownloadCount() {
                downloadCountView.setVisibility(View.GONE);
            }

            private void showDownloadCount(int count) {
                downloadCountView.setText(String.valueOf(count));
                downloadCountView.setVisibility(View.VISIBLE);
            }

            private void hideOrderedCount() {
                orderCountView.setVisibility(View.GONE);
            }

            private void showOrderedCount(int count) {
                orderCountView.setText(String.valueOf(count));
                orderCountView.setVisibility(View.VISIBLE);
            }

            // Both adapters receive the changed media, and either may be absent while its page has
            // not been instantiated.
            private void dispatchMediaToAdapters(Media media) {
                if (topSongAdapter != null)
                    topSongAdapter.updateDownloadState(media);
                if (downloadAdapter != null)
                    downloadAdapter.onMediaUpdated(media);
            }

            // Posting to `viewPager` runs the adapter update on the UI thread, whatever thread
            // delivers the callback.
            @Override
            public void onMediaChanged(Media media) {
                viewPager.post(() -> dispatchMediaToAdapters(media));
            }

            @Override
            public void onWaitingListChanged(List<Media> wList) {
                refreshSongList(wList);
            }

            // `downloadCountView` stays null when `playWhileDownload` is on, since
            // `setupKeyListener` only looks it up otherwise. Then only the adapter refresh
            // happens. For example, a list of 3 posts a badge reading "3"; a null or empty list
            // posts a hide.
            @Override
            public void onDownloadingListChanged(List<Media> dList) {
                int downloadingSize = dList == null ? 0 : dList.size();
                if (downloadingSize == 0) {
                    // The size is captured in the effectively-final local `downloadingSize`, so
                    // the posted lambda shows the count from this call, not a later one.
                    if (downloadCountView !=null) {
                        downloadCountView.post(this::hideDownloadCount);
                    }
                } else {
                    if (downloadCountView !=null) {
                        downloadCountView.post(() -> showDownloadCount(downloadingSize));
                    }
                }
                // The download adapter is refreshed whether or not the badge exists.
                refreshDownloadAdapter(dList);
            }

            // The downloaded list drives two things: the `orderCountView` badge and
            // `topSongAdapter`, which is the page at position 0.
            @Override
            public void onDownloadedListChanged(List<Media> dList) {
                int downloadedCount = dList == null ? 0 : dList.size();
                if (downloadedCount == 0) {
                    if (orderCountView != null) {
                        orderCountView.post(this::hideOrderedCount);
                    }
                } else {
                    if (orderCountView != null) {
                        orderCountView.post(() -> showOrderedCount(downloadedCount));
                    }
                }
                // A null list becomes an empty page here, because `copyMediaList` turns null into
                // an empty list.
                refreshDownloadList(dList);
            }
        };
        // This registration has to be matched by `removeMediaListener` in `onDestroyView`.
        // Otherwise the controller keeps calling into views that are gone.
        orderController.addMediaListener(mediaChangeListener);
    }

    /**
     * Finds and sizes the pager and builds the tab titles before `initView` uses them. It also
     * shows the video sub-menu when the debug flag is set; `onDismiss` hides it again.
     */
    @Override
    public void onContentViewCreated(View view) {
        if (FeatureFlags.isDebugFlag()) {
            videoController.onShowSubMenu();
        }
        setupViewPager(view);
        onOutsideClick(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tradition_orderlist_fragment;
    }

    /**
     * All three `sortedCopy` variants ignore `prevList` and return the same cloned, paginated copy
     * of `dList`.
     */
    private List<Media> sortedCopyForSang(List<Media> dList, List<Media> prevList) {
        return copyMediaList(dList);
    }

    private List<Media> sortedCopyForDownload(List<Media> dList, List<Media> prevList) {
        return copyMediaList(dList);
    }

    private List<Media> sortedCopy(List<Media> dList, List<Media> prevList) {
        return copyMediaList(dList);
    }

    /**
     * The waiting list feeds `orderSongAdapter`, the page at position 1. Nothing happens until
     * that page has been instantiated; `initOrderedTab` then loads the current sang list itself.
     */
    private void refreshSongList(List<Media> wList) {
        if (orderSongAdapter != null) {
            // The copy runs off the main thread, and only `setMedias` runs on it. The subscription
            // is not added to the fragment's disposables, so it can still deliver after the view
            // is destroyed.
            Observable.just(wList)
                    .subscribeOn(Schedulers.computation())
                    .map(prevList -> sortedCopyForDownload(wList, prevList))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<Media>>() {
                        private void setMedias(List<Media> prevList) {
                            orderSongAdapter.setMedias(prevList);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<Media> sectedList) {
                            setMedias(sectedList);
                        }

                        // Errors are swallowed, so a failed copy leaves the adapter showing its
                        // previous list.
                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Feeds `topSongAdapter`, the page at position 0. It is called both from the downloaded-list
     * callback and from `initSangTab` with the to-play list.
     */
    private void refreshDownloadList(List<Media> dList) {
        if (topSongAdapter != null) {
            Observable.just(dList)
                    .subscribeOn(Schedulers.computation())
                    .map(prevList -> sortedCopyForSang(dList, prevList))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<Media>>() {
                        private void setMedias(List<Media> prevList) {
                            topSongAdapter.setMedias(prevList);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<Media> sectionList) {
                            setMedias(sectionList);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Feeds the download page's adapter. It exists only when the third tab was instantiated, so
     * with `playWhileDownload` on it always returns without work.
     */
    private void refreshDownloadAdapter(List<Media> dList) {
        if (downloadAdapter != null) {
            Observable.just(dList)
                    .subscribeOn(Schedulers.computation())
                    .map(prevList -> sortedCopy(dList, prevList))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<Media>>() {
                        private void setMedias(List<Media> prevList) {
                            downloadAdapter.setMedias(prevList);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<Media> sectionList) {
                            setMedias(sectionList);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    // Clones the medias and reorders them for the paged list layout
    private List<Media> copyMediaList(List<Media> medias) {
        // Each item is cloned, so the adapters never hold the same objects as the controller's
        // lists, and later changes on one side do not show on the other. A null input gives an
        // empty page.
        List<Media> targetList = new ArrayList<>();
        if (medias != null) {
            for (Media media : medias) {
                Media m = media.clone();
                targetList.add(m);
            }
        }
        // The page layout uses the medium list sizes for both dimensions. This is the same row
        // count `setupViewPager` uses to size the pager.
        return new ColumnFirstPager<Media>(FeatureFlags.ListSizes.ListSizesMedium.primary, FeatureFlags.ListSizes.ListSizesMedium.secondary).paginate(targetList);
    }

    /**
     * Wires the views in an order that matters. `setupKeyListener` needs `tabLayout`, and
     * `setupPager` needs `viewPager`, both found in `onContentViewCreated`. The starting page is
     * chosen only after the adapter is set.
     */
    @Override
    public void initView() {
        // Returning true from `consumeTouch` makes the root view swallow every touch, so touches
        // on the dialog background do nothing.
        findView(R.id.root_view).setOnTouchListener((v, event) -> consumeTouch(v, event));
        setupKeyListener();
        setupPager();
        focusTabDelayed();
        initToastTip();
        findView(R.id.image_close).setOnClickListener(this::onCloseClicked);
        findView(R.id.orderlist_view_pager).setOnClickListener(null);

        // The download tab exists only when `playWhileDownload` is off, so the download request is
        // honoured only then. For example, with three tabs, `defaultTabIndex` is 2 and the pager
        // jumps straight to the download page.
        if (!FeatureFlags.songConfig.player.playWhileDownload && openDownloadTab) {
            viewPager.setCurrentItem(defaultTabIndex, false);
        }

        // `false` turns off the page animation. This check comes after the download one, but
        // `onViewCreated` never sets both flags.
        if (openSangTab) {
            viewPager.setCurrentItem(firstTabIndex, false);
        }
    }

    /**
     * Sizes the pager to hold a whole number of rows. Each row is 3 dp twice plus 46 dp, converted
     * to pixels, times `ListSizesMedium.primary`. At a density where 1 dp is 2 px, a row is 6 * 2
     * + 92 = 104 px, so 5 rows would give 520 px.
     */
    private void setupViewPager(View view) {
        viewPager = view.findViewById(R.id.orderlist_view_pager);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewPager.getLayoutParams();
        // Each dp value is converted to pixels separately before being multiplied, so any rounding
        // in `dpToPx` is repeated once per row.
        layoutParams.height = (DensityUtils.dpToPx(getContext(), 3.0F) * 2 + DensityUtils.dpToPx(getContext(), 46.0F)) * FeatureFlags.ListSizes.ListSizesMedium.primary;
        viewPager.setLayoutParams(layoutParams);
    }

    @Override
    public void initData() {

    }

    /**
     * Unregisters the listener added in `onViewCreated`. The adapter fields are not cleared here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        orderController.removeMediaListener(mediaChangeListener);
    }

    /**
     * Hides the video sub-menu whenever the dialog is dismissed, including after the close button
     * calls `dismiss`.
     */
    @Override
    public void onDismiss(android.content.DialogInterface dialog) {
        super.onDismiss(dialog);
        videoController.onHideSubMenu();
    }

    /**
     * Swipe paging is disabled, so pages change only through `setCurrentItem`, from `selectTab` or
     * `initView`.
     */
    private void setupPager() {
        viewPager.disableScroll();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step with pages changed from code.
                tabLayout.selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setAdapter(new OrderListPagerAdapter(getContext()));
    }

    private void initToastTip() {
        shareTipView = new ShareRecordDialog(getContext());
    }

    /**
     * Triggered by the pause-all button on the download page. The response and any error are both
     * ignored; the list updates only through the media listener.
     */
    private void loadLatestOrders() {
        addDisposable(
                orderController.pauseAllDownloads()
                        .subscribeOn(Schedulers.io())
                        .subscribe(TraditionOrderListFragment::ignoreTopResponse, TraditionOrderListFragment::ignoreTopError));
    }

    /**
     * Builds the pages on demand. Position 0 uses `initSangTab` with `topSongAdapter`, position 1
     * uses `initOrderedTab` with `orderSongAdapter`, and any higher position uses the download
     * layout.
     */
    private class OrderListPagerAdapter extends PagerAdapter {
        private Context context;
        private Integer[] tabTitles;

        /**
         * The title arrays must match the list `onOutsideClick` gives the tab layout, because tab
         * and page indices are used interchangeably. With `playWhileDownload` on there are 2
         * pages; otherwise there are 3.
         */
        OrderListPagerAdapter(Context context) {
            this.context = context;
            if (FeatureFlags.songConfig.player.playWhileDownload) {
                tabTitles = new Integer[]{R.string.orderlist_ordered, R.string.orderlist_sang};
            } else {
                tabTitles = new Integer[]{R.string.orderlist_ordered, R.string.orderlist_sang, R.string.orderlist_download};
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getContext().getString(tabTitles[position]);
        }

        /**
         * Positions 0 and 1 inflate the same layout, whose root is cast straight to
         * `SkinCompatRecyclerView`. That layout's root must stay that type, or the cast fails.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            if (position == 0) {
                view = LayoutInflater.from(context).inflate(R.layout.orderlist_tab_page_view, container, false);
                initSangTab((SkinCompatRecyclerView) view);
            } else if (position == 1) {
                view = LayoutInflater.from(context).inflate(R.layout.orderlist_tab_page_view, container, false);
                initOrderedTab((SkinCompatRecyclerView) view);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.tradition_orderlist_download, container, false);
                initDownloadTab(view);
            }
            container.addView(view);
            return view;
        }

        /**
         * Wires the two bulk buttons and the download list, then loads the controller's current
         * download list, since updates that arrived before this point were skipped.
         */
        private void initDownloadTab(View view) {
            // The pause-all button goes to `pauseAllDownloads`. The start-all button goes to
            // `fetchRoomNotice` through `loadOrderRecords`.
            view.findViewById(R.id.button_pause_all).setOnClickListener(this::onDownloadTabRefresh);
            view.findViewById(R.id.button_start_all).setOnClickListener(this::onOrderedTabRefresh);
            downloadList = view.findViewById(R.id.download_list);
            downloadList.setHasFixedSize(true);
            downloadList.setItemAnimator(null);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) downloadList.getLayoutParams();
            // Sized like the pager in `setupViewPager`, but with `ListSizesSmall.primary` rows, so
            // the list leaves room for the buttons in the same page.
            layoutParams.height = (DensityUtils.dpToPx(context, 3.0F) * 2 + DensityUtils.dpToPx(context, 46.0F)) * FeatureFlags.ListSizes.ListSizesSmall.primary;
            downloadList.setLayoutParams(layoutParams);
            downloadLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            downloadList.setLayoutManager(downloadLayoutManager);
            // Item click starts a download, a long click fetches media info, and the download
            // button removes the item and returns focus to the tabs.
            downloadAdapter = new MediaListAdapter(SingerAvatarManager.getInstance().getDisplayInfo(), new MediaListAdapter.MediaActionListener() {
                @Override
                public void onItemDownloadClick(Media media) {
                    orderController.removeMediaByObject(media);
                    focusTabDelayed();
                }

                @Override
                public void onItemLongClick(Media model) {
                    requestLocalDelete(model);
                }

                @Override
                public void onItemClick(Media model) {
                    downloadMedia(model);
                }
            });
            downloadList.setAdapter(downloadAdapter);
            // Loads the download list as it stands when the page is created.
            refreshDownloadAdapter(orderController.getDownloadList());
        }

        /**
         * Sets up page 0, which starts from the to-play list and is then updated by
         * `onDownloadedListChanged`.
         */
        private void initSangTab(SkinCompatRecyclerView view) {
            topSongList = view;
            topSongList.setHasFixedSize(true);
            topSongList.setItemAnimator(null);
            topSongLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            topSongList.setLayoutManager(topSongLayoutManager);
            // Clearing the selection resumes playback. Each action that changes the list moves
            // focus back to the tab row.
            topSongAdapter = new OrderListSongAdapter(SingerAvatarManager.getInstance().getDisplayInfo(), new OrderListSongAdapter.SongActionListener() {
                @Override
                public void onSelectionCleared() {
                    orderController.resumePlayback();
                    focusTabDelayed();
                }

                @Override
                public void onItemDownload(Media sectionModel) {
                    downloadMedia(sectionModel);
                }

                @Override
                public void onItemDelete(Media section) {
                    orderController.removeMediaByObject(section);
                    focusTabDelayed();
                }

                @Override
                public void onItemClick(Media section) {
                    // A cloud item is requested from the server, and a local item is updated in
                    // the store. Either way, Song items are then reported with the fixed source
                    // label.
                    if (section.isInCloud()) {
                        requestCloudDownload(section);
                    } else {
                        orderController.updateMediaInStore(section);
                    }
                    focusTabDelayed();
                    // Only Song items carry op data, so other media are not reported.
                    if (section instanceof Song) {
                        Song ss = (Song) section;
                        OpData data = orderController.getSongOpData(ss);
                        data.setSrc("已点");
                        OpReporter.getInstance().record("click_button", "top_song", data);
                    }
                }
            });
            topSongList.setAdapter(topSongAdapter);
            // Loads the initial to-play list, since earlier updates were skipped while
            // `topSongAdapter` was null.
            refreshDownloadList(orderController.getToPlayList());
        }

        /**
         * Sets up page 1, which starts from the sang list and is then updated by
         * `onWaitingListChanged`.
         */
        private void initOrderedTab(SkinCompatRecyclerView view) {
            orderSongList = view;
            orderSongList.setHasFixedSize(true);
            orderSongList.setItemAnimator(null);
            orderSongLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            orderSongList.setLayoutManager(orderSongLayoutManager);
            orderSongAdapter = new UploadListAdapter(SingerAvatarManager.getInstance().getDisplayInfo(), new UploadListAdapter.UploadActionListener() {
                @Override
                public void onItemViewClick(Media section, View v) {
                    // The song request runs after the fly-to-order animation from the clicked view; the report
                    // below is sent right after, for Song items only.
                    mainCtrlView.animateToTarget(v, () -> requestSongDownload(section));
                    if (section instanceof Song) {
                        Song ss = (Song) section;
                        OpData data = orderController.getSongOpData(ss);
                        data.setSrc("已点");
                        OpReporter.getInstance().record("click_item", "order_song", data);
                    }
                }

                private void requestSongDownload(Media section) {
                    // This subscription has no scheduler set and is not added to the disposables.
                    // It runs on whatever threads `fetchSong` uses, and its errors are dropped.
                    orderController.fetchSong(section, false, false).subscribe(new Observer<SongResponse>() {

                        private void handleSongResponse(SongResponse response) {
                            // A download is requested only when the response says one is needed;
                            // otherwise the response is ignored.
                            if (response.isNeedDownload()) {
                                requestDownloadWithDialog(response.getSong());
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(SongResponse songResponse) {
                            handleSongResponse(songResponse);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }

                // A plain item click creates or shows the share record with its QR code.
                @Override
                public void onItemClick(Media model) {
                    Logger2.info("SongRecord onShareRecord: %s", model.getMediaName());
                    createOrderRecord(model);
                }
            });
            orderSongList.setAdapter(orderSongAdapter);
            // Loads the sang list as it stands when the page is created.
            refreshSongList(orderController.getSangList());
        }

        /**
         * The handler is named for the ordered tab, but it is wired to the start-all button on the
         * download page.
         */
        private void onOrderedTabRefresh(View view) {
            loadOrderRecords();
        }

        private void onDownloadTabRefresh(View view) {
            loadLatestOrders();
        }
    }

    /**
     * Requests the room notice on the io scheduler, discarding the result and any error. The
     * disposable is tracked so it can be released with the fragment.
     */
    private void loadOrderRecords() {
        addDisposable(
                orderController.fetchRoomNotice()
                        .subscribeOn(Schedulers.io())
                        .subscribe(TraditionOrderListFragment::ignoreResponse, TraditionOrderListFragment::ignoreError));
    }

    /**
     * This and the other `ignore*` methods are no-op handlers. They let the `subscribe` calls
     * supply an error consumer, so a failed request does not reach RxJava's default error handler.
     */
    private static void ignoreResponse(BaseResponse roomNoticeResponse) {
    }


    private static void ignoreError(Throwable throwable) {
    }

    /**
     * Always returns true, so the touch is consumed and never passed on.
     */
    private static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * Hooks tab clicks to the pager and sets the badges from the controller's lists as they stand,
     * before any listener update arrives.
     */
    private void setupKeyListener() {
        tabLayout.setOnTabClickListener(this::selectTab);
        orderCountView = (TextView) findView(R.id.toplay_list_count);
        // The initial ordered badge comes from the to-play list, while later updates come from the
        // downloaded list in `onDownloadedListChanged`.
        int orderCount = orderController.getToPlayList().size();
        if (orderCount == 0) {
            orderCountView.setVisibility(View.GONE);
        } else {
            orderCountView.setText(String.valueOf(orderCount));
            orderCountView.setVisibility(View.VISIBLE);
        }
        // The download badge is looked up only when the download tab exists. Otherwise
        // `downloadCountView` stays null, which the listener checks for.
        if (!FeatureFlags.songConfig.player.playWhileDownload) {
            downloadCountView = (TextView) findView(R.id.download_list_count);
            int downloadCount = orderController.getDownloadList().size();
            if (downloadCount == 0) {
                downloadCountView.setVisibility(View.GONE);
            } else {
                downloadCountView.setText(String.valueOf(downloadCount));
                downloadCountView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Despite its name, this only finds the tab layout and gives it the same titles and order as
     * `OrderListPagerAdapter`.
     */
    private void onOutsideClick(View view) {
        tabLayout = view.findViewById(R.id.switch_layout);
        List<Integer> titles = new ArrayList<>();
        titles.add(R.string.orderlist_ordered);
        titles.add(R.string.orderlist_sang);
        if (!FeatureFlags.songConfig.player.playWhileDownload) {
            titles.add(R.string.orderlist_download);
            // With the download tab added, the list has 3 titles, so `defaultTabIndex` becomes 3 -
            // 1 = 2, which is the download page.
            defaultTabIndex = titles.size() - 1;
        }
        tabLayout.setTabTitles(titles);
    }

    /**
     * `false` switches pages without animation, matching `initView`.
     */
    private void selectTab(int position) {
        viewPager.setCurrentItem(position, false);
    }

    /**
     * Opens the dialog so it starts on the download tab, if that tab exists.
     */
    public static void showDownloadOrderList(FragmentManager fm) {
        Bundle arg = new Bundle();
        arg.putBoolean("orderlist_download", true);
        FragmentLoader.showFragment(fm, TraditionOrderListFragment.class, arg);
    }

    /**
     * Opens the dialog so it starts on page 1.
     */
    public static void showSangOrderList(FragmentManager fm) {
        Bundle arg = new Bundle();
        arg.putBoolean("orderlist_sang", true);
        FragmentLoader.showFragment(fm, TraditionOrderListFragment.class, arg);
    }

    /**
     * Sends the media request with both flags true on the io scheduler. No dialog is shown on
     * failure; any list change arrives through the listener.
     */
    private void requestCloudDownload(Media section) {
        addDisposable(
                orderController.sendMediaRequest(section, true, true)
                        .subscribeOn(Schedulers.io())
                        .subscribe(TraditionOrderListFragment::ignoreCloudResponse, TraditionOrderListFragment::ignoreCloudError));
    }

    private static void ignoreCloudError(Throwable throwable) {
    }

    private static void ignoreCloudResponse(BaseResponse response) {
    }

    /**
     * When the item has no QR code yet, a record is created first; on success the code, the remote
     * URL and a new `RecordTask` are stored. `display` is called in both cases.
     */
    private void createOrderRecord(Media medisModel) {
        // Only an empty or null code triggers creation, so an item that already has a code is
        // shown again without a new record.
        if (TextUtils.isEmpty(medisModel.qrcode)) {
            Logger2.info("OttOrder createSongRecord");
            deviceRecordApi.createSongRecord(medisModel.getMediaId(),
                    new ShareManager.RecordCallback() {
                        @Override
                        public void onRecordError(String sid, String err) {
                            Logger2.warn("OttOrder createSongRecord %s fail: %s", sid, err);
                            shareTipView.showErrorHint();
                        }

                        @Override
                        public void onRecordSaved(String sid, String remoteUrl, String qrCodeUrl) {
                            Logger2.info("OttOrder createSongRecord success");

                            // The media object itself is changed here. Because the adapters hold
                            // clones from `copyMediaList`, this affects only the instance that was
                            // clicked.
                            medisModel.qrcode = qrCodeUrl;
                            medisModel.deviceRecordId = remoteUrl;
                            shareTipView.updateQrCode(medisModel.qrcode);
                            RecordTask task = new RecordTask(medisModel.getMediaId(), medisModel.getMediaName(), medisModel.orderDate);
                            task.remoteUrl = remoteUrl;
                            task.convertStatus = qrCodeUrl;
                            orderStoreHolder.get().addMedia(task);
                            orderRecordRepository.updateRecordParams(task);
                        }
                    });
        }
        // If the record callback has not fired by this point, this call shows the old empty code,
        // and `updateQrCode` in the callback supplies the real one later.
        shareTipView.display(medisModel.qrcode);
    }

    /**
     * Removes the item from the play list before sending the request. The request runs on io, and
     * its response is handled on the main thread, so the dialog can be shown.
     */
    private void downloadMedia(Media media) {
        orderController.removeMediaFromPlayList(media.getMediaId());
        addDisposable(
                orderController.sendMediaRequest(media, false, true)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> TraditionOrderListFragment.this.handleRetryResponse(media, response), error -> {
                            orderController.refreshMediaState(media);
                            showDownloadFailDialog(media, null);
                        }));
    }

    /**
     * The confirm button calls `retryDownload`. `setDismissAlways` and a cancelable dialog let the
     * user close it without retrying.
     */
    private void showDownloadFailDialog(Media section, String msg) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(getContext())
                .setLayout(R.layout.ott_dialog_confirm)
                .setConfirmRes(R.string.download_fail_retry)
                .setDismissAlways()
                .setCancelable2(true)
                .setConfirmListener(dialog -> retryDownload(section, dialog));
        // Three message cases. An empty `msg` uses the fixed retry text. A `msg` starting with the
        // resource prefix is shown as-is. Any other `msg` is inserted into the
        // `download_fail_confirm` format. For example, a resolved text not starting with the
        // prefix is wrapped by that format.
        if (!TextUtils.isEmpty(msg)) {
            if (msg.startsWith(getContext().getString(R.string.download_fail_confirm_prefix))) {
                builder.setMessage(msg);
            } else {
                builder.setMessageFormat(R.string.download_fail_confirm, msg);
            }
        } else {
            builder.setMessageFormat(R.string.download_fail_confirm_retry);
        }

        builder.build().show();
    }

    /**
     * Only cloud items are retried; a null or local item makes the confirm button just close the
     * dialog.
     */
    private void retryDownload(Media section, Dialog dialog) {
        if (section != null) {
            if (section.isInCloud()) {
                downloadMedia(section);
            }
        }
    }

    /**
     * Used after `fetchSong` says a download is needed. Failures with a response show the dialog;
     * errors are dropped by `ignoreLocalError`.
     */
    private void requestDownloadWithDialog(Media section) {
        addDisposable(
                orderController.sendMediaRequest(section, false, true)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> TraditionOrderListFragment.this.handleDownloadResponse(section, response), TraditionOrderListFragment::ignoreLocalError));
    }

    private static void ignoreDeleteError(Throwable throwable) {
    }

    private static void ignoreDeleteResponse(BaseResponse response) {
    }

    private static void ignoreShareError(Throwable throwable) {
    }

    /**
     * Unlike `handleRetryResponse`, this does not refresh the media state. An error code that
     * resolves to empty text falls back to the retry string, which then takes the prefix check in
     * `showDownloadFailDialog`.
     */
    private void handleDownloadResponse(Media section, BaseResponse response) {
        Logger2.debug(response.getErrmsg());
        if (!response.isOK()) {
            String msg = errorResolverHolder.get().getMessage(response.getErrcode(), response.getErrmsgArgs());
            showDownloadFailDialog(section, TextUtils.isEmpty(msg) ? getContext().getString(R.string.download_fail_confirm_retry) : msg);
        }
    }

    /**
     * Refreshes the media state before checking the result, so the item's status updates whether
     * the request succeeded or not.
     */
    private void handleRetryResponse(Media section, BaseResponse response) {
        Logger2.debug(response.getErrmsg());
        orderController.refreshMediaState(section);
        if (!response.isOK()) {
            String msg = errorResolverHolder.get().getMessage(response.getErrcode(), response.getErrmsgArgs());
            showDownloadFailDialog(section, TextUtils.isEmpty(msg) ? getContext().getString(R.string.download_fail_confirm_retry) : msg);
        }
    }

    /**
     * Called on a long click in the download list. It fetches media info on io, and both the
     * response and any error are ignored.
     */
    private void requestLocalDelete(Media section) {
        addDisposable(
                orderController.fetchMediaInfo(section)
                        .subscribeOn(Schedulers.io())
                        .subscribe(TraditionOrderListFragment::ignoreDeleteResponse, TraditionOrderListFragment::ignoreDeleteError));
    }

    private static void ignoreTopError(Throwable throwable) {
    }

    private static void ignoreTopResponse(BaseResponse roomNoticeResponse) {
    }

    private static void ignoreLocalError(Throwable throwable) {
    }

    // Sends a DPAD_LEFT key and moves the focus back to the tab layout shortly after
    private void focusTabDelayed() {
        // Does nothing when key navigation is off, so touch-only setups keep their focus.
        if (!AppConfig.keyNavigationEnabled)
            return;
        KeyCtrlManager.sendKeyNow(KeyEvent.KEYCODE_DPAD_LEFT);
        // The 100 ms timer is not tracked in the disposables. If the view is gone when it fires,
        // `tabLayout` may point at a detached view.
        Observable.timer(100L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    private void onFocusDelay(Long aLong) {
                        tabLayout.requestFocus();
                    }


                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        onFocusDelay(aLong);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // An error in the timer still gives focus back to the tabs, the same as a
                        // normal tick.
                        tabLayout.requestFocus();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
