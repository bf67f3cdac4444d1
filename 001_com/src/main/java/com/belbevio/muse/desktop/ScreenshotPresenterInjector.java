/*
 * Writes each Lazy dependency straight into a ManagerServiceClient field: PlayerManager2 into
 * playerProvider, AppStoreManager into soundCtrlProvider.
 */
package com.belbevio.muse.desktop;

import dagger.Lazy;

public final class ScreenshotPresenterInjector {
  public static void injectSettingsProvider(ManagerServiceClient presenter, Lazy<PlayerManager2> settingsProvider) {
    presenter.playerProvider = settingsProvider;
  }

  public static void injectStorageProvider(ManagerServiceClient presenter, Lazy<AppStoreManager> storageProvider) {
    presenter.soundCtrlProvider = storageProvider;
  }
}
