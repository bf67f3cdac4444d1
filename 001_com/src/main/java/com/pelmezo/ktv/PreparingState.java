package com.pelmezo.ktv;

/** The tracks are being opened: not ready yet; start waits for them. */
public class PreparingState extends AudioTrackState {

    PreparingState(AudioTrackPlayer owner) {
        super(owner);
    }
}
