// Stand-in for the box's native touch-panel driver (JNI) used by touch calibration: there is no
// touch device here, so opening it fails and no touch point is ever read.
package com.belbevio.muse.jni.touch;

public final class ThunderTouchApi {
    private ThunderTouchApi() {
    }

    /** Opens the touch device at the path; -1: no device. */
    public static int openTouchDev(String devPath) {
        return -1;
    }

    public static void closeTouchDev() {
    }

    /** The next touch point (x, y, pressure, state), or null when none is there. */
    public static int[] readTouchDevPoint() {
        return null;
    }
}
