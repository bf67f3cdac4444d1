package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.mi.model.MiAnswer;
import com.huiaichang.sdm.desktop.R;

/** Xiaomi voice command MiCommand.CLOSE_PAGE: Closes the voice page. */
public class ClosePageAction extends ActionHandler {
    @Override
    public String getActionName() {
        return MiCommand.CLOSE_PAGE.toString();
    }

    @Override
    public String getHint(Context context, MiAnswer answer) {
        return context.getString(R.string.mi_action_hint_close_page);
    }

    @Override
    public void execute(MiAnswer answer, AiPlayerCallback callback) {
        if (callback != null) {
            callback.onMode();
        }
    }
}
