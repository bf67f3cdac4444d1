/*
 * Static injection helpers, each assigning one dependency to a package-visible field of an
 * OttLaunchFragment, so the fragment gets its input, error-message, display, database and system
 * services from outside instead of building them. Which field a setter writes is fixed by its
 * body, not by its method name. Two setters store dagger Lazy wrappers, so those services are
 * created only when the fragment first calls get() on them.
 */
package com.belbevio.muse.desktop.ui.ott.launch;

import dagger.Lazy;
import com.belbevio.muse.desktop.ErrorMessages;
import com.belbevio.muse.desktop.DeviceIdManager;
import com.belbevio.muse.desktop.DisplayController;
import com.belbevio.muse.desktop.OttInputManager;
import com.belbevio.muse.desktop.VodStateController;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;

public final class OttLaunchFieldSetters {
  public static void setLaunchConfig(OttLaunchFragment injectionTarget, OttInputManager object) {
    injectionTarget.systemInputChecker = object;
  }

  public static void setLaunchNavigator(OttLaunchFragment injectionTarget, ErrorMessages object) {
    injectionTarget.mlsController = object;
  }

  public static void setLaunchPresenter(OttLaunchFragment injectionTarget, DisplayController object) {
    injectionTarget.tipWidget = object;
  }

  /**
   * The wrapper itself is stored, and each later get() on it returns the same instance.
   */
  public static void setLaunchStateObserver(OttLaunchFragment injectionTarget,
                                            Lazy<DeviceIdManager> object) {
    injectionTarget.appStatusSource = object;
  }

  public static void setLaunchDatabase(OttLaunchFragment injectionTarget, DesktopDataStore object) {
    injectionTarget.database = object;
  }

  public static void setLaunchSystemManager(OttLaunchFragment injectionTarget,
                                            SystemCtrlManager object) {
    injectionTarget.systemService = object;
  }

  public static void setLaunchErrorObserver(OttLaunchFragment injectionTarget,
                                            Lazy<VodStateController> object) {
    injectionTarget.pageEventSource = object;
  }
}
