/*
 * Static setters that write PermissionManager's package-private fields. They only compile from the
 * same package, because those fields have no public access.
 */
package com.belbevio.muse.desktop;

import dagger.Lazy;
import android.app.Application;

public final class PermissionManagerInjector {

  public static void setApplication(PermissionManager instance, Application application) {
    instance.application = application;
  }

  public static void setNavigator(PermissionManager instance, SettingsNavigator navigator) {
    instance.navigator = navigator;
  }

  public static void setFeatureProvider(
      PermissionManager instance, Lazy<DisplayController> featureProvider) {
    instance.featureProvider = featureProvider;
  }
}
