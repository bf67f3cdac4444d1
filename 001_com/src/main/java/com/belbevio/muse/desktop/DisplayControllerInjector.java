/*
 * Fills in DisplayController's package-private application and config fields after construction;
 * start needs both set before it runs.
 */
package com.belbevio.muse.desktop;

import android.app.Application;

public final class DisplayControllerInjector {
  public static void setApplication(DisplayController displayController,
      Application application) {
    displayController.application = application;
  }

  public static void setConfig(DisplayController displayController, PlayerManager config) {
    displayController.config = config;
  }
}
