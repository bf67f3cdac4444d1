/*
 * Handles the action named by MiCommand.VOICE: the hint is the answer's display text as given, and
 * execute passes the answer's media URL to the callback's onWarn.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.mi.model.MiAnswer;

public class VoiceAction extends ActionHandler {

	@Override
	public String getActionName() {
		return MiCommand.VOICE.toString();
	}

	@Override
	public String getHint(Context context, MiAnswer answer) {
		return answer.getToDisplay();
	}

	@Override
	public void execute(MiAnswer answer, AiPlayerCallback callback) {
		if (callback != null) {
			callback.onWarn(answer.getMediaUrl());
		}
	}

}
