package com.belbevio.muse.desktop;

/** Told when the firmware system service is bound. */
public interface Action {
    void onTSBind();
}
