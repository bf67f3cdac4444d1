/*
 * Binds the voice command named by MiCommand.PREV_SONG to a hint string from resources and to a
 * call of the callback's onResume.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.mi.model.MiAnswer;
import com.huiaichang.sdm.desktop.R;

/** Xiaomi voice command MiCommand.PREV_SONG: The previous song. */
public class PrevSongAction extends ActionHandler {
    @Override
    public String getActionName() {
        return MiCommand.PREV_SONG.toString();
    }

    @Override
    public String getHint(Context context, MiAnswer answer) {
        return context.getString(R.string.mi_action_hint_prev);
    }

    @Override
    public void execute(MiAnswer answer, AiPlayerCallback callback) {
        // A null callback turns the command into a no-op.
        if (callback != null) {
            callback.onResume();
        }
    }
}
