package com.pelmezo.ktv;

/** Told each time an APNG animation starts another loop (its number, from 2). */
public interface FrameListener {
    void onLoop(int loopCount);
}
