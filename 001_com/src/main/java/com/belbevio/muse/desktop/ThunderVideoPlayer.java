/*
 * Adapts a player from FactoryMediaPlayer to the NoOpVideoPlayer interface and forwards the
 * player's events to the inherited controller. setLifecycleListener must run first: it performs
 * the SDK setup once per process, creates the player and attaches the listener fields. Public
 * methods that use the player check it for null or catch the resulting exception. A typical path
 * is setLifecycleListener, a data-source call, prepareAsync, then start after onPrepared has
 * attached the stored surface and notified the controller. The playing and paused flags are shared
 * by start, pause, isPlaying, setSurface and the event handlers.
 */
package com.belbevio.muse.desktop;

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
import java.nio.charset.Charset;
import java.util.Map;

public class ThunderVideoPlayer extends NoOpVideoPlayer {

    /**
     * Holds the application context, which is used later for the one-time SDK initialisation in
     * setLifecycleListener.
     */
    private Context context;
    private IMediaPlayer player;
    private Surface surface;
    private boolean looping;
    /**
     * Set by onVideoRunning and cleared on completion, on error or when a new data source is set;
     * start uses it to choose between resume and start.
     */
    private boolean playing;
    /**
     * Set by pause and cleared by start; setSurface uses it to keep a paused player paused.
     */
    private boolean paused;
    /**
     * Holds the last percentage from bufferingListener, which getVideoWidth returns.
     */
    private int bufferingPercent;
    /**
     * Holds the index given to the last accepted selectAudioStream; reset sets it to -1, and
     * getVideoHeight returns it.
     */
    private int selectedAudioTrack;
    /**
     * Holds the channel mode (0, 1 or 2) computed in setStereoVolume; it starts at 2.
     */
    private int audioChannelMode = 2;
    /**
     * Static, so the SDK configuration and initPlayer run once per process across all instances;
     * it is set only after initPlayer returns without throwing.
     */
    private static boolean initialized;

    /**
     * Posts lifecycle callbacks to the main thread, whatever thread the SDK callbacks arrive on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // listeners
    private IMediaPlayer.OnPreparedListener preparedListener = this::onPrepared;
    private IMediaPlayer.OnVideoRunningListener videoRunningListener = this::onVideoRunning;
    private IMediaPlayer.OnSeekCompleteListener seekCompleteListener = this::onSeekComplete;
    private IMediaPlayer.OnInfoListener infoListener = (mp, what, arg1) -> {
        onInfo(mp, what, arg1);
    };
    private IMediaPlayer.OnCompletionListener completionListener = this::onCompletion;
    /**
     * Returns true to the player after the error has been reported to the controller.
     */
    private IMediaPlayer.OnErrorListener errorListener = (mp, framework_err, impl_err) -> {
        onPlayerError(mp, framework_err, impl_err);
        return true;
    };

