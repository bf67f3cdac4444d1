/*
 * Dagger-style factory that builds a SettingsNavigator and fills its httpServer field from the
 * provider. Each get or provideNavigator call creates a new navigator and asks the provider again,
 * so instances are not shared. get returns Object because Factory is used as a raw type.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;

public final class SettingsNavigatorFactory implements Factory {
  private final Provider<HttpServerManager> httpServerProvider;

  public SettingsNavigatorFactory(Provider<HttpServerManager> httpServerProvider) {
    this.httpServerProvider = httpServerProvider;
  }

  /**
   * Static entry point, so callers can build a navigator without a factory instance.
   */
  public static SettingsNavigator createNavigator(
      Provider<HttpServerManager> httpServerProvider) {
    SettingsNavigator settingsNavigator = new SettingsNavigator();
    SettingsNavigatorInjector.injectHttpServer(settingsNavigator, httpServerProvider.get());
    return settingsNavigator;
  }

  public static SettingsNavigatorFactory newFactory(
      Provider<HttpServerManager> httpServerProvider) {
    return new SettingsNavigatorFactory(httpServerProvider);
  }

  @Override
  public Object get() {
    return provideNavigator();
  }

  public SettingsNavigator provideNavigator() {
    return createNavigator(httpServerProvider);
  }
}
