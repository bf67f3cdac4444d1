package com.pelmezo.ktv;

/** Told by a MediaPlayerApi player of a player event. */
public interface InfoCallback {
    void onInfo(MediaPlayerApi player, int what, int extra);
}
