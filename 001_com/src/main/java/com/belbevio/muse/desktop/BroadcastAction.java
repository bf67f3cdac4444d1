package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.mi.model.MiAnswer;
import com.huiaichang.sdm.desktop.R;

/** Xiaomi voice command MiCommand.BROADCAST: Opens the live broadcast: only a hint. */
public class BroadcastAction extends ActionHandler {
    @Override
    public String getActionName() {
        return MiCommand.BROADCAST.toString();
    }

    @Override
    public String getHint(Context context, MiAnswer answer) {
        return context.getString(R.string.mi_action_hint_broadcast);
    }
}
