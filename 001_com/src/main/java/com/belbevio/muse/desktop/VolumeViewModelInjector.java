/*
 * Writes AiPreferences, AiManager and DesktopDataStore into VolumeViewModel's package-private
 * fields; VolumeViewModelFactory calls all three setters for every new instance.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.ai.AiManager;

public final class VolumeViewModelInjector {
  public static void injectSettingsRepository(VolumeViewModel target,
      AiPreferences settingsRepository) {
    target.settingsRepository = settingsRepository;
  }

  public static void injectAiPlayer(VolumeViewModel target, AiManager aiPlayer) {
    target.aiPlayer = aiPlayer;
  }

  public static void injectDatabase(VolumeViewModel target, DesktopDataStore database) {
    target.database = database;
  }
}
