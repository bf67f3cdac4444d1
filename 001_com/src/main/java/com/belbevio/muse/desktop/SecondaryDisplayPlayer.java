/*
 * Sets up the dual-audio player to render on an auxiliary surface through setDisplay2, with pitch
 * steps of 0.06 each up to plus or minus 5.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

public class SecondaryDisplayPlayer extends DualAudioMediaPlayer {

    public SecondaryDisplayPlayer(Context context) {
        super(context);
        flags.auxiliarySurface = true;
    }

    @Override
    protected String getDisplayMethodName() {
        return "setDisplay2";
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
