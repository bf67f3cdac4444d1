package com.pelmezo.ktv;

import android.view.Surface;

import com.pelmezo.android.stb.util.model.DownloadBean;
import com.pelmezo.android.stb.util.model.SurfaceFrameInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A player that VideoPlayerWrapper drives: MediaPlayerWrapper (the engine's ThunderMediaPlayer),
 * RemoteVideoPlayer (the KTV player's TV and VGA windows) and VideoPlayer (ThunderMediaPlayer with
 * DreamLand windows). Each tells its listeners with itself as the player; getAttachment gives back
 * what it was created for.
 */
public interface MediaPlayerApi {
    Object getAttachment();

    int getPlayerID();

    void setDataSource(String url);

    void setDataSource(String videoUrl, String audioUrl);

    void setDataSource(int type, String path);

    void setDataSource(String url, DownloadBean item);

    void setDataSource(ArrayList<String> urls);

    void setDataSource(ArrayList<String> urls, ArrayList<String> backupUrls, int[] options);

    void prepareAsync();

    void start();

    boolean pause();

    void resume();

    void stop();

    void reset();

    /** Seeks to a fraction (0..1) of the duration. */
    void seek(float fraction);

    boolean isPlaying();

    boolean isPaused();

    boolean isVideoRunning();

    long getCurPosition();

    long getDuration();

    boolean getIsLoop();

    boolean setIsLoop(boolean isLoop);

    boolean isMute();

    boolean setMute(boolean mute);

    void setVolume(int volume);

    int setToneValue(int toneValue);

    int getAudioStreamCount();

    boolean selectAudioStream(int index);

    boolean setAudioChannelMode(int mode);

    boolean isAudioPlaying();

    /** Whether the audio channel can be changed while audio plays. */
    boolean isAvailable();

    byte[] getAudioLyrics();

    String getLyricString();

    String getPlayingSongServerIp();

    void setAudioRemoteSampleRate(int sampleRate);

    void setAudioStreamType(int streamType);

    void setClearWhenStop(boolean clearWhenStop);

    void setVideoDelayTime(int delayTime);

    void setTinyAlsaOpen(boolean open);

    void setDefaultBufferSize(int width, int height);

    void setSurface(Surface surface);

    void setTVWindow(int x, int y, int width, int height, boolean visible, int zOrder, int rotation);

    void setVGAWindow(int x, int y, int width, int height, boolean visible, int zOrder, int rotation);

    void showFrameSurfaces(List<SurfaceFrameInfo> surfaces);

    void removeFrameSurfaces();

    void showDreamLand(String json);

    void hideDreamLand();

    void setPreparedListener(PreparedCallback listener);

    void setCompletionListener(CompletionCallback listener);

    void setErrorListener(ErrorCallback listener);

    void setInfoListener(InfoCallback listener);

    void setSeekCompleteListener(SeekCompleteCallback listener);

    void setRunningListener(VideoRunningCallback listener);

    void setStopListener(VideoStoppedCallback listener);

    void setBufferingListener(BufferingListener listener);

    void setCacheDownloadListener(CacheDownloadListener listener);

    /** Audio offsets and gain of the engine's decoder; players without one ignore them. */
    default void setScale(int startOffset, int endOffset, float gainScale) {
    }

    /** Fixed-volume audio output; players without one ignore it. */
    default void setFixedVolume(boolean fixed, int type) {
    }

    /** Hardware decoding; players that choose no decoder ignore it. */
    default void setDecodeEnabled(boolean enabled) {
    }

    default void setLogEnabled(boolean enabled) {
    }

    default void setAudioOnly(boolean audioOnly) {
    }

    default void setAudioOnlyWithChannel(boolean sendResult, int channel) {
    }

    default void setPlaybackRate(int mode, int amount, float rate) {
    }
}
