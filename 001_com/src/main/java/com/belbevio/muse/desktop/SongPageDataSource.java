/*
 * Supplies songs to a paged grid of columns × rows cells, asking the server for fetchSize songs
 * per request. The first load either fetches an advert playlist in one piece or requests search
 * page 1. Later loads request the next page number until a fetch returns fewer than fetchSize
 * songs. A search fetch may be numbered, may get an advert entry at the front and keyword MV
 * entries at page ends, and may have a partly filled last screen rearranged by a column- or
 * row-first pager. Loader state goes to StateListener and counts and labels go to
 * SongListListener. rawFetchSize carries each fetch's size from the mapping step to the result
 * handler.
 */
package com.belbevio.muse.desktop;

import androidx.paging.PageKeyedDataSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.text.TextUtils;

import com.belbevio.muse.desktop.common.bean.PlaylistAdvert;
import com.belbevio.muse.desktop.common.bean.SongSearchParams;
import com.belbevio.muse.desktop.common.bean.media.PlaylistAdvertMedia;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.common.bean.media.UserMv;
import com.belbevio.muse.desktop.network.http.response.GetPlaylistAdvertSongResponse;
import com.belbevio.muse.desktop.network.http.response.SongListResponse;

import java.util.List;

public class SongPageDataSource extends PageKeyedDataSource<Integer, Song> {
    private MediaRepository api;
    private SongSearchParams searchParams;
    private int mode;
    private int columns;
    private int rows;
    private int pageSize;
    private int fetchSize;
    private boolean numbered;
    private SongListListener callback;
    private StateListener loadCallback;
    /**
     * Off by default; shouldInsertAdvert also needs the global flag and a set playlistAdvert.
     */
    private boolean playlistAdvertEnabled = false;
    private PlaylistAdvert playlistAdvert;
    // Song count of the latest fetch as the server returned it, before any entries are added.
    private int rawFetchSize;

    public SongPageDataSource(MediaRepository api, SongSearchParams searchParams, int mode, int columns, int rows,
                              boolean numbered, StateListener loadCallback) {
        this.api = api;
        this.searchParams = searchParams;
        this.mode = mode;
        this.columns = columns;
        this.rows = rows;
        this.numbered = numbered;
        this.loadCallback = loadCallback;
        // pageSize counts the cells on one screen. With 4 columns, 2 rows and a padding factor of
        // 3, pageSize is 8 and fetchSize is 24.
        this.pageSize = columns * rows;
        this.fetchSize = pageSize * FeatureFlags.ListSizes.listPadding;
    }

    public void setCallback(SongListListener callback) {
        this.callback = callback;
    }

    public void setPlaylistAdvert(PlaylistAdvert playlistAdvert) {
        this.playlistAdvert = playlistAdvert;
    }

