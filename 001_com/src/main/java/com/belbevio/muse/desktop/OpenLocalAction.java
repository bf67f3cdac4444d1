/*
 * Handles the open_local voice action. Its hint is a string resource reported as not visible, and
 * executing it calls onShow on the callback, skipped when the callback is null.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.muse.ifly.bean.AiuiAnswer;

public class OpenLocalAction extends IntentHandler {

    @Override
    public String getActionName() {
        return "open_local";
    }

    @Override
    public String getHint(Context context, AiuiAnswer answer) {
        return context.getString(R.string.ifly_action_hint_open_local);
    }

    @Override
    public boolean isHintVisible() {
        return false;
    }

    @Override
    public void execute(AiuiAnswer answer, AiPlayerCallback aiPlayFragment) {
        if (aiPlayFragment != null) {
            aiPlayFragment.onShow();
        }
    }
}
