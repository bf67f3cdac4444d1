/*
 * Wraps a ThunderMediaPlayer behind the MediaPlayerApi interface, so callers drive playback,
 * volume and display through one object. The constructor gives each instance a new player id and
 * maps displayMode to a window mode. In two of those modes it obtains a TV display window on the
 * UI thread. Listener setters wrap the caller's callbacks so that each callback receives this
 * VideoPlayer instead of the native proxy. prepareAsync attaches the right surfaces before
 * preparing, and the prepared handler reapplies the stored volume, mute and loop settings. Dream
 * land areas come from the shared DreamLandHelper and are mapped onto cached VideoWindow2 surfaces
 * per id.
 */
package com.pelmezo.ktv.player.mediaplayer.video;

import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.pelmezo.android.stb.util.api.ThreadUtil;
import com.pelmezo.android.stb.util.arch.ArchHelper;
import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.android.stb.util.model.DownloadBean;
import com.pelmezo.android.stb.util.model.SurfaceFrameInfo;
import com.pelmezo.android.stb.util.system.SystemProperties;
import com.pelmezo.ktv.BufferingListener;
import com.pelmezo.ktv.CacheDownloadListener;
import com.pelmezo.ktv.CompletionCallback;
import com.pelmezo.ktv.ErrorCallback;
import com.pelmezo.ktv.InfoCallback;
import com.pelmezo.ktv.MediaPlayerApi;
import com.pelmezo.ktv.MediaRunningListener;
import com.pelmezo.ktv.MediaStopListener;
import com.pelmezo.ktv.OnPreparedListener;
import com.pelmezo.ktv.OnSeekCompleteListener;
import com.pelmezo.ktv.PreparedCallback;
import com.pelmezo.ktv.SeekCompleteCallback;
import com.pelmezo.ktv.SurfaceCache;
import com.pelmezo.ktv.ThunderPlayerProxy;
import com.pelmezo.ktv.ThunderVideoPlayer;
import com.pelmezo.ktv.TvDisplayManager;
import com.pelmezo.ktv.VideoRunningCallback;
import com.pelmezo.ktv.VideoStoppedCallback;
import com.pelmezo.ktv.VideoWindow2;
import com.pelmezo.ktv.thunderijkplayer.mediaplayer.ThunderMediaPlayer;
import com.pelmezo.ktv.thunderstream.MediaSource;
import com.pelmezo.ktv.thunderstream.MediaSourceFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

class VideoPlayer implements MediaPlayerApi {

    private static final String TAG = VideoPlayer.class.getSimpleName();
    /**
     * 共享资源，全局PlayerID递增
     */
    private static AtomicInteger playerIdGenerator = new AtomicInteger(0);

    // 播放ID
    private int playerId = 0;

    /**
     * Windows currently shown for dream land areas; syncSurfaceCache fills it, hideDreamLand
     * empties it, and showDreamLand hides any existing ones before loading new areas.
     */
    private ArrayList<VideoWindow2> dreamLandSurfaces = null;
    private VideoWindow2 tvWindow = null;
    /**
     * Set from displayMode in the constructor: 0 gives 3, 1 gives 2, 2 gives 1, and any other
     * value leaves 0. Modes 1 and 3 use tvWindow, while 0 and 2 use the caller's surface.
     */
    private int windowMode = 0;
    /**
     * Caller surface from setSurface; it becomes the main surface in non-TV modes and a second
     * surface in TV modes, in both cases only at the next prepareAsync.
     */
    private Surface surface = null;
    /**
     * Kept so the prepared handler can push it to the native player again; stop clears it.
     */
    private boolean loopPlay = false;
    private boolean mute = false;
    /**
     * Mirrors the result of the last pause(); reset, resume and stop set it back to false.
     */
    private boolean paused = false;
    /**
     * Last requested volume, stored even while muted so that unmuting restores it.
     */
    private int volume = 0;

    private ThunderMediaPlayer mediaPlayer;
    private Object owner;

    /**
     * Static, so one manager is shared by every instance; updateSurface only hands tvWindow's
     * surface to the player when this has been set and is started.
     */
    private static TvDisplayManager displayManager = null;

    private PreparedCallback preparedListener;
    private SeekCompleteCallback seekCompleteListener;
    /**
     * These callbacks have package access, unlike the private ones above; each setter stores one
     * and gives the native player a bridge object built with this player.
     */
    CompletionCallback completionListener;
    ErrorCallback errorListener;
    InfoCallback infoListener;
    CacheDownloadListener cacheDownloadListener;
    BufferingListener bufferingUpdateListener;

