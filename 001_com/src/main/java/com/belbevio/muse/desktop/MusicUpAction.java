package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.mi.model.MiAnswer;
import com.huiaichang.sdm.desktop.R;

/** Xiaomi voice command MiCommand.MUSIC_UP: Background music louder: only a hint; the player has no such control. */
public class MusicUpAction extends ActionHandler {
    @Override
    public String getActionName() {
        return MiCommand.MUSIC_UP.toString();
    }

    @Override
    public String getHint(Context context, MiAnswer answer) {
        return context.getString(R.string.mi_action_hint_music_incr);
    }
}
