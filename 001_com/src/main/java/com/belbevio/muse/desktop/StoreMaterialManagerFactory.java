package com.belbevio.muse.desktop;

import android.app.Application;

import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.feature.template.SkinManager;

public final class StoreMaterialManagerFactory implements bva {
  private final ccb<Application> applicationProvider;

  private final ccb<MuseHttpClient> httpClientProvider;

  private final ccb<DesktopDataStore> materialDaoProvider;

  private final ccb<SystemCtrlManager> systemShellProvider;

  private final ccb<SkinManager> templateManagerProvider;

  public StoreMaterialManagerFactory(ccb<Application> applicationProvider,
      ccb<MuseHttpClient> httpClientProvider,
      ccb<DesktopDataStore> materialDaoProvider,
      ccb<SystemCtrlManager> systemShellProvider,
      ccb<SkinManager> templateManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.httpClientProvider = httpClientProvider;
    this.materialDaoProvider = materialDaoProvider;
    this.systemShellProvider = systemShellProvider;
    this.templateManagerProvider = templateManagerProvider;
  }

  @Override
  public StoreMaterialManager O00000Oo() {
    return newInstance(applicationProvider, httpClientProvider, materialDaoProvider, systemShellProvider, templateManagerProvider);
  }

  public static StoreMaterialManagerFactory create(ccb<Application> applicationProvider,
      ccb<MuseHttpClient> httpClientProvider,
      ccb<DesktopDataStore> materialDaoProvider,
      ccb<SystemCtrlManager> systemShellProvider,
      ccb<SkinManager> templateManagerProvider) {
    return new StoreMaterialManagerFactory(applicationProvider, httpClientProvider, materialDaoProvider, systemShellProvider, templateManagerProvider);
  }

  public static StoreMaterialManager newInstance(ccb<Application> applicationProvider,
      ccb<MuseHttpClient> httpClientProvider,
      ccb<DesktopDataStore> materialDaoProvider,
      ccb<SystemCtrlManager> systemShellProvider,
      ccb<SkinManager> templateManagerProvider) {
    return new StoreMaterialManager(applicationProvider.O00000Oo(), httpClientProvider.O00000Oo(),
        materialDaoProvider.O00000Oo(), systemShellProvider.O00000Oo(), templateManagerProvider.O00000Oo());
  }
}
