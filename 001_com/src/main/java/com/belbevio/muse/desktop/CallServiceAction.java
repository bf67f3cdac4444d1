package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.mi.model.MiAnswer;
import com.huiaichang.sdm.desktop.R;

/** Xiaomi voice command MiCommand.CALL_SERVICE: Calls the waiter: only a hint. */
public class CallServiceAction extends ActionHandler {
    @Override
    public String getActionName() {
        return MiCommand.CALL_SERVICE.toString();
    }

    @Override
    public String getHint(Context context, MiAnswer answer) {
        return context.getString(R.string.mi_action_hint_call_service);
    }
}
