package com.belbevio.muse.desktop.ui.ott.setting.audio;

import com.belbevio.muse.desktop.VolumeViewModel;
import com.belbevio.muse.desktop.ui.video.VideoController;

/**
 * Static setters that give AudioConfigFragment its view model and video controller; the controller
 * must be injected before onViewCreated, which calls onShowSubMenu on it.
 */
public final class AudioConfigInjector {
  public static void injectAudioConfigViewModel(AudioConfigFragment fragment, VolumeViewModel audioConfigViewModel) {
    fragment.audioConfigViewModel = audioConfigViewModel;
  }

  public static void injectVideoController(AudioConfigFragment fragment, VideoController videoController) {
    fragment.videoController = videoController;
  }
}
