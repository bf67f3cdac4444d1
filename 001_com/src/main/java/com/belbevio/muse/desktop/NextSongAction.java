/*
 * Maps the NEXT_SONG voice command to a hint string and to the onIdle callback.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.mi.model.MiAnswer;
import com.huiaichang.sdm.desktop.R;

/** Xiaomi voice command MiCommand.NEXT_SONG: The next song. */
public class NextSongAction extends ActionHandler {
    @Override
    public String getActionName() {
        // The enum's string form is the key this handler is matched by.
        return MiCommand.NEXT_SONG.toString();
    }

    @Override
    public String getHint(Context context, MiAnswer answer) {
        return context.getString(R.string.mi_action_hint_next);
    }

    /**
     * A null callback makes execute a no-op; the answer is not read.
     */
    @Override
    public void execute(MiAnswer answer, AiPlayerCallback callback) {
        if (callback != null) {
            callback.onIdle();
        }
    }
}
