/*
 * Builds PreloadManager instances for dependency injection. get() delegates to the static
 * createPreloadManager, which constructs a new PreloadManager and then injects the singer
 * repository and playlist service through PreloadManagerInjector, in that order. The constructor
 * sets up the pool caps before either field is set. Each get() builds a fresh manager with its own
 * empty pool.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PreloadManagerFactory implements Factory {
    private final Provider<SingerRepository> singerRepositoryProvider;

    private final Provider<PlaylistService> playlistServiceProvider;

    public PreloadManagerFactory(Provider<SingerRepository> singerRepositoryProvider, Provider<PlaylistService> playlistServiceProvider) {
        this.singerRepositoryProvider = singerRepositoryProvider;
        this.playlistServiceProvider = playlistServiceProvider;
    }

    @Override
    public PreloadManager get() {
        return createPreloadManager(singerRepositoryProvider, playlistServiceProvider);
    }

    public static PreloadManager createPreloadManager(Provider<SingerRepository> singerRepositoryProvider, Provider<PlaylistService> playlistServiceProvider) {
        PreloadManager instance = new PreloadManager();
        PreloadManagerInjector.injectDataSource(instance, singerRepositoryProvider.get());
        PreloadManagerInjector.injectResourceSource(instance, playlistServiceProvider.get());
        return instance;
    }

    /**
     * This static helper only wraps the two providers. Neither is queried until get() is called.
     */
    public static PreloadManagerFactory create(Provider<SingerRepository> singerRepositoryProvider, Provider<PlaylistService> playlistServiceProvider) {
        return new PreloadManagerFactory(singerRepositoryProvider, playlistServiceProvider);
    }
}
