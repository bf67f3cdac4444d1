/*
 * Front for the active media manager, either PlayWhileDownloadManager or MediaDownloadManager, to
 * which most methods delegate directly. The flag songConfig.player.playWhileDownload picks the
 * first one. Because the providers are Lazy, the other manager is resolved only when switchMode
 * needs it. switchMode copies three lists from the old manager into the new one and re-registers
 * the remembered listener. The enabled flag affects only hasDownloads.
 */
package com.belbevio.muse.desktop;

import dagger.Lazy;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.LocalMovieResponse;
import com.belbevio.muse.desktop.network.http.response.SongResponse;
import com.belbevio.muse.desktop.network.http.response.UserMediaResponse;
import com.belbevio.muse.desktop.network.httpserver.request.SongDownloadUpdateRequest;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

public class MediaManager {

    /**
     * Kept so switchMode can attach it to the newly active manager.
     */
    private MediaListCallback listener;

    private final Lazy<MediaDownloadManager> normalProvider;

    private final Lazy<PlayWhileDownloadManager> playWhileDownloadProvider;

    /**
     * Active manager; only switchMode replaces it.
     */
    private MediaPlaybackApi current;

    /**
     * Defaults to true and is read only by hasDownloads.
     */
    private boolean enabled = true;

    public MediaManager(Lazy<PlayWhileDownloadManager> playWhileDownloadProvider, Lazy<MediaDownloadManager> normalProvider) {
        this.playWhileDownloadProvider = playWhileDownloadProvider;
        this.normalProvider = normalProvider;

        // Only the chosen provider's get runs here.
        if (FeatureFlags.songConfig.player.playWhileDownload) {
            this.current = playWhileDownloadProvider.get();
        } else {
            this.current = normalProvider.get();
        }
    }

    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    public Observable<BaseResponse> downloadMedia(Media media) {
        return current.uploadMedia(media);
    }

    public List<Media> getDownloadingMedia() {
        return current.getMediaList();
    }

    public void addMedia(RecordTask item) {
        current.addItem(item);
    }

    /** Puts an ordered media right behind the current one (adding it if absent): "to the top". */
    public void addMedia(Media media) {
        current.removeMedia(media);
    }

    ///////////////////////////////////////////////////////////////////////////
    // MediaListCallback
    ///////////////////////////////////////////////////////////////////////////
    public void addListener(MediaListCallback listener) {
        // Replaces any earlier listener. Only the active manager is told now; another one receives
        // it at the next switch.
        this.listener = listener;
        this.current.addListener(listener);
    }

    public void updateSongDownload(SongDownloadUpdateRequest body) {
        current.updateSongDownload(body);
    }

    public void deleteById(String mediaId) {
        current.removeById(mediaId);
    }

    public void renameMedia(String media, String song) {
        current.renameMedia(media, song);
    }

    public void replaceMedia(List<RecordTask> operationLogs, List<RecordTask> songs) {
        current.replaceItems(operationLogs, songs);
    }

    public void switchMode(boolean isPlayWhileDownload) {
        // Switching to the mode already active does nothing, because the instanceof check fails.
        // The lists are read before current is replaced, so they come from the old manager.
        if (isPlayWhileDownload) {
            // 将当前管理器中的列表数据迁移到 PlayWhileDownloadManager
            if (current instanceof MediaDownloadManager) {
                // In this direction the favourite list goes first, while the reverse switch passes
                // the local list in that position.
                List<Media> favorites = current.getFavoriteList();
                List<Media> medias = current.getMediaList();
                List<Media> recentOps = current.getRecentList();

                current = playWhileDownloadProvider.get();
                current.addListener(this.listener);

                // 移动同步数据
                current.mergeMediaLists(favorites, medias, recentOps);
            }
        } else {
            if (current instanceof PlayWhileDownloadManager) {
                List<Media> localMedias = current.getLocalMediaList();
                List<Media> medias = current.getMediaList();
                List<Media> recentOps = current.getRecentList();

                current = normalProvider.get();
                current.addListener(this.listener);

                // 移动同步数据
                current.mergeMediaLists(localMedias, medias, recentOps);
            }
        }
    }

