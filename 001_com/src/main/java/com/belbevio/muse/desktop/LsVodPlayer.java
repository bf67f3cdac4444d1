/*
 * Adapts a library IMediaPlayer to the app's player interface. setLifecycleListener sets up the
 * SDK once per process, creates the player and wires its callbacks; a source is then recorded by
 * setSubtitlePath or setDataSourceWithHeaders and prepared by prepareAsync. Ordinary sources go
 * straight to the player, while a path ending in .ls is resolved to a sibling folder holding a
 * lyric text file and left and right mp3 files, one of which is played according to selectedTrack,
 * with decryption requested when nothing usable is found. Player callbacks update videoRunning and
 * bufferPercent and forward events to controller.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.belbevio.muse.desktop.common.bean.LsDecryptResult;
import com.belbevio.muse.desktop.feature.system.SystemHelper;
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
import java.io.FileNotFoundException;
import java.nio.charset.Charset;
import java.util.Map;

public class LsVodPlayer extends NoOpVideoPlayer {

    /**
     * Used to post lifecycle-listener callbacks from player init and creation errors onto the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context appContext;
    /**
     * Created in setLifecycleListener and null until then or if creation fails, which is why every
     * call below is null-guarded or inside a try.
     */
    private IMediaPlayer mediaPlayer;
    private Surface surface;
    private Disposable parseDisposable;
    /**
     * Paths found for the current .ls package; rebuilt at each parse and cleared when a lifecycle
     * listener is set.
     */
    private LsDecryptResult decryptResult;

    /**
     * Current source; its .ls or .mp3 suffix picks the branch taken by prepareAsync,
     * setSubtitlePath, getRotation and the lyric getters.
     */
    private String filePath;
    private String sourceParam;
    private boolean looping;
    /**
     * Set by the video-running callback and cleared on completion, error and each new source;
     * play() resumes when it is set and starts otherwise.
     */
    private boolean videoRunning;
    private boolean paused;

    /**
     * Audio choice from setAspectMode: a stream index for ordinary files, while for .ls packages 1
     * selects the left mp3 and any other value the right.
     */
    private int selectedTrack;
    /**
     * One of 0, 1 or 2, chosen in setStereoVolume from which side is zero.
     */
    private int audioChannelMode = 2;
    private int bufferPercent;
    /**
     * Louder stereo side scaled to 0..100; reapplied after seeks and set back to 0 by
     * resetVolumeState.
     */
    private int volume;

    public LsVodPlayer(Context context) {
        appContext = context.getApplicationContext();
        // Turns on the shared subtitles flag; isSubtitlesEnabled still also requires a .ls source.
        PlayerSettings.subtitlesEnabled = true;
    }

    @Override
    public void setVolume(float volume) {

    }

    @Override
    public void setStereoVolume(float leftVolume, float rightVolume) {
        try {
            // Keeps the louder side, so (0.3, 0.8) gives a volume of 80.
            if (leftVolume > rightVolume) {
                volume = (int) (100 * leftVolume);
            } else {
                volume = (int) (100 * rightVolume);
            }
            if (mediaPlayer != null) {
                applyVolume(volume);
            }
            // A side counts as off only when it is exactly zero, e.g. (0, 0.8) selects mode 2.
            if (leftVolume == 0 && rightVolume > 0) {
                audioChannelMode = 2;
            } else if (rightVolume == 0 && leftVolume > 0) {
                audioChannelMode = 1;
            } else {
                if (audioChannelMode != 0) {
                    audioChannelMode = 0;
                }
            }

            if (mediaPlayer != null) {
                mediaPlayer.setAudioChannelMode(audioChannelMode);
            }
        } catch (Exception e) {
            Logger2.e("setVolume: %f %f", leftVolume, rightVolume);
        }
    }

    @Override
    public void setAspectMode(int value) {
        try {
            // For .ls packages the choice is only stored; parseLsFile reads it to pick the left or
            // right file on the next parse.
            if (!isLsFile()) {
                mediaPlayer.selectAudioStream(value);
            }
            selectedTrack = value;
        } catch (Exception e) {
            Logger2.e("selectTrack: %d %s", value, e.getLocalizedMessage());
        }
    }

    @Override
    public void setPitchValue(int pitchStep, PitchListener listener) {

    }

    @Override
    public void seekTo(long time) {
        try {
            if (mediaPlayer != null) {
                // Passes the target as a fraction of the duration, e.g. 30000 ms of 120000 ms
                // gives 0.25; with float division a zero duration gives a non-finite value rather
                // than an exception.
                mediaPlayer.seek(1f * time / getDuration());
                applyVolume(volume);
            }
        } catch (IllegalStateException e) {
            Logger2.e("seekTo: %d", time);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        try {
            this.surface = surface;
            if (mediaPlayer != null) {
                if (paused) {
                    // Briefly resume muted so the new surface gets attached, then pause again
                    final int volume = mediaPlayer.getVolume();
                    applyVolume(0);
                    mediaPlayer.resume();
                    mediaPlayer.setSurface(surface);
                    mediaPlayer.pause();
                    // Restores the level read before muting. With TinyAlsa that level is already
                    // mapped, so it is set directly instead of being mapped again.
                    if (AppConfig.tinyAlsaEnabled) {
                        mediaPlayer.setVolume(volume);
                    } else {
                        applyVolume(volume);
                    }
                } else {
                    mediaPlayer.setSurface(surface);
                }
            }
        } catch (Exception e) {
            // Array index failures, such as applyVolume's table lookup, end here without a
            // controller error.
            if (e instanceof ArrayIndexOutOfBoundsException) {
                return;
            }
            controller.onError("setSurface " + e.getLocalizedMessage());
        }
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        try {
            // A null holder is passed on as a null surface, which detaches the player's output.
            if (surfaceHolder == null) {
                setSurface(null);
            } else {
                setSurface(surfaceHolder.getSurface());
            }
        } catch (Exception e) {
            controller.onError("setDisplay " + e.getLocalizedMessage());
        }
    }

    @Override
    public void setLifecycleListener(PlayerLifecycleListener listener) {
        // Clears the previous package and volume before a new player is created.
        decryptResult = null;
        resetVolumeState();
        try {
            // The static flag makes the SDK, codec and lyric-rule setup run once per process;
            // later calls only create a new player.
            if (!sdkInitialized) {
                Config.getSdkConfig().setDeviceType(AppConfig.countA)
                        .setLogLevel(1)
                        .setCurlDnsAddress(FeatureFlags.songConfig.thunder.dns)
                        .setCurlTimeOut(5)
                        .setHttpTimeout(30, 30, 30);
                if (AppConfig.tinyAlsaEnabled) {
                    Config.getIjkConfig().setCustomizationVolByPcm(true, -100);
                }
                FactoryMediaPlayer.getInstance().initPlayer(
                        appContext,
                        0,
                        AppConfig.stringG,
                        new VodCallback() {
                            @Override
                            public void onAction(VodRequestAction action) {

                            }

                            @Override
                            public void onActionComplete(VodReponseAction action) {

                            }

                            @Override
                            public void onStartUpComplete(VodListener vodListener) {

                            }
                        },
                        new InitPlayerCallback() {
                            @Override
                            public void onComplete() {
                                Logger2.i("FactoryMediaPlayer createPlayer onComplete");
                            }

                            @Override
                            public void onError(int what, int extra, String message) {
                                Logger2.i("FactoryMediaPlayer initPlayer onError: %s", message);
                                // Init failure is reported as completion on the main thread, the
                                // same path as a createPlayer error.
                                mainHandler.post(listener::onCompleted);
                            }

                            @Override
                            public void reInitComplete() {

                            }
                        });
                SystemHelper.resetCodecOutput();
                LyricsHelper.getInstance().loadLyricsNewRules(appContext);
                sdkInitialized = true;
            }
            // Creation errors reach the listener as onCompleted through onCreatePlayerError.
            mediaPlayer = FactoryMediaPlayer.getInstance().createPlayer(0, (code, msg) -> {
                onCreatePlayerError(listener, code, msg);
            });
            if (mediaPlayer != null) {
                mediaPlayer.setOnErrorListener(errorListener);
                // Prepared events go through onPlayerPrepared to onReady, which attaches the
                // stored surface before notifying the controller.
                mediaPlayer.setOnPreparedListener(this::onPlayerPrepared);
                mediaPlayer.setOnCompletionListener(completionListener);
                mediaPlayer.setOnVideoRunningListener(videoRunningListener);
                mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
                mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
                mediaPlayer.setOnInfoListener(infoListener);
                // With TinyAlsa the player outputs at 48000 Hz, and applyVolume maps levels
                // through volumeTable.
                if (AppConfig.tinyAlsaEnabled) {
                    Logger2.i("MicManager setTinyAlsaOpen");
                    mediaPlayer.setTinyAlsaOpen(true);
                    mediaPlayer.setAudioRemoteSampleRate(48000);
                }
                if (FeatureFlags.songConfig.player.audioSync) {
                    // With audio sync on, the video delay is the negated value from
                    // VolumeViewModel.
                    mediaPlayer.setVideoDelayTime(-VolumeViewModel.Companion.getVolume());
                }
                // Signals that the player was created and wired, before any source has been set.
                listener.onPrepared();
            }
        } catch (Exception e) {
            // Any setup exception ends the lifecycle with onCompleted.
            Logger2.i("ThunderPlayer initPlayer onError: %s", e.toString());
            listener.onCompleted();
        }
    }

    @Override
    public void setLayoutView(BaseMaskSurfaceView layoutView) {
        // no-op
    }

    @Override
    public void setEncryptedSource(String source, LsDecryptResult result) {
        Logger2.d("parseLiuShuiYing onLsFileDecrypted: %s", source);
        // Results for any path other than the current one are ignored, so a late decryption of an
        // earlier song does nothing.
        if (TextUtils.equals(source, filePath)) {
            if (result.isEmpty()) {
                controller.onError("parseLiuShuiYing decrypt failed");
            } else {
                disposeParse();
                // Parses again from disk; the passed result is only checked for emptiness.
                parseLsFileAsync();
            }
        }
    }

    @Override
    public void setSubtitlePath(String path, String lrc) {
        filePath = path;
        sourceParam = lrc;
        videoRunning = false;
        // Only .mp3 paths are handed to the player here; other paths, such as .ls packages, are
        // just recorded for prepareAsync to handle.
        if (isMp3File()) {
            try {
                if (mediaPlayer != null) {
                    // Absolute paths must exist on disk; paths that do not start with a slash,
                    // such as URLs, go straight to the player.
                    if (path != null && path.startsWith("/") && !new File(path).exists()) {
                        controller.onFileNotFound(path);
                    } else {
                        mediaPlayer.setDataSource(path, lrc);
                    }
                }
            } catch (Exception e) {
                controller.onError("setDataSource " + e.getLocalizedMessage());
            }
        }
    }

    @Override
    public void setDataSourceWithHeaders(String path, Map<String, String> headers) {
        filePath = path;
        videoRunning = false;
        try {
            if (mediaPlayer != null) {
                if (path != null && path.startsWith("/") && !new File(path).exists()) {
                    controller.onFileNotFound(path);
                } else {
                    mediaPlayer.setDataSource(path);
                }
            }
        } catch (Exception e) {
            controller.onError("setDataSource " + e.getLocalizedMessage());
        }
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setIsLoop(looping);
            }
        } catch (Exception e) {
            Logger2.e("setLooping: %b", looping);
        }
    }

    @Override
    public void play() {
        try {
            if (mediaPlayer != null) {
                // After the first video-running event the player is resumed rather than started
                // again.
                if (videoRunning) {
                    mediaPlayer.resume();
                } else {
                    mediaPlayer.start();
                }
                paused = false;
            }
        } catch (Exception e) {
            controller.onError("start " + e.getLocalizedMessage());
        }
    }

    @Override
    public void setMuted(boolean muted) {

    }

    @Override
    public void stop() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
        } catch (Exception e) {
            controller.onError("stop " + e.getLocalizedMessage());
        }
    }

    @Override
    public boolean pause() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                paused = true;
            }
        } catch (Exception e) {
            controller.onError("pause " + e.getLocalizedMessage());
        }
        // Returns true even when no player exists or pause throws.
        return true;
    }

    @Override
    public void prepareAsync() {
        try {
            // Cancels any parse still pending before choosing the branch.
            disposeParse();
            // .ls packages are prepared by startPrepare once parsing emits; other sources are
            // prepared directly.
            if (isLsFile()) {
                parseLsFileAsync();
            } else if (mediaPlayer != null) {
                mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            controller.onError("prepareAsync " + e.getLocalizedMessage());
        }
    }

    @Override
    public void reset() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.setIsLoop(looping);
                // -1 makes the next .ls parse pick the right file.
                selectedTrack = -1;
            }
            resetVolumeState();
            applyPlayerOptions();
            setMuted(true);
        } catch (Exception e) {
            Logger2.e("reset error: %s", e.getLocalizedMessage());
        }
    }

    @Override
    public boolean isPlaying() {
        // True only between the video-running event and a pause, completion or error.
        return videoRunning && !paused;
    }

    @Override
    public void release() {
        try {
            if (mediaPlayer != null) {
                // mediaPlayer stays assigned after reset and stop, so the same instance is reused
                // after release.
                mediaPlayer.reset();
                mediaPlayer.stop();
            }
            resetVolumeState();
        } catch (IllegalStateException e) {
            Logger2.e("release");
        }
    }

    @Override
    public long getDuration() {
        long duration = 0;
        try {
            // Returns 0 when the player is missing or the call fails; seekTo divides by this
            // value.
            duration = mediaPlayer.getDuration();
        } catch (Exception e) {
            Logger2.e("getDuration");
        }
        return duration;
    }

    @Override
    public long getCurrentPosition() {
        long position = 0;
        try {
            position = mediaPlayer.getCurPosition();
        } catch (Exception e) {
            Logger2.e("getCurrentPosition");
        }
        return position;
    }

    @Override
    public int getVideoWidth() {
        // Returns the last percentage received by bufferingListener, 0 until the first update.
        return bufferPercent;
    }

    @Override
    public void applyPlayerOptions() {

    }

    @Override
    public int getVideoHeight() {
        // Returns the stored audio choice from setAspectMode, -1 after reset.
        return selectedTrack;
    }

    @Override
    public int getBufferPercent() {
        return 0;
    }

    @Override
    public long getBufferedPosition() {
        return 0;
    }

    @Override
    public int getRotation() {
        // A .ls package always counts as two tracks, its left and right files; other sources
        // report the player's audio stream count, or 0 on failure.
        if (isLsFile()) {
            return 2;
        }
        int count = 0;
        try {
            if (mediaPlayer != null) {
                count = mediaPlayer.getAudioStreamCount();
            }
        } catch (Exception e) {
            Logger2.e("getAudioTrackCount: %s", e.getLocalizedMessage());
        }
        return count;
    }

    @Override
    public int getAudioSessionId() {
        if (isLsFile()) {
            return 2;
        }
        // One more than the stream count, e.g. 3 streams give 4; .ls packages stay at 2.
        return getRotation() + 1;
    }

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

    @Override
    public boolean isSubtitlesEnabled() {
        return PlayerSettings.subtitlesEnabled && isLsFile();
    }

    @Override
    public String getSourceUrl() {
        // Stays empty when no lyric is available or any step throws.
        String lyric = "";
        try {
            if (isLsFile()) {
                if (decryptResult != null) {
                    lyric = decryptResult.getLyricText();
                }
            } else if (mediaPlayer != null) {
                byte[] lyricBytes = mediaPlayer.getAudioLyrics();
                // Embedded lyric bytes are decoded as GB2312, the same charset used for .ls lyric
                // files.
                lyric = new String(lyricBytes, Charset.forName("GB2312"));
            }
        } catch (Exception ignored) {
        }
        return lyric;
    }

    /**
     * These listener fields are initialized before the constructor body runs, so they already
     * exist when setLifecycleListener wires them.
     */
    private final IMediaPlayer.OnPreparedListener preparedListener = this::onReady;

    private final IMediaPlayer.OnVideoRunningListener videoRunningListener = this::onVideoRunning;

    private final IMediaPlayer.OnSeekCompleteListener seekCompleteListener = this::onSeekComplete;

    private final IMediaPlayer.OnInfoListener infoListener = this::onInfo;

    private final IMediaPlayer.OnCompletionListener completionListener = this::onCompletion;

    private final IMediaPlayer.OnErrorListener errorListener = this::onError3;

    private final IMediaPlayer.OnBufferingUpdateListener bufferingListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
            bufferPercent = percent;
        }
    };

    /**
     * Shared by all instances; becomes true once the SDK and lyric rules have been loaded.
     */
    private static boolean sdkInitialized;

    // Player volume levels used when TinyAlsa output is enabled
    private final Integer[] volumeTable = new Integer[]{
            -100, -76, -66, -56, -48, -40, -35, -30, -25, -20, -17, -14, -11, -8, -6, -4
    };

    /**
     * Ignores the argument and reports mediaPlayer, the instance the listeners were set on.
     */
    private void onPlayerPrepared(IMediaPlayer player) {
        preparedListener.onPrepared(mediaPlayer);
    }

    /**
     * Used as the prepared callback after a .ls parse; logs the time from parse start to prepared.
     */
    private void notifyPrepared(long startMs, IMediaPlayer player) {
        preparedListener.onPrepared(mediaPlayer);
        Logger2.d("parseLiuShuiYing end cost: %d", System.currentTimeMillis() - startMs);
    }

    private void onCreatePlayerError(PlayerLifecycleListener listener, int code, String msg) {
        Logger2.i("FactoryMediaPlayer createPlayer onError: %s", msg);
        mainHandler.post(listener::onCompleted);
    }

    private void disposeParse() {
        if (parseDisposable != null && !parseDisposable.isDisposed()) {
            parseDisposable.dispose();
        }
    }

    private void parseLsFileAsync() {
        // Both subscribeOn and observeOn use the main thread, so the parse, including file listing
        // and lyric reading, runs there; the Disposable lets disposeParse cancel delivery.
        parseDisposable = Observable.create((ObservableOnSubscribe<LsDecryptResult>) e -> {
            parseLsFile(e);
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::startPrepare, this::onParseError);
    }

    private boolean isLsFile() {
        return filePath != null && filePath.endsWith(".ls");
    }

    /**
     * When no folder files are found this emits nothing: it asks decryptListener to produce them,
     * and setEncryptedSource later starts a new parse.
     */
    private void parseLsFile(ObservableEmitter<LsDecryptResult> e) {
        long startMs = System.currentTimeMillis();
        Logger2.d("parseLiuShuiYing start: %s", filePath);
        decryptResult = new LsDecryptResult();
        File lsFile = new File(filePath);
        if (lsFile.exists()) {
            // The folder name is the text before the first dot: /a/b/song.ls uses /a/b/song, and
            // so does song.v2.ls.
            String[] split = lsFile.getName().split("\\.");
            String filePrefix = split[0];
            String parentDir = lsFile.getParent();
            String sonDir = parentDir + "/" + filePrefix;
            if (FileUtil2.fileExists(sonDir)) {
                File[] files = new File(sonDir).listFiles();
                if (files != null) {
                    // Files are matched by suffix; if several share a suffix, the last one listed
                    // wins.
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
                // Tells the controller with info code 701 before decryption is requested.
                controller.onInfo(701, 0);
                decryptListener.onDecryptLsFile(filePath);
            } else {
                decryptResult.setLyricText(FileUtil2.readFile(decryptResult.getLyric(), "GB2312"));
                // After reset every listener is set again, with the prepared one swapped for
                // notifyPrepared to log the parse time.
                mediaPlayer.reset();
                mediaPlayer.setOnErrorListener(errorListener);
                mediaPlayer.setOnPreparedListener(p -> {
                    notifyPrepared(startMs, p);
                });
                mediaPlayer.setOnCompletionListener(completionListener);
                mediaPlayer.setOnVideoRunningListener(videoRunningListener);
                mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
                mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
                mediaPlayer.setOnInfoListener(infoListener);
                if (AppConfig.tinyAlsaEnabled) {
                    mediaPlayer.setTinyAlsaOpen(true);
                    mediaPlayer.setAudioRemoteSampleRate(48000);
                }
                if (FeatureFlags.songConfig.player.audioSync) {
                    mediaPlayer.setVideoDelayTime(-VolumeViewModel.Companion.getVolume());
                }
                // selectedTrack 1 plays the left file; every other value, including -1 after
                // reset, plays the right.
                mediaPlayer.setDataSource(selectedTrack == 1
                        ? decryptResult.getAudioLeft()
                        : decryptResult.getAudioRight(), sourceParam);
                // onNext leads to startPrepare on the main thread, which prepares the new source.
                e.onNext(decryptResult);
                e.onComplete();
            }
        } else {
            // onParseError turns this into onFileNotFound rather than a general error.
            e.onError(new FileNotFoundException("file not exist: " + filePath));
        }
    }

    private void startPrepare(LsDecryptResult result) {
        mediaPlayer.prepareAsync();
    }

    private void onCompletion(IMediaPlayer player) {
        Logger2.i("onCompletion ............. ");
        // Cleared so the next play() starts instead of resuming.
        videoRunning = false;
        controller.onCompletion();
    }

    private void onParseError(Throwable e) {
        Logger2.e(e, "parseLiuShuiYing");
        if (e instanceof FileNotFoundException) {
            controller.onFileNotFound(filePath);
        } else {
            controller.onError("parseLiuShuiYing " + e.getLocalizedMessage());
        }
    }

    private boolean onError3(IMediaPlayer player, int arg1, int arg2) {
        // Cleared so the next play() starts instead of resuming.
        videoRunning = false;
        final String err = "Player onError framework_err:" + arg1 + " impl_err:" + arg2;
        controller.onError(err);
        return true;
    }

    private void resetVolumeState() {
        volume = 0;
    }

    private void applyVolume(int value) {
        if (AppConfig.tinyAlsaEnabled) {
            // Maps 0..100 to a table index in steps of 7: 0 gives -100, 50 gives ceil(7.14)=8 and
            // -25, 100 gives ceil(14.29)=15 and -4; values above 105 would index past the 16
            // entries.
            int ceil = (int) Math.ceil(value / 7f);
            int volume = volumeTable[ceil];
            Logger2.d("setPlayerVolume %s %s %s", value, ceil, volume);
            mediaPlayer.setVolume(volume);
        } else {
            mediaPlayer.setVolume(value);
        }
    }

    private void onSeekComplete(IMediaPlayer player) {
        Logger2.i("OnSeekComplete position:%s", mediaPlayer.getCurPosition());
    }

    private void onInfo(IMediaPlayer player, int arg1, int arg2) {
        Logger2.i("OnInfo what: %s", arg1);
        controller.onInfo(arg1, arg2);
    }

    private void onReady(IMediaPlayer player) {
        Logger2.i("onReady");
        // Attaches the surface stored by setSurface, which may have arrived before preparation
        // finished.
        mediaPlayer.setSurface(surface);
        if (AppConfig.tinyAlsaEnabled) {
            // With TinyAlsa the player starts at the table's lowest level, -100.
            applyVolume(0);
        }
        controller.onPrepared();
    }

    private void onVideoRunning(IMediaPlayer player) {
        Logger2.i("onVideoRunning");
        videoRunning = true;
        controller.onVideoRunning();
    }

    private boolean isMp3File() {
        return filePath != null && filePath.endsWith(".mp3");
    }
}
