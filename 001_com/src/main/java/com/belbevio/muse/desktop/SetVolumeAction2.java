/*
 * Handles set_volume. The hint is the resource text with the answer's volume appended, so volume
 * 30 gives that text followed by 30, and execute passes the same volume to onProgress.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.muse.ifly.bean.AiuiAnswer;

public class SetVolumeAction2 extends IntentHandler {

    @Override
    public String getActionName() {
        return "set_volume";
    }

    @Override
    public String getHint(Context context, AiuiAnswer answer) {
        return context.getString(R.string.ifly_action_hint_set_volume) + answer.getVolume();
    }

    @Override
    public void execute(AiuiAnswer answer, AiPlayerCallback aiPlayFragment) {
        if (aiPlayFragment != null) {
            aiPlayFragment.onProgress(answer.getVolume());
        }
    }
}
