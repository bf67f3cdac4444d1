/*
 * Handles "close_page". Its hint comes from ifly_action_hint_close_page, but isHintVisible returns
 * false. Execute forwards to onMode when the callback is not null.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.muse.ifly.bean.AiuiAnswer;

public class ClosePageHandler extends IntentHandler {
    @Override
    public String getActionName() {
        return "close_page";
    }

    @Override
    public String getHint(Context context, AiuiAnswer ans) {
        return context.getString(Res.StringIds.ifly_action_hint_close_page);
    }

    @Override
    public void execute(AiuiAnswer ans, AiPlayerCallback callback) {
        if (callback != null) {
            callback.onMode();
        }
    }

    @Override
    public boolean isHintVisible() {
        return false;
    }
}
