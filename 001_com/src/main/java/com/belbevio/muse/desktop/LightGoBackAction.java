package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.mi.model.MiAnswer;
import com.huiaichang.sdm.desktop.R;

/** Xiaomi voice command MiCommand.LIGHT_GO_BACK: Back to the previous light: only a hint. */
public class LightGoBackAction extends ActionHandler {
    @Override
    public String getActionName() {
        return MiCommand.LIGHT_GO_BACK.toString();
    }

    @Override
    public String getHint(Context context, MiAnswer answer) {
        return context.getString(R.string.mi_action_hint_light_default);
    }
}
