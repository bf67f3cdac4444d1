/*
 * Maps the "enter_full_screen" action to its hint string and to callback.onService. The call is
 * skipped when the callback is null.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.muse.ifly.bean.AiuiAnswer;

public class EnterFullScreenHandler extends IntentHandler {
    @Override
    public String getActionName() {
        return "enter_full_screen";
    }

    @Override
    public String getHint(Context context, AiuiAnswer ans) {
        return context.getString(Res.StringIds.ifly_action_hint_enter_full_screen);
    }

    @Override
    public void execute(AiuiAnswer ans, AiPlayerCallback callback) {
        if (callback != null) {
            callback.onService();
        }
    }
}
