/*
 * Declares the song-queue operations as signatures only. Calls that reach a server or report a
 * result later return an RxJava Observable of a response type, while list getters, edits and
 * playback controls run synchronously and return plain values or nothing.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.LocalMovieResponse;
import com.belbevio.muse.desktop.network.http.response.SongResponse;
import com.belbevio.muse.desktop.network.http.response.UserMediaResponse;
import com.belbevio.muse.desktop.network.httpserver.request.SongDownloadUpdateRequest;

import java.util.List;

import io.reactivex.Observable;

/**
 * The ordered songs and their downloads, as MediaManager drives them: MediaDownloadManager
 * downloads before playing, PlayWhileDownloadManager plays while downloading.
 */
public interface MediaPlaybackApi {
    Observable<BaseResponse> uploadMedia(Media mediaData);

    /**
     * A variant of uploadMedia with two extra flags, in the same Media, boolean, boolean shape
     * that requestSong, requestLocalMovie and requestUserMedia take.
     */
    Observable<BaseResponse> uploadMediaOptions(Media mediaData, boolean downloadToTop, boolean isLocalMusic);

    List<Media> getMediaList();

    void addItem(RecordTask task);

    void addListener(MediaListCallback mediaPlayback);

    /**
     * The testMode flag here is the same kind of switch isMediaAvailable takes.
     */
    void setMediaSelected(Media source, boolean testMode);

    void updateSongDownload(SongDownloadUpdateRequest setDownload);

    void removeById(String mediaId);

    void renameMedia(String mediaId, String targetPath);

    /**
     * Takes both an add list and a remove list of RecordTask in a single call.
     */
    void replaceItems(List<RecordTask> addList, List<RecordTask> removeList);

    /**
     * Receives three Media lists at once: the play list, the sources and the downloads.
     */
    void mergeMediaLists(List<Media> playList, List<Media> sources, List<Media> downloads);

    Observable<SongResponse> requestSong(Media mediaData, boolean downloadToTop, boolean isLocalMusic);

    List<Media> getLocalMediaList();

    void removeMedia(Media mediaData);

    boolean isMediaAvailable(Media music, boolean testMode);

    Observable<LocalMovieResponse> requestLocalMovie(Media mediaData, boolean downloadToTop, boolean isLocalMusic);

    List<Media> getRecentList();

    Observable<Media> fetchMedia(Media mediaData);

    Observable<UserMediaResponse> requestUserMedia(Media mediaData, boolean downloadToTop, boolean isLocalMusic);

    List<Media> getFavoriteList();

    Observable<BaseResponse> syncAll();

    Observable<BaseResponse> refreshAll();

    String getCurrentId();

    void clearCache();

    boolean isPlaying();

    void pausePlayback();

    boolean isLoopEnabled();

    boolean isShuffleEnabled();

    void stopPlayback();

    void nextMedia();

    void previousMedia();

    void toggleMode();

    void release();
}
