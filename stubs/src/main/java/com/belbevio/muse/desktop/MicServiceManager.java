// Stand-in for the client of the box's wireless-microphone service (a device service that is not
// here): binding finds no service, so no client ever connects and the app runs without a mic.
package com.belbevio.muse.desktop;

import android.content.Context;

public final class MicServiceManager {

    private static MicServiceManager instance;
    private MicServiceCallback callback;
    private boolean bound;

    private MicServiceManager() {
    }

    public static synchronized MicServiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new MicServiceManager();
        }
        return instance;
    }

    public void setCallback(MicServiceCallback callback) {
        this.callback = callback;
    }

    /** Asks for the mic service; there is none here, so the callback is never connected. */
    public void bindMicService() {
        bound = false;
    }

    public void unbindMicService() {
        bound = false;
    }

    public boolean isBound() {
        return bound;
    }
}
