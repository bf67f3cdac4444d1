/*
 * Handles the action named by MiCommand.TOP_LAST_SONG with an empty hint; execute calls onStop on
 * the callback when one is given.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.mi.model.MiAnswer;

public class PlayLastSongAction extends ActionHandler {

	@Override
	public String getActionName() {
		return MiCommand.TOP_LAST_SONG.toString();
	}

	@Override
	public String getHint(Context context, MiAnswer answer) {
		return "";
	}
	
	@Override
	public void execute(MiAnswer answer, AiPlayerCallback callback) {
		if (callback != null) {
			callback.onStop();
		}
	}
	
}
