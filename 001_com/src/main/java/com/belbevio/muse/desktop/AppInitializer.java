package com.belbevio.muse.desktop;

import android.app.Application;
import android.content.Context;

/**
 * Makes the application context reachable app-wide (AppHolder) for code that has none at hand.
 */
public enum AppInitializer {
    INSTANCE;

    public void init(Context context) {
        AppHolder.init((Application) context.getApplicationContext());
    }
}
