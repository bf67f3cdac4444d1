/*
 * Drives up to three IjkMediaPlayer instances behind the NoOpVideoPlayer interface. A main player
 * handles video or ordinary media, and left and right audio players are used when dataPath ends in
 * .ls or .mp3. setLifecycleListener creates or resets the players, and the setters store dataPath
 * and mainDataSource. prepareAsync then picks a path from the suffix: for .ls and .mp3 the audio
 * is prepared on an RxJava io thread, and the result is handled on the Android main thread, where
 * the main player is prepared only if a video address exists. Playback, seek, volume and query
 * calls route to the main player, the audio players or both by the same suffix test, sharing
 * audioChannel, the two prepared flags and prepareDisposable.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.belbevio.muse.desktop.common.bean.LsDecryptResult;
import com.belbevio.muse.desktop.ui.ott.dialog.volume.VolumeViewModel;
import com.belbevio.muse.desktop.ui.video.layout.view.BaseMaskSurfaceView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

/**
 * 双音轨播放器
 */
public class LsMediaPlayer extends NoOpVideoPlayer {
    /**
     * Each listener is held in a field so the same instance can be attached again when
     * setLifecycleListener builds a new main player or reset restores listeners; each one only
     * forwards to a private handler.
     */
    private final IMediaPlayer.OnErrorListener errorListener = (mp, what, extra) -> this.onPlayerError(mp, what, extra);
    private final IMediaPlayer.OnCompletionListener completionListener = mp -> this.onPlayerCompletion(mp);
    private final IMediaPlayer.OnInfoListener infoListener = (mp, what, extra) -> this.onInfo(mp, what, extra);
    private final IMediaPlayer.OnBufferingUpdateListener bufferingListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            // The value is only stored here; getVideoWidth returns it, and it stays 0 until the
            // first update.
            bufferingPercent = percent;
        }
    };
    private final IMediaPlayer.OnPreparedListener preparedListener = mp -> this.onVideoReady(mp);
    private final IMediaPlayer.OnVideoSizeChangedListener videoSizeListener = (mp, width, height, sar_num, sar_den) -> this.onVideoSizeChanged(mp, width, height, sar_num, sar_den);
    /**
     * getApplicationContext is used, so this object holds the application-wide Context rather than
     * the caller's shorter-lived one.
     */
    protected Context appContext;
    /**
     * Replaced by a new instance on every setLifecycleListener call, while the left and right
     * players are created once and then only reset; nearly every method needs setLifecycleListener
     * to have run first.
     */
    protected IjkMediaPlayer mainPlayer;
    protected IjkMediaPlayer audioLeftPlayer;
    protected IjkMediaPlayer audioRightPlayer;
    /**
     * 1 selects the left audio player and 2 the right. It is -1 after reset() or release().
     */
    protected int audioChannel;
    /**
     * Both flags must be false before a new ls parse starts, or the first prepared callback would
     * finish at once. reset() and release() clear them.
     */
    boolean leftPrepared = false;
    boolean rightPrepared = false;
    /**
     * Video address played alongside ls or mp3 audio; when it is empty the main player gets no
     * source and is not prepared, and the audio prepare callbacks call controller.onReady
     * themselves.
     */
    private String mainDataSource;
    private int bufferingPercent;
    /**
     * Subscription of the running ls or mp3 preparation; disposePrepare cancels it before each new
     * preparation and on release.
     */
    private Disposable prepareDisposable;
    /**
     * Last value given to setMuted, so reset can write the same decoder options again.
     */
    private boolean mediaCodecEnabled;
    private boolean looping;
    /**
     * Holds 0, 1 or 2 as derived in setStereoVolume and passed to the main player's
     * seletcAudioChannel.
     */
    private int channelState = 0;
    // 可选轨道序号 -> 播放器轨道索引
    private final HashMap<Integer, Integer> trackIndexMap = new HashMap<>();
    /**
     * Set by setSubtitlePath or setDataSourceWithHeaders; its .ls or .mp3 suffix picks the mode in
     * most methods below.
     */
    private String dataPath;
    /**
     * Written only by getRotation; while it is 0 or 1, setStereoVolume also switches the main
     * player's channel.
     */
    private int audioTrackCount;
    private SurfaceHolder surfaceHolder;
    /**
     * Paths and lyric text for the current ls file; cleared in setLifecycleListener and rebuilt on
     * every parseLsFile run.
     */
    private LsDecryptResult lsResult;

    public LsMediaPlayer(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * 记录可选轨道与播放器轨道索引的对应关系
     *
     * @return 视频轨道与音频轨道的个数
     */
    private int countSelectableTracks(IjkMediaPlayer mediaPlayer) {
        // Despite its name the list also takes the first video track at position 0 when one
        // exists, so the size counts that video track plus every audio track.
        List<ITrackInfo> audioTrack = new ArrayList<>();
        IjkTrackInfo[] trackInfo = mediaPlayer.getTrackInfo();
        // When getTrackInfo gives null or an empty array, the map from the previous call is kept
        // and 0 is returned.
        if (trackInfo != null && trackInfo.length > 0) {
            trackIndexMap.clear();
            // 第一个视频轨道放在第0位
            for (int i = 0; i < trackInfo.length; i++) {
                ITrackInfo trackInfoItem = trackInfo[i];
                if (trackInfoItem.getTrackType() == ITrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
                    audioTrack.add(0, trackInfoItem);
                    trackIndexMap.put(0, i);
                    break;
                }
            }

            for (int trackIndex = 0; trackIndex < trackInfo.length; trackIndex++) {
                ITrackInfo trackInfoItem = trackInfo[trackIndex];
                if (isAudioTrack(trackInfoItem)) {
                    audioTrack.add(trackInfoItem);
                    // Audio keys follow the list size. For tracks [audio, video, audio] the video
                    // goes in first as 0→1, then the audio tracks become 1→0 and 2→2, and 3 is
                    // returned; with no video track the first audio track takes key 0.
                    trackIndexMap.put(audioTrack.size() - 1, trackIndex);
                }
            }
        }
        return audioTrack.size();
    }

    /**
     * Prepared callback of the right audio player. It marks rightPrepared and finishes the emitter
     * only if the left player has already marked leftPrepared, so whichever of the two callbacks
     * runs second emits lsResult exactly once; onReady is sent here only when there is no video,
     * since otherwise preparedListener reports it.
     */
    private void onLeftPrepared(long start, ObservableEmitter emitter, IMediaPlayer mediaPlayer) {
        rightPrepared = true;
        if (leftPrepared) {
            if (isDataSourceEmpty()) {
                controller.onReady();
            }
            Logger2.info("parseLiuShuiYing end cost: %d", System.currentTimeMillis() - start);
            emitter.onNext(lsResult);
            emitter.onComplete();
        }
    }

    /**
     * Runs on the io thread and returns at once if the subscription was disposed; the lock is
     * shared with parseLsFile, reset and release. In mp3 mode only the left player loads dataPath
     * and the right player stays unprepared; the main player is reset to loop the video on the
     * saved surface when a video address is set.
     */
    private synchronized void prepareMp3Players(ObservableEmitter emitter) throws IOException {
        if (emitter.isDisposed()) {
            return;
        }
        mainPlayer.reset();
        mainPlayer.setLooping(true);
        mainPlayer.setDisplay(surfaceHolder);

        if (!isDataSourceEmpty()) {
            mainPlayer.setDataSource(mainDataSource);
        }

        audioLeftPlayer.reset();
        audioLeftPlayer.setDataSource(dataPath);
        audioLeftPlayer.setOnCompletionListener(completionListener);
        audioLeftPlayer.setOnPreparedListener((player) -> {
            onMp3Prepared(emitter, player);
        });
        // Both volumes are zero, so every player is muted and channelState becomes 0 before any
        // audio starts.
        setStereoVolume(0, 0);
        audioLeftPlayer.prepareAsync();
    }

    /**
     * Prepared callback of the left player in mp3 mode; the emitted 1 is not read by
     * onPrepareNext, which only uses the signal to start the main player.
     */
    private void onMp3Prepared(ObservableEmitter emitter, IMediaPlayer mediaPlayer) {
        if (isDataSourceEmpty()) {
            controller.onReady();
        }
        emitter.onNext(Integer.valueOf(1));
        emitter.onComplete();
    }

    /**
     * Runs on the main thread after both ls audio players are prepared, so the video starts
     * preparing only once the audio is ready; its readiness then arrives through preparedListener.
     */
    private void onLsPrepareReady(LsDecryptResult o) {
        if (!isDataSourceEmpty()) {
            // 音轨和伴奏准备好了之后再准备MVPlayer
            mainPlayer.prepareAsync();
        }
    }

    /**
     * mp3 counterpart of onLsPrepareReady; exceptions from preparing the main player are logged
     * and not reported to the controller.
     */
    private void onPrepareNext(Object o) {
        try {
            if (!isDataSourceEmpty()) {
                // 音轨和伴奏准备好了之后再准备MVPlayer
                mainPlayer.prepareAsync();
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    /**
     * Error consumer of the mp3 preparation; the message is shown through the controller.
     */
    private void onPrepareMp3Error(Throwable e) {
        Logger2.error(e, "prepareAsyncMp3");
        controller.showError("prepareAsyncMp3 " + e.getLocalizedMessage());
    }

    /**
     * Runs on the io thread and returns at once if the subscription was disposed. It looks for
     * already decrypted files first, and only if none are found does it start decryption and leave
     * the emitter open.
     */
    private synchronized void parseLsFile(ObservableEmitter emitter) throws IOException {
        if (emitter.isDisposed()) {
            return;
        }
        // Start time is passed to both prepared callbacks so the second one can log the total
        // cost.
        long start = System.currentTimeMillis();
        Logger2.info("parseLiuShuiYing start: %s", dataPath);
        lsResult = new LsDecryptResult();
        File file = new File(dataPath);
        if (file.exists()) {
            // Folder name is the file name up to its first dot, in the same directory; for
            // /music/song.ls it is /music/song, and for /music/a.b.ls it is /music/a.
            String decryptPath = file.getParent() + "/" + file.getName().split("\\.")[0];
            // 如果已经有解密内容就不用再次执行解密逻辑了
            if (FileUtil2.fileExists(decryptPath)) {
                File[] listFiles = new File(decryptPath).listFiles();
                if (listFiles != null) {
                    for (File subFile : listFiles) {
                        // Files are matched by suffix only; when several share a suffix, the last
                        // one listFiles returns wins, and listFiles gives no fixed order.
                        if (subFile.getName().endsWith(".txt")) {
                            lsResult.setLyric(subFile.getPath());
                        } else if (subFile.getName().endsWith("_L.mp3")) {
                            lsResult.setAudioLeft(subFile.getPath());
                        } else if (subFile.getName().endsWith("_R.mp3")) {
                            lsResult.setAudioRight(subFile.getPath());
                        }
                    }
                }
            }
            // 如果列表没有找到，进入解密流程
            if (lsResult.isEmpty()) {
                // The emitter is not completed on this path; setEncryptedSource later disposes
                // this subscription and runs the parse again once decryption has written the
                // folder.
                controller.onStatus(IMediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
                decryptListener.onDecryptLsFile(dataPath);
            } else {
                // Lyric text is read as GB2312 here so that getSourceUrl can return it without
                // touching the disk.
                lsResult.setLyricText(FileUtil2.readFile(lsResult.getLyric(), "GB2312"));
                mainPlayer.reset();
                mainPlayer.setLooping(true);
                mainPlayer.setDisplay(surfaceHolder);
                if (!isDataSourceEmpty()) {
                    mainPlayer.setDataSource(mainDataSource);
                }

                audioLeftPlayer.reset();
                audioLeftPlayer.setDataSource(lsResult.getAudioLeft());
                audioLeftPlayer.setOnCompletionListener(completionListener);
                // The left player's callback is onRightPrepared and the right player's is
                // onLeftPrepared; each sets the flag of the player that called it and checks the
                // other's, so both players must be prepared before anything is emitted.
                audioLeftPlayer.setOnPreparedListener((player) -> {
                    onRightPrepared(start, emitter, player);
                });
                audioLeftPlayer.prepareAsync();

                audioRightPlayer.reset();
                audioRightPlayer.setDataSource(lsResult.getAudioRight());
                audioRightPlayer.setOnPreparedListener((player) -> {
                    onLeftPrepared(start, emitter, player);
                });
                // All players are muted before preparing; which file is heard is chosen later
                // through audioChannel in setStereoVolume or setAspectMode.
                setStereoVolume(0, 0);
                audioRightPlayer.prepareAsync();
            }
        } else {
            // A missing ls file ends the stream with FileNotFoundException, which onParseLsError
            // turns into a missing-file report rather than a generic error.
            emitter.onError(new FileNotFoundException("file not exist: " + dataPath));
        }
    }

    /**
     * Only FileNotFoundException maps to onFileMissing; every other failure, including IOException
     * from the players, is shown as a parse error.
     */
    private void onParseLsError(Throwable e) {
        Logger2.error(e, "parseLiuShuiYing");
        if (e instanceof FileNotFoundException) {
            controller.onFileMissing(dataPath);
        } else {
            controller.showError("parseLiuShuiYing " + e.getLocalizedMessage());
        }
    }

    /**
     * Main player's prepared callback; in ls and mp3 mode it runs only when a video address was
     * set and prepared.
     */
    private void onVideoReady(IMediaPlayer iMediaPlayer) {
        controller.onReady();
    }

    private void onPlayerCompletion(IMediaPlayer mp) {
        controller.onCompletion();
    }

    /**
     * Returns true to mark the error as handled after passing both codes to the controller.
     */
    private boolean onPlayerError(IMediaPlayer mp, int what, int extra) {
        controller.showError("Player onError framework_err:" + what + " impl_err:" + extra);
        return true;
    }

    /**
     * Size is read back from the player rather than taken from the callback arguments, and nothing
     * is reported while either dimension is 0.
     */
    private void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
        int videoWidth = iMediaPlayer.getVideoWidth();
        int videoHeight = iMediaPlayer.getVideoHeight();
        if (videoWidth != 0 && videoHeight != 0) {
            controller.setVideoSize(videoWidth, videoHeight);
        }
    }

    /**
     * Every native event is answered with true without looking at its arguments.
     */
    private static boolean onNativeInvoke(int what, Bundle args) {
        return true;
    }

    /**
     * The third value of the info event is forwarded to the controller as the buffer percent.
     */
    private boolean onInfo(IMediaPlayer mp, int what, int bufferPercent) {
        controller.onStatus(what, bufferPercent);
        return true;
    }

    private boolean isAudioTrack(ITrackInfo track) {
        return track.getTrackType() == ITrackInfo.MEDIA_TRACK_TYPE_AUDIO;
    }

    /**
     * Translates a selectable index from countSelectableTracks into the player's track index, or
     * -1 when that index was not recorded.
     */
    private int getPlayerTrackIndex(int audioTrack) {
        return trackIndexMap.containsKey(audioTrack) ? trackIndexMap.get(audioTrack) : -1;
    }

    /**
     * Counts audio tracks only, unlike countSelectableTracks; returns 0 when the player reports no
     * track info.
     */
    private int countAudioTracks(IjkMediaPlayer mediaPlayer) {
        List<ITrackInfo> audioTrack = new ArrayList<>();
        IjkTrackInfo[] trackInfo = mediaPlayer.getTrackInfo();
        if (trackInfo != null) {
            for (IjkTrackInfo ITrackInfo : trackInfo) {
                if (isAudioTrack(ITrackInfo)) {
                    audioTrack.add(ITrackInfo);
                }
            }
        }
        return audioTrack.size();
    }

    /**
     * Prepared callback of the left audio player; mirror of onLeftPrepared with the flags swapped.
     */
    private void onRightPrepared(long start, ObservableEmitter emitter, IMediaPlayer mediaPlayer) {
        leftPrepared = true;
        if (rightPrepared) {
            if (isDataSourceEmpty()) {
                controller.onReady();
            }
            Logger2.info("parseLiuShuiYing end cost: %d", System.currentTimeMillis() - start);
            emitter.onNext(lsResult);
            emitter.onComplete();
        }
    }

    /**
     * Reverse lookup of trackIndexMap by linear search. With the map {0→1, 1→0, 2→2}, player index
     * 2 gives 2 and index 5 gives -1.
     */
    private int findTrackKey(int playerTrackIndex) {
        for (int key : trackIndexMap.keySet()) {
            if (playerTrackIndex == trackIndexMap.get(key)) {
                return key;
            }
        }
        return -1;
    }

    /**
     * Audio players use the music stream, the same stream type as the main player.
     */
    private void createRightPlayer() {
        audioRightPlayer = new IjkMediaPlayer();
        audioRightPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    private void createLeftPlayer() {
        audioLeftPlayer = new IjkMediaPlayer();
        audioLeftPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /**
     * mp3伪双音轨，实际上没有双音轨，手动模拟
     */
    private void startMp3Prepare() {
        // prepareMp3Players runs on Schedulers.io and both consumers on the Android main thread;
        // the Disposable is kept so the next prepareAsync or release can cancel it.
        prepareDisposable = Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            prepareMp3Players(emitter);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (Consumer<Object>) (o) -> {
                            onPrepareNext(o);
                        },
                        (Consumer<Throwable>) (e) -> {
                            onPrepareMp3Error(e);
                        });
    }

    /**
     * 是否是双音轨或单音轨格式
     */
    private boolean isLsSource() {
        // Suffix test is case-sensitive, so a path ending in .LS is treated as ordinary media.
        return dataPath != null && dataPath.endsWith(".ls");
    }

    /**
     * 是否是类似双音轨的单音轨mp3
     */
    private boolean isMp3Source() {
        return dataPath != null && dataPath.endsWith(".mp3");
    }

    /**
     * ls和mp3在没有视频地址时不需要操作主播放器
     */
    private boolean shouldStartMain() {
        // True for ordinary media, or for ls and mp3 when a video address is set. For song.mp3
        // with an empty mainDataSource it is false, so play, stop and pause leave the main player
        // alone.
        return !isLsSource() && !isMp3Source() || !isDataSourceEmpty();
    }

    /**
     * 是否设置出现过播放地址
     */
    private boolean isDataSourceEmpty() {
        return TextUtils.isEmpty(mainDataSource);
    }

    private void prepareLsAsync() {
        // Same threading as startMp3Prepare, but the next value is the LsDecryptResult emitted by
        // whichever audio callback runs second.
        prepareDisposable = Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            parseLsFile(emitter);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (Consumer<Object>) (o) -> {
                            onLsPrepareReady((LsDecryptResult) o);
                        },
                        (Consumer<Throwable>) (e) -> {
                            onParseLsError(e);
                        });
    }

    /**
     * 取消准备状态
     */
    protected void disposePrepare() {
        // Disposing only stops delivery to the consumers; the io work in parseLsFile and
        // prepareMp3Players checks isDisposed just once, at its start.
        if (prepareDisposable != null && !prepareDisposable.isDisposed()) {
            prepareDisposable.dispose();
        }
    }

    @Override
    public void setVolume(float volume) {
        try {
            // The value is passed to the main player as playback speed; the audio players are not
            // touched.
            mainPlayer.setSpeed(volume);
        } catch (Exception e) {
            Logger2.error("setSpeed: %d", volume);
        }
    }

    @Override
    public void setStereoVolume(float leftVolume, float rightVolume) {
        try {
            // The louder side is used for the audible player; for (0.3, 0.8) that player gets 0.8
            // on both sides, and the other players get 0.
            float finalVolume = Math.max(leftVolume, rightVolume);

            if (isLsSource()) {
                setPlayerVolume(mainPlayer, 0, 0);
                // In ls mode audioChannel 1 sounds the left file and 2 the right file. Any other
                // value, such as -1 after reset(), keeps both muted.
                setPlayerVolume(audioLeftPlayer, audioChannel == 1 ? finalVolume : 0, audioChannel == 1 ? finalVolume : 0);
                setPlayerVolume(audioRightPlayer, audioChannel == 2 ? finalVolume : 0, audioChannel == 2 ? finalVolume : 0);
            } else if (isMp3Source()) {
                // In mp3 mode only the left player sounds, whatever audioChannel holds.
                setPlayerVolume(mainPlayer, 0, 0);
                setPlayerVolume(audioLeftPlayer, finalVolume, finalVolume);
                setPlayerVolume(audioRightPlayer, 0, 0);
            } else {
                setPlayerVolume(mainPlayer, finalVolume, finalVolume);
            }

            // A side counts as off only when it is exactly zero, so (0, 1.0) gives 2 and (0.5, 0)
            // gives 1. Two non-zero or both-zero volumes give 0.
            if (leftVolume == 0 && rightVolume > 0) {
                channelState = 2;
            } else if (rightVolume == 0 && leftVolume > 0) {
                channelState = 1;
            } else if (channelState != 0) {
                channelState = 0;
            }

            // 音轨不超过一个时通过声道切换
            if (mainPlayer != null && audioTrackCount <= 1) {
                // This also runs in ls and mp3 mode until getRotation has counted tracks; in ls
                // mode getRotation's count is at least 2, which stops this call afterwards.
                mainPlayer.seletcAudioChannel(channelState);
            }
        } catch (Exception e) {
            Logger2.error("setVolume: %f %f", leftVolume, rightVolume);
        }
    }

    @Override
    public void setAspectMode(int reqIndex) {
        try {
            // For ls and mp3, 1 makes the left player audible at full volume and 2 the right one;
            // other values change no volume but are still stored as audioChannel.
            if (isLsSource() || isMp3Source()) {
                if (reqIndex == 1) {
                    setPlayerVolume(mainPlayer, 0, 0);
                    setPlayerVolume(audioLeftPlayer, 1, 1);
                    setPlayerVolume(audioRightPlayer, 0, 0);
                } else if (reqIndex == 2) {
                    setPlayerVolume(mainPlayer, 0, 0);
                    setPlayerVolume(audioLeftPlayer, 0, 0);
                    setPlayerVolume(audioRightPlayer, 1, 1);
                }
            } else {
                // For other media reqIndex is a selectable index from countSelectableTracks; an
                // unknown index selects nothing. If a call throws, audioChannel keeps its old
                // value.
                int index = getPlayerTrackIndex(reqIndex);
                if (index != -1) {
                    mainPlayer.selectTrack(index);
                }
            }
            // 统一
            audioChannel = reqIndex;
        } catch (Exception e) {
            Logger2.error("selectTrack: %d", reqIndex);
        }
    }

    @Override
    public void setPitchValue(int value, PitchListener listener) {

    }

    @Override
    public void seekTo(long toPosition) {
        try {
            // Both ls players seek together so the two files stay aligned; in mp3 mode only the
            // left player has a source.
            if (isLsSource()) {
                audioLeftPlayer.seekTo((int) toPosition);
                audioRightPlayer.seekTo((int) toPosition);
            } else if (isMp3Source()) {
                audioLeftPlayer.seekTo((int) toPosition);
            } else {
                mainPlayer.seekTo((int) toPosition);
            }
        } catch (Exception e) {
            Logger2.error("seekTo: %d", toPosition);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        // IllegalStateException is only logged, while any other failure is shown to the user
        // through the controller.
        try {
            mainPlayer.setSurface(surface);
        } catch (IllegalStateException e) {
            Logger2.error("IJKPlayer setSurface: %s", e.getLocalizedMessage());
        } catch (Exception e) {
            controller.showError("setSurface");
        }
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        try {
            // Holder is stored before the call so both prepare paths can attach it again after
            // resetting the main player, even if this call throws.
            surfaceHolder = holder;
            mainPlayer.setDisplay(holder);
        } catch (IllegalStateException e) {
            Logger2.error("IJKPlayer setDisplay: %s", e.getLocalizedMessage());
        } catch (Exception e) {
            controller.showError("setDisplay");
        }
    }

    @Override
    public void setLifecycleListener(PlayerLifecycleListener lifecycleListener) {
        // Cleared so getSourceUrl returns an empty string until a new ls parse finishes.
        lsResult = null;

        if (audioLeftPlayer == null) {
            createLeftPlayer();
        } else {
            audioLeftPlayer.reset();
        }

        if (audioRightPlayer == null) {
            createRightPlayer();
        } else {
            audioRightPlayer.reset();
        }

        // A new main player is created on every call, so all options and listeners below have to
        // be applied again. applyPlayerOptions() must come after this line because it writes
        // options to mainPlayer.
        if (mainPlayer != null) {
            mainPlayer.release();
        }
        mainPlayer = new IjkMediaPlayer();

        applyPlayerOptions();

        mainPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mainPlayer.setOnErrorListener(errorListener);
        mainPlayer.setOnCompletionListener(completionListener);
        mainPlayer.setOnInfoListener(infoListener);
        mainPlayer.setOnBufferingUpdateListener(bufferingListener);
        mainPlayer.setOnPreparedListener(preparedListener);
        mainPlayer.setOnVideoSizeChangedListener(videoSizeListener);
        mainPlayer.setOnNativeInvokeListener((what, args) -> onNativeInvoke(what, args));

        // Starts the session with every player muted and channelState 0 before the listener is
        // told the players are ready.
        setStereoVolume(0, 0);
        lifecycleListener.onPrepared();
    }

    @Override
    public void setLayoutView(BaseMaskSurfaceView layoutView) {

    }

    /**
     * ls文件解密完成后的回调
     */
    @Override
    public void setEncryptedSource(String dataPath, LsDecryptResult result) {
        // Results for any path other than the current dataPath are ignored, so a late decryption
        // of an earlier file does not restart preparation.
        Logger2.info("parseLiuShuiYing onLsFileDecrypted: %s", dataPath);
        if (TextUtils.equals(dataPath, this.dataPath)) {
            if (result.isEmpty()) {
                controller.showError("parseLiuShuiYing decrypt failed");
            } else {
                // On success the pending parse is cancelled and parseLsFile runs again, which now
                // finds the decrypted folder next to the file.
                disposePrepare();
                prepareLsAsync();
            }
        }
    }

    @Override
    public void setSubtitlePath(String dataPath, String typedDataSource) {
        // Only stores both values; the players get their sources later, when prepareAsync runs.
        this.dataPath = dataPath;
        this.mainDataSource = typedDataSource;
    }

    @Override
    public void setDataSourceWithHeaders(String dataPath, Map<String, String> headers) {
        // dataPath is stored before any check, so mode selection follows it even when the main
        // player ends up without a source.
        this.dataPath = dataPath;
        try {
            if (dataPath == null) {
                controller.showError("setDataSource fail, path is null");
            } else {
                // A string without a scheme is treated as a plain file path and checked on disk
                // first.
                Uri uri = Uri.parse(dataPath);
                String scheme = uri.getScheme();
                if (TextUtils.isEmpty(scheme)) {
                    File file = new File(dataPath);
                    if (!file.exists()) {
                        controller.onFileMissing(dataPath);
                    } else {
                        mainPlayer.setDataSource(dataPath);
                    }
                } else if ("file".equalsIgnoreCase(scheme)) {
                    mainPlayer.setDataSource(uri.getPath());
                } else if ("http".equalsIgnoreCase(scheme)) {
                    // localhost地址需检查对应的本地文件是否存在
                    String encodedPath = UrlUtils.decodeUrl(uri.getEncodedPath());
                    if (dataPath.startsWith("http://localhost") && encodedPath.startsWith("//") && !new File(encodedPath).exists()) {
                        controller.onFileMissing(encodedPath);
                    } else {
                        mainPlayer.setDataSource(dataPath);
                    }
                } else {
                    // Any other scheme, https included, is passed to the main player as the full
                    // string.
                    mainPlayer.setDataSource(dataPath);
                }
            }
        } catch (Exception e) {
            controller.showError("setDataSource");
        }
    }

    /**
     * Has no null check; each caller wraps it in a try block.
     */
    protected void setPlayerVolume(IMediaPlayer player, float volume1, float volume2) {
        player.setVolume(volume1, volume2);
    }

    @Override
    public void setLooping(boolean isLooping) {
        // Stored so reset() can restore looping on the main player. The ls and mp3 prepare paths
        // still set the main player to loop.
        looping = isLooping;
        try {
            // The main player is set first; if it throws, the audio players do not get the new
            // flag, though the field is already stored.
            mainPlayer.setLooping(isLooping);
            audioLeftPlayer.setLooping(isLooping);
            audioRightPlayer.setLooping(isLooping);
        } catch (Exception e) {
            Logger2.error("setLooping: %b", isLooping);
        }
    }

    @Override
    public void play() {
        try {
            // The main player starts only if shouldStartMain allows it; the ls and mp3 audio
            // players start after it in the same call.
            if (shouldStartMain()) {
                mainPlayer.start();
            }
            if (isLsSource()) {
                audioLeftPlayer.start();
                audioRightPlayer.start();
            } else if (isMp3Source()) {
                audioLeftPlayer.start();
            }
        } catch (IllegalStateException e) {
            controller.showError("start");
        }
    }

    /**
     * The requested decoder setting is stored so reset() can reapply it. mediacodec-all-videos
     * is 1 only when enabled and PlayerManager.forceFlag are both true.
     */
    @Override
    public void setMuted(boolean enabled) {
        mediaCodecEnabled = enabled;
        int forceEnable = enabled && PlayerManager.forceFlag ? 1 : 0;
        mainPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", enabled ? 1 : 0);
        mainPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-all-videos", forceEnable);
        mainPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", enabled ? 1 : 0);
        mainPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", enabled ? 1 : 0);
    }

    @Override
    public void stop() {
        try {
            // Same routing as play, so players that were never started are never stopped.
            if (shouldStartMain()) {
                mainPlayer.stop();
            }
            if (isLsSource()) {
                audioLeftPlayer.stop();
                audioRightPlayer.stop();
            } else if (isMp3Source()) {
                audioLeftPlayer.stop();
            }
        } catch (IllegalStateException e) {
            controller.showError("stop");
        }
    }

    @Override
    public boolean pause() {
        // True is returned even when a pause call threw and the error was shown.
        try {
            if (shouldStartMain()) {
                mainPlayer.pause();
            }
            if (isLsSource()) {
                audioLeftPlayer.pause();
                audioRightPlayer.pause();
            } else if (isMp3Source()) {
                audioLeftPlayer.pause();
            }
        } catch (IllegalStateException e) {
            controller.showError("pause");
        }
        return true;
    }

    @Override
    public void prepareAsync() {
        try {
            // Any earlier ls or mp3 preparation is cancelled before a new one starts.
            disposePrepare();
            if (isLsSource()) {
                prepareLsAsync();
            } else if (isMp3Source()) {
                startMp3Prepare();
            } else {
                mainPlayer.prepareAsync();
            }
        } catch (Exception e) {
            controller.showError("prepareAsync " + e.getLocalizedMessage());
        }
    }

    @Override
    public synchronized void reset() {
        try {
            // All three players are reset and both prepared flags cleared, so the next ls parse
            // waits for both callbacks again.
            mainPlayer.reset();
            audioLeftPlayer.reset();
            audioRightPlayer.reset();
            leftPrepared = false;
            rightPrepared = false;

            //保持监听还在
            mainPlayer.setOnVideoSizeChangedListener(videoSizeListener);

            // Looping, the fixed options and the stored decoder setting are written to the main
            // player again; of the listeners, only the video-size one is set again.
            mainPlayer.setLooping(looping);
            applyPlayerOptions();
            setMuted(mediaCodecEnabled);

            // -1 matches neither 1 nor 2, so setStereoVolume keeps both ls files silent and
            // getCurrentPosition returns 0 until a channel is chosen.
            audioChannel = -1;
        } catch (IllegalStateException e) {
            Logger2.error("IJKPlayer reset: %s", e.getLocalizedMessage());
        } catch (Exception e) {
            controller.showError("reset " + e.getLocalizedMessage());
        }
    }

    @Override
    public boolean isPlaying() {
        // Stays false when the call throws.
        boolean result = false;
        try {
            // 以左声道结果为准
            result = isLsSource() || isMp3Source() ?
                    audioLeftPlayer.isPlaying() : mainPlayer.isPlaying();
        } catch (Exception e0) {
            Logger2.error("isPlaying");
        }
        return result;
    }

    @Override
    public synchronized void release() {
        try {
            // The pending preparation is cancelled before the players are released, and the flags
            // and audioChannel return to their start values.
            disposePrepare();
            mainPlayer.release();
            audioLeftPlayer.release();
            audioRightPlayer.release();
            leftPrepared = false;
            rightPrepared = false;
            audioChannel = -1;
        } catch (Exception e) {
            Logger2.error("release");
        }
    }

    @Override
    public long getDuration() {
        // Stays 0 when the call throws; in ls and mp3 mode the left file's length is used.
        long v = 0;
        try {
            // 以左声道结果为准
            v = isLsSource() || isMp3Source() ?
                    audioLeftPlayer.getDuration() : mainPlayer.getDuration();
        } catch (Exception e0) {
            Logger2.error("getDuration");
        }
        return v;
    }

    @Override
    public long getCurrentPosition() {
        long v = 0;
        try {
            // 以当前声道的播放器为准
            if (isLsSource() || isMp3Source()) {
                // For ls and mp3 the player is chosen by audioChannel; any value other than 1 or
                // 2, such as -1 after reset, gives 0. In mp3 mode only the left player has a
                // source.
                if (audioChannel == 1 && audioLeftPlayer != null) {
                    v = audioLeftPlayer.getCurrentPosition();
                } else if (audioChannel == 2 && audioRightPlayer != null) {
                    v = audioRightPlayer.getCurrentPosition();
                }
            } else {
                v = mainPlayer.getCurrentPosition();
            }
        } catch (Exception e0) {
            Logger2.error("getCurrentPosition");
        }
        return v;
    }

    @Override
    public int getVideoWidth() {
        // Returns the last percent from bufferingListener, 0 before any update.
        return bufferingPercent;
    }

    @Override
    public void applyPlayerOptions() {
        // start-on-prepared 0 keeps the main player from starting by itself, and play starts it.
        mainPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        // Writes to the main player only; it runs after setLifecycleListener creates the main
        // player and again in reset.
        mainPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        mainPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 2);
        mainPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
        mainPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", PlayerManager.codecFlag);
        mainPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 1);
        // 6 * 1024 * 1024 is 6291456 bytes.
        mainPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 6 * 1024 * 1024);
        mainPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);

        /*
         * 最大首包分析时长
         */
        mainPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100);
        /*
         * 最大首包探测空间 1Mb
         */
        mainPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 1024 * 1024);
        if (AppConfig.remoteAudioEnabled) {
            // Remote audio options are added only when AppConfig.remoteAudioEnabled is set, with a
            // sample rate of 48000.
            mainPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "aremote", 1L);
            mainPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "aremote_sample_rate", 48000L);
        }

        // 音乐播放器中的音画同步
        if (FeatureFlags.songConfig.player.audioSync) {
            // The delay is the negated stored value from VolumeViewModel; a stored 120 is written
            // as -120.
            mainPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "video-delay", -VolumeViewModel.Companion.getVolume());
        }
    }

    @Override
    public int getVideoHeight() {
        // 双音轨直接返回当前使用的轨道，不去额外计算，值就是audioChannel
        // 单音轨和原版本直接播放视频类似，直接获取当前音轨索引
        if (isLsSource()) {
            return audioChannel;
        } else {
            try {
                // Example with the map {0→1, 1→0, 2→2}: a selected player track 2 gives 2. If no
                // key matches or the call throws, -1 is returned.
                return findTrackKey(mainPlayer.getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO));
            } catch (Exception e) {
                Logger2.error("getSelectedAudioTrackIndex");
            }
            return -1;
        }
    }

    @Override
    public int getBufferPercent() {
        // Always 0; the buffering percent is exposed through getVideoWidth instead.
        return 0;
    }

    @Override
    public long getBufferedPosition() {
        long value = 0;
        try {
            // Returns the main player's TCP speed, or 0 when the call throws.
            value = mainPlayer.getTcpSpeed();
        } catch (Exception e) {
            Logger2.error("getTcpSpeed");
        }
        return value;
    }

    @Override
    public int getRotation() {
        // 获取音轨数量，ls双音轨额外加上两个音轨
        if (isLsSource()) {
            // Stores the count in audioTrackCount for setStereoVolume. An ls file whose main
            // player has one audio track gives 3; with no video address the main player has no
            // tracks, so the count is 2.
            audioTrackCount = countAudioTracks(mainPlayer) + 2;
        } else {
            audioTrackCount = countAudioTracks(mainPlayer);
        }
        return audioTrackCount;
    }

    @Override
    public int getAudioSessionId() {
        // 可选轨道数量，ls双音轨额外加上两个音轨
        if (isLsSource()) {
            // Also refreshes trackIndexMap through countSelectableTracks, which setAspectMode and
            // getVideoHeight read.
            return countSelectableTracks(mainPlayer) + 2;
        } else {
            return countSelectableTracks(mainPlayer);
        }
    }

    @Override
    public long getNetworkSpeed() {
        if (mainPlayer != null) {
            try {
                // Returns the main player's cached video duration; 0 without a main player or when
                // the call throws.
                return mainPlayer.getVideoCachedDuration();
            } catch (Exception e) {
                Logger2.error("getVideoCachedDuration");
            }
        }
        return 0L;
    }

    @Override
    public long getTcpSpeed() {
        if (mainPlayer != null) {
            try {
                // Returns the main player's cached audio duration; 0 without a main player or when
                // the call throws.
                return mainPlayer.getAudioCachedDuration();
            } catch (Exception e) {
                Logger2.error("getAudioCachedDuration");
            }
        }
        return 0L;
    }

    @Override
    public long getVideoCachedBytes() {
        if (mainPlayer != null) {
            try {
                // Returns the main player's cached audio byte count; 0 without a main player or
                // when the call throws.
                return mainPlayer.getAudioCachedBytes();
            } catch (Exception e) {
                Logger2.error("getAudioCachedBytes");
            }
        }
        return 0L;
    }

    @Override
    public long getAudioCachedBytes() {
        if (mainPlayer != null) {
            try {
                // Returns the main player's cached video byte count; 0 without a main player or
                // when the call throws.
                return mainPlayer.getVideoCachedBytes();
            } catch (Exception e) {
                Logger2.error("getVideoCachedBytes");
            }
        }
        return 0L;
    }

    @Override
    public long getDroppedFrames() {
        if (mainPlayer != null) {
            try {
                // Returns the main player's bit rate; 0 without a main player or when the call
                // throws.
                return mainPlayer.getBitRate();
            } catch (Exception e) {
                Logger2.error("getBitRate");
            }
        }
        return 0L;
    }

    @Override
    public String getCodecName() {
        String codecName = "";
        if (mainPlayer != null) {
            try {
                // Decoder values other than the two named constants leave the name empty.
                switch (mainPlayer.getVideoDecoder()) {
                    case IjkMediaPlayer.FFP_PROPV_DECODER_AVCODEC:
                        codecName = "avcodec";
                        break;
                    case IjkMediaPlayer.FFP_PROPV_DECODER_MEDIACODEC:
                        codecName = "MediaCodec";
                        break;
                }
            } catch (Exception e) {
                Logger2.error("getCodec");
            }
        }
        return codecName;
    }

    @Override
    public String getSourceUrl() {
        // 如果是ls文件，需要返回歌词信息
        if (dataPath != null && dataPath.endsWith(".ls") && lsResult != null) {
            return lsResult.getLyricText();
        }
        return "";
    }
}
