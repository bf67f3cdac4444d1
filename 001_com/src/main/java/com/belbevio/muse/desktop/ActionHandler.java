package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.mi.model.MiAnswer;

/**
 * One voice-assistant action: the manager files it under its action name, shows its hint and runs
 * it against the player callback. Subclasses name the action through getActionName (or the older
 * getType or getCommand).
 */
public class ActionHandler {

    public String getActionName() {
        return getType();
    }

    public String getType() {
        return getCommand();
    }

    public String getCommand() {
        return "";
    }

    public String getHint(Context context, MiAnswer answer) {
        return "";
    }

    public void execute(MiAnswer answer, AiPlayerCallback callback) {
    }
}
