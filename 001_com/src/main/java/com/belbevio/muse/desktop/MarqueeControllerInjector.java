/*
 * Sets the package-level dependency fields of a MarqueeController, with one overload per
 * dependency type. The factory calls every overload right after construction.
 */
package com.belbevio.muse.desktop;

import android.app.Application;

import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;

public final class MarqueeControllerInjector {
    public static void inject(MarqueeController instance, Application app) {
        instance.application = app;
    }

    public static void inject(MarqueeController instance, VodStateController app) {
        instance.playState = app;
    }

    public static void inject(MarqueeController instance, MarqueesService app) {
        instance.apiService = app;
    }

    public static void inject(MarqueeController instance, HttpServerManager app) {
        instance.httpServer = app;
    }
}
