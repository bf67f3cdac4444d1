/*
 * Builds MarqueeController instances for dependency injection. Each get reads every provider and
 * returns a new controller. The application and data store go to the constructor. The injector
 * then sets application again, along with playState, httpServer and apiService, so the controller
 * is fully wired before it is returned.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;

public final class MarqueeControllerFactory implements Factory<MarqueeController> {
    private final Provider<Application> application;

    private final Provider<DesktopDataStore> database;

    private final Provider<VodStateController> playState;

    private final Provider<HttpServerManager> httpServer;

    private final Provider<MarqueesService> apiService;

    public MarqueeControllerFactory(Provider<Application> application,
                                           Provider<DesktopDataStore> database,
                                           Provider<VodStateController> playState,
                                           Provider<HttpServerManager> httpServer,
                                           Provider<MarqueesService> apiService) {
        this.application = application;
        this.database = database;
        this.playState = playState;
        this.httpServer = httpServer;
        this.apiService = apiService;
    }

    @Override
    public MarqueeController get() {
        // Not cached: each call creates a new controller.
        return provideMarqueeController(application, database, playState, httpServer, apiService);
    }

    public static MarqueeController provideMarqueeController(Provider<Application> application,
                                                                   Provider<DesktopDataStore> database,
                                                                   Provider<VodStateController> playState,
                                                                   Provider<HttpServerManager> httpServer,
                                                                   Provider<MarqueesService> apiService) {
        // application.get() is called twice. The constructor needs the value for its scene strings
        // before the field is set.
        MarqueeController instance = new MarqueeController(application.get(), database.get());
        // Each setter writes a different field, so their order does not matter. All of them must
        // finish before start or any rebuild, which use httpServer and playState.
        MarqueeControllerInjector.inject(instance, application.get());
        MarqueeControllerInjector.inject(instance, playState.get());
        MarqueeControllerInjector.inject(instance, httpServer.get());
        MarqueeControllerInjector.inject(instance, apiService.get());
        return instance;
    }

    /**
     * Only stores the providers; nothing is built until get.
     */
    public static MarqueeControllerFactory create(Provider<Application> application,
                                                         Provider<DesktopDataStore> database,
                                                         Provider<VodStateController> playState,
                                                         Provider<HttpServerManager> httpServer,
                                                         Provider<MarqueesService> apiService) {
        return new MarqueeControllerFactory(application, database, playState, httpServer, apiService);
    }
}