    private VideoRunningCallback runningListener;
    private VideoStoppedCallback stopListener;

    /**
     * Shared DreamLandHelper singleton that tracks dream land activation per player id through
     * reset, activate and isActive.
     */
    private DreamLandHelper surfaceManager;

    /**
     * Each instance takes the next value of the static atomic counter, so ids differ between
     * instances created in the same process.
     */
    public VideoPlayer(boolean useNativePlayer, boolean isHD, Object owner, int displayMode) {

        this.playerId = playerIdGenerator.getAndIncrement();
        this.owner = owner;

        // 默认为空
        tvWindow = null;
        dreamLandSurfaces = new ArrayList<>();

        SystemProperties.getInstance().get("ro.product.model", "");

        // The native-player choice is made through a static call before the ThunderMediaPlayer is
        // built with this id.
        ThunderVideoPlayer.setUseNativePlayer(useNativePlayer);
        mediaPlayer = new ThunderMediaPlayer(playerId,isHD);

        switch (displayMode){
            case 0:
                windowMode = 3;
                // Runs on the UI thread and waits, so tvWindow is assigned before the constructor
                // goes on. Mode 3 gets a full 1280x720 primary surface.
                ThreadUtil.runOnUIThreadSync(new Runnable() {
                    @Override
                    public void run() {
                        TvDisplayManager.getInstance().ensureStarted();
                        tvWindow = TvDisplayManager.getInstance().obtainSurface(0, 0, 1280, 720);
                    }
                });
                break;
            case 1:
                windowMode = 2;
                break;
            case 2:
                windowMode = 1;
                // Mode 1 gets a tiny 10x10 secondary surface; setTVWindow resizes it later and
                // stop shrinks it again.
                ThreadUtil.runOnUIThreadSync(new Runnable() {
                    @Override
                    public void run() {
                        TvDisplayManager.getInstance().ensureStarted();
                        tvWindow = TvDisplayManager.getInstance().obtainSecondarySurface(0, 0, 10, 10);
                    }
                });
                break;
        }

        surfaceManager = DreamLandHelper.getInstance();
        // Clears any dream land state left under this id, so a new player starts inactive.
        surfaceManager.reset(getPlayerID());

        int retryCount = TvDisplayManager.getInstance().retryCount;
    }

    /**
     * Reuses cached windows for the first min(cached, areas) areas by moving them to the new
     * bounds, then creates windows for the remaining areas and appends them to the cache. Example:
     * 2 cached and 3 areas gives len 2, so two windows are reused and one is created, and the
     * cache grows to 3. With 4 cached and 3 areas, the fourth cached window stays in the cache but
     * is not shown.
     */
    private void syncSurfaceCache(int playerId, ArrayList<DreamLandHelper.DreamLandArea> areas) {
        int m = SurfaceCache.getInstance().size(playerId);
        int len = Math.min(m, areas.size());

        Logger.debug(TAG, "compareSurfaceCache " + len + "...." + m + "..." + areas.size());

        ArrayList<VideoWindow2> surfaces = SurfaceCache.getInstance().get(playerId);
        int i = 0;
        // 存在被复用的情况
        for (i = 0; i < len; i++) {
            DreamLandHelper.DreamLandArea area = areas.get(i);
            VideoWindow2 v = surfaces.get(i);
            v.setBounds(area.x, area.y, area.width, area.height);
            dreamLandSurfaces.add(v);
        }

        // 需要创建更多Surface
        if(surfaces == null){
            surfaces = new ArrayList<>();
            SurfaceCache.getInstance().put(playerId, surfaces);
        }
        for (; i < areas.size(); i++) {
            DreamLandHelper.DreamLandArea area = areas.get(i);
            VideoWindow2 surface = TvDisplayManager.createSurface(area.x, area.y, area.width, area.height);
            surfaces.add(surface);
            dreamLandSurfaces.add(surface);
        }

        // Reused and new windows are handed to the display manager together, in area order.
        TvDisplayManager.getInstance().addSurfaces(dreamLandSurfaces);
    }

    /**
     * 设置播放容器
     */
    public static void setDisplayManager(TvDisplayManager displayManager) {
        Logger.info("displayManager " + displayManager.toString());
        VideoPlayer.displayManager = displayManager;
    }

    private boolean isTvWindowMode() {
        return windowMode == 1 || windowMode == 3;
    }

