/*
 * Dagger factory for RechargeViewModel. It keeps providers for the LicenseViewModel,
 * SysConfigManager and EffectorReporter, and each get() goes through createInstance to the static
 * createRechargeViewModel. That method constructs a new view model and sets its three fields
 * through RechargeViewModelInjector. Nothing is cached, so every get() yields a new instance and
 * reads each provider once more.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Raw Factory type, so get() returns Object and the caller casts it.
 */
public final class RechargeViewModelFactory implements Factory {
  private final Provider<LicenseViewModel> orderRepositoryProvider;

  private final Provider<SysConfigManager> configRepositoryProvider;

  private final Provider<EffectorReporter> rechargeSourceProvider;

  public RechargeViewModelFactory(Provider<LicenseViewModel> orderRepositoryProvider,
      Provider<SysConfigManager> configRepositoryProvider,
      Provider<EffectorReporter> rechargeSourceProvider) {
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.rechargeSourceProvider = rechargeSourceProvider;
  }

  public static RechargeViewModel createRechargeViewModel(
      Provider<LicenseViewModel> orderRepositoryProvider,
      Provider<SysConfigManager> configRepositoryProvider,
      Provider<EffectorReporter> rechargeSourceProvider) {
    // The fields are filled after construction in a fixed order, so the view model's constructor
    // and field initialisers see all three as null.
    RechargeViewModel instance = new RechargeViewModel();
    RechargeViewModelInjector.setOrderRepository(instance, orderRepositoryProvider.get());
    RechargeViewModelInjector.setConfigRepository(instance, configRepositoryProvider.get());
    RechargeViewModelInjector.setRechargeSource(instance, rechargeSourceProvider.get());
    return instance;
  }

  public static RechargeViewModelFactory create(Provider<LicenseViewModel> orderRepositoryProvider,
      Provider<SysConfigManager> configRepositoryProvider,
      Provider<EffectorReporter> rechargeSourceProvider) {
    return new RechargeViewModelFactory(orderRepositoryProvider, configRepositoryProvider, rechargeSourceProvider);
  }

  public RechargeViewModel createInstance() {
    return createRechargeViewModel(orderRepositoryProvider, configRepositoryProvider, rechargeSourceProvider);
  }

  @Override
  public Object get() {
    return createInstance();
  }
}
