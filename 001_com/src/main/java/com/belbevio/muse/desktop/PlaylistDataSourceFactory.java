/*
 * Creates paged playlist data sources and makes paging reload when the keyword changes. Every
 * source gets this factory's one search-parameter object and its state and playlist LiveData, so
 * observers stay attached when invalidation replaces the source. create() posts each new source to
 * dataSourceLiveData, which applyKeyword reads to invalidate the current one.
 */
package com.belbevio.muse.desktop;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.belbevio.muse.desktop.common.bean.Playlist;
import com.belbevio.muse.desktop.common.bean.PlaylistSearchParams;

public class PlaylistDataSourceFactory extends DataSource.Factory<Integer, Playlist> {

  private MutableLiveData<PlaylistPageDataSource> dataSourceLiveData;

  private PlaylistPageDataSource dataSource;

  private PlaylistSearchParams searchParams;

  private PlaylistService searchRepository;

  private int playlistType;

  private StateListener callbacks;

  private int rows;
  private int columns;

  private MutableLiveData<Integer> stateLiveData;
  private MutableLiveData<Playlist> playlistLiveData;
  private RemainKeysListener remainKeysListener;

  public PlaylistDataSourceFactory(PlaylistService searchRepository, int playlistType, int rows, int columns, StateListener callbacks) {
    this.playlistType = playlistType;
    this.rows = rows;
    this.columns = columns;
    this.searchRepository = searchRepository;
    stateLiveData = new MutableLiveData<>();
    dataSourceLiveData = new MutableLiveData<>();
    playlistLiveData = new MutableLiveData<>();
    this.callbacks = callbacks;
    searchParams = new PlaylistSearchParams();
  }

  @Override
  public DataSource<Integer, Playlist> create() {
    // Called by the paging library for the first load and again after each invalidation; the
    // listener is read from the field at this moment.
    dataSource = new PlaylistPageDataSource(searchRepository,
        searchParams, stateLiveData, playlistLiveData,
        playlistType, rows, columns, callbacks);
    dataSource.setRemainKeysListener(remainKeysListener);
    // postValue is asynchronous, so right after the first create() the value may still be null and
    // applyKeyword then returns false.
    dataSourceLiveData.postValue(dataSource);
    return dataSource;
  }

  public void setPlaylistType(int playlistType) {
    // Changes only the shared search type; it does not invalidate the current source.
    searchParams.setType(playlistType);
  }

  public void setRemainKeysListener(RemainKeysListener remainKeysListener) {
    this.remainKeysListener = remainKeysListener;
  }

  public boolean applyKeyword(String keyword, int type) {
    if (dataSourceLiveData.getValue() != null) {
      String keyword2 = searchParams.getKeyword();
      int type2 = searchParams.getKeywordType();
      // TextUtils.equals treats two nulls as equal; with "rock" and type 1 stored, ("rock", 1)
      // returns false, while ("rock", 2) updates both values and invalidates.
      if (!TextUtils.equals(keyword, keyword2) || type != type2) {
        searchParams.setKeyword(keyword);
        searchParams.setKeywordType(type);
        dataSourceLiveData.getValue().invalidate();
        return true;
      }
    }
    return false;
  }

  public LiveData<Integer> getStateLiveData() {
    return stateLiveData;
  }

  public MutableLiveData<Playlist> getPlaylistLiveData() {
    return playlistLiveData;
  }
}
