/*
 * Handles "mic_down". Its hint comes from ifly_action_hint_mic_down, and execute calls
 * onSwitchAgain on the callback unless the callback is null.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.muse.ifly.bean.AiuiAnswer;

public class MicDownHandler extends IntentHandler {
    @Override
    public String getActionName() {
        return "mic_down";
    }

    @Override
    public String getHint(Context context, AiuiAnswer ans) {
        return context.getString(Res.StringIds.ifly_action_hint_mic_down);
    }

    @Override
    public void execute(AiuiAnswer ans, AiPlayerCallback callback) {
        if (callback != null) {
            callback.onSwitchAgain();
        }
    }
}
