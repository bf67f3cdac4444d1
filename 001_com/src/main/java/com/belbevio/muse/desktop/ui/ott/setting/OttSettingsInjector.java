/*
 * Static setters that place dependencies into OttSettingsFragment's package-visible fields, one
 * value per method. Each method writes one field and does nothing else, so a fragment is only
 * complete once all nine have been called. Method names do not match the fields they fill; the
 * field each one sets is the one written in its body.
 */
package com.belbevio.muse.desktop.ui.ott.setting;

import dagger.Lazy;
import com.belbevio.muse.desktop.AudioEqController;
import com.belbevio.muse.desktop.ErrorMessages;
import com.belbevio.muse.desktop.LanguageManager;
import com.belbevio.muse.desktop.LicenseViewModel;
import com.belbevio.muse.desktop.ManagerServiceClient;
import com.belbevio.muse.desktop.PlayerManager;
import com.belbevio.muse.desktop.SettingsPageManager;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.feature.template.SkinManager;

public final class OttSettingsInjector {
  public static void injectSystemFeature(OttSettingsFragment fragment, SystemCtrlManager systemFeature) {
    fragment.systemCtrlManager = systemFeature;
  }

  public static void injectDeviceManager(OttSettingsFragment fragment, AudioEqController deviceManager) {
    fragment.audioEqController = deviceManager;
  }

  /**
   * Takes a PlayerManager and stores it in playerManager.
   */
  public static void injectNetworkManager(OttSettingsFragment fragment, PlayerManager networkManager) {
    fragment.playerManager = networkManager;
  }

  public static void injectUpdateManager(OttSettingsFragment fragment, LanguageManager updateManager) {
    fragment.languageManager = updateManager;
  }

  /**
   * Fills licenseViewModel, not a language field.
   */
  public static void injectLanguageManager(OttSettingsFragment fragment, LicenseViewModel rootHolder) {
    fragment.licenseViewModel = rootHolder;
  }

  public static void injectDisplayManager(OttSettingsFragment fragment, ManagerServiceClient displayManager) {
    fragment.managerServiceClient = displayManager;
  }

  /**
   * The SettingsPageManager goes into itemFactory.
   */
  public static void injectPlayerManager(OttSettingsFragment fragment, SettingsPageManager itemFactory) {
    fragment.itemFactory = itemFactory;
  }

  /**
   * Stores a Lazy wrapper, so the fragment gets ErrorMessages from it only when it calls get.
   */
  public static void injectSettingsProvider(OttSettingsFragment fragment, Lazy<ErrorMessages> settingsProvider) {
    fragment.errorMessages = settingsProvider;
  }

  public static void injectTemplatePresenter(OttSettingsFragment fragment, SkinManager templatePresenter) {
    fragment.skinManager = templatePresenter;
  }
}
