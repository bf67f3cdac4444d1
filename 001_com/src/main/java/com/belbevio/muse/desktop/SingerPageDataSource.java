/*
 * Feeds a paged singer grid from SingerRepository, requesting requestSize items per page with page
 * keys starting at 1. The first load pads a short list with a column-first or row-first pager,
 * raises the total to cover it, updates the StateListener and reports the tags, total and chars to
 * the listener. Later pages are padded and appended without status changes. Requests run on io and
 * results are handled on the Android main thread.
 */
package com.belbevio.muse.desktop;

import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.paging.PageKeyedDataSource;

import com.belbevio.muse.desktop.FeatureFlags.ListSizes;
import com.belbevio.muse.desktop.common.bean.Singer;
import com.belbevio.muse.desktop.common.bean.SingerSearchParams;
import com.belbevio.muse.desktop.network.http.response.SingerListResponse;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SingerPageDataSource extends PageKeyedDataSource<Integer, Singer> {
    private SingerRepository repository;
    private SingerSearchParams params;

    /**
     * For example 5 columns, 2 rows and a padding of 2 give 20; zero columns or rows make the
     * modulo checks throw.
     */
    private int requestSize;
    /**
     * 0 means column-first padding; any other value means row-first.
     */
    private int sortType;

    private int columnCount;
    private int rowCount;
    private StateListener statusCallback;
    /**
     * Called without a null check, so it must be set before the first load.
     */
    private SingerListener listener;

    public SingerPageDataSource(SingerRepository r, SingerSearchParams params, int sortType, int columnCount, int rowCount, StateListener callback) {
        this.repository = r;
        this.params = params;
        this.sortType = sortType;
        this.columnCount = columnCount;
        this.rowCount = rowCount;
        this.statusCallback = callback;
        this.requestSize = columnCount * rowCount * (ListSizes.listPadding);
    }

    /**
     * Empty pages and exact multiples of requestSize stay as they are; other sizes are padded.
     */
    private SingerListResponse fillResponse(SingerListResponse response) {
        List<Singer> list = response.getList();
        response.setList(list.size() % requestSize > 0 ? padList(list) : list);
        return response;
    }

    private List<Singer> padList(List<Singer> list) {
        if (sortType == 0) {
            return new ColumnFirstPager<Singer>(columnCount, rowCount).paginate(list);
        }
        return new RowFirstPager<Singer>(columnCount, rowCount).paginate(list);
    }

    private void onLoadStart(Disposable disposable) {
        statusCallback.onShow();
    }

    /**
     * Raising the total to the padded size keeps Paging's initial check, where position plus list
     * size must not exceed the total, from throwing.
     */
    private SingerListResponse processResponse(SingerListResponse response) {
        if (response.isOK()) {
            List<Singer> list = response.getList();
            response.setList(list.size() % requestSize > 0 ? padList(list) : list);
            response.setTotal(Math.max(response.getList().size(), response.getTotal()));
        }
        return response;
    }

    public void setListener(SingerListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadInitial(LoadInitialParams<Integer> params, final LoadInitialCallback<Integer, Singer> initialCallback) {
        // The io subscribeOn nearest the source runs the search; the outer main-thread subscribeOn
        // puts onLoadStart on the main thread.
        this.repository.searchSingers(this.params, 1, requestSize)
                .subscribeOn(Schedulers.io())
                .map(this::processResponse)
                .doOnSubscribe(this::onLoadStart)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SingerListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SingerListResponse singerListResponse) {
                        handleResponse(singerListResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.logError(e);
                        statusCallback.onHide();
                    }

                    @Override
                    public void onComplete() {

                    }

                    // An empty OK page hides the status and a non-empty one resets it; either way
                    // the result is still delivered.
                    private void handleResponse(SingerListResponse response) {
                        try {
                            if (response.isOK()) {
                                if (response.getList().isEmpty()) {
                                    statusCallback.onHide();
                                } else {
                                    statusCallback.onReset();
                                }
                                // Page 1 went out, so a page whose padded size equals requestSize
                                // gives key 2 and anything else gives null.
                                Integer nextKey = response.getList().size() == requestSize ? 2 : null;
                                initialCallback.onResult(response.getList(), 0, response.getTotal(), null, nextKey);
                                // A null listener throws here, inside the try, and the load ends
                                // in the hidden status.
                                listener.onTagMatched(response.getArea(), response.getType());
                                listener.onTotalCount(response.getTotal());
                                listener.onCharsChanged(response.getChars());
                            } else {
                                statusCallback.onHide();
                            }
                        } catch (Exception e) {
                            Logger2.logError(e);
                            statusCallback.onHide();
                        }
                    }
                });
    }

    /**
     * Never called, because loadInitial passes a null previous key.
     */
    @Override
    public void loadBefore(LoadParams<Integer> loadParams, final LoadCallback<Integer, Singer> loadCallback) {

    }

    @Override
    public void loadAfter(final LoadParams<Integer> loadParams, final LoadCallback<Integer, Singer> loadCallback) {
        final LoadCallback<Integer, Singer> c = loadCallback;
        // Uses the key from Paging as the page number and keeps requestSize as the size.
        this.repository.searchSingers(this.params, loadParams.key, requestSize)
                .subscribeOn(Schedulers.io())
                .map(this::fillResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SingerListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SingerListResponse singerListResponse) {
                        handleResponse(singerListResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logs only; the status is left unchanged.
                        Logger2.logError(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleResponse(SingerListResponse response) {
                        if (response.isOK()) {
                            // Key 3 after a full page at key 2; a short page stops paging.
                            Integer nextKey = response.getList().size() == requestSize ? loadParams.key + 1 : null;
                            c.onResult(response.getList(), nextKey);
                        }
                    }
                });
    }
}
