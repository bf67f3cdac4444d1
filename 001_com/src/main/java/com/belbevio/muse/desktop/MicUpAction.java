/*
 * Maps the MIC_UP voice command to a hint string and to the onSwitch callback.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.mi.model.MiAnswer;
import com.huiaichang.sdm.desktop.R;

/** Xiaomi voice command MiCommand.MIC_UP: Microphone louder. */
public class MicUpAction extends ActionHandler {
    @Override
    public String getActionName() {
        // The enum's string form is the key this handler is matched by.
        return MiCommand.MIC_UP.toString();
    }

    @Override
    public String getHint(Context context, MiAnswer answer) {
        return context.getString(R.string.mi_action_hint_mic_incr);
    }

    /**
     * A null callback makes execute a no-op; the answer is not read.
     */
    @Override
    public void execute(MiAnswer answer, AiPlayerCallback callback) {
        if (callback != null) {
            callback.onSwitch();
        }
    }
}
