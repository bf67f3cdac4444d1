/*
 * Sets the three package-visible Lazy fields of ChargeManager after construction, one static
 * method per field. The Lazy wrappers are stored as given, not resolved.
 */
package com.belbevio.muse.desktop;

import dagger.Lazy;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.ui.video.VideoController;

public final class ChargeManagerInjector {
  /**
   * The video view is only resolved when a payment tip is shown.
   */
  public static void injectVideoView(ChargeManager instance,
      Lazy<VideoController> videoViewLazy) {
    instance.videoView = videoViewLazy;
  }

  public static void injectCavcaApi(ChargeManager instance,
      Lazy<ReportService> cavcaApiLazy) {
    instance.cavcaApi = cavcaApiLazy;
  }

  public static void injectSettings(ChargeManager instance,
      Lazy<DesktopDataStore> settingsLazy) {
    instance.settings = settingsLazy;
  }
}
