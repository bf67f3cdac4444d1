/*
 * Plays one song through up to three Android MediaPlayer instances: a video player, an audio
 * player and an auxiliary audio player. Which players carry sound depends on how sourcePath ends.
 * An ".ls" path is resolved to a lyric text file plus left and right mp3 files, played by the two
 * audio players. An ".mp3" path plays on the audio player. Any other path plays on the video
 * player, with an optional second copy on the audio player that can take over the sound at an
 * offset. The expected order is setLifecycleListener, then setDataSourceWithHeaders or
 * setSubtitlePath, then prepareAsync and play. Track switches and delayed restarts run on a
 * private HandlerThread, and every player event is forwarded to the inherited controller.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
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
import com.belbevio.muse.desktop.ui.ott.dialog.volume.VolumeViewModel;
import com.belbevio.muse.desktop.ui.video.layout.view.BaseMaskSurfaceView;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.AndroidTrackInfo;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * Subclasses supply the name of the MediaPlayer method that bindSurfaceToPlayer calls by
 * reflection, and the limits used to turn pitch levels into pitch factors.
 */
public abstract class AudioSyncMediaPlayer extends NoOpVideoPlayer {

    /**
     * Shows the picture in every mode. For plain sources it also carries the sound unless
     * audioSyncMode has moved the sound to audioPlayer.
     */
    protected MediaPlayer videoPlayer;
    /**
     * Holds the left ".ls" file, the ".mp3" file, or a second copy of a plain source used for
     * audio sync.
     */
    protected MediaPlayer audioPlayer;
    /**
     * Gets a data source only in startLsParse, where it plays the right ".ls" file. In other modes
     * it is only reset, muted, paused or stopped.
     */
    protected MediaPlayer auxAudioPlayer;

    /**
     * Last track number given to setAspectMode, or -1 after reset and release. For ".ls" sources
     * it decides which audio player is heard and which one reports the position. getVideoHeight
     * returns it.
     */
    public int selectedTrack;

    /**
     * Set only by setSubtitlePath. When it is empty, ".ls" and ".mp3" sources give the video
     * player no data source, and shouldStartVideo keeps it idle.
     */
    private String videoUrl;
    /**
     * Its suffix, checked by isLsSource and isMp3Source, chooses the playback mode in almost every
     * method below.
     */
    private String sourcePath;
    protected Context appContext;
    /**
     * Becomes true only after play succeeds, and false again when a player is created, reset or
     * released. Until then getDuration and getCurrentPosition report 0, and track switches are
     * delayed.
     */
    private boolean started = false;

    /**
     * 声道静音状态：0-无，2-右声道静音，3-左声道静音
     */
    public int muteState = 0;

    /**
     * True while audioPlayer carries the sound and videoPlayer is muted. Only enableAudioSync and
     * disableAudioSync change it, and resetSyncState clears it.
     */
    protected boolean audioSyncMode = false;
    /**
     * Read from FeatureFlags in setDataSourceWithHeaders and forced to false by setSubtitlePath.
     * When it is false, plain sources never prepare, start or route volume to audioPlayer.
     */
    protected boolean audioSyncEnabled = true;
    /**
     * The last stereo volumes from setStereoVolume. They are applied again whenever sound moves
     * between players, and resetSyncState sets them to 0.
     */
    protected float leftVolume;
    protected float rightVolume;
    /**
     * Kept so that reset can apply looping to the video player again.
     */
    private boolean looping;


    /**
     * Filled by startLsParse and cleared when a new video player is made or parsing fails.
     * getSourceUrl reads its lyric text.
     */
    private LsDecryptResult decryptResult;

    private BaseMaskSurfaceView videoLayoutView;


    /**
     * Holds the running pitch job, so a new setPitchValue call can cancel it.
     */
    protected Disposable pitchSubscription;
    /**
     * The running ".ls" or ".mp3" preparation job. It is disposed before any new preparation and
     * on reset and release, so a stale job stops delivering results.
     */
    private Disposable parseSubscription;

    /**
     * Thread whose looper runs TrackSwitchHandler messages and the delayed start runnables used by
     * syncAudio. It is quit only by release.
     */
    private HandlerThread handlerThread;
    private TrackSwitchHandler handler;

    /**
     * Name of a public MediaPlayer method taking a SurfaceHolder. It is looked up on the player's
     * runtime class.
     */
    protected abstract String getMethodNameForSurface();

    /**
     * Largest pitch level accepted in either direction. applyPitch clamps to it.
     */
    public abstract int getMaxPitchStep();

    /**
     * Pitch change per level. applyPitch multiplies by it and getBufferPercent divides by it.
     */
    public abstract float getPitchScale();

    /**
     * Only the application context is kept. The handler thread starts here, so track messages and
     * sync runnables run off the caller's thread from the first call.
     */
    public AudioSyncMediaPlayer(Context context) {
        appContext = context.getApplicationContext();
        handlerThread = new HandlerThread("A40MediaPlayer");
        handlerThread.start();
        handler = new TrackSwitchHandler(handlerThread.getLooper());
    }

    /**
     * Throws any Throwable, including checked ones, from a lambda that cannot declare it. The
     * unchecked cast leaves the object unchanged, so RxJava's create receives the original
     * exception and passes it to onError. It never returns; the RuntimeException return type only
     * lets callers write "throw rethrow(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Returns the total number of available or known tracks such as audio and video.
     */
    private int countAllTracks(MediaPlayer mediaPlayer) {
        // Lists every track the player reports. If reading fails the error is logged and 0 is
        // returned, so callers always get a count.
        List<ITrackInfo> trackInfos = new ArrayList<>();
        try {
            ITrackInfo[] iTrackInfos = AndroidTrackInfo.fromMediaPlayer(mediaPlayer);
            if (iTrackInfos != null && iTrackInfos.length > 0) {
                trackInfos.addAll(Arrays.asList(iTrackInfos));
            }
        } catch (Exception e) {
            Logger2.e("getTrackCount: %s", e.getLocalizedMessage());
        }
        return trackInfos.size();
    }

