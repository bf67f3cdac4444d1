/*
 * Handles the joke voice command: its name ties it to MiCommand.JOKE, its hint comes from a string
 * resource, and running it hands the answer's media URL to the callback's onTip.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.mi.model.MiAnswer;
import com.huiaichang.sdm.desktop.R;

/** Xiaomi voice command MiCommand.JOKE: Plays the joke the answer links. */
public class JokeAction extends ActionHandler {
    @Override
    public String getActionName() {
        return MiCommand.JOKE.toString();
    }

    @Override
    public String getHint(Context context, MiAnswer answer) {
        return context.getString(R.string.mi_action_hint_joke);
    }

    @Override
    public void execute(MiAnswer answer, AiPlayerCallback callback) {
        // With a null callback, execute does nothing, so the media URL is simply dropped.
        if (callback != null) {
            callback.onTip(answer.getMediaUrl());
        }
    }
}
