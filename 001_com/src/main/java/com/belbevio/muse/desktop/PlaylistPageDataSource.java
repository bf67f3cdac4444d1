/*
 * Feeds a paged playlist grid from PlaylistService, requesting requestSize items per page with
 * page keys that start at 1. The initial load pads a short list through a column-first or
 * row-first pager and raises the total to fit it. It then drives the StateListener and publishes
 * the total, the first item and the remaining keys. Later pages are padded and appended without
 * touching the status. Requests run on the io scheduler and results arrive on the Android main
 * thread.
 */
package com.belbevio.muse.desktop;

import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.belbevio.muse.desktop.common.bean.Playlist;
import com.belbevio.muse.desktop.common.bean.PlaylistSearchParams;
import com.belbevio.muse.desktop.network.http.response.PlaylistResponse;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PlaylistPageDataSource extends PageKeyedDataSource<Integer, Playlist> {
    private PlaylistService api;
    private PlaylistSearchParams params;

    /**
     * Columns times rows times ListSizes.listPadding; for example 4 columns, 2 rows and a padding
     * of 3 give 24. It is also the divisor in the padding check, so zero columns or rows make that
     * check throw.
     */
    private int requestSize;
    /**
     * 0 selects column-first padding; any other value selects row-first.
     */
    private int sortMode;

    private int columnCount;
    private int rowCount;
    private MutableLiveData<Integer> totalCount;
    private MutableLiveData<Playlist> firstItem;
    private StateListener statusCallback;

    /**
     * Optional; it is called only when non-null.
     */
    private RemainKeysListener remainKeysListener;

    public PlaylistPageDataSource(PlaylistService service, PlaylistSearchParams params, MutableLiveData<Integer> totalCount, MutableLiveData<Playlist> firstItem, int sortMode, int columnCount, int rowCount, StateListener callback) {
        this.sortMode = sortMode;
        this.api = service;
        this.params = params;
        this.totalCount = totalCount;
        this.firstItem = firstItem;
        this.columnCount = columnCount;
        this.rowCount = rowCount;
        this.statusCallback = callback;
        this.requestSize = columnCount * rowCount * (FeatureFlags.ListSizes.listPadding);
    }

    /**
     * Pads a later page only when its size is not a multiple of requestSize, so an empty page or
     * an exact multiple passes through unchanged; the total is not adjusted here.
     */
    private PlaylistResponse fillResponse(PlaylistResponse response) {
        List<Playlist> list = response.getList();
        response.setList(list.size() % requestSize > 0 ? padList(list) : list);
        return response;
    }

    /**
     * Hands the list to the pager that sortMode picks, built for the same grid dimensions.
     */
    private List<Playlist> padList(List<Playlist> list) {
        if (sortMode == 0) {
            return new ColumnFirstPager<Playlist>(columnCount, rowCount).paginate(list);
        }
        return new RowFirstPager<Playlist>(columnCount, rowCount).paginate(list);
    }

    /**
     * Runs from doOnSubscribe so the loading state shows before the request starts.
     */
    private void onLoadStart(Disposable disposable) {
        statusCallback.onShow();
    }

    /**
     * Pads the first page like fillResponse, then lifts the total to at least the padded size,
     * because Paging's initial callback rejects a total smaller than position plus list size. A
     * failed response passes through untouched.
     */
    private PlaylistResponse processResponse(PlaylistResponse response) {
        if (response.isOK()) {
            List<Playlist> list = response.getList();
            response.setList(list.size() % requestSize > 0 ? padList(list) : list);
            response.setTotal(Math.max(response.getList().size(), response.getTotal()));
        }
        return response;
    }

    public void setRemainKeysListener(RemainKeysListener listener) {
        this.remainKeysListener = listener;
    }

    @Override
    public void loadInitial(LoadInitialParams<Integer> params, final LoadInitialCallback<Integer, Playlist> initialCallback) {
        // The subscribeOn nearest the source wins, so the request runs on io; the outer
        // subscribeOn(main) makes the doOnSubscribe hook, and so onShow, run on the main thread.
        api.getPlaylists(this.params, 1, requestSize)
                .subscribeOn(Schedulers.io())
                .map(this::processResponse)
                .doOnSubscribe(this::onLoadStart)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PlaylistResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PlaylistResponse playlistResponse) {
                        handleResponse(playlistResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.logError(e);
                        statusCallback.onHide();
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Hides the status for an empty or failed page and resets it when items
                    // arrived.
                    private void handleResponse(PlaylistResponse response) {
                        try {
                            if (response.isOK()) {
                                if (response.getList().isEmpty()) {
                                    statusCallback.onHide();
                                } else {
                                    statusCallback.onReset();
                                }
                                // Page 1 was fetched, so a full page points to key 2 and a shorter
                                // one ends paging; the size checked is the size after padding.
                                Integer nextKey = response.getList().size() == requestSize ? 2 : null;
                                // Position 0 and a null previous key tell Paging nothing precedes
                                // this page, so loadBefore is never needed.
                                initialCallback.onResult(response.getList(), 0, response.getTotal(), null, nextKey);
                                totalCount.postValue(response.getTotal());
                                // get(0) would throw on an empty list.
                                if (!response.getList().isEmpty()) {
                                    firstItem.postValue(response.getList().get(0));
                                }
                                if (remainKeysListener != null) {
                                    remainKeysListener.onRemainKeys(response.getChars());
                                }
                            } else {
                                statusCallback.onHide();
                            }
                        } catch (Exception e) {
                            // Exceptions from delivery, including ones thrown by the callbacks,
                            // are logged and end in the hidden status.
                            Logger2.logError(e);
                            statusCallback.onHide();
                        }
                    }
                });
    }

    @Override
    public void loadBefore(LoadParams<Integer> loadParams, final LoadCallback<Integer, Playlist> loadCallback) {

    }

    @Override
    public void loadAfter(final LoadParams<Integer> loadParams, final LoadCallback<Integer, Playlist> loadCallback) {
        final LoadCallback<Integer, Playlist> c = loadCallback;
        // Fetches the page that the key names, with the same size as the first page.
        this.api.getPlaylists(this.params, loadParams.key, requestSize)
                .subscribeOn(Schedulers.io())
                .map(this::fillResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PlaylistResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PlaylistResponse playlistResponse) {
                        handleResponse(playlistResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is only logged; the status stays as it is.
                        Logger2.logError(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleResponse(PlaylistResponse response) {
                        if (response.isOK()) {
                            // A full page at key 2 leads to key 3; only OK responses are
                            // delivered.
                            Integer nextKey = response.getList().size() == requestSize ? loadParams.key + 1 : null;
                            c.onResult(response.getList(), nextKey);
                        }
                    }
                });
    }
}
