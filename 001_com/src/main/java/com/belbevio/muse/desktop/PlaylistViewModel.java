/*
 * Drives two paged grids for a ViewModel: loadPlaylists builds a paged list of playlists and
 * loadSongs builds a paged list of songs. Each list uses a page size of rows times columns, and
 * both report loading progress as integer codes through LiveData. The song pager's count callback
 * feeds playlistState, which getPageCounts turns into a page total, and setPlaylist forwards the
 * chosen playlist id to that same song pager. Calls have an order: loadSongs must run before
 * setPlaylist gets a non-null playlist, and loadPlaylists must run before getPlaylist, or the
 * unset factory fields throw NullPointerException.
 */
package com.belbevio.muse.desktop;

import androidx.lifecycle.LiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.belbevio.muse.desktop.common.bean.Playlist;
import com.belbevio.muse.desktop.common.bean.media.Song;

import java.util.List;

public class PlaylistViewModel extends ViewModel {
    PlaylistService playlistRepository;
    MediaRepository songRepository;

    private MutableLiveData<Integer> playlistState = new MutableLiveData<>();
    private MutableLiveData<Integer> songState = new MutableLiveData<>();
    private MutableLiveData<Integer> singerState = new MutableLiveData<>();

    private PlaylistDataSourceFactory playlistSource;
    private LiveData<PagedList<Playlist>> playlistList;

    private Playlist playlist;
    private SongDataSourceFactory songPager;
    private LiveData<PagedList<Song>> songList;
    private int pageRows;
    private int pageCols;
    private int songPageCols;
    private int songPageRows;

    /**
     * Rounds up: count 25 with pageSize 12 gives 25/12 = 2.08 and so 3 pages. A null count fails
     * on unboxing.
     */
    private static Integer ceilDivide ( float pageSize, Integer count ) {
        return (int) Math.ceil( count / pageSize );
    }

    public LiveData<PagedList<Playlist>> getPlaylists () {
        return playlistList;
    }

    public LiveData<Integer> getPageCounts ( float pageSize ) {
        // Each call builds a new mapped LiveData, which emits only once playlistState has a value;
        // that value comes from the song pager's onCountChanged.
        return Transformations.map( playlistState, w -> ceilDivide( pageSize, w ) );
    }

    public void loadPlaylists ( int totalCount,
                                int rows, int cols) {
        pageRows = rows;
        pageCols = cols;
        // With rows 2 and cols 4 the page is 8 items. If listPadding were 3, the first load would
        // ask for 24 items and prefetching would start 16 items from an edge.
        int pageSize = rows * cols;
        int preFetchCount = FeatureFlags.ListSizes.listPadding - 1;
        PagedList.Config config = new PagedList.Config.Builder()
                .setEnablePlaceholders( false )
                .setInitialLoadSizeHint( pageSize * FeatureFlags.ListSizes.listPadding )
                .setPrefetchDistance( pageSize * preFetchCount )
                .setPageSize( pageSize )
                .build();

        // setValue here needs the main thread, while the listener and boundary callbacks below use
        // postValue, so their codes arrive later on the main thread. The codes are 0 at start, 1
        // from onShow, 2 when the first item loads and 3 when no items load.
        songState.setValue( 0 );
        playlistSource = new PlaylistDataSourceFactory(playlistRepository, totalCount,rows,cols , new LoadStateListener() {
            @Override
            public void onShow () {
                songState.postValue( 1 );
            }

            @Override
            public void onHide () {
            }

            @Override
            public void onReset () {
            }
        } );
        playlistSource.setPlaylistType( 2 );

        playlistList = new LivePagedListBuilder<>( playlistSource, config )
                .setBoundaryCallback( new PagedList.BoundaryCallback<Playlist>() {
                    @Override
                    public void onZeroItemsLoaded () {
                        super.onZeroItemsLoaded( );
                        songState.postValue( 3 );
                    }

                    @Override
                    public void onItemAtFrontLoaded (Playlist song) {
                        super.onItemAtFrontLoaded( song );
                        songState.postValue( 2 );
                    }
                } )
                .build();
    }

    public void setPlaylist ( Playlist playlist ) {
        this.playlist = playlist;
        // songPager exists only after loadSongs, so a non-null playlist passed in before then
        // throws NullPointerException; a null playlist only clears the field.
        if (playlist != null) {
            songPager.setPlaylistId( playlist.getId() );
        }
    }

    private SongListListener playlistPagerCallback = new SongListListener() {
        @Override
        public void onCountChanged ( int count ) {
            playlistState.postValue( count);
        }

        @Override
        public void onKeywordsUpdated (List<String> keyword) {

        }

        @Override
        public void onItemSelected (String mid) {

        }
    };

    public LiveData<Integer> getPlaylistState () {
        return songState;
    }

    public void loadSongs ( int totalCount, int rows, int cols ) {
        // Rows and cols are stored swapped, and the song page getters swap them back, so
        // getSongPageRows returns rows and getSongPageCols returns cols.
        songPageRows = cols;
        songPageCols = rows;
        int pageSize = rows * cols;
        int preFetchCount = FeatureFlags.ListSizes.listPadding - 1;
        PagedList.Config config = new PagedList.Config.Builder()
                .setEnablePlaceholders( false )
                .setInitialLoadSizeHint( pageSize * FeatureFlags.ListSizes.listPadding )
                .setPrefetchDistance( pageSize * preFetchCount )
                .setPageSize( pageSize )
                .build();

        singerState.setValue( 0 );
        // Unlike the playlist listener, these callbacks use setValue, so the factory has to call
        // them on the main thread. singerState goes to 0 at start, 1 on show, 3 on hide and 2 on
        // reset.
        songPager = new SongDataSourceFactory( songRepository, totalCount, rows, cols, true, new LoadStateListener() {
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
        // Routes the song pager's count into playlistState, which getPageCounts reads.
        songPager.setListener( playlistPagerCallback );

        songList = new LivePagedListBuilder<>( songPager, config  )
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

    public LiveData<PagedList<Song>> getSongs () {
        return songList;
    }

    public String getPlaylistId () {
        if (playlist == null) {
            // Returns an empty string rather than null when no playlist is set.
            return "";
        } else {
            return playlist.getId();
        }
    }

    public LiveData<Integer> getSongState () {
        return singerState;
    }

    public LiveData<Playlist> getPlaylist () {
        // playlistSource is set only by loadPlaylists, so calling this earlier throws
        // NullPointerException.
        return playlistSource.getPlaylistLiveData();
    }

    public int getPageRows () {
        return pageRows;
    }

    public int getPageCols () {
        return pageCols;
    }

    public int getSongPageRows () {
        return songPageCols;
    }

    public int getSongPageCols () {
        return songPageRows;
    }
}
