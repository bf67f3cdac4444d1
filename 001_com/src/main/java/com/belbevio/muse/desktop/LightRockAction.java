/*
 * Handles the LIGHT_ROCK command: the name is the enum constant's string, the hint is the shared
 * light-change text, and execute passes the light id as text to the callback's onText.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.mi.model.MiAnswer;
import com.huiaichang.sdm.desktop.R;

/** Xiaomi voice command MiCommand.LIGHT_ROCK: Dynamic (rock) light, id 3. */
public class LightRockAction extends ActionHandler {
    @Override
    public String getActionName() {
        return MiCommand.LIGHT_ROCK.toString();
    }

    @Override
    public String getHint(Context context, MiAnswer answer) {
        return context.getString(R.string.mi_action_hint_light_change);
    }

    @Override
    public void execute(MiAnswer answer, AiPlayerCallback callback) {
        // With no callback there is nowhere to report the id, so nothing happens.
        if (callback != null) {
            callback.onText("3");
        }
    }
}
