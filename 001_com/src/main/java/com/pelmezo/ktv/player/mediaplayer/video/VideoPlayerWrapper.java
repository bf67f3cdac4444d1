/*
 * Wraps one MediaPlayerApi implementation, chosen by the constructor's flag, behind IMediaPlayer.
 * Most calls pass straight to it, while the wrapper adds an auth check before data sources, caches
 * volume, tone and TV/VGA window geometry, and reports a play log. The constructor builds the
 * player with this object as its attachment, then binds adapters that relay each native callback
 * to whichever IMediaPlayer listener field is set when the event fires. For the play log, start()
 * arms a flag and stamps a start second. stop(), reset() and the error and completion callbacks
 * end the session, and uploadPlayLog sends at most one log per start().
 */
package com.pelmezo.ktv.player.mediaplayer.video;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Surface;

import com.pelmezo.android.stb.util.interfaces.Rotation;
import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.android.stb.util.model.DownloadBean;
import com.pelmezo.android.stb.util.model.SurfaceFrameInfo;
import com.pelmezo.android.stb.util.string.RegexUtil;
import com.pelmezo.android.stb.util.string.StringUtil;
import com.pelmezo.ktv.MediaPlayerApi;
import com.pelmezo.ktv.BufferingListener;
import com.pelmezo.ktv.CacheDownloadListener;
import com.pelmezo.ktv.CompletionCallback;
import com.pelmezo.ktv.ErrorCallback;
import com.pelmezo.ktv.InfoCallback;
import com.pelmezo.ktv.jni.tools.NativeWindowHelper;
import com.pelmezo.ktv.PreparedCallback;
import com.pelmezo.ktv.SeekCompleteCallback;
import com.pelmezo.ktv.VideoRunningCallback;
import com.pelmezo.ktv.DebugSwitch;
import com.pelmezo.ktv.VideoStoppedCallback;
import com.pelmezo.ktv.LyricDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipException;

import lombok.SneakyThrows;

/**
 * Adds state to the wrapped player: the listener fields, the source lists used for logging, cached
 * volume and tone, and the last TV and VGA rectangles.
 */
class VideoPlayerWrapper implements IMediaPlayer {
    /**
     * Receives window geometry as origin plus size; setSurfaceListener replays the stored
     * rectangles to it with shouldChangeMode true.
     */
    public interface SurfaceChangeListener {
        void onTVSurfaceChange(int x, int y, int width, int height, boolean shouldChangeMode);

        void onVGASurfaceChange(int x, int y, int width, int height, boolean shouldChangeMode);
    }

    static {
        // Calls getValue on the four Rotation constants and discards the results, which forces the
        // Rotation enum to initialize when this class loads.
        Rotation.rotation_0.getValue();
        Rotation.rotation_90.getValue();
        Rotation.rotation_180.getValue();
        Rotation.rotation_270.getValue();
    }

    /**
     * Turns origin and size into Rect edges, e.g. x=100, y=50, width=640, height=360 gives left
     * 100, top 50, right 740, bottom 410, and Rect.width() gives back 640.
     */
    static void setRect(Rect rect, int x, int y, int width, int height) {
        rect.left = x;
        rect.top = y;
        rect.right = x + width;
        rect.bottom = y + height;
    }

    /**
     * Set once in the constructor; every forwarding method uses it without a null check, except
     * getPlayingSongServerIp.
     */
    protected MediaPlayerApi player = null;

    /**
     * Each callback adapter reads these fields when its event fires, so listeners can be set or
     * replaced at any time after construction; a null field drops that event.
     */
    private IMediaPlayer.OnPreparedListener preparedListener;
    private IMediaPlayer.OnCompletionListener completionListener;
    private IMediaPlayer.OnSeekCompleteListener seekCompleteListener;
    private IMediaPlayer.OnVideoRunningListener videoRunningListener;
    private IMediaPlayer.OnVideoStoppedListener videoStoppedListener;
    private IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;

    private IMediaPlayer.OnInfoListener infoListener;
    private IMediaPlayer.OnErrorListener errorListener;

