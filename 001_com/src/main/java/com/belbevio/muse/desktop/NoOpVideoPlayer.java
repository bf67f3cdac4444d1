/*
 * A VideoPlayerBase that does nothing: every void method returns at once. isBuffering and
 * isPlaying report false, the numeric queries report 0, and getCodecName and getSourceUrl report
 * null. No setter stores anything, so inherited getters such as isMuted and isLooping keep reading
 * the default PlayerFlags made by the base constructor. Those defaults are hardware decoding on
 * and the rest off.
 */
package com.belbevio.muse.desktop;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.belbevio.muse.desktop.common.bean.LsDecryptResult;
import com.belbevio.muse.desktop.ui.video.layout.view.BaseMaskSurfaceView;

import java.util.Map;

public class NoOpVideoPlayer extends VideoPlayerBase {
    @Override
    public void setVolume(float volume) {

    }

    @Override
    public void setStereoVolume(float leftVolume, float rightVolume) {

    }

    @Override
    public void setAspectMode(int aspectMode) {

    }

    @Override
    public void setPitchValue(int pitchValue, PitchListener pitchListener) {

    }

    @Override
    public void seekTo(long pos) {

    }

    /**
     * setSurface is not on VideoPlayerBase; callers need this type to reach it.
     */
    public void setSurface(Surface surface) {
    }

    public void setDisplay(SurfaceHolder sh) {
    }

    @Override
    public void setLifecycleListener(PlayerLifecycleListener listener) {

    }

    public void setLayoutView(BaseMaskSurfaceView layoutView) {
    }

    @Override
    public void setDataSource(String localFilePath) {

    }

    public void setEncryptedSource(String originalPath, LsDecryptResult decryptResult) {
    }

    @Override
    public void setSubtitlePath(String id, String path) {

    }

    @Override
    public void setDataSourceWithHeaders(String url, Map<String, String> headers) {

    }

    @Override
    public void setLooping(boolean looping) {

    }

    @Override
    public void start() {

    }

    @Override
    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void setMuted(boolean muted) {

    }

    @Override
    public void stop() {

    }

    @Override
    public boolean isBuffering() {
        return false;
    }

    @Override
    public void prepareAsync() {

    }

    @Override
    public void reset() {

    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    /**
     * The base applyPlayerOptions is already empty, so this override changes nothing.
     */
    public void applyPlayerOptions() {
    }

    /**
     * No resources are held, so release, reset and stop may be called in any order and any number
     * of times.
     */
    public void release() {
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    public int getBufferPercent() {
        return 0;
    }

    @Override
    public long getBufferedPosition() {
        return 0;
    }


    @Override
    public int getRotation() {
        return 0;
    }

    public int getAudioSessionId() {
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
    public long getDroppedFrames() {
        return 0;
    }

    /**
     * Returns null rather than an empty string, so a caller that dereferences the codec name
     * without a check will throw.
     */
    @Override
    public String getCodecName() {
        return null;
    }

    /**
     * This is the only boolean query here that returns true.
     */
    @Override
    public boolean isHardwareDecodeSupported() {
        return true;
    }

    @Override
    public String getSourceUrl() {
        return null;
    }
}
