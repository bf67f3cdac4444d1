/*
 * Dagger factory that builds a LicenseViewModel and fills in its dependencies through
 * LicenseViewModelInjector. The repository, main control view and settings navigator are resolved
 * immediately. The QR-code view model and system config are wrapped so each is resolved on first
 * use and then reused. Each get() builds a new, separate view model.
 */
package com.belbevio.muse.desktop;
import dagger.internal.DoubleCheck;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LicenseViewModelInjectFactory implements Factory {
  private final Provider<LicenseRepository> repositoryProvider;

  private final Provider<QrcodeViewModel> qrcodeProvider;

  private final Provider<MainCtrlView> mainCtrlProvider;

  private final Provider<SettingsNavigator> settingsProvider;

  private final Provider<SysConfigManager> sysConfigProvider;

  public LicenseViewModelInjectFactory(Provider<LicenseRepository> repositoryProvider, Provider<QrcodeViewModel> qrcodeProvider, Provider<MainCtrlView> mainCtrlProvider, Provider<SettingsNavigator> settingsProvider, Provider<SysConfigManager> sysConfigProvider) {
    this.repositoryProvider = repositoryProvider;
    this.qrcodeProvider = qrcodeProvider;
    this.mainCtrlProvider = mainCtrlProvider;
    this.settingsProvider = settingsProvider;
    this.sysConfigProvider = sysConfigProvider;
  }

  public static LicenseViewModel newInstance(Provider<LicenseRepository> repositoryProvider, Provider<QrcodeViewModel> qrcodeProvider, Provider<MainCtrlView> mainCtrlProvider, Provider<SettingsNavigator> settingsProvider, Provider<SysConfigManager> sysConfigProvider) {
    LicenseViewModel instance = new LicenseViewModel();
    LicenseViewModelInjector.setOrderApi(instance, repositoryProvider.get());
    // DoubleCheck.lazy resolves the provider on the first get() and returns the same object on
    // later calls.
    LicenseViewModelInjector.setConfigHolder(instance, DoubleCheck.lazy(qrcodeProvider));
    LicenseViewModelInjector.setActivationHelper(instance, mainCtrlProvider.get());
    LicenseViewModelInjector.setActivationDialogs(instance, settingsProvider.get());
    LicenseViewModelInjector.setSettingsHolder(instance, DoubleCheck.lazy(sysConfigProvider));
    return instance;
  }

  public static LicenseViewModelInjectFactory create(Provider<LicenseRepository> repositoryProvider, Provider<QrcodeViewModel> qrcodeProvider, Provider<MainCtrlView> mainCtrlProvider, Provider<SettingsNavigator> settingsProvider, Provider<SysConfigManager> sysConfigProvider) {
    return new LicenseViewModelInjectFactory(repositoryProvider, qrcodeProvider, mainCtrlProvider, settingsProvider, sysConfigProvider);
  }

  public LicenseViewModel createViewModel() {
    return newInstance(repositoryProvider, qrcodeProvider, mainCtrlProvider, settingsProvider, sysConfigProvider);
  }

  @Override
  public Object get() {
    // Nothing is scoped here: each call constructs and injects another instance.
    return createViewModel();
  }
}
