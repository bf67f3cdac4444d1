/*
 * Plays one source through three Android MediaPlayer instances: mainPlayer carries video, and the
 * audio too when the source is neither ".ls" nor ".mp3". leftPlayer and rightPlayer carry separate
 * audio files, and the suffix of sourcePath picks which players are driven. For ".ls" a sibling
 * folder supplies a text file and two mp3 files, and for ".mp3" leftPlayer plays the file while
 * mainPlayer may show videoUrl. Preparation of those two modes runs on an RxJava io thread, and
 * the result comes back on the main thread, where mainPlayer is prepared if a video URL exists.
 * Track switches are queued on a Handler backed by its own HandlerThread. setLifecycleListener
 * must run first, because it creates the players that most other methods use without null checks.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.belbevio.muse.desktop.common.bean.LsDecryptResult;
import com.belbevio.muse.desktop.ui.video.layout.view.BaseMaskSurfaceView;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.AndroidTrackInfo;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * Subclasses supply the pitch step limit, the pitch scale and the name of the reflective display
 * setter.
 */
public abstract class DualAudioMediaPlayer extends NoOpVideoPlayer {
    /**
     * 1 means left, 2 means right, and reset and release set it to -1; getVideoHeight also returns
     * this value.
     */
    public int selectedTrack;
    /**
     * Recreated on every setLifecycleListener call; the two audio players are kept and reset
     * instead.
     */
    protected MediaPlayer mainPlayer;
    protected MediaPlayer leftPlayer;
    protected MediaPlayer rightPlayer;
    protected Context context;
    /**
     * Holds the pending pitch job, which is disposed before a new one starts so only the latest
     * value is applied.
     */
    protected Disposable pitchDisposable;
    private HandlerThread handlerThread;
    private TrackSwitchHandler trackSwitchHandler;
    /**
     * Cancelled by cancelPrepare before each new preparation and in reset and release.
     */
    private Disposable prepareDisposable;
    private BaseMaskSurfaceView layoutView;
    private SurfaceHolder surfaceHolder;
    /**
     * Set only by play() and cleared by setLifecycleListener, reset and release; it gates
     * getDuration and getCurrentPosition and decides whether track-switch messages are delayed.
     */
    private boolean prepared = false;
    /**
     * Kept so reset can reapply looping to the freshly reset mainPlayer.
     */
    private boolean looping;
    private LsDecryptResult lsResult;
    /**
     * Its suffix (".ls", ".mp3" or anything else) selects the playback mode on every call, so
     * changing it changes the mode at once.
     */
    private String sourcePath;
    private String videoUrl;
    /**
     * Written only by mainPlayer's buffering listener and returned by getVideoWidth.
     */
    private int bufferPercent;
    /**
     * 3 when the left volume truncates to 0 while the right is positive, 2 for the mirror case,
     * otherwise 0.
     */
    public int volumeState = 0;
    /**
     * The last stereo volume, stored so the track-switch handler can give it to whichever audio
     * player it makes audible.
     */
    private float leftVolume = 1;
    private float rightVolume = 1;

    /**
     * The application context is kept rather than the caller's. The handler thread is started here
     * so track-switch messages run off the caller's thread.
     */
    public DualAudioMediaPlayer(Context context) {
        this.context = context.getApplicationContext();
        handlerThread = new HandlerThread("A40MediaPlayer");
        handlerThread.start();
        trackSwitchHandler = new TrackSwitchHandler(handlerThread.getLooper());
    }

    /**
     * Counts tracks of every type that mainPlayer reports; returns 0 when the lookup throws or
     * yields nothing.
     */
    private int countAllTracks(MediaPlayer player) {
        List<AndroidTrackInfo> list = new ArrayList<>();
        try {
            AndroidTrackInfo[] trackInfos = AndroidTrackInfo.fromMediaPlayer(player);
            if (trackInfos != null && trackInfos.length > 0) {
                list.addAll(Arrays.asList(trackInfos));
            }
        } catch (Exception e) {
            Logger2.e("getTrackCount: %s", e.getLocalizedMessage());
        }
        return list.size();
    }

