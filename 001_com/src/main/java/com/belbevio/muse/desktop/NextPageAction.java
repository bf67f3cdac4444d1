/*
 * Handles the next_page voice action. Its hint comes from a string resource but is reported as not
 * visible, and executing it calls onModeAlt on the callback unless the callback is null.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.muse.ifly.bean.AiuiAnswer;

public class NextPageAction extends IntentHandler {

    @Override
    public String getActionName() {
        return "next_page";
    }

    @Override
    public String getHint(Context context, AiuiAnswer answer) {
        return context.getString(R.string.ifly_action_hint_next_page);
    }

    @Override
    public boolean isHintVisible() {
        return false;
    }

    @Override
    public void execute(AiuiAnswer answer, AiPlayerCallback aiPlayFragment) {
        if (aiPlayFragment != null) {
            aiPlayFragment.onModeAlt();
        }
    }
}
