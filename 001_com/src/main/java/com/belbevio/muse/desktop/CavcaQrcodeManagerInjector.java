/*
 * Assigns the package-visible api and view fields of CavcaQrcodeManager after it is constructed,
 * one static method per field.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.ui.video.VideoController;

public final class CavcaQrcodeManagerInjector {
  public static void injectApi(CavcaQrcodeManager instance, MuseHttpClient api) {
    instance.api = api;
  }

  public static void injectView(CavcaQrcodeManager instance, VideoController view) {
    instance.view = view;
  }
}
