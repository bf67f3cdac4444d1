/*
 * Dagger-style factory for MiTokenManager. Each get call builds a new instance from the
 * application, data store and HTTP client providers, then injects the device-id provider wrapped
 * as a Lazy. Nothing is cached here, so every get returns a separate manager with its own retry
 * and init state.
 */
package com.belbevio.muse.desktop.feature.ai;
import dagger.internal.DoubleCheck;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

import com.belbevio.muse.desktop.DeviceIdManager;
import com.belbevio.muse.desktop.MuseHttpClient;
import com.belbevio.muse.desktop.db.DesktopDataStore;

public final class MiTokenManagerFactory implements Factory {
    private final Provider<Application> applicationProvider;
    private final Provider<DesktopDataStore> storeProvider;
    private final Provider<MuseHttpClient> apiProvider;
    private final Provider<DeviceIdManager> deviceIdProvider;

    public MiTokenManagerFactory(Provider<Application> applicationProvider, Provider<DesktopDataStore> storeProvider, Provider<MuseHttpClient> apiProvider, Provider<DeviceIdManager> deviceIdProvider) {
        this.applicationProvider = applicationProvider;
        this.storeProvider = storeProvider;
        this.apiProvider = apiProvider;
        this.deviceIdProvider = deviceIdProvider;
    }

    /**
     * The three constructor providers are resolved right away. deviceIdProvider is wrapped in
     * DoubleCheck.lazy, so the DeviceIdManager is fetched only when first needed and then reused
     * by that manager.
     */
    public static MiTokenManager newInstance(Provider<Application> applicationProvider, Provider<DesktopDataStore> storeProvider, Provider<MuseHttpClient> apiProvider, Provider<DeviceIdManager> deviceIdProvider) {
        MiTokenManager result = new MiTokenManager(applicationProvider.get(), storeProvider.get(), apiProvider.get());
        MiTokenManagerInjector.setProvider(result, DoubleCheck.lazy(deviceIdProvider));
        return result;
    }

    /**
     * Only stores the providers; no manager is built until get or getManager is called.
     */
    public static MiTokenManagerFactory create(Provider<Application> applicationProvider, Provider<DesktopDataStore> storeProvider, Provider<MuseHttpClient> apiProvider, Provider<DeviceIdManager> deviceIdProvider) {
        return new MiTokenManagerFactory(applicationProvider, storeProvider, apiProvider, deviceIdProvider);
    }

    @Override
    public Object get() {
        return getManager();
    }

    public MiTokenManager getManager() {
        return newInstance(applicationProvider, storeProvider, apiProvider, deviceIdProvider);
    }
}
