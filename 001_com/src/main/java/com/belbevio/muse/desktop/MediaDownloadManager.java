/*
 * Keeps three in-memory media lists (a play queue, a download queue and a recent list) and moves
 * entries between them as orders arrive, download progress is reported and playback advances.
 * Orders enter through isMediaAvailable, setMediaSelected or removeMedia. A finished download in
 * updateSongDownload leaves the download queue for the play queue, and fetchMedia pops the head of
 * the play queue into the recent list and emits what plays next. Each change is pushed to the
 * single registered MediaListCallback, and download-queue inserts and removals are mirrored into
 * the repository's order store asynchronously. Server requests for songs, user media and local
 * movies map their responses back into these lists, and failed downloads can be retried at once or
 * after a 10-second timer.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import android.app.Application;
import android.text.TextUtils;

import com.belbevio.muse.desktop.common.bean.DownloadingInfo;
import com.belbevio.muse.desktop.common.bean.UserMedia;
import com.belbevio.muse.desktop.common.bean.media.EmptyMedia;
import com.belbevio.muse.desktop.common.bean.media.LocalMovie;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.db.entity.OrderMedia;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.LocalMovieResponse;
import com.belbevio.muse.desktop.network.http.response.SongResponse;
import com.belbevio.muse.desktop.network.http.response.UserMediaResponse;
import com.belbevio.muse.desktop.network.httpserver.request.SongDownloadUpdateRequest;
import com.huiaichang.sdm.desktop.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class MediaDownloadManager implements MediaPlaybackApi {

    /**
     * Holds the media shown as downloading. startDownloadIfIdle writes it only when it is empty,
     * while saveMediaRecord overwrites it on every progress or finish update.
     */
    MarqueeController downloadingStore;
    SysConfigManager settings;
    /**
     * Consulted in resolveNextMedia after disco mode: while it is playing, its next media is used
     * instead of the play queue.
     */
    UDiskPlayManager cloudPlaylist;
    /**
     * updateQueueState stops its broadcast at the start of each new order.
     */
    VideoBroadcastManager playbackState;
    /**
     * Supplies the media to play when no other source yields one, and is asked to refresh after
     * each finished download.
     */
    PubPlaySongPlaylist songCache;
    /**
     * Gets each media's rating updated every time that media is ordered, duplicates included.
     */
    SongScoreManager recordHistory;
    MediaRepository mediaRepository;
    LocalMovieService localMovieRepository;
    Application application;
    /**
     * Gates reportPlayEvent: nothing is reported unless its license is activated.
     */
    LicenseViewModel networkMonitor;
    /**
     * Checked first in resolveNextMedia; in disco mode it alone picks the next song.
     */
    DiscoPlayManager playingMediaController;
    /**
     * Media that is ready to play, in play order.
     */
    private final List<Media> playQueue = new CopyOnWriteArrayList<>();
    /**
     * Media still waiting for or in download.
     */
    private final List<Media> downloadQueue = new CopyOnWriteArrayList<>();
    /**
     * Media that has already been played, newest first.
     */
    private final List<Media> recentMedia = new CopyOnWriteArrayList<>();
    /**
     * Recording tasks keyed by media id and order time.
     */
    private final RecordTaskList orderRecordCache = new RecordTaskList();
    /**
     * Receives every list notification and is set by addListener. Most methods dereference it
     * directly, so it must be set before they run; only mergeMediaLists checks it for null.
     */
    private MediaListCallback mediaListView;
    /** One queued entry is enough to count as downloading. */
    private final int pageSize = 1;
    /**
     * Set to whether the play queue was empty just before an add, so it is true when the added
     * media becomes the first entry. updateQueueState also sets it, and isLoopEnabled returns it.
     */
    private boolean queueChanged = false;
    /**
     * Pending retry timer started by release; replaced on each call.
     */
    private Disposable timerDisposable;


    /**
     * Linear search of the recent list for the entry with this media id and exact order time.
     * Returns null when none matches, including on an empty list; trackName must not be null
     * because equals is called on it.
     */
    private Media findOrderedMedia(String trackName, long createTime) {
        for (Media mediaData : recentMedia) {
            if (trackName.equals(mediaData.getMediaId()) && mediaData.orderDate == createTime) {
                return mediaData;
            }
        }
        return null;
    }


    /**
     * On an OK response, sets the first matching download-queue entry to status 3 and notifies the
     * listener. A non-OK response, or no match, leaves the lists untouched, and the response is
     * passed through unchanged so this can sit in a map step.
     */
    private BaseResponse markDownloaded(Media mediaData, BaseResponse response) {
        if (response.isOK()) {
            for (Media item : downloadQueue) {
                if (item.isSame(mediaData)) {
                    item.setDownloadStatus(3);
                    saveQueues(true);
                    break;
                }
            }
        }
        return response;
    }

    /**
     * On success with the flag set, queues the media through isMediaAvailable and shows it as
     * downloading if nothing else is shown; success without the flag does nothing more. On failure
     * the media is marked failed with the server's error detail.
     */
    private BaseResponse handleDownloadResponse(boolean downloadToTop, Media mediaData, boolean isLocalMusic, BaseResponse response) {
        if (response.isOK()) {
            if (downloadToTop) {
                isMediaAvailable(mediaData, isLocalMusic);
                startDownloadIfIdle(mediaData);
            }
        } else {
            markDownloadFailed(mediaData, isLocalMusic, response.getErrdetail());
        }
        return response;
    }


    /**
     * On success, copies the orderer's identity onto the returned movie and, unless it was ordered
     * to the top, adds the movie to the play queue through setMediaSelected. On failure it only
     * refreshes the listener and does not mark the media failed.
     */
    private LocalMovieResponse handleLocalMovieResponse(Media mediaData, boolean downloadToTop, boolean isLocalMusic, LocalMovieResponse response) {
        if (response.isOK()) {
            LocalMovie localMovie = response.getLocalMovie();
            // carry over who ordered it
            localMovie.unionid = mediaData.unionid;
            localMovie.nickname = mediaData.nickname;
            localMovie.headimgurl = mediaData.headimgurl;
            if (!downloadToTop) {
                setMediaSelected(localMovie, isLocalMusic);
            }
        } else {
            saveQueues(true);
        }
        return response;
    }

    /**
     * A song still in the cloud is not put into the play queue here; instead the response is
     * flagged needDownload so the caller starts a download. On failure the original media is
     * marked failed with an empty detail.
     */
    private SongResponse handleSongResponse(Media mediaData, boolean downloadToTop, boolean isLocalMusic, SongResponse response) {
        if (response.isOK()) {
            Song song = response.getSong();
            song.enable_record = mediaData.enable_record;
            // carry over who ordered it
            song.unionid = mediaData.unionid;
            song.nickname = mediaData.nickname;
            song.headimgurl = mediaData.headimgurl;
            if (song.isInCloud()) {
                response.setNeedDownload(true);
            } else if (!downloadToTop) {
                setMediaSelected(song, isLocalMusic);
            }
        } else {
            markDownloadFailed(mediaData, isLocalMusic, "");
        }
        return response;
    }

    /**
     * The returned file path is stored on the original media object itself, not on a new one, and
     * the cloud check and setMediaSelected then use that object.
     */
    private UserMediaResponse handleUserMediaResponse(Media mediaData, boolean downloadToTop, boolean isLocalMusic, UserMediaResponse response) {
        if (response.isOK()) {
            UserMedia userMedia = response.user_media;
            if (userMedia != null) {
                mediaData.setPath(userMedia.file_path);
            }
            if (mediaData.isInCloud()) {
                response.setNeedDownload(true);
            } else if (!downloadToTop) {
                setMediaSelected(mediaData, isLocalMusic);
            }
        }
        else {
            // Only this error code queues the media for download, and needDownload then reflects
            // whether it was newly queued, because isMediaAvailable returns false for a duplicate.
            // Every other failure code is marked failed.
            if (response.getErrcode() == 20010102) {
                boolean playMv = isMediaAvailable(mediaData, isLocalMusic);
                response.setNeedDownload(playMv);
            } else {
                markDownloadFailed(mediaData, isLocalMusic, "");
            }
        }
        return response;
    }

    /**
     * Clears the download queue before reading the stored orders, so convertOrdersToSongs rebuilds
     * it from nothing; the argument is only runSyncPipeline's seed value and is ignored.
     */
    private List reloadDownloadList(Integer downloadList) {
        downloadQueue.clear();
        return mediaRepository.listOrders();
    }

    /**
     * queueChanged records whether this add makes the media the first entry in the play queue.
     */
    private void addToPlayQueue(int position, Media mediaData) {
        queueChanged = playQueue.isEmpty();
        playQueue.add(position, mediaData);
    }

    /**
     * Reports an order operation for songs and user MVs when the license is active.
     */
    private void reportPlayEvent(Media mediaData, int opType) {
        if (!networkMonitor.isLicenseActivated()) {
            return;
        }
        if (mediaData == null) return;
        if (!mediaData.isSong() && !mediaData.isUserMv()) {
            return;
        }

        // Runs fire-and-forget on the IO scheduler; the response and any error are both discarded,
        // so a failed report leaves the queues unchanged.
        mediaRepository.sendMediaOp(mediaData, opType)
                .subscribeOn(Schedulers.io())
                .subscribe((Consumer<BaseResponse>) MediaDownloadManager::ignoreResponse,
                        (Consumer<Throwable>) MediaDownloadManager::ignoreError);
    }


    /**
     * Picks the media to play next and moves finished entries into the recent list.
     */
    private void resolveNextMedia(Media mediaData, ObservableEmitter<Media> sourceEmitter) {
        // EmptyMedia is the fallback when no source yields a media; toPlaybackSource later swaps
        // it for songCache's next media.
        Media nextSource = new EmptyMedia();
        if (playingMediaController.isDiscoMode()) {
            nextSource = playingMediaController.nextSong();
        } else if (cloudPlaylist.isPlaying()) {
            nextSource = cloudPlaylist.getNextMedia();
        } else if (!playQueue.isEmpty()) {
            Media source = playQueue.get(0);
            // The head counts as finished and is popped when its id matches the given media's, or
            // when either one is null; otherwise the head has not been played yet and is returned
            // as is. Example: with [A, B] and mediaData A, A is popped and B returned; with
            // mediaData C, A is returned unchanged.
            if (source == null || mediaData == null || TextUtils.equals(source.getMediaId(), mediaData.getMediaId())) {
                playQueue.remove(source);
                List<Media> movedSources = new ArrayList<>();
                movedSources.add(source);

                // also drop following entries that have no playable path
                while (!playQueue.isEmpty() &&
                        (playQueue.get(0) == null || TextUtils.isEmpty(playQueue.get(0).getPath()))) {
                    // Each skipped entry goes to the front of movedSources, so the list ends up as
                    // [x2, x1, finished]; addRecentMedia reverses it, which puts the finished
                    // media first in the recent list.
                    source = playQueue.get(0);
                    playQueue.remove(source);
                    movedSources.add(0, source);
                }

                addRecentMedia(movedSources);
                if (!playQueue.isEmpty()) {
                    nextSource = playQueue.get(0);
                }
            } else {
                nextSource = source;
            }
        }
        // The listener is notified even when no queue changed, for example in disco mode, and then
        // exactly one media is emitted.
        saveQueues(true);
        sourceEmitter.onNext(nextSource);
    }

    /**
     * Status 2 marks a failure. An entry already in the download queue is updated in place and,
     * when the flag is set, moved to index 0. An unknown media is marked itself and inserted, at
     * index 0 with the flag or appended without it. Null media is ignored.
     */
    private void markDownloadFailed(Media mediaData, boolean downloadToTop, String errorMsg) {
        if (mediaData == null) return;
        int status = 2;
        for (Media item : downloadQueue) {
            if (item.isSame(mediaData)) {
                item.setDownloadStatus(status);
                item.setDownloadErrDetail(errorMsg);
                if (downloadToTop) {
                    // Removing while iterating works on the copy-on-write list because the loop
                    // keeps its own snapshot, and the method returns right after.
                    downloadQueue.remove(item);
                    insertDownload(0, item);
                }
                saveQueues(true);
                return;
            }
        }
        mediaData.setDownloadStatus(status);
        mediaData.setDownloadErrDetail(errorMsg);
        insertDownload(!downloadToTop ? -1 : 0, mediaData);
        saveQueues(true);
    }


    /**
     * Error hook for requestUserMedia; the throwable is discarded and the failure detail is left
     * empty.
     */
    private void markDownloadFailedWithError(Media mediaData, boolean downloadToTop, Throwable throwable) {
        markDownloadFailed(mediaData, downloadToTop, "");
    }

    private static void ignoreResponse(BaseResponse response) {

    }

    /**
     * Fires from the timer started by release and retries every failed download.
     */
    private void onTimerTick(Long aLong) {
        stopPlayback();
    }


    private static void ignoreError(Throwable throwable) {

    }

    /**
     * Prepends played media to the recent list, restoring recording info and keeping at most 1000 entries.
     */
    private void addRecentMedia(List<Media> mediaDateList) {
        // Entries with a cached recording task for their id and order time get recording enabled,
        // plus the task's conversion status, remote url and converted path.
        for (Media mediaData : mediaDateList) {
            if (mediaData != null) {
                RecordTask task = orderRecordCache.findByNameAndTime(mediaData.getMediaId(), mediaData.orderDate);
                if (task != null) {
                    mediaData.enable_record = 1;
                    mediaData.qrcode = task.convertStatus;
                    mediaData.deviceRecordId = task.remoteUrl;
                    mediaData.recordFid = task.convertedPath;
                }
            }
        }
        // Reverses the caller's list in place, so its last entry comes first and is then prepended
        // as the newest recent entry.
        Collections.reverse(mediaDateList);

        recentMedia.addAll(0, mediaDateList);

        // Past 1000 entries the oldest tail is cut and the store is trimmed. Example: 998 entries
        // plus 3 new ones gives 1001, so everything from index 1000 on is cleared, leaving 1000.
        if (recentMedia.size() > 1000) {
            recentMedia.subList(1000, recentMedia.size()).clear();
            mediaRepository.trimOrdersAsync().subscribe(() -> { }, Logger2::error);
        }
        // Notifies only the recent-list callbacks; the play and download queue notifications are
        // not resent here.
        saveDownloadList(true);
    }

    /**
     * Notifies the listener about the play and download queues.
     */
    private void saveQueues(boolean resetFailed) {
        // A new list combining the play queue and then the download queue, so the combined
        // callbacks get an object separate from both queues. With resetFailed false, as
        // mergeMediaLists passes, the failed-list callback is skipped.
        CopyOnWriteArrayList<Media> allMedia = new CopyOnWriteArrayList<>();
        allMedia.addAll(playQueue);
        allMedia.addAll(downloadQueue);
        // The raw queue objects are handed to the downloading and downloaded callbacks, so the
        // listener holds references to the live lists.
        mediaListView.onDownloadingListChanged(downloadQueue);
        mediaListView.onMediaListChanged(allMedia);
        if (resetFailed) {
            mediaListView.onFailedListChanged(allMedia);
        }
        mediaListView.onDownloadedListChanged(playQueue);
    }

    /**
     * Ignores the loaded list and starts refreshAll on the download queue that
     * convertOrdersToSongs has just rebuilt.
     */
    private ObservableSource<BaseResponse> refreshAfterLoad(List downloadList) {
        return refreshAll();
    }

    /**
     * Runs on each response in refreshAll: every cloud entry in status 3 or 2 goes back to status
     * 1, the same filter filterCloudDownloaded applied before the request. Null and non-cloud
     * entries are skipped.
     */
    private BaseResponse resetFailedDownloads(BaseResponse baseResponse) {
        for (Media item : downloadQueue) {
            if (item != null && item.isInCloud()) {
                if (item.getDownloadStatus() == 3 || item.getDownloadStatus() == 2) {
                    item.setDownloadStatus(1);
                }
            }
        }
        saveQueues(true);
        return baseResponse;
    }

    /**
     * Inserts into the download queue (appends for a negative position) and stores the order.
     */
    private void insertDownload(int position, final Media mediaData) {
        // A position of 0 or more inserts at that index, and an index beyond the size throws
        // IndexOutOfBoundsException; any negative position appends. The order is stored
        // asynchronously and errors are only logged.
        if (position > -1) {
            downloadQueue.add(position, mediaData);
        } else {
            downloadQueue.add(mediaData);
        }
        mediaRepository.addOrderAsync(mediaData).subscribe(MediaDownloadManager::onMediaAdded, Logger2::error);
    }

    /**
     * Error hook for requestSong; the throwable is discarded and the failure detail is left empty.
     */
    private void onSongFetchError(Media mediaData, boolean downloadToTop, Throwable throwable) {
        markDownloadFailed(mediaData, downloadToTop, "");
    }

    private static void logError(Throwable throwable) {

    }

    /**
     * Notifies the listener about the recent list.
     */
    private void saveDownloadList(boolean resetFailed) {
        // Sends only the recent list; with resetFailed false the paused-list callback is skipped.
        mediaListView.onWaitingListChanged(recentMedia);
        if (resetFailed) {
            mediaListView.onPausedListChanged(recentMedia);
        }
    }

    private ObservableSource<BaseResponse> fetchDownloadList(List mediaDateList) {
        return mediaRepository.downloadList(mediaDateList);
    }

    /**
     * Asks the repository on the IO scheduler to delete the media's download; the response and any
     * error are ignored.
     */
    private void syncMediaToServer(Media mediaData) {
        mediaRepository.deleteDownload(mediaData).subscribeOn(Schedulers.io()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(Object response) {
                ignoreResponse((BaseResponse) response);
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
     * Runs on each response in syncAll: every cloud entry still in status 1 is set to 3, the same
     * filter filterPendingDownloads applied before the request.
     */
    private BaseResponse finishPendingDownloads(BaseResponse baseResponse) {
        for (Media item : downloadQueue) {
            if (item != null && item.isInCloud()) {
                if (item.getDownloadStatus() == 1) {
                    item.setDownloadStatus(3);
                }
            }
        }
        saveQueues(true);
        return baseResponse;
    }

    /**
     * Rebuilds the download queue from the stored orders.
     */
    private List convertOrdersToSongs(List<OrderMedia> downloadList) {
        // Each stored order becomes a new Song with status 3 and its stored error code, appended
        // to the download queue that reloadDownloadList has just emptied. The live queue is
        // returned.
        for (OrderMedia orderMedia : downloadList) {
            Song song = new Song();
            song.id = orderMedia.id;
            song.name = orderMedia.name;
            song.singers = orderMedia.singers;
            song.setPath(orderMedia.path);
            song.setBgPath(orderMedia.liu_shui_ying_path);
            song.origin = orderMedia.origin;
            song.accomp = orderMedia.accomp;
            song.volume = orderMedia.volume;
            song.codec = orderMedia.codec;
            song.tags = orderMedia.tags;
            song.formatSongSingers();
            song.setDownloadStatus(3);
            song.setDownloadErrcode(orderMedia.downloadErrcode);
            downloadQueue.add(song);
        }
        saveQueues(true);
        return downloadQueue;
    }

    /**
     * Removes from the download queue (by media for a negative position) and drops the stored order.
     */
    private void removeFromDownloadList(int position, Media mediaData) {
        // A non-negative position removes that index; otherwise the first entry equal to the media
        // is removed. Either way the stored order for mediaData is dropped, so with a position the
        // caller must pass the media at that index.
        if (position > -1) {
            downloadQueue.remove(position);
        } else {
            downloadQueue.remove(mediaData);
        }
        mediaRepository.removeOrderAsync(mediaData).subscribe(MediaDownloadManager::onMediaRemoved, Logger2::error);
    }

    private void onDownloadError(Media mediaData, boolean downloadToTop, Throwable throwable) {
        markDownloadFailed(mediaData, downloadToTop, "");
    }

    /**
     * Keeps the non-null cloud entries in status 3 or 2; refreshAll sends these to the server.
     */
    private static List filterCloudDownloaded(List<Media> staleDownloads) {
        List<Media> downloadList = new ArrayList<>();
        for (Media source : staleDownloads) {
            if (source == null || !source.isInCloud()) {
                continue;
            }
            int downloadStatus = source.getDownloadStatus();
            if (downloadStatus == 3 || downloadStatus == 2) {
                downloadList.add(source);
            }
        }
        return downloadList;
    }

    /**
     * Removing an existing match first keeps only one copy in the queue. The given media, not the
     * removed entry, is then stamped with a new top date, inserted at index 0 and reported as type
     * 6.
     */
    private void moveToTop(final Media mediaData) {
        for (Media source : downloadQueue) {
            if (source.isSame(mediaData)) {
                removeFromDownloadList(-1, source);
                break;
            }
        }
        mediaData.isDownloadToTop = true;
        mediaData.downloadToTopDate = System.currentTimeMillis();
        insertDownload(0, mediaData);
        saveQueues(true);
        reportPlayEvent(mediaData, 6);
    }

    /**
     * Hands the pending list to the repository's stopDownloadList, which is the request syncAll
     * sends.
     */
    private ObservableSource<BaseResponse> fetchFromServer(List downloadList) {
        return mediaRepository.stopDownloadList(downloadList);
    }

    private void appendToPlayQueue(Media mediaData) {
        queueChanged = playQueue.isEmpty();
        playQueue.add(mediaData);
    }

    /**
     * Keeps the non-null cloud entries in status 1; syncAll sends these to the server.
     */
    private static List filterPendingDownloads(List<Media> historySources) {
        List<Media> pendingDownloads = new ArrayList<>();
        for (Media source : historySources) {
            if (source == null || !source.isInCloud()) {
                continue;
            }
            if (source.getDownloadStatus() != 1) {
                continue;
            }
            pendingDownloads.add(source);
        }
        return pendingDownloads;
    }

    /**
     * Inserts a media ordered to the top behind the current one, after newer top orders.
     */
    private void insertByTopDate(Media mediaData) {
        // On an empty queue this sets queueChanged and topPosition becomes 0; the loop body never
        // runs, so the media goes to index 0.
        queueChanged = playQueue.isEmpty();
        // Index 0 always stays the current media, so the search starts at 1. The media lands
        // after the last entry whose top date is newer than its own. Example: with [A, B(top
        // 200), C(top 300), D] and a date of 250, it is inserted at index 3, giving [A, B, C, new,
        // D]. With no newer entry it goes to index 1.
        int topPosition = queueChanged ? 0 : 1;
        for (int i = 1; i < playQueue.size(); i++) {
            Media source = playQueue.get(i);
            // Only top orders newer than this one count, and each later match overwrites
            // topPosition, so the last newer entry wins even when older ones sit before it.
            if (source.isDownloadToTop && source.downloadToTopDate > mediaData.downloadToTopDate) {
                topPosition = i + 1;
            }
        }
        playQueue.add(topPosition, mediaData);
    }

    /**
     * Overwrites the downloading media every time, unlike startDownloadIfIdle.
     */
    private void saveMediaRecord(Media mediaData) {
        downloadingStore.setDownloadingMedia(mediaData);
    }

    /**
     * EmptyMedia means no source had a next media, so songCache's observable is used instead; any
     * other media is emitted as is.
     */
    private ObservableSource<Media> toPlaybackSource(Media source) {
        if (source instanceof EmptyMedia) {
            return songCache.nextMedia();
        }
        return Observable.just(source);
    }

    /**
     * Sets the downloading media only when none is shown, so the display of an ongoing download is
     * not replaced.
     */
    private void startDownloadIfIdle(Media mediaData) {
        DownloadingInfo downloadInfo = downloadingStore.getDownloadingInfo();
        if (downloadInfo == null || downloadInfo.isEmpty()) {
            downloadingStore.setDownloadingMedia(mediaData);
        }
    }

    /**
     * Runs at the start of each order: an active broadcast is stopped, stopBroadcast is told
     * whether the play queue holds media, and queueChanged is set when it does.
     */
    private void updateQueueState() {
        if (playbackState.isBroadcasting()) {
            if (playQueue.size() > 0) {
                queueChanged = true;
            }
            playbackState.stopBroadcast(playQueue.size() > 0);
        }
    }

    /**
     * A lighter notification, used when only download-queue statuses change.
     */
    private void saveDownloadListOnly() {
        mediaListView.onDownloadingListChanged(downloadQueue);
    }


    /**
     * No-op success callbacks for the asynchronous repository calls; their errors go to Logger2.
     */
    private static void onLocalMoviesLoaded() {
    }

    private static void onSongsLoaded() {
    }

    private static void onUserMediaLoaded() {
    }

    private static void onMediaRemoved() {
    }

    private static void onMediaAdded() {
    }

    @Override
    public Observable<BaseResponse> uploadMedia(Media mediaData) {
        // Adds the media to no queue; only an entry already in the download queue is updated, and
        // only when the response is OK.
        return mediaRepository.startDownload(mediaData).map(response -> markDownloaded(mediaData, response));
    }

    @Override
    public Observable<BaseResponse> uploadMediaOptions(Media mediaData, boolean downloadToTop, boolean isLocalMusic) {
        Media source = mediaData;
        boolean insertTop = downloadToTop;
        // A stream error marks the media failed before it reaches the subscriber, and each
        // response is passed to handleDownloadResponse with the request's flags.
        return mediaRepository.downloadMedia(mediaData, downloadToTop, false)
                .doOnError((Consumer<Throwable>) throwable -> onDownloadError(source, insertTop, throwable))
                .map(response -> handleDownloadResponse(isLocalMusic, source, insertTop, response));
    }


    @Override
    public List<Media> getMediaList() {
        // Returns the live recent list rather than a copy, so callers see later changes and can
        // make them.
        return recentMedia;
    }

    @Override
    public void addItem(RecordTask task) {
        // Copies the task's recording info onto the recent entry it belongs to, if there is one,
        // and updates the cache either way so that later plays can pick it up.
        Media found = findOrderedMedia(task.recordName, task.createTime);
        if (found != null) {
            found.qrcode = task.convertStatus;
            found.deviceRecordId = task.remoteUrl;
            found.recordFid = task.convertedPath;
        }
        orderRecordCache.updateTask(task);
    }

    @Override
    public void addListener(MediaListCallback mediaPlayback) {
        // Replaces any previous listener; only one is kept.
        mediaListView = mediaPlayback;
    }

    @Override
    public void setMediaSelected(Media source, boolean testMode) {
        // Every call stamps a new order date and updates the rating, even when the media turns out
        // to be queued already.
        updateQueueState();
        source.orderDate = System.currentTimeMillis();
        recordHistory.updateSongRating(source);
        int position = 0;
        // Media already in the play queue is not added twice. In test mode it is moved behind the
        // current one. Otherwise, if the new order asks for recording, a match at index 0 has
        // recording turned off on both objects, while a later match has it turned on.
        for (Media item : playQueue) {
            if (!item.isSame(source)) {
                position++;
                continue;
            }
            if (testMode) {
                removeMedia(source);
            } else if (source.isEnableRecord()) {
                if (position == 0) {
                    source.enable_record = 0;
                    item.enable_record = 0;
                } else {
                    item.enable_record = 1;
                    saveQueues(true);
                }
            }
            return;
        }
        // New media goes right behind the current one in test mode (index 1, or 0 on an empty
        // queue) and is reported as type 6; otherwise it is appended and reported as type 5.
        if (testMode) {
            boolean isFirst = playQueue.isEmpty();
            int position2 = !isFirst ? 1 : 0;
            addToPlayQueue(position2, source);
            reportPlayEvent(source, 6);
        } else {
            appendToPlayQueue(source);
            reportPlayEvent(source, 5);
        }
        saveQueues(true);
    }


    /**
     * Applies a download progress update: 100 means finished, -1 means failed.
     */
    @Override
    public void updateSongDownload(SongDownloadUpdateRequest setDownload) {
        // A progress of 0, or any negative value other than -1, changes nothing but the error
        // detail.
        int status = setDownload.progress;
        // Only the first entry with this id is handled; an unknown id changes nothing.
        for (Media mediaData : downloadQueue) {
            if (!TextUtils.equals(mediaData.getMediaId(), setDownload.media_id)) {
                continue;
            }
            mediaData.setDownloadErrDetail(setDownload.errdetail);
            if (status == 100) {
                mediaData.setDownloadProgress(status);
                // The finished media first leaves the download queue and the store, then gets its
                // file, background and lyric paths and a cleared status and error before it enters
                // the play queue.
                removeFromDownloadList(-1, mediaData);
                mediaData.setPath(setDownload.file_path);
                mediaData.setBgPath(setDownload.liu_shui_ying_path);
                mediaData.setLyricPath(setDownload.lyric_path);
                mediaData.setDownloadStatus(0);
                mediaData.setDownloadErrDetail("");
                mediaData.setDownloadErrcode(0);
                // Top orders are placed behind the current media by their top date; all others are
                // appended.
                if (mediaData.isDownloadToTop) {
                    insertByTopDate(mediaData);
                } else {
                    appendToPlayQueue(mediaData);
                }
                saveMediaRecord(mediaData);
                saveQueues(true);
                // After the listener is notified, songCache is asked to refresh and finished songs
                // are posted on the default EventBus.
                songCache.scheduleRefresh();
                if (mediaData instanceof Song) {
                    EventBus.getDefault().post(new SongHolder((Song) mediaData));
                }
            } else if (status == -1) {
                // A failure only updates the status and error code and refreshes the downloading
                // list; the entry stays queued, where stopPlayback can retry it.
                mediaData.setDownloadStatus(2);
                mediaData.setDownloadErrcode(setDownload.errcode);
                saveDownloadListOnly();
            }
            else if (status > 0) {
                mediaData.setDownloadProgress(status);
                mediaData.setDownloadStatus(1);
                mediaData.setFullSize(setDownload.full_size);
                // A download_status of 3 in the update puts a buffering label in front of the
                // speed, in full-width parentheses.
                if (setDownload.download_status == 3) {
                    String buffstr = LocaleUtil.getBilingualString(application, R.string.marquee_song_download_buffering);
                    mediaData.setDownloadSpeed(buffstr + "\uff08" + setDownload.download_speed + "\uff09");
                } else {
                    mediaData.setDownloadSpeed(setDownload.download_speed);
                }
                // Progress goes to onMediaChanged for this one media instead of a full list
                // notification.
                mediaListView.onMediaChanged(mediaData);
                saveMediaRecord(mediaData);
            }
            return;
        }
    }

    @Override
    public void removeById(String mediaId) {
        // Removes the first match from each queue. The download entry is also deleted through
        // deleteDownload and dropped from the store, and the recent list is left alone.
        for (Media item : playQueue) {
            if (TextUtils.equals(item.getMediaId(), mediaId)) {
                playQueue.remove(item);
                break;
            }
        }
        for (Media item : downloadQueue) {
            if (TextUtils.equals(item.getMediaId(), mediaId)) {
                syncMediaToServer(item);
                removeFromDownloadList(-1, item);
                break;
            }
        }
        saveQueues(true);
    }

    @Override
    public void renameMedia(String mediaId, String targetPath) {
        // Every matching entry gets the new download url, not just the first, and no notification
        // is sent.
        for (Media item : downloadQueue) {
            if (item == null) {
                continue;
            }
            if (TextUtils.equals(item.getMediaId(), mediaId)) {
                item.setDownloadUrl(targetPath);
            }
        }
    }

    @Override
    public void replaceItems(List<RecordTask> addList, List<RecordTask> removeList) {
        // The listener is notified once, at the end, and only if some recent entry changed.
        boolean isSaveList = false;
        for (RecordTask addRecord : addList) {
            Media recordTask = findOrderedMedia(addRecord.recordName, addRecord.createTime);
            if (recordTask != null) {
                recordTask.enable_record = 1;
                recordTask.qrcode = addRecord.convertStatus;
                recordTask.deviceRecordId = addRecord.remoteUrl;
                isSaveList = true;
            }
            // Every added task is cached even without a matching recent entry, so addRecentMedia
            // can apply it when that media is played later.
            orderRecordCache.addTask(addRecord);
        }
        for (RecordTask removeRecord : removeList) {
            Media recordTask = findOrderedMedia(removeRecord.recordName, removeRecord.createTime);
            // Recording is turned off only for entries with neither a QR code nor a device record
            // id; an entry that has either one keeps it on.
            if (recordTask != null && TextUtils.isEmpty(recordTask.qrcode) && TextUtils.isEmpty(recordTask.deviceRecordId)) {
                recordTask.enable_record = 0;
                isSaveList = true;
            }
            orderRecordCache.removeByNameAndTime(removeRecord.recordName, removeRecord.createTime);
        }
        if (isSaveList) {
            mediaListView.onWaitingListChanged(recentMedia);
        }
    }

    @Override
    public void mergeMediaLists(List<Media> playList, List<Media> sources, List<Media> downloads) {
        // Replaces the contents of all three lists in place, so the list objects already handed
        // out by the getters stay current. Notifications pass false, skipping the failed and
        // paused callbacks, and are sent only when a listener is set.
        playQueue.clear();
        playQueue.addAll(playList);
        recentMedia.clear();
        recentMedia.addAll(sources);
        downloadQueue.clear();
        downloadQueue.addAll(downloads);
        if (mediaListView != null) {
            saveQueues(false);
            saveDownloadList(false);
        }
    }

    @Override
    public Observable<SongResponse> requestSong(Media mediaData, boolean downloadToTop, boolean isLocalMusic) {
        Media source = mediaData;
        boolean insertTop = downloadToTop;
        boolean useLocalMusic = isLocalMusic;
        // The song is fetched on the IO scheduler; a stream error marks the media failed before it
        // propagates, and each response is mapped by handleSongResponse.
        return mediaRepository.fetchSong(mediaData.getMediaId())
                .subscribeOn(Schedulers.io())
                .doOnError((Consumer<Throwable>) throwable -> onSongFetchError(source, insertTop, throwable))
                .map(response -> handleSongResponse(source, useLocalMusic, insertTop, response));
    }

    /**
     * Returns the play queue followed by the download queue.
     */
    @Override
    public List<Media> getLocalMediaList() {
        // A snapshot copy, unlike getFavoriteList and getRecentList, which return the live queues.
        CopyOnWriteArrayList<Media> localList = new CopyOnWriteArrayList<>();
        localList.addAll(playQueue);
        localList.addAll(downloadQueue);
        return localList;
    }

    /**
     * Moves the media right behind the current one; does nothing if it is the current one.
     */
    @Override
    public void removeMedia(Media mediaData) {
        // Media not found in the queue is still inserted, so this also adds new media behind the
        // current one and reports it as type 6.
        int position = 0;
        for (Media item : playQueue) {
            if (item.isSame(mediaData)) {
                if (position == 0) {
                    return;
                }
                // Removing inside the loop is allowed on the copy-on-write list, and the loop
                // breaks right after.
                playQueue.remove(item);
                break;
            }
            position++;
        }
        // Computed after the removal. Example: with [A, B, C] and C moved, the queue is [A, B], so
        // C goes to index 1, giving [A, C, B].
        boolean playing = !playQueue.isEmpty();
        int insertPos = playing ? 1 : 0;
        addToPlayQueue(insertPos, mediaData);
        saveQueues(true);
        reportPlayEvent(mediaData, 6);
    }


    /**
     * Queues a media for download; returns false if it was already queued or ready to play.
     */
    @Override
    public boolean isMediaAvailable(Media music, boolean testMode) {
        // Each call restamps orderDate and updates the rating before any duplicate check.
        updateQueueState();

        music.orderDate = System.currentTimeMillis();
        recordHistory.updateSongRating(music);
        // A duplicate in the download queue is moved to the top in test mode, or otherwise has
        // recording enabled if the order asks for it; either way it is set back to status 1 and
        // false is returned.
        for (Media history : downloadQueue) {
            if (history.isSame(music)) {
                if (testMode) {
                    moveToTop(history);
                } else {
                    if (music.isEnableRecord()) {
                        history.enable_record = 1;
                    }
                }
                history.setDownloadStatus(1);
                saveDownloadListOnly();
                return false;
            }
        }
        // A duplicate in the play queue is moved behind the current media in test mode, and its
        // status is still set to 1.
        for (Media queueItem : playQueue) {
            if (queueItem.isSame(music)) {
                if (testMode) {
                    removeMedia(queueItem);
                } else {
                    if (music.isEnableRecord()) {
                        queueItem.enable_record = 1;
                    }
                }
                queueItem.setDownloadStatus(1);
                saveQueues(true);
                return false;
            }
        }
        // New media gets status 1. In test mode it is stamped as a top order, inserted at index 0
        // and reported as type 6; otherwise it is appended and reported as type 5.
        music.setDownloadStatus(1);
        if (testMode) {
            music.isDownloadToTop = true;
            music.downloadToTopDate = System.currentTimeMillis();
            int downloadPos = 0;
            insertDownload(downloadPos, music);
            reportPlayEvent(music, 6);
        } else {
            insertDownload(-1, music);
            reportPlayEvent(music, 5);
        }
        // Set from the play queue only, so it is true while nothing is ready to play, even though
        // the media was added to the download queue.
        queueChanged = playQueue.isEmpty();
        saveQueues(true);
        return true;
    }


    @Override
    public Observable<LocalMovieResponse> requestLocalMovie(Media mediaData, boolean downloadToTop, boolean isLocalMusic) {
        Media mediaSource = mediaData;
        boolean insertTop = downloadToTop;
        boolean useLocalMusic = isLocalMusic;
        // There is no doOnError hook here, so a stream error reaches the subscriber without
        // changing the queues.
        return localMovieRepository.getLocalMovies(mediaData.getMediaId())
                .subscribeOn(Schedulers.io())
                .map(response -> handleLocalMovieResponse(mediaSource, useLocalMusic, insertTop, response));
    }

    @Override
    public List<Media> getRecentList() {
        // Returns the live download queue.
        return downloadQueue;
    }

    @Override
    public Observable<Media> fetchMedia(Media mediaData) {
        // Nothing runs until subscription; each subscription advances the play queue once.
        return Observable.create((ObservableOnSubscribe<Media>) sourceEmitter -> {
            resolveNextMedia(mediaData, sourceEmitter);
        }).flatMap(source -> toPlaybackSource(source));
    }

    @Override
    public Observable<UserMediaResponse> requestUserMedia(Media mediaData, boolean downloadToTop, boolean isLocalMusic) {
        Media source = mediaData;
        boolean insertTop = downloadToTop;
        boolean useLocal = isLocalMusic;
        // Built like requestSong, but with its own error hook and handleUserMediaResponse.
        return mediaRepository.fetchUserMedia(mediaData.getMediaId())
                .subscribeOn(Schedulers.io())
                .doOnError((Consumer<Throwable>) throwable -> markDownloadFailedWithError(source, insertTop, throwable))
                .map(response -> handleUserMediaResponse(source, useLocal, insertTop, response));
    }

    @Override
    public List<Media> getFavoriteList() {
        // Returns the live play queue.
        return playQueue;
    }

    @Override
    public Observable<BaseResponse> syncAll() {
        // The filter runs on the live download queue when subscribed, and each server response
        // then sets the pending cloud entries to status 3.
        return Observable.just(downloadQueue)
                .map(staleDownloads -> filterPendingDownloads(staleDownloads))
                .flatMap(downloadList -> fetchFromServer(downloadList))
                .map(response -> finishPendingDownloads(response));
    }

    @Override
    public Observable<BaseResponse> refreshAll() {
        // Cloud entries in status 3 or 2 are sent to the server, and each response resets them to
        // status 1.
        return Observable.just(downloadQueue)
                .map(staleDownloads -> filterCloudDownloaded(staleDownloads))
                .flatMap(downloadList -> fetchDownloadList(downloadList))
                .map(response -> resetFailedDownloads(response));
    }

    /**
     * Moves the last queued media behind the current one and returns its name.
     */
    @Override
    public String getCurrentId() {
        // Returns an empty string on an empty queue. Example: [A, B, C] becomes [A, C, B] and C's
        // name is returned; a single entry [A] stays unchanged and A's name is returned.
        if (playQueue.size() == 0) {
            return "";
        }
        Media currentIndex = playQueue.get(playQueue.size() - 1);
        removeMedia(currentIndex);
        return currentIndex.getMediaName();
    }

    @Override
    public void clearCache() {
        // Sends an empty failed list; the queues themselves are not changed.
        mediaListView.onFailedListChanged(new ArrayList<>());
    }


    @Override
    public boolean isPlaying() {
        // True once the two queues together hold at least pageSize entries.
        return playQueue.size() + downloadQueue.size() >= pageSize;
    }

    @Override
    public void pausePlayback() {
        // Resends the combined queues and the recent list to the failed and paused callbacks
        // without changing anything.
        CopyOnWriteArrayList<Media> ml = new CopyOnWriteArrayList<>();
        ml.addAll(playQueue);
        ml.addAll(downloadQueue);
        mediaListView.onFailedListChanged(ml);
        mediaListView.onPausedListChanged(recentMedia);
    }

    @Override
    public boolean isLoopEnabled() {
        // Returns the flag as last set by an add or by updateQueueState.
        return queueChanged;
    }

    @Override
    public boolean isShuffleEnabled() {
        // True when no media is ready to play.
        return playQueue.isEmpty();
    }

    /**
     * Retries every failed download.
     */
    @Override
    public void stopPlayback() {
        Logger2.info("retryDownloadAll");
        // Each status-2 entry is retried on the IO scheduler with its own top flag and true as the
        // other flag. Results and errors are ignored here, so the outcome shows only through
        // status updates.
        for (Media source : downloadQueue) {
            if (source == null) continue;
            if (source.getDownloadStatus() == 2) {
                uploadMediaOptions(source, source.isDownloadToTop, true)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Observer() {
                            @Override
                            public void onSubscribe(Disposable disposable) {
                                // Logs each retry, with the media name and thread, when the
                                // subscription starts.
                                Logger2.error("retryDownload %s\uff0c%s", source.getMediaName(), Thread.currentThread().getName());
                            }

                            @Override
                            public void onNext(Object response) {
                                ignoreResponse((BaseResponse) response);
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
        // With the MV setting on, the download queue is rebuilt from the store; otherwise the
        // stored orders are cleared, trimmed and reloaded.
        if (settings.isMvEnabled()) {
            runSyncPipeline();
        } else {
            toggleMode();
        }
    }


    @Override
    public void previousMedia() {
        // Empties all three lists and notifies every callback; the stored orders are left as they
        // are.
        playQueue.clear();
        downloadQueue.clear();
        recentMedia.clear();
        saveQueues(true);
        saveDownloadList(true);
    }

    @Override
    public void toggleMode() {
        // Each store call is subscribed separately, with no chaining between them.
        mediaRepository.clearOrdersAsync().subscribe(MediaDownloadManager::onSongsLoaded, Logger2::error);
        mediaRepository.trimOrdersAsync().subscribe(MediaDownloadManager::onUserMediaLoaded, Logger2::error);
        mediaRepository.reloadOrdersAsync().subscribe(MediaDownloadManager::onLocalMoviesLoaded, Logger2::error);
    }

    /**
     * Restarts the timer that retries failed downloads after 10 seconds.
     */
    @Override
    public void release() {
        // Disposing the pending timer first means repeated calls push the retry back: only the
        // last call's timer fires, 10 seconds after that call.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        timerDisposable = Observable.timer(10000L, TimeUnit.MILLISECONDS).subscribe((Consumer<Long>) this::onTimerTick, (Consumer<Throwable>) MediaDownloadManager::logError);
    }

    /**
     * Reloads the download queue from the stored orders and refreshes it after 10 seconds.
     */
    public void runSyncPipeline() {
        // On the IO scheduler, reloadDownloadList clears the queue and reads the stored orders,
        // and convertOrdersToSongs rebuilds the queue with status 3. After a 10-second delay,
        // refreshAll resets cloud entries via the server. Responses and errors are dropped.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(this::reloadDownloadList)
                .map(this::convertOrdersToSongs)
                .delay(10000L, TimeUnit.MILLISECONDS)
                .flatMap(this::refreshAfterLoad)
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Object response) {
                        ignoreResponse((BaseResponse) response);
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
