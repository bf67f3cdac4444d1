/*
 * Keeps two in-memory media lists and drives cloud downloads and playback selection from them. One
 * is an ordered queue (downloadingMedia) whose head is the item handed out for playback; the other
 * is a newest-first history (cloudMediaList) capped at 1000. Callers enqueue media through
 * setMediaSelected, isMediaAvailable or the request* methods, which fetch details from
 * cloudService or localMovieService first. Progress reports arrive through updateSongDownload and
 * rewrite item status, and fetchMedia picks the next item while moving a finished head into
 * history. List changes go to the one MediaListCallback, which must be registered before anything
 * notifies it.
 */
package com.belbevio.muse.desktop;

import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.app.Application;
import android.text.TextUtils;

import com.belbevio.muse.desktop.common.bean.DownloadingInfo;
import com.belbevio.muse.desktop.common.bean.UserMedia;
import com.belbevio.muse.desktop.common.bean.media.EmptyMedia;
import com.belbevio.muse.desktop.common.bean.media.LocalMovie;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.LocalMovieResponse;
import com.belbevio.muse.desktop.network.http.response.SongResponse;
import com.belbevio.muse.desktop.network.http.response.UserMediaResponse;
import com.belbevio.muse.desktop.network.httpserver.request.SongDownloadUpdateRequest;
import com.huiaichang.sdm.desktop.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Queue order matters: index 0 is the current item, index 1 is where play-next inserts go, and
 * plain adds go to the end. Both lists are CopyOnWriteArrayLists, so the for-each loops below
 * iterate a snapshot and may call remove on the live list without a
 * ConcurrentModificationException.
 */
public class MediaPlaybackManager implements MediaPlaybackApi {
    /** One queued download is enough to count as downloading. */
    private static final int MAX_ORDER_COUNT = 1;
    /**
     * The queue; the getters getFavoriteList and syncAll/refreshAll expose or read this live list.
     */
    private final List<Media> downloadingMedia = new CopyOnWriteArrayList<>();
    /**
     * History, newest first; addToCloudList keeps it at most 1000 entries long.
     */
    private final List<Media> cloudMediaList = new CopyOnWriteArrayList<>();
    /**
     * Recording tasks keyed by media id plus creation time; they are attached to matching history
     * entries when those entries are added or updated.
     */
    private final RecordTaskList recordRepository = new RecordTaskList();
    SysConfigManager userMediaService;
    SongScoreManager playRecordStore;
    MediaRepository cloudService;
    LicenseViewModel songPlayer;
    LocalMovieService localMovieService;
    Application application;
    DiscoPlayManager playbackState;
    UDiskPlayManager localPlaybackState;
    VideoBroadcastManager mediaSessionState;
    PubPlaySongPlaylist emptyMediaSource;
    PlayerManager2 downloadCache;
    MarqueeController downloadNotifier;
    /**
     * Only one listener is held; addListener replaces it. Most notifying methods dereference it
     * without a null check, so it must be set before they run.
     */
    private MediaListCallback listener;
    /**
     * Pending delayed retry started by release; kept so that a second release call can cancel it
     * first.
     */
    private Disposable retryTimerDisposable;
    /**
     * Returned by isLoopEnabled. Add and insert paths set it to whether the queue was empty just
     * before the add, resolvePlayable clears it when the queue is non-empty, and updateEmptyState
     * or mergeMediaLists can set it to true.
     */
    private boolean emptyQueue = false;

    private static void ignoreError(Throwable throwable) {
        // 忽略错误
    }

    private static void ignoreResponse(BaseResponse baseResponse) {
        // 忽略提示
    }

    private static void onOrdersCleared() {
    }

    private static void onOrdersTrimmed() {
    }

    private static void onOrdersSynced() {
    }

    /**
     * Fired by the 10-second timer from release; the tick value is ignored and the failed-download
     * retry runs.
     */
    private void onRetryTick(Long tick) {
        stopPlayback();
    }

    /**
     * Sends a fresh copy of the queue to onMediaListChanged and, when playlist is true, to
     * onFailedListChanged, but gives onDownloadedListChanged the live list itself. Throws if no
     * listener has been registered.
     */
    private void saveDownloadingList(boolean playlist) {
        CopyOnWriteArrayList<Media> copyList = new CopyOnWriteArrayList<>(downloadingMedia);
        listener.onMediaListChanged(copyList);
        if (playlist) {
            listener.onFailedListChanged(copyList);
        }
        listener.onDownloadedListChanged(downloadingMedia);
    }

    /**
     * Runs at subscription time in uploadMediaOptions, so the media is marked status 1 and queued
     * before the server request is sent. The disposable is not used.
     */
    private void startDownloadIfNeeded(boolean addToDownloadingList, Media request, boolean checkSilentMode, Disposable disposable) {
        if (addToDownloadingList) {
            request.setDownloadStatus(1);
            setMediaSelected(request, checkSilentMode);
            updateDownloadingInfo(request);
        }
    }

