/*
 * Binds the voice command named by MiCommand.QUIET to a hint string from resources and to a call
 * of the callback's onNotFound.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.mi.model.MiAnswer;
import com.huiaichang.sdm.desktop.R;

/** Xiaomi voice command MiCommand.QUIET: Mutes the sound. */
public class QuietAnswerAction extends ActionHandler {
    @Override
    public String getActionName() {
        return MiCommand.QUIET.toString();
    }

    @Override
    public String getHint(Context context, MiAnswer answer) {
        return context.getString(R.string.mi_action_hint_quiet);
    }

    @Override
    public void execute(MiAnswer answer, AiPlayerCallback callback) {
        // A null callback turns the command into a no-op.
        if (callback != null) {
            callback.onNotFound();
        }
    }
}