    /**
     * Mute takes priority: the player gets 0 while muted and the stored volume otherwise.
     */
    private void applyVolume() {
        if (mute) {
            mediaPlayer.setVolume(0);
        } else {
            mediaPlayer.setVolume(volume);
        }
    }

    /**
     * Only when the static manager is set and started does the player get tvWindow's surface;
     * otherwise nothing is attached here.
     */
    private void updateSurface() {
        if (displayManager != null) {
            Surface surface = tvWindow.getSurface2();
            Logger.debug("tvDisplayManager.isShowing " + displayManager.started + ",surface =" +surface + "isValid:"+surface.isValid()) ;

            if (displayManager.started) {
                mediaPlayer.setSurface(surface);
            }

        } else {
            Logger.debug("tvDisplayManager is null");
        }
    }


    /**
     * A null or invalidated caller surface is skipped, so the player keeps only its main surface.
     */
    private void applySecondSurface(){
        if (surface != null && surface.isValid()) {
            mediaPlayer.setSecondSurface(surface, null);
        }
    }


    /**
     * On boards other than RK3568, each dream land window's SurfaceHolder is attached as a second
     * surface; on RK3568, showDreamLand uses frame surfaces instead, and this does nothing.
     */
    private void showDreamLandSurfaces() {
        if(!ArchHelper.isRK3568()){
            surfaceManager.getAreas();

            for (int i = 0; i < dreamLandSurfaces.size(); i++) {
                VideoWindow2 surface = dreamLandSurfaces.get(i);
                Logger.info( TAG,"showDreamLandSurfaces...: "+ surface.surfaceView.getHolder().getSurface() + "..." + windowMode + "..." + getPlayerID());
                mediaPlayer.setSecondSurface(null, surface.surfaceView.getHolder());
            }
        }
    }


    @Override
    public void setScale(int num1, int num2, float num3) {
    }

    @Override
    public void setBufferingListener(BufferingListener listener) {
        // Same pattern as the setters below: a non-null listener attaches a bridge, and null
        // detaches the native callback.
        this.bufferingUpdateListener = listener;
        if (listener != null) {
            mediaPlayer.setOnBufferingUpdateListener(new BufferingUpdateBridge(this));
        } else {
            mediaPlayer.setOnBufferingUpdateListener(null);
        }
    }

    @Override
    public void setCacheDownloadListener(CacheDownloadListener listener) {
        this.cacheDownloadListener = listener;
        if (listener != null) {
            mediaPlayer.setOnCacheDownloadListener(new CacheDownloadBridge(this));
        } else {
            mediaPlayer.setOnCacheDownloadListener(null);
        }
    }

    @Override
    public void setCompletionListener(CompletionCallback listener) {
        Logger.debug(TAG, "onCompletionListener");
        this.completionListener = listener;
        if (listener != null) {
            mediaPlayer.setOnCompletionListener(new CompletionBridge(this));
        } else {
            mediaPlayer.setOnCompletionListener(null);
        }
    }

    @Override
    public void setErrorListener(ErrorCallback listener) {
        Logger.debug(TAG, "onErrorListener");
        this.errorListener = listener;
        if (listener != null) {
            mediaPlayer.setOnErrorListener(new ErrorBridge(this));
        } else {
            mediaPlayer.setOnErrorListener(null);
        }
    }

    @Override
    public void setInfoListener(InfoCallback listener) {
        this.infoListener = listener;
        if (listener != null) {
            mediaPlayer.setOnInfoListener(new InfoBridge(this));
        } else {
            mediaPlayer.setOnInfoListener(null);
        }
    }

    @Override
    public void setLogEnabled(boolean enabled) {
    }

    @Override
    public void setPreparedListener(PreparedCallback listener) {
        Logger.debug(TAG, "onPreparedListener");
        this.preparedListener = listener;
        // Always attached, even for a null listener, because the handler also reapplies volume and
        // loop; it checks preparedListener for null itself.
        mediaPlayer.setOnPreparedListener(preparedHandler);
    }

