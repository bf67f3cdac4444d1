// Stand-in for the Thunder KTV SDK's player interface (com.pelmezo.ktv, a native SDK not served by a registry):
// the members that VideoPlayerWrapper implements and the app's Thunder adapters call.
package com.pelmezo.ktv.player.mediaplayer.video;

import android.view.Surface;

import com.pelmezo.android.stb.util.model.DownloadBean;
import com.pelmezo.android.stb.util.model.SurfaceFrameInfo;

import java.util.ArrayList;
import java.util.List;

public interface IMediaPlayer {
    interface OnPreparedListener { void onPrepared(IMediaPlayer mp); }
    interface OnCompletionListener { void onCompletion(IMediaPlayer mp); }
    interface OnSeekCompleteListener { void onSeekComplete(IMediaPlayer mp); }
    interface OnVideoRunningListener { void onVideoRunning(IMediaPlayer mp); }
    interface OnVideoStoppedListener { void onVideoStopped(IMediaPlayer mp); }
    interface OnBufferingUpdateListener { void onBufferingUpdate(IMediaPlayer mp, int percent); }
    interface OnInfoListener { void onInfo(IMediaPlayer mp, int what, int extra); }
    interface OnErrorListener { boolean onError(IMediaPlayer mp, int what, int extra); }
    interface OnAudioCompleteListener { void onAudioComplete(IMediaPlayer mp); }
    interface OnCacheDownloadListener { void onCacheFileDownloaded(String songId, String path, int ret); }

    void setAudioStreamType(int streamType);
    int getAudioStreamCount();
    boolean selectAudioStream(int audioTrack);
    byte[] getAudioLyrics();
    long getCurPosition();
    int getDecoderID();
    long getDuration();
    boolean getIsLoop();
    String getLyricString();
    int getPlayerID();
    String getPlayingSongServerIp();
    int getVolume();
    void hideDreamLand();
    boolean isMute();
    boolean isPaused();
    boolean isPlaying();
    boolean isPlayingAudio();
    boolean isSongCanChangeAudioChannel();
    boolean isVideoRunning();
    boolean pause();
    void prepareAsync();
    void removeFrameSurfaces();
    void reset();
    void resume();
    void seek(float rate);
    boolean setAudioChannelMode(int mode);
    void setAudioRemoteSampleRate(int rate);
    void setClearWhenStop(boolean clear);
    void setDataSource(int sourceType, String source);
    void setDataSource(String url);
    void setDataSource(String url, String songNumber);
    void setDataSource(String songNumber, DownloadBean download);
    void setDataSource(ArrayList<String> urls);
    void setDataSource(ArrayList<String> urls, ArrayList<String> songNumbers, int[] nodeIds);
    void setDefaultBufferSize(int prepareBufferSize, int workBufferSize);
    boolean setIsLoop(boolean isLoop);
    boolean setMute(boolean mute);
    void setOnAudioCompleteListener(OnAudioCompleteListener listener);
    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);
    void setOnCacheDownloadListener(OnCacheDownloadListener listener);
    void setOnCompletionListener(OnCompletionListener listener);
    void setOnErrorListener(OnErrorListener listener);
    void setOnInfoListener(OnInfoListener listener);
    void setOnPreparedListener(OnPreparedListener listener);
    void setOnSeekCompleteListener(OnSeekCompleteListener listener);
    void setOnVideoRunningListener(OnVideoRunningListener listener);
    void setOnVideoStoppedListener(OnVideoStoppedListener listener);
    void setSurface(int x, int y, Surface surface);
    void setSurface(Surface surface);
    void setTVWindow(int x, int y, int width, int height, boolean shouldChangeMode, int videoWidth, int videoHeight);
    void setTinyAlsaOpen(boolean open);
    void setToneValue(int toneValue);
    void setVGAWindow(int x, int y, int width, int height, boolean shouldChangeMode, int videoWidth, int videoHeight);
    void setVideoDelayTime(int delayTime);
    void setVolume(int volume);
    void showDreamLand(String url);
    void showFrameSurfaces(List<SurfaceFrameInfo> frameInfos);
    void start();
    void stop();
}
