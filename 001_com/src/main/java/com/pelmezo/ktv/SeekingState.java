package com.pelmezo.ktv;

/** The tracks are moving to a new position: not ready until they play again. */
public class SeekingState extends AudioTrackState {

    SeekingState(AudioTrackPlayer owner) {
        super(owner);
    }
}
