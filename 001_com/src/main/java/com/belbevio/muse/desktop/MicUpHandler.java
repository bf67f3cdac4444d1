/*
 * Handles "mic_up". Its hint comes from ifly_action_hint_mic_up, and execute calls onSwitch on the
 * callback unless the callback is null.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.muse.ifly.bean.AiuiAnswer;

public class MicUpHandler extends IntentHandler {
    @Override
    public String getActionName() {
        return "mic_up";
    }

    @Override
    public String getHint(Context context, AiuiAnswer ans) {
        return context.getString(Res.StringIds.ifly_action_hint_mic_up);
    }

    @Override
    public void execute(AiuiAnswer ans, AiPlayerCallback callback) {
        if (callback != null) {
            callback.onSwitch();
        }
    }
}
