/*
 * Handles the action named by MiCommand.START: getHint returns the mi_action_hint_play resource
 * string, and execute calls onSelect on the callback, doing nothing when the callback is null.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.AppResources2.TextStrings;
import android.content.Context;

import com.belbevio.mi.model.MiAnswer;

public class PlayAction extends ActionHandler {
	
	@Override
	public String getActionName() {
		return MiCommand.START.toString();
	}
	
	@Override
	public String getHint(Context context, MiAnswer answer) {
		return context.getResources().getString(TextStrings.mi_action_hint_play);
	}
	
	@Override
	public void execute(MiAnswer answer, AiPlayerCallback callback) {
		if (callback != null) {
			callback.onSelect();
		}
	}
	
}
