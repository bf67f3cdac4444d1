package com.pelmezo.ktv;

/** Told by a MediaPlayerApi player when its source is prepared. */
public interface PreparedCallback {
    void onPrepared(MediaPlayerApi player);
}
