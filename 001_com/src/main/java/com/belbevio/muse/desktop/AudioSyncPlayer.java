/*
 * Drives playback through three Android MediaPlayer instances, one for pictures and two for audio,
 * and picks its behaviour from the source path's extension. A plain source is set on both the
 * video player and the first audio player. The two can then play apart by a chosen offset: one
 * player is paused for a computed delay, and the audible one is swapped. A path ending in .ls is
 * resolved on an io thread to a folder holding lyric text and left and right mp3 files, one per
 * audio player. A path ending in .mp3 plays from the first audio player, and in both modes an
 * optional extra path feeds the video player. Callers call setLifecycleListener to build the
 * players, then set a source and call prepareAsync; player events go to the controller.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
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
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.belbevio.muse.desktop.common.bean.LsDecryptResult;
import com.belbevio.muse.desktop.ui.ott.dialog.volume.VolumeViewModel;
import com.belbevio.muse.desktop.ui.video.layout.view.BaseMaskSurfaceView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.AndroidTrackInfo;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * Most public methods branch on the same three checks (.ls source, .mp3 source, or plain source
 * with the audioSync flag), so a new mode has to be added to each branch consistently.
 */
public class AudioSyncPlayer extends NoOpVideoPlayer {
    protected Context context;

    /**
     * Plays the plain source, or the extra path in .ls/.mp3 modes, where setStereoVolume keeps it
     * muted.
     */
    private MediaPlayer videoPlayer;
    /**
     * Holds a second copy of a plain source for offset playback, the left channel file of an .ls
     * source, or the .mp3 file itself.
     */
    private MediaPlayer audioLeftPlayer;
    /**
     * Holds the right channel file of an .ls source and gets no source in the other modes.
     */
    private MediaPlayer audioRightPlayer;

    private LsDecryptResult decryptResult;
    private SurfaceHolder surfaceHolder;

    /**
     * Subscription of the running .ls parse or .mp3 load; cancelPrepare disposes it before a new
     * one starts.
     */
    private Disposable prepareDisposable;
    private Disposable pitchDisposable;

    private String sourcePath;
    /**
     * Extra source for the video player in .ls/.mp3 modes, set only through setSubtitlePath; null
     * or empty means the video player is never started there.
     */
    private String extraPath;
    private boolean looping;
    /**
     * Last percent from the video player's buffering callback.
     */
    private int bufferPercent;
    /**
     * 1 or 2 picks an audio player in .ls/.mp3 modes; for plain sources it is the index given to
     * selectTrack.
     */
    private int currentTrack;
    /**
     * Written by setStereoVolume: 3 when the left level truncates to 0 and the right is positive,
     * 2 for the mirror case, otherwise 0.
     */
    private int volumeState = 0;

    /**
     * True while offset playback is active: the first audio player is audible and the video player
     * muted.
     */
    private boolean audioSyncEnabled = false;
    /**
     * Last stereo levels, reapplied whenever offset playback is switched on or off; resetState
     * sets both to 0.
     */
    private float leftVolume;
    private float rightVolume;
    /**
     * Prepare handshake for plain sources: leftPrepared marks the first audio player,
     * rightPrepared marks the video player, and whichever callback arrives second reports
     * prepared.
     */
    private boolean leftPrepared;
    private boolean rightPrepared;
    /**
     * The no-argument Handler binds to the constructing thread's looper, so the player must be
     * built on a thread that has one; syncAudio posts its delayed restarts here.
     */
    private final Handler handler;

    /**
     * Whether plain sources also play through the first audio player; read from FeatureFlags in
     * setDataSourceWithHeaders and cleared by setSubtitlePath.
     */
    private boolean audioSync = true;

    public AudioSyncPlayer(Context context) {
        // Keeps the application context so the player holds no reference to a shorter-lived
        // context.
        this.context = context.getApplicationContext();
        handler = new Handler();
    }

    /**
     * 获取全部轨道数
     */
    private int getTrackCount(MediaPlayer mediaPlayer) {
        // Counts every track of any type reported for the player; a null array or an exception
        // while reading gives 0.
        List<AndroidTrackInfo> infoList = new ArrayList<>();
        try {
            AndroidTrackInfo[] trackInfos = AndroidTrackInfo.fromMediaPlayer(mediaPlayer);
            if (trackInfos != null && trackInfos.length > 0) {
                infoList.addAll(Arrays.asList(trackInfos));
            }
        } catch (Exception e) {
            Logger2.warn("getTrackCount: %s", e.getLocalizedMessage());
        }
        return infoList.size();
    }

