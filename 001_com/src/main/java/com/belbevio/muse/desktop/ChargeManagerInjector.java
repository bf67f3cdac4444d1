package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.ui.video.VideoController;

/**
 * Writes ChargeManager's package-private fields directly. Each one must be set before the method
 * that calls its get().
 */
public final class ChargeManagerInjector {
  public static void injectVideoView(ChargeManager instance,
      LazyRef<VideoController> videoViewLazy) {
    instance.videoView = videoViewLazy;
  }

  public static void injectCavcaApi(ChargeManager instance,
      LazyRef<ReportService> cavcaApiLazy) {
    instance.cavcaApi = cavcaApiLazy;
  }

  public static void injectSettings(ChargeManager instance,
      LazyRef<DesktopDataStore> settingsLazy) {
    instance.settings = settingsLazy;
  }
}
