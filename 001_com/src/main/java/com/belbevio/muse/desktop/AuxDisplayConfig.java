/*
 * Sets up a DualAudioMediaPlayer that targets the "setAuxiliaryDisplay" display method, clears the
 * shared pitch flag when built, and reports a 0.06 pitch scale with five maximum steps.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

public class AuxDisplayConfig extends DualAudioMediaPlayer {

    public AuxDisplayConfig(Context context) {
        super(context);
        PlayerSettings.pitchEnabled = false;
    }

    @Override
    protected String getDisplayMethodName() {
        return "setAuxiliaryDisplay";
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
