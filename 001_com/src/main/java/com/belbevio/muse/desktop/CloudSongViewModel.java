/*
 * Backs a song screen that searches songs, loads the custom pub-play list, adds or removes one
 * selected song, and switches the local pub-play type. Searches and list loads run on the io
 * scheduler and are delivered on the main thread, where results are posted to LiveData holders the
 * UI observes; errors post nothing. selectedSong is shared state: setSelectedSong must run before
 * removeFromCloud, isSelectedSongInCloud or addSelectedSongToCloud, since they dereference it.
 * cachedPlaylists keeps the last list that loaded successfully, and isSelectedSongInCloud reads
 * it, so that check is false until loadCloudPlaylists has succeeded.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.belbevio.muse.desktop.common.bean.SongSearchParams;
import com.belbevio.muse.desktop.common.bean.media.CustomPubPlay;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.CustomPubPlayResponse;
import com.belbevio.muse.desktop.network.http.response.SongListResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CloudSongViewModel extends ViewModel {

    /**
     * These six collaborators are never assigned in this class, whose constructor is empty, so
     * they must be set from outside before any method uses them.
     */
    PlayerManager2 playerController;
    MediaManager userSession;
    PubPlayService songRepository;
    PubPlaySongPlaylist playbackState;
    SongRepository cloudRepository;
    DesktopDataStore localDatabase;

    private SingleLiveEvent<List<Song>> searchResults = new SingleLiveEvent<>();
    private SingleLiveEvent<List<CustomPubPlay>> cloudPlaylists = new SingleLiveEvent<>();
    private List<CustomPubPlay> cachedPlaylists = new ArrayList<>();

    private Song selectedSong;

    public CloudSongViewModel() {
    }

    /**
     * Nothing here subscribes or sets schedulers; the caller must subscribe and choose the
     * threads. The request passes selectedSong.id to addCustomPubPlay, and on an OK response
     * playbackState is reloaded before the response reaches the subscriber.
     */
    public Observable<BaseResponse> removeFromCloud() {
        return songRepository.addCustomPubPlay(selectedSong.id).map(result -> {
            return handleRemoveResponse(result);
        });
    }

    /**
     * Sends song.id to removeCustomPubPlay, while the restart check in handleAddResponse compares
     * song.song_id, so both fields of the CustomPubPlay are used.
     */
    public Observable<BaseResponse> addToCloud(CustomPubPlay song) {
        return songRepository.removeCustomPubPlay(song.id).map(result -> {
            return handleAddResponse(song, result);
        });
    }

    public void setSelectedSong(Song song) {
        selectedSong = song;
    }

    public void searchSongs(String keyword) {
        SongSearchParams params = new SongSearchParams();
        // Keyword type is 1 only when the whole keyword is one or more ASCII letters, because
        // matches() needs the full string to fit: "love" gives 1, while "love2" or "a b" gives 0.
        params.setKeywordType(Pattern.compile("^[A-Za-z]+$").matcher(keyword).matches() ? 1 : 0);
        params.setKeyword(keyword);

        // Every search passes the same fixed arguments, 1 and 20.
        cloudRepository.searchSongs(params, 1, 20).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<SongListResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SongListResponse response) {
                        onSearchResult(response);
                    }

                    // Failures are swallowed, so searchResults keeps whatever value it last held.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    public LiveData<List<Song>> getSearchResults() {
        return searchResults;
    }

    public void loadCloudPlaylists() {
        songRepository.getCustomPubPlay().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<CustomPubPlayResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CustomPubPlayResponse response) {
                        onPlaylistsLoaded(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public LiveData<List<CustomPubPlay>> getCloudPlaylists() {
        return cloudPlaylists;
    }

    /**
     * Scans the cached list, comparing song_id with the selected id through TextUtils.equals, so
     * two nulls also count as a match. Before any successful load the list is empty and the result
     * is false.
     */
    public boolean isSelectedSongInCloud() {
        for(CustomPubPlay pubPlay : cachedPlaylists) {
            if(TextUtils.equals(pubPlay.song_id, selectedSong.id)) {
                return true;
            }
        }
        return false;
    }

    public PubPlayType getLocalPlaylist() {
        return localDatabase.getPubPlayType();
    }

    /**
     * Saves the type id, reloads the playlist, and then restarts the current song only when the
     * media list is empty.
     */
    public void addLocalPlaylist(PubPlayType playType) {
        localDatabase.setPubPlayType(playType.getTypeId());
        playbackState.reload(true);
        if (userSession.getMediaList().isEmpty()) {
            playerController.restartSong();
        }
    }

    public void addSelectedSongToCloud() {
        // Goes on only when isInCloud() returns true; otherwise it returns without making a
        // request.
        if(!selectedSong.isInCloud()) return;

        userSession.fetchMedia(selectedSong, false, false).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(response -> {
                    logResponse(response);
                });
    }

    private BaseResponse handleRemoveResponse(BaseResponse response) {
        if(response.isOK()) {
            playbackState.reload(true);
        }
        return response;
    }

    private BaseResponse handleAddResponse(CustomPubPlay song, BaseResponse response) {
        if(response.isOK()) {
            playbackState.reload(true);
            // Restart playback when the affected song is the one now playing and no songs are queued
            if (userSession.getMediaList().isEmpty() 
                    && playerController.getCurrentMedia() != null
                    && TextUtils.equals(playerController.getCurrentMedia().getMediaId(), song.song_id))
                playerController.restartSong();
        }
        return response;
    }

    /**
     * A non-OK response posts nothing, so observers keep their previous list.
     */
    private void onSearchResult(SongListResponse response) {
        if (response.isOK()) {
            searchResults.postValue(response.getList());
        }
    }

    /**
     * The LiveData and the cache take the same list reference, so a later change to that list
     * shows up in both.
     */
    private void onPlaylistsLoaded(CustomPubPlayResponse response) {
        if (response.isOK()) {
            cloudPlaylists.postValue(response.list);
            cachedPlaylists = response.list;
        }
    }

    private static void logResponse(BaseResponse response) {
    }
}
