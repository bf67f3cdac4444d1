/*
 * Sets the SettingsNavigator that the no-network dialog calls when its confirm button opens Wi-Fi
 * settings.
 */
package com.belbevio.muse.desktop.ui.ott.network;

import com.belbevio.muse.desktop.SettingsNavigator;

public final class NoNetworkDialogBinder {
  public static void setSettingsNavigator(NoNetworkDialogFragment fragment,
      SettingsNavigator presenter) {
    fragment.presenter = presenter;
  }
}
