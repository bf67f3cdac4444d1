package com.belbevio.muse.desktop;

/**
 * Decides when the age test starts: it hands the start to its callback, with the age-test
 * server's address once the zeroconf search finds it.
 */
public class AgeTestScheduler implements LocalServerManager.ServerChangeListener {

    public interface Callback {
        void startTest();

        void startTest(String serverIp);
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onServerFound(String serverIp) {
        if (callback != null) {
            callback.startTest(serverIp);
        }
    }

    /** No age-test server answered: nothing starts. */
    @Override
    public void onServerLost() {
    }

    public void start() {
        if (callback != null) {
            callback.startTest();
        }
    }
}
