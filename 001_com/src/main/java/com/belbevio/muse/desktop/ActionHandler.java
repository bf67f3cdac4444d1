package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.mi.model.MiAnswer;

/**
 * One voice-assistant action: the manager files it under its action name, shows its hint and runs
 * it against the player callback. Subclasses name the action through getType, getCommand or
 * getActionName.
 */
public abstract class ActionHandler {

    public String getActionName() {
        return getType();
    }

    public String getType() {
        return getCommand();
    }

    public String getCommand() {
        return null;
    }

    public abstract String getHint(Context context, MiAnswer answer);

    public abstract void execute(MiAnswer answer, AiPlayerCallback callback);
}
