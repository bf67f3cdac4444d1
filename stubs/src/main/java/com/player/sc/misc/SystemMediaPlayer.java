// Stand-in for the vendor VLC wrapper SDK's VLC player (com.player.sc): the same player interface over
// android.media.MediaPlayer, for hosts where libVLC's natives can't load. VLC-only calls (subtitles, slaves,
// decrypt keys, equalizer) have nothing to act on and report that.
package com.player.sc.misc;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.player.sc.AbstractMediaPlayer;
import com.player.sc.interfaces.IMediaDataSource;
import com.player.sc.interfaces.IMediaTrackInfo;
import com.player.sc.interfaces.ITrackInfo;
import com.player.sc.mulitwindow.MulitDisplay;
import com.player.sc.vlc.Equalizer;

import org.videolan.libvlc.interfaces.IMedia;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

public class SystemMediaPlayer extends AbstractMediaPlayer {
    private final MediaPlayer player = new MediaPlayer();
    private final Application application;
    private String dataSource;
    private long audioDelay;
    private AudioOutputChannelType channel = AudioOutputChannelType.AUDIO_CHANNEL_STEREO;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private LogCallBack logCallBack;
    private boolean print;
    private boolean save;

    public SystemMediaPlayer(Application application) {
        this.application = application;
        player.setOnPreparedListener(mp -> notifyOnPrepared());
        player.setOnCompletionListener(mp -> notifyOnCompletion());
        player.setOnBufferingUpdateListener((mp, percent) -> notifyOnBufferingUpdate(percent));
        player.setOnErrorListener((mp, what, extra) -> notifyOnError(what, extra));
        player.setOnInfoListener((mp, what, extra) -> notifyOnInfo(what, extra));
        player.setOnVideoSizeChangedListener((mp, w, h) -> notifyOnVideoSizeChanged(w, h, 1, 1));
    }

    private static ScException unsupported() {
        return new ScException("Vlc player method not Provide");
    }

    @Override public IMedia.AudioTrack getCurrentAudioTrack() { return null; }
    @Override public IMedia.SubtitleTrack getCurrentSpuTrack() { return null; }
    @Override public IMedia.VideoTrack getCurrentVideoTrack() { return null; }
    @Override public IMediaTrackInfo[] getMediaInfo() { return new IMediaTrackInfo[0]; }

    @Override
    public ITrackInfo[] getTrackInfo() {
        MediaPlayer.TrackInfo[] infos = player.getTrackInfo();
        ITrackInfo[] tracks = new ITrackInfo[infos == null ? 0 : infos.length];
        for (int i = 0; i < tracks.length; i++) {
            int type = infos[i].getTrackType();
            tracks[i] = new VLCTrackInfo(type == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE ? 4 : type, i);
        }
        return tracks;
    }

    @Override public String getDataSource() { return dataSource; }
    @Override public boolean AddSlave(int type, String uri, boolean select) { return false; }
    @Override public boolean isLooping() { return player.isLooping(); }
    @Override public boolean isPlaying() { return player.isPlaying(); }

    @Override
    public boolean setAudioChannel(AudioOutputChannelType channel) {
        this.channel = channel;
        applyVolume();
        return true;
    }

    @Override public boolean setEqualizer(Equalizer equalizer) { return false; }
    @Override public int getAudioSessionId() { return player.getAudioSessionId(); }
    @Override public int getAudioTrack() { return player.getSelectedTrack(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO); }
    @Override public int getCurrentAudioChannel() { return channel.ordinal(); }
    @Override public int getSpuTrack() { return -1; }
    @Override public int getVideoHeight() { return player.getVideoHeight(); }
    @Override public int getVideoWidth() { return player.getVideoWidth(); }

    /** A pitch factor, e.g. 1.06 for a semitone up; 0 when the player can't take it. */
    @Override
    public int setPitchShift(float pitch) {
        PlaybackParams params = player.getPlaybackParams();
        if (params == null) {
            return -1;
        }
        player.setPlaybackParams(params.setPitch(pitch));
        return 0;
    }

