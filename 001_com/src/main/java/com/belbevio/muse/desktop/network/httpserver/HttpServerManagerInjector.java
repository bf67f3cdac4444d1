/*
 * Static setters that write each dependency into the package-private fields of HttpServerManager,
 * called by HttpServerManagerFactory right after construction. Each method only assigns, so a null
 * argument is stored as given.
 */
package com.belbevio.muse.desktop.network.httpserver;

import dagger.Lazy;
import com.google.gson.Gson;
import com.belbevio.muse.desktop.MuseHttpClient;
import com.belbevio.muse.desktop.PlayerManager;
import com.belbevio.muse.desktop.db.DesktopDataStore;

public final class HttpServerManagerInjector {

    public static void injectHttpClient(HttpServerManager httpServerManager, MuseHttpClient museHttpClient) {
        httpServerManager.config = museHttpClient;
    }

    public static void injectPlayerManager(HttpServerManager madHttpServerManager, Lazy<PlayerManager> playerManager) {
        madHttpServerManager.settingsProvider = playerManager;
    }

    /**
     * The data store goes into sdkCompleteStore, which onSdkComplete writes to.
     */
    public static void injectDatabase(HttpServerManager madHttpServerManager, DesktopDataStore db) {
        madHttpServerManager.sdkCompleteStore = db;
    }

    public static void injectJsonParser(HttpServerManager madHttpServerManager, Gson jsonParser) {
        madHttpServerManager.jsonParser = jsonParser;
    }
}
