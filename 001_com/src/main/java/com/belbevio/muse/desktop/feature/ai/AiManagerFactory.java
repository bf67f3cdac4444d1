/*
 * Dagger Factory that builds AiManager. provideAiManager constructs it from the application and
 * data store, then passes the token manager, a lazy device-id source and the AI preferences
 * through AiFieldInjector. Construction comes before these setters, so AiManager's injected fields
 * are still null inside its constructor. get and newAiManager build a new instance on every call;
 * no caching happens here.
 */
package com.belbevio.muse.desktop.feature.ai;
import dagger.internal.DoubleCheck;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

import com.belbevio.muse.desktop.AiPreferences;
import com.belbevio.muse.desktop.DeviceIdManager;
import com.belbevio.muse.desktop.db.DesktopDataStore;

public final class AiManagerFactory implements Factory {

  /**
   * Providers are stored unresolved; nothing is fetched until an AiManager is built.
   */
  private final Provider<Application> applicationProvider;
  private final Provider<DesktopDataStore> appPreferencesProvider;
  private final Provider<MiTokenManager> miAiProvider;
  private final Provider<DeviceIdManager> sessionProvider;
  private final Provider<AiPreferences> preferencesProvider;

  public AiManagerFactory(Provider<Application> applicationProvider,
      Provider<DesktopDataStore> appPreferencesProvider, Provider<MiTokenManager> miAiProvider,
      Provider<DeviceIdManager> sessionProvider, Provider<AiPreferences> preferencesProvider) {
    this.applicationProvider = applicationProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.miAiProvider = miAiProvider;
    this.sessionProvider = sessionProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static AiManager provideAiManager(Provider<Application> applicationProvider,
      Provider<DesktopDataStore> appPreferencesProvider, Provider<MiTokenManager> miAiProvider,
      Provider<DeviceIdManager> sessionProvider, Provider<AiPreferences> preferencesProvider) {
    AiManager instance = new AiManager(applicationProvider.get(), appPreferencesProvider.get());
    AiFieldInjector.setTokenManager(instance, miAiProvider.get());
    // DoubleCheck.lazy defers creating the DeviceIdManager until AiManager first calls get, which
    // init does only on the IFly path, and returns that same instance afterwards.
    AiFieldInjector.setEventSource(instance, DoubleCheck.lazy(sessionProvider));
    AiFieldInjector.setHost(instance, preferencesProvider.get());
    return instance;
  }

  public static AiManagerFactory create(Provider<Application> applicationProvider,
      Provider<DesktopDataStore> appPreferencesProvider, Provider<MiTokenManager> miAiProvider,
      Provider<DeviceIdManager> sessionProvider, Provider<AiPreferences> preferencesProvider) {
    return new AiManagerFactory(applicationProvider, appPreferencesProvider, miAiProvider,
        sessionProvider, preferencesProvider);
  }

  public AiManager newAiManager() {
    return provideAiManager(applicationProvider, appPreferencesProvider, miAiProvider,
        sessionProvider, preferencesProvider);
  }

  @Override
  public Object get() {
    return newAiManager();
  }
}
