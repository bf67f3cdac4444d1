/*
 * Static setters for PubPlayController's package-private dependency fields.
 * PubPlayControllerProvider calls all three right after it constructs a controller, before any
 * method uses them.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;

public final class PubPlayControllerInjector {
    public static void injectUserInfo(PubPlayController instance, VodStateController injectedUserInfo) {
        instance.userInfo = injectedUserInfo;
    }

    public static void injectPubPlayService(PubPlayController instance, PubPlayService injectedPubPlayService) {
        instance.pubPlayService = injectedPubPlayService;
    }

    public static void injectHttpServer(PubPlayController instance, HttpServerManager injectedHttpServer) {
        instance.httpServer = injectedHttpServer;
    }
}
