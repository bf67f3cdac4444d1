package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger-style factory for MonitorUploader. Every get() builds a new instance, pulling the current
 * value from each of the three providers.
 */
public final class PlayerControllerProvider implements Factory {
    private final Provider<MuseHttpClient> apiProvider;
    private final Provider<DeviceIdManager> settingsProvider;
    private final Provider<RegionStreamClient> deviceProvider;

    public PlayerControllerProvider(Provider<MuseHttpClient> p, Provider<DeviceIdManager> p2, Provider<RegionStreamClient> p3) {
        this.apiProvider = p;
        this.settingsProvider = p2;
        this.deviceProvider = p3;
    }

    /**
     * Resolves each provider once, in argument order, and passes the results straight to the
     * constructor.
     */
    public static MonitorUploader createController(Provider<MuseHttpClient> p, Provider<DeviceIdManager> p2, Provider<RegionStreamClient> p3) {
        return new MonitorUploader(p.get(), p2.get(), p3.get());
    }

    public static PlayerControllerProvider newProvider(Provider<MuseHttpClient> p, Provider<DeviceIdManager> p2, Provider<RegionStreamClient> p3) {
        return new PlayerControllerProvider(p, p2, p3);
    }

    public MonitorUploader buildController() {
        return createController(apiProvider, settingsProvider, deviceProvider);
    }

    @Override
    public Object get() {
        return buildController();
    }
}
