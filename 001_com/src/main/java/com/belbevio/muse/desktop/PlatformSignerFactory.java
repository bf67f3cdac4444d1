package com.belbevio.muse.desktop;

import android.app.Application;

/**
 * Every get() builds a fresh PlatformSigner; nothing is cached.
 */
public final class PlatformSignerFactory implements InstanceFactory {
  private final InstanceProvider<Application> provider;

  public PlatformSignerFactory(InstanceProvider<Application> provider) {
    this.provider = provider;
  }

  public PlatformSigner newInstance() {
    return provideInstance(provider);
  }

  @Override
  public Object get() {
    return newInstance();
  }

  public static PlatformSignerFactory create(InstanceProvider<Application> provider) {
    return new PlatformSignerFactory(provider);
  }

  /**
   * The Application is taken from the provider on every call.
   */
  public static PlatformSigner provideInstance(InstanceProvider<Application> provider) {
    return new PlatformSigner(provider.get());
  }
}
