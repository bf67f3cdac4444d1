package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * The constructor sets the pool caps before the singer and playlist sources are injected, so it
 * cannot use them.
 */
public final class PreloadManagerFactory implements Factory {
    private final Provider<SingerRepository> dataSourceProvider;

    private final Provider<PlaylistService> resourceSourceProvider;

    public PreloadManagerFactory(Provider<SingerRepository> dataSourceProvider, Provider<PlaylistService> resourceSourceProvider) {
        this.dataSourceProvider = dataSourceProvider;
        this.resourceSourceProvider = resourceSourceProvider;
    }

    @Override
    public PreloadManager get() {
        return createPreloadManager(dataSourceProvider, resourceSourceProvider);
    }

    /**
     * Every call makes a new manager with its own pool. Lists must share one instance to share
     * views.
     */
    public static PreloadManager createPreloadManager(Provider<SingerRepository> dataSourceProvider, Provider<PlaylistService> resourceSourceProvider) {
        PreloadManager instance = new PreloadManager();
        PreloadManagerInjector.injectDataSource(instance, dataSourceProvider.get());
        PreloadManagerInjector.injectResourceSource(instance, resourceSourceProvider.get());
        return instance;
    }

    public static PreloadManagerFactory create(Provider<SingerRepository> dataSourceProvider, Provider<PlaylistService> resourceSourceProvider) {
        return new PreloadManagerFactory(dataSourceProvider, resourceSourceProvider);
    }
}
