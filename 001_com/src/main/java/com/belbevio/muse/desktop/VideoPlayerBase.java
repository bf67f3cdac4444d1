/*
 * Abstract contract for a video player backend. Subclasses implement playback, source, surface and
 * statistics methods, and this class keeps shared state. isMuted, isLooping, isHardwareDecoding,
 * isSubtitlesEnabled and isPlayWhenReady read the PlayerFlags made in the constructor, and nothing
 * here writes those flags. The controller and decrypt listener are stored by setters for
 * subclasses to call. The base bodies of play, pause and applyPlayerOptions are empty, and pause
 * returns false.
 */
package com.belbevio.muse.desktop;

import android.view.SurfaceHolder;

import com.belbevio.muse.desktop.common.bean.LsDecryptResult;
import com.belbevio.muse.desktop.ui.video.layout.view.BaseMaskSurfaceView;

import java.util.Map;

public abstract class VideoPlayerBase {

    /**
     * Created in the constructor, so it is not null at start, but it is protected and not final,
     * so a subclass may replace it.
     */
    protected PlayerFlags flags;
    // 播放状态回调监听
    protected PlaybackController controller;
    // 具体地址解密回调
    protected DecryptListener decryptListener;
    public VideoPlayerBase(){
        flags = new PlayerFlags();
    }
    public abstract void setVolume(float volume);
    public abstract void setStereoVolume(float leftVolume, float rightVolume);
    public abstract void setAspectMode(int aspectMode);
    public abstract void setPitchValue(int pitchValue, PitchListener pitchListener);
    public abstract void seekTo(long pos);
    public abstract void setDisplay(SurfaceHolder sh);
    /**
     * No null check: passing null clears the listener. Subclasses calling decryptListener or
     * controller need a null check, since both stay null until their setters run.
     */
    public void setDecryptListener(DecryptListener listener) {
        this.decryptListener = listener;
    }
    public void setPlayerController(PlaybackController controller){
        this.controller = controller;
    }
    public abstract void setLifecycleListener(PlayerLifecycleListener listener);
    public abstract void setLayoutView(BaseMaskSurfaceView view);
    public abstract void setDataSource(String localFilePath);
    public abstract void setEncryptedSource(String originalPath, LsDecryptResult result);
    public abstract void setSubtitlePath(String id, String path);
    public abstract void setDataSourceWithHeaders(String url, Map<String, String> headers);
    public abstract void setLooping(boolean looping);
    public abstract void start();
    public abstract void setSurfaceHolder(SurfaceHolder surfaceHolder);
    public abstract void setMuted(boolean muted);
    public abstract void stop();
    public abstract boolean isBuffering();
    public abstract void prepareAsync();
    public abstract void reset();
    public abstract boolean isPlaying();
    public abstract void release();
    public abstract long getDuration();
    public abstract long getCurrentPosition();
    public abstract int getVideoWidth();
    public abstract int getVideoHeight();
    public abstract int getBufferPercent();
    public abstract long getBufferedPosition();
    public abstract int getRotation();
    public abstract int getAudioSessionId();
    public abstract long getNetworkSpeed();
    public abstract long getTcpSpeed();
    public abstract long getVideoCachedBytes();
    public abstract long getAudioCachedBytes();
    public abstract long getDroppedFrames();
    public abstract String getCodecName();

    /**
     * This reflects flags.muted, not the player itself. A subclass whose setMuted does not update
     * flags keeps reporting false.
     */
    public boolean isMuted() {
        return flags.muted;
    }

    public boolean isLooping() {
        return flags.looping;
    }

    public boolean isHardwareDecoding() {
        return flags.hardwareDecoding;
    }

    public boolean isSubtitlesEnabled() {
        return flags.subtitlesEnabled;
    }

    public abstract boolean isHardwareDecodeSupported();

    public boolean isPlayWhenReady() {
        return flags.playWhenReady;
    }

    public abstract String getSourceUrl();

    /** Starts (or resumes) every player of the source. */
    public void play() {
    }

    /** Pauses every player of the source. */
    public boolean pause() {
        return false;
    }

    public void applyPlayerOptions() {
    }

    /** A reusable player is only reset between sources, not released. */
    public boolean isReusable() {
        return isPlayWhenReady();
    }

    /**
     * These three report false unless a subclass sets them, since PlayerFlags does not initialise
     * them.
     */
    public boolean hasSeparateAudioTrack() {
        return flags.separateAudioTrack;
    }

    public boolean usesAuxiliarySurface() {
        return flags.auxiliarySurface;
    }

    public boolean canSeekBeforeStart() {
        return flags.seekBeforeStart;
    }

    public int getPitch() {
        return getBufferPercent();
    }

    public void setSpeed(float speed) {
        setVolume(speed);
    }

    public void setEnableMediaCodec(boolean enabled) {
        setMuted(enabled);
    }

    public void setDataSourceWithBgPath(String path, String bgPath) {
        setSubtitlePath(path, bgPath);
    }

    public long getBitRate() {
        return getDroppedFrames();
    }

    public String getCodec() {
        return getCodecName();
    }

    public String getLyric() {
        return getSourceUrl();
    }

    public int getBufferedPercentage() {
        return getVideoWidth();
    }

    public long getAudioCachedDuration() {
        return getTcpSpeed();
    }

    public long getVideoCachedDuration() {
        return getNetworkSpeed();
    }

}
