/*
 * Assigns an ErrorMessages' package-private application field from outside its constructor.
 */
package com.belbevio.muse.desktop;

import android.app.Application;

public final class ErrorMessagesInjector {
  public static void setApplication(ErrorMessages instance, Application application) {
    instance.application = application;
  }
}
