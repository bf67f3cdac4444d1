/*
 * A Dagger factory that creates a new PermissionManager on each get() and fills its application,
 * feature provider and navigator fields through PermissionManagerInjector instead of a
 * constructor.
 */
package com.belbevio.muse.desktop;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

public final class PermissionManagerFactory implements Factory<PermissionManager> {
  private final Provider<Application> applicationProvider;

  private final Provider<DisplayController> displayControllerProvider;

  private final Provider<SettingsNavigator> navigatorProvider;

  public PermissionManagerFactory(
      Provider<Application> applicationProvider,
      Provider<DisplayController> displayControllerProvider,
      Provider<SettingsNavigator> navigatorProvider) {
    this.applicationProvider = applicationProvider;
    this.displayControllerProvider = displayControllerProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public PermissionManager get() {
    return providePermissionManager(applicationProvider, displayControllerProvider, navigatorProvider);
  }

  public static PermissionManager providePermissionManager(
      Provider<Application> applicationProvider,
      Provider<DisplayController> displayControllerProvider,
      Provider<SettingsNavigator> navigatorProvider) {
    // Only the injected fields are set here; activity and callback still have to come from init.
    PermissionManager instance = new PermissionManager();
    PermissionManagerInjector.setApplication(instance, applicationProvider.get());
    // DoubleCheck.lazy resolves the DisplayController on the first featureProvider.get() and
    // returns the same object on later calls from this instance.
    PermissionManagerInjector.setFeatureProvider(instance, DoubleCheck.lazy(displayControllerProvider));
    PermissionManagerInjector.setNavigator(instance, navigatorProvider.get());
    return instance;
  }

  public static PermissionManagerFactory create(
      Provider<Application> applicationProvider,
      Provider<DisplayController> displayControllerProvider,
      Provider<SettingsNavigator> navigatorProvider) {
    return new PermissionManagerFactory(applicationProvider, displayControllerProvider, navigatorProvider);
  }
}
