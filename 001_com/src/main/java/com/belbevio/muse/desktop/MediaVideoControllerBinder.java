/*
 * Static setters that write the controller's package-private fields from outside its constructor,
 * so the factory can fill the config, video and control references after construction.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.ui.video.VideoController;

public final class MediaVideoControllerBinder {
  public static void setPlayerState(MediaVideoController instance, SysConfigManager playerState) {
    instance.playerState = playerState;
  }

  public static void setVideoView(MediaVideoController instance, VideoController videoView) {
    instance.videoView = videoView;
  }

  public static void setSongPlayer(MediaVideoController instance, MainCtrlView songPlayer) {
    instance.songPlayer = songPlayer;
  }
}
