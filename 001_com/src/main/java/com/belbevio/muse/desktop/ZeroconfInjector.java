/*
 * Assigns LocalServerManager's package-private dependencies after construction;
 * ZeroconfManagerFactory calls all three setters.
 */
package com.belbevio.muse.desktop;

public final class ZeroconfInjector {
    public static void injectServerStore(LocalServerManager instance, StorageDeviceManager serverStore) {
        instance.serverStore = serverStore;
    }

    public static void injectNasManager(LocalServerManager instance, MuseHttpClient nasManager) {
        instance.nasManager = nasManager;
    }

    public static void injectDeviceIdProvider(LocalServerManager instance, DeviceIdManager deviceIdProvider) {
        instance.deviceIdProvider = deviceIdProvider;
    }
}
