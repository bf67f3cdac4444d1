/*
 * Dagger factory that supplies the TrustAllCertsManager. It resolves the Application and passes it
 * to NetworkModule.createTrustManager. get() goes through the Provider overload, which delegates
 * to the instance overload. That overload rejects a null result. OkHttpClientFactory consumes the
 * manager this factory supplies.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.app.Application;

public final class TrustAllCertsManagerFactory implements Factory<TrustAllCertsManager> {
  private final NetworkModule module;

  private final Provider<Application> applicationProvider;

  public TrustAllCertsManagerFactory(NetworkModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TrustAllCertsManager get() {
    return provideTrustAllCertsManager(module, applicationProvider);
  }

  public static TrustAllCertsManager provideTrustAllCertsManager(NetworkModule module,
      Provider<Application> applicationProvider) {
    // The Application is taken from its provider on each call, before the manager is created.
    return provideTrustAllCertsManager(module, applicationProvider.get());
  }

  public static TrustAllCertsManager provideTrustAllCertsManager(NetworkModule instance, Application application) {
    // A null manager from the module throws NullPointerException here with this message.
    return Preconditions.checkNotNull(instance.createTrustManager(application), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TrustAllCertsManagerFactory create(NetworkModule module, Provider<Application> applicationProvider) {
    return new TrustAllCertsManagerFactory(module, applicationProvider);
  }
}
