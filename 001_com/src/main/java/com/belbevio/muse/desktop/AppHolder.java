package com.belbevio.muse.desktop;

import android.app.Application;

/**
 * Holds the Application for code that has no context of its own. App sets it first thing in
 * onCreate.
 */
public final class AppHolder {

    private static Application app;

    private AppHolder() {
    }

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }
}
