/*
 * Drives a paged singer grid and a paged song grid for a ViewModel, each with a page size of rows
 * times columns and its own integer load state in LiveData. loadSingers builds the singer list
 * from the SingerRepository, and loadSongs builds the song list from the MediaRepository. The song
 * pager's count callback feeds songCount, which getPageCounts turns into a page total. switchSong
 * needs both loads to have run, since it pushes the keyword into both pagers, while
 * applySingerFilter and applySongFilter add and remove one callback on the StorageDeviceManager.
 */
package com.belbevio.muse.desktop;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.belbevio.muse.desktop.common.bean.Singer;
import com.belbevio.muse.desktop.common.bean.media.Song;

import java.util.List;

public class SingerSongViewModel extends ViewModel {
    StorageDeviceManager singerSource;
    SingerRepository songRepository;
    MediaRepository repository;

    /**
     * Both lists use the same load-state codes: 0 when loading starts, 1 from onShow, 3 from
     * onHide and 2 from onReset.
     */
    private final MutableLiveData<Integer> singerState = new MutableLiveData<>();
    private final MutableLiveData<Integer> songState = new MutableLiveData<>();
    private final MutableLiveData<Integer> songCount = new MutableLiveData<>();

    private SingerDataSourceFactory songPager;
    private LiveData<PagedList<Singer>> singerList;

    private SongDataSourceFactory songPagerSource;
    private LiveData<PagedList<Song>> songList;
    private int pageRows;
    private int pageCols;
    private int songPageCols;
    private int songPageRows;

    private static Integer ceilDivide ( float pageSize, Integer count ) {
        // Rounds up: 30 songs with pageSize 8 gives 3.75 and so 4 pages. A null count fails when
        // unboxed.
        return (int) Math.ceil( count / pageSize );
    }

    public LiveData<PagedList<Singer>> getSingers () {
        return singerList;
    }

    public LiveData<Integer> getPageCounts ( float pageSize ) {
        // Each call returns a new mapped LiveData, which emits nothing until the song pager set up
        // by loadSongs reports a count.
        return Transformations.map( songCount, w -> ceilDivide( pageSize, w ) );
    }

    public void loadSingers ( int totalCount, int rows, int cols ) {
        pageCols = cols;
        pageRows = rows;
        int pageSize = rows * cols;
        int preFetchCount = FeatureFlags.ListSizes.listPadding - 1;
        // With rows 3 and cols 5 the page holds 15 singers. If listPadding were 2, the first load
        // would ask for 30 items and prefetching would start 15 items from an edge.
        PagedList.Config config = new PagedList.Config.Builder()
                .setEnablePlaceholders( false )
                .setInitialLoadSizeHint( pageSize * FeatureFlags.ListSizes.listPadding )
                .setPrefetchDistance( pageSize * preFetchCount )
                .setPageSize( pageSize )
                .build();

        // setValue here and in the listener requires the main thread, so the factory must report
        // onShow, onHide and onReset on that thread.
        singerState.setValue( 0 );
        songPager = new SingerDataSourceFactory( songRepository, totalCount, rows, cols, new LoadStateListener() {
            @Override
            public void onShow () {
                singerState.setValue( 1 );
            }

            @Override
            public void onHide () {
                singerState.setValue( 3 );
            }

            @Override
            public void onReset () {
                singerState.setValue( 2 );
            }
        } );
        // The singer listener and both boundary callbacks do nothing, so singerState changes only
        // through the load-state listener.
        songPager.setListener( new SingerListener( ) {
            @Override
            public void onTotalCount (int count) {

            }

            @Override
            public void onTagMatched (String tag, String id) {

            }

            @Override
            public void onCharsChanged (List<String> chars) {

            }
        } );

        singerList = new LivePagedListBuilder<>( songPager, config )
                .setBoundaryCallback( new PagedList.BoundaryCallback<Singer>() {
                    @Override
                    public void onZeroItemsLoaded () {
                        super.onZeroItemsLoaded( );
                    }

                    @Override
                    public void onItemAtFrontLoaded (Singer singer) {
                        super.onItemAtFrontLoaded( singer );
                    }
                } )
                .build();
    }

    public void applySingerFilter ( ResultCallback2 r ) {
        // Registers the callback with the storage device manager; applySongFilter removes it, so
        // the same object must be passed to both.
        singerSource.addListener( r );
    }

    public boolean switchSong ( String keyword , int type , int counts) {
        // Both pagers must exist, so loadSingers and loadSongs have to run first. The singer
        // pager's keyword is applied before the song search, and the search result is returned.
        songPager.applyKeyword( keyword , type);
         return songPagerSource.search( keyword, type , counts );
    }

    public LiveData<PagedList<Song>> getSongs () {
        return songList;
    }

    public void loadSongs ( int totalCount, int rows, int cols ) {
        // Stored as given, so getSongPageRows and getSongRowCount both return rows.
        songPageRows = rows;
        songPageCols = cols;
        int pageSize = rows * cols;
        int preFetchCount = FeatureFlags.ListSizes.listPadding - 1;
        PagedList.Config config = new PagedList.Config.Builder()
                .setEnablePlaceholders( false )
                .setInitialLoadSizeHint( pageSize * FeatureFlags.ListSizes.listPadding )
                .setPrefetchDistance( pageSize * preFetchCount )
                .setPageSize( pageSize )
                .build();

        songState.setValue( 0 );
        songPagerSource = new SongDataSourceFactory( repository, totalCount, rows, cols, false, new LoadStateListener() {
            @Override
            public void onShow () {
                songState.setValue( 1 );
            }

            @Override
            public void onHide () {
                songState.setValue( 3 );
            }

            @Override
            public void onReset () {
                songState.setValue( 2 );
            }
        } );
        songPagerSource.setListener( new SongListListener() {
            @Override
            public void onCountChanged (int count) {
                // postValue lets the pager report counts from any thread; the value reaches
                // getPageCounts observers on the main thread.
                songCount.postValue( count );
            }

            @Override
            public void onKeywordsUpdated (List<String> keyword) {

            }

            @Override
            public void onItemSelected (String mid) {

            }
        } );

        songList = new LivePagedListBuilder<>( songPagerSource, config )
                .setBoundaryCallback( new PagedList.BoundaryCallback<Song>() {
                    @Override
                    public void onZeroItemsLoaded () {
                        super.onZeroItemsLoaded( );
                    }

                    @Override
                    public void onItemAtFrontLoaded (Song song) {
                        super.onItemAtFrontLoaded( song );
                    }
                } )
                .build();
    }

    public int getPageRows () {
        return pageRows;
    }

    public int getPageCols () {
        return pageCols;
    }

    public void applySongFilter ( ResultCallback2 r ) {
        singerSource.removeListener( r );
    }

    public LiveData<Integer> getSongState () {
        return songState;
    }

    public LiveData<Integer> getSingerState () {
        return singerState;
    }

    public int getSongPageRows() {
        return songPageRows;
    }

    public int getSongPageCols() {
        return songPageCols;
    }

    public void refreshSongs () {
        // Does nothing before loadSongs has created the song pager.
        if (songPagerSource != null) {
            songPagerSource.invalidateData( );
        }
    }

    public int getSingerRowCount() {
        // Returns the same value as getPageRows.
        return pageRows;
    }

    public int getSongRowCount() {
        return songPageRows;
    }
}
