/*
 * A DualAudioMediaPlayer variant that marks an auxiliary surface, names "setDisplay2" as its
 * display method, and uses a pitch scale of 0.06 with at most five steps.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

public class DisplayTwoPlayer extends DualAudioMediaPlayer {
    public DisplayTwoPlayer(Context context) {
        super(context);
        flags.auxiliarySurface = true;
    }

    @Override
    protected String getDisplayMethodName() {
        return "setDisplay2";
    }

    @Override
    public float getPitchScale() {
        return  0.06f;
    }

    @Override
    public int getMaxPitchStep() {
        return 5;
    }
}