    /**
     * Runs on an io thread. The step is clamped to [-max, max], then mapped to 1 + step * scale;
     * if a subclass returned 12 and 0.05, an input of 15 clamps to 12 and gives 1.6, and -3 gives
     * 0.85. Returns false below API 23, where PlaybackParams is unavailable.
     */
    private Boolean applyPitch(Integer o) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int pitch = o;
            if (pitch < -getMaxPitchStep()) {
                pitch = -getMaxPitchStep();
            }
            pitch = pitch > getMaxPitchStep() ? getMaxPitchStep() : pitch;
            float pitchValue = 1 + pitch * getPitchScale();
            // Both audio players get the same pitch so that switching between them keeps the
            // pitch; speed is forced to 1 so only pitch changes.
            if (isLsSource()) {
                PlaybackParams params = leftPlayer.getPlaybackParams();
                params.setSpeed(1);
                params.setPitch(pitchValue);
                leftPlayer.setPlaybackParams(params);

                params = rightPlayer.getPlaybackParams();
                params.setSpeed(1);
                params.setPitch(pitchValue);
                rightPlayer.setPlaybackParams(params);
            } else if (isMp3Source()) {
                PlaybackParams params = leftPlayer.getPlaybackParams();
                params.setSpeed(1);
                params.setPitch(pitchValue);
                leftPlayer.setPlaybackParams(params);
            } else {
                PlaybackParams params = mainPlayer.getPlaybackParams();
                params.setSpeed(1);
                params.setPitch(pitchValue);
                mainPlayer.setPlaybackParams(params);
            }
            Logger2.d("setPitchValue %s", pitchValue);
            return true;
        }
        return false;
    }

    public abstract int getMaxPitchStep();

    public abstract float getPitchScale();

    /**
     * Intentionally empty; volume is applied only through setStereoVolume.
     */
    @Override
    public void setVolume(float volume) {
    }

    /**
     * Only the player carrying the current audio gets the volume, and the others are muted. In
     * ".ls" mode that is the player matching selectedTrack, so with selectedTrack -1 both audio
     * players stay silent.
     */
    @Override
    public void setStereoVolume(float volumeLeft, float volumeRight) {
        Logger2.d("setVolume %f, %f", volumeLeft, volumeRight);
        leftVolume = volumeLeft;
        rightVolume = volumeRight;
        try {
            if (isLsSource()) {
                mainPlayer.setVolume(0, 0);
                leftPlayer.setVolume(selectedTrack == 1 ? volumeLeft : 0, selectedTrack == 1 ? volumeRight : 0);
                rightPlayer.setVolume(selectedTrack == 2 ? volumeLeft : 0, selectedTrack == 2 ? volumeRight : 0);
            } else if (isMp3Source()) {
                mainPlayer.setVolume(0, 0);
                leftPlayer.setVolume(volumeLeft, volumeRight);
                rightPlayer.setVolume(0, 0);
            } else {
                mainPlayer.setVolume(volumeLeft, volumeRight);
                leftPlayer.setVolume(0, 0);
                rightPlayer.setVolume(0, 0);
            }
            // The int cast truncates, so left 0.5 with right 1.0 counts as a zero left and gives
            // state 3.
            if ((int) volumeLeft == 0 && volumeRight > 0) {
                volumeState = 3;
            } else if ((int) volumeRight == 0 && volumeLeft > 0) {
                volumeState = 2;
            } else if (volumeState != 0) {
                volumeState = 0;
            }
        } catch (Exception e) {
            Logger2.e("setVolume: %f %f", volumeLeft, volumeRight);
        }
    }


    /**
     * Used as the track selector: 1 picks left and 2 picks right, while other values are stored
     * without any switch. selectedTrack is assigned after the handler call, so the handler's
     * pre-Lollipop check still sees the previous value.
     */
    @Override
    public void setAspectMode(int mode) {
        Logger2.d("selectTrack %d", mode);
        try {
            if (mode == 1) {
                trackSwitchHandler.selectLeftTrack();
            } else if (mode == 2) {
                trackSwitchHandler.selectRightTrack();
            }
            selectedTrack = mode;
        } catch (Exception e) {
            Logger2.e("selectTrack: %d %s", mode, e.getLocalizedMessage());
        }
    }

    /**
     * Cancels any earlier pitch job, applies the new one on an io thread and notifies the listener
     * on the main thread only when applyPitch returned true; errors are only logged.
     */
    @Override
    public void setPitchValue(int value, PitchListener listener) {
        Logger2.d("setPitch %s", value);
        if (pitchDisposable != null && !pitchDisposable.isDisposed()) {
            pitchDisposable.dispose();
        }
        pitchDisposable = Observable.just(value)
                .subscribeOn(Schedulers.io())
                .map(o -> applyPitch(o))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bool -> notifyPitchSet(listener, bool), Logger2::d);
    }

    /**
     * Seeks only the players carrying audio, so in ".ls" and ".mp3" modes the looping video on
     * mainPlayer keeps its own position. The long is cast to int, so values beyond the int range
     * wrap.
     */
    @Override
    public void seekTo(long msec) {
        Logger2.d("seekTo %d", msec);
        try {
            if (isLsSource()) {
                leftPlayer.seekTo((int) msec);
                rightPlayer.seekTo((int) msec);
            } else if (isMp3Source()) {
                leftPlayer.seekTo((int) msec);
            } else {
                mainPlayer.seekTo((int) msec);
            }
        } catch (IllegalStateException e) {
            Logger2.e("seekTo: %d", msec);
        }
    }

    /**
     * Failures are reported to the controller instead of being thrown.
     */
    @Override
    public void setSurface(Surface surface) {
        try {
            mainPlayer.setSurface(surface);
        } catch (Exception e) {
            controller.notifyError("setSurface");
        }
    }

    /**
     * The holder is always stored. In ".ls" and ".mp3" modes it is applied later during
     * preparation, once mainPlayer has its video source.
     */
    @Override
    public void setDisplay(SurfaceHolder sh) {
        try {
            surfaceHolder = sh;
            if (isLsSource() || isMp3Source()) {
                return;
            }
            mainPlayer.setDisplay(sh);
        } catch (Exception e) {
            controller.notifyError("setDisplay");
        }

    }

    @Override
    public void setLifecycleListener(PlayerLifecycleListener listener) {
        // Resets prepared and lsResult so state from the previous source cannot leak into the new
        // one. Listeners are attached only to mainPlayer here; the audio players get theirs during
        // preparation.
        Logger2.i("A40MediaPlayer initPlayer");
        // A fresh mainPlayer is created on each call, after the previous one is released, while
        // the two audio players are reused through reset. The listener is called back synchronously.
        if (mainPlayer != null) {
            mainPlayer.release();
        }
        mainPlayer = new MediaPlayer();
        prepared = false;
        lsResult = null;
        if (leftPlayer == null) {
            initLeftPlayer();
        } else {
            leftPlayer.reset();
        }
        if (rightPlayer == null) {
            initRightPlayer();
        } else {
            rightPlayer.reset();
        }
        // From Lollipop on, the music stream is expressed through AudioAttributes; older versions
        // use the legacy stream type setter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes build = new AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build();
            mainPlayer.setAudioAttributes(build);
        } else {
            mainPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        mainPlayer.setOnErrorListener(errorListener);
        mainPlayer.setOnCompletionListener(completionListener);
        mainPlayer.setOnInfoListener(infoListener);
        mainPlayer.setOnBufferingUpdateListener(bufferingListener);
        mainPlayer.setOnPreparedListener(preparedListener);
        mainPlayer.setOnVideoSizeChangedListener(videoSizeListener);
        listener.onPrepared();
    }

    /**
     * In ".ls" and ".mp3" modes the reflective attach waits until preparation, where parseLsFile
     * and prepareMp3Sync call it.
     */
    @Override
    public void setLayoutView(BaseMaskSurfaceView layoutView) {
        this.layoutView = layoutView;
        if (!(isLsSource() || isMp3Source())) {
            attachSurfaceHolder();
        }
    }

    /**
     * Callback for the decryption that parseLsFile requests when the folder holds nothing usable.
     * Results for a source other than the current one are ignored. On success the ".ls"
     * preparation restarts and re-scans the folder; the result object itself is only tested with
     * isEmpty.
     */
    @Override
    public void setEncryptedSource(String source, LsDecryptResult result) {
        Logger2.d("parseLiuShuiYing onLsFileDecrypted: %s", source);
        if (TextUtils.equals(source, sourcePath)) {
            if (result.isEmpty()) {
                controller.notifyError("parseLiuShuiYing decrypt failed");
            } else {
                cancelPrepare();
                prepareLsAsync();
            }
        }
    }

    /**
     * Despite the parameter names, the first argument becomes sourcePath, whose suffix picks the
     * mode, and the second becomes the video shown on mainPlayer alongside the separate audio.
     */
    @Override
    public void setSubtitlePath(String subtitlePath, String videoPath) {
        Logger2.i("A40MediaPlayer setDataSource mediaUrl: %s, videoUrl: %s", subtitlePath, videoPath);
        sourcePath = subtitlePath;
        videoUrl = videoPath;
    }

    /**
     * Also overwrites sourcePath, so the mode follows this URL's suffix. Only mainPlayer's source
     * is set here; the audio players get theirs during preparation.
     */
    @Override
    public void setDataSourceWithHeaders(String decodeUrl, Map<String, String> headers) {
        Logger2.i("A40MediaPlayer setDataSource: %s", decodeUrl);
        try {
            sourcePath = decodeUrl;
            if (decodeUrl == null) {
                controller.notifyError("setDataSource fail, path is null");
            } else {
                Uri uri = Uri.parse(decodeUrl);
                String scheme = uri.getScheme();
                // No scheme means a plain path, checked for existence first so a missing file is
                // reported as not found instead of as a player error.
                if (TextUtils.isEmpty(scheme)) {
                    if (!new File(decodeUrl).exists()) {
                        controller.notifyFileNotFound(decodeUrl);
                    } else {
                        mainPlayer.setDataSource(decodeUrl);
                    }
                } else if ("file".equalsIgnoreCase(scheme)) {
                    mainPlayer.setDataSource(uri.getPath());
                } else if ("http".equalsIgnoreCase(scheme)) {
                    String httpPath = UrlUtils.decodeUrl(uri.getEncodedPath());
                    if (decodeUrl.startsWith("http://localhost") && httpPath.startsWith("//") && !new File(httpPath).exists()) {
                        controller.notifyFileNotFound(httpPath);
                    } else {
                        mainPlayer.setDataSource(decodeUrl);
                    }
                } else {
                    mainPlayer.setDataSource(decodeUrl);
                }
            }
        } catch (Exception e) {
            controller.notifyError("setDataSource");
        }
    }


    /**
     * Stored so reset can reapply it to mainPlayer.
     */
    @Override
    public void setLooping(boolean isLooping) {
        looping = isLooping;
        try {
            mainPlayer.setLooping(isLooping);
            leftPlayer.setLooping(isLooping);
            rightPlayer.setLooping(isLooping);
        } catch (Exception e) {
            Logger2.e("setLooping: %b", isLooping);
        }
    }

    /**
     * mainPlayer is started in plain mode or when a video URL exists. Setting prepared here is
     * what enables duration, position and immediate track switches.
     */
    @Override
    public void play() {
        Logger2.i("A40MediaPlayer start");
        try {
            if (canControlVideoPlayer()) {
                mainPlayer.start();
            }
            if (isLsSource()) {
                leftPlayer.start();
                rightPlayer.start();
            } else if (isMp3Source()) {
                leftPlayer.start();
            }
            prepared = true;
        } catch (IllegalStateException e) {
            controller.notifyError("start");
        }
    }

    /**
     * Intentionally empty; muting is handled through setStereoVolume.
     */
    @Override
    public void setMuted(boolean isMuted) {
    }

    /**
     * Uses the same gating as play(): mainPlayer only when it carries the source or a video, and
     * then whichever audio players the mode uses.
     */
    @Override
    public void stop() {
        Logger2.i("A40MediaPlayer stop");
        try {
            if (canControlVideoPlayer()) {
                mainPlayer.stop();
            }
            if (isLsSource()) {
                leftPlayer.stop();
                rightPlayer.stop();
            } else if (isMp3Source()) {
                leftPlayer.stop();
            }
        } catch (IllegalStateException e) {
            controller.notifyError("stop");
        }
    }

    /**
     * Returns false, after notifying the controller, when any involved player rejects pause in its
     * current state.
     */
    @Override
    public boolean pause() {
        Logger2.i("A40MediaPlayer pause");
        try {
            if (canControlVideoPlayer()) {
                mainPlayer.pause();
            }
            if (isLsSource()) {
                leftPlayer.pause();
                rightPlayer.pause();
            } else if (isMp3Source()) {
                leftPlayer.pause();
            }
            return true;
        } catch (IllegalStateException e) {
            controller.notifyError("pause");
            return false;
        }
    }

    /**
     * Any running preparation is cancelled first so two preparations do not race over the shared
     * players. In plain mode the controller learns of readiness through preparedListener.
     */
    @Override
    public void prepareAsync() {
        Logger2.i("A40MediaPlayer prepareAsync");
        try {
            cancelPrepare();
            if (isLsSource()) {
                prepareLsAsync();
            } else if (isMp3Source()) {
                prepareMp3Async();
            } else {
                mainPlayer.prepareAsync();
            }
        } catch (Exception e) {
            controller.notifyError("prepareAsync " + e.getLocalizedMessage());
        }
    }

    /**
     * Synchronized like parseLsFile and prepareMp3Sync, so reset waits for a preparation step
     * already running on the io thread before resetting the players.
     */
    @Override
    public synchronized void reset() {
        Logger2.i("A40MediaPlayer reset");
        try {
            cancelPrepare();
            mainPlayer.reset();
            leftPlayer.reset();
            rightPlayer.reset();

            // Only the video size listener and looping are set again here; the other listeners
            // from setLifecycleListener are not reapplied.
            mainPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            mainPlayer.setLooping(looping);
            applyPlayerOptions();

            layoutView = null;
            selectedTrack = -1;
            prepared = false;
        } catch (Exception e) {
            Logger2.e("SkA40MediaPlayer error: %s", e.getLocalizedMessage());
        }
    }

    /**
     * In ".ls" and ".mp3" modes only leftPlayer is asked, even when rightPlayer is the audible
     * one. Returns false if the query throws.
     */
    @Override
    public boolean isPlaying() {
        boolean isPlaying = false;
        try {
            if (isLsSource() || isMp3Source()) {
                isPlaying = leftPlayer.isPlaying();
            } else {
                isPlaying = mainPlayer.isPlaying();
            }
        } catch (Exception e) {
            Logger2.e("isPlaying");
        }
        return isPlaying;
    }

    /**
     * When isPlayWhenReady() is true, the players are only reset and the handler thread survives
     * so the instance can be reused. Otherwise everything is released and the thread quits, after
     * which setAspectMode fails inside its try and is only logged.
     */
    @Override
    public synchronized void release() {
        Logger2.i("A40MediaPlayer release");

        try {
            cancelPrepare();

            if (isPlayWhenReady()) {
                mainPlayer.reset();
                leftPlayer.reset();
                rightPlayer.reset();
            } else {
                mainPlayer.release();
                leftPlayer.release();
                rightPlayer.release();
            }
            layoutView = null;
            selectedTrack = -1;
            prepared = false;

            if (!isPlayWhenReady()) {
                handlerThread.quit();
                trackSwitchHandler = null;
            }
        } catch (Exception e) {
            Logger2.e("release");
        }
    }

    @Override
    public long getDuration() {
        // Reports the duration of the player carrying the audio, or 0 before play or on failure.
        long duration = 0L;
        try {
            if (prepared) {
                if (isLsSource() || isMp3Source()) {
                    if (leftPlayer == null) {
                        return duration;
                    }
                    duration = leftPlayer.getDuration();
                } else {
                    if (mainPlayer == null) {
                        return duration;
                    }
                    duration = mainPlayer.getDuration();
                }
            }
        } catch (Exception e) {
            Logger2.e("getDuration");
        }
        return duration;
    }

    /**
     * In ".ls" mode the position comes from the player matching selectedTrack: 2 reads
     * rightPlayer, and a value other than 1 or 2 yields 0.
     */
    @Override
    public long getCurrentPosition() {
        long currentPosition = 0L;
        try {
            if (prepared) {
                if (isLsSource()) {
                    if (leftPlayer == null || selectedTrack != 1) {
                        if (rightPlayer == null || selectedTrack != 2) {
                            return currentPosition;
                        }
                        currentPosition = rightPlayer.getCurrentPosition();
                    } else {
                        currentPosition = leftPlayer.getCurrentPosition();
                    }
                } else if (isMp3Source()) {
                    if (leftPlayer == null) {
                        return currentPosition;
                    }
                    currentPosition = leftPlayer.getCurrentPosition();
                } else {
                    if (mainPlayer == null) {
                        return currentPosition;
                    }
                    currentPosition = mainPlayer.getCurrentPosition();
                }
            }
        } catch (Exception e) {
            Logger2.e("getCurrentPosition");
        }
        return currentPosition;
    }

    /**
     * Returns the last buffering percentage rather than a width; in ".ls" and ".mp3" modes it
     * keeps whatever mainPlayer last reported.
     */
    @Override
    public int getVideoWidth() {
        return bufferPercent;
    }

    /**
     * Intentionally empty; reset still calls it so subclasses can override it.
     */
    @Override
    public void applyPlayerOptions() {
    }

    /**
     * Returns the selected audio track (1, 2 or -1) rather than a height.
     */
    @Override
    public int getVideoHeight() {
        return selectedTrack;
    }

    /**
     * Returns the current pitch step, inverting applyPitch: with a pitch of 1.15 and a scale of
     * 0.05, (1.15 - 1) / 0.05 rounds to 3. Returns 0 below API 23 or when reading fails.
     */
    @Override
    public int getBufferPercent() {
        int pitch = 0;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (isLsSource() || isMp3Source()) {
                    float currentPitch = leftPlayer.getPlaybackParams().getPitch();
                    pitch = Math.round((currentPitch - 1) / getPitchScale());
                } else {
                    float currentPitch = mainPlayer.getPlaybackParams().getPitch();
                    pitch = Math.round((currentPitch - 1) / getPitchScale());
                }
            }
        } catch (Exception e) {
        }
        return pitch;
    }

    @Override
    public long getBufferedPosition() {
        return 0L;
    }

    /**
     * Returns mainPlayer's audio track count, plus 2 in ".ls" mode; a video with one audio track
     * in that mode gives 3.
     */
    @Override
    public int getRotation() {
        int rotation;
        if (isLsSource()) {
            rotation = countAudioTracks(mainPlayer) + 2;
        } else {
            rotation = countAudioTracks(mainPlayer);
        }
        return rotation;
    }


    /**
     * Like getRotation but counts tracks of every type, plus 2 in ".ls" mode.
     */
    @Override
    public int getAudioSessionId() {
        int audioSessionId;
        if (isLsSource()) {
            audioSessionId = countAllTracks(mainPlayer) + 2;
        } else {
            audioSessionId = countAllTracks(mainPlayer);
        }
        return audioSessionId;
    }

    /**
     * This player keeps no network or cache statistics, so these getters return constant zeros.
     */
    @Override
    public long getNetworkSpeed() {
        return 0L;
    }

    @Override
    public long getTcpSpeed() {
        return 0L;
    }

    @Override
    public long getVideoCachedBytes() {
        return 0L;
    }

    @Override
    public long getAudioCachedBytes() {
        return 0L;
    }

    @Override
    public long getDroppedFrames() {
        return 0;
    }

    @Override
    public String getCodecName() {
        return "";
    }

    /**
     * The suffix match is case-sensitive, so a path ending in ".LS" falls into plain mode.
     */
    protected boolean isLsSource() {
        return sourcePath != null && sourcePath.endsWith(".ls");
    }

    protected boolean isMp3Source() {
        return sourcePath != null && sourcePath.endsWith(".mp3");
    }

    /**
     * Returns the text read from the folder's ".txt" file once ".ls" parsing has succeeded, and ""
     * otherwise, including after onParseError clears lsResult.
     */
    @Override
    public String getSourceUrl() {
        return sourcePath != null && sourcePath.endsWith(".ls") && lsResult != null ? lsResult.getLyricText() : "";
    }

    /**
     * && binds tighter than ||, so this is true in plain mode or whenever a video URL exists.
     */
    private boolean canControlVideoPlayer() {
        return !isLsSource() && !isMp3Source() || !isVideoUrlEmpty();
    }

    /**
     * Same lookup as countAllTracks but keeps only audio tracks; returns 0 on failure.
     */
    private int countAudioTracks(MediaPlayer player) {
        List<ITrackInfo> list = new ArrayList<>();
        try {
            AndroidTrackInfo[] infos = AndroidTrackInfo.fromMediaPlayer(player);
            if (infos != null) {
                for (AndroidTrackInfo info : infos) {
                    if (isAudioTrack(info)) {
                        list.add(info);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.e("getTrackCount: %s", e.getLocalizedMessage());
        }
        return list.size();
    }

    private boolean isAudioTrack(ITrackInfo track) {
        return track.getTrackType() == ITrackInfo.MEDIA_TRACK_TYPE_AUDIO;
    }

    /**
     * Runs on an io thread via prepareLsAsync, returns early if cancelled and holds the instance
     * lock against reset and release. It resolves the sibling folder, classifies its files, then
     * sets up the video and synchronously prepares both audio players. This blocks the io thread
     * but not the main thread.
     */
    private synchronized void parseLsFile(ObservableEmitter<Object> emitter) {
        if (emitter.isDisposed()) {
            return;
        }
        try {
            long startTime = System.currentTimeMillis();
            Logger2.i("A40MediaPlayer parseLiuShuiYing start: %s", sourcePath);
            lsResult = new LsDecryptResult();
            File lsFile = new File(sourcePath);
            if (lsFile.exists()) {
                // The folder name is the file name up to its first dot: "/music/song.ls" gives
                // "/music/song", and "/music/a.b.ls" gives "/music/a".
                String folderName = lsFile.getName().split("\\.")[0];
                String folderPath = lsFile.getParent() + "/" + folderName;
                if (FileUtil2.fileExists(folderPath)) {
                    File[] files = new File(folderPath).listFiles();
                    if (files != null) {
                        // Files are classified by suffix, and a later match of the same kind
                        // overwrites an earlier one.
                        for (File file : files) {
                            String fileName = file.getName();
                            if (fileName.endsWith(".txt")) {
                                lsResult.setLyric(file.getPath());
                            } else if (fileName.endsWith("_L.mp3")) {
                                lsResult.setAudioLeft(file.getPath());
                            } else if (fileName.endsWith("_R.mp3")) {
                                lsResult.setAudioRight(file.getPath());
                            }
                        }
                    }
                }
                // When nothing usable was found, buffering is signalled and decryption is
                // requested. The emitter then neither completes nor errors; setEncryptedSource
                // later restarts preparation.
                if (lsResult.isEmpty()) {
                    controller.notifyInfo(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
                    decryptListener.onDecryptLsFile(sourcePath);
                } else {
                    lsResult.setLyricText(FileUtil2.readFile(lsResult.getLyric(), "GB2312"));
                    // A reused player must be back in its idle state before it accepts a new data
                    // source, so the players are reset first when they were kept across release.
                    if (isPlayWhenReady()) {
                        mainPlayer.reset();
                    }
                    // The video always loops here, regardless of the looping field, since the
                    // audio players set the playback length.
                    mainPlayer.setLooping(true);
                    if (!isVideoUrlEmpty()) {
                        Logger2.d("videoUrl %s", videoUrl);
                        mainPlayer.setDataSource(videoUrl);
                    }
                    attachSurfaceHolder();
                    // surfaceHolder is whatever setDisplay last stored, possibly null.
                    mainPlayer.setDisplay(surfaceHolder);

                    if (isPlayWhenReady()) {
                        leftPlayer.reset();
                    }
                    leftPlayer.setDataSource(lsResult.getAudioLeft());
                    // Only leftPlayer reports completion in this mode; rightPlayer gets no
                    // completion listener.
                    leftPlayer.setOnCompletionListener(completionListener);
                    leftPlayer.setOnPreparedListener(null);
                    leftPlayer.prepare();

                    if (isPlayWhenReady()) {
                        rightPlayer.reset();
                    }
                    rightPlayer.setDataSource(lsResult.getAudioRight());
                    // Exactly one source notifies the controller of readiness: rightPlayer when
                    // there is no video, or else mainPlayer after onLsPrepared starts its
                    // preparation.
                    rightPlayer.setOnPreparedListener(isVideoUrlEmpty() ? preparedListener : null);
                    rightPlayer.prepare();
                    Logger2.i("A40MediaPlayer parseLiuShuiYing end cost: %d", System.currentTimeMillis() - startTime);
                    // Delivers lsResult to onLsPrepared on the main thread.
                    emitter.onNext(lsResult);
                    emitter.onComplete();
                }
            } else {
                // A missing ".ls" file reaches onParseError, which reports it as not found.
                emitter.onError(new FileNotFoundException("file not exist: " + sourcePath));
            }
        } catch (Throwable t) {
            // Throwing lets Observable.create catch the throwable and route it to the subscriber's
            // error callback.
            throw rethrow(t);
        }
    }

    /**
     * The ".mp3" counterpart of parseLsFile: it sets up the optional video and synchronously
     * prepares leftPlayer on the io thread. If setDisplay was never called, surfaceHolder is null
     * and the failure reaches onPrepareError.
     */
    private synchronized void prepareMp3Sync(ObservableEmitter<Object> emitter) {
        if (emitter.isDisposed()) {
            return;
        }
        try {
            Logger2.i("A40MediaPlayer prepareAsyncMp3 start: %s", sourcePath);
            if (isPlayWhenReady()) {
                mainPlayer.reset();
            }
            mainPlayer.setLooping(true);
            if (!isVideoUrlEmpty()) {
                mainPlayer.setDataSource(videoUrl);
            }
            attachSurfaceHolder();
            mainPlayer.setSurface(surfaceHolder.getSurface());
            if (isPlayWhenReady()) {
                leftPlayer.reset();
            }
            leftPlayer.setDataSource(sourcePath);
            leftPlayer.setOnCompletionListener(completionListener);
            // As in the ".ls" case, leftPlayer reports readiness only when there is no video;
            // otherwise mainPlayer reports it after prepareMainPlayerAsync.
            leftPlayer.setOnPreparedListener(isVideoUrlEmpty() ? preparedListener : null);
            leftPlayer.prepare();
            Logger2.i("A40MediaPlayer prepareAsyncMp3 end: %s", sourcePath);
            emitter.onNext(1);
            emitter.onComplete();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Attached only to mainPlayer.
     */
    private MediaPlayer.OnErrorListener errorListener = (mp, what, extra) -> onError(mp, what, extra);

    /**
     * Returning true marks the error as handled, so MediaPlayer does not also invoke the
     * completion listener.
     */
    private boolean onError(MediaPlayer mp, int what, int extra) {
        Logger2.d("Player onError framework_err:" + what + " impl_err:" + extra);
        controller.notifyError("Player onError framework_err:" + what + " impl_err:" + extra);
        return true;
    }

    private MediaPlayer.OnCompletionListener completionListener = mp -> onCompletion(mp);

    private void onCompletion(MediaPlayer mp) {
        controller.notifyCompletion();
    }

    private MediaPlayer.OnInfoListener infoListener = (mp, what, extra) -> onInfo(mp, what, extra);

    private boolean onInfo(MediaPlayer mp, int what, int extra) {
        controller.notifyInfo(what, extra);
        return true;
    }

    /**
     * Attached only to mainPlayer, so the stored percentage reflects only that player.
     */
    private MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            bufferPercent = percent;
        }
    };

    private MediaPlayer.OnPreparedListener preparedListener = mp -> onPrepared(mp);

    private void onPrepared(MediaPlayer mp) {
        controller.notifyPrepared();
    }

    private MediaPlayer.OnVideoSizeChangedListener videoSizeListener = (mp, width, height) -> updateVideoSize(mp, width, height);

    /**
     * Reads the size back from the player and drops 0x0 reports, which MediaPlayer sends when the
     * size is unknown.
     */
    private void updateVideoSize(MediaPlayer player, int width, int height) {
        int videoWidth = player.getVideoWidth();
        int videoHeight = player.getVideoHeight();
        if (videoWidth != 0 && videoHeight != 0) {
            controller.notifyVideoSizeChanged(videoWidth, videoHeight);
        }
    }

    /**
     * Runs on the main thread; the listener hears nothing when the pitch could not be applied.
     */
    private static void notifyPitchSet(PitchListener listener, Boolean b) {
        if (b) {
            listener.onPitchSet();
        }
    }

    private void onPrepareError(Throwable e) {
        Logger2.e(e, "prepareAsyncMp3");
        controller.notifyError("prepareAsyncMp3 " + e.getLocalizedMessage());
    }

    /**
     * Clears lsResult so getSourceUrl returns "" after a failed parse.
     */
    private void onParseError(Throwable e) {
        Logger2.e(e, "parseLiuShuiYing");
        lsResult = null;
        if (e instanceof FileNotFoundException) {
            controller.notifyFileNotFound(sourcePath);
        } else {
            controller.notifyError("parseLiuShuiYing " + e.getLocalizedMessage());
        }
    }

    /**
     * Runs on the main thread after both audio players are prepared; with no video, rightPlayer's
     * prepared callback has already notified the controller.
     */
    private void onLsPrepared(LsDecryptResult ls) {
        if (!isVideoUrlEmpty()) {
            mainPlayer.prepareAsync();
        }
    }

    /**
     * Main-thread step after ".mp3" preparation; failures are only logged, so the controller hears
     * nothing about them.
     */
    private void prepareMainPlayerAsync(Object o) {
        try {
            if (!isVideoUrlEmpty()) {
                mainPlayer.prepareAsync();
            }
        } catch (Exception e) {
            Logger2.i(e);
        }
    }

    /**
     * Same music-stream setup as mainPlayer; rightPlayer is configured identically below.
     */
    private void initLeftPlayer() {
        leftPlayer = new MediaPlayer();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes build = new AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build();
            leftPlayer.setAudioAttributes(build);
        } else {
            leftPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
    }

    private void initRightPlayer() {
        rightPlayer = new MediaPlayer();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes build = new AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build();
            rightPlayer.setAudioAttributes(build);
        } else {
            rightPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
    }

    /**
     * Disposing stops delivery of results to the main thread. The isDisposed checks at the top of
     * parseLsFile and prepareMp3Sync also skip work that has not started yet.
     */
    private void cancelPrepare() {
        if (prepareDisposable != null && !prepareDisposable.isDisposed()) {
            prepareDisposable.dispose();
        }
    }

    /**
     * Parsing and the blocking prepares run on the io scheduler, and success or failure is handled
     * on the main thread.
     */
    private void prepareLsAsync() {
        prepareDisposable = Observable.create((ObservableOnSubscribe<Object>) emitter -> parseLsFile(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ls -> onLsPrepared((LsDecryptResult) ls), e -> onParseError(e));
    }

    /**
     * Same threading as prepareLsAsync; success moves on to preparing mainPlayer for the video.
     */
    private void prepareMp3Async() {
        prepareDisposable = Observable.create((ObservableOnSubscribe<Object>) emitter -> prepareMp3Sync(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> prepareMainPlayerAsync(o), e -> onPrepareError(e));
    }

    /**
     * True for both null and "".
     */
    private boolean isVideoUrlEmpty() {
        return TextUtils.isEmpty(videoUrl);
    }

    // Lets checked exceptions escape the emitter callbacks without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Switches between the left and right audio, either by muting players or by selecting a track.
    private class TrackSwitchHandler extends Handler {

        TrackSwitchHandler(Looper looper) {
            super(looper);
        }

        /**
         * Clears only pending left requests, so an already queued right request still runs first.
         * arg1 1 means a volume switch, used in ".ls" and ".mp3" modes and sent at once. arg1 2
         * means a selectTrack on mainPlayer, skipped when that track is already selected.
         */
        void selectLeftTrack() {
            removeMessages(1);
            Message message = new Message();
            message.what = 1;
            if (isLsSource() || isMp3Source()) {
                message.arg1 = 1;
                sendMessage(message);
            } else {
                message.arg1 = 2;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (mainPlayer.getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO) != 1) {
                        // Before play has set prepared, the switch is retried after 1000 ms,
                        // because track selection may fail before playback begins.
                        if (prepared) {
                            sendMessage(message);
                        } else {
                            sendMessageDelayed(message, 1000);
                        }
                    }
                } else {
                    // Below Lollipop the selected track cannot be queried, so the stored
                    // selectedTrack stands in; setAspectMode updates it only after this call.
                    if (selectedTrack != 1) {
                        if (prepared) {
                            sendMessage(message);
                        } else {
                            sendMessageDelayed(message, 1000);
                        }
                    }
                }
            }
        }

        /**
         * Mirror of selectLeftTrack for track 2, sharing the same delay rule before play has set
         * prepared.
         */
        void selectRightTrack() {
            removeMessages(2);
            Message message = new Message();
            message.what = 2;
            if (isLsSource() || isMp3Source()) {
                message.arg1 = 1;
                sendMessage(message);
            } else {
                message.arg1 = 2;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (mainPlayer.getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO) != 2) {
                        if (prepared) {
                            sendMessage(message);
                        } else {
                            sendMessageDelayed(message, 1000);
                        }
                    }
                } else {
                    if (selectedTrack != 2) {
                        if (prepared) {
                            sendMessage(message);
                        } else {
                            sendMessageDelayed(message, 1000);
                        }
                    }
                }
            }
        }

        /**
         * Runs on the handler thread. arg1 1 switches audibility by volume using the stored stereo
         * volumes, while any other arg1 selects a track inside mainPlayer. Any exception is
         * silently dropped.
         */
        @Override
        public void handleMessage(Message msg) {
            boolean gh = msg.arg1 == 1;
            try {
                switch (msg.what) {
                    case 1:
                        if (mainPlayer != null) {
                            if (gh) {
                                mainPlayer.setVolume(0, 0);
                                leftPlayer.setVolume(leftVolume, rightVolume);
                                rightPlayer.setVolume(0, 0);
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    if (mainPlayer.getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO) != 1) {
                                        Logger2.d("do selectTrack 1");
                                        // The index passed is a position in mainPlayer's track
                                        // list.
                                        mainPlayer.selectTrack(1);
                                    }
                                } else {
                                    Logger2.d("do selectTrack 1");
                                    mainPlayer.selectTrack(1);
                                }
                            }
                        }
                        break;
                    case 2:
                        if (mainPlayer != null) {
                            if (gh) {
                                mainPlayer.setVolume(0, 0);
                                // In ".mp3" mode leftPlayer is the only audio player, so "right"
                                // keeps it audible; in ".ls" mode rightPlayer becomes the audible
                                // one.
                                leftPlayer.setVolume(isMp3Source() ? leftVolume : 0, isMp3Source() ? rightVolume : 0);
                                rightPlayer.setVolume(isMp3Source() ? 0 : leftVolume, isMp3Source() ? 0 : rightVolume);
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    if (mainPlayer.getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO) != 2) {
                                        Logger2.d("do selectTrack 2");
                                        mainPlayer.selectTrack(2);
                                    }
                                } else {
                                    Logger2.d("do selectTrack 2");
                                    mainPlayer.selectTrack(2);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Must name a public method on mainPlayer's runtime class that takes one SurfaceHolder, since
     * getMethod finds only public methods, inherited ones included.
     */
    protected abstract String getDisplayMethodName();

    // Hands the layout view's holder to the player through the subclass-specific setter.
    private void attachSurfaceHolder() {
        if (layoutView != null) {
            try {
                // The runtime class is used so that methods of a MediaPlayer subclass are found.
                // Any failure only prints a stack trace and leaves the display unset, and nothing
                // happens while layoutView is null.
                Class clazz = mainPlayer.getClass();
                Method method = clazz.getMethod(getDisplayMethodName(), SurfaceHolder.class);
                method.setAccessible(true);
                method.invoke(mainPlayer, layoutView.getHolder());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
