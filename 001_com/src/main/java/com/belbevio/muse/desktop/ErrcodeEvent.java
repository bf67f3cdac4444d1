package com.belbevio.muse.desktop;

/**
 * Posted on the default EventBus when the song server answers with an errcode the app must act on.
 */
public class ErrcodeEvent {
    private final int errcode;

    public ErrcodeEvent(int errcode) {
        this.errcode = errcode;
    }

    public int getErrcode() {
        return errcode;
    }
}