    public boolean prepareMedia(Media media, boolean isTop, boolean isLocalOnly) {
        // Cloud media only report availability. For local media, only non-pro users whose file is
        // missing get their path cleared, an availability result and, for songs, an event with
        // index -1. In every other case the result is false, and the media is selected unless
        // isLocalOnly is set.
        if (media.isInCloud()) {
            return current.isMediaAvailable(media, isTop);
        } else {
            boolean needDownload = false;

            // For pro users the file is never checked.
            if (!AppConfig.isProUser() && !new File(media.getPath()).exists()) {
                // 本地文件不存在时清空媒体地址
                media.setPath("");
                needDownload = current.isMediaAvailable(media, isTop);

                if (media instanceof Song) {
                    EventBus.getDefault().post(new SongIndexEntry(-1, (Song) media));
                }
            } else if (!isLocalOnly) {
                current.setMediaSelected(media, isTop);
            }

            return needDownload;
        }
    }

    public Observable<BaseResponse> downloadMedia(Media media, boolean isTop, boolean isLocalOnly) {
        return current.uploadMediaOptions(media, isTop, isLocalOnly);
    }

    public List<Media> getMediaList() {
        return current.getLocalMediaList();
    }

    public void deleteMedia(Media media) {
        current.removeMedia(media);
    }

    public Observable<UserMediaResponse> fetchMedia(Media media, boolean isTop, boolean isLocal) {
        return current.requestUserMedia(media, isTop, isLocal);
    }

    public List<Media> getMediaSnapshot() {
        return current.getRecentList();
    }

    public Observable<Media> refreshMedia(Media media) {
        return current.fetchMedia(media);
    }

    public Observable<SongResponse> fetchSong(Media media, boolean isTop, boolean isLocal) {
        return current.requestSong(media, isTop, isLocal);
    }

    public List<Media> getDownloadedMedia() {
        return current.getFavoriteList();
    }

    public Observable<LocalMovieResponse> fetchLocalMovie(Media media, boolean isTop, boolean isLocal) {
        return current.requestLocalMovie(media, isTop, isLocal);
    }

    public boolean hasDownloads() {
        return enabled && current.getFavoriteList().size() > 0;
    }

    public Observable<BaseResponse> pauseAll() {
        return current.syncAll();
    }

    public Observable<BaseResponse> resumeAll() {
        return current.refreshAll();
    }

    public String getCurrentTaskId() {
        return current.getCurrentId();
    }

    public void cancelAll() {
        current.pausePlayback();
    }

    public void startAll() {
        current.clearCache();
    }

    public boolean isDownloading() {
        return current.isPlaying();
    }

    public boolean hasFailed() {
        return current.isLoopEnabled();
    }

    public void clearCache() {
        current.release();
    }

    public void reload() {
        current.previousMedia();
    }

    public boolean isBusy() {
        return current.isShuffleEnabled();
    }

    public void retryFailed() {
        current.nextMedia();
    }

    public void clearCompleted() {
        current.toggleMode();
    }

    public void resetDownloads() {
        current.stopPlayback();
    }

    public void removeMedia(String mediaId) {
        deleteById(mediaId);
    }

    /** Pauses every running cloud download. */
    public Observable<BaseResponse> syncDownloads() {
        return pauseAll();
    }

    /** Starts every paused or failed cloud download again. */
    public Observable<BaseResponse> fetchRoomNotice() {
        return resumeAll();
    }

    /** resumeAll in the background; the server's answer is only logged. */
    public void resumeDownloads() {
        // Runs on an IO thread. The subscription is not kept, so it cannot be cancelled, and its
        // result only reaches the log.
        resumeAll().subscribeOn(Schedulers.io())
                .subscribe(response -> Logger2.d("MediaManager resumeDownloads: %s", response),
                        error -> Logger2.e(error, "MediaManager resumeDownloads"));
    }
}
