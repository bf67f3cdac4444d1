package com.pelmezo.ktv;

/** Told by a ThunderPlayerProxy of a playback error; true when handled. */
public interface OnErrorListener {
    boolean onError(ThunderPlayerProxy player, int what, int extra);
}
