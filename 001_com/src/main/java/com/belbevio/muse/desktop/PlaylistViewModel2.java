/*
 * Drives a grid of paged playlists: loadPlaylists sizes pages from the row and column counts,
 * builds a PlaylistDataSourceFactory and wraps it in a LivePagedListBuilder. Factory callbacks set
 * loadState, and keys reported by data sources reach remainKeys. getPageCount and updateKeyword
 * need loadPlaylists to have run first.
 */
package com.belbevio.muse.desktop;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.belbevio.muse.desktop.common.bean.Playlist;

import java.util.List;

public class PlaylistViewModel2 extends ViewModel {

  PlaylistService searchRepository;

  private int rowCount;

  private int columnCount;

  private final MutableLiveData<Integer> loadState = new MutableLiveData<>();

  private PlaylistDataSourceFactory playlistDataSourceFactory;

  private LiveData<PagedList<Playlist>> playlistLiveData;

  private final MutableLiveData<List<String>> remainKeys = new MutableLiveData<>();

  /**
   * postValue lets data sources report keys from any thread; observers receive them on the main
   * thread.
   */
  private final RemainKeysListener remainKeysListener = remainKeys::postValue;

  /**
   * Rounds up the count divided by items per page, e.g. a count of 25 with 12 items gives
   * ceil(2.08) = 3.
   */
  private static Integer divideCeil(float itemCount, Integer stateCount) {
    return (int) Math.ceil(stateCount / itemCount);
  }

  public LiveData<PagedList<Playlist>> getPlaylists() {
    return playlistLiveData;
  }

  public LiveData<Integer> getPageCount(float itemCount) {
    return Transformations.map(playlistDataSourceFactory.getStateLiveData(), stateCount -> divideCeil(itemCount, stateCount));
  }

  public void loadPlaylists(int size, int row, int column, boolean keywordEnabled) {
    this.rowCount = row;
    this.columnCount = column;

    // E.g. 2 rows by 4 columns gives pages of 8; if listPadding were 3, the first load would ask
    // for 24 items and prefetching would start 16 items before the loaded end.
    int pageSize = row * column;
    PagedList.Config config = new PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setInitialLoadSizeHint(FeatureFlags.ListSizes.listPadding * pageSize)
        .setPrefetchDistance((FeatureFlags.ListSizes.listPadding - 1) * pageSize)
        .setPageSize(pageSize)
        .build();
    loadState.setValue(0);
    // Callbacks map onShow to 1, onReset to 2 and onHide to 3 using setValue, so they must be
    // invoked on the main thread.
    playlistDataSourceFactory = new PlaylistDataSourceFactory(searchRepository, size, row, column, new StateListener() {
      @Override
      public void onShow() {
        loadState.setValue(1);
      }

      @Override
      public void onHide() {
        loadState.setValue(3);
      }

      @Override
      public void onReset() {
        loadState.setValue(2);
      }
    });
    // size goes to the factory as its playlist type; this line separately sets the search type, 3
    // with keywords enabled and 1 otherwise.
    playlistDataSourceFactory.setPlaylistType(keywordEnabled ? 3 : 1);
    playlistDataSourceFactory.setRemainKeysListener(remainKeysListener);
    playlistLiveData = new LivePagedListBuilder<>(playlistDataSourceFactory, config).setBoundaryCallback(new PagedList.BoundaryCallback<Playlist>() {
      @Override
      public void onZeroItemsLoaded() {
        super.onZeroItemsLoaded();
      }

      @Override
      public void onItemAtEndLoaded(Playlist itemAtEnd) {
        super.onItemAtEndLoaded(itemAtEnd);
      }
    }).build();
  }

  public boolean updateKeyword(String keyword, int keywordType) {
    return playlistDataSourceFactory.applyKeyword(keyword, keywordType);
  }

  public LiveData<Integer> getLoadState() {
    return loadState;
  }

  public int getRowCount() {
    return rowCount;
  }

  public MutableLiveData<List<String>> getRemainKeys() {
    return remainKeys;
  }

  public int getColumnCount() {
    return columnCount;
  }
}
