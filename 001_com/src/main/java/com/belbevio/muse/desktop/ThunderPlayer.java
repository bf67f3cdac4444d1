/*
 * Plays a song through a video player built by FactoryMediaPlayer, with an optional Android
 * MediaPlayer that plays a separate audio track alongside it, behind the NoOpVideoPlayer
 * interface. setLifecycleListener configures the SDK and then builds the video player on a
 * background thread in createPlayer2, which wires its callbacks and reports readiness after a 200
 * ms timer. Callers then set a source, call prepareAsync and play, and each call is applied to the
 * video player and, while audioSyncMode is true, also to the audio player. In that mode,
 * preparation is reported only once both players have prepared, and play() shifts one player
 * against the other by a delay so that only one of them is heard. Pitch changes run on an RxJava
 * io thread, and a new request cancels any pending one; lifecycle and audio-sync callbacks run on
 * the main thread through a shared Handler.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.belbevio.muse.desktop.common.bean.LsDecryptResult;
import com.belbevio.muse.desktop.ui.ott.dialog.volume.VolumeViewModel;
import com.belbevio.muse.desktop.ui.video.layout.view.BaseMaskSurfaceView;
import com.pelmezo.ktv.player.helper.LyricsHelper;
import com.pelmezo.ktv.player.mediaplayer.callback.InitPlayerCallback;
import com.pelmezo.ktv.player.mediaplayer.callback.VodCallback;
import com.pelmezo.ktv.player.mediaplayer.config.Config;
import com.pelmezo.ktv.player.mediaplayer.listener.VodListener;
import com.pelmezo.ktv.player.mediaplayer.video.FactoryMediaPlayer;
import com.pelmezo.ktv.player.mediaplayer.video.IMediaPlayer;
import com.pelmezo.ktv.player.vod.VodReponseAction;
import com.pelmezo.ktv.player.vod.VodRequestAction;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The flags and controller fields used below come from NoOpVideoPlayer; controller receives the
 * prepared, running, completion, info and error events.
 */
public class ThunderPlayer extends NoOpVideoPlayer {

    private final Context context;

    /**
     * Set true only by onVideoRunning, and cleared by both source setters, by completion and by
     * error; play() uses it to choose between resume and start.
     */
    private boolean isRunning;
    /**
     * Set by pause() and cleared by play(); setSurface uses it to decide whether the player must
     * be briefly resumed to attach a surface.
     */
    private boolean isPaused;
    private boolean isLooping;
    /**
     * Set true by onDelayedInit and by onInitFailed once the 200 ms timer ends; while it is true,
     * setLifecycleListener skips SDK setup and player creation.
     */
    private boolean initFailed = false;
    /**
     * True while the video player is muted and the audio player carries the sound at volumeLeft
     * and volumeRight.
     */
    private boolean audioSyncActive = false;
    /**
     * Decides whether the second MediaPlayer is used. setSubtitlePath sets it to false, and
     * setDataSourceWithHeaders copies it from the feature flag.
     */
    private boolean audioSyncMode = true;
    /**
     * These two flags gate the prepared callback in audio sync mode: whichever player finishes
     * second fires it. cancelAudioSync clears both.
     */
    private boolean videoPrepared;
    private boolean audioPrepared;
    private IMediaPlayer mMediaPlayer;
    private MediaPlayer mAudioMediaPlayer;
    private final Handler handler;
    private Disposable prepareDisposable;
    private Disposable pitchDisposable;
    /**
     * Last stereo levels from setStereoVolume, reapplied when sound switches between players;
     * cancelAudioSync zeroes them.
     */
    private float volumeLeft, volumeRight;
    /**
     * audioStreamCount is a cache refreshed only by getRotation and read by setStereoVolume.
     */
    private int audioStreamCount, bufferPercent;
    private int pitchValue, audioTrack, audioChannelMode = 2;
    private String dataPath, audioPath;
    private Surface surface;
    /**
     * Right and bottom of -1 give width -1 and height -1, which setSurface passes to setTVWindow;
     * nothing in this class changes the rect.
     */
    private final Rect videoRect = new Rect(0, 0, -1, -1);

