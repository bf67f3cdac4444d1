/*
 * Plays media through an IjkMediaPlayer for general sources and two Android MediaPlayers, left and
 * right, for local audio files. The suffix of filePath picks the mode. A ".ls" path is resolved on
 * an io thread to a sibling folder holding a .txt lyric and _L.mp3/_R.mp3 audio, which go to
 * leftPlayer and rightPlayer. A ".mp3" path goes to leftPlayer alone, and anything else goes to
 * ijkPlayer. In the two local modes a non-empty dataSourceUrl is also prepared on ijkPlayer, which
 * the volume methods keep silent. setLifecycleListener builds the players and setSubtitlePath sets
 * both paths; selectedTrack, channelMode and trackIndexMap carry the audio-track choice between
 * calls.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.belbevio.muse.desktop.common.bean.LsDecryptResult;
import com.belbevio.muse.desktop.ui.video.layout.view.BaseMaskSurfaceView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class LsMediaPlayer2 extends NoOpVideoPlayer {

    private IjkMediaPlayer.OnInfoListener infoListener;

    private IMediaPlayer.OnVideoSizeChangedListener videoSizeListener;

    private IMediaPlayer.OnErrorListener errorListener;

    private IMediaPlayer.OnCompletionListener ijkCompletionListener;

    private IMediaPlayer.OnBufferingUpdateListener bufferingListener;

    private IMediaPlayer.OnPreparedListener ijkPreparedListener;

    private MediaPlayer.OnPreparedListener leftPreparedListener;

    private MediaPlayer.OnCompletionListener leftCompletionListener;

    /**
     * Replaced with a new instance on each setLifecycleListener call and null before the first
     * one; most methods catch the resulting exceptions, but setMuted and applyPlayerOptions do
     * not.
     */
    protected IjkMediaPlayer ijkPlayer;

    /**
     * Last flag given to setMuted; reset() passes it back to setMuted so the MediaCodec options
     * survive a reset.
     */
    private boolean mediacodecEnabled;

    /**
     * Last value from setLooping, applied to ijkPlayer again by reset().
     */
    private boolean looping;

    private int sessionId;

    /**
     * Set by setSubtitlePath; its case-sensitive ".ls" or ".mp3" suffix chooses the playback mode,
     * and setEncryptedSource compares incoming urls against it.
     */
    private String filePath;

    /**
     * Rebuilt by each parseLsFileAsync run with lyric and audio paths, and cleared by
     * setLifecycleListener; getSourceUrl reads its lyric text.
     */
    private LsDecryptResult decryptResult;
    /**
     * Created once and only reset by later setLifecycleListener calls; in .ls mode they hold the
     * _L and _R audio, in .mp3 mode only leftPlayer gets a source.
     */
    private MediaPlayer leftPlayer = null, rightPlayer = null;
    /**
     * Handle of the running .ls parse or .mp3 prepare, cancelled by disposeParse before a new one
     * starts and on release.
     */
    private Disposable parseDisposable;
    /**
     * Optional ijk source used alongside the local files; when empty, usesIjkPlayer is false and a
     * MediaPlayer carries the prepared listener instead.
     */
    private String dataSourceUrl;
    /**
     * Last index given to setAspectMode, -1 after reset or release; in .ls/.mp3 mode 1 means left
     * and 2 means right, otherwise it is a key of trackIndexMap.
     */
    private int selectedTrack;
    /**
     * Channel choice 0, 1 or 2 derived in setStereoVolume and passed to seletcAudioChannel.
     */
    private int channelMode;
    /**
     * Maps a position in the list built by buildTrackList to the index of that track in
     * ijkPlayer.getTrackInfo().
     */
    private HashMap<Integer, Integer> trackIndexMap = new HashMap<>();

    /**
     * Written only by getRotation; setStereoVolume applies the channel mode only while this is 0
     * or 1.
     */
    private int audioTrackCount;
    /**
     * Kept from setDisplay so the prepare paths can attach it again after they reset ijkPlayer.
     */
    private SurfaceHolder surfaceHolder;
    @Override
    public int getBufferPercent() {
        return 0;
    }

    @Override
    public long getBufferedPosition() {
        try {
            return ijkPlayer.getTcpSpeed();
        } catch (Exception e) {
            Logger2.error("getTcpSpeed");
        }
        return 0L;
    }

    @Override
    public int getRotation() {
        if (isLsFile()) {
            // left and right
            audioTrackCount = countAudioTracks(ijkPlayer) + 2;
        } else {
            audioTrackCount = countAudioTracks(ijkPlayer);
        }
        return audioTrackCount;
    }


    @Override
    public int getAudioSessionId() {
        if (isLsFile()) {
            // left and right
            return buildTrackList(ijkPlayer) + 2;
        } else {
            return buildTrackList(ijkPlayer);
        }
    }
    @Override
    public long getNetworkSpeed() {
        if (null != ijkPlayer) {
            try {
                return ijkPlayer.getVideoCachedDuration();
            } catch (Exception ignored) {
                Logger2.error("getVideoCachedDuration");
            }
        }
        return 0;
    }
    @Override
    public long getTcpSpeed() {
        if (null != ijkPlayer) {
            try {
                return ijkPlayer.getAudioCachedDuration();
            } catch (Exception ignored) {
                Logger2.error("getAudioCachedDuration");
            }
        }
        return 0;
    }

    @Override
    public long getAudioCachedBytes() {
        if (null != ijkPlayer) {
            try {
                return ijkPlayer.getAudioCachedBytes();
            } catch (Exception ignored) {
                Logger2.error("getAudioCachedBytes");
            }
        }
        return 0;
    }
    @Override
    public long getVideoCachedBytes() {
        if (null != ijkPlayer) {
            try {
                return ijkPlayer.getVideoCachedBytes();
            } catch (Exception ignored) {
                Logger2.error("getVideoCachedBytes");
            }
        }
        return 0;
    }


    @Override
    public long getDroppedFrames() {
        if (null != ijkPlayer) {
            try {
                return ijkPlayer.getBitRate();
            } catch (Exception ignored) {
                Logger2.error("getBitRate");
            }
        }
        return 0;
    }


    @Override
    public String getCodecName() {
        String codecName = "";
        if (null != ijkPlayer) {
            try {
                int videoDecoder = ijkPlayer.getVideoDecoder();
                switch (videoDecoder) {
                    case IjkMediaPlayer.FFP_PROPV_DECODER_AVCODEC:
                        codecName = "avcodec";
                        break;
                    case IjkMediaPlayer.FFP_PROPV_DECODER_MEDIACODEC:
                        codecName = "MediaCodec";
                        break;
                }
            } catch (Exception ignored) {
                Logger2.error("getCodec");
            }
        }
        return codecName;
    }

    @Override
    public String getSourceUrl() {
        if (null != filePath && filePath.endsWith(".ls")) {
            if (null != decryptResult) {
                return decryptResult.getLyricText();
            }
        }
        return "";
    }

    @Override
    public boolean isPlaying() {
        try {
            if(isLsFile() || isMp3File()){
                return leftPlayer.isPlaying();
            }
            return ijkPlayer.isPlaying();
        } catch (Exception e) {
            Logger2.error("isPlaying");
        }
        return false;
    }

    @Override
    public synchronized void release() {
        try {
            disposeParse();
            ijkPlayer.release();
            leftPlayer.release();
            rightPlayer.release();

            selectedTrack = -1;
        } catch (Exception ignored) {
            Logger2.error("release");

        }
    }

    @Override
    public long getDuration() {

        try {
            if(isLsFile() || isMp3File()){
                return leftPlayer.getDuration();
            }
            return ijkPlayer.getDuration();
        } catch (Exception ignored) {
            Logger2.error("getDuration");
        }
        return 0L;
    }

    @Override
    public long getCurrentPosition() {
        try {
            if(isLsFile() || isMp3File()){
                if(selectedTrack == 1&&leftPlayer!=null){
                    return leftPlayer.getCurrentPosition();
                }else if(selectedTrack == 2&&rightPlayer!=null){
                    return rightPlayer.getCurrentPosition();
                }
            }else{
                return ijkPlayer.getCurrentPosition();
            }

        } catch (Exception ignored) {
            Logger2.error("getCurrentPosition");
        }
        return 0L;
    }

    @Override
    public int getVideoWidth() {
        return sessionId;
    }

    @Override
    public int getVideoHeight() {
        if(isLsFile()){
            // left and right
            return selectedTrack;
        }else{
            try {
                int type = ijkPlayer.getSelectedTrack(2);
                return getTrackIdForPlayerIndex(type);
            } catch (Exception e) {
                Logger2.error("getSelectedAudioTrackIndex");
            }
        }

        return -1;
    }

    @Override
    public void setVolume(float v) {
        try {
            ijkPlayer.setSpeed(v);
        } catch (Exception e) {
            Logger2.error("setSpeed: %d", v);

        }
    }

    @Override
    public void setStereoVolume(float leftVolume, float rightVolume) {
        try {
            float v = Math.max(leftVolume, rightVolume);
            if(isLsFile()){
                ijkPlayer.setVolume(0,0);
                leftPlayer.setVolume(selectedTrack==1?leftVolume:0,selectedTrack==1?rightVolume:0);
                rightPlayer.setVolume(selectedTrack==2?leftVolume:0,selectedTrack==2?rightVolume:0);
            }else  if(isMp3File()){
                ijkPlayer.setVolume(0,0);
                leftPlayer.setVolume(leftVolume, rightVolume);
                rightPlayer.setVolume(0,0);
            }else{
                ijkPlayer.setVolume(v, v);
                leftPlayer.setVolume(0,0);
                rightPlayer.setVolume(0,0);
            }
            // A side counts as silent only when it is exactly zero, so (0, 0.9) picks mode 2;
            // (0, 0) gives mode 0.
            if(leftVolume == 0&&rightVolume>0){
                channelMode = 2;
            }else if(rightVolume == 0&&leftVolume>0){
                channelMode = 1;
            }else if(channelMode!=0){
                channelMode = 0;
            }
            //set the channel to apply
            if(ijkPlayer!=null){
                // Uses the count from the last getRotation call; in .ls mode that count is at
                // least 2 once getRotation has run, so the channel mode is then not applied.
                if(audioTrackCount<=1){
                    ijkPlayer.seletcAudioChannel(channelMode);
                }
            }
        } catch (Exception e) {
            Logger2.error("setVolume: %f %f",  leftVolume, rightVolume);

        }
    }

    @Override
    public void setPitchValue(int pitch, PitchListener listener) {
    }

    @Override
    public void seekTo(long l) {
        try {
            if(isLsFile()){
                leftPlayer.seekTo((int) l);
                rightPlayer.seekTo((int) l);
            }else if(isMp3File()){
                leftPlayer.seekTo((int) l);
            }else{
                ijkPlayer.seekTo((int) l);
            }

        } catch (Exception e) {
            Logger2.error("seekTo: %d", l);

        }
    }

    @Override
    public void setSurface(Surface surface) {
        try {
            ijkPlayer.setSurface(surface);
        } catch (IllegalStateException e) {
            Logger2.error("IJKPlayer setSurface: %s", e.getLocalizedMessage());
        } catch (Exception e) {
            controller.onError("setSurface");
        }
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        try {
            this.surfaceHolder = surfaceHolder;
            ijkPlayer.setDisplay(surfaceHolder);
        } catch (IllegalStateException e) {
            Logger2.error("IJKPlayer setDisplay: %s", e.getLocalizedMessage());
        } catch (Exception e) {
            controller.onError("setDisplay");
        }
    }

    /**
     * Makes a new ijk player each call. applyPlayerOptions() applies the options before any data
     * source is set.
     * setStereoVolume(0,0) keeps everything silent until a track is chosen.
     */
    @Override
    public void setLifecycleListener(PlayerLifecycleListener lifecycleListener) {
        // The old ijk player is released before the field is replaced.
        if (ijkPlayer != null) {
            ijkPlayer.release();
        }
        ijkPlayer = new IjkMediaPlayer();
        applyPlayerOptions();
        ijkPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        ijkPlayer.setOnErrorListener(errorListener);
        ijkPlayer.setOnCompletionListener(ijkCompletionListener);
        ijkPlayer.setOnInfoListener(infoListener);
        ijkPlayer.setOnBufferingUpdateListener(bufferingListener);
        ijkPlayer.setOnPreparedListener(ijkPreparedListener);
        ijkPlayer.setOnVideoSizeChangedListener(videoSizeListener);
        // The native invoke handler returns true for every event.
        ijkPlayer.setOnNativeInvokeListener((what, args) -> onNativeInvoke(what, args));
        decryptResult = null;
         // Existing MediaPlayers are reset to the idle state so the prepare paths can give them
         // new data sources.
         if(leftPlayer == null){
            initLeftPlayer();
        }else{
            leftPlayer.reset();
        }

        if(rightPlayer == null){
            initRightPlayer();
        }else{
            rightPlayer.reset();
        }
        setStereoVolume(0,0);
        // onPrepared runs here once the players exist, before any data source is set.
        lifecycleListener.onPrepared();

    }

    @Override
    public void setLayoutView(BaseMaskSurfaceView baseMaskSurfaceView) {
        // do nothing
    }

    @Override
    public void setEncryptedSource(String url, LsDecryptResult lsDecryptResult) {
        Logger2.debug("parseLiuShuiYing onLsFileDecrypted: %s", url);
        if (TextUtils.equals(url, filePath)) {
            if (lsDecryptResult.isEmpty()) {
                controller.onError("parseLiuShuiYing decrypt failed");
            } else {
                disposeParse();
                startLsParseAsync();
            }
        }

    }

    @Override
    public void setSubtitlePath(String path, String path2) {
        filePath = path;
        dataSourceUrl = path2;
    }

    @Override
    public void setDataSourceWithHeaders(String path, Map<String, String> headers) {
        try {

            if (null == path) {
                controller.onError("setDataSource fail, path is null");
                return;
            }

            Uri uri = Uri.parse(path);
            // A path with no scheme is treated as a local file; a missing one is reported through
            // onFileNotFound, not as an error.
            if (TextUtils.isEmpty(uri.getScheme())) {
                if (!new File(path).exists()) {
                    controller.onFileNotFound(path);
                } else {
                    ijkPlayer.setDataSource(path);
                }
                return;
            }

            String scheme = uri.getScheme();
            if ("file".equalsIgnoreCase(scheme)) {
                ijkPlayer.setDataSource(uri.getPath());
            } else if ("http".equalsIgnoreCase(scheme)) {
                String encodedPath = uri.getEncodedPath();
                String decodePath = UrlUtils.decodeUrl(encodedPath);
                if (path.startsWith("http://localhost") && decodePath.startsWith("//")
                        && !new File(decodePath).exists()) {
                    controller.onFileNotFound(decodePath);
                } else {
                    ijkPlayer.setDataSource(path);
                }
            } else {
                ijkPlayer.setDataSource(path);
            }
        } catch (Exception e) {
            controller.onError("setDataSource");
        }
    }

    /**
     * Stored so reset can set it again on the ijk player.
     */
    @Override
    public void setLooping(boolean isLooping) {
        looping = isLooping;
        try {
            // The .ls and .mp3 prepare paths later set ijkPlayer looping to true whatever this
            // value is.
            ijkPlayer.setLooping(isLooping);
            leftPlayer.setLooping(isLooping);
            rightPlayer.setLooping(isLooping);

        } catch (Exception e) {
            Logger2.error("setLooping: %b", isLooping);
        }
    }

    @Override
    public void play() {
        try {
            if(usesIjkPlayer()){
                ijkPlayer.start();
            }
            if(isLsFile()){
                leftPlayer.start();
                rightPlayer.start();

            }else if(isMp3File()){
                leftPlayer.start();
            }


        } catch (IllegalStateException e) {
            controller.onError("start");
        }
    }

    /**
     * The flag turns MediaCodec decoding on or off. "mediacodec-all-videos" also needs
     * PlayerManager.forceFlag. The value is stored so reset can apply it again.
     */
    @Override
    public void setMuted(boolean muted) {

        mediacodecEnabled = muted;
        // "mediacodec-all-videos" is 1 only when both the flag and PlayerManager.forceFlag are
        // true.
        long setAllVideos = muted && PlayerManager.forceFlag ? 1 : 0;
        // These calls are outside any try, so they throw if ijkPlayer is null.
        ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", muted ? 1 : 0);
        ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-all-videos", setAllVideos);
        ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", muted ? 1 : 0);
        ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", muted ? 1 : 0);

    }

    @Override
    public void stop() {
        try {
            if(usesIjkPlayer()){
                ijkPlayer.stop();
            }
            if(isLsFile()){
                leftPlayer.stop();
                rightPlayer.stop();

            }else if(isMp3File()){
                leftPlayer.stop();
            }
        } catch (IllegalStateException e) {
            controller.onError("stop");
        }
    }

    @Override
    public boolean pause() {
        try {
            if(usesIjkPlayer()){
                ijkPlayer.pause();
            }
            if(isLsFile()){
                leftPlayer.pause();
                rightPlayer.pause();
            }else if(isMp3File()){
                leftPlayer.pause();
            }
        } catch (IllegalStateException e) {
            controller.onError("pause");
        }
        return true;
    }

    @Override
    public void prepareAsync() {
        try {
            disposeParse();
            if(isLsFile()){
                startLsParseAsync();
            }else if(isMp3File()){
                startMp3Prepare();
            }else{
                ijkPlayer.prepareAsync();
            }


        } catch (Exception e) {
            controller.onError("prepareAsync " + e.getLocalizedMessage());
        }
    }

    @Override
    public synchronized void reset() {
        try {
            ijkPlayer.reset();
            leftPlayer.reset();
            rightPlayer.reset();
            ijkPlayer.setOnVideoSizeChangedListener(videoSizeListener);

            ijkPlayer.setLooping(looping);
            applyPlayerOptions();
            setMuted(mediacodecEnabled);
            selectedTrack = -1;
        } catch (IllegalStateException e) {
            Logger2.error("IJKPlayer reset: %s", e.getLocalizedMessage());
        } catch (Exception e) {
            controller.onError("reset " + e.getLocalizedMessage());
        }
    }

    @Override
    public void applyPlayerOptions() {

        // common param
        ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);

        ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 2);

        ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
        ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", PlayerManager.codecFlag);
        ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 1L);
        ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 6 * 1024 * 1024L);

        // disable HTTP range-support detection
        ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0
        );

        ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "analyzemaxduration",
                100L
        );
        ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "probesize",
                1048576
        );
    }

    @Override
    public void setAspectMode(int index) {
        try {
            if(isLsFile()||isMp3File()){
                if(index == 1){
                    ijkPlayer.setVolume(0, 0);
                    leftPlayer.setVolume(1, 1);
                    rightPlayer.setVolume(0, 0);
                }else if(index == 2){
                    ijkPlayer.setVolume(0, 0);
                    leftPlayer.setVolume(0, 0);
                    rightPlayer.setVolume(1, 1);

                }
            }else{
                int i = getPlayerTrackIndex(index);
                if(i!=-1){
                    ijkPlayer.selectTrack(i);

                }
            }
            selectedTrack = index;


        } catch (Exception e) {
            Logger2.error("selectTrack: %d", index);

        }
    }

    /**
     * Error path of startMp3Prepare, run on the main thread.
     */
    private void onPrepareMp3Error(Throwable throwable) {
        Logger2.error(throwable, "prepareAsyncMp3");
        controller.onError("prepareAsyncMp3 " + throwable.getLocalizedMessage());
    }

    /**
     * onNext handler of startMp3Prepare; the emitted value is ignored, and failures here are only
     * logged.
     */
    private void prepareMp3Async(Object throwable) {
        try {
            if (!isDataSourceEmpty()) {
                    ijkPlayer.prepareAsync();
            }

        } catch (Exception e) {
            Logger2.warn(e);
        }
    }


    /**
     * Runs on an io thread under the object lock. leftPlayer must be idle here, from creation or
     * reset, since setDataSource is only valid in that state. Its prepared listener is set only
     * when no ijk source exists.
     */
    private synchronized void prepareMp3(ObservableEmitter emitter) {
        if (emitter.isDisposed()) {
            return;
        }

        try {

            ijkPlayer.reset();
            ijkPlayer.setLooping(true);
            ijkPlayer.setDisplay(surfaceHolder);
            if (!isDataSourceEmpty()) {
                    ijkPlayer.setDataSource(dataSourceUrl);
            }
            leftPlayer.setDataSource(filePath);
            leftPlayer.setOnCompletionListener(leftCompletionListener);
            if(isDataSourceEmpty()){
                leftPlayer.setOnPreparedListener(leftPreparedListener);
            }
            leftPlayer.prepare();
            emitter.onNext(1);
            emitter.onComplete();
        } catch (Throwable throwable) {
            // Any throwable, checked or not, leaves the emitter callback and RxJava passes it to
            // the error handler.
            throw sneakyThrow(throwable);
        }
    }
    /**
     * A missing file arrives as FileNotFoundException and is reported through onFileNotFound;
     * every other failure becomes an error report.
     */
    private void onParseLsError(Throwable throwable) {
        Logger2.error(throwable, "parseLiuShuiYing");
        if (throwable instanceof FileNotFoundException) {
            controller.onFileNotFound(filePath);
        } else {
            controller.onError("parseLiuShuiYing " + throwable.getLocalizedMessage());
        }
    }

    /**
     * Runs on an io thread under the object lock. A missing folder or files ends the run with no
     * onNext and no onComplete, after notifying decryptListener; setEncryptedSource later starts
     * it again.
     */
    private synchronized void parseLsFileAsync(ObservableEmitter emitter) {
        if (emitter.isDisposed()) {
            return;
        }
        try {
            long l = System.currentTimeMillis();
            Logger2.debug("parseLiuShuiYing start: %s", filePath);
            decryptResult = new LsDecryptResult();

            File mediaFile = new File(filePath);
            if (!mediaFile.exists()) {
                emitter.onError(new FileNotFoundException("file not exist: " + filePath));
                return;
            }
            // The name is cut at its first dot: /music/song.live.ls gives the folder /music/song.
            String fileName = mediaFile.getName().split("\\.")[0];
            String folderPath = mediaFile.getParent() + "/" + fileName;
            if (FileUtil2.fileExists(folderPath)) {
                File folder = new File(folderPath);
                File[] files = folder.listFiles();
                if (files != null) {
                    // A later match of the same suffix overwrites an earlier one, so the last file
                    // listed wins.
                    for (File file : files) {
                        if (file.getName().endsWith(".txt")) {
                            decryptResult.setLyric(file.getPath());
                        } else if (file.getName().endsWith("_L.mp3")) {
                            decryptResult.setAudioLeft(file.getPath());
                        } else if (file.getName().endsWith("_R.mp3")) {
                            decryptResult.setAudioRight(file.getPath());
                        }
                    }
                }
            }
            if (decryptResult.isEmpty()) {
                controller.onInfo(701, 0);
                decryptListener.onDecryptLsFile(filePath);
                return;
            }
            // The lyric file is read as GB2312 text.
            decryptResult.setLyricText(FileUtil2.readFile(decryptResult.getLyric(), "GB2312"));
            ijkPlayer.reset();
            ijkPlayer.setLooping(true);
            ijkPlayer.setDisplay(surfaceHolder);
            if (!isDataSourceEmpty()) {
                    ijkPlayer.setDataSource(dataSourceUrl);
            }
            // The MediaPlayers are prepared one after the other, left first; rightPlayer carries
            // the prepared listener when there is no ijk source.
            leftPlayer.setDataSource(decryptResult.getAudioLeft());
            leftPlayer.setOnCompletionListener(leftCompletionListener);
            leftPlayer.prepare();
            rightPlayer.setDataSource(decryptResult.getAudioRight());
            if(isDataSourceEmpty()){
                rightPlayer.setOnPreparedListener(leftPreparedListener);
            }
            rightPlayer.prepare();

            emitter.onNext(decryptResult);
            emitter.onComplete();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }
    /**
     * onNext handler of startLsParseAsync on the main thread; the result is already held in
     * decryptResult.
     */
    private void prepareLsAsync(LsDecryptResult lsDecryptResult) {
        if (!isDataSourceEmpty()) {
                ijkPlayer.prepareAsync();
        }
    }

    /**
     * The parse runs on an io thread and its results arrive on the main thread; the handle is kept
     * for disposeParse.
     */
    private void startLsParseAsync() {
        parseDisposable = Observable
                .<LsDecryptResult>create(this::parseLsFileAsync)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::prepareLsAsync, this::onParseLsError);
    }

    private void startMp3Prepare() {
        parseDisposable = Observable
                .create(this::prepareMp3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::prepareMp3Async, this::onPrepareMp3Error);
    }

    /**
     * The suffix checks are case-sensitive, so a ".MP3" path takes the ijk route.
     */
    private boolean isLsFile() {
        return null != filePath && filePath.endsWith(".ls");
    }
    private boolean isMp3File() {
        return null != filePath && filePath.endsWith(".mp3");
    }

    /**
     * Non-local files always use ijkPlayer; local modes use it only for a non-empty dataSourceUrl.
     */
    private boolean usesIjkPlayer() {
        // for local mp3 dont need ijkplayer
        if (isLsFile() || isMp3File()) {
            return !isDataSourceEmpty();
        }

        return true;
    }

    private boolean isDataSourceEmpty() {
        return TextUtils.isEmpty(dataSourceUrl);
    }

    private void disposeParse() {
        if (null != parseDisposable && !parseDisposable.isDisposed()) {
            parseDisposable.dispose();
        }
    }
    /**
     * From API 21 it uses AudioAttributes with the legacy music stream, matching ijkPlayer's
     * STREAM_MUSIC; older versions set the stream type directly.
     */
    private void initLeftPlayer(){
        leftPlayer = new MediaPlayer();
        if (Build.VERSION.SDK_INT >= 21){
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build();
            leftPlayer.setAudioAttributes(audioAttributes);

        } else {
            leftPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

    }
    /**
     * Same setup as initLeftPlayer, for the right-hand player.
     */
    private void initRightPlayer(){
        rightPlayer = new MediaPlayer();
        if (Build.VERSION.SDK_INT >= 21){
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build();
            rightPlayer.setAudioAttributes(audioAttributes);

        } else {
            rightPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

    }
    private static boolean onNativeInvoke(int what, Bundle args) {
        return true;
    }

    /**
     * Puts the first type-1 track at position 0, then every type-2 track in order, recording each
     * position's ijk index. For [audio, video, audio] the map becomes 0→1, 1→0, 2→2. With no
     * video, audio starts at 0. Null or empty info returns 0 and keeps the old map.
     */
    private int buildTrackList(IjkMediaPlayer player){
        List<ITrackInfo> trackInfos = new ArrayList<>();
        int playerIndex = 0;
        ITrackInfo[] trackInfo = player.getTrackInfo();
        if (null == trackInfo || trackInfo.length <= 0) {
            return trackInfos.size();
        }
        trackIndexMap.clear();
        for(int i = 0; i < trackInfo.length; i++){
            ITrackInfo item = trackInfo[i];
            if (item.getTrackType() == 1) {

                trackInfos.add(0,item);
                trackIndexMap.put(0, i);
                break;

            }
        }
        for(int i = 0; i < trackInfo.length; i++){
            ITrackInfo item = trackInfo[i];
            if (isAudioTrack(item)) {
                trackInfos.add(item);
                trackIndexMap.put(trackInfos.size()-1, i);
            }
        }
        return trackInfos.size();
    }
    /**
     * In ijk's track info, type 2 marks audio.
     */
    private boolean isAudioTrack(ITrackInfo item) {
        return item.getTrackType() == 2;
    }

    private int getPlayerTrackIndex(int trackId){
        // Returns -1 for positions buildTrackList did not record.
        if(trackIndexMap.containsKey(trackId)){
            return trackIndexMap.get(trackId);
        }
        return -1;
    }
    private int getTrackIdForPlayerIndex(int selectedTrack){
        // Reverse lookup by a linear scan of the map; an unmatched ijk index gives -1.
        for(Integer key:trackIndexMap.keySet()){
            if(selectedTrack == trackIndexMap.get(key))return key;
        }
        return -1;

    }
    /**
     * Counts audio tracks without touching trackIndexMap.
     */
    private int countAudioTracks(IjkMediaPlayer player){
        List<ITrackInfo> trackInfos = new ArrayList<>();

        ITrackInfo[] trackInfo = player.getTrackInfo();
        if (null != trackInfo) {
            for (ITrackInfo item : trackInfo) {
                if (isAudioTrack(item)) {
                    trackInfos.add(item);
                }
            }
        }
        return trackInfos.size();
    }

    // rethrows checked exceptions from the emitter callbacks unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type only lets callers write throw sneakyThrow(...); the
        // method itself never returns.
        throw (T) thrown;
    }
}
