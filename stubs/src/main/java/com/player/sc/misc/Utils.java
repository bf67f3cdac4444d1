// Stand-in for the vendor VLC wrapper SDK (com.player.sc, not served by a registry): the SDK's call logging: each call logs the method that made it (and a message) to logcat and/or the
// log callback.
package com.player.sc.misc;

import android.util.Log;

public class Utils {
    private static final String TAG = "SC Player";

    public static void log(LogCallBack callBack, Boolean print, Boolean save) {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        log(callBack, stack.length > 3 ? stack[3].getMethodName() : "", print, save);
    }

    public static void log(LogCallBack callBack, String message, Boolean print, Boolean save) {
        if (Boolean.TRUE.equals(print)) {
            Log.d(TAG, message);
        }
        if (Boolean.TRUE.equals(save) && callBack != null) {
            callBack.onLog(message);
        }
    }
}
