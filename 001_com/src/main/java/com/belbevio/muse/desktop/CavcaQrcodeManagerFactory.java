/*
 * Dagger-style factory for CavcaQrcodeManager. Each get() builds a new manager with the
 * no-argument constructor, then sets api and view through CavcaQrcodeManagerInjector, taking one
 * value from each provider. Whether managers share their dependencies depends only on what the
 * providers return.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.belbevio.muse.desktop.ui.video.VideoController;

public final class CavcaQrcodeManagerFactory implements Factory<CavcaQrcodeManager> {
  private final Provider<MuseHttpClient> apiProvider;

  private final Provider<VideoController> videoViewProvider;

  public CavcaQrcodeManagerFactory(Provider<MuseHttpClient> apiProvider,
      Provider<VideoController> videoViewProvider) {
    this.apiProvider = apiProvider;
    this.videoViewProvider = videoViewProvider;
  }

  /**
   * Builds a manager without a factory instance; get() delegates here.
   */
  public static CavcaQrcodeManager newInstance(Provider<MuseHttpClient> apiProvider,
      Provider<VideoController> videoViewProvider) {
    CavcaQrcodeManager cavcaQrcodeManager = new CavcaQrcodeManager();
    CavcaQrcodeManagerInjector.injectApi(cavcaQrcodeManager, apiProvider.get());
    CavcaQrcodeManagerInjector.injectView(cavcaQrcodeManager, videoViewProvider.get());
    return cavcaQrcodeManager;
  }

  /**
   * Only stores the providers; nothing is built until get() is called.
   */
  public static CavcaQrcodeManagerFactory create(Provider<MuseHttpClient> apiProvider,
      Provider<VideoController> videoViewProvider) {
    return new CavcaQrcodeManagerFactory(apiProvider, videoViewProvider);
  }

  @Override
  public CavcaQrcodeManager get() {
    return newInstance(apiProvider, videoViewProvider);
  }
}
