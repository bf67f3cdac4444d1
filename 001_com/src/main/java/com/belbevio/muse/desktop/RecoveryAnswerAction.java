/*
 * Action handler for the RECOVERY command. Its hint comes from mi_action_hint_recovery, and
 * execute only calls callback.onAdd(); the answer is ignored and a null callback does nothing.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.mi.model.MiAnswer;

public class RecoveryAnswerAction extends ActionHandler {
    @Override
    public String getActionName() {
        return MiCommand.RECOVERY.toString();
    }
    @Override
    public String getHint(Context context, MiAnswer answer) {
        return context.getResources().getString(AppResources2.TextStrings.mi_action_hint_recovery);
    }

    @Override
    public void execute(final MiAnswer answer, AiPlayerCallback callback) {
        //通知
        if (callback != null) {
            callback.onAdd();
        }
    }
}
