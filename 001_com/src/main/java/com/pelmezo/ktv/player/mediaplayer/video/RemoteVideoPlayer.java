/*
 * Wraps two native KtvPlayer instances and an AudioTrackPlayer behind the MediaPlayerApi
 * interface. The main player carries the video and reports through a fixed set of listeners. When
 * it prepares with audio playing, the wrapper switches to dual mode: the main player's listeners
 * are detached and events come from the AudioTrackPlayer instead. A second, silent background
 * player then loops its own source and copies the main player's windows. Both players report
 * readiness through onPlayerPrepared, which pairs them under a lock.
 */
package com.pelmezo.ktv.player.mediaplayer.video;

import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;

import com.pelmezo.android.stb.util.interfaces.VideoWindow;
import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.android.stb.util.model.DownloadBean;
import com.pelmezo.android.stb.util.model.SurfaceFrameInfo;
import com.pelmezo.ktv.AudioTrackPlayer;
import com.pelmezo.ktv.BufferingListener;
import com.pelmezo.ktv.CacheDownloadListener;
import com.pelmezo.ktv.CompletionCallback;
import com.pelmezo.ktv.ErrorCallback;
import com.pelmezo.ktv.InfoCallback;
import com.pelmezo.ktv.MediaPlayerApi;
import com.pelmezo.ktv.PreparedCallback;
import com.pelmezo.ktv.SeekCompleteCallback;
import com.pelmezo.ktv.TvDisplayManager;
import com.pelmezo.ktv.VideoRunningCallback;
import com.pelmezo.ktv.VideoStoppedCallback;
import com.pelmezo.ktv.VideoWindow2;
import com.pelmezo.ktv.thunderjni.media.KTVNativeWindow;
import com.pelmezo.ktv.thunderjni.media.KtvPlayer;

import java.util.ArrayList;
import java.util.List;

class RemoteVideoPlayer implements MediaPlayerApi {

    /**
     * Created in the constructor and never replaced. Its context is this wrapper, which is why the
     * listeners can cast getContext() back to RemoteVideoPlayer.
     */
    protected KtvPlayer mainPlayer = null;

    /**
     * Created with volume 0. It only plays when a separate source is given through a two-source
     * setDataSource.
     */
    private KtvPlayer audioBgPlayer = null;

    private PreparedCallback preparedCallback = null;

    private ErrorCallback errorCallback = null;

    private VideoRunningCallback videoRunningCallback = null;

    private VideoStoppedCallback videoStoppedCallback = null;

    private SeekCompleteCallback seekCompleteCallback = null;

    private CompletionCallback completionCallback = null;

    /**
     * The default is overwritten by the constructor. setVolume keeps it current, so unmuting and
     * start can re-apply the last requested level.
     */
    protected int volume = 90;

    /**
     * Passed both to the native window calls and to setVideoDecoderIDUsed, so all players under
     * this wrapper render through one decoder id.
     */
    private int decoderId = -1;

    private boolean audioPlaying = false;

    /**
     * Set only in the main player's prepared handler and cleared only by reset. Most getters and
     * controls branch on it to choose the track player or the main player.
     */
    private boolean dualMode = false;

    /**
     * Guards only preparedPlayer, which both players' prepared and error callbacks may touch.
     */
    private Object lock = new Object();

    /**
     * Opaque value handed back unchanged by getAttachment.
     */
    private Object owner = null;

    /**
     * Holds the first of the two players to report ready since the last clear, or null. stop and
     * reset clear it.
     */
    private KtvPlayer preparedPlayer = null;

    /**
     * Remembered so the running listeners can show it on the native window again each time video
     * starts.
     */
    private Surface surface;

