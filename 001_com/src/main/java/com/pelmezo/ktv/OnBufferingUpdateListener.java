package com.pelmezo.ktv;

/** Told by a ThunderPlayerProxy how much of its source is buffered, in percent. */
public interface OnBufferingUpdateListener {
    void onBufferingUpdate(ThunderPlayerProxy player, int percent);
}
