/*
 * Drives a paged song list screen: loadPage builds the paging configuration and a
 * SongDataSourceFactory, and the filter methods forward to that factory, which reloads the list.
 * Results come back as LiveData: load state codes from the factory's StateListener, and item
 * count, keyword list and selected index from the SongListListener created in the constructor.
 * OpData mirrors the current singer and playlist ids for callers. The repository, storage manager
 * and HTTP server fields are set by the injector after construction, and loadPage has to run
 * before the methods that use dataSourceFactory or opData, since both are created there.
 */
package com.belbevio.muse.desktop;

import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.belbevio.muse.desktop.common.bean.OpData;
import com.belbevio.muse.desktop.common.bean.Playlist;
import com.belbevio.muse.desktop.common.bean.PlaylistAdvert;
import com.belbevio.muse.desktop.common.bean.Singer;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;
import com.belbevio.muse.desktop.network.httpserver.ServerEventListener;

import java.util.List;

public class SongListViewModel extends ViewModel {

    /**
     * Package-private so SongListViewModelInjector can assign it; null until injected.
     */
    MediaRepository songRepository;
    StorageDeviceManager songActionHandler;
    HttpServerManager httpServer;

    private int pageSize;
    private int pageCount;

    private final MutableLiveData<Integer> pageCountLiveData;
    private final MutableLiveData<Integer> selectedIndexLiveData;
    private final MutableLiveData<Integer> loadStateLiveData;
    private final MutableLiveData<List<String>> keywordsLiveData;
    private LiveData<PagedList<Song>> songPagedList;
    private SongDataSourceFactory dataSourceFactory;
    private boolean localSource;
    private boolean keywordSearch;
    private boolean rankMode;
    private boolean sortEnabled;
    private boolean loadingMore;
    private boolean loading;

    private String currentTitle = "";
    private String singerId;
    private String playlistName;
    private String playlistImageUrl;
    private Playlist playlist;
    private Singer singer;
    /**
     * Read through SparseIntArray.get, so a rank type with no entry yields a recent day of 0.
     */
    private SparseIntArray rankTypeMap = new SparseIntArray();
    private SongListListener listener;
    private OpData opData;

    public SongListViewModel() {
        // Maps a rank type to the recent-day filter it uses
        rankTypeMap.put(0, 0);
        rankTypeMap.put(1, 7);

        // setPageSize and setPageCount only affect the next loadPage, which reads these values
        // once.
        pageSize = FeatureFlags.ListSizes.ListSizesTall.primary;
        pageCount = FeatureFlags.ListSizes.ListSizesTall.secondary;

        pageCountLiveData = new MutableLiveData<>();
        selectedIndexLiveData = new MutableLiveData<>();
        loadStateLiveData = new MutableLiveData<>();
        keywordsLiveData = new MutableLiveData<>();

        listener = new SongListListener() {
            @Override
            public void onCountChanged(int count) {
                // The raw item count; getPageCount turns it into a number of pages.
                pageCountLiveData.postValue(count);
            }

            @Override
            public void onItemSelected(String key) {
                // Reads the category list last delivered by the repository; if it has none yet,
                // nothing is posted.
                List<SongEntry> data = songRepository.observeSongs(localSource).getValue();

                if (data != null) {
                    // Falls back to the first entry when no entry key matches.
                    int selectedKeywordIndex = 0;
                    for (int i = 0; i < data.size(); i++) {
                        SongEntry entry = data.get(i);

                        if (TextUtils.equals(entry.key, key)) {
                            selectedKeywordIndex = i;
                            break;
                        }
                    }

                    selectedIndexLiveData.postValue(selectedKeywordIndex);
                }
            }

            @Override
            public void onKeywordsUpdated(List<String> keywords) {
                keywordsLiveData.postValue(keywords);
            }
        };
    }

    /**
     * Rounds up so a partial page counts. Example: 25 items with page 10 gives ceil(2.5) = 3.
     */
    private static Integer calcPageCount(float page, Integer count) {
        return (int) Math.ceil(count / page);
    }

    public MutableLiveData<List<String>> getKeywordsLiveData() {
        return keywordsLiveData;
    }

    public LiveData<Integer> getLoadStateLiveData() {
        return loadStateLiveData;
    }

    /**
     * Each call wraps the count in a new mapped LiveData for the given page size.
     */
    public LiveData<Integer> getPageCount(float page) {
        return Transformations.map(pageCountLiveData, count -> calcPageCount(page, count));
    }

