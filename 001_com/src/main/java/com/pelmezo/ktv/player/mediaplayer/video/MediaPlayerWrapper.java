/*
 * Adapts a ThunderMediaPlayer to MediaPlayerApi and gives each wrapper a distinct player id from a
 * static counter. Each callback setter stores the caller's listener and registers an adapter on
 * the inner player that forwards events with this wrapper as the source, or clears the
 * registration when given null. Surface routing depends on a static TvDisplayManager: when it is
 * set and started, video goes to a TV window with the local surface as a second target, otherwise
 * straight to the local surface. The prepared event and the TV window's surfaceCreated both
 * reapply that choice, and volume and mute are kept here so unmuting can restore the last level.
 */
package com.pelmezo.ktv.player.mediaplayer.video;

import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.android.stb.util.model.DownloadBean;
import com.pelmezo.android.stb.util.model.SurfaceFrameInfo;
import com.pelmezo.ktv.BufferingListener;
import com.pelmezo.ktv.CacheDownloadListener;
import com.pelmezo.ktv.CacheFileListener;
import com.pelmezo.ktv.CompletionCallback;
import com.pelmezo.ktv.CompletionListener;
import com.pelmezo.ktv.ErrorCallback;
import com.pelmezo.ktv.InfoCallback;
import com.pelmezo.ktv.MediaPlayerApi;
import com.pelmezo.ktv.MediaRunningListener;
import com.pelmezo.ktv.MediaStopListener;
import com.pelmezo.ktv.OnBufferingUpdateListener;
import com.pelmezo.ktv.OnErrorListener;
import com.pelmezo.ktv.OnInfoListener;
import com.pelmezo.ktv.OnPreparedListener;
import com.pelmezo.ktv.OnSeekCompleteListener;
import com.pelmezo.ktv.PreparedCallback;
import com.pelmezo.ktv.SeekCompleteCallback;
import com.pelmezo.ktv.ThunderPlayerProxy;
import com.pelmezo.ktv.ThunderVideoPlayer;
import com.pelmezo.ktv.TvDisplayManager;
import com.pelmezo.ktv.VideoRunningCallback;
import com.pelmezo.ktv.VideoStoppedCallback;
import com.pelmezo.ktv.VideoWindow2;
import com.pelmezo.ktv.thunderijkplayer.mediaplayer.ThunderMediaPlayer;
import com.pelmezo.ktv.thunderstream.MediaSourceFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

class MediaPlayerWrapper implements MediaPlayerApi {
    private static final String TAG = "b";
    /**
     * Shared by all instances; getAndIncrement hands out 0, 1, 2 and so on, so no two wrappers in
     * one process share an id.
     */
    private static AtomicInteger playerCounter = new AtomicInteger(0);
    /**
     * Static, so every wrapper reads the same manager set by setDisplayManager when it picks
     * surfaces.
     */
    private static TvDisplayManager tvDisplayManager = null;
    /**
     * Follows the result of pause(); reset, resume and stop clear it.
     */
    private boolean paused = false;
    private boolean fixedVolumeEnabled;
    private int fixedVolume = 0;
    private Surface surface = null;
    /**
     * Level restored by setMute(false); setVolume updates it even while muted, and a fixed-volume
     * mute overwrites it.
     */
    private int volume = 0;
    private boolean mute;
    private Object attachment;
    private VideoWindow2 tvWindow = null;
    private SurfaceHolder.Callback tvSurfaceCallback = null;
    private ThunderMediaPlayer mediaPlayer;
    /**
     * Field initializers run before the constructor body, so the id is already assigned when it is
     * handed to ThunderMediaPlayer.
     */
    private int playerId = playerCounter.getAndIncrement();
    private BufferingListener bufferingListener;
    private CacheDownloadListener cacheDownloadListener;
    private CompletionCallback completionListener;
    private ErrorCallback errorListener;
    private InfoCallback infoListener;
    private PreparedCallback preparedListener;
    private SeekCompleteCallback seekCompleteListener;
    private VideoRunningCallback runningListener;
    private VideoStoppedCallback stopListener;

