package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

public final class ZeroconfManagerFactory implements Factory {
    private final Provider<Application> applicationProvider;
    private final Provider<ActivateHttpClient> nasManagerProvider;
    private final Provider<SongActionHandler> serverStoreProvider;
    private final Provider<CacheTask> deviceIdProvider;

    public ZeroconfManagerFactory(Provider<Application> applicationProvider, Provider<ActivateHttpClient> nasManagerProvider, Provider<SongActionHandler> serverStoreProvider, Provider<CacheTask> deviceIdProvider) {
        this.applicationProvider = applicationProvider;
        this.nasManagerProvider = nasManagerProvider;
        this.serverStoreProvider = serverStoreProvider;
        this.deviceIdProvider = deviceIdProvider;
    }

    public static LocalServerManager newInstance(Provider<Application> applicationProvider, Provider<ActivateHttpClient> nasManagerProvider, Provider<SongActionHandler> serverStoreProvider, Provider<CacheTask> deviceIdProvider) {
        LocalServerManager instance = new LocalServerManager(applicationProvider.get());
        ZeroconfInjector.injectNasManager(instance, nasManagerProvider.get());
        ZeroconfInjector.injectServerStore(instance, serverStoreProvider.get());
        ZeroconfInjector.injectDeviceIdProvider(instance, deviceIdProvider.get());
        return instance;
    }
    
    public static ZeroconfManagerFactory create(Provider<Application> applicationProvider, Provider<ActivateHttpClient> nasManagerProvider, Provider<SongActionHandler> serverStoreProvider, Provider<CacheTask> deviceIdProvider) {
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
