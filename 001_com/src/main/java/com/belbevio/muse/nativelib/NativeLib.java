package com.belbevio.muse.nativelib;

public class NativeLib {

    // Loads the 'native-lib' library when the class is first used.
    static {
        System.loadLibrary("native-lib");
    }

    /**
     * Implemented in native-lib, which the static block loads on first use.
     */
    public static native void quitProcess();

}
