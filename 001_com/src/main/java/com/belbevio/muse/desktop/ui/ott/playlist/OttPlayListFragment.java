/*
 * Shows playlists in a paged grid with a flip-page indicator, fed by LiveData from
 * playlistViewModel. The load state drives the view. State 1 detaches the paged list observer and
 * shows delayed loading. State 2 re-attaches it and hides both the loading and empty views. State
 * 3 re-attaches it and shows the empty view. Search text from the dialogManager keyboard updates
 * the view model keyword, and the grid refreshes only when the view model reports a change.
 * initLazyViews builds the grid before the indicator, because the indicator needs the recyclerView
 * that setupPlaylistView assigns.
 */
package com.belbevio.muse.desktop.ui.ott.playlist;

import androidx.paging.PagedList;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.bumptech.glide.util.FixedPreloadSizeProvider;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.GridSnapHelper;
import com.belbevio.muse.desktop.KeyCtrlManager;
import com.belbevio.muse.desktop.OpReporter;
import com.belbevio.muse.desktop.SingerAvatarManager;
import com.belbevio.muse.desktop.StatusCodeHelper;
import com.belbevio.muse.desktop.common.bean.OpData;
import com.belbevio.muse.desktop.common.bean.Playlist;
import com.belbevio.muse.desktop.common.view.RouterView;
import com.belbevio.muse.desktop.common.view.gridpager.indicator.OttFlipPageIndicator;
import com.belbevio.muse.desktop.common.view.gridpager.indicator.PageChangeListener;
import com.belbevio.muse.desktop.common.view.recyclerview.MyRecyclerView;
import com.belbevio.muse.desktop.ui.base.main.playlist.PlayListFragment;
import com.belbevio.muse.desktop.ui.base.main.playlist.PlaylistAdapter;
import com.huiaichang.sdm.desktop.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class OttPlayListFragment extends PlayListFragment {

  private MyRecyclerView playlistView;

  private RecyclerView recyclerView;

  private OttFlipPageIndicator flipPageIndicator;

  /**
   * Holds the last id list from getRemainKeys and stays null until the first emission; onResume
   * hands it back to the keyboard.
   */
  private List<String> pendingPlaylistIds = null;

  /**
   * Changes only what the list shows. New data arrives later through the load state and paged list
   * observers.
   */
  public void refreshPlaylist() {
    playlistView.showLoadingDelayed();
    playlistView.hideEmptyView();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.ott_play_list_fragment;
  }

  @Override
  public void initViews() {
    super.initViews();
    videoStore.get().onShowSubMenu();
  }

  @Override
  public void initLazyViews() {
    super.initLazyViews();
    setupPlaylistView();
    setupPageIndicator();
  }

  @Override
  public void initData() {
    super.initData();
    // getView() can return null here, hence the check. The app background is used only when
    // displayFlagA is on and trial mode is off; otherwise the background is transparent.
    if (getView() != null) {
      getView().setBackgroundResource(AppConfig.displayFlagA && !FeatureFlags.isTrialMode() ?
              R.drawable.bg_app : R.color.color_transparent);
    }
    dialogManager.preparePage();
  }

  @Override
  public void onPause() {
    super.onPause();
    if (dialogManager.isKeyboardVisible()) {
      // Clears the keyword with type 1 when leaving while the keyboard is up. The return value is
      // ignored, so no refresh starts.
      playlistViewModel.updateKeyword("", 1);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    dialogManager.refreshPage();
    showRouterView();
    dialogManager.setFragmentMargins(this, getPlaylistPadding());
    // The search listener is registered between hiding and showing the keyboard, so it is in place
    // by the time the keyboard is visible again.
    dialogManager.hideKeyboard();
    dialogManager.setSearchListener((text, first, second) -> {
      onStatusUpdate(text, first, second);
    });
    dialogManager.showKeyboard();
    requestFocusDelayed();
    // Reapplies the ids kept by onPlaylistIdsUpdated. Until any arrive, the keyboard list is left
    // as it is.
    if (pendingPlaylistIds != null) {
      dialogManager.setKeyboardList(pendingPlaylistIds);
    }
  }

  private void onPagedListChanged(PagedList pagedList) {
    adapter.submitList(pagedList);
  }

  private void onStateChanged(Integer state) {
    switch (state) {
      case 1:
        // While detached, pages that load are not submitted to the adapter until state 2 or 3
        // re-observes.
        removeLiveDataObservers();
        refreshPlaylist();
        break;
      case 2:
        observeFragmentState();
        scrollToNextPage();
        break;
      case 3:
        observeFragmentState();
        scrollToTopPage();
        break;
    }
  }

  private void onPlaylistClick(Playlist playlist) {
    pageTracker.openPlaylist(this, playlist);
    OpData data = new OpData();
    data.setPlaylistId(playlist.getId());
    OpReporter.getInstance().record("click_item", "item_playlist", data);
  }

  private void onStatusUpdate(String text, int type, int code) {
    // StatusCodeHelper derives the second argument from type and text, and the grid refreshes only
    // when updateKeyword returns true.
    if (playlistViewModel.updateKeyword(text, StatusCodeHelper.resolve(type, text))) {
      refreshPlaylist();
    }
  }

  private void onPlaylistIdsUpdated(List ids) {
    dialogManager.setKeyboardList(ids);
    // Kept so that onResume can give the same list to the keyboard again.
    this.pendingPlaylistIds = ids;
  }

  private void removeLiveDataObservers() {
    playlistViewModel.getPlaylists().removeObservers(this);
  }

  private void observeFragmentState() {
    playlistViewModel.getPlaylists().observe(this, pagedList -> this.onPagedListChanged(pagedList));
  }

  protected int[] getPlaylistPadding() {
    // Zero on all four sides. The method is protected so a subclass can pass other margins to
    // setFragmentMargins.
    return new int[]{0, 0, 0, 0};
  }

  @Override
  public int getContainerId() {
    return 1;
  }

  public static OttPlayListFragment newInstance() {
    OttPlayListFragment fragment = new OttPlayListFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  public static OttPlayListFragment newDramaInstance() {
    OttPlayListFragment fragment = new OttPlayListFragment();
    Bundle args = new Bundle();
    args.putBoolean("playlist_drama", true);
    fragment.setArguments(args);
    fragment.setTitleResId(R.string.page_song_drama);
    return fragment;
  }

  private void setupPlaylistView() {
    playlistView = (MyRecyclerView) findView(R.id.playlist_list);
    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) playlistView.getLayoutParams();
    // Height is one row's height times the row count. On a default device a row is 2 × 3 dp + 112
    // dp = 118 dp, so with 2 rows the list is about 236 dp tall, converted to pixels.
    lp.height = (getPlaylistHeight() * playlistViewModel.getRowCount());
    lp.leftMargin += dialogManager.getRouterLeftMargin();
    // The router margins are added to the layout's existing margins rather than replacing them.
    lp.topMargin += dialogManager.getRouterBottom();
    playlistView.setLayoutParams(lp);
    recyclerView = playlistView.recyclerView;
    recyclerView.setHasFixedSize(true);
    recyclerView.setItemAnimator(null);
    recyclerView.setRecycledViewPool(presenter.getViewPool());
    // The span count is ListSizesWide.secondary. The snap helper below also uses it as its column
    // count, with primary as its row count.
    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), FeatureFlags.ListSizes.ListSizesWide.secondary, GridLayoutManager.VERTICAL, false);
    layoutManager.setRecycleChildrenOnDetach(true);
    recyclerView.setLayoutManager(layoutManager);
    GridSnapHelper snapHelper = new GridSnapHelper();
    snapHelper.setRowCount(FeatureFlags.ListSizes.ListSizesWide.primary).setColumnCount(FeatureFlags.ListSizes.ListSizesWide.secondary);
    snapHelper.attachToRecyclerView(recyclerView);
    int itemWidth = getItemWidth();
    int itemHeight = getItemHeight();
    adapter = new PlaylistAdapter(context, getListItemLayoutId(), itemWidth, itemHeight, this::onPlaylistClick);
    recyclerView.swapAdapter(adapter, false);
    // Preloads images for items ahead of the scroll position at the fixed item size, up to
    // ListSizesWide.total items.
    RecyclerViewPreloader pl = new RecyclerViewPreloader<>(SingerAvatarManager.getInstance().getDisplayInfo(), adapter, new FixedPreloadSizeProvider<>(itemWidth, itemHeight), FeatureFlags.ListSizes.ListSizesWide.total);
    recyclerView.addOnScrollListener(pl);
    playlistViewModel.getLoadState().observe(this, state -> this.onStateChanged(state));
    playlistViewModel.getRemainKeys().observe(this, ids -> this.onPlaylistIdsUpdated((List) ids));
    observeFragmentState();
  }

  public int getItemWidth() {
    // Width is the item size minus an inset on both sides. When any of the four FeatureFlags
    // checks is true it is 124 − 2 × 3 = 118 dp, otherwise 112 − 2 × 2 = 108 dp.
    return (FeatureFlags.isEmulator() || FeatureFlags.isSmallScreen() || FeatureFlags.isMotoDevice() || 
        FeatureFlags.isPlaybackAllowed() ? DensityUtils.dpToPx(context, 124.0f) : DensityUtils.dpToPx(context, 112.0f)) 
        - ((FeatureFlags.isEmulator() || FeatureFlags.isSmallScreen() || FeatureFlags.isMotoDevice() || 
        FeatureFlags.isPlaybackAllowed() ? DensityUtils.dpToPx(context, 3.0f) : DensityUtils.dpToPx(context, 2.0f)) * 2);
  }

  public int getItemHeight() {
    // Same pattern as the width: 119 − 2 × 3 = 113 dp when any of those checks is true, otherwise
    // 112 − 2 × 2 = 108 dp.
    return (FeatureFlags.isEmulator() || FeatureFlags.isSmallScreen() || FeatureFlags.isMotoDevice() || 
        FeatureFlags.isPlaybackAllowed() ? DensityUtils.dpToPx(context, 119.0f) : DensityUtils.dpToPx(context, 112.0f)) 
        - ((FeatureFlags.isEmulator() || FeatureFlags.isSmallScreen() || FeatureFlags.isMotoDevice() || 
        FeatureFlags.isPlaybackAllowed() ? DensityUtils.dpToPx(context, 3.0f) : DensityUtils.dpToPx(context, 2.0f)) * 2);
  }

  public int getListItemLayoutId() {
    return R.layout.ott_playlist_list_item_view;
  }

  public int getPlaylistHeight() {
    // Row height including both vertical insets: 2 × 10 + 119 = 139 dp under the same checks,
    // otherwise 2 × 3 + 112 = 118 dp. setupPlaylistView multiplies this by the row count.
    return (FeatureFlags.isSmallScreen() || FeatureFlags.isMotoDevice() || 
        FeatureFlags.isEmulator() || FeatureFlags.isPlaybackAllowed() ? DensityUtils.dpToPx(context, 10.0f) : DensityUtils.dpToPx(context, 3.0f)) * 2 
        + (FeatureFlags.isSmallScreen() || FeatureFlags.isMotoDevice() || FeatureFlags.isEmulator() || 
        FeatureFlags.isPlaybackAllowed() ? DensityUtils.dpToPx(context, 119.0f) : DensityUtils.dpToPx(context, 112.0f));
  }

  private void setupPageIndicator() {
    flipPageIndicator = (OttFlipPageIndicator) findView(R.id.flip_page_view);
    flipPageIndicator.setRecyclerView(recyclerView);
    flipPageIndicator.setPageColumn(playlistViewModel.getColumnCount());
    // Items per page are columns times rows, so 4 columns and 2 rows would give pages of 8.
    flipPageIndicator.setPageSize(playlistViewModel.getColumnCount() * playlistViewModel.getRowCount());
    flipPageIndicator.setCurrent(1);
    flipPageIndicator.setOnPageChangeListener(new PageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        // position is zero-based, while the indicator's current page is one-based.
        flipPageIndicator.setCurrent(position + 1);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
    // Asks for the page count using the same page size, and the indicator's total follows each
    // value this LiveData posts.
    playlistViewModel.getPageCount(playlistViewModel.getColumnCount() * playlistViewModel.getRowCount()).observe(this, flipPageIndicator::setTotalCount);
    flipPageIndicator.setVisibility(View.VISIBLE);
  }

  public void scrollToTopPage() {
    // Used for state 3: hides the loading view and shows the empty view.
    playlistView.hideLoading();
    playlistView.showEmptyView();
  }

  public void scrollToNextPage() {
    // Used for state 2: hides both the loading and empty views so the items show.
    playlistView.hideLoading();
    playlistView.hideEmptyView();
  }

  // Requests focus on the list after a 100 ms delay
  private void requestFocusDelayed() {
    if (!AppConfig.flagJ) {
      return;
    }
    KeyCtrlManager.sendKeyNow(21);
    // Works like the no-network dialog's delayed focus but runs on the computation scheduler. The
    // single tick, or an error, requests focus on the main thread.
    Observable.timer(100L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
      public void onTick(Long aLong) {
        recyclerView.requestFocus();
      }

      @Override
      public void onComplete() {
      }

      @Override
      public void onError(Throwable e) {
        recyclerView.requestFocus();
      }

      @Override
      public void onNext(Object o) {
        onTick((Long) o);
      }

      @Override
      public void onSubscribe(Disposable d) {
      }
    });
  }

  private void showRouterView() {
    RouterView routerView = dialogManager.routerView;
    routerView.setPageHost(this);
    routerView.setVisibility(View.VISIBLE);
  }
}
