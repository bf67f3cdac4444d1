/*
 * Coordinates the karaoke video player with the room's lights, scoring, recording, charge tips and
 * volume controls. initPlayer must run first: it stores the view, view model and score view,
 * builds the local VideoController and registers a state listener whose numeric playback events
 * drive the rest, and most methods use those fields without null checks. Moving on goes through
 * restartSong, which either shows a score result first or calls endPlayback; endPlayback fetches a
 * media from the view model, and onMediaUpdated plays it through handleMediaChange or retries in
 * five seconds on an EmptyMedia. isPausedFlag is changed only by the paused and playing state
 * callbacks, and each timer Disposable is disposed before it is re-armed, so at most one of each
 * kind is pending. The many public aliases at the end map key, panel, phone and device commands
 * onto these few paths.
 */
package com.belbevio.muse.desktop;

import dagger.Lazy;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.belbevio.muse.desktop.common.bean.Effector;
import com.belbevio.muse.desktop.common.bean.PlayCtrl;
import com.belbevio.muse.desktop.common.bean.PlayCtrlItem;
import com.belbevio.muse.desktop.common.bean.SongComment;
import com.belbevio.muse.desktop.common.bean.SongRatingInfo;
import com.belbevio.muse.desktop.common.bean.media.EmptyMedia;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.PubPlay;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.common.bean.media.UserAudio;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.ai.AiManager;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.ui.video.layout.view.BaseMaskSurfaceView;
import com.belbevio.muse.desktop.ui.video.videoview.MuseVideoView;
import com.belbevio.score.view.ScoreResultView;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PlayerManager2 {


    /**
     * Persistent settings: the full-screen video scale read in initPlayer, the pay-sing default
     * volume and the stored score level.
     */
    DesktopDataStore settingsDao;

    /**
     * Main control view that mirrors the mic volume and the pitch value the player reports.
     */
    MainCtrlView audioMixer;

    /**
     * Light state: the current light tag, a saved light to recover, and the pause and mute-request
     * markers that several light paths check before switching.
     */
    LightCtrl lightStateManager;

    /**
     * Fetched only when a media is prepared, to clear its cache.
     */
    Lazy<MediaManager> modeSwitcherHolder;

    /**
     * Source of the player type, the length of the original/accompaniment toggle delay, and the
     * flag checked on foreground in double-screen mode.
     */
    Lazy<PlayerManager> songStateHolder;

    /**
     * Queue state: its paused flag stops error retries, and its failed flag, while the room is not
     * closed, stops both light switches for a new media.
     */
    VodStateController playQueue;

    /**
     * Loads comments for user-ordered songs when no rating runs.
     */
    SongCommentRepository commentLoader;

    /**
     * Volume manager behind every music, mic, mix and mute command; it is fetched on each use.
     */
    Lazy<VolumeManager2> soundConfigHolder;

    /**
     * Receives preparing, prepared and error events keyed by media id.
     */
    PlayerMonitor playbackStats;

    /**
     * Charge state and the tip image URLs shown when a new media starts.
     */
    Lazy<ChargeManager> commentSourceHolder;

    /**
     * Handed to the view in initPlayer; isVocalOn reads its origin/accompaniment state.
     */
    OriginAccompController  accompController;

    /**
     * Handed to the view in initPlayer, and rebound when a local file buffers too long.
     */
    LocalServerManager localServerManager;

    /**
     * Told of each media that plays and of each pause and resume.
     */
    ImaxCommandReporter mediaHistory;

    /**
     * Speaks the table-number announcement in broadcast mode.
     */
    AiManager aiSpeaker;

    /**
     * Alarm tone player; while its tone plays, a pause does not set playTracker paused.
     */
    FireAlarmPlayer featureSwitcher;
    /** The song played when the fire alarm came on, so it goes on when the alarm clears. */
    private boolean resumeAfterFireAlarm;
    /** The control bar that attachView joined: it shows the score switch. */
    private MainCtrlPresenter ctrlView;
    /** Whether the play control bar shows (setPlayControlFlag/resetPlayControl keep it). */
    private boolean playPanelShown;

    /**
     * Caches user-ordered local songs once their first frame renders, under the new-API flag.
     */
    Lazy<PubPlaySongPlaylist> downloadManagerHolder;

    /**
     * Fetches the rating data that starts scoring for a user-ordered song.
     */
    SongScoreManager  scoreService;

    /**
     * Set paused on pause (unless the alarm tone or double-screen play runs) and unpaused on each
     * play start.
     */
    HardwareMuteController playTracker;

    /**
     * Records user-ordered songs; started, paused, resumed and stopped along with playback when
     * recording is allowed.
     */
    SongRecordManager songRecorder;

    /**
     * Only asked whether the license is activated, to pick the text for one download error code.
     */
    LicenseViewModel channelOptions;

    /**
     * Started for user-ordered media and stopped for others; the mute, pause and voice-switch
     * controls disable it.
     */
    MicSoundDetector queueNavigator;

    /**
     * Notified by setFullScreen after the scale is applied; duplicates are kept and each entry
     * gets its own call.
     */
    private final List<FullScreenListener> fullScreenListeners = new ArrayList<>();

    /**
     * Every notify loop walks this list and skips null entries; add does not check for duplicates,
     * and removePlayerListener drops only the first equal entry.
     */
    private final List<MediaEventListener> playerListeners = new ArrayList<>();

    /**
     * Used for string resources, toasts and the DSP broadcasts.
     */
    private final Context appContext;
    /**
     * Sends light ids and sound effects with their volumes to the device.
     */
    private final DeviceServiceManager appSettings;
    /**
     * View model from initPlayer: the play-control list, light and broadcast flags, media
     * reporting and the next-media fetch.
     */
    private MainViewModel aiLightConfig;
    private MuseVideoView videoView;
    /**
     * Score and lyric overlay controller from initPlayer, of the ui.video package; it is a
     * different class from videoController.
     */
    private com.belbevio.muse.desktop.ui.video.VideoController songScoreView;
    /**
     * Created in initPlayer around appContext and set on the view; it carries play, pause, footer
     * and effect commands.
     */
    private VideoController videoController;

    /**
     * The pending next-media fetch from endPlayback; it is disposed before a new one starts, so
     * only the latest result is played.
     */
    private Disposable loadDisposable;

    /**
     * Closed by switchOriginalOrAccomp and reopened by its timer, so a second toggle within the
     * delay is dropped.
     */
    private boolean canSwitchMusicMode = true;

    /**
     * Scale code for the windowed video, set again on each idle state from the media type and the
     * navigation-bar flag.
     */
    private int screenScaleNormal = 1;

    /**
     * Scale code for full screen, from settings in initPlayer (1 when the debug flag is set) or
     * from setFullScreenScale.
     */
    private int screenScaleFull = 1;

    /**
     * Set true when the view reports mode true and false when it reports false; read by
     * isInterrupted.
     */
    private boolean isInterruptedFlag;

    /**
     * True from the paused state until the next playing state; it drives switchPlayStatus,
     * isPlaying and the background/foreground pair.
     */
    private boolean isPausedFlag;

    private boolean isFullScreen = false;

    /**
     * The 30-second timer that shows the charge mask tip.
     */
    private Disposable delayDisposable;

    /**
     * The 400 ms debounce timer of scheduleReplay.
     */
    private Disposable replayDisposable;

    /**
     * The 300 ms timer that calls onPlayStart while buffering; the playing, buffered and
     * render-start states dispose it first, so a short stall never reaches it.
     */
    private Disposable bufferDisposable;

    /**
     * The single pending restartSong tick: three seconds after an error or five after an empty
     * fetch; playMedia, startPlayback and endPlayback dispose it.
     */
    private Disposable playDelayDisposable;

    /**
     * Errors in a row, reset by the playing state. It is incremented before the check against 5,
     * so errors one to four each schedule a retry and the fifth does not.
     */
    private int errorCount = 0;

    /**
     * Last download percent, kept so onPlayProgress reacts only when 50 is crossed.
     */
    private int playProgressPercent = 0;

    /**
     * Only the context and device service come in here; every other dependency field must be
     * filled before the view callbacks or controls run.
     */
    public PlayerManager2(final Application context, DeviceServiceManager miscRepository) {
        appContext = context;
        appSettings = miscRepository;
    }

    /**
     * Does nothing until initPlayer has set the view.
     */
    public void pauseView() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * Needs initPlayer first, since videoController is created there.
     */
    public void setBrightness(final int brightness) {
        videoController.setBrightness(brightness, true);
    }

    /**
     * Edge-triggered at 50 percent: a stored 40 and a new 55 may start playing the downloaded
     * part, then 60 does nothing because the stored 55 is already past 50; a drop back below 50
     * arms it again. It acts only for the current media, with play-while-download on, partial play
     * supported and the view not yet playing.
     */
    public void onPlayProgress(final int percent, final Media media) {
        if (playProgressPercent < 50 && percent >= 50) {
            Media currentMedia = getCurrentMedia();
            if (currentMedia != null
                    && FeatureFlags.songConfig.player.playWhileDownload
                    && currentMedia.isSame(media)) {
                if (PlayerManager.isPartialPlaySupported() && !videoView.isPlaying()) {
                    videoController.startPlayingDownloaded();
                }
            }
        }

        playProgressPercent = percent;
    }

    public void addPlayerListener(final MediaEventListener listener) {
        playerListeners.add(listener);
    }

    public void addFullScreenListener(final FullScreenListener listener) {
        fullScreenListeners.add(listener);
    }

    /**
     * The current song is replayed right after, so it runs on the new player type.
     */
    public void setPlayerType(final PlayerType type) {
        videoView.setPlayerType(type);
        replayCurrentSong();
    }

    /**
     * Call once before the other methods. The view gets its player type, codec setting,
     * controllers and surface before listeners are added, and a fresh local VideoController is
     * built with videoStatusListener attached before the view receives it.
     */
    public void initPlayer(MainViewModel playCtrl,
            com.belbevio.muse.desktop.ui.video.VideoController videoController,
            final MuseVideoView player, final BaseMaskSurfaceView surfaceView) {
        aiLightConfig = playCtrl;
        songScoreView = videoController;
        videoView = player;
        videoView.setPlayerType(songStateHolder.get().getPlayerType());
        videoView.setEnableMediaCodec(true);
        videoView.setOriginAccompController(accompController);
        this.videoController = new VideoController(appContext);
        this.videoController.setVideoStatusListener(videoStatusListener);
        videoView.setVideoController(this.videoController);
        videoView.setLocalServiceManager(localServerManager);
        videoView.setAuxiliarySurfaceView(surfaceView);
        // Reports the player as showing, with the current full-screen state.
        PlayerManager.setPlayerShowing(true, isFullScreen);
        // The full-screen scale is read from settings only here; setFullScreenScale can change it
        // later.
        screenScaleFull = settingsDao.getVideoScale();
        if (FeatureFlags.isDebugFlag()) {
            screenScaleFull = 1;
        }

        // All playback state enters the class through this listener: its callbacks run the notify
        // methods, light changes, timers and the next-media path.
        videoView.addStateListener(
                new PlayerStateListener() {
                    // Carries the mic volume, as its log says; it goes to the controller and to
                    // the mixer's progress bar, with false passed to the bar.
                    @Override
                    public void onProgressChanged(int micVolume) {
                        Logger2.log("player onMicVolumeChanged: %s", micVolume);
                        videoController.setMicVolume(micVolume);
                        audioMixer.setSoundProgress(micVolume, false);
                    }

                    // Carries the mix volume and passes it to the controller only.
                    @Override
                    public void onBufferChanged(int mixVolume) {
                        Logger2.log("player onMixVolumeChanged: %s", mixVolume);
                        videoController.setMixVolume(mixVolume);
                    }

                    // true runs notifyResumeState, which sets isInterruptedFlag; false runs
                    // notifyPauseState, which clears it.
                    @Override
                    public void onModeChanged(boolean originOrAccompaniment, boolean fromController) {
                        if (originOrAccompaniment) {
                            notifyResumeState(fromController);
                        } else {
                            notifyPauseState(fromController);
                        }
                    }

                    // Ready true tells listeners the music stopped and sends the DSP mute-on
                    // broadcast; false only sends mute-off.
                    @Override
                    public void onReadyChanged(boolean ready) {
                        if (ready) {
                            notifyMusicStop();
                        }

                        if (ready) {
                            DspEventSender.sendMuteOn(appContext);
                        } else {
                            DspEventSender.sendMuteOff(appContext);
                        }
                    }

                    // Logged as a missing file: a Song is dropped from the view model's list,
                    // other media are left in place.
                    @Override
                    public void onMediaChanged(Media media) {
                        if (media instanceof Song) {
                            Logger2.log("player onFileNotFound, deleteMedia: %s", media.getMediaName());
                            aiLightConfig.removeMediaByObject(media);
                        }
                    }

                    @Override
                    public void onStateChanged(int playerState) {
                    }

                    @Override
                    public void onSizeChanged(int stateEvent, final int extras) {
                        // MuseVideoView reports (pitchState, pitch): the pitch goes to the mixer first.
                        // Codes outside 0 to 4 are ignored.
                        audioMixer.setToneValue(extras);
                        switch (stateEvent) {
                            case 0:
                                videoController.onScreenTouch();
                                break;
                            case 1:
                                videoController.setBufferPercent(extras);
                                break;
                            case 2:
                                videoController.setLightLevel(extras);
                                break;
                            case 3:
                                videoController.updateSongInfo();
                                break;
                            case 4:
                                videoController.onSongStarted();
                                break;
                            default:
                                break;
                        }
                    }

                    // Channel 0 counts as sound closed and gets the default song light and a
                    // music-stop notice; any other channel runs onSoundOpen. In the player volume
                    // mode the score audio volume follows the channel value.
                    @Override
                    public void onFlagChanged(int playbackChannel, boolean isUserAction) {
                        notifyChannelChanged(playbackChannel, isUserAction);
                        if ("player".equals(FeatureFlags.songConfig.audio.ctrlMode)) {
                            ScoreAudio.getInstance().setVolume(playbackChannel);
                        }

                        if (playbackChannel == 0) {
                            switchDefaultSongLight();
                            notifyMusicStop();
                        } else {
                            onSoundOpen(playbackChannel);
                        }
                    }

                    // After a mute request, under the device flag checked here, the request is
                    // cleared and, unless lights are paused, the saved light is switched back
                    // without sending it as manual. Listeners then hear that sound opened.
                    private void onSoundOpen(int playbackChannel) {
                        if (FeatureFlags.isOnePlusDevice() && lightStateManager.isMuteRequested()) {
                            lightStateManager.clearMuteRequest();
                            if (!lightStateManager.isPaused()) {
                                Logger2.log("PlayCtrl recoverLastLight onSoundOpen");
                                String lightId = lightStateManager.recoverLastLight();
                                switchLightFull(lightId, false, false, false);
                            }
                        }

                        for (MediaEventListener listener : playerListeners) {
                            if (listener != null) {
                                listener.onSoundOpened();
                            }
                        }
                    }

                    // Dispatches on the view's state code, which each log names; the media
                    // argument is the one the view reports for that state, and cases 2, 3 and -1
                    // use it without a null check.
                    @Override
                    public void onPlaybackEvent(int state, Media media, boolean errorFromModeChange) {
                        switch (state) {
                            case 0: {
                                if (videoView.getPlayingMedia() != null) {
                                    Logger2.log(
                                            "STATE_IDLE id: %s, name: %s",
                                            videoView.getPlayingMedia().getMediaId(),
                                            videoView.getPlayingMedia().getMediaName());
                                }
                                // Windowed scale for the new media: user videos use 0, a
                                // navigation bar forces 3, otherwise 1 becomes the windowed value
                                // and the full value applies in full screen. setFullScreen makes
                                // the same choice.
                                if (videoView.getPlayingMedia() != null
                                        && videoView.getPlayingMedia().isUserVideo()) {
                                    screenScaleNormal = 0;
                                    videoView.setScreenScale(0);
                                } else if (FeatureFlags.songConfig.ui.navigationBar) {
                                    screenScaleNormal = 3;
                                    videoView.setScreenScale(3);
                                } else {
                                    screenScaleNormal = 1;
                                    videoView.setScreenScale(isFullScreen ? screenScaleFull : screenScaleNormal);
                                }
                                // Cloud media played while downloading switch to the buffering
                                // look after 300 ms, unless playing, buffered or render start
                                // comes first and disposes the timer; local media cancel any
                                // pending timer and go straight to onNextSong.
                                if (videoView.getPlayingMedia() != null
                                        && videoView.getPlayingMedia().isInCloud()
                                        && FeatureFlags.songConfig.player.playWhileDownload) {
                                    if (bufferDisposable != null && !bufferDisposable.isDisposed()) {
                                        bufferDisposable.dispose();
                                    }

                                    bufferDisposable =
                                            Observable.timer(300L, TimeUnit.MILLISECONDS)
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(
                                                            i -> videoController.onPlayStart(),
                                                            Logger2::log);
                                } else {
                                    if (bufferDisposable != null && !bufferDisposable.isDisposed()) {
                                        bufferDisposable.dispose();
                                    }
                                    videoController.onNextSong();
                                }
                                // Starts scoring, comments, recording and lights for the media,
                                // then shows the charge tips.
                                startPlayback(media, errorFromModeChange);
                                applyChargeState();
                                break;
                            }

                            // Listeners get the view's playing media, not the state's media
                            // argument.
                            case 1: {
                                Logger2.log("STATE_INITIALIZED");
                                notifyMediaChanged(videoView.getPlayingMedia());
                                break;
                            }
                            case 2: {
                                Logger2.log("STATE_PREPARING");
                                playbackStats.onMediaPreparing(media.getMediaId());
                                break;
                            }
                            case 3: {
                                Logger2.log("STATE_PREPARED");
                                onMediaLoaded(media);
                                playbackStats.onMediaPrepared(media.getMediaId());
                                break;
                            }
                            // Playback has started: the buffering timer is cancelled, the error
                            // streak resets and the start hooks run.
                            case 4: {
                                Logger2.log("STATE_PLAYING");
                                if (bufferDisposable != null && !bufferDisposable.isDisposed()) {
                                    bufferDisposable.dispose();
                                }
                                videoController.onNextSong();
                                resetErrorCount();
                                onPlaybackStarted(media);
                                break;
                            }
                            // The buffering look appears only if buffering lasts 300 ms: buffering
                            // at t=0 and buffered at t=200 disposes the timer before it fires.
                            case 7: {
                                Logger2.log("STATE_BUFFERING");
                                if (bufferDisposable != null && !bufferDisposable.isDisposed()) {
                                    bufferDisposable.dispose();
                                }
                                bufferDisposable =
                                        Observable.timer(300L, TimeUnit.MILLISECONDS)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(i -> videoController.onPlayStart(), Logger2::log);
                                break;
                            }
                            case 8:
                                Logger2.log("STATE_BUFFERED");
                                if (bufferDisposable != null
                                        && !bufferDisposable.isDisposed()) {
                                    bufferDisposable.dispose();
                                }
                                videoController.onNextSong();
                                break;
                            // Pause bookkeeping lives in onPlayerPaused; this is the only path
                            // that sets isPausedFlag true.
                            case 5: {
                                Logger2.log("STATE_PAUSED");
                                onPlayerPaused();
                                break;
                            }
                            // A finished song moves on through restartSong, which may show the
                            // score result first.
                            case 6: {
                                Logger2.log("STATE_PLAYBACK_COMPLETED");
                                restartSong();
                                break;
                            }
                            // Listeners hear the stop before onPlayerError removes the media and
                            // perhaps schedules a retry.
                            case -1: {
                                Logger2.log("STATE_ERROR");
                                notifyPlaybackStopped(media);
                                onPlayerError(media);

                                playbackStats.onMediaError(media.getMediaId());
                                break;
                            }
                            // Download errors: code 20010303 skips the stop notice and moves on,
                            // the codes below show a notice text, and a null media only sends the
                            // stop notice.
                            case -2: {
                                if (media == null || media.getDownloadErrcode() != 20010303) {
                                    notifyPlaybackStopped(media);
                                }

                                if (media != null) {
                                    Logger2.debug("STATE_DOWNLOAD_ERROR errcode: %s", media.getDownloadErrcode());
                                    switch (media.getDownloadErrcode()) {
                                        case 20010303:
                                            restartSong();
                                            break;
                                        // This code gets one of two texts, depending on whether
                                        // the license is activated.
                                        case 10000905:
                                            if (channelOptions.isLicenseNotActivated()) {
                                                showNotice(R.string.player_download_not_activate);
                                            } else {
                                                showNotice(R.string.player_download_license_error);
                                            }
                                            break;
                                        case 10000904:
                                            showNotice(R.string.player_download_license_expired);
                                            break;
                                        // The network error text, like the default text below,
                                        // differs with the new-API flag.
                                        case 20010203:
                                            showNotice(
                                                    FeatureFlags.preferNewApi
                                                            ? R.string.player_download_network_error_stream
                                                            : R.string.player_download_network_error);
                                            break;
                                        case 20010502:
                                        case 20010506:
                                            // "存储空间不足"
                                            showNotice(R.string.player_download_storage_short_error);
                                            break;
                                        default:
                                            // "歌曲下载失败"
                                            showNotice(
                                                    FeatureFlags.preferNewApi
                                                            ? R.string.player_download_error_stream
                                                            : R.string.player_download_error);
                                            break;
                                    }
                                }
                                break;
                            }
                            // First frame rendered: the buffering timer is cancelled and a
                            // user-ordered local song is queued for caching.
                            case 9: {
                                Logger2.log("STATE_RENDER_START");
                                if (bufferDisposable != null && !bufferDisposable.isDisposed()) {
                                    bufferDisposable.dispose();
                                }
                                videoController.onNextSong();
                                cacheOrderedSong(media);
                                break;
                            }
                            default:
                                break;
                        }
                    }

                    // Counts the error and removes the media; while the queue is not paused and
                    // fewer than 5 errors ran in a row, restartSong is scheduled in 3 seconds. The
                    // counter resets only when a media reaches the playing state.
                    private void onPlayerError(Media media) {
                        Logger2.log("Player error %s", media != null ? media.getMediaId() : "");
                        errorCount++;
                        aiLightConfig.removeMediaByObject(media);
                        if (!playQueue.isPaused() && errorCount < 5) {
                            Logger2.log("Player error, playNextSong in 3s...");
                            scheduleDelayedAction(3);
                        }
                    }

                    // Tip 0 shows when the charge is effective; tip 1 and a 30-second follow-up
                    // when it is ineffective. The two checks are independent of each other.
                    private void applyChargeState() {
                        if (commentSourceHolder.get().isChargeEffective()) {
                            videoController.showTip(0, commentSourceHolder.get().getPaymentInfoImageUrl());
                        }

                        if (commentSourceHolder.get().isChargeIneffective()) {
                            videoController.showTip(1, commentSourceHolder.get().getFreeTrailImageUrl());
                            scheduleChargeCheck();
                        }
                    }

                    // Re-arming disposes the previous timer, so only the latest media start gets
                    // the follow-up.
                    private void scheduleChargeCheck() {
                        if (delayDisposable != null && !delayDisposable.isDisposed()) {
                            delayDisposable.dispose();
                        }

                        delayDisposable =
                                Observable.timer(30L, TimeUnit.SECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(this::showChargeHint, Logger2::log);
                    }

                    // Shows mask tip 2 only if the charge is still ineffective when the 30 seconds
                    // are up.
                    private void showChargeHint(Long i) {
                        if (commentSourceHolder.get().isChargeIneffective()) {
                            videoController.showTip(2, commentSourceHolder.get().getMaskImageUrl());
                        }
                    }

                    private void resetErrorCount() {
                        errorCount = 0;
                    }

                    // Takes a string resource id and shows its text as the controller notice.
                    private void showNotice(int r) {
                        videoController.setNoticeText(appContext.getString(r));
                    }
                },
                true);
        // A second listener reports buffer timeouts to checkBufferTimeout.
        videoView.addStateListener(new PlayerBufferMonitor(this::checkBufferTimeout), false);
        // The score result hide callback is hooked only when the song score flag is set at init
        // time; restartSong relies on it to move on after a result.
        if (FeatureFlags.songConfig.song.score) {
            songScoreView.setScoreResultViewListener(songScoreCallback);
        }
    }

    public void setSongScoreListener(ScoreTrack listener) {
        songScoreView.setSongMidiInfo(listener);
    }

    public void setSongScoreDetail(ValuePair status, ScoreTrack midiInfo) {
        songScoreView.setScoreData(status, midiInfo);
    }

    public void setSongScoreCallback(ScoreResult callback) {
        songScoreView.setSingingState(callback);
    }

    /**
     * Any pending retry tick is disposed first, so a delayed restartSong cannot replace this
     * media. A null or pathless media is not played; the queue moves on instead.
     */
    public void playMedia(final Media media) {
        if (playDelayDisposable != null && !playDelayDisposable.isDisposed()) {
            playDelayDisposable.dispose();
        }

        if (media != null && !TextUtils.isEmpty(media.getPath())) {
            handleMediaChange(media);
        } else {
            restartSong();
        }
    }

    /**
     * Songs and user MVs pick lights before playback: the tag light first, then the AI light,
     * which stops any running AI light program first. The media is then reported to the history
     * and handed to the controller.
     */
    private void handleMediaChange(Media media) {
        if (media.isSong() || media.isUserMv()) {
            autoSwitchLight(media);
            // AI灯光
            switchAiLight(media);
        }
        mediaHistory.onMediaPlay(media);
        videoController.playMedia(media);
    }

    /**
     * Result of the next-media fetch. An EmptyMedia means nothing to play, so restartSong is
     * retried in 5 seconds, and this can repeat while fetches keep returning empty.
     */
    private void onMediaUpdated(Media media) {
        if (!(media instanceof EmptyMedia)) {
            handleMediaChange(media);
        } else {
            scheduleDelayedAction(5);
        }
    }

    public void setAuxiliaryView(BaseMaskSurfaceView view) {
        if (videoView != null) {
            videoView.setAuxiliarySurfaceView(view);
        }
    }

    public void setSubtitle(String subtitle) {
        songScoreView.setSubtitle(subtitle);
    }

    public void setScoreData(String maxScore, String myScore) {
        songScoreView.setArtistInfo(maxScore, myScore);
    }

    /**
     * A user choice: sent to the device unless it came from the made list, passed to the AI light
     * manager and shown with its name on the video.
     */
    public void switchLight(String lightId, boolean isFromMade) {
        switchLightFull(lightId, true, isFromMade, true);
    }

    /**
     * Empty ids are ignored. isFromMade skips sending the id to the device, isManual also switches
     * the AI light manager, and updateLyricText shows the id with its play-control name, empty
     * when unknown. The local current tag is set for every non-empty id.
     */
    public void switchLightFull(
            String lightId, boolean isManual, final boolean isFromMade, boolean updateLyricText) {
        Logger2.log(
                "PlayCtrl switchLight: %s, isManual: %s, isFromMade: %s",
                lightId, isManual, isFromMade);
        if (TextUtils.isEmpty(lightId)) {
            Logger2.log("PlayCtrl invalid light....");
            return;
        }

        if (!isFromMade) {
            appSettings.switchLight(lightId);
        }

        lightStateManager.setCurrentTag(lightId);
        if (isManual) {
            AiLightManager.getInstance().switchLight(lightId);
        }
        if (updateLyricText) {
            songScoreView.setLyricTexts(lightId, findItemName(aiLightConfig.getPlayCtrl(), lightId));
        }
    }

    /**
     * Pairs with onActivityBackground: only a pause that backgrounding made (passive) is undone. A
     * user pause before backgrounding leaves isPausedFlag true without the passive mark, so the
     * song stays paused. In double-screen mode with immediate set and the player flag on, the
     * footer hide is sent instead.
     */
    public void onActivityForeground(final boolean immediate) {
        if (videoView == null) {
            return;
        }
        videoView.setActivityForeground(true);
        videoView.resumeActivity();

        if (FeatureFlags.songConfig.player.doubleScreen && immediate && songStateHolder.get().isPlayerFlag()) {
            if (videoController != null) {
                videoController.sendDelayedFooterHide(false);
            }
        } else if (isPausedFlag) {
            if (videoView.isPassivePaused()) {
                videoView.setPassivePaused(false);
                videoController.restore();
            }
        }
    }

    /**
     * Video broadcast mode blocks the play controls: the tip toast shows and callers return early.
     */
    private boolean isAiLightBlocking() {
        if (aiLightConfig != null && aiLightConfig.isVideoBroadcastEnabled()) {
            showBroadcastTip();
            return true;
        }
        return false;
    }

    public void resumePlayer() {
        if (!isAiLightBlocking()) {
            videoController.resume();
        }
    }

    public void setMicVolume(final int volume) {
        videoController.setMicVolume(volume);
    }

    public void removePlayerListener(final MediaEventListener callback) {
        playerListeners.remove(callback);
    }

    /**
     * Replaces the view's media with the updated one only when it is the current media and
     * play-while-download is on.
     */
    public void refreshPlayingMedia(final Media media) {
        Media currentMedia = getCurrentMedia();
        if (currentMedia != null
                && media != null
                && FeatureFlags.songConfig.player.playWhileDownload
                && currentMedia.isSame(media)) {
            videoView.setMediaAndUpdate(media);
        }
    }

    /**
     * Shows the text with the matching play-control item name, empty when none matches;
     * switchSound uses this for the effect icon.
     */
    public void setSongLyric(String songLyric) {
        songScoreView.showSongInfo(songLyric, findItemName(aiLightConfig.getPlayCtrl(), songLyric));
    }

    /**
     * micMute goes to sendShowFooter, and true also disables the mic sound detector.
     */
    public void setMicMute(final boolean micMute) {
        if (isAiLightBlocking()) {
            return;
        }

        videoController.sendShowFooter(micMute);
        if (micMute) {
            queueNavigator.disable();
        }
    }

    /**
     * Asks the controller to pause; isPausedFlag changes only when the view later reports the
     * paused state.
     */
    public void stopPlayer() {
        if (isAiLightBlocking()) {
            return;
        }

        if (videoController != null) {
            videoController.pause();
        }
    }

    public void setScoreVolume(int micVolume) {
        songScoreView.setMaxScore(micVolume);
    }

    /**
     * Acts only when the media is the one playing.
     */
    public void refreshSameMedia(final Media media) {
        Media currentMedia = getCurrentMedia();
        if (currentMedia != null && currentMedia.isSame(media)) {
            videoController.sendDelayedFooterHide(true);
        }
    }

    public void setAccompMute(final boolean muted) {
        videoController.updateFooter(muted);
    }

    public void resumePlaying() {
        if (isAiLightBlocking()) {
            return;
        }

        if (videoController != null) {
            videoController.restore();
        }
    }

    /**
     * For the current media with play-while-download on, the view takes the new file, and the
     * footer hide is sent for .ls or .mp3 paths and again when partial play is supported and the
     * view is idle, so both cases can send it.
     */
    public void onMediaDownloaded(final Media media) {
        Media currentMedia = getCurrentMedia();
        if (currentMedia != null
                && FeatureFlags.songConfig.player.playWhileDownload
                && currentMedia.isSame(media)) {
            videoView.setMediaAndUpdate(media);
            if (media.getPath().endsWith(".ls") || media.getPath().endsWith(".mp3")) {
                videoController.sendDelayedFooterHide(true);
            }

            if (PlayerManager.isPartialPlaySupported() && !videoView.isPlaying()) {
                videoController.sendDelayedFooterHide(true);
            }
        }
    }

    /**
     * immediate goes to sendHideFooter, and true also disables the mic sound detector.
     */
    public void setPaused(final boolean immediate) {
        if (isAiLightBlocking()) {
            return;
        }

        videoController.sendHideFooter(immediate);
        if (immediate) {
            queueNavigator.disable();
        }
    }

    public void setMixVolume(final int volume) {
        videoController.setMixedVolume(volume);
    }

    /**
     * Pauses only a song that is not already paused and marks it passive, so onActivityForeground
     * resumes just that pause.
     */
    public void onActivityBackground() {
        if (videoView == null) {
            return;
        }
        videoView.setActivityForeground(false);
        if (videoController != null && !isPausedFlag) {
            videoView.setPassivePaused(true);
            videoController.pause();
        }
    }

    public void setFullScreenScale(int scale) {
        screenScaleFull = scale;
    }

    /**
     * With nothing playing the queue moves on. For the current media with play-while-download on,
     * the error code goes to the view; a download error of another media is ignored.
     */
    public void onMediaDownloadError(final Media media) {
        Media currentMedia = getCurrentMedia();
        if (currentMedia != null) {
            if (FeatureFlags.songConfig.player.playWhileDownload && currentMedia.isSame(media)) {
                videoView.onDownloadError(media.getDownloadErrcode());
            }
        } else {
            restartSong();
        }
    }

    public void setVocalMuted(final boolean muted) {
        videoController.setSongPosition(muted);
    }

    public void refreshVideo() {
        if (videoView != null) {
            videoView.replayWithNoSongInfo();
        }
    }

    /**
     * For the current media with play-while-download on, the footer hide is sent for files that do
     * not end in .ls or .mp3; onMediaDownloaded covers those endings.
     */
    public void onMediaFileChecked(final Media media) {
        Media currentMedia = getCurrentMedia();
        if (currentMedia != null && FeatureFlags.songConfig.player.playWhileDownload && currentMedia.isSame(media)) {
            if (!media.getFileName().endsWith(".ls") && !media.getFileName().endsWith(".mp3")) {
                videoController.sendDelayedFooterHide(true);
            }
        }
    }

    /**
     * The flag enables auto light on the score view, and turning it on applies the tag light to
     * the current media at once.
     */
    public void setScoreMode(final boolean autoLight) {
        songScoreView.setAutoLightEnabled(autoLight);
        if (autoLight) {
            autoSwitchLight(getCurrentMedia());
        }
    }

    /**
     * Debounced: the first toggle closes canSwitchMusicMode and a timer reopens it after 500 ms,
     * or 1000 ms when the player needs a longer switch. A second press at 300 ms is dropped, yet
     * the detector is still disabled. The timer has no observeOn, so the gate reopens on the
     * RxJava computation thread.
     */
    public void switchOriginalOrAccomp() {
        if (isAiLightBlocking()) {
            return;
        }
        if (canSwitchMusicMode) {
            canSwitchMusicMode = false;
            videoController.toggleOriginalAccomp();
            Logger2.debug("do switchMusicOriOrAccomp");
            Observable.timer(
                            songStateHolder.get().needsLongSwitchDelay() ? 1000L : 500L, TimeUnit.MILLISECONDS)
                    .subscribe(
                            new Observer<Long>() {
                                @Override
                                public void onSubscribe(Disposable d) {}

                                @Override
                                public void onNext(Long aLong) {
                                    canSwitchMusicMode = true;
                                }

                                @Override
                                public void onError(Throwable e) {
                                    canSwitchMusicMode = true;
                                }

                                @Override
                                public void onComplete() {}
                            });
        }

        queueNavigator.disable();
    }

    public void setScoreComment(boolean isWallOpen) {
        songScoreView.setFooterVisible(isWallOpen);
    }

    public void resetLightAudio() {
        videoController.postSeekRequest();
    }

    /**
     * Stores the mode, reports it and picks the same scale as the idle state, but without changing
     * screenScaleNormal; listeners hear after the scale is set.
     */
    public void setFullScreen(final boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
        PlayerManager.setPlayerShowing(true, isFullScreen);
        videoController.setFullScreen(isFullScreen);
        if (getCurrentMedia() != null && getCurrentMedia().isUserVideo()) {
            videoView.setScreenScale(0);
        } else if (FeatureFlags.songConfig.ui.navigationBar) {
            videoView.setScreenScale(3);
        } else {
            videoView.setScreenScale(isFullScreen ? screenScaleFull : screenScaleNormal);
        }

        for (FullScreenListener callback : fullScreenListeners) {
            callback.onFullScreenChanged(isFullScreen);
        }
    }

    /**
     * From here to setEchoMute, each command maps straight to one controller call, with no
     * broadcast check and no null check.
     */
    public void setStageLightOn() {
        videoController.postPlayRequest();
    }

    public void setStageLightOff() {
        videoController.postPauseRequest();
    }

    public void setVocalOff() {
        videoController.setFooterEnabled(false);
    }

    public void setAccompOff() {
        videoController.setPlaybackEnabled(false);
    }

    public void setReverbOn() {
        videoController.enableReverb();
    }

    public void setReverbOff() {
        videoController.disableReverb();
    }

    public void setEchoOn() {
        videoController.enableEcho();
    }

    public void setVocalOn() {
        videoController.setFooterEnabled(true);
    }

    public void setAccompOn() {
        videoController.setPlaybackEnabled(true);
    }

    public void setEchoOff() {
        videoController.disableEcho();
    }

    public void setMixOff() {
        videoController.disableMix();
    }

    public void setReverbMute() {
        videoController.muteReverb();
    }

    public void setEchoMute() {
        videoController.muteEcho();
    }

    public void scheduleReplay() {
        if (replayDisposable != null && !replayDisposable.isDisposed()) {
            replayDisposable.dispose();
        }

        // The RxJava delay operator runs on its computation scheduler, so observeOn brings
        // restartSong back to the main thread, like the other timers in this class. Only the
        // latest replay request within 400 ms survives.
        replayDisposable =
                Observable.just(0)
                        .delay(400L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onDelayedRestart, Logger2::log);
    }

    private void onDelayedRestart(Integer integer) {
        restartSong();
    }

    /**
     * Replays the current song unless the score result is showing. A media with download status 2
     * is also sent to the view model and, on a response, added or updated there; errors are
     * ignored and the subscription is not kept.
     */
    public void replayCurrentSong() {
        aiLightConfig.setBroadcastEnabled(false);
        if (FeatureFlags.ScoreFlags.isScoreFeatureReady() && songScoreView.isSingingState()) {
            Logger2.log("SongScore showing result, cannot replay!");
            return;
        }
        videoController.sendDelayedFooterHide(true);
        aiLightConfig.reportSongPlayed(videoView.getPlayingMedia());
        if (FeatureFlags.ScoreFlags.isScoreFeatureReady()) {
            songScoreView.setFooterVisible(true);
        }

        Media currentMedia = getCurrentMedia();
        if (currentMedia != null && currentMedia.getDownloadStatus() == 2) {
            aiLightConfig
                    .sendMediaRequest(currentMedia, false, true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Observer<BaseResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {}

                                @Override
                                public void onNext(BaseResponse response) {
                                    aiLightConfig.addOrUpdateMedia(currentMedia);
                                }

                                @Override
                                public void onError(Throwable e) {}

                                @Override
                                public void onComplete() {}
                            });
        }
    }

    /**
     * Fire alarm on: the song pauses and the alarm tone loops until clearFireAlarm. The room
     * service calls this off the main thread, so the player is driven from the main thread. The
     * main screen may have started the tone already (MainFragment.resetScreenState); a second call
     * while the alarm sounds changes nothing.
     */
    public void setFireAlarm() {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            // Only a song that was playing is marked for resume, so a song the user had paused
            // stays paused when the alarm clears; a repeated call finds the song paused and keeps
            // the earlier mark.
            if (videoView != null && videoView.isPlaying() && videoController != null) {
                resumeAfterFireAlarm = true;
                videoController.pause();
            }
            // The tone starts only if it is not already looping.
            if (!featureSwitcher.isPlaying()) {
                featureSwitcher.start();
            }
        });
    }

    /**
     * Fire alarm off: the tone stops (the main screen may have stopped it already), and the song
     * goes on if the alarm paused it.
     */
    public void clearFireAlarm() {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            // Stop runs even if the tone was stopped elsewhere; the mark is cleared after use, so
            // a second clear does not resume again.
            featureSwitcher.stop();
            if (resumeAfterFireAlarm && videoController != null) {
                videoController.resume();
            }
            resumeAfterFireAlarm = false;
        });
    }

    public void restartPlayer() {
        restartSong();
    }

    /**
     * Posts the toast to the main thread, so callers on any thread can use it; it shows after the
     * current main-thread work.
     */
    public void showBroadcastTip() {
        Observable.just(0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Observer<Integer>() {
                            @Override
                            public void onSubscribe(Disposable d) {}

                            @Override
                            public void onNext(Integer integer) {
                                ToastUtils.showShort(appContext, R.string.video_broadcast_mode_tip);
                            }

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onComplete() {}
                        });
    }

    /**
     * The central move-on path. Without scoring ready it ends playback at once. With
     * isSingingState (the score result showing) it hides the header, stops score audio and ends.
     * With a rating running and sound detected it stops recording, detector, controller and
     * lyrics, shows the result and starts the AI light without ending playback: the result view's
     * hide callback, onScoreViewHidden, calls endPlayback later. A rating without sound is stopped
     * and playback ends.
     */
    public void restartSong() {
        aiLightConfig.setBroadcastEnabled(false);
        if (FeatureFlags.songConfig.song.comment) {
            songScoreView.hideLoading();
        }
        if (!FeatureFlags.ScoreFlags.isScoreFeatureReady()) {
            endPlayback();
            return;
        }
        if (FeatureFlags.BroadcastFlags.isBroadcastActive()) {
            songScoreView.showScore();
        }

        if (songScoreView.isSingingState()) {
            songScoreView.setHeaderVisible(false);
            ScoreAudio.getInstance().stop();
            endPlayback();
        } else {
            if (ScoreManager.getInstance().isScoring()) {
                if (FeatureFlags.ScoreFlags.scoreEnabled
                        && ScoreManager.getInstance().isSoundDetected()) {
                    stopSongRecord();
                    queueNavigator.stop();
                    if (videoController != null) {
                        videoController.stop();
                    }
                    songScoreView.stopLyric();
                    ScoreManager.getInstance().stopRate(true);
                    songScoreView.showScoreResult();
                    AiLightManager.getInstance().startAiLight();
                } else {
                    ScoreManager.getInstance().stopRate(false);
                    endPlayback();
                }
            } else {
                songScoreView.setHeaderVisible(false);
                endPlayback();
            }
        }
    }

    public void setSceneNone() {
        videoController.setSceneNone();
    }

    public void resetScene() {
        videoController.resetScene();
    }

    public void showScoreBoard() {
        songScoreView.showScoreBoard();
    }

    /**
     * Returns an empty id when no play control or item exists; switchLightFull ignores empty ids.
     */
    public String randomLightId() {
        PlayCtrl playCtrlAll = aiLightConfig.getPlayCtrl();
        if (playCtrlAll != null) {
            PlayCtrlItem playCtrlItem = playCtrlAll.getRandomCtrlItem();
            if (playCtrlItem != null) {
                return playCtrlItem.getId();
            }
        }

        return "";
    }

    /**
     * The first item with an equal id wins; an empty string comes back when the list or a match is
     * missing.
     */
    private String findItemName(PlayCtrl playCtrl, String id) {
        if (playCtrl != null) {
            List<PlayCtrlItem> itemList = playCtrl.getConfig();
            if (itemList != null) {
                for (PlayCtrlItem item : itemList) {
                    if (item != null && TextUtils.equals(item.getId(), id)) {
                        return item.getName();
                    }
                }
            }
        }
        return "";
    }

    public boolean isPaused() {
        return isPausedFlag;
    }

    /**
     * Needs initPlayer first; it gives whatever the view reports, null when nothing plays.
     */
    public Media getCurrentMedia() {
        return videoView.getPlayingMedia();
    }

    /**
     * Runs on the paused state: record pause, the pause light, AI light pause, hardware mute
     * unless the alarm tone or double-screen play runs, history, listeners and the DSP broadcast,
     * in that order.
     */
    private void onPlayerPaused() {
        isPausedFlag = true;
        pauseSongRecord();

        switchDefaultLight();
        AiLightManager.getInstance().pause();

        if (!featureSwitcher.isPlaying() && !songScoreView.isDoubleScreenPlaying()) {
            playTracker.setPaused(true);
        }
        mediaHistory.onPause();

        for (MediaEventListener listener : playerListeners) {
            if (listener != null) {
                listener.onPlayerPaused();
            }
        }

        DspEventSender.sendPlayerPaused(appContext);
    }

    public boolean isInterrupted() {
        return isInterruptedFlag;
    }

    /**
     * Raw view state; isPlaying also requires isPausedFlag to be false.
     */
    public boolean isVideoPlaying() {
        return videoView.isPlaying();
    }

    public interface FullScreenListener {
        void onFullScreenChanged(boolean isFullScreen);
    }

    /**
     * Tag-based light for a new media. It backs off when isAppActivated is true (switchAiLight
     * handles that case), play control is off, there is no media, the queue failed while the room
     * is not closed, the media is neither song nor user MV, a mute was requested, a media that was
     * not user-ordered plays without play control, or lights are off. A tag match is switched
     * without sending it as manual and without lyric text.
     */
    private void autoSwitchLight(Media currentPlayMedia) {
        if (aiLightConfig.isAppActivated() || !aiLightConfig.isPlayCtrlOn()) {
            Logger2.debug(
                    "PlayCtrl autoSwitchLight disable! isShowAiLight: %s, isShowAutoLight: %s",
                    aiLightConfig.isAppActivated(), aiLightConfig.isPlayCtrlOn());
            return;
        }
        if (currentPlayMedia == null
                || (playQueue.isFailed() && !aiLightConfig.isRoomClosed())) {
            return;
        }
        if (!currentPlayMedia.isSong() && !currentPlayMedia.isUserMv()) {
            return;
        }
        if (lightStateManager.isMuteRequested()) {
            return;
        }
        if (!currentPlayMedia.isUserOrdered() && !aiLightConfig.isPlayCtrlEnabled()) {
            return;
        }
        Song song = (Song) currentPlayMedia;
        if (aiLightConfig.isLightOn()) {
            PlayCtrl playCtrl = aiLightConfig.getPlayCtrl();
            if (playCtrl != null) {
                PlayCtrlItem playCtrlItem = playCtrl.getPlayCtrlItemByTags(song.tags);
                if (playCtrlItem != null) {
                    Logger2.log("PlayCtrl AiAutoLight auto switch lightId: %s", playCtrlItem.getId());
                    switchLightFull(playCtrlItem.getId(), false, false, false);
                }
            }
        }
    }

    /**
     * The running AI light program is stopped first in every case, so a media that fails the
     * checks leaves it stopped. With isAppActivated true and the same checks as autoSwitchLight
     * except the mute request, the AI light plays the media's tid with the tag-matched id, or with
     * an empty id when none matches.
     */
    private void switchAiLight(Media currentPlayMedia) {
        AiLightManager.getInstance().stopPlayback();
        if (!aiLightConfig.isAppActivated()) {
            Logger2.log("PlayCtrl switchAiLight disable! isShowAiLight: %s", aiLightConfig.isAppActivated());
            return;
        }

        if (currentPlayMedia == null
                || (playQueue.isFailed() && !aiLightConfig.isRoomClosed())) {
            return;
        }

        if (!currentPlayMedia.isSong() && !currentPlayMedia.isUserMv()) {
            return;
        }

        if (!currentPlayMedia.isUserOrdered() && !aiLightConfig.isPlayCtrlEnabled()) {
            return;
        }
        Song song = (Song) currentPlayMedia;
        if (aiLightConfig.isLightOn()) {
            String id = "";
            PlayCtrl playCtrl = aiLightConfig.getPlayCtrl();
            if (playCtrl != null) {
                PlayCtrlItem playCtrlItem = playCtrl.getPlayCtrlItemByTags(song.tags);
                if (playCtrlItem != null) {
                    id = playCtrlItem.getId();
                }
            }
            Logger2.log("PlayCtrl AiAutoLight ai switch lightId: %s", id);
            AiLightManager.getInstance().play(currentPlayMedia.tid, id);
        }
    }

    /**
     * Pause light: under the first device flag, unless its play control is empty, the current
     * light is saved (unless lights are suspended) and light id "4" is set; under the new layout,
     * when a pause light exists, the same save happens and the timer label is used as the id if it
     * is not empty.
     */
    private void switchDefaultLight() {
        if (FeatureFlags.isHonorDevice()) {
            if (lightStateManager.isPlayCtrlEmpty()) {
                return;
            }
            if (!lightStateManager.isSuspended()) {
                lightStateManager.saveCurrentLight();
            }

            aiLightConfig.getTimerLabel();
            switchLightFull("4", false, false, false);
        } else if (FeatureFlags.isNewLayoutEnabled()) {
            if (!lightStateManager.hasPauseLight()) {
                return;
            }
            if (!lightStateManager.isSuspended()) {
                lightStateManager.saveCurrentLight();
            }

            String lightId = aiLightConfig.getTimerLabel();
            if (!TextUtils.isEmpty(lightId)) {
                switchLightFull(lightId, false, false, false);
            }
        }
    }

    /**
     * Pauses a recording that is running; nothing is started here.
     */
    private void pauseSongRecord() {
        if (FeatureFlags.isRecordingAllowed()) {
            if (songRecorder.isSaving()) {
                Logger2.log("PlayCtrl song record pause.");
                songRecorder.pauseSave();
            }
        }
    }

    /**
     * Buffer timeout handler: it acts only for a local, non-audio media with a path, rebinding the
     * local server when disconnected and then sending the footer hide.
     */
    private void checkBufferTimeout() {
        Media media = getCurrentMedia();
        if (media == null) {
            return;
        }
        if (media.isInCloud()) {
            return;
        }
        String path = media.getPath();
        if (TextUtils.isEmpty(path) || path.endsWith("ls") || path.endsWith("mp3")) {
            return;
        }

        if (!localServerManager.isConnected()) {
            localServerManager.bindLocalServer();
        }
        videoController.sendDelayedFooterHide(true);
        Logger2.log("PlayerBufferMonitor onPlayerBufferTimeout do bindLocalServer and replay");
    }

    private void resumeSongRecord() {
        if (FeatureFlags.isRecordingAllowed()) {
            if (songRecorder.isSaving()) {
                Logger2.log("PlayCtrl song record resume.");
                songRecorder.resumeSave();
            }
        }
    }

    public void stopScore() {
        songScoreView.setHeaderVisible(false);
    }

    public void setEchoLevel() {
        videoController.showFooter();
    }

    public void setStageLightLevel() {
        videoController.hideFooterImmediately();
    }

    /**
     * Controller callbacks that feed the score overlay: play progress, lyric loading and the sing
     * animations.
     */
    private final VideoController.VideoStatusListener videoStatusListener =
            new VideoController.VideoStatusListener() {
                @Override
                public void onProgressUpdate(long aLong) {
                    songScoreView.onPlaybackTick(aLong);
                    // 100 is taken off each tick before scoring: a tick of 5100 reaches
                    // ScoreManager as 5000, and only if ScoreManager calls it a significant
                    // change; the raw tick still goes to onPlaybackTick.
                    long songCurrentPosition = aLong - 100L;
                    if (ScoreManager.getInstance().isSignificantChange(songCurrentPosition)) {
                        ScoreManager.getInstance().onProgress(songCurrentPosition);
                        songScoreView.setCurrentTime(songCurrentPosition);
                    }
                }

                @Override
                public void onUserAudioPlay(UserAudio userAudio) {
                    songScoreView.loadLyric(userAudio);
                }

                @Override
                public void onLyricLoaded(String s) {
                    Logger2.log("PlayCtrl onShowLyric");
                    // No lyrics are shown while video broadcast is on.
                    if (aiLightConfig.isVideoBroadcastEnabled()) {
                        return;
                    }
                    songScoreView.showLyric(s);
                }

                @Override
                public boolean shouldShowControls() {
                    return songScoreView.isLyricVisible();
                }

                @Override
                public void onAudioPlay() {
                    songScoreView.hideLyric();
                }

                @Override
                public void onAudioStart() {
                    Logger2.log("PlayCtrl onShowAnimationBgMusic");
                    // The sing animation does not resume while video broadcast is on.
                    if (aiLightConfig.isVideoBroadcastEnabled()) {
                        return;
                    }
                    songScoreView.onSingResume();
                }

                @Override
                public void onPlayStateChanged() {
                    Logger2.log("PlayCtrl onHideLyric");
                    songScoreView.stopLyric();
                }

                @Override
                public void onVideoStart() {
                    Logger2.log("PlayCtrl onHideAnimationBgMusic");
                    songScoreView.onSingPause();
                }

                @Override
                public void onVideoPause() {
                    Logger2.log("PlayCtrl onPauseAnimationBgMusic");
                    songScoreView.onLayoutChanged();
                }

                @Override
                public void onPlaybackEnd() {
                    Logger2.log("PlayCtrl onResumeAnimationBgMusic");
                    songScoreView.onDestroyLayout();
                }
            };

    /**
     * Under the new-API flag, a user-ordered media not in the cloud is added to the custom
     * public-play cache by its id.
     */
    private void cacheOrderedSong(Media media) {
        if (FeatureFlags.preferNewApi) {
            // 客户点歌时，缓存到本地
            if (media.isUserOrdered() && !media.isInCloud()) {
                downloadManagerHolder.get().addCustomPubPlay(media.getMediaId());
            }
        }
    }

    /**
     * Completes the deferred restartSong: when the score result view hides, score audio stops, a
     * manual hide also hides the header, and playback ends so the next media is fetched.
     */
    private final ScoreResultView.ViewStatusListener songScoreCallback = this::onScoreViewHidden;

    private void onScoreViewHidden(boolean isManuel) {
        Logger2.log("SongScore scoreResultView onHide isManuel: %s", isManuel);
        ScoreAudio.getInstance().stop();
        if (isManuel) {
            songScoreView.setHeaderVisible(false);
        }
        endPlayback();
    }

    /**
     * Runs on the playing state. It clears isPausedFlag, resumes recording and pauses a running AI
     * light for a user-ordered song or when play control is on. Under either of the two device
     * flags it recovers the last light if lights were paused, the AI light is idle and no mute was
     * requested. In double-screen play the song is paused again at once through stopPlayer.
     */
    private void onPlaybackStarted(Media played) {
        isPausedFlag = false;
        resumeSongRecord();
        if (((played != null && played.isSong() && played.isUserOrdered())
                        || aiLightConfig.isPlayCtrlEnabled())
                && AiLightManager.getInstance().isPlaying()) {
            AiLightManager.getInstance().pause();
        }

        if (FeatureFlags.isOnePlusDevice() || FeatureFlags.isHonorDevice()) {
            if (!AiLightManager.getInstance().isPlaying() && lightStateManager.isPaused()) {
                lightStateManager.clearPaused();
                if (!lightStateManager.isMuteRequested()) {
                    Logger2.log("PlayCtrl recoverLastLight onStarted");
                    String lightId = lightStateManager.recoverLastLight();
                    switchLightFull(lightId, false, false, false);
                }
            }
        }
        playTracker.setPaused(false);
        mediaHistory.onResumePlay();

        for (MediaEventListener listener : playerListeners) {
            if (listener != null) {
                listener.onPlaybackStarted(played);
            }
        }

        if (songScoreView.isDoubleScreenPlaying()) {
            stopPlayer();
        }

        DspEventSender.sendPlayerPlaying(appContext);
    }

    /**
     * Prepared state: the cache is cleared, listeners are told, then the light pause marker is
     * cleared.
     */
    private void onMediaLoaded(Media media) {
        modeSwitcherHolder.get().clearCache();
        for (MediaEventListener listener : playerListeners) {
            if (listener != null) {
                listener.onMediaLoaded(media);
            }
        }
        lightStateManager.clearPaused();
    }

    private void notifyMediaChanged(Media media) {
        for (MediaEventListener listener : playerListeners) {
            if (listener != null) {
                listener.onMediaChanged(media);
            }
        }
    }

    /**
     * isInterruptedFlag is cleared before the listeners run, so they read the new value.
     */
    private void notifyPauseState(boolean fromController) {
        isInterruptedFlag = false;
        for (MediaEventListener listener : playerListeners) {
            if (listener != null) {
                listener.onPauseState(fromController);
            }
        }
    }

    private void notifyMusicStop() {
        for (MediaEventListener listener : playerListeners) {
            if (listener != null) {
                listener.onMusicStop();
            }
        }
    }

    /**
     * isInterruptedFlag is set before the listeners run, so they read the new value.
     */
    private void notifyResumeState(boolean fromController) {
        isInterruptedFlag = true;
        for (MediaEventListener listener : playerListeners) {
            if (listener != null) {
                listener.onResumeState(fromController);
            }
        }
    }

    /**
     * The media argument is not passed on; listeners get a call with no argument.
     */
    private void notifyPlaybackStopped(Media media) {
        for (MediaEventListener listener : playerListeners) {
            if (listener != null) {
                listener.onPlaybackStopped();
            }
        }
    }

    private void notifyChannelChanged(int playbackChannel, boolean fromController) {
        for (MediaEventListener listener : playerListeners) {
            if (listener != null) {
                listener.onChannelChanged(playbackChannel, fromController);
            }
        }
    }

    /**
     * Acts only when the current light is the disco light. It falls back from the open-room light
     * to the mute light, then the close-room light, then id "1": with the first two empty and a
     * close-room id set, the close-room id is used.
     */
    private void switchPubPlayLight() {
        String discoLightId = lightStateManager.getDiscoLightId();

        if (TextUtils.isEmpty(discoLightId)) {
            return;
        }

        if (!discoLightId.equals(lightStateManager.getCurrentTag())) {
            return;
        }

        String lightId = lightStateManager.getOpenRoomLightId();
        if (TextUtils.isEmpty(lightId)) {
            lightId = lightStateManager.getMuteLightId(false);
        }

        if (TextUtils.isEmpty(lightId)) {
            lightId = lightStateManager.getCloseRoomLightId();
        }

        if (TextUtils.isEmpty(lightId)) {
            lightId = "1";
        }

        Logger2.log("PlayCtrl switchPubPlayLight to: %s", lightId);
        switchLightFull(lightId, false, false, false);
    }

    /**
     * With scoring ready, score audio and any rating stop; a user-ordered media fetches its
     * rating, and saveSongRating then picks rating or comments, while other media show the score
     * footer. Without scoring, a user-ordered media loads comments in sound-only input mode. Any
     * earlier recording is stopped before a new one may start.
     */
    private void startPlaybackCore(final Media media, boolean isResume) {
        if (FeatureFlags.ScoreFlags.isScoreFeatureReady()) {
            ScoreAudio.getInstance().stop();
            ScoreManager.getInstance().stopRate(false);
            if (media.isUserOrdered()) {
                scoreService.getSongRating(media, (rating) -> saveSongRating(media, rating));
            } else {
                ScoreManager.getInstance().stopRate(false);
                songScoreView.setFooterVisible(true);
            }
        } else if (media.isUserOrdered()) {
            loadSongComments(media.getMediaId());
            AudioInput.getInstance().onSoundOnly();
        }

        if (media.isUserOrdered()) {
            queueNavigator.start();
        } else {
            queueNavigator.stop();
        }
        stopSongRecord();

        if (media.isSong() || media.isUserMv()) {
            // 录制歌曲
            recordSongHistory(media);
        }

        // Listeners learn whether pitch can change: the pitch flag and hardware decode must both
        // hold.
        boolean pitchSupported =
                FeatureFlags.songConfig.player.supportPitch && videoView.isPlayerHwDecodeSupported();
        for (MediaEventListener listener : playerListeners) {
            if (listener != null) {
                listener.onMediaStarted(media, pitchSupported, isResume);
            }
        }

        // Public play and default songs switch to the idle light.
        if (media instanceof PubPlay || (media instanceof Song && ((Song) media).isDefaultSong)) {
            // 切换为空闲模式灯光
            switchPubPlayLight();
        }
    }

    /**
     * Both the error retry and the empty-fetch retry end here.
     */
    private void onTimerTick(Long aLong) {
        restartSong();
    }

    private void recordSongHistory(Media media) {
        if (FeatureFlags.isRecordingAllowed()) {
            // 客户正常点歌的时候，才开启录制歌曲
            if (media.isUserOrdered()) {
                Logger2.log("PlayCtrl song record start: %s.", media.getMediaName());
                songRecorder.startSave(media.getMediaId(), media.getMediaName(), media.orderDate);
            }
        }
    }

    /**
     * An empty rating falls back to comments in sound-only mode; otherwise scoring starts with the
     * order details and audio input switches to rating.
     */
    private void saveSongRating(Media media, SongRatingInfo rating) {
        if (rating.isEmpty()) {
            loadSongComments(media.getMediaId());
            AudioInput.getInstance().onSoundOnly();
        } else {
            ScoreManager.getInstance()
                    .startRating(
                            media.getMediaId(),
                            media.getMediaName(),
                            media.orderDate,
                            media.unionid,
                            media.nickname,
                            media.headimgurl,
                            rating.getSongRatingData());
            AudioInput.getInstance().onRating();
        }
    }

    /**
     * Skipped when comments are unavailable. 7000 goes both to the picker and to the display;
     * comments are not shown during double-screen play, and a failure hides the loading view.
     */
    private void loadSongComments(String songNo) {
        if (!FeatureFlags.CommentFlags.isCommentAvailable()) {
            return;
        }
        commentLoader.getSongComments(
                songNo,
                new SongCommentRepository.SongCommentListener() {
                    @Override
                    public void onSuccess(String songNo, List<SongComment> songComments) {
                        List<SongComment> comments =
                                SongCommentPicker.pickComments(7000, songComments);
                        if (!songScoreView.isDoubleScreenPlaying()) {
                            songScoreView.showComments(7000, comments, null);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        songScoreView.hideLoading();
                    }
                });
    }

    /**
     * Any pending retry tick is cancelled and audio input processing stops first. In broadcast
     * mode with a table number, the song detail shows and playback setup waits for its callback,
     * which resumes the player and runs startPlaybackCore; the announcement and cheers play
     * meanwhile when broadcast is visible.
     */
    private void startPlayback(final Media media, boolean isResume) {
        if (playDelayDisposable != null && !playDelayDisposable.isDisposed()) {
            playDelayDisposable.dispose();
        }
        AudioInput.getInstance().stopProcess();
        if (FeatureFlags.BroadcastFlags.isBroadcastActive() && !TextUtils.isEmpty(media.tableNo)) {
            ScoreAudio.getInstance().stop();
            songScoreView.hideLoading();
            songScoreView.showSongDetail(
                    media.getMediaName(), media.tableNo, () -> prepareAndPlay(media, isResume));

            if (FeatureFlags.BroadcastFlags.visible) {
                aiSpeaker.speakWithVolume(
                        String.format(appContext.getString(R.string.table_broadcast_tts_hint), media.tableNo),
                        FeatureFlags.BroadcastFlags.maxItems);
                // Cheers volume: in the player volume mode it is 0.4 of the system volume, so 50
                // gives 20; otherwise it is a fixed 0.4.
                if ("player".equals(FeatureFlags.songConfig.audio.ctrlMode)) {
                    ScoreAudio.getInstance()
                            .playCheers(soundConfigHolder.get().getSystemVolume() * 0.4f);
                } else {
                    ScoreAudio.getInstance().playCheers(0.4f);
                }
            }
        } else {
            startPlaybackCore(media, isResume);
        }
    }

    /**
     * resumePlaying returns early in video broadcast mode, but startPlaybackCore still runs.
     */
    private void prepareAndPlay(Media media, boolean isResume) {
        resumePlaying();
        startPlaybackCore(media, isResume);
    }

    /**
     * Cancels the pending retry and the previous fetch, then fetches a media result for the
     * current media; only the latest fetch reaches onMediaUpdated, on the main thread, and its
     * failures are only logged.
     */
    private void endPlayback() {
        if (playDelayDisposable != null && !playDelayDisposable.isDisposed()) {
            playDelayDisposable.dispose();
        }
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        loadDisposable =
                aiLightConfig
                        .fetchMediaResult(getCurrentMedia())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onMediaUpdated, Logger2::log);
    }

    /**
     * Sound-closed light under the new layout: when a mute light exists, the current light is
     * saved unless lights are suspended, and the play-control name is used as the id if it is not
     * empty.
     */
    private void switchDefaultSongLight() {
        if (FeatureFlags.isNewLayoutEnabled()) {
            if (!lightStateManager.hasMuteLight()) {
                return;
            }
            if (!lightStateManager.isSuspended()) {
                lightStateManager.saveCurrentLight();
            }

            String lightId = aiLightConfig.getPlayCtrlName();
            if (!TextUtils.isEmpty(lightId)) {
                switchLightFull(lightId, false, false, false);
            }
        }
    }

    private void stopSongRecord() {
        if (FeatureFlags.isRecordingAllowed()) {
            if (songRecorder.isSaving()) {
                Logger2.log("PlayCtrl song record stop.");
                songRecorder.stopSave();
            }
        }
    }

    /**
     * One pending tick at a time: a second error before the first tick fires starts the 3-second
     * wait again.
     */
    private void scheduleDelayedAction(int delaySeconds) {
        if (playDelayDisposable != null && !playDelayDisposable.isDisposed()) {
            playDelayDisposable.dispose();
        }

        playDelayDisposable =
            Observable.timer(delaySeconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTimerTick, Logger2::log);
    }

    /**
     * Skipped outside the new layout, or while lights are paused with a mute requested. The
     * current light is saved before the switch; the local switch is skipped when the id is already
     * current, but the AI light manager still gets the id.
     */
    public void switchOpenRoomLight() {
        if (!FeatureFlags.isNewLayoutEnabled()) {
            return;
        }
        if (lightStateManager.isPaused() && lightStateManager.isMuteRequested()) {
            return;
        }
        lightStateManager.saveCurrentLight();

        String lightId = aiLightConfig.getOpenRoomLightId();
        Logger2.log("PlayCtrl switchOpenRoomLight lightId: %s", lightId);
        if (!TextUtils.isEmpty(lightId)) {
            if (!lightStateManager.isCurrentTag(lightId)) {
                switchLightFull(lightId, false, false, false);
            }
            AiLightManager.getInstance().switchLight(lightId);
        }
    }

    /**
     * Mirrors switchOpenRoomLight with the close-room id.
     */
    public void switchCloseRoomLight() {
        if (!FeatureFlags.isNewLayoutEnabled()) {
            return;
        }
        if (lightStateManager.isPaused() && lightStateManager.isMuteRequested()) {
            return;
        }
        lightStateManager.saveCurrentLight();

        String lightId = aiLightConfig.getCloseRoomLightId();
        Logger2.log("PlayCtrl switchCloseRoomLight lightId: %s", lightId);
        if (!TextUtils.isEmpty(lightId)) {
            if (!lightStateManager.isCurrentTag(lightId)) {
                switchLightFull(lightId, false, false, false);
            }
            AiLightManager.getInstance().switchLight(lightId);
        }
    }

    /** An app upgrade is about to install: the player stops. */
    public void onUpgradeInstall() {
        stopPlayer();
    }

    /*
     * Controls sent by the remote keys, the control bars, the phone, the mixer device and the voice
     * assistant. Callers name the same job in several ways; each name leads to one method here.
     */

    /** Pauses a playing song, or resumes a paused one. */
    public void switchPlayStatus() {
        // Decides from isPausedFlag, which only the paused and playing state callbacks change.
        if (isPausedFlag) {
            resumePlaying();
        } else {
            stopPlayer();
        }
    }

    public void togglePlay() {
        switchPlayStatus();
    }

    public void pause() {
        stopPlayer();
    }

    public void onPlay() {
        resumePlaying();
    }

    /**
     * Needs the view playing and no paused state reported since the last play start.
     */
    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying() && !isPausedFlag;
    }

    /** Cuts the song: the queue moves on, through the score result when a rating ran. */
    public void cutSong() {
        // This and the next and switch aliases below all go through restartSong, so with a rating
        // running the score result shows before the next media.
        restartSong();
    }

    public void nextSong() {
        restartSong();
    }

    public void switchSong() {
        restartSong();
    }

    public void switchMedia() {
        restartSong();
    }

    /** Starts what the queue holds next (public play when nothing is ordered). */
    public void nextMedia() {
        restartSong();
    }

    public void playNext() {
        restartSong();
    }

    public void playDefault() {
        restartSong();
    }

    public void replay() {
        replayCurrentSong();
    }

    /** Plays a stream the skin broadcast hands over, in place of the queue's media. */
    public void setUrl(String url) {
        // Goes to the view directly and skips handleMediaChange, so the URL gets no light switch
        // and no history report.
        videoView.playUrl(url);
    }

    public void refreshPlayback() {
        refreshVideo();
    }

    /** The home page came or went over the video: a pause the activity made is undone. */
    public void resumeAfterLost(boolean immediate) {
        onActivityForeground(immediate);
    }

    public void stopForUpdate() {
        stopPlayer();
    }

    public void resumeAfterUpdate() {
        resumePlaying();
    }

    public void stopForRoomClose() {
        // The close-room light is switched first, then the controller stops.
        switchCloseRoomLight();
        if (videoController != null) {
            videoController.stop();
        }
    }

    public void onRoomOpened() {
        // The open-room light is switched first, then the queue moves on through restartSong.
        switchOpenRoomLight();
        restartSong();
    }

    /** Original vocal or accompaniment. */
    public void switchVoice() {
        switchOriginalOrAccomp();
    }

    public void onOriginal(boolean showStatus) {
        // showStatus goes to the view as given.
        videoView.setOriginAccomp(showStatus);
    }

    public void onAccompaniment(boolean showStatus) {
        videoView.setAccompOnly(showStatus);
    }

    public boolean isVocalOn() {
        return accompController.isOriginAccomp();
    }

    /*
     * Music volume. The volume controllers name their steps setPlayerMute (one step up) and setMicMute
     * (one step down); their first argument says the mixer device sent the change, so it is not
     * sent back to it.
     */

    private void stepMusicVolume(boolean up, boolean fromDevice) {
        // The up step calls setMuteState and the down step setMusicMute on the volume manager,
        // with true as the second argument each time.
        if (up) {
            soundConfigHolder.get().setMuteState(fromDevice, true);
        } else {
            soundConfigHolder.get().setMusicMute(fromDevice, true);
        }
    }

    public void volumeUp() {
        stepMusicVolume(true, false);
    }

    public void volumeDown() {
        stepMusicVolume(false, false);
    }

    public void increaseMusicVolume() {
        stepMusicVolume(true, false);
    }

    public void decreaseMusicVolume() {
        stepMusicVolume(false, false);
    }

    public void onVolumeUp() {
        stepMusicVolume(true, false);
    }

    public void onVolumeDown() {
        stepMusicVolume(false, false);
    }

    /** The mixer device changed the volume itself. */
    public void stepUpMusicVolume() {
        stepMusicVolume(true, true);
    }

    public void stepDownMusicVolume() {
        stepMusicVolume(false, true);
    }

    /** Pay-sing mode starts each song at its own default volume, so a step is kept there. */
    public void paySingVolumeUp() {
        // The step runs first, then the resulting system volume, cut to an int, is stored as the
        // pay-sing default.
        stepMusicVolume(true, false);
        settingsDao.setPaySingDefaultVolume((int) soundConfigHolder.get().getSystemVolume());
    }

    public void paySingVolumeDown() {
        stepMusicVolume(false, false);
        settingsDao.setPaySingDefaultVolume((int) soundConfigHolder.get().getSystemVolume());
    }

    /** A volume of 0 to 100. */
    public void setVolume(int volume) {
        // false goes as the second argument of setMusicVolume.
        soundConfigHolder.get().setMusicVolume(volume, false);
    }

    public void setMusicVolume(int volume) {
        setVolume(volume);
    }

    public void increaseMixedVolume() {
        soundConfigHolder.get().increaseMixedVolume();
    }

    public void decreaseMixedVolume() {
        soundConfigHolder.get().decreaseMixedVolume();
    }

    /** Mute: the volume controllers call it setMicMute on VolumeManager2. */
    public void toggleMute() {
        // Reads the current mute state and sets the opposite, passing true.
        VolumeManager2 volume = soundConfigHolder.get();
        volume.setMicMute(!volume.isMicMuted(), true);
    }

    public void switchMute() {
        toggleMute();
    }

    public void switchSilence() {
        toggleMute();
    }

    public void onQuiet() {
        // onQuiet and onRecovery set the mute state outright instead of toggling it.
        soundConfigHolder.get().setMicMute(true, true);
    }

    public void onRecovery() {
        soundConfigHolder.get().setMicMute(false, true);
    }

    /** Mic volume; fromDevice: the mixer device sent the change, so it is not sent back. */
    public void micUp(boolean fromDevice) {
        soundConfigHolder.get().increaseMicVolume(fromDevice);
    }

    public void micDown(boolean fromDevice) {
        soundConfigHolder.get().decreaseMicVolume(fromDevice);
    }

    public void increaseMicVolume(boolean fromDevice) {
        micUp(fromDevice);
    }

    public void decreaseMicVolume(boolean fromDevice) {
        micDown(fromDevice);
    }

    public void onMicUp(boolean fromDevice) {
        micUp(fromDevice);
    }

    public void onMicDown(boolean fromDevice) {
        micDown(fromDevice);
    }

    public void micVolumeUp() {
        micUp(false);
    }

    public void micVolumeDown() {
        micDown(false);
    }

    /** Key (pitch) of the song, in half tones; male and female are fixed keys. */
    public void toneUp() {
        videoView.pitchUp();
    }

    public void toneDown() {
        videoView.pitchDown();
    }

    public void toneReset() {
        videoView.pitchReset();
    }

    public void increaseTone() {
        toneUp();
    }

    public void decreaseTone() {
        toneDown();
    }

    public void setStdTone() {
        toneReset();
    }

    public void pitchMale() {
        videoView.pitchMale();
    }

    public void pitchFemale() {
        videoView.pitchFemale();
    }

    /**
     * A sound effect id goes to the mixer device with the volumes it is to keep; the video shows
     * the effect's icon (setSongLyric).
     */
    public void switchSound(String soundId) {
        VolumeManager2 volume = soundConfigHolder.get();
        // The current system volume, cut to an int, and the mic volume go with the effect id; the
        // id is then shown through setSongLyric, with its play-control name if one matches.
        appSettings.switchSound(soundId, (int) volume.getSystemVolume(), volume.getMicVolume());
        setSongLyric(soundId);
    }

    public void setSoundEffect(String effect) {
        switchSound(effect);
    }

    /**
     * The EQ preset is set on the system by AudioEqController; the video shows its icon and name
     * (setScoreData).
     */
    public void applyEq(String type, String typeName) {
        Logger2.log("PlayCtrl applyEq: %s", type);
        // Only the display changes here.
        setScoreData(type, typeName);
    }

    /** Lights: a light id from the play-control list. */
    public void setLightMode(String lightId, boolean isFromMade) {
        switchLight(lightId, isFromMade);
    }

    public void setAiLight(boolean enabled) {
        // Stores the AI auto-light flag on the light state, then applies it as setAutoLight does.
        lightStateManager.setAiAutoLight(enabled);
        setScoreMode(enabled);
    }

    /** Auto light (lights chosen from the song's tags) on or off; setScoreMode applies it. */
    public void setAutoLight(boolean autoLight) {
        setScoreMode(autoLight);
    }

    /**
     * An effect device (effector) reported itself: from now on the music loudness goes to it, the
     * player staying at full gain (the "effector" volume control). None reported changes nothing.
     */
    public void setEffector(Effector effector) {
        // Only a non-empty effector switches the control mode to effector; nothing here switches
        // it back.
        if (effector != null && !effector.isEmpty()) {
            soundConfigHolder.get().switchCtrlMode("effector");
        }
    }

    public String getCurrentLight() {
        return lightStateManager.getCurrentTag();
    }

    /** The main control bar: its score switch follows the score state. */
    public void attachView(MainCtrlPresenter view) {
        // Kept so setScoreLevel can update the bar; before this call only the video's score view
        // follows the level.
        ctrlView = view;
    }

    /*
     * Scoring. Levels as stored: 0 scores, 1 scores with the professional (real-time) rating, 2 is
     * off.
     */

    public void setScoreLevel(int level) {
        // Level 1 turns scoring and the professional rating on, 0 turns scoring on without it, and
        // 2 turns both off and stops any rating; any other value also counts as on without the
        // professional rating. Visibility follows on the score view and, once attached, on the
        // control bar.
        boolean on = level != 2;
        FeatureFlags.ScoreFlags.scoreEnabled = on;
        ScoreSwitches.enabled = level == 1;
        if (!on) {
            ScoreManager.getInstance().stopRate(false);
        }
        songScoreView.setScoreVisible(on);
        if (ctrlView != null) {
            ctrlView.setScoreVisible(on);
        }
    }

    public void switchScore() {
        // Toggles between 0 and 2 from the current on state, so it never selects 1: from 1 it goes
        // to 2, and turning back on gives 0. The level is stored before it is applied.
        int level = FeatureFlags.ScoreFlags.scoreEnabled ? 2 : 0;
        settingsDao.setScoreMode(level);
        setScoreLevel(level);
    }

    public boolean isScoreOn() {
        return FeatureFlags.ScoreFlags.isScoreFeatureReady();
    }

    public void showScoreModeDenied() {
        ToastUtils.showShort(appContext, R.string.player_score_mode_locked);
    }

    public void setMaxScore(int maxScore) {
        setScoreVolume(maxScore);
    }

    /** The score report or result is done; finished also hides the score header. */
    public void onPlayStart(boolean finished) {
        songScoreView.onPlayStart();
        if (finished) {
            stopScore();
        }
    }

    public void onScoreReset() {
        songScoreView.onScoreReset();
    }

    public void onScoreClear() {
        songScoreView.onScoreEnd();
    }

    public void onScoreLoaded(ScoreTrack track) {
        setSongScoreListener(track);
    }

    public void onNoteEvent(ValuePair note, ScoreTrack track) {
        setSongScoreDetail(note, track);
    }

    public void onCursorResult(ScoreResult result) {
        setSongScoreCallback(result);
    }

    /** The play control bar on the video. */
    public void setPlayControlFlag() {
        // Only records that the bar shows; the bar itself is not touched.
        playPanelShown = true;
    }

    public void resetPlayControl() {
        playPanelShown = false;
    }

    public void togglePlayPanel() {
        // Hides the controls when they are recorded as shown, otherwise shows them, then flips the
        // record.
        if (playPanelShown) {
            videoView.hideControls();
        } else {
            videoView.showControls();
        }
        playPanelShown = !playPanelShown;
    }
}