    /**
     * Builds the main player first, because createAudioBgPlayer and the AudioTrackPlayer both
     * refer to it. The main listeners are bound last.
     */
    public RemoteVideoPlayer(int volume, int decoderId, Object owner) {
        this.volume = volume;
        this.decoderId = decoderId;
        this.owner = owner;
        mainPlayer = new KtvPlayer(volume, decoderId, this);
        audioBgPlayer = createAudioBgPlayer();
        audioTrackPlayer = new AudioTrackPlayer(mainPlayer);
        bindMainListeners();
    }

    /**
     * Picks the mode once the main player is ready. With audio playing, the main listeners are
     * removed so its own events stop reaching clients. The track player's start listener then
     * reports readiness instead. Without audio, the decoder id and VGA window are set and
     * readiness is reported at once.
     */
    private KtvPlayer.OnPreparedListener onPreparedListener = new KtvPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(KtvPlayer mp) {
            audioPlaying = mp.isPlayAudio();
            if (audioPlaying) {
                dualMode = true;
                mainPlayer.setOnPreparedListener(null);
                mainPlayer.setOnErrorListener(null);
                mainPlayer.setOnVideoRunningListener(null);
                mainPlayer.setOnVideoStoppedListener(null);
                mainPlayer.setOnSeekCompleteListener(null);
                mainPlayer.setOnCompletionListener(null);
                bindPlayerCallbacks();
                audioTrackPlayer.setPlayer(mainPlayer);
                onPlayerPrepared(mainPlayer);
            } else {
                Logger.debug("setVideoDecoderID ret " + mainPlayer.setVideoDecoderIDUsed(decoderId));
                mainPlayer.updateVGAWindow();
                dualMode = false;
                if (preparedCallback != null) {
                    preparedCallback.onPrepared((RemoteVideoPlayer) mp.getContext());
                }
            }
        }
    };

    /**
     * Forwards main-player errors. Returns false, meaning not handled, when no client callback is
     * set.
     */
    private KtvPlayer.OnErrorListener onErrorListener = new KtvPlayer.OnErrorListener() {
        @Override
        public boolean onError(KtvPlayer mp, int what, int extra) {
            if (errorCallback != null) {
                return errorCallback.onError((RemoteVideoPlayer) mp.getContext(), what, extra);
            }
            return false;
        }
    };

    /**
     * Re-shows the stored surface before telling the client, so the native window is showing again
     * whenever video starts running.
     */
    private KtvPlayer.OnVideoRunningListener onVideoRunningListener = new KtvPlayer.OnVideoRunningListener() {
        @Override
        public void onVideoRunning(KtvPlayer mp) {
            if (surface != null) {
                KTVNativeWindow.getInstance().show(decoderId, surface);
            }
            if (videoRunningCallback != null) {
                videoRunningCallback.onVideoRunning((RemoteVideoPlayer) mp.getContext());
            }
        }
    };

    private KtvPlayer.OnVideoStoppedListener onVideoStoppedListener = new KtvPlayer.OnVideoStoppedListener() {
        @Override
        public void onVideoStopped(KtvPlayer mp) {
            if (videoStoppedCallback != null) {
                videoStoppedCallback.onVideoStopped((RemoteVideoPlayer) mp.getContext());
            }
        }
    };

    private KtvPlayer.OnSeekCompleteListener onSeekCompleteListener = new KtvPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(KtvPlayer mp) {
            if (seekCompleteCallback != null) {
                seekCompleteCallback.onSeekComplete((RemoteVideoPlayer) mp.getContext());
            }
        }
    };

    private KtvPlayer.OnCompletionListener onCompletionListener = new KtvPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(KtvPlayer mp) {
            if (completionCallback != null) {
                completionCallback.onCompletion((RemoteVideoPlayer) mp.getContext());
            }
        }
    };

    /**
     * Stored even when it is not applied right away. start passes it to the main player in single
     * mode.
     */
    private int toneValue = 0;

    /**
     * Wraps the main player. In dual mode it supplies position, lyrics, track selection, volume
     * and mute.
     */
    protected AudioTrackPlayer audioTrackPlayer;

    /**
     * Static, so one top surface is obtained for all instances and kept for the life of the
     * process.
     */
    private static VideoWindow2 sharedTvWindowHandle = null;

    static {
        // Initialises the rotation enum together with this class.
        KtvPlayer.Rotation.rotation_0.getValue();
        KtvPlayer.Rotation.rotation_90.getValue();
        KtvPlayer.Rotation.rotation_180.getValue();
        KtvPlayer.Rotation.rotation_270.getValue();
    }

    @Override
    public void setBufferingListener(BufferingListener bufferingListener) {
    }

    @Override
    public void setPlaybackRate(int mode, int amount, float rate) {
    }

    @Override
    public void setCompletionListener(CompletionCallback completionCallback) {
        this.completionCallback = completionCallback;
    }

    @Override
    public void setCacheDownloadListener(CacheDownloadListener cacheDownloadListener) {
    }

    @Override
    public void setErrorListener(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    @Override
    public void setInfoListener(InfoCallback infoCallback) {
    }

    @Override
    public void setPreparedListener(PreparedCallback preparedCallback) {
        this.preparedCallback = preparedCallback;
    }

    @Override
    public void setSeekCompleteListener(SeekCompleteCallback seekCompleteCallback) {
        this.seekCompleteCallback = seekCompleteCallback;
    }

    @Override
    public void setRunningListener(VideoRunningCallback videoRunningCallback) {
        this.videoRunningCallback = videoRunningCallback;
    }

    @Override
    public void setStopListener(VideoStoppedCallback videoStoppedCallback) {
        this.videoStoppedCallback = videoStoppedCallback;
    }

    @Override
    public void setAudioOnly(boolean isAudioOnly) {

    }

    @Override
    public void setAudioOnlyWithChannel(boolean sendResult, int channel) {

    }

    /**
     * Only while audio is playing does availability depend on the track player having more than
     * one track. Otherwise the player is always reported available.
     */
    @Override
    public boolean isAvailable() {
        if (isAudioPlaying() && audioTrackPlayer != null) {
            return audioTrackPlayer.hasMultipleTracks();
        }
        return true;
    }

    @Override
    public Object getAttachment() {
        return owner;
    }

    @Override
    public boolean isAudioPlaying() {
        return mainPlayer.isPlayAudio();
    }

    public int getVolume() {
        return volume;
    }

    @Override
    public byte[] getAudioLyrics() {
        if (isDualMode()) {
            return audioTrackPlayer.getLyricBytes();
        }
        return null;
    }

    @Override
    public int getAudioStreamCount() {
        // In dual mode the count is the number of active tracks in the track player, not the
        // streams the main player sees.
        if (dualMode) {
            return audioTrackPlayer.getActiveTracks().size();
        }
        return mainPlayer.getAudioStreamCount();
    }

    @Override
    public long getCurPosition() {
        if (isDualMode()) {
            return audioTrackPlayer.getCurrentTime();
        }
        return mainPlayer.getCurPosition();
    }

    /**
     * Dual mode gives no duration and returns 0.
     */
    @Override
    public long getDuration() {
        if (isDualMode()) {
            return 0L;
        }
        return mainPlayer.getDuration();
    }

    @Override
    public boolean getIsLoop() {
        return mainPlayer.getIsLoop();
    }

    @Override
    public String getLyricString() {
        String lrcs = null;
        if (isDualMode()) {
            lrcs = audioTrackPlayer.getLyricString();
        }
        return lrcs;
    }

    @Override
    public int getPlayerID() {
        if (mainPlayer == null)
            return -1;
        return mainPlayer.getPlayerID();
    }

    /**
     * Reads the server ip twice, once for the log and once for the return value. Returns null only
     * if the main player is missing.
     */
    @Override
    public String getPlayingSongServerIp() {
        if (mainPlayer != null) {
            Logger.debug(" onPlayerVideoPrepared " + mainPlayer.getPlayingSongServerIp());
            return mainPlayer.getPlayingSongServerIp();
        }
        return null;
    }

    protected boolean isDualMode() {
        return dualMode;
    }

    @Override
    public void hideDreamLand() {

    }

    @Override
    public boolean isMute() {
        return mainPlayer.isMute();
    }

    @Override
    public boolean isPaused() {
        return mainPlayer.isPaused();
    }

    @Override
    public boolean isPlaying() {
        return mainPlayer.isPlaying();
    }

    /**
     * In dual mode, running is taken from the track player's seeking-or-ending state.
     */
    @Override
    public boolean isVideoRunning() {
        if (isDualMode()) {
            return audioTrackPlayer.isSeekingOrEnding();
        }
        return mainPlayer.isVideoRunning();
    }

    /**
     * Tells the native window about the pause before either mode pauses playback. In dual mode the
     * result is whether the track player is ready, not whether the pause worked.
     */
    @Override
    public boolean pause() {
        KTVNativeWindow.getInstance().onPause(decoderId);
        if (isDualMode()) {
            audioBgPlayer.pause();
            return audioTrackPlayer.isReady();
        } else {
            return mainPlayer.pause();
        }
    }

    /**
     * Prepares both players. Each reports back through its own prepared listener, and both reach
     * onPlayerPrepared when dual mode applies.
     */
    @Override
    public void prepareAsync() {
        mainPlayer.prepareAsync();
        audioBgPlayer.prepareAsync();
    }

    @Override
    public void removeFrameSurfaces() {
    }

    /**
     * Puts everything back to single mode. The main listeners are rebound because dual mode
     * detached them. The prepared pairing is cleared so the next prepare starts fresh.
     */
    @Override
    public void reset() {
        mainPlayer.reset();
        audioTrackPlayer.reset();
        audioBgPlayer.reset();
        clearPreparedPlayer();
        bindMainListeners();
        dualMode = false;
        audioPlaying = false;
    }

    /**
     * Mirrors pause: playback resumes first and the native window is told afterwards.
     */
    @Override
    public void resume() {
        if (isDualMode()) {
            audioBgPlayer.resume();
            audioTrackPlayer.start();
        } else {
            mainPlayer.resume();
        }
        KTVNativeWindow.getInstance().onResume(decoderId);
    }

    /**
     * Seeking is ignored in dual mode.
     */
    @Override
    public void seek(float seconds) {
        if (!isDualMode()) {
            mainPlayer.seek(seconds);
        }
    }

    /**
     * Clamps a one-based index to 1..2, then makes it zero-based. For example 5 becomes 2, then 1;
     * 0 or a negative becomes 1, then 0.
     */
    @Override
    public boolean selectAudioStream(int nIndex) {
        if (nIndex > 2)
            nIndex = 2;
        if (nIndex < 1)
            nIndex = 1;
        nIndex -= 1;
        if (dualMode) {
            return audioTrackPlayer.selectTrack(nIndex);
        } else {
            return mainPlayer.selectAudioStream(nIndex);
        }
    }

    /**
     * In dual mode the mode argument is ignored and the first track is selected.
     */
    @Override
    public boolean setAudioChannelMode(int mode) {
        if (dualMode) {
            return audioTrackPlayer.selectTrack(0);
        } else {
            return mainPlayer.setAudioChannelMode(mode);
        }
    }

    @Override
    public void setAudioRemoteSampleRate(int sampleRate) {
        Logger.warn("Do not support setAudioRemoteSampleRate");
    }

    @Override
    public void setAudioStreamType(int streamType) {
        Logger.debug("Do not support setAudioStreamType!");
    }

    @Override
    public void setClearWhenStop(boolean clearWhenStop) {

    }

    @Override
    public void setDataSource(int type, String path) {
        mainPlayer.setDataSource(type, path);
    }

    @Override
    public void setDataSource(String path) {
        mainPlayer.setDataSource(path);
    }

    @Override
    public void setDataSource(String url, DownloadBean item) {
        Logger.error("Method is not support");
    }

    /**
     * The background player gets a source only when audioUrl is neither null nor empty. Otherwise
     * it is left without one.
     */
    @Override
    public void setDataSource(String videoUrl, String audioUrl) {
        mainPlayer.setDataSource(videoUrl);
        if (!TextUtils.isEmpty(audioUrl)) {
            audioBgPlayer.setDataSource(audioUrl);
        }
    }

    @Override
    public void setDataSource(ArrayList<String> list) {
        mainPlayer.setDataSource(list, null);
    }

    /**
     * audioUrl must not be null because its size is read directly. When it has entries, the
     * background player gets them with the same channel info and is set to loop.
     */
    @Override
    public void setDataSource(ArrayList<String> videoLink, ArrayList<String> audioUrl, int[] audioChannelInfo) {
        mainPlayer.setDataSource(videoLink, audioChannelInfo);
        if (audioUrl.size() > 0) {
            audioBgPlayer.setDataSource(audioUrl, audioChannelInfo);
            audioBgPlayer.setIsLoop(true);
        }
    }

    @Override
    public void setDefaultBufferSize(int nVideoBufferSize, int nAudioBufferSize) {

    }

    @Override
    public boolean setIsLoop(boolean isLoop) {
        return mainPlayer.setIsLoop(isLoop);
    }

    /**
     * Unmuting first re-applies the stored volume. Both the main player and the track player are
     * always updated. Only the mode decides whose result is returned.
     */
    @Override
    public boolean setMute(boolean isMute) {
        if (!isMute) {
            // 重置原始音量
            setVolume(getVolume());
        }
        boolean result = false;
        if (isDualMode()) {
            mainPlayer.setMute(isMute);
            result = audioTrackPlayer.setMuted(isMute);
        } else {
            audioTrackPlayer.setMuted(isMute);
            result = mainPlayer.setMute(isMute);
        }
        return result;
    }

    /**
     * Shows the surface at once and keeps it for later re-showing when video runs.
     */
    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
        KTVNativeWindow.getInstance().show(decoderId, surface);
    }

    /**
     * On API 21 and up, the shared top surface is obtained on the first call only. The background
     * player gets the window first in dual mode, then the main player always does.
     */
    @Override
    public void setTVWindow(int x, int y, int w, int h, boolean visable, int zOrder, int rotation) {
        if (Build.VERSION.SDK_INT >= 21) {
            if (sharedTvWindowHandle == null) {
                sharedTvWindowHandle = TvDisplayManager.getInstance().obtainTopSurface(0, 0, -1, -1);
            }
        }

        if (isDualMode()) {
            audioBgPlayer.setTVWindow(x, y, w, h, visable, zOrder, rotation);
        }
        mainPlayer.setTVWindow(x, y, w, h, visable, zOrder, rotation);
    }

    @Override
    public void setTinyAlsaOpen(boolean tinyalsa) {

    }

    /**
     * In dual mode the value is only stored and returned, not sent to a player.
     */
    @Override
    public int setToneValue(int toneValue) {
        if (!isDualMode()) {
            mainPlayer.setToneValue(toneValue);
        }
        this.toneValue = toneValue;
        return toneValue;
    }

    @Override
    public void setVGAWindow(int x, int y, int w, int h, boolean visable, int zOrder, int rotation) {
        if (isDualMode()) {
            audioBgPlayer.setVGAWindow(x, y, w, h, visable, zOrder, rotation);
        }
        mainPlayer.setVGAWindow(x, y, w, h, visable, zOrder, rotation);
    }

    @Override
    public void setVideoDelayTime(int delayTime) {
        Logger.warn("Do not support setVideoDelayTime");
    }

    /**
     * Routes the level to the track player in dual mode, otherwise to the main player. The value
     * is stored either way.
     */
    @Override
    public void setVolume(int volume) {
        this.volume = volume;
        if (isDualMode()) {
            audioTrackPlayer.setVolume(volume);
        } else {
            mainPlayer.setVolume(volume);
        }
    }

    @Override
    public void showDreamLand(String url) {
    }

    @Override
    public void showFrameSurfaces(List<SurfaceFrameInfo> surfaceList) {
    }

    /**
     * In dual mode the track player starts first, the background player loops and starts, then the
     * stored volume and mute are applied. In single mode volume is applied before start, and mute
     * and tone after it.
     */
    @Override
    public void start() {
        if (isDualMode()) {
            audioTrackPlayer.start();
            audioBgPlayer.setIsLoop(true);
            audioBgPlayer.start();
            audioTrackPlayer.setVolume(getVolume());
            audioTrackPlayer.setMuted(isMute());
        } else {
            setVolume(getVolume());
            mainPlayer.start();
            mainPlayer.setMute(isMute());
            mainPlayer.setToneValue(toneValue);
        }
    }

    /**
     * Stops both native players, plus the track player in dual mode. It then calls onResume on the
     * native window and drops the prepared pairing. The main listeners are rebound, but dualMode
     * is not cleared here; only reset clears it.
     */
    @Override
    public void stop() {
        audioBgPlayer.stop();
        mainPlayer.stop();
        if (isDualMode()) {
            audioTrackPlayer.stop();
        }
        KTVNativeWindow.getInstance().onResume(decoderId);
        clearPreparedPlayer();
        bindMainListeners();
    }

    public static long getTotalTime(int playerId) {
        return KtvPlayer.getTotalTime(playerId);
    }

    public static long getBitrate(String url) {
        return KtvPlayer.getBitrate(url);
    }

    /**
     * Pairs the two players' readiness. The first to arrive is recorded. The same player arriving
     * again is only logged. A different player arriving second makes the track player restore its
     * play state. For example, main then background: main is recorded, then background triggers
     * the restore.
     */
    private void onPlayerPrepared(KtvPlayer player) {
        synchronized (lock) {
            if (preparedPlayer == null) {
                preparedPlayer = player;
            } else if (preparedPlayer == player) {
                Logger.error("onPreparedPlayer == player:" + preparedPlayer + ", mediaPlayer:" + mainPlayer + ", audioBgPlayer:" + audioBgPlayer);
            } else {
                audioTrackPlayer.restorePlayState();
                return;
            }
        }
    }

    public static int setHdmiMuted(int mute) {
        return KtvPlayer.setHDMIMuted(mute);
    }

    /**
     * Builds the silent looping player. It takes on the main player's TV and VGA windows and
     * decoder once it is prepared.
     */
    private KtvPlayer createAudioBgPlayer() {
        final KtvPlayer audioBgPlayer = new KtvPlayer(0, decoderId, this);
        audioBgPlayer.setOnPreparedListener(new KtvPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(KtvPlayer mp) {
                // Read at prepare time, so any window changes made on the main player before this
                // point carry over.
                VideoWindow window = mainPlayer.getTVWindow();
                VideoWindow window2 = mainPlayer.getVGAWindow();
                mp.setTVWindow(window.x, window.y, window.w, window.h,
                        window.visable, window.zOrder, window.rotation);
                mp.setVGAWindow(window2.x, window2.y, window2.w, window2.h,
                        window2.visable, window2.zOrder, window2.rotation);
                Logger.debug("audioBgPlayer setVideoDecoderID ret " + audioBgPlayer.setVideoDecoderIDUsed(decoderId));
                audioBgPlayer.updateVGAWindow();
                onPlayerPrepared(audioBgPlayer);
            }
        });
        audioBgPlayer.setOnCompletionListener(new KtvPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(KtvPlayer mp) {
                // Prepares again on completion. Preparation then re-enters onPlayerPrepared, which
                // keeps the background loop going.
                mp.prepareAsync();
            }
        });
        audioBgPlayer.setOnErrorListener(new KtvPlayer.OnErrorListener() {
            @Override
            public boolean onError(KtvPlayer mp, int what, int extra) {
                // Stops on any error. An error code of 1 still counts as this player's readiness,
                // so the pairing in onPlayerPrepared can finish, and is reported as handled.
                mp.stop();
                if (what == 1) {
                    onPlayerPrepared(audioBgPlayer);
                    return true;
                }
                return false;
            }
        });
        audioBgPlayer.setOnVideoRunningListener(new KtvPlayer.OnVideoRunningListener() {

            @Override
            public void onVideoRunning(KtvPlayer mp) {
                if (surface != null) {
                    KTVNativeWindow.getInstance().show(decoderId, surface);
                }
            }

        });
        return audioBgPlayer;
    }

    /**
     * Links track-player events to the client callbacks for dual mode. Start reports prepared,
     * stop reports video running, and reset reports video stopped. Completion stops the background
     * player before reporting. Progress also stops it and is reported as an error, with position
     * and duration passed as what and extra.
     */
    private void bindPlayerCallbacks() {
        audioTrackPlayer.setStartListener(new AudioTrackPlayer.StartListener() {
            @Override
            public void onStart(AudioTrackPlayer player) {
                if (preparedCallback != null) {
                    preparedCallback.onPrepared(RemoteVideoPlayer.this);
                }
            }
        });
        audioTrackPlayer.setStopListener(new AudioTrackPlayer.StopListener() {
            @Override
            public void onStop(AudioTrackPlayer player) {
                if (videoRunningCallback != null) {
                    videoRunningCallback.onVideoRunning(RemoteVideoPlayer.this);
                }
            }
        });
        audioTrackPlayer.setResetListener(new AudioTrackPlayer.ResetListener() {
            @Override
            public void onReset(AudioTrackPlayer player) {
                if (videoStoppedCallback != null) {
                    videoStoppedCallback.onVideoStopped(RemoteVideoPlayer.this);
                }
            }
        });
        audioTrackPlayer.setCompletionListener(new AudioTrackPlayer.CompletionListener() {
            @Override
            public void onComplete(AudioTrackPlayer player) {
                audioBgPlayer.stop();
                if (completionCallback != null) {
                    completionCallback.onCompletion(RemoteVideoPlayer.this);
                }
            }
        });
        audioTrackPlayer.setProgressListener(new AudioTrackPlayer.ProgressListener() {
            @Override
            public boolean onProgress(AudioTrackPlayer player, int position, int duration) {
                audioBgPlayer.stop();
                if (errorCallback != null) {
                    errorCallback.onError(RemoteVideoPlayer.this, position, duration);
                }
                return false;
            }
        });
    }

    /**
     * Attaches the six main listeners. This is run at construction and after stop or reset,
     * because dual mode nulls them.
     */
    private void bindMainListeners() {
        mainPlayer.setOnPreparedListener(onPreparedListener);
        mainPlayer.setOnErrorListener(onErrorListener);
        mainPlayer.setOnVideoRunningListener(onVideoRunningListener);
        mainPlayer.setOnVideoStoppedListener(onVideoStoppedListener);
        mainPlayer.setOnSeekCompleteListener(onSeekCompleteListener);
        mainPlayer.setOnCompletionListener(onCompletionListener);
    }

    private void clearPreparedPlayer() {
        synchronized (lock) {
            preparedPlayer = null;
        }
    }

    public static int startScreenCast() {
        return KtvPlayer.startScreenCast();
    }

    public static int startScreenCastTvToVga() {
        return KtvPlayer.startScreenCastTVToVga();
    }

    static int stopScreenCast() {
        return KtvPlayer.stopScreenCast();
    }

    public static int stopScreenCastTvToVga() {
        return KtvPlayer.stopScreenCastTVToVga();
    }

}