    /**
     * Only records the percentage; nothing is forwarded to the controller.
     */
    private IMediaPlayer.OnBufferingUpdateListener bufferingListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            bufferingPercent = percent;
        }
    };

    public ThunderVideoPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * A creation failure ends the lifecycle: onCompleted is posted to the main thread.
     */
    private void onPlayerCreateError(PlayerLifecycleListener callback, int code, String message) {
        Logger2.info("FactoryMediaPlayer createPlayer onError: %s", message);
        mainHandler.post(callback::onCompleted);
    }

    /**
     * Clearing playing makes the next start call player.start instead of resume.
     */
    private void onCompletion(IMediaPlayer mp) {
        Logger2.info("onCompletion ............. ");
        playing = false;
        controller.notifyCompletion();
    }

    private boolean onPlayerError(IMediaPlayer mp, int framework_err, int impl_err) {
        playing = false;
        controller.notifyError("Player onError framework_err:" + framework_err + " impl_err:" + impl_err);
        return true;
    }

    private void applyVolume(int value) {
        player.setVolume(value);
    }

    private void onSeekComplete(IMediaPlayer mp) {
        Logger2.info("OnSeekComplete position:" + player.getCurPosition());
    }

    private void onInfo(IMediaPlayer mp, int what, int arg1) {
        Logger2.info("OnInfo what: %s", what);
        controller.notifyInfo(what, arg1);
    }

    /**
     * Attaches the surface stored by setSurface, which may have been set before the player was
     * prepared, and then notifies the controller that it is ready.
     */
    private void onPrepared(IMediaPlayer mp) {
        Logger2.info("onReady");
        player.setSurface(surface);
        controller.notifyReady();
    }

    /**
     * Sets playing, so a start after a later pause resumes the player.
     */
    private void onVideoRunning(IMediaPlayer mp) {
        Logger2.info("onVideoRunning");
        playing = true;
        controller.notifyVideoRunning();
    }

    /**
     * Volume is applied only through setStereoVolume.
     */
    @Override
    public void setVolume(float volume) {
    }

    /**
     * The louder channel, scaled by 100 and truncated, becomes the player volume. For example, ch1
     * 0.8 with ch2 0 gives 80 and mode 1; ch1 0 with ch2 0.5 gives 50 and mode 2; both 1.0 or both
     * 0 give mode 0. The mode is stored even when there is no player.
     */
    @Override
    public void setStereoVolume(float ch1, float ch2) {
        int volume = ch1 > ch2 ? (int) (ch1 * 100) : (int) (ch2 * 100);

        try {
            if (player != null) {
                applyVolume(volume);
            }

            if ((int) ch1 == 0 && ch2 > 0) {
                audioChannelMode = 2;
            } else if ((int) ch2 == 0 && ch1 > 0) {
                audioChannelMode = 1;
            } else if (audioChannelMode != 0) {
                audioChannelMode = 0;
            }

            if (player != null) {
                player.setAudioChannelMode(audioChannelMode);
            }
        } catch (Exception e) {
            Logger2.error("setVolume: %f %f", ch1, ch2);
        }
    }

    /**
     * Selects an audio stream by index and records it only after the player accepts it; a failure
     * is logged and the previous index is kept.
     */
    @Override
    public void setAspectMode(int sound) {
        try {
            if (player != null) {
                player.selectAudioStream(sound);
                selectedAudioTrack = sound;
            }
        } catch (Exception e) {
            Logger2.error("selectTrack: %d %s", sound, e.getLocalizedMessage());
        }
    }

    @Override
    public void setPitchValue(int pitchValue, PitchListener pitchListener) {

    }

    @Override
    public void seekTo(long timeInMilliSeconds) {
        try {
            if (player != null) {
                // the player seeks by fraction of the total length
                float percent = timeInMilliSeconds * 1f / getDuration();
                // For example, 30000 ms into a 120000 ms duration gives 0.25.
                player.seek(percent);
            }
        } catch (IllegalStateException e) {
            Logger2.error("seekTo: %d", timeInMilliSeconds);
        }
    }

    /**
     * Stores the surface so that onPrepared can attach it later. On a paused player the swap
     * happens during a muted resume; the player is then paused again and the earlier volume
     * restored. Failures reach the controller as errors.
     */
    @Override
    public void setSurface(Surface surface) {
        try {
            this.surface = surface;

            if (player != null) {
                if (paused) {
                    int volume = player.getVolume();
                    applyVolume(0);

                    player.resume();
                    player.setSurface(surface);
                    player.pause();
                    applyVolume(volume);
                } else {
                    player.setSurface(surface);
                }
            }
        } catch (Exception e) {
            controller.notifyError("setSurface " + e.getLocalizedMessage());
        }
    }

    /**
     * A null holder detaches the output by passing a null surface.
     */
    @Override
    public void setDisplay(SurfaceHolder holder) {
        try {
            if (holder == null) {
                setSurface((Surface) null);
            } else {
                setSurface(holder.getSurface());
            }
        } catch (Exception e) {
            controller.notifyError("setDisplay " + e.getLocalizedMessage());
        }
    }

    /**
     * Initialises the SDK on first use, then creates a new player on every call and wires all
     * listener fields to it. Every failure ends in callback.onCompleted: initialisation and
     * creation errors post it to the main thread, while an exception thrown here calls it directly
     * on the current thread. callback.onPrepared runs only when createPlayer returns a player.
     */
    @Override
    public void setLifecycleListener(PlayerLifecycleListener callback) {
        try {
            if (!initialized) {
                // 初始化
                Config.getSdkConfig()
                        .setDeviceType(AppConfig.countA)
                        .setLogLevel(1)
                        .setCurlDnsAddress(FeatureFlags.songConfig.thunder.dns)
                        .setCurlTimeOut(5)
                        .setHttpTimeout(30, 30, 30);

                // If initPlayer throws, initialized stays false and the next call repeats the
                // whole setup.
                FactoryMediaPlayer.getInstance().initPlayer(context, 0, AppConfig.stringG
                        , new VodCallback() {
                            @Override
                            public void onAction(VodRequestAction vodRequestAction) {
                            }

                            @Override
                            public void onActionComplete(VodReponseAction vodReponseAction) {
                            }

                            @Override
                            public void onStartUpComplete(VodListener listener) {
                            }
                        }, new InitPlayerCallback() {
                            @Override
                            public void onError(int code, int execution, String msg) {
                                Logger2.info("FactoryMediaPlayer initPlayer onError: %s", msg);
                                mainHandler.post(callback::onCompleted);
                                // 初始化错误
                            }

                            @Override
                            public void onComplete() {
                                // 初始化完成后回调
                                Logger2.info("FactoryMediaPlayer createPlayer onComplete");
                            }

                            @Override
                            public void reInitComplete() {
                            }
                        });

                SystemHelper.resetCodecOutput();
                LyricsHelper.getInstance().loadLyricsNewRules(context);
                initialized = true;
            }

            player = FactoryMediaPlayer.getInstance()
                    .createPlayer(0, (int code, String msg) -> onPlayerCreateError(callback, code, msg));

            if (player != null) {
                player.setOnErrorListener(errorListener);
                player.setOnPreparedListener(preparedListener);
                player.setOnCompletionListener(completionListener);
                player.setOnVideoRunningListener(videoRunningListener);
                player.setOnSeekCompleteListener(seekCompleteListener);
                player.setOnBufferingUpdateListener(bufferingListener);
                player.setOnInfoListener(infoListener);

                // With audio sync on, the video delay is the negated value read from
                // VolumeViewModel.
                if (FeatureFlags.songConfig.player.audioSync) {
                    player.setVideoDelayTime(-VolumeViewModel.Companion.getVolume());
                }

                callback.onPrepared();
            }
        } catch (Exception e) {
            Logger2.info("ThunderPlayer initPlayer onError: %s", e.toString());
            callback.onCompleted();
        }
    }

    @Override
    public void setLayoutView(BaseMaskSurfaceView cb) {
    }

    @Override
    public void setEncryptedSource(String fileName, LsDecryptResult lsDecryptResult) {
    }

    /**
     * Hands the url and subtitle path to the player. A null url, or one not starting with "/" such
     * as an http URL, goes straight through; an absolute path is used only if the file exists,
     * otherwise the controller gets notifyFileMissing. playing is cleared first so the next start
     * calls player.start.
     */
    @Override
    public void setSubtitlePath(String url, String subtitlePath) {
        playing = false;

        try {
            if (player != null) {
                if (url == null || !url.startsWith("/") || new File(url).exists()) {
                    player.setDataSource(url, subtitlePath);
                } else {
                    controller.notifyFileMissing(url);
                }
            }
        } catch (Exception e) {
            controller.notifyError("setDataSource " + e.getLocalizedMessage());
        }
    }

    /**
     * Applies the same url checks as setSubtitlePath, without a subtitle path.
     */
    @Override
    public void setDataSourceWithHeaders(String url, Map<String, String> header) {
        playing = false;

        try {
            if (player != null) {
                if (url == null || !url.startsWith("/") || new File(url).exists()) {
                    player.setDataSource(url);
                } else {
                    controller.notifyFileMissing(url);
                }
            }
        } catch (Exception e) {
            controller.notifyError("setDataSource " + e.getLocalizedMessage());
        }
    }

    @Override
    public void setLooping(boolean isLooping) {
        // Kept so reset() can reapply the loop setting after the player's reset.
        this.looping = isLooping;
        try {
            if (player != null) {
                player.setIsLoop(isLooping);
            }
        } catch (Exception e) {
            Logger2.error("setLooping: %b", isLooping);
        }
    }

    /**
     * Resumes when playing is still set from an earlier run, as after a pause; otherwise it calls
     * start, as after a new data source or completion. Either way paused is cleared.
     */
    @Override
    public void start() {
        try {
            if (player != null) {
                if (playing) {
                    player.resume();
                } else {
                    player.start();
                }
                paused = false;
            }
        } catch (Exception e) {
            controller.notifyError("start " + e.getLocalizedMessage());
        }
    }

    @Override
    public void setMuted(boolean value) {
    }

    @Override
    public void stop() {
        try {
            if (player != null) {
                player.stop();
            }
        } catch (Exception e) {
            controller.notifyError("stop " + e.getLocalizedMessage());
        }
    }

    /**
     * Returns true whether or not there is a player or the pause succeeded.
     */
    @Override
    public boolean pause() {
        try {
            if (player != null) {
                player.pause();
                paused = true;
            }
        } catch (Exception e) {
            controller.notifyError("pause " + e.getLocalizedMessage());
        }
        return true;
    }

    /**
     * Preparation completes through onPrepared, which attaches the surface and notifies the
     * controller.
     */
    @Override
    public void prepareAsync() {
        try {
            if (player != null) {
                player.prepareAsync();
            }
        } catch (Exception e) {
            controller.notifyError("prepareAsync " + e.getLocalizedMessage());
        }
    }

    @Override
    public void reset() {
        try {
            if (player != null) {
                player.reset();
                player.setIsLoop(looping);
                // No stream counts as selected until setAspectMode succeeds again.
                selectedAudioTrack = -1;
            }
        } catch (Exception e) {
            Logger2.error("reset error: %s", e.getLocalizedMessage());
        }
    }

    @Override
    public void applyPlayerOptions() {
    }

    /**
     * True only between the running event and the next pause, completion, error or data source
     * change.
     */
    @Override
    public boolean isPlaying() {
        return playing && !paused;
    }

    /**
     * Resets and stops the player but keeps the reference, so later calls still reach the same
     * player; only IllegalStateException is caught.
     */
    @Override
    public void release() {
        try {
            if (player != null) {
                player.reset();
                player.stop();
            }
        } catch (IllegalStateException e) {
            Logger2.error("release");
        }
    }

    /**
     * With no player, or if the call fails, the exception is caught and 0 is returned.
     */
    @Override
    public long getDuration() {
        long position = 0;
        try {
            position = player.getDuration();
        } catch (Exception e) {
            Logger2.error("getDuration");
        }

        return position;
    }

    /**
     * Returns 0 under the same conditions as getDuration.
     */
    @Override
    public long getCurrentPosition() {
        long duration = 0;
        try {
            duration = player.getCurPosition();
        } catch (Exception e) {
            Logger2.error("getCurrentPosition");
        }

        return duration;
    }

    /**
     * Returns the last buffering percentage from bufferingListener, or 0 before any update.
     */
    @Override
    public int getVideoWidth() {
        return bufferingPercent;
    }

    /**
     * Returns the selected audio stream index: 0 before any selection and -1 after reset.
     */
    @Override
    public int getVideoHeight() {
        return selectedAudioTrack;
    }

    @Override
    public int getBufferPercent() {
        return 0;
    }

    @Override
    public long getBufferedPosition() {
        return 0;
    }

    /**
     * Returns the player's audio stream count, or 0 when there is no player or the call fails.
     */
    @Override
    public int getRotation() {
        int count = 0;

        try {
            if (player != null) {
                count = player.getAudioStreamCount();
            }
        } catch (Exception e) {
            Logger2.error("getAudioTrackCount: %s", e.getLocalizedMessage());
        }
        return count;
    }

    /**
     * One more than getRotation: two streams give 3, and no player gives 1.
     */
    @Override
    public int getAudioSessionId() {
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
    public String getSourceUrl() {
        try {
            if (player != null) {
                // The lyrics bytes are decoded as GB2312; empty text, a missing player or any
                // exception, such as from null bytes, yields an empty string.
                String lyrics = new String(player.getAudioLyrics(), Charset.forName("GB2312"));
                if (!TextUtils.isEmpty(lyrics)) {
                    return lyrics;
                }
            }
        } catch (Exception e) {

        }

        return "";
    }
}
