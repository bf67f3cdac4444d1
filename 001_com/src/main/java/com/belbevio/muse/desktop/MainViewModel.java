/*
 * A view model behind the main desktop screens that hands most screen calls to its collaborators
 * and returns their Observables, LiveData or plain answers. The constructor registers one listener
 * on the given MediaManager. That listener relays media, list, waiting, downloading and downloaded
 * events to the callbacks in mediaListeners, but sends failed and paused list changes to the
 * report uploads. It also keeps its own state: playList of followed media, room open and pending
 * flags, screen, skin and ordering flags, and LiveData for the footer tip, room ticket, ordered
 * list, pay text and logo. Background work runs on RxJava schedulers, and onCleared stops the
 * order listener and the marquee.
 */
package com.belbevio.muse.desktop;

import dagger.Lazy;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belbevio.muse.desktop.common.bean.Agent;
import com.belbevio.muse.desktop.common.bean.DoorLight;
import com.belbevio.muse.desktop.common.bean.DownloadingInfo;
import com.belbevio.muse.desktop.common.bean.Effector;
import com.belbevio.muse.desktop.common.bean.MobileQrcode;
import com.belbevio.muse.desktop.common.bean.OpData;
import com.belbevio.muse.desktop.common.bean.PlayCtrl;
import com.belbevio.muse.desktop.common.bean.SoundLightConf;
import com.belbevio.muse.desktop.common.bean.Store;
import com.belbevio.muse.desktop.common.bean.StoreMaterial;
import com.belbevio.muse.desktop.common.bean.TableBroadcastConfig;
import com.belbevio.muse.desktop.common.bean.VideoBroadcast;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.db.entity.License;
import com.belbevio.muse.desktop.db.entity.SkinPackage;
import com.belbevio.muse.desktop.feature.template.SkinManager;
import com.belbevio.muse.desktop.feature.template.bean.TemplateInfo;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.DbVcCheckResponse;
import com.belbevio.muse.desktop.network.http.response.LocalMovieResponse;
import com.belbevio.muse.desktop.network.http.response.RoomStateResponse;
import com.belbevio.muse.desktop.network.http.response.SongListResponse;
import com.belbevio.muse.desktop.network.http.response.SongResponse;
import com.belbevio.muse.desktop.network.http.response.UserMediaResponse;
import com.belbevio.muse.desktop.network.http.response.VideoBroadcastResponse;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;
import com.belbevio.muse.desktop.network.httpserver.ServerEventListener;
import com.belbevio.muse.desktop.network.httpserver.request.SongDownloadUpdateRequest;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MainViewModel extends ManagedViewModel {

    /**
     * Footer text for the screens, written only by applyAgentConfig through postValue, so the
     * agent config may be applied from any thread.
     */
    private final MutableLiveData<String> footerTip = new MutableLiveData<>();

    /**
     * Media this screen follows. addOrUpdateMedia inserts or replaces entries,
     * removeMediaFromPlayList drops them, and containsMediaId, findMediaById and isSongDeleted
     * look them up. A CopyOnWriteArrayList lets those loops walk a snapshot while another thread
     * changes the list.
     */
    private final List<Media> playList = new CopyOnWriteArrayList<>();

    /**
     * Plain flag set by setLoading and read by isLoading; no other method here changes it.
     */
    private boolean loadingFlag = false;

    /**
     * Screen callbacks that the constructor's MediaManager listener relays to. Entries are added
     * by addMediaListener and its wrappers, and removed only when removeMediaListener gets the
     * same instance. The anonymous callbacks added by setPlayerListener and getOrderedList are not
     * removed by this class.
     */
    private final List<MediaListCallback> mediaListeners = new ArrayList<>();

    /**
     * The media manager passed to the constructor; most order, download and list queries here go
     * to it.
     */
    private final MediaManager mediaStore;

    /**
     * The collaborator fields from here to playCtrlManager are package-private and not assigned in
     * this class. Methods dereference them without null checks, so they must be set before any
     * screen calls in.
     */
    SkinManager templateManager;

    UDiskPlayManager skinStateManager;

    SongRepository songManager;

    ReportService videoManager;

    SingerRepository userMediaManager;

    LocalMovieService playbackManager;

    PlaylistService mediaRepository;

    DeviceIdManager downloadManager;

    RoomController roomManager;

    RoomStateController lightConfigManager;

    HttpServerManager httpServer;

    PubPlayController orderManager;

    DesktopDataStore database;

    PubPlaySongPlaylist cacheManager;

    DefaultSongPlaylist cleanupManager;

    MarqueeController downloadingInfoManager;

    LicenseViewModel licenseManager;

    /**
     * For the Lazy holders, get() is called at each use, so dagger supplies the object only when a
     * method first needs it.
     */
    Lazy<ContentPreloader> apkHolder;

    ImaxCommandReporter broadcastManager;
    DbVersionService configManager;

    Lazy<LoginManager> roomListHolder;

    PlayerManager2 lightManager;

    LightCtrl timerManager;

    Lazy<StorageDeviceManager> queueHolder;

    SysConfigManager roomStateManager;

    AiPreferences soundLightManager;

    SongRecordManager ticketManager;

    MediaVideoController roomSettings;

    Lazy<AgeTestManager> broadcastHolder;

    LocalServerManager eventManager;

    VideoBroadcastManager adManager;


    Lazy<CavcaQrcodeManager> dbVcHolder;

    DeviceSessionManager playerManager;

    QrcodeViewModel qrcodeManager;

    DiscoPlayManager playCtrlManager;

    /**
     * Wall-clock time of the last check that passed. It starts at 0, so the first
     * isCheckIntervalPassed call returns true.
     */
    private long lastCheckTime;

    /**
     * Receives the marquee's download updates, relayed by registerDownloadingInfo.
     */
    public interface DownloadingInfoListener {
        void onDownloadingInfoUpdated(DownloadingInfo info);
    }

    /**
     * Single slot: each addBroadcastListener(DownloadingInfoListener) call replaces the previous
     * listener. While it is null, the marquee's updates are dropped.
     */
    private DownloadingInfoListener broadcastCallback;

    public MainViewModel(Application application, MediaManager mediaManager) {
        super(application);
        this.mediaStore = mediaManager;

        // This one listener stays on the media manager for the view model's life. It passes each
        // event to every entry of mediaListeners in order of registration.
        mediaManager.addListener(new MediaListCallback() {

            @Override
            public void onMediaChanged(Media media) {
                for (MediaListCallback callback : mediaListeners) {
                    callback.onMediaChanged(media);
                }
            }

            @Override
            public void onMediaListChanged(List<Media> medias) {
                for (MediaListCallback callback : mediaListeners) {
                    callback.onMediaListChanged(medias);
                }
            }

            @Override
            public void onWaitingListChanged(List<Media> medias) {
                for (MediaListCallback callback : mediaListeners) {
                    callback.onWaitingListChanged(medias);
                }
            }

            @Override
            public void onDownloadingListChanged(List<Media> medias) {
                for (MediaListCallback callback : mediaListeners) {
                    callback.onDownloadingListChanged(medias);
                }
            }

            @Override
            public void onDownloadedListChanged(List<Media> medias) {
                for (MediaListCallback callback : mediaListeners) {
                    callback.onDownloadedListChanged(medias);
                }
            }

            @Override
            public void onFailedListChanged(List<Media> medias) {
                // Failed-list changes are not relayed to mediaListeners; they are uploaded through
                // reportOrderedMedia instead.
                reportOrderedMedia(medias);
            }

            @Override
            public void onPausedListChanged(List<Media> medias) {
                // Paused-list changes likewise go only to reportSangMedia.
                reportSangMedia(medias);
            }
        });
    }

    public Observable<BaseResponse> fetchMediaInfo(final Media media) {
        // Single-argument downloadMedia; the three-argument overload is reached through
        // sendMediaRequest.
        return mediaStore.downloadMedia(media);
    }

    public LiveData<List<DiskInfo>> getUsbDevicesLiveData() {
        return queueHolder.get().getUsbDevicesLiveData();
    }

    public void reportSongPlayed(Media media) {
        // Nothing is reported before the licence is activated.
        if (!licenseManager.isLicenseActivated()) {
            return;
        }

        // Only songs and user MVs count; a null media or any other kind returns here.
        if (media == null || (!media.isSong() && !media.isUserMv())) {
            return;
        }

        // The order is sent on the io scheduler. The response and any error are dropped, and the
        // subscription is kept through addDisposable.
        addDisposable(songManager.addOrder(media, 7)
                .subscribeOn(Schedulers.io())
                .subscribe(MainViewModel::ignoreResponse, MainViewModel::ignoreError));
    }

    /**
     * Maps each delete response from deleteSongAsync. On success the default song playlist reloads
     * so it drops the removed file; the response passes through unchanged either way.
     */
    private BaseResponse onRemoveSongFileResponse(BaseResponse baseResponse) {
        Logger2.d("removeSongFile %s", Thread.currentThread().getName());

        if (baseResponse.isOK()) {
            cleanupManager.reload(false);
        }

        return baseResponse;
    }

    public void clearDownloadFlag() {
        // Reloads the default song playlist without a response check, as a successful delete does.
        cleanupManager.reload(false);
    }

    public void logButtonClick(String value) {
        // Records the click through savePreference under the key click_button.
        savePreference("click_button", value);
    }

    public void addMediaListener(MediaListCallback callback) {
        mediaListeners.add(callback);
    }

    public void removeMediaListener(MediaListCallback callback) {
        mediaListeners.remove(callback);
    }

    public LiveData<List<DiskInfo>> getMediaLiveData() {
        return queueHolder.get().getMountedDevicesLiveData();
    }

    public boolean hasDownloadPermission() {
        // Answers with the licence's isVipExpired result as it stands.
        return licenseManager.isVipExpired();
    }

    public void initPlayCtrl() {
        playCtrlManager.getDiscoMode();

        // The listener is set only when none is present, so repeated calls, including those from
        // showDisco, keep the first one. With it, a mode change restarts the current song and a
        // media update refreshes that media in the player.
        if (playCtrlManager.hasNoListener()) {
            playCtrlManager.setListener(new DiscoPlayManager.DiscoModeListener() {
                @Override
                public void onModeChanged() {
                    lightManager.restartSong();
                }

                @Override
                public void onMediaUpdated(Media media) {
                    lightManager.refreshSameMedia(media);
                }
            });
        }
    }

    private void updateMediaPair(Media first, Media second, Integer index) {
        // Hands the pair to the marquee controller; index is the value replaceMediaAsync emits.
        downloadingInfoManager.updateSongInfo(first, second);
    }

    private void fillTemplateEmitter(ObservableEmitter<? super List<TemplateInfo>> emitter) {
        // Emits the home tabs once and completes. It runs at subscription time, on the subscribing
        // thread.
        emitter.onNext(templateManager.getHomeTabs());
        emitter.onComplete();
    }

    public Observable<List<TemplateInfo>> getHomeTabs() {
        // Observable.create defers reading the tabs until subscribe, so each subscriber gets the
        // tabs as they are at that moment.
        return Observable.create(this::fillTemplateEmitter);
    }

    public void removeMediaAsync(Media media) {
        // Emits one value on a new thread, where resetCurrentMedia clears the marquee's
        // downloading media; errors are logged.
        addDisposable(Observable.just(Integer.valueOf(0))
                .subscribeOn(Schedulers.newThread())
                .subscribe(this::resetCurrentMedia, Logger2::e));
    }

    public void replaceMediaAsync(Media first, Media second) {
        // Same pattern on the computation scheduler, ending in updateMediaPair with the two media.
        addDisposable(Observable.just(Integer.valueOf(0))
                .subscribeOn(Schedulers.computation())
                .subscribe(index -> updateMediaPair(first, second, index), Logger2::e));
    }

    public void applySkin(SkinPackage skin, SkinManager.SkinSelectListener listener) {
        templateManager.selectSkinPackage(skin, listener);
    }

    public void addHttpCallback(ServerEventListener callback) {
        httpServer.addListener(callback);
    }

    public void updateSongDownload(SongDownloadUpdateRequest request) {
        // The media manager applies the download update first, then the disco play manager hears
        // of it.
        mediaStore.updateSongDownload(request);
        playCtrlManager.onDownloadUpdate(request);
    }

    public Observable<BaseResponse> submitRoomSetting(boolean enabled, List<String> items) {
        return roomStateManager.applyConfig(enabled, items);
    }

    public void setQrcodeContent(String url) {
        qrcodeManager.updateSignState(url);
    }

    public void setPreference(String key, String value) {
        // Passes key and value on to the media manager's renameMedia.
        mediaStore.renameMedia(key, value);
    }

    public void reportOrderedMedia(List<Media> medias) {
        // Two independent uploads of the same list, each on the io scheduler. Only the OK flag of
        // each response is logged, errors end with no action, and neither subscription is stored.
        videoManager.reportBoxOrders(medias)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        onResult(baseResponse);
                    }

                    private void onResult(BaseResponse baseResponse) {
                        Logger2.d("reportOrderedMediaToCloud %b", baseResponse.isOK());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        // This second upload starts right after the first is subscribed, so it runs whatever the
        // first one's outcome.
        videoManager.updateBoxOrders(medias).subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        onResult(baseResponse);
                    }

                    private void onResult(BaseResponse baseResponse) {
                        Logger2.d("reportOrderedMediaToMLS %b", baseResponse.isOK());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void setKaraokeEnabled(boolean enabled) {
        timerManager.setKaraokeEnabled(enabled);
    }

    public boolean tryOrderMedia(Media media, boolean autoStart) {
        // The licence decides whether the activation prompt is shown, and prepareMedia receives
        // that answer.
        boolean shouldShowActivationPrompt = licenseManager.shouldShowActivationPrompt();
        boolean prepared = mediaStore.prepareMedia(media, autoStart, shouldShowActivationPrompt);

        // When the media manager does not prepare the media, the licence checks it as a local song
        // with no follow-up callback.
        if (!prepared) {
            licenseManager.checkLocalSong(media, null);
        }

        return prepared;
    }

    private LocalMovieResponse onLocalMovieResult(Media media, LocalMovieResponse baseResponse) {
        // An OK response for media not in the cloud starts the local-song check. Its callback,
        // refreshAfterLocalMovie, cancels all downloads. The response is returned unchanged.
        if (baseResponse.isOK() && !media.isInCloud()) {
            licenseManager.checkLocalSong(media, this::refreshAfterLocalMovie);
        }

        return baseResponse;
    }

    public Observable<LocalMovieResponse> fetchLocalMovie(final Media media, boolean autoStart) {
        // Each response passes through onLocalMovieResult on whatever thread the upstream emits
        // on.
        return mediaStore.fetchLocalMovie(media, autoStart, licenseManager.shouldShowActivationPrompt())
                .map(response -> onLocalMovieResult(media, response));
    }

    public Observable<UserMediaResponse> fetchUserMedia(final Media media, boolean autoStart) {
        // Same shape as fetchLocalMovie, ending in onUserMediaResult.
        return mediaStore.fetchMedia(media, autoStart, licenseManager.shouldShowActivationPrompt())
                .map(response -> onUserMediaResult(media, response));
    }

    private UserMediaResponse onUserMediaResult(Media media, UserMediaResponse baseResponse) {
        // OK and not in the cloud runs the local-song check, with refreshAfterUserMedia as its
        // callback.
        if (baseResponse.isOK() && !media.isInCloud()) {
            licenseManager.checkLocalSong(media, this::refreshAfterUserMedia);
        }

        return baseResponse;
    }

    private SongResponse onSongResult(Media media, boolean autoStart, SongResponse baseResponse) {
        // The cloud test reads the song inside the response, not the media passed in. The callback
        // cancels all downloads only when the flag in the autoStart parameter is true.
        if (baseResponse.isOK() && !baseResponse.getSong().isInCloud()) {
            licenseManager.checkLocalSong(media, () -> refreshIfAllowed(autoStart));
        }

        return baseResponse;
    }

    public Observable<SongResponse> fetchSong(Media media, boolean autoStart, boolean allowRefresh) {
        // allowRefresh, not autoStart, is what reaches onSongResult; autoStart goes only to the
        // media manager. Example: fetchSong(m, true, false) prepares with autoStart true, but the
        // later callback does nothing.
        return mediaStore.fetchSong(media, autoStart, licenseManager.shouldShowActivationPrompt())
                .map(response -> onSongResult(media, allowRefresh, response));
    }

    /**
     * Error sink for the fire-and-forget call in reportSongPlayed.
     */
    private static void ignoreError(Throwable throwable) {
    }

    public Observable<BaseResponse> sendMediaRequest(Media media, boolean autoStart, boolean allowRefresh) {
        return mediaStore.downloadMedia(media, autoStart, allowRefresh);
    }

    private void refreshIfAllowed(boolean allowRefresh) {
        // False leaves the downloads as they are; true cancels all of them.
        if (allowRefresh) {
            mediaStore.cancelAll();
        }
    }

    private void refreshAfterUserMedia() {
        mediaStore.cancelAll();
    }

    private void refreshAfterLocalMovie() {
        mediaStore.cancelAll();
    }

    private ObservableSource createMediaObservable(List<DiskInfo> devices) {
        // Each emitted device list is turned into the storage manager's uploadDevices call; the
        // list itself is not passed on.
        return queueHolder.get().uploadDevices();
    }

    public void loadRoomList() {
        // Loads the devices with true, then uploads. Every callback is empty, so results and
        // errors are dropped and the subscription is not stored.
        queueHolder.get().loadDevices(true)
                .flatMap(this::createMediaObservable)
                .subscribe(new Observer<BaseResponse>() {
                    public void onSubscribe(Disposable disposable) {
                    }

                    public void onNext(BaseResponse apiError) {
                    }

                    public void onError(Throwable throwable) {
                    }

                    public void onComplete() {
                    }
                });
    }

    public void clearRoomStatus() {
        // Calls connect on the login manager, reaching whatever listeners are already registered
        // there.
        roomListHolder.get().connect();
    }

    public void setLoginListener(LoginManager.Listener listener) {
        roomListHolder.get().setListener(listener);
    }

    /** Signs in to the cloud; the listener hears how it goes. */
    public void connect(LoginManager.Listener listener) {
        // The listener is added before connect so it hears the outcome of this attempt.
        roomListHolder.get().addListener(listener);
        roomListHolder.get().connect();
    }

    public void setPlayCtrlIndex(int index) {
        playCtrlManager.setIndex(index);
    }

    public void initAppContext(Context app) {
        // Initialises the app-wide AppInitializer singleton with the given context.
        AppInitializer.INSTANCE.init(app);
    }

    /** A local media picked in the ordered list moves up to play next. */
    public void updateMediaInStore(Media media) {
        // Prepares the media with autoStart true and the activation prompt off.
        mediaStore.prepareMedia(media, true, false);
    }

    public void setDebugMode(boolean enabled) {
        // The score flag is set first, so isAdminMode already reflects it while the services start
        // or stop.
        FeatureFlags.ScoreFlags.scoreEnabled = enabled;

        if (enabled) {
            // Enabling also turns the default score on; disabling leaves that flag as it was.
            FeatureFlags.ScoreFlags.defaultScore = true;
            ScoreManager.getInstance().startDataService();
            ticketManager.start();
        } else {
            ScoreManager.getInstance().stop();
            ticketManager.stop();
        }
    }

    public void addBroadcastListener(DownloadingInfoListener listener) {
        broadcastCallback = listener;
    }

    public void setOrderListener(PubPlayController.PubPlayListener listener) {
        // Starts the order listener; onCleared stops it.
        orderManager.startListening(listener);
    }

    public void setVideoBroadcastListener(BroadcastListener listener) {
        adManager.setListener(listener);
    }

    public void setPlayerEventListener(UDiskPlayManager.UDiskPlayListener listener) {
        skinStateManager.setListener(listener);
    }

    public void setSceneFlag(boolean enabled) {
        roomSettings.setVideoVisible(enabled);
    }

    public void setSceneEnabled(boolean enabled) {
        roomSettings.setMusicEnabled(enabled);
    }

    public void setLightEnabled(boolean enabled) {
        lightConfigManager.setCloseRoomCtrl(enabled);
    }

    public void applyPlayCtrl(PlayCtrl openRoomLed, PlayCtrl closeRoomLed, DoorLight openRoomStage, SoundLightConf closeRoomStage) {
        soundLightManager.applyPlayCtrl(openRoomLed, closeRoomLed, openRoomStage, closeRoomStage);
    }

    public void clearDownloadQueue() {
        // Starts preloading through the lazily obtained content preloader; preload calls this too.
        apkHolder.get().startPreloading();
    }

    public void initApt() {
        Dispatcher.INSTANCE.dispatch();
    }

    public void setBroadcastEnabled(boolean enabled) {
        adManager.setBroadcastEnabled(enabled);
    }

    public void setVideoBroadcast(VideoBroadcast video) {
        adManager.onBroadcastStarted(video);
    }

    public void clearDownloadingInfo() {
        // Moves the marquee on to its next entry.
        downloadingInfoManager.advanceMarquee();
    }

    public void setAgeStartListener(AgeTestManager.AgeTestStartListener listener) {
        broadcastHolder.get().setStartListener(listener);
    }

    public void sendRoomCommand(String command) {
        queueHolder.get().setSelectedPath(command);
    }

    public void setMediaFlag(boolean enabled) {
        mediaStore.setEnabled(enabled);
    }

    public void applyAgentConfig(Agent agent) {
        // The marquee text goes to the marquee controller, and the footer tip goes to footerTip.
        // The agent must not be null.
        downloadingInfoManager.setCustomMarquee(agent.marquee);
        footerTip.postValue(agent.footer_tip);
    }

    public Observable<Media> fetchMediaResult(Media media) {
        return mediaStore.refreshMedia(media);
    }

    public Observable<Boolean> checkFileExists(String value) {
        // Asks the pub-play playlist whether the value is a custom pub-play entry.
        return cacheManager.isCustomPubPlay(value);
    }

    public boolean containsMediaId(String value) {
        // TextUtils.equals accepts null, so a null value matches a media whose id is null. The
        // loop walks a snapshot of the list.
        for (Media media : playList) {
            if (TextUtils.equals(value, media.getMediaId())) return true;
        }
        return false;
    }

    public Media findMediaById(String mediaId) {
        for (Media media : playList) {
            // The first entry with the id wins; null when none has it.
            if (TextUtils.equals(media.getMediaId(), mediaId)) return media;
        }
        return null;
    }

    private void resetCurrentMedia(Integer ignored) {
        // The cast selects the Media overload of setDownloadingMedia for the null argument.
        downloadingInfoManager.setDownloadingMedia((Media) null);
    }

    public void setLoading(boolean isLoading) {
        this.loadingFlag = isLoading;
    }

    public void removeHttpCallback(ServerEventListener callback) {
        httpServer.removeListener(callback);
    }

    public void removeMediaById(String mediaId) {
        mediaStore.removeMedia(mediaId);
    }

    public void removeMediaByIdAlias(String mediaId) {
        removeMediaById(mediaId);
    }

    public void removeMediaByObject(Media media) {
        // Removes by the media's id as removeMediaById does; the media must not be null.
        removeMediaById(media.getMediaId());
    }

    public void removeMediaFromPlayList(String mediaId) {
        // An empty list returns at once. Otherwise the loop searches from the end for an entry
        // with the id, removes that object and stops, so at most one entry goes per call.
        if (playList.isEmpty()) return;
        for (int i = playList.size() - 1; i >= 0; i--) {
            Media current = playList.get(i);
            if (TextUtils.equals(current.getMediaId(), mediaId)) {
                playList.remove(current);
                return;
            }
        }
    }

    public void addOrUpdateMedia(Media media) {
        // Entries are matched with isSame, not by id. The first match is replaced in place,
        // keeping its position, and with no match the media is appended. Example: with [a, b] and
        // b2 isSame b, the list becomes [a, b2].
        for (int i = 0; i < playList.size(); i++) {
            if (playList.get(i).isSame(media)) {
                playList.set(i, media);
                return;
            }
        }
        playList.add(media);
    }

    public Observable<List<SkinPackage>> getSkinPackages() {
        return templateManager.fetchSkinPackages();
    }

    private static void ignoreResponse(BaseResponse baseResponse) {
    }

    public List<DiskInfo> getUsbDevices() {
        return queueHolder.get().getUsbDevices();
    }

    public List<Media> getDownloadedMedia() {
        return mediaStore.getDownloadedMedia();
    }

    public List<Media> getMediaList() {
        return mediaStore.getMediaList();
    }

    public List<Media> getMediaSnapshot() {
        return mediaStore.getMediaSnapshot();
    }

    public List<Media> getDownloadingMedia() {
        return mediaStore.getDownloadingMedia();
    }

    public void loadSkin() {
        // Clears the user skin in the template manager.
        templateManager.clearUserSkin();
    }

    public void startZeroconf() {
        eventManager.start();
    }

    public void stopZeroconf() {
        eventManager.stop();
    }

    public Observable<RoomStateResponse> queryRoomState() {
        // The query runs on io and delivers on the main thread, which syncRoomState needs for its
        // setValue.
        return roomManager.getRoomState().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SongListResponse> querySongs(String value, String sort, String order, boolean retry) {
        // Sends the keyword, sort and order to the AI search, with fixed arguments 1 and 10 and
        // the retry flag.
        return songManager.aiSearch(value, sort, order, 1, 10, retry);
    }

    public void refreshSongs() {
        songManager.refreshSongs();
    }

    public LiveData<String> getPortraitStatusLiveData() {
        return qrcodeManager.getQrcodeUrl();
    }

    public String getQrcodeUrl() {
        return qrcodeManager.getSignUrl();
    }

    public LiveData<SongMarqueeText> getDownloadingInfoLiveData() {
        return downloadingInfoManager.getSongMarqueeText();
    }

    public LiveData<String> getDownloadingStatusLiveData() {
        return downloadingInfoManager.getDisplayText();
    }

    public LiveData<String> getFooterTipLiveData() {
        return footerTip;
    }

    public LiveData<String> getQrcodeStatusLiveData() {
        return qrcodeManager.getPayQrcode();
    }

    public PlayCtrl getPlayCtrl() {
        return soundLightManager.getCurrentPlayCtrl();
    }

    public String getPlayCtrlName() {
        return soundLightManager.getPlayCtrlName();
    }

    public Observable<DbVcCheckResponse> checkDbVc() {
        return configManager.getDbVcCheck();
    }

    public Observable<BaseResponse> checkSysConfig() {
        return roomStateManager.checkConfig();
    }

    public void startConfigSync() {
        roomStateManager.startSync();
    }

    public void stopConfigSync() {
        roomStateManager.stopSync();
    }

    public boolean isExpired() {
        // Answers from the licence's download quota: true once it is empty.
        return licenseManager.isDownloadQuotaEmpty();
    }

    public boolean isLicenseReady() {
        return licenseManager.isLicenseReady();
    }

    public void startOrder() {
        // Stops the CavcaQrcodeManager; signCavca starts it and stopOrder pauses it.
        dbVcHolder.get().stop();
    }

    public void registerAgeTestCallback() {
        // Binds the shared ageTestScheduler, the same object startAgeTestCheck gives the local
        // server as its listener. Both start overloads are passed straight on to the age-test
        // manager.
        ageTestScheduler.setCallback(new AgeTestScheduler.Callback() {
            @Override
            public void startTest() {
                broadcastHolder.get().startTest();
            }

            @Override
            public void startTest(String value) {
                broadcastHolder.get().startTest(value);
            }
        });
    }

    public void startAgeTest() {
        broadcastHolder.get().startTest();
    }

    public void stopAgeTest() {
        broadcastHolder.get().stopTest();
    }

    public void refreshBroadcast() {
        // Tells the command reporter the room closed; onRoomClosed calls this.
        broadcastManager.onCloseRoom();
    }

    public void refreshVideoBroadcast() {
        // Tells the command reporter the room opened; setRoomReady calls this.
        broadcastManager.onOpenRoom();
    }

    public boolean isDownloading() {
        return mediaStore.isDownloading();
    }

    public boolean isCurrentMediaLocal() {
        return mediaStore.hasDownloads();
    }

    public void restartSong() {
        lightManager.restartSong();
    }

    public Observable<BaseResponse> syncDownloads() {
        return mediaStore.syncDownloads();
    }

    public Observable<BaseResponse> fetchRoomNotice() {
        return mediaStore.fetchRoomNotice();
    }

    public String getRoomNotice() {
        // Returns the media manager's current task id.
        return mediaStore.getCurrentTaskId();
    }

    public void clearRoomNotice() {
        mediaStore.startAll();
    }

    public void disableDownloadMode() {
        mediaStore.cancelAll();
    }

    public void savePreference(String key, String value) {
        // Every preference and click record goes to the OpReporter singleton; this class keeps
        // nothing of them.
        OpReporter.getInstance().record(key, value);
    }

    public boolean isPlayerReady() {
        // Answers whether the media manager holds failed downloads.
        return mediaStore.hasFailed();
    }

    public void startPlayerTask() {
        mediaStore.retryFailed();
    }

    public void stopPlayerTask() {
        mediaStore.reload();
    }

    public void pausePlayerTask() {
        mediaStore.clearCompleted();
    }

    public boolean isSupportPortrait() {
        // The store is null-checked before it is asked; no store gives false.
        return database.getStore() != null && database.getStore().isSupportPortrait();
    }

    public Observable<BaseResponse> deleteSong(Song song) {
        // Delegates to toggleFav on the song repository; toggleFavorite calls this.
        return songManager.toggleFav(song);
    }

    public Observable<BaseResponse> deleteSongAsync(Song song) {
        // Deletes through the repository and runs onRemoveSongFileResponse on each response.
        return songManager.deleteSong(song).map(this::onRemoveSongFileResponse);
    }

    public boolean isAppActivated() {
        // Needs both the AI light feature flag and an initialised AiLightManager singleton.
        return FeatureFlags.isAiLightSupported() && AiLightManager.getInstance().isInitialized();
    }

    public LiveData<License> getLicenseLiveData() {
        return licenseManager.getLicenseLive();
    }

    public boolean isRoomClosed() {
        // getStoreConfig must not return null here.
        return lightConfigManager.getStoreConfig().isRoomCloseCtrl();
    }

    public void clearOrders() {
        orderManager.reload();
    }

    public TableBroadcastConfig getTableBroadcastConfig() {
        return database.getTableBroadcastConfig();
    }

    public void registerDownloadingInfo() {
        // Starts the marquee with a callback that relays each download update to the single
        // broadcastCallback slot, skipping it when empty. The callback's isPlaying answer comes
        // from isDownloadStopped, the media manager's busy state.
        downloadingInfoManager.start(new MarqueeController.MarqueeCallback() {
            @Override
            public void onDownloadUpdate(DownloadingInfo info) {
                if (broadcastCallback != null) {
                    broadcastCallback.onDownloadingInfoUpdated(info);
                }
            }

            @Override
            public boolean isPlaying() {
                return isDownloadStopped();
            }
        });
    }

    public int getBroadcastStatus() {
        return lightConfigManager.getStoreLevel();
    }

    public void stopOrder() {
        dbVcHolder.get().pause();
    }

    public String getDeviceId() {
        return downloadManager.getDeviceId();
    }

    public LiveData<MobileQrcode> getMobileQrcodeLiveData() {
        return qrcodeManager.getQrcode();
    }

    public boolean isDownloadStopped() {
        // The media manager's busy state; isPlayerBusy and the marquee's isPlaying callback read
        // the same value.
        return mediaStore.isBusy();
    }

    public OpData getSongOpData(Song song) {
        return licenseManager.buildOpData(song);
    }

    public int getCtrlConfigSize() {
        PlayCtrl playCtrl = database.getLightCtrl();
        // A null or empty light control counts as 0 scenes, otherwise the config's size.
        // getAtmosphereScene and getLightMode both return this.
        return playCtrl == null || playCtrl.isEmpty() ? 0 : playCtrl.getConfig().size();
    }

    public int getCtrlSize() {
        return database.getCtrlLimit();
    }

    public PlayCtrl getCurrentPlayCtrl() {
        return timerManager.getPlayCtrl();
    }

    public void resetLight() {
        timerManager.resetLight();
    }

    public boolean isLightOn() {
        return timerManager.isLightOn();
    }

    public String getOpenRoomLightId() {
        return timerManager.getOpenRoomLightId();
    }

    public String getCloseRoomLightId() {
        return timerManager.getCloseRoomLightId();
    }

    public String getDefaultLightId() {
        return timerManager.getLightId(true);
    }

    public boolean isAdminMode() {
        return FeatureFlags.ScoreFlags.scoreEnabled;
    }

    public void startRoomSettings() {
        roomSettings.hideVideo();
    }

    public boolean isCloudEnabled() {
        return database.isEnabled();
    }

    public String getTimerLabel() {
        return timerManager.getPauseLightId();
    }

    public boolean isRoomLocked() {
        return lightConfigManager.isStoreSync();
    }

    public boolean isStoreOnline() {
        return lightConfigManager.isStoreOnline();
    }

    public boolean isVideoBroadcastEnabled() {
        return adManager.isBroadcasting();
    }

    public Observable<VideoBroadcastResponse> getVideoBroadcasts() {
        return adManager.fetchBroadcast();
    }

    public String getAdText() {
        return adManager.getBroadcastId();
    }

    public int getPlayCtrlCount() {
        return database.getPlayCtrlCount();
    }

    public LiveData<String> getPlayCtrlLiveData() {
        return soundLightManager.getPlayCtrlLiveData();
    }

    public boolean isLoading() {
        return loadingFlag;
    }

    // Returns true at most once every 30 minutes
    public boolean isCheckIntervalPassed() {
        // Strictly greater: exactly 1800000 ms since the last pass still gives false. Example:
        // after a pass at time T, a call at T plus 29 minutes returns false and leaves
        // lastCheckTime alone. One at T plus 31 minutes returns true and resets lastCheckTime to
        // now.
        boolean passed = System.currentTimeMillis() - lastCheckTime > 1800000L;
        if (passed) {
            lastCheckTime = System.currentTimeMillis();
        }
        return passed;
    }

    public boolean isAnyModeEnabled() {
        // True when disco mode is on or the device session manager is busy.
        return isPlayCtrlEnabled() || isAgentEnabled();
    }

    public boolean isPlayCtrlEnabled() {
        return playCtrlManager.isDiscoMode();
    }

    public boolean isPlayCtrlOn() {
        return soundLightManager.isPlayCtrlOn();
    }

    public boolean isAgentEnabled() {
        // Agent mode follows whether the device session manager is busy.
        return playerManager.isBusy();
    }

    /**
     * Registers the screen's listener for the phone remote's commands (the push connection).
     */
    public void addDoorListener(MuseSocketClient.MuseListener listener) {
        // Listeners stay in the session manager until removeDoorListener is given the same
        // instance.
        playerManager.addListener(listener);
    }

    public void removeDoorListener(MuseSocketClient.MuseListener listener) {
        playerManager.removeListener(listener);
    }

    public boolean isRoomSettingEnabled() {
        return lightConfigManager.isLocalStoreOn();
    }

    @Override
    protected void onCleared() {
        // Base cleanup runs first, then the order listener and the marquee stop. setOrderListener
        // and registerDownloadingInfo started them.
        super.onCleared();
        orderManager.stopListening();
        downloadingInfoManager.stop();
    }

    public void checkLicense(boolean fullSync) {
        // The licence refresh runs on io. Errors are logged and the subscription is kept through
        // addDisposable.
        addDisposable(licenseManager.refreshLicense(fullSync)
                .subscribeOn(Schedulers.io())
                .subscribe(status -> onOttActiveSuccess(fullSync, status), Logger2::e));
    }

    private void onOttActiveSuccess(boolean fullSync, License status) {
        Logger2.d("onOttActiveSuccess getLicense: license_to: %d remain: %d", status.license_to, status.remain_download_count);
        // Downloads resume only on a full sync of a licence that is not expired and still has
        // downloads left. Example: fullSync true with remain_download_count 0 does nothing.
        // refreshOnNetwork passes false, so that path never resumes downloads.
        if (fullSync && !status.isExpired() && status.remain_download_count > 0) {
            mediaStore.resumeDownloads();
        }
    }

    public boolean canPlayMedia() {
        // All three must hold: the licence is activated, isVipExpired is true, and store sync is
        // enabled.
        return licenseManager.isLicenseActivated() && licenseManager.isVipExpired() && lightConfigManager.isStoreSyncEnabled();
    }

    public void resetRoomSettings() {
        roomSettings.refreshVideo();
    }

    public void reportSangMedia(List<Media> medias) {
        // Uploads the paused list with the same fire-and-forget pattern as reportOrderedMedia,
        // logging only the OK flag.
        videoManager.reportBoxOrdersSecondary(medias)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        onResult(baseResponse);
                    }

                    private void onResult(BaseResponse baseResponse) {
                        Logger2.d("reportSangMediaToCloud %b", baseResponse.isOK());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void handleDownloadMedia(Media media) {
        // On a low-end device the pub-play list reloads if it holds the media. Otherwise the
        // default song playlist does so, but only with experimental mode on. With neither flag set
        // nothing happens.
        if (FeatureFlags.isLowEndDevice()) {
            cacheManager.reloadIfContains(media);
        } else if (FeatureFlags.isExperimentalModeOn()) {
            cleanupManager.reloadIfContains(media);
        }
    }

    public void downloadSong(Song song) {
        // The delete runs on io, including the playlist reload in onRemoveSongFileResponse, and
        // the result is handled on the main thread.
        deleteSongAsync(song).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    public void onSubscribe(Disposable disposable) {
                    }

                    public void onNext(BaseResponse baseResponse) {
                        onDeleteResponse(baseResponse);
                    }

                    public void onError(Throwable throwable) {
                    }

                    private void onDeleteResponse(BaseResponse result) {
                        // Only on success are the song's path, filename and download URL emptied.
                        // An index entry with -1 is then posted on the default EventBus for other
                        // screens.
                        if (result.isOK()) {
                            song.setPath("");
                            song.setFilename("");
                            song.setDownloadUrl("");
                            EventBus.getDefault().post(new SongIndexEntry(-1, song));
                        }
                    }

                    public void onComplete() {
                    }
                });
    }

    public int getVideoScale() {
        return database.getVideoScale();
    }

    public void setVideoScale(int scale) {
        // The scale is stored first, then applied to the player's full-screen scale.
        database.setVideoScale(scale);
        lightManager.setFullScreenScale(scale);
    }

    // ---- Members the screens call (order list, room, lights, licence, age test) ----

    AgeTestScheduler ageTestScheduler = new AgeTestScheduler();

    /**
     * The room's ticket number, set on the main thread by syncRoomState.
     */
    private final MutableLiveData<String> roomLiveData = new MutableLiveData<>();
    /**
     * Backs getOrderedList: it is filled once, then kept current by a media-list relay.
     */
    private final MutableLiveData<List<Media>> orderedList = new MutableLiveData<>();
    /**
     * Refreshed from the qrcode manager's pay sign URL on each getPaySingText call.
     */
    private final MutableLiveData<String> paySingText = new MutableLiveData<>();
    /**
     * Set on the first getOrderedList call so the relay listener is added only once.
     */
    private boolean orderedListBound;
    /**
     * setRoomState records the open state and clears roomStatePending; setRoomClosed sets only the
     * pending flag.
     */
    private boolean roomOpen;
    private boolean roomStatePending;
    private boolean aiLightEnabled;
    private boolean closeScreen;
    private boolean skinLocked;
    /**
     * Starts true; setOrderEnabled(false) blocks orders in isAdminBlocked whatever the limit.
     */
    private boolean orderEnabled = true;
    /**
     * Set to the current logo path on each observeLogo call.
     */
    private final MutableLiveData<String> logo = new MutableLiveData<>();
    private int toneKey;

    /** Hands on a media to play (null lets the player move on to the next one). */
    public interface PlayerListener {
        void onPlayMedia(Media media);
    }

    /** Whether the media is still in the list of downloads this screen follows. */
    public boolean isDownloading(String mediaId) {
        // Looks the id up in playList.
        return containsMediaId(mediaId);
    }

    /** A download that failed, finished or is deleted leaves the list this screen follows. */
    public void setMediaFlag(String mediaId) {
        removeMediaFromPlayList(mediaId);
    }

    /** The sound control whose effects the tone dialog offers. */
    public PlayCtrl getSoundCtrl() {
        return database.getSoundCtrl();
    }

    public Observable<BaseResponse> downloadMedia(Media media, boolean isTop, boolean isPriority) {
        // isTop and isPriority reach sendMediaRequest as autoStart and allowRefresh.
        return sendMediaRequest(media, isTop, isPriority);
    }

    public void setPlayListener(MediaListCallback callback) {
        addMediaListener(callback);
    }

    /** The head of the play list is handed on each time the current media changes. */
    public void setPlayerListener(PlayerListener listener) {
        // Each call adds a new relay that this class does not remove, so two calls deliver every
        // media change twice.
        addMediaListener(new EmptyMediaListCallback() {
            @Override
            public void onMediaChanged(Media media) {
                listener.onPlayMedia(media);
            }
        });
    }

    public LiveData<List<Media>> getOrderedList() {
        // The relay is registered once; later calls return the same LiveData.
        if (!orderedListBound) {
            orderedListBound = true;
            // setValue gives observers the current list at once and must run on the main thread.
            // Later updates arrive through postValue from whatever thread the media manager
            // reports on.
            orderedList.setValue(getMediaList());
            addMediaListener(new EmptyMediaListCallback() {
                @Override
                public void onMediaListChanged(List<Media> medias) {
                    orderedList.postValue(medias);
                }
            });
        }
        return orderedList;
    }

    public List<Media> getToPlayList() {
        return getMediaList();
    }

    /** The cloud media still downloading (the queue the listener hands on as the downloading list). */
    public List<Media> getDownloadList() {
        return getMediaSnapshot();
    }

    /** The media already sung (the list the listener hands on as the waiting list). */
    public List<Media> getSangList() {
        return getDownloadingMedia();
    }

    public Observable<BaseResponse> pauseAllDownloads() {
        return mediaStore.pauseAll();
    }

    public void refreshMediaState(Media media) {
        // Reloads the media manager, as reload and stopPlayerTask do.
        mediaStore.reload();
    }

    /** The download list is handed to the screens again, as the other refreshes do. */
    public void refreshDownloadList() {
        mediaStore.cancelAll();
    }

    public void reload() {
        mediaStore.reload();
    }

    public void resumePlayback() {
        lightManager.resumePlaying();
    }

    public boolean isPlayerBusy() {
        return mediaStore.isBusy();
    }

    public boolean isSongValid() {
        return lightManager.getCurrentMedia() != null;
    }

    public boolean isPlaybackEnded() {
        return !lightManager.isVideoPlaying();
    }

    /** The list is held while an exclusive mode (disco or U-disk play) owns the player. */
    public boolean isPlayListLocked() {
        return isExclusiveMode();
    }

    /** The marquee shows the current and the next media. */
    public void setPlayList(Media current, Media next) {
        downloadingInfoManager.updateSongInfo(current, next);
    }

    public void setCurrentMedia(Media media) {
        setPlayList(media, null);
    }

    public void setDownloadMedia(Media media) {
        downloadingInfoManager.setDownloadingMedia(media);
    }

    public String getLastSongName() {
        List<Media> medias = getMediaList();
        // A null or empty list gives null; otherwise the name of the last entry.
        return medias == null || medias.isEmpty() ? null : medias.get(medias.size() - 1).getMediaName();
    }

    public Observable<Boolean> isSongDeleted(String mediaId) {
        // fromCallable runs at subscription, so the answer reflects playList at that moment: true
        // when no entry has the id.
        return Observable.fromCallable(() -> findMediaById(mediaId) == null);
    }

    public Observable<BaseResponse> toggleFavorite(Song song) {
        return deleteSong(song);
    }

    public Observable<SongListResponse> searchSongs(String id, String singer, String song, boolean retry) {
        // A non-empty song title is the search keyword, otherwise the id is. The singer goes in
        // the sort slot, and the order is empty.
        return querySongs(TextUtils.isEmpty(song) ? id : song, singer, "", retry);
    }

    /** Has the song server search the given disks (all of them on a full scan) for songs. */
    public Observable<BaseResponse> scanLocalFiles(boolean fullScan, List<String> devices) {
        return configManager.updateDbList(fullScan, devices);
    }

    public void refreshDiskList() {
        // Runs loadRoomList, which loads and then uploads the devices.
        loadRoomList();
    }

    public void reportDisk(String path) {
        queueHolder.get().setMainDiskPath(path);
    }

    public boolean getUDiskMedias() {
        List<DiskInfo> devices = getUsbDevices();
        // True when at least one USB device is listed; null counts as none.
        return devices != null && !devices.isEmpty();
    }

    public Observable<BaseResponse> upgradeDb() {
        return configManager.clearDbCache();
    }

    public void preload() {
        clearDownloadQueue();
    }

    public void refreshOnNetwork() {
        // A licence check that is not a full sync, so downloads are not resumed.
        checkLicense(false);
    }

    public void openPlayList() {
        playCtrlManager.loadAllPlaylists();
    }

    public void setDeviceFlag(String flag) {
        savePreference("device_flag", flag);
    }

    public void removeBroadcastListener(ServerEventListener listener) {
        removeHttpCallback(listener);
    }

    public void addBroadcastListener(ServerEventListener listener) {
        addHttpCallback(listener);
    }

    // ---- Room ----

    public LiveData<String> getRoomLiveData() {
        return roomLiveData;
    }

    public void loadRoomState() {
        syncRoomState();
    }

    /** Asks the song server for the room state and publishes its ticket number. */
    public void syncRoomState() {
        // Only OK responses change state. The open flag goes through setRoomState, which clears
        // the pending flag, and the ticket number is published. Failures keep the old values, and
        // errors are logged.
        addDisposable(queryRoomState().subscribe(response -> {
            if (response.isOK()) {
                setRoomState(response.isInOpenState());
                roomLiveData.setValue(response.getTicketNo());
            }
        }, Logger2::e));
    }

    public void initRoom() {
        syncRoomState();
    }

    public boolean isRoomOpen() {
        return roomOpen;
    }

    public boolean isRoomOpened() {
        return roomOpen;
    }

    public boolean isRoomStatePending() {
        return roomStatePending;
    }

    public void setRoomState(boolean open) {
        roomOpen = open;
        roomStatePending = false;
    }

    public void setRoomClosed(boolean closed) {
        // Only the pending flag changes; roomOpen keeps its value until setRoomState runs.
        roomStatePending = closed;
    }

    public void setRoomReady() {
        refreshVideoBroadcast();
    }

    public void onRoomClosed() {
        refreshBroadcast();
    }

    public void initRoomSetting() {
        // Switches the player's lights to the open-room setting.
        lightManager.switchOpenRoomLight();
    }

    public void clearRoomSetting() {
        // Switches the player's lights to the close-room setting.
        lightManager.switchCloseRoomLight();
    }

    public void resetRoom() {
        mediaStore.resetDownloads();
    }

    public void setRoomCtrl(boolean enabled) {
        setLightEnabled(enabled);
    }

    /** The marquee runs while the main screen lives (onCleared stops it). */
    public void startRoomFlow(Context context) {
        registerDownloadingInfo();
    }

    public void startRoomService() {
        startConfigSync();
    }

    public void startRoomTimer() {
        // Same call as startRoomService.
        startConfigSync();
    }

    public void stopRoomTimer() {
        stopConfigSync();
    }

    public void stopCall() {
        roomManager.stopCall();
    }

    public void setActive(boolean active) {
        setRoomState(active);
    }

    /** An order refused by the room or the play limit is recorded. */
    public void flagAndExit() {
        savePreference("order_refused", "room");
    }

    /** The ordered list's limit: once as many songs are ordered, further orders are refused. */
    public boolean isAdminBlocked() {
        int limit = database.getCtrlLimit();
        // && binds tighter than ||, so ordering is blocked when it is switched off, or when a
        // positive limit is reached. Example: limit 5 with 5 media blocks, with 4 it does not, and
        // limit 0 sets no limit.
        return !orderEnabled || limit > 0 && getMediaList().size() >= limit;
    }

    /** Ordering is switched off once an expired licence's room is to be cleared. */
    public void setOrderEnabled(boolean enabled) {
        orderEnabled = enabled;
    }

    public boolean isOrderEnabled() {
        // The inverse of isAdminBlocked, so it also reflects the ordered-list limit, not only
        // orderEnabled.
        return !isAdminBlocked();
    }

    public boolean isTableMode() {
        return FeatureFlags.songConfig.song.tableBroadcast;
    }

    public boolean isLanMode() {
        // Needs the LAN feature flag, a stored store and that store's useLan answer.
        return FeatureFlags.songConfig.supportLan && database.getStore() != null && database.getStore().useLan();
    }

    public boolean isNasMode() {
        // The same three checks with the NAS flag and useNas.
        return FeatureFlags.songConfig.supportNas && database.getStore() != null && database.getStore().useNas();
    }

    // ---- Modes, lights, broadcasts ----

    public boolean isDiscoMode() {
        return isPlayCtrlEnabled();
    }

    public boolean isUDiskMode() {
        // U-disk mode is whether the U-disk play manager is playing.
        return skinStateManager.isPlaying();
    }

    public boolean isExclusiveMode() {
        // Disco or U-disk play; isPlayListLocked answers with this.
        return isDiscoMode() || isUDiskMode();
    }

    public void showDisco() {
        // Sets up disco play control; its listener is added only once.
        initPlayCtrl();
    }

    public void setDisplayMode(int mode) {
        playCtrlManager.setDiscoMode(mode);
    }

    public boolean isAutoLight() {
        return timerManager.isAiAutoLight();
    }

    public boolean isAutoLightEnabled() {
        return timerManager.isAiAutoLight();
    }

    public void toggleAutoLight() {
        timerManager.toggleAiAutoLight();
    }

    public boolean isAiLightEnabled() {
        return aiLightEnabled;
    }

    public void setAiLightEnabled(boolean enabled) {
        aiLightEnabled = enabled;
    }

    public boolean isCloseScreen() {
        return closeScreen;
    }

    /** A closed screen hides the video layer. */
    public void setCloseScreen(boolean close) {
        closeScreen = close;
        // The video is visible exactly when the screen is not closed.
        roomSettings.setVideoVisible(!close);
    }

    public void switchScreen() {
        // Flips closeScreen and the video layer together.
        setCloseScreen(!closeScreen);
    }

    /** The number of light scenes; 0 hides the atmosphere button. */
    public int getAtmosphereScene() {
        return getCtrlConfigSize();
    }

    public int getSoundProgress() {
        return database.getPaySingDefaultVolume();
    }

    /** The key the tone dialog opens with: 0, the song's own key (the dialog then shows the player's tone level). */
    public int getToneKey() {
        return toneKey;
    }

    public Effector getRoomMediaList() {
        return database.getEffector();
    }

    public String getPlayingBroadcastId() {
        return adManager.getBroadcastId();
    }

    public void playBroadcast(VideoBroadcast broadcast) {
        adManager.onBroadcastStarted(broadcast);
    }

    public void stopBroadcast(boolean fromServer) {
        adManager.stopBroadcast(fromServer);
    }

    public LiveData<SongMarqueeText> getMarqueeLiveData() {
        return downloadingInfoManager.getSongMarqueeText();
    }

    public void getDownloadingInfo(DownloadingInfoListener listener) {
        // Stores the listener, then starts the marquee; each call starts it again.
        addBroadcastListener(listener);
        registerDownloadingInfo();
    }

    public String getSongTitleConfig() {
        return roomStateManager.getStoreName();
    }

    public boolean getPlayerConfig() {
        return database.isPlayWhileDownload();
    }

    public int getAiMode() {
        return database.getAiType();
    }

    public String getSampleRateKey() {
        return getDeviceId();
    }

    // ---- Score ----

    public int getScoreMode() {
        return database.getScoreMode();
    }

    public void setScoreEnabled(boolean enabled) {
        // Same path as setDebugMode: it starts or stops scoring and its services.
        setDebugMode(enabled);
    }

    public boolean isScoreLocked() {
        // Locked when the score flags report scoring unavailable.
        return !FeatureFlags.ScoreFlags.isScoreAvailable();
    }

    // ---- Licence ----

    public LiveData<String> getActivationQrcode() {
        return qrcodeManager.getQrcodeUrl();
    }

    public LiveData<String> getPaySingQrcode() {
        return qrcodeManager.getPayQrcode();
    }

    public LiveData<String> getPaySingText() {
        // setValue runs on each call, so callers must be on the main thread; every caller gets the
        // same LiveData.
        paySingText.setValue(qrcodeManager.getPaySignUrl());
        return paySingText;
    }

    public void signCavca() {
        // Starts the CavcaQrcodeManager; startOrder stops it and stopOrder pauses it.
        dbVcHolder.get().start();
    }

    public boolean isTimeToClear() {
        // True when the licence's time_to_clear_room is 0; getLicense must not return null.
        return licenseManager.getLicense().time_to_clear_room == 0L;
    }

    public boolean isPlaybackAllowed() {
        return licenseManager.isLicenseActivated();
    }

    public LiveData<Boolean> observeNewLayout() {
        // Each call builds a new mapped LiveData that follows the licence and emits its activated
        // flag.
        return androidx.lifecycle.Transformations.map(getLicenseLiveData(), License::isActivated);
    }

    // ---- Age test ----

    public void resetAgeTest() {
        broadcastHolder.get().clearCache();
    }

    public boolean isAgeTestNeeded() {
        return FeatureFlags.songConfig.ui.ageTest;
    }

    public void checkAgeTest() {
        // Binds the age-test callback again on each call.
        registerAgeTestCallback();
    }

    /** Looks for the age-test server; AgeTestManager starts the test once it is found. */
    public void startAgeTestCheck() {
        // The scheduler is made the listener before discovery starts, so a server found at once
        // still reaches it.
        eventManager.setListener(ageTestScheduler);
        eventManager.startAuzDiscovery();
    }

    public void skipAgeTest() {
        stopAgeTest();
    }

    // ---- Tradition skin ----

    /** While a video broadcast plays, the skin stays as it is. */
    public boolean isSkinLocked() {
        return skinLocked;
    }

    public void setSkinLocked(boolean locked) {
        skinLocked = locked;
    }

    /** The score mode the broadcast restores: 0 scoring off, 1 scoring on. */
    public int getPlaybackMode() {
        return getScoreMode();
    }

    /** The number of light scenes; 0 hides the atmosphere button. */
    public int getLightMode() {
        return getCtrlConfigSize();
    }

    /** The screen is back in front: the player takes it again at once. */
    public void setResumed(boolean immediate) {
        // immediate goes straight to the player manager's foreground handling.
        lightManager.onActivityForeground(immediate);
    }

    /** The fire-alarm escape map of this box. */
    public String getFireAlarmText() {
        return roomStateManager.getFireAlarmPicUrl();
    }

    /** The store's main logo as downloaded to the box; empty shows the built-in logo. */
    public String getLogoPath() {
        Store store = database.getStore();
        // No store or no main-logo material gives an empty path.
        StoreMaterial material = store == null ? null : store.getAppMainLogo();
        return material == null ? "" : material.getPath();
    }

    public LiveData<String> observeLogo() {
        // Refreshes the value from the store on each call, on the main thread as setValue
        // requires.
        logo.setValue(getLogoPath());
        return logo;
    }
}
