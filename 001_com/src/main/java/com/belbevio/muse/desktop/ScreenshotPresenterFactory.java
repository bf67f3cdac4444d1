/*
 * Builds a ManagerServiceClient from the Application, then fills its two lazy fields through
 * ScreenshotPresenterInjector. Each call to getPresenter, and so each get, creates a new client;
 * create only stores the three providers.
 */
package com.belbevio.muse.desktop;
import dagger.internal.DoubleCheck;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

public final class ScreenshotPresenterFactory implements Factory {
  private final Provider<Application> applicationProvider;

  private final Provider<PlayerManager2> playerManager2Provider;

  private final Provider<AppStoreManager> appStoreManagerProvider;

  public ScreenshotPresenterFactory(Provider<Application> applicationProvider, Provider<PlayerManager2> playerManager2Provider, Provider<AppStoreManager> appStoreManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.playerManager2Provider = playerManager2Provider;
    this.appStoreManagerProvider = appStoreManagerProvider;
  }

  public ManagerServiceClient getPresenter() {
    return providePresenter(applicationProvider, playerManager2Provider, appStoreManagerProvider);
  }

  public static ManagerServiceClient providePresenter(Provider<Application> applicationProvider, Provider<PlayerManager2> playerManager2Provider, Provider<AppStoreManager> appStoreManagerProvider) {
    // The Application provider is queried right away because the constructor needs it, while the
    // other two are only wrapped.
    ManagerServiceClient presenter = new ManagerServiceClient(applicationProvider.get());
    // DoubleCheck.lazy defers the provider's get until the first Lazy.get and then caches that
    // result, so no PlayerManager2 is built along with the client.
    ScreenshotPresenterInjector.injectSettingsProvider(presenter, DoubleCheck.lazy(playerManager2Provider));
    ScreenshotPresenterInjector.injectStorageProvider(presenter, DoubleCheck.lazy(appStoreManagerProvider));
    return presenter;
  }

  public static ScreenshotPresenterFactory create(Provider<Application> applicationProvider, Provider<PlayerManager2> playerManager2Provider, Provider<AppStoreManager> appStoreManagerProvider) {
    return new ScreenshotPresenterFactory(applicationProvider, playerManager2Provider, appStoreManagerProvider);
  }

	/**
	 * Raw Factory, so this returns Object; callers cast it to ManagerServiceClient.
	 */
	@Override public Object get() {
		return getPresenter();
	}
}
