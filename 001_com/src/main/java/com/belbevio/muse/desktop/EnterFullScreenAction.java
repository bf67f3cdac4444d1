/*
 * Handles the ENTER_FULL_SCREEN voice command. Its action name is the enum's text and its hint is
 * a string resource. Executing it calls onService on the callback.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.mi.model.MiAnswer;
import com.huiaichang.sdm.desktop.R;

/** Xiaomi voice command MiCommand.ENTER_FULL_SCREEN: Full screen. */
public class EnterFullScreenAction extends ActionHandler {
    @Override
    public String getActionName() {
        return MiCommand.ENTER_FULL_SCREEN.toString();
    }

    @Override
    public String getHint(Context context, MiAnswer answer) {
        return context.getString(R.string.mi_action_hint_enter_full_screen);
    }

    @Override
    public void execute(MiAnswer answer, AiPlayerCallback callback) {
        // A null callback makes execute do nothing.
        if (callback != null) {
            callback.onService();
        }
    }
}
