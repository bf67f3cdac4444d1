// Stand-in for the vendor VLC wrapper SDK's player interface (com.player.sc, not served by a registry): the
// members that its VLCMediaPlayer implements and MultiTrackPlayer calls.
package com.player.sc.interfaces;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.player.sc.misc.LogCallBack;
import com.player.sc.mulitwindow.MulitDisplay;
import com.player.sc.vlc.Equalizer;

import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IMedia;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

public interface IMediaPlayer {
    enum AudioOutputChannelType { AUDIO_CHANNEL_STEREO, AUDIO_CHANNEL_LEFT, AUDIO_CHANNEL_RIGHT }

    interface OnPreparedListener { void onPrepared(IMediaPlayer mp); }
    interface OnCompletionListener { void onCompletion(IMediaPlayer mp); }
    interface OnBufferingUpdateListener { void onBufferingUpdate(IMediaPlayer mp, int percent); }
    interface OnErrorListener { boolean onError(IMediaPlayer mp, int what, int extra); }
    interface OnInfoListener { boolean onInfo(IMediaPlayer mp, int what, int extra); }
    interface OnStartPlayListener { void onStartPlay(IMediaPlayer mp); }
    interface OnVideoSizeChangedListener { void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen); }
    interface OnTimeChangeListener { void onTimeChange(IMediaPlayer mp, int time); }

    void setOnPreparedListener(OnPreparedListener listener);
    void setOnCompletionListener(OnCompletionListener listener);
    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);
    void setOnErrorListener(OnErrorListener listener);
    void setOnInfoListener(OnInfoListener listener);
    void setOnStartPlayListener(OnStartPlayListener listener);
    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);
    void setOnTimeChangeListener(OnTimeChangeListener listener);

    IMedia.AudioTrack getCurrentAudioTrack();
    IMedia.SubtitleTrack getCurrentSpuTrack();
    IMedia.VideoTrack getCurrentVideoTrack();
    IMediaTrackInfo[] getMediaInfo();
    ITrackInfo[] getTrackInfo();
    String getDataSource();
    boolean AddSlave(int type, String uri, boolean select);
    boolean isLooping();
    boolean isPlaying();
    boolean setAudioChannel(AudioOutputChannelType channel);
    boolean setEqualizer(Equalizer equalizer);
    int getAudioSessionId();
    int getAudioTrack();
    int getCurrentAudioChannel();
    int getSpuTrack();
    int getVideoHeight();
    int getVideoWidth();
    int setPitchShift(float speed);
    long getAudioDelay();
    long getCurrentPosition();
    long getDuration();
    void pause();
    void prepare();
    void prepareAsync();
    void release();
    void reset();
    void seekTo(long timeMillSeconds);
    void selectTrack(ITrackInfo trackInfo);
    void setAudioDelay(long delay);
    void setAudioDigitalOutputEnabled(boolean enabled, boolean autoDetect);
    void setAudioStreamType(int streamType);
    void setDataSource(Context context, Uri uri);
    void setDataSource(Context context, Uri uri, Map<String, String> headers);
    void setDataSource(FileDescriptor fd);
    void setDataSource(IMediaDataSource dataSource);
    void setDataSource(String path) throws IOException;
    void setDecryptKey(byte[] keys);
    void setDisplay(SurfaceHolder sh);
    void setDisplayWithSubtile(SurfaceView view, SurfaceView subview);
    void setLog(LogCallBack callBack, Boolean isPrintMsg, Boolean isSaveMsg);
    void setLooping(boolean looping);
    void setMulitDisplay(MulitDisplay multiDisplay);
    void setNoAudio(boolean noAudio);
    void setNoVideo(boolean noVideo);
    void setScreenOnWhilePlaying(boolean screenOn);
    void setSubtitleDisplay(SurfaceHolder sh);
    void setSurface(Surface surface);
    void setVideoScale(MediaPlayer.ScaleType scaleType);
    void setVideoSize(int width, int height);
    void setVolume(float leftVolume, float rightVolume);
    void start();
    void stop();
}
