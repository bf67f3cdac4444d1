/*
 * Handles the default-light voice command with its own hint string, distinct from the shared
 * light-change hint, and sends its light id to the callback as text.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.mi.model.MiAnswer;
import com.huiaichang.sdm.desktop.R;

/** Xiaomi voice command MiCommand.LIGHT_DEFAULT: The default (soft) light, id 1. */
public class LightDefaultAction extends ActionHandler {
    @Override
    public String getActionName() {
        return MiCommand.LIGHT_DEFAULT.toString();
    }

    @Override
    public String getHint(Context context, MiAnswer answer) {
        return context.getString(R.string.mi_action_hint_light_default);
    }

    @Override
    public void execute(MiAnswer answer, AiPlayerCallback callback) {
        // With no callback nothing happens; the id goes to onText as the string "1", the same way
        // the other light ids do.
        if (callback != null) {
            callback.onText("1");
        }
    }
}
