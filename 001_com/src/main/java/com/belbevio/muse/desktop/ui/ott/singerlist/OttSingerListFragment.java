/*
 * Singer grid page for the TV layout, built on SingerListFragment and on the shared dialogManager
 * chrome. initLazyViews builds the paged grid first and then the page indicator, which reuses the
 * grid's RecyclerView. The presenter's status LiveData drives the loading, loaded and empty views
 * and decides when paged lists reach the adapter. Its chars LiveData feeds the search keyboard and
 * is cached. Each time the page becomes visible, onSupportVisible re-wires the router view, tabs,
 * margins and search callback, then replays the cached keyboard list and optionally moves focus
 * into the grid.
 */
package com.belbevio.muse.desktop.ui.ott.singerlist;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.GridSnapHelper;
import com.belbevio.muse.desktop.KeyCtrlManager;
import com.belbevio.muse.desktop.LicenseViewModel;
import com.belbevio.muse.desktop.Logger2;
import io.reactivex.Observable;
import io.reactivex.Observer;
import com.belbevio.muse.desktop.OpReporter;
import com.bumptech.glide.util.FixedPreloadSizeProvider;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import androidx.paging.PagedList;
import com.belbevio.muse.desktop.SingerAvatarManager;
import com.belbevio.muse.desktop.StatusCodeHelper;
import com.belbevio.muse.desktop.common.bean.OpData;
import com.belbevio.muse.desktop.common.bean.Singer;
import com.belbevio.muse.desktop.common.view.RouterView;
import com.belbevio.muse.desktop.common.view.gridpager.indicator.OttFlipPageIndicator;
import com.belbevio.muse.desktop.common.view.gridpager.indicator.PageChangeListener;
import com.belbevio.muse.desktop.common.view.recyclerview.MyRecyclerView;
import com.belbevio.muse.desktop.common.view.tab.TabScrollView;
import com.belbevio.muse.desktop.ui.base.main.singerlist.SingerListFragment;
import com.belbevio.muse.desktop.ui.base.main.singerlist.SingerPagedAdapter;
import com.huiaichang.sdm.desktop.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class OttSingerListFragment extends SingerListFragment {
    /**
     * Package-private so OttSingerListFragmentBinder can assign it from outside the class.
     */
    LicenseViewModel presenter;

    protected TabScrollView tab;
    private OttFlipPageIndicator pageIndicator;

    private RecyclerView recyclerView;

    private MyRecyclerView singerList;
    /**
     * Last list delivered by getChars. It stays null until the first delivery and lets
     * onSupportVisible push the list to dialogManager again when the page reappears.
     */
    private List<String> pendingNames = null;

    public static OttSingerListFragment newInstanceWithAreaType() {
        OttSingerListFragment fragment = new OttSingerListFragment();
        Bundle args = new Bundle();
        // The flag travels in the arguments Bundle, so it is restored along with the fragment.
        args.putBoolean("enable_singer_area_and_type", true);
        fragment.setArguments(args);
        return fragment;
    }

    public static OttSingerListFragment newGcwInstance() {
        OttSingerListFragment fragment = new OttSingerListFragment();
        Bundle args = new Bundle();
        args.putBoolean("singer_gcw", true);
        // Unlike newInstanceWithAreaType, this variant also sets a title resource before the
        // arguments.
        fragment.setTitleResId(R.string.page_gcw);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getSingerType() {
        // Fixed type value reported to the base SingerListFragment for every instance of this
        // page.
        return 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ott_singer_list_fragment;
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
            // The app background is used only when displayFlagA is on and trial mode is off;
            // otherwise the root view is transparent.
            getView().setBackgroundResource(AppConfig.displayFlagA && !FeatureFlags.isTrialMode() ? R.drawable.bg_app : R.color.color_transparent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        dialogManager.preparePage();

        // If the keyboard is already visible on start, the keyword is reset to an empty string.
        if (dialogManager.isKeyboardVisible()) {
            singerListPresenter.setKeyword("", 1);
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        dialogManager.preparePage();
        setupRouterView();

        // The tab reference and the tab-three overlay are set only when the presenter reports the
        // first page.
        if (singerListPresenter.isFirstPage()) {
            tab = dialogManager.tabThree;
            dialogManager.showTabThreeAndOverlay();
        }

        dialogManager.refreshPage();
        dialogManager.setFragmentMargins(this, getPadding());
        dialogManager.setSearchListener(this::onLoadCheck);
        dialogManager.refreshPage();
        dialogManager.refreshPage();
        requestFocusDelayed();

        // Replays the cached keyboard list, since dialogManager may have been prepared again
        // above.
        if (pendingNames != null) {
            dialogManager.setKeyboardList(pendingNames);
        }
    }

    private void onFocusChanged(View v, boolean hasFocus) {
        onFocusStateChanged(hasFocus);
    }

    private void onSingerClick(Singer singer) {
        pageTracker.openSinger(this, singer);
        OpData opData = new OpData();
        opData.setSingerId(singer.getId());
        OpReporter.getInstance().record("click_item", "item_singer", opData);
    }

    private void onDataChanged(PagedList pc) {
        singerAdapter.submitList(pc);
    }

    // 1: loading started, 2: loaded, 3: loaded but empty
    private void onStateChanged(Integer state) {
        // During loading (1) the paged-list observer is detached, so no list reaches the adapter
        // mid-load. States 2 and 3 re-attach it, and LiveData then delivers the latest list to the
        // new observer. Any other value is ignored.
        switch (state) {
            case 1:
                unobserveState();
                onLoadStart();
                break;
            case 2:
                observeState();
                onLoaded();
                break;
            case 3:
                observeState();
                onLoadEmpty();
                break;
        }
    }

    private void onLoadCheck(String method, int data, int page) {
        // The search callback's code is mapped through StatusCodeHelper.resolve together with the
        // method string. The loading view is shown only when setKeyword returns true.
        if (singerListPresenter.setKeyword(method, StatusCodeHelper.resolve(data, method))) {
            onLoadStart();
        }
    }

    private void onListLoaded(List<String> ids) {
        dialogManager.setKeyboardList(ids);
        pendingNames = ids;
    }

    private void setupSingerList() {
        singerList = (MyRecyclerView) findView(R.id.singer_list);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) singerList.getLayoutParams();
        // The list height fits exactly one page of rows. For example, at density 2 an item is 290
        // px, so a page size of 3 gives 870 px.
        params.height = getItemHeight() * singerListPresenter.getPageSize();
        // The router offsets are added on top of the margins already in the layout.
        params.leftMargin += dialogManager.getRouterLeftMargin();
        params.topMargin += dialogManager.getRouterBottom();

        // The extra tab-four offset applies only on the first page and only when it is positive.
        if (singerListPresenter.isFirstPage() && dialogManager.getTabFourOffset() > 0) {
            params.topMargin += dialogManager.getTabFourOffset();
        }

        singerList.setLayoutParams(params);

        recyclerView = singerList.recyclerView;
        recyclerView.setHasFixedSize(true);
        // With no item animator, submitted pages redraw in place without change animations.
        recyclerView.setItemAnimator(null);
        // The view pool comes from singerViewModel, so item views can be reused across instances
        // that share it.
        recyclerView.setRecycledViewPool(singerViewModel.getViewPool());

        // The column count here matches the snap helper's columns below. One snap then moves a
        // whole page of primary × secondary items.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), FeatureFlags.ListSizes.ListSizesAlt.secondary, RecyclerView.VERTICAL, false);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);

        GridSnapHelper snapHelper = new GridSnapHelper();
        snapHelper.setRowCount(FeatureFlags.ListSizes.ListSizesAlt.primary)
                .setColumnCount(FeatureFlags.ListSizes.ListSizesAlt.secondary);

        snapHelper.attachToRecyclerView(recyclerView);

        int itemWidth = getItemWidth();
        singerAdapter = new SingerPagedAdapter(context, getItemLayoutId(), itemWidth, this::onSingerClick);
        // With false, existing item views are kept rather than removed and recycled during the
        // swap.
        recyclerView.swapAdapter(singerAdapter, false);

        // Preloads avatar images up to `total` items ahead of the scroll, each requested as an
        // itemWidth square.
        RecyclerViewPreloader<Singer> pageLoader = new RecyclerViewPreloader<>(SingerAvatarManager.getInstance().getDisplayInfo(),
                singerAdapter, new FixedPreloadSizeProvider<>(itemWidth, itemWidth), FeatureFlags.ListSizes.ListSizesAlt.total);
        recyclerView.addOnScrollListener(pageLoader);

        // Both observers are bound to this fragment's lifecycle and stop when it is destroyed.
        singerListPresenter.getStatus().observe(this, this::onStateChanged);
        singerListPresenter.getChars().observe(this, this::onListLoaded);
        // Starts the paged-list feed in place before any status arrives.
        observeState();

    }

    private void observeState() {
        singerListPresenter.getPagedList().observe(this, this::onDataChanged);
    }

    private void unobserveState() {
        singerListPresenter.getPagedList().removeObservers(this);
    }


    private void requestFocusDelayed() {
        // Runs only when the focus-delay flag is on; otherwise focus is left as it is.
        if (!AppConfig.isFocusDelayEnabled) {
            return;
        }

        singerListPresenter.resetPosition();
        // A DPAD_UP key is sent at once. About 100 ms later the grid requests focus on the main
        // thread, and this happens even if the timer errors. The subscription is not kept, so it
        // cannot be cancelled.
        KeyCtrlManager.sendKeyNow(KeyEvent.KEYCODE_DPAD_UP);
        Observable.timer(100L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        focusRecyclerView(aLong);
                    }

                    public void focusRecyclerView(Long aLong) {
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

    private void setupPageIndicator() {
        pageIndicator = (OttFlipPageIndicator) findView(R.id.flip_page_view);
        pageIndicator.setRecyclerView(recyclerView);
        pageIndicator.setPageColumn(FeatureFlags.ListSizes.ListSizesAlt.secondary);
        pageIndicator.setPageSize(FeatureFlags.ListSizes.ListSizesAlt.total);
        // The indicator counts from 1, while onPageSelected gives a 0-based position. Position 0
        // therefore shows as page 1.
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

        // The total page count comes from the presenter, mapped using the page size `total`, and
        // updates whenever that LiveData changes.
        singerListPresenter.mapPageCount(FeatureFlags.ListSizes.ListSizesAlt.total)
                .observe(this, pageIndicator::setTotalCount);

        pageIndicator.setVisibility(View.VISIBLE);
    }

    public void onLoadStart() {
        Logger2.log("onLoadStart");
        singerList.hideEmptyView();
        // The empty view is hidden first so that the two views never show together.
        singerList.showLoadingDelayed();
    }

    public void onLoadEmpty() {
        Logger2.log("onLoadEmpty");
        singerList.hideLoading();
        singerList.showEmptyView();
    }

    public void onLoaded() {
        Logger2.log("onLoaded");
        singerList.hideEmptyView();
        singerList.hideLoading();
    }

    public void onFocusStateChanged(boolean hasFocus) {
        // Losing focus does nothing; only gaining focus moves dialogManager to its layout.
        if (hasFocus) {
            dialogManager.focusLayout();
        }
    }

    @Override
    public void initLazyViews() {
        super.initLazyViews();
        // Order matters: setupPageIndicator uses the recyclerView field that setupSingerList
        // assigns.
        setupSingerList();
        setupPageIndicator();
    }

    private void setupRouterView() {
        RouterView routerView = dialogManager.routerView;
        // The router view is shared through dialogManager, so each visible page re-claims it as
        // host and listener.
        routerView.setPageHost(this);
        routerView.setVisibility(View.VISIBLE);
        routerView.setOnFocusChangeListener(this::onFocusChanged);
    }

    /**
     * Container Padding
     */
    protected int[] getPadding() {
        // Four zero values passed to setFragmentMargins; subclasses can override this.
        return new int[]{0, 0, 0, 0};
    }

    public int getItemLayoutId() {
        return R.layout.ott_singer_list_item_view;
    }

    public int getItemWidth() {
        // The first matching case wins. Emulator or small screen gives 100 dp minus 2 × 8 dp (84
        // dp), a Moto device gives 85 dp, allowed playback gives 90 dp minus 2 × 3 dp (84 dp), and
        // anything else gives 88 dp. Each dp term is converted to pixels separately before
        // subtracting.
        if (FeatureFlags.isEmulator() || FeatureFlags.isSmallScreen()) {
            return DensityUtils.dpToPx(context, 100) -
                    DensityUtils.dpToPx(context, 8) * 2;
        }

        if (FeatureFlags.isMotoDevice()) {
            return DensityUtils.dpToPx(context, 85);
        }

        boolean enable4Rows = FeatureFlags.isPlaybackAllowed();

        if (enable4Rows) {
            return DensityUtils.dpToPx(context, 90) -
                    DensityUtils.dpToPx(context, 3) * 2;
        }

        return DensityUtils.dpToPx(context, 88);
    }

    public int getItemHeight() {
        // A fixed row height, also used to size the list to one page.
        return DensityUtils.dpToPx(context, 145);
    }

}
