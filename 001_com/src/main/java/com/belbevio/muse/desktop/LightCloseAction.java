/*
 * Handles the lights-off voice command with its own hint string. Running it calls the callback's
 * onEnd rather than sending a light id.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.mi.model.MiAnswer;
import com.huiaichang.sdm.desktop.R;

/** Xiaomi voice command MiCommand.LIGHT_CLOSE: Lights off. */
public class LightCloseAction extends ActionHandler {
    @Override
    public String getActionName() {
        return MiCommand.LIGHT_CLOSE.toString();
    }

    @Override
    public String getHint(Context context, MiAnswer answer) {
        return context.getString(R.string.mi_action_hint_light_close);
    }

    @Override
    public void execute(MiAnswer answer, AiPlayerCallback callback) {
        // A null callback means nothing is signalled, because onEnd is the only effect of this
        // command.
        if (callback != null) {
            callback.onEnd();
        }
    }
}
