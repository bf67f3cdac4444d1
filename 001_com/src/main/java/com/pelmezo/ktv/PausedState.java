package com.pelmezo.ktv;

/** The tracks are paused where they were: start resumes them. */
public class PausedState extends AudioTrackState {

    PausedState(AudioTrackPlayer owner) {
        super(owner);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void start() {
        if (player != null) {
            player.start();
        }
        owner.changeState(owner.getPlayingState());
    }
}
