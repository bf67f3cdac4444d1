package com.pelmezo.ktv;

/** Told by a ThunderPlayerProxy when its video size (and sample aspect ratio) is known or changes. */
public interface OnVideoSizeChangedListener {
    void onVideoSizeChanged(ThunderPlayerProxy player, int width, int height, int sarNum, int sarDen);
}