    /**
     * Used by syncAll with the in-cloud status-1 items.
     */
    private ObservableSource<BaseResponse> requestDeleteMedias(List<Media> filteredIds) {
        return cloudService.stopDownloadList(filteredIds);
    }

    /**
     * Selects non-null in-cloud queue items whose status is 1; syncAll passes these to
     * stopDownloadList.
     */
    private static List<Media> filterFinishedDownloads(List<Media> list) {
        List<Media> result = new ArrayList<>();
        for (Media media : list) {
            if (media != null && media.isInCloud() && media.getDownloadStatus() == 1) {
                result.add(media);
            }
        }
        return result;
    }

    /**
     * Used by refreshAll with the in-cloud items in status 2 or 3.
     */
    private ObservableSource<BaseResponse> requestCloudMedias(List<Media> filteredIds) {
        return cloudService.downloadList(filteredIds);
    }

    /**
     * Selects non-null in-cloud queue items in status 3 or 2; refreshAll sends these to
     * downloadList and then sets them back to 1.
     */
    private static List<Media> filterDownloadable(List<Media> list) {
        List<Media> result = new ArrayList<>();
        for (Media media : list) {
            if (media != null && media.isInCloud() && (media.getDownloadStatus() == 3 || media.getDownloadStatus() == 2)) {
                result.add(media);
            }
        }
        return result;
    }

    /**
     * Matches on both media id and orderDate, so the same song ordered twice is two distinct
     * history entries. Returns the first match or null; recordName must not be null.
     */
    private Media findCloudMedia(String recordName, long createTime) {
        for (Media media : cloudMediaList) {
            if (recordName.equals(media.getMediaId()) && media.orderDate == createTime) {
                return media;
            }
        }
        return null;
    }

    /**
     * Marks the first in-cloud queue item that isSame as media with status 2 and the message,
     * removes it from the queue when checkSilentMode is true, and notifies. When no queued item
     * matches, the passed media object itself gets status 2 and the list is still re-sent. A null
     * media is ignored.
     */
    private void markDownloadError(Media media, boolean checkSilentMode, String msg) {
        if (media == null) {
            return;
        }
        for (Media item : downloadingMedia) {
            if (item == null || !item.isInCloud() || !item.isSame(media)) {
                continue;
            }
            item.setDownloadStatus(2);
            item.setDownloadErrDetail(msg);
            if (checkSilentMode) {
                downloadingMedia.remove(item);
            }
            saveDownloadingList(true);
            return;
        }
        media.setDownloadStatus(2);
        media.setDownloadErrDetail(msg);
        saveDownloadingList(true);
    }

    /**
     * The throwable is dropped; the error detail recorded is an empty string.
     */
    private void markSongError(Media request, boolean checkSilentMode, Throwable throwable) {
        markDownloadError(request, checkSilentMode, "");
    }

    /**
     * Overload used by doOnError in requestUserMedia; like the song variant it records an empty
     * error detail.
     */
    private void markDownloadError(Media request, boolean checkSilentMode, Throwable throwable) {
        markDownloadError(request, checkSilentMode, "");
    }

    /**
     * Returns the response unchanged so the stream continues; only a non-OK response marks the
     * media as failed, carrying the server's errdetail.
     */
    private BaseResponse onDeleteResponse(Media request, boolean checkSilentMode, BaseResponse baseResponse) {
        if (!baseResponse.isOK()) {
            markDownloadError(request, checkSilentMode, baseResponse.getErrdetail());
        }
        return baseResponse;
    }

    /**
     * doOnError handler for uploadMediaOptions; records the failure with an empty detail.
     */
    private void markDeleteError(Media request, boolean checkSilentMode, Throwable throwable) {
        markDownloadError(request, checkSilentMode, "");
    }

    /**
     * Scans the whole live queue, not just the items that were sent, and moves every in-cloud
     * status-1 item to status 3. It then notifies and passes the response through.
     */
    private BaseResponse markDownloadingDone(BaseResponse baseResponse) {
        for (Media item : downloadingMedia) {
            if (item == null || !item.isInCloud() || item.getDownloadStatus() != 1) {
                continue;
            }
            item.setDownloadStatus(3);
        }
        saveDownloadingList(true);
        return baseResponse;
    }

    /**
     * The live history list is passed, not a copy; onPausedListChanged is only called when
     * playlist is true.
     */
    private void saveCloudList(boolean playlist) {
        listener.onWaitingListChanged(cloudMediaList);
        if (playlist) {
            listener.onPausedListChanged(cloudMediaList);
        }
    }

    /**
     * Counterpart of markDownloadingDone for refreshAll: in-cloud items in status 3 or 2 go back
     * to 1, and the list is re-sent.
     */
    private BaseResponse resetFailedDownloads(BaseResponse baseResponse) {
        for (Media item : downloadingMedia) {
            if (item == null || !item.isInCloud()) {
                continue;
            }
            if (item.getDownloadStatus() == 3 || item.getDownloadStatus() == 2) {
                item.setDownloadStatus(1);
            }
        }
        saveDownloadingList(true);
        return baseResponse;
    }

