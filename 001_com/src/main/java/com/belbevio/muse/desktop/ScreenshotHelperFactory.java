package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ScreenshotHelperFactory implements Factory {
  private final Provider<ManagerServiceClient> presenterProvider;

  public ScreenshotHelperFactory(Provider<ManagerServiceClient> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public ScreenshotHelper getHelper() {
    return provideHelper(presenterProvider);
  }

  /**
   * Resolves the client once, and the helper keeps that instance for all its screenshots.
   */
  public static ScreenshotHelper provideHelper(Provider<ManagerServiceClient> presenterProvider) {
    return new ScreenshotHelper(presenterProvider.get());
  }

  public static ScreenshotHelperFactory create(Provider<ManagerServiceClient> presenterProvider) {
    return new ScreenshotHelperFactory(presenterProvider);
  }

	/**
	 * Each call builds a new helper.
	 */
	@Override public Object get() {
		return getHelper();
	}
}
