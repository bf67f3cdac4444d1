/*
 * Builds singer data sources for Paging and keeps the filter parameters they share. Each create()
 * makes a source over the same params object and posts it to sourceLiveData. The setters change
 * those params, and applyKeyword and setType then invalidate the current source so that Paging
 * creates a new one that reads the new values.
 */
package com.belbevio.muse.desktop;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.belbevio.muse.desktop.common.bean.Singer;
import com.belbevio.muse.desktop.common.bean.SingerSearchParams;

@SuppressWarnings("ALL")
public class SingerDataSourceFactory extends DataSource.Factory<Integer, Singer> {

    /**
     * Holds the latest source; postValue updates it asynchronously, so right after the first
     * create() it may still be null and the setters that check it do nothing.
     */
    private MutableLiveData<SingerPageDataSource> sourceLiveData;
    private SingerRepository repository;
    /**
     * A single object shared by every source, so any change reaches the next load.
     */
    private SingerSearchParams params;
    private StateListener statusCallback;
    private SingerPageDataSource currentSource;
    private int sortType;
    private int columnCount;
    private int rowCount;
    private SingerListener listener;

    public SingerDataSourceFactory(SingerRepository r, int sortType, int columnCount, int rowCount, StateListener callback) {
        this.sortType = sortType;
        this.columnCount = columnCount;
        this.rowCount = rowCount;
        this.repository = r;
        this.sourceLiveData = new MutableLiveData<>();
        this.statusCallback = callback;
        this.params = new SingerSearchParams();
    }

    @Override
    public DataSource<Integer, Singer> create() {
        // Paging calls create again after each invalidate. The listener must be set before that
        // because the source calls it without a null check.
        SingerPageDataSource source = new SingerPageDataSource(repository, params, sortType, columnCount, rowCount, statusCallback);
        currentSource = source;
        currentSource.setListener(listener);
        sourceLiveData.postValue(source);
        return source;
    }

    public void setListener(SingerListener listener) {
        this.listener = listener;
    }

    /**
     * Does not reload; selectItem follows this call with setType, and that single invalidate
     * reloads with both values.
     */
    public void setArea(String area) {
        if (sourceLiveData.getValue() != null) {
            params.setArea(area);
        }
    }

    /**
     * Stored as 1 or 0 without a reload, so it applies from the next created source.
     */
    public void setGcw(boolean param) {
        params.setGcw(param ? 1 : 0);
    }

    /**
     * Returns true only when a source exists and the keyword or type changed; TextUtils.equals
     * treats two nulls as equal.
     */
    public boolean applyKeyword(String keyword, int type) {
        if (sourceLiveData.getValue() != null) {
            String oldKeyword = params.getKeyword();
            int oldType = params.getKeywordType();
            if (!TextUtils.equals(keyword, oldKeyword) || type != oldType) {
                params.setKeyword(keyword);
                params.setKeywordType(type);
                sourceLiveData.getValue().invalidate();
                return true;
            }
        }
        return false;
    }

    public void setType(String type) {
        if (sourceLiveData.getValue() != null) {
            params.setType(type);
            sourceLiveData.getValue().invalidate();
        }
    }
}