    private IMediaPlayer.OnAudioCompleteListener audioCompleteListener;

    private IMediaPlayer.OnCacheDownloadListener cacheDownloadListener;

    /**
     * Cached value returned by getVolume and reapplied on unmute; the start value 90 reaches
     * createPlayer, where only the RemoteVideoPlayer branch uses it.
     */
    protected int volume = 90;
    /**
     * Holds the constructor's stereoFlag and is what getDecoderID returns.
     */
    private int decoderId = -1;

    /**
     * Only the first entry of each list is read, by uploadPlayLog; setSource and setSourceList
     * replace the contents and reset clears them.
     */
    private List<String> urlList = new ArrayList<String>();
    private List<String> songNumberList = new ArrayList<String>();

    /**
     * True means no log is pending. start() sets it false, and uploadPlayLog's getAndSet lets only
     * the first caller after a start go on, even if stop and a callback race on different threads.
     */
    private AtomicBoolean uploaded = new AtomicBoolean(true);
    /**
     * Both times are whole seconds since the epoch, from currentTimeMillis / 1000.
     */
    private long startTime;
    private long endTime;
    private long position;
    private long fileSize;

    private SurfaceChangeListener surfaceListener = null;

    /**
     * Kept so start() can send the tone to the player again right after starting it.
     */
    private int toneValue = 0;//音调
    /**
     * Stored so a surface listener registered later can be told the current geometry at once.
     */
    private Rect tvWindow = new Rect(0, 0, 0, 0);
    private Rect vgaWindow = new Rect(0, 0, 0, 0);

    /**
     * The wrapper passes itself as the attachment, so every callback can cast getAttachment() back
     * to a VideoPlayerWrapper. Adapters are bound right after the player exists, since they need
     * it.
     */
    public VideoPlayerWrapper(int flag, int stereoFlag, boolean oldMedia) {
        this.decoderId = stereoFlag;
        this.player = createPlayer(flag, this.volume, stereoFlag, this, oldMedia);
        bindPlayerListeners();
    }

    /**
     * Keeps exactly one entry in each list; url may be null, as setDataSource(String) passes its
     * argument as the song number.
     */
    private void setSource(String url, String songNumber) {
        this.urlList.clear();
        this.songNumberList.clear();
        this.urlList.add(url);
        this.songNumberList.add(songNumber);
    }

    /**
     * A null urls list is skipped, but songNumbers is added unchecked, so it must not be null or
     * addAll throws NullPointerException; setDataSource(ArrayList) passes its URLs here as song
     * numbers.
     */
    private void setSourceList(List<String> urls, List<String> songNumbers) {
        this.urlList.clear();
        this.songNumberList.clear();
        if (urls != null)
            this.urlList.addAll(urls);
        this.songNumberList.addAll(songNumbers);
    }

    /**
     * When ThunderAuth refuses, this logs and returns false, and each setDataSource overload then
     * returns silently without touching the player or the source lists.
     */
    private boolean checkAuth() {
        if (!ThunderAuth.getInstance().checkAuth()) {
            Logger.error("Error! Auth in error or debug time out");
            return false;
        }

        return true;
    }

