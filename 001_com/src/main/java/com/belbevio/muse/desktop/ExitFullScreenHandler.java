/*
 * Maps "exit_full_screen" to its hint string and, on execute, to callback.onStopService. A null
 * callback is ignored.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.muse.ifly.bean.AiuiAnswer;

public class ExitFullScreenHandler extends IntentHandler {
    @Override
    public String getActionName() {
        return "exit_full_screen";
    }

    @Override
    public String getHint(Context context, AiuiAnswer ans) {
        return context.getString(Res.StringIds.ifly_action_hint_exit_full_screen);
    }

    @Override
    public void execute(AiuiAnswer ans, AiPlayerCallback callback) {
        if (callback != null) {
            callback.onStopService();
        }
    }
}
