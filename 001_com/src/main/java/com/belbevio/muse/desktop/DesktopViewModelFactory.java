/*
 * Builds ContentPreloader instances for dependency injection. It holds four providers and hands
 * them to the static createContentPreloader on each get(). That method makes a ContentPreloader
 * with its no-argument constructor, then fills its fields through DesktopViewModelInjector. The
 * create method only wraps the providers. Nothing is resolved until get() runs, so each call pulls
 * fresh values from the providers.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DesktopViewModelFactory implements Factory {
    /**
     * The providers are stored unresolved. How often a provider returns the same object depends on
     * the provider, not on this class.
     */
    private final Provider<MediaRepository> mediaRepositoryProvider;

    private final Provider<SingerRepository> singerRepositoryProvider;

    private final Provider<PlaylistService> playlistServiceProvider;

    private final Provider<Gson> gsonProvider;

    public DesktopViewModelFactory(Provider<MediaRepository> mediaRepositoryProvider, Provider<SingerRepository> singerRepositoryProvider, Provider<PlaylistService> playlistServiceProvider, Provider<Gson> gsonProvider) {
        this.mediaRepositoryProvider = mediaRepositoryProvider;
        this.singerRepositoryProvider = singerRepositoryProvider;
        this.playlistServiceProvider = playlistServiceProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public ContentPreloader get() {

        // No instance is cached. Every call builds a new ContentPreloader and queries all four
        // providers again.
        return createContentPreloader(mediaRepositoryProvider, singerRepositoryProvider, playlistServiceProvider, gsonProvider);
    }

    /**
     * Each provider is asked exactly once per call, in this order: song, singer, playlist, then
     * data cache. The results are written straight into the instance's fields. The Gson from
     * gsonProvider ends up in the dataCache field.
     */
    public static ContentPreloader createContentPreloader(Provider<MediaRepository> mediaRepositoryProvider, Provider<SingerRepository> singerRepositoryProvider, Provider<PlaylistService> playlistServiceProvider, Provider<Gson> gsonProvider) {
        ContentPreloader instance = new ContentPreloader();

        DesktopViewModelInjector.injectSongRepository(instance, mediaRepositoryProvider.get());

        DesktopViewModelInjector.injectSingerRepository(instance, singerRepositoryProvider.get());

        DesktopViewModelInjector.injectPlaylistRepository(instance, playlistServiceProvider.get());

        DesktopViewModelInjector.injectDataCache(instance, gsonProvider.get());
        return instance;
    }

    /**
     * This static helper only builds the factory. No provider is called until get() is invoked on
     * the result.
     */
    public static DesktopViewModelFactory create(Provider<MediaRepository> mediaRepositoryProvider, Provider<SingerRepository> singerRepositoryProvider, Provider<PlaylistService> playlistServiceProvider, Provider<Gson> gsonProvider) {
        return new DesktopViewModelFactory(mediaRepositoryProvider, singerRepositoryProvider, playlistServiceProvider, gsonProvider);
    }
}
