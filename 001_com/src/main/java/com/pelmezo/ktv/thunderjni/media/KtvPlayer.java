/*
 * Wraps a native media player addressed by an integer handle that PlayerCreate returns, and most
 * per-instance methods forward to a private native method with that handle. The native side
 * reports events through the static postEventFromNative, which gets back a weak reference to the
 * player and queues a Message on an EventHandler bound to a per-instance HandlerThread. That
 * thread passes each event to the registered listeners. Java-side state shared between callers and
 * the handler includes the cached volume and audio channel, the climax points (the first one turns
 * the video-start event into a seek), the per-stream audio list that routes PCM buffers to
 * listeners, and the lyric bytes. The usual order is to construct, set a data source, call prepare
 * or prepareAsync, then start. stop forces the volume to 0, reset clears the Java-side state, and
 * finalize destroys the native player and quits the thread.
 */
package com.pelmezo.ktv.thunderjni.media;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.pelmezo.android.stb.util.http.UrlParse;
import com.pelmezo.android.stb.util.interfaces.AduioInfo;
import com.pelmezo.android.stb.util.interfaces.PushMsgtoAudioTrackPlayerListener;
import com.pelmezo.android.stb.util.interfaces.VideoWindow;
import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.android.stb.util.string.StringUtil;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多媒体播放器
 * 
 * <table border="1" cellspacing="0" cellpadding="0">
 * <caption>{@link KtvPlayer}事件定义：</caption>
 * <tr><td>事件</td><td>含义</td></tr>
 * <tr><td>{@link #MEDIA_PREPARED}</td><td>播放器已加载媒体文件</td></tr>
 * <tr><td>{@link #MEDIA_PLAYBACK_COMPLETE}</td><td>结束播放</td></tr>
 * <tr><td>{@link #MEDIA_BUFFERING_UPDATE}</td><td>缓冲状态更新</td></tr>
 * <tr><td>{@link #MEDIA_ERROR}</td><td>错误</td></tr>
 * <tr><td>{@link #MEDIA_INFO}</td><td>信息</td></tr>
 * <tr><td>{@link #MEDIA_VIDEO_RUNNING}</td><td>视频开始播放</td></tr>
 * <tr><td>{@link #MEDIA_STOPPED}</td><td>停止播放</td></tr>
 * <tr><td>{@link #MEDIA_STARTED}</td><td>开始播放</td></tr>
 * <tr><td>{@link #MEDIA_PAUSED}</td><td>暂停播放</td></tr>
 * 
 * <tr><td>{@link #MEDIA_SET_VIDEO_SIZE}</td><td>设置窗体大小</td></tr>
 * 
 * </table>
 *
 */
public class KtvPlayer {
    /**
     * Cache of the last geometry passed to setVGAWindow and setTVWindow, so updateVGAWindow and
     * updateTVWindow can resend it to the native side. Callers can also change the fields through
     * the getters and then resend them.
     */
    protected VideoWindow VGAWindow = null, TVWindow = null;
    
    private String TAG = "KtvPlayer";
    /**
     * Handle returned by PlayerCreate in initPlayer. It is the first argument of every
     * per-instance native call, and PlayerDestroy receives it in finalize.
     */
    private int PlayerID;
    /**
     * Target for every event from postEventFromNative. It is null only when initPlayer found no
     * looper, and then events are dropped.
     */
    private EventHandler mEventHandler;
    private OnPreparedListener mOnPreparedListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnVideoRunningListener mOnVideoRunningLisener;
    private OnVideoStoppedListener mOnVideoStoppedLisener;
    private OnErrorListener mOnErrorListener;
    private OnCompletionListener mOnCompletionListener;
    private OnAudioCompleteListener mOnAudioCompleteListener;
    
    /**
     * Last value passed to setVolume; the native volume is not read back. replay reads it before
     * stop zeroes it.
     */
    private int volume;
    
    /**
     * Last port passed to setAudioChannel, stored whatever the native call returned.
     */
    private int audioChannel = 0;
    
    /**
     * Holds lyric bytes delivered by the MEDIA_AUDIOLYRICBUFFER event. reset empties it.
     */
    private AudioLyric audioLyric;

    /**
     * Volume used by the constructors that take none. It matches the cap that setAudioVolume
     * applies.
     */
    private final int defaultVol = 90;
    /**
     * Five slots filled from the climaxPoints argument of setDataSource. Only slot 0 is read: the
     * handler divides it by 10000 to get a seek fraction, so 2500 seeks to 0.25. A null
     * climaxPoints leaves earlier values in place until reset zeroes them.
     */
    public int[] iClimaxPoint = new int[5];
    /**不设置视频窗口**/
    public static final int KTVPLAYER_TYPE_NONE = 0;
    /**设置视频窗口**/
    public static final int KTVPLAYER_TYPE_VIDEO = 1;
    /**不设置视频窗口**/
    public static final int KTVPLAYER_TYPE_AUDIO = 2;
    
    /**
     * Ports for setAudioChannel. toSound sends ORIGINAL (0) and toMusic sends ACCOMPANY (1).
     */
    public static final int KTVPLAYER_AUDIOCHANNEL_STATUS_ORIGINAL = 0;
    public static final int KTVPLAYER_AUDIOCHANNEL_STATUS_ACCOMPANY = 1;
    public static final int KTVPLAYER_AUDIOCHANNEL_STATUS_RANDOM = 2;
    public static final int KTVPLAYER_AUDIOCHANNEL_STATUS_DAOCHANG = 3;

    /**本地音频**/
    public static final int AUDIOTYPE_LOCAL = 0;
    /**网络音频**/
    public static final int AUDIOTYPE_NET = 1;

    /**网络视频源类型：http**/
    public static final int NETVIDEO_SOURCETYPE_HTTP = 0;
    /**网络视频源类型：rtsp**/
    public static final int NETVIDEO_SOURCETYPE_RTSP = 1;
    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 发生错误的扩展类型
    // 网络临时出错
    public static final int EXTRA_ERROR_NET = -103;
    // 无歌曲或未设置数据源
    public static final int EXTRA_ERROR_NOSONG = -102;
    // 其他原因
    public static final int EXTRA_ERROR_UNKNOW = -101;
    // 录制时发生的未知错误
    public static final int EXTRA_ERROR_RECORD = -104;
    // 录制边播放过程中无录制过程中无法获取音频队列
    public static final int EXTRA_ERROR_RECORDPLAY = -105;
    // 本地音频时设置解码队列错误
    public static final int EXTRA_ERROR_LOCAL_AUDIO = -106;
    // 网络音频时设置解码队列错误
    public static final int EXTRA_ERROR_NET_AUDIO = -107;
    // 打开USB采集时发生的错误
    public static final int EXTRA_ERROR_USB_OPEN = -108;
    // USB摄像头启动(start)时发生的错误
    public static final int EXTRA_ERROR_USB_START = -109;
    // USB摄像头停止(stop)时发生的错误
    public static final int EXTRA_ERROR_USB_STOP = -110;
    // 关闭USB摄像头
    public static final int EXTRA_ERROR_USB_CLOSE = -111;
    // 打开HDMI采集时发生的错误
    public static final int EXTRA_ERROR_HDMI_OPEN = -112;
    // HDMI采集启动(start)时发生的错误
    public static final int EXTRA_ERROR_HDMI_START = -113;
    // HDMI采集停止(stop)时发生的错误
    public static final int EXTRA_ERROR_HDMI_STOP = -114;
    // 关闭HDMI
    public static final int EXTRA_ERROR_HDMI_CLOSE = -115;
    
    /**向HDMI写数据HDMI是退出还是输出黑屏**/
    public static final int HDMI_RANGE_TYPE = 0;
    /**向CVBS写数据CVBS是退出还是输出黑屏**/
    public static final int CVBS_RANGE_TYPE = 1;

    /** Unspecified media player error. */
    /**未知错误**/
    public static final int MEDIA_ERROR_UNKNOWN = 1;
    /**prepare错误**/
    public static final int MEDIA_ERROR_PREPAREASYNC = 1;
    /** Media server died. In this case, the application must release the
     * MediaPlayer object and instantiate a new one. */
    /**服务挂了**/
    public static final int MEDIA_ERROR_SERVER_DIED = 100;
    /**正在播放**/
    public static final int MEDIA_ERROR_PLAYING = 2;
    /**错误**/
    public static final int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;

    /** Bitstream is not conforming to the related coding standard or file spec. */
    public static final int MEDIA_ERROR_MALFORMED = -1007;
    /** Bitstream is conforming to the related coding standard or file spec, but
     * the media framework does not support the feature. */
    public static final int MEDIA_ERROR_UNSUPPORTED = -1010;
    /** Some operation takes too long to complete, usually more than 3-5 seconds. */
    public static final int MEDIA_ERROR_TIMED_OUT = -110;
    public static final int MEDIA_ERROR_IO = -1004;

    /**
     * Has its own case in handleMessage, which breaks out of the switch without calling any
     * listener.
     */
    private static final int MEDIA_NOP = 0; // interface test message

    /**
     * The "what" codes sent by native through postEventFromNative, which select a branch in
     * EventHandler.handleMessage. PREPARED calls the prepared listener while holding the player's
     * monitor.
     */
    private static final int MEDIA_PREPARED = 1;
    /**
     * Calls the completion listener, then hands the same Message to every per-stream audio
     * listener.
     */
    private static final int MEDIA_PLAYBACK_COMPLETE = 2;

    /**
     * This event notifies user agnets of any download progress. e.g. in HTTP
     * and FTP streaming cases, this event will be triggered to update the web
     * page and hopefully it can also update the buffering icon.
     */
    private static final int MEDIA_BUFFERING_UPDATE = 3;

    /**
     * Either finishes the automatic climax seek, reported as video running, or reports an ordinary
     * seek completion.
     */
    private static final int MEDIA_SEEK_COMPLETE = 4;
    /**
     * Codes 5, 6, 7 and 9 have no case in handleMessage, so they reach the default branch and are
     * only logged as unknown. The same holds for 3, 200 and 201.
     */
    private static final int MEDIA_SET_VIDEO_SIZE = 5;
    private static final int MEDIA_STARTED = 6;
    private static final int MEDIA_PAUSED = 7;
    /**
     * Goes to the video-stopped listener.
     */
    private static final int MEDIA_STOPPED = 8;
    private static final int MEDIA_SKIPPED = 9;
    /**
     * Starts the climax seek when iClimaxPoint[0] is non-zero. Otherwise it goes straight to the
     * video-running listener.
     */
    private static final int MEDIA_VIDEO_RUNNING = 10;
    
    /**音频播放完成**/
    private static final int MEDIA_AUDIO_COMPLETE = 20;
    /**错误**/
    private static final int MEDIA_ERROR = 100;
    /** Unspecified media player info. 扩展信息**/
    private static final int MEDIA_INFO = 200;
    /**字幕数据**/
    private static final int MEDIA_SUBTITLE_DATA = 201;

    /**
     * One entry per audio stream, rebuilt from JSON on MEDIA_AUDIOPREPARED. An entry's list index
     * is matched against msg.arg1 of MEDIA_AUDIOWRITEDATA. Iterating a synchronized list needs its
     * lock held, which is why the handler wraps each loop in synchronized(aduioInfos).
     */
    private List<AduioInfo> aduioInfos;
    /**
     * Thread whose looper normally runs EventHandler. finalize quits it.
     */
    private HandlerThread mHandlerThread;
    /**
     * Counter shared by all instances, so thread names run KtvPlayer1, KtvPlayer2 and so on
     * without repeats.
     */
    private static AtomicInteger atomicInteger = new AtomicInteger(0);
    /**
     * decoderID holds the constructor's networkID (-1 unless given). It is sent as the second
     * argument to the stream-selection, stream-count and channel-mode natives.
     */
    private int decoderID,playerType;
    /**
     * Opaque object set only by the three-argument constructor and handed back by getContext.
     */
    private Object mContext;

    /**
     * Codes for audio data. 300 carries a JSON String describing the streams, 301 carries a PCM
     * byte[] for stream msg.arg1, and 302 carries lyric bytes.
     */
    private final static int MEDIA_AUDIOPREPARED = 300;
    private final static int MEDIA_AUDIOWRITEDATA = 301;
    private final static int MEDIA_AUDIOLYRICBUFFER = 302;

    /**
     * Video player with default volume 90 and network ID -1.
     */
    public KtvPlayer() {
        initPlayer(KTVPLAYER_TYPE_VIDEO);
    }

    /**
     * Video player with the given volume and network ID -1.
     */
    public KtvPlayer(int vol) {
        initPlayer(vol, KTVPLAYER_TYPE_VIDEO, -1);
    }
    
    /**
     * Same as the volume constructor plus a network ID, and keeps an opaque context object for
     * getContext.
     */
    public KtvPlayer(int vol, int networkID, Object object){
        initPlayer(vol, KTVPLAYER_TYPE_VIDEO, networkID);
        mContext = object;
    }
    
    /**
     * The first argument is the player type (NONE, VIDEO or AUDIO) used as PlayerCreate's mode.
     * Only VIDEO pushes the window and volume to native during init.
     */
    public KtvPlayer(int playerType ,int networkID) {
        initPlayer(defaultVol,playerType,networkID);
    }
    
    /**
     * The parameter is the player type, which becomes PlayerCreate's mode.
     */
    private void initPlayer(int decoder){
        initPlayer(defaultVol,decoder,-1);
    }
    
    /**
     * index is the player type. The handler thread and EventHandler are built before PlayerCreate,
     * so any event native posts from creation onward already has a handler to land on.
     */
    private void initPlayer(int vol,int index,int networkID){
        playerType = KTVPLAYER_TYPE_NONE;
        decoderID = networkID;
        volume = vol;

        /*bind Looper*/
        mHandlerThread = new HandlerThread("KtvPlayer"+atomicInteger.incrementAndGet());

        // The thread must be started first: getLooper waits for a started thread's looper and
        // returns null if the thread is not alive.
        mHandlerThread.start();
        
        Logger.d(("create handlerThread KtvPlayer"));
        
        Looper looper;
        // Falls back to the calling thread's looper, then the main looper. With none of them, the
        // handler stays null and postEventFromNative drops events.
        if ((looper = mHandlerThread.getLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.myLooper()) != null ) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null ) {
            mEventHandler = new EventHandler(this, looper);
        } else 
            mEventHandler = null;

        // Native keeps only a weak reference and hands it back to postEventFromNative. The player
        // can therefore still be collected, which is what lets finalize run.
        PlayerID = PlayerCreate(new WeakReference<KtvPlayer>(this), index,networkID);
        
        // Both windows start at zero size and hidden with rotation 0. Only a video player sends
        // the VGA window and volume to native here.
        VGAWindow = new VideoWindow(0, 0, 0, 0, false, 0, Rotation.rotation_0.getValue());
        TVWindow = new VideoWindow(0, 0, 0, 0, false, 0, Rotation.rotation_0.getValue());
        
        if(index == KTVPLAYER_TYPE_VIDEO){
            setVGAWindow(0, 0, 0, 0, false, 0, Rotation.rotation_0.getValue());
            setVolume(vol);
        }
        // 2 is only the initial capacity; the list grows as MEDIA_AUDIOPREPARED adds streams.
        aduioInfos = Collections.synchronizedList(new ArrayList<AduioInfo>(2)); // 初始化为2
        audioLyric = new AudioLyric();
    }

    
    /**
     * Runs only when the garbage collector reclaims the player. It destroys the native player
     * before stopping the event thread, and super.finalize runs even if either step throws.
     */
    @Override
    protected void finalize() throws Throwable {
    	try {
    	    PlayerDestroy(PlayerID);
    	    if (mHandlerThread != null) {
    	        mHandlerThread.quit();
    	    }
    	} finally {
    	    super.finalize();
    	}
    }


    /**
     * 获取视频窗口
     * 
     * @return 返回视频窗口
     */
    public VideoWindow getVGAWindow() {
        return VGAWindow;
    }

    /**
     * 获取视频窗口
     * 
     * @return 返回视频窗口
     */
    public VideoWindow getTVWindow() {
        return TVWindow;
    }

    /**
     * Resends the cached VGA geometry unchanged, for example after a caller edits fields of the
     * object returned by getVGAWindow.
     */
    public void updateVGAWindow() {
        _setVGAWindow(PlayerID, VGAWindow.x, VGAWindow.y, VGAWindow.w, VGAWindow.h, VGAWindow.visable,
                VGAWindow.zOrder, VGAWindow.rotation);
    }

    /**
     * Resends the cached TV window geometry, the counterpart of updateVGAWindow.
     */
    private void updateTVWindow() {
        _setTVWindow(PlayerID, TVWindow.x, TVWindow.y, TVWindow.w, TVWindow.h, TVWindow.visable,
                TVWindow.zOrder, TVWindow.rotation);

    }

    public int getPlayerID() {
        return PlayerID;
    }

    /**
     * 播放器是否正在播放
     * 
     * @return 如果正在播放返回true,否则返回false
     */
    public boolean isPlaying() {
        return _isPlaying(PlayerID);
    }

    /**
     * 视频画面是否正在运行
     */
    public boolean isVideoRunning() {
        return _isVideoRunning(PlayerID);
    }

    /**
     * Asks native for the player type each time rather than reading the playerType field.
     */
    public boolean isPlayVideo(){
        return _getPlayerType(PlayerID) == KtvPlayer.KTVPLAYER_TYPE_VIDEO;
    }
    
    public boolean isPlayAudio(){
        return _getPlayerType(PlayerID) == KtvPlayer.KTVPLAYER_TYPE_AUDIO;
    }
    
    /**
     * 获取播放器截止当前播放的位置
     * 
     * @return 返回截止当前播放位置的秒数
     */
    public long getCurPosition() {
        return _getCurPosition(PlayerID);
    }

    /**
     * 获取播放器所播放媒体文件的总时长
     * 
     * @return 返回媒体文件总时长,秒数
     */
    public long getDuration() {
        return _getDuration(PlayerID);
    }

    /**
     * 准备播放
     */
    public void prepare() {
        // A negative native result becomes a MEDIA_ERROR event queued to this player's own handler
        // with arg1 and arg2 both 1. The error listener therefore sees it on the handler thread,
        // and if the listener does not handle it, the completion listener fires as for a native
        // error.
        int ret = _prepare(PlayerID);
        Logger.debug(TAG, "prepare ret " + ret);
        if (ret < 0)
            postEventFromNative(new WeakReference<KtvPlayer>(this), MEDIA_ERROR, MEDIA_ERROR_PREPAREASYNC,
                    MEDIA_ERROR_PREPAREASYNC, null);
    }

    /**
     * Running total of PCM bytes delivered by MEDIA_AUDIOWRITEDATA for any stream index that
     * matches. Only prepareAsync zeroes it.
     */
    int wavsize = 0;

    /**
     * 异步准备播放
     */
    public void prepareAsync() {//加载媒体文件
        // Zeroed before each asynchronous load so the count covers only the new media.
        wavsize = 0;
        int ret = _prepareAsync(PlayerID);
        Logger.debug(TAG, "prepare ret " + ret);
        if (ret < 0)
            postEventFromNative(new WeakReference<KtvPlayer>(this), MEDIA_ERROR, MEDIA_ERROR_PREPAREASYNC,
                    MEDIA_ERROR_PREPAREASYNC, null);
    }

    /**
     * 设置歌曲
     * 
     * @param videoRelativePath
     *            歌曲路径
     * @param volume
     *            音量
     * @param nOriginalChannel
     *            原唱音频
     * @param nAccompannyChannel
     *            伴唱音频
     * @param climaxPoints
     *            高潮点
     */

    public void setDataSource(String videoRelativePath, int volume, int nOriginalChannel, int nAccompannyChannel,
            int[] climaxPoints) {
        // The path is encoded with the platform default charset. A null path throws inside the
        // try, is caught, and reaches native as a null array.
        byte[] path = null;
        try {
            path = videoRelativePath.getBytes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Copies at most five entries. {3000} overwrites only slot 0, and the other slots keep
        // older values. Native still receives the caller's whole array.
        if(climaxPoints != null){
            int arrays = iClimaxPoint.length;
            System.arraycopy(climaxPoints, 0, iClimaxPoint, 0, climaxPoints.length < arrays ? climaxPoints.length : arrays);
        }
        if(volume == 0){
            volume = 10;//为0时使用默认音量10
        }
        Logger.debug(TAG, "setDataSource PlayerID " + PlayerID + ",videoRelativePath " + videoRelativePath);
        _setDataSource(PlayerID, path, volume, nOriginalChannel, nAccompannyChannel, climaxPoints);
    }
    
    /**
     * 设置数据源
     * 
     * @param url
     *            视频url地址
     * @param searchAllServer
     *            是否搜索所有服务器
     */
    public void setDataSource(String url, boolean searchAllServer) {
        // Default-charset bytes. Unlike the GBK variant, a null url throws here before any native
        // call.
        byte[] path = url.getBytes();
        Logger.debug(TAG, "setDataSource PlayerID " + PlayerID + " url " + url + " searchAllServer "
                + searchAllServer);
        _setDataSource(PlayerID, path, searchAllServer);
    }

    /**
     * 设置数据源
     * 
     * @param url
     *            视频url地址
     * @param searchAllServer
     *            是否搜索所有服务器
     */
    public void setDataSourceGBK(String url, boolean searchAllServer) {
        // GBK bytes. Any encoding failure or a null url leaves path null, and it is still passed
        // to native.
        byte[] path = null;
        try {
            path = url.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
        Logger.debug(TAG, "setDataSource PlayerID " + PlayerID + " url " + url + " searchAllServer "
                + searchAllServer);
        _setDataSource(PlayerID, path, searchAllServer);
    }

    /**
     * 设置文件流数据源
     * 
     * @param localFilePath
     *            本地文件路径
     */
    public void setDataSourceFileStream(String localFilePath) {
        // Default-charset bytes of the local path. setDataSource(String) routes every non-media
        // string here.
        byte[] path = localFilePath.getBytes();

        _setDataSourceFileStream(PlayerID, path);
    }

    /**
     * 设置文件数据源
     * 
     * @param url
     *            文件路径
     */
    private void setDataSourceFile(String url) {
        // Used by setDataSource(String) for media paths beginning with "/". The bytes use the
        // default charset.
        byte[] path = url.getBytes();

        _setDataSourceFile(PlayerID, path);
    }

    /**
     * Fills volume 0 and a null output path.
     */
    public void setDataSourceFile(String _path, int databaseVolume, int nOriginalChannel, int nAccompannyChannel) {
        setDataSourceFile(_path, databaseVolume, nOriginalChannel, nAccompannyChannel, 0,null);
    }
    
    /**
     * Adds no video path, no lyric path and searchAllServer false.
     */
    public void setDataSourceFile(String _path, int databaseVolume, int nOriginalChannel, int nAccompannyChannel, int volume,String outputPath) {
        setDataSourceFile(_path,databaseVolume,nOriginalChannel,nAccompannyChannel,volume,outputPath,null,null,false);
    }
    
    /**
     * The media path and video path are encoded as GBK, the lyric path with the default charset,
     * and null inputs become null arrays. outputPath goes to native as a String, not bytes.
     */
    private void setDataSourceFile(String _path, int databaseVolume, int nOriginalChannel, int nAccompannyChannel, int volume,String outputPath,String videoRelativePath,String lyricPath , boolean searchAllServer){
        byte[] path = null;
        try {
            path = _path == null?null:_path.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        
        byte path1[] = null;
        try {
            path1 = videoRelativePath == null?null:videoRelativePath.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        
        byte[] lyricBytes = lyricPath == null?null:lyricPath.getBytes();
        
        Logger.debug(TAG, "setDataSourceFile PlayerID " + PlayerID + " path: " + _path + " databasevolume: "+databaseVolume+ " nOriginalChannel:" + nOriginalChannel + " nAccompannyChannel: "+nAccompannyChannel);
        _setDataSourceFile(PlayerID, path, databaseVolume, nOriginalChannel, nAccompannyChannel, volume, outputPath,path1,lyricBytes,searchAllServer);
    }
    /**
     * 设置媒体数据源
     * @param bcPort 广播端口
     * @param bcIp 广播ip
     */
    public void setDataSource(int bcPort, String bcIp) {
    	Logger.debug(TAG, "setDataSource PlayerID " + PlayerID + " bcPort " + bcPort + " bcIp " + bcIp);
    	// A null bcIp throws here before any native call.
    	_setDataSource(PlayerID,bcPort,bcIp.getBytes());
    }

    /**
     * <p>Description: 设置数据源</p>
     * @param videoGroupID 视频组ID
     * @param videoID 影片ID
     * @param ftpAddr ftp服务器地址
     */
    public void setDataSource(int videoGroupID, int videoID, String ftpAddr) {
        // Passes null climax points, so iClimaxPoint keeps its current values.
        setDataSource(videoGroupID, videoID, ftpAddr, null);
    }
    
    public void setDataSource(int videoGroupID, int videoID, String ftpAddr, int[] climaxPoints) {
        Logger.debug(TAG, "setDataSource PlayerID " + PlayerID + " group " + videoGroupID + " mediaID "
                + videoID + " serialNo " + ftpAddr);
        // Same five-slot copy as the other setDataSource overloads.
        if(climaxPoints != null){
            int arrays = iClimaxPoint.length;
            System.arraycopy(climaxPoints, 0, iClimaxPoint, 0, climaxPoints.length < arrays ? climaxPoints.length : arrays);
        }
        _setDataSource(PlayerID, videoGroupID, videoID, ftpAddr, climaxPoints);
    }

    /**
     * 设置数据源
     * 
     * @param urls
     *            视频的URL列表
     */
    public void setDataSource(ArrayList<String> urls, int[] climaxPoints) {
        Logger.debug(TAG, "setDataSource PlayerID " + PlayerID + " urls " + urls);
        // Each URL becomes default-charset bytes in a byte[][] kept in list order. A null list or
        // null entry throws.
        ArrayList<byte[]> paths = new ArrayList<byte[]>();
        for (String url : urls) {
            paths.add(url.getBytes());
        }
        if(climaxPoints != null){
            int arrays = iClimaxPoint.length;
            System.arraycopy(climaxPoints, 0, iClimaxPoint, 0, climaxPoints.length < arrays ? climaxPoints.length : arrays);
        }
        _setDataSourceUrls(PlayerID, paths.toArray(new byte[0][]), climaxPoints);
    }

    /**
     * 设置媒体文件来源
     * 
     * @param url
     *            来源文件的URL地址
     */
    public void setDataSource(String url){
        
        // A null or empty url makes no native call at all; it is only logged.
        if(TextUtils.isEmpty(url)){
            Logger.error("url is null!");
            return;
        }
        boolean isMedia =false;
        String suffix ="";
        // The suffix is whatever follows the last dot in the string returned by
        // UrlParse.getUrlHostAndPath. It is lowercased before matching.
        String noParmsUrl = UrlParse.getUrlHostAndPath(url);
        int suffixIndex = noParmsUrl.lastIndexOf('.');
        if(suffixIndex >= 0){
            suffix =  noParmsUrl.substring(suffixIndex + 1);
            if(!TextUtils.isEmpty(suffix)){
                suffix = suffix.toLowerCase();
                // Five fixed extensions count as media, and so does any other suffix containing
                // "ls". For example, "pls" is media, and "MP3" becomes "mp3" and matches.
                switch (suffix){
                    case "mp3":
                    case "ts":
                    case "mpg":
                    case "wav":
                    case "mpeg":
                        isMedia = true;
                        break;
                    default:
                        isMedia = suffix.contains("ls");
                        break;
                }
            }
        }
        // Media strings starting with "http" (which covers https) go to the URL-list source, those
        // starting with "/" go to the plain file source, and those starting with "vsp" go to
        // setDataSource(url, false). Any other media string sets no source. Non-media strings
        // always go to the file-stream source: "/x/a.ts" is a file, while "/x/a.mkv" is a file
        // stream.
        if(isMedia){
            if(url.startsWith("http")){
                ArrayList<String> urls = new ArrayList<String>();
                urls.add(url);
                setDataSource(urls, null);
            }else if(url.startsWith("/")){
                setDataSourceFile(url);
            }else if(url.startsWith("vsp")){
                setDataSource(url, false);
            }
        }else{
            setDataSourceFileStream(url);
        }
    }

    /**
     * 设置网络数据源
     * 
     * @param networkID
     *            网络ID
     * @param url
     *            http或rtsp地址
     */
    public void setDataSourceNet(int networkID, String url) {
        // A null url or an encoding failure leaves path null, and the method returns before
        // reaching native.
        byte[] path = null;
        try {
            path = url.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (path == null) {
            return;
        }
        // Stays -1 for any URL that starts with neither "http" nor "rtsp", and native still
        // receives it.
        int sourceType = -1;
        if (url.startsWith("http")) {
            sourceType = NETVIDEO_SOURCETYPE_HTTP;
        } else if (url.startsWith("rtsp")) {
            sourceType = NETVIDEO_SOURCETYPE_RTSP;
        }
        Logger.debug(TAG, "setDataSource PlayerID " + PlayerID + " url " + url);
        _setDataSourceNet(PlayerID, networkID, path, sourceType);
    }

    public void setDataSourceNet(String url) {
        // Uses -1 as the network ID.
        setDataSourceNet(-1, url);
    }

    /**
     * 设置摄像头数据源
     * 
     * @param cameraType
     *            {@link #CAMERATYPE_USB} 或 {@link #CAMERATYPE_HDMI}
     */
    public void setDataSourceCamera(int cameraType) {
        // cameraType is 0 for USB or 1 for HDMI, matching CAMERATYPE_USB and CAMERATYPE_HDMI.
        Logger.debug(TAG, "setDataSource PlayerID " + PlayerID);
        _setDataSourceCamera(PlayerID, cameraType);
    }

    /**
     * 开始播放
     */
    public void start() {
        Logger.debug(TAG, "start ret " + _start(PlayerID));
    }

    /**
     * 停止播放
     */
    public void stop() {
    	// Takes the same monitor the handler holds while calling the prepared listener, so stop
    	// and that callback never overlap. The monitor is reentrant, so a listener on the handler
    	// thread can call stop.
    	synchronized (KtvPlayer.this) {
			int ret = _stop(KtvPlayer.this.PlayerID);
			// Volume is forced to 0 after every stop, and the cached volume follows. getVolume()
			// returns 0 until setVolume is called again; replay() restores it.
			setVolume(0);
			Logger.debug(TAG, "set volume 0,stop ret " + ret);
		}
    }

    /**
     * 重播（先停止再开始播放）
     */
    public void replay(){
        // Volume is captured before stop because stop zeroes it. Restoring it after the
        // synchronous prepare and before start means playback resumes at the old level.
        int vol = volume;
        stop();
        prepare();
        setVolume(vol);
        start();
    }

    /**
     * 暂停播放
     * 
     * @return 成功 true 失败 false
     */
    public boolean pause() {
        boolean ret = _pause(PlayerID);
        Logger.debug(TAG,"pause ret " + ret);
        return ret;
    }

    /**
     * 恢复播放
     */
    public void resume() {
        int ret = _resume(PlayerID);
        Logger.debug(TAG, "resume ret " + ret);
    }

    /**
     * 重置播放器
     */
    public void reset() {
    	// Clears the lyrics, the stream list with its per-stream listeners, and all climax points
    	// before the native reset. With slot 0 at zero, the next MEDIA_VIDEO_RUNNING reports video
    	// running without seeking.
    	audioLyric.setLyricBytes(null);
    	aduioInfos.clear();
    	for(int i = 0 ;i < iClimaxPoint.length ;i++){
    	    iClimaxPoint[i] = 0;
    	}
        int ret = _reset(PlayerID);
        Logger.debug(TAG, "reset ret " + ret);
    }

    /**
     * 判断播放器是否处于暂停状态
     * 
     * @return true 暂停 false 没有暂停
     */
    public boolean isPaused() {
        return _isPaused(PlayerID);
    }

    /**
     * 播放器静音
     * 
     * @return 成功 true 失败 false
     */
    public boolean setMute(boolean isMute) {
        return setMute(isMute, false);
    }
    
    /**
     * 
     * @param isMute 播放器静音
     * @param isLastFrameMute 静音后是否保持最后一帧画面
     */
    public boolean setMute(boolean isMute, boolean isLastFrameMute){
    	// A negative native result gives false and a log line, 0 gives false, and any positive
    	// value gives true. A false result therefore does not tell failure apart from a zero
    	// result.
    	int value = isMute?1:0;
        int ret = _setMute(PlayerID, value, isLastFrameMute);
        
        boolean state = false;
        if (ret >= 0) {
        	state = (ret==0)?false:true;
		} else {
    		Logger.debug("set mute failed!!!");
		}
        return state;
    }
    
    /**
     * 判断播放器是否处于静音状态
     * 
     * @return 成功 true 失败 false
     */
    public boolean isMute() {
        return _isMute(PlayerID);
    }

    /**
     * 设置播放器音量
     */
    public void setVolume(int _volume) {
        // The cache is updated before the native call and kept whatever the native result.
        volume = _volume;
        int ret = _setVolume(PlayerID, _volume);
        Logger.debug("setVolume:"+_volume);
        Logger.debug("setVolume value is :"+ret);
    }

    /**
     * 返回播放器的音量
     * 
     * @return 返回播放器的音量
     */
    public int getVolume() {
        return volume;
    }

    /**
     * 设置音频音量，最大为90
     * 
     * @param nVolume
     *            音量
     */
    public void setAudioVolume(int nVolume) {
        // Only the upper bound is enforced: 120 becomes 90, while negative values pass through.
        if(nVolume > 90){
            nVolume = 90;
        }
        _setAudioVolume(PlayerID, nVolume);
    }

    /**
     * 获取音频音量
     */
    public int getAudioVolume() {
        return _getAudioVolume(PlayerID);
    }

    /**
     * 设置是否循环
     * 
     * @param isLoop
     *            true 循环 false 取消循环
     */
    public boolean setIsLoop(boolean isLoop) {
        return _setIsLoop(PlayerID, isLoop);
    }

    /**
     * 是否正在循环
     * 
     * @return 返回是否正在循环
     */
    public boolean getIsLoop() {
        return _getIsLoop(PlayerID);
    }
    
    public void setVGAWindow(int x, int y, int w, int h, boolean visable, int zOrder ,int rotation) {
        VGAWindow.x = x;
        VGAWindow.y = y;
        VGAWindow.w = w;
        VGAWindow.h = h;
        VGAWindow.visable = visable;
        VGAWindow.zOrder = zOrder;
        VGAWindow.rotation = rotation;
        int ret = _setVGAWindow(PlayerID, x, y, w, h, visable,zOrder ,rotation);
        Logger.debug("KtvPlayer", "setVGAWindow ret " + ret + VGAWindow);
    }
    
    public void setVGAWindowZorder(int zorder){
        int ret = _setVGAWindowZOrder(PlayerID, zorder);
        Logger.debug("KtvPlayer", "setVGAWindowZorder ret " + ret);
    }
    
    public void setTVWindow(int x, int y, int w, int h, boolean visable, int zOrder ,int rotation) {
        TVWindow.x = x;
        TVWindow.y = y;
        TVWindow.w = w;
        TVWindow.h = h;
        TVWindow.visable = visable;
        TVWindow.zOrder = zOrder;
        TVWindow.rotation = rotation;
        int ret =_setTVWindow(PlayerID, x, y, w, h, visable,zOrder , rotation);
        Logger.debug("KtvPlayer", "setTVWindow ret " + ret + " x " + x + " y " + y
                + " w " + w + " h " + h);
    }
    
    public void setTVWindowZOrder(int zOrder){
        int ret = _setTVWindowZOrder(PlayerID,zOrder);
        Logger.debug("KtvPlayer", "setTVWindowZOrder ret " + ret);
    }

    /**
     * 设置播放器所用的视频解码器ID
     * 
     * @param _decoderID
     *            解码器ID
     */
    public boolean setVideoDecoderIDUsed(int _decoderID) {
        return _setVideoDecoderID(PlayerID, _decoderID);
    }

    /**
     * 选择播放器音频流
     * 
     * @param index
     *            音频流序号
     */
    public boolean selectAudioStream(int index) {
        // Passes decoderID, the constructor's networkID, along with the stream index.
        return _selectAudioStream(PlayerID, decoderID, index);
    }

    /**
     * 获取播放器音频流数量
     */
    public int getAudioStreamCount() {
        return _getAudioStreamCount(PlayerID, decoderID);
    }

    /**
     * 设置声道模式，传入值减1后交给底层，有效范围为1~3
     */
    public boolean setAudioChannelMode(int _mode) {
        // Out-of-range values are only logged and still forwarded. For example, 2 reaches native
        // as 1, and 5 reaches it as 4.
        _mode -= 1;// 根据传进来的值需要转换
        if (_mode < 0 || _mode > 2) {
			Logger.debug(TAG, "wrong mode,mode is "+(_mode+1));
		}
        return _setAudioChannelMode(PlayerID, decoderID, _mode);
    }

    public void setOnPreparedListener(OnPreparedListener _onPreparedListener) {
        mOnPreparedListener = _onPreparedListener;
    }

    public void setOnSeekCompleteListener(
            OnSeekCompleteListener seekCompleteListener) {
        mOnSeekCompleteListener = seekCompleteListener;
    }

    public void seek(float percent) {
        // percent is a fraction of the duration. The climax seek passes iClimaxPoint[0] / 10000,
        // such as 0.35.
        int ret = _seek(PlayerID, percent);
        Logger.debug(TAG,"seek ret" + ret);
    }

    public void setOnVideoRunningListener(OnVideoRunningListener videoRunningListener) {
        this.mOnVideoRunningLisener = videoRunningListener;
    }

    public void setOnVideoStoppedListener(OnVideoStoppedListener videoStoppedListener) {
        this.mOnVideoStoppedLisener = videoStoppedListener;
    }

    public void setOnCompletionListener(OnCompletionListener _onCompletionListener) {
        mOnCompletionListener = _onCompletionListener;
    }

    public void setOnErrorListener(OnErrorListener _onErrorListener) {
        mOnErrorListener = _onErrorListener;
    }

    /**********************************************************************************************************
     *                                   音画分离接口
     **********************************************************************************************************/
    /**
     * 音频播放完毕事件
     */
    public interface OnAudioCompleteListener {
        /**
         * Called on MEDIA_AUDIO_COMPLETE, before that event goes down the same
         * error-then-completion path as MEDIA_ERROR.
         */
        void onAudioComplete(KtvPlayer audio);
    }

    // 画面开始运行
    public interface OnVideoRunningListener {
        void onVideoRunning(KtvPlayer KtvPlayer);
    }

    // 画面停止播放
    public interface OnVideoStoppedListener {
        void onVideoStopped(KtvPlayer KtvPlayer);
    }

    // Seek完成
    public interface OnSeekCompleteListener {
        void onSeekComplete(KtvPlayer KtvPlayer);
    }

    // 准备事件
    public interface OnPreparedListener {
        void onPrepared(KtvPlayer KtvPlayer);
    }

    // 播放完成事件
    public interface OnCompletionListener {
        void onCompletion(KtvPlayer KtvPlayer);
    }

    // 错误事件
    public interface OnErrorListener {
        /**
         * Returning true marks the error as handled and stops the handler from also calling the
         * completion listener.
         */
        boolean onError(KtvPlayer KtvPlayer, int what, int extra);
    }

    /**
     * Declares no methods; instances are only collected by setICurPlayerStatus.
     */
    public interface PlayerStatusListener {
    }

    private List<PlayerStatusListener> mCurPlayerStatus = new ArrayList<PlayerStatusListener>();

    /**
     * Each call appends, so registering the same object twice stores it twice.
     */
    public void setICurPlayerStatus(PlayerStatusListener iCurPlayer) {
        this.mCurPlayerStatus.add(iCurPlayer);// 用户绑定一个itf
    }

    /**
     * Runs every event on the looper chosen in initPlayer. player is the same object as the
     * enclosing instance. seekPending links a climax seek started on MEDIA_VIDEO_RUNNING to the
     * MEDIA_SEEK_COMPLETE that follows it.
     */
    private class EventHandler extends Handler {
        private KtvPlayer player;
        boolean seekPending = false;

        public EventHandler(KtvPlayer _player, Looper looper) {
            super(looper);
            player = _player;
        }

        @Override
        public void handleMessage(Message msg) {
         
        	 	// 301 is MEDIA_AUDIOWRITEDATA. It is left out of the info log so that every audio
        	 	// buffer does not produce a log line.
        	 	if(msg.what!=301)
        	 	{
        	 	    Logger.info(TAG, "msg (" + msg.what + "," + msg.arg1 + "," + msg.arg2 + ")");
        	 	}

                switch (msg.what) {
                case MEDIA_PREPARED:
                    // The listener runs while holding the player monitor that stop() also takes.
                    synchronized (KtvPlayer.this) {
                        if (mOnPreparedListener != null)
                            mOnPreparedListener.onPrepared(player);
                        Logger.debug(TAG, "received onPrepared event!"
                                + ">>>>>>>>>>>>>>>>>>>>>>>");
                        return;
                    }
                case MEDIA_PLAYBACK_COMPLETE:
                    if (mOnCompletionListener != null) {
                        mOnCompletionListener.onCompletion(player);
                    }
                    // Sends the completion Message on to every stream listener. The list lock is
                    // held because iterating a synchronized list requires it.
                    synchronized (aduioInfos) {
                        if(aduioInfos.size()>0){
                            for(AduioInfo audio:aduioInfos){
                                if(audio.pushMsgtoAudioTrackPlayerListener != null){
                                    audio.pushMsgtoAudioTrackPlayerListener.pushMsgtoAudioTrackPlayer(msg);
                                }
                            }
                        }
                    }
                    Logger.debug(TAG, "received onCompletion event!"
                            + ">>>>>>>>>>>>>>>>>>>>>>>");
                    return;

                case MEDIA_SEEK_COMPLETE:
                    Logger.debug(TAG, "received MEDIA_SEEK_COMPLETE event!"
                            + ">>>>>>>>>>>>>>>>>>>>>>>");
                    
                    // Seeking and this event both run on the handler thread, so seekPending is
                    // always set before the matching completion arrives. When it is set and a
                    // climax point exists, the completion is reported as video running. Any other
                    // seek completion goes to the seek listener.
                    if(iClimaxPoint[0]  != 0 && seekPending){
                    	seekPending = false;
                		if (player.mOnVideoRunningLisener != null) {
                			player.mOnVideoRunningLisener.onVideoRunning(player);
                	    }
                    }else{
                    	if (mOnSeekCompleteListener != null) {
                            mOnSeekCompleteListener.onSeekComplete(player);
                        }
                    }
                    return;

                case MEDIA_ERROR:
                    Logger.error(TAG, "Error (" + msg.arg1 + "," + msg.arg2 + ")");
                    // If there is no error listener, or it returns false, the completion listener
                    // fires. An unhandled error therefore ends playback for listeners exactly like
                    // a normal completion.
                    boolean error_was_handled = false;
                    if (mOnErrorListener != null) {
                        error_was_handled = mOnErrorListener.onError(player, msg.arg1, msg.arg2);
                    }
                    if (mOnCompletionListener != null && !error_was_handled) {
                        mOnCompletionListener.onCompletion(player);
                    }

                    return;

                case MEDIA_STOPPED:
                    if (mOnVideoStoppedLisener != null) {
                        mOnVideoStoppedLisener.onVideoStopped(player);
                    }
                    return;

                case MEDIA_VIDEO_RUNNING: // 从加载到播放
                    
                    // Slot 0 is in ten-thousandths of the duration: 3500 gives 0.35f.
                    float position = iClimaxPoint[0] / 10000.0f;
                    
                    if(iClimaxPoint[0]  != 0){
                    	Logger.debug(TAG, "seek !start : >>>>>>>>>>>>>>>>>>>>>>>" + position);
                    	// The video-running callback is delayed until this seek completes; see the
                    	// MEDIA_SEEK_COMPLETE branch.
                    	seek(position);	
                    	seekPending = true;
                    }else{
                    	// 从加载到播放
                        if (mOnVideoRunningLisener != null)
                            mOnVideoRunningLisener.onVideoRunning(player);
                    }
                    
                    return;
                case MEDIA_AUDIO_COMPLETE: // 从播放到完成，之后与错误事件同样处理
                    // The audio-complete listener runs first. Then msg.arg1 and msg.arg2 are
                    // offered to the error listener, and the completion listener runs unless that
                    // listener returns true.
                    if (mOnAudioCompleteListener != null)
                        mOnAudioCompleteListener.onAudioComplete(player);
                    Logger.error(TAG, "Error (" + msg.arg1 + "," + msg.arg2 + ")");
                    boolean audio_error_handled = false;
                    if (mOnErrorListener != null) {
                        audio_error_handled = mOnErrorListener.onError(player, msg.arg1, msg.arg2);
                    }
                    if (mOnCompletionListener != null && !audio_error_handled) {
                        mOnCompletionListener.onCompletion(player);
                    }
                    return;
                case MEDIA_NOP: // interface test message - ignore
                    break;
                case MEDIA_AUDIOPREPARED:
                    // Rebuilds the stream list, which drops any listeners attached to the previous
                    // entries.
                    getAudioInfobyJson((String)msg.obj);
                    return;
                case MEDIA_AUDIOWRITEDATA:
                    synchronized (aduioInfos) {
                        // Only the entry whose index equals msg.arg1 receives the buffer, and its
                        // length is added to wavsize even when no listener is set. An arg1 outside
                        // 0..size-1 delivers nothing and counts nothing.
                        if(!aduioInfos.isEmpty()){
                            int i = 0;
                            for(i=0;i < aduioInfos.size();i++){
                                if(i == msg.arg1){
                                    byte[] buff = (byte[])msg.obj;
                                    wavsize += buff.length;
                                    PushMsgtoAudioTrackPlayerListener listener = aduioInfos.get(i).pushMsgtoAudioTrackPlayerListener;
                                    if(listener != null){
                                        listener.pushMsgtoAudioTrackPlayer(msg);
                                    }
                                }
                            }
                        }
                    }
                    return;
                case MEDIA_AUDIOLYRICBUFFER:
                    // Replaces the stored bytes, possibly with null. The log decodes them with the
                    // default charset, while getLyricString uses GB18030.
                    audioLyric.setLyricBytes((byte[])msg.obj);
                    if(audioLyric.getLyricBytes() != null){
                        Logger.info("MEDIA_AUDIOLYRICBUFFER  length " + audioLyric.getLyricBytes().length + "    "+new String(audioLyric.getLyricBytes()));
                    }
                    return;
                default:
                    Logger.error(TAG, "Unknown message type " + msg.what);
                    return;
                }
            }
   
    }
    
    /**
     * Expects {"AudioInfoList":[{"SamplesRate","SamplesBits","Channels","dbVolume"}...]} with int
     * values. The list is cleared first, so null input leaves it empty. A missing key stops
     * parsing at that entry and keeps the entries already added.
     */
    private void getAudioInfobyJson(String buff){
        aduioInfos.clear();
        Logger.info(TAG, "get jsonbytes = "+buff);
        if(buff == null){
            return;
        }
        try {
            JSONObject jsonObject1 = new JSONObject(buff);
            JSONArray jsonArray = jsonObject1.getJSONArray("AudioInfoList");
            for(int i = 0;i < jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                int samplesRate  =  jsonObject.getInt("SamplesRate");
                int samplesBits  =  jsonObject.getInt("SamplesBits");
                int channels  =  jsonObject.getInt("Channels");
                int dbVolume  =  jsonObject.getInt("dbVolume");
                AduioInfo aduioInfo = new AduioInfo();
                aduioInfo.SamplesRate = samplesRate;
                aduioInfo.SamplesBits = samplesBits;
                aduioInfo.Channels = channels;
                aduioInfo.dbVolume = dbVolume;
                aduioInfos.add(aduioInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            for(AduioInfo audioInfo : aduioInfos){
                Logger.info(TAG, "aduioInfos == " + audioInfo);
            }
        }
    }

    /**
     * <p>
     * Description: 设置音频队列中的数据片段数量
     * </p>
     * 
     * @param audioDataNum
     *            数据片段数量
     */
    public void setAudioDataNum(int audioDataNum) {
        // Forwards the number of data fragments for this player's audio queue.
        _setAudioDataNum(PlayerID, audioDataNum);
    }

    /**
     * Static, so it applies without a player handle.
     */
    public static void setAudioPassThrough(boolean outputPassThrough) {
        _setAudioPassThrough(outputPassThrough);
    }

    // jni
    /** 开启投屏功能 **/
    private static native int _startScreenCast();

    /** 停止投屏 **/
    private static native int _stopScreenCast();

    /** 设置音频直通输出 **/
    private static native void _setAudioPassThrough(boolean outputPassThrough);

    /** 创建接收器 **/
    private native int PlayerCreate(Object KtvPlayer_this, int mode,int networkID);

    /** 关闭接收器 **/
    private native void PlayerDestroy(int iPlayerID);
    
    /** 初始化lib库参数 **/
    private static native void _native_init();

    /** 准备播放 **/
    private native int _prepare(int iPlayerID);

    /** 开始播放 **/
    private native int _start(int iPlayerID);

    /** 跳转播放位置 **/
    private native int _seek(int iPlayerID, float percent);
    
    public static final int CAMERATYPE_USB = 0;
    public static final int CAMERATYPE_HDMI = 1;
    /**
     * isUseCamera uses the same values as CAMERATYPE_USB (0) and CAMERATYPE_HDMI (1).
     */
    private native int _setDataSourceCamera(int iPlayerID, int isUseCamera/*0:usb,1:hdmi*/);

    /** 准备异步播放 **/
    private native int _prepareAsync(int iPlayerID);

    /** 停止播放 **/
    private native int _stop(int iPlayerID);

    /** 暂停播放 **/
    private native boolean _pause(int iPlayerID);

    /** 恢复播放 **/
    private native int _resume(int iPlayerID);

    /** 重置 **/
    private native int _reset(int iPlayerID);

    /** 是否正在播放 **/
    private native boolean _isPlaying(int iPlayerID);

    /** 是否处于暂停状态 **/
    private native boolean _isPaused(int iPlayerID);

    /** 视频画面是否正在运行 **/
    private native boolean _isVideoRunning(int iPlayerID);

    /** 获取播放器类型 **/
    private native int _getPlayerType(int iPlayerID);


    private native long _getDuration(int iPlayerID);

    private native long _getCurPosition(int iPlayerID);

    /** 设置VGA窗口 **/
    private native int _setVGAWindow(int iPlayerID, int x, int y, int width,
            int height, boolean visible,int zOrder, int rotation);
    
    private native int _setVGAWindowZOrder(int iPlayerID,int zOrder);

    private native int _setTVWindow(int iPlayerID, int x, int y, int width,int height, boolean visable,int zOrder, int rotation);
    
    private native int _setTVWindowZOrder(int iPlayerID,int zOrder);

    /** 设置视频解码器ID **/
    private native boolean _setVideoDecoderID(int iPlayerID, int _videoID);

    /** 设置音量 **/
    private native int _setVolume(int iPlayerID, int _volume);

    /** 设置音量 **/
    private native int _setAudioVolume(int iPlayerID, int _volume);

    /** 获取音量 **/
    private native int _getAudioVolume(int iPlayerID);

    /** 获取音量 **/
    private native int _getVolume(int iPlayerID);

    /** 是否静音 **/
    private native boolean _isMute(int iPlayerID);

    /** 静音 **/
    private native int _setMute(int iPlayerID, int mute ,boolean muteMode);

    /** 是否循环 **/
    private native boolean _getIsLoop(int iPlayerID);

    /** 设置是否循环 **/
    private native boolean _setIsLoop(int iPlayerID, boolean isLoop);

    /** 设置数据源 **/
    private native int _setDataSource(int iPlayerID, byte[] url, int volume, int nOriginalChannel, int nAccompannyChannel,
            int[] climaxPoints);
    
    private native int _setDataSource(int iPlayerID, byte[] url, int volume, int nOriginalChannel, int nAccompannyChannel, boolean display, int[] climaxPoints);

    /** 设置数据源 **/
    private native int _setDataSource(int iPlayerID, byte[] url, boolean searchAllServer);

    /** 设置数据源 **/
    private native int _setDataSourceFile(int iPlayerID, byte[] url);

    /** 设置数据源 **/
    private native int _setDataSourceFileStream(int iPlayerID, byte[] url);

    /** 设置数据源 **/
    private native int _setDataSourceFile(int iPlayerID, byte[] url, int databaseVolume, int nOriginalChannel, int nAccompannyChannel, int volume,String outputPath,byte[] path,byte[] outPath, boolean searchAllServer);
    /** 设置广播数据源 **/
    private native int _setDataSource(int iPlayerID, int bcPort,byte[] bcIp);
    
    /** 设置频道信息 **/
    private native int _setDataSource(int iPlayerID, int videogroupID, int videoID, String ftpAddr, int[] climaxPoints);

    /** 设置数据源 **/
    private native int _setDataSourceUrls(int iPlayerID, byte[][] urls, int[] climaxPoints);
    /** 设置数据源 **/
    private native int _setDataSourceNet(int iPlayerID,int networkID, byte[] url,int index);

    private native String _getPlayerInfoByJson(int iPlayerID, String json);

    /** 选择音频播放流 **/
    private native boolean _selectAudioStream(int iPlayerID, int _videoID,
            int _index);

    /** 获取播放流的数量 **/
    private native int _getAudioStreamCount(int iPlayerID, int _videoID);

    /** 音频通道设置 **/
    private native int _setAudioChannel(int iPlayerID, int _port,
            boolean writeBlackData);

    /** 设置播放器音频类型，音频引擎 **/
    private native boolean _setAudioChannelMode(int iPlayerID, int _videoID,
            int _mode);

    /** 设置音调 **/
    private native int _setToneByVol(int iPlayerID, int _percent);

    /** 保存显示矩 **/
    private static native int _saveDisplayRange(int nDisplayID);

    /** 设置显示矩 注意参数均为像素单位 **/
    private static native int _setDisplayRange(int nDisplayID,
            int left, int top, int right, int bottom);

    /** 获取显示矩 **/
    private static native int[] _getDisplayRange(int nDisplayID);

    /** 设置hdmi数据是否静音 **/
    private static native int _setHDMIMuted(int nMuted);

    /** 获取码率 **/
    private static native long _getBitrate(String vsp);

    /** 获取时长 **/
    private static native long _getTotalTime(int nDisplayID);

    /** 设置本机IP **/
    private static native void _setMyIP(String serverIp);

    private native String _getPlayingSongServerIp(int playerID);

    /**
     * Called by native with the weak reference from PlayerCreate, and by prepare and prepareAsync.
     * It returns silently if the player was collected or has no handler. Queuing the event instead
     * of handling it inline makes every listener run on the handler thread.
     */
    private static void postEventFromNative(Object KtvPlayer_ref, int what,
            int arg1, int arg2, Object obj) {
        KtvPlayer player = (KtvPlayer) ((WeakReference<?>) KtvPlayer_ref).get();
        if (player == null) {
            return;
        }
        if (player.mEventHandler != null) {
            Message m = player.mEventHandler.obtainMessage(what, arg1, arg2,
                    obj);
            player.mEventHandler.sendMessage(m);
        }
    }

    public static void native_init() {
        // Static library setup that takes no player handle.
        _native_init();
    }
    public static void setMyIP(String serverIp) {
        _setMyIP(serverIp);
    }

    /**
     * Written on the handler thread and read by callers through getLyricString and getAudioLyrics,
     * so every access locks this object.
     */
    class AudioLyric {
        private byte[] lyricBytes;

        public String toLyricString() {
            String lyricString = null;
        	synchronized (this) {
        		if (lyricBytes == null) {
        			return null;
        		}
        		 try {
        			// A missing GB18030 charset leaves the result null.
        			lyricString = new String(lyricBytes, "GB18030");        			
        		} catch (UnsupportedEncodingException e) {
        			e.printStackTrace();
        		}        
			}
            return lyricString;
        }

        public void setLyricBytes(byte[] data) {
        	synchronized (this) {
        		this.lyricBytes = data;
        	}            
        }

        public byte[] getLyricBytes() {
        	synchronized (this) {
        		return lyricBytes;
        	}        
        }

    }

    /**
     * rotation_0 sets its value explicitly, and each later constant takes the previous value plus
     * one. getValue therefore returns 0 to 3, not degrees. The counter sits in a nested holder
     * class because an enum constructor may not read the enum's own non-constant static fields,
     * and constants are built in declaration order.
     */
    public enum Rotation {
        rotation_0(0), 
        rotation_90, 
        rotation_180, 
        rotation_270 ;
        private int rotation;
        // 未指定值的枚举项取上一项的值加1
        private static class RotationCounter{
            private static int nextValue = 0;
        }
        
        Rotation(){
            this(RotationCounter.nextValue);
        }
        
        Rotation(int arg){
            this.rotation = arg;
            RotationCounter.nextValue = rotation +1;
        }
        
        public int getValue(){
            return rotation;
        }
        
    };

	/**
	 * Returns the live synchronized list, so callers that iterate it must hold its lock.
	 */
	public List<AduioInfo> getAduioInfos() {
		return aduioInfos;
	}



    public String getLyricString() {
        return audioLyric.toLyricString();
    }

    public byte[] getAudioLyrics() {
        return audioLyric.getLyricBytes();
    }

    /**
     * 获取播放器使用的上下文环境
     * @return
     */
    public Object getContext() {
        return mContext;
    }

    /**
     * type 0 or 1 encodes the path with the default charset. Any other type leaves path null, and
     * native still receives the call.
     */
    public void setDataSourceAudio(int type, String audiopath) {
        byte[] path = null;
        Logger.debug(TAG, "setDataSource PlayerID " + PlayerID + "  " + audiopath);
        switch (type) {
        case CAMERATYPE_USB:
            if(audiopath != null){
                path = audiopath.getBytes();
            }
            break;
        case CAMERATYPE_HDMI:
            if(audiopath != null){
                path = audiopath.getBytes();
            }
            break;
        }
        _setDataSourceAudio(PlayerID,type, path);
    }
    public void setDataSourceAudio(String audiopath , boolean searchAllServer) {
        byte[] path = null;
        Logger.debug(TAG, "setDataSource PlayerID " + PlayerID + "  " + audiopath);
        if(audiopath != null){
            path = audiopath.getBytes();
        }
        _setDataSourceAudio(PlayerID,path, searchAllServer);
    }

    private native int _setDataSourceAudio(int iPlayerID,int type, byte[] audiopath);
    private native int _setDataSourceAudio(int iPlayerID,byte[] audiopath, boolean searchAllServer);

    /**
     * 以json方式获取播放器信息
     */
    public String getPlayerInfoByJson(String engineOrder) {
        // The engineOrder string goes to native as the JSON request, and native's JSON String is
        // returned as is.
        return _getPlayerInfoByJson(PlayerID, engineOrder);
    }
    /**
     * Works only after MEDIA_AUDIOPREPARED has filled the list, and the next such event or reset
     * drops the listener again. A position equal to the size gets past the size check and ends in
     * the caught IndexOutOfBoundsException.
     */
    public void setPushMsgtoAudioTrackPlayerListener(PushMsgtoAudioTrackPlayerListener pushMsgtoAudioTrackPlayerListener ,int position) {
        if(aduioInfos.size() < position){
            return;
        }
        try{
            aduioInfos.get(position).pushMsgtoAudioTrackPlayerListener = pushMsgtoAudioTrackPlayerListener;
        } catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * get audio channel status
     */
    public int getAudioChannel() {
        return audioChannel;
    }
    
    public void setOnAudioCompleteListener(OnAudioCompleteListener audiocompleteListener) {
        mOnAudioCompleteListener = audiocompleteListener;
    }

	public int setToneValue(int value) {
		// value goes to native as the tone percentage, and native's result is returned.
		return _setToneByVol(PlayerID,value);
	}

    /**
     * 设置播放音道，修改此方法请连同setAudioChannelMode一起修改
     * *
     *
     * @param _port 原唱伴唱、左右声道播放设置
     * KTVPLAYER_AUDIOCHANNEL_STATUS_ORIGINAL = 0;
     * 原唱
     * KTVPLAYER_AUDIOCHANNEL_STATUS_ACCOMPANY = 1;
     * 伴唱
     * KTVPLAYER_AUDIOCHANNEL_STATUS_RANDOM = 2;
     * 双声道
     * KTVPLAYER_AUDIOCHANNEL_STATUS_DAOCHANG = 3;
     * 导唱
     * @param writeBlackData 音道切换参数
     * @return 底层返回值
     * **/
    public int setAudioChannel(int _port) {
        return setAudioChannel(_port, false);
    }

    /**
     * The port is stored after the native call whatever status comes back, so getAudioChannel
     * reports the requested port.
     */
    public int setAudioChannel(int _port, boolean writeBlackData) {
        int status = _setAudioChannel(PlayerID, _port, writeBlackData);
        Logger.debug(TAG, "changeAudioChannel channelid " + status);
        audioChannel = _port;
        return status;
    }

    public void toSound() {
        toSound(false);
    }

    public void toSound(boolean writeBlackData) {
        setAudioChannel(KTVPLAYER_AUDIOCHANNEL_STATUS_ORIGINAL, writeBlackData);
    }

    public void toMusic() {
        toMusic(false);
    }

    public void toMusic(boolean writeBlackData) {
        setAudioChannel(KTVPLAYER_AUDIOCHANNEL_STATUS_ACCOMPANY, writeBlackData);
    }
    
    /**
     * A null rect returns -1 without a native call. Otherwise its left, top, right and bottom are
     * sent in pixels.
     */
    public static int setDisplayRange(int displayMode, Rect outputRange){
        int result = -1;
        if(outputRange != null){
            result = _setDisplayRange(displayMode, outputRange.left, outputRange.top, outputRange.right, outputRange.bottom);
        }
        return result;
    }
    
    public static Rect getDisplayRange(int displayMode){
        Rect rect = new Rect();
        // Reads the first four ints as left, top, right and bottom.
        int[] retRect = _getDisplayRange(displayMode);
        rect.set(retRect[0], retRect[1], retRect[2], retRect[3]);
        return rect;
    }
    
    public static int setHDMIMuted(int isMuted){
        return _setHDMIMuted(isMuted);
    }
    
    public static long getBitrate(String vsp){
        return _getBitrate(vsp);
    }
    
    public static long getTotalTime(int networkID){
        return _getTotalTime(networkID);
    }
    
    public static int startScreenCast(){
        return _startScreenCast();
    }
    
    public static int stopScreenCast(){
        return _stopScreenCast();
    }
    
    /**TV端播放VGA源开始投屏**/
    public static int startScreenCastTVToVga(){
        return _startScreenCastTVToVga();
    }
    
    private static native int _startScreenCastTVToVga();
    
    public static int stopScreenCastTVToVga(){
        return _stopScreenCastTVToVga();
    }

    private static native int _stopScreenCastTVToVga();

    public String getPlayingSongServerIp(){
        // A leading "/" shifts the host to the second part: "/host/path" gives "host", and
        // "host/path" also gives "host". A bare "/" splits into nothing and gives "". Values
        // rejected by StringUtil.isNotNull are returned unchanged.
        String serverIp = _getPlayingSongServerIp(PlayerID);
        Logger.debug(TAG, "serverip is " + serverIp);
        if(StringUtil.isNotNull(serverIp)){
            String[] serverIps = serverIp.split("/");
            if(serverIp.startsWith("/")){
                if(serverIps.length > 1){
                    serverIp = serverIps[1];
                }else{
                    serverIp = "";
                }
            }else{
                if(serverIps.length > 0){
                    serverIp = serverIps[0];
                }else{
                    serverIp = "";
                }
            }
            Logger.debug(TAG, "serverip spilt is " + serverIp);
        }
        return serverIp;
    }

    /**
     * Static native that still takes the player ID as its first argument.
     */
    private static native void _setAudioDataNum(int iPlayerID,int _videoID);

}
