/*
 * Dagger factory that builds a StoreMaterialManager from five providers. create wraps the
 * providers in a new factory, and get delegates to the static newInstance, which calls each
 * provider once and passes the results to the manager's constructor.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.feature.template.SkinManager;

public final class StoreMaterialManagerFactory implements Factory<StoreMaterialManager> {
  private final Provider<Application> applicationProvider;

  private final Provider<MuseHttpClient> httpClientProvider;

  private final Provider<DesktopDataStore> materialDaoProvider;

  private final Provider<SystemCtrlManager> systemShellProvider;

  private final Provider<SkinManager> templateManagerProvider;

  public StoreMaterialManagerFactory(Provider<Application> applicationProvider,
      Provider<MuseHttpClient> httpClientProvider,
      Provider<DesktopDataStore> materialDaoProvider,
      Provider<SystemCtrlManager> systemShellProvider,
      Provider<SkinManager> templateManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.httpClientProvider = httpClientProvider;
    this.materialDaoProvider = materialDaoProvider;
    this.systemShellProvider = systemShellProvider;
    this.templateManagerProvider = templateManagerProvider;
  }

  @Override
  public StoreMaterialManager get() {
    // Every call builds a fresh manager; this factory keeps no reference to it.
    return newInstance(applicationProvider, httpClientProvider, materialDaoProvider, systemShellProvider, templateManagerProvider);
  }

  public static StoreMaterialManagerFactory create(Provider<Application> applicationProvider,
      Provider<MuseHttpClient> httpClientProvider,
      Provider<DesktopDataStore> materialDaoProvider,
      Provider<SystemCtrlManager> systemShellProvider,
      Provider<SkinManager> templateManagerProvider) {
    return new StoreMaterialManagerFactory(applicationProvider, httpClientProvider, materialDaoProvider, systemShellProvider, templateManagerProvider);
  }

  public static StoreMaterialManager newInstance(Provider<Application> applicationProvider,
      Provider<MuseHttpClient> httpClientProvider,
      Provider<DesktopDataStore> materialDaoProvider,
      Provider<SystemCtrlManager> systemShellProvider,
      Provider<SkinManager> templateManagerProvider) {
    // Providers are resolved in constructor argument order; the HTTP client is only used to build
    // the manager's own downloader.
    return new StoreMaterialManager(applicationProvider.get(), httpClientProvider.get(),
        materialDaoProvider.get(), systemShellProvider.get(), templateManagerProvider.get());
  }
}
