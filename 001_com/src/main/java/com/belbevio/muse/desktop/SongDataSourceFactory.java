/*
 * Builds the paged song sources for a filtered song list and keeps the filter state that each
 * source is built from. A caller changes searchParams through the setters, and most of them then
 * invalidate the current source, which makes the paging library call create for a new source built
 * from the updated filters. The latest source is kept in two places: the dataSource field, which
 * is set at once in create, and dataSourceLiveData, which is only posted and so may still read
 * null just after create. Advert and local-source settings are pushed to the live source and
 * re-applied to each new one.
 */
package com.belbevio.muse.desktop;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.belbevio.muse.desktop.common.bean.PlaylistAdvert;
import com.belbevio.muse.desktop.common.bean.Singer;
import com.belbevio.muse.desktop.common.bean.SongSearchParams;
import com.belbevio.muse.desktop.common.bean.media.Song;

public class SongDataSourceFactory extends DataSource.Factory<Integer, Song> {
    /**
     * Holds the latest created source; the setters invalidate through this value, so while it is
     * still null (before create, or before the post lands) they change filters without triggering
     * a reload.
     */
    private MutableLiveData<SongPageDataSource> dataSourceLiveData;
    private MediaRepository songRepository;
    private SongSearchParams searchParams;
    private SongListListener listener;
    private SongPageDataSource dataSource;
    private PlaylistAdvert playlistAdvert;
    private StateListener loadStateListener;
    private int pageSize;
    private int pageCount;
    /**
     * Set from the constructor's searchType argument and passed unchanged to every
     * SongPageDataSource.
     */
    private int pageStep;
    private boolean favOnly;
    private boolean localSource;

    public SongDataSourceFactory(MediaRepository songRepository, int searchType, int pageSize, int pageCount, boolean favOnly, StateListener stateListener) {
        localSource = false;
        this.pageSize = pageSize;
        this.pageCount = pageCount;
        this.pageStep = searchType;
        this.songRepository = songRepository;
        dataSourceLiveData = new MutableLiveData<>();
        this.favOnly = favOnly;
        this.loadStateListener = stateListener;
        // One params object lives for the factory's lifetime, and every source created is handed
        // this same reference.
        searchParams = new SongSearchParams();
    }

    @Override
    public DataSource<Integer, Song> create() {
        // Runs again after every invalidate, so the new source picks up the current filters,
        // listener, advert and local-source flag.
        dataSource = new SongPageDataSource(songRepository, searchParams, pageStep, pageSize, pageCount, favOnly, loadStateListener);
        dataSource.setCallback(listener);

        dataSource.setPlaylistAdvertEnabled(localSource);
        dataSource.setPlaylistAdvert(playlistAdvert);

        // postValue is used because create may run off the main thread; getValue reflects the new
        // source only after the main thread handles the post.
        dataSourceLiveData.postValue(dataSource);
        return dataSource;
    }

    /**
     * Updates the live source directly without a reload, and stores the advert so later sources
     * get it too.
     */
    public void setAdvert(PlaylistAdvert advert) {
        this.playlistAdvert = advert;
        if (dataSource != null) {
            dataSource.setPlaylistAdvert(advert);
        }
    }

    /**
     * A null singer keeps the previous singer id. With setDefault every other filter goes back to
     * its start value (recent day -1, sort and rank type 0, empty strings) and the list reloads;
     * without it nothing reloads.
     */
    public void setSinger(Singer singer, boolean setDefault) {
        if (singer != null) {
            searchParams.setSingerId(singer.getId());
        }

        if (setDefault) {
            searchParams.isFav = false;
            searchParams.setPlaylistId("");
            searchParams.setPlaylistRankType(0);
            searchParams.setKeyword("");
            searchParams.setAlbumId("");
            searchParams.setLang("");
            searchParams.setRecentDay(-1);
            searchParams.setSortType(0);

            invalidateData();
        }
    }

