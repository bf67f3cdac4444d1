/*
 * Dagger-style factory that builds a new PlatformSigner from the application provider on every
 * get() call. create only wraps the provider, and provideInstance is the static path that does the
 * construction.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

public final class PlatformSignerFactory implements Factory {
  private final Provider<Application> provider;

  public PlatformSignerFactory(Provider<Application> provider) {
    this.provider = provider;
  }

  public PlatformSigner newInstance() {
    return provideInstance(provider);
  }

  @Override
  public Object get() {
    return newInstance();
  }

  public static PlatformSignerFactory create(Provider<Application> provider) {
    return new PlatformSignerFactory(provider);
  }

  public static PlatformSigner provideInstance(Provider<Application> provider) {
    return new PlatformSigner(provider.get());
  }
}
