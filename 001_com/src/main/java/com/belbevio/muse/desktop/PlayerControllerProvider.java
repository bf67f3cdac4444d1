/*
 * Dagger-style Factory that builds a MonitorUploader from three providers: the API client, the
 * device id manager and the region stream client. Each get() call asks every provider for a value
 * at that moment and returns a new instance. The static helpers let callers create either the
 * factory or a MonitorUploader without holding a factory instance.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PlayerControllerProvider implements Factory {
    private final Provider<MuseHttpClient> apiProvider;
    private final Provider<DeviceIdManager> deviceIdManagerProvider;
    private final Provider<RegionStreamClient> regionStreamClientProvider;

    public PlayerControllerProvider(Provider<MuseHttpClient> apiProvider, Provider<DeviceIdManager> deviceIdManagerProvider, Provider<RegionStreamClient> regionStreamClientProvider) {
        this.apiProvider = apiProvider;
        this.deviceIdManagerProvider = deviceIdManagerProvider;
        this.regionStreamClientProvider = regionStreamClientProvider;
    }

    /**
     * Calls get() on each provider exactly once per invocation, in argument order, and passes the
     * results to the MonitorUploader constructor.
     */
    public static MonitorUploader createController(Provider<MuseHttpClient> apiProvider, Provider<DeviceIdManager> deviceIdManagerProvider, Provider<RegionStreamClient> regionStreamClientProvider) {
        return new MonitorUploader(apiProvider.get(), deviceIdManagerProvider.get(), regionStreamClientProvider.get());
    }

    public static PlayerControllerProvider newProvider(Provider<MuseHttpClient> apiProvider, Provider<DeviceIdManager> deviceIdManagerProvider, Provider<RegionStreamClient> regionStreamClientProvider) {
        return new PlayerControllerProvider(apiProvider, deviceIdManagerProvider, regionStreamClientProvider);
    }

    public MonitorUploader buildController() {
        return createController(apiProvider, deviceIdManagerProvider, regionStreamClientProvider);
    }

    /**
     * Returns Object because Factory is implemented raw; the value is always a newly built
     * MonitorUploader.
     */
    @Override
    public Object get() {
        return buildController();
    }
}