    public ThunderPlayer(Context context) {
        // Holds the application context, which outlives any Activity passed in.
        this.context = context.getApplicationContext();

        flags.playWhenReady = true;
        // Main-thread handler, used to post lifecycle callbacks and the delayed audio-sync
        // restarts.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The audio player exists only after setLifecycleListener has run. Many methods use it without
     * a null check while audioSyncMode is true, so that call must come first.
     */
    private void createAudioPlayer() {
        mAudioMediaPlayer = new MediaPlayer();
        mAudioMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void setMuted(boolean isMuted) {
        // NotImpl
    }


    // begin set

    @Override
    public void setVolume(float volume) {
        // NotImpl
    }

    /**
     * While audio sync is active, the video player is muted and the audio player gets both levels;
     * otherwise the video player gets the louder level as an int from 0 to 100. Failures are only
     * logged.
     */
    @Override
    public void setStereoVolume(float leftVolume, float rightVolume) {
        try {
            volumeLeft = leftVolume;
            volumeRight = rightVolume;
            // For example, left 0.3 and right 0.8 give (int) 80.
            int volume = (int) ((leftVolume > rightVolume) ? leftVolume * 100 : rightVolume * 100);
            if (audioSyncMode) {
                if (audioSyncActive) {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.setVolume(0);
                    }
                    mAudioMediaPlayer.setVolume(leftVolume, rightVolume);
                } else {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.setVolume(volume);
                    }
                    mAudioMediaPlayer.setVolume(0, 0);
                }
            } else if (mMediaPlayer != null) {
                mMediaPlayer.setVolume(volume);
            }
            // A level counts as 0 only when it is exactly 0. For example, 0 left and 0.8 right give
            // mode 2. Both 0, or both non-zero, give mode 0.
            if (leftVolume == 0 && rightVolume > 0) {
                audioChannelMode = 2;
            } else if (rightVolume == 0 && leftVolume > 0) {
                audioChannelMode = 1;
            } else if (audioChannelMode != 0) {
                audioChannelMode = 0;
            }
            // The channel mode is sent only when the last count from getRotation shows at most one
            // audio stream; files with more streams switch tracks through setAspectMode instead.
            if (mMediaPlayer != null && audioStreamCount <= 1) {
                mMediaPlayer.setAudioChannelMode(audioChannelMode);
            }
        } catch (Exception e) {
            Logger2.error("setVolume: %f %f", leftVolume, rightVolume);
        }
    }

    /**
     * Disposing the previous subscription means only the latest value is applied. applyPitch runs
     * on an io thread, and the callback runs on that same thread, because there is no observeOn.
     */
    @Override
    public void setPitchValue(int pitchValue, PitchListener callback) {
        Logger2.debug("setPitch %s", pitchValue);
        if (pitchDisposable != null && !pitchDisposable.isDisposed()) {
            pitchDisposable.dispose();
        }

        pitchDisposable = Observable.just(pitchValue)
                .subscribeOn(Schedulers.io())
                .map(this::applyPitch)
                .subscribe(
                        ok -> notifyPitchSet(callback, ok),
                        Logger2::logError
                );
    }

