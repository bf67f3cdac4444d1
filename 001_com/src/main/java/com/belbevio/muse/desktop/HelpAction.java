package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.mi.model.MiAnswer;
import com.huiaichang.sdm.desktop.R;

/** Xiaomi voice command MiCommand.HELP: What can be said: the help text as the hint. */
public class HelpAction extends ActionHandler {
    @Override
    public String getActionName() {
        return MiCommand.HELP.toString();
    }

    @Override
    public String getHint(Context context, MiAnswer answer) {
        return context.getString(R.string.mi_action_hint_help) + "\n" + context.getString(R.string.mi_action_hint_help_content);
    }
}
