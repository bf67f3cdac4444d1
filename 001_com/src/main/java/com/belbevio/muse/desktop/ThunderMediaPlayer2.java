/*
 * Adapts an IMediaPlayer from FactoryMediaPlayer to the NoOpVideoPlayer API. setLifecycleListener
 * must run first: it sets up the SDK once per process, creates the player, attaches the listeners
 * and reports onPrepared or onCompleted. Until then every call that needs mediaPlayer is skipped
 * or returns a default. The data source calls clear playing; play then starts or resumes,
 * onVideoRunning sets playing, and completion or error clear it again while the player callbacks
 * forward to controller. Pitch is not set on the player but through SystemHelper's sound-touch
 * value, and several getters report player values such as buffering percent, audio stream data and
 * lyrics.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.belbevio.muse.desktop.common.bean.LsDecryptResult;
import com.belbevio.muse.desktop.feature.system.SystemHelper;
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
import java.nio.charset.Charset;
import java.util.Map;

public class ThunderMediaPlayer2 extends NoOpVideoPlayer {
    private Context context;

    /**
     * Static, so SDK setup runs once per process across all instances. It is set only after every
     * setup step finishes, so an exception before that leaves it false and the next
     * setLifecycleListener retries.
     */
    private static boolean playerInitialized = false;
    /**
     * Last path given to either data source method, stored even when no player exists. It drives
     * isLsFile, isMp3File and the http check in pause.
     */
    private String dataSource;
    private Disposable pitchDisposable;
    /**
     * Fixed window at the origin, 1280 × 720, passed to setTVWindow by setLayoutView.
     */
    Rect videoRect = new Rect(0, 0, 1280, 720);

    private IMediaPlayer mediaPlayer;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept so onReady can attach it once the player is prepared, even if setSurface ran before the
     * player existed.
     */
    private Surface surface;
    /**
     * True from onVideoRunning until completion, error or a new data source; play uses it to
     * choose resume over start.
     */
    private boolean playing;
    private boolean paused;
    /**
     * Remembered so reset can apply looping to the player again.
     */
    private boolean looping;
    /**
     * Last channel mode chosen by setStereoVolume; LS and MP3 sources leave it unchanged.
     */
    private int audioChannelMode = 2;
    /**
     * Last selected audio stream, or -1 after reset. getVideoHeight returns it.
     */
    private int audioTrack;
    /**
     * Latest percent from the buffering listener, 0 before the first update; getVideoWidth returns
     * it.
     */
    private int bufferPercent;

    public ThunderMediaPlayer2(Context context) {
        super();
        // Keeps the application context, which is handed to the one-time SDK setup and the lyrics
        // loader.
        this.context = context.getApplicationContext();
        flags.separateAudioTrack = true;
    }

    @Override
    public void setVolume(float volume) {

    }

    @Override
    public void setStereoVolume(float leftVolume, float rightVolume) {
        // Scales the louder side to an integer percent: left 0.25 and right 0.5 gives 50.
        int volume = (int) (100 * (leftVolume > rightVolume ? leftVolume : rightVolume));

        try {
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(volume);
            }

            // LS and MP3 sources skip channel selection and only take the volume.
            if (!isLsFile() && !isMp3File()) {
                // Only an exactly silent side selects the other channel. Left 0.4 with right 0.8
                // therefore plays both.
                if (leftVolume == 0 && rightVolume > 0) {
                    audioChannelMode = 2;
                } else if (rightVolume == 0 && leftVolume > 0) {
                    audioChannelMode = 1;
                } else {
                    if (audioChannelMode != 0) {
                        audioChannelMode = 0;
                    }
                }

                // Without a player the mode is still recorded but not applied.
                if (mediaPlayer != null) {
                    mediaPlayer.setAudioChannelMode(audioChannelMode);
                }
            }
        } catch (Exception e) {
            Logger2.e("setVolume: %f %f", leftVolume, rightVolume);
        }
    }

    @Override
    public void setAspectMode(int trackIndex) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.selectAudioStream(trackIndex);
                // Recorded only after selectAudioStream returns, so a failed selection keeps the
                // previous index.
                audioTrack = trackIndex;
            }
        } catch (Exception e) {
            Logger2.e("selectTrack: %d %s", trackIndex, e.getLocalizedMessage());
        }
    }

    @Override
    public void setPitchValue(int pitchValue, PitchListener pitchListener) {
        Logger2.d("setPitch %s", pitchValue);

        if (pitchDisposable != null && !pitchDisposable.isDisposed()) {
            pitchDisposable.dispose();
        }

        pitchDisposable = Observable.just(pitchValue)
                .subscribeOn(Schedulers.io())
                .map(value -> {
                    // Clamps to plus or minus 12 before applying, so 15 becomes 12 and −20 becomes
                    // −12. The value goes to SystemHelper's sound-touch setting, not to
                    // mediaPlayer.
                    if (value < -12) {
                        value = -12;
                    }

                    if (value > 12) {
                        value = 12;
                    }

                    SystemHelper.setSoundTouchValue(value);
                    return true;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(is -> {
                    if (is) {
                        pitchListener.onPitchSet();
                    }
                }, Logger2::debugError);
    }

    @Override
    public void seekTo(long time) {
        try {
            // getDuration returns the duration here, and seek takes a fraction. Time 30000
            // of 120000 seeks to 0.25. A duration of 0 skips the seek and avoids a division by
            // zero.
            long current = getDuration();
            if (current > 0 && mediaPlayer != null) {
                mediaPlayer.seek(1.0f * time / current);
            }
        } catch (IllegalStateException e) {
            Logger2.e("seekTo: %d", time);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        try {
            // Stored even without a player so onReady can attach it later.
            this.surface = surface;

            if (mediaPlayer != null) {
                if (paused) {
                    // Resume muted for the surface swap, then pause again and restore the volume.
                    int volume = mediaPlayer.getVolume();
                    mediaPlayer.setVolume(0);
                    mediaPlayer.resume();
                    mediaPlayer.setSurface(surface);
                    mediaPlayer.pause();
                    mediaPlayer.setVolume(volume);
                } else {
                    mediaPlayer.setSurface(surface);
                }
            }
        } catch (Exception e) {
            controller.onError("setSurface " + e.getLocalizedMessage());
        }
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        try {
            // A null holder detaches the surface through setSurface(null).
            if (holder == null) {
                setSurface(null);
            } else {
                setSurface(holder.getSurface());
            }
        } catch (Exception e) {
            controller.onError("setDisplay " + e.getLocalizedMessage());
        }
    }

    @Override
    public void setLifecycleListener(PlayerLifecycleListener listener) {
        try {
            if (!playerInitialized) {
                Config.getSdkConfig()
                        .setDeviceType(AppConfig.countA)
                        .setLogLevel(1)
                        .setCurlDnsAddress(FeatureFlags.songConfig.thunder.dns)
                        .setCurlTimeOut(5)
                        .setHttpTimeout(30, 30, 30);

                FactoryMediaPlayer.getInstance().initPlayer(context, 1, AppConfig.stringG, new VodCallback() {
                    @Override
                    public void onStartUpComplete(VodListener vodListener) {

                    }

                    @Override
                    public void onAction(VodRequestAction vodRequestAction) {

                    }

                    @Override
                    public void onActionComplete(VodReponseAction vodReponseAction) {

                    }
                }, new InitPlayerCallback() {
                    @Override
                    public void onComplete() {
                        Logger2.i("FactoryMediaPlayer createPlayer onComplete");
                    }

                    @Override
                    public void onError(int error, int subError, String message) {
                        Logger2.i("FactoryMediaPlayer initPlayer onError: %s", message);

                        // SDK setup errors arrive through this callback and are posted to the main
                        // thread as onCompleted.
                        mainHandler.post(listener::onCompleted);
                    }

                    @Override
                    public void reInitComplete() {

                    }
                });

                SystemHelper.disableDoubleScreenCast();
                SystemHelper.doubleScreenDisableHiPlayer();

                LyricsHelper.getInstance().loadLyricsNewRules(context);
                playerInitialized = true;
            }

            // A new player is created on every call, even after setup; creation errors reach
            // onPlayerCreateError.
            mediaPlayer = FactoryMediaPlayer.getInstance().createPlayer(
                    0,
                    (i, s) -> onPlayerCreateError(listener, i, s));

            if (mediaPlayer != null) {
                // All player callbacks are attached before onPrepared reaches the caller.
                mediaPlayer.setOnErrorListener(errorListener);

                mediaPlayer.setOnPreparedListener(preparedListener);
                mediaPlayer.setOnCompletionListener(completionListener);
                mediaPlayer.setOnVideoRunningListener(videoRunningListener);
                mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);

                mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
                mediaPlayer.setOnInfoListener(infoListener);

                FactoryMediaPlayer.getInstance().initBaseGrpaic(context, 720);

                if (FeatureFlags.songConfig.player.doubleScreen) {
                    FactoryMediaPlayer.getInstance().stopScreenCast();
                } else {
                    FactoryMediaPlayer.getInstance().startScreenCast();
                }

                // Reported on the calling thread, whereas SDK error callbacks post onCompleted to
                // the main thread. A null player reports neither here.
                listener.onPrepared();
            }
        } catch (Exception e) {
            Logger2.i("Og3AThunderPlayer initPlayer onError: %s", e.toString());
            // Any setup exception ends the lifecycle directly with onCompleted on the calling
            // thread.
            listener.onCompleted();
        }
    }

    private void onPlayerCreateError(PlayerLifecycleListener listener, int error2, String message) {
        Logger2.i("FactoryMediaPlayer createPlayer onError: %s", message);
        // Posted to the main thread like the setup error, so the listener gets onCompleted there
        // in both cases.
        mainHandler.post(listener::onCompleted);
    }

    @Override
    public void setLayoutView(BaseMaskSurfaceView layout) {
        if (mediaPlayer != null) {
            // The layout argument is not used; the window always comes from videoRect.
            mediaPlayer.setTVWindow(videoRect.left, videoRect.top, videoRect.width(), videoRect.height(), true, 0, 0);
        }
    }

    @Override
    public void setEncryptedSource(String path, LsDecryptResult ready) {

    }

    @Override
    public void setSubtitlePath(String path, String file) {
        // Clearing playing makes the next play call start instead of resume.
        playing = false;
        dataSource = path;

        try {
            if (mediaPlayer != null) {
                // An absolute local path that does not exist goes to onFileNotFound and never
                // reaches the player. Relative paths and URLs are passed through unchecked.
                if (path != null && path.startsWith("/") && !new File(path).exists()) {
                    controller.onFileNotFound(path);
                } else {
                    // Both arguments go to the two-argument setDataSource.
                    mediaPlayer.setDataSource(path, file);
                }
            }
        } catch (Exception e) {
            controller.onError("setDataSource " + e.getLocalizedMessage());
        }
    }

    @Override
    public void setDataSourceWithHeaders(String songPath, Map<String, String> headers) {
        playing = false;
        dataSource = songPath;

        try {
            if (mediaPlayer != null) {
                if (songPath != null && songPath.startsWith("/") && !new File(songPath).exists()) {
                    controller.onFileNotFound(songPath);
                } else {
                    // Headers are not forwarded; only the path reaches the player.
                    mediaPlayer.setDataSource(songPath);
                }
            }
        } catch (Exception e) {
            controller.onError("setDataSource " + e.getLocalizedMessage());
        }
    }

    @Override
    public void setLooping(boolean isLooping) {
        this.looping = isLooping;
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setIsLoop(isLooping);
            }
        } catch (Exception e) {
            Logger2.e("setLooping: %b", isLooping);
        }
    }

    @Override
    public void play() {
        try {
            if (mediaPlayer != null) {
                // resume continues a source that onVideoRunning has marked as running; a fresh
                // source needs start.
                if (playing) {
                    mediaPlayer.resume();
                } else {
                    mediaPlayer.start();
                }
                // Cleared only when the call above did not throw.
                paused = false;
            }
        } catch (Exception e) {
            controller.onError("start " + e.getLocalizedMessage());
        }
    }

    @Override
    public void setMuted(boolean isMuted) {

    }

    @Override
    public void stop() {
        try {
            if (mediaPlayer != null) {
                // Leaves playing and paused unchanged.
                mediaPlayer.stop();
            }
        } catch (Exception e) {
            controller.onError("stop " + e.getLocalizedMessage());
        }
    }

    @Override
    public boolean pause() {
        try {
            // HTTP streams are not paused.
            if (!TextUtils.isEmpty(dataSource) && dataSource.startsWith("http://")) {
                return false;
            }

            if (mediaPlayer != null) {
                mediaPlayer.pause();
                paused = true;
            }
        } catch (Exception e) {
            controller.onError("pause " + e.getLocalizedMessage());
        }

        // Returns true for any non-http source, also when no player exists or pause threw.
        return true;
    }

    @Override
    public void prepareAsync() {
        try {
            if (mediaPlayer != null) {
                // Preparation ends in onReady, which attaches the surface and notifies the
                // controller.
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
                // Clears the sound-touch setting made by setPitchValue along with the player.
                SystemHelper.clearSoundTouch();
                mediaPlayer.reset();
                mediaPlayer.setIsLoop(looping);
                // −1 marks no selected stream, which getVideoHeight then returns; playing and
                // paused are left as they were.
                audioTrack = -1;
            }
        } catch (Exception e) {
            Logger2.e("reset error: %s", e.getLocalizedMessage());
        }
    }

    @Override
    public boolean isPlaying() {
        // True only after onVideoRunning and while no pause has come since the last play.
        return playing && !paused;
    }

    @Override
    public void release() {
        try {
            if (mediaPlayer != null) {
                // Only stops the player; the instance stays, and a later setLifecycleListener
                // creates a new one.
                mediaPlayer.stop();
            }
        } catch (IllegalStateException e) {
            Logger2.e("release");
        }
    }

    @Override
    public void applyPlayerOptions() {

    }

    /**
     * Field initialisers run before the constructor body, so these listeners exist when
     * setLifecycleListener attaches them.
     */
    private IMediaPlayer.OnPreparedListener preparedListener = iMediaPlayer -> onReady(iMediaPlayer);
    private void onReady(IMediaPlayer iMediaPlayer) {
        Logger2.i("onReady");
        // Attaches the surface stored by setSurface, which may have arrived before the player was
        // ready.
        mediaPlayer.setSurface(surface);
        controller.onPrepared();
    }

    private IMediaPlayer.OnVideoRunningListener videoRunningListener = iMediaPlayer -> onVideoRunning(iMediaPlayer);
    private void onVideoRunning(IMediaPlayer iMediaPlayer) {
        Logger2.i("onVideoRunning");
            // From here on, play resumes rather than starts.
            playing = true;
        controller.onVideoRunning();
    }

    private IMediaPlayer.OnSeekCompleteListener seekCompleteListener = iMediaPlayer -> onSeekComplete(iMediaPlayer);
    private void onSeekComplete(IMediaPlayer iMediaPlayer) {
        Logger2.i("OnSeekComplete position:" + mediaPlayer.getCurPosition());
    }

    private IMediaPlayer.OnCompletionListener completionListener = iMediaPlayer -> onCompletion(iMediaPlayer);
    private void onCompletion(IMediaPlayer iMediaPlayer) {
        Logger2.i("onCompletion ............. ");
            // Cleared so the next play starts rather than resumes.
            playing = false;
        controller.onCompletion();
    }

    private IMediaPlayer.OnErrorListener errorListener = (iMediaPlayer, framework_err, impl_err) -> onError2(iMediaPlayer, framework_err, impl_err);
    private boolean onError2(IMediaPlayer iMediaPlayer, int framework_err, int impl_err) {
            playing = false;

        String message = "Player onError framework_err:" + framework_err + " impl_err:" + impl_err;
        controller.onError(message);
        return true;
    }

    private IMediaPlayer.OnBufferingUpdateListener bufferingListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
            bufferPercent = percent;
        }
    };

    private IMediaPlayer.OnInfoListener infoListener = (iMediaPlayer, what, extra) -> onInfo(iMediaPlayer, what, extra);
    private void onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        Logger2.i("OnInfo what: %s", what);
        controller.onInfo(what, extra);
    }

    private boolean isLsFile() {
        // The suffix match is case-sensitive, so "song.LS" is not treated as an LS file.
        return dataSource != null && dataSource.endsWith(".ls");
    }

    private boolean isMp3File() {
        return dataSource != null && dataSource.endsWith(".mp3");
    }

    @Override
    public long getDuration() {
        long duration = 0;
        try {
            // Without a player this throws and 0 is returned, which makes seekTo skip the seek.
            duration = mediaPlayer.getDuration();
        } catch (Exception e) {
            Logger2.e(e, "getDuration");
        }
        return duration;

    }

    @Override
    public long getCurrentPosition() {
        long current = 0;
        try {
            current = mediaPlayer.getCurPosition();
        } catch (Exception e) {
            Logger2.e("getCurrentPosition");
        }
        return current;
    }

    @Override
    public int getVideoWidth() {
        // Returns the latest buffering percent from bufferingListener.
        return bufferPercent;
    }

    @Override
    public int getVideoHeight() {
        // 0 until a stream is selected, −1 after reset, otherwise the last selected index.
        return audioTrack;
    }

    @Override
    public int getRotation() {
        int result = 0;
        try {
            if (mediaPlayer != null) {
                // Number of audio streams; 0 without a player or on error.
                result = mediaPlayer.getAudioStreamCount();
            }
        } catch (Exception e) {
            Logger2.e("getAudioTrackCount: %s", e.getLocalizedMessage());
        }
        return result;
    }

    @Override
    public int getBufferPercent() {
        // Reports the current sound-touch value held by SystemHelper, as set by setPitchValue.
        return SystemHelper.getSoundTouchValue();
    }

    @Override
    public long getBufferedPosition() {
        return 0;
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
    public int getAudioSessionId() {
        // Stream count plus one: two streams give 3 and no player gives 1.
        return getRotation() + 1;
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
        try {
            if (mediaPlayer != null) {
                // The lyrics bytes are decoded as GB2312. An empty result or any exception, such
                // as from null bytes, yields an empty string.
                String lyrics = new String(mediaPlayer.getAudioLyrics(), Charset.forName("GB2312"));
                if (!TextUtils.isEmpty(lyrics)) {
                    return lyrics;
                }
            }
        } catch (Exception e) {

        }
        return "";
    }
}
