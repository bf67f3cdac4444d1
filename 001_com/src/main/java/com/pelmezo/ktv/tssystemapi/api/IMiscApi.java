/*
 * Power, key-injection, adb and vertical-video controls. Every method except the vertical-video
 * pair has a default that does nothing, and those that return an int give -1.
 */
package com.pelmezo.ktv.tssystemapi.api;

/** Power, keys, adb and the vertical-video mode. */
public interface IMiscApi {
    int enterVerticalVideoApp(int type);

    int exitVerticalVideoApp();

    default int reboot() {
        return -1;
    }

    default int powerDown() {
        return -1;
    }

    default void sendKeyDownUpSync(int keyCode) {
    }

    default int startAdb() {
        return -1;
    }

    default int stopAdb() {
        return -1;
    }
}
