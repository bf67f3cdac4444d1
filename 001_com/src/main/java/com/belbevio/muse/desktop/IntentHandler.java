/*
 * Base for the action handlers, with an empty name and hint, a no-op execute and a visible hint by
 * default. The constructor caches the overridden getActionName in actionName, so an override must
 * not read subclass fields, which are not yet set when it runs.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.muse.ifly.bean.AiuiAnswer;

public class IntentHandler {
    public String actionName;

    public IntentHandler() {
        actionName = getActionName();
    }

    public String getActionName() {
        return "";
    }

    public String getHint(Context context, AiuiAnswer ans) {
        return "";
    }

    public void execute(AiuiAnswer ans, AiPlayerCallback callback) {
    }

    public boolean isHintVisible() {
        return true;
    }
}
