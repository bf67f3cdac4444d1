/*
 * Dependency-injection factory for PubPlayController that holds providers for its three
 * dependencies and builds a fully wired controller on each get call.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;

public final class PubPlayControllerProvider implements Factory {
    private final Provider<VodStateController> vodStateControllerProvider;
    private final Provider<PubPlayService> pubPlayServiceProvider;
    private final Provider<HttpServerManager> httpServerProvider;

    public PubPlayControllerProvider(Provider<VodStateController> vodStateControllerProvider, Provider<PubPlayService> pubPlayServiceProvider, Provider<HttpServerManager> httpServerProvider) {
        this.vodStateControllerProvider = vodStateControllerProvider;
        this.pubPlayServiceProvider = pubPlayServiceProvider;
        this.httpServerProvider = httpServerProvider;
    }

    @Override
    public PubPlayController get() {
        // Each call builds a new controller; the providers decide whether its dependencies are
        // shared.
        return newInstance(vodStateControllerProvider, pubPlayServiceProvider, httpServerProvider);
    }

    /**
     * Constructs the controller, then fills userInfo, pubPlayService and httpServer in that order,
     * calling get once on each provider. The constructor sets none of these fields, so a
     * controller made any other way needs the same three injections.
     */
    public static PubPlayController newInstance(Provider<VodStateController> vodStateControllerProvider,
                                                Provider<PubPlayService> pubPlayServiceProvider,
                                                Provider<HttpServerManager> httpServerManagerProvider) {
        PubPlayController playController = new PubPlayController();
        PubPlayControllerInjector.injectUserInfo(playController, vodStateControllerProvider.get());
        PubPlayControllerInjector.injectPubPlayService(playController, pubPlayServiceProvider.get());
        PubPlayControllerInjector.injectHttpServer(playController, httpServerManagerProvider.get());
        return playController;
    }

    /**
     * Only stores the providers; nothing is resolved until get is called.
     */
    public static PubPlayControllerProvider create(Provider<VodStateController> vodStateControllerProvider, Provider<PubPlayService> pubPlayServiceProvider, Provider<HttpServerManager> httpServerProvider) {
        return new PubPlayControllerProvider(vodStateControllerProvider, pubPlayServiceProvider, httpServerProvider);
    }
}
