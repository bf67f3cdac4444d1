/*
 * Dagger factory for the HttpLoggingInterceptor. get() and provideHttpLoggingInterceptor both end
 * in the NonNull variant, which asks NetworkModule.createLoggingInterceptor and rejects a null
 * result. create only wraps the constructor.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final NetworkModule module;

  public HttpLoggingInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideHttpLoggingInterceptor(module);
  }

  public static HttpLoggingInterceptor provideHttpLoggingInterceptor(NetworkModule instance) {
    return provideHttpLoggingInterceptorNonNull(instance);
  }

  public static HttpLoggingInterceptorFactory create(NetworkModule module) {
    return new HttpLoggingInterceptorFactory(module);
  }

  public static HttpLoggingInterceptor provideHttpLoggingInterceptorNonNull(
      NetworkModule instance) {
    // A null interceptor from the module throws NullPointerException here with this message.
    return Preconditions.checkNotNull(instance.createLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
