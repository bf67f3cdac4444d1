/*
 * Binds the voice command named by MiCommand.PLAY to a hint string from resources and to a call of
 * the callback's onSelect.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.mi.model.MiAnswer;
import com.huiaichang.sdm.desktop.R;

/** Xiaomi voice command MiCommand.PLAY: Plays on ("play"; "start" is PlayAction). */
public class StartAction extends ActionHandler {
    @Override
    public String getActionName() {
        return MiCommand.PLAY.toString();
    }

    @Override
    public String getHint(Context context, MiAnswer answer) {
        return context.getString(R.string.mi_action_hint_play);
    }

    @Override
    public void execute(MiAnswer answer, AiPlayerCallback callback) {
        // A null callback turns the command into a no-op.
        if (callback != null) {
            callback.onSelect();
        }
    }
}
