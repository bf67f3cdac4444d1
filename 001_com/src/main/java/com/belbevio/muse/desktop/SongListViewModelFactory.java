/*
 * Creates SongListViewModel instances for dependency injection. Each get or provide call builds a
 * fresh view model, asks every provider for its current instance, and hands them to
 * SongListViewModelInjector, so the dependencies are set before the view model is returned. The
 * static create and createViewModel helpers let callers run the same steps without keeping a
 * factory.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;

public final class SongListViewModelFactory implements Factory {
    private final Provider<MediaRepository> songRepositoryProvider;
    private final Provider<StorageDeviceManager> songActionHandlerProvider;
    private final Provider<HttpServerManager> httpServerProvider;

    public SongListViewModelFactory(Provider<MediaRepository> songRepositoryProvider, Provider<StorageDeviceManager> songActionHandler, Provider<HttpServerManager> httpServerProvider) {
        this.songRepositoryProvider = songRepositoryProvider;
        this.songActionHandlerProvider = songActionHandler;
        this.httpServerProvider = httpServerProvider;
    }

    public static SongListViewModel createViewModel(Provider<MediaRepository> songRepositoryProvider, Provider<StorageDeviceManager> songActionHandlerProvider, Provider<HttpServerManager> httpServerProvider) {
        SongListViewModel viewModel = new SongListViewModel();

        // The three dependencies are assigned right after construction; the constructor itself
        // uses none of them.
        SongListViewModelInjector.injectSongRepository(viewModel, songRepositoryProvider.get());
        SongListViewModelInjector.injectSongActionHandler(viewModel, songActionHandlerProvider.get());
        SongListViewModelInjector.injectHttpServer(viewModel, httpServerProvider.get());

        return viewModel;
    }

    public static SongListViewModelFactory create(Provider<MediaRepository> songRepositoryProvider, Provider<StorageDeviceManager> songActionHandler, Provider<HttpServerManager> httpServerProvider) {
        return new SongListViewModelFactory(songRepositoryProvider, songActionHandler, httpServerProvider);
    }

    /**
     * The Factory contract returns the raw type; provide gives the typed result.
     */
    @Override
    public Object get() {
        return provide();
    }

    public SongListViewModel provide() {
        return createViewModel(songRepositoryProvider, songActionHandlerProvider, httpServerProvider);
    }
}
