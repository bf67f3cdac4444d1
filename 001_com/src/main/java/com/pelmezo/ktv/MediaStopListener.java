package com.pelmezo.ktv;

/** Told by a ThunderPlayerProxy when its video has stopped. */
public interface MediaStopListener {
    void onStop(ThunderPlayerProxy player);
}
