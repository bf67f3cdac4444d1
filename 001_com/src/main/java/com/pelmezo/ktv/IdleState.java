package com.pelmezo.ktv;

/** Nothing plays: start plays the tracks; stop and reset stay here. */
public class IdleState extends AudioTrackState {

    IdleState(AudioTrackPlayer owner) {
        super(owner);
    }

    @Override
    public void start() {
        if (player != null) {
            player.start();
        }
        owner.changeState(owner.getPlayingState());
    }

    @Override
    public void stop() {
    }
}
