/*
 * Static setters that assign the order repository, config repository and recharge source fields of
 * a RechargeViewModel; each one stores the given value without checking it.
 */
package com.belbevio.muse.desktop;

public final class RechargeViewModelInjector {
  public static void setOrderRepository(RechargeViewModel instance, LicenseViewModel orderRepository) {
    instance.orderRepository = orderRepository;
  }

  public static void setConfigRepository(RechargeViewModel instance, SysConfigManager configRepository) {
    instance.configRepository = configRepository;
  }

  public static void setRechargeSource(RechargeViewModel instance, EffectorReporter rechargeSource) {
    instance.rechargeSource = rechargeSource;
  }
}
