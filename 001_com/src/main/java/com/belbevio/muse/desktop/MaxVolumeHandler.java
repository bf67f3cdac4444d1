/*
 * Handles "max_volume" by giving its hint string and, on execute, calling onReplay on a non-null
 * callback. No volume value from the answer is used.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.muse.ifly.bean.AiuiAnswer;

public class MaxVolumeHandler extends IntentHandler {
    @Override
    public String getActionName() {
        return "max_volume";
    }

    @Override
    public String getHint(Context context, AiuiAnswer ans) {
        return context.getString(Res.StringIds.ifly_action_hint_max_volume);
    }

    @Override
    public void execute(AiuiAnswer ans, AiPlayerCallback callback) {
        if (callback != null) {
            callback.onReplay();
        }
    }
}
