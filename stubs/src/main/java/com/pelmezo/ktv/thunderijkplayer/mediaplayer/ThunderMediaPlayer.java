// Stand-in for the Thunder KTV SDK's ThunderMediaPlayer (a JNI player whose native library can't load on this
// host): it keeps its play state and listeners like a ThunderPlayerProxy, but has no engine: preparing reports an
// error to the error listener, and there is no audio, lyric or server to report.
package com.pelmezo.ktv.thunderijkplayer.mediaplayer;

import com.pelmezo.ktv.ThunderPlayerProxy;

public class ThunderMediaPlayer extends ThunderPlayerProxy {
    public static final int MEDIA_ERROR_NO_ENGINE = -1;

    /** A play state of the engine; stopping it returns the engine to idle. */
    public class MediaPlayState {
        private final String name;

        MediaPlayState(String name) {
            this.name = name;
        }

        public void stop() {
            setCurMediaPlayState(idle);
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private final MediaPlayState idle = new MediaPlayState("idle");
    private final MediaPlayState preparing = new MediaPlayState("preparing");
    private final MediaPlayState prepared = new MediaPlayState("prepared");
    private final MediaPlayState started = new MediaPlayState("started");
    private final MediaPlayState completed = new MediaPlayState("completed");
    private MediaPlayState state = idle;
    private final int playerId;
    private String serverIp;

    public ThunderMediaPlayer(int playerId, boolean useHardwareDecode) {
        this.playerId = playerId;
    }

    @Override
    public String getName() {
        return "ThunderMediaPlayer" + playerId;
    }

    public void setCurMediaPlayState(MediaPlayState state) {
        this.state = state;
    }

    public MediaPlayState getCurMediaPlayState() {
        return state;
    }

    public MediaPlayState getMediaPlayStateIdle() {
        return idle;
    }

    public MediaPlayState getMediaPlayStatePreparing() {
        return preparing;
    }

    public MediaPlayState getMediaPlayStatePrepared() {
        return prepared;
    }

    public MediaPlayState getMediaPlayStateStarted() {
        return started;
    }

    public MediaPlayState getMediaPlayStateCompleted() {
        return completed;
    }

    @Override
    public void prepareAsync() {
        setCurMediaPlayState(preparing);
        notifyError(MEDIA_ERROR_NO_ENGINE, 0);
    }

    @Override
    public void stop() {
        setCurMediaPlayState(idle);
    }

    public void notifyError(int what, int extra) {
        setCurMediaPlayState(idle);
        if (onErrorListener != null) {
            onErrorListener.onError(this, what, extra);
        }
    }

    public void notifySeekComplete() {
        if (onSeekCompleteListener != null) {
            onSeekCompleteListener.onSeekComplete(this);
        }
    }

    public void notifyBufferUpdate(int percent) {
        if (onBufferingUpdateListener != null) {
            onBufferingUpdateListener.onBufferingUpdate(this, percent);
        }
    }

    public void notifyRunning() {
        setCurMediaPlayState(started);
        if (onRunningListener != null) {
            onRunningListener.onRunning(this);
        }
    }

    public void notifyOnInfo(int what, int extra) {
        if (mInfoListener != null) {
            mInfoListener.onInfo(this, what, extra);
        }
    }

    public void setCurrentSourceServerIp(String ip) {
        serverIp = ip;
    }

    public String getPlayingSongServerIp() {
        return serverIp;
    }

    public boolean isPlayAudio() {
        return false;
    }

    public byte[] getLyricBytes() {
        return null;
    }

    public String getLyrics() {
        return null;
    }
}
