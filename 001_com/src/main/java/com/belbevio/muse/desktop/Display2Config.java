/*
 * Sets up a DualAudioMediaPlayer for the "setDisplay2" display method, with a 0.06 pitch scale and
 * at most five pitch steps.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.media.MediaPlayer;

import java.lang.reflect.Method;

public class Display2Config extends DualAudioMediaPlayer {

    public Display2Config(Context context) {
        super(context);
    }

    @Override
    protected String getDisplayMethodName() {
        return "setDisplay2";
    }

    /**
     * Scans MediaPlayer's public methods by name only, so it returns true when any overload named
     * setDisplay2 exists, whatever its parameters.
     */
    public static boolean initLeftPlayer() {
        for (Method method : MediaPlayer.class.getMethods()) {
            if ("setDisplay2".equals(method.getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public float getPitchScale() {
        return 0.06f;
    }

    @Override
    public int getMaxPitchStep() {
        return 5;
    }
}
