package com.pelmezo.ktv;

/** Receives the end of an animated picture of a TV layer that asked for a callback. */
public interface AnimationCallback {
}