    @Override
    public void setSeekCompleteListener(SeekCompleteCallback listener) {
        this.seekCompleteListener = listener;
        if (listener != null) {
            mediaPlayer.setOnSeekCompleteListener(new OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(ThunderPlayerProxy player) {
                    // Reports this VideoPlayer to the caller rather than the native proxy that
                    // fired the event.
                    seekCompleteListener.onSeekComplete(VideoPlayer.this);
                }
            });
        } else {
            mediaPlayer.setOnSeekCompleteListener(null);
        }
    }

    @Override
    public void setRunningListener(VideoRunningCallback listener) {
        this.runningListener = listener;
        if (listener != null) {
            mediaPlayer.setOnRunningListener(new MediaRunningListener() {
                @Override
                public void onRunning(ThunderPlayerProxy player) {
                    runningListener.onVideoRunning(VideoPlayer.this);
                }
            });
        } else {
            mediaPlayer.setOnRunningListener(null);
        }
    }

    @Override
    public void setStopListener(VideoStoppedCallback listener) {
        this.stopListener = listener;
        if (listener != null) {
            mediaPlayer.setOnStopListener(new MediaStopListener() {
                @Override
                public void onStop(ThunderPlayerProxy player) {
                    stopListener.onVideoStopped(VideoPlayer.this);
                }
            });
        } else {
            mediaPlayer.setOnStopListener(null);
        }
    }

    @Override
    public void setFixedVolume(boolean enabled, int mode) {
        Logger.warn("MediaPlayer do not support this method");
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public Object getAttachment() {
        return owner;
    }

    @Override
    public boolean isAudioPlaying() {
        return mediaPlayer.isPlayAudio();
    }

    @Override
    public byte[] getAudioLyrics() {
        return mediaPlayer.getLyricBytes();
    }

    @Override
    public int getAudioStreamCount() {
        return mediaPlayer.getAudioStreamCount();
    }

    /**
     * Returns 0 if the native call throws; the exception is only printed.
     */
    @Override
    public long getCurPosition() {
        long position = 0;
        try {
            position = mediaPlayer.getCurrentPosition();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return position;
    }

    /**
     * Same fallback as getCurPosition: 0 when the native call throws.
     */
    @Override
    public long getDuration() {
        long duration = 0;
        try {
            duration = mediaPlayer.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return duration;
    }

    @Override
    public boolean getIsLoop() {
        return false;
    }

    @Override
    public String getLyricString() {
        return mediaPlayer.getLyrics();
    }

    @Override
    public int getPlayerID() {
        return this.playerId;
    }

    @Override
    public String getPlayingSongServerIp() {
        return mediaPlayer.getPlayingSongServerIp();
    }

    @Override
    public void hideDreamLand() {
        // Reset first, so isActive is false for this id after hiding.
        surfaceManager.reset(getPlayerID());

        Logger.debug(TAG, "hideDreamLand--" + dreamLandSurfaces.size());

        // A copy goes to hideSurfaces so that clearing the field right after does not empty the
        // list the display manager received.
        ArrayList<VideoWindow2> cloneSurfaces = new ArrayList<>(dreamLandSurfaces);
        TvDisplayManager.getInstance().hideSurfaces(cloneSurfaces);
        dreamLandSurfaces.clear();

        mediaPlayer.clearFramesSurfaces();
    }

    @Override
    public boolean isMute() {
        return mute;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public boolean isVideoRunning() {
        // Same answer as isPlaying; the native player's playing state stands for both.
        return mediaPlayer.isPlaying();
    }

    @Override
    public boolean pause() {
        // paused takes the native result, so a pause that fails leaves it false.
        paused = mediaPlayer.pause();
        return paused;
    }

    @Override
    public void prepareAsync() {
        // Surfaces must be attached before prepareAsync. TV modes set tvWindow as the main
        // surface, then the active dream land windows, then the caller surface as second surfaces;
        // other modes set only the caller surface, if one was given.
        if(isTvWindowMode()) {
            updateSurface();
            if (surfaceManager.isActive(getPlayerID())) {
                showDreamLandSurfaces();
            }
            applySecondSurface();
        } else{
            if(surface != null){
                mediaPlayer.setSurface(surface);
            }
        }

        mediaPlayer.prepareAsync();
    }

    @Override
    public void removeFrameSurfaces() {
        mediaPlayer.clearFramesSurfaces();
    }

    @Override
    public void reset() {
        mediaPlayer.reset();
        paused = false;
    }

    @Override
    public void resume() {
        mediaPlayer.resume();
        paused = false;
    }

    @Override
    public void seek(float msec) {
        // msec is a fraction of the duration, not milliseconds: 0.25 with a duration of 200000
        // seeks to 50000, with the cast truncating.
        long seekPosition = (long) (msec * mediaPlayer.getDuration());
        mediaPlayer.seek(seekPosition);
    }

    @Override
    public boolean selectAudioStream(int index) {
        return mediaPlayer.selectAudioStream(index);
    }

    @Override
    public boolean setAudioChannelMode(int channelMode) {
        return mediaPlayer.setAudioChannelMode(channelMode);
    }

    @Override
    public void setAudioRemoteSampleRate(int sampleRate) {
        Logger.debug("MediaCommonPlayer", "Do not support setAudioRemoteSampleRate!");
    }

    @Override
    public void setAudioStreamType(int streamType) {
        mediaPlayer.setAudioStreamType(streamType);
    }

    @Override
    public void setClearWhenStop(boolean clearWhenStop) {
        mediaPlayer.setClearWhenStop(clearWhenStop);
    }

    @Override
    public void setDataSource(int port, String ip) {
        MediaSourceFactory factory = new MediaSourceFactory();
        MediaSource mediaSource = factory.createDefaultSource(port, ip);
        String udpUrl = "udp://@" + ip + ":" + port;
        mediaSource.setMediaUrlWithOptions(udpUrl);
        mediaPlayer.setDataSource(mediaSource);
    }

    @Override
    public void setDataSource(String url) {
        MediaSourceFactory factory = new MediaSourceFactory();
        MediaSource mediaSource = factory.createSource(url);
        mediaPlayer.setDataSource(mediaSource);
    }

    @Override
    public void setDataSource(String url, DownloadBean downloadBean) {
        Logger.error("Method is not support");
    }

    @Override
    public void setDataSource(String url, String backupUrl) {

        // The primary URL is required; an empty one is logged and no source is set.
        if(TextUtils.isEmpty(url)) {
            Logger.error("url is null");
            return;
        }

        ArrayList<String> urls = new ArrayList<>() ;
        urls.add(url);

        ArrayList<String> backupUrls = new ArrayList<>();
        // An empty backup is left out, so the source then has a primary URL and an empty backup
        // list.
        if(!TextUtils.isEmpty(backupUrl)) {
            backupUrls.add(backupUrl);
        }

        MediaSourceFactory factory = new MediaSourceFactory();
        MediaSource mediaSource = factory.createListSourceWithBackup(urls, backupUrls);
        mediaPlayer.setDataSource(mediaSource);
    }

    @Override
    public void setDataSource(ArrayList<String> urls) {
        MediaSourceFactory factory = new MediaSourceFactory();
        MediaSource mediaSource = factory.createListSource(urls);
        mediaPlayer.setDataSource(mediaSource);
    }

    @Override
    public void setDataSource(ArrayList<String> urls, ArrayList<String> backupUrls, int[] options) {
        MediaSourceFactory factory = new MediaSourceFactory();
        MediaSource mediaSource = factory.createListSourceWithBackup(urls, backupUrls);
        // The extra int options go to the source before it reaches the player.
        mediaSource.setExtraOptions(options);
        mediaPlayer.setDataSource(mediaSource);
    }

    @Override
    public void setDefaultBufferSize(int width, int height) {
        mediaPlayer.setDefaultBufferSize(width, height);
    }

    @Override
    public boolean setIsLoop(boolean isLoop) {
        // Stored locally too, because the prepared handler applies loopPlay again after each
        // prepare.
        mediaPlayer.setLoopPlay(isLoop);
        loopPlay = isLoop;
        return isLoop;
    }

    @Override
    public boolean setMute(boolean mute) {
        // Same rule as applyVolume; it returns the requested mute flag, not a native result.
        this.mute = mute;
        if (mute) {
            mediaPlayer.setVolume(0);
        } else {
            mediaPlayer.setVolume(volume);
        }
        return mute;
    }

    @Override
    public void setSurface(Surface surface) {
        // Only stored; it takes effect at the next prepareAsync.
        this.surface = surface;
    }

    @Override
    public void setTVWindow(int x, int y, int width, int height, boolean singleFloat, int layerTag, int preview) {
        // Nothing happens unless the display manager is started, the player is in a TV mode and
        // the window has a SurfaceView.
        if (!TvDisplayManager.getInstance().started || !isTvWindowMode() || tvWindow.surfaceView == null) {
            return;
        }

        // With dream land active in mode 3, the caller's bounds are ignored and the main window
        // follows the first dream land area; on RK3568 nothing is changed.
        if (surfaceManager.isActive(getPlayerID()) && windowMode == 3) {
            // 重新设置一次位置
            if(!ArchHelper.isRK3568()) {
                DreamLandHelper.DreamLandArea area = surfaceManager.getAreas().get(0);
                // The display manager is updated only when setBounds returns true.
                if (tvWindow.setBounds(area.x, area.y, area.width, area.height)) {
                    TvDisplayManager.getInstance().updateSurface(tvWindow);
                }
                // Reattaches the dream land windows as second surfaces after the main window
                // moves.
                showDreamLandSurfaces();
            }
        } else {
            Logger.info("common player setTVWindow after--doing " + windowMode + "..." + width + ".." + height + "..." + getPlayerID() + ".." + surfaceManager.getStatus());
            if (tvWindow.setBounds(x, y, width, height)) {
                TvDisplayManager.getInstance().updateSurface(tvWindow);
            }
        }
    }

    @Override
    public void setTinyAlsaOpen(boolean isTinyAlsaOpen) {
        Logger.debug("MediaCommonPlayer", "setTinyAlsaInfo:" + isTinyAlsaOpen);
        mediaPlayer.setTinyAlsaOpen(isTinyAlsaOpen);
    }

    @Override
    public int setToneValue(int toneValue) {
        return mediaPlayer.setTone(toneValue);
    }

    @Override
    public void setVGAWindow(int x, int y, int width, int height, boolean singleFloat, int layerTag, int preview) {

    }

    @Override
    public void setVideoDelayTime(int delayTime) {
        Logger.warn("MediaPlayer do not support this method");
    }



    @Override
    public void setVolume(int volumeValue) {
        // Stored even while muted, but pushed to the player only when not muted.
        volume = volumeValue;
        if (!mute) {
            mediaPlayer.setVolume(volumeValue);
        }
    }

    @Override
    public void showDreamLand(String json) {
        if (dreamLandSurfaces.size() > 0) {
            hideDreamLand();
        }

        // Loads and activates the new areas before syncing windows, so getAreas returns the areas
        // just loaded.
        surfaceManager.loadFromJson(json);

        Log.d(TAG, "showDreamLand: ---" + getPlayerID() + ".." + windowMode);
        surfaceManager.activate(getPlayerID());
        ArrayList<DreamLandHelper.DreamLandArea> areas = surfaceManager.getAreas();

        int currentId = surfaceManager.getCurrentId();
        // Windows are cached under the helper's current id, which this passes instead of
        // getPlayerID().
        syncSurfaceCache(currentId, areas);

        // On RK3568 each window's Surface is wrapped as a frame surface and given to the player in
        // one list, in place of the second surfaces used elsewhere.
        if (ArchHelper.isRK3568()) {
            List<SurfaceFrameInfo> frames = new ArrayList<>();
            for (int i = 0; i < dreamLandSurfaces.size(); i++) {
                VideoWindow2 surface = dreamLandSurfaces.get(i);
                frames.add(new SurfaceFrameInfo(surface.surfaceView.getHolder().getSurface()));
            }
            mediaPlayer.setFramesSurfaces(frames);
        }
    }

    @Override
    public void showFrameSurfaces(List<SurfaceFrameInfo> surfaceFrameInfos) {
        Log.d(TAG, "showDreamLandSurfaces: ---" + surfaceFrameInfos.size() + "....." + getPlayerID() + ".." + windowMode);
        mediaPlayer.setFramesSurfaces(surfaceFrameInfos);
    }

    @Override
    public void start() {
        mediaPlayer.start();
    }

    @Override
    public void stop() {
        mediaPlayer.stop();
        loopPlay = false;
        paused = false;

        // In mode 1 the secondary window is shrunk to 4x4 after stopping, and the display manager
        // is updated only if setBounds returns true.
        if (windowMode == 1) {
            Logger.info("common player stop setTVWindow --doing " + windowMode + "......" + getPlayerID() + ".." + tvWindow);
            if (tvWindow.setBounds(0, 0, 4, 4)) {
                TvDisplayManager.getInstance().updateSurface(tvWindow);
            }
        }
    }

    /**
     * Runs when the native player is prepared: it restores mute or volume and the loop flag, which
     * a new source may have reset, then notifies the caller with this VideoPlayer.
     */
    private OnPreparedListener preparedHandler = new OnPreparedListener() {
        @Override
        public void onPrepared(ThunderPlayerProxy player) {

            applyVolume();
            mediaPlayer.setLoopPlay(loopPlay);

            if (preparedListener != null) {
                preparedListener.onPrepared(VideoPlayer.this);
            }
        }
    };
}
