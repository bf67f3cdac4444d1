/*
 * Dagger factory that builds a new DeviceServiceManager from the Application its provider
 * supplies. get() creates a fresh instance on every call, so any single-instance behaviour must
 * come from the component that uses this factory.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

/**
 * A creation functor for instances of {@link DeviceServiceManager}.
 */
public final class DeviceServiceManagerFactory implements Factory<DeviceServiceManager> {
  private final Provider<Application> applicationProvider;

  public DeviceServiceManagerFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DeviceServiceManager get() {
    return newInstance(applicationProvider);
  }

  /**
   * Returns a factory that will create {@link DeviceServiceManager}.
   */
  public static DeviceServiceManagerFactory create(final Provider<Application> applicationProvider) {
    return new DeviceServiceManagerFactory(applicationProvider);
  }

  /**
   * Proxies {@link DeviceServiceManager#DeviceServiceManager(Application)}.
   */
  public static DeviceServiceManager newInstance(final Provider<Application> applicationProvider) {
    // The provider is read only when an instance is built, not when the factory is created.
    return new DeviceServiceManager(applicationProvider.get());
  }
}
