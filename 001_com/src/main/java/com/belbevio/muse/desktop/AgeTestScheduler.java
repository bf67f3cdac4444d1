package com.belbevio.muse.desktop;

/**
 * Decides when the age test starts: it hands the start to its callback, with the age-test
 * server's address once that is known.
 */
public class AgeTestScheduler {

    public interface Callback {
        void startTest();

        void startTest(String serverIp);
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void onServerFound(String serverIp) {
        if (callback != null) {
            callback.startTest(serverIp);
        }
    }

    public void start() {
        if (callback != null) {
            callback.startTest();
        }
    }
}
