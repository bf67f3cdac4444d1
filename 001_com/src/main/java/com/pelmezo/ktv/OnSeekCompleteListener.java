package com.pelmezo.ktv;

/** Told by a ThunderPlayerProxy when a seek has finished. */
public interface OnSeekCompleteListener {
    void onSeekComplete(ThunderPlayerProxy player);
}