    /**
     * Marks sorting enabled and turns on the playlist advert in the live and future data sources.
     */
    public void enableFav() {
        sortEnabled = true;
        dataSourceFactory.setLocalSource(true);
    }

    public void disableFav() {
        sortEnabled = false;
        dataSourceFactory.setLocalSource(false);
    }

    public boolean isFav() {
        return dataSourceFactory.isFav();
    }

    public void showLoading() {
        loading = true;
    }

    public boolean isRankMode() {
        return rankMode;
    }

    public void setRankMode(boolean rankMode) {
        this.rankMode = rankMode;

        // Entering rank mode sets the recent-day filter from rank type 0, which maps to 0, and
        // reloads.
        if (rankMode) {
            setRecentDayByType(0);
        }
    }

    public boolean isDefaultFilter() {
        return dataSourceFactory.isDefaultFilter();
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Each call replaces the factory and the paged LiveData, so observers must take getPagedSongs
     * again afterwards; searchType goes to the factory unchanged.
     */
    public void loadPage(int searchType) {
        opData = new OpData();

        // One paging page covers pageCount screens of pageSize items; with 4 and 3 that is 12.
        int itemPerPage = pageSize * pageCount;

        // With 12 items per page and listPadding 3, the first load asks for 36 items and
        // prefetching starts 24 items before the end.
        PagedList.Config config = new PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setInitialLoadSizeHint(FeatureFlags.ListSizes.listPadding * itemPerPage)
                .setPrefetchDistance((FeatureFlags.ListSizes.listPadding - 1) * itemPerPage)
                .setPageSize(itemPerPage).build();
        // Load state codes: 0 when loading starts, 1 on show, 3 on hide, 2 on reset.
        loadStateLiveData.setValue(0);
        dataSourceFactory = new SongDataSourceFactory(songRepository, searchType, pageSize, pageCount, false, new StateListener() {
            @Override
            public void onShow() {
                loadStateLiveData.setValue(1);
            }

            @Override
            public void onHide() {
                loadStateLiveData.setValue(3);
            }

            @Override
            public void onReset() {
                loadStateLiveData.setValue(2);
            }
        });

        // Set before the paged list is built, so the first source created already reports to this
        // listener.
        dataSourceFactory.setListener(listener);
        songPagedList = new LivePagedListBuilder<>(dataSourceFactory, config)
                .setBoundaryCallback(new PagedList.BoundaryCallback<Song>() {
                    @Override
                    public void onZeroItemsLoaded() {
                        super.onZeroItemsLoaded();
                    }

                    @Override
                    public void onItemAtFrontLoaded(Song item) {
                        super.onItemAtFrontLoaded(item);
                    }
                }).build();
    }

    public void setActionCallback(ResultCallback2 callback) {
        songActionHandler.addListener(callback);
    }

    public void clearActionCallback(ResultCallback2 callback) {
        songActionHandler.removeListener(callback);
    }

    /**
     * The rank type setters do not reload; the value applies once another filter change
     * invalidates the source.
     */
    public void setRankTypeOne() {
        dataSourceFactory.setRankType(1);
    }

    public void setRankTypeTwo() {
        dataSourceFactory.setRankType(2);
    }

    public void setRankTypeFour() {
        dataSourceFactory.setRankType(4);
    }

    /**
     * Example: type 1 gives a recent day of 7; type 2 has no entry and gives 0.
     */
    public void setRecentDayByType(int type) {
        dataSourceFactory.setRecentDay(rankTypeMap.get(type));
    }

    public void stopLoadingMore() {
        loadingMore = false;
    }

    public void startLoadingMore() {
        loadingMore = true;
    }

    /**
     * A null playlist clears the field but keeps the earlier name, image and filter.
     */
    public void setPlaylist(Playlist playlist) {
        this.playlist = playlist;

        if (playlist != null) {
            playlistImageUrl = playlist.getImageUrl();
            playlistName = playlist.getName();

            dataSourceFactory.setPlaylistId(playlist.getId());
            opData.setPlaylistId(playlist.getId());
        }
    }

    /**
     * opData records the id even when empty, while the factory ignores an empty id.
     */
    public void setPlaylistIdFilter(String filter) {
        dataSourceFactory.setPlaylistId(filter);
        opData.setPlaylistId(filter);
    }

    public void setPlaylistAdvert(PlaylistAdvert playlistAdvert) {
        dataSourceFactory.setAdvert(playlistAdvert);
    }

    /**
     * The advert id is recorded as the playlist id in opData.
     */
    public void setPlaylistAdvertFilter(String advertId, int sortType) {
        opData.setPlaylistId(advertId);
        dataSourceFactory.setAdvertFilter(advertId, sortType);
    }

    /**
     * singer must be non-null here, although the factory itself accepts null.
     */
    public void setSinger(Singer singer, boolean setDefault) {
        this.singer = singer;
        singerId = singer.getId();
        dataSourceFactory.setSinger(singer, setDefault);

        opData.setSingerId(singerId);
    }

    /**
     * An empty id is stored here and in opData, but the factory keeps its previous singer.
     */
    public void setSingerId(String singerId) {
        this.singerId = singerId;
        dataSourceFactory.setSingerId(singerId);

        opData.setSingerId(singerId);
    }

    public void setSearchType(int type) {
        dataSourceFactory.setSearchType(type);
    }

    public boolean isKeywordSearch() {
        return keywordSearch;
    }

    public boolean searchKeyword(String keyword, int keywordType, int nameLen) {
        return dataSourceFactory.search(keyword, keywordType, nameLen);
    }

    public void setKeywordSearch(boolean keywordSearch) {
        this.keywordSearch = keywordSearch;
    }

    /**
     * Only picks which repository list is read; the data source is not changed or reloaded.
     */
    public void setLocalSource(boolean local) {
        localSource = local;
    }

    public boolean isLocalSource() {
        return localSource;
    }

    /**
     * index must be within the current category list. The special entry key switches to a source
     * filter and any other key becomes the language filter; either way the other filter is cleared
     * and the list reloads.
     */
    public void selectCategory(int index) {
        List<SongEntry> entries = songRepository.observeSongs(localSource).getValue();
        if (entries != null && !entries.isEmpty()) {
            // The USB entry filters by source instead of by language
            if (TextUtils.equals(entries.get(index).key, "U\u76d8\u52a0\u6b4c")) {
                dataSourceFactory.setSource("10");
            } else {
                dataSourceFactory.setLang(entries.get(index).key);
            }
        }
    }

    public boolean isSortEnabled() {
        return sortEnabled;
    }

    public LiveData<List<SongEntry>> getSongList() {
        return songRepository.observeSongs(localSource);
    }

    public LiveData<PagedList<Song>> getPagedSongs() {
        return songPagedList;
    }

    public void setFavFilter(boolean favOnly) {
        dataSourceFactory.setFavFilter(favOnly);
    }

    public void addServerListener(ServerEventListener listener) {
        httpServer.addListener(listener);
    }

    public void removeServerListener(ServerEventListener listener) {
        httpServer.removeListener(listener);
    }

    public void hideLoading() {
        loading = false;
    }

    public boolean isLoading() {
        return loading;
    }

    public LiveData<Integer> getSelectedIndexLiveData() {
        return selectedIndexLiveData;
    }

    public void postResetIndex() {
        selectedIndexLiveData.postValue(0);
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Unlike most methods here, it does nothing rather than fail when called before loadPage.
     */
    public void refreshDataSource() {
        if (dataSourceFactory != null) {
            dataSourceFactory.invalidateData();
        }
    }

    /**
     * Copies only the two ids into a fresh OpData, so the caller can change it without touching
     * this view model's state.
     */
    public OpData getOpDataCopy() {
        OpData newOpData = new OpData();
        newOpData.setSingerId(opData.getSingerId());
        newOpData.setPlaylistId(opData.getPlaylistId());

        return newOpData;
    }

    /**
     * True while a USB disk is mounted.
     */
    public boolean isUdiskConnected() {
        return !songActionHandler.getUsbDevices().isEmpty();
    }

    /** Shows the singer's songs in this list; with reset the other filters are cleared and it reloads. */
    public void showSinger(Singer singer, boolean reset) {
        setSinger(singer, reset);
    }

    /** The category filter row shows once the repository has categories. */
    public boolean isFilterVisible() {
        List<SongEntry> entries = songRepository.observeSongs(localSource).getValue();
        return entries != null && !entries.isEmpty();
    }

    /**
     * One row when the category filter shows, otherwise none.
     */
    public int getFilterRowCount() {
        return isFilterVisible() ? 1 : 0;
    }
}
