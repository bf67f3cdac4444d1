/*
 * Handles the accompaniment command: it registers under that command's text, returns a localized
 * hint string, and when executed only fires the wake callback, and only if one is given.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.mi.model.MiAnswer;

/**
 * 播放伴奏
 */
public class AccompanimentAction extends ActionHandler {
    @Override
    public String getActionName() {
        return MiCommand.ACCOMPANIMENT.toString();
    }

    @Override
    public String getHint(Context context, MiAnswer answer) {
        return context.getResources().getString(AppResources2.TextStrings.mi_action_hint_accompany);
    }

    @Override
    public void execute(MiAnswer answer, AiPlayerCallback callback) {
        if(callback != null) {
            callback.onWake();
        }
    }
}
