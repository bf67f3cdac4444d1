/*
 * Builds LicenseViewModel2 instances for Dagger: get() goes through getViewModel() to
 * createViewModel(), which constructs the view model and fills both repository fields via
 * LicenseViewModelInjector2.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LicenseViewModelFactory implements Factory {
  private final Provider<LicenseViewModel> licenseRepositoryProvider;

  private final Provider<SysConfigManager> settingsRepositoryProvider;

  public LicenseViewModelFactory(Provider<LicenseViewModel> licenseRepositoryProvider,
      Provider<SysConfigManager> settingsRepositoryProvider) {
    this.licenseRepositoryProvider = licenseRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  public static LicenseViewModel2 createViewModel(
      Provider<LicenseViewModel> licenseRepositoryProvider,
      Provider<SysConfigManager> settingsRepositoryProvider) {
    // Both providers are resolved on every call, license first and settings second, so each view
    // model gets whatever instances the providers return at that time.
    LicenseViewModel2 instance = new LicenseViewModel2();
    LicenseViewModelInjector2.setLicenseRepository(instance, licenseRepositoryProvider.get());
    LicenseViewModelInjector2.setSettingsRepository(instance, settingsRepositoryProvider.get());
    return instance;
  }

  /**
   * Returns a new factory that only holds the two providers; neither is resolved until get() or
   * getViewModel() runs.
   */
  public static LicenseViewModelFactory newInstance(
      Provider<LicenseViewModel> licenseRepositoryProvider,
      Provider<SysConfigManager> settingsRepositoryProvider) {
    return new LicenseViewModelFactory(licenseRepositoryProvider, settingsRepositoryProvider);
  }

  public LicenseViewModel2 getViewModel() {
    return createViewModel(licenseRepositoryProvider, settingsRepositoryProvider);
  }

  @Override
  public Object get() {
    return getViewModel();
  }
}
