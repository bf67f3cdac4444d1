/*
 * Action handler for the DOUBLE_SONG command. Its hint comes from mi_action_hint_replay, and
 * execute only calls callback.onDownload(); the answer is ignored and a null callback does
 * nothing.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.mi.model.MiAnswer;

public class DoubleSongAnswerAction extends ActionHandler {
    @Override
    public String getActionName() {
        return MiCommand.DOUBLE_SONG.toString();
    }
    @Override
    public String getHint(Context context, MiAnswer item) {
        return context.getResources().getString(AppResources2.TextStrings.mi_action_hint_replay);
    }

    @Override
    public void execute(final MiAnswer answer, AiPlayerCallback callback) {
        //通知
        if (callback != null) {
            callback.onDownload();
        }
    }
}
