/*
 * Dagger-style Factory whose get() builds a new PlayerMonitor from the API client provider on
 * every call. The static methods create either the factory or a monitor without an existing
 * factory instance.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PlayerMonitorProvider implements Factory {

    private final Provider<MuseHttpClient> avqProvider;

    public PlayerMonitorProvider(Provider<MuseHttpClient> apiProvider) {
        this.avqProvider = apiProvider;
    }

    public static PlayerMonitor createMonitor(Provider<MuseHttpClient> apiProvider) {
        return new PlayerMonitor(apiProvider.get());
    }

    public static PlayerMonitorProvider create(Provider<MuseHttpClient> apiProvider) {
        return new PlayerMonitorProvider(apiProvider);
    }

    public PlayerMonitor buildMonitor() {
        return createMonitor(this.avqProvider);
    }

    @Override
    public Object get() {
        return buildMonitor();
    }
}
