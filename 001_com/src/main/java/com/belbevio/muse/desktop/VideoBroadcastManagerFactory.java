/*
 * Dagger factory that builds a new VideoBroadcastManager on each get() and passes the provided
 * HTTP client and device-id manager, along with the instance, to SolverFieldSetter. Unlike the
 * storage factory, both providers are resolved immediately in newInstance instead of being wrapped
 * in lazy holders, so both dependencies exist before the manager is returned.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class VideoBroadcastManagerFactory implements Factory<VideoBroadcastManager> {
  private final Provider<MuseHttpClient> museHttpClientProvider;

  private final Provider<DeviceIdManager> deviceIdManagerProvider;

  public VideoBroadcastManagerFactory(Provider<MuseHttpClient> museHttpClientProvider,
      Provider<DeviceIdManager> deviceIdManagerProvider) {
    this.museHttpClientProvider = museHttpClientProvider;
    this.deviceIdManagerProvider = deviceIdManagerProvider;
  }

  @Override
  public VideoBroadcastManager get() {
    return newInstance(museHttpClientProvider, deviceIdManagerProvider);
  }

  public static VideoBroadcastManagerFactory create(Provider<MuseHttpClient> museHttpClientProvider,
      Provider<DeviceIdManager> deviceIdManagerProvider) {
    return new VideoBroadcastManagerFactory(museHttpClientProvider, deviceIdManagerProvider);
  }

  public static VideoBroadcastManager newInstance(Provider<MuseHttpClient> museHttpClientProvider,
      Provider<DeviceIdManager> deviceIdManagerProvider) {
    VideoBroadcastManager instance = new VideoBroadcastManager();
    SolverFieldSetter.setSolverAnchor(instance, museHttpClientProvider.get());
    SolverFieldSetter.setSolverConfig(instance, deviceIdManagerProvider.get());
    return instance;
  }
}