    /**
     * getAndSet(true) returns the old value, so a session that was never started, or was already
     * logged, returns here; the flag stays true either way.
     */
    private void uploadPlayLog() {
        if (this.uploaded.getAndSet(true)) {
            Logger.debug("not started or has uploaded");
            return;
        }

        this.endTime = (System.currentTimeMillis() / 1000);
        // Sessions under 10 seconds are dropped for good, since the flag is already true; e.g.
        // start at 1000 and stop at 1008 gives 8, so no log is sent.
        if (this.endTime - this.startTime < 10) {
            Logger.debug("played less than 10s");
            return;
        }

        String url;
        String songNumber;
        if (!StringUtil.isListEmpty(this.urlList))
            url = this.urlList.get(0);
        else
            url = null;

        if (!StringUtil.isListEmpty(this.songNumberList))
            songNumber = this.songNumberList.get(0);
        else
            songNumber = null;

        // Tries to pull a song number out of both the URL and the stored song number; which one is
        // reported is decided in the thread below.
        String urlSongNumber = RegexUtil.getSongNumber(url);
        String listSongNumber = RegexUtil.getSongNumber(songNumber);
        // Uploads only when at least one of url and songNumber is non-empty and each non-empty one
        // yields a song number. A URL with no extractable number falls through to the "url is
        // invalid" log.
        if (!(TextUtils.isEmpty(url) && TextUtils.isEmpty(songNumber))) {
            if (TextUtils.isEmpty(url) || !TextUtils.isEmpty(urlSongNumber))
                if (TextUtils.isEmpty(songNumber) || !TextUtils.isEmpty(listSongNumber)) {
                    // The position is read from the player now, before stop() runs. Fields are
                    // copied into finals so a later reset or start on this wrapper cannot change
                    // what the thread sends.
                    this.position = getCurPosition();
                    final String playedUrl = url;
                    final long playedStart = this.startTime, playedEnd = this.endTime, playedPosition = this.position, playedSize = this.fileSize;
                    // playLog runs on a new thread, off the caller's thread. The number from the
                    // URL is preferred over the one from the song number, and the last argument is
                    // the URL, or the song number when the URL is empty.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Logger.debug("upload play log: " + (TextUtils.isEmpty(urlSongNumber) ? listSongNumber : urlSongNumber)
                                    + "," + playedStart + " to " + playedEnd
                                    + ", duration = " + playedPosition + ", filesize = " + playedSize);
                            ThunderAuth.getInstance().playLog((TextUtils.isEmpty(urlSongNumber) ? listSongNumber : urlSongNumber), "",
                                    playedStart, playedEnd, (int) playedPosition, playedSize, TextUtils.isEmpty(playedUrl) ? songNumber : playedUrl);
                        }
                    }).start();
                    return;
                }

        }

        Logger.debug("url is invalid");
    }

    /**
     * Error and completion also end the play-log session before forwarding, but only when their
     * listener is set. With no error listener, onError returns false.
     */
    private void bindPlayerListeners() {
        this.player.setPreparedListener(new PreparedCallback() {
            @Override
            public void onPrepared(MediaPlayerApi MediaPlayer) {
                if (null != VideoPlayerWrapper.this.preparedListener) {
                    // The position is refreshed on prepare only when a prepared listener is
                    // registered.
                    VideoPlayerWrapper.this.position = getCurPosition();
                    VideoPlayerWrapper.this.preparedListener.onPrepared((VideoPlayerWrapper) MediaPlayer.getAttachment());
                }
            }
        });
        this.player.setErrorListener(new ErrorCallback() {
            @Override
            public boolean onError(MediaPlayerApi MediaPlayer, int arg1, int arg2) {
                if (null != VideoPlayerWrapper.this.errorListener) {
                    VideoPlayerWrapper.this.uploadPlayLog();
                    return VideoPlayerWrapper.this.errorListener.onError((VideoPlayerWrapper) MediaPlayer.getAttachment(), arg1, arg2);
                }
                return false;
            }
        });
        this.player.setRunningListener(new VideoRunningCallback() {
            @Override
            public void onVideoRunning(MediaPlayerApi MediaPlayer) {
                if (null != VideoPlayerWrapper.this.videoRunningListener)
                    VideoPlayerWrapper.this.videoRunningListener.onVideoRunning((VideoPlayerWrapper) MediaPlayer.getAttachment());
            }
        });

        this.player.setStopListener(new VideoStoppedCallback() {
            @Override
            public void onVideoStopped(MediaPlayerApi MediaPlayer) {
                if (null != VideoPlayerWrapper.this.videoStoppedListener)
                    VideoPlayerWrapper.this.videoStoppedListener.onVideoStopped((VideoPlayerWrapper) MediaPlayer.getAttachment());
            }
        });

        this.player.setSeekCompleteListener(new SeekCompleteCallback() {
            @Override
            public void onSeekComplete(MediaPlayerApi MediaPlayer) {
                if (null != VideoPlayerWrapper.this.seekCompleteListener)
                    VideoPlayerWrapper.this.seekCompleteListener.onSeekComplete((VideoPlayerWrapper) MediaPlayer.getAttachment());
            }
        });
        this.player.setCompletionListener(new CompletionCallback() {
            @Override
            public void onCompletion(MediaPlayerApi MediaPlayer) {
                if (null != VideoPlayerWrapper.this.completionListener) {
                    VideoPlayerWrapper.this.uploadPlayLog();
                    VideoPlayerWrapper.this.completionListener.onCompletion((VideoPlayerWrapper) MediaPlayer.getAttachment());
                }
            }
        });
        this.player.setBufferingListener(new BufferingListener() {
            @Override
            public void onBufferingUpdate(MediaPlayerApi MediaPlayer, int percent) {
                if (null != VideoPlayerWrapper.this.bufferingUpdateListener)
                    VideoPlayerWrapper.this.bufferingUpdateListener.onBufferingUpdate((VideoPlayerWrapper) MediaPlayer.getAttachment(), percent);
            }
        });
        this.player.setInfoListener(new InfoCallback() {
            @Override
            public void onInfo(MediaPlayerApi MediaPlayer, int what, int arg2) {
                if (null != VideoPlayerWrapper.this.infoListener) {
                    VideoPlayerWrapper.this.infoListener.onInfo((VideoPlayerWrapper) MediaPlayer.getAttachment(), what, arg2);
                }
            }
        });
        this.player.setCacheDownloadListener(new CacheDownloadListener() {

            @Override
            public void onCacheFileDownloaded(String songId, String path, int ret) {
                if (null != VideoPlayerWrapper.this.cacheDownloadListener)
                    VideoPlayerWrapper.this.cacheDownloadListener.onCacheFileDownloaded(songId, path, ret);
            }
        });
    }

    /**
     * Flag 0 gives MediaPlayerWrapper(false). Flag 1 gives RemoteVideoPlayer with the volume and
     * stereoFlag. Flag 2 gives MediaPlayerWrapper(true) when oldMedia is set, or else VideoPlayer
     * with stereoFlag. Any other flag returns null.
     */
    MediaPlayerApi createPlayer(int flag, int volume, int stereoFlag, Object attachment, boolean oldMedia) {
        MediaPlayerApi player = null;
        switch (flag) {
            case 0:
                player = new MediaPlayerWrapper(false, oldMedia, attachment);
                break;
            case 1:
                player = new RemoteVideoPlayer(volume, stereoFlag, attachment);
                break;
            case 2:
                if (oldMedia)
                    player = new MediaPlayerWrapper(true, oldMedia, attachment);
                else
                    player = new VideoPlayer(true, oldMedia, attachment, stereoFlag);
                break;
        }
        return player;
    }

    public void setAudioParam(int audioId, int bitWidth, float scale) {
        this.player.setScale(audioId, bitWidth, scale);
    }

    /**
     * The listener is used at once without a null check; both stored rectangles are replayed with
     * shouldChangeMode true, so it starts with the current TV and VGA geometry.
     */
    void setSurfaceListener(SurfaceChangeListener listener) {
        surfaceListener = listener;
        surfaceListener.onTVSurfaceChange(tvWindow.left, tvWindow.top, tvWindow.width(), tvWindow.height(), true);
        surfaceListener.onVGASurfaceChange(vgaWindow.left, vgaWindow.top, vgaWindow.width(), vgaWindow.height(), true);
    }

    public void setLogEnabled(boolean log_enabled) {
        DebugSwitch.setEnabled(log_enabled);
    }

    public void setAudioOutput(boolean output, int type) {
        this.player.setFixedVolume(output, type);
    }

    public void setPlayerFlag(boolean flag) {
        this.player.setDecodeEnabled(flag);
    }

    /**
     * 设置音频流类型
     */
    @Override
    public void setAudioStreamType(int mStreamType) {
        this.player.setAudioStreamType(mStreamType);
    }

    /**
     * 获得音频流数量
     */
    @Override
    public int getAudioStreamCount() {
        return this.player.getAudioStreamCount();
    }

    /**
     * 选择音轨
     *
     * @param audioTrack
     */
    @Override
    public boolean selectAudioStream(int audioTrack) {
        return this.player.selectAudioStream(audioTrack);
    }

    /**
     * 获得音频歌词文件
     */
    @Override
    public byte[] getAudioLyrics() {
        return this.player.getAudioLyrics();
    }

    /**
     * 播放当前时长
     */
    @Override
    public long getCurPosition() {
        return this.player.getCurPosition();
    }

    @Override
    public int getDecoderID() {
        return this.decoderId;
    }

    /**
     * 获得歌曲时长
     */
    @Override
    public long getDuration() {
        return this.player.getDuration();
    }

    /**
     * 单曲循环标志位
     */
    @Override
    public boolean getIsLoop() {
        return this.player.getIsLoop();
    }

    @Override
    public String getLyricString() {
        // A null lyric payload returns null without asking the player for its string form.
        byte[] data = this.player.getAudioLyrics();
        if (data == null)
            return null;
        try {
            // A ZipException is taken to mean the bytes are plain lyrics, and any other exception
            // is printed. Both paths fall back to the player's own getLyricString.
            return LyricDecoder.decode(data);
        } catch (ZipException e) {
            Logger.debug("lyric is common format");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.player.getLyricString();
    }

    /**
     * 获得播放器实例ID
     */
    @Override
    public int getPlayerID() {
        return this.player.getPlayerID();
    }

    /**
     * 获得播放歌曲的服务器ip
     */
    @Override
    public String getPlayingSongServerIp() {
        // The only forwarding method here that checks player for null; its server IP is fetched
        // twice, once for the debug log and once to return.
        if (this.player != null) {
            Logger.debug("BaseVideoPlayer", " onPlayerVideoPrepared " + this.player.getPlayingSongServerIp());
            return this.player.getPlayingSongServerIp();
        }
        return null;
    }

    /**
     * 获得音量大小
     */
    @Override
    public int getVolume() {
        return this.volume;
    }

    /**
     * 隐藏幻影墙
     */
    @Override
    public void hideDreamLand() {
        this.player.hideDreamLand();
    }

    /**
     * 当前是否为静音
     */
    @Override
    public boolean isMute() {
        return this.player.isMute();
    }

    /**
     * 是否在暂停状态
     */
    @Override
    public boolean isPaused() {
        return this.player.isPaused();
    }

    /**
     * 是否在播放状态
     */
    @Override
    public boolean isPlaying() {
        return this.player.isPlaying();
    }

    @Override
    public boolean isPlayingAudio() {
        return this.player.isAudioPlaying();
    }

    @Override
    public boolean isSongCanChangeAudioChannel() {
        // While audio is playing the answer comes from isAvailable; otherwise a channel change is
        // always allowed.
        if (this.player.isAudioPlaying())
            return this.player.isAvailable();
        return true;
    }

    @Override
    public boolean isVideoRunning() {
        return this.player.isVideoRunning();
    }

    /**
     * 暂停
     */
    @Override
    public boolean pause() {
        return this.player.pause();
    }

    @Override
    public void prepareAsync() {
        this.player.prepareAsync();
    }

    @Override
    public void removeFrameSurfaces() {
        this.player.removeFrameSurfaces();
    }

    /**
     * 复位播放器
     */
    @Override
    public void reset() {
        // Clears the source lists and timing and sets the flag true, so a session reset without
        // stop() is never logged.
        this.player.reset();
        this.urlList.clear();
        this.songNumberList.clear();
        this.fileSize = 0;
        this.position = 0;
        this.endTime = 0;
        this.startTime = 0;
        this.uploaded.set(true);
    }

    /**
     * 恢复
     */
    @Override
    public void resume() {
        this.player.resume();
    }

    /**
     * seek
     */
    @Override
    public void seek(float rate) {
        this.player.seek(rate);
    }

    /**
     * 实时设置声道
     */
    @Override
    public boolean setAudioChannelMode(int mode) {
        return this.player.setAudioChannelMode(mode);
    }

    @Override
    public void setAudioRemoteSampleRate(int rate) {
        this.player.setAudioRemoteSampleRate(rate);
    }


    /**
     * 设置播放是否默认清屏
     */
    @Override
    public void setClearWhenStop(boolean clear) {
        this.player.setClearWhenStop(clear);
    }

    @Override
    public void setDataSource(int source_type, String source) {
        // Unlike the other overloads, this one leaves urlList and songNumberList as they were.
        if (!checkAuth())
            return;

        this.player.setDataSource(source_type, source);
    }

    /**
     * 设置播放源
     */
    @Override
    public void setDataSource(String url) {
        if (!checkAuth())
            return;

        this.player.setDataSource(url);
        setSource(null, url);
    }

    /**
     * 设置播放源
     */
    @SneakyThrows
    @Override
    public void setDataSource(String songNumber, DownloadBean downBean) {
        // @SneakyThrows lets these checked Exceptions escape undeclared. The AuthUtil check runs
        // before checkAuth, the empty downloadDir check runs after it, and the source lists are
        // not updated.
        if (!AuthUtil.isAuthorized()) {
            throw new Exception("The current SDK does not support it, please replace the SDK!");
        }

        if (!checkAuth())
            return;
        if (TextUtils.isEmpty(downBean.downloadDir)) {
            throw new Exception("Download dir is empty, Please set!");
        }
        this.player.setDataSource(songNumber, downBean);
    }

    /**
     * 设置播放源
     */
    @Override
    public void setDataSource(String url, String songNumber) {
        if (!checkAuth())
            return;

        this.player.setDataSource(url, songNumber);
        setSource(url, songNumber);
    }

    /**
     * 设置播放源
     */
    @Override
    public void setDataSource(ArrayList<String> urls) {
        if (!checkAuth())
            return;

        this.player.setDataSource(urls);
        setSourceList(null, urls);
    }

    /**
     * 设置播放源
     */
    @Override
    public void setDataSource(ArrayList<String> urls, ArrayList<String> songNumbers, int[] nodeIds) {
        if (!checkAuth())
            return;

        this.player.setDataSource(urls, songNumbers, nodeIds);
        setSourceList(urls, songNumbers);
    }

    @Override
    public void setDefaultBufferSize(int prepareBufferSize, int workBufferSize) {
        this.player.setDefaultBufferSize(prepareBufferSize, workBufferSize);
    }

    /**
     * 设置单曲循环
     */
    @Override
    public boolean setIsLoop(boolean isLoop) {
        return this.player.setIsLoop(isLoop);
    }

    /**
     * 设置静音
     */
    @Override
    public boolean setMute(boolean bMute) {
        // Unmuting reapplies the cached volume first; muting leaves the cached volume unchanged.
        if (bMute == false) {
            this.setVolume(getVolume());
        }

        return this.player.setMute(bMute);
    }

    /**
     * 播放结束监听函数
     */
    @Override
    public void setOnAudioCompleteListener(IMediaPlayer.OnAudioCompleteListener listener) {
        this.audioCompleteListener = listener;
    }

    /**
     * buffer监听函数
     */
    @Override
    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        this.bufferingUpdateListener = listener;
    }

    /**
     * 缓存下载监听函数
     */
    @Override
    public void setOnCacheDownloadListener(IMediaPlayer.OnCacheDownloadListener listener) {
        this.cacheDownloadListener = listener;
    }

    /**
     * 播放结束监听函数
     */
    @Override
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    /**
     * 播放错误监听函数
     */
    @Override
    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        this.errorListener = listener;
    }

    /**
     * 播放信息监听函数
     */
    @Override
    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        this.infoListener = listener;
    }

    /**
     * 播放器准备监听函数
     */
    @Override
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    /**
     * seek监听函数
     */
    @Override
    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        this.seekCompleteListener = listener;
    }

    /**
     * 播放器显示监听函数
     */
    @Override
    public void setOnVideoRunningListener(IMediaPlayer.OnVideoRunningListener listener) {
        this.videoRunningListener = listener;
    }

    /**
     * 视频停止监听函数
     */
    @Override
    public void setOnVideoStoppedListener(IMediaPlayer.OnVideoStoppedListener listener) {
        this.videoStoppedListener = listener;
    }

    @Override
    public void setSurface(int x, int y, Surface surface) {
        // Size comes from the native surface, not the caller, and only the VGA rectangle is
        // updated. shouldChangeMode is false only when surface is null while the reported size is
        // non-zero in both dimensions.
        this.player.setSurface(surface);
        Rect vgaRect = NativeWindowHelper.getSurfaceRect(surface);
        int width = vgaRect.width();
        int height = vgaRect.height();

        setRect(vgaWindow, x, y, width, height);
        if (surfaceListener != null) {
            surfaceListener.onVGASurfaceChange(x, y, width, height, surface != null || width == 0 || height == 0);
        }
    }

    /**
     * 设置VGA显示窗口
     */
    @Override
    public void setSurface(Surface surface) {
        // Same as the three-argument form with origin 0,0.
        setSurface(0, 0, surface);
    }

    @Override
    public void setTVWindow(int x, int y, int width, int height, boolean shouldChangeMode, int videoWidth, int videoHeight) {
        // The rectangle is stored before forwarding, so a listener registered later gets these
        // values.
        setRect(tvWindow, x, y, width, height);
        this.player.setTVWindow(x, y, width, height, shouldChangeMode, videoWidth, videoHeight);

        if (surfaceListener != null) {
            surfaceListener.onTVSurfaceChange(x, y, width, height, shouldChangeMode);
        }
    }

    @Override
    public void setTinyAlsaOpen(boolean open) {
        Logger.debug("setTinyAlsaInfo:" + open);
        this.player.setTinyAlsaOpen(open);
    }

    /**
     * 设置音调值，为0的时候，音调变化与歌曲本身相同，大于0的时候，音调高，小于0的时候，音调低（所有播放器都适用）
     */
    @Override
    public void setToneValue(int toneValue) {
        // Cached as well as forwarded, so start() can send it again.
        this.player.setToneValue(toneValue);
        this.toneValue = toneValue;
    }

    @Override
    public void setVGAWindow(int x, int y, int width, int height, boolean shouldChangeMode, int videoWidth, int videoHeight) {
        // Forwards only: vgaWindow is not updated and the surface listener is not called, unlike
        // setSurface.
        this.player.setVGAWindow(x, y, width, height, shouldChangeMode, videoWidth, videoHeight);
    }

    @Override
    public void setVideoDelayTime(int delayTime) {
        this.player.setVideoDelayTime(delayTime);
    }

    /**
     * 设置音量
     */
    @Override
    public void setVolume(int volume) {
        // Cached first so getVolume and unmute see the new value even if the player's call fails.
        this.volume = volume;
        this.player.setVolume(volume);
    }

    /**
     * 显示幻影墙
     */
    @Override
    public void showDreamLand(String url) {
        this.player.showDreamLand(url);
    }

    @Override
    public void showFrameSurfaces(List<SurfaceFrameInfo> frameInfos) {
        this.player.showFrameSurfaces(frameInfos);
    }

    /**
     * 开始播放
     */
    @Override
    public void start() {
        // Arms the play-log flag and stamps the start second before the player starts, so a stop()
        // right after counts this session.
        this.uploaded.set(false);
        this.startTime = System.currentTimeMillis() / 1000;

        this.player.start();
        // The cached tone is sent again after player.start().
        this.player.setToneValue(toneValue);
    }

    /**
     * 停止播放
     */
    @Override
    public void stop() {
        // The log is sent before player.stop(), so uploadPlayLog reads the position while the
        // player still holds it.
        this.uploadPlayLog();
        this.player.stop();
    }
}
