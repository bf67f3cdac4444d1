// Stand-in for mobile-ffmpeg (com.arthenica.mobileffmpeg): the native FFmpeg engine is not rebuilt, so every
// command fails with a non-zero return code and the caller takes its own fallback.
package com.arthenica.mobileffmpeg;

import android.util.Log;

import java.util.Arrays;

public final class FFmpeg {
    /** FFmpeg's exit code for a run that did not succeed. */
    private static final int RETURN_CODE_FAILURE = 1;

    private FFmpeg() {
    }

    public static int execute(String[] arguments) {
        Log.w("mobile-ffmpeg", "no FFmpeg engine here; not run: " + Arrays.toString(arguments));
        return RETURN_CODE_FAILURE;
    }
}
