/*
 * Handles the voice action named quiet by showing its string resource as the hint and calling
 * onNotFound on the callback, doing nothing when the callback is null.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.muse.ifly.bean.AiuiAnswer;

public class QuietAction extends IntentHandler {
    @Override
    public String getActionName() {
        return "quiet";
    }

    @Override
    public String getHint(Context context, AiuiAnswer answer) {
        return context.getString(R.string.ifly_action_hint_quiet);
    }

    @Override
    public void execute(AiuiAnswer answer, AiPlayerCallback aiPlayFragment) {
        if (aiPlayFragment != null) {
            aiPlayFragment.onNotFound();
        }
    }
}