    @Override
    public void loadInitial(PageKeyedDataSource.LoadInitialParams<Integer> params, PageKeyedDataSource.LoadInitialCallback<Integer, Song> initialCallback) {
        // A set advert playlist id replaces the search with a single fetch of that playlist.
        if (!TextUtils.isEmpty(searchParams.getPlaylistAdvertId())) {
            loadAdvertPlaylist(initialCallback);
            return;
        }

        // The outer subscribeOn puts the subscription, and so onShow, on the main thread, while
        // the inner one moves the request to io. The empty-state callbacks run on the main thread,
        // and processInitialPage runs on io.
        api.searchSongs(searchParams, 1, fetchSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::updateEmptyState)
                .observeOn(Schedulers.io())
                .map(this::processInitialPage)
                .doOnSubscribe(this::onFetchStart)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SongListResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(SongListResponse response) {
                        try {
                            if (response.isOK()) {
                                // A fetch of at least fetchSize songs gives next key 2, and a
                                // shorter one ends paging. Total comes from the processed
                                // response, so it already counts inserted entries.
                                initialCallback.onResult(response.getList(), 0, response.getTotal(), null,
                                        rawFetchSize >= fetchSize ? 2 : null);
                                // callback must be set before this load finishes. Source "10"
                                // reports a fixed label instead of the response language.
                                if (TextUtils.equals(searchParams.getSource(), "10")) {
                                    callback.onItemSelected("U盘加歌");
                                } else {
                                    callback.onItemSelected(response.getLang());
                                }
                                callback.onCountChanged(response.getTotal());
                                callback.onKeywordsUpdated(response.getChars());
                            } else {
                                // A non-OK response, or any exception in this block, hides the
                                // loader.
                                loadCallback.onHide();
                            }
                        } catch (Exception e) {
                            Logger2.i(e);
                            loadCallback.onHide();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger2.i(throwable);
                        loadCallback.onHide();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Left empty because loadInitial always passes a null previous key, so the list only grows
     * forward.
     */
    @Override
    public void loadBefore(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, Song> resultCallback) {
    }

    public void setPlaylistAdvertEnabled(boolean playlistAdvertEnabled) {
        this.playlistAdvertEnabled = playlistAdvertEnabled;
    }

    @Override
    public void loadAfter(final PageKeyedDataSource.LoadParams<Integer> params, final PageKeyedDataSource.LoadCallback<Integer, Song> resultCallback) {
        // params.key is the fetch number for this load and is sent as the request page.
        api.searchSongs(searchParams, params.key, fetchSize)
                .subscribeOn(Schedulers.io())
                .map(response -> processPageResponse(params, response))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SongListResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(SongListResponse response) {
                        // A non-OK response calls no onResult, and onError only logs, so paging
                        // stops quietly in both cases.
                        if (response.isOK()) {
                            // Key 2 with a full fetch of 24 gives next key 3, and a fetch of 10
                            // gives null.
                            Integer nextKey = rawFetchSize >= fetchSize ? params.key + 1 : null;
                            resultCallback.onResult(response.getList(), nextKey);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger2.i(throwable);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private SongListResponse processInitialPage(SongListResponse response) {
        if (response.isOK()) {
            List<Song> list = response.getList();
            // Read by the result handler to choose the next key, so it must be taken before any
            // inserts.
            rawFetchSize = list.size();
            if (numbered) {
                for (int i = 0; i < list.size(); i++) {
                    Song song = list.get(i);
                    if (song != null) {
                        // A zero-based position within the whole result, since the first fetch
                        // starts at 0.
                        song.order = i;
                    }
                }
            }

            if (shouldInsertAdvert()) {
                insertAdvertMedia(response);
            }

            if (shouldInsertMv()) {
                // Asks for a trailing marker when this first fetch holds fewer than fetchSize
                // entries and so is also the last.
                insertMvMarkers(response, searchParams.getKeyword(), 0, list.size() < fetchSize);
            }

            // The pager runs only when everything fits in this fetch and the last screen is partly
            // filled. With pageSize 8 and 13 of 13 items, 13 % 8 = 5 triggers it.
            if (list.size() >= response.getTotal() && list.size() % pageSize > 0) {
                list = paginate(list, 0);
            }

            response.setList(list);
            // Takes the larger value, so the total given to onResult never falls below the items
            // delivered.
            response.setTotal(Math.max(response.getList().size(), response.getTotal()));
        }
        return response;
    }

    private SongListResponse processPageResponse(PageKeyedDataSource.LoadParams<Integer> params, SongListResponse response) {
        if (response.isOK()) {
            List<Song> list = response.getList();
            rawFetchSize = list.size();
            if (numbered) {
                for (int i = 0; i < list.size(); i++) {
                    Song song = list.get(i);
                    if (song != null) {
                        // Continues the numbering of earlier fetches. Key 3 with fetchSize 24
                        // numbers its first song 48.
                        song.order = (params.key - 1) * fetchSize + i;
                    }
                }
            }

            // Counts the slots taken before this fetch: one for an advert plus listPadding per
            // earlier fetch. Key 3 with an advert and a padding factor of 3 gives 1 + 6 = 7.
            int offset = (shouldInsertAdvert() ? 1 : 0) + (params.key - 1) * FeatureFlags.ListSizes.listPadding;
            // An empty later fetch gets no markers, not even a trailing one.
            if (shouldInsertMv() && !response.getList().isEmpty()) {
                insertMvMarkers(response, searchParams.getKeyword(), offset, list.size() < fetchSize);
            }
            // Gives where this fetch starts within a screen page, so offset 7 with pageSize 8
            // gives 7. Without markers, only the advert slot counts.
            int padOffset = (shouldInsertMv() ? offset : (shouldInsertAdvert() ? 1 : 0)) % pageSize;

            // Only a short final fetch is padded, and only when its items plus the slots taken
            // before them leave a partly filled screen page.
            response.setList((rawFetchSize < fetchSize && (list.size() + padOffset) % pageSize > 0)
                    ? paginate(list, padOffset) : list);
        }
        return response;
    }

    private GetPlaylistAdvertSongResponse paginateAdvertSongs(GetPlaylistAdvertSongResponse response) {
        if (response.isOK()) {
            List<Song> list = response.getList();
            // With fetchSize 24, 30 songs give 30 % 24 = 6 and are rearranged, while 48 songs or
            // an empty list pass unchanged.
            response.setList(list.size() % fetchSize > 0 ? paginate(list, 0) : list);
        }
        return response;
    }

    /**
     * Makes one request for the whole playlist, with the same thread changes as loadInitial. The
     * null next key in onNext means no further page is loaded.
     */
    private void loadAdvertPlaylist(PageKeyedDataSource.LoadInitialCallback<Integer, Song> initialCallback) {
        api.fetchAdvertSongs(searchParams.getPlaylistAdvertId(), searchParams.getPlaylistAdvertSortType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::updateAdvertEmptyState)
                .observeOn(Schedulers.io())
                .map(this::paginateAdvertSongs)
                .doOnSubscribe(this::onAdvertFetchStart)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetPlaylistAdvertSongResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(GetPlaylistAdvertSongResponse response) {
                        try {
                            if (response.isOK()) {
                                // The total and the count are the list size after pagination.
                                initialCallback.onResult(response.getList(), 0, response.getList().size(), null, null);
                                callback.onCountChanged(response.getList().size());
                            } else {
                                loadCallback.onHide();
                            }
                        } catch (Exception e) {
                            Logger2.i(e);
                            loadCallback.onHide();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger2.i(throwable);
                        loadCallback.onHide();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Runs on the main thread. An empty OK response hides the loader and a non-empty one resets
     * it, while non-OK responses are left to onNext.
     */
    private GetPlaylistAdvertSongResponse updateAdvertEmptyState(GetPlaylistAdvertSongResponse response) {
        if (response.isOK()) {
            if (response.getList().isEmpty()) {
                loadCallback.onHide();
            } else {
                loadCallback.onReset();
            }
        }
        return response;
    }

    /**
     * Applies the same rule as updateAdvertEmptyState, for search responses.
     */
    private SongListResponse updateEmptyState(SongListResponse response) {
        if (response.isOK()) {
            if (response.getList().isEmpty()) {
                loadCallback.onHide();
            } else {
                loadCallback.onReset();
            }
        }
        return response;
    }

    // Puts a keyword MV entry into the last slot of every page.
    private void insertMvMarkers(SongListResponse response, String keyword, int offset, boolean appendMv) {
        // One UserMv instance named after the keyword fills every marker slot.
        UserMv userMv = new UserMv();
        userMv.name = keyword;
        List<Song> list = response.getList();
        for (int i = 0; i < list.size(); i++) {
            // Matches each index whose slot, counted after offset earlier slots, ends a screen
            // page. With offset 0 and pageSize 8, index 7 gets the marker and the song there moves
            // to 8, which i += 1 then steps past.
            if ((i + 1 + offset) % (columns * rows) == 0) {
                list.add(i, userMv);
                i += 1;
            }
        }
        if (appendMv) {
            list.add(userMv);
        }
        // Adds one marker for every pageSize - 1 songs of the server total, rounded up. A total of
        // 20 with pageSize 8 adds ceil(20 / 7) = 3, giving 23.
        response.setTotal(response.getTotal() + (int) Math.ceil((float) response.getTotal() / (columns * rows - 1)));
    }

    private void insertAdvertMedia(SongListResponse response) {
        if (playlistAdvert == null) {
            return;
        }
        PlaylistAdvertMedia media = new PlaylistAdvertMedia();
        media.playListAdvertId = playlistAdvert.getId();
        media.playListAdvertName = playlistAdvert.getName();
        media.playlistAdvertImage = playlistAdvert.getImagePath();
        // The advert takes slot 0 of the first fetch, which is the extra slot later fetches add to
        // their offset.
        response.getList().add(0, media);
        response.setTotal(response.getTotal() + 1);
    }

    /**
     * Shows the loader once the initial search request is subscribed, as onAdvertFetchStart does
     * for the advert request.
     */
    private void onFetchStart(Disposable disposable) {
        loadCallback.onShow();
    }

    private void onAdvertFetchStart(Disposable disposable) {
        loadCallback.onShow();
    }

    /**
     * offset is the number of slots already used on the current screen page, and it is passed to
     * the pager.
     */
    private List<Song> paginate(List<Song> list, int offset) {
        // Mode 0 selects the column-first layout.
        if (mode == 0) {
            ColumnFirstPager<Song> pager = new ColumnFirstPager<>(columns, rows);
            return pager.paginate(list, offset);
        } else {
            RowFirstPager<Song> pager = new RowFirstPager<>(columns, rows);
            return pager.paginate(list, offset);
        }
    }

    /**
     * Markers apply only to unnumbered keyword searches of search type 0 that are neither
     * favourites nor recent-day lists, and only when the global MV setting is on.
     */
    private boolean shouldInsertMv() {
        return AppConfig.userMvEnabled && !numbered && !searchParams.isFav && searchParams.getRecentDay() == -1 &&
                searchParams.search_type == 0 && !TextUtils.isEmpty(searchParams.getKeyword());
    }

    private boolean shouldInsertAdvert() {
        return FeatureFlags.songConfig.ui.playlistAdvert && playlistAdvertEnabled && playlistAdvert != null;
    }
}