    /**
     * On success, the fetched Song inherits the requester fields (recording flag, union id,
     * nickname, avatar) from the request. A cloud song only sets needDownload so the caller can
     * start the download, while a non-cloud song is queued at once unless updatePlayback is true.
     * A failed response marks the request as failed.
     */
    private SongResponse onSongResponse(Media request, boolean updatePlayback, boolean checkSilentMode, SongResponse response) {
        if (response.isOK()) {
            Song songHolder = response.getSong();
            songHolder.enable_record = request.enable_record;
            songHolder.unionid = request.unionid;
            songHolder.nickname = request.nickname;
            songHolder.headimgurl = request.headimgurl;
            if (songHolder.isInCloud()) {
                response.setNeedDownload(true);
            } else if (!updatePlayback) {
                setMediaSelected(songHolder, checkSilentMode);
            }
        } else {
            markDownloadError(request, checkSilentMode, "");
        }
        return response;
    }

    /**
     * Only on success, the first in-cloud queue item that isSame as the request moves to status 3;
     * list notification happens once, inside the loop, before the break.
     */
    private BaseResponse onDownloadResponse(Media request, BaseResponse response) {
        if (response.isOK()) {
            for (Media item : downloadingMedia) {
                if (!item.isInCloud() || !item.isSame(request)) {
                    continue;
                }
                item.setDownloadStatus(3);
                saveDownloadingList(true);
                break;
            }
        }
        return response;
    }

    /**
     * Appends media to the end of the queue. If an equal item (isSame) is already queued, only its
     * status is overwritten from media, nothing is appended and no play report is sent.
     * activeInPlaylist picks op code 6 instead of 5 for the report.
     */
    private void addToDownloading(Media media, boolean isPlaybackAllowed, boolean activeInPlaylist) {
        emptyQueue = downloadingMedia.isEmpty();
        for (Media item : downloadingMedia) {
            if (!item.isSame(media)) {
                continue;
            }
            item.setDownloadStatus(media.getDownloadStatus());
            return;
        }
        downloadingMedia.add(media);
        if (isPlaybackAllowed) {
            reportPlayStart(media, activeInPlaylist ? 6 : 5);
        }
    }

