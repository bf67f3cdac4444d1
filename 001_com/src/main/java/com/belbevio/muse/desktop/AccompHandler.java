/*
 * Binds the "accomp" action to the ifly_action_hint_accomp hint string. On execute it calls onWake
 * on the callback, and a null callback makes execute do nothing.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.muse.ifly.bean.AiuiAnswer;

public class AccompHandler extends IntentHandler {

    @Override
    public String getActionName() {
        return "accomp";
    }

    @Override
    public String getHint(Context context, AiuiAnswer ans) {
        return context.getString(Res.StringIds.ifly_action_hint_accomp);
    }

    @Override
    public void execute(AiuiAnswer ans, AiPlayerCallback callback) {
        if (callback != null) {
            callback.onWake();
        }
    }
}