    /**
     * Returns the number of available or known audio tracks.
     */
    private int countAudioTracks(MediaPlayer mediaPlayer) {
        // Counts only entries that isAudioTrack accepts, which are those of track type 2. A
        // failure logs and yields the count gathered so far, which is 0.
        List<ITrackInfo> trackInfos = new ArrayList<>();
        try {
            ITrackInfo[] iTrackInfos = AndroidTrackInfo.fromMediaPlayer(mediaPlayer);
            if (iTrackInfos != null) {
                for (ITrackInfo info : iTrackInfos) {
                    if (isAudioTrack(info)) {
                        trackInfos.add(info);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.e("getTrackCount: %s", e.getLocalizedMessage());
        }
        return trackInfos.size();
    }

    /**
     * Each message has what set to the target track, 1 or 2. arg1 set to 1 means switching by
     * volume among the separate audio players, used for ".ls" and ".mp3". arg1 set to 2 means
     * asking videoPlayer to select the track.
     */
    private class TrackSwitchHandler extends Handler {
        TrackSwitchHandler(Looper looper) {
            super(looper);
        }

        /**
         * For ".ls" and ".mp3" sources the message is always sent at once. For other sources it is
         * sent only when track 1 is not already chosen. On API 21 and later this is read from the
         * player's selection for type 2. On older versions it is read from selectedTrack, which
         * setAspectMode updates only after this returns, so it still holds the previous choice.
         */
        void selectFirstTrack() {
            // Drops any pending switch, so only the latest choice runs.
            removeMessages(1);
            removeMessages(2);
            Message message = new Message();
            message.what = 1;
            if (isLsSource() || isMp3Source()) {
                message.arg1 = 1;
                sendMessage(message);
            } else {
                message.arg1 = 2;
                if (Build.VERSION.SDK_INT >= 21) {
                    int first = videoPlayer.getSelectedTrack(2);
                    if (first != 1) {
                        if (started) {
                            sendMessage(message);
                        } else {
                            // Before play has run, the switch waits 1000 ms rather than
                            // selecting on a player that has not started.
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
        }

        /**
         * Mirrors selectFirstTrack for track 2. The send is skipped when track 2 is already
         * selected.
         */
        void selectSecondTrack() {
            removeMessages(1);
            removeMessages(2);
            Message message = new Message();
            message.what = 2;
            if (isLsSource() || isMp3Source()) {
                message.arg1 = 1;
                sendMessage(message);
            } else {
                message.arg1 = 2;
                if (Build.VERSION.SDK_INT >= 21) {
                    int second = videoPlayer.getSelectedTrack(2);
                    if (second != 2) {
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
        }

        /**
         * Runs on the handler thread, so a delayed message may arrive after the selection has
         * changed. The API 21 branch therefore checks the current selection again before calling
         * selectTrack. Any exception, including a null audio player, is logged and the switch is
         * dropped.
         */
        @Override
        public void handleMessage(Message message) {
            boolean mute = message.arg1 == 1;
            try {
                switch (message.what) {
                    case 1:
                        if (videoPlayer != null) {
                            if (mute) {
                                videoPlayer.setVolume(0, 0);
                                audioPlayer.setVolume(leftVolume, rightVolume);
                                auxAudioPlayer.setVolume(0, 0);
                            } else {
                                if (Build.VERSION.SDK_INT >= 21) {
                                    int first = videoPlayer.getSelectedTrack(2);
                                    if (first != 1) {
                                        Logger2.d("do selectTrack 1");
                                        videoPlayer.selectTrack(1);
                                    }
                                } else {
                                    Logger2.d("do selectTrack 1");
                                    videoPlayer.selectTrack(1);
                                }
                            }
                        }
                        break;
                    case 2:
                        if (videoPlayer != null) {
                            if (mute) {
                                videoPlayer.setVolume(0, 0);
                                // For ".mp3" there is only one audio file, so track 2 still plays
                                // from audioPlayer. For ".ls", track 2 moves the sound to
                                // auxAudioPlayer, which holds the right file.
                                audioPlayer.setVolume(isMp3Source() ? leftVolume : 0, isMp3Source() ? rightVolume : 0);
                                auxAudioPlayer.setVolume(isMp3Source() ? 0 : leftVolume, isMp3Source() ? 0 : rightVolume);
                            } else {
                                if (Build.VERSION.SDK_INT >= 21) {
                                    int second = videoPlayer.getSelectedTrack(2);
                                    if (second != 2) {
                                        Logger2.d("do selectTrack 2");
                                        videoPlayer.selectTrack(2);
                                    }
                                } else {
                                    Logger2.d("do selectTrack 2");
                                    videoPlayer.selectTrack(2);
                                }
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                Logger2.e("selectTrack: %d %s", message.what, e.getLocalizedMessage());
            }

        }
    }

    /**
     * Has no effect. Volume changes go through setStereoVolume.
     */
    @Override
    public void setVolume(float volume) {

    }

    /**
     * 设置音量
     *
     * @param leftVolume  左声道音量
     * @param rightVolume 右声道音量
     */
    @Override
    public void setStereoVolume(float leftVolume, float rightVolume) {
        // The volumes are stored before the try block, so later routing, such as enableAudioSync,
        // uses them even if a player throws here. Example for an ".ls" source with selectedTrack 2
        // and volumes 0.5 and 0.5: video and audioPlayer are set to 0, and auxAudioPlayer gets 0.5
        // and 0.5.
        Logger2.d("setVolume %f, %f", leftVolume, rightVolume);
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
        try {
            if (isLsSource()) {
                videoPlayer.setVolume(0, 0);
                audioPlayer.setVolume(selectedTrack == 1 ? leftVolume : 0, selectedTrack == 1 ? rightVolume : 0);
                auxAudioPlayer.setVolume(selectedTrack == 2 ? leftVolume : 0, selectedTrack == 2 ? rightVolume : 0);
            } else if (isMp3Source()) {
                videoPlayer.setVolume(0, 0);
                audioPlayer.setVolume(leftVolume, rightVolume);
                auxAudioPlayer.setVolume(0, 0);
            } else {
                // For plain sources, only the player currently carrying sound gets the volume, and
                // the other one is silenced.
                if (audioSyncEnabled) {
                    if (audioSyncMode) {
                        videoPlayer.setVolume(0, 0);
                        audioPlayer.setVolume(leftVolume, rightVolume);
                    } else {
                        videoPlayer.setVolume(leftVolume, rightVolume);
                        audioPlayer.setVolume(0, 0);
                    }
                } else {
                    videoPlayer.setVolume(leftVolume, rightVolume);
                }
            }
            // Sets muteState as the field describes. 3 means left is 0 while
            // right is above 0. 2 means the reverse. Anything else gives 0.
            if (leftVolume == 0 && rightVolume > 0) {
                muteState = 3;
            } else if (rightVolume == 0 && leftVolume > 0) {
                muteState = 2;
            } else {
                if (muteState != 0) {
                    muteState = 0;
                }
            }
        } catch (Exception e) {
            Logger2.e("setVolume: %f %f", leftVolume, rightVolume);
        }
    }

    /**
     * Despite its name, this picks the audio track. Values 1 and 2 queue a switch on the handler.
     * Any value is still passed to audioPlayer.selectTrack when sync is enabled, and then stored.
     * That call runs on the caller's thread; if it throws, selectedTrack keeps its old value.
     */
    @Override
    public void setAspectMode(int audioTrack) {
        Logger2.d("selectTrack %d", audioTrack);
        try {
            if (audioTrack == 1) {
                handler.selectFirstTrack();
            } else if (audioTrack == 2) {
                handler.selectSecondTrack();
            }
            if (audioSyncEnabled) {
                audioPlayer.selectTrack(audioTrack);
            }
            selectedTrack = audioTrack;
        } catch (Exception e) {
            Logger2.e("selectTrack: %d %s", audioTrack, e.getLocalizedMessage());
        }
    }

    /**
     * A running pitch job is cancelled first, so after a fast series of calls only the last value
     * reaches the listener. The work runs on the io scheduler, the result is delivered on the main
     * thread, and errors are only logged.
     */
    @Override
    public void setPitchValue(int value, PitchListener listener) {
        Logger2.d("setPitch %s", value);
        if (pitchSubscription != null && !pitchSubscription.isDisposed()) {
            pitchSubscription.dispose();
        }
        pitchSubscription = Observable.just(value)
                .subscribeOn(Schedulers.io())
                .map(this::applyPitch)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> notifyPitchSet(listener, success), Logger2::d);
    }


    /**
     * Below API 23 nothing changes and false is returned, so the listener is not called. Speed is
     * reset to 1.0 each time, so only pitch changes. Both ".ls" players get the same pitch so the
     * channels stay in tune. The sync copy changes only when audioSyncEnabled is true.
     */
    private Boolean applyPitch(Integer value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Clamps the level to plus or minus getMaxPitchStep(). The pitch is then 1 + level ×
            // step. Example: step 0.05 and level 3 give pitch 1.15.
            if (value < -getMaxPitchStep()) {
                value = -getMaxPitchStep();
            }
            if (value > getMaxPitchStep()) {
                value = getMaxPitchStep();
            }
            float pitch = 1.0f + value * getPitchScale();
            if (isLsSource()) {
                PlaybackParams params = audioPlayer.getPlaybackParams();
                params.setSpeed(1.0f);
                params.setPitch(pitch);
                audioPlayer.setPlaybackParams(params);

                PlaybackParams params2 = auxAudioPlayer.getPlaybackParams();
                params2.setSpeed(1.0f);
                params2.setPitch(pitch);
                auxAudioPlayer.setPlaybackParams(params2);
            } else if (isMp3Source()) {
                PlaybackParams params = audioPlayer.getPlaybackParams();
                params.setSpeed(1.0f);
                params.setPitch(pitch);
                audioPlayer.setPlaybackParams(params);
            } else {
                PlaybackParams params = videoPlayer.getPlaybackParams();
                params.setSpeed(1.0f);
                params.setPitch(pitch);
                videoPlayer.setPlaybackParams(params);
                if (audioSyncEnabled) {
                    PlaybackParams params2 = audioPlayer.getPlaybackParams();
                    params2.setSpeed(1.0f);
                    params2.setPitch(pitch);
                    audioPlayer.setPlaybackParams(params2);
                }
            }
            Logger2.d("setPitchValue %s", pitch);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The listener is told only when the pitch was actually applied.
     */
    private static void notifyPitchSet(PitchListener listener, Boolean success) {
        if (success) {
            listener.onPitchSet();
        }
    }

    /**
     * msec is cast to int, so values above Integer.MAX_VALUE wrap. For ".ls", both audio players
     * seek together. For ".mp3", only the audio seeks and the video backdrop is left alone. Only
     * IllegalStateException is caught.
     */
    @Override
    public void seekTo(long msec) {
        Logger2.d("seekTo %d", msec);
        try {
            if (isLsSource()) {
                audioPlayer.seekTo((int) msec);
                auxAudioPlayer.seekTo((int) msec);
            } else if (isMp3Source()) {
                audioPlayer.seekTo((int) msec);
            } else {
                // While audioSyncMode is on, the offset built by syncAudio depends on both
                // positions. Seeking only the video would change it, so the call is refused.
                if (!audioSyncMode) {
                    videoPlayer.seekTo((int) msec);
                } else {
                    Logger2.d("in audioSyncMode, disable seekTo!");
                }
            }
        } catch (IllegalStateException e) {
            Logger2.e("seekTo: %d", msec);
        }
    }

    /**
     * Any failure is reported to the controller as an error rather than thrown.
     */
    @Override
    public void setSurface(Surface surface) {
        try {
            videoPlayer.setSurface(surface);
        } catch (Exception e) {
            controller.onError("setSurface");
        }
    }

    /**
     * Stored by setDisplay so the preparation jobs can attach it once the video player has its new
     * data source. startMp3Prepare reads its surface, so without an earlier setDisplay that job
     * fails through onPrepareError.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Last percentage from the video player's buffering callback. getVideoWidth returns it.
     */
    private int bufferPercent;

    /**
     * For ".ls" and ".mp3" sources the holder is only stored. startLsParse and startMp3Prepare
     * attach it after resetting the video player.
     */
    @Override
    public void setDisplay(SurfaceHolder holder) {
        try {
            surfaceHolder = holder;
            if (!(isLsSource() || isMp3Source())) {
                videoPlayer.setDisplay(holder);
            }
        } catch (Exception e) {
            controller.onError("setDisplay");
        }
    }

    /**
     * A fresh video player is created on every call, and the previous one is released. The two
     * audio players are created once and then only reset. Later methods use these players
     * directly, so this must run first. The listener is told synchronously at the end.
     */
    @Override
    public void setLifecycleListener(PlayerLifecycleListener listener) {
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        videoPlayer = new MediaPlayer();
        started = false;
        decryptResult = null;
        if (audioPlayer == null) {
            initAudioPlayer();
        } else {
            audioPlayer.reset();
        }
        if (auxAudioPlayer == null) {
            initAuxAudioPlayer();
        } else {
            auxAudioPlayer.reset();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build();
            videoPlayer.setAudioAttributes(attributes);
        } else {
            videoPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        videoPlayer.setOnErrorListener(errorListener);
        videoPlayer.setOnCompletionListener(completionListener);
        videoPlayer.setOnInfoListener(infoListener);
        videoPlayer.setOnBufferingUpdateListener(bufferingListener);
        // Video and audio get separate prepared callbacks, so plain sources with sync can wait for
        // both before reporting.
        videoPlayer.setOnPreparedListener(this::onVideoPrepared);
        audioPlayer.setOnPreparedListener(this::onAudioPrepared);
        videoPlayer.setOnVideoSizeChangedListener(videoSizeListener);
        listener.onPrepared();
    }

    private final MediaPlayer.OnErrorListener errorListener = this::onError;
    private final MediaPlayer.OnCompletionListener completionListener = this::onMediaCompletion;
    private final MediaPlayer.OnInfoListener infoListener = this::onInfo;
    private final MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
            bufferPercent = percent;
        }
    };

    /**
     * The single path to controller.onPrepared. It is used by the join in onVideoPrepared and
     * onAudioPrepared and by the ".ls" and ".mp3" jobs.
     */
    private final MediaPlayer.OnPreparedListener preparedListener = this::onMediaPrepared;
    private final MediaPlayer.OnVideoSizeChangedListener videoSizeListener = this::updateVideoSize;

    /**
     * Size is read from the player instead of the callback arguments. A zero width or height is
     * not forwarded, so the controller only sees real sizes.
     */
    private void updateVideoSize(MediaPlayer mp, int width, int height) {
        int videoWidth = mp.getVideoWidth();
        int videoHeight = mp.getVideoHeight();
        if (videoWidth != 0 && videoHeight != 0) {
            controller.onVideoSizeChanged(videoWidth, videoHeight);
        }
    }

    /**
     * For ".ls" and ".mp3" sources, binding waits for the preparation job, which binds after
     * giving the video player its data source.
     */
    @Override
    public void setLayoutView(BaseMaskSurfaceView layoutView) {
        videoLayoutView = layoutView;
        if (!(isLsSource() || isMp3Source())) {
            bindSurfaceToPlayer();
        }
    }

    /**
     * A result for any path other than the current sourcePath is ignored. On success the parse is
     * started again, and it reads the decrypted files from the folder next to the source instead
     * of using result directly.
     */
    @Override
    public void setEncryptedSource(String path, LsDecryptResult result) {
        Logger2.d("parseLiuShuiYing onLsFileDecrypted: %s", path);
        if (TextUtils.equals(path, sourcePath)) {
            if (result.isEmpty()) {
                controller.onError("parseLiuShuiYing decrypt failed");
            } else {
                disposeParse();
                startLsParse();
            }
        }
    }

    /**
     * The first argument becomes sourcePath, so its suffix sets the mode, and the second becomes
     * the backdrop videoUrl. Sync is turned off, so the video player reports preparation without
     * waiting for audio.
     */
    @Override
    public void setSubtitlePath(String subtitlePath, String videoPath) {
        audioSyncEnabled = false;
        sourcePath = subtitlePath;
        videoUrl = videoPath;
    }

    /**
     * Both the video and audio players get the same path, so the audio copy can be prepared for
     * sync. flags.seekBeforeStart is the inverse of the sync flag.
     */
    @Override
    public void setDataSourceWithHeaders(String path, Map<String, String> headers) {
        sourcePath = path;
        audioSyncEnabled = FeatureFlags.songConfig.player.audioSync;
        flags.seekBeforeStart = !audioSyncEnabled;
        try {
            if (path == null) {
                controller.onError("setDataSource fail, path is null");
                return;
            }
            Uri uri = Uri.parse(path);
            String scheme = uri.getScheme();
            // A path without a scheme is treated as a local file and checked for existence before
            // use.
            if (TextUtils.isEmpty(scheme)) {
                File file = new File(path);
                if (!file.exists()) {
                    controller.onFileNotFound(path);
                } else {
                    videoPlayer.setDataSource(path);
                    audioPlayer.setDataSource(path);
                }
            } else if ("file".equalsIgnoreCase(scheme)) {
                videoPlayer.setDataSource(uri.getPath());
                audioPlayer.setDataSource(uri.getPath());
            } else if ("http".equalsIgnoreCase(scheme)) {
                // For localhost URLs whose decoded path starts with "//", the file is checked on
                // disk first, so a missing file is reported as not found instead of failing inside
                // the player.
                String filePath = UrlUtils.decodeUrl(uri.getEncodedPath());
                if (path.startsWith("http://localhost")
                        && filePath.startsWith("//")
                        && !new File(filePath).exists()) {
                    controller.onFileNotFound(filePath);
                } else {
                    videoPlayer.setDataSource(path);
                    audioPlayer.setDataSource(path);
                }
            } else {
                videoPlayer.setDataSource(path);
                audioPlayer.setDataSource(path);
            }
        } catch (Exception e) {
            controller.onError("setDataSource");
        }
    }

    /**
     * The value is kept so reset can apply it again. The ".ls" and ".mp3" jobs still force the
     * video player to loop.
     */
    @Override
    public void setLooping(boolean isLooping) {
        looping = isLooping;
        try {
            videoPlayer.setLooping(isLooping);
            audioPlayer.setLooping(isLooping);
            auxAudioPlayer.setLooping(isLooping);
        } catch (Exception e) {
            Logger2.e("setLooping: %b", isLooping);
        }
    }

    /**
     * The video starts for plain sources, and for ".ls" and ".mp3" only when a videoUrl was given.
     * With sync enabled, syncAudio receives the negated value from VolumeViewModel as its target
     * offset. started stays false if any start throws.
     */
    @Override
    public void play() {
        Logger2.d("start");
        try {
            if (shouldStartVideo()) videoPlayer.start();
            if (isLsSource()) {
                audioPlayer.start();
                auxAudioPlayer.start();
            } else if (isMp3Source()) {
                audioPlayer.start();
            } else {
                if (audioSyncEnabled) {
                    audioPlayer.start();
                    syncAudio(-VolumeViewModel.Companion.getVolume());
                }
            }
            started = true;
        } catch (IllegalStateException e) {
            controller.onError("start");
        }
    }

    /**
     * Gives the audio copy its own display, only when sync is enabled.
     */
    @Override
    public void setSurfaceHolder(SurfaceHolder holder) {
        try {
            if (audioSyncEnabled) audioPlayer.setDisplay(holder);
        } catch (Exception e) {
            Logger2.e(e, "setAudioSyncDisplay");
        }
    }

    /**
     * Has no effect. Muting is done through setStereoVolume.
     */
    @Override
    public void setMuted(boolean muted) {

    }

    /**
     * False only for an ".ls" or ".mp3" source without a videoUrl, where the video player never
     * got a data source.
     */
    private boolean shouldStartVideo() {
        return !(isLsSource() || isMp3Source()) || !isVideoUrlEmpty();
    }

    /**
     * Stops the same set of players that play starts, so the players' states stay matched.
     */
    @Override
    public void stop() {
        try {
            if (shouldStartVideo()) videoPlayer.stop();
            if (isLsSource()) {
                audioPlayer.stop();
                auxAudioPlayer.stop();
            } else if (isMp3Source()) {
                audioPlayer.stop();
            } else {
                if (audioSyncEnabled) {
                    audioPlayer.stop();
                }
            }
        } catch (IllegalStateException e) {
            controller.onError("stop");
        }
    }

    /**
     * Returns true only if every pause succeeded. An IllegalStateException is reported to the
     * controller and gives false.
     */
    @Override
    public boolean pause() {
        try {
            if (shouldStartVideo()) videoPlayer.pause();
            if (isLsSource()) {
                audioPlayer.pause();
                auxAudioPlayer.pause();
            } else if (isMp3Source()) {
                audioPlayer.pause();
            } else {
                if (audioSyncEnabled) {
                    audioPlayer.pause();
                }
            }
            return true;
        } catch (IllegalStateException e) {
            controller.onError("pause");
        }
        return false;
    }

    /**
     * Any earlier preparation job is disposed first, so it cannot touch the players afterwards.
     * The prepared listener is set on audioPlayer again because the ".ls" and ".mp3" jobs may
     * replace it with null or preparedListener on this reused player.
     */
    @Override
    public void prepareAsync() {
        try {
            disposeParse();
            if (isLsSource()) {
                startLsParse();
            } else if (isMp3Source()) {
                startMp3Prepare();
            } else {
                videoPlayer.prepareAsync();
                if (audioSyncEnabled) {
                    audioPlayer.setOnPreparedListener(this::onAudioPrepared);
                    audioPlayer.prepareAsync();
                }
            }
        } catch (Exception e) {
            controller.onError("prepareAsync " + e.getLocalizedMessage());
        }
    }

    /**
     * All three players are reset. Then the video size listener and the stored looping flag are
     * applied to the video player again. selectedTrack becomes -1, and resetSyncState clears the
     * prepared flags, volumes and pending sync starts.
     */
    @Override
    public void reset() {
        try {
            disposeParse();
            videoPlayer.reset();
            audioPlayer.reset();
            auxAudioPlayer.reset();
            videoPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            videoPlayer.setLooping(looping);

            videoLayoutView = null;
            selectedTrack = -1;
            resetSyncState();
            started = false;
        } catch (Exception e) {
            Logger2.e("SkA40MediaPlayer error: %s", e.getLocalizedMessage());
        }
    }

    /**
     * Reports the player that carries the sound: audioPlayer for ".ls" and ".mp3", videoPlayer
     * otherwise. An exception gives false.
     */
    @Override
    public boolean isPlaying() {
        boolean buffer = false;
        try {
            buffer = (isLsSource() || isMp3Source() ? audioPlayer : videoPlayer).isPlaying();
        } catch (Exception e) {
            Logger2.e("isPlaying");
        }
        return buffer;
    }

    /**
     * When isPlayWhenReady is true, the players are only reset and the handler thread keeps
     * running, so the instance can load again. Otherwise the players are released, the thread is
     * quit and handler is set to null, after which track switching and sync cannot run.
     */
    @Override
    public void release() {
        try {
            disposeParse();
            if (isPlayWhenReady()) {
                videoPlayer.reset();
                audioPlayer.reset();
                auxAudioPlayer.reset();
            } else {
                videoPlayer.release();
                audioPlayer.release();
                auxAudioPlayer.release();
            }
            videoLayoutView = null;
            selectedTrack = -1;
            resetSyncState();
            started = false;
            if (!isPlayWhenReady()) {
                handlerThread.quit();
                handler = null;
            }
        } catch (IllegalStateException e) {
            Logger2.e("release");
        }
    }

    @Override
    public long getDuration() {
        // Reports the duration of the player that is heard. It returns 0 until play has run.
        long duration = 0;
        try {
            if (started) {
                if (isLsSource() || isMp3Source()) {
                    if (audioPlayer != null) {
                        duration = audioPlayer.getDuration();
                    }
                } else {
                    if (videoPlayer != null) {
                        duration = videoPlayer.getDuration();
                    }
                }
            }
        } catch (Exception e) {
            Logger2.e("getDuration");
        }
        return duration;
    }

    /**
     * For ".ls", the position comes from the player selected by selectedTrack. Example: after
     * reset, selectedTrack is -1, neither branch matches, and 0 is returned even while playing.
     */
    @Override
    public long getCurrentPosition() {
        long currentPosition = 0;
        try {
            if (started) {
                if (isLsSource()) {
                    if (audioPlayer != null && selectedTrack == 1) {
                        currentPosition = audioPlayer.getCurrentPosition();
                    } else if (auxAudioPlayer != null && selectedTrack == 2) {
                        currentPosition = auxAudioPlayer.getCurrentPosition();
                    }
                } else {
                    if (isMp3Source()) {
                        if (audioPlayer != null) {
                            currentPosition = audioPlayer.getCurrentPosition();
                        }
                    } else {
                        if (videoPlayer != null) {
                            currentPosition = videoPlayer.getCurrentPosition();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.e("getCurrentPosition");
        }
        return currentPosition;
    }

    /**
     * Returns bufferPercent, the value last stored by the buffering listener.
     */
    @Override
    public int getVideoWidth() {
        return bufferPercent;
    }

    /**
     * Has no effect. Playback begins through play.
     */
    @Override
    public void start() {

    }

    /**
     * Returns selectedTrack, which is -1 after reset or release.
     */
    @Override
    public int getVideoHeight() {
        return selectedTrack;
    }

    /**
     * Inverts the formula in applyPitch, rounding to the nearest level. Example: pitch 1.15 with
     * scale 0.05 gives round(3.0) = 3. Below API 23, or on any exception, 0 is returned.
     */
    @Override
    public int getBufferPercent() {
        int value = 0;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                value = isLsSource() || isMp3Source() ?
                        Math.round((audioPlayer.getPlaybackParams().getPitch() - 1.0f) / getPitchScale()) :
                        Math.round((videoPlayer.getPlaybackParams().getPitch() - 1.0f) / getPitchScale());
            }
        } catch (Exception e) {
        }
        return value;
    }

    @Override
    public long getBufferedPosition() {
        return 0L;
    }

    /**
     * Counts tracks of type 2 in the video player. For ".ls" it adds 2 for the two separate audio
     * files, so an ".ls" source without a video gives 2.
     */
    @Override
    public int getRotation() {
        return isLsSource() ? countAudioTracks(videoPlayer) + 2 : countAudioTracks(videoPlayer);
    }

    /**
     * Counts every track in the video player, and adds 2 for ".ls" sources as in getRotation.
     */
    @Override
    public int getAudioSessionId() {
        return isLsSource() ? countAllTracks(videoPlayer) + 2 : countAllTracks(videoPlayer);
    }

    /**
     * This getter and the ones that follow are not measured here and always return zero or an
     * empty string.
     */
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


    /**
     * Posted by syncAudio after pausing the video. It resumes the video once the audio has moved
     * ahead by the wanted offset. It runs on the handler thread and logs the resulting gap.
     */
    private final Runnable startVideoRunnable = new Runnable() {
        @Override
        public void run() {
            Logger2.d("audioSync videoPlayer start");
            try {
                videoPlayer.start();
            } catch (IllegalStateException e) {
                controller.onError("audioSync mMediaPlayer start");
            }
            try {
                Logger2.d("audioSync current delay: %s", audioPlayer.getCurrentPosition() - videoPlayer.getCurrentPosition());
            } catch (Exception e) {
            }
        }
    };
    /**
     * The counterpart that resumes the audio after syncAudio paused it.
     */
    private final Runnable startAudioRunnable = new Runnable() {
        @Override
        public void run() {
            Logger2.d("audioSync audioPlayer start");
            try {
                audioPlayer.start();
            } catch (IllegalStateException e) {
                controller.onError("audioSync audioPlayer1 start");
            }
            try {
                Logger2.d("audioSync current delay: %s", audioPlayer.getCurrentPosition() - videoPlayer.getCurrentPosition());
            } catch (Exception e) {
            }
        }
    };

    /**
     * A target offset of 0 means no shift, so syncAudio gives the sound back to the video player.
     */
    private static final int STATE_VIDEO_NOT_DELAY = 0;

    /**
     * @param delay 视频延时或者音频延时
     */
    private void syncAudio(int delay) {
        // Does nothing for ".ls" sources. Pending restarts are cancelled first so only the latest
        // target applies. For a non-zero target, the sound moves to audioPlayer and the player
        // that is ahead of the target pauses for the difference. Example: target -200 with both
        // positions at 5000 gives a gap of 0, which is above -200, so the audio pauses for 200 ms
        // and ends up 200 ms behind the video. Target 300 with a gap of 100 pauses the video for
        // 200 ms instead.
        if (!isLsSource()) {
            handler.removeCallbacks(startVideoRunnable);
            handler.removeCallbacks(startAudioRunnable);
            if (delay != STATE_VIDEO_NOT_DELAY) {
                enableAudioSync();
                int currentDelay = audioPlayer.getCurrentPosition() - videoPlayer.getCurrentPosition();
                Logger2.d("start audioSync current delay: %s, target delay: %s", currentDelay, delay);
                if (currentDelay > delay) {
                    audioPlayer.pause();
                    Logger2.d("audioPlayer1 pause: %s", currentDelay - delay);
                    handler.postDelayed(startAudioRunnable, currentDelay - delay);
                } else {
                    videoPlayer.pause();
                    Logger2.d("mMediaPlayer pause: %s", delay - currentDelay);
                    handler.postDelayed(startVideoRunnable, delay - currentDelay);
                }
            } else {
                disableAudioSync();
            }
            Logger2.i("audioSync delay: %s", delay);
        }
    }

    /**
     * Creates the audio player on the music stream. Listeners are attached later, by
     * setLifecycleListener and the preparation jobs.
     */
    private void initAudioPlayer() {
        audioPlayer = new MediaPlayer();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build();
            audioPlayer.setAudioAttributes(attributes);
        } else {
            audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
    }

    /**
     * Same setup for the auxiliary player. It gets a prepared listener only from startLsParse.
     */
    private void initAuxAudioPlayer() {
        auxAudioPlayer = new MediaPlayer();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build();
            auxAudioPlayer.setAudioAttributes(attributes);
        } else {
            auxAudioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
    }

    /**
     * With sync enabled this is one half of a join: the controller hears once both video and audio
     * are prepared, whichever finishes last. Without sync it reports at once.
     */
    private void onVideoPrepared(MediaPlayer mediaPlayer) {
        if (audioSyncEnabled) {
            videoPrepared = true;
            if (audioPrepared) {
                preparedListener.onPrepared(videoPlayer);
            }
        } else {
            preparedListener.onPrepared(videoPlayer);
        }
    }

    /**
     * The other half of the join. It does not check audioSyncEnabled, because plain sources only
     * prepare audioPlayer when sync is enabled.
     */
    private void onAudioPrepared(MediaPlayer mediaPlayer) {
        audioPrepared = true;
        if (videoPrepared) {
            preparedListener.onPrepared(videoPlayer);
        }
    }

    /**
     * Cleared by resetSyncState, so each preparation starts the join again.
     */
    private boolean videoPrepared, audioPrepared;

    /**
     * The pending sync restarts are removed here as well, so a delayed start cannot resume a
     * player after reset or release.
     */
    private void resetSyncState() {
        audioPrepared = false;
        videoPrepared = false;
        audioSyncMode = false;
        leftVolume = 0;
        rightVolume = 0;
        handler.removeCallbacks(startVideoRunnable);
        handler.removeCallbacks(startAudioRunnable);
    }

    /**
     * Gives the stored volumes back to the video player and mutes the audio copy. It does nothing
     * when sync mode is already off.
     */
    protected void disableAudioSync() {
        if (audioSyncMode) {
            Logger2.i("enableAudioSync v1:%s, v2:%s", leftVolume, rightVolume);
            audioSyncMode = false;
            videoPlayer.setVolume(leftVolume, rightVolume);
            audioPlayer.setVolume(0, 0);
        }
    }

    /**
     * Mutes the video player and gives the stored volumes to the audio copy. It does nothing when
     * sync mode is already on.
     */
    protected void enableAudioSync() {
        if (!audioSyncMode) {
            Logger2.i("enableAudioSync v1:%s, v2:%s", leftVolume, rightVolume);
            audioSyncMode = true;
            videoPlayer.setVolume(0, 0);
            audioPlayer.setVolume(leftVolume, rightVolume);
        }
    }


    private void onMediaPrepared(MediaPlayer mediaPlayer) {
        controller.onPrepared();
    }

    private void onMediaCompletion(MediaPlayer mediaPlayer) {
        controller.onCompletion();
    }

    /**
     * Returning true tells MediaPlayer the info was handled.
     */
    private boolean onInfo(MediaPlayer mp, int what, int extra) {
        controller.onInfo(what, extra);
        return true;
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not go on to call the
     * completion listener.
     */
    private boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
        Logger2.d("Player onError framework_err:" + framework_err + " impl_err:" + impl_err);
        controller.onError("Player onError framework_err:" + framework_err + " impl_err:" + impl_err);
        return true;
    }


    /**
     * Looks up the subclass-named method on the player's runtime class and calls it with the
     * layout view's holder. Without a layout view nothing happens, and reflection failures are
     * only printed.
     */
    private void bindSurfaceToPlayer() {
        if (videoLayoutView != null) {
            try {
                Method method = videoPlayer.getClass().getMethod(getMethodNameForSurface(), SurfaceHolder.class);
                method.setAccessible(true);
                method.invoke(videoPlayer, videoLayoutView.getHolder());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The suffix match is case-sensitive, so ".LS" is not treated as an ".ls" source.
     */
    protected boolean isLsSource() {
        return sourcePath != null && sourcePath.endsWith(".ls");
    }

    protected boolean isMp3Source() {
        return sourcePath != null && sourcePath.endsWith(".mp3");

    }

    /**
     * Returns the lyric text read by startLsParse for an ".ls" source, and an empty string in
     * every other case.
     */
    @Override
    public String getSourceUrl() {
        if (sourcePath != null && sourcePath.endsWith(".ls") && decryptResult != null) {
            return decryptResult.getLyricText();
        }
        return "";
    }

    private boolean isVideoUrlEmpty() {
        return TextUtils.isEmpty(videoUrl);
    }

    private boolean isAudioTrack(ITrackInfo trackInfo) {
        return trackInfo.getTrackType() == 2;
    }

    /**
     * Runs on the io scheduler. It needs the decrypted files in a folder next to the source, named
     * after the file name up to its first dot. When none are found it reports info 701, asks
     * decryptListener to decrypt, and emits nothing, leaving setEncryptedSource to restart it.
     * Otherwise it sets up all three players and hands off to prepareAsyncLs on the main thread.
     */
    private void startLsParse() {
        parseSubscription = Observable.create(emitter -> {
                    try {
                        long start = System.currentTimeMillis();
                        Logger2.i("parseLiuShuiYing start: %s", sourcePath);
                        decryptResult = new LsDecryptResult();
                        File file = new File(sourcePath);
                        if (file.exists()) {
                            // Example: "/music/song.ls" looks in "/music/song". Inside it, ".txt"
                            // becomes the lyric, "_L.mp3" the left audio and "_R.mp3" the right
                            // audio. If several files match, the last one listed wins.
                            String fileName = file.getName().split("\\.")[0];
                            String saveDirPath = file.getParent() + "/" + fileName;
                            if (FileUtil2.fileExists(saveDirPath)) {
                                File[] files = new File(saveDirPath).listFiles();
                                if (files != null) {
                                    for (File ddFile : files) {
                                        if (ddFile.getName().endsWith(".txt")) {
                                            decryptResult.setLyric(ddFile.getPath());
                                        } else if (ddFile.getName().endsWith("_L.mp3")) {
                                            decryptResult.setAudioLeft(ddFile.getPath());
                                        } else if (ddFile.getName().endsWith("_R.mp3")) {
                                            decryptResult.setAudioRight(ddFile.getPath());
                                        }
                                    }
                                }
                            }
                            if (decryptResult.isEmpty()) {
                                controller.onInfo(701, 0);
                                decryptListener.onDecryptLsFile(sourcePath);
                            } else {
                                // The lyric file is decoded as GB2312.
                                decryptResult.setLyricText(FileUtil2.readFile(decryptResult.getLyric(), "GB2312"));
                                if (isPlayWhenReady()) {
                                    videoPlayer.reset();
                                }
                                videoPlayer.setLooping(true);
                                if (!isVideoUrlEmpty()) {
                                    Logger2.d("videoUrl %s", videoUrl);
                                    videoPlayer.setDataSource(videoUrl);
                                }
                                bindSurfaceToPlayer();
                                videoPlayer.setDisplay(surfaceHolder);
                                if (isPlayWhenReady()) {
                                    audioPlayer.reset();
                                }
                                audioPlayer.setDataSource(decryptResult.getAudioLeft());
                                audioPlayer.setOnCompletionListener(completionListener);
                                // The left player is prepared synchronously and has its prepared
                                // listener removed, so it cannot report preparation.
                                audioPlayer.setOnPreparedListener(null);
                                audioPlayer.prepare();
                                if (isPlayWhenReady()) {
                                    auxAudioPlayer.reset();
                                }
                                auxAudioPlayer.setDataSource(decryptResult.getAudioRight());
                                // The right player reports preparation only when there is no
                                // video. With a video, the report comes from the video player's
                                // own prepared callback after prepareAsyncLs.
                                auxAudioPlayer.setOnPreparedListener(isVideoUrlEmpty() ? preparedListener : null);
                                auxAudioPlayer.prepare();
                                long end = System.currentTimeMillis();
                                Logger2.i("parseLiuShuiYing end cost: %d", end - start);
                                emitter.onNext(decryptResult);
                                emitter.onComplete();
                            }
                        } else {
                            // A missing source becomes a FileNotFoundException, which onParseError
                            // reports as file not found.
                            emitter.onError(new FileNotFoundException("file not exist: " + sourcePath));
                        }
                    } catch (Throwable global) {
                        throw rethrow(global);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> prepareAsyncLs((LsDecryptResult) result),
                        this::onParseError);
    }

    /**
     * Runs on the io scheduler. It gives the video player the optional videoUrl and the stored
     * surface, then prepares the ".mp3" synchronously on audioPlayer. audioPlayer reports
     * preparation only when there is no video, and prepareAsyncMp3 then prepares the video on the
     * main thread.
     */
    private void startMp3Prepare() {
        parseSubscription = Observable.create((ObservableOnSubscribe<Object>) emitter -> {
                    try {
                        if (isPlayWhenReady()) {
                            videoPlayer.reset();
                        }
                        videoPlayer.setLooping(true);
                        if (!isVideoUrlEmpty()) {
                            videoPlayer.setDataSource(videoUrl);
                        }
                        bindSurfaceToPlayer();
                        videoPlayer.setSurface(surfaceHolder.getSurface());
                        if (isPlayWhenReady()) {
                            audioPlayer.reset();
                        }
                        audioPlayer.setDataSource(sourcePath);
                        audioPlayer.setOnCompletionListener(completionListener);
                        audioPlayer.setOnPreparedListener(isVideoUrlEmpty() ? preparedListener : null);
                        audioPlayer.prepare();

                        emitter.onNext(1);
                        emitter.onComplete();
                    } catch (Throwable global) {
                        throw rethrow(global);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> prepareAsyncMp3(result),
                        this::onPrepareError);
    }

    /**
     * Cancels the running preparation job, if any, so its main-thread step does not run.
     */
    private void disposeParse() {
        if (parseSubscription != null && !parseSubscription.isDisposed()) {
            parseSubscription.dispose();
        }
    }

    /**
     * Any failure of the ".mp3" job, including a missing surface or an unreadable source, is
     * reported to the controller.
     */
    private void onPrepareError(Throwable e) {
        Logger2.e(e, "prepareAsyncMp3");
        controller.onError("prepareAsyncMp3 " + e.getLocalizedMessage());
    }

    /**
     * Only a video player that was given videoUrl is prepared. Errors are logged and not reported.
     */
    private void prepareAsyncMp3(Object result) {
        try {
            if (!isVideoUrlEmpty()) {
                videoPlayer.prepareAsync();
            }
        } catch (Exception e) {
            Logger2.i(e);
        }
    }

    /**
     * decryptResult is cleared, so getSourceUrl returns an empty string after a failed parse.
     */
    private void onParseError(Throwable e) {
        Logger2.e(e, "parseLiuShuiYing");
        decryptResult = null;
        if (e instanceof FileNotFoundException) {
            controller.onFileNotFound(sourcePath);
        } else {
            controller.onError("parseLiuShuiYing " + e.getLocalizedMessage());
        }
    }

    /**
     * Starts asynchronous preparation of the video backdrop only when it was given videoUrl. The
     * audio players were already prepared inside the job.
     */
    private void prepareAsyncLs(LsDecryptResult result) {
        if (!isVideoUrlEmpty()) {
            videoPlayer.prepareAsync();
        }
    }

}
