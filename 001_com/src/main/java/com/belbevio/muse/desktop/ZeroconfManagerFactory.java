/*
 * Dagger Factory that builds LocalServerManager instances. It holds four providers, and on each
 * request it constructs the manager from the Application, then fills in the HTTP client, storage
 * manager and device-id manager through ZeroconfInjector.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

public final class ZeroconfManagerFactory implements Factory {
    private final Provider<Application> applicationProvider;
    private final Provider<MuseHttpClient> nasManagerProvider;
    private final Provider<StorageDeviceManager> serverStoreProvider;
    private final Provider<DeviceIdManager> deviceIdProvider;

    public ZeroconfManagerFactory(Provider<Application> applicationProvider, Provider<MuseHttpClient> nasManagerProvider, Provider<StorageDeviceManager> serverStoreProvider, Provider<DeviceIdManager> deviceIdProvider) {
        this.applicationProvider = applicationProvider;
        this.nasManagerProvider = nasManagerProvider;
        this.serverStoreProvider = serverStoreProvider;
        this.deviceIdProvider = deviceIdProvider;
    }

    /**
     * Each provider is read once per call. The constructor runs before injection, so it must not
     * use the injected fields.
     */
    public static LocalServerManager newInstance(Provider<Application> applicationProvider, Provider<MuseHttpClient> nasManagerProvider, Provider<StorageDeviceManager> serverStoreProvider, Provider<DeviceIdManager> deviceIdProvider) {
        LocalServerManager instance = new LocalServerManager(applicationProvider.get());
        ZeroconfInjector.injectNasManager(instance, nasManagerProvider.get());
        ZeroconfInjector.injectServerStore(instance, serverStoreProvider.get());
        ZeroconfInjector.injectDeviceIdProvider(instance, deviceIdProvider.get());
        return instance;
    }
    
    /**
     * Static entry that just wraps the four providers in a new factory.
     */
    public static ZeroconfManagerFactory create(Provider<Application> applicationProvider, Provider<MuseHttpClient> nasManagerProvider, Provider<StorageDeviceManager> serverStoreProvider, Provider<DeviceIdManager> deviceIdProvider) {
        return new ZeroconfManagerFactory(applicationProvider, nasManagerProvider, serverStoreProvider, deviceIdProvider);
    }
    
    public LocalServerManager createZeroconfManager() {
        return newInstance(applicationProvider, nasManagerProvider, serverStoreProvider, deviceIdProvider);
    }
    @Override
    public Object get() {
        return createZeroconfManager();
    }
}
