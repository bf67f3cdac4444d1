/*
 * Adapts android.media.MediaPlayer to the player interface inherited from NoOpVideoPlayer.
 * setLifecycleListener must run before anything else, because it builds the MediaPlayer, attaches
 * listeners that forward preparation, completion, info, error and video-size events to the
 * inherited controller, and creates the volume controller. Playback calls then go straight to that
 * player and catch its exceptions, either logging them or reporting them to the controller.
 * Several getters return fixed values, while others return state kept in fields or counts of
 * tracks read from the player.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.belbevio.muse.desktop.common.bean.LsDecryptResult;
import com.belbevio.muse.desktop.ui.video.layout.view.BaseMaskSurfaceView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.AndroidTrackInfo;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class AndroidMediaPlayer extends NoOpVideoPlayer {
    protected Context context;
    private MediaPlayer.OnErrorListener errorListener;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnInfoListener infoListener;
    private MediaPlayer.OnBufferingUpdateListener bufferingListener;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnVideoSizeChangedListener videoSizeListener;
    private MediaPlayer player;
    private MediaPlayerInvoker volumeController;
    /**
     * Index last accepted by selectTrack in setAspectMode, or -1 after reset or release; it starts
     * at 0 and is returned by getVideoHeight.
     */
    private int selectedTrack;
    /**
     * Written only by the buffering listener and returned by getVideoWidth, so it stays 0 until
     * the first buffering update.
     */
    private int bufferPercent;
    private boolean muted;
    private boolean looping;
    // 音量状态 0正常 2仅左声道 3仅右声道
    private int volumeState = 0;

    /**
     * The listeners are built once here and attached again to each MediaPlayer that
     * setLifecycleListener creates; only the application context is kept, so an activity passed in
     * is not held.
     */
    public AndroidMediaPlayer(Context context) {
        this.errorListener = (mp, framework_err, impl_err) ->
                onError(mp, framework_err, impl_err);
        this.completionListener = mp -> onCompletion(mp);
        this.infoListener = (mp, what, extra) ->
                onInfo(mp, what, extra);
        this.bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferPercent = percent;
            }
        };
        this.preparedListener = mp -> onPrepared(mp);
        this.videoSizeListener = (mp, width, height) ->
                onVideoSizeChanged(mp, width, height);
        this.context = context.getApplicationContext();
    }

    private void onPrepared(MediaPlayer mp) {
        this.controller.onPrepared();
    }

    private void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // The callback's width and height arguments are ignored in favour of the player's own
        // values, and any event where either side is 0 is dropped, as happens for media without
        // video.
        int videoWidth = mp.getVideoWidth();
        int videoHeight = mp.getVideoHeight();
        if (videoWidth != 0 && videoHeight != 0) {
            this.controller.onVideoSizeChanged(videoWidth, videoHeight);
        }
    }

    private boolean isAudioTrack(ITrackInfo trackInfo) {
        return trackInfo.getTrackType() == 2;
    }

    private void onCompletion(MediaPlayer mp) {
        this.controller.onCompletion();
    }

    private boolean onInfo(MediaPlayer mp, int framework_err, int impl_err) {
        this.controller.onInfo(framework_err, impl_err);
        // Returning true marks the info event as handled for MediaPlayer.
        return true;
    }

    private boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
        this.controller.onError("Player onError framework_err:" + framework_err + " impl_err:" + impl_err);
        // Returning true tells MediaPlayer the error was handled, so the completion listener is
        // not called after it.
        return true;
    }

    @Override
    public void setVolume(float volume) {
    }

    @Override
    public void setStereoVolume(float leftVolume, float rightVolume) {
        try {
            // If the player is null or rejects the call, the exception is caught and only logged,
            // and volumeState keeps its previous value.
            player.setVolume(leftVolume, rightVolume);
            // Only an exact 0 counts as off. Examples: (0, 1) gives 3, right only; (1, 0) gives 2,
            // left only; (0.5, 0.5) and (0, 0) both give 0.
            if (leftVolume == 0 && rightVolume > 0) volumeState = 3;
            else if (rightVolume == 0 && leftVolume > 0) volumeState = 2;
            else if (volumeState != 0) volumeState = 0;
            // The state is passed on after every successful call, even when it did not change.
            volumeController.invokeWithValue(volumeState);
        } catch (Exception e) {
            Logger2.e("setVolume: %f %f", leftVolume, rightVolume);
        }
    }

    @Override
    public void setAspectMode(int aspectMode) {
        try {
            // The aspect mode value is used as a track index, and selectedTrack changes only if
            // selectTrack does not throw.
            player.selectTrack(aspectMode);
            selectedTrack = aspectMode;
        } catch (Exception e) {
            Logger2.e("selectTrack: %d %s", aspectMode, e.getLocalizedMessage());
        }
    }

    @Override
    public void setPitchValue(int pitch, PitchListener pitchListener) {
    }

    @Override
    public void seekTo(long msec) {
        try {
            // The cast keeps only the low 32 bits, so a position above 2147483647 ms wraps.
            player.seekTo((int)msec);
        } catch (IllegalStateException e) {
            Logger2.e("seekTo: %d", msec);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        try {
            player.setSurface(surface);
        } catch (Exception e) {
            controller.onError("setSurface");
        }
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        try {
            player.setDisplay(holder);
        } catch (Exception e) {
            controller.onError("setDisplay");
        }
    }

    @Override
    public void setLifecycleListener(PlayerLifecycleListener callback) {
        // A new MediaPlayer is created on every call, after the previous one is released, so the
        // volume controller below must be rebuilt for it.
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        // Before Lollipop the audio stream type is used in place of AudioAttributes; both mark the
        // output as music.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            player.setAudioAttributes(attributes);
        } else {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        player.setOnErrorListener(this.errorListener);
        player.setOnCompletionListener(this.completionListener);
        player.setOnInfoListener(this.infoListener);
        player.setOnBufferingUpdateListener(this.bufferingListener);
        player.setOnPreparedListener(this.preparedListener);
        player.setOnVideoSizeChangedListener(this.videoSizeListener);
        this.volumeController = new MediaPlayerInvoker(player);
        // The callback fires synchronously once the new player is wired up, before any data source
        // has been set.
        callback.onPrepared();
    }

    @Override
    public void setLayoutView(BaseMaskSurfaceView layoutView) {
    }

    @Override
    public void setEncryptedSource(String path, LsDecryptResult decryptResult) {
    }

    @Override
    public void setSubtitlePath(String path, String type) {

    }

    @Override
    public void setDataSourceWithHeaders(String path, Map<String, String> header) {
        try {
            // A null path is reported to the controller without touching the player.
            if (path == null) {
                controller.onError("setDataSource fail, path is null");
            } else {
                Uri uri = Uri.parse(path);
                String scheme = uri.getScheme();
                // No scheme means a plain filesystem path such as /sdcard/a.mp4, and a missing
                // file goes to onFileNotFound instead of the player.
                if (TextUtils.isEmpty(scheme)) {
                    File file = new File(path);
                    if (!file.exists()) {
                        controller.onFileNotFound(path);
                    } else {
                        player.setDataSource(path);
                    }
                } else if ("file".equalsIgnoreCase(scheme)) {
                    player.setDataSource(uri.getPath());
                } else if ("http".equalsIgnoreCase(scheme)) {
                    String surl = UrlUtils.decodeUrl(uri.getEncodedPath());
                    if (path.startsWith("http://localhost") && surl.startsWith("//")) {
                        File file = new File(surl);
                        if (!file.exists()) {
                            controller.onFileNotFound(surl);
                        } else {
                            player.setDataSource(path);
                        }
                    } else {
                        player.setDataSource(path);
                    }
                } else {
                    // Any other scheme, https included, goes to the player unchanged.
                    player.setDataSource(path);
                }
            }
        } catch (Exception e) {
            // Exceptions from parsing, the file check or setDataSource all end here with this
            // fixed message and without their details.
            controller.onError("setDataSource");
        }
    }

    @Override
    public void setLooping(boolean isLooping) {
        // Stored so reset can apply it again after the player's reset.
        this.looping = isLooping;
        try {
            player.setLooping(isLooping);
        } catch (Exception e) {
            Logger2.e("setLooping: %b", isLooping);
        }
    }

    @Override
    public void play() {
        try {
            player.start();
        } catch (IllegalStateException e) {
            controller.onError("start");
        }
    }

    @Override
    public void setMuted(boolean isMuted) {
    }

    @Override
    public void stop() {
        try {
            player.stop();
        } catch (IllegalStateException e) {
            controller.onError("stop");
        }
    }

    @Override
    public boolean pause() {
        try {
            player.pause();
        } catch (IllegalStateException e) {
            controller.onError("pause");
        }
        // True is returned whether or not the pause worked; a failure shows up only through
        // controller.onError.
        return true;
    }

    @Override
    public void prepareAsync() {
        try {
            player.prepareAsync();
        } catch (Exception e) {
            controller.onError("prepareAsync " + e.getLocalizedMessage());
        }
    }

    @Override
    public void reset() {
        try {
            // After the player's reset the size listener and the stored looping flag are applied
            // again, and the track choice returns to -1; a failure part way through is only
            // logged.
            player.reset();
            player.setOnVideoSizeChangedListener(this.videoSizeListener);
            player.setLooping(this.looping);
            this.applyPlayerOptions();
            setMuted(muted);
            selectedTrack = -1;
        } catch (Exception e) {
            Logger2.e("IJKPlayer error: %s", e.getLocalizedMessage());
        }
    }

    @Override
    public boolean isPlaying() {
        try {
            return player.isPlaying();
        } catch (Exception e) {
            Logger2.e("isPlaying");
        }
        // False is also the answer when the player is null or throws.
        return false;
    }

    @Override
    public void release() {
        try {
            // selectedTrack returns to -1 only if release does not throw; the released player
            // stays in the field.
            player.release();
            selectedTrack = -1;
        } catch (IllegalStateException e) {
            Logger2.e("release");
        }
    }

    @Override
    public long getDuration() {
        try {
            return player.getDuration();
        } catch (Exception e) {
            Logger2.e("getDuration");
        }
        // A failed query gives 0, so callers cannot tell it from an empty duration.
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        try {
            return player.getCurrentPosition();
        } catch (Exception e) {
            Logger2.e("getCurrentPosition");
        }
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return bufferPercent;
    }

    @Override
    public void applyPlayerOptions() {
    }

    @Override
    public int getVideoHeight() {
        // -1 after reset or release, otherwise the last index set by setAspectMode.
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
        // Counts only the tracks isAudioTrack accepts, e.g. media with one video and two audio
        // tracks gives 2; a failed query gives 0.
        List<AndroidTrackInfo> trackList = new ArrayList<>();
        try {
            AndroidTrackInfo[] trackInfo;
            trackInfo = AndroidTrackInfo.fromMediaPlayer(player);
            if (trackInfo != null) {
                for (AndroidTrackInfo at : trackInfo) {
                    if (isAudioTrack(at)) trackList.add(at);
                }
            }
        } catch (Exception e) {
            Logger2.e("getTrackCount: %s", e.getLocalizedMessage());
        }
        return trackList.size();
    }

    @Override
    public int getAudioSessionId() {
        // Counts tracks of every type, so the same media gives 3; 0 when the query fails or finds
        // none.
        List<AndroidTrackInfo> trackInfoArrayList = new ArrayList<>();
        try {
            AndroidTrackInfo[] trackInfo = AndroidTrackInfo.fromMediaPlayer(player);
            if (trackInfo != null && trackInfo.length > 0) {
                trackInfoArrayList.addAll(Arrays.asList(trackInfo));
            }
        } catch (Exception e) {
            Logger2.e("getTrackCount: %s", e.getLocalizedMessage());
        }
        return trackInfoArrayList.size();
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
        return "";
    }
}
