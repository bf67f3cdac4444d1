package com.pelmezo.miaimedia.jni;

/** Error of the plugin's native engines, with the engine's error code. */
public class ThunderException extends Exception {

    public ThunderException(int code, String message) {
        super(code + ": " + message);
    }
}
