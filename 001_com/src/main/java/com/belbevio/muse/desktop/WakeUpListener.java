/*
 * Declares one callback, onWakeUp, with no arguments.
 */
package com.belbevio.muse.desktop;

public interface WakeUpListener {
	void onWakeUp();
}
