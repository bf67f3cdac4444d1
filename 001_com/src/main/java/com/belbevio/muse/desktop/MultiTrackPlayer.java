/*
 * Plays karaoke-style media through one player facade by choosing an engine from the data path's
 * suffix. Paths ending in .ls play separate left and right audio files, found in a folder beside
 * the file, on two Android MediaPlayers. Paths ending in .mp3 play on the left MediaPlayer. Any
 * other path plays on a VLC-type IMediaPlayer, which also renders the optional video URL beside
 * .ls or .mp3 audio on a shared multi-window display. setLifecycleListener must run before the
 * other calls, because it builds the players that every method touches. Preparation of .ls and
 * .mp3 sources runs on an io thread and reports back on the main thread, and track switching goes
 * through a handler on its own thread.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import android.app.Application;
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
import com.belbevio.muse.desktop.ui.video.layout.view.MasterMaskSurfaceView;
import com.belbevio.muse.desktop.ui.video.layout.view.SlaveMaskSurfaceView;
import com.player.sc.interfaces.IMediaPlayer;
import com.player.sc.interfaces.ITrackInfo;
import com.player.sc.misc.MediaPlayerFactory;
import com.player.sc.mulitwindow.MulitDisplay;
import com.player.sc.mulitwindow.widget.MasterGlSurfaceView;
import com.player.sc.mulitwindow.widget.SlaveGlSurfaceView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MultiTrackPlayer extends NoOpVideoPlayer {
    /**
     * Track numbers compared with currentTrack; the handler also uses them as indexes into
     * trackInfos.
     */
    private static final int AUDIO_TRACK_L = 1;
    private static final int AUDIO_TRACK_R = 2;
    /**
     * Fallback used by readAudioDelay when the system property cannot be parsed.
     */
    private static final int DEFAULT_DELAY_MS = 0;

    protected Context context;
    protected IMediaPlayer player;

    /**
     * Handles track-switch messages on handlerThread's looper, so volume changes and track
     * selection run off the caller's thread.
     */
    private final PlayerHandler handler;
    /**
     * Created once by attachMasterSurface from the master view's GL surface; the VLC player and
     * every slave view render through it.
     */
    private MulitDisplay multiDisplay;
    private final HandlerThread handlerThread;
    /**
     * Filled only by loadTrackInfos, which getAudioSessionId calls; on the VLC path, track
     * switching in the handler reads it, so it depends on that call having run.
     */
    private List<ITrackInfo> trackInfos;

    /**
     * Plays the .mp3 file, or the _L audio of an .ls source; rightPlayer is used only for .ls.
     */
    protected MediaPlayer leftPlayer;
    protected MediaPlayer rightPlayer;

    /**
     * Gates getDuration and getCurrentPosition: both report 0 (or the last position) until play()
     * succeeds, and reset, release and setLifecycleListener clear it again.
     */
    private boolean started = false;

    private LsDecryptResult lsResult;
    private Disposable subscription;
    private Disposable pitchSubscription;

    /**
     * Makes applyAudioDelay run once per preparation; prepareAsync and setLifecycleListener clear
     * it.
     */
    private boolean audioDelayApplied = false;
    /**
     * Delay in milliseconds read from the system property; it is also added to .ls positions in
     * getCurrentPosition.
     */
    private int audioDelay;
    /**
     * Last nonzero position, returned whenever a read yields 0; only setLifecycleListener clears
     * it.
     */
    private long lastPosition;
    private int bufferPercent;
    /**
     * Clamped pitch step in -7..7, not the PlaybackParams factor; getBufferPercent returns it.
     */
    private int pitchValue;
    /**
     * 0 means stereo, 2 left channel only, 3 right channel only, as set by setStereoVolume.
     */
    public int volumeChannel = 0;
    /**
     * 1 or 2 after setAspectMode, -1 after reset or release; chooses which .ls player supplies the
     * position.
     */
    public int currentTrack;
    private String videoUrl;
    /**
     * Every source decision branches on this path's suffix through isLsSource and isMp3Source.
     */
    private String dataPath;
    private boolean looping;
    private MasterMaskSurfaceView masterView;
    private SlaveMaskSurfaceView slaveView;

    /**
     * Listeners are built once and registered again on each new VLC player made in
     * setLifecycleListener.
     */
    private final IMediaPlayer.OnErrorListener errorListener = (iMediaPlayer, what, extra) -> {
        return onPlayerError(iMediaPlayer, what, extra);
    };
    private final IMediaPlayer.OnCompletionListener completionListener = iMediaPlayer -> {
        handleVlcCompletion(iMediaPlayer);
    };
    private final IMediaPlayer.OnInfoListener infoListener = (iMediaPlayer, what, extra) -> {
        return onBufferingInfo(iMediaPlayer, what, extra);
    };
    private final IMediaPlayer.OnBufferingUpdateListener bufferingListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
            // Only stored here; getVideoWidth returns it.
            bufferPercent = percent;
        }
    };
    private final IMediaPlayer.OnPreparedListener preparedListener = iMediaPlayer -> {
        handleVlcPrepared(iMediaPlayer);
    };

    /**
     * The application context is kept because setLifecycleListener casts it to Application for the
     * player factory.
     */
    public MultiTrackPlayer(Context context) {
        this.context = context.getApplicationContext();
        flags.playWhenReady = true;
        handlerThread = new HandlerThread("SdmA40VlcPlayer");
        // The thread must be started before getLooper() is called, or there is no looper to bind
        // the handler to.
        handlerThread.start();
        handler = new PlayerHandler(handlerThread.getLooper());
    }

    /**
     * Replaces trackInfos on every call; if getTrackInfo throws, the error is logged and the count
     * of what was added so far (normally 0) is returned.
     */
    private int loadTrackInfos(IMediaPlayer mediaPlayer) {
        trackInfos = new ArrayList<>();
        try {
            com.player.sc.interfaces.ITrackInfo[] arrayOfTrackInfo = mediaPlayer.getTrackInfo();
            if (arrayOfTrackInfo != null && arrayOfTrackInfo.length > 0) {
                trackInfos.addAll(Arrays.asList(arrayOfTrackInfo));
            }
            Logger2.d("trackInfos %s", trackInfos);
        } catch (Exception e) {
            Logger2.e("getTrackCount: %s", e.getLocalizedMessage());
        }
        return trackInfos.size();
    }

    /**
     * Selects audio track 1 or 2 through the handler; any other value is only stored. currentTrack
     * is updated after scheduling, so on the VLC path a repeated request for the current track
     * sends nothing: with currentTrack 1, calling this with 1 removes pending messages and posts
     * none.
     */
    @Override
    public void setAspectMode(int track) {
        Logger2.d("selectTrack %d", track);
        try {
            if (track == 1) {
                handler.scheduleTrack1();
            } else if (track == 2) {
                handler.scheduleTrack2();
            }
            currentTrack = track;
        } catch (Exception e) {
            Logger2.e("selectTrack: %d %s", track, e.getLocalizedMessage());
        }
    }

    /**
     * Runs on an io thread from setPitchValue and clamps the step to plus or minus getMaxPitch(),
     * so 10 becomes 7 (factor 1.42). If a player call throws, the error reaches setPitchValue's
     * error consumer and pitchValue keeps its old value.
     */
    private Boolean applyPitch(Integer value) {
        if (value < -getMaxPitch()) {
            value = -getMaxPitch();
        }

        if (value > getMaxPitch()) {
            value = getMaxPitch();
        }

        // The raw step, not the factor, is what the reflective setPitch and the VLC pitch shift
        // receive.
        float pitchValue = value;
        // PlaybackParams takes a pitch factor, not steps: each step is 0.06, so 0 gives 1.0 and
        // -7 gives 0.58.
        float pitchFactor = 1.0f + value * 0.06f;
        // For .ls both audio players get the same pitch, so left and right stay in tune with each
        // other; .mp3 uses only the left player.
        if (isLsSource()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PlaybackParams leftParams = leftPlayer.getPlaybackParams();
                // Speed is pinned to 1.0 so that changing the pitch does not change tempo.
                leftParams.setSpeed(1.0f);
                leftParams.setPitch(pitchFactor);
                leftPlayer.setPlaybackParams(leftParams);

                PlaybackParams rightParams = rightPlayer.getPlaybackParams();
                rightParams.setSpeed(1.0f);
                rightParams.setPitch(pitchFactor);
                rightPlayer.setPlaybackParams(rightParams);
            } else {
                setLegacyPitch(pitchValue, leftPlayer);
                setLegacyPitch(pitchValue, rightPlayer);
            }
        } else if (isMp3Source()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PlaybackParams leftParams = leftPlayer.getPlaybackParams();
                leftParams.setSpeed(1.0f);
                leftParams.setPitch(pitchFactor);
                leftPlayer.setPlaybackParams(leftParams);
            } else {
                setLegacyPitch(pitchValue, leftPlayer);
            }
        } else {
            player.setPitchShift(pitchValue);
            Logger2.d("setPitchValue %s", pitchValue);
        }
        this.pitchValue = value;
        // Always true, so the listener is notified after every application that did not throw.
        return true;
    }

    /**
     * Looks up a public setPitch(float) on the player's runtime class; if it is absent or fails,
     * the error is printed and the pitch stays unchanged.
     */
    private void setLegacyPitch(float param, MediaPlayer player) {
        try {
            Method method = player.getClass().getMethod("setPitch", Float.TYPE);
            method.invoke(player, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registered only for .mp3 sources without a video, where the audio player's readiness stands
     * for the whole source.
     */
    private void handleLeftPrepared(MediaPlayer mediaPlayer) {
        controller.onPrepared();
    }

    public int getMaxPitch() {
        return 7;
    }

    /**
     * Disposes any pending pitch request first, so a quick run of calls applies only the latest
     * one. The work runs on an io thread, the listener is called on the main thread, and errors
     * are only logged.
     */
    @Override
    public void setPitchValue(int target, PitchListener listener) {
        Logger2.i("setPitch %s", target);
        if (pitchSubscription != null && !pitchSubscription.isDisposed()) {
            pitchSubscription.dispose();
        }
        pitchSubscription = Observable.just(Integer.valueOf(target))
                .subscribeOn(Schedulers.io())
                .map(value -> {
                    return applyPitch(value);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Boolean>) changed -> {
                    notifyPitchSet(listener, changed);
                }, (Consumer<Throwable>) Logger2::debugError);
    }

    private static void notifyPitchSet(PitchListener listener, Boolean changed) {
        if (changed) {
            listener.onPitchSet();
        }
    }

    @Override
    public void setVolume(float volume) {
        // Ignore, not supported
    }

    /**
     * Only the VLC path reacts, and .ls and .mp3 sources ignore this. A side counts as off only
     * when it is exactly zero, so (0, 0.8) selects the right channel and (0.9, 0.8) stereo.
     */
    @Override
    public void setStereoVolume(float left, float right) {
        Logger2.d("setVolume %f, %f", left, right);
        try {
            if (!isLsSource() && !isMp3Source()) {
                if (left == 0 && right > 0F) {
                    volumeChannel = 3;
                    player.setAudioChannel(IMediaPlayer.AudioOutputChannelType.AUDIO_CHANNEL_RIGHT);
                } else if (right == 0 && left > 0F) {
                    volumeChannel = 2;
                    player.setAudioChannel(IMediaPlayer.AudioOutputChannelType.AUDIO_CHANNEL_LEFT);
                } else {
                    // Returns to stereo only when a single side was chosen earlier; for example
                    // (0.5, 0.5) with volumeChannel already 0 makes no player call.
                    if (volumeChannel != 0) {
                        volumeChannel = 0;
                        player.setAudioChannel(IMediaPlayer.AudioOutputChannelType.AUDIO_CHANNEL_STEREO);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.e("setVolume: %f %f", left, right);
        }
    }

    /**
     * Positions are cast to int milliseconds. For .ls both players seek, so left and right stay
     * aligned. An IllegalStateException is logged and not reported to the controller.
     */
    @Override
    public void seekTo(long timeMs) {
        Logger2.d("seekTo %d", timeMs);
        try {
            if (isLsSource()) {
                leftPlayer.seekTo((int) timeMs);
                rightPlayer.seekTo((int) timeMs);
            } else if (isMp3Source()) {
                leftPlayer.seekTo((int) timeMs);
            } else {
                player.seekTo((int) timeMs);
            }
        } catch (IllegalStateException e) {
            Logger2.e("seekTo: %d", timeMs);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        // Not implemented
    }

    @Override
    public void setDisplay(SurfaceHolder surface) {
        // Not implemented
    }

    /**
     * A new VLC player is made on each call, after the previous one is released, while existing
     * MediaPlayers are reset and reused. Per-source state is cleared so the delay and position
     * logic start fresh.
     */
    @Override
    public void setLifecycleListener(PlayerLifecycleListener listener) {
        if (player != null) {
            player.release();
        }
        // A new VLC player replaces the released one on each call; the cast needs the context
        // saved in the constructor to be an Application.
        player = MediaPlayerFactory.CreatMediaPlayer((Application) context, MediaPlayerFactory.MediaPlayerType.VLC_PLAYER);
        player.setLog(null, true, true);
        started = false;
        audioDelayApplied = false;
        lastPosition = 0L;
        lsResult = null;
        // MediaPlayers are made on the first call and later only reset to the idle state, so the
        // same objects are reused across sources.
        if (leftPlayer == null) {
            createLeftPlayer();
        } else {
            leftPlayer.reset();
        }
        if (rightPlayer == null) {
            createRightPlayer();
        } else {
            rightPlayer.reset();
        }
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnErrorListener(errorListener);
        player.setOnCompletionListener(completionListener);
        player.setOnBufferingUpdateListener(bufferingListener);
        // Applies the system audio delay and reports render start when VLC playback actually
        // begins, once per preparation.
        player.setOnStartPlayListener(mediaPlayer -> {
            applyAudioDelay(mediaPlayer);
        });
        player.setOnPreparedListener(preparedListener);
        // The listener hears about readiness as soon as the player objects exist, before any data
        // source is set.
        listener.onPrepared();
    }


    /**
     * A null or empty videoUrl means no video accompanies the .ls or .mp3 audio.
     */
    private boolean isVideoUrlEmpty() {
        return TextUtils.isEmpty(videoUrl);
    }

    /**
     * The view must be a SlaveMaskSurfaceView, or the cast throws; its surface joins the display
     * only if multiDisplay already exists.
     */
    @Override
    public void setLayoutView(BaseMaskSurfaceView displayView) {
        Logger2.d("setSlaveDisplay");
        slaveView = (SlaveMaskSurfaceView) displayView;
        attachSlaveSurface();
    }

    /**
     * attachMasterSurface uses player, so setLifecycleListener must have run before this.
     */
    public void setMasterDisplay(MasterMaskSurfaceView displayView) {
        Logger2.d("setMasterDisplay");
        masterView = displayView;
        attachMasterSurface();
    }

    /**
     * True for plain VLC sources and also for .ls or .mp3 sources that carry a video: an .mp3 with
     * a video gives true, and an .ls without one gives false.
     */
    private boolean needsVlcPlayer() {
        if (!isLsSource() && !isMp3Source() || !isVideoUrlEmpty())
            return true;
        return false;
    }

    public void detachSlaveViews() {
        if (multiDisplay != null) {
            multiDisplay.removeAllSlaveSurfaceView();
        }
        slaveView = null;
    }

    /**
     * Runs after decryption of an .ls path. Results for any other path are ignored. A non-empty
     * result restarts parsing, which is expected to find the extracted files this time.
     */
    @Override
    public void setEncryptedSource(String path, LsDecryptResult result) {
        Logger2.d("parseLiuShuiYing onLsFileDecrypted: %s", path);
        if (TextUtils.equals(path, dataPath)) {
            if (result.isEmpty()) {
                controller.onError("parseLiuShuiYing decrypt failed");
            } else {
                disposeSubscription();
                subscribeLs();
            }
        }
    }

    /**
     * Sets both the audio path and the accompanying video, which is how .ls and .mp3 sources get a
     * video.
     */
    @Override
    public void setSubtitlePath(String path, String videoUrl) {
        this.dataPath = path;
        this.videoUrl = videoUrl;
    }

    /**
     * Headers are ignored. The path always goes to the VLC player, chosen by URI scheme, while
     * dataPath also decides whether .ls or .mp3 handling applies later.
     */
    @Override
    public void setDataSourceWithHeaders(String path, Map<String, String> map) {
        try {
            this.dataPath = path;
            if (path == null) {
                controller.onError("setDataSource fail, path is null");
            } else {
                Uri url = Uri.parse(path);
                String scheme = url.getScheme();
                if (TextUtils.isEmpty(scheme)) {
                    //本地视频
                    if (!new File(path).exists()) {
                        controller.onFileNotFound(path);
                    } else {
                        player.setDataSource(path);
                    }
                } else if ("file".equalsIgnoreCase(scheme)) {
                    player.setDataSource(url.getPath());
                } else if ("http".equalsIgnoreCase(scheme)) {
                    String realPath = UrlUtils.decodeUrl(url.getEncodedPath());
                    // A localhost URL whose decoded path begins with // is treated as a local
                    // file, so a missing file is reported before the player tries to load it.
                    if (path.startsWith("http://localhost") && realPath.startsWith("//") && !new File(realPath).exists()) {
                        controller.onFileNotFound(realPath);
                    } else {
                        player.setDataSource(context, url);
                    }
                } else {
                    // Any other scheme, including https, is passed to the player as the raw
                    // string.
                    player.setDataSource(path);
                }
            }
        } catch (Exception e) {
            // Any failure, including an I/O error from the player, is reported as a generic
            // setDataSource error.
            controller.onError("setDataSource");
        }
    }

    /**
     * The field is kept so reset() can reapply the value to the VLC player; an exception from one
     * player skips the players after it.
     */
    @Override
    public void setLooping(boolean looped) {
        looping = looped;
        try {
            player.setLooping(looped);
            leftPlayer.setLooping(looped);
            rightPlayer.setLooping(looped);
        } catch (Exception e) {
            Logger2.e("setLooping: %b", looped);
        }
    }

    /**
     * Pauses the VLC player whenever it carries a source or video, then the audio players for the
     * current suffix. An IllegalStateException is reported and makes the result false.
     */
    @Override
    public boolean pause() {
        try {
            if (needsVlcPlayer()) {
                player.pause();
            }
            if (isLsSource()) {
                leftPlayer.pause();
                rightPlayer.pause();
            } else if (isMp3Source()) {
                leftPlayer.pause();
            }
        } catch (IllegalStateException e) {
            controller.onError("pause");
            return false;
        }
        return true;
    }

    @Override
    public void play() {
        Logger2.d("start");
        try {
            // VLC starts before the audio players, so a video begins with or just before the .ls
            // or .mp3 audio.
            if (needsVlcPlayer()) {
                player.start();
            }
            if (isLsSource()) {
                leftPlayer.start();
                rightPlayer.start();
            } else if (isMp3Source()) {
                leftPlayer.start();
            } else {
                // Plain VLC sources get their pitch shift cleared to 0 on every start.
                player.setPitchShift(0);
            }
            // Only now do duration and position reads return real values.
            started = true;
        } catch (IllegalStateException e) {
            controller.onError("start");
        }
    }

    @Override
    public void setMuted(boolean b) {
        // not supported
    }

    @Override
    public void stop() {
        try {
            if (needsVlcPlayer()) {
                player.stop();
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
     * Clears the delay flag so the next VLC start applies it again, and disposes any earlier
     * preparation. .ls and .mp3 sources are prepared through an io-thread subscription, while
     * other sources prepare the VLC player directly.
     */
    @Override
    public void prepareAsync() {
        audioDelayApplied = false;
        try {
            disposeSubscription();
            if (isLsSource()) {
                subscribeLs();
            } else if (isMp3Source()) {
                subscribeMp3();
            } else {
                // Registered again because .ls and .mp3 preparation replace the VLC completion
                // listener with their video-restart handlers.
                player.setOnCompletionListener(completionListener);
                player.prepareAsync();
            }
        } catch (Exception e) {
            controller.onError("prepareAsync " + e.getLocalizedMessage());
        }
    }

    @Override
    public boolean isPlaying() {
        try {
            if (!isLsSource() && !isMp3Source()) {
                return player.isPlaying();
            } else {
                // The left player stands for playback state for both .ls and .mp3.
                return leftPlayer.isPlaying();
            }
        } catch (Exception e) {
            Logger2.e("isPlaying");
            return false;
        }
    }

    @Override
    public synchronized void release() {
        try {
            disposeSubscription();
            // With playWhenReady set, the players are only paused or reset and the views are
            // masked until the next VLC prepare. Otherwise all three are released and cannot be
            // reused.
            if (isPlayWhenReady()) {
                try {
                    player.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null != masterView) {
                    masterView.setMask(true);
                }

                if (null != slaveView) {
                    slaveView.setMask(true);
                }
                leftPlayer.reset();
                rightPlayer.reset();
            } else {
                player.release();
                leftPlayer.release();
                rightPlayer.release();
            }
            pitchValue = 0;
            // -1 matches neither track, so the next setAspectMode(1) or (2) on the VLC path is
            // always scheduled.
            currentTrack = -1;
            started = false;
        } catch (IllegalStateException e) {
            Logger2.e("release");
        }
    }

    /**
     * Returns the VLC player to paused, masks the views until the next prepared callback, resets
     * both audio players and reapplies looping; any exception is only logged.
     */
    @Override
    public synchronized void reset() {
        try {
            disposeSubscription();
            try {
                player.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != masterView) {
                masterView.setMask(true);
            }

            if (null != slaveView) {
                slaveView.setMask(true);
            }
            leftPlayer.reset();
            rightPlayer.reset();
            player.setLooping(looping);
            applyPlayerOptions();
            pitchValue = 0;
            currentTrack = -1;
            started = false;
        } catch (Exception e) {
            Logger2.e("SkA40MediaPlayer error: %s", e.getLocalizedMessage());
        }
    }

    @Override
    public void applyPlayerOptions() {
        // not supported
    }

    /**
     * Returns the VLC track count, plus 2 for the two .ls audio players; a .ls source whose video
     * reports 3 tracks gives 5. It also refreshes trackInfos for the handler.
     */
    @Override
    public int getAudioSessionId() {
        return isLsSource() ? 2 + loadTrackInfos(player) : loadTrackInfos(player);
    }

    /**
     * Counts VLC tracks of type 2 whose inline info lacks "Disable", plus 2 for .ls sources.
     */
    @Override
    public int getRotation() {
        return isLsSource() ? 2 + countAudioTracks(player) : countAudioTracks(player);
    }

    /**
     * 0 until play() has run; .ls and .mp3 report the left player's duration.
     */
    @Override
    public long getDuration() {
        long position = 0;
        try {
            if (started) {
                if (isLsSource() || isMp3Source()) {
                    if (leftPlayer != null) {
                        position = leftPlayer.getDuration();
                    }
                } else {
                    if (null != player) {
                        position = player.getDuration();
                    }
                }
            }

        } catch (Exception e) {
            Logger2.e("getDuration");
        }
        return position;
    }

    /**
     * For .ls the selected side's position plus audioDelay is used: with currentTrack 2, the right
     * player at 5000 and a delay of 120, the result is 5120. With no track selected, the result is
     * the delay alone. Any zero reading falls back to lastPosition.
     */
    @Override
    public long getCurrentPosition() {
        long position = 0;
        try {
            if (started) {
                if (isLsSource()) {
                    if (leftPlayer != null && currentTrack == AUDIO_TRACK_L) {
                        position = leftPlayer.getCurrentPosition();
                    } else if (rightPlayer != null && currentTrack == AUDIO_TRACK_R) {
                        position = rightPlayer.getCurrentPosition();
                    }
                    position += audioDelay;
                } else if (isMp3Source()) {
                    if (leftPlayer != null) {
                        position = leftPlayer.getCurrentPosition();
                    }
                } else {
                    if (null != player) {
                        position = player.getCurrentPosition();
                    }
                }
            }
        } catch (Exception e) {
            Logger2.e("getCurrentPosition");
        }
        if (0 != position) {
            lastPosition = position;
        }
        return lastPosition;
    }

    @Override
    public long getBufferedPosition() {
        return 0L;
    }

    @Override
    public int getVideoWidth() {
        // Returns the last buffering percent from the VLC listener.
        return bufferPercent;
    }

    @Override
    public int getVideoHeight() {
        // Returns the selected audio track number.
        return currentTrack;
    }

    @Override
    public int getBufferPercent() {
        // Returns the clamped pitch step.
        return pitchValue;
    }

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
    public String getSourceUrl() {
        // The lyric text read from the .ls folder, or "" when the path is not .ls or no parse
        // result is held.
        return (dataPath != null && dataPath.endsWith(".ls") && lsResult != null) ? lsResult.getLyricText() : "";
    }

    @Override
    public String getCodecName() {
        return "";
    }

    protected boolean isLsSource() {
        // A case-sensitive suffix test, so a path ending in .LS takes the VLC branch.
        return dataPath != null && dataPath.endsWith(".ls");
    }

    protected boolean isMp3Source() {
        return dataPath != null && dataPath.endsWith(".mp3");
    }

    /**
     * The delay is read once per preparation and passed to the player multiplied by 1000, so 150
     * becomes 150000. Render start is reported even when the delay is 0.
     */
    private void applyAudioDelay(IMediaPlayer player) {
        if (!audioDelayApplied) {
            int delay = readAudioDelay();
            audioDelay = delay;
            if (audioDelay != 0) {
                Logger2.i("SdmA40VlcPlayer setAudioDelay %s", delay);
                try {
                    player.setAudioDelay(audioDelay * 1000L);
                } catch (Exception e) {
                    Logger2.e(e, "SdmA40VlcPlayer setAudioDelay error");
                }
            }
            audioDelayApplied = true;
            controller.onRenderStart();
        }
    }

    // Audio delay from the system property, 0 when missing or not a number
    private int readAudioDelay() {
        String prop = RomUtil.getSystemProperty("persist.sys.audiodelay");
        int value = DEFAULT_DELAY_MS;
        try {
            value = Integer.parseInt(prop);
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * On Lollipop and later the music stream is set through AudioAttributes; older versions use
     * the stream type directly.
     */
    private void createLeftPlayer() {
        leftPlayer = new MediaPlayer();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build();
            leftPlayer.setAudioAttributes(attributes);
        } else {
            leftPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
    }

    /**
     * Same setup as createLeftPlayer, for the .ls right channel.
     */
    private void createRightPlayer() {
        rightPlayer = new MediaPlayer();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build();
            rightPlayer.setAudioAttributes(attributes);
        } else {
            rightPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
    }

    /**
     * .ls and .mp3 share this one subscription. Disposing it makes the io-thread task see
     * emitter.isDisposed() and return early if it has not begun.
     */
    private void disposeSubscription() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    /**
     * Parsing and the blocking MediaPlayer prepares run on an io thread; prepareAsyncLs and error
     * reporting run on the main thread.
     */
    private void subscribeLs() {
        subscription = Observable.create((ObservableOnSubscribe<LsDecryptResult>) emitter -> {
            parseLsFile(emitter);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<LsDecryptResult>) result -> {
                    prepareAsyncLs(result);
                }, (Consumer<Throwable>) e -> {
                    reportParseError(e);
                });
    }

    /**
     * The .mp3 counterpart of subscribeLs, with the same thread split.
     */
    private void subscribeMp3() {
        subscription = Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            prepareMp3Source(emitter);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Object>) result -> {
                    prepareAsyncMp3(result);
                }, (Consumer<Throwable>) e -> {
                    reportPrepareError(e);
                });
    }

    /**
     * Runs on an io thread. It loads the optional video into VLC, attaches the display surfaces,
     * then loads and synchronously prepares the .mp3 on the left player. A missing local video is
     * reported, but the audio still prepares.
     */
    private synchronized void prepareMp3Source(ObservableEmitter<Object> emitter) throws Exception {
        if (emitter.isDisposed()) {
            return;
        }
        if (isPlayWhenReady()) {
            player.reset();
        }

        // When the video ends it is reloaded and prepared again, so the video keeps running under
        // longer audio.
        player.setOnCompletionListener(this::restartVideo);
        if (!isVideoUrlEmpty()) {
            Logger2.d("videoUrl %s", videoUrl);
            Uri url = Uri.parse(videoUrl);
            String scheme = url.getScheme();
            if (TextUtils.isEmpty(scheme)) {
                //本地视频
                if (!new File(videoUrl).exists()) {
                    controller.onFileNotFound(videoUrl);
                }else {
                    player.setDataSource(videoUrl);
                }
            } else if ("file".equalsIgnoreCase(scheme)) {
                player.setDataSource(url.getPath());
            } else if ("http".equalsIgnoreCase(scheme)) {
                String realPath = UrlUtils.decodeUrl(url.getEncodedPath());
                if (videoUrl.startsWith("http://localhost") && realPath.startsWith("//") && !new File(realPath).exists()) {
                    controller.onFileNotFound(realPath);
                } else {
                    player.setDataSource(context, url);
                }
            } else {
                player.setDataSource(videoUrl);
            }
        }

        // The master view must be set by now if multiDisplay has not been built yet.
        attachMasterSurface();
        attachSlaveSurface();

        if (isPlayWhenReady()) {
            leftPlayer.reset();
        }

        leftPlayer.setDataSource(dataPath);
        leftPlayer.setOnCompletionListener(this::handleLeftCompletion);

        // Clears any listener left from an earlier preparation before deciding whether to set one.
        leftPlayer.setOnPreparedListener(null);
        if (isVideoUrlEmpty()) {
            leftPlayer.setOnPreparedListener(this::handleLeftPrepared);
        }
        // A blocking prepare, acceptable only because this runs on the io thread.
        leftPlayer.prepare();
        // The emitted 1 is never read; it only triggers prepareAsyncMp3 on the main thread.
        emitter.onNext(Integer.valueOf(1));
        emitter.onComplete();
    }

    /**
     * The result is unused. The VLC player needs async preparation only when a video accompanies
     * the audio, and its prepared callback then reports readiness.
     */
    private void prepareAsyncLs(LsDecryptResult result) {
        if (!isVideoUrlEmpty()) {
            player.prepareAsync();
        }
    }

    private void prepareAsyncMp3(Object result) {
        try {
            if (!isVideoUrlEmpty()) {
                player.prepareAsync();
            }
        } catch (Exception e) {
            Logger2.i(e);
        }
    }

    private void reportPrepareError(Throwable e) {
        Logger2.e(e, "prepareAsyncMp3");
        controller.onError("prepareAsyncMp3 " + e.getLocalizedMessage());
    }

    /**
     * Looks for a folder beside the .ls file named by the part of the file name before its first
     * dot: /music/song.v2.ls gives /music/song. In that folder a .txt file is the lyric, and files
     * ending _L.mp3 and _R.mp3 are the two channels.
     */
    private synchronized void parseLsFile(ObservableEmitter<LsDecryptResult> emitter) throws Exception {
        if (emitter.isDisposed()) {
            return;
        }
        long start = System.currentTimeMillis();
        Logger2.i("parseLiuShuiYing start: %s", dataPath);
        lsResult = new LsDecryptResult();
        File file = new File(dataPath);
        if (!file.exists()) {
            // A missing .ls file reaches reportParseError as FileNotFoundException, which the
            // controller hears as file-not-found.
            emitter.onError(new FileNotFoundException("file not exist: " + dataPath));
        } else {
            String name = file.getName().split("\\.")[0];
            String path = file.getParent() + "/" + name;
            if (FileUtil2.fileExists(path)) {
                File dirFile = new File(path);
                File[] files = dirFile.listFiles();
                if (files != null) {
                    // When several files match a kind, the last one listed wins.
                    for (File value : files) {
                        if (value.getName().endsWith(".txt")) {
                            lsResult.setLyric(value.getPath());
                        } else if (value.getName().endsWith("_L.mp3")) {
                            lsResult.setAudioLeft(value.getPath());
                        } else if (value.getName().endsWith("_R.mp3")) {
                            lsResult.setAudioRight(value.getPath());
                        }
                    }
                }
            }

            // When no extracted files are found, the emitter neither emits nor completes. The
            // chain waits until setEncryptedSource disposes it and subscribes again after
            // decryption.
            if (lsResult.isEmpty()) {
                // Ls decrypt file not found
                controller.onInfo(701, 0);
                decryptListener.onDecryptLsFile(dataPath);
            } else {
                // The lyric is read with the GB2312 charset.
                lsResult.setLyricText(FileUtil2.readFile(lsResult.getLyric(), "GB2312"));
                if (isPlayWhenReady()) {
                    player.reset();
                }

                // Restarts the video whenever it completes, so it keeps running under the audio.
                player.setOnCompletionListener(this::restartVideoOnComplete);
                if (!isVideoUrlEmpty()) {
                    Logger2.d("videoUrl %s", videoUrl);
                    Uri url = Uri.parse(videoUrl);
                    String scheme = url.getScheme();
                    if (TextUtils.isEmpty(scheme)) {
                        //本地视频
                        if (!new File(videoUrl).exists()) {
                            controller.onFileNotFound(videoUrl);
                        } else {
                            player.setDataSource(videoUrl);
                        }
                    } else if ("file".equalsIgnoreCase(scheme)) {
                        player.setDataSource(url.getPath());
                    } else if ("http".equalsIgnoreCase(scheme)) {
                        String realPath = UrlUtils.decodeUrl(url.getEncodedPath());
                        if (videoUrl.startsWith("http://localhost") && realPath.startsWith("//") && !new File(realPath).exists()) {
                            controller.onFileNotFound(realPath);

                        } else {
                            player.setDataSource(context, url);
                        }
                    } else {
                        player.setDataSource(videoUrl);
                    }
                }

                attachMasterSurface();
                attachSlaveSurface();

                if (isPlayWhenReady()) {
                    leftPlayer.reset();
                }

                leftPlayer.setDataSource(lsResult.getAudioLeft());
                leftPlayer.setOnCompletionListener(this::handleLsCompletion);
                // The left player never reports readiness; only the right one does, and only when
                // there is no video.
                leftPlayer.setOnPreparedListener(null);
                leftPlayer.prepare();

                if (isPlayWhenReady()) {
                    rightPlayer.reset();
                }

                rightPlayer.setDataSource(lsResult.getAudioRight());
                rightPlayer.setOnPreparedListener(null);
                if (isVideoUrlEmpty()) {
                    rightPlayer.setOnPreparedListener(this::handleRightPrepared);
                }
                // Both prepares block in turn, so handleRightPrepared fires only after the left
                // player is already prepared.
                rightPlayer.prepare();
                Logger2.i("parseLiuShuiYing end cost: %d", System.currentTimeMillis() - start);
                emitter.onNext(lsResult);
                emitter.onComplete();
            }
        }
    }

    /**
     * Clears the half-built result so getSourceUrl returns "" after a failure.
     */
    private void reportParseError(Throwable e) {
        Logger2.e(e, "parseLiuShuiYing");
        lsResult = null;
        if (e instanceof FileNotFoundException) {
            controller.onFileNotFound(dataPath);
        } else {
            controller.onError("parseLiuShuiYing " + e.getLocalizedMessage());
        }
    }

    /**
     * Forwards every VLC info code to the controller; returning true marks it handled.
     */
    private boolean onBufferingInfo(IMediaPlayer player, int what, int extra) {
        controller.onInfo(what, extra);
        return true;
    }

    private boolean onPlayerError(IMediaPlayer mediaPlayer, int framework_err, int impl_err) {
        Logger2.d("Player onError framework_err:" + framework_err + " impl_err:" + impl_err);
        controller.onError("Player onError framework_err:" + framework_err + " impl_err:" + impl_err);
        return true;
    }

    private void handleLeftCompletion(MediaPlayer mp) {
        controller.onCompletion();
    }

    private void handleLsCompletion(MediaPlayer mp) {
        controller.onCompletion();
    }

    private void handleRightPrepared(MediaPlayer mp) {
        controller.onPrepared();
        controller.onRenderStart();
    }

    /**
     * Builds its own list and leaves trackInfos untouched.
     */
    private int countAudioTracks(IMediaPlayer mediaPlayer) {
        List<com.player.sc.interfaces.ITrackInfo> tracks = new ArrayList<>();
        try {
            com.player.sc.interfaces.ITrackInfo[] arrayOfTrackInfo = mediaPlayer.getTrackInfo();
            if (arrayOfTrackInfo != null) {
                for (com.player.sc.interfaces.ITrackInfo info : arrayOfTrackInfo) {
                    if (isAudioTrack(info) && !info.getInfoInline().contains("Disable")) {
                        tracks.add(info);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.e("getTrackCount: %s", e.getLocalizedMessage());
        }
        return tracks.size();
    }

    private boolean isAudioTrack(com.player.sc.interfaces.ITrackInfo info) {
        // Track type 2 is treated as audio.
        return info.getTrackType() == 2;
    }

    private void handleVlcCompletion(IMediaPlayer iMediaPlayer) {
        controller.onCompletion();
    }

    /**
     * Unmasks the views that release and reset masked, then reports readiness.
     */
    private void handleVlcPrepared(IMediaPlayer iMediaPlayer) {
        if (null != masterView) {
            masterView.setMask(false);
        }

        if (null != slaveView) {
            slaveView.setMask(false);
        }
        controller.onPrepared();
    }

    /**
     * Reloads videoUrl as a plain string, without the scheme handling used at first load. A load
     * failure is printed, and prepareAsync is still called. Each restart fires the prepared
     * listener again, so the controller hears onPrepared again.
     */
    private void restartVideo(IMediaPlayer mp) {
        if (!isVideoUrlEmpty()) {
            player.reset();
            try {
                player.setDataSource(videoUrl);
            } catch (IOException e) {
                e.printStackTrace();
            }
            player.prepareAsync();
        }
    }

    /**
     * Same restart as restartVideo, registered for .ls sources.
     */
    private void restartVideoOnComplete(IMediaPlayer mp) {
        if (!isVideoUrlEmpty()) {
            player.reset();
            try {
                player.setDataSource(videoUrl);
            } catch (IOException e) {
                e.printStackTrace();
            }
            player.prepareAsync();
        }
    }

    private class PlayerHandler extends Handler {

        PlayerHandler(Looper looper) {
            super(looper);
        }

        /**
         * Pending track-1 messages are dropped, so bursts collapse, but a pending track-2 message
         * still runs. For .ls and .mp3, arg1 1 means a volume switch sent at once. For VLC, arg1 2
         * means a track selection sent after 200 ms, and only if track 1 is not already current.
         */
        void scheduleTrack1() {
            removeMessages(1);
            Message msg = new Message();
            msg.what = 1;
            if (isLsSource() || isMp3Source()) {
                msg.arg1 = 1;
                sendMessage(msg);
            } else {
                msg.arg1 = 2;
                if (currentTrack != AUDIO_TRACK_L) {
                    sendMessageDelayed(msg, 200);
                }
            }
        }

        /**
         * Mirrors scheduleTrack1 for track 2.
         */
        void scheduleTrack2() {
            removeMessages(2);
            Message msg = new Message();
            msg.what = 2;
            if (isLsSource() || isMp3Source()) {
                msg.arg1 = 1;
                sendMessage(msg);
            } else {
                msg.arg1 = 2;
                if (currentTrack != AUDIO_TRACK_R) {
                    sendMessageDelayed(msg, 200);
                }
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // True for both .ls and .mp3 sources, which switch by volume instead of by track.
            boolean lsaudio = msg.arg1 == 1;
            try {
                switch (msg.what) {
                    case 1: {
                        if (null != player) {
                            if (lsaudio) {
                                // For .ls, track 1 makes the left audio audible and mutes the
                                // right.
                                leftPlayer.setVolume(1f, 1f);
                                rightPlayer.setVolume(0f, 0f);
                            } else {
                                // Index 1 needs at least two entries; entry 0 is never selected
                                // here.
                                if (trackInfos.size() > 1) {
                                    Logger2.d("do selectTrack 1");
                                    player.selectTrack(trackInfos.get(AUDIO_TRACK_L));
                                }
                            }
                        }
                        break;
                    }
                    case 2: {
                        if (null != player) {
                            if (lsaudio) {
                                // For .mp3, track 2 keeps the left player at full volume and mutes
                                // the unused right one. For .ls it swaps the sides, left 0 and
                                // right 1.
                                leftPlayer.setVolume(isMp3Source() ? 1f : 0f, isMp3Source() ? 1f : 0f);
                                rightPlayer.setVolume(isMp3Source() ? 0f : 1f, isMp3Source() ? 0f : 1f);
                            } else {
                                // Index 2 needs at least three entries.
                                if (trackInfos.size() > 2) {
                                    Logger2.d("do selectTrack 2");
                                    player.selectTrack(trackInfos.get(AUDIO_TRACK_R));
                                }
                            }
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Does nothing until both the display and a slave view exist; setLayoutView and the prepare
     * paths each retry.
     */
    private void attachSlaveSurface() {
        if (null != multiDisplay && null != slaveView) {
            multiDisplay.addSlaveSurfaceView((SlaveGlSurfaceView) slaveView.getSurfaceView());
        }
    }

    /**
     * The display is built once from the first master view, so a later master view does not
     * replace it; the first call needs masterView set. Every call hands the display to the current
     * VLC player, which is replaced on each setLifecycleListener.
     */
    private void attachMasterSurface() {
        if (null == multiDisplay) {
            multiDisplay = new MulitDisplay((MasterGlSurfaceView) masterView.getSurfaceView());
        }
        player.setMulitDisplay(multiDisplay);
    }
}
