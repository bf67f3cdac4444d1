/*
 * Binds the voice command named by MiCommand.PAUSE to a hint string from resources and to a call
 * of the callback's onSearch.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.mi.model.MiAnswer;
import com.huiaichang.sdm.desktop.R;

/** Xiaomi voice command MiCommand.PAUSE: Pauses the song ("pause"; "stop" is PauseAction). */
public class StopAction extends ActionHandler {
    @Override
    public String getActionName() {
        return MiCommand.PAUSE.toString();
    }

    @Override
    public String getHint(Context context, MiAnswer answer) {
        return context.getString(R.string.mi_action_hint_pause);
    }

    @Override
    public void execute(MiAnswer answer, AiPlayerCallback callback) {
        // A null callback turns the command into a no-op.
        if (callback != null) {
            callback.onSearch();
        }
    }
}
