package com.pelmezo.ktv;

import com.pelmezo.ktv.thunderjni.media.KtvPlayer;

/**
 * One state of AudioTrackPlayer's play state machine: the player's controls act through its current
 * state. By default a state is not ready, ignores start and pause, and stop or reset return the
 * player to idle and tell its listeners.
 */
public abstract class AudioTrackState {
    protected final AudioTrackPlayer owner;
    protected KtvPlayer player;

    AudioTrackState(AudioTrackPlayer owner) {
        this.owner = owner;
    }

    public void setPlayer(KtvPlayer player) {
        this.player = player;
    }

    public String getName() {
        return getClass().getSimpleName();
    }

    public void onEnter() {
    }

    public boolean isReady() {
        return false;
    }

    public void start() {
    }

    public void pause() {
    }

    public void stop() {
        owner.changeState(owner.getIdleState());
        owner.requestStop();
    }

    public void reset() {
        owner.changeState(owner.getIdleState());
        owner.requestReset();
    }

    public void setVolume(int volume) {
        if (player != null) {
            player.setAudioVolume(volume);
        }
    }

    public long getCurrentTime() {
        return player == null ? 0 : player.getCurPosition();
    }
}
