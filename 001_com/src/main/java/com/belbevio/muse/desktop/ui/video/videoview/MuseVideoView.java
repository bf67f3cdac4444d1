/*
 * Hosts the video surfaces and runs one media item through one of many VideoPlayerBase backends.
 * setPlayingMedia calls switchPlayer, which picks or reuses a backend. bindMedia then resolves the
 * source paths, and startPlayback or a surface callback calls attachSurface, which starts
 * prepareAsync. The onPrepared, onInfo and onPlaybackStarted callbacks then move the integer
 * playState, whose codes are the keys of PLAY_STATE_NAMES. The surface callbacks, the seek timers
 * and the restart paths share playState, pendingSeek, surfaceAvailable and auxSurfaceReady. Every
 * state, volume, pitch and track change is posted as a Message to VideoViewHandler, which forwards
 * it to the attached control bar and the registered listeners.
 */
package com.belbevio.muse.desktop.ui.video.videoview;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.belbevio.muse.desktop.AndroidMediaPlayer;
import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.AudioSyncMediaPlayer;
import com.belbevio.muse.desktop.AudioSyncPlayer;
import com.belbevio.muse.desktop.AuxDisplayConfig;
import com.belbevio.muse.desktop.AuxPlayerConfig;
import com.belbevio.muse.desktop.BasePlayerView;
import com.belbevio.muse.desktop.Display2Config;
import com.belbevio.muse.desktop.DisplayTwoPlayer;
import com.belbevio.muse.desktop.DualAudioMediaPlayer;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.FileUtil2;
import com.belbevio.muse.desktop.LocalServiceClient;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.LsMediaPlayer;
import com.belbevio.muse.desktop.LsMediaPlayer2;
import com.belbevio.muse.desktop.LsVideoPlayer;
import com.belbevio.muse.desktop.MediaPlaybackControl;
import com.belbevio.muse.desktop.MultiPlayer;
import com.belbevio.muse.desktop.MultiTrackPlayer;
import com.belbevio.muse.desktop.NetworkUtil2;
import io.reactivex.Observable;
import io.reactivex.Observer;
import com.belbevio.muse.desktop.OriginAccompController;
import com.belbevio.muse.desktop.PitchMediaPlayer;
import com.belbevio.muse.desktop.PlaybackController;
import com.belbevio.muse.desktop.PlayerLifecycleListener;
import com.belbevio.muse.desktop.PlayerManager;
import com.belbevio.muse.desktop.PlayerStateListener;
import com.belbevio.muse.desktop.PlayerType;
import com.belbevio.muse.desktop.SdmA40Player;
import com.belbevio.muse.desktop.SecondaryDisplayPlayer;
import com.belbevio.muse.desktop.ThunderMediaPlayer;
import com.belbevio.muse.desktop.ThunderMediaPlayer2;
import com.belbevio.muse.desktop.ThunderPlayer;
import com.belbevio.muse.desktop.ToastUtils;
import com.belbevio.muse.desktop.VideoCacheManager;
import com.belbevio.muse.desktop.VideoPlayerBase;
import com.belbevio.muse.desktop.VideoViewCallback;
import com.belbevio.muse.desktop.VolumeManager2;
import com.belbevio.muse.desktop.LocalServerManager;
import com.belbevio.muse.desktop.common.bean.LsDecryptResult;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.feature.system.SystemHelper;
import com.belbevio.muse.desktop.ui.ott.dialog.volume.VolumeViewModel;
import com.belbevio.muse.desktop.ui.video.layout.view.BaseMaskSurfaceView;
import com.belbevio.muse.desktop.ui.video.layout.view.MaskSurfaceView;
import com.belbevio.muse.desktop.ui.video.layout.view.MasterMaskSurfaceView;
import com.belbevio.muse.localserver.LocalServerListenerAdapter;
import com.belbevio.muse.localserver.MlsService;
import com.huiaichang.sdm.desktop.R;
import com.player.sc.mulitwindow.widget.MasterGlSurfaceView;
import com.player.sc.mulitwindow.widget.MasterStateListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MuseVideoView extends FrameLayout implements PlaybackController, MediaPlaybackControl, VideoViewCallback {

    /**
     * Names for the playState codes sent through sendPlayState (-2 to 9). They are only used to
     * make the handler's log lines readable.
     */
    private static final Map<Integer, String> PLAY_STATE_NAMES = new HashMap<>();
    /**
     * Names for the pitch codes that the sendPitch methods put into arg1 of message 8. They are
     * used only for logging in the handler.
     */
    private static final Map<Integer, String> PITCH_STATE_NAMES;

    /**
     * The backend currently in use. switchPlayer replaces it, and release drops it unless the
     * backend reports isReusable.
     */
    protected VideoPlayerBase player;
    protected Media media;
    protected String mediaPath;
    protected Map<String, String> headers;
    protected BaseMaskSurfaceView maskView;
    protected VolumeManager2 volumeManager;
    protected BasePlayerView videoController;
    /**
     * Last position read from an active backend. getCurrentPosition returns it while the backend
     * is inactive, and release and replay(true) set it to 0.
     */
    protected long lastPosition;
    protected int screenScale = 1;
    /**
     * Width and height from onVideoSizeChanged. getVideoSize returns this same array, so callers
     * see later updates.
     */
    protected int[] videoSize = {0, 0};
    protected List<PlayerStateListener> stateListeners;
    protected int currentPlayerState = 10;

    private PlayerType playerType = PlayerType.IJK_PLAYER;
    /**
     * Current play state as a PLAY_STATE_NAMES code; isPlayerActive and most callbacks branch on
     * it. lastPlayState follows it on most transitions, but onPrepared sets lastPlayState to 4
     * even when playback was not started.
     */
    private int playState = 0;
    private int lastPlayState = 0;
    private String bgPath;
    private OriginAccompController originAccompController;
    /**
     * Set when HISI_PLAYER plays a user video after HiPlayer was disabled. The next HISI_PLAYER
     * switch for other media re-enables HiPlayer and clears the flag.
     */
    private boolean hisiRestorePending;
    /**
     * Set by replayWithNoSongInfo. isResetPending reports it for an idle state on a local download
     * URL, and notifyPlayState clears it once listeners have received state 0.
     */
    private boolean resetPositionFlag;
    /**
     * Buffer percentage reported by the cache client through onBufferUpdate, or 100 when the
     * resolved path is already cached. getBufferedPercentage returns it only while inCloudSource
     * is true.
     */
    private int bufferedPercent;
    private Disposable seekTimer;
    /**
     * Passed to setDataSource before any other source call. updateSourcePaths sets it to empty, or
     * to the cache URL for players that isLsPlayer accepts.
     */
    private String primarySource;
    /**
     * Recomputed by shouldUseCacheSource and hasBgPath. It decides whether getBufferedPercentage
     * uses the cache client's figure or the backend's.
     */
    private boolean inCloudSource = true;
    /**
     * Position to return to after the next prepare; onPrepared applies it. The surface-destroyed
     * callbacks store the current position here so that a re-created surface resumes there. A
     * value of 0 means no seek.
     */
    private long pendingSeek;
    protected boolean mediaCodecEnabled;
    protected boolean looping;
    /**
     * surfaceAvailable tracks the main mask surface and auxSurfaceReady the auxiliary one. Players
     * that use the auxiliary surface are prepared only once both are true.
     */
    private boolean surfaceAvailable = false;
    private boolean auxSurfaceReady = false;
    private BaseMaskSurfaceView auxSurfaceView;
    private LocalServiceClient localServiceClient;
    /**
     * Set when the volume manager reports that music stopped and the view paused itself.
     * sendPlayState(4) clears it, and onMusicStarted and resumeActivity resume only while it is
     * set.
     */
    private boolean passivePaused;
    private boolean fullScreen;
    /**
     * The single pending one-second re-seek started from the auxiliary surface callbacks. It is
     * disposed before it is replaced, so only one re-seek runs at a time.
     */
    private Disposable surfaceTimer;
    /**
     * Set by removeSurfaceView before the mask view is removed. The resulting surfaceDestroyed
     * then neither saves a position nor clears the display.
     */
    private boolean viewDetached;
    private boolean audioSyncSurfaceReady;
    private SurfaceView audioSyncSurfaceView;
    /**
     * Gate for the automatic resume on music start. Both resumeActivity and onMusicStarted require
     * it.
     */
    private boolean activityForeground = true;

    /**
     * Every listener notification goes through this handler as a Message, with what codes 1 to 8.
     * Callbacks from backends therefore reach the listeners on the handler's looper, in the order
     * they were sent.
     */
    public VideoViewHandler handler;

    /**
     * A single callback instance for the auxiliary surface. The set and update methods call
     * removeCallback before addCallback so that repeated calls never register it twice.
     */
    SurfaceHolder.Callback auxCallback = new SurfaceHolder.Callback2() {
        @Override
        public void surfaceRedrawNeeded(SurfaceHolder holder) {
            Logger2.info("auxiliary surfaceRedrawNeeded");
            auxSurfaceReady = true;
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Logger2.info("auxiliary surfaceCreated");
            // In the floating VGA layout the backend is re-prepared onto the new surface. State 1
            // (waiting for a surface) only needs attachSurface. An active backend restarts from
            // scratch on a local download URL, and otherwise is stopped, reset, given its source
            // again and attached. A backend in any other state replays the media.
            if (FeatureFlags.songConfig.ui.floatVgaLayout) {
                auxSurfaceReady = true;
                // Nothing is done until the main surface, a backend and a media item all exist;
                // the main surface callback starts playback in that case.
                if (surfaceAvailable && player != null && media != null) {
                    if (playState == 1) {
                        attachSurface();
                    } else if (isPlayerActive()) {
                        if (isLocalDownloadUrl()) {
                            setPlayingMedia(media);
                        } else {
                            player.stop();
                            player.reset();
                            applyDataSource();
                            attachSurface();
                        }
                    } else {
                        setPlayingMedia(media);
                    }
                }
            } else {
                auxSurfaceReady = true;
                if (surfaceAvailable && player != null && media != null) {
                    // A multi-track backend only receives the new layout view and keeps playing
                    // without a restart.
                    if (isMultiTrackPlayer()) {
                        player.setLayoutView(auxSurfaceView);
                    } else if (player.usesAuxiliarySurface()) {
                        if (playState == 1) {
                            attachSurface();
                        } else if (isPlayerActive()) {
                            player.stop();
                            player.reset();
                            applyDataSource();
                            attachSurface();
                        } else {
                            setPlayingMedia(media);
                        }
                    } else {
                        // ThunderPlayer with a saved position waits one second and then restarts
                        // at the current position through startSeekTo. Without a saved position
                        // the media is simply replayed.
                        if (player instanceof ThunderPlayer) {
                            if (pendingSeek > 0) {
                                if (surfaceTimer != null && (!surfaceTimer.isDisposed())) {
                                    surfaceTimer.dispose();
                                }
                                surfaceTimer = Observable.timer(1000, TimeUnit.MILLISECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(this::refreshAuxPositionAgain, Logger2::debug);
                            } else {
                                setPlayingMedia(media);
                            }
                        } else if (player.isHardwareDecoding()) {
                            if (surfaceTimer != null && (!surfaceTimer.isDisposed())) {
                                surfaceTimer.dispose();
                            }
                            surfaceTimer = Observable.timer(1000, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(this::refreshAuxPosition, Logger2::debug);
                        } else {
                            setPlayingMedia(media);
                        }
                    }
                }
            }
        }

        // Timer callback. startSeekTo stores the position and calls switchPlayer, which releases
        // the backend and rebinds the media. If the backend is no longer active,
        // getCurrentPosition returns lastPosition.
        private void refreshAuxPosition(Long aLong) {
            startSeekTo(getCurrentPosition());
        }

        private void refreshAuxPositionAgain(Long aLong) {
            startSeekTo(getCurrentPosition());
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Logger2.info("auxiliary " + "surfaceChanged format: %d, width: %d, height: %d", format, width, height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Logger2.info("auxiliary surfaceDestroyed");
            auxSurfaceReady = false;
            // In the floating layout the position is saved and playback stops, so the next
            // surfaceCreated re-prepares and onPrepared seeks back to the same spot.
            if (FeatureFlags.songConfig.ui.floatVgaLayout) {
                if (player != null) {
                    setPendingSeek(player.getCurrentPosition());
                    player.stop();
                }
            }
        }
    };

    static {
        PLAY_STATE_NAMES.put(-2, "UPDATE_PLAY_STATE");
        PLAY_STATE_NAMES.put(-1, "STATE_ERROR");
        PLAY_STATE_NAMES.put(0, "STATE_IDLE");
        PLAY_STATE_NAMES.put(1, "STATE_INITIALIZED");
        PLAY_STATE_NAMES.put(2, "STATE_PREPARING");
        PLAY_STATE_NAMES.put(3, "STATE_PREPARED");
        PLAY_STATE_NAMES.put(4, "STATE_PLAYING");
        PLAY_STATE_NAMES.put(5, "STATE_PAUSED");
        PLAY_STATE_NAMES.put(6, "STATE_PLAYBACK_COMPLETED");
        PLAY_STATE_NAMES.put(7, "STATE_BUFFERING");
        PLAY_STATE_NAMES.put(8, "STATE_BUFFERED");
        PLAY_STATE_NAMES.put(9, "STATE_RENDER_START");
        PITCH_STATE_NAMES = new HashMap<>();
        PITCH_STATE_NAMES.put(0, "PITCH_RESET");
        PITCH_STATE_NAMES.put(1, "PITCH_UP");
        PITCH_STATE_NAMES.put(2, "PITCH_DOWN");
        PITCH_STATE_NAMES.put(3, "PITCH_MALE");
        PITCH_STATE_NAMES.put(4, "PITCH_FEMALE");
    }

    public MuseVideoView(Context context) {
        this(context, null);
    }

    public MuseVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The handler is created here, before any surface exists. When AppConfig.flagB is set, the GL
     * mask surface is added at construction; otherwise startPlayback adds the plain surface for
     * each media item.
     */
    public MuseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        handler = new VideoViewHandler(this);
        if (AppConfig.flagB) {
            addSurfaceView();
        }
        // The 1x1 audio sync surface is added at most once, and only when the audio sync setting
        // is shown.
        if (needsAudioSyncSurface()) {
            addAudioSyncSurface();
        }
    }

    private void updateSourcePaths(Media m, boolean needClearCache) {
        if (m != null) {
            mediaPath = m.getPath();
            bgPath = m.getBgPath();
            primarySource = "";

            // Cloud songs played while downloading are served by the local mls server
            if (TextUtils.isEmpty(mediaPath) && FeatureFlags.songConfig.player.playWhileDownload) {
                String name = media.getFileName();
                if (!TextUtils.isEmpty(name) && name.endsWith(".ls")) {
                    mediaPath = "mls://" + media.getMediaId() + ".ls";
                } else if (!TextUtils.isEmpty(name) && name.endsWith(".mp3")) {
                    mediaPath = "mls://" + media.getMediaId() + ".mp3";
                } else if (media.isUserMv()) {
                    if (isThunderPlayer()) {
                        mediaPath = media.getDownloadUrl();
                    } else {
                        mediaPath = "mls://" + media.getMediaId() + ".mp4?downloadUrl="
                                + Uri.encode(media.getDownloadUrl())
                                + "&media_type=" + media.getMediaType();
                    }
                } else {
                    mediaPath = "mls://" + media.getMediaId() + ".ts?downloadUrl="
                            + Uri.encode(media.getDownloadUrl())
                            + "&media_type=" + media.getMediaType();
                }
            }

            if (AppConfig.proFlagB && AppConfig.flagL) {
                if (!TextUtils.isEmpty(mediaPath)) {
                    String localReplace = "http://" + NetworkUtil2.getCurrentIp(getContext()) + ":8150/api/v1/files";
                    if (mediaPath.startsWith(localReplace)) {
                        mediaPath = mediaPath.replace(localReplace, "");
                    }
                }
            }
        }

        // Cacheable sources have mediaPath itself replaced by the cache proxy URL. For ls-capable
        // players, mediaPath is kept and the proxy URL goes to primarySource instead.
        if (shouldUseCacheSource()) {
            mediaPath = resolveCacheUrl(needClearCache);
        } else if (isLsPlayer()) {
            primarySource = resolveCacheUrl(needClearCache);
        }

        if (hasBgPath()) {
            bgPath = resolveBgPath(needClearCache);
        }

        if (videoController != null) {
            videoController.setMediaUrl(mediaPath);
            videoController.setPlayingMedia(m);
        }
    }

    /**
     * Seeks once and then clears pendingSeek, so a later prepare of the same backend does not jump
     * back again.
     */
    private void applyPendingSeek(Long aLong) {
        if (pendingSeek > 0) {
            seekTo(pendingSeek);
        }

        pendingSeek = 0;
    }

    /**
     * Runs when the subscription is made, not after the delay. It hides the main mask at once
     * unless the video size is still to be refreshed. The disposable argument is not used.
     */
    private void hideMaskIfNeeded(boolean needRefreshVideoSize, Disposable disposable) {
        if (!needRefreshVideoSize && maskView != null) {
            maskView.hideMask();
        }
    }

    /**
     * Runs on the handler for message 7. The control bar hears about the change only when
     * showStatus is set, but listeners always do.
     */
    private void notifyOriginAccomp(boolean originAccomp, boolean showStatus) {
        if (videoController != null && showStatus) {
            videoController.setOriginAccompState(originAccomp);
        }

        if (stateListeners != null) {
            for (int i = 0, l = stateListeners.size(); i < l; i++) {
                PlayerStateListener stateListener = stateListeners.get(i);
                if (stateListener != null) {
                    stateListener.onModeChanged(originAccomp, showStatus);
                }
            }
        }
    }

    /**
     * Runs on the handler for message 8 and forwards the pitch code and pitch value to each
     * listener's onSizeChanged.
     */
    private void notifyVideoSize(int pitchState, int pitch) {
        if (stateListeners != null) {
            for (int i = 0, l = stateListeners.size(); i < l; i++) {
                PlayerStateListener stateListener = stateListeners.get(i);
                if (stateListener != null) {
                    stateListener.onSizeChanged(pitchState, pitch);
                }
            }
        }
    }

    /**
     * Runs on the handler for message 3 and carries the music volume and the showOnTv flag.
     */
    private void notifyFlagChanged(int volume, boolean b) {
        if (videoController != null) {
            videoController.setVolumeChange(volume, b);
        }

        if (stateListeners != null) {
            for (int i = 0, l = stateListeners.size(); i < l; i++) {
                PlayerStateListener stateListener = stateListeners.get(i);
                if (stateListener != null) {
                    stateListener.onFlagChanged(volume, b);
                }
            }
        }
    }

    /**
     * Runs on the handler for message 1. isResetPending is evaluated when the message is handled,
     * not when it was sent. resetPositionFlag is cleared after an idle state, but only when a
     * listener list exists.
     */
    private void notifyPlayState(int playState) {
        if (videoController != null) {
            videoController.setPlayState(playState);
        }

        if (stateListeners != null) {
            for (int i = 0, l = stateListeners.size(); i < l; i++) {
                PlayerStateListener stateListener = stateListeners.get(i);
                if (stateListener != null) {
                    stateListener.onPlaybackEvent(playState, media, isResetPending(playState));
                }
            }
            if (playState == 0) {
                resetPositionFlag = false;
            }
        }
    }

    /**
     * Installed as the decrypt listener on every new backend. The decrypted result comes back
     * through the listener added in setLocalServiceManager, which hands it to setEncryptedSource.
     */
    private void decryptLsFile(String url) {
        MlsService.decryptLsFile(getContext(), url);
    }

    /**
     * True only for state 0. && binds tighter than ||, so this means either (flagK and an .ls
     * source with a saved position) or (a local download URL after replayWithNoSongInfo).
     */
    private boolean isResetPending(int playState) {
        return playState == 0
                && (AppConfig.flagK && isLsSource() && pendingSeek > 0 || isLocalDownloadUrl() && resetPositionFlag);
    }

    /**
     * Runs on the handler for message 2 and passes the player state code to the control bar and to
     * each listener's onStateChanged.
     */
    private void notifyPlayerState(int playerState) {
        if (videoController != null) {
            videoController.setPlayerState(playerState);
        }

        if (stateListeners != null) {
            for (int i = 0, l = stateListeners.size(); i < l; i++) {
                PlayerStateListener stateListener = stateListeners.get(i);
                if (stateListener != null) {
                    stateListener.onStateChanged(playerState);
                }
            }
        }
    }

    /**
     * When a cache clear was requested and clearCacheAndCheck returns false, a toast is posted to
     * the UI thread. The cache client maps mediaPath to its proxy URL and registers this view for
     * that path. A path it already holds sets bufferedPercent to 100.
     */
    private String resolveCacheUrl(boolean needClearCache) {
        if (needClearCache && !VideoCacheManager.clearCacheAndCheck(getContext())) {
            post(this::showCacheSizeTipLater);
        }

        String cacheUrl;
        localServiceClient = VideoCacheManager.getCache(getContext());
        cacheUrl = localServiceClient.resolveUrl(mediaPath);

        localServiceClient.attach(this, mediaPath);
        if (localServiceClient.isCached(mediaPath)) {
            bufferedPercent = 100;
        }

        return cacheUrl;
    }

    /**
     * Runs on the handler for message 4 and forwards the mic volume to each listener's
     * onProgressChanged.
     */
    private void notifyMicVolume(int volume) {
        if (videoController != null) {
            videoController.setMicVolumeChange(volume);
        }

        if (stateListeners != null) {
            for (int i = 0, l = stateListeners.size(); i < l; i++) {
                PlayerStateListener stateListener = stateListeners.get(i);
                if (stateListener != null) {
                    stateListener.onProgressChanged(volume);
                }
            }
        }
    }

    /**
     * Hides masks once the first frames can show. With false, the main mask is hidden at
     * subscription and the auxiliary mask 300 ms later. With true, both are hidden after 300 ms on
     * the main thread. Errors are dropped, and the subscription is not kept, so it cannot be
     * cancelled.
     */
    private void scheduleHideMask(boolean needRefreshVideoSize) {
        Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> hideMaskIfNeeded(needRefreshVideoSize, disposable))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (needRefreshVideoSize && maskView != null) {
                            maskView.hideMask();
                        }

                        if (auxSurfaceView != null) {
                            auxSurfaceView.hideMask();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Does the same cache mapping as resolveCacheUrl, applied to bgPath, and also registers this
     * view with the cache client for the background path.
     */
    private String resolveBgPath(boolean needClearCache) {
        if (needClearCache && !VideoCacheManager.clearCacheAndCheck(getContext())) {
            post(this::showCacheSizeTip);
        }

        String cacheUrl;
        localServiceClient = VideoCacheManager.getCache(getContext());

        cacheUrl = localServiceClient.resolveUrl(bgPath);
        localServiceClient.attach(this, bgPath);
        if (localServiceClient.isCached(mediaPath)) {
            bufferedPercent = 100;
        }

        return cacheUrl;
    }

    /**
     * Runs on the handler for message 5 and forwards the mixed volume to each listener's
     * onBufferChanged.
     */
    private void notifyMixedVolume(int volume) {
        if (videoController != null) {
            videoController.setMixedVolumeChange(volume);
        }

        if (stateListeners != null) {
            for (int i = 0, l = stateListeners.size(); i < l; i++) {
                PlayerStateListener stateListener = stateListeners.get(i);
                if (stateListener != null) {
                    stateListener.onBufferChanged(volume);
                }
            }
        }
    }

    /**
     * Runs on the handler for message 6 and forwards the mute flag to each listener's
     * onReadyChanged.
     */
    private void notifyMuteChanged(boolean mute) {
        if (stateListeners != null) {
            for (int i = 0, l = stateListeners.size(); i < l; i++) {
                PlayerStateListener stateListener = stateListeners.get(i);
                if (stateListener != null) {
                    stateListener.onReadyChanged(mute);
                }
            }
        }
    }

    /**
     * Starts a media item on the current backend. It reports idle, resets a reused backend,
     * resolves the paths with a cache clear, sets the source and calls startPlayback. The media
     * field must be non-null. A cloud item without a name, or with a .ls or .mp3 name, stops here
     * and waits for its download.
     */
    private void bindMedia() {
        playState = 0;
        lastPlayState = 0;
        sendPlayState(0);

        // Only a reusable backend needs resetting; any other backend here was just created by
        // switchPlayer.
        if (isPlayerReady()) {
            player.reset();
        }

        if (media.isInCloud()) {
            String mediaName = media.getFileName();
            if (TextUtils.isEmpty(mediaName) || mediaName.endsWith(".ls") || mediaName.endsWith(".mp3")) {
                Logger2.info("bindView is cloudSong, name: %s, id: %s, waiting for downloadUpdate...",
                        media.getMediaName(), media.getMediaId());
                // The surface is removed so that it shows nothing while the download is awaited.
                // The floating layout and multi-track backends keep their surfaces because they
                // attach to them directly.
                if (!FeatureFlags.songConfig.ui.floatVgaLayout && !isMultiTrackPlayer()) {
                    removeSurfaceView();
                }
                return;
            }
        }

        updateSourcePaths(media, true);
        if (media != null)
            Logger2.debug("start play name: %s, id: %s, pubPlay: %s, path: %s, bgPath: %s", media.getMediaName(),
                    media.getMediaId(), media.isPubPlay(), media.getPath(), media.getBgPath());
        applyDataSource();
        startPlayback();
    }

    /**
     * For thunder players, the cache is eligible only for cloud items that are not user MVs. For
     * other backends, it is eligible unless the item is both a cloud item and a user MV. For
     * example, a non-thunder backend with local, non-MV path /songs/a.ts gets true and true, so
     * the cache proxy is used.
     */
    private boolean shouldUseCacheSource() {
        if (media == null) return false;

        if (isThunderPlayer()) {
            inCloudSource = media.isInCloud() && !media.isUserMv();
        } else {
            inCloudSource = !media.isInCloud() || !media.isUserMv();
        }

        return inCloudSource && (isLocalMediaPath(mediaPath) || media.isUserMv());
    }

    /**
     * Enters state 1. With a persistent surface (floating layout with a mask, or a multi-track
     * backend), the backend is attached immediately. Otherwise the mask view is re-added, and its
     * new surfaceCreated sees state 1 and calls attachSurface.
     */
    private void startPlayback() {
        playState = 1;
        lastPlayState = 1;

        if (media == null) {
            Logger2.error("MuseVideoView bindView null media!");
            return;
        }

        sendPlayState(1);

        if ((FeatureFlags.songConfig.ui.floatVgaLayout && maskView != null)
                || isMultiTrackPlayer()) {
            attachSurface();
        } else {
            removeSurfaceView();
            addSurfaceView();
        }
    }

    /**
     * The background path is proxied only for non-thunder backends, only for names outside
     * isSpecialSong, and only for paths that look like local media.
     */
    private boolean hasBgPath() {
        if (media == null) return false;

        inCloudSource = !isThunderPlayer();

        return inCloudSource && !isSpecialSong(bgPath) && isLocalMediaPath(bgPath);
    }

    private void applyDataSource() {
        Logger2.debug("setDataSource url:%s, bgPath:%s", mediaPath, bgPath);
        player.setDataSource(primarySource);

        if (!TextUtils.isEmpty(mediaPath) && (isThunderPlayer() || player instanceof AudioSyncPlayer
                || player instanceof DualAudioMediaPlayer
                || player instanceof AudioSyncMediaPlayer
                || player instanceof LsMediaPlayer
                || player instanceof LsMediaPlayer2
                || player instanceof LsVideoPlayer
                || isMultiTrackPlayer()) && (isLsSource() || isMp3Source())) {
            player.setDataSourceWithBgPath(mediaPath, bgPath);
            return;
        }
        player.setDataSourceWithHeaders(mediaPath, headers);
    }

    /**
     * Builds a fresh mask view of the kind chosen by AppConfig.flagB and wires its surface-created
     * handling. It is inserted at index 0 so that it sits beneath the control bar and the audio
     * sync surface.
     */
    private void addSurfaceView() {
        Logger2.info("add SurfaceView start");
        if (AppConfig.flagB) {
            maskView = new MasterMaskSurfaceView(getContext());

            ((MasterGlSurfaceView) maskView.getSurfaceView()).setOnStateChange(new MasterStateListener() {
                @Override
                public void onFrameAvailable() {
                }

                // Same decision as the floating-layout auxiliary callback. State 1 attaches; an
                // active backend is stopped, reset, given its source again and attached; otherwise
                // the media is replayed. A local download URL drops the saved position, so it
                // restarts from 0.
                @Override
                public void onSurfaceCreated() {
                    Logger2.info("surfaceCreated");
                    viewDetached = false;
                    surfaceAvailable = true;
                    if (player != null) {
                        if (playState == 1) {
                            attachSurface();
                        } else if (isPlayerActive()) {
                            if (isLocalDownloadUrl()) {
                                setPendingSeek(0);
                            }
                            player.stop();
                            player.reset();
                            applyDataSource();
                            attachSurface();
                        } else {
                            setPlayingMedia(media);
                        }
                    }
                }

            });

        } else {
            maskView = new MaskSurfaceView(getContext());
            maskView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    Logger2.info("surfaceCreated");
                    viewDetached = false;
                    surfaceAvailable = true;
                    if (player != null) {
                        // Backends that also render to the auxiliary surface wait until both
                        // surfaces exist. Whichever surface callback comes second starts playback.
                        if (player.usesAuxiliarySurface()) {
                            if (auxSurfaceReady) {
                                if (playState == 1) {
                                    attachSurface();
                                } else if (isPlayerActive()) {
                                    player.stop();
                                    player.reset();
                                    applyDataSource();
                                    attachSurface();
                                } else {
                                    setPlayingMedia(media);
                                }
                            }
                        } else {
                            if (playState == 1) {
                                attachSurface();
                            } else if (isPlayerActive()) {
                                // Local download URLs and ThunderPlayer with an .ls source drop
                                // the saved position, so the re-prepared backend starts from the
                                // beginning.
                                if (isLocalDownloadUrl()) {
                                    setPendingSeek(0);
                                }
                                if (player instanceof ThunderPlayer && isLsSource()) {
                                    setPendingSeek(0);
                                }

                                player.stop();
                                player.reset();
                                applyDataSource();
                                attachSurface();
                            } else {
                                setPlayingMedia(media);
                            }
                        }
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    Logger2.info("surfaceChanged" + " width: %d, height: %d", width, height);
                }

                // Unless removeSurfaceView caused the destroy, the position is saved and the
                // display is detached, so that the next surfaceCreated re-prepares at that
                // position.
                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    Logger2.info("surfaceDestroyed");
                    surfaceAvailable = false;

                    if (player != null && !viewDetached) {
                        setPendingSeek(player.getCurrentPosition());
                        player.setDisplay((SurfaceHolder) null);
                    }
                }
            });
        }

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        addView(maskView, 0, lp);
        Logger2.info("add SurfaceView end");
    }

    /**
     * Hands the surfaces to the backend, enters state 2, binds the original/accompaniment
     * controller for backends with a separate audio track, and calls prepareAsync. The result
     * arrives later in onPrepared. A backend and maskView must already exist.
     */
    private void attachSurface() {
        if (isMultiTrackPlayer()) {
            ((MultiTrackPlayer) player).setMasterDisplay((MasterMaskSurfaceView) maskView);
            if (auxSurfaceView != null && auxSurfaceReady) {
                player.setLayoutView(auxSurfaceView);
            }
        } else {
            if (auxSurfaceView != null && auxSurfaceReady) {
                player.setLayoutView(auxSurfaceView);
            }
            player.setDisplay(maskView.getHolder());
            // The audio sync surface is passed only after its own surfaceCreated, and only while
            // audio sync is enabled.
            if (FeatureFlags.songConfig.player.audioSync && audioSyncSurfaceReady) {
                player.setSurfaceHolder(audioSyncSurfaceView.getHolder());
            }
        }
        playState = 2;
        sendPlayState(2);
        if (player.hasSeparateAudioTrack()) {
            bindOriginAccomp();
        }
        player.prepareAsync();
    }

    /**
     * viewDetached is set before removeView, so the surfaceDestroyed that follows skips saving the
     * position. The auxiliary view shows its mask meanwhile.
     */
    private void removeSurfaceView() {
        viewDetached = true;

        if (auxSurfaceView != null) {
            auxSurfaceView.showMask();
        }

        removeView(maskView);
    }

    /**
     * setOriginAccompController must have been called before any playback reaches here.
     */
    private void bindOriginAccomp() {
        originAccompController.bindMedia(player, media);
    }

    /**
     * This evaluates as (non-null and a ThunderMediaPlayer) or a ThunderPlayer. instanceof is
     * false for null, so a null player gives false.
     */
    private boolean isLsPlayer() {
        return player != null && player instanceof ThunderMediaPlayer
                || player instanceof ThunderPlayer;
    }

    private void addAudioSyncSurface() {
        audioSyncSurfaceView = new SurfaceView(getContext());
        audioSyncSurfaceView.setFocusable(false);
        audioSyncSurfaceView.setFocusableInTouchMode(false);
        audioSyncSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Logger2.debug("audioSyncSurfaceView surfaceCreated");
                audioSyncSurfaceReady = true;
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                Logger2.debug("audioSyncSurfaceView surfaceChanged %s %s", width, height);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Logger2.debug("audioSyncSurfaceView surfaceDestroyed");
                audioSyncSurfaceReady = false;
            }
        });
        // The surface is one pixel, drawn on top, and not focusable, so it can be handed to the
        // backend without covering the video or taking key focus.
        audioSyncSurfaceView.setZOrderOnTop(true);
        addView(audioSyncSurfaceView, new FrameLayout.LayoutParams(1, 1));
        Logger2.debug("add audioSyncSurfaceView");
    }

    private boolean needsAudioSyncSurface() {
        return FeatureFlags.songConfig.player.showAudioSyncSetting && audioSyncSurfaceView == null;
    }

    /**
     * True for URLs on localhost at FeatureFlags.serverPort under /mls, and only while
     * play-while-download is enabled.
     */
    private boolean isLocalDownloadUrl() {
        return !TextUtils.isEmpty(mediaPath)
                && FeatureFlags.songConfig.player.playWhileDownload
                && mediaPath.startsWith("http://localhost:" + FeatureFlags.serverPort + "/mls");
    }

    /**
     * Each pitch sender posts message 8 with its PITCH_STATE_NAMES code. Up and down also carry
     * the backend's current pitch in arg2, while reset, male and female leave it 0. The pitch
     * methods pass these to setPitchValue as its callback.
     */
    private void sendPitchFemale() {
        Message msg = new Message();
        msg.what = 8;
        msg.arg1 = 4;
        handler.sendMessage(msg);
    }

    private void sendPitchDown() {
        Message msg = new Message();
        msg.what = 8;
        msg.arg1 = 2;
        msg.arg2 = player.getPitch();
        handler.sendMessage(msg);
    }

    private void sendPitchMale() {
        Message msg = new Message();
        msg.what = 8;
        msg.arg1 = 3;
        handler.sendMessage(msg);
    }

    private void sendPitchUp() {
        Message msg = new Message();
        msg.what = 8;
        msg.arg1 = 1;
        msg.arg2 = player.getPitch();
        handler.sendMessage(msg);
    }

    /**
     * Both toast methods are reached through post(), so the toast is shown on the UI thread even
     * when the path is resolved elsewhere.
     */
    private void showCacheSizeTip() {
        Toast.makeText(getContext().getApplicationContext(), getContext().getString(R.string.cache_size_not_enough_tip),
                Toast.LENGTH_LONG).show();
    }

    private void showCacheSizeTipLater() {
        Toast.makeText(getContext().getApplicationContext(), getContext().getString(R.string.cache_size_not_enough_tip),
                Toast.LENGTH_LONG).show();
    }

    private void sendPitchReset() {
        Message msg = new Message();
        msg.what = 8;
        msg.arg1 = 0;
        handler.sendMessage(msg);
    }

    @Override
    public void onCompletion() {
        Logger2.info("onCompletion");
        playState = 6;
        lastPlayState = 6;
        sendPlayState(6);
    }

    /**
     * State changes reach listeners only through message 1, handled later on the handler's looper.
     * Sending state 4 also ends a passive pause, so any path that reports playing clears
     * passivePaused.
     */
    protected void sendPlayState(int playState) {
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = playState;
        handler.sendMessage(msg);
        if (playState == 4) {
            passivePaused = false;
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        // Rendering start sets the field to 4 (playing) but reports 9 (render start) to listeners.
        // 701 and 702 enter and leave buffering.
        if (what == 3) {
            Logger2.debug("MEDIA_INFO_VIDEO_RENDERING_START");
            playState = 4;
            lastPlayState = 4;
            sendPlayState(9);
        } else if (what == 701) {
            Logger2.debug("MEDIA_INFO_BUFFERING_START");
            if (media != null) {
                // Checks the media's own path, not the resolved URL. An absolute path whose file
                // has gone is turned into an error instead of endless buffering.
                String mediaPath = media.getPath();
                if (!TextUtils.isEmpty(mediaPath)
                        && mediaPath.startsWith("/")
                        && !FileUtil2.fileExists(mediaPath)) {
                    onError("file not found: " + media.getPath());
                    return;
                }
            }
            playState = 7;
            lastPlayState = 7;
            sendPlayState(7);
        } else if (what == 702) {
            Logger2.debug("MEDIA_INFO_BUFFERING_END");
            playState = 4;
            lastPlayState = 4;
            sendPlayState(4);
        }
    }

    protected void sendVolumeState(int volume, boolean showOnTv) {
        Message msg = new Message();
        msg.what = 3;
        msg.arg1 = volume;
        msg.arg2 = showOnTv ? 1 : 0;
        handler.sendMessage(msg);
    }

    /**
     * Seeks by rebuilding. The position is stored, and switchPlayer releases and rebinds the
     * backend, so onPrepared seeks there after the new prepare. Surface changes and track switches
     * use this path.
     */
    protected void startSeekTo(long pos) {
        Logger2.info("startSeekTo %s", pos);
        setPendingSeek(pos);
        switchPlayer(playerType);
    }

    /**
     * The listener list is created on first use and accepts duplicates. With refresh, the current
     * original/accompaniment state is re-posted with showStatus set, which requires the controller
     * to be set.
     */
    public void addStateListener(PlayerStateListener stateListener, boolean refresh) {
        if (stateListeners == null) {
            stateListeners = new ArrayList<>();
        }

        stateListeners.add(stateListener);
        if (refresh) {
            sendOriginAccompFlag(originAccompController.isOriginAccomp());
        }
    }

    /**
     * Releases the current backend, keeps it only if it is reusable, and shuts down the video
     * cache client. It then adjusts the requested type for this media and either builds and wires
     * a new backend or rebinds the media on the kept one. The adjustments change only the
     * parameter, so the playerType field stays as set.
     */
    protected void switchPlayer(PlayerType playerType) {
        // An .mp3 path always turns audio sync off; any other media follows the stored audio sync
        // setting.
        if (FeatureFlags.songConfig.player.showAudioSyncSetting) {
            if (media != null && media.getPath() != null && media.getPath().endsWith(".mp3")) {
                FeatureFlags.songConfig.player.audioSync = false;
            } else {
                FeatureFlags.songConfig.player.audioSync = VolumeViewModel.Companion.isAudioSyncEnabled();
            }
        }
        if (player != null) {
            player.release();
            if (!isPlayerReady()) {
                player = null;
            }
        }

        MlsService.shutDownVideoCacheClient(getContext());

        if (media != null) {
            String mediaName = media.getFileName();

            // Cloud songs that are neither mp3 nor ls are not played by the thunder players
            if (FeatureFlags.isPlaybackAllowed()
                    && (playerType == PlayerType.KEEP_PLAYER_THUNDER_PLAYER
                    || playerType == PlayerType.THUNDER_PLAYER)
                    && media.isInCloud()
                    && (TextUtils.isEmpty(mediaName)
                    || (!mediaName.endsWith(".mp3") && !mediaName.endsWith(".ls")))) {
                playerType = PlayerType.IJK_PLAYER;
                player = null;
            }

            // A user MV requested on THUNDER_PLAYER is played by the MEDIA_PLAYER backend,
            // AudioSyncPlayer.
            if (playerType == PlayerType.THUNDER_PLAYER && media.isUserMv()) {
                playerType = PlayerType.MEDIA_PLAYER;
                player = null;
            }

            // On the device models checked here, local media always uses THUNDER_PLAYER and
            // everything else IJK_PLAYER, whatever type was requested.
            if (FeatureFlags.isSonyDevice()
                    && (PlayerManager.isOrigjoyS100Model() || PlayerManager.isS200Tw())) {
                if (media.isFromLocal()) {
                    playerType = PlayerType.THUNDER_PLAYER;
                } else {
                    playerType = PlayerType.IJK_PLAYER;
                }
                player = null;
            }
        }

        // Types not listed, IJK_PLAYER among them, fall to LsMediaPlayer.
        if (player == null) {
            switch (playerType) {
                case MEDIA_PLAYER:
                    player = new AudioSyncPlayer(getContext());
                    break;
                case HISI_PLAYER:
                    // A user video disables HiPlayer and sets hisiRestorePending. The next
                    // HISI_PLAYER switch for any other media re-enables HiPlayer and clears the
                    // flag.
                    if (media != null && media.isUserVideo()) {
                        SystemHelper.doubleScreenDisableHiPlayer();
                        hisiRestorePending = true;
                        player = new AndroidMediaPlayer(getContext());
                        break;
                    }
                    if (hisiRestorePending) {
                        SystemHelper.doubleScreenEnableHiPlayer();
                        hisiRestorePending = false;
                    }
                    player = new AndroidMediaPlayer(getContext());
                    break;
                case THUNDER_PLAYER:
                    player = new ThunderMediaPlayer(getContext());
                    break;
                case CAR_THUNDER_PLAYER:
                    player = new SecondaryDisplayPlayer(getContext());
                    break;
                case SK_A40_PLAYER:
                    player = new AuxDisplayConfig(getContext());
                    break;
                case OG_A40_THUNDER_PLAYER:
                    player = new ThunderPlayer(getContext());
                    break;
                case OG_A40_MEDIA_PLAYER:
                    player = new PitchMediaPlayer(getContext());
                    break;
                case YML_A40_PLAYER:
                    player = new DisplayTwoPlayer(getContext());
                    break;
                case OG_3A_THUNDER_PLAYER:
                    player = new ThunderMediaPlayer2(getContext());
                    break;
                case KEEP_PLAYER_THUNDER_PLAYER:
                    player = new AuxPlayerConfig(getContext());
                    break;
                case SDM_A40_PLAYER:
                    player = new SdmA40Player(getContext());
                    break;
                case SDM_A40_VLC_PLAYER:
                    player = new MultiTrackPlayer(getContext());
                    break;
                case RK_3568_MEDIA_PLAYER:
                    player = new LsVideoPlayer(getContext());
                    break;
                case ZX_A40_PLAYER:
                    player = new Display2Config(getContext());
                    break;
                case KEEP_PLAYER_IJK_PLAYER:
                    player = new MultiPlayer(getContext());
                    break;
                default:
                    player = new LsMediaPlayer(getContext());
                    break;
            }
            Logger2.debug("PlayerType: %s", playerType.getName());
            // A new backend is only wired here. Its lifecycle onPrepared applies the codec and
            // looping flags, registers with the volume manager and then calls bindMedia, so
            // setVolumeManager must have been called first.
            player.setPlayerController(this);
            player.setDecryptListener(this::decryptLsFile);
            player.setLifecycleListener(new PlayerLifecycleListener() {
                @Override
                public void onPrepared() {
                    player.setEnableMediaCodec(mediaCodecEnabled);
                    player.setLooping(looping);
                    volumeManager.setControlListener(player);
                    bindMedia();
                }

                @Override
                public void onCompleted() {
                    // Fall back to another player type when this one cannot be used
                    if (player instanceof ThunderMediaPlayer) {
                        player = null;
                        switchPlayer(PlayerType.IJK_PLAYER);
                    } else if (player instanceof ThunderPlayer) {
                        player = null;
                        switchPlayer(PlayerType.OG_A40_MEDIA_PLAYER);
                    } else if (player instanceof ThunderMediaPlayer2) {
                        player = null;
                        switchPlayer(PlayerType.IJK_PLAYER);
                    }
                }
            });
        } else {
            bindMedia();
        }
    }

    /**
     * Main entry for playing a media item. pendingSeek is cleared first, so playback starts from
     * the beginning unless a caller sets a position afterwards. The backend type comes from the
     * playerType field.
     */
    @Override
    public void setPlayingMedia(Media media) {
        this.media = media;
        setPendingSeek(0);
        if (media == null) {
            Logger2.error("start play name null media!");
            return;
        }
        if (needsAudioSyncSurface()) {
            addAudioSyncSurface();
        }
        switchPlayer(playerType);
    }

    /**
     * Calling removeCallback before addCallback makes repeated calls register the auxiliary
     * callback once. Passing null drops the reference without unregistering the old view's
     * callback.
     */
    public void updateAuxiliarySurfaceView(BaseMaskSurfaceView surfaceView) {
        Logger2.info("updateAuxiliarySurfaceView");
        auxSurfaceView = surfaceView;
        if (surfaceView != null) {
            surfaceView.getHolder().removeCallback(auxCallback);
            surfaceView.getHolder().addCallback(auxCallback);
        }
    }

    @Override
    public void onError(String message) {
        Logger2.error("onError %s", message);
        playState = -1;
        lastPlayState = -1;
        sendPlayState(-1);
    }

    /**
     * Called by the cache client; the value is only read while inCloudSource is true.
     */
    @Override
    public void onBufferUpdate(String url, int bufferedPercent) {
        this.bufferedPercent = bufferedPercent;
    }

    protected void sendMuteState(boolean mute) {
        Message msg = new Message();
        msg.what = 6;
        msg.arg1 = mute ? 1 : 0;
        handler.sendMessage(msg);
    }

    protected void sendOriginAccompState(boolean originAccomp, boolean showStatus) {
        Message msg = new Message();
        msg.what = 7;
        msg.arg1 = originAccomp ? 1 : 0;
        msg.arg2 = showStatus ? 1 : 0;
        handler.sendMessage(msg);
    }

    /**
     * Enters state 3. Thunder and multi-track backends bind the original/accompaniment controller
     * later, in onPlaybackStarted. State 3 counts as active, so playback starts here, and the
     * saved position is applied before or after play depending on canSeekBeforeStart. Other
     * backends report playing at once.
     */
    @Override
    public void onPrepared() {
        playState = 3;
        sendPlayState(3);

        if (!isSpecialPlayerActive()) {
            bindOriginAccomp();
        }
        if (isPlayerActive()) {
            if (player.canSeekBeforeStart()) {
                if (pendingSeek > 0) {
                    seekTo(pendingSeek);
                }
                player.play();
            } else {
                player.play();
                if (pendingSeek > 0) {
                    if (seekTimer != null && !seekTimer.isDisposed()) {
                        seekTimer.dispose();
                    }

                    seekTimer = Observable.timer(100, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::applyPendingSeek, Logger2::debug);
                }
            }

            // Thunder and multi-track backends report playing only from onPlaybackStarted.
            if (!isThunderPlayer() && !isMultiTrackPlayer()) {
                playState = 4;
                sendPlayState(4);
                scheduleHideMask(false);
            }
        }
        // Set even when the backend was not active and nothing was played.
        lastPlayState = 4;
    }

    protected void sendMicVolumeState(int volume) {
        Message msg = new Message();
        msg.what = 4;
        msg.arg1 = volume;
        handler.sendMessage(msg);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        videoSize[0] = width;
        videoSize[1] = height;

        // The scale is reapplied before the size so that the mask lays out the new size with the
        // current scale.
        if (maskView != null) {
            maskView.setScreenScale(screenScale);
            maskView.setSurfaceSize(width, height);
        }
    }

    @Override
    public void setPlaybackVolume(int volume, boolean showOnTv) {
        volumeManager.setMusicVolume(volume, showOnTv);
    }

    /**
     * Seeks in place without a rebuild; nothing happens when there is no backend.
     */
    @Override
    public void seekTo(long pos) {
        Logger2.debug("seekTo %s", pos);
        if (player != null)
            player.seekTo(pos);
    }

    /**
     * Refreshes the resolved paths and the control bar without clearing the cache or restarting
     * playback.
     */
    public void setMediaAndUpdate(Media media) {
        this.media = media;
        updateSourcePaths(media, false);
    }

    /**
     * Listeners first receive the media whose file is missing, then the error state.
     */
    @Override
    public void onFileNotFound(String path) {
        Logger2.error("onFileNotFound %s", path);
        if (stateListeners != null) {
            for (int i = 0, l = stateListeners.size(); i < l; i++) {
                PlayerStateListener listener = stateListeners.get(i);
                if (listener != null) {
                    listener.onMediaChanged(media);
                }
            }
        }
        playState = -1;
        lastPlayState = -1;
        sendPlayState(-1);
    }

    protected void sendOriginAccompFlag(boolean originAccomp) {
        sendOriginAccompState(originAccomp, true);
    }

    @Override
    public void setAudioFlags(boolean speakerOn, boolean showOnTv) {
        volumeManager.setMuteState(speakerOn, showOnTv);
    }

    /**
     * Clears the auxiliary view and moves playback back to the main surface. A multi-track backend
     * just detaches its slave views. A hardware-decoding backend is rebuilt at the current
     * position. Anything else replays from the start.
     */
    public void removeAuxiliarySurfaceView() {
        Logger2.info("removeAuxiliarySurfaceView");
        auxSurfaceView = null;
        auxSurfaceReady = false;
        if (surfaceAvailable && player != null && media != null) {
            if (isMultiTrackPlayer()) {
                ((MultiTrackPlayer) player).detachSlaveViews();
            } else if (player.isHardwareDecoding()) {
                if (surfaceTimer != null && !surfaceTimer.isDisposed()) {
                    surfaceTimer.dispose();
                }

                startSeekTo(getCurrentPosition());
            } else {
                setPlayingMedia(media);
            }
        }
    }

    /**
     * State -2 makes isPlayerActive false until onDownloadRecovered or a new bind returns the
     * state to 0.
     */
    public void onDownloadError(int errorCode) {
        Logger2.info("onDownloadError %s", errorCode);
        playState = -2;
        lastPlayState = -2;
        sendPlayState(-2);
    }

    @Override
    public void setLooping2(boolean looping) {
        volumeManager.decreaseMicVolume(looping);
    }

    protected boolean isLocalMediaPath(String path) {
        try {
            if (!TextUtils.isEmpty(path)) {
                String realPath;
                if (path.startsWith("/")) {
                    if (path.endsWith(".ts") || path.endsWith(".mpg") || path.endsWith(".omv") || path.endsWith(".mp3")) {
                        return true;
                    }
                } else {
                    Uri uri = Uri.parse(path);
                    if (path.startsWith("mls://")) {
                        realPath = uri.getHost();
                    } else {
                        realPath = uri.getPath();
                    }
                    if (realPath != null && (realPath.endsWith(".ts") || realPath.endsWith(".mpg")
                            || realPath.endsWith(".omv") || path.endsWith(".mp3"))) {
                        return true;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    @Override
    public void onPlaybackStarted() {
        // The start signal that thunder and multi-track backends use in place of onPrepared. Here
        // they report playing, bind the track controller and hide both masks after 300 ms.
        if (isSpecialPlayerActive()) {
            playState = 4;
            sendPlayState(4);
            bindOriginAccomp();
            scheduleHideMask(true);
        }
    }

    protected void sendMixedVolumeState(int volume) {
        Message msg = new Message();
        msg.what = 5;
        msg.arg1 = volume;
        handler.sendMessage(msg);
    }

    public void setPendingSeek(long position) {
        pendingSeek = position;
    }

    /**
     * Plays an arbitrary URL on the existing backend. It skips path resolution and player
     * selection, and leaves the media field unchanged. It does nothing when no backend exists.
     */
    @Override
    public void playUrl(String url) {
        Logger2.debug("start url: %s", url);
        if (player == null) return;

        playState = 0;
        lastPlayState = 0;
        sendPlayState(0);

        player.reset();

        player.setDataSourceWithHeaders(url, headers);
        startPlayback();
    }

    @Override
    public void setAutoPlay(boolean looping) {
        volumeManager.increaseMicVolume(looping);
    }

    @Override
    public void setRenderFlags(boolean ignoreBuffer, boolean showOnTv) {
        volumeManager.setMicMute(ignoreBuffer, showOnTv);
    }

    /**
     * setPlayingMedia clears pendingSeek anyway, so the replay always starts from the beginning.
     * resetPosition only zeroes the reported lastPosition.
     */
    @Override
    public Media replay(boolean resetPosition) {
        Logger2.info("replay resetPosition: %s", resetPosition);
        if (resetPosition) {
            lastPosition = 0;
        }
        setPlayingMedia(media);
        return media;
    }

    public void refreshVolume() {
        if (volumeManager != null) {
            volumeManager.refresh();
        }
    }

    /**
     * A fixed list of file names whose background path is never proxied through the cache.
     */
    public boolean isSpecialSong(String path) {
        return !TextUtils.isEmpty(path)
                && (path.endsWith("kuosan.mp4") || path.endsWith("lizi.ts") || path.endsWith("suidao.ts") || path.endsWith("liushuiying01.ts") || path.endsWith("liushuiying02.ts") || path.endsWith("liushuiying03.ts"));
    }

    /**
     * Backends with a separate audio track are rebuilt at the current position so that the newly
     * selected track takes effect. The same holds for setAccompOnly and toggleOriginAccomp.
     */
    @Override
    public void setOriginAccomp(boolean originAccomp) {
        originAccompController.setOriginAccomp(originAccomp);
        if (player != null && player.hasSeparateAudioTrack()) {
            startSeekTo(getCurrentPosition());
        }
    }

    public boolean isPassivePaused() {
        return passivePaused;
    }

    @Override
    public void pause() {
        // Only an active backend that is playing is paused. When pause returns false, the state
        // stays unchanged and ThunderMediaPlayer2 shows a toast that pausing is disabled during
        // play-while-download.
        if (isPlayerActive() && player.isPlaying()) {
            if (player.pause()) {
                playState = 5;
                sendPlayState(5);
                lastPlayState = 5;
            } else if (isThunderMediaPlayer2()) {
                ToastUtils.showShort(getContext(),
                        R.string.player_pause_disabled_when_play_while_download);
            }
        }
    }

    @Override
    public void setAccompOnly(boolean accompOnly) {
        originAccompController.setAccompOnly(accompOnly);
        if (player != null && player.hasSeparateAudioTrack()) {
            startSeekTo(getCurrentPosition());
        }
    }

    @Override
    public void togglePlayPause() {
        // Pauses with the same rules as pause when playing. Otherwise it plays and reports 4
        // whenever the state counts as active, paused or completed included.
        if (isPlayerActive()) {
            if (player.isPlaying()) {
                if (player.pause()) {
                    playState = 5;
                    sendPlayState(5);
                    lastPlayState = 5;
                } else if (isThunderMediaPlayer2()) {
                    ToastUtils.showShort(getContext(),
                            R.string.player_pause_disabled_when_play_while_download);
                }
            } else {
                player.play();
                playState = 4;
                sendPlayState(4);
                lastPlayState = 4;
            }
        }
    }

    /**
     * Resets and releases the backend, keeping it only when reusable. The surface is removed
     * except in the floating layout or with a multi-track backend, which keep theirs. The state
     * becomes 0 without a message, so listeners are not told.
     */
    @Override
    public void release() {
        if (player != null) {
            player.reset();
            player.release();
        }

        if (!isPlayerReady()) {
            player = null;
        }

        playState = 0;
        lastPosition = 0;
        if (localServiceClient != null) {
            localServiceClient.detach(this);
        }
        if (!FeatureFlags.songConfig.ui.floatVgaLayout && maskView != null && !isMultiTrackPlayer()) {
            removeView(maskView);
        }
    }

    @Override
    public void resume() {
        if (player != null) {
            // A backend that uses the auxiliary surface resumes only once the main surface exists.
            // lastPlayState becomes 4 even when the backend was not active.
            if (player.usesAuxiliarySurface()) {
                if (surfaceAvailable) {
                    if (isPlayerActive()) {
                        player.play();
                        playState = 4;
                        sendPlayState(4);
                    }
                    lastPlayState = 4;
                }
            } else {
                if (isPlayerActive()) {
                    player.play();
                    playState = 4;
                    sendPlayState(4);
                }
                lastPlayState = 4;
            }
        }
    }

    /**
     * States 3 to 9 count as active, including paused (5) and completed (6). Error, idle,
     * initialized, preparing and download-error do not.
     */
    protected boolean isPlayerActive() {
        return player != null && playState != -1
                && playState != 0
                && playState != 1
                && playState != 2
                && playState != -2;
    }

    @Override
    public boolean isPlaying() {
        return isPlayerActive();
    }

    @Override
    public void pitchUp() {
        // Pitch up, down and reset need hardware pitch support. On SDM_A40_PLAYER a paused backend
        // is resumed first. For example, pitch 1 becomes 2 with up and 0 with down.
        if (isPlayerHwDecodeSupported()) {
            if (playerType == PlayerType.SDM_A40_PLAYER && playState == 5) {
                resume();
            }
            player.setPitchValue(player.getPitch() + 1, this::sendPitchUp);
        }
    }

    @Override
    public void increaseMixedVolume() {
        volumeManager.increaseMixedVolume();
    }

    @Override
    public boolean isMicMuted() {
        return volumeManager.isMicMuted();
    }

    @Override
    public void decreaseMixedVolume() {
        volumeManager.decreaseMixedVolume();
    }

    @Override
    public void replayWithNoSongInfo() {
        // Replays only when the backend is not active. The flag makes the next idle report carry
        // the reset marker for local download URLs.
        boolean playing = isPlaying();
        Logger2.info("replayWithNoSongInfo isplaying: %s", playing);
        if (!playing) {
            resetPositionFlag = true;
            lastPosition = 0;
            setPlayingMedia(media);
        }
    }

    @Override
    public void pitchReset() {
        if (isPlayerHwDecodeSupported()) {
            if (playerType == PlayerType.SDM_A40_PLAYER && playState == 5) {
                resume();
            }
            player.setPitchValue(0, this::sendPitchReset);
        }
    }

    @Override
    public void pitchDown() {
        if (isPlayerHwDecodeSupported()) {
            if (playerType == PlayerType.SDM_A40_PLAYER && playState == 5) {
                resume();
            }
            player.setPitchValue(player.getPitch() - 1, this::sendPitchDown);
        }
    }

    @Override
    public void pitchMale() {
        // Male and female set a fixed pitch of -2 and 2 and need only a backend.
        if (player != null) {
            if (playerType == PlayerType.SDM_A40_PLAYER && playState == 5) {
                resume();
            }
            player.setPitchValue(-2, this::sendPitchMale);
        }
    }

    @Override
    public void pitchFemale() {
        if (player != null) {
            if (playerType == PlayerType.SDM_A40_PLAYER && playState == 5) {
                resume();
            }
            player.setPitchValue(2, this::sendPitchFemale);
        }
    }

    /**
     * Returns to idle after a download error, so a following bind can proceed.
     */
    public void onDownloadRecovered() {
        Logger2.info("onDownloadProgressChangedFromFail");
        playState = 0;
        lastPlayState = 0;
        sendPlayState(0);
    }

    @Override
    public void toggleOriginAccomp() {
        originAccompController.toggleOriginAccomp();
        if (player != null && player.hasSeparateAudioTrack()) {
            startSeekTo(getCurrentPosition());
        }
    }

    public boolean isLsSource() {
        return !TextUtils.isEmpty(mediaPath) && mediaPath.endsWith(".ls");
    }

    public boolean isMp3Source() {
        return !TextUtils.isEmpty(mediaPath) && mediaPath.endsWith(".mp3");
    }

    /**
     * Backends that signal start through onPlaybackStarted instead of onPrepared.
     */
    public boolean isSpecialPlayerActive() {
        return isThunderPlayer() || isMultiTrackPlayer();
    }

    public boolean isMultiTrackPlayer() {
        return player != null && player instanceof MultiTrackPlayer;
    }

    /**
     * A reusable backend survives release and switchPlayer and is only reset before the next
     * media.
     */
    public boolean isPlayerReady() {
        return player != null && player.isReusable();
    }

    public boolean isPlayerHwDecodeSupported() {
        return player != null && player.isHardwareDecodeSupported();
    }

    /**
     * Includes SecondaryDisplayPlayer, unlike isLsPlayer. This check steers the source path, the
     * data source and the start reporting.
     */
    public boolean isThunderPlayer() {
        return player instanceof ThunderMediaPlayer
                || player instanceof ThunderPlayer
                || player instanceof ThunderMediaPlayer2
                || player instanceof SecondaryDisplayPlayer;
    }

    public boolean isThunderMediaPlayer2() {
        return player instanceof ThunderMediaPlayer2;
    }

    public long getAudioCachedBytes() {
        if (isPlayerActive()) {
            return player.getVideoCachedBytes();
        }
        return 0;
    }

    public long getAudioCachedDuration() {
        if (isPlayerActive()) {
            return player.getAudioCachedDuration();
        }
        return 0;
    }

    public long getBitRate() {
        if (isPlayerActive()) {
            return player.getBitRate();
        }
        return 0;
    }

    @Override
    public int getBufferedPercentage() {
        // Cache-eligible media reports the cache client's percentage even when the backend is
        // inactive. Otherwise the backend's own value is used while active, else 0.
        if (inCloudSource) {
            return bufferedPercent;
        } else {
            return isPlayerActive() ? player.getBufferedPercentage() : 0;
        }
    }

    public String getCodec() {
        if (isPlayerActive()) {
            return player.getCodec();
        }

        return "";
    }

    public int getCurrentPlayerState() {
        return currentPlayerState;
    }

    @Override
    public long getCurrentPosition() {
        // For .ls sources the audio offset is added and the result clamped at 0. For example, 1000
        // plus an offset of -1500 gives -500, which becomes 0. An inactive backend returns the
        // last value read.
        if (isPlayerActive()) {
            lastPosition = player.getCurrentPosition();
            if (isLsSource()) {
                lastPosition += (long) VolumeViewModel.Companion.getAudioOffset();
                if (lastPosition < 0) {
                    lastPosition = 0;
                }
            }
        }
        return lastPosition;
    }

    @Override
    public long getDuration() {
        if (isPlayerActive()) {
            return player.getDuration();
        }
        return 0;
    }

    /**
     * Needs a backend; unlike the other getters there is no null check.
     */
    @Override
    public String getLyric() {
        return player.getLyric();
    }

    @Override
    public Media getPlayingMedia() {
        return media;
    }

    public long getTcpSpeed() {
        return player != null ? player.getBufferedPosition() : 0;
    }

    public long getVideoCachedBytes() {
        if (isPlayerActive()) {
            return player.getAudioCachedBytes();
        }
        return 0;
    }

    public long getVideoCachedDuration() {
        if (isPlayerActive()) {
            return player.getVideoCachedDuration();
        }
        return 0;
    }

    public int[] getVideoSize() {
        return videoSize;
    }

    /** Back in the foreground: playback that the music stream stopping paused goes on. */
    public void resumeActivity() {
        if (passivePaused && activityForeground) {
            resume();
        }
    }

    public void setActivityForeground(boolean activityForeground) {
        this.activityForeground = activityForeground;
    }

    public void setAuxiliarySurfaceView(BaseMaskSurfaceView surfaceView) {
        Logger2.info("setAuxiliarySurfaceView");
        auxSurfaceView = surfaceView;
        if (surfaceView != null) {
            surfaceView.getHolder().removeCallback(auxCallback);
            surfaceView.getHolder().addCallback(auxCallback);
        }
    }

    public void setEnableAudioFocus(boolean enableAudioFocus) {
    }

    public void setEnableMediaCodec(boolean enable) {
        this.mediaCodecEnabled = enable;
    }

    /**
     * Decrypt results are routed to whichever backend is current when they arrive. Each call adds
     * another listener to the manager.
     */
    public void setLocalServiceManager(LocalServerManager httpServerManager) {
        httpServerManager.addLocalServerListener(new LocalServerListenerAdapter() {
            @Override
            public void onDecryptResult(String url, LsDecryptResult result) {
                if (player != null) {
                    player.setEncryptedSource(url, result);
                }
            }
        });
    }

    /**
     * Stored so that each new backend gets it in its lifecycle onPrepared, and applied now to the
     * current one.
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    @Override
    public void setMicVolume(int volume) {
        volumeManager.setMicVolume(volume);
    }

    public void setMirrorRotation(boolean enable) {
    }

    @Override
    public void setMixedVolume(int volume) {
        volumeManager.setMixedVolume(volume);
    }

    @Override
    public void setMute(boolean mute) {
        volumeManager.setMuteState(mute, true);
    }

    /**
     * The controller reports track changes through sendOriginAccompState, which posts them as
     * message 7.
     */
    public void setOriginAccompController(OriginAccompController controller) {
        originAccompController = controller;
        controller.setListener(this::sendOriginAccompState);
    }

    public void setPassivePaused(boolean passivePaused) {
        this.passivePaused = passivePaused;
    }

    /**
     * Takes effect at the next switchPlayer, for example through setPlayingMedia or startSeekTo.
     */
    public void setPlayerType(PlayerType type) {
        Logger2.debug("setPlayerType %s", type.getName());
        playerType = type;
    }

    @Override
    public void setRotation(float rotation) {
        if (maskView != null) {
            maskView.setRotation(rotation);
            maskView.requestLayout();
        }
    }

    public void setScreenScale(int scale) {
        Logger2.debug("setScreenScale %s", scale);
        // The mask is updated only on a real change. onVideoSizeChanged reapplies the current
        // scale anyway.
        if (screenScale != scale) {
            screenScale = scale;
            if (maskView != null) {
                maskView.setScreenScale(scale);
            }
        }
    }

    public void setSpeed(float speed) {
        if (isPlayerActive()) {
            player.setSpeed(speed);
        }
    }

    /**
     * The old bar is removed first. The new one is added last, so it lies above the mask surface,
     * which was inserted at index 0.
     */
    public void setVideoController(BasePlayerView videoController) {
        removeView(this.videoController);
        this.videoController = videoController;
        if (videoController != null) {
            videoController.setMediaPlayer(this);
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            addView(this.videoController, params);
        }
    }

    /**
     * Installs the volume listener that relays volume changes as messages. When music stops, an
     * active, unpaused backend is paused and marked passive. When music starts, the view resumes
     * only while passive and in the foreground. Unmuting reapplies the current track.
     */
    public void setVolumeManager(VolumeManager2 volumeManager) {
        this.volumeManager = volumeManager;
        volumeManager.setVolumeListener(new VolumeManager2.VolumeListener() {
            @Override
            public void onMusicStarted() {
                if (passivePaused && activityForeground) {
                    resume();
                }
            }

            @Override
            public void onMicVolumeChanged(int volume) {
                sendMicVolumeState(volume);
            }

            @Override
            public void onMusicVolumeChanged(boolean changed, int volume, boolean showOnTv) {
                sendVolumeState(volume, showOnTv);
            }

            @Override
            public void onMusicStopped() {
                if (isPlayerActive() && playState != 5) {
                    pause();
                    passivePaused = true;
                }
            }

            @Override
            public void onMixedVolumeChanged(int volume) {
                sendMixedVolumeState(volume);
            }

            @Override
            public void onMuteChanged(boolean mute, int volume, boolean showOnTv) {
                if (player != null) {
                    sendMuteState(mute);
                    if (!mute) {
                        originAccompController.applyTrack(true);
                    }
                }
            }
        });
    }

    /**
     * The view is held weakly, so queued messages do not keep a detached view alive; messages
     * arriving after it is collected are dropped. The handler uses the looper of the thread that
     * built the view.
     */
    private static class VideoViewHandler extends Handler {
        private WeakReference<MuseVideoView> viewRef;

        VideoViewHandler(MuseVideoView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message message) {
            MuseVideoView view = viewRef.get();
            if (view == null) {
                return;
            }
            // Codes: 1 play state, 2 player state, 3 music volume, 4 mic volume, 5 mixed volume, 6
            // mute, 7 original/accompaniment, 8 pitch. Any other code is ignored.
            switch (message.what) {
                case 1:
                    Logger2.debug("VideoViewHandler PLAY_STATE state: %s",
                            PLAY_STATE_NAMES.get(message.arg1));
                    view.notifyPlayState(message.arg1);
                    break;
                case 2:
                    Logger2.debug("VideoViewHandler PLAYER_STATE state: %d", message.arg1);
                    view.notifyPlayerState(message.arg1);
                    break;
                case 3:
                    Logger2.debug("VideoViewHandler VOLUME_STATE volume: %d, showOnTv: %b",
                            message.arg1, message.arg2 == 1);
                    view.notifyFlagChanged(message.arg1, message.arg2 == 1);
                    break;
                case 4:
                    Logger2.debug("VideoViewHandler MIC_VOLUME_STATE volume: %d", message.arg1);
                    view.notifyMicVolume(message.arg1);
                    break;
                case 5:
                    Logger2.debug("VideoViewHandler MIXED_VOLUME_STATE volume: %d", message.arg1);
                    view.notifyMixedVolume(message.arg1);
                    break;
                case 6:
                    Logger2.debug("VideoViewHandler MUTE_STATE");
                    view.notifyMuteChanged(message.arg1 == 1);
                    break;
                case 7:
                    Logger2.debug("VideoViewHandler ORIGIN_ACCOMP_STATE %s, showStatus: %b",
                            message.arg1 == 1 ? "origin" : "accomp", message.arg2 == 1);
                    view.notifyOriginAccomp(message.arg1 == 1, message.arg2 == 1);
                    break;
                case 8:
                    Logger2.debug("VideoViewHandler PITCH_STATE pitchState: %s, pitch: %d",
                            PITCH_STATE_NAMES.get(message.arg1), message.arg2);
                    view.notifyVideoSize(message.arg1, message.arg2);
                    break;
                default:
                    break;
            }
        }
    }

    /*
     * The rest of MediaPlaybackControl, as the attached control bar reaches it: the controls and
     * the full-screen mode belong to that bar, and playback requests go to the members above.
     */

    @Override
    public void setLyricPath(String lyricPath) {
        // The lyric path is stored on the media itself; without a media item the call is ignored.
        if (media != null) {
            media.setLyricPath(lyricPath);
        }
    }

    /**
     * The control bar's replay request (VideoController.sendDelayedFooterHide): the media plays
     * again, from the start when curEnd is set, else from where it was.
     */
    @Override
    public Media getNextMedia(boolean curEnd) {
        return replay(curEnd);
    }

    @Override
    public void setDisplayMode(boolean fullScreen) {
        // The flag is kept here, and the control bar is told so it can change its own layout.
        this.fullScreen = fullScreen;
        if (videoController != null) {
            videoController.notifyFullScreenChange(fullScreen);
        }
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    public void enterFullScreen() {
        setDisplayMode(true);
    }

    @Override
    public void exitFullScreen() {
        setDisplayMode(false);
    }

    /**
     * Stopping is a full release: the backend is reset and possibly dropped, and the surface may
     * be removed.
     */
    @Override
    public void stopPlayback() {
        release();
    }

    @Override
    public void setPaused(boolean paused) {
        if (paused) {
            pause();
        } else {
            resume();
        }
    }

    @Override
    public void start() {
        resume();
    }

    @Override
    public void prepare() {
        // Restarts the current media from the beginning through setPlayingMedia; it does nothing
        // without a media item.
        if (media != null) {
            setPlayingMedia(media);
        }
    }

    @Override
    public void reset() {
        // Replays from the beginning, with the reported position zeroed.
        replay(true);
    }

    /** Ends the current media, so its listeners move on to the next one. */
    @Override
    public void playNext() {
        onCompletion();
    }

    @Override
    public void hideControls() {
        // Controls are hidden and shown through the bar's visibility; locking disables the bar
        // instead.
        if (videoController != null) {
            videoController.setVisibility(View.GONE);
        }
    }

    @Override
    public void showControls() {
        if (videoController != null) {
            videoController.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void lockControls() {
        if (videoController != null) {
            videoController.setEnabled(false);
        }
    }

    @Override
    public void unlockControls() {
        if (videoController != null) {
            videoController.setEnabled(true);
        }
    }
}
