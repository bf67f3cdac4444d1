/*
 * Dagger factory that builds a new ErrorMessages on each get() and sets its Application from the
 * provider before returning it, so the instance can look up strings.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

public final class ErrorMessagesFactory implements Factory<ErrorMessages> {
  private final Provider<Application> applicationProvider;

  public ErrorMessagesFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ErrorMessages get() {
    return provide(applicationProvider);
  }

  /**
   * Static and usable without a factory instance; the provider is read once per call.
   */
  public static ErrorMessages  provide(Provider<Application> applicationProvider) {
    ErrorMessages instance = new ErrorMessages();
    ErrorMessagesInjector.setApplication(instance, applicationProvider.get());
    return instance;
  }

  public static ErrorMessagesFactory create(Provider<Application> applicationProvider) {
    return new ErrorMessagesFactory(applicationProvider);
  }
}
