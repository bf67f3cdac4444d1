package com.pelmezo.ktv;

/** More than one track is heard at once: ready, and pausing pauses them all. */
public class MixingState extends AudioTrackState {

    MixingState(AudioTrackPlayer owner) {
        super(owner);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void pause() {
        owner.getPlayingState().pause();
    }
}
