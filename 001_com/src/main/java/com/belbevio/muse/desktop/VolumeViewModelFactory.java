/*
 * Dagger factory for VolumeViewModel: newInstance builds the view model and injects the settings,
 * AI manager and data store from their providers through VolumeViewModelInjector. Every get()
 * produces a new instance and calls all three providers again; get() returns Object because
 * Factory is used raw.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.ai.AiManager;

public final class VolumeViewModelFactory implements Factory {
  private final Provider<AiPreferences> settingsProvider;

  private final Provider<AiManager> aiProvider;

  private final Provider<DesktopDataStore> databaseProvider;

  /**
   * Only stores the providers; their values are fetched once per view model.
   */
  public VolumeViewModelFactory(Provider<AiPreferences> settingsProvider,
      Provider<AiManager> aiProvider, Provider<DesktopDataStore> databaseProvider) {
    this.settingsProvider = settingsProvider;
    this.aiProvider = aiProvider;
    this.databaseProvider = databaseProvider;
  }

  public static VolumeViewModel newInstance(Provider<AiPreferences> settingsProvider,
      Provider<AiManager> aiProvider, Provider<DesktopDataStore> databaseProvider) {
    final VolumeViewModel instance = new VolumeViewModel();
    VolumeViewModelInjector.injectSettingsRepository(instance, settingsProvider.get());
    VolumeViewModelInjector.injectAiPlayer(instance, aiProvider.get());
    VolumeViewModelInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  /**
   * Static counterpart of the constructor.
   */
  public static VolumeViewModelFactory create(Provider<AiPreferences> settingsProvider,
      Provider<AiManager> aiProvider, Provider<DesktopDataStore> databaseProvider) {
    return new VolumeViewModelFactory(settingsProvider, aiProvider, databaseProvider);
  }

  public VolumeViewModel newViewModel() {
    return newInstance(settingsProvider, aiProvider, databaseProvider);
  }

  @Override
  public Object get() {
    return newViewModel();
  }
}
