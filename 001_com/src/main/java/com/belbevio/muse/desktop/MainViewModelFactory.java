/*
 * Creates RoomServiceCtrl instances for dependency injection. The constructor keeps four
 * providers, and each get() passes them to newInstance(). newInstance() pulls one value from every
 * provider and builds the controller from the Application. It then sets the HTTP client, device
 * service manager and data store on it through MainViewModelInjector. create() is a static
 * shortcut for building the factory itself.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

import com.belbevio.muse.desktop.db.DesktopDataStore;

public final class MainViewModelFactory implements Factory<RoomServiceCtrl> {
  private final Provider<Application> applicationProvider;

  private final Provider<MuseHttpClient> apiProvider;

  private final Provider<DeviceServiceManager> deviceServiceManagerProvider;

  private final Provider<DesktopDataStore> databaseProvider;

  public MainViewModelFactory(Provider<Application> applicationProvider,
      Provider<MuseHttpClient> apiProvider, Provider<DeviceServiceManager> deviceServiceManagerProvider,
      Provider<DesktopDataStore> databaseProvider) {
    this.applicationProvider = applicationProvider;
    this.apiProvider = apiProvider;
    this.deviceServiceManagerProvider = deviceServiceManagerProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RoomServiceCtrl get() {
    // Nothing is cached: every call builds a fresh controller and asks each provider again.
    return newInstance(applicationProvider, apiProvider, deviceServiceManagerProvider, databaseProvider);
  }

  public static MainViewModelFactory create(Provider<Application> applicationProvider,
      Provider<MuseHttpClient> apiProvider, Provider<DeviceServiceManager> deviceServiceManagerProvider,
      Provider<DesktopDataStore> databaseProvider) {
    return new MainViewModelFactory(applicationProvider, apiProvider, deviceServiceManagerProvider, databaseProvider);
  }

  public static RoomServiceCtrl newInstance(Provider<Application> applicationProvider,
      Provider<MuseHttpClient> apiProvider, Provider<DeviceServiceManager> deviceServiceManagerProvider,
      Provider<DesktopDataStore> databaseProvider) {
    // Only the Application goes through the constructor; the other three are assigned afterwards,
    // so RoomServiceCtrl's constructor runs before they are set.
    RoomServiceCtrl result = new RoomServiceCtrl(applicationProvider.get());
    MainViewModelInjector.injectApi(result, apiProvider.get());
    MainViewModelInjector.injectSettings(result, deviceServiceManagerProvider.get());
    MainViewModelInjector.injectDatabase(result, databaseProvider.get());
    return result;
  }
}