    @Override public long getAudioDelay() { return audioDelay; }
    @Override public long getCurrentPosition() { return player.getCurrentPosition(); }
    @Override public long getDuration() { return player.getDuration(); }
    @Override public void pause() { player.pause(); }

    @Override
    public void prepare() {
        try {
            player.prepare();
        } catch (Exception e) {
            notifyOnError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override public void prepareAsync() { player.prepareAsync(); }
    @Override public void release() { player.release(); }
    @Override public void reset() { player.reset(); }
    @Override public void seekTo(long time) { player.seekTo((int) time); }

    @Override
    public void selectTrack(ITrackInfo trackInfo) {
        player.selectTrack(trackInfo.getTrackIndex());
    }

    /** Kept for the caller: this player has one output and no separate audio clock. */
    @Override public void setAudioDelay(long delay) { audioDelay = delay; }
    @Override public void setAudioDigitalOutputEnabled(boolean enabled, boolean autoDetect) { }
    @Override public void setAudioStreamType(int streamType) { player.setAudioStreamType(streamType); }

    @Override
    public void setDataSource(Context context, Uri uri) {
        setDataSource(context, uri, null);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        try {
            dataSource = uri.toString();
            player.setDataSource(context, uri, headers);
        } catch (Exception e) {
            throw new ScException(e.toString());
        }
    }

    @Override
    public void setDataSource(FileDescriptor fd) {
        try {
            player.setDataSource(fd);
        } catch (Exception e) {
            throw new ScException(e.toString());
        }
    }

    @Override public void setDataSource(IMediaDataSource dataSource) { throw unsupported(); }

    @Override
    public void setDataSource(String path) throws IOException {
        dataSource = path;
        player.setDataSource(path);
    }

    @Override public void setDecryptKey(byte[] keys) { throw unsupported(); }
    @Override public void setDisplay(SurfaceHolder sh) { player.setDisplay(sh); }
    @Override public void setDisplayWithSubtile(SurfaceView view, SurfaceView subview) { player.setDisplay(view.getHolder()); }

    @Override
    public void setLog(LogCallBack callBack, Boolean isPrintMsg, Boolean isSaveMsg) {
        logCallBack = callBack;
        print = Boolean.TRUE.equals(isPrintMsg);
        save = Boolean.TRUE.equals(isSaveMsg);
        Utils.log(logCallBack, "SystemMediaPlayer for " + application.getPackageName(), print, save);
    }

    @Override public void setLooping(boolean looping) { player.setLooping(looping); }

    @Override
    public void setMulitDisplay(MulitDisplay multiDisplay) {
        if (multiDisplay.getMasterDisplay() != null && multiDisplay.getMasterDisplay().getSurfaceTexture() != null) {
            player.setSurface(new Surface(multiDisplay.getMasterDisplay().getSurfaceTexture()));
        }
    }

    @Override public void setNoAudio(boolean noAudio) { applyVolume(noAudio ? 0f : 1f); }
    @Override public void setNoVideo(boolean noVideo) { if (noVideo) player.setSurface(null); }
    @Override public void setScreenOnWhilePlaying(boolean screenOn) { player.setScreenOnWhilePlaying(screenOn); }
    @Override public void setSubtitleDisplay(SurfaceHolder sh) { }
    @Override public void setSurface(Surface surface) { player.setSurface(surface); }
    @Override public void setVideoScale(org.videolan.libvlc.MediaPlayer.ScaleType scaleType) { }
    @Override public void setVideoSize(int width, int height) { }

    @Override
    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        applyVolume();
    }

    private void applyVolume(float gain) {
        player.setVolume(leftVolume * gain, rightVolume * gain);
    }

    private void applyVolume() {
        player.setVolume(channel == AudioOutputChannelType.AUDIO_CHANNEL_RIGHT ? 0f : leftVolume,
                channel == AudioOutputChannelType.AUDIO_CHANNEL_LEFT ? 0f : rightVolume);
    }

    @Override
    public void start() {
        player.start();
        notifyOnStartPlay();
    }

    @Override public void stop() { player.stop(); }
}
