/*
 * Builds HttpServerManager instances in the style of a Dagger-generated factory. The constructor
 * and create only keep the four providers; get calls createManager, which constructs a new manager
 * and fills its fields through HttpServerManagerInjector. Every get call yields a fresh manager,
 * because nothing here caches one. The PlayerManager provider is wrapped with DoubleCheck.lazy, so
 * it is resolved on first use rather than during construction and is then reused by that manager.
 */
package com.belbevio.muse.desktop.network.httpserver;
import dagger.internal.DoubleCheck;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.google.gson.Gson;
import com.belbevio.muse.desktop.MuseHttpClient;
import com.belbevio.muse.desktop.PlayerManager;
import com.belbevio.muse.desktop.db.DesktopDataStore;

public final class HttpServerManagerFactory implements Factory {

    private final Provider<MuseHttpClient> museHttpClientProvider;
    private final Provider<Gson> jsonParserProvider;
    private final Provider<PlayerManager> playerManagerProvider;
    private final Provider<DesktopDataStore> dataStoreProvider;

    public HttpServerManagerFactory(
            Provider<MuseHttpClient> museHttpClientProvider,
            Provider<Gson> jsonParserProvider,
            Provider<PlayerManager> playerManagerProvider,
            Provider<DesktopDataStore> dataStoreProvider
    ) {
        this.museHttpClientProvider = museHttpClientProvider;
        this.jsonParserProvider = jsonParserProvider;
        this.playerManagerProvider = playerManagerProvider;
        this.dataStoreProvider = dataStoreProvider;
    }


    /**
     * The other three providers are read immediately, so their objects already exist when the
     * manager is returned.
     */
    public static HttpServerManager createManager(
            Provider<MuseHttpClient> museHttpClientProvider,
            Provider<Gson> jsonParserProvider,
            Provider<PlayerManager> playerManagerProvider,
            Provider<DesktopDataStore> dataStoreProvider) {
        HttpServerManager madHttpServerManager = new HttpServerManager();
        HttpServerManagerInjector.injectHttpClient(madHttpServerManager, museHttpClientProvider.get());
        HttpServerManagerInjector.injectJsonParser(madHttpServerManager, jsonParserProvider.get());
        HttpServerManagerInjector.injectPlayerManager(madHttpServerManager, DoubleCheck.lazy(playerManagerProvider));
        HttpServerManagerInjector.injectDatabase(madHttpServerManager, dataStoreProvider.get());
        return madHttpServerManager;
    }

    public static HttpServerManagerFactory create(
            Provider<MuseHttpClient> museHttpClientProvider,
            Provider<Gson> jsonParserProvider,
            Provider<PlayerManager> playerManagerProvider,
            Provider<DesktopDataStore> dataStoreProvider
    ) {
        return new HttpServerManagerFactory(
                museHttpClientProvider,
                jsonParserProvider,
                playerManagerProvider,
                dataStoreProvider
        );
    }

    public HttpServerManager get() {
        return createManager(museHttpClientProvider, jsonParserProvider, playerManagerProvider, dataStoreProvider);
    }

    /**
     * Gives the same result as get, typed as Object.
     */
    public Object get2() {
        return get();
    }
}
