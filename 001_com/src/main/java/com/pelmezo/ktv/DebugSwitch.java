/*
 * Turns debug logging on or off, keeping its own flag and the Logger's switch in step.
 */
package com.pelmezo.ktv;

import com.pelmezo.android.stb.util.log.Logger;

/** The player SDK's debug log switch. */
public final class DebugSwitch {
    private static volatile boolean enabled;

    private DebugSwitch() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
        Logger.setDebugEnable(on);
    }
}
