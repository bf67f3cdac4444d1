/*
 * Dagger factory that builds the OkHttpClient. It hands NetworkModule.createHttpClient a logging
 * interceptor, a cookie jar and a TrustAllCertsManager. get() uses the Provider overload, which
 * resolves all three dependencies and delegates to the instance overload. That overload rejects a
 * null client.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.CookieJar;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<CookieJar> cookieJarProvider;

  private final Provider<TrustAllCertsManager> trustAllCertsManagerProvider;

  public OkHttpClientFactory(NetworkModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<CookieJar> cookieJarProvider,
      Provider<TrustAllCertsManager> trustAllCertsManagerProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.cookieJarProvider = cookieJarProvider;
    this.trustAllCertsManagerProvider = trustAllCertsManagerProvider;
  }

  @Override
  public OkHttpClient get() {
    // Every call resolves all three providers again; whether that yields new objects depends on
    // how those providers are scoped.
    return provideOkHttpClient(module, loggingInterceptorProvider, cookieJarProvider, trustAllCertsManagerProvider);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<CookieJar> cookieJarProvider,
      Provider<TrustAllCertsManager> trustAllCertsManagerProvider) {
    // Java evaluates arguments left to right, so the interceptor is resolved first, then the
    // cookie jar, then the trust manager. A failure in a later provider comes after the earlier
    // ones have already run.
    return provideOkHttpClient(module, loggingInterceptorProvider.get(), cookieJarProvider.get(), trustAllCertsManagerProvider.get());
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule instance,
      HttpLoggingInterceptor loggingInterceptor, CookieJar cookieJar, TrustAllCertsManager clientConfig) {
    // A null client from createHttpClient throws NullPointerException here, not at the client's
    // first use.
    return Preconditions.checkNotNull(instance.createHttpClient(loggingInterceptor, cookieJar, clientConfig), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OkHttpClientFactory create(NetworkModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<CookieJar> cookieJarProvider,
      Provider<TrustAllCertsManager> trustAllCertsManagerProvider) {
    return new OkHttpClientFactory(module, loggingInterceptorProvider, cookieJarProvider, trustAllCertsManagerProvider);
  }
}
