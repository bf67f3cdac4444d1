package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.mi.model.MiAnswer;
import com.huiaichang.sdm.desktop.R;

/** Xiaomi voice command MiCommand.CALL_WINE: Orders drinks: the count and kind the answer names. */
public class CallWineAction extends ActionHandler {
    @Override
    public String getActionName() {
        return MiCommand.CALL_WINE.toString();
    }

    @Override
    public String getHint(Context context, MiAnswer answer) {
        return context.getString(R.string.mi_action_hint_call_wine);
    }

    @Override
    public void execute(MiAnswer answer, AiPlayerCallback callback) {
        if (callback != null) {
            callback.onResult(answer.getCount(), answer.getServiceType());
        }
    }
}
