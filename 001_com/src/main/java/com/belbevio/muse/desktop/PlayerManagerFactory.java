/*
 * Dagger factory that builds a PlayerManager from a DesktopDataStore provider, fetching the store
 * on each get.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.belbevio.muse.desktop.db.DesktopDataStore;

public final class PlayerManagerFactory implements Factory<PlayerManager> {
    private final Provider<DesktopDataStore> provider;

    public PlayerManagerFactory(Provider<DesktopDataStore> desktopDataStoreProvider) {
        this.provider = desktopDataStoreProvider;
    }

    @Override
    public PlayerManager get() {
        return createPlayerManager(this.provider);
    }

    /**
     * Each call creates a new manager; initialize is not called here, so callers must run it.
     */
    public static PlayerManager createPlayerManager(Provider<DesktopDataStore> provider) {
        return new PlayerManager(provider.get());
    }

    public static PlayerManagerFactory create(Provider<DesktopDataStore> provider) {
        return new PlayerManagerFactory(provider);
    }
}
