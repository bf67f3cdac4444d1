package com.belbevio.muse.desktop;

/**
 * Start of the online features (cloud account and services). App starts it once, in the main
 * process, when the build has the online features (FeatureFlags.isOnlineFeatureEnabled()).
 */
public class OnlineManager {

    private boolean initialized;

    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        Logger2.i("OnlineManager init");
    }

    public boolean isInitialized() {
        return initialized;
    }
}
