/*
 * Connects the singer grid screen to a PagedList built from SingerDataSourceFactory and exposes
 * status, total, chars and filter position as LiveData. initialize must run first: it builds the
 * factory, the status listener and the paged list. Filter and keyword calls go through the
 * factory, which reloads the data. Results from each first page come back through callback, which
 * turns the total, matched tags and chars into LiveData.
 */
package com.belbevio.muse.desktop;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.belbevio.muse.desktop.FeatureFlags.ListSizes;
import com.belbevio.muse.desktop.common.bean.Singer;

import java.util.List;

import javax.inject.Inject;

public class SingerViewModel extends ViewModel {
    @Inject
    SingerRepository repository;

    private final MutableLiveData<Integer> totalCount = new MutableLiveData<>();
    /**
     * 0 before any load, 1 while loading, 2 after a load with items, 3 after an empty or failed
     * load.
     */
    private final MutableLiveData<Integer> status = new MutableLiveData<>();
    private final MutableLiveData<List<String>> chars = new MutableLiveData<>();
    private final MutableLiveData<Integer> position = new MutableLiveData<>();
    private LiveData<PagedList<Singer>> pagedList;
    private SingerDataSourceFactory dataSourceFactory;

    /**
     * Stores the column count, not the PagedList page size.
     */
    private int pageSize;

    private boolean loading;

    /**
     * With 4 columns, 2 rows and a padding of 3, the page size is 8, the initial hint 24 and the
     * prefetch distance 16. The data source ignores these hints and always requests columns times
     * rows times padding.
     */
    public void initialize(int orientation, int columnCount, int rowCount) {
        this.pageSize = columnCount;
        int finalRequest = rowCount * columnCount;
        PagedList.Config c = new PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setInitialLoadSizeHint(finalRequest * ListSizes.listPadding)
                .setPrefetchDistance(finalRequest * (ListSizes.listPadding - 1))
                .setPageSize(finalRequest)
                .build();
        status.setValue(0);
        dataSourceFactory = new SingerDataSourceFactory(repository, orientation, columnCount, rowCount, new StateListener() {
            @Override
            public void onShow() {
                status.setValue(1);
            }

            @Override
            public void onHide() {
                status.setValue(3);
            }

            @Override
            public void onReset() {
                status.setValue(2);
            }
        });
        // callback is set by a field initializer, so it is already non-null here.
        dataSourceFactory.setListener(callback);
        pagedList = new LivePagedListBuilder<>(dataSourceFactory, c)
                .setBoundaryCallback(new PagedList.BoundaryCallback<Singer>() {
                    @Override
                    public void onZeroItemsLoaded() {
                        super.onZeroItemsLoaded();
                    }

                    @Override
                    public void onItemAtFrontLoaded(Singer itemAtFront) {
                        super.onItemAtFrontLoaded(itemAtFront);
                    }
                })
                .build();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * True when the change started a reload.
     */
    public boolean setKeyword(String keyword, int type) {
        return dataSourceFactory.applyKeyword(keyword, type);
    }

    public LiveData<List<SingerFilter>> getTagList() {
        return repository.getSingersLiveData();
    }


    /**
     * Uses float division before ceil: 25 items at size 8 give ceil(3.125) = 4 pages.
     */
    private static Integer pageCountOf(float size, Integer count) {
        return (int) Math.ceil(count / size);
    }

    public LiveData<Integer> mapPageCount(float size) {
        return Transformations.map(this.totalCount, count -> pageCountOf(size, count));
    }

    public void setGcw(boolean gcw) {
        dataSourceFactory.setGcw(gcw);
    }

    private SingerListener callback = new SingerListener() {
        @Override
        public void onTotalCount(int total) {
            totalCount.postValue(total);
        }

        @Override
        public void onTagMatched(String area, String type) {
            // Picks the first filter that matches both codes; with no match the position is 0, and
            // nothing is posted while the filter list is unset.
            List<SingerFilter> list = repository.getSingersLiveData().getValue();
            if (list != null) {
                int pos = 0;
                for (int i = 0; i < list.size(); i++) {
                    SingerFilter e = list.get(i);
                    if (TextUtils.equals(area, e.getAreaCode()) && TextUtils.equals(type, e.getGenderCode())) {
                        pos = i;
                        break;
                    }
                }
                position.postValue(pos);
            }
        }

        @Override
        public void onCharsChanged(List<String> keys) {
            chars.postValue(keys);
        }
    };

    /**
     * selected must be a valid index into the filter list. Area goes first without a reload so
     * that setType's single invalidate reloads with both codes.
     */
    public void selectItem(int selected) {
        List<SingerFilter> list = repository.getSingersLiveData().getValue();
        if (list != null && !list.isEmpty()) {
            SingerFilter item = list.get(selected);
            if (item != null) {
                dataSourceFactory.setArea(item.getAreaCode());
                dataSourceFactory.setType(item.getGenderCode());
            }
        }
    }

    public LiveData<Integer> getPosition() {
        return position;
    }

    public void resetPosition() {
        position.postValue(0);
    }

    public LiveData<Integer> getStatus() {
        return status;
    }

    public LiveData<PagedList<Singer>> getPagedList() {
        return pagedList;
    }

    public int getPageSize() {
        return pageSize;
    }

    public MutableLiveData<List<String>> getChars() {
        return chars;
    }

    /**
     * True while the list is on its first page: the position is 0 or not set yet.
     */
    public boolean isFirstPage() {
        Integer current = position.getValue();
        return current == null || current == 0;
    }

    /** The area/gender filter row shows once the repository has filters. */
    public boolean isFilterVisible() {
        List<SingerFilter> list = repository.getSingersLiveData().getValue();
        return list != null && !list.isEmpty();
    }

    /**
     * One row while filters exist, otherwise none.
     */
    public int getFilterRowCount() {
        return isFilterVisible() ? 1 : 0;
    }
}
