package com.pelmezo.ktv;

/** Told by a MediaPlayerApi player how much of its source is buffered, in percent. */
public interface BufferingListener {
    void onBufferingUpdate(MediaPlayerApi player, int percent);
}