    /**
     * Fire-and-forget report sent on the io scheduler, with response and error both ignored. It is
     * skipped when the license is not activated, when the media is null, or when the media is
     * neither a song nor a user MV.
     */
    private void reportPlayStart(Media localId, int apiVersion) {
        if (!songPlayer.isLicenseActivated()) {
            return;
        }
        if (localId == null || (!localId.isSong() && !localId.isUserMv())) {
            return;
        }
        cloudService.sendMediaOp(localId, apiVersion)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> ignoreResponse(response), throwable -> ignoreError(throwable));
    }

    /**
     * When a recording task with the same id and orderDate exists, its status, remote url and
     * converted path are copied onto the media before it enters history. New entries go to index
     * 0. Example: when the 1001st entry arrives the size becomes 1001, index 1000 (the oldest) is
     * cut off, and the server is asked to trim its orders too.
     */
    private void addToCloudList(Media media) {
        if (media != null) {
            RecordTask recordLabel = recordRepository.findByNameAndTime(media.getMediaId(), media.orderDate);
            if (recordLabel != null) {
                media.enable_record = 1;
                media.qrcode = recordLabel.convertStatus;
                media.deviceRecordId = recordLabel.remoteUrl;
                media.recordFid = recordLabel.convertedPath;
            }
        }
        cloudMediaList.add(0, media);
        if (cloudMediaList.size() > 1000) {
            cloudMediaList.subList(1000, cloudMediaList.size()).clear();
            cloudService.trimOrdersAsync().subscribe(() -> onOrdersTrimmed(), Logger2::log);
        }
        saveCloudList(true);
    }

    /**
     * Chooses the next item to play and emits exactly one value. Disco mode takes priority, then
     * local (U-disk) playback, then the queue. request is the item that was playing: if the head
     * has a different id, the head is returned without being removed. If the head has the same id,
     * it has finished. It is moved to history and, for cloud items, its download is deleted on the
     * server, and the new head is returned.
     */
    private void resolvePlayable(Media request, ObservableEmitter<Object> emitter) {
        if (!downloadingMedia.isEmpty()) {
            emptyQueue = false;
        }
        // Either state-change flag triggers a re-send of the queue without the failed-list
        // callback; the two consume calls short-circuit, so the second is not consumed when the
        // first is true.
        if (playbackState.consumeModeChanged() || localPlaybackState.consumeStateChanged()) {
            saveDownloadingList(false);
        }
        Media media = null;
        if (playbackState.isDiscoMode()) {
            media = playbackState.nextSong();
        } else if (localPlaybackState.isPlaying()) {
            media = localPlaybackState.getNextMedia();
        } else if (!downloadingMedia.isEmpty()) {
            Media top = downloadingMedia.get(0);
            if (top != null) {
                if (request == null || !TextUtils.equals(top.getMediaId(), request.getMediaId())) {
                    media = top;
                } else {
                    downloadingMedia.remove(top);
                    addToCloudList(top);
                    if (top.isInCloud()) {
                        unregisterCloudMedia(top);
                    }
                    media = !downloadingMedia.isEmpty() ? downloadingMedia.get(0) : null;
                    // A new local head whose file is missing on disk gets its path blanked, so it
                    // is not played from a stale path.
                    if (media != null && !media.isInCloud()
                            && !new File(media.getPath()).exists()) {
                        media.setPath("");
                    }
                    saveDownloadingList(true);
                }
            }
        }
        // Nothing to play becomes an EmptyMedia, which resolvePlayableSource later swaps for the
        // next item from emptyMediaSource. A chosen cloud item triggers a downloadMedia request
        // through deleteCloudMedia.
        if (media == null) {
            media = new EmptyMedia();
        } else if (media.isInCloud()) {
            deleteCloudMedia(media);
        }
        emitter.onNext(media);
    }

    /**
     * Path is taken from the returned user_media when present. Error code 20010102 is not treated
     * as failure: the media is queued through isMediaAvailable, which returns true, so
     * needDownload becomes true. Any other error marks the request failed with an empty detail.
     */
    private UserMediaResponse onUserMediaResponse(Media request, boolean updatePlayback, boolean checkSilentMode, UserMediaResponse response) {
        if (response.isOK()) {
            UserMedia user_media = response.user_media;
            if (user_media != null) {
                request.setPath(user_media.file_path);
            }
            if (request.isInCloud()) {
                response.setNeedDownload(true);
            } else if (!updatePlayback) {
                setMediaSelected(request, checkSilentMode);
            }
        } else if (response.getErrcode() == 20010102) {
            response.setNeedDownload(isMediaAvailable(request, checkSilentMode));
        } else {
            markDownloadError(request, checkSilentMode, "");
        }
        return response;
    }

    /**
     * Inserts at index; callers pass 1 for play-next or 0 for an empty queue. An equal item at the
     * head stays where it is and is not inserted again; an equal item elsewhere is removed first.
     * Example: [A,B,C] with media C and index 1 becomes [A,B] and then [A,C,B]. The play report is
     * sent even when nothing moved.
     */
    private void insertMedia(int index, Media media, boolean isPlaybackAllowed, boolean activeInPlaylist) {
        emptyQueue = downloadingMedia.isEmpty();
        boolean exists = false;
        for (int i = 0; i < downloadingMedia.size(); i++) {
            Media item = downloadingMedia.get(i);
            if (!item.isSame(media)) {
                continue;
            }
            if (i == 0) {
                exists = true;
            } else {
                downloadingMedia.remove(item);
            }
            break;
        }
        if (!exists) {
            downloadingMedia.add(index, media);
        }
        if (isPlaybackAllowed) {
            reportPlayStart(media, activeInPlaylist ? 6 : 5);
        }
    }

    /**
     * Note the argument order: requestLocalMovie passes notify as checkSilentMode and isNew as
     * updatePlayback. A successful movie copies the requester identity and is queued unless
     * checkSilentMode is true; a failed response only re-sends the queue, with no error marking.
     */
    private LocalMovieResponse onLocalMovieResponse(Media request, boolean checkSilentMode, boolean updatePlayback, LocalMovieResponse localMoviesResponse) {
        if (localMoviesResponse.isOK()) {
            LocalMovie localMovie = localMoviesResponse.getLocalMovie();
            localMovie.unionid = request.unionid;
            localMovie.nickname = request.nickname;
            localMovie.headimgurl = request.headimgurl;
            if (!checkSilentMode) {
                setMediaSelected(localMovie, updatePlayback);
            }
        } else {
            saveDownloadingList(true);
        }
        return localMoviesResponse;
    }

    /**
     * Calls cloudService.downloadMedia with both flags true; each response pushes request to the
     * download notifier, and errors are ignored.
     */
    private void deleteCloudMedia(Media request) {
        cloudService
                .downloadMedia(request, true, true).subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        notifyDownloadChanged(request);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * Used by fetchMedia's flatMap: EmptyMedia is replaced by whatever
     * emptyMediaSource.nextMedia() emits, and any other media is passed through as a single item.
     */
    private ObservableSource resolvePlayableSource(Media media) {
        if (media instanceof EmptyMedia) {
            return emptyMediaSource.nextMedia();
        }
        return Observable.just(media);
    }

    /**
     * Asks the server to delete the download for this media on the io scheduler; all callbacks
     * ignore their results.
     */
    private void unregisterCloudMedia(Media request) {
        cloudService.deleteDownload(request)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResponse>() {
                    public void onNext(BaseResponse baseResponse) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                });
    }

    /**
     * Asks cloudService to remove the order for this media. It is called when a download reaches
     * 100% and when a cloud item is removed by id; only errors are logged.
     */
    private void reportDownloadFailure(Media request) {
        cloudService.removeOrderAsync(request).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                Logger2.log(e);
            }
        });
    }

    /**
     * With preferNewApi, a non-null media is shown only when the queue is empty or the media has
     * the head's id; null always passes through. Without the flag, media is always forwarded.
     */
    private void notifyDownloadChanged(Media media) {
        if (FeatureFlags.preferNewApi) {
            if (!downloadingMedia.isEmpty() && media != null && !TextUtils.equals(media.getMediaId(), downloadingMedia.get(0).getMediaId())) {
                return;
            }
            downloadNotifier.setDownloadingMedia(media);
        } else {
            downloadNotifier.setDownloadingMedia(media);
        }
    }

    /**
     * Same head-id filter as notifyDownloadChanged under preferNewApi, but the notifier is only
     * set when it holds no info or empty info, so an item already on display is not replaced.
     */
    private void updateDownloadingInfo(Media media) {
        if (FeatureFlags.preferNewApi) {
            if (!downloadingMedia.isEmpty() && media != null && !TextUtils.equals(media.getMediaId(), downloadingMedia.get(0).getMediaId())) {
                return;
            }
            DownloadingInfo downloadingInfo = downloadNotifier.getDownloadingInfo();
            if (downloadingInfo == null || downloadingInfo.isEmpty()) {
                downloadNotifier.setDownloadingMedia(media);
            }
        } else {
            DownloadingInfo downloadingInfo = downloadNotifier.getDownloadingInfo();
            if (downloadingInfo == null || downloadingInfo.isEmpty()) {
                downloadNotifier.setDownloadingMedia(media);
            }
        }
    }

    /**
     * Clears server-side orders; all outcomes are ignored.
     */
    private void clearDownloadCache() {
        cloudService.clearOrdersAsync().subscribe(new CompletableObserver() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Only acts while broadcasting: broadcasting is stopped, with a flag telling whether the queue
     * holds anything, and a non-empty queue also sets emptyQueue to true.
     */
    private void updateEmptyState() {
        if (mediaSessionState.isBroadcasting()) {
            if (downloadingMedia.size() > 0) {
                emptyQueue = true;
            }
            mediaSessionState.stopBroadcast(downloadingMedia.size() > 0);
        }
    }

    /**
     * Starts a server download; on success the matching queued item is moved to status 3 by
     * onDownloadResponse.
     */
    @Override
    public Observable<BaseResponse> uploadMedia(Media media) {
        return cloudService.startDownload(media).map(response -> onDownloadResponse(media, response));
    }

    /**
     * With notify true, the media is queued (play-next when isNew) as soon as the stream is
     * subscribed. The server download request is then sent, and failures or a non-OK response mark
     * it with status 2. When isNew is also true, such a failure removes it from the queue.
     */
    @Override
    public Observable<BaseResponse> uploadMediaOptions(Media media, boolean isNew, boolean notify) {
        return cloudService.downloadMedia(media, isNew, false)
                .doOnSubscribe(disposable -> startDownloadIfNeeded(notify, media, isNew, disposable))
                .doOnError(throwable -> markDeleteError(media, isNew, throwable))
                .map(response -> onDeleteResponse(media, isNew, response));
    }

    /**
     * Returns the live history list, not a copy.
     */
    @Override
    public List<Media> getMediaList() {
        return cloudMediaList;
    }

    /**
     * Copies the task's status, remote url and converted path onto the history entry with the same
     * name and creation time, if any. The task is stored in the repository either way.
     */
    @Override
    public void addItem(RecordTask labelItem) {
        Media media = findCloudMedia(labelItem.recordName, labelItem.createTime);
        if (media != null) {
            media.qrcode = labelItem.convertStatus;
            media.deviceRecordId = labelItem.remoteUrl;
            media.recordFid = labelItem.convertedPath;
        }
        recordRepository.updateTask(labelItem);
    }

    @Override
    public void addListener(MediaListCallback listener) {
        this.listener = listener;
    }

    /**
     * Stamps orderDate with the current time, which later ties the item to recording tasks by
     * time. checkSilentMode true puts the item right after the head (or first if the queue is
     * empty); false appends it at the end. Any active broadcast is stopped first.
     */
    @Override
    public void setMediaSelected(Media request, boolean checkSilentMode) {
        updateEmptyState();
        request.orderDate = System.currentTimeMillis();
        playRecordStore.updateSongRating(request);
        if (checkSilentMode) {
            if (downloadingMedia.isEmpty()) {
                addToDownloading(request, true, true);
            } else {
                insertMedia(1, request, true, true);
            }
        } else {
            addToDownloading(request, true, false);
        }
        saveDownloadingList(true);
    }

    /**
     * Only the first in-cloud queue item with the reported media id is updated, and the loop stops
     * after it. progress 100 finishes the download, -1 fails it, and any other positive value is
     * in-flight progress. For 0 or other negatives only url and error detail change.
     */
    @Override
    public void updateSongDownload(SongDownloadUpdateRequest request) {
        // 更新进度
        int progress = request.progress;
        for (Media item : downloadingMedia) {
            if (!item.isInCloud() || !TextUtils.equals(item.getMediaId(), request.media_id)) {
                continue;
            }

            item.setDownloadUrl(request.download_url);
            item.setDownloadErrDetail(request.errdetail);
            // On completion the item stays in the queue with status 0 and error fields cleared.
            // Its server order is removed, the notifier gets null, songs are announced on the
            // EventBus, and the player is told. With preferNewApi, emptyMediaSource schedules only
            // this id and only when the player's current media is this item; otherwise a full
            // refresh is scheduled.
            if (progress == 100) {
                // 下载完成
                reportDownloadFailure(item);
                item.setDownloadProgress(progress);
                item.setPath(request.file_path);
                item.setBgPath(request.liu_shui_ying_path);
                item.setLyricPath(request.lyric_path);
                item.setDownloadStatus(0);
                item.setDownloadErrDetail("");
                item.setDownloadErrcode(0);
                notifyDownloadChanged(null);
                emptyQueue = downloadingMedia.isEmpty();
                saveDownloadingList(true);
                if (item instanceof Song) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new SongHolder((Song) item));
                }
                downloadCache.onMediaDownloaded(item);
                if (FeatureFlags.preferNewApi) {
                    Media currentMedia = downloadCache.getCurrentMedia();
                    if (currentMedia != null && currentMedia.isSame(item)) {
                        emptyMediaSource.scheduleAdd(item.getMediaId());
                    }
                } else {
                    emptyMediaSource.scheduleRefresh();
                }
            } else if (progress == -1) {
                item.setDownloadStatus(2);
                item.setDownloadErrcode(request.errcode);
                saveDownloadingList(true);
                downloadCache.onMediaDownloadError(item);
            } else if (progress > 0) {
                // A progress report for an item that was in status 2 means it recovered, so the
                // player refreshes it. Otherwise the player gets the progress only on the one
                // device model checked here. Status is then forced back to 1.
                if (item.getDownloadStatus() == 2) {
                    downloadCache.refreshPlayingMedia(item);
                } else {
                    if (PlayerManager.isSoocar3128Model()) {
                        downloadCache.onPlayProgress(progress, item);
                    }
                }
                item.setDownloadProgress(progress);
                item.setDownloadStatus(1);
                item.setFullSize(request.full_size);
                // download_status 3 wraps the speed after a localized buffering label in
                // full-width parentheses, e.g. label "Buffering" and speed "120KB/s" give
                // "Buffering（120KB/s）".
                if (request.download_status == 3) {
                    String label = LocaleUtil.getBilingualString(application, R.string.marquee_song_download_buffering);
                    item.setDownloadSpeed(label + "（" + request.download_speed +
                            "）");
                } else {
                    item.setDownloadSpeed(request.download_speed);
                }
                listener.onMediaChanged(item);
                notifyDownloadChanged(item);
                // onMediaFileChecked fires only the first time a file name appears for an item
                // that already has a download url; the name itself is overwritten on every
                // progress report afterwards.
                if (TextUtils.isEmpty(item.getFileName()) && !TextUtils.isEmpty(request.file_name)
                        && !TextUtils.isEmpty(item.getDownloadUrl())) {
                    item.setFilename(request.file_name);
                    downloadCache.onMediaFileChecked(item);
                }
                item.setFilename(request.file_name);
            }
            break;
        }
    }

    /**
     * Removes the first queue item with this id. For a cloud item the server download is deleted
     * and its order removed. The list is re-sent even when no id matched.
     */
    @Override
    public void removeById(String id) {
        for (Media media : downloadingMedia) {
            if (!TextUtils.equals(media.getMediaId(), id)) {
                continue;
            }
            downloadingMedia.remove(media);

            if (media.isInCloud()) {
                unregisterCloudMedia(media);
                reportDownloadFailure(media);
            }
            break;
        }
        saveDownloadingList(true);
    }

    /**
     * Matches on media id (the parameter called downloadUrl) and sets newName as the download url
     * of every matching item, not only the first; nothing is notified.
     */
    @Override
    public void renameMedia(String downloadUrl, String newName) {
        for (Media media : downloadingMedia) {
            if (media != null && TextUtils.equals(media.getMediaId(), downloadUrl)) {
                media.setDownloadUrl(newName);
            }
        }
    }

    /**
     * Tasks in localList mark their history entry as recorded, copying status and remote url, and
     * are added to the repository. Tasks in the second list clear the recorded flag only on
     * entries without a recordFid, and are removed from the repository. The listener hears about
     * it only if some history entry changed.
     */
    @Override
    public void replaceItems(List<RecordTask> localList, List<RecordTask> remoteUrl) {
        boolean update = false;
        for (RecordTask entity : localList) {
            Media media = findCloudMedia(entity.recordName, entity.createTime);
            if (media != null) {
                media.enable_record = 1;
                media.qrcode = entity.convertStatus;
                media.deviceRecordId = entity.remoteUrl;
                update = true;
            }
            recordRepository.addTask(entity);
        }
        for (RecordTask entity : remoteUrl) {
            Media media = findCloudMedia(entity.recordName, entity.createTime);
            if (media != null && TextUtils.isEmpty(media.recordFid)) {
                media.enable_record = 0;
                update = true;
            }
            recordRepository.removeByNameAndTime(entity.recordName, entity.createTime);
        }
        if (update) {
            listener.onWaitingListChanged(cloudMediaList);
        }
    }

    /**
     * Replaces both lists wholesale: the queue becomes downloadedList followed by queueList, and
     * history becomes favoritesList. File names on queueList items are blanked first; these are
     * the caller's objects. emptyQueue turns true when only queued items were supplied. Server
     * orders are cleared, and the listener is only notified if one is set.
     */
    @Override
    public void mergeMediaLists(List<Media> downloadedList, List<Media> favoritesList, List<Media> queueList) {
        for (Media media : queueList) {
            media.setFilename("");
        }
        downloadingMedia.clear();
        downloadingMedia.addAll(downloadedList);
        downloadingMedia.addAll(queueList);
        cloudMediaList.clear();
        cloudMediaList.addAll(favoritesList);
        if (downloadedList.isEmpty() && !queueList.isEmpty()) {
            emptyQueue = true;
        }
        clearDownloadCache();
        if (listener != null) {
            saveDownloadingList(false);
            saveCloudList(false);
        }
    }

    /**
     * isNew decides play-next placement and error removal; notify true suppresses immediate
     * queuing of non-cloud songs.
     */
    @Override
    public Observable<SongResponse> requestSong(Media media, boolean isNew, boolean notify) {
        return cloudService.fetchSong(media.getMediaId()).subscribeOn(Schedulers.io())
                .doOnError(throwable -> markSongError(media, isNew, throwable))
                .map(response -> onSongResponse(media, notify, isNew, response));
    }

    /**
     * Snapshot of the queue items that are not in the cloud, in queue order.
     */
    @Override
    public List<Media> getLocalMediaList() {
        CopyOnWriteArrayList<Media> filtered = new CopyOnWriteArrayList<>();
        for (Media media : downloadingMedia) {
            if (!media.isInCloud()) {
                filtered.add(media);
            }
        }
        return filtered;
    }

    /**
     * Moves request to play-next position. If it is already the head, nothing happens and nothing
     * is notified. If it is elsewhere, it is removed and reinserted at 1. If absent, it is
     * inserted at 1, or at 0 when the queue is empty. Example: [A,B,C] with C becomes [A,C,B].
     */
    @Override
    public void removeMedia(Media request) {
        for (int i = 0; i < downloadingMedia.size(); i++) {
            Media item = downloadingMedia.get(i);
            if (!item.isSame(request)) {
                continue;
            }
            if (i == 0) {
                return;
            }
            downloadingMedia.remove(item);
            break;
        }
        int insertIndex = downloadingMedia.isEmpty() ? 0 : 1;
        insertMedia(insertIndex, request, true, true);
        saveDownloadingList(true);
    }

    /**
     * Same queuing as setMediaSelected, except status is set to 1 first; it always returns true.
     */
    @Override
    public boolean isMediaAvailable(Media media, boolean notify) {
        updateEmptyState();
        media.orderDate = System.currentTimeMillis();
        playRecordStore.updateSongRating(media);
        media.setDownloadStatus(1);
        if (notify) {
            if (downloadingMedia.isEmpty()) {
                addToDownloading(media, true, true);
            } else {
                insertMedia(1, media, true, true);
            }
        } else {
            addToDownloading(media, true, false);
        }
        saveDownloadingList(true);
        return true;
    }

    /**
     * Unlike the other request methods there is no error hook, so a failed request marks nothing.
     */
    @Override
    public Observable<LocalMovieResponse> requestLocalMovie(Media media, boolean isNew, boolean notify) {
        return localMovieService.getLocalMovies(media.getMediaId()).subscribeOn(Schedulers.io())
                .map(response -> onLocalMovieResponse(media, notify, isNew, response));
    }

    /**
     * Snapshot of the in-cloud queue items, in queue order.
     */
    @Override
    public List<Media> getRecentList() {
        CopyOnWriteArrayList<Media> filtered = new CopyOnWriteArrayList<>();
        for (Media item : downloadingMedia) {
            if (item.isInCloud()) {
                filtered.add(item);
            }
        }
        return filtered;
    }

    /**
     * resolvePlayable runs when the stream is subscribed, not when fetchMedia is called, so the
     * queue is inspected and possibly changed at that moment.
     */
    @Override
    public Observable<Media> fetchMedia(Media media) {
        return Observable.create((ObservableOnSubscribe<Object>) emitter -> resolvePlayable(media, emitter))
                .flatMap(it -> resolvePlayableSource((Media) it));
    }

    @Override
    public Observable<UserMediaResponse> requestUserMedia(Media media, boolean isNew, boolean notify) {
        return cloudService.fetchUserMedia(media.getMediaId()).subscribeOn(Schedulers.io())
                .doOnError(throwable -> markDownloadError(media, isNew, throwable))
                .map(response -> onUserMediaResponse(media, notify, isNew, response));

    }

    /**
     * Returns the live queue, not a copy.
     */
    @Override
    public List<Media> getFavoriteList() {
        return downloadingMedia;
    }

    /**
     * The list reference is captured now but filtered on subscription. In-cloud status-1 items go
     * to stopDownloadList, and each response then moves all in-cloud status-1 items to 3.
     */
    @Override
    public Observable<BaseResponse> syncAll() {
        return Observable.just(downloadingMedia)
                .map(MediaPlaybackManager::filterFinishedDownloads)
                .flatMap(this::requestDeleteMedias)
                .map(this::markDownloadingDone);
    }

    /**
     * Same shape as syncAll: in-cloud items in status 2 or 3 are sent to downloadList, and on each
     * response they are set back to 1.
     */
    @Override
    public Observable<BaseResponse> refreshAll() {
        return Observable.just(downloadingMedia)
                .map(MediaPlaybackManager::filterDownloadable)
                .flatMap(this::requestCloudMedias)
                .map(this::resetFailedDownloads);
    }

    /**
     * Returns "" for an empty queue. Otherwise the last queued item is moved to play-next position
     * and its name, not its id, is returned. Example: [A,B,C] becomes [A,C,B] and C's name comes
     * back.
     */
    @Override
    public String getCurrentId() {
        if (downloadingMedia.size() == 0) {
            return "";
        }
        Media media = downloadingMedia.get(downloadingMedia.size() - 1);
        removeMedia(media);
        return media.getMediaName();
    }

    /**
     * Only tells the listener the failed list is empty; the internal lists are untouched.
     */
    @Override
    public void clearCache() {
        listener.onFailedListChanged(new ArrayList<Media>());
    }

    /**
     * True as soon as the queue holds at least MAX_ORDER_COUNT items.
     */
    @Override
    public boolean isPlaying() {
        return downloadingMedia.size() >= MAX_ORDER_COUNT;
    }

    /**
     * Re-sends the current state: a copy of the queue as the failed list and the live history as
     * the paused list.
     */
    @Override
    public void pausePlayback() {
        CopyOnWriteArrayList<Media> media = new CopyOnWriteArrayList<>(downloadingMedia);
        listener.onFailedListChanged(media);
        listener.onPausedListChanged(cloudMediaList);
    }

    @Override
    public boolean isLoopEnabled() {
        return emptyQueue;
    }

    @Override
    public boolean isShuffleEnabled() {
        return downloadingMedia.isEmpty();
    }

    /**
     * Retries every in-cloud item in status 2 through uploadMediaOptions with notify true. The
     * item is already queued, so addToDownloading only copies its new status 1 instead of adding
     * it again. Each retry logs the item name and thread when subscribed.
     */
    @Override
    public void stopPlayback() {
        Logger2.log("retryDownloadAll");
        for (Media media : downloadingMedia) {
            if (media != null && media.isInCloud() && media.getDownloadStatus() == 2) {
                uploadMediaOptions(media, false, true)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Observer<BaseResponse>() {

                            @Override
                            public void onSubscribe(Disposable d) {
                                Logger2.log("retryDownload %s，%s", media.getMediaName(), Thread.currentThread().getName());
                            }

                            @Override
                            public void onNext(BaseResponse baseResponse) {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        }
    }

    @Override
    public void nextMedia() {
        toggleMode();
    }

    /**
     * Empties both the queue and history and notifies both; no server calls are made.
     */
    @Override
    public void previousMedia() {
        downloadingMedia.clear();
        cloudMediaList.clear();
        saveDownloadingList(true);
        saveCloudList(true);
    }

    /**
     * Three independent server requests (reload, trim, clear orders); each only logs its error.
     */
    @Override
    public void toggleMode() {
        cloudService.reloadOrdersAsync().subscribe(() -> onOrdersSynced(), Logger2::log);
        cloudService.trimOrdersAsync().subscribe(() -> onOrdersTrimmed(), Logger2::log);
        cloudService.clearOrdersAsync().subscribe(() -> onOrdersCleared(), Logger2::log);
    }

    /**
     * Each call cancels any pending timer and starts a new one, so the failed-download retry runs
     * 10 seconds after the last call; timer errors are ignored.
     */
    @Override
    public void release() {
        if (retryTimerDisposable != null && !retryTimerDisposable.isDisposed()) {
            retryTimerDisposable.dispose();
        }
        retryTimerDisposable = Observable.timer(10000L, TimeUnit.MILLISECONDS)
                .subscribe(this::onRetryTick, MediaPlaybackManager::ignoreError);
    }
}
