package com.pelmezo.ktv;

/** The heard track is fading into another: ready, and pausing pauses them all. */
public class FadingState extends AudioTrackState {

    FadingState(AudioTrackPlayer owner) {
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
