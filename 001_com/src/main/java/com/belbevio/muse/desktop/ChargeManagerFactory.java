/*
 * Dagger-style factory for ChargeManager. Each get() makes a new manager and injects three
 * DoubleCheck.lazy wrappers, so each dependency is taken from its provider only on the manager's
 * first get() of it, and then once per manager, not during construction. Every method takes the
 * providers in the same order: video view, report service, settings.
 */
package com.belbevio.muse.desktop;
import dagger.internal.DoubleCheck;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.ui.video.VideoController;

public final class ChargeManagerFactory implements Factory<ChargeManager> {
  private final Provider<VideoController> videoViewProvider;

  private final Provider<ReportService> cavcaApiProvider;

  private final Provider<DesktopDataStore> settingsProvider;

  public ChargeManagerFactory(Provider<VideoController> videoViewProvider,
      Provider<ReportService> cavcaApiProvider, Provider<DesktopDataStore> settingsProvider) {
    this.videoViewProvider = videoViewProvider;
    this.cavcaApiProvider = cavcaApiProvider;
    this.settingsProvider = settingsProvider;
  }

  public static ChargeManager newInstance(Provider<VideoController> videoViewProvider,
      Provider<ReportService> cavcaApiProvider, Provider<DesktopDataStore> settingsProvider) {
    ChargeManager chargeManager = new ChargeManager();
    // Each call wraps the provider afresh, so separate managers keep separate Lazy caches.
    ChargeManagerInjector.injectVideoView(chargeManager, DoubleCheck.lazy(videoViewProvider));
    ChargeManagerInjector.injectCavcaApi(chargeManager, DoubleCheck.lazy(cavcaApiProvider));
    ChargeManagerInjector.injectSettings(chargeManager, DoubleCheck.lazy(settingsProvider));
    return chargeManager;
  }

  public static ChargeManagerFactory create(Provider<VideoController> videoViewProvider,
      Provider<ReportService> cavcaApiProvider, Provider<DesktopDataStore> settingsProvider) {
    return new ChargeManagerFactory(videoViewProvider, cavcaApiProvider, settingsProvider);
  }

  @Override
  public ChargeManager get() {
    return newInstance(videoViewProvider, cavcaApiProvider, settingsProvider);
  }
}
