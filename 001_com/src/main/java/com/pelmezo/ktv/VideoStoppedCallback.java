package com.pelmezo.ktv;

/** Told by a MediaPlayerApi player when its video has stopped. */
public interface VideoStoppedCallback {
    void onVideoStopped(MediaPlayerApi player);
}