    /**
     * Empty or null ids are ignored, and there is no reload, so the id only takes effect on the
     * next created source.
     */
    public void setSingerId(String singerId) {
        if (!TextUtils.isEmpty(singerId)) {
            searchParams.setSingerId(singerId);
        }
    }

    public void setAdvertFilter(String advertId, int sortType) {
        searchParams.setPlaylistAdvertId(advertId);
        searchParams.setPlaylistAdvertSortType(sortType);
        invalidateData();
    }

    /**
     * Changes only the flag in searchParams, not the favOnly value the sources were built with.
     */
    public void setFavFilter(boolean favOnly) {
        searchParams.isFav = favOnly;
        if (dataSourceLiveData.getValue() != null) {
            dataSourceLiveData.getValue().invalidate();
        }
    }

    /**
     * Stores the new values and reloads only when one of the three differs from the stored ones,
     * returning true in that case. Example: calling with ("ab", 1, 2) twice returns true, then
     * false. Before the first source is posted it returns false and stores nothing.
     */
    public boolean search(String keyword, int keywordType, int nameLen) {
        if (dataSourceLiveData.getValue() != null) {
            String key = searchParams.getKeyword();
            int type = searchParams.getKeywordType();
            int len = searchParams.getNameLen();

            if (!TextUtils.equals(keyword, key)
                    || keywordType != type
                    || nameLen != len) {
                searchParams.setKeyword(keyword);
                searchParams.setKeywordType(keywordType);
                searchParams.setNameLen(nameLen);

                dataSourceLiveData.getValue().invalidate();
                return true;
            }
        }

        return false;
    }

    public void setRecentDay(int recentDay) {
        searchParams.setRecentDay(recentDay);
        if (dataSourceLiveData.getValue() != null) {
            dataSourceLiveData.getValue().invalidate();
        }
    }

    /**
     * An empty id leaves the current playlist filter in place and does not reload.
     */
    public void setPlaylistId(String playlistId) {
        if (!TextUtils.isEmpty(playlistId)) {
            searchParams.setPlaylistId(playlistId);

            if (dataSourceLiveData.getValue() != null) {
                dataSourceLiveData.getValue().invalidate();
            }
        }
    }

    public void setLocalSource(boolean localSource) {
        this.localSource = localSource;
        if (dataSource != null) {
            dataSource.setPlaylistAdvertEnabled(localSource);
        }
    }

    public boolean isFav() {
        return searchParams.isFav;
    }

    /**
     * Invalidating makes the paging library drop this source and call create again.
     */
    public void invalidateData() {
        if (dataSourceLiveData.getValue() != null) {
            dataSourceLiveData.getValue().invalidate();
        }
    }

    /**
     * Source and language are exclusive filters: setting one clears the other, here and in
     * setLang.
     */
    public void setSource(String source) {
        searchParams.setSource(source);
        searchParams.setLang("");
        if (dataSourceLiveData.getValue() != null) {
            dataSourceLiveData.getValue().invalidate();
        }
    }

    /**
     * No reload here; the rank type applies once another change invalidates the source.
     */
    public void setRankType(int rankType) {
        searchParams.setPlaylistRankType(rankType);
    }

    public void setLang(String lang) {
        searchParams.setLang(lang);
        searchParams.setSource("");
        if (dataSourceLiveData.getValue() != null) {
            dataSourceLiveData.getValue().invalidate();
        }
    }

    public void setSearchType(int s) {
        searchParams.search_type = s;
        if (dataSourceLiveData.getValue() != null) {
            dataSourceLiveData.getValue().invalidate();
        }
    }

    public void setListener(SongListListener listener) {
        this.listener = listener;
    }

    /**
     * The default filter means no language, no keyword and search_type 1.
     */
    public boolean isDefaultFilter() {
        return searchParams.getLang().isEmpty()
                && searchParams.search_type == 1
                && searchParams.getKeyword().isEmpty();
    }
}
