/*
 * Handles select_item, the action that slot recognition produces. Its hint is a string resource
 * reported as not visible, and executing it passes the answer's index to onCount.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.muse.ifly.bean.AiuiAnswer;

public class SelectItemAction extends IntentHandler {

    @Override
    public String getActionName() {
        return "select_item";
    }

    @Override
    public String getHint(Context context, AiuiAnswer answer) {
        return context.getString(R.string.ifly_action_hint_select_item);
    }

    @Override
    public boolean isHintVisible() {
        return false;
    }

    @Override
    public void execute(AiuiAnswer answer, AiPlayerCallback aiPlayFragment) {
        // An answer without a valid index is logged and dropped before the callback is checked, so
        // answer itself must not be null.
        if (!answer.isValidIndex()) {
            Logger2.warn("AiCallManager selectItem invalid index");
            return;
        }
        if (aiPlayFragment != null) {
            aiPlayFragment.onCount(answer.getIndex());
        }
    }
}
