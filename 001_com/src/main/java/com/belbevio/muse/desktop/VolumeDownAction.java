/*
 * Handles the action named by MiCommand.VOLUME_DOWN: getHint returns the mi_action_hint_music_decr
 * resource string, and execute calls onTop on the callback, doing nothing when it is null.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.AppResources2.TextStrings;
import android.content.Context;

import com.belbevio.mi.model.MiAnswer;

public class VolumeDownAction extends ActionHandler {

	@Override
	public String getActionName() {
		return MiCommand.VOLUME_DOWN.toString();
	}

	@Override
	public String getHint(Context context, MiAnswer answer) {
		return context.getResources().getString(TextStrings.mi_action_hint_music_decr);
	}
	
	@Override
	public void execute(MiAnswer answer, AiPlayerCallback callback) {
		if (callback != null) {
			callback.onTop();
		}
	}
}
