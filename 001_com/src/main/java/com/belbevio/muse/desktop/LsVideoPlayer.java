/*
 * Plays a video or audio source through up to three Android MediaPlayers: a main player for video
 * and two side players for separate audio files, chosen by the extension of sourcePath. A ".ls"
 * path is resolved to a sibling directory holding a lyric text file and two mp3 files, one per
 * track. A ".mp3" path plays through the left player alone, and any other path plays through the
 * main player. For .ls and .mp3, the side players are prepared on an RxJava io thread, then the
 * main player is prepared on the Android main thread, and track switches are queued to a
 * HandlerThread. setLifecycleListener creates the main player and the first side players, so it
 * must run before the calls that use them; reset and release share the object's lock with the
 * io-thread preparation steps.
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.AndroidTrackInfo;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class LsVideoPlayer extends NoOpVideoPlayer {
    protected Context context;
    private BaseMaskSurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    /**
     * Provides the looper for handler, so track switches run off the calling thread; it is quit
     * only by release when isPlayWhenReady is false.
     */
    private final HandlerThread handlerThread;
    private TrackSwitchHandler handler;
    protected MediaPlayer mainPlayer;
    protected MediaPlayer leftPlayer;
    protected MediaPlayer rightPlayer;
    private LsDecryptResult decryptResult;
    /**
     * Holds 1 for the left track and 2 for the right; it starts at 0 and is set to -1 by reset and
     * release. setStereoVolume and getCurrentPosition read it for .ls sources.
     */
    public int selectedTrack;
    /**
     * Holds the running .ls or .mp3 preparation so disposePrepare can cancel it before a new one
     * starts and on reset and release.
     */
    private Disposable prepareDisposable;
    private Disposable pitchDisposable;
    /**
     * Set by play and cleared by reset, release and setLifecycleListener. While false, getDuration
     * and getCurrentPosition return 0 and track switches on plain sources are delayed by a second.
     */
    private boolean started = false;
    private String sourcePath;
    /**
     * Optional video shown by the main player while .ls or .mp3 audio plays through the side
     * players; when empty, the main player is left unprepared.
     */
    private String videoUrl;
    public int volumeState = 0;
    /**
     * Last levels from setStereoVolume, reused by TrackSwitchHandler when it unmutes the chosen
     * audio player.
     */
    private float leftVolume = 1;
    private float rightVolume = 1;
    private boolean looping;
    private int bufferPercent;

    public LsVideoPlayer(Context context) {
        this.context = context.getApplicationContext();
        flags.playWhenReady = false;
        handlerThread = new HandlerThread("Og3568MediaPlayer");
        // The thread must be started before getLooper is called, because the handler is bound to
        // that looper.
        handlerThread.start();
        handler = new TrackSwitchHandler(handlerThread.getLooper());
    }

    /**
     * Counts every track the given player reports through AndroidTrackInfo. A null array gives 0,
     * and any exception is logged and also gives 0.
     */
    private int getTrackCount(MediaPlayer mediaPlayer) {
        List<ITrackInfo> trackInfos = new ArrayList<>();
        try {
            AndroidTrackInfo[] junkTrackInfos = AndroidTrackInfo.fromMediaPlayer(mediaPlayer);
            if (junkTrackInfos != null && junkTrackInfos.length > 0) {
                trackInfos.addAll(Arrays.asList(junkTrackInfos));
            }
        } catch (Exception e) {
            Logger2.error("getTrackCount: %s", e.getLocalizedMessage());
        }
        return trackInfos.size();
    }

    /**
     * Runs on an io thread from the public setPitchValue. The step is clamped to plus or minus
     * getPlayerType(), which is 7, and mapped linearly to a pitch ratio: 3 gives 3 × 0.06 + 1 =
     * 1.18, and 10 is clamped to 7 and gives 1.42. Speed is forced back to 1 each time. Below API
     * 23 PlaybackParams does not exist, so it returns false and applies nothing.
     */
    private Boolean setPitchValue(Integer value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (value < -getPlayerType()) {
                value = -getPlayerType();
            }
            if (value > getPlayerType()) {
                value = getPlayerType();
            }
            float pitch = value * getPitchStep() + 1f;
            // Pitch goes to whichever players are audible for the source: both side players for
            // .ls, the left player for .mp3, and the main player otherwise.
            if (isLsSource()) {
                PlaybackParams leftPlayerParams = leftPlayer.getPlaybackParams();
                leftPlayerParams.setSpeed(1);
                leftPlayerParams.setPitch(pitch);
                leftPlayer.setPlaybackParams(leftPlayerParams);
                PlaybackParams rightPlayerParams = rightPlayer.getPlaybackParams();
                rightPlayerParams.setSpeed(1);
                rightPlayerParams.setPitch(pitch);
                rightPlayer.setPlaybackParams(rightPlayerParams);
            } else if (isMp3Source()) {
                PlaybackParams leftPlayerParams = leftPlayer.getPlaybackParams();
                leftPlayerParams.setSpeed(1);
                leftPlayerParams.setPitch(pitch);
                leftPlayer.setPlaybackParams(leftPlayerParams);
            } else {
                PlaybackParams playbackParams = mainPlayer.getPlaybackParams();
                playbackParams.setSpeed(1);
                playbackParams.setPitch(pitch);
                mainPlayer.setPlaybackParams(playbackParams);
            }

            Logger2.debug("setPitchValue %s", pitch);
            return true;
        }

        return false;
    }

    /**
     * The size arguments are replaced by the player's own values, and a zero width or height is
     * not forwarded to the controller.
     */
    private void updateVideoSize(MediaPlayer mp, int width, int height) {
        width = mp.getVideoWidth();
        height = mp.getVideoHeight();
        if (width != 0 && height != 0) {
            controller.onVideoSizeChanged(width, height);
        }
    }

    /**
     * Only a true result reaches the listener, so below API 23 the listener is never called.
     */
    private static void notifyPitchSet(
            PitchListener pitchListener,
            Boolean successfully
    ) {
        if (successfully) {
            pitchListener.onPitchSet();
        }
    }

    /**
     * Runs on an io thread for .mp3 sources. The main player gets the optional video URL and the
     * display but is prepared later, asynchronously, by prepareMainAsyncRx on the main thread. The
     * left player gets the mp3 and is prepared synchronously here. Without a video URL, the left
     * player carries preparedListener, so the controller's onPrepared comes from the audio instead
     * of the video.
     */
    private synchronized void prepareVideo(ObservableEmitter emitter) throws IOException {
        // A disposal before this check skips the work; a disposal after it does not stop the
        // synchronous prepare below.
        if (emitter.isDisposed()) {
            return;
        }
        // Players are reset here only when isPlayWhenReady is true; otherwise they are used in the
        // state left by setLifecycleListener or reset.
        if (isPlayWhenReady()) {
            mainPlayer.reset();
        }
        mainPlayer.setLooping(true);
        if (!isVideoUrlEmpty()) {
            mainPlayer.setDataSource(videoUrl);
            mainPlayer.setVideoScalingMode(9999);
        }
        attachSurface();
        // The main player first gets the layout view's holder through attachSurface, then the
        // surface of the holder last passed to setDisplay.
        mainPlayer.setSurface(surfaceHolder.getSurface());

        if (isPlayWhenReady()) {
            leftPlayer.reset();
        }
        leftPlayer.setDataSource(sourcePath);
        leftPlayer.setOnCompletionListener(completionListener);
        leftPlayer.setOnPreparedListener(isVideoUrlEmpty() ? preparedListener : null);
        leftPlayer.prepare();
        emitter.onNext(1);
        emitter.onComplete();
    }

    /**
     * Subscriber for the .ls path, run on the main thread after parseLsFile has emitted its
     * result.
     */
    private void prepareMainAsync(LsDecryptResult result){
        // With no video URL the main player is never prepared. isMainPlayerActive keeps play,
        // stop and pause away from it.
        if (!isVideoUrlEmpty()) {
            mainPlayer.prepareAsync();
        }
    }

    /**
     * Subscriber for the .mp3 path. A failure of prepareAsync here is only logged, while failures
     * inside prepareVideo go to onPrepareAsyncError.
     */
    private void prepareMainAsyncRx(Object o){
        try {
            if (!isVideoUrlEmpty()) {
                mainPlayer.prepareAsync();
            }
        } catch (Exception e) {
            Logger2.info(e);
        }
    }

    /**
     * Receives exceptions thrown by prepareVideo, such as an IOException from setDataSource or
     * prepare, and reports them to the controller.
     */
    private void onPrepareAsyncError(Throwable throwable){
        Logger2.error(throwable, "prepareAsyncMp3");
        controller.onError("prepareAsyncMp3 " + throwable.getLocalizedMessage());
    }

    /**
     * Accepts tracks whose type code is 2; getRotation counts these through getVideoTrackCount.
     */
    private boolean isVideoTrack(ITrackInfo ts) {
        return ts.getTrackType() == 2;
    }

    /**
     * Works like getTrackCount but counts only tracks accepted by isVideoTrack. If reading the
     * tracks throws, the count is 0.
     */
    private int getVideoTrackCount(MediaPlayer mediaPlayer) {
        List<ITrackInfo> trackInfos = new ArrayList<>();
        try {
            AndroidTrackInfo[] junkTrackInfos = AndroidTrackInfo.fromMediaPlayer(mediaPlayer);
            if (junkTrackInfos != null) {
                for (AndroidTrackInfo ts : junkTrackInfos) {
                    if (isVideoTrack(ts)) {
                        trackInfos.add(ts);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error("getTrackCount: %s", e.getLocalizedMessage());
        }
        return trackInfos.size();
    }

    /**
     * Runs on an io thread. Files ending in .txt, _L.mp3 and _R.mp3 in the unpacked directory
     * become the lyric, left audio and right audio; with several matches, the last one listed
     * wins. The found audio files are loaded into the left and right players, and the video URL,
     * if any, into the main player.
     */
    private synchronized void parseLsFile(ObservableEmitter emitter) throws IOException {
        if (emitter.isDisposed()) {
            return;
        }
        long start = System.currentTimeMillis();
        Logger2.info("parseLiuShuiYing start: %s", sourcePath);
        decryptResult = new LsDecryptResult();
        File originFile = new File(sourcePath);
        if (originFile.exists()) {
            // The directory is named after the part of the file name before its first dot and sits
            // next to the file: for /sdcard/songs/a.b.ls it is /sdcard/songs/a.
            String fileName = originFile.getName().split("\\.")[0];
            String unzippedDir = originFile.getParent() + "/" + fileName;
            if (FileUtil2.fileExists(unzippedDir)) {
                File[] unzippedFiles = new File(unzippedDir).listFiles();
                if (unzippedFiles != null) {
                    for (File unzippedFile : unzippedFiles) {
                        if (unzippedFile.getName().endsWith(".txt")) {
                            decryptResult.setLyric(unzippedFile.getPath());
                        } else if (unzippedFile.getName().endsWith("_L.mp3")) {
                            decryptResult.setAudioLeft(unzippedFile.getPath());
                        } else if (unzippedFile.getName().endsWith("_R.mp3")) {
                            decryptResult.setAudioRight(unzippedFile.getPath());
                        }
                    }
                }
            }
            // When isEmpty reports nothing found, the controller gets info code 701 and
            // decryptListener is asked to unpack the file. The emitter then neither emits nor
            // completes, so this chain ends quietly; setEncryptedSource starts a new one when
            // decryption reports back.
            if (decryptResult.isEmpty()) {
                controller.onInfo(701, 0);
                decryptListener.onDecryptLsFile(sourcePath);
            } else {
                // The lyric file is read with the GB2312 charset; getSourceUrl returns this text.
                decryptResult.setLyricText(FileUtil2.readFile(decryptResult.getLyric(), "GB2312"));
                if (isPlayWhenReady()) {
                    mainPlayer.reset();
                }
                mainPlayer.setLooping(true);
                if (!isVideoUrlEmpty()) {
                    Logger2.debug("videoUrl %s", videoUrl);
                    mainPlayer.setDataSource(videoUrl);
                    mainPlayer.setVideoScalingMode(9999);
                }
                attachSurface();
                mainPlayer.setDisplay(surfaceHolder);

                if (isPlayWhenReady()) {
                    leftPlayer.reset();
                }
                leftPlayer.setDataSource(decryptResult.getAudioLeft());
                leftPlayer.setOnCompletionListener(completionListener);
                // The left player reports no preparation. The right player, prepared after it,
                // reports when there is no video URL; otherwise the main player's own
                // preparedListener does. Either way the controller sees one onPrepared.
                leftPlayer.setOnPreparedListener(null);
                leftPlayer.prepare();

                if (isPlayWhenReady()) {
                    rightPlayer.reset();
                }
                rightPlayer.setDataSource(decryptResult.getAudioRight());
                rightPlayer.setOnPreparedListener(isVideoUrlEmpty() ? preparedListener : null);
                rightPlayer.prepare();
                Logger2.info("parseLiuShuiYing end cost: %d", System.currentTimeMillis() - start);
                // Emitting the result lets prepareMainAsync start the main player's async prepare
                // on the main thread.
                emitter.onNext(decryptResult);
                emitter.onComplete();
            }
        } else {
            // A missing .ls file is signalled as FileNotFoundException, so onParseLsError calls
            // onFileNotFound rather than onError.
            emitter.onError(new FileNotFoundException("file not exist: " + sourcePath));
        }
    }

    /**
     * Clearing the decrypt result makes getSourceUrl return an empty string after a failed parse.
     */
    private void onParseLsError(Throwable throwable){
        Logger2.error(throwable, "parseLiuShuiYing");
        decryptResult = null;
        if (throwable instanceof FileNotFoundException) {
            controller.onFileNotFound(sourcePath);
        } else {
            controller.onError("parseLiuShuiYing " + throwable.getLocalizedMessage());
        }
    }

    /**
     * Forwards every info event and returns true to mark it handled.
     */
    private boolean onInfo(MediaPlayer mp, int what, int extra) {
        controller.onInfo(what, extra);
        return true;
    }

    private void onCompletion(MediaPlayer mp) {
        controller.onCompletion();
    }

    private void onPrepared(MediaPlayer mp) {
        controller.onPrepared();
    }

    /**
     * Returning true marks the error handled, so MediaPlayer does not also call the completion
     * listener.
     */
    private boolean onError(MediaPlayer mp, int frameworkErr, int implErr) {
        Logger2.debug("Player onError framework_err:" + frameworkErr + " impl_err:" + implErr);
        controller.onError("Player onError framework_err:" + frameworkErr + " impl_err:" + implErr);
        return true;
    }

    /**
     * The side players use the music stream: API 21 and later set it through AudioAttributes, and
     * older versions through the legacy stream type call.
     */
    private void initLeftPlayer() {
        leftPlayer = new MediaPlayer();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build();
            leftPlayer.setAudioAttributes(audioAttributes);
        } else {
            //noinspection deprecation
            leftPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
    }

    /**
     * Sets up the right player the same way initLeftPlayer sets up the left.
     */
    private void initRightPlayer() {
        rightPlayer = new MediaPlayer();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build();
            rightPlayer.setAudioAttributes(audioAttributes);
        } else {
            //noinspection deprecation
            rightPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
    }

    /**
     * Parses and prepares an .ls source on an io thread and continues on the main thread. The
     * disposable is kept so a later prepareAsync, setEncryptedSource, reset or release can cancel
     * it.
     */
    private void startLsPrepare() {
        prepareDisposable = Observable
                .create((ObservableOnSubscribe<Object>) emitter -> parseLsFile(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> prepareMainAsync((LsDecryptResult) result),
                        throwable -> onParseLsError(throwable)
                );
    }

    /**
     * Runs the same pipeline for .mp3 sources through prepareVideo.
     */
    private void startVideoPrepare() {
        prepareDisposable = Observable
                .create((ObservableOnSubscribe<Object>) emitter -> prepareVideo(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        o -> prepareMainAsyncRx(o),
                        throwable -> onPrepareAsyncError(throwable)
                );
    }

    /**
     * Cancelling before a new chain starts keeps the older chain's subscriber from preparing the
     * main player a second time.
     */
    private void disposePrepare() {
        if (prepareDisposable != null && !prepareDisposable.isDisposed()) {
            prepareDisposable.dispose();
        }
    }

    /**
     * Does nothing until setLayoutView supplies a view; reset and release clear the view again.
     */
    private void attachSurface() {
        if (surfaceView != null) {
            mainPlayer.setDisplay(surfaceView.getHolder());
        }
    }

    /**
     * The && binds tighter than ||, so the main player is active for plain sources, and for .ls or
     * .mp3 only when a video URL was given. For example, .mp3 with no URL gives false, .mp3 with a
     * URL gives true, and .mp4 gives true.
     */
    private boolean isMainPlayerActive() {
        return !isLsSource() && !isMp3Source() || !isVideoUrlEmpty();
    }

    private boolean isVideoUrlEmpty() {
        return TextUtils.isEmpty(videoUrl);
    }

    /**
     * Returns 7, which setPitchValue uses as the largest step up or down.
     */
    public int getPlayerType() {
        return 7;
    }

    /**
     * Single-level volume is ignored; levels change only through setStereoVolume.
     */
    @Override
    public void setVolume(float volume) {
    }

    /**
     * For .ls, only the side player matching selectedTrack gets the levels. With selectedTrack 1,
     * (0.8, 0.5) goes to the left player and the right player stays at 0; with -1, both stay
     * silent. The main player is muted whenever the audio comes from the side players.
     */
    @Override
    public void setStereoVolume(float left, float right) {
    	Logger2.debug("setVolume %f, %f", left, right);
        leftVolume = left;
        rightVolume = right;
        try {
            if (isLsSource()) {
                mainPlayer.setVolume(0, 0);
                leftPlayer.setVolume(
                        selectedTrack == 1 ? left : 0,
                        selectedTrack == 1 ? right : 0
                );
                rightPlayer.setVolume(
                        selectedTrack == 2 ? left : 0,
                        selectedTrack == 2 ? right : 0
                );
            } else if (isMp3Source()) {
                mainPlayer.setVolume(0, 0);
                leftPlayer.setVolume(left, right);
                rightPlayer.setVolume(0, 0);
            } else {
                mainPlayer.setVolume(left, right);
                leftPlayer.setVolume(0, 0);
                rightPlayer.setVolume(0, 0);
            }
            // A side counts as off only when it is exactly zero. (0.8, 0) gives 2, (0, 0.8) gives
            // 3, and two non-zero levels such as (0.5, 0.5) reset to 0.
            if (left == 0 && right > 0) {
                volumeState = 3;
            } else if (right == 0 && left > 0) {
                volumeState = 2;
            } else if (volumeState != 0) {
                volumeState = 0;
            }
        } catch (Exception e) {
            Logger2.error("setVolume: %f %f", left, right);
        }
    }

    /**
     * Switches the audio track: 1 queues a switch to the left track and 2 to the right, while
     * other values only update selectedTrack. The field is assigned after scheduling, so the
     * pre-Lollipop checks in TrackSwitchHandler still see the previous choice.
     */
    @Override
    public void setAspectMode(int aspectRatio) {
        Logger2.debug("selectTrack %d", aspectRatio);
        try {
            if (aspectRatio == 1) {
                handler.scheduleLeftTrack();
            } else if (aspectRatio == 2) {
                handler.scheduleRightTrack();
            }
            selectedTrack = aspectRatio;
        } catch (Exception e) {
            Logger2.error("selectTrack: %d %s", aspectRatio, e.getLocalizedMessage());
        }
    }

    /**
     * Disposing the previous pitch job stops its result from reaching its listener. The new value
     * is applied on an io thread, and the listener is called on the main thread.
     */
    @Override
    public void setPitchValue(int pitch, PitchListener pitchListener) {
        Logger2.debug("setPitch %s", pitch);
        if (pitchDisposable != null && !pitchDisposable.isDisposed()) {
            pitchDisposable.dispose();
        }
        pitchDisposable = Observable.just(pitch)
                .subscribeOn(Schedulers.io())
                .map(value -> setPitchValue(value))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        v -> notifyPitchSet(pitchListener, v),
                        error -> Logger2.debug(error)
                );
    }

    /**
     * Both side players are seeked together so the two .ls tracks stay aligned, and for .ls and
     * .mp3 the main video is not seeked. The cast to int keeps only the low 32 bits, so times
     * above about 24.8 days change value.
     */
    @Override
    public void seekTo(long timeMs) {
        Logger2.debug("seekTo %d", timeMs);
        try {
            if (isLsSource()) {
                leftPlayer.seekTo((int) timeMs);
                rightPlayer.seekTo((int) timeMs);
            } else if (isMp3Source()) {
                leftPlayer.seekTo((int) timeMs);
            } else {
                mainPlayer.seekTo((int) timeMs);
            }
        } catch (IllegalStateException e) {
            Logger2.error("seekTo: %d", timeMs);
        }
    }

    /**
     * Any failure here is reported to the controller as an error.
     */
    @Override
    public void setSurface(Surface surface) {
        try {
            mainPlayer.setSurface(surface);
        } catch (Exception e) {
            controller.onError("setSurface");
        }
    }

    /**
     * The holder is stored for prepareVideo and parseLsFile, which apply it later; only plain
     * sources get it on the main player at once.
     */
    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        try {
            this.surfaceHolder = surfaceHolder;
            if (isLsSource()) {
            } else if (isMp3Source()) {
            } else {
                mainPlayer.setDisplay(surfaceHolder);
            }
        } catch (Exception e) {
            controller.onError("setDisplay");
        }
    }

    /**
     * Starts a new session. The old main player is released and replaced, the side players are
     * reset or created on first use, and the main player's listeners are attached. The lifecycle
     * listener's onPrepared is called synchronously at the end. The side players get their
     * listeners only during preparation.
     */
    @Override
    public void setLifecycleListener(PlayerLifecycleListener lifecycleListener) {
        if (mainPlayer != null) {
            mainPlayer.release();
        }
        mainPlayer = new MediaPlayer();
        started = false;
        decryptResult = null;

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

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build();
            mainPlayer.setAudioAttributes(audioAttributes);
        } else {
            //noinspection deprecation
            mainPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        mainPlayer.setOnErrorListener(errorListener);
        mainPlayer.setOnCompletionListener(completionListener);
        mainPlayer.setOnInfoListener(infoListener);
        mainPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
        mainPlayer.setOnPreparedListener(preparedListener);
        mainPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);
        lifecycleListener.onPrepared();
    }

    /**
     * Stores the view; plain sources attach it at once, while .ls and .mp3 sources attach it
     * during preparation.
     */
    @Override
    public void setLayoutView(BaseMaskSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        if (isLsSource()) {
        } else if (isMp3Source()) {
        } else {
            attachSurface();
        }
    }

    /**
     * Called when decryption of an .ls file finishes. A result for any path other than the current
     * sourcePath is ignored. The passed result is only checked for emptiness, because parseLsFile
     * scans the unpacked directory again and builds its own result.
     */
    @Override
    public void setEncryptedSource(String source, LsDecryptResult decryptResult) {
        Logger2.debug("parseLiuShuiYing onLsFileDecrypted: %s", source);
        if (TextUtils.equals(source, sourcePath)) {
            if (decryptResult.isEmpty()) {
                controller.onError("parseLiuShuiYing decrypt failed");
            } else {
                disposePrepare();
                startLsPrepare();
            }
        }
    }

    /**
     * Stores both paths without loading anything. The extension of sourcePath selects the playback
     * mode on the next prepareAsync.
     */
    @Override
    public void setSubtitlePath(String sourcePath, String videoUrl) {
        this.sourcePath = sourcePath;
        this.videoUrl = videoUrl;
    }

    @Override
    public void setDataSourceWithHeaders(String path, Map<String, String> headers) {
        try {
            // sourcePath is updated first, so even a failed call changes the mode chosen by
            // isLsSource and isMp3Source.
            this.sourcePath = path;
            if (path == null) {
                controller.onError("setDataSource fail, path is null");
            } else {
                Uri uri = Uri.parse(path);
                String scheme = uri.getScheme();
                // A path without a scheme is treated as a local file and must exist.
                if (TextUtils.isEmpty(scheme)) {
                    File file = new File(path);
                    if (!file.exists()) {
                        controller.onFileNotFound(path);
                    } else {
                        mainPlayer.setDataSource(path);
                        mainPlayer.setVideoScalingMode(9999);
                    }
                } else if ("file".equalsIgnoreCase(scheme)) {
                    mainPlayer.setDataSource(uri.getPath());
                    mainPlayer.setVideoScalingMode(9999);
                } else if ("http".equalsIgnoreCase(scheme)
                ) {
                    String e = UrlUtils.decodeUrl(uri.getEncodedPath());
                    if (path.startsWith("http://localhost")
                            && e.startsWith("//")
                            && !new File(e).exists()) {
                        controller.onFileNotFound(e);
                    } else {
                        mainPlayer.setDataSource(path);
                        mainPlayer.setVideoScalingMode(9999);
                    }
                } else {
                    mainPlayer.setDataSource(path);
                    mainPlayer.setVideoScalingMode(9999);
                }
            }
        } catch (Exception e) {
            controller.onError("setDataSource");
        }
    }

    @Override
    public void setLooping(boolean looping) {
        // The flag is kept so reset can restore looping on the main player after its reset.
        this.looping = looping;
        try {
            mainPlayer.setLooping(looping);
            leftPlayer.setLooping(looping);
            rightPlayer.setLooping(looping);
        } catch (Exception e) {
            Logger2.error("setLooping: %b", looping);
        }
    }

    /**
     * The main player starts first, then the audible side players. An IllegalStateException from
     * any of them leaves started false and reports an error, while players already started keep
     * running.
     */
    @Override
    public void play() {
        Logger2.debug("start");
        try {
            if (isMainPlayerActive()) {
                mainPlayer.start();
            }
            if (isLsSource()) {
                leftPlayer.start();
                rightPlayer.start();
            } else if (isMp3Source()) {
                leftPlayer.start();
            }
            started = true;
        } catch (IllegalStateException e) {
            controller.onError("start");
        }
    }

    /**
     * Muting is ignored; levels change only through setStereoVolume.
     */
    @Override
    public void setMuted(boolean b) {
    }

    @Override
    public void stop() {
        try {
            if (isMainPlayerActive()) {
                mainPlayer.stop();
            }
            if (isLsSource()) {
                leftPlayer.stop();
                rightPlayer.stop();
            } else if (isMp3Source()) {
                leftPlayer.stop();
            }
        } catch (IllegalStateException e) {
            controller.onError("stop");
        }
    }

    /**
     * Returns true only when every pause call succeeded.
     */
    @Override
    public boolean pause() {
        try {
            if (isMainPlayerActive()) {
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
            controller.onError("pause");
        }
        return false;
    }

    /**
     * Cancels any earlier preparation, then chooses by extension: .ls goes through parseLsFile,
     * .mp3 through prepareVideo, and other sources prepare the main player directly, whose
     * preparedListener then reports to the controller.
     */
    @Override
    public void prepareAsync() {
        try {
            disposePrepare();
            if (isLsSource()) {
                startLsPrepare();
            } else if (isMp3Source()) {
                startVideoPrepare();
            } else {
                mainPlayer.prepareAsync();
            }
        } catch (Exception e) {
            controller.onError("prepareAsync " + e.getLocalizedMessage());
        }
    }

    /**
     * Synchronized with parseLsFile and prepareVideo, so it waits for any io-thread preparation in
     * progress. After the resets, the video size listener and the stored looping flag are applied
     * to the main player again. selectedTrack becomes -1, so no .ls track is audible until
     * setAspectMode picks one.
     */
    @Override
    public synchronized void reset() {
        try {
            disposePrepare();
            mainPlayer.reset();
            leftPlayer.reset();
            rightPlayer.reset();
            mainPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);
            mainPlayer.setLooping(looping);
            applyPlayerOptions();
            surfaceView = null;
            started = false;
            selectedTrack = -1;
        } catch (Exception e) {
            Logger2.error("SkA40MediaPlayer error: %s", e.getLocalizedMessage());
        }
    }

    /**
     * For .ls and .mp3 the left player's state stands for playback, even when the right .ls track
     * is the audible one.
     */
    @Override
    public boolean isPlaying() {
        boolean result = false;
        try {
            if (isLsSource() || isMp3Source()) {
                result = leftPlayer.isPlaying();
            } else {
                result = mainPlayer.isPlaying();
            }
        } catch (Exception e) {
            Logger2.error("isPlaying");
        }
        return result;
    }

    /**
     * When isPlayWhenReady is true, the players are only reset and the handler thread is kept.
     * Otherwise all three players are released and the handler thread is quit.
     */
    @Override
    public synchronized void release() {
        try {
            disposePrepare();
            if (isPlayWhenReady()) {
                mainPlayer.reset();
                leftPlayer.reset();
                rightPlayer.reset();
            } else {
                mainPlayer.release();
                leftPlayer.release();
                rightPlayer.release();
            }
            surfaceView = null;
            selectedTrack = -1;
            started = false;
            if (!isPlayWhenReady()) {
                handlerThread.quit();
                handler = null;
            }
        } catch (IllegalStateException e) {
            Logger2.error("release");
        }
    }

    @Override
    public long getDuration() {
        long duration = 0;
        try {
            // This gives the duration of the audible player (left for .ls and .mp3). It is 0
            // before play or on error.
            if (started) {
                if (isLsSource() || isMp3Source()) {
                    if (leftPlayer != null) {
                        duration = leftPlayer.getDuration();
                    }
                } else {
                    if (mainPlayer != null) {
                        duration = mainPlayer.getDuration();
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error("getDuration");
        }
        return duration;
    }

    /**
     * For .ls the position comes from the selected track's player: selectedTrack 1 reads the left
     * player, 2 reads the right, and any other value, such as -1 after reset, gives 0.
     */
    @Override
    public long getCurrentPosition() {
        long duration = 0;
        try {
            if (started) {
                if (isLsSource()) {
                    if (leftPlayer != null && selectedTrack == 1) {
                        duration = leftPlayer.getCurrentPosition();
                    } else if (rightPlayer != null && selectedTrack == 2) {
                        duration = rightPlayer.getCurrentPosition();
                    }
                } else if (isMp3Source()) {
                    if (leftPlayer != null) {
                        duration = leftPlayer.getCurrentPosition();
                    }
                } else {
                    if (mainPlayer != null) {
                        duration = mainPlayer.getCurrentPosition();
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error("getCurrentPosition");
        }
        return duration;
    }

    @Override
    public int getVideoWidth() {
        return bufferPercent;
    }

    /**
     * Empty here; reset calls it after restoring the main player's settings.
     */
    @Override
    public void applyPlayerOptions() {
    }

    @Override
    public int getVideoHeight() {
        return selectedTrack;
    }

    /**
     * The mode depends only on the exact lowercase suffix: a path ending in .LS, or with a query
     * string after .ls, is handled as a plain source.
     */
    protected boolean isLsSource() {
        return sourcePath != null && sourcePath.endsWith(".ls");
    }

    /**
     * Each step changes the pitch ratio by 0.06, so the 7 steps up or down span 0.58 to 1.42.
     */
    public float getPitchStep() {
        return 0.06f;
    }

    /**
     * Reverses setPitchValue's mapping: a pitch of 1.18 gives round(0.18 / 0.06) = 3. Below API
     * 23, or on any exception, it returns 0.
     */
    @Override
    public int getBufferPercent() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int value;
                if (isLsSource() || isMp3Source()) {
                    value = Math.round((leftPlayer.getPlaybackParams()
                            .getPitch() - 1) / getPitchStep());
                } else {
                    value = Math.round((mainPlayer.getPlaybackParams()
                            .getPitch() - 1) / getPitchStep());
                }
                return value;
            }
        } catch (Exception ignored) {
        }

        return 0;
    }

    @Override
    public long getBufferedPosition() {
        return 0;
    }

    /**
     * Counts the main player's tracks accepted by isVideoTrack and adds 2 for .ls sources, whose
     * two tracks are separate files. For example, an .ls source whose video has one such track
     * gives 3.
     */
    @Override
    public int getRotation() {
        if (isLsSource()) {
            int a = 2;
            a += getVideoTrackCount(mainPlayer);
            return a;
        } else {
            return getVideoTrackCount(mainPlayer);
        }
    }

    /**
     * Uses the same scheme as getRotation but counts every track of the main player.
     */
    @Override
    public int getAudioSessionId() {
        if (isLsSource()) {
            int a = 2;
            a += getTrackCount(mainPlayer);
            return a;
        } else {
            return getTrackCount(mainPlayer);
        }
    }

    /**
     * Network, cache and frame statistics are not tracked, so these report 0.
     */
    @Override
    public long getNetworkSpeed() {
        return 0;
    }

    @Override
    public long getTcpSpeed() {
        return 0;
    }

    @Override
    public long getVideoCachedBytes() {
        return 0;
    }

    @Override
    public long getAudioCachedBytes() {
        return 0;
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
     * Returns the lyric text read by parseLsFile for .ls sources, or an empty string until parsing
     * succeeds; other sources always give an empty string.
     */
    @Override
    public String getSourceUrl() {
        if (sourcePath != null && sourcePath.endsWith(".ls")) {
            if (decryptResult != null) {
                return decryptResult.getLyricText();
            }
        }
        return "";
    }

    /**
     * Uses the same exact-suffix rule as isLsSource.
     */
    protected boolean isMp3Source() {
        return sourcePath != null && sourcePath.endsWith(".mp3");
    }

    /**
     * Each listener is created once per instance, so an event from any player it is attached to
     * reaches the controller the same way.
     */
    private final MediaPlayer.OnErrorListener errorListener
            = (mp, frameworkErr, implErr) -> onError(mp, frameworkErr, implErr);

    private final MediaPlayer.OnCompletionListener completionListener
            = mp -> onCompletion(mp);

    private final MediaPlayer.OnInfoListener infoListener
            = (mp, what, extra) -> onInfo(mp, what, extra);

    /**
     * Only the main player gets this listener, so bufferPercent follows the video stream.
     */
    private final MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener
            = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            bufferPercent = percent;
        }
    };

    private final MediaPlayer.OnPreparedListener preparedListener
            = mp -> onPrepared(mp);

    private final MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener
            = (mp, width, height) -> updateVideoSize(mp, width, height);

    /**
     * Messages with what 1 select the left track and messages with what 2 select the right. arg1
     * is 1 when the track is a separate audio player and 2 when the main player's own track of
     * type 2 is selected.
     */
    private class TrackSwitchHandler extends Handler {
        TrackSwitchHandler(Looper looper) {
            super(looper);
        }

        /**
         * Removes any pending left switch before queuing a new one, while a pending right switch
         * stays queued and still runs. For .ls and .mp3, the message is sent at once. Otherwise,
         * Lollipop and later check the main player's selected track of type 2, while older
         * versions compare selectedTrack, which still holds the previous choice.
         */
        void scheduleLeftTrack() {
            removeMessages(1);
            Message message = new Message();
            message.what = 1;
            if (isLsSource() || isMp3Source()) {
                message.arg1 = 1;
                sendMessage(message);
                return;
            }
            message.arg1 = 2;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mainPlayer.getSelectedTrack(2) != 1) {
                    // Before play has run, the switch is delayed by 1000 ms. Nothing is sent
                    // when the main player already has track 1 selected for type 2.
                    if (started) {
                        sendMessage(message);
                    } else {
                        sendMessageDelayed(message, 1000);
                    }
                }
            } else {
                if (selectedTrack != 1) {
                    if (started) {
                        sendMessage(message);
                    } else {
                        sendMessageDelayed(message, 1000);
                    }
                }
            }
        }

        /**
         * Mirrors scheduleLeftTrack for track 2; only pending right switches are removed.
         */
        void scheduleRightTrack() {
            removeMessages(2);
            Message message = new Message();
            message.what = 2;
            if (isLsSource() || isMp3Source()) {
                message.arg1 = 1;
                sendMessage(message);
                return;
            }
            message.arg1 = 2;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mainPlayer.getSelectedTrack(2) != 2) {
                    if (started) {
                        sendMessage(message);
                    } else {
                        sendMessageDelayed(message, 1000);
                    }
                }
            } else {
                if (selectedTrack != 2) {
                    if (started) {
                        sendMessage(message);
                    } else {
                        sendMessageDelayed(message, 1000);
                    }
                }
            }
        }

        // arg1 == 1: switch by muting the separate audio players; otherwise select the main player's audio track
        @Override
        public void handleMessage(Message message) {
            boolean lsSource = message.arg1 == 1;
            // Any exception ends the switch silently, possibly after some volumes have already
            // changed.
            try {
                switch (message.what) {
                    case 1:
                        if (mainPlayer != null) {
                            if (lsSource) {
                                mainPlayer.setVolume(0, 0);
                                // The chosen file plays at the level last set by setStereoVolume.
                                leftPlayer.setVolume(leftVolume, rightVolume);
                                rightPlayer.setVolume(0, 0);
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                // The selection is checked again here, since it may have changed
                                // while the message was delayed.
                                if (mainPlayer.getSelectedTrack(2) != 1) {
                                    Logger2.debug("do selectTrack 1");
                                    mainPlayer.selectTrack(1);
                                }
                            } else {
                                Logger2.debug("do selectTrack 1");
                                mainPlayer.selectTrack(1);
                            }
                        }
                        break;
                    case 2:
                        if (mainPlayer != null) {
                            if (lsSource) {
                                mainPlayer.setVolume(0, 0);
                                // An .mp3 source has only the left player, so choosing the right
                                // track still plays it. For .ls, the right player plays and the
                                // left is muted.
                                leftPlayer.setVolume(isMp3Source() ? leftVolume : 0, isMp3Source() ? rightVolume : 0);
                                rightPlayer.setVolume(isMp3Source() ? 0 : leftVolume, isMp3Source() ? 0 : rightVolume);
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                if (mainPlayer.getSelectedTrack(2) != 2) {
                                    Logger2.debug("do selectTrack 2");
                                    mainPlayer.selectTrack(2);
                                }
                            } else {
                                Logger2.debug("do selectTrack 2");
                                mainPlayer.selectTrack(2);
                            }
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception ignored) {
            }
        }
    }
}
