package com.belbevio.muse.desktop;

public final class ZeroconfInjector {
    public static void injectServerStore(LocalServerManager instance, SongActionHandler serverStore) {
        instance.serverStore = serverStore;
    }

    public static void injectNasManager(LocalServerManager instance, ActivateHttpClient nasManager) {
        instance.nasManager = nasManager;
    }

    public static void injectDeviceIdProvider(LocalServerManager instance, CacheTask deviceIdProvider) {
        instance.deviceIdProvider = deviceIdProvider;
    }
}
