package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.mi.model.MiAnswer;
import com.huiaichang.sdm.desktop.R;

/** Xiaomi voice command MiCommand.MUSIC_DOWN: Background music softer: only a hint; the player has no such control. */
public class MusicDownAction extends ActionHandler {
    @Override
    public String getActionName() {
        return MiCommand.MUSIC_DOWN.toString();
    }

    @Override
    public String getHint(Context context, MiAnswer answer) {
        return context.getString(R.string.mi_action_hint_music_decr);
    }
}
