/*
 * Handles volume_down by showing its string resource as the hint and calling onTop on the
 * callback, doing nothing when the callback is null.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.muse.ifly.bean.AiuiAnswer;

public class VolumeDownAction2 extends IntentHandler {

    @Override
    public String getActionName() {
        return "volume_down";
    }

    @Override
    public String getHint(Context context, AiuiAnswer answer) {
        return context.getString(R.string.ifly_action_hint_volume_down);
    }

    @Override
    public void execute(AiuiAnswer answer, AiPlayerCallback aiPlayFragment) {
        if (aiPlayFragment != null) {
            aiPlayFragment.onTop();
        }
    }
}
