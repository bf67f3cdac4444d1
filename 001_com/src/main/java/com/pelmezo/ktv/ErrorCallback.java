package com.pelmezo.ktv;

/** Told by a MediaPlayerApi player of a playback error; true when handled. */
public interface ErrorCallback {
    boolean onError(MediaPlayerApi player, int what, int extra);
}
