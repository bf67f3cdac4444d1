/*
 * Static helpers that write a navigator and a video controller into an OttActivateFragment's
 * package-visible fields, one overload per field.
 */
package com.belbevio.muse.desktop.ui.ott.license;

import com.belbevio.muse.desktop.MainCtrlView;
import com.belbevio.muse.desktop.ui.video.VideoController;

public final class OttActivateFragmentInjector {
  public static void inject(OttActivateFragment target, MainCtrlView navigator) {
    target.navigator = navigator;
  }

  public static void inject(OttActivateFragment target, VideoController videoPlayer) {
    target.videoPlayer = videoPlayer;
  }
}
