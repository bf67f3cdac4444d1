package com.pelmezo.ktv;

/** Told by a MediaPlayerApi player when its video starts running. */
public interface VideoRunningCallback {
    void onVideoRunning(MediaPlayerApi player);
}
