package com.belbevio.muse.desktop;
import dagger.internal.DoubleCheck;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

public final class ScreenshotPresenterFactory implements Factory {
  private final Provider<Application> applicationProvider;

  private final Provider<PlayerManager2> settingsProvider;

  private final Provider<AppStoreManager> storageProvider;

  public ScreenshotPresenterFactory(Provider<Application> applicationProvider, Provider<PlayerManager2> settingsProvider, Provider<AppStoreManager> storageProvider) {
    this.applicationProvider = applicationProvider;
    this.settingsProvider = settingsProvider;
    this.storageProvider = storageProvider;
  }

  public ManagerServiceClient getPresenter() {
    return providePresenter(applicationProvider, settingsProvider, storageProvider);
  }

  /**
   * Builds a new client on every call. The application is resolved here; the other two providers
   * are only wrapped with ProviderHelper.lazy and handed to the injector.
   */
  public static ManagerServiceClient providePresenter(Provider<Application> applicationProvider, Provider<PlayerManager2> settingsProvider, Provider<AppStoreManager> storageProvider) {
    ManagerServiceClient presenter = new ManagerServiceClient(applicationProvider.get());
    ScreenshotPresenterInjector.injectSettingsProvider(presenter, DoubleCheck.lazy(settingsProvider));
    ScreenshotPresenterInjector.injectStorageProvider(presenter, DoubleCheck.lazy(storageProvider));
    return presenter;
  }

  /**
   * Only wraps the providers; nothing is resolved until get is called.
   */
  public static ScreenshotPresenterFactory create(Provider<Application> applicationProvider, Provider<PlayerManager2> settingsProvider, Provider<AppStoreManager> storageProvider) {
    return new ScreenshotPresenterFactory(applicationProvider, settingsProvider, storageProvider);
  }

	/**
	 * Each call returns a fresh client, so callers that need one shared instance must cache it.
	 */
	@Override public Object get() {
		return getPresenter();
	}
}