    /**
     * The value is used as an audio stream index for both players. audioTrack records it only when
     * the video player exists, and getVideoHeight reports it.
     */
    @Override
    public void setAspectMode(int aspectRatio) {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.selectAudioStream(aspectRatio);
                audioTrack = aspectRatio;
            }
            if (audioSyncMode) {
                mAudioMediaPlayer.selectTrack(aspectRatio);
            }
        } catch (Exception e) {
            Logger2.error("selectTrack: %d %s", aspectRatio, e.getLocalizedMessage());
        }
    }

    @Override
    public void seekTo(long position) {
        Logger2.debug("seekTo %d", position);
        try {
            // Seeking is skipped while sound comes from the audio player or when the source is a
            // .ls path. This keeps the two players from drifting apart after a seek. With a
            // duration of 0, the float division yields Infinity, or NaN for position 0.
            if (!audioSyncActive && !isLsFile()) {
                if (mMediaPlayer != null) {
                    // The position is passed as a fraction of getDuration(), which returns
                    // mMediaPlayer.getDuration(). For example, 30000 of 120000 gives 0.25.
                    mMediaPlayer.seek(position * 1.0F / getDuration());
                }
            } else {
                Logger2.debug("in audioSyncMode, disable seekTo!");
            }
        } catch (IllegalStateException e) {
            Logger2.error("seekTo: %d", position);
        }
    }

    @Override
    public void setLooping(boolean isLooping) {
        // Stored so that reset() can reapply it right after resetting the video player.
        this.isLooping = isLooping;
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.setIsLoop(isLooping);
            }
        } catch (Exception e) {
            Logger2.error("setLooping: %b", isLooping);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        try {
            this.surface = surface;
            if (mMediaPlayer != null) {
                // The window is set before the surface on every call, using the fixed videoRect
                // values 0, 0, -1 and -1.
                mMediaPlayer.setTVWindow(videoRect.left, videoRect.top, videoRect.width(), videoRect.height(), true, 0, 0);
                // While paused, the surface is attached during a brief resume at volume 0, so no
                // sound is heard. The player then pauses again and gets back the volume read
                // before the change.
                if (isPaused) {
                    int volume = mMediaPlayer.getVolume();
                    mMediaPlayer.setVolume(0);
                    mMediaPlayer.resume();
                    mMediaPlayer.setSurface(surface);
                    mMediaPlayer.pause();
                    mMediaPlayer.setVolume(volume);
                } else {
                    mMediaPlayer.setSurface(surface);
                }
            }
        } catch (Exception e) {
            controller.onError("setSurface " + e.getLocalizedMessage());
        }
    }

    /**
     * A null holder detaches the surface by passing a null Surface on to setSurface.
     */
    @Override
    public void setDisplay(SurfaceHolder holder) {
        try {
            if (holder == null) {
                setSurface((Surface) null);
            } else {
                setSurface(holder.getSurface());
            }
        } catch (Exception e) {
            controller.onError("setDisplay " + e.getLocalizedMessage());
        }
    }

    /**
     * Order matters. The audio player is ensured, sync state and any pending 200 ms readiness
     * timer are cleared, the SDK config is set before initPlayer, lyrics rules are loaded, and
     * only then is the player built on a new thread. Once initFailed is true, only the first three
     * steps run.
     */
    @Override
    public void setLifecycleListener(PlayerLifecycleListener lifecycleListener) {
        if (mAudioMediaPlayer == null) {
            createAudioPlayer();
        }
        cancelAudioSync();
        if (prepareDisposable != null && !prepareDisposable.isDisposed()) {
            prepareDisposable.dispose();
        }
        try {
            if (!initFailed) {
                // The shared SDK config is filled in before initPlayer is called, so the player
                // starts with these settings.
                Config.getSdkConfig()
                        .setDeviceType(AppConfig.countA)
                        .setLogLevel(1)
                        .setCurlDnsAddress(FeatureFlags.songConfig.thunder.dns)
                        .setCurlTimeOut(5)
                        .setHttpTimeout(30, 30, 30);
                FactoryMediaPlayer.getInstance().initPlayer(
                        context, 2, AppConfig.stringG, new VodCallback() {
                            @Override
                            public void onAction(VodRequestAction vodRequestAction) {
                            }

                            @Override
                            public void onActionComplete(VodReponseAction vodReponseAction) {
                            }

                            @Override
                            public void onStartUpComplete(VodListener vodListener) {

                            }
                        }, new InitPlayerCallback() {

                            @Override
                            public void onComplete() {
                                Logger2.info("FactoryMediaPlayer initPlayer onComplete");
                            }

                            @Override
                            public void onError(int error, int subError, String message) {
                                Logger2.info("FactoryMediaPlayer initPlayer onError: %s", message);
                                // An init error is reported to the listener as onCompleted on the
                                // main thread, the same way createPlayer errors are.
                                handler.post(lifecycleListener::onCompleted);
                            }

                            @Override
                            public void reInitComplete() {
                            }
                        }
                );
                LyricsHelper.getInstance().loadLyricsNewRules(context);
                // mMediaPlayer is assigned on this thread, so it can still be null when other
                // calls arrive; most methods check for null first.
                new Thread(() -> createPlayer2(lifecycleListener), "OgA40ThunderPlayer_createPlayer").start();
            }
        } catch (Exception e) {
            Logger2.info("OgA40ThunderPlayer initPlayer onError: %s", e.toString());
            // A synchronous failure reports onCompleted directly on the calling thread, not
            // through the handler.
            lifecycleListener.onCompleted();
        }
    }

    @Override
    public void setLayoutView(BaseMaskSurfaceView surfaceView) {
        // Only minimizes the given view; no surface is taken from it.
        surfaceView.minimize();
    }

    @Override
    public void setDataSource(String audioPath) {
        // Only stores the path. setDataSourceWithHeaders later loads it into the audio player, so
        // call this first.
        this.audioPath = audioPath;
    }

    /**
     * Loads subtitlePath as the video source with a second, local path, and turns audio sync mode
     * off. Pitch is reset to 0 and isRunning is cleared, so the next play() calls start.
     */
    @Override
    public void setSubtitlePath(String subtitlePath, String subtitleLocalPath) {
        dataPath = subtitlePath;
        resetPitch();
        audioSyncMode = false;
        isRunning = false;
        try {
            if (mMediaPlayer != null) {
                // Only absolute paths starting with "/" are checked for existence. A missing file
                // is reported through onFileNotFound and nothing is loaded, while URLs and
                // relative paths go straight to the player.
                if (subtitlePath != null && subtitlePath.startsWith("/") && !new File(subtitlePath).exists()) {
                    controller.onFileNotFound(subtitlePath);
                } else {
                    if (TextUtils.isEmpty(subtitleLocalPath)) {
                        // An empty or null local path falls back to raw/black.mp4 under the muse
                        // folder on external storage.
                        subtitleLocalPath = Environment.getExternalStorageDirectory().getPath() + "/muse/raw/black.mp4";
                    }
                    mMediaPlayer.setDataSource(subtitlePath, subtitleLocalPath);
                }
            }
        } catch (Exception e) {
            controller.onError("setDataSource " + e.getLocalizedMessage());
        }
    }

    @Override
    public void setEncryptedSource(String dataPath, LsDecryptResult lsDecryptResult) {
    }

    /**
     * Loads the video source and, when the feature flag turns audio sync mode on, the audio player
     * too. The audio player gets audioPath if it was set, else the same path as the video. The
     * existence check matches setSubtitlePath.
     */
    @Override
    public void setDataSourceWithHeaders(String subtitlePath, Map<String, String> headers) {
        dataPath = subtitlePath;
        resetPitch();
        audioSyncMode = FeatureFlags.songConfig.player.audioSync;
        isRunning = false;
        try {
            if (mMediaPlayer != null) {
                if (subtitlePath != null && subtitlePath.startsWith("/") && !new File(subtitlePath).exists()) {
                    controller.onFileNotFound(subtitlePath);
                } else {
                    mMediaPlayer.setDataSource(subtitlePath);
                    if (audioSyncMode) {
                        if (!TextUtils.isEmpty(audioPath)) {
                            mAudioMediaPlayer.setDataSource(audioPath);
                        } else {
                            mAudioMediaPlayer.setDataSource(subtitlePath);
                        }
                    }
                }
            }
        } catch (Exception e) {
            controller.onError("setDataSource " + e.getLocalizedMessage());
        }
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        try {
            // Only the audio player receives the holder, and only in sync mode; the video player
            // gets its surface through setSurface.
            if (audioSyncMode) {
                mAudioMediaPlayer.setDisplay(surfaceHolder);
            }
        } catch (Exception e) {
            Logger2.logException(e, "setAudioSyncDisplay");
        }
    }

    // end set

    // begin start & stop

    @Override
    public void play() {
        try {
            if (mMediaPlayer != null) {
                // The first play after a new source calls start. Once onVideoRunning has set
                // isRunning, later calls resume instead.
                if (isRunning) {
                    mMediaPlayer.resume();
                } else {
                    mMediaPlayer.start();
                }
                isPaused = false;
            }
            if (audioSyncMode) {
                mAudioMediaPlayer.start();
                // Passes the negated value from VolumeViewModel as the target offset in
                // milliseconds. A value of 0 sends the sound back to the video player.
                syncAudioDelay(-VolumeViewModel.Companion.getVolume());
            }
        } catch (Exception e) {
            controller.onError("start " + e.getLocalizedMessage());
        }
    }

    @Override
    public void stop() {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
            }
            if (audioSyncMode) {
                mAudioMediaPlayer.stop();
            }
        } catch (Exception e) {
            controller.onError("stop " + e.getLocalizedMessage());
        }
    }

    @Override
    public boolean pause() {
        // Returns true in every case, including when the player is null or an exception was
        // reported.
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.pause();
                isPaused = true;
            }
            if (audioSyncMode) {
                mAudioMediaPlayer.pause();
            }
        } catch (Exception e) {
            controller.onError("pause " + e.getLocalizedMessage());
        }
        return true;
    }

    @Override
    public void prepareAsync() {
        try {
            if (mMediaPlayer != null) {
                // In sync mode, both prepare calls run, and onVideoPrepared and onAudioPrepared
                // then wait for each other before reporting.
                mMediaPlayer.prepareAsync();
            }
            if (audioSyncMode) {
                mAudioMediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            controller.onError("prepareAsync " + e.getLocalizedMessage());
        }
    }

    @Override
    public void release() {
        // The video player is reset before it is stopped, while the audio player is stopped before
        // it is reset. Only IllegalStateException is caught here; other exceptions propagate to
        // the caller.
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.reset();
                mMediaPlayer.stop();
            }
            // Zeroing pitchValue makes getBufferPercent report 0 after a release.
            pitchValue = 0;
            if (audioSyncMode) {
                mAudioMediaPlayer.stop();
                mAudioMediaPlayer.reset();
            }
            cancelAudioSync();
        } catch (IllegalStateException e) {
            Logger2.error("release");
        }
    }

    @Override
    public void reset() {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.reset();
                // Looping is reapplied right after the reset, and audioTrack becomes -1, which
                // getVideoHeight then reports until a track is selected.
                mMediaPlayer.setIsLoop(isLooping);
                audioTrack = -1;
            }
            if (audioSyncMode) {
                mAudioMediaPlayer.reset();
            }
            // Clears the prepared gates and any pending restart runnables, so a late delayed start
            // cannot act on the next source.
            cancelAudioSync();
        } catch (Exception e) {
            Logger2.error("reset error: %s", e.getLocalizedMessage());
        }
    }

    @Override
    public void applyPlayerOptions() {
        //noop
    }

    // end start & stop

    // begin get

    @Override
    public boolean isPlaying() {
        // True only after the running callback and while not paused; completion or error makes it
        // false.
        return isRunning && !isPaused;
    }

    @Override
    public long getDuration() {
        long duration = 0;
        try {
            // Returns 0 when the player is null, since the NullPointerException is caught, or when
            // the call fails.
            duration = mMediaPlayer.getDuration();
        } catch (Exception e) {
            Logger2.error("getDuration");
        }
        return duration;
    }

    @Override
    public long getCurrentPosition() {
        long currentPosition = 0;
        try {
            currentPosition = mMediaPlayer.getCurPosition();
        } catch (Exception e) {
            Logger2.error("getCurrentPosition");
        }
        return currentPosition;
    }

    @Override
    public int getVideoWidth() {
        return 100;
    }

    @Override
    public int getVideoHeight() {
        // Reports the selected audio track index: 0 before any selection, -1 after reset().
        return audioTrack;
    }

    @Override
    public int getBufferPercent() {
        // Reports the clamped pitch value, from -5 to 5, not a buffer level.
        return pitchValue;
    }

    @Override
    public long getBufferedPosition() {
        return 0L;
    }

    /**
     * Refreshes and returns the audio stream count. If the player is null or the call fails, the
     * previous cached count is returned.
     */
    @Override
    public int getRotation() {
        try {
            if (mMediaPlayer != null) {
                audioStreamCount = mMediaPlayer.getAudioStreamCount();
            }
        } catch (Exception e) {
            Logger2.error("getAudioTrackCount: %s", e.getLocalizedMessage());
        }
        return audioStreamCount;
    }

    @Override
    public int getAudioSessionId() {
        // The audio stream count plus one; for example, 2 streams give 3.
        return getRotation() + 1;
    }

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
        return 0L;
    }

    @Override
    public String getCodecName() {
        return "";
    }

    @Override
    public boolean isHardwareDecodeSupported() {
        // True only for a non-null path that does not end in .ls or .mp3; the suffix test is
        // case-sensitive.
        return dataPath != null && !dataPath.endsWith(".ls") && !dataPath.endsWith(".mp3");
    }

    /**
     * Decodes the lyrics bytes from the video player as GB2312. It returns an empty string when
     * there is no player, when the text is empty, or on any exception, including null bytes.
     */
    @Override
    public String getSourceUrl() {
        try {
            if (mMediaPlayer != null) {
                String tempLyrics = new String(mMediaPlayer.getAudioLyrics(), Charset.forName("GB2312"));
                if (!TextUtils.isEmpty(tempLyrics)) {
                    return tempLyrics;
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    // end get

    // begin inner

    private void onAudioPrepared(MediaPlayer mp) {
        // Fires the prepared listener only if the video player has already prepared; otherwise
        // onVideoPrepared fires it later.
        audioPrepared = true;
        if (videoPrepared) {
            preparedListener.onPrepared(mMediaPlayer);
        }
    }

    private void onVideoPrepared(IMediaPlayer mp) {
        // Outside sync mode, video readiness alone is enough. In sync mode, the flag is recorded
        // and the listener fires only if the audio player is already done. Both paths pass the
        // video player.
        if (audioSyncMode) {
            videoPrepared = true;
            if (audioPrepared) {
                preparedListener.onPrepared(mMediaPlayer);
            }
        } else {
            preparedListener.onPrepared(mMediaPlayer);
        }
    }

    // end inner

    // begin audio sync

    private void cancelAudioSync() {
        // Zeroing the stored volumes means a later enableAudioSync gives the audio player silence
        // unless setStereoVolume runs again.
        videoPrepared = false;
        audioPrepared = false;
        audioSyncActive = false;
        volumeLeft = 0;
        volumeRight = 0;
        handler.removeCallbacks(startVideoRunnable);
        handler.removeCallbacks(startAudioRunnable);
    }

    private void enableAudioSync() {
        // Runs only on the switch from video sound to audio sound; repeated calls do nothing.
        if (!audioSyncActive) {
            Logger2.info("enableAudioSync v1:%s, v2:%s", volumeLeft, volumeRight);
            audioSyncActive = true;
            mMediaPlayer.setVolume(0);
            mAudioMediaPlayer.setVolume(volumeLeft, volumeRight);
        }
    }

    private void restoreVolume() {
        if (audioSyncActive) {
            Logger2.info("enableAudioSync v1:%s, v2:%s", volumeLeft, volumeRight);
            audioSyncActive = false;
            // Gives the video player the louder stored level; for example, 0.3 and 0.8 give 80.
            mMediaPlayer.setVolume((int) (Math.max(volumeLeft, volumeRight) * 100));
            mAudioMediaPlayer.setVolume(0, 0);
        }
    }

    /**
     * Cancels any pending pitch change and sets tone 0 on the video player on an io thread, with
     * no callback.
     */
    private void resetPitch() {
        Logger2.debug("resetPitch");
        if (pitchDisposable != null && !pitchDisposable.isDisposed()) {
            pitchDisposable.dispose();
        }

        pitchDisposable = Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(this::applyVideoPitch)
                .subscribe(ThunderPlayer::onPitchResult, Logger2::logError);
    }

    private static void onPitchResult(Boolean ok) {
        // nothing to do here
    }

    /**
     * Offsets the audio player from the video player by delay milliseconds. For example, with
     * audio at 10500 and video at 10000 the current offset is 500. A target of -200 pauses audio
     * for 700 ms, while a target of 800 pauses video for 300 ms. Skipped for .ls sources.
     */
    private void syncAudioDelay(int delay) {
        if (isLsFile()) {
            return;
        }
        // Removing both runnables first means only the latest adjustment schedules a restart.
        handler.removeCallbacks(startVideoRunnable);
        handler.removeCallbacks(startAudioRunnable);
        if (delay != 0) {
            enableAudioSync();
            // Current offset of audio ahead of video, in milliseconds; negative when video is
            // ahead.
            int videoDelay = (int) (mAudioMediaPlayer.getCurrentPosition() - mMediaPlayer.getCurPosition());
            Logger2.debug("start audioSync current delay: %s, target delay: %s", videoDelay, delay);
            if (videoDelay > delay) {
                mAudioMediaPlayer.pause();
                Logger2.debug("audioPlayer1 pause: %s", videoDelay - delay);
                handler.postDelayed(startAudioRunnable, videoDelay - delay);
            } else {
                mMediaPlayer.pause();
                Logger2.debug("mMediaPlayer pause: %s", delay - videoDelay);
                handler.postDelayed(startVideoRunnable, delay - videoDelay);
            }
        } else {
            // A target of 0 sends the sound back to the video player, and the audio player keeps
            // running at volume 0.
            restoreVolume();
        }
        Logger2.info("audioSync delay: %s", delay);
    }

    private boolean isLsFile() {
        return dataPath != null && dataPath.endsWith(".ls");
    }

    /**
     * Resumes the paused video player on the main thread after the wait, then logs the resulting
     * offset.
     */
    private final Runnable startVideoRunnable = new Runnable() {
        @Override
        public void run() {
            Logger2.debug("audioSync videoPlayer start");
            try {
                mMediaPlayer.resume();
            } catch (IllegalStateException e) {
                controller.onError("audioSync mPlayer start");
            }
            Logger2.debug("audioSync current delay: %s", mAudioMediaPlayer.getCurrentPosition() - mMediaPlayer.getCurPosition());
        }
    };

    /**
     * Restarts the paused audio player on the main thread after the wait, then logs the resulting
     * offset.
     */
    private final Runnable startAudioRunnable = new Runnable() {
        @Override
        public void run() {
            Logger2.debug("audioSync audioPlayer start");
            try {
                mAudioMediaPlayer.start();
            } catch (IllegalStateException e) {
                controller.onError("audioSync audioPlayer1 start");
            }
            Logger2.debug("audioSync current delay: %s", mAudioMediaPlayer.getCurrentPosition() - mMediaPlayer.getCurPosition());
        }
    };

    // end audio sync

    // begin pitch

    private Boolean applyPitch(Integer pitchValue) {
        // Requires API 23 or higher; below that it returns false, nothing changes, and the
        // caller's listener is not notified. The value is clamped to -5..5. The audio player's
        // pitch factor is 1 + 0.08 × pitch, so 3 gives 1.24 and -5 gives 0.6, with speed kept at
        // 1.0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // android 6+
            Integer pitch = pitchValue;
            if (pitch < -5) {
                pitch = -5;
            }
            if (pitch > 5) {
                pitch = 5;
            }
            mMediaPlayer.setToneValue(pitch);
            this.pitchValue = pitch;
            if (audioSyncMode) {
                try {
                    float pitchValue2 = 1.0f + pitch * 0.08f;
                    PlaybackParams params = mAudioMediaPlayer.getPlaybackParams();
                    params.setSpeed(1.0f);
                    params.setPitch(pitchValue2);
                    mAudioMediaPlayer.setPlaybackParams(params);
                } catch (Exception e) {
                    Logger2.logException(e, "audioSync setPitch error");
                }
            }
            Logger2.debug("setPitchValue %s", pitch);
            return true;
        } else {
            return false;
        }
    }

    // Sets the tone on the video player only, leaving the audio-sync player untouched
    private Boolean applyVideoPitch(Integer pitchValue) {
        // Only resetPitch calls this, always with 0, so the clamp never takes effect on that path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // android 6+
            Integer pitch = pitchValue;
            if (pitch < -5) {
                pitch = -5;
            }
            if (pitch > 5) {
                pitch = 5;
            }
            mMediaPlayer.setToneValue(pitch);
            this.pitchValue = pitch;
            Logger2.debug("setPitchValue %s", pitch);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Notifies the listener only when the pitch was applied and a listener was given.
     */
    private static void notifyPitchSet(PitchListener callback, Boolean ok) {
        if (ok && callback != null) {
            callback.onPitchSet();
        }
    }
    // end pitch

    // begin callback

    private void onCreatePlayerError(PlayerLifecycleListener lifecycleListener, int frameworkErrorCode, String implErrorMessage) {
        Logger2.info("FactoryMediaPlayer createPlayer onError: %s", implErrorMessage);
        handler.post(lifecycleListener::onCompleted);
    }

    /**
     * Runs on the background thread started by setLifecycleListener. If createPlayer returns null,
     * nothing more happens here, and any report comes through the error callback. The audio
     * player's prepared listener is set here as well.
     */
    private void createPlayer2(PlayerLifecycleListener lifecycleListener) {
        mMediaPlayer = FactoryMediaPlayer.getInstance().createPlayer(0, (frameworkErrorCode, implErrorMessage) ->
                onCreatePlayerError(lifecycleListener, frameworkErrorCode, implErrorMessage));
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnErrorListener(errorListener);
            mMediaPlayer.setOnPreparedListener(this::onVideoPrepared);
            mAudioMediaPlayer.setOnPreparedListener(this::onAudioPrepared);
            mMediaPlayer.setOnCompletionListener(completionListener);
            mMediaPlayer.setOnVideoRunningListener(videoRunningListener);
            mMediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
            mMediaPlayer.setOnBufferingUpdateListener(bufferingListener);
            mMediaPlayer.setOnInfoListener(infoListener);

            // The doubleScreen feature flag decides whether screen casting is stopped or started.
            if (FeatureFlags.songConfig.player.doubleScreen) {
                FactoryMediaPlayer.getInstance().stopScreenCast();
            } else {
                FactoryMediaPlayer.getInstance().startScreenCast();
            }

            if (initFailed) {
                handler.post(lifecycleListener::onPrepared);
            } else {
                // After 200 ms on the main thread, readiness is reported, whether the timer ends
                // normally or with an error.
                prepareDisposable = Observable.timer(200L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                l -> onDelayedInit(lifecycleListener, l),
                                e -> onInitFailed(lifecycleListener, e)
                        );

            }
        }
    }

    private void onDelayedInit(PlayerLifecycleListener lifecycleListener, Long aLong) {
        // Marks setup as done, so later setLifecycleListener calls skip init, and tells the
        // listener the player is ready.
        initFailed = true;
        lifecycleListener.onPrepared();
    }

    private void onInitFailed(PlayerLifecycleListener lifecycleListener, Throwable throwable) {
        initFailed = true;
        lifecycleListener.onPrepared();
    }

    /**
     * Reached through onVideoPrepared and onAudioPrepared once the required players are ready. It
     * attaches the stored surface before telling the controller.
     */
    private final IMediaPlayer.OnPreparedListener preparedListener = this::onVideoReady;

    private void onVideoReady(IMediaPlayer mp) {
        Logger2.info("onReady");
        mMediaPlayer.setSurface(surface);
        controller.onPrepared();
    }

    private final IMediaPlayer.OnVideoRunningListener videoRunningListener = this::onVideoRunning;

    private void onVideoRunning(IMediaPlayer mp) {
        Logger2.info("onVideoRunning");
        // Marks the first frame as running, so later play() calls resume instead of starting.
        isRunning = true;
        controller.onRunning();
    }

    private final IMediaPlayer.OnSeekCompleteListener seekCompleteListener = this::onSeekComplete;

    private void onSeekComplete(IMediaPlayer mp) {
        // Only logs the position reached; the controller is not told.
        Logger2.info("OnSeekComplete position:" + mMediaPlayer.getCurPosition());
    }

    private final IMediaPlayer.OnInfoListener infoListener = this::onVideoInfo;

    private void onVideoInfo(IMediaPlayer mp, int what, int extra) {
        Logger2.info("OnInfo what: %s", what);
        // Forwards every info event to the controller unchanged.
        controller.onInfo(what, extra);
    }

    private final IMediaPlayer.OnCompletionListener completionListener = this::onVideoCompletion;

    private void onVideoCompletion(IMediaPlayer mp) {
        Logger2.info("onCompletion ............. ");
        // Clearing isRunning makes the next play call start rather than resume.
        isRunning = false;
        controller.onCompletion();
    }

    private final IMediaPlayer.OnErrorListener errorListener = this::onVideoError;

    /**
     * Returns true in every case, after forwarding both error codes as one message.
     */
    private boolean onVideoError(IMediaPlayer mp, int frameworkErrorCode, int implErrorCode) {
        // Clearing isRunning makes the next play call start rather than resume.
        isRunning = false;
        controller.onError("Player onError framework_err:" + frameworkErrorCode + " impl_err:" + implErrorCode);
        return true;
    }

    private final IMediaPlayer.OnBufferingUpdateListener bufferingListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            // Records the latest buffering percent reported by the video player.
            bufferPercent = percent;
        }
    };

    // end callback
}
