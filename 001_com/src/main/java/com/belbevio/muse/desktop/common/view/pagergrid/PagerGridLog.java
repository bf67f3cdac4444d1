/*
 * Static helpers that write info or error messages to Android's log under the tag "PagerGrid",
 * only while debugEnabled is true.
 */
package com.belbevio.muse.desktop.common.view.pagergrid;

import android.util.Log;

public class PagerGridLog {

    private static boolean debugEnabled = false;

    public static boolean isDebug() {
        return debugEnabled;
    }

    public static void logInfo(String info) {
        if (!isDebug()) {
            return;
        }
        Log.i("PagerGrid", info);
    }

    public static void logError(String error) {
        if (!isDebug()) {
            return;
        }
        Log.e("PagerGrid", error);
    }

    private static int pollIntervalMs = 1000;
    private static float maxFps = 60f;

    /**
     * Returns the stored ceiling of 60 frames per second.
     */
    public static float getMaxFps() {
        return maxFps;
    }
}
