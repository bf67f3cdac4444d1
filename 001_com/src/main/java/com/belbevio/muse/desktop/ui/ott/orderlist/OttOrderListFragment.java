/*
 * Hosts a three-page order-list screen (ordered, sang and download) on a remote-driven display,
 * with the download page dropped when FeatureFlags.songConfig.player.playWhileDownload is set.
 * initViews reads the starting tab from the arguments and registers an EmptyMediaListCallback with
 * MainViewModel. initLazyViews builds the pager, whose adapter fills each page's list from the
 * view model as the page is instantiated. onResume then wires the router view and the tab bar
 * taken from dialogManager, and the callback keeps the lists and the count badges current. Row
 * actions become view-model or MediaManager requests on the io scheduler, and failed downloads may
 * raise a retry dialog.
 */
package com.belbevio.muse.desktop.ui.ott.orderlist;

import dagger.Lazy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.belbevio.muse.desktop.KeyCtrlManager;
import com.belbevio.muse.desktop.LicenseViewModel;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.MainViewModel;
import com.belbevio.muse.desktop.MediaListAdapter;
import com.belbevio.muse.desktop.MediaManager;
import io.reactivex.Observable;
import io.reactivex.Observer;
import com.belbevio.muse.desktop.OpReporter;
import com.belbevio.muse.desktop.OrderListSongAdapter;
import com.belbevio.muse.desktop.RecordTask;
import com.belbevio.muse.desktop.ShareManager;
import com.belbevio.muse.desktop.ShareRecordDialog;
import com.belbevio.muse.desktop.SingerAvatarManager;
import com.belbevio.muse.desktop.SongRecordManager;
import com.belbevio.muse.desktop.UploadListAdapter;
import com.belbevio.muse.desktop.ViewAnimations;
import com.belbevio.muse.desktop.common.bean.OpData;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.common.view.NoScrollViewPager;
import com.belbevio.muse.desktop.common.view.RouterView;
import com.belbevio.muse.desktop.common.view.skin.SkinCompatRecyclerView;
import com.belbevio.muse.desktop.common.view.tab.TabScrollView;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.SongResponse;
import com.belbevio.muse.desktop.ui.base.BaseFragment;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OttOrderListFragment extends BaseFragment {

    /**
     * Creates nothing itself; createSongRecord only passes each newly saved RecordTask to
     * updateRecordParams.
     */
    SongRecordManager orderRecordRepo;
    /**
     * Issues the share-record request in createSongRecord and reports back through
     * ShareManager.RecordCallback.
     */
    ShareManager songRecordService;
    /**
     * Resolved with get() at every use: by pauseAll and resumeAll from the download page buttons,
     * and by addMedia when a share record is saved.
     */
    Lazy<MediaManager> orderRecordStoreProvider;
    /**
     * Maps a failed response's errcode and errmsg arguments to display text; an empty result falls
     * back to download_fail_confirm_retry.
     */
    Lazy<ErrorMessages> errorMessagesProvider;
    /**
     * Assigned in initViews, so the pager, the tab setup and every request path depend on
     * initViews having run first.
     */
    MainViewModel viewModel;
    LicenseViewModel navigator;
    /**
     * Returning true marks every touch that reaches the root view as handled, so it does not pass
     * on to whatever lies underneath.
     */
    private static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * Set from the "orderlist_download" argument or saved-state key; it is honoured only while the
     * download page exists.
     */
    private boolean openDownloadTab = false;
    private TabScrollView tabBar;
    private NoScrollViewPager viewPager;
    /**
     * Defaults to the third page; setupTabs recomputes it as the last tab index when the download
     * tab is added.
     */
    private int downloadPageIndex = 2;

    private boolean openSangTab = false;
    /**
     * The sang page always sits at position 1 because the tab and page lists both put it second.
     */
    private int sangPageIndex = 1;

    /**
     * Badge taken from dialogManager in setupTabs, showing the ordered count and hidden when that
     * count is zero.
     */
    private TextView orderedCountView;

    /**
     * Fields from here to downloadAdapter stay null until the pager instantiates the matching
     * page, and the update methods skip null adapters.
     */
    private SkinCompatRecyclerView orderedList;
    private OrderListSongAdapter orderedAdapter;
    private RecyclerView.LayoutManager orderedLayoutManager;

    private SkinCompatRecyclerView sangList;
    private UploadListAdapter sangAdapter;
    private RecyclerView.LayoutManager sangLayoutManager;
    /**
     * Created on the first share request and reused afterwards, so one dialog shows each item's QR
     * code in turn.
     */
    private ShareRecordDialog qrCodeDialog;

    /**
     * Assigned only when the download tab exists; it stays null under playWhileDownload, which the
     * callback's null checks cover.
     */
    private TextView downloadCountView;

    private RecyclerView downloadList;
    private RecyclerView.LayoutManager downloadLayoutManager;
    private MediaListAdapter downloadAdapter;

    /**
     * Registered with the view model in initViews and removed in onDestroyView, so it receives
     * list changes only while the view exists.
     */
    private EmptyMediaListCallback orderListCallback;

    /**
     * Passes an empty bundle, so neither tab key is present and the screen opens on the ordered
     * page.
     */
    public static OttOrderListFragment newInstance() {
        Bundle args = new Bundle();
        OttOrderListFragment frg = new OttOrderListFragment();
        frg.setArguments(args);
        return frg;
    }

    /**
     * Sets the sang key, which initViews reads into openSangTab so setupViewPager starts on page
     * 1.
     */
    public static OttOrderListFragment newSangInstance() {
        OttOrderListFragment fragment = new OttOrderListFragment();
        Bundle args = new Bundle();
        args.putBoolean("orderlist_sang", true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the download key; the pager opens that page only when playWhileDownload is off,
     * otherwise it stays on page 0.
     */
    public static OttOrderListFragment newDownloadInstance() {
        OttOrderListFragment fragment = new OttOrderListFragment();
        Bundle args = new Bundle();
        args.putBoolean("orderlist_download", true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds each page on demand and returns the inflated view as the page key, which
     * isViewFromObject compares by identity.
     */
    private class OrderListPagerAdapter extends PagerAdapter {
        private Context context;
        private Integer[] pageTitleIds;

        OrderListPagerAdapter(Context context) {
            this.context = context;
            // Two titles when playWhileDownload is set, three otherwise; the array length is the
            // page count, so this must stay in step with the tab list built in setupTabs.
            this.pageTitleIds = FeatureFlags.songConfig.player.playWhileDownload ?
                    new Integer[] {R.string.orderlist_ordered, R.string.orderlist_sang}
                    : new Integer[] {R.string.orderlist_ordered, R.string.orderlist_sang, R.string.orderlist_download};
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pageTitleIds.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Resolves through the fragment's context rather than the one the adapter holds.
            return getContext().getString(pageTitleIds[position]);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            // Positions 0 and 1 inflate a layout whose root is cast to SkinCompatRecyclerView, so
            // changing that layout's root type breaks both casts; any higher position is the
            // download page.
            if (position == 0) {
                view = LayoutInflater.from(this.context).inflate(R.layout.orderlist_tab_page_view, container, false);
                setupOrderedPage((SkinCompatRecyclerView)view);
            } else if (position == 1) {
                view = LayoutInflater.from(this.context).inflate(R.layout.orderlist_tab_page_view, container, false);
                setupSangPage((SkinCompatRecyclerView)view);
            } else {
                view = LayoutInflater.from(this.context).inflate(R.layout.ott_orderlist_download, container, false);
                setupDownloadPage(view);
            }
            // The pager needs the view added to the container before it is returned.
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * The pause-all button ends in MediaManager.pauseAll through loadFavoriteRecords.
         */
        private void onPauseAllClicked(View view) {
            loadFavoriteRecords();
        }

        /**
         * The start-all button ends in MediaManager.resumeAll through loadRecentRecords.
         */
        private void onStartAllClicked(View view) {
            loadRecentRecords();
        }

        private void setupOrderedPage(SkinCompatRecyclerView orderedView) {
            orderedList = orderedView;
            orderedList.setHasFixedSize(true);
            // Item animations are disabled, so replacing the whole list does not animate every
            // row.
            orderedList.setItemAnimator(null);

            orderedLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            orderedList.setLayoutManager(orderedLayoutManager);

            orderedAdapter = new OrderListSongAdapter(SingerAvatarManager.getInstance().getDisplayInfo(), new OrderListSongAdapter.SongActionListener() {
                @Override
                public void onSelectionCleared() {
                    // Clearing the list selection resumes playback.
                    viewModel.resumePlayback();
                }

                @Override
                public void onItemClick(Media item) {
                    // An item still in the cloud gets a cancel request (sendMediaRequest with the
                    // cancel flag true); a local item is updated in the store instead.
                    if (item.isInCloud()) {
                        requestCancelDownload(item);
                    } else {
                        viewModel.updateMediaInStore(item);
                    }
                    // Only Song items are reported, as a "click_button"/"top_song" event tagged
                    // with this page's name.
                    if (item instanceof Song) {
                        OpData data = navigator.buildOpData((Song) item);
                        data.setSrc(getPageName());
                        OpReporter.getInstance().record("click_button", "top_song", data);
                    }
                }

                @Override
                public void onItemDelete(Media item) {
                    viewModel.removeMediaByObject(item);
                }

                @Override
                public void onItemDownload(Media item) {
                    requestDownload(item);
                }
            });
            orderedList.setAdapter(orderedAdapter);
            // Seeds the page with the view model's current media list; later changes arrive
            // through onDownloadedListChanged.
            updateOrderedAdapter(viewModel.getMediaList());
        }

        private void setupSangPage(SkinCompatRecyclerView sangView) {
            sangList = sangView;
            sangList.setHasFixedSize(true);
            sangList.setItemAnimator(null);

            sangLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            sangList.setLayoutManager(sangLayoutManager);

            sangAdapter = new UploadListAdapter(SingerAvatarManager.getInstance().getDisplayInfo(), new UploadListAdapter.UploadActionListener() {
                @Override
                public void onItemClick(Media item) {
                    Logger2.debug("SongRecord onShareRecord: %s", item.getMediaName());
                    createSongRecord(item);
                }

                @Override
                public void onItemViewClick(Media item, View anchorView) {
                    // The fetch and possible download start only after the animation from the
                    // clicked row finishes; the report below is recorded right away.
                    dialogManager.animateToTarget(anchorView, () -> fetchSongThenDownload(item));
                    if (item instanceof Song) {
                        OpData data = navigator.buildOpData((Song) item);
                        data.setSrc(getPageName());
                        OpReporter.getInstance().record("click_item", "order_song", data);
                    }
                }

                private void fetchSongThenDownload(Media item) {
                    // Fetches with both flags false; errors and completion are dropped, and
                    // nothing happens unless the response says the song needs downloading.
                    viewModel.fetchSong(item, false, false).subscribe(new Observer<SongResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(SongResponse res) {
                            if (res.isNeedDownload()) {
                                // Retries with the song in the response, not the clicked row item,
                                // so any fields the server refreshed are used.
                                requestDownloadRetry(res.getSong());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }
            });
            sangList.setAdapter(sangAdapter);
            // Seeds the page with the view model's sang list; later changes arrive through
            // onWaitingListChanged.
            updateSangAdapter(viewModel.getSangList());
        }

        private void setupDownloadPage(View downloadView) {
            // Both buttons act on every download at once through MediaManager, and their responses
            // and errors are dropped.
            downloadView.findViewById(R.id.button_pause_all).setOnClickListener(this::onPauseAllClicked);
            downloadView.findViewById(R.id.button_start_all).setOnClickListener(this::onStartAllClicked);

            downloadList = downloadView.findViewById(R.id.download_list);
            downloadList.setHasFixedSize(true);
            downloadList.setItemAnimator(null);

            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) downloadList.getLayoutParams();
            // Moto and Vivo devices get the larger spacing.
            int margin = DensityUtils.dpToPx(context, FeatureFlags.isMotoDevice() || FeatureFlags.isVivoDevice() ? 3 : 2);
            // Each row slot is one row height plus a margin above and below, times one fewer than
            // ListSizesSmall.primary. Off Moto and Vivo that is 48dp + 2 × 2dp = 52dp per slot,
            // so a primary of 6 gives 5 × 52dp = 260dp.
            lp.height = (DensityUtils.dpToPx(context, FeatureFlags.isMotoDevice() || FeatureFlags.isVivoDevice() ? 46 : 48) + 2 * margin) * (FeatureFlags.ListSizes.ListSizesSmall.primary - 1);
            downloadList.setLayoutParams(lp);

            downloadLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            downloadList.setLayoutManager(downloadLayoutManager);

            // Click starts a download, long click requests media info, and the row's download
            // button removes the item from the view model.
            downloadAdapter = new MediaListAdapter(SingerAvatarManager.getInstance().getDisplayInfo(), new MediaListAdapter.MediaActionListener() {
                @Override
                public void onItemClick(Media item) {
                    requestDownload(item);
                }

                @Override
                public void onItemLongClick(Media item) { requestSangRecord(item); }

                @Override
                public void onItemDownloadClick(Media item) {
                    viewModel.removeMediaByObject(item);
                }
            });
            downloadList.setAdapter(downloadAdapter);
            // Seeds the page with the download list; later changes arrive through
            // onDownloadingListChanged.
            updateDownloadAdapter(viewModel.getDownloadList());
        }
    }

    private void requestInitialFocus() {
        // Nothing here runs unless AppConfig.flagJ is set.
        if (!AppConfig.flagJ) {
            return;
        }
        // With no particular tab requested, a left D-pad key is sent first; the tab bar is focused
        // later either way.
        if (!openDownloadTab && ! openSangTab) {
            KeyCtrlManager.sendKeyNow(KeyEvent.KEYCODE_DPAD_LEFT);
        }
        // Waits 100 ms on the single scheduler, then focuses the tab bar on the main thread; the
        // error path focuses it too. tabBar is only assigned in setupTabs, which runs from
        // onResume.
        Observable.timer(100, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                tabBar.requestFocus();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(Long value) {
                tabBar.requestFocus();
            }
        });
    }

    /**
     * Fires a media-info fetch for a long-pressed download row; the response and any error are
     * dropped.
     */
    private void requestSangRecord(Media item) {
        addSubscription(viewModel.fetchMediaInfo(item)
                .subscribeOn(Schedulers.io())
                .subscribe(OttOrderListFragment::ignoreSangResponse, OttOrderListFragment::ignoreSangError));
    }

    private void createSongRecord(final Media item) {

        // Built lazily and kept, so later shares reuse one dialog.
        if (null == qrCodeDialog) {
            qrCodeDialog = new ShareRecordDialog(getContext());
        }
        // An item with no QR code yet triggers a record request; one that already has a code skips
        // it and is shown straight away.
        if (TextUtils.isEmpty(item.qrcode)) {
            Logger2.debug("OttOrder createSongRecord");
            // The callback writes the returned id and URL back onto the item, so a later share of
            // the same item skips this request.
            songRecordService.createSongRecord(item.getMediaId(), new ShareManager.RecordCallback() {
                @Override
                public void onRecordSaved(String mediaId, String recordId, String recordUrl) {
                    Logger2.debug("OttOrder createSongRecord success");
                    item.qrcode = recordUrl;
                    item.deviceRecordId = recordId;
                    qrCodeDialog.updateQrCode(item.qrcode);
                    // Saved records keep the item's order date and are written both to
                    // MediaManager and to SongRecordManager.
                    RecordTask record = new RecordTask(item.getMediaId(), item.getMediaName(), item.orderDate);
                    // The store keeps the record id in remoteUrl and the share address in
                    // convertStatus; MediaPlaybackManager reads them back that way.
                    record.remoteUrl = recordId;
                    record.convertStatus = recordUrl;
                    orderRecordStoreProvider.get().addMedia(record);
                    orderRecordRepo.updateRecordParams(record);
                }

                // On failure the item keeps no code, so the next click asks again; the open dialog
                // shows its error hint.
                @Override
                public void onRecordError(String mediaId, String recordId) {
                    Logger2.warn("OttOrder createSongRecord %s fail: %s", mediaId, recordId);
                    qrCodeDialog.showErrorHint();
                }
            });
        }
        // Runs before the callback, so a first share opens the dialog with an empty code and the
        // QR image appears only when updateQrCode runs.
        qrCodeDialog.display(item.qrcode);
    }

    /**
     * The item leaves the play list before the request is sent, and both outcomes re-add it
     * through addOrUpdateMedia: the response path in handleCancelResponse, the error path
     * directly.
     */
    private void requestDownload(Media item) {
        // Removing by id happens synchronously on the caller's thread, before the io subscription
        // starts.
        viewModel.removeMediaFromPlayList(item.getMediaId());
        // Request download and handle server response
        addSubscription(viewModel.sendMediaRequest(item, false, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(downloadResponse -> OttOrderListFragment.this.handleCancelResponse(item, downloadResponse), throwable -> viewModel.addOrUpdateMedia(item)));
    }

    /**
     * Used after a sang-page fetch; on error nothing is restored or shown, and on a response only
     * a failure dialog may appear.
     */
    private void requestDownloadRetry(Media item) {
        addSubscription(viewModel.sendMediaRequest(item, false, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(downloadResponse -> OttOrderListFragment.this.handleDownloadResponse(item, downloadResponse), OttOrderListFragment::ignoreCancelError));
    }

    /**
     * The request runs on io with no switch back to the main thread, which is fine because both
     * handlers do nothing.
     */
    private void requestCancelDownload(Media item) {
        addSubscription(viewModel.sendMediaRequest(item, true, true)
                .subscribeOn(Schedulers.io())
                .subscribe(OttOrderListFragment::ignoreCancelResponse, OttOrderListFragment::ignoreSongRecordError));
    }

    /**
     * Logs the message, then shows a retry dialog only when the response is not OK; unlike
     * handleCancelResponse it never re-adds the item.
     */
    private void handleDownloadResponse(Media item, BaseResponse response) {
        Logger2.info(response.getErrmsg());
        if (!response.isOK()) {
            String errMsg = errorMessagesProvider.get().getMessage(response.getErrcode(), response.getErrmsgArgs());
            errMsg = TextUtils.isEmpty(errMsg) ? application.getString(R.string.download_fail_confirm_retry) : errMsg;
            showDownloadFailDialog(item, errMsg);
        }
    }

    /**
     * Re-adds the item before checking the result, so it returns to the list whether or not the
     * server accepted the request.
     */
    private void handleCancelResponse(Media item, BaseResponse response) {
        Logger2.info(response.getErrmsg());
        viewModel.addOrUpdateMedia(item);
        if (!response.isOK()) {
            String errMsg = errorMessagesProvider.get().getMessage(response.getErrcode(), response.getErrmsgArgs());
            errMsg = TextUtils.isEmpty(errMsg) ? application.getString(R.string.download_fail_confirm_retry) : errMsg;
            showDownloadFailDialog(item, errMsg);
        }
    }

    /**
     * The dialog always dismisses on confirm, and confirming calls retryDownload with the same
     * item.
     */
    private void showDownloadFailDialog(Media item, String msg) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(getContext())
                .setLayout(R.layout.ott_dialog_confirm)
                .setConfirmRes(R.string.download_fail_retry)
                .setDismissAlways()
                .setCentered(true)
                .setConfirmListener(dialog -> retryDownload(item, dialog));

        // A message that already starts with the localized prefix is used as is; any other text
        // goes into the download_fail_confirm template; empty text falls back to the plain retry
        // message.
        if (!TextUtils.isEmpty(msg)) {
            String prefix = application.getString(R.string.download_fail_confirm_prefix);
            if (msg.startsWith(prefix)) {
                builder.setMessage(msg);
            } else {
                builder.setMessageFormat(R.string.download_fail_confirm, msg);
            }
        } else {
            builder.setMessageFormat(R.string.download_fail_confirm_retry);
        }

        // The dialog is built but shown only when paySing is off; otherwise the failure stays
        // silent.
        if (!FeatureFlags.songConfig.paySing) {
            builder.build().show();
        }
    }

    /**
     * Retries only a non-null item still marked as in the cloud; the dialog argument is not used.
     */
    private void retryDownload(Media item, Dialog dlg) {
        if (item != null) {
            boolean isInCloud = item.isInCloud();
            if (isInCloud) {
                requestDownload(item);
            }
        }
    }

    /**
     * The three copy helpers ignore their second argument and all delegate to copyAndSortMedia.
     */
    private List<Media> copySangMedia(List<Media> source, List<Media> data) {
        return copyAndSortMedia(source);
    }

    private List<Media> copyOrderedMedia(List<Media> source, List<Media> data) {
        return copyAndSortMedia(source);
    }

    private List<Media> copyDownloadMedia(List<Media> source, List<Media> data) {
        return copyAndSortMedia(source);
    }

    /**
     * Clones every item, so adapters never hold the view model's own objects, then hands the
     * copies to ColumnFirstPager sized by ListSizesMedium primary and secondary and returns its
     * paginate result. A null or empty input yields a paginated empty list.
     */
    private List<Media> copyAndSortMedia(List<Media> data) {
        List<Media> medias = new ArrayList<>();
        if (data != null && !data.isEmpty()) {
            for (Media media : data) {
                medias.add(media.clone());
            }
        }
        return new ColumnFirstPager<Media>(
                FeatureFlags.ListSizes.ListSizesMedium.primary,
                FeatureFlags.ListSizes.ListSizesMedium.secondary)
                .paginate(medias);
    }

    /**
     * Sizes and positions the pager, links page changes to the tab bar and picks the starting
     * page; initLazyViews calls it before the buttons and focus setup.
     */
    private void setupViewPager() {
        viewPager = findView(R.id.orderlist_view_pager);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) viewPager.getLayoutParams();
        // Moto and Vivo take 3dp margins; small screens, emulators or allowed playback take 5dp;
        // everything else takes 2dp.
        int margin = DensityUtils.dpToPx(application, FeatureFlags.isMotoDevice() || FeatureFlags.isVivoDevice() ? 3 : (FeatureFlags.isSmallScreen() || FeatureFlags.isEmulator() || FeatureFlags.isPlaybackAllowed() ? 5 : 2));
        int height = DensityUtils.dpToPx(application, FeatureFlags.isMotoDevice() || FeatureFlags.isVivoDevice() ? 46 : (FeatureFlags.isSmallScreen() || FeatureFlags.isEmulator() || FeatureFlags.isPlaybackAllowed() ? 46 : 48));
        // One pager row is one item height plus a margin on each side, times
        // ListSizesMedium.primary. By default that is 48dp + 2 × 2dp = 52dp. On small screens,
        // emulators or when playback is allowed it is 46dp + 2 × 5dp = 56dp. On Moto and Vivo it
        // is 46dp + 2 × 3dp = 52dp.
        lp.height = (margin * 2 + height) * FeatureFlags.ListSizes.ListSizesMedium.primary;
        // These add the router offsets to the margins already in the layout params rather than
        // replacing them.
        lp.leftMargin += dialogManager.getRouterLeftMargin();
        lp.topMargin += dialogManager.getRouterBottom();
        viewPager.setLayoutParams(lp);
        // With scrolling disabled, pages change only through setCurrentItem, driven here by tab
        // clicks and the starting-tab logic.
        viewPager.disableScroll();

        // Keeps the tab bar's selection in step when the page changes in code.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabBar.selectTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
        // Setting the adapter instantiates the current page and its neighbours, which fills their
        // lists from the view model.
        viewPager.setAdapter(new OrderListPagerAdapter(getContext()));
        viewPager.setVisibility(View.VISIBLE);

        // The download page is chosen only when it exists; when it does not, the flag is ignored
        // and page 0 stays current.
        if (!FeatureFlags.songConfig.player.playWhileDownload && openDownloadTab) {
            viewPager.setCurrentItem(downloadPageIndex, false);
        }

        // Runs after the download check; initViews sets only one of the two flags from the
        // arguments.
        if (openSangTab) {
            viewPager.setCurrentItem(sangPageIndex, false);
        }
    }

    /**
     * Passes router-view focus on to the tab bar; the null check covers focus arriving before
     * setupTabs has assigned tabBar.
     */
    private void requestTabFocus(View view, boolean focused) {
        if (focused && tabBar != null) {
            tabBar.requestFocus();
        }
    }

    private void selectTab(int index) {
        viewPager.setCurrentItem(index, false);
    }

    /**
     * Called from onResume before setupTabs, so its focus listener can fire while tabBar is still
     * null.
     */
    private void setupRouterView() {
        RouterView routerView = dialogManager.routerView;
        routerView.setPageHost(this);
        routerView.setVisibility(View.VISIBLE);
        routerView.setOnFocusChangeListener((view, b) -> requestTabFocus(view, b));
    }

    private void setupTabs() {
        tabBar = dialogManager.tabTwo;
        List<Integer> tabTitles = new ArrayList<>();
        tabTitles.add(R.string.orderlist_ordered);
        tabTitles.add(R.string.orderlist_sang);
        // The title order must match OrderListPagerAdapter's pages, because tab indexes go
        // straight to setCurrentItem.
        if (!FeatureFlags.songConfig.player.playWhileDownload) {
            tabTitles.add(R.string.orderlist_download);
            downloadPageIndex = tabTitles.size() - 1;
        }
        tabBar.clearTabs();
        tabBar.setTabTitles(tabTitles);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tabBar.getLayoutParams();
        // Each tab takes 65dp and Xiaomi adds 16dp: three tabs give 195dp, or 211dp on Xiaomi; two
        // tabs give 130dp.
        lp.width = tabTitles.size() * DensityUtils.dpToPx(application, 65) + (FeatureFlags.isXiaomiDevice() ? DensityUtils.dpToPx(application, 16) : 0);
        tabBar.setLayoutParams(lp);
        tabBar.setOnTabClickListener(index -> selectTab(index));

        // Badges are filled from the view model's current sizes here; the callback keeps them
        // updated afterwards.
        orderedCountView = dialogManager.tabOneTitle;
        int count = viewModel.getMediaList().size();
        if (count == 0) {
            orderedCountView.setVisibility(View.GONE);
        } else {
            orderedCountView.setText(String.valueOf(count));
            orderedCountView.setVisibility(View.VISIBLE);
        }

        // The download badge is assigned and filled only when the download tab exists.
        if (!FeatureFlags.songConfig.player.playWhileDownload) {
            downloadCountView = dialogManager.tabTwoTitle;
            count = viewModel.getDownloadList().size();
            if (count == 0) {
                downloadCountView.setVisibility(View.GONE);
            } else {
                downloadCountView.setText(String.valueOf(count));
                downloadCountView.setVisibility(View.VISIBLE);
            }
        }

        tabBar.setVisibility(View.VISIBLE);
    }

    /**
     * Starts every download through MediaManager.resumeAll on io; the response and any error are
     * dropped.
     */
    private void loadRecentRecords() {
        addSubscription(orderRecordStoreProvider.get().resumeAll()
                .subscribeOn(Schedulers.io())
                .subscribe(OttOrderListFragment::ignoreOrderedResponse, OttOrderListFragment::ignoreOrderedError));
    }

    /**
     * Pauses every download through MediaManager.pauseAll on io; the response and any error are
     * dropped.
     */
    private void loadFavoriteRecords() {
        addSubscription(orderRecordStoreProvider.get().pauseAll()
                .subscribeOn(Schedulers.io())
                .subscribe(OttOrderListFragment::ignoreDownloadResponse, OttOrderListFragment::ignoreDownloadError));
    }

    /**
     * Xiaomi devices skip this, so the recent button is never wired or made visible there.
     */
    private void setupRecentButton() {
        if (FeatureFlags.isXiaomiDevice()) {
            return;
        }

        ConstraintLayout recentLayout = findView(R.id.layout_recent);
        ImageView imageView = findView(R.id.image_recent);
        // The framed item background applies only off small screens; on small screens focus swaps
        // the icon instead.
        if (!FeatureFlags.isSmallScreen()) {
            recentLayout.setBackgroundResource(R.drawable.ott_bg_tpl_item);
        }
        recentLayout.setOnFocusChangeListener((v, b) -> updateRecentFocus(imageView, v, b));
        recentLayout.setOnClickListener(v -> openRecent(v));

        // Becomes visible when the 300 ms fade starts, not when it ends.
        ViewAnimations.fadeIn(recentLayout, 300, new ViewAnimations.AnimationCallback() {
            @Override
            public void onStart() { recentLayout.setVisibility(View.VISIBLE); }
            @Override
            public void onEnd() { }
        });
    }

    /**
     * Mirrors setupRecentButton for the favorite button, including the Xiaomi skip and the
     * small-screen icon swap.
     */
    private void setupFavoriteButton() {
        if (FeatureFlags.isXiaomiDevice()) {
            return;
        }

        View recentLayout = findView(R.id.layout_favorite);
        ImageView imageView = findView(R.id.image_favorite);
        if (!FeatureFlags.isSmallScreen()) {
            recentLayout.setBackgroundResource(R.drawable.ott_bg_tpl_item);
        }
        recentLayout.setOnFocusChangeListener((v, b) -> updateFavoriteFocus(imageView, v, b));
        recentLayout.setOnClickListener(v -> openFavorite(v));

        ViewAnimations.fadeIn(recentLayout, 300, new ViewAnimations.AnimationCallback() {
            @Override
            public void onStart() { recentLayout.setVisibility(View.VISIBLE); }
            @Override
            public void onEnd() { }
        });
    }

    /**
     * Plays a 150 ms bounce and notifies pageTracker's onPageStateChanged only when the bounce
     * ends.
     */
    private void openRecent(View view) {
        ViewAnimations.playBounceAnimation(view, 150, new ViewAnimations.AnimationCallback() {
            @Override
            public void onStart() {}

            @Override
            public void onEnd() {
                OttOrderListFragment.this.pageTracker.onPageStateChanged(OttOrderListFragment.this);
            }
        });
    }

    /**
     * Plays a 150 ms bounce and notifies pageTracker's onPageAction only when the bounce ends.
     */
    private void openFavorite(View view) {
        ViewAnimations.playBounceAnimation(view, 150, new ViewAnimations.AnimationCallback() {
            @Override
            public void onStart() {}

            @Override
            public void onEnd() {
                OttOrderListFragment.this.pageTracker.onPageAction(OttOrderListFragment.this);
            }
        });
    }

    /**
     * Focus scales the view up and loses it scales back; the icon changes only on small screens,
     * where no item background was set.
     */
    private static void updateRecentFocus(ImageView imageView, View view, boolean focused) {
        if (focused) {
            if (FeatureFlags.isSmallScreen()) {
                imageView.setImageResource(R.drawable.ott_image_recent_selected);
            }
            ViewAnimations.scaleUpSubtle(view);
        } else {
            if (FeatureFlags.isSmallScreen()) {
                imageView.setImageResource(R.drawable.ott_image_recent);
            }
            ViewAnimations.resetScale(view);
        }
    }

    private static void updateFavoriteFocus(ImageView imageView, View view, boolean focused) {
        if (focused) {
            if (FeatureFlags.isSmallScreen()) {
                imageView.setImageResource(R.drawable.ott_image_favorite_selected);
            }
            ViewAnimations.scaleUpSubtle(view);
        } else {
            if (FeatureFlags.isSmallScreen()) {
                imageView.setImageResource(R.drawable.ott_image_favorite);
            }
            ViewAnimations.resetScale(view);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Applies only when there is saved state: the download key is checked first, then the sang
     * key, and with neither the pager returns to page 0. It reads the same keys the factory
     * methods put in the arguments.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // Switch to target tab.
            if (savedInstanceState.containsKey("orderlist_download")) {
                // Recorded even when the download page is absent, in which case no page change
                // follows.
                openDownloadTab = savedInstanceState.getBoolean("orderlist_download", false);
                if (!FeatureFlags.songConfig.player.playWhileDownload && openDownloadTab) {
                    viewPager.setCurrentItem(downloadPageIndex, false);
                }
            } else if (savedInstanceState.containsKey("orderlist_sang")) {
                openSangTab = savedInstanceState.getBoolean("orderlist_sang", false);
                if (openSangTab) {
                    viewPager.setCurrentItem(sangPageIndex, false);
                }
            } else {
                // Saved state with neither key resets the pager to the ordered page.
                viewPager.setCurrentItem(0, false);
            }
        }
    }

    @Override
    protected void initLazyViews() {
        // The touch consumer goes on the root before the rest of the lazy setup.
        findView(R.id.root_view).setOnTouchListener(OttOrderListFragment::consumeTouch);

        setupViewPager();
        setupRecentButton();
        setupFavoriteButton();
        // Runs last, after the pager exists; the tab bar it focuses comes from setupTabs in
        // onResume.
        requestInitialFocus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ott_orderlist_fragment;
    }

    @Override
    protected int getTitleResId() {
        return R.string.orderlist_ordered;
    }

    /**
     * Fetches the view model, reads the starting tab and registers the list callback; every later
     * step that touches viewModel depends on this having run.
     */
    @Override
    protected void initViews() {
        videoStore.get().onShowSubMenu();
        viewModel = getViewModel(MainViewModel.class);
        // The download key is checked first, so a bundle holding both keys opens only the download
        // tab.
        if (getArguments() != null) {
            if (getArguments().containsKey("orderlist_download"))
                openDownloadTab = getArguments().getBoolean("orderlist_download", false);
            else if (getArguments().containsKey("orderlist_sang"))
                openSangTab = getArguments().getBoolean("orderlist_sang", false);
        }
        // The view model calls these hooks on its own schedule; UI work is posted to the main
        // thread, and adapter updates copy on computation before setting on main.
        orderListCallback = new EmptyMediaListCallback() {

            @Override
            public void onMediaChanged(final Media item) {
                // Runs on the pager's UI thread, and both adapters are null-checked because their
                // pages may not exist yet.
                viewPager.post(() -> updateMediaState(item));
            }

            private void updateMediaState(Media item) {
                if (orderedAdapter != null) {
                    orderedAdapter.updateDownloadState(item);
                }
                if (downloadAdapter != null) {
                    downloadAdapter.onMediaUpdated(item);
                }
            }

            @Override
            public void onWaitingListChanged(List<Media> waitingList) {
                updateSangAdapter(waitingList);
            }

            // The badge is posted to the UI thread, while the adapter update switches threads
            // inside updateDownloadAdapter.
            @Override
            public void onDownloadingListChanged(List<Media> downloadingList) {
                postToUi(() -> updateDownloadCount(downloadingList));
                updateDownloadAdapter(downloadingList);
            }

            // Keeps the ordered page and its badge in step with the downloaded list.
            @Override
            public void onDownloadedListChanged(List<Media> downloadedList) {
                postToUi(() -> updateOrderedCount(downloadedList));
                updateOrderedAdapter(downloadedList);
            }

            // A null list counts as zero and hides the badge; the badge is skipped entirely when
            // it was never assigned.
            private void updateDownloadCount(List<Media> downloadingList) {
                int count = downloadingList == null ? 0 : downloadingList.size();
                if (count == 0) {
                    if (null != downloadCountView)
                        downloadCountView.setVisibility(View.GONE);
                } else {
                    if (null != downloadCountView) {
                        downloadCountView.setText(String.valueOf(count));
                        downloadCountView.setVisibility(View.VISIBLE);
                    }
                }
            }

            // The same zero, null and unassigned-badge handling as updateDownloadCount, for the
            // ordered badge.
            private void updateOrderedCount(List<Media> orderedList) {
                int count = orderedList == null ? 0 : orderedList.size();
                if (count == 0) {
                    if (null != orderedCountView)
                        orderedCountView.setVisibility(View.GONE);
                } else {
                    if (null != orderedCountView) {
                        orderedCountView.setText(String.valueOf(count));
                        orderedCountView.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        // Adding the listener here pairs with the removal in onDestroyView.
        viewModel.addMediaListener(orderListCallback);
    }

    /**
     * These empty handlers are passed to subscribe so results and errors are dropped; passing an
     * error handler also keeps RxJava from raising OnErrorNotImplementedException.
     */
    private static void ignoreDownloadResponse(BaseResponse baseResponse) {

    }

    private static void ignoreDownloadError(Throwable throwable) {

    }

    private static void ignoreCancelResponse(BaseResponse baseResponse) {
    }

    private static void ignoreCancelError(Throwable throwable) {

    }

    private static void ignoreOrderedResponse(BaseResponse baseResponse) {
    }

    private static void ignoreOrderedError(Throwable throwable) {

    }

    private static void ignoreSongRecordError(Throwable throwable) {

    }

    private static void ignoreSangResponse(BaseResponse baseResponse) {

    }

    private static void ignoreSangError(Throwable throwable) {

    }

    /**
     * Does nothing until the ordered page's adapter exists; copies on the computation scheduler,
     * then hands the list to the adapter on the main thread.
     */
    private void updateOrderedAdapter(List<Media> mediaList) {
        if (orderedAdapter != null) {
            // Observable.just and the map both carry the same list, so copySangMedia works from
            // mediaList either way.
            Observable.just(mediaList).subscribeOn(
                    Schedulers.computation()).map(list -> copySangMedia(mediaList, list)).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<Media>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(List<Media> songs) {
                    setMedias(songs);
                }

                // A failure in copying or paginating is dropped and the adapter keeps its previous
                // list.
                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }

                public void setMedias(List<Media> songs) {
                    orderedAdapter.setMedias(songs);
                }
            });
        }
    }

    /**
     * Same pattern for the sang page; it is skipped until that page is instantiated and seeded
     * with the view model's sang list.
     */
    private void updateSangAdapter(List<Media> orderList) {
        if (sangAdapter != null) {
            Observable.just(orderList).subscribeOn(
                    Schedulers.computation()).map(list -> copyDownloadMedia(orderList, list)).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<Media>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(List<Media> songs) {
                    setMedias(songs);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }

                public void setMedias(List<Media> songs) {
                    sangAdapter.setMedias(songs);
                }
            });
        }
    }

    /**
     * Same pattern for the download page, except the adapter receives the list through setItems.
     */
    private void updateDownloadAdapter(List<Media> downloadList) {
        if (downloadAdapter != null) {
            Observable.just(downloadList).subscribeOn(
                    Schedulers.computation())
                    .map(list -> copyOrderedMedia(downloadList, list))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<Media>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(List<Media> songs) {
                    setItems(songs);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }

                public void setItems(List<Media> songs) {
                    downloadAdapter.setItems(songs);
                }
            });
        }
    }

    @Override
    protected void initData() {
        if (getView() != null) {
            // Uses the app background only when displayFlagA is set and trial mode is off;
            // otherwise the fragment is transparent.
            getView().setBackgroundResource(AppConfig.displayFlagA && !FeatureFlags.isTrialMode() ?
                    R.drawable.bg_app : R.color.color_transparent);
        }
    }

    /**
     * Calls dialogManager.preparePage after the superclass pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        dialogManager.preparePage();
    }

    /**
     * Re-wires the router view and rebuilds the tabs on every resume, so titles, widths and badges
     * reflect the current flags and list sizes.
     */
    @Override
    public void onResume() {
        super.onResume();
        dialogManager.refreshPage();
        setupRouterView();
        // Rebuilding clears the old tabs first, so repeated resumes do not add duplicates.
        setupTabs();
        dialogManager.refreshPage();
        // Clears this fragment's margins to zero on every side.
        dialogManager.setFragmentMargins(this, new int[]{0, 0, 0, 0});
        dialogManager.refreshPage();
    }

    /**
     * Always returns true, so the back press never passes beyond this fragment; when the
     * superclass does not handle it, dismissDialog runs.
     */
    @Override
    public boolean onBackPressed() {
        if (!super.onBackPressed()) {
            dismissDialog();
        }
        return true;
    }

    /**
     * Unregistering the callback stops list updates from reaching views and adapters that no
     * longer belong to a live view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewModel.removeMediaListener(orderListCallback);
    }
}
