// Stand-in for FFmpeg Android Java (com.github.hiteshsondhi88.libffmpeg): the library's error log.
package com.github.hiteshsondhi88.libffmpeg;

final class Log {
    private static final String TAG = "FFmpeg";

    private Log() {
    }

    static void e(Object message, Throwable error) {
        android.util.Log.e(TAG, String.valueOf(message), error);
    }
}
