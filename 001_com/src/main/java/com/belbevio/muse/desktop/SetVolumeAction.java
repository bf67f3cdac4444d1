/*
 * Handles the action named by MiCommand.SET_VOLUME; the MiAnswer's volume fills the hint text and
 * is passed to the callback's onProgress.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.AppResources2.TextStrings;
import android.content.Context;

import com.belbevio.mi.model.MiAnswer;

public class SetVolumeAction extends ActionHandler {

	@Override
	public String getActionName() {
		return MiCommand.SET_VOLUME.toString();
	}

	@Override
	public String getHint(Context context, MiAnswer answer) {
		// The volume becomes a String, so the resource needs a string placeholder such as %s; a %d
		// would throw.
		String volume = String.valueOf(answer.getVolume());
		return String.format(context.getResources().getString(TextStrings.mi_action_hint_set_volume), volume);
	}

	@Override
	public void execute(MiAnswer answer, AiPlayerCallback callback) {
		if (callback != null) {
			callback.onProgress(answer.getVolume());
		}
	}

}
