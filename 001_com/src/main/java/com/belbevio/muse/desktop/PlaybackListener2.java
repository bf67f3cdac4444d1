/*
 * Callbacks for a mode change with a visibility flag, and for playback start and end.
 */
package com.belbevio.muse.desktop;

public interface PlaybackListener2 {
  void onModeChanged(boolean visible);

  void onPlayStart();

  void onPlayEnd();
}
