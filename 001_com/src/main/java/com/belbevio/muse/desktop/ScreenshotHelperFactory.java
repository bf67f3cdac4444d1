/*
 * Dagger Factory whose get builds a new ScreenshotHelper on every call, giving it whatever
 * ManagerServiceClient the stored Provider returns at that moment.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ScreenshotHelperFactory implements Factory {
  private final Provider<ManagerServiceClient> managerServiceClientProvider;

  public ScreenshotHelperFactory(Provider<ManagerServiceClient> managerServiceClientProvider) {
    this.managerServiceClientProvider = managerServiceClientProvider;
  }

  public ScreenshotHelper getHelper() {
    return provideHelper(managerServiceClientProvider);
  }

  /**
   * Being static, this lets callers build a helper from a provider without a factory instance; it
   * asks the provider once per helper.
   */
  public static ScreenshotHelper provideHelper(Provider<ManagerServiceClient> managerServiceClientProvider) {
    return new ScreenshotHelper(managerServiceClientProvider.get());
  }

  public static ScreenshotHelperFactory create(Provider<ManagerServiceClient> managerServiceClientProvider) {
    return new ScreenshotHelperFactory(managerServiceClientProvider);
  }

	/**
	 * Factory is used raw here, so get returns Object and callers must cast it to
	 * ScreenshotHelper.
	 */
	@Override public Object get() {
		return getHelper();
	}
}