    /**
     * bindedObject is kept as is and handed back by getAttachment.
     */
    public MediaPlayerWrapper(boolean useNativePlayer, boolean useHardwareDecode, Object bindedObject) {
        // A static ThunderVideoPlayer setting, set before the player on the next line is built.
        ThunderVideoPlayer.setUseNativePlayer(useNativePlayer);
        this.mediaPlayer = new ThunderMediaPlayer(this.playerId, useHardwareDecode);
        this.attachment = bindedObject;
    }

    public static void setDisplayManager(TvDisplayManager tvDisplayManager) {
        MediaPlayerWrapper.tvDisplayManager = tvDisplayManager;
    }

    // While the TV display is running, render into the TV window and mirror onto the local surface.
    private void applySurface() {
        // Read once into a local so the null check and the started check below use the same
        // reference.
        TvDisplayManager tvDisplayManager = MediaPlayerWrapper.tvDisplayManager;
        if (tvDisplayManager != null) {
            // A started manager alone is not enough; a TV window from setTVWindow must also exist,
            // or the local surface is used.
            if (tvDisplayManager.started && this.tvWindow != null) {
                this.mediaPlayer.setSurface(this.tvWindow.getSurface2());
                Surface surface = this.surface;
                if (surface != null) {
                    this.mediaPlayer.setSecondSurface(surface, null);
                }
            } else if (this.surface != null) {
                this.mediaPlayer.setSurface(this.surface);
            }
        } else {
            // Without a manager only the local surface is used, and nothing is set if setSurface
            // has not been called yet.
            if (this.surface != null) {
                this.mediaPlayer.setSurface(this.surface);
            }
            Logger.debug("tvDisplayManager is null");
        }
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public void setScale(int startOffset, int endOffset, float gainScale) {
        // Goes to a static ThunderVideoPlayer setting rather than to this instance's mediaPlayer.
        ThunderVideoPlayer.setPlaybackOffsets(startOffset, endOffset, gainScale);
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public void setBufferingListener(BufferingListener bufferingListener) {
        this.bufferingListener = bufferingListener;
        if (bufferingListener != null) {
            // The adapter reads the field each time an event fires and passes this wrapper, not
            // the native proxy, as the source.
            this.mediaPlayer.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
                @Override // com.pelmezo.ktv.OnBufferingUpdateListener
                public void onBufferingUpdate(ThunderPlayerProxy v, int percent) {
                    MediaPlayerWrapper.this.bufferingListener.onBufferingUpdate(MediaPlayerWrapper.this, percent);
                }
            });
        } else {
            // Null unregisters the adapter on the player, so no event reaches a null field.
            this.mediaPlayer.setOnBufferingUpdateListener(null);
        }
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public void setCacheDownloadListener(CacheDownloadListener cacheDownloadListener) {
        this.cacheDownloadListener = cacheDownloadListener;
        if (cacheDownloadListener != null) {
            // Cache events carry no player argument, so the three values are forwarded unchanged.
            this.mediaPlayer.setOnCacheDownloadListener(new CacheFileListener() {
                @Override // com.pelmezo.ktv.CacheFileListener
                public void onCacheFileDownloaded(String str, String str2, int i) {
                    MediaPlayerWrapper.this.cacheDownloadListener.onCacheFileDownloaded(str, str2, i);
                }
            });
        } else {
            this.mediaPlayer.setOnCacheDownloadListener(null);
        }
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public void setCompletionListener(CompletionCallback completionListener) {
        Logger.debug(TAG, "onCompletionListener");
        this.completionListener = completionListener;
        if (completionListener != null) {
            this.mediaPlayer.setOnCompletionListener(new CompletionListener() {
                @Override // com.pelmezo.ktv.CompletionListener
                public void onCompletion(ThunderPlayerProxy v) {
                    MediaPlayerWrapper.this.completionListener.onCompletion(MediaPlayerWrapper.this);
                }
            });
        } else {
            this.mediaPlayer.setOnCompletionListener(null);
        }
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public void setErrorListener(ErrorCallback errorListener) {
        Logger.debug(TAG, "onErrorListener");
        this.errorListener = errorListener;
        if (errorListener != null) {
            this.mediaPlayer.setOnErrorListener(new OnErrorListener() {
                @Override // com.pelmezo.ktv.OnErrorListener
                public boolean onError(ThunderPlayerProxy v, int what, int extra) {
                    MediaPlayerWrapper.this.errorListener.onError(MediaPlayerWrapper.this, what, extra);
                    // The caller's handler runs first; the player is then always told false,
                    // whatever that handler did.
                    return false;
                }
            });
        } else {
            this.mediaPlayer.setOnErrorListener(null);
        }
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public void setInfoListener(InfoCallback infoListener) {
        this.infoListener = infoListener;
        if (infoListener != null) {
            this.mediaPlayer.setOnInfoListener(new OnInfoListener() {
                @Override // com.pelmezo.ktv.OnInfoListener
                public void onInfo(ThunderPlayerProxy v, int what, int extra) {
                    MediaPlayerWrapper.this.infoListener.onInfo(MediaPlayerWrapper.this, what, extra);
                }
            });
        } else {
            this.mediaPlayer.setOnInfoListener(null);
        }
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public void setPreparedListener(PreparedCallback preparedListener) {
        Logger.debug(TAG, "onPreparedListener");
        this.preparedListener = preparedListener;
        if (preparedListener != null) {
            this.mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
                @Override // com.pelmezo.ktv.OnPreparedListener
                public void onPrepared(ThunderPlayerProxy v) {
                    // Surfaces are reapplied before the caller hears of preparation, so routing
                    // reflects the display state at prepare time.
                    MediaPlayerWrapper.this.applySurface();
                    MediaPlayerWrapper.this.preparedListener.onPrepared(MediaPlayerWrapper.this);
                }
            });
        } else {
            this.mediaPlayer.setOnPreparedListener(null);
        }
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public void setSeekCompleteListener(SeekCompleteCallback seekCompleteListener) {
        this.seekCompleteListener = seekCompleteListener;
        if (seekCompleteListener != null) {
            this.mediaPlayer.setOnSeekCompleteListener(new OnSeekCompleteListener() {
                @Override // com.pelmezo.ktv.OnSeekCompleteListener
                public void onSeekComplete(ThunderPlayerProxy v) {
                    MediaPlayerWrapper.this.seekCompleteListener.onSeekComplete(MediaPlayerWrapper.this);
                }
            });
        } else {
            this.mediaPlayer.setOnSeekCompleteListener(null);
        }
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public void setRunningListener(VideoRunningCallback videoRunningCallback) {
        this.runningListener = videoRunningCallback;
        if (videoRunningCallback != null) {
            this.mediaPlayer.setOnRunningListener(new MediaRunningListener() {
                @Override // com.pelmezo.ktv.MediaRunningListener
                public void onRunning(ThunderPlayerProxy v) {
                    MediaPlayerWrapper.this.runningListener.onVideoRunning(MediaPlayerWrapper.this);
                }
            });
        } else {
            this.mediaPlayer.setOnRunningListener(null);
        }
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public void setStopListener(VideoStoppedCallback videoStoppedCallback) {
        this.stopListener = videoStoppedCallback;
        if (videoStoppedCallback != null) {
            this.mediaPlayer.setOnStopListener(new MediaStopListener() {
                @Override // com.pelmezo.ktv.MediaStopListener
                public void onStop(ThunderPlayerProxy v) {
                    MediaPlayerWrapper.this.stopListener.onVideoStopped(MediaPlayerWrapper.this);
                }
            });
        } else {
            this.mediaPlayer.setOnStopListener(null);
        }
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public void setDecodeEnabled(boolean enabled) {
        // A static ThunderVideoPlayer setting, separate from the hardware-decode flag passed to
        // this wrapper's constructor.
        ThunderVideoPlayer.setUseHardwareDecode(enabled);
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public void setFixedVolume(boolean fixed, int volume) {
        // Both values are read later by setMute; the same flag is also passed to
        // ThunderVideoPlayer.setLowLatency.
        this.fixedVolumeEnabled = fixed;
        this.fixedVolume = volume;
        ThunderVideoPlayer.setLowLatency(fixed);
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public boolean isAvailable() {
        return true;
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public Object getAttachment() {
        return this.attachment;
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public boolean isAudioPlaying() {
        return this.mediaPlayer.isPlayAudio();
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public byte[] getAudioLyrics() {
        return this.mediaPlayer.getLyricBytes();
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public int getAudioStreamCount() {
        return this.mediaPlayer.getAudioStreamCount();
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public long getCurPosition() {
        // Any exception from the player is printed and reported as position 0.
        try {
            return this.mediaPlayer.getCurrentPosition();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public long getDuration() {
        // Any exception from the player is printed and reported as duration 0.
        try {
            return this.mediaPlayer.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public boolean getIsLoop() {
        // Always false, whatever setIsLoop has passed to the player.
        return false;
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public String getLyricString() {
        return this.mediaPlayer.getLyrics();
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public int getPlayerID() {
        return this.playerId;
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public String getPlayingSongServerIp() {
        // Always null.
        return null;
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public void hideDreamLand() {
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public boolean isMute() {
        return this.mute;
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public boolean isPaused() {
        return this.paused;
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public boolean isPlaying() {
        return this.mediaPlayer.isPlaying();
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public boolean isVideoRunning() {
        return false;
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public boolean pause() {
        // Stores the player's answer, so a pause that the player refuses leaves paused false.
        this.paused = this.mediaPlayer.pause();
        return this.paused;
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public void prepareAsync() {
        this.mediaPlayer.prepareAsync();
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public void removeFrameSurfaces() {
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public void reset() {
        this.mediaPlayer.reset();
        this.paused = false;
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public void resume() {
        this.mediaPlayer.resume();
        this.paused = false;
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public void seek(float f) {
        // f is a fraction of the duration: 0.25 of 200000 seeks to 50000, truncated toward zero by
        // the long cast. Unlike getDuration() above, an exception from the player is not caught
        // here.
        this.mediaPlayer.seek((long) (f * this.mediaPlayer.getDuration()));
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public boolean selectAudioStream(int index) {
        return this.mediaPlayer.selectAudioStream(index);
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public boolean setAudioChannelMode(int mode) {
        return this.mediaPlayer.setAudioChannelMode(mode);
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public void setAudioRemoteSampleRate(int sampleRate) {
        Logger.debug("CommonPlayer", "setAudioRemoteSampleRate:" + sampleRate);
        this.mediaPlayer.setAudioRemoteSampleRate(sampleRate);
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public void setAudioStreamType(int streamType) {
        this.mediaPlayer.setAudioStreamType(streamType);
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public void setClearWhenStop(boolean clearWhenStop) {
        this.mediaPlayer.setClearWhenStop(clearWhenStop);
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public void setDataSource(int i, String str) {
        // Each setDataSource overload builds a fresh MediaSourceFactory and hands the source it
        // creates to the player.
        this.mediaPlayer.setDataSource(new MediaSourceFactory().createDefaultSource(i, str));
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public void setDataSource(String url) {
        this.mediaPlayer.setDataSource(new MediaSourceFactory().createSource(url));
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public void setDataSource(String url, DownloadBean downloadBean) {
        this.mediaPlayer.setDataSource(new MediaSourceFactory().createDownloadSource(url, downloadBean));
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public void setDataSource(String url, String backupUrl) {
        // A null or empty primary URL is logged and the current data source is left as it is.
        if (TextUtils.isEmpty(url)) {
            Logger.error("url is null");
            return;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(url);
        ArrayList<String> arrayList2 = new ArrayList<>();
        // The backup list stays empty when no backup is given: ("u", null) yields [u] and [].
        if (!TextUtils.isEmpty(backupUrl)) {
            arrayList2.add(backupUrl);
        }
        this.mediaPlayer.setDataSource(new MediaSourceFactory().createListSourceWithBackup(arrayList, arrayList2));
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public void setDataSource(ArrayList<String> arrayList) {
        this.mediaPlayer.setDataSource(new MediaSourceFactory().createListSource(arrayList));
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public void setDataSource(ArrayList<String> arrayList, ArrayList<String> arrayList2, int[] iArr) {
        // Only the two URL lists reach the factory; the int array is not passed on.
        this.mediaPlayer.setDataSource(new MediaSourceFactory().createListSourceWithBackup(arrayList, arrayList2));
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public void setDefaultBufferSize(int width, int height) {
        this.mediaPlayer.setDefaultBufferSize(width, height);
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public boolean setIsLoop(boolean isLoop) {
        this.mediaPlayer.setLoopPlay(isLoop);
        // Echoes the argument, not a result from the player.
        return isLoop;
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public boolean setMute(boolean mute) {
        this.mute = mute;
        // With fixed volume enabled, muting plays at fixedVolume instead of silence and also
        // stores it in volume. With fixed volume 30, setMute(true) plays at 30 and setMute(false)
        // then stays at 30.
        if (mute) {
            if (this.fixedVolumeEnabled) {
                int i = this.fixedVolume;
                this.volume = i;
                this.mediaPlayer.setVolume(i);
            } else {
                this.mediaPlayer.setVolume(0);
            }
            // The return value always equals the new mute flag.
            return true;
        }
        this.mediaPlayer.setVolume(this.volume);
        return false;
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public void setSurface(Surface newSurface) {
        // Kept even when not applied, so applySurface can later use it as the second surface or
        // the fallback.
        this.surface = newSurface;
        TvDisplayManager manager = tvDisplayManager;
        // While the TV display is started the surface is only remembered; the player keeps
        // rendering to the TV window.
        if (manager == null || !manager.started) {
            this.mediaPlayer.setSurface(newSurface);
        }
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public void setTVWindow(int x, int y, int width, int height, boolean visible, int zOrder, int rotation) {
        // The first call takes a window from TvDisplayManager.getInstance(), not from the field
        // set by setDisplayManager. Later calls resize it and push an update only when setBounds
        // reports a change.
        VideoWindow2 videoWindow2 = this.tvWindow;
        if (videoWindow2 == null) {
            this.tvWindow = TvDisplayManager.getInstance().obtainTopSurface(x, y, width, height);
        } else if (videoWindow2.setBounds(x, y, width, height)) {
            TvDisplayManager.getInstance().updateSurface(this.tvWindow);
        }
        SurfaceView surfaceView = this.tvWindow.surfaceView;
        if (surfaceView != null) {
            SurfaceHolder holder = surfaceView.getHolder();
            // If the surface is still being created, surfaces are applied at once; otherwise
            // routing waits for surfaceCreated.
            if (holder.isCreating()) {
                applySurface();
            } else {
                // The previous callback is removed first, so repeated setTVWindow calls leave only
                // one callback from this wrapper on the holder.
                if (this.tvSurfaceCallback != null) {
                    holder.removeCallback(this.tvSurfaceCallback);
                }
                // Only surfaceCreated matters; size changes and destruction leave the player's
                // surfaces untouched.
                this.tvSurfaceCallback = new SurfaceHolder.Callback() {
                    @Override // android.view.SurfaceHolder.Callback
                    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                    }

                    @Override // android.view.SurfaceHolder.Callback
                    public void surfaceCreated(SurfaceHolder surfaceHolder) {
                        MediaPlayerWrapper.this.applySurface();
                    }

                    @Override // android.view.SurfaceHolder.Callback
                    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                    }
                };
                holder.addCallback(this.tvSurfaceCallback);
            }
        }
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public void setTinyAlsaOpen(boolean open) {
        Logger.debug("CommonPlayer", "setTinyAlsaInfo:" + open);
        this.mediaPlayer.setTinyAlsaOpen(open);
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public int setToneValue(int toneValue) {
        // The value is ignored and 0 is always returned.
        return 0;
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public void setVGAWindow(int x, int y, int width, int height, boolean visible, int zOrder, int rotation) {
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public void setVideoDelayTime(int delayTime) {
        this.mediaPlayer.setVideoDelayTime(delayTime);
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public void setVolume(int volume) {
        // Stored even while muted but sent to the player only when unmuted; a later setMute(false)
        // applies it.
        this.volume = volume;
        if (!this.mute) {
            this.mediaPlayer.setVolume(volume);
        }
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public void showDreamLand(String json) {
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public void showFrameSurfaces(List<SurfaceFrameInfo> list) {
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public void start() {
        this.mediaPlayer.start();
    }

    @Override // com.pelmezo.ktv.MediaPlayerApi
    public void stop() {
        this.mediaPlayer.stop();
        // stop, reset and resume all clear the paused flag after calling the player.
        this.paused = false;
    }
}
