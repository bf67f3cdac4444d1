package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.mi.model.MiAnswer;

/**
 * A Xiaomi voice command: the action name it answers to, the hint shown and spoken for it, and what
 * it asks of the player.
 */
public class ActionHandler {

    public String getActionName() {
        return "";
    }

    public String getHint(Context context, MiAnswer answer) {
        return "";
    }

    public void execute(MiAnswer answer, AiPlayerCallback callback) {
    }
}