    /**
     * Runs on an io thread through setPitchValue. Returns false below API 23 (M), where
     * PlaybackParams is not available, and then no listener is called.
     */
    private Boolean applyPitch(Integer level) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Clamps to -5..5, then each step moves pitch by 0.08: level 3 gives 1.24, and level
            // -7 is clamped to -5 and gives 0.6.
            if (level < -5) {
                level = -5;
            }
            if (level > 5) {
                level = 5;
            }
            float pitchValue = 1.0F + level * 0.08F;
            if (isLsFile()) {
                PlaybackParams params = audioLeftPlayer.getPlaybackParams();
                // Speed is pinned at 1.0 so only pitch changes and the players keep their timing
                // against each other.
                params.setSpeed(1.0F);
                params.setPitch(pitchValue);
                audioLeftPlayer.setPlaybackParams(params);

                params = audioRightPlayer.getPlaybackParams();
                params.setSpeed(1.0F);
                params.setPitch(pitchValue);
                audioRightPlayer.setPlaybackParams(params);
            } else if(isMp3File()){
                PlaybackParams params = audioLeftPlayer.getPlaybackParams();
                params.setSpeed(1.0F);
                params.setPitch(pitchValue);
                audioLeftPlayer.setPlaybackParams(params);
            }else {
                PlaybackParams params = videoPlayer.getPlaybackParams();
                params.setSpeed(1.0F);
                params.setPitch(pitchValue);
                videoPlayer.setPlaybackParams(params);

                // The first audio player carries the same audio during offset playback, so it gets
                // the same pitch to keep the two matched.
                if(audioSync) {
                    params = audioLeftPlayer.getPlaybackParams();
                    params.setSpeed(1.0F);
                    params.setPitch(pitchValue);
                    audioLeftPlayer.setPlaybackParams(params);
                }
            }
            Logger2.debug("setPitchValue %s", pitchValue);
            return true;
        }
        return false;
    }

    @Override
    public void setVolume(float vol) {
    }

    @Override
    public void setStereoVolume(float lvol, float rvol) {
        // Levels are stored first, so enableAudioSync and disableAudioSync can reapply them later
        // even if a player call below throws.
        try {
            leftVolume = lvol;
            rightVolume = rvol;

            // .ls mode: the video player is muted and only the audio player matching currentTrack
            // (1 left file, 2 right file) gets the levels; any other track leaves both silent.
            if (isLsFile()) {
                videoPlayer.setVolume(0,0);
                audioLeftPlayer.setVolume(currentTrack == 1 ? lvol : 0, currentTrack == 1 ? rvol : 0);
                audioRightPlayer.setVolume(currentTrack == 2 ? lvol : 0, currentTrack == 2 ? rvol : 0);
            } else if(isMp3File()){
                videoPlayer.setVolume(0,0);
                audioLeftPlayer.setVolume(lvol, rvol);
                audioRightPlayer.setVolume(0,0);
            }else {
                // Plain source: the levels go to whichever of the video player or first audio
                // player is audible now; which one that is changes only through
                // enable/disableAudioSync.
                if (audioSync) {
                    if (audioSyncEnabled) {
                        videoPlayer.setVolume(0, 0);
                        audioLeftPlayer.setVolume(lvol, rvol);
                    } else {
                        videoPlayer.setVolume(lvol, rvol);
                        audioLeftPlayer.setVolume(0, 0);
                    }
                } else {
                    videoPlayer.setVolume(lvol, rvol);
                }
            }
            // The cast truncates, so (0.5, 1.0) gives state 3, (1.0, 0) gives 2 and (1, 1) returns
            // it to 0.
            if ((int) lvol == 0 && rvol > 0) {
                volumeState = 3;
            } else if ((int) rvol == 0 && lvol > 0) {
                volumeState = 2;
            } else if (volumeState != 0) {
                volumeState = 0;
            }
        } catch (Exception e) {
            Logger2.warn("setVolume: %f %f", lvol, rvol);
        }
    }

    @Override
    public void setAspectMode(int aspectId) {
        try {
            // In .ls/.mp3 modes ids 1 and 2 pick which audio player is heard at full volume,
            // overriding the stored levels; any other id is only recorded.
            if (isLsFile() || isMp3File()) {
                if (aspectId == 1) {
                    videoPlayer.setVolume(0, 0);
                    audioLeftPlayer.setVolume(1,1);
                    audioRightPlayer.setVolume(0,0);
                } else if (aspectId == 2) {
                    videoPlayer.setVolume(0, 0);
                    audioLeftPlayer.setVolume(0,0);
                    audioRightPlayer.setVolume(1,1);
                }
            } else {
                // For plain sources the id is a track index, passed to both copies of the source
                // so they play the same track.
                videoPlayer.selectTrack(aspectId);
                if(audioSync) {
                    audioLeftPlayer.selectTrack(aspectId);
                }
            }
            // Reached only if no call above threw, so a failed selectTrack keeps the previous
            // track recorded.
            currentTrack = aspectId;
        } catch (Exception e) {
            Logger2.warn("selectTrack: %d %s", aspectId, e.getLocalizedMessage());
        }
    }

    @Override
    public void setPitchValue(int seekValue, PitchListener pitchListener) {
        Logger2.debug("setPitch %s", seekValue);
        // An unfinished earlier request is disposed so it no longer notifies; both the work and
        // the listener call run on an io thread, not the main thread.
        if (pitchDisposable != null && !pitchDisposable.isDisposed()) {
            pitchDisposable.dispose();
        }
        pitchDisposable = Observable.just(seekValue)
                .subscribeOn(Schedulers.io())
                .map(this::applyPitch)
                .subscribe(isSucc -> notifyPitchSet(pitchListener, isSucc), Logger2::debugError);
    }
    private static void notifyPitchSet(PitchListener listener, Boolean isSucc) {
        // Nothing is reported when applyPitch returned false.
        if (isSucc) {
            listener.onPitchSet();
        }
    }

    @Override
    public void seekTo(long time) {
        Logger2.debug("seekTo %d", time);
        try {
            // In .ls mode both channel players are seeked so they stay aligned; the cast to int
            // truncates the millisecond value.
            if(isLsFile()){
                audioLeftPlayer.seekTo((int)time);
                audioRightPlayer.seekTo((int)time);
            }else if(isMp3File()){
                audioLeftPlayer.seekTo((int)time);
            }else {
                // While offset playback is active the two copies are deliberately apart, and
                // seeking only the video player would shift that gap, so the seek is skipped.
                if(!audioSyncEnabled) {
                    videoPlayer.seekTo((int) time);
                }else{
                    Logger2.debug("in audioSyncMode, disable seekTo!");
                }
            }
        } catch (IllegalStateException e) {
            Logger2.warn("seekTo: %d", time);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        try {
            // Only the video player renders pictures; a failure goes to the controller as an
            // error, not as an exception.
            videoPlayer.setSurface(surface);
        } catch (Exception e) {
            controller.onError("setSurface");
        }
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        try {
            // Kept so parseLsFile and loadMp3 can attach the display to the video player again
            // during their background setup.
            this.surfaceHolder = surfaceHolder;
            videoPlayer.setDisplay(surfaceHolder);
        } catch (Exception e) {
            controller.onError("setDisplay");
        }
    }

    @Override
    public void setLifecycleListener(PlayerLifecycleListener listener) {
        // Builds a set of players for a new item: the audio players are created once and reset on
        // later calls, while the video player is released and replaced every time.
        decryptResult = null;
        if (audioLeftPlayer == null) {
            createAudioPlayer();
        } else {
            audioLeftPlayer.reset();
        }

        if(audioRightPlayer == null){
            createRightAudioPlayer();
        }else{
            audioRightPlayer.reset();
        }

        if (videoPlayer != null) {
            videoPlayer.release();
        }
        videoPlayer = new MediaPlayer();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build();
            videoPlayer.setAudioAttributes(audioAttributes);
        } else {
            videoPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        // Error, completion, info, buffering and size listeners go on the video player only;
        // completion for the audio players is wired during .ls/.mp3 preparation.
        videoPlayer.setOnErrorListener(errorListener);
        videoPlayer.setOnCompletionListener(completionListener);
        videoPlayer.setOnInfoListener(infoListener);
        videoPlayer.setOnBufferingUpdateListener(bufferingListener);
        // These two prepared callbacks feed the plain-source handshake in onVideoPrepared and
        // onLeftPrepared.
        videoPlayer.setOnPreparedListener(mp -> onVideoPrepared(mp));
        audioLeftPlayer.setOnPreparedListener(mp -> onLeftPrepared(mp));
        videoPlayer.setOnVideoSizeChangedListener(videoSizeListener);
        // Called synchronously once the players can take a data source, before any media is
        // prepared.
        listener.onPrepared();
    }

    private void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // The callback arguments are replaced by the player's own size, and nothing is forwarded
        // while either dimension is 0.
        width = mp.getVideoWidth();
        height = mp.getVideoHeight();
        if (width != 0 && height != 0) {
            controller.onVideoSizeChanged(width, height);
        }
    }

    @Override
    public void setLayoutView(BaseMaskSurfaceView videoSurfaceView) {
    }

    /**
     * 初始化声道
     */
    private void createRightAudioPlayer() {
        // Uses the music stream type, like the video player, so all three players share one
        // stream.
        audioRightPlayer = new MediaPlayer();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attrs = new AudioAttributes
                    .Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build();
            audioRightPlayer.setAudioAttributes(attrs);
        } else {
            audioRightPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
    }

    /**
     * 初始化声道
     */
    private void createAudioPlayer() {
        audioLeftPlayer = new MediaPlayer();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attrs = new AudioAttributes
                    .Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build();
            audioLeftPlayer.setAudioAttributes(attrs);
        } else {
            audioLeftPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
    }

    /**
     * ls 文件解密完成后重新解析
     */
    @Override
    public void setEncryptedSource(String path, LsDecryptResult result) {
        Logger2.debug("parseLiuShuiYing onLsFileDecrypted: %s", path);
        // Results for any path other than the current source are ignored, so a late answer for an
        // earlier item changes nothing.
        if (TextUtils.equals(path, sourcePath)) {
            if (result.isEmpty()) {
                controller.onError("parseLiuShuiYing decrypt failed");
            } else {
                // A non-empty result restarts parsing, which scans the extracted folder again
                // instead of reading the result object.
                cancelPrepare();
                startLsParsing();
            }
        }
    }

    @Override
    public void setSubtitlePath(String path, String translationPath) {
        // Selects the extra-path modes; offset playback for plain sources stays off until
        // setDataSourceWithHeaders reads the flag again.
        this.audioSync = false;
        this.sourcePath = path;
        this.extraPath = translationPath;
    }

    @Override
    public void setDataSourceWithHeaders(String path, Map<String, String> headers) {
        sourcePath = path;
        // Re-read on every new source, which undoes a setSubtitlePath that turned it off.
        audioSync = FeatureFlags.songConfig.player.audioSync;
        try {
            // Each usable path goes to both the video player and the first audio player, so the
            // second copy can play the same audio for offset playback.
            if (path == null) {
                controller.onError("setDataSource fail, path is null");
            } else {
                Uri uri = Uri.parse(path);
                String scheme = uri.getScheme();
                // No scheme means a plain file path; if it does not exist the controller gets
                // onFileNotFound and no source is set.
                if (TextUtils.isEmpty(scheme)) {
                    if (new File(path).exists()) {
                        videoPlayer.setDataSource(path);
                        audioLeftPlayer.setDataSource(path);
                    } else {
                        controller.onFileNotFound(path);
                    }
                } else if ("file".equalsIgnoreCase(scheme)) {
                    videoPlayer.setDataSource(uri.getPath());
                    audioLeftPlayer.setDataSource(uri.getPath());
                } else if ("http".equalsIgnoreCase(scheme)) {
                    // For a localhost URL whose decoded path starts with // that path is checked
                    // as a local file, e.g. a path of //sdcard/a.mp4 that is missing is reported
                    // as not found instead of being handed to the players.
                    String stringPath = UrlUtils.decodeUrl(uri.getEncodedPath());
                    if (path.startsWith("http://localhost")
                            && stringPath.startsWith("//")
                            && !new File(stringPath).exists()) {
                        controller.onFileNotFound(stringPath);
                    } else {
                        videoPlayer.setDataSource(path);
                        audioLeftPlayer.setDataSource(path);
                    }
                } else {
                    // Other schemes are passed through unchanged.
                    videoPlayer.setDataSource(path);
                    audioLeftPlayer.setDataSource(path);
                }
            }
        } catch (Exception e) {
            // Any failure, including an IOException from setDataSource, becomes a controller
            // error.
            controller.onError("setDataSource");
        }
    }

    @Override
    public void setMuted(boolean isMute) {
    }

    @Override
    public void setLooping(boolean isLooping) {
        // Remembered so reset can apply it to the video player again.
        looping = isLooping;
        try {
            videoPlayer.setLooping(isLooping);
            audioLeftPlayer.setLooping(isLooping);
            audioRightPlayer.setLooping(isLooping);
        } catch (Exception e) {
            Logger2.warn("setLooping: %b", isLooping);
        }
    }

    /**
     * Posted by syncAudio after it pauses the video player; restarting after the delay leaves the
     * audio ahead by the target, and the log shows the offset reached.
     */
    private final Runnable videoStartRunnable = new Runnable() {
        @Override
        public void run() {
            Logger2.debug("audioSync videoPlayer start");
            try {
                videoPlayer.start();
            }catch (IllegalStateException e){
                controller.onError("audioSync mPlayer start");
            }
            Logger2.debug("audioSync current delay: %s",
                    (long) (audioLeftPlayer.getCurrentPosition() - videoPlayer.getCurrentPosition()));
        }
    };

    /**
     * Mirror of videoStartRunnable: restarts the paused first audio player so the audio ends up
     * the target amount relative to the video.
     */
    private final Runnable audioStartRunnable = new Runnable() {
        @Override
        public void run() {
            Logger2.debug("audioSync audioPlayer start");
            try{
                audioLeftPlayer.start();
            }catch (IllegalStateException e){
                controller.onError("audioSync audioPlayer1 start");
            }
            Logger2.debug("audioSync current delay: %s",
                    (long) (audioLeftPlayer.getCurrentPosition() - videoPlayer.getCurrentPosition()));
        }
    };

    /**
     * targetDelay is the wanted audio position minus video position in ms, and 0 ends offset
     * playback. Example: audio at 5200 and video at 5000 give a current delay of 200; target -100
     * pauses the audio for 300 ms, target 300 pauses the video for 100 ms.
     */
    private void syncAudio(int targetDelay){
        // Not applied to .ls sources, whose audio players hold channel files, not a copy of the
        // video.
        if(!isLsFile()) {
            // Pending restarts are cancelled first, so a repeated call never leaves an earlier
            // restart queued behind a new pause.
            handler.removeCallbacks(videoStartRunnable);
            handler.removeCallbacks(audioStartRunnable);
            if(targetDelay!=0) {
                // Switching audibility first mutes the video player before either player is
                // paused.
                enableAudioSync();
                int audioCurrentPosition = audioLeftPlayer.getCurrentPosition();
                int currentPosition = videoPlayer.getCurrentPosition();
                int currentDelay = audioCurrentPosition - currentPosition;
                Logger2.debug("start audioSync current delay: %s, target delay: %s", currentDelay, targetDelay);
                if (currentDelay > targetDelay) {
                    audioLeftPlayer.pause();
                    Logger2.debug("audioPlayer1 pause: %s", currentDelay - targetDelay);
                    handler.postDelayed(audioStartRunnable, currentDelay - targetDelay);
                } else {
                    videoPlayer.pause();
                    Logger2.debug("mMediaPlayer pause: %s", targetDelay - currentDelay);
                    handler.postDelayed(videoStartRunnable, targetDelay - currentDelay);
                }
            }else{
                disableAudioSync();
            }
            Logger2.info("audioSync delay: %s", targetDelay);
        }
    }

    @Override
    public void play() {
        try {
            // The video player starts for plain sources, and in .ls/.mp3 modes only when an extra
            // path gave it a source.
            if(shouldStartVideo()) {
                videoPlayer.start();
            }
            if(isLsFile()) {
                audioLeftPlayer.start();
                audioRightPlayer.start();
            }else if(isMp3File()){
                audioLeftPlayer.start();
            }else{
                if(audioSync) {
                    audioLeftPlayer.start();
                    // The offset is the negated value from VolumeViewModel, so a positive value
                    // makes the audio trail the video; syncAudio may pause one player right after
                    // both started.
                    syncAudio(-VolumeViewModel.Companion.getVolume());
                }
            }
        } catch (IllegalStateException e) {
            controller.onError("start");
        }
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder holder) {
        try {
            // The first audio player gets the surface only when it holds a copy of the source.
            if(audioSync) {
                audioLeftPlayer.setDisplay(holder);
            }
        }catch (Exception e){
            Logger2.warnError(e, "setAudioSyncDisplay");
        }
    }

    @Override
    public void prepareAsync() {
        try {
            // A parse or load still running for an earlier source is disposed before the new one
            // starts.
            cancelPrepare();
            if(isLsFile()){
                startLsParsing();
            }else if(isMp3File()){
                startMp3Prepare();
            }else{
                // Both copies prepare in parallel; the prepared listener is set again because
                // .ls/.mp3 preparation clears it on the first audio player.
                videoPlayer.prepareAsync();
                if(audioSync) {
                    audioLeftPlayer.setOnPreparedListener(mp -> onLeftPrepared(mp));
                    audioLeftPlayer.prepareAsync();
                }
            }
        } catch (Exception e) {
            controller.onError("prepareAsync " +  e.getLocalizedMessage());
        }
    }

    @Override
    public void stop() {
        try {
            // Stop and pause follow the same routing as play, so each call touches only the
            // players that play in the current mode.
            if(shouldStartVideo()) {
                videoPlayer.stop();
            }
            if(isLsFile()) {
                audioLeftPlayer.stop();
                audioRightPlayer.stop();
            }else if(isMp3File()){
                audioLeftPlayer.stop();
            }else{
                if(audioSync) {
                    audioLeftPlayer.stop();
                }
            }
        } catch (IllegalStateException e) {
            controller.onError("stop");
        }
    }

    @Override
    public boolean pause() {
        try {
            if(shouldStartVideo()) {
                videoPlayer.pause();
            }
            if(isLsFile()) {
                audioLeftPlayer.pause();
                audioRightPlayer.pause();
            }else if(isMp3File()){
                audioLeftPlayer.pause();
            }else{
                if(audioSync) {
                    audioLeftPlayer.pause();
                }
            }
        } catch (IllegalStateException e) {
            controller.onError("pause");
        }
        return true;
    }

    /**
     * Resets all three players for reuse and sets currentTrack to -1, so getCurrentPosition
     * returns 0 until a track is picked.
     */
    @Override
    public synchronized void reset() {
        try {
            videoPlayer.reset();
            audioLeftPlayer.reset();
            audioRightPlayer.reset();
            // The size listener and the remembered looping flag are applied again after reset so
            // the next source keeps them.
            videoPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            videoPlayer.setLooping(looping);
            // Only .ls/.mp3 modes read currentTrack for the position; plain sources still report
            // the video player's position.
            currentTrack = -1;
            // resetState also cancels posted restarts, so none of them runs against a reset
            // player.
            resetState();
        } catch (Exception e) {
            Logger2.warn("IJKPlayer error: %s", e.getLocalizedMessage());
        }
    }

    @Override
    public boolean isPlaying() {
        boolean playing;
        try {
            // In .ls/.mp3 modes the first audio player serves as the clock, since the video player
            // may have no source.
            playing = (isLsFile() || isMp3File()) ? audioLeftPlayer.isPlaying() : videoPlayer.isPlaying();
        } catch (Exception e) {
            Logger2.warn("isPlaying");
            playing = false;
        }
        return playing;
    }

    @Override
    public void applyPlayerOptions() {
    }

    @Override
    public synchronized void release() {
        try {
            // Cancelling first stops a background parse or load from starting on players about to
            // be released; release shares the object lock with parseLsFile and loadMp3, so it
            // waits for one already running.
            cancelPrepare();
            videoPlayer.release();
            audioLeftPlayer.release();
            audioRightPlayer.release();
            currentTrack = -1;
            resetState();
        } catch (IllegalStateException e) {
            Logger2.warn("release");
        }
    }

    @Override
    public long getDuration() {
        long duration;
        try {
            duration = (isLsFile() || isMp3File()) ? audioLeftPlayer.getDuration() : videoPlayer.getDuration();
        } catch (Exception e) {
            Logger2.warn("getDuration");
            duration = 0;
        }
        return duration;
    }

    @Override
    public long getCurrentPosition() {
        long position = 0;
        try {
            if (isLsFile() || isMp3File()) {
                // A currentTrack other than 1 or 2, such as -1 after reset, gives 0; the null
                // checks cover calls made before setLifecycleListener built the players.
                if (currentTrack == 1 && audioLeftPlayer != null) {
                    position = audioLeftPlayer.getCurrentPosition();
                } else if (currentTrack == 2 && audioRightPlayer != null) {
                    position = audioRightPlayer.getCurrentPosition();
                }
            } else {
                position = videoPlayer.getCurrentPosition();
            }
        } catch (Exception e) {
            Logger2.warn("getCurrentPosition");
        }
        return position;
    }

    @Override
    public long getBufferedPosition() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        // Returns the last buffering percent reported by the video player.
        return bufferPercent;
    }

    @Override
    public int getVideoHeight() {
        // Returns the selected track id (-1 after reset or release).
        return currentTrack;
    }

    @Override
    public int getRotation() {
        // Returns the number of audio tracks in the video player's source, plus 2 for .ls sources
        // to count the two channel files.
        return isLsFile() ? getAudioTrackCount(videoPlayer) + 2 : getAudioTrackCount(videoPlayer);
    }

    @Override
    public int getBufferPercent() {
        int misc = 0;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Inverts applyPitch to recover the level: pitch 1.24 gives (1.24 - 1) / 0.08 = 3,
                // and rounding absorbs float error; below API 23 or on failure the result is 0.
                float value = (isLsFile() || isMp3File()) ? audioLeftPlayer.getPlaybackParams().getPitch() : videoPlayer.getPlaybackParams().getPitch();
                float level = (value - 1.0F) / 0.08F;
                misc = Math.round(level);
            }
        } catch (Exception ignored) {
        }
        return misc;
    }

    @Override
    public int getAudioSessionId() {
        // Returns the count of all tracks in the video player's source, plus 2 for .ls sources.
        return isLsFile() ? getTrackCount(videoPlayer) + 2: getTrackCount(videoPlayer);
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
    public String getSourceUrl() {
        // For .ls sources returns the lyric text held by the parse result; every other source
        // gives an empty string.
        return sourcePath != null &&  sourcePath.endsWith(".ls") && decryptResult != null ? decryptResult.getLyricText() : "";
    }

    private void cancelPrepare() {
        // Disposing stops delivery of the result and, if the job has not started yet, makes the
        // isDisposed check at its start skip the work.
        if (prepareDisposable != null && !prepareDisposable.isDisposed()) {
            prepareDisposable.dispose();
        }
    }

    private void startLsParsing() {
        // parseLsFile runs on an io thread and its result is handled on the main thread; nothing
        // is emitted when the extracted files are missing, so the success branch runs only after a
        // full parse.
        prepareDisposable = Observable.create((ObservableEmitter<Object> emitter) -> {
            parseLsFile(emitter);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    prepareVideoAsync((LsDecryptResult) result);
                }, e -> {
                    onParseLsError(e);
                });
    }

    private void startMp3Prepare() {
        // loadMp3 runs on an io thread; success and failure are both handled on the main thread.
        prepareDisposable = Observable.create((ObservableEmitter<Object> emitter) -> {
            loadMp3(emitter);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    prepareMp3Async(result);
                }, e -> {
                    onPrepareMp3Error(e);
                });
    }

    private void enableAudioSync(){
        // Guarded so repeated syncAudio calls with a non-zero target do not reapply volumes; moves
        // the stored levels to the first audio player and mutes the video player.
        if(!audioSyncEnabled) {
            Logger2.info("enableAudioSync v1:%s, v2:%s", leftVolume, rightVolume);
            audioSyncEnabled = true;
            videoPlayer.setVolume(0, 0);
            audioLeftPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    private void disableAudioSync(){
        // Reverse of enableAudioSync: the video player gets the stored levels back and the first
        // audio player is muted.
        if(audioSyncEnabled) {
            Logger2.info("enableAudioSync v1:%s, v2:%s", leftVolume, rightVolume);
            audioSyncEnabled = false;
            videoPlayer.setVolume(leftVolume, rightVolume);
            audioLeftPlayer.setVolume(0, 0);
        }
    }

    private boolean isMp3File(){
        return sourcePath != null &&  sourcePath.endsWith(".mp3");
    }

    private boolean isLsFile() {
        return sourcePath != null &&  sourcePath.endsWith(".ls");
    }

    private boolean shouldStartVideo(){
        // True for plain sources, and in .ls/.mp3 modes only when an extra path gives the video
        // player a source.
        return !(isLsFile() || isMp3File()) || !hasNoAudioPath();
    }

    private void resetState(){
        // Clears the handshake flags, offset state and stored levels; after this, levels stay 0
        // until setStereoVolume stores new ones.
        leftPrepared = false;
        rightPrepared = false;
        audioSyncEnabled = false;
        leftVolume = 0;
        rightVolume = 0;
        handler.removeCallbacks(videoStartRunnable);
        handler.removeCallbacks(audioStartRunnable);
    }

    private boolean hasNoAudioPath() {
        return TextUtils.isEmpty(extraPath);
    }

    private int getAudioTrackCount(MediaPlayer mediaPlayer) {
        List<AndroidTrackInfo> infoList = new ArrayList<>();
        try {
            AndroidTrackInfo[] trackInfos = AndroidTrackInfo.fromMediaPlayer(mediaPlayer);
            // Counts only tracks whose type is audio; if reading throws partway, the count
            // collected so far is returned, and 0 if fromMediaPlayer itself throws.
            if (trackInfos != null) {
                for (AndroidTrackInfo trackInfo : trackInfos) {
                    if (isAudioTrack(trackInfo)) {
                        infoList.add(trackInfo);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.warn("getTrackCount: %s", e.getLocalizedMessage());
        }
        return infoList.size();
    }

    private boolean isAudioTrack(ITrackInfo info) {
        return info.getTrackType() == ITrackInfo.MEDIA_TRACK_TYPE_AUDIO;
    }

    /**
     * Listener fields are built once so the same instances can be attached again after reset.
     */
    private final MediaPlayer.OnErrorListener errorListener = (mp, framework_err, impl_err) -> onError(mp, framework_err, impl_err);
    private final MediaPlayer.OnCompletionListener completionListener = mp -> onCompletion(mp);
    private final MediaPlayer.OnInfoListener infoListener = (mp, what, extra) -> onInfo(mp, what, extra);
    private final MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            // Called with the video player's progress; getVideoWidth reads the value back.
            bufferPercent = percent;
        }
    };

    private final MediaPlayer.OnPreparedListener preparedListener = mp -> onPrepared(mp);
    private final MediaPlayer.OnVideoSizeChangedListener videoSizeListener = (mp, width, height) -> onVideoSizeChanged(mp, width, height);

    /**
     * Returning true tells MediaPlayer the error was handled, so it does not also call the
     * completion listener.
     */
    private boolean onError(MediaPlayer mp, int _framework_err, int _impl_err) {
        controller.onError("Player onError framework_err:" + _framework_err + " impl_err:" + _impl_err);
        return true;
    }

    private void onCompletion(MediaPlayer mp) {
        controller.onCompletion();
    }

    private boolean onInfo(MediaPlayer mp, int what, int extra) {
        controller.onInfo(what, extra);
        // Returning true marks the info as handled.
        return true;
    }

    private void onPrepared(MediaPlayer mediaPlayer) {
        controller.onPrepared();
    }

    private void onLeftPrepared(MediaPlayer mediaPlayer) {
        // Runs when the first audio player of a plain source finishes preparing, and reports only
        // if the video player is already prepared.
        leftPrepared = true;
        if(rightPrepared) {
            preparedListener.onPrepared(videoPlayer);
        }
    }

    private void onVideoPrepared(MediaPlayer mediaPlayer) {
        // Without offset playback only the video player is prepared, so its callback reports at
        // once.
        if(audioSync) {
            rightPrepared = true;
            if (leftPrepared) {
                preparedListener.onPrepared(videoPlayer);
            }
        }else{
            preparedListener.onPrepared(videoPlayer);
        }
    }

    /**
     * Runs on an io thread and shares the object lock with reset and release.
     */
    private synchronized void parseLsFile(ObservableEmitter<Object> emitter) {
        // A disposed emitter means the prepare was cancelled before this job started.
        if (emitter.isDisposed()) {
            return;
        }
        try {
            long timing = System.currentTimeMillis();
            Logger2.debug("parseLiuShuiYing start: %s %s", sourcePath, extraPath);
            // A fresh result replaces the old one before scanning, so getSourceUrl reads from it
            // as soon as this runs.
            decryptResult = new LsDecryptResult();
            File lsFile = new File(sourcePath);
            if (lsFile.exists()) {
                // The folder sits next to the source and is named by the file name up to its first
                // dot: song.ls maps to song, and my.song.ls maps to my.
                String lsName = lsFile.getName().split("\\.")[0];
                String lsPath = lsFile.getParent() + "/" + lsName;
                if (FileUtil2.fileExists(lsPath)) {
                    File[] files = new File(lsPath).listFiles();
                    if (files != null) {
                        for (File file : files) {
                            // Matching is by suffix only; when several files share a suffix, the
                            // last one listed wins.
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
                // When the extracted files are missing, info code 701 goes to the controller and
                // the decrypt listener is asked for them; nothing is emitted, and
                // setEncryptedSource restarts parsing once decryption succeeds.
                if (decryptResult.isEmpty()) {
                    controller.onInfo(701, 0);
                    decryptListener.onDecryptLsFile(sourcePath);
                } else {
                    // The lyric file is read with the GB2312 charset.
                    decryptResult.setLyricText(FileUtil2.readFile(decryptResult.getLyric(), "GB2312"));

                    // The video player loops the extra path, so it keeps playing whatever the
                    // length of the audio.
                    videoPlayer.setLooping(true);
                    videoPlayer.setDisplay(surfaceHolder);
                    if (!hasNoAudioPath()) {
                        videoPlayer.setDataSource(extraPath);
                    }
                    audioLeftPlayer.setDataSource(decryptResult.getAudioLeft());
                    audioLeftPlayer.setOnCompletionListener(completionListener);
                    // The prepared listener is cleared before the blocking prepare, so the
                    // plain-source handshake in onLeftPrepared does not fire.
                    audioLeftPlayer.setOnPreparedListener(null);
                    audioLeftPlayer.prepare();
                    audioRightPlayer.setDataSource(decryptResult.getAudioRight());
                    audioRightPlayer.setOnPreparedListener(null);
                    // With no extra path, preparing the right channel reports prepared to the
                    // controller; with one, the video player's own prepare reports instead.
                    if (hasNoAudioPath()) {
                        audioRightPlayer.setOnPreparedListener(preparedListener);
                    }
                    audioRightPlayer.prepare();
                    Logger2.debug("parseLiuShuiYing end cost: %d", System.currentTimeMillis() - timing);
                    // Emitting hands control to prepareVideoAsync on the main thread.
                    emitter.onNext(decryptResult);
                    emitter.onComplete();
                }
            }else{
                emitter.onError(new FileNotFoundException("file not exist: " + sourcePath));
            }
        } catch (Throwable throwable) {
            // Checked exceptions escape through sneakyThrow and reach onParseLsError through the
            // Observable's error path.
            throw sneakyThrow(throwable);
        }
    }

    private void onParseLsError(Throwable throwable) {
        Logger2.warnError(throwable, "parseLiuShuiYing");
        // A missing .ls file is reported as not found; any other failure as an error with its
        // message.
        if(throwable instanceof FileNotFoundException){
            this.controller.onFileNotFound(sourcePath);
        }else {
            this.controller.onError("parseLiuShuiYing " + throwable.getLocalizedMessage());
        }
    }


    private void prepareVideoAsync(LsDecryptResult result) {
        // The video player is prepared only here, and only when an extra path was given; both
        // audio players were already prepared on the io thread.
        if(!hasNoAudioPath()) {
            videoPlayer.prepareAsync();
        }
    }

    /**
     * Mirrors parseLsFile for a single .mp3 file that loads straight into the first audio player,
     * under the same object lock.
     */
    private synchronized void loadMp3(ObservableEmitter<Object> emitter) {
        if (emitter.isDisposed()) {
            return;
        }
        try {
            videoPlayer.setLooping(true);
            videoPlayer.setDisplay(surfaceHolder);
            if (!hasNoAudioPath()) {
                videoPlayer.setDataSource(extraPath);
            }
            audioLeftPlayer.setDataSource(sourcePath);
            audioLeftPlayer.setOnCompletionListener(completionListener);
            audioLeftPlayer.setOnPreparedListener(null);
            // Without an extra path, the blocking prepare below is what reports prepared to the
            // controller.
            if (hasNoAudioPath()) {
                audioLeftPlayer.setOnPreparedListener(preparedListener);
            }
            audioLeftPlayer.prepare();
            // prepareMp3Async does not read the emitted value; emitting only triggers the
            // main-thread step.
            emitter.onNext(1);
            emitter.onComplete();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private void prepareMp3Async(Object result){
        try {
            // Failures here are only logged and are not sent to the controller.
            if(!hasNoAudioPath()) {
                videoPlayer.prepareAsync();
            }
        } catch (Exception e) {
            Logger2.infoError(e);
        }
    }

    private void onPrepareMp3Error(Throwable throwable) {
        Logger2.warnError(throwable, "prepareAsyncMp3");
        // Any failure from loadMp3, including checked exceptions passed on by sneakyThrow, ends
        // here as a controller error.
        this.controller.onError("prepareAsyncMp3 " +  throwable.getLocalizedMessage());
    }

    // 不经声明地抛出受检异常，交由订阅方的错误回调处理
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
