/*
 * Handles the voice action named replay by showing its string resource as the hint and calling
 * onDownload on the callback, doing nothing when the callback is null.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.muse.ifly.bean.AiuiAnswer;

public class ReplayAction extends IntentHandler {
    @Override
    public String getActionName() {
        return "replay";
    }

    @Override
    public String getHint(Context context, AiuiAnswer answer) {
        return context.getString(R.string.ifly_action_hint_replay);
    }

    @Override
    public void execute(AiuiAnswer answer, AiPlayerCallback aiPlayFragment) {
        if (aiPlayFragment != null) {
            aiPlayFragment.onDownload();
        }
    }

}
