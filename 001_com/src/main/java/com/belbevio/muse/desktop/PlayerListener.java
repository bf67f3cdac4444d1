/*
 * Callbacks for player start, volume changes, speech, text updates and URLs to play.
 */
package com.belbevio.muse.desktop;

public interface PlayerListener {
	void onStart();
	void onVolumeChanged(int volume);
	void onSpeak(String text);
	void onTextUpdate(String text);
	void onPlayUrl(String url);
}
