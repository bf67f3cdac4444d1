package com.pelmezo.ktv;

/** The tracks have reached their end: the completion listener is told. */
public class EndingState extends AudioTrackState {

    EndingState(AudioTrackPlayer owner) {
        super(owner);
    }

    @Override
    public void onEnter() {
        owner.requestComplete();
    }
}
