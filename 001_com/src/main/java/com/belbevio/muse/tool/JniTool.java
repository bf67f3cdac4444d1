package com.belbevio.muse.tool;

public class JniTool {

    // Loads the 'jnitool' library when the class is first used.
    static {
        System.loadLibrary("jnitool");
    }

    /**
     * Implemented in jnitool, which the static block loads on first use.
     */
    public static native int open(String name);

}
