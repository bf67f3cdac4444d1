package com.belbevio.muse.desktop;

import android.app.Application;

/**
 * Root of the app's Application classes (MuseApplication, App).
 */
public class BaseApplication extends Application {
}
